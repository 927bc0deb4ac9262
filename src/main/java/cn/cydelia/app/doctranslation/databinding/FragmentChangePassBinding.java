package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

import com.ixnoza.loadingbutton.LoadingButton;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

/**
 * A view binding for a fragment view
 */
public final class FragmentChangePassBinding implements ViewBinding{
  /**
   * The root view of the provided layout. This is typically a layout root but
is not guaranteed to be so.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view associated with the resource ID <code>login_button</code>.
   */
  @NonNull
  public final LoadingButton loginButton;

  /**
   * A view associated with the resource ID <code>miss_pass</code>.
   */
  @NonNull
  public final TextView missPass;

  /**
   * A view associated with the resource ID <code>new_box</code>.
   */
  @NonNull
  public final TextFieldBoxes newBox;

  /**
   * A view associated with the resource ID <code>new_edit</code>.
   */
  @NonNull
  public final ExtendedEditText newEdit;

  /**
   * A view associated with the resource ID <code>old_box</code>.
   */
  @NonNull
  public final TextFieldBoxes oldBox;

  /**
   * A view associated with the resource ID <code>old_edit</code>.
   */
  @NonNull
  public final ExtendedEditText oldEdit;

  /**
   * A view associated with the resource ID <code>toolbar</code>.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentChangePassBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton loginButton, @NonNull TextView missPass, @NonNull TextFieldBoxes newBox,
      @NonNull ExtendedEditText newEdit, @NonNull TextFieldBoxes oldBox,
      @NonNull ExtendedEditText oldEdit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.missPass = missPass;
    this.newBox = newBox;
    this.newEdit = newEdit;
    this.oldBox = oldBox;
    this.oldEdit = oldEdit;
    this.toolbar = toolbar;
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
  public static FragmentChangePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view binding from the provided layout inflater, optionally
   * inflating itself into the provided parent.
   * <p>
   * No additional processing is done on the provided inflater or resource.
   */
  @NonNull
  public static FragmentChangePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_change_pass, parent, false);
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
  public static FragmentChangePassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order; the first one returning null stops binding and id then holds
      // that view's resource.
      id = R.id.login_button;
      LoadingButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.miss_pass;
      TextView missPass = rootView.findViewById(id);
      if (missPass == null) {
        break missingId;
      }

      id = R.id.new_box;
      // The box and edit views are looked up separately; the binding needs both to exist anywhere
      // under the root, not one nested in the other.
      TextFieldBoxes newBox = rootView.findViewById(id);
      if (newBox == null) {
        break missingId;
      }

      id = R.id.new_edit;
      ExtendedEditText newEdit = rootView.findViewById(id);
      if (newEdit == null) {
        break missingId;
      }

      id = R.id.old_box;
      TextFieldBoxes oldBox = rootView.findViewById(id);
      if (oldBox == null) {
        break missingId;
      }

      id = R.id.old_edit;
      ExtendedEditText oldEdit = rootView.findViewById(id);
      if (oldEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a non-LinearLayout root throws
      // ClassCastException.
      return new FragmentChangePassBinding((LinearLayout) rootView, loginButton, missPass, newBox,
          newEdit, oldBox, oldEdit, toolbar);
    }
    // Resolves the id to its resource name for the message; later missing views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
