/*
 * Wraps one item_pay_choice row. inflate creates the row and passes its root to bind, which finds
 * icon, radio and title by id and stores them with the root in final fields. A missing view ends
 * bind with a NullPointerException naming its id, and a root that is not a LinearLayout fails the
 * cast. Callers that inflate the row themselves can call bind directly with its root.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

/**
 * Binds one payment method row of item_pay_choice. The root must be a LinearLayout.
 */
public final class ItemPayChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with three non-null children.
   */
  private ItemPayChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RadioButton radio, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.radio = radio;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the row its layout params, and it is added to parent only when attachToParent
    // is set.
    View root = inflater.inflate(R.layout.item_pay_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayChoiceBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order: icon, radio, title.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = (RadioButton) rootView.findViewById(id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when icon, radio and title were all found.
      return new ItemPayChoiceBinding((LinearLayout) rootView, icon, radio, title);
    }
    // If radio is the first missing view, for example, the message ends with the resource name of
    // R.id.radio and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
