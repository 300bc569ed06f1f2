/*
 * Declares the bindable view set for the member info screen: cancel and confirm buttons, row
 * layouts with their text or image views, an included centered-title binding and a click handler.
 * The handler can be read here, while its setter is abstract for a subclass to implement. Every
 * static inflate and bind overload passes this screen's layout id to the data binding library,
 * with the default component unless one is supplied. The library creates the concrete object and
 * fills the final fields through the protected constructor.
 */
package com.sl.module_eight_electrode.databinding;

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
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeMemberInfoActivity;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

public abstract class ModuleEightActivityMemberInfoBinding extends ViewDataBinding {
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
  public final TextView infoHeightTv;

  @NonNull
  public final LinearLayout infoNicknameLl;

  @NonNull
  public final TextView infoNicknameTv;

  @NonNull
  public final LinearLayout infoSexLl;

  @NonNull
  public final TextView infoSexTv;

  /**
   * A nested binding for the included title layout rather than a View.
   */
  @NonNull
  public final LayoutTitleCenterPlusBinding titleInclude;

  /**
   * Nullable and changed only through the abstract setClick; the getter returns whatever was last
   * stored.
   */
  @Bindable
  protected EightElectrodeMemberInfoActivity.ClickHandler mClick;

  /**
   * The argument infoHightTv is stored into the field infoHeightTv. Views are taken by position,
   * and many share a type, so a caller that passes them in the wrong order still compiles but ends
   * up holding the wrong views.
   */
  protected ModuleEightActivityMemberInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundButton cancelButton, QMUIRoundButton confirmButton,
      LinearLayout infoBirthdayLl, TextView infoBirthdayTv, ImageView infoHeadIv,
      LinearLayout infoHeadLl, LinearLayout infoHeightLl, TextView infoHightTv,
      LinearLayout infoNicknameLl, TextView infoNicknameTv, LinearLayout infoSexLl,
      TextView infoSexTv, LayoutTitleCenterPlusBinding titleInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.infoBirthdayLl = infoBirthdayLl;
    this.infoBirthdayTv = infoBirthdayTv;
    this.infoHeadIv = infoHeadIv;
    this.infoHeadLl = infoHeadLl;
    this.infoHeightLl = infoHeightLl;
    this.infoHeightTv = infoHightTv;
    this.infoNicknameLl = infoNicknameLl;
    this.infoNicknameTv = infoNicknameTv;
    this.infoSexLl = infoSexLl;
    this.infoSexTv = infoSexTv;
    this.titleInclude = titleInclude;
  }

  /**
   * Left to the subclass so that storing the handler can also trigger a rebind.
   */
  public abstract void setClick(@Nullable EightElectrodeMemberInfoActivity.ClickHandler click);

  @Nullable
  public EightElectrodeMemberInfoActivity.ClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static ModuleEightActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModuleEightActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload below, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleEightActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false.
    return ViewDataBinding.<ModuleEightActivityMemberInfoBinding>inflateInternal(inflater, R.layout.module_eight_activity_member_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ModuleEightActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and no attach.
    return ViewDataBinding.<ModuleEightActivityMemberInfoBinding>inflateInternal(inflater, R.layout.module_eight_activity_member_info, null, false, component);
  }

  public static ModuleEightActivityMemberInfoBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleEightActivityMemberInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding by this layout id; the cast assumes it belongs to this
    // screen's binding type.
    return (ModuleEightActivityMemberInfoBinding)bind(component, view, R.layout.module_eight_activity_member_info);
  }
}
