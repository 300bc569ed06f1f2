/*
 * Declares four UnitView fields and one bindable click handler for the unit-switch layout, plus
 * static factories that create the binding. The views are fixed at construction. click is held
 * here and only changed through the abstract setClick, which a concrete subclass implements to
 * flag the change and rebind. Every factory resolves to inflateInternal or ViewDataBinding.bind
 * with activity_switch_unit_m_y, using the default binding component unless one is supplied.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;

public abstract class ActivitySwitchUnitMYBinding extends ViewDataBinding {

  // views
  @NonNull
  public final com.sl.module_mother.widget.UnitView unitJin;
  @NonNull
  public final com.sl.module_mother.widget.UnitView unitKg;
  @NonNull
  public final com.sl.module_mother.widget.UnitView unitLb;
  @NonNull
  public final com.sl.module_mother.widget.UnitView unitOz;
  // variables
  @Bindable
  protected com.sl.module_mother.view.SwitchUnitMYActivity.UnitSwitchActions click;

  /**
   * Receives the four unit views already taken from the layout's binding array; the local field
   * count sizes the base class's table of observed fields.
   */
  protected ActivitySwitchUnitMYBinding(Object _bindingComponent, View _root, int _localFieldCount
  , com.sl.module_mother.widget.UnitView unitJin
  , com.sl.module_mother.widget.UnitView unitKg
  , com.sl.module_mother.widget.UnitView unitLb
  , com.sl.module_mother.widget.UnitView unitOz
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unitJin = unitJin;
    this.unitKg = unitKg;
    this.unitLb = unitLb;
    this.unitOz = unitOz;
  }
  /**
   * The setter is abstract so the subclass can mark the handler dirty and request a rebind.
   * getClick returns the last stored handler, or null if none was set.
   */
  public abstract void setClick(@Nullable com.sl.module_mother.view.SwitchUnitMYActivity.UnitSwitchActions Click);
  @Nullable
  public com.sl.module_mother.view.SwitchUnitMYActivity.UnitSwitchActions getClick() {
    return click;
  }
  //static methods
  @NonNull
  public static ActivitySwitchUnitMYBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivitySwitchUnitMYBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // There is no parent and no attach, so the caller adds the returned root to a window or
    // container itself.
    return (ActivitySwitchUnitMYBinding)inflateInternal(inflater, R.layout.activity_switch_unit_m_y, null, false, bindingComponent);
  }
  @NonNull
  public static ActivitySwitchUnitMYBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivitySwitchUnitMYBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ActivitySwitchUnitMYBinding)inflateInternal(inflater, R.layout.activity_switch_unit_m_y, parent, attachToParent, bindingComponent);
  }
  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static ActivitySwitchUnitMYBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivitySwitchUnitMYBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivitySwitchUnitMYBinding)bind(bindingComponent, view, R.layout.activity_switch_unit_m_y);
  }
}
