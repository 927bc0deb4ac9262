package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

/**
 * A view binding for the dialog_page_num layout
 */
public final class DialogPageNumBinding implements ViewBinding{
  /**
   * The root view of the provided layout. This is typically a layout root but
is not guaranteed to be so.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view associated with the resource ID <code>all_check</code>.
   */
  @NonNull
  public final RadioButton allCheck;

  /**
   * A view associated with the resource ID <code>end_picker</code>.
   */
  @NonNull
  public final NumberPicker endPicker;

  /**
   * A view associated with the resource ID <code>number_check</code>.
   */
  @NonNull
  public final RadioButton numberCheck;

  /**
   * A view associated with the resource ID <code>number_group</code>.
   */
  @NonNull
  public final LinearLayout numberGroup;

  /**
   * A view associated with the resource ID <code>radioGroup</code>.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * A view associated with the resource ID <code>start_picker</code>.
   */
  @NonNull
  public final NumberPicker startPicker;

  private DialogPageNumBinding(@NonNull LinearLayout rootView, @NonNull RadioButton allCheck,
      @NonNull NumberPicker endPicker, @NonNull RadioButton numberCheck,
      @NonNull LinearLayout numberGroup, @NonNull RadioGroup radioGroup,
      @NonNull NumberPicker startPicker) {
    this.rootView = rootView;
    this.allCheck = allCheck;
    this.endPicker = endPicker;
    this.numberCheck = numberCheck;
    this.numberGroup = numberGroup;
    this.radioGroup = radioGroup;
    this.startPicker = startPicker;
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
  public static DialogPageNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view binding from the provided layout inflater, optionally
   * inflating itself into the provided parent.
   * <p>
   * No additional processing is done on the provided inflater or resource.
   */
  @NonNull
  public static DialogPageNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.dialog_page_num, parent, false);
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
  public static DialogPageNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are looked up in a fixed order and the first one missing aborts; id then names that
      // view, so later missing views are not reported.
      id = R.id.all_check;
      RadioButton allCheck = rootView.findViewById(id);
      if (allCheck == null) {
        break missingId;
      }

      id = R.id.end_picker;
      NumberPicker endPicker = rootView.findViewById(id);
      if (endPicker == null) {
        break missingId;
      }

      id = R.id.number_check;
      RadioButton numberCheck = rootView.findViewById(id);
      if (numberCheck == null) {
        break missingId;
      }

      id = R.id.number_group;
      LinearLayout numberGroup = rootView.findViewById(id);
      if (numberGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.start_picker;
      NumberPicker startPicker = rootView.findViewById(id);
      if (startPicker == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a LinearLayout or the cast
      // throws.
      return new DialogPageNumBinding((LinearLayout) rootView, allCheck, endPicker, numberCheck,
          numberGroup, radioGroup, startPicker);
    }
    // getResourceName throws Resources.NotFoundException if id is not a valid resource, replacing
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
