/*
 * Declares the binding for the settings layout, R.layout.activity_setting: eleven views the screen
 * code reaches directly and one bindable SettingActivity.ActivityActions handler. The static
 * inflate and bind overloads mirror the other bindings here. They end in
 * ViewDataBinding.inflateInternal or bind with that layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given. setClickHandler is abstract:
 * the subclass stores the handler and marks it dirty, and the handler is read at tap time to
 * choose the action.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.R;
import com.sl.module_weight.view.SettingActivity;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView settingDevicesTv;

  @NonNull
  public final TextView settingHotLineTx;

  @NonNull
  public final TextView settingMemberTv;

  @NonNull
  public final TextView settingQuestionTv;

  @NonNull
  public final TextView settingResetTv;

  @NonNull
  public final TextView settingServerTimeTv;

  @NonNull
  public final ConstraintLayout settingServiceInformationCl;

  @NonNull
  public final TextView settingUnitTv;

  @NonNull
  public final TextView settingVisitorTv;

  /**
   * Typed as a plain View, not a nested binding, so the title bar's own child views have to be
   * found from this view.
   */
  @NonNull
  public final View titleInclude;

  @NonNull
  public final ImageView unitToggleIv;

  /**
   * Null until setClickHandler runs; every tap callback in the subclass checks it and does nothing
   * while it is null.
   */
  @Bindable
  protected SettingActivity.ActivityActions mClickHandler;

  /**
   * Parameter order must match the casts in the subclass constructor, which pull each view from a
   * fixed slot of the mapped array.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView settingDevicesTv, TextView settingHotLineTx, TextView settingMemberTv,
      TextView settingQuestionTv, TextView settingResetTv, TextView settingServerTimeTv,
      ConstraintLayout settingServiceInformationCl, TextView settingUnitTv, TextView settingVisitorTv,
      View titleInclude, ImageView unitToggleIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingDevicesTv = settingDevicesTv;
    this.settingHotLineTx = settingHotLineTx;
    this.settingMemberTv = settingMemberTv;
    this.settingQuestionTv = settingQuestionTv;
    this.settingResetTv = settingResetTv;
    this.settingServerTimeTv = settingServerTimeTv;
    this.settingServiceInformationCl = settingServiceInformationCl;
    this.settingUnitTv = settingUnitTv;
    this.settingVisitorTv = settingVisitorTv;
    this.titleInclude = titleInclude;
    this.unitToggleIv = unitToggleIv;
  }

  public abstract void setClickHandler(@Nullable SettingActivity.ActivityActions clickHandler);

  @Nullable
  public SettingActivity.ActivityActions getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in only the default component; inflation itself happens in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads with an explicit component go straight to inflateInternal; the
    // others only add the default component.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an activity_setting inflation; the result is cast to this type.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
