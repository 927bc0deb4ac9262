package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

/**
 * A view binding for the activity_main layout
 */
public final class ActivityMainBinding implements ViewBinding{
  /**
   * The root view of the provided layout. This is typically a layout root but
is not guaranteed to be so.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view associated with the resource ID <code>fragment</code>.
   */
  @NonNull
  public final FragmentContainerView fragment;

  /**
   * Only bind creates instances, after every required view was found.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view binding from the provided layout inflater.
   * <p>
   * No additional processing is done on the provided inflater or resource.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view binding from the provided layout inflater, optionally
   * inflating itself into the provided parent.
   * <p>
   * No additional processing is done on the provided inflater or resource.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is done separately below so a null parent works when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The caller is responsible for ensuring the root view is presently a
   * descendant of the resource that generated it.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the resource being looked up so the error below can name the one that was
      // missing.
      id = R.id.fragment;
      FragmentContainerView fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, fragment);
    }
    // Reached only through break missingId, with id naming the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
