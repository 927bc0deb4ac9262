/*
 * Binds the layout_header layout, exposing its title text view and its root as userGroup. Only
 * title is looked up by id, because userGroup reuses the root, so bind fails only when title is
 * missing. The inflate overloads build the tree and hand it to bind.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

public final class LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout userGroup;

  private LayoutHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull LinearLayout userGroup) {
    this.rootView = rootView;
    this.title = title;
    this.userGroup = userGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the block can name it in the exception.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root layout itself is the user group.
      LinearLayout userGroup = (LinearLayout) rootView;

      // rootView and userGroup refer to the same LinearLayout object, so a change made through
      // either field affects the same view.
      return new LayoutHeaderBinding((LinearLayout) rootView, title, userGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
