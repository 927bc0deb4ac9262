/*
 * Binds the views of the item_trans layout to typed fields, so callers can use the button, head
 * image, message, name and percent views without looking them up again. Both inflate overloads
 * build the view tree and pass it to bind, which finds each child by id. An instance is created
 * only when all five views are present; otherwise bind throws and names the first missing id. The
 * fields are final, so one binding stays tied to one view tree.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;
import cn.cydelia.app.doctranslation.view.TextImageView;

public final class ItemTransBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextImageView head;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  private ItemTransBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextImageView head, @NonNull TextView message, @NonNull TextView name,
      @NonNull TextView percent) {
    this.rootView = rootView;
    this.button = button;
    this.head = head;
    this.message = message;
    this.name = name;
    this.percent = percent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root, and attachToRoot false stops
    // the inflater from adding the root itself. The addView below attaches it only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.head;
      TextImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemTransBinding((ConstraintLayout) rootView, button, head, message, name,
          percent);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
