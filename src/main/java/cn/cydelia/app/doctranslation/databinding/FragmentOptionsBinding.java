/*
 * Binds the fragment_options layout to typed final fields: a recycler view, the thumbnail image
 * view, the StateView under thumbnail_stateView and the title TextView. inflate builds the tree
 * and calls bind. bind looks up the four ids under the root in order and returns a holder only
 * when every one is found. Otherwise it throws NullPointerException naming the first absent id.
 * The root must be a LinearLayout for the final cast to succeed.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

import com.github.nukc.stateview.StateView;

public final class FragmentOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final StateView thumbnailStateView;

  @NonNull
  public final TextView title;

  private FragmentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView thumbnail,
      @NonNull StateView thumbnailStateView, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.thumbnail = thumbnail;
    this.thumbnailStateView = thumbnailStateView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the separate addView step does the attaching
    // and fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the view that was not found.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // thumbnail and thumbnail_stateView are separate views with separate ids; both must be
      // present, and each must match its cast type.
      AppCompatImageView thumbnail = (AppCompatImageView) rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_stateView;
      StateView thumbnailStateView = (StateView) rootView.findViewById(id);
      if (thumbnailStateView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentOptionsBinding((LinearLayout) rootView, recyclerView, thumbnail,
          thumbnailStateView, title);
    }
    // getResourceName gives the full name, such as package:id/title, so the exception shows which
    // id the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
