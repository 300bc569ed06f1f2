/*
 * Binds the fragment_balance_started layout's image view and two text views to final fields. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up the three views by
 * id in order and builds the binding only if each exists; otherwise it throws with the first
 * missing id's resource name.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_weight.R;

public final class FragmentBalanceStartedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView balanceStartedIv;

  @NonNull
  public final TextView balanceStartedTipTv;

  @NonNull
  public final TextView balanceStartedTv;

  private FragmentBalanceStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView balanceStartedIv, @NonNull TextView balanceStartedTipTv,
      @NonNull TextView balanceStartedTv) {
    this.rootView = rootView;
    this.balanceStartedIv = balanceStartedIv;
    this.balanceStartedTipTv = balanceStartedTipTv;
    this.balanceStartedTv = balanceStartedTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attaching is requested, then added by addView below.
    // A null parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_balance_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceStartedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.balance_started_iv;
      ImageView balanceStartedIv = (ImageView) rootView.findViewById(id);
      if (balanceStartedIv == null) {
        break missingId;
      }

      id = R.id.balance_started_tip_tv;
      TextView balanceStartedTipTv = (TextView) rootView.findViewById(id);
      if (balanceStartedTipTv == null) {
        break missingId;
      }

      id = R.id.balance_started_tv;
      TextView balanceStartedTv = (TextView) rootView.findViewById(id);
      if (balanceStartedTv == null) {
        break missingId;
      }

      // Casting the root means a layout whose top view is not a ConstraintLayout fails here with
      // ClassCastException, after all lookups pass.
      return new FragmentBalanceStartedBinding((ConstraintLayout) rootView, balanceStartedIv,
          balanceStartedTipTv, balanceStartedTv);
    }
    // getResourceName turns the id of the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
