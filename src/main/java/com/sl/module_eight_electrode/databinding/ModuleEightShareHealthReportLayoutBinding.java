/*
 * Holds typed references to the views of a share panel layout. It has a placeholder, a cancel
 * entry, six share or save entries as TextViews, a divider held as a plain View, and the root
 * ConstraintLayout. Callers can inflate the layout through either inflate overload, or pass an
 * existing tree to bind. Both routes end in bind, which finds each child by id and throws naming
 * the first one it cannot find. The root is exposed both through getRoot and as the public
 * shareContainerLl field, and those are one object.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sl.module_eight_electrode.R;

/**
 * Only bind constructs instances, and only once every lookup has returned a view, so all fields
 * are non-null for the life of the binding.
 */
public final class ModuleEightShareHealthReportLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView placeHolder;

  @NonNull
  public final TextView shareCancleTv;

  @NonNull
  public final ConstraintLayout shareContainerLl;

  @NonNull
  public final TextView shareFriendTv;

  /**
   * Typed as plain View, so the layout may use any view class for this id. Only View methods are
   * available through this field.
   */
  @NonNull
  public final View shareLine;

  @NonNull
  public final TextView shareQqTv;

  @NonNull
  public final TextView shareQqzonetv;

  @NonNull
  public final TextView shareSaveJpgTv;

  @NonNull
  public final TextView shareSavePdfTv;

  @NonNull
  public final TextView shareWechatTv;

  @NonNull
  public final TextView shareWeiboTv;

  private ModuleEightShareHealthReportLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView placeHolder, @NonNull TextView shareCancleTv,
      @NonNull ConstraintLayout shareContainerLl, @NonNull TextView shareFriendTv,
      @NonNull View shareLine, @NonNull TextView shareQqTv, @NonNull TextView shareQqzonetv,
      @NonNull TextView shareSaveJpgTv, @NonNull TextView shareSavePdfTv,
      @NonNull TextView shareWechatTv, @NonNull TextView shareWeiboTv) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.shareCancleTv = shareCancleTv;
    this.shareContainerLl = shareContainerLl;
    this.shareFriendTv = shareFriendTv;
    this.shareLine = shareLine;
    this.shareQqTv = shareQqTv;
    this.shareQqzonetv = shareQqzonetv;
    this.shareSaveJpgTv = shareSaveJpgTv;
    this.shareSavePdfTv = shareSavePdfTv;
    this.shareWechatTv = shareWechatTv;
    this.shareWeiboTv = shareWeiboTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEightShareHealthReportLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEightShareHealthReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build layout params. Attaching always happens
    // through the addView below, never inside inflate.
    View root = inflater.inflate(R.layout.module_eight_share_health_report_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEightShareHealthReportLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks straight to the exception code with id still set to the id just
    // searched. The lookups run in written order. For example, if both share_line and
    // share_weibo_tv are absent, the message names share_line, because its lookup runs first.
    missingId: {
      id = R.id.placeHolder;
      TextView placeHolder = rootView.findViewById(id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.share_cancle_tv;
      TextView shareCancleTv = rootView.findViewById(id);
      if (shareCancleTv == null) {
        break missingId;
      }

      // This field is the root itself, so it is cast rather than looked up. The cast sits between
      // two lookups, so a root of the wrong type throws ClassCastException after the placeholder
      // and cancel lookups have already passed.
      ConstraintLayout shareContainerLl = (ConstraintLayout) rootView;

      id = R.id.share_friend_tv;
      TextView shareFriendTv = rootView.findViewById(id);
      if (shareFriendTv == null) {
        break missingId;
      }

      id = R.id.share_line;
      View shareLine = rootView.findViewById(id);
      if (shareLine == null) {
        break missingId;
      }

      id = R.id.share_qq_tv;
      TextView shareQqTv = rootView.findViewById(id);
      if (shareQqTv == null) {
        break missingId;
      }

      id = R.id.share_qqzonetv;
      TextView shareQqzonetv = rootView.findViewById(id);
      if (shareQqzonetv == null) {
        break missingId;
      }

      id = R.id.share_save_jpg_tv;
      TextView shareSaveJpgTv = rootView.findViewById(id);
      if (shareSaveJpgTv == null) {
        break missingId;
      }

      id = R.id.share_save_pdf_tv;
      TextView shareSavePdfTv = rootView.findViewById(id);
      if (shareSavePdfTv == null) {
        break missingId;
      }

      id = R.id.share_wechat_tv;
      TextView shareWechatTv = rootView.findViewById(id);
      if (shareWechatTv == null) {
        break missingId;
      }

      id = R.id.share_weibo_tv;
      TextView shareWeiboTv = rootView.findViewById(id);
      if (shareWeiboTv == null) {
        break missingId;
      }

      return new ModuleEightShareHealthReportLayoutBinding((ConstraintLayout) rootView, placeHolder,
          shareCancleTv, shareContainerLl, shareFriendTv, shareLine, shareQqTv, shareQqzonetv,
          shareSaveJpgTv, shareSavePdfTv, shareWechatTv, shareWeiboTv);
    }
    // Reached only through a break. getResourceName gives the readable name of the failing id so
    // the message identifies the view, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
