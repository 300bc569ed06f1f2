/*
 * Binds R.layout.layout_weight_target, whose ConstraintLayout root must contain a TextView with id
 * layout_balance_test_tv, the same id the balance binding looks up. The inflate overloads delegate
 * to bind, which finds that TextView or throws a NullPointerException naming the id. stubRoot and
 * getRoot both expose the root view itself.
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

public final class LayoutWeightTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView layoutBalanceTestTv;

  @NonNull
  public final ConstraintLayout stubRoot;

  private LayoutWeightTargetBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutWeightTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeightTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_weight_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeightTargetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_balance_test_tv;
      TextView layoutBalanceTestTv = rootView.findViewById(id);
      if (layoutBalanceTestTv == null) {
        break missingId;
      }

      // stubRoot needs no lookup because it is the root itself. The cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout stubRoot = (ConstraintLayout) rootView;

      return new LayoutWeightTargetBinding((ConstraintLayout) rootView, layoutBalanceTestTv,
          stubRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
