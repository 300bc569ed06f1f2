package com.sl.module_bleskip.databinding;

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
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.view.SettingActivity;

/**
 * View handles for activity_setting_skip, with one bindable variable, click.
 */
public abstract class ActivitySettingSkipBinding extends ViewDataBinding {
  @NonNull
  public final TextView motherMineServicePhone;

  @NonNull
  public final TextView motherMineServiceTime;

  @NonNull
  public final TextView settingAboutHeartRate;

  @NonNull
  public final TextView settingAboutUsTv;

  @NonNull
  public final TextView settingAccountManagementTv;

  @NonNull
  public final QMUIRoundButton settingExitBtn;

  @NonNull
  public final TextView settingPrivacyPolicyTv;

  @NonNull
  public final TextView settingSoundSwitch;

  @NonNull
  public final TextView settingSwitchingUnitTv;

  @NonNull
  public final TextView settingUserProtocolTv;

  /**
   * Holds the value last given to setClick, and getClick returns it as is.
   */
  @Bindable
  protected SettingActivity.SettingNavigationActions click;

  /**
   * Parameters follow field order. Nine of the ten are TextView, so passing two of them in swapped
   * order still compiles and wires the wrong views.
   */
  protected ActivitySettingSkipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView motherMineServicePhone, TextView motherMineServiceTime, TextView settingAboutHeartRate,
      TextView settingAboutUsTv, TextView settingAccountManagementTv,
      QMUIRoundButton settingExitBtn, TextView settingPrivacyPolicyTv, TextView settingSoundSwitch,
      TextView settingSwitchingUnitTv, TextView settingUserProtocolTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motherMineServicePhone = motherMineServicePhone;
    this.motherMineServiceTime = motherMineServiceTime;
    this.settingAboutHeartRate = settingAboutHeartRate;
    this.settingAboutUsTv = settingAboutUsTv;
    this.settingAccountManagementTv = settingAccountManagementTv;
    this.settingExitBtn = settingExitBtn;
    this.settingPrivacyPolicyTv = settingPrivacyPolicyTv;
    this.settingSoundSwitch = settingSoundSwitch;
    this.settingSwitchingUnitTv = settingSwitchingUnitTv;
    this.settingUserProtocolTv = settingUserProtocolTv;
  }

  @NonNull
  public static ActivitySettingSkipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent. The overloads that take a component are
    // deprecated for direct callers.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root with no layout params from any
    // parent.
    return ViewDataBinding.<ActivitySettingSkipBinding>inflateInternal(inflater, R.layout.activity_setting_skip, null, false, component);
  }

  @NonNull
  public static ActivitySettingSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is given but attachToRoot is false, root only supplies layout params, and the caller
    // must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingSkipBinding>inflateInternal(inflater, R.layout.activity_setting_skip, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated activity_setting_skip layout, because the lookup is
   * keyed by that layout id.
   */
  public static ActivitySettingSkipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingSkipBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingSkipBinding)bind(component, view, R.layout.activity_setting_skip);
  }

  /**
   * Null is accepted. The abstract setter lets the implementation mark the value dirty before the
   * next rebind.
   */
  public abstract void setClick(@Nullable SettingActivity.SettingNavigationActions click);

  @Nullable
  public SettingActivity.SettingNavigationActions getClick() {
    return click;
  }
}
