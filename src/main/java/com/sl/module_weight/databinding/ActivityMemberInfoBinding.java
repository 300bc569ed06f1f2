/*
 * Declares the view holder for the member info screen. It keeps final references to the avatar,
 * nickname, height, sex and birthday rows and their text views, the confirm and cancel buttons,
 * and the included centered title, plus a bindable click handler. The static inflate and bind
 * factories pass activity_member_info to ViewDataBinding and cast the result to this type. The
 * subclass supplies setClickHandler and connects each row and button to a method of the handler.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_weight.R;
import com.sl.module_weight.view.MemberInfoActivity;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

public abstract class ActivityMemberInfoBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton cancelButton;

  @NonNull
  public final QMUIRoundButton confirmButton;

  @NonNull
  public final LinearLayout infoBirthdayLl;

  @NonNull
  public final TextView infoBirthdayTv;

  @NonNull
  public final ImageView infoHeadIv;

  @NonNull
  public final LinearLayout infoHeadLl;

  @NonNull
  public final LinearLayout infoHeightLl;

  @NonNull
  public final TextView infoHightTv;

  @NonNull
  public final LinearLayout infoNicknameLl;

  @NonNull
  public final TextView infoNicknameTv;

  @NonNull
  public final LinearLayout infoSexLl;

  @NonNull
  public final TextView infoSexTv;

  /**
   * Holds the binding of the included title layout. The subclass passes it the click handler, the
   * icon and the title text.
   */
  @NonNull
  public final LayoutTitleCenterPlusBinding titleInclude;

  /**
   * Set only through setClickHandler, so that a rebind is scheduled. It is null until then, and
   * while it is null every tap is ignored.
   */
  @Bindable
  protected MemberInfoActivity.MemberInfoClickHandler clickHandler;

  /**
   * Stores views that have already been found in the inflated tree. No argument is checked for
   * null here.
   */
  protected ActivityMemberInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton cancelButton, QMUIRoundButton confirmButton, LinearLayout infoBirthdayLl,
      TextView infoBirthdayTv, ImageView infoHeadIv, LinearLayout infoHeadLl,
      LinearLayout infoHeightLl, TextView infoHightTv, LinearLayout infoNicknameLl,
      TextView infoNicknameTv, LinearLayout infoSexLl, TextView infoSexTv,
      LayoutTitleCenterPlusBinding titleInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.infoBirthdayLl = infoBirthdayLl;
    this.infoBirthdayTv = infoBirthdayTv;
    this.infoHeadIv = infoHeadIv;
    this.infoHeadLl = infoHeadLl;
    this.infoHeightLl = infoHeightLl;
    this.infoHightTv = infoHightTv;
    this.infoNicknameLl = infoNicknameLl;
    this.infoNicknameTv = infoNicknameTv;
    this.infoSexLl = infoSexLl;
    this.infoSexTv = infoSexTv;
    this.titleInclude = titleInclude;
  }

  public abstract void setClickHandler(@Nullable MemberInfoActivity.MemberInfoClickHandler clickHandler);

  @Nullable
  public MemberInfoActivity.MemberInfoClickHandler getClickHandler() {
    return clickHandler;
  }

  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the next overload using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_member_info under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<ActivityMemberInfoBinding>inflateInternal(inflater, R.layout.activity_member_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityMemberInfoBinding>inflateInternal(inflater, R.layout.activity_member_info, null, false, component);
  }

  public static ActivityMemberInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemberInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_member_info.
    return (ActivityMemberInfoBinding)bind(component, view, R.layout.activity_member_info);
  }
}
