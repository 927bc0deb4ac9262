package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

/**
 * Binding for item_simple_text, whose root TextView is itself the item.
 */
public final class ItemSimpleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as the root, so text set through either field changes the one view.
   */
  @NonNull
  public final TextView item;

  private ItemSimpleTextBinding(@NonNull TextView rootView, @NonNull TextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and false keeps the view detached unless attachToParent
    // adds it below.
    View root = inflater.inflate(R.layout.item_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTextBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is caught here rather than by a findViewById call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the item, so both fields hold the same object.
    TextView item = (TextView) rootView;
    // Throws ClassCastException if the root is not a TextView. Only a non-null root gets this far.
    return new ItemSimpleTextBinding((TextView) rootView, item);
  }
}
