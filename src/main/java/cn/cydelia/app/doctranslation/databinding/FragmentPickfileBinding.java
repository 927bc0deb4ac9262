/*
 * Binds the fragment_pickfile layout, whose root is a FrameLayout, to a Button under open_file and
 * a StateView. inflate builds the tree and calls bind. bind looks up the two ids under the root in
 * that order and returns the holder only when both are found. If either is missing, bind throws
 * NullPointerException naming it.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

import com.github.nukc.stateview.StateView;

public final class FragmentPickfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button openFile;

  @NonNull
  public final StateView stateView;

  private FragmentPickfileBinding(@NonNull FrameLayout rootView, @NonNull Button openFile,
      @NonNull StateView stateView) {
    this.rootView = rootView;
    this.openFile = openFile;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView step does the attaching and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pickfile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickfileBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. If
    // both are missing, open_file is reported.
    missingId: {
      id = R.id.open_file;
      Button openFile = (Button) rootView.findViewById(id);
      if (openFile == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView stateView = (StateView) rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentPickfileBinding((FrameLayout) rootView, openFile, stateView);
    }
    // getResourceName converts the numeric id into its full name, such as package:id/stateView,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
