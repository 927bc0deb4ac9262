/*
 * Binds the fragment_main layout, whose root is a DrawerLayout containing the toolbar, the
 * recycler view, the StateView, the floating action button and the navigation view. bind casts the
 * root first, then finds the five children by id in a fixed order and builds a holder. rootView
 * and drawerLayout end up as the same object: getRoot returns one and the other is a public field.
 * inflate feeds its newly inflated root into bind.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

import com.github.nukc.stateview.StateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton floatButton;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton floatButton, @NonNull NavigationView navigation,
      @NonNull RecyclerView recyclerView, @NonNull StateView stateView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.floatButton = floatButton;
    this.navigation = navigation;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent shape the root's layout params. The
    // addView below, which needs a non-null parent, does any attaching.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The root view itself is the drawer layout.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a DrawerLayout throws
    // ClassCastException before a missing child can be reported.
    int id;
    missingId: {
      // Lookups run in this order: floatButton, navigation, recyclerView, stateView, toolbar. If
      // navigation and toolbar are both absent, the error names navigation.
      id = R.id.floatButton;
      FloatingActionButton floatButton = (FloatingActionButton) rootView.findViewById(id);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = (NavigationView) rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView stateView = (StateView) rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again here, which gives the same reference already held in drawerLayout,
      // so both fields point to one view.
      return new FragmentMainBinding((DrawerLayout) rootView, drawerLayout, floatButton, navigation,
          recyclerView, stateView, toolbar);
    }
    // Turns the id of the first missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
