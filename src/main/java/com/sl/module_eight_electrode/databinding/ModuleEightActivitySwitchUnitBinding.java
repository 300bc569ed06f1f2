/*
 * Declares the view fields and factory methods for the unit-switching layout, and leaves the
 * rebind logic to a subclass through the abstract setClick. The inflate overloads all end in
 * inflateInternal with the switch-unit layout id, and the bind overloads bind an existing view
 * against that same layout. The one-argument forms supply DataBindingUtil's default component. The
 * three checkbox-and-row pairs and the included title binding are final and set once by the
 * constructor.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeSwitchingUnitActivity;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

public abstract class ModuleEightActivitySwitchUnitBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox jinCb;

  @NonNull
  public final ConstraintLayout jinLayout;

  @NonNull
  public final CheckBox kgCb;

  @NonNull
  public final ConstraintLayout kgLayout;

  @NonNull
  public final CheckBox lbCb;

  @NonNull
  public final ConstraintLayout lbLayout;

  @Bindable
  protected EightElectrodeSwitchingUnitActivity.UnitSwitchListener click;

  @NonNull
  public final LayoutTitleCenterPlusBinding titleBinding;

  /**
   * _localFieldCount goes straight to the superclass, and the implementation passes 1 for the
   * included title binding.
   */
  protected ModuleEightActivitySwitchUnitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox jinCb, ConstraintLayout jinLayout, CheckBox kgCb,
      ConstraintLayout kgLayout, CheckBox lbCb, ConstraintLayout lbLayout,
      LayoutTitleCenterPlusBinding titleBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jinCb = jinCb;
    this.jinLayout = jinLayout;
    this.kgCb = kgCb;
    this.kgLayout = kgLayout;
    this.lbCb = lbCb;
    this.lbLayout = lbLayout;
    this.titleBinding = titleBinding;
  }

  @Nullable
  public EightElectrodeSwitchingUnitActivity.UnitSwitchListener getClick() {
    return this.click;
  }

  /**
   * Abstract so the generated subclass can set its dirty flag and request a rebind along with
   * storing the value.
   */
  public abstract void setClick(@Nullable EightElectrodeSwitchingUnitActivity.UnitSwitchListener click);

  @NonNull
  public static ModuleEightActivitySwitchUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleEightActivitySwitchUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, so layout params are left to
    // whoever adds it.
    return ViewDataBinding.<ModuleEightActivitySwitchUnitBinding>inflateInternal(inflater, R.layout.module_eight_activity_switch_unit, null, false, component);
  }

  @NonNull
  public static ModuleEightActivitySwitchUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleEightActivitySwitchUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleEightActivitySwitchUnitBinding>inflateInternal(inflater, R.layout.module_eight_activity_switch_unit, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from the switch-unit layout instead of inflating a new one.
   */
  public static ModuleEightActivitySwitchUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleEightActivitySwitchUnitBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ModuleEightActivitySwitchUnitBinding)bind(component, view, R.layout.module_eight_activity_switch_unit);
  }
}
