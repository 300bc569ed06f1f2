/*
 * Exposes the views of the activity_m_y_setting layout as final fields and holds one bindable
 * variable, a MYSettingActivity.SettingActions handler named click. Every static inflate and bind
 * method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The
 * concrete subclass supplies setClick and the view wiring. Callers inflate or bind first, then
 * pass a handler through setClick.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.view.MYSettingActivity;

public abstract class ActivityMYSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView highlightText;

  @NonNull
  public final TextView serviceTimeTv;

  @NonNull
  public final TextView aboutUsTv;

  @NonNull
  public final TextView accountManagementTv;

  @NonNull
  public final QMUIRoundButton strokeButton;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView switchingUnitTv;

  @NonNull
  public final TextView userProtocolTv;

  /**
   * Read by getClick; in the shown code it is written only by the subclass's setClick.
   */
  @Bindable
  protected MYSettingActivity.SettingActions click;

  /**
   * Field names do not follow parameter names: motherMineServicePhone is stored as highlightText,
   * motherMineServiceTime as serviceTimeTv and settingExitBtn as strokeButton. Code that reads
   * these fields must go by this mapping.
   */
  protected ActivityMYSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView motherMineServicePhone, TextView motherMineServiceTime, TextView settingAboutUsTv,
      TextView settingAccountManagementTv, QMUIRoundButton settingExitBtn, TextView settingPrivacyPolicyTv,
      TextView settingSwitchingUnitTv, TextView settingUserProtocolTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.highlightText = motherMineServicePhone;
    this.serviceTimeTv = motherMineServiceTime;
    this.aboutUsTv = settingAboutUsTv;
    this.accountManagementTv = settingAccountManagementTv;
    this.strokeButton = settingExitBtn;
    this.privacyPolicyTv = settingPrivacyPolicyTv;
    this.switchingUnitTv = settingSwitchingUnitTv;
    this.userProtocolTv = settingUserProtocolTv;
  }

  /**
   * Abstract so the subclass can store the handler, raise its dirty flag and schedule a rebind; a
   * null handler is accepted.
   */
  public abstract void setClick(@Nullable MYSettingActivity.SettingActions click);

  @Nullable
  public MYSettingActivity.SettingActions getClick() {
    return click;
  }

  /**
   * Uses the default binding component and no parent view, through the two-argument overload
   * below.
   */
  @NonNull
  public static ActivityMYSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMYSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMYSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMYSettingBinding>inflateInternal(inflater, R.layout.activity_m_y_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMYSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the inflated root comes back detached.
    return ViewDataBinding.<ActivityMYSettingBinding>inflateInternal(inflater, R.layout.activity_m_y_setting, null, false, component);
  }

  public static ActivityMYSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMYSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is an ActivityMYSettingBinding.
    return (ActivityMYSettingBinding)bind(component, view, R.layout.activity_m_y_setting);
  }
}
