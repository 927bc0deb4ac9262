/*
 * Binds the fragment_forget_password layout to typed final fields: three TextFieldBoxes with their
 * ExtendedEditText fields, the loading button, the toolbar and the VerifyCodeView. inflate builds
 * the tree and calls bind. bind finds nine views by id under the root in a fixed order and stops
 * at the first one missing. When all nine are found, it returns a holder whose fields are all
 * non-null. The fields are final, so a holder keeps pointing at the same views; reinflating the
 * layout means building a new holder.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;
import cn.cydelia.app.doctranslation.view.VerifyCodeView;

import com.ixnoza.loadingbutton.LoadingButton;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public final class FragmentForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextFieldBoxes emailBox;

  @NonNull
  public final ExtendedEditText emailEdit;

  @NonNull
  public final LoadingButton loginButton;

  @NonNull
  public final TextFieldBoxes passwordBox;

  @NonNull
  public final ExtendedEditText passwordEdit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VerifyCodeView verify;

  @NonNull
  public final TextFieldBoxes verifyBox;

  @NonNull
  public final ExtendedEditText verifyEdit;

  private FragmentForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextFieldBoxes emailBox, @NonNull ExtendedEditText emailEdit,
      @NonNull LoadingButton loginButton, @NonNull TextFieldBoxes passwordBox,
      @NonNull ExtendedEditText passwordEdit, @NonNull Toolbar toolbar,
      @NonNull VerifyCodeView verify, @NonNull TextFieldBoxes verifyBox,
      @NonNull ExtendedEditText verifyEdit) {
    this.rootView = rootView;
    this.emailBox = emailBox;
    this.emailEdit = emailEdit;
    this.loginButton = loginButton;
    this.passwordBox = passwordBox;
    this.passwordEdit = passwordEdit;
    this.toolbar = toolbar;
    this.verify = verify;
    this.verifyBox = verifyBox;
    this.verifyEdit = verifyEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root has no container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout params fit it; the real
    // attach is the separate addView step, which throws on a null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so breaking out of this labeled block leaves id
    // equal to the view that was not found. The lookup order therefore decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.email_box;
      // findViewById searches the root and its descendants. If a view with this id exists but is
      // not a TextFieldBoxes, the cast throws ClassCastException and the null check is never
      // reached.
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

      // verify must be a VerifyCodeView from this app's view package; any other view type under
      // this id fails the cast.
      id = R.id.verify;
      VerifyCodeView verify = (VerifyCodeView) rootView.findViewById(id);
      if (verify == null) {
        break missingId;
      }

      id = R.id.verify_box;
      TextFieldBoxes verifyBox = (TextFieldBoxes) rootView.findViewById(id);
      if (verifyBox == null) {
        break missingId;
      }

      id = R.id.verify_edit;
      ExtendedEditText verifyEdit = (ExtendedEditText) rootView.findViewById(id);
      if (verifyEdit == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. Casting rootView to LinearLayout throws
      // ClassCastException if the layout root has another type.
      return new FragmentForgetPasswordBinding((LinearLayout) rootView, emailBox, emailEdit,
          loginButton, passwordBox, passwordEdit, toolbar, verify, verifyBox, verifyEdit);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, so the
    // message names the missing view. A break after the verify_box lookup, for example, reports
    // verify_box even if verify_edit is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
