/*
 * Typed handle on the module_female_health_activity_toast_notifier_setting layout. It holds three
 * switch ImageViews, three date TextViews and one bindable ReminderClickHandler variable named
 * clickHandler. The inflate and bind overloads reach ViewDataBinding with that layout id, using
 * the default binding component unless one is supplied.
 * ModuleFemaleHealthActivityToastNotifierSettingBindingImpl fills these fields and implements
 * setClickHandler.
 */
package com.sl.module_female_health.databinding;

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

import com.sl.module_female_health.R;
import com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity;

/**
 * Abstract because setClickHandler has no body; instances come from inflate or bind.
 */
public abstract class ModuleFemaleHealthActivityToastNotifierSettingBinding extends ViewDataBinding {
  /**
   * The switch icons are slots 2, 3 and 4 in the Impl. Their clicks go to toggleAppReminder,
   * onCalendarToggle and toggleMemReminder.
   */
  @NonNull
  public final ImageView appReminderSwitchIv;

  @NonNull
  public final ImageView calendarReminderSwitchIv;

  /**
   * The date TextViews are found by id at slots 10, 9 and 8, and none of them gets its own click
   * listener.
   */
  @NonNull
  public final TextView easyPregnancyDateTv;

  @NonNull
  public final ImageView memReminderSwitchIv;

  @NonNull
  public final TextView ovulationDateTv;

  @NonNull
  public final TextView startOfPeriodDateTv;

  /**
   * Null until setClickHandler runs, so clicks made before then call nothing.
   */
  @Bindable
  protected FemaleHealthToastNotifierSettingActivity.ReminderClickHandler clickHandler;

  /**
   * Parameters follow field-name order. The Impl passes bindings[2], [3], [10], [4], [9], [8] to
   * match this order, and swapping two same-typed arguments would still compile.
   */
  protected ModuleFemaleHealthActivityToastNotifierSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView appReminderSwitchIv, ImageView calendarReminderSwitchIv, TextView easyPregnancyDateTv, ImageView memReminderSwitchIv, TextView ovulationDateTv, TextView startOfPeriodDateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appReminderSwitchIv = appReminderSwitchIv;
    this.calendarReminderSwitchIv = calendarReminderSwitchIv;
    this.easyPregnancyDateTv = easyPregnancyDateTv;
    this.memReminderSwitchIv = memReminderSwitchIv;
    this.ovulationDateTv = ovulationDateTv;
    this.startOfPeriodDateTv = startOfPeriodDateTv;
  }

  /**
   * In the Impl, this stores the handler, sets flag 0x1, notifies BR.clickHandler and requests a
   * rebind.
   */
  public abstract void setClickHandler(@Nullable FemaleHealthToastNotifierSettingActivity.ReminderClickHandler clickHandler);

  @Nullable
  public FemaleHealthToastNotifierSettingActivity.ReminderClickHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Detached inflate with a null parent and the default component.
   */
  @NonNull
  public static ModuleFemaleHealthActivityToastNotifierSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFemaleHealthActivityToastNotifierSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ModuleFemaleHealthActivityToastNotifierSettingBinding>inflateInternal(inflater, R.layout.module_female_health_activity_toast_notifier_setting, null, false, bindingComponent);
  }

  @NonNull
  public static ModuleFemaleHealthActivityToastNotifierSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFemaleHealthActivityToastNotifierSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ModuleFemaleHealthActivityToastNotifierSettingBinding>inflateInternal(inflater, R.layout.module_female_health_activity_toast_notifier_setting, root, attachToRoot, bindingComponent);
  }

  /**
   * The cast in the two-argument form assumes the view came from this layout.
   */
  @NonNull
  public static ModuleFemaleHealthActivityToastNotifierSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleFemaleHealthActivityToastNotifierSettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ModuleFemaleHealthActivityToastNotifierSettingBinding)bind(bindingComponent, view, R.layout.module_female_health_activity_toast_notifier_setting);
  }
}
