package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

/**
 * A view binding for the dialog_input layout
 */
public final class DialogInputBinding implements ViewBinding{
  /**
   * The root view of the provided layout. This is typically a layout root but
is not guaranteed to be so.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view associated with the resource ID <code>dialog_input</code>.
   */
  @NonNull
  public final EditText dialogInput;

  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull EditText dialogInput) {
    this.rootView = rootView;
    this.dialogInput = dialogInput;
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
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view binding from the provided layout inflater, optionally
   * inflating itself into the provided parent.
   * <p>
   * No additional processing is done on the provided inflater or resource.
   */
  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached first; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The caller is responsible for ensuring the root view is presently a
   * descendant of the resource that generated it.
   */
  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a failure reports the exact missing resource name.
      id = R.id.dialog_input;
      EditText dialogInput = rootView.findViewById(id);
      if (dialogInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new DialogInputBinding((LinearLayout) rootView, dialogInput);
    }
    // Only reached by breaking out of the block; the message names dialog_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
