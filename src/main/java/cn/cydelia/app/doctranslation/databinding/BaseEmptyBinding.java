package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

import java.util.Objects;

/**
 * A view binding for the base_empty layout
 */
public final class BaseEmptyBinding implements ViewBinding{
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout has no views with IDs, so only the root is held.
   */
  private BaseEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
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
  public static BaseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view binding from the provided layout inflater, optionally
   * inflating itself into the provided parent.
   * <p>
   * No additional processing is done on the provided inflater or resource.
   */
  @NonNull
  public static BaseEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.base_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEmptyBinding bind(@NonNull View rootView) {
    // With no child views to look up, a null root would otherwise surface only as the cast below.
    Objects.requireNonNull(rootView, "rootView");
    // Throws ClassCastException if the root is not a LinearLayout.
    return new BaseEmptyBinding((LinearLayout) rootView);
  }
}
