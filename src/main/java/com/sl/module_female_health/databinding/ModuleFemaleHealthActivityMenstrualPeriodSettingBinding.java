/*
 * Typed view holder for the menstrual-period-setting layout. It exposes five views as public final
 * fields and one bindable FemaleHealthMenstrualPeriodSettingActivity.ClickHandler variable named
 * clickHandler. Every inflate and bind overload reaches ViewDataBinding with the
 * module_female_health_activity_menstrual_period_setting layout id. It uses the default binding
 * component unless one is supplied. ModuleFemaleHealthActivityMenstrualPeriodSettingBindingImpl
 * extends this class: it fills the fields from its mapped view array and implements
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
import com.sl.module_female_health.view.FemaleHealthMenstrualPeriodSettingActivity;

/**
 * Abstract because setClickHandler has no body, so instances are obtained only through inflate or
 * bind.
 */
public abstract class ModuleFemaleHealthActivityMenstrualPeriodSettingBinding extends ViewDataBinding {
  /**
   * The Impl fills this from slot 1 of the mapped views and routes its clicks to
   * ClickHandler.onBack.
   */
  @NonNull
  public final ImageView moduleFemaleHealthMenstrualPeriodSettingBackIv;

  /**
   * The three date TextViews are found by view id through sViewsWithIds in the Impl, at slots 7, 8
   * and 6. None of them is given a click listener there.
   */
  @NonNull
  public final TextView moduleFemaleHealthMenstrualPeriodSettingDurationOfPeriodDateTv;

  /**
   * Slot 2 in the Impl; a click on it calls showSelectUserDialog.
   */
  @NonNull
  public final ImageView moduleFemaleHealthMenstrualPeriodSettingHeadImg;

  @NonNull
  public final TextView moduleFemaleHealthMenstrualPeriodSettingIntervalOfPeriodDateTv;

  @NonNull
  public final TextView moduleFemaleHealthMenstrualPeriodSettingStartOfPeriodDateTv;

  /**
   * Null until setClickHandler runs. The Impl reads it at click time, so any click made before
   * then does nothing.
   */
  @Bindable
  protected FemaleHealthMenstrualPeriodSettingActivity.ClickHandler clickHandler;

  /**
   * Parameters are in field-name order, not slot order. The Impl passes bindings[1], [7], [2],
   * [8], [6] to match this order.
   */
  protected ModuleFemaleHealthActivityMenstrualPeriodSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView moduleFemaleHealthMenstrualPeriodSettingBackIv, TextView moduleFemaleHealthMenstrualPeriodSettingDurationOfPeriodDateTv, ImageView moduleFemaleHealthMenstrualPeriodSettingHeadImg, TextView moduleFemaleHealthMenstrualPeriodSettingIntervalOfPeriodDateTv, TextView moduleFemaleHealthMenstrualPeriodSettingStartOfPeriodDateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moduleFemaleHealthMenstrualPeriodSettingBackIv = moduleFemaleHealthMenstrualPeriodSettingBackIv;
    this.moduleFemaleHealthMenstrualPeriodSettingDurationOfPeriodDateTv = moduleFemaleHealthMenstrualPeriodSettingDurationOfPeriodDateTv;
    this.moduleFemaleHealthMenstrualPeriodSettingHeadImg = moduleFemaleHealthMenstrualPeriodSettingHeadImg;
    this.moduleFemaleHealthMenstrualPeriodSettingIntervalOfPeriodDateTv = moduleFemaleHealthMenstrualPeriodSettingIntervalOfPeriodDateTv;
    this.moduleFemaleHealthMenstrualPeriodSettingStartOfPeriodDateTv = moduleFemaleHealthMenstrualPeriodSettingStartOfPeriodDateTv;
  }

  /**
   * In the Impl, this stores the handler, sets dirty flag 0x1, notifies BR.clickHandler and
   * requests a rebind.
   */
  public abstract void setClickHandler(@Nullable FemaleHealthMenstrualPeriodSettingActivity.ClickHandler clickHandler);

  /**
   * May return null if no handler has been set yet.
   */
  @Nullable
  public FemaleHealthMenstrualPeriodSettingActivity.ClickHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Detached inflate with a null parent and the default component.
   */
  @NonNull
  public static ModuleFemaleHealthActivityMenstrualPeriodSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFemaleHealthActivityMenstrualPeriodSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ModuleFemaleHealthActivityMenstrualPeriodSettingBinding>inflateInternal(inflater, R.layout.module_female_health_activity_menstrual_period_setting, null, false, bindingComponent);
  }

  /**
   * Parent and attachToRoot pass through unchanged; only the default component is added.
   */
  @NonNull
  public static ModuleFemaleHealthActivityMenstrualPeriodSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFemaleHealthActivityMenstrualPeriodSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ModuleFemaleHealthActivityMenstrualPeriodSettingBinding>inflateInternal(inflater, R.layout.module_female_health_activity_menstrual_period_setting, root, attachToRoot, bindingComponent);
  }

  /**
   * The cast in the two-argument form assumes the view was inflated from this layout.
   */
  @NonNull
  public static ModuleFemaleHealthActivityMenstrualPeriodSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleFemaleHealthActivityMenstrualPeriodSettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ModuleFemaleHealthActivityMenstrualPeriodSettingBinding)bind(bindingComponent, view, R.layout.module_female_health_activity_menstrual_period_setting);
  }
}
