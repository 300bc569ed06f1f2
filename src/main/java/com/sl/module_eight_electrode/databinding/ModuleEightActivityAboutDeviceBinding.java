/*
 * Declares the typed view holder for the module_eight_activity_about_device layout. It has a final
 * field for each labelled view, the included title bar's own binding, and one bindable
 * ActionListener variable named click. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. It uses the default binding
 * component unless one is passed in. The view fields are fixed once the constructor has run. Only
 * click can change later, through setClick, and getClick reads whatever value was stored.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeAboutDeviceActivity;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

/**
 * Abstract because setClick has no body here, so instances come only from the inflate and bind
 * methods below, which return a concrete subclass.
 */
public abstract class ModuleEightActivityAboutDeviceBinding extends ViewDataBinding {
  /**
   * Label and value TextViews come in pairs, such as addressTv with addressValueTv and cmidTv with
   * cmidValueTv. timeTv is the one label without a value partner.
   */
  @NonNull
  public final TextView addressTv;

  @NonNull
  public final TextView addressValueTv;

  @NonNull
  public final TextView cmidTv;

  @NonNull
  public final TextView cmidValueTv;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView codeValueTv;

  @NonNull
  public final ConstraintLayout devicesInfoCl;

  @NonNull
  public final TextView madeTv;

  @NonNull
  public final TextView madeValueTv;

  @NonNull
  public final TextView modelTv;

  @NonNull
  public final TextView modelValueTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView nameValueTv;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final TextView numberValueTv;

  @NonNull
  public final TextView productTv;

  @NonNull
  public final TextView productValueTv;

  @NonNull
  public final LinearLayout successIdentityLl;

  @NonNull
  public final TextView timeTv;

  /**
   * A nested binding for the included title layout rather than a View, so the title's own views
   * are reached through this object.
   */
  @NonNull
  public final LayoutTitleCenterPlusBinding titleInclude;

  @NonNull
  public final TextView useridTv;

  @NonNull
  public final TextView useridValueTv;

  @NonNull
  public final TextView uuidTv;

  @NonNull
  public final TextView uuidValueTv;

  @NonNull
  public final TextView versionTv;

  @NonNull
  public final TextView versionValueTv;

  @Bindable
  protected EightElectrodeAboutDeviceActivity.ActionListener click;

  /**
   * Only stores views that were already found before this runs, and passes _localFieldCount to
   * ViewDataBinding unchanged. Parameters follow alphabetical field-name order, so a caller must
   * pass the views in that exact order. Swapping two TextView arguments still compiles, but each
   * field then points at the wrong view.
   */
  protected ModuleEightActivityAboutDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addressTv, TextView addressValueTv, TextView cmidTv,
      TextView cmidValueTv, TextView codeTv, TextView codeValueTv, ConstraintLayout devicesInfoCl,
      TextView madeTv, TextView madeValueTv, TextView modelTv, TextView modelValueTv,
      TextView nameTv, TextView nameValueTv, TextView numberTv, TextView numberValueTv,
      TextView productTv, TextView productValueTv, LinearLayout successIdentityLl, TextView timeTv,
      LayoutTitleCenterPlusBinding titleInclude, TextView useridTv, TextView useridValueTv,
      TextView uuidTv, TextView uuidValueTv, TextView versionTv, TextView versionValueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTv = addressTv;
    this.addressValueTv = addressValueTv;
    this.cmidTv = cmidTv;
    this.cmidValueTv = cmidValueTv;
    this.codeTv = codeTv;
    this.codeValueTv = codeValueTv;
    this.devicesInfoCl = devicesInfoCl;
    this.madeTv = madeTv;
    this.madeValueTv = madeValueTv;
    this.modelTv = modelTv;
    this.modelValueTv = modelValueTv;
    this.nameTv = nameTv;
    this.nameValueTv = nameValueTv;
    this.numberTv = numberTv;
    this.numberValueTv = numberValueTv;
    this.productTv = productTv;
    this.productValueTv = productValueTv;
    this.successIdentityLl = successIdentityLl;
    this.timeTv = timeTv;
    this.titleInclude = titleInclude;
    this.useridTv = useridTv;
    this.useridValueTv = useridValueTv;
    this.uuidTv = uuidTv;
    this.uuidValueTv = uuidValueTv;
    this.versionTv = versionTv;
    this.versionValueTv = versionValueTv;
  }

  /**
   * Abstract here, so the value getClick returns is whatever the implementation stores in the
   * protected click field.
   */
  public abstract void setClick(@Nullable EightElectrodeAboutDeviceActivity.ActionListener click);

  @Nullable
  public EightElectrodeAboutDeviceActivity.ActionListener getClick() {
    return click;
  }

  /**
   * Shortest form: uses the default DataBindingComponent, a null parent and no attachment.
   */
  @NonNull
  public static ModuleEightActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, but the shorter overload still delegates here. A null parent with attachToRoot
   * false means the root's layout params are not taken from any parent.
   */
  @NonNull
  @Deprecated
  public static ModuleEightActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ModuleEightActivityAboutDeviceBinding>inflateInternal(inflater, R.layout.module_eight_activity_about_device, null, false, bindingComponent);
  }

  /**
   * Passes root and attachToRoot through unchanged and adds only the default component.
   */
  @NonNull
  public static ModuleEightActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root as part of the inflation.
   */
  @NonNull
  @Deprecated
  public static ModuleEightActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ModuleEightActivityAboutDeviceBinding>inflateInternal(inflater, R.layout.module_eight_activity_about_device, root, attachToRoot, bindingComponent);
  }

  /**
   * For a view inflated elsewhere from this layout; the default component is filled in.
   */
  @NonNull
  public static ModuleEightActivityAboutDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleEightActivityAboutDeviceBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from module_eight_activity_about_device.
    return (ModuleEightActivityAboutDeviceBinding)bind(bindingComponent, view, R.layout.module_eight_activity_about_device);
  }
}
