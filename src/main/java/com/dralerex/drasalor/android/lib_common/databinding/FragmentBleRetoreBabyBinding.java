/*
 * Typed handle for the fragment_ble_retore_baby layout, exposing its two id-carrying views as
 * final fields filled once by the constructor. Each inflate overload without a component argument
 * delegates to its deprecated twin with DataBindingUtil's default component, and that twin hands
 * the layout resource to inflateInternal. bind wraps a view that was already inflated from this
 * layout.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.lib_common.R;

public abstract class FragmentBleRetoreBabyBinding extends ViewDataBinding {
  @NonNull
  public final View bleRestartCancel;

  @NonNull
  public final View bleRestartSwitch;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * here passes 0, and the two views must arrive in this parameter order.
   */
  protected FragmentBleRetoreBabyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bleRestartCancel, View bleRestartSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleRestartCancel = bleRestartCancel;
    this.bleRestartSwitch = bleRestartSwitch;
  }

  @NonNull
  public static FragmentBleRetoreBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBleRetoreBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated hierarchy is added to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentBleRetoreBabyBinding>inflateInternal(inflater, R.layout.fragment_ble_retore_baby, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBleRetoreBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBleRetoreBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and the
    // caller must attach it.
    return ViewDataBinding.<FragmentBleRetoreBabyBinding>inflateInternal(inflater, R.layout.fragment_ble_retore_baby, null, false, component);
  }

  public static FragmentBleRetoreBabyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleRetoreBabyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBleRetoreBabyBinding)bind(component, view, R.layout.fragment_ble_retore_baby);
  }
}
