/*
 * Inflates or binds module_eight_fragment_ble_connecting and exposes seven child views, typed as
 * ImageView, TextView, RoundTextView and DiffuseView, under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks every child up by id before calling the private constructor,
 * so a returned binding has no null fields.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;
import com.dralerex.drasalor.android.lib_common.widget.DiffuseView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

public final class ModuleEightFragmentBleConnectingBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; the cast in bind makes that type a requirement on
   * the layout's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RoundTextView bleBtn;

  @NonNull
  public final ImageView bleIv;

  @NonNull
  public final TextView bleOneTv;

  @NonNull
  public final DiffuseView diffuseView;

  @NonNull
  public final ImageView footIv;

  @NonNull
  public final ImageView meaImgWomanIv;

  private ModuleEightFragmentBleConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull RoundTextView bleBtn, @NonNull ImageView bleIv,
      @NonNull TextView bleOneTv, @NonNull DiffuseView diffuseView, @NonNull ImageView footIv,
      @NonNull ImageView meaImgWomanIv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bleBtn = bleBtn;
    this.bleIv = bleIv;
    this.bleOneTv = bleOneTv;
    this.diffuseView = diffuseView;
    this.footIv = footIv;
    this.meaImgWomanIv = meaImgWomanIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightFragmentBleConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the inflated root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightFragmentBleConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the inflated
    // root itself for bind; the parent only supplies layout params, and attachment is done by the
    // explicit addView.
    View root = inflater.inflate(R.layout.module_eight_fragment_ble_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightFragmentBleConnectingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.ble_btn;
      // findViewById is generic, so the RoundTextView type comes from this assignment; a different
      // view class under ble_btn raises ClassCastException instead of the missing-view error.
      RoundTextView bleBtn = rootView.findViewById(id);
      if (bleBtn == null) {
        break missingId;
      }

      id = R.id.ble_iv;
      ImageView bleIv = rootView.findViewById(id);
      if (bleIv == null) {
        break missingId;
      }

      id = R.id.ble_one_tv;
      TextView bleOneTv = rootView.findViewById(id);
      if (bleOneTv == null) {
        break missingId;
      }

      id = R.id.diffuse_view;
      DiffuseView diffuseView = rootView.findViewById(id);
      if (diffuseView == null) {
        break missingId;
      }

      id = R.id.foot_iv;
      ImageView footIv = rootView.findViewById(id);
      if (footIv == null) {
        break missingId;
      }

      id = R.id.mea_img_woman_iv;
      ImageView meaImgWomanIv = rootView.findViewById(id);
      if (meaImgWomanIv == null) {
        break missingId;
      }

      return new ModuleEightFragmentBleConnectingBinding((ConstraintLayout) rootView, backIv, bleBtn,
          bleIv, bleOneTv, diffuseView, footIv, meaImgWomanIv);
    }
    // Reached only through a break, so id is the first of the seven ids whose lookup returned
    // null; if diffuse_view is absent, the message names diffuse_view even when later views are
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
