/*
 * Binds the balance layout, whose root is a ConstraintLayout with one required TextView. The
 * inflate overloads inflate R.layout.layout_weight_balance and pass the result to bind. bind looks
 * up that TextView by id and throws a NullPointerException naming the id if it is absent. stubRoot
 * and getRoot both return the root view itself.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_weight.R;

public final class LayoutWeightBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView layoutBalanceTestTv;

  @NonNull
  public final ConstraintLayout stubRoot;

  private LayoutWeightBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView layoutBalanceTestTv, @NonNull ConstraintLayout stubRoot) {
    this.rootView = rootView;
    this.layoutBalanceTestTv = layoutBalanceTestTv;
    this.stubRoot = stubRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeightBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeightBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here. With attachToParent true, a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.layout_weight_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeightBalanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_balance_test_tv;
      TextView layoutBalanceTestTv = rootView.findViewById(id);
      if (layoutBalanceTestTv == null) {
        break missingId;
      }

      // The root is used as stubRoot with no lookup, so layout_balance_test_tv is the only lookup
      // that can fail. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout stubRoot = (ConstraintLayout) rootView;

      return new LayoutWeightBalanceBinding((ConstraintLayout) rootView, layoutBalanceTestTv,
          stubRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
