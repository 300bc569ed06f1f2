package com.sl.module_bleskip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_bleskip.R;

/**
 * View handles for the activity_setting_change layout. Each final field is a view from that layout
 * with an id, set once in the constructor and never reassigned.
 */
public abstract class ActivitySettingChangeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountUnionLl;

  @NonNull
  public final TextView bindingModifyPwdLl;

  @NonNull
  public final LinearLayout bindingNameLl;

  @NonNull
  public final LinearLayout bindingPhoneLl;

  @NonNull
  public final TextView bindingPhoneStatus;

  @NonNull
  public final LinearLayout bindingQqLl;

  @NonNull
  public final TextView bindingQqStatus;

  @NonNull
  public final LinearLayout bindingSinaLl;

  @NonNull
  public final TextView bindingSinaStatus;

  @NonNull
  public final LinearLayout bindingWechatLl;

  @NonNull
  public final TextView bindingWechatStatus;

  @NonNull
  public final View emailBottomLine;

  @NonNull
  public final TextView identifyVv;

  @NonNull
  public final TextView motherMineServicePhone;

  @NonNull
  public final TextView motherMineServiceTime;

  @NonNull
  public final QMUIRoundButton saLogoutTv;

  /**
   * Views are passed in field order, not layout order. The subclass picks each one from its slot
   * in the bindings array, so adding a view means changing both the signature and every caller's
   * argument list.
   */
  protected ActivitySettingChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountUnionLl, TextView bindingModifyPwdLl, LinearLayout bindingNameLl,
      LinearLayout bindingPhoneLl, TextView bindingPhoneStatus, LinearLayout bindingQqLl,
      TextView bindingQqStatus, LinearLayout bindingSinaLl, TextView bindingSinaStatus,
      LinearLayout bindingWechatLl, TextView bindingWechatStatus, View emailBottomLine,
      TextView identifyVv, TextView motherMineServicePhone, TextView motherMineServiceTime,
      QMUIRoundButton saLogoutTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountUnionLl = accountUnionLl;
    this.bindingModifyPwdLl = bindingModifyPwdLl;
    this.bindingNameLl = bindingNameLl;
    this.bindingPhoneLl = bindingPhoneLl;
    this.bindingPhoneStatus = bindingPhoneStatus;
    this.bindingQqLl = bindingQqLl;
    this.bindingQqStatus = bindingQqStatus;
    this.bindingSinaLl = bindingSinaLl;
    this.bindingSinaStatus = bindingSinaStatus;
    this.bindingWechatLl = bindingWechatLl;
    this.bindingWechatStatus = bindingWechatStatus;
    this.emailBottomLine = emailBottomLine;
    this.identifyVv = identifyVv;
    this.motherMineServicePhone = motherMineServicePhone;
    this.motherMineServiceTime = motherMineServiceTime;
    this.saLogoutTv = saLogoutTv;
  }

  @NonNull
  public static ActivitySettingChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent. The overloads that take a component are
    // deprecated for direct callers.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root with no layout params from any
    // parent.
    return ViewDataBinding.<ActivitySettingChangeBinding>inflateInternal(inflater, R.layout.activity_setting_change, null, false, component);
  }

  @NonNull
  public static ActivitySettingChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is given but attachToRoot is false, root only supplies layout params, and the caller
    // must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingChangeBinding>inflateInternal(inflater, R.layout.activity_setting_change, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated activity_setting_change layout, because the lookup is
   * keyed by that layout id.
   */
  public static ActivitySettingChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingChangeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingChangeBinding)bind(component, view, R.layout.activity_setting_change);
  }
}
