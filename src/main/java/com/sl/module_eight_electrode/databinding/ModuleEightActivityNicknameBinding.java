/*
 * Holds typed references to the nickname editing layout's root and five views, found by id
 * lookups. inflate creates the layout and hands it to bind. bind looks up each view and fails with
 * the missing view's resource name if any lookup returns null.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_eight_electrode.R;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;

/**
 * View binding for the <code>module_eight_activity_nickname</code> layout.
 */
public final class ModuleEightActivityNicknameBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton modifyBackButton;

  @NonNull
  public final ClearEditText nicknameEditText;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final QMUIRoundButton titleRightButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked that each view exists.
   */
  private ModuleEightActivityNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ModifyNicknameBackIv, @NonNull ClearEditText modifyNicknameEt,
      @NonNull ConstraintLayout titleCl, @NonNull QMUIRoundButton titleRightTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.modifyBackButton = ModifyNicknameBackIv;
    this.nicknameEditText = modifyNicknameEt;
    this.titleLayout = titleCl;
    this.titleRightButton = titleRightTv;
    this.titleText = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightActivityNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightActivityNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, then added by hand, so the same bind
    // path runs either way. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.module_eight_activity_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightActivityNicknameBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup leaves id set to the view that was missing and jumps past the return to
    // the error code.
    missingId: {
      id = R.id.ModifyNicknameBackIv;
      AppCompatImageButton ModifyNicknameBackIv = rootView.findViewById(id);
      if (ModifyNicknameBackIv == null) {
        break missingId;
      }

      id = R.id.modify_nickname_et;
      ClearEditText modifyNicknameEt = rootView.findViewById(id);
      if (modifyNicknameEt == null) {
        break missingId;
      }

      id = R.id.title_cl;
      ConstraintLayout titleCl = rootView.findViewById(id);
      if (titleCl == null) {
        break missingId;
      }

      id = R.id.title_right_tv;
      QMUIRoundButton titleRightTv = rootView.findViewById(id);
      if (titleRightTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other type fails this cast.
      return new ModuleEightActivityNicknameBinding((ConstraintLayout) rootView,
          ModifyNicknameBackIv, modifyNicknameEt, titleCl, titleRightTv, titleTv);
    }
    // id still holds the last id tried, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
