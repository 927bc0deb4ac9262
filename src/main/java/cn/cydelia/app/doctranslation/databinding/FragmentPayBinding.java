/*
 * Binds the fragment_pay layout, whose root is a ConstraintLayout, to eleven typed final fields.
 * These include a CheckBox, a card view, two RecyclerViews under separate ids, a StateView, a
 * LoadingButton, several TextViews and a toolbar. inflate builds the tree and calls bind. bind
 * finds the eleven views under the root in a fixed order and returns the holder only if each one
 * exists. Otherwise it throws NullPointerException naming the first id it missed. Every field is
 * final and non-null once constructed, so callers can use them without null checks.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

import com.ixnoza.loadingbutton.LoadingButton;
import com.github.nukc.stateview.StateView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other views, agree is a CheckBox, so its lookup fails the cast if this id is
   * attached to any view that is not a CheckBox.
   */
  @NonNull
  public final CheckBox agree;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView goodsChoice;

  @NonNull
  public final RecyclerView goodsRecyclerView;

  @NonNull
  public final TextView name;

  @NonNull
  public final LoadingButton pay;

  @NonNull
  public final TextView payChoice;

  @NonNull
  public final RecyclerView payRecyclerView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView time;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPayBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agree,
      @NonNull MaterialCardView cardView, @NonNull TextView goodsChoice,
      @NonNull RecyclerView goodsRecyclerView, @NonNull TextView name, @NonNull LoadingButton pay,
      @NonNull TextView payChoice, @NonNull RecyclerView payRecyclerView,
      @NonNull StateView stateView, @NonNull TextView time, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.agree = agree;
    this.cardView = cardView;
    this.goodsChoice = goodsChoice;
    this.goodsRecyclerView = goodsRecyclerView;
    this.name = name;
    this.pay = pay;
    this.payChoice = payChoice;
    this.payRecyclerView = payRecyclerView;
    this.stateView = stateView;
    this.time = time;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, which gives the root layout params that suit
    // parent. Attaching is done only by the addView below.
    View root = inflater.inflate(R.layout.fragment_pay, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first assigns id, so a break out of this labeled block leaves id naming the
    // first view not found. The order below decides which one is reported.
    missingId: {
      id = R.id.agree;
      CheckBox agree = (CheckBox) rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = (MaterialCardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.goods_choice;
      TextView goodsChoice = (TextView) rootView.findViewById(id);
      if (goodsChoice == null) {
        break missingId;
      }

      // goodsRecyclerView and payRecyclerView are distinct ids. Both lists must exist, and a
      // layout missing either one fails at its own lookup.
      id = R.id.goodsRecyclerView;
      RecyclerView goodsRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (goodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // pay is a LoadingButton; a view of any other type under this id throws ClassCastException
      // instead of reaching the null check.
      id = R.id.pay;
      LoadingButton pay = (LoadingButton) rootView.findViewById(id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.pay_choice;
      TextView payChoice = (TextView) rootView.findViewById(id);
      if (payChoice == null) {
        break missingId;
      }

      id = R.id.payRecyclerView;
      RecyclerView payRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (payRecyclerView == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView stateView = (StateView) rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentPayBinding((ConstraintLayout) rootView, agree, cardView, goodsChoice,
          goodsRecyclerView, name, pay, payChoice, payRecyclerView, stateView, time, toolbar);
    }
    // The id is mapped to its resource name, for example package:id/pay_choice, so the message
    // names the missing view. If agree is absent, the error names agree whatever else is missing,
    // since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
