/*
 * Binds the fragment_login layout to typed final fields: the email and password field boxes and
 * edits, the loading button, the miss_pass and register TextViews, and the toolbar. inflate
 * creates the tree and calls bind. bind resolves eight ids under the root one by one. It either
 * returns the full holder or throws NullPointerException naming the first id it could not find.
 * The holder never changes after construction, so code using it reads and configures the views
 * through these fields.
 */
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextFieldBoxes emailBox;

  @NonNull
  public final ExtendedEditText emailEdit;

  @NonNull
  public final LoadingButton loginButton;

  @NonNull
  public final TextView missPass;

  @NonNull
  public final TextFieldBoxes passwordBox;

  @NonNull
  public final ExtendedEditText passwordEdit;

  @NonNull
  public final TextView register;

  @NonNull
  public final Toolbar toolbar;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull TextFieldBoxes emailBox,
      @NonNull ExtendedEditText emailEdit, @NonNull LoadingButton loginButton,
      @NonNull TextView missPass, @NonNull TextFieldBoxes passwordBox,
      @NonNull ExtendedEditText passwordEdit, @NonNull TextView register,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailBox = emailBox;
    this.emailEdit = emailEdit;
    this.loginButton = loginButton;
    this.missPass = missPass;
    this.passwordBox = passwordBox;
    this.passwordEdit = passwordEdit;
    this.register = register;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, which gives the root layout params suited to
    // parent. Attaching happens only through the addView that follows.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // When true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a single jump to the error path, where id
    // still holds the value set just before that lookup.
    missingId: {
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

      // miss_pass and register only need to be TextViews or subclasses of TextView; any other view
      // type under these ids fails the cast rather than the null check.
      id = R.id.miss_pass;
      TextView missPass = (TextView) rootView.findViewById(id);
      if (missPass == null) {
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

      id = R.id.register;
      TextView register = (TextView) rootView.findViewById(id);
      if (register == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all eight views are found. Casting the root to LinearLayout throws
      // ClassCastException for any other root type.
      return new FragmentLoginBinding((LinearLayout) rootView, emailBox, emailEdit, loginButton,
          missPass, passwordBox, passwordEdit, register, toolbar);
    }
    // The id is converted to its resource name, such as package:id/miss_pass, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
