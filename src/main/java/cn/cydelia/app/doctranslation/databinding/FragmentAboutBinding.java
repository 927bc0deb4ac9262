package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

/**
 * A view binding for a fragment view
 */
public final class FragmentAboutBinding implements ViewBinding{
  /**
   * The root view of the provided layout. This is typically a layout root but
is not guaranteed to be so.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view associated with the resource ID <code>bottomText</code>.
   */
  @NonNull
  public final TextView bottomText;

  /**
   * A view associated with the resource ID <code>recyclerView</code>.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A view associated with the resource ID <code>toolbar</code>.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * A view associated with the resource ID <code>version</code>.
   */
  @NonNull
  public final TextView version;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomText,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView version) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned just before its lookup so the thrown message names the first missing
      // view.
      id = R.id.bottomText;
      TextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // All four views exist here; a non-LinearLayout root throws ClassCastException.
      return new FragmentAboutBinding((LinearLayout) rootView, bottomText, recyclerView, toolbar,
          version);
    }
    // Only the first missing view is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
