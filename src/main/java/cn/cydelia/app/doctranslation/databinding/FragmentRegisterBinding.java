/*
 * Connects the fragment_register layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up each child by id and passes them all to the private
 * constructor. The local id tracks the lookup in progress. When any lookup returns null, control
 * leaves the labelled block and the resource name of that id goes into the thrown
 * NullPointerException. The fields are final and set once, so a binding belongs to the one view
 * tree it was built from, and binding another tree yields a new object.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

import com.ixnoza.loadingbutton.LoadingButton;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

/**
 * Holds the nine views of fragment_register. The root must be a LinearLayout.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * getRoot returns this field, narrowing ViewBinding's View return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextFieldBoxes emailBox;

  @NonNull
  public final ExtendedEditText emailEdit;

  @NonNull
  public final LoadingButton loginButton;

  @NonNull
  public final TextFieldBoxes nameBox;

  @NonNull
  public final ExtendedEditText nameEdit;

  @NonNull
  public final TextFieldBoxes passwordBox;

  @NonNull
  public final ExtendedEditText passwordEdit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in, and bind has already checked that every argument is
   * non-null.
   */
  private FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextFieldBoxes emailBox, @NonNull ExtendedEditText emailEdit,
      @NonNull LoadingButton loginButton, @NonNull TextFieldBoxes nameBox,
      @NonNull ExtendedEditText nameEdit, @NonNull TextFieldBoxes passwordBox,
      @NonNull ExtendedEditText passwordEdit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.emailBox = emailBox;
    this.emailEdit = emailEdit;
    this.loginButton = loginButton;
    this.nameBox = nameBox;
    this.nameEdit = nameEdit;
    this.passwordBox = passwordBox;
    this.passwordEdit = passwordEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the root is added by hand only when attachToParent is
    // set; a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // The root is added before bind runs, so a failed lookup still leaves it inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Checks each required view in declaration order, and the first null stops the rest.
    missingId: {
      id = R.id.checkbox;
      // Casting null succeeds, so a missing view reaches the null check, while a view of another
      // class throws ClassCastException here instead.
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.email_box;
      TextFieldBoxes emailBox = (TextFieldBoxes) rootView.findViewById(id);
      if (emailBox == null) {
        break missingId;
      }

      id = R.id.email_edit;
      ExtendedEditText emailEdit = (ExtendedEditText) rootView.findViewById(id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.login_button;
      LoadingButton loginButton = (LoadingButton) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.name_box;
      TextFieldBoxes nameBox = (TextFieldBoxes) rootView.findViewById(id);
      if (nameBox == null) {
        break missingId;
      }

      id = R.id.name_edit;
      ExtendedEditText nameEdit = (ExtendedEditText) rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.password_box;
      TextFieldBoxes passwordBox = (TextFieldBoxes) rootView.findViewById(id);
      if (passwordBox == null) {
        break missingId;
      }

      id = R.id.password_edit;
      ExtendedEditText passwordEdit = (ExtendedEditText) rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentRegisterBinding((LinearLayout) rootView, checkbox, emailBox, emailEdit,
          loginButton, nameBox, nameEdit, passwordBox, passwordEdit, toolbar);
    }
    // getResourceName gives the package:type/entry form, and an id that is not in the resources
    // makes it throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the success path returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
