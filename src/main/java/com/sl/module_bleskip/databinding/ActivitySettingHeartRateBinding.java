package com.sl.module_bleskip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.view.SettingHeartRateActivity;
import com.dralerex.drasalor.android.lib_common.widget.SwitchButton;

/**
 * View handles for activity_setting_heart_rate, plus the bindable variables titleName and click.
 */
public abstract class ActivitySettingHeartRateBinding extends ViewDataBinding {
  @NonNull
  public final TextView heartRateShakeTv;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final SwitchButton itemPushSwitch;

  @NonNull
  public final TextView settingTarget;

  @NonNull
  public final TextView tvRate;

  /**
   * Written by the subclass setters, which also set a dirty flag. Assigning the field directly
   * does not trigger a rebind.
   */
  @Bindable
  protected String titleName;

  @Bindable
  protected SettingHeartRateActivity.HeartRateActions click;

  /**
   * The heartRateShake parameter is stored in heartRateShakeTv.
   */
  protected ActivitySettingHeartRateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView heartRateShake, ImageView imgRight,
      SwitchButton itemPushSwitch, TextView settingTarget, TextView tvRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heartRateShakeTv = heartRateShake;
    this.imgRight = imgRight;
    this.itemPushSwitch = itemPushSwitch;
    this.settingTarget = settingTarget;
    this.tvRate = tvRate;
  }

  @NonNull
  public static ActivitySettingHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingHeartRateBinding>inflateInternal(inflater, R.layout.activity_setting_heart_rate, null, false, component);
  }

  @NonNull
  public static ActivitySettingHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingHeartRateBinding>inflateInternal(inflater, R.layout.activity_setting_heart_rate, root, attachToRoot, component);
  }

  public static ActivitySettingHeartRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingHeartRateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingHeartRateBinding)bind(component, view, R.layout.activity_setting_heart_rate);
  }

  /**
   * Abstract so the implementation can mark the value dirty and request a rebind. The getter only
   * returns the stored field.
   */
  public abstract void setTitleName(@Nullable String titleName);

  @Nullable
  public String getTitleName() {
    return titleName;
  }

  /**
   * Null is accepted. Clicks on the bound views are then ignored.
   */
  public abstract void setClick(@Nullable SettingHeartRateActivity.HeartRateActions click);

  @Nullable
  public SettingHeartRateActivity.HeartRateActions getClick() {
    return click;
  }
}
