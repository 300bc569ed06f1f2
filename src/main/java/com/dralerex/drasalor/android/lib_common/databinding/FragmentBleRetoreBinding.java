/*
 * Declares the views of the fragment_ble_retore layout and a bindable ClickHandler, plus static
 * entry points that either inflate that layout or wrap an already inflated view. Each entry point
 * returns the binding cast to this type. The non-deprecated inflate and bind overloads pass the
 * default DataBindingComponent, and the deprecated overloads take one explicitly. A subclass fills
 * the view fields through the constructor and implements setClick.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.fragment.BleRestartFragment;

/**
 * Holds the views of the fragment_ble_retore layout and the ClickHandler that receives the
 * button clicks. setClick is abstract so the subclass can mark its dirty bit and schedule a
 * rebind.
 */
public abstract class FragmentBleRetoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final QMUIRoundButton bleRestartCancel;

  @NonNull
  public final TextView bleRestartContent;

  @NonNull
  public final ImageView bleRestartIv;

  @NonNull
  public final QMUIRoundButton bleRestartSwitch;

  @NonNull
  public final ConstraintLayout bleRestartTopView;

  /**
   * Null until setClick is called; getClick returns it as is.
   */
  @Bindable
  protected BleRestartFragment.ClickHandler click;

  protected FragmentBleRetoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertTitle, QMUIRoundButton bleRestartCancel, TextView bleRestartContent,
      ImageView bleRestartIv, QMUIRoundButton bleRestartSwitch, ConstraintLayout bleRestartTopView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertTitle = alertTitle;
    this.bleRestartCancel = bleRestartCancel;
    this.bleRestartContent = bleRestartContent;
    this.bleRestartIv = bleRestartIv;
    this.bleRestartSwitch = bleRestartSwitch;
    this.bleRestartTopView = bleRestartTopView;
  }

  public abstract void setClick(@Nullable BleRestartFragment.ClickHandler click);

  @Nullable
  public BleRestartFragment.ClickHandler getClick() {
    return click;
  }

  @NonNull
  public static FragmentBleRetoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBleRetoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, root supplies layout params and, when attachToRoot is true, also
    // receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBleRetoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBleRetoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ble_retore, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBleRetoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is neither attached nor given a parent's layout params.
    return (FragmentBleRetoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ble_retore, null, false, component);
  }

  public static FragmentBleRetoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleRetoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that was inflated from fragment_ble_retore, and casts the result to this
    // type.
    return (FragmentBleRetoreBinding)ViewDataBinding.bind(component, view, R.layout.fragment_ble_retore);
  }
}
