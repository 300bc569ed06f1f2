/*
 * Declares the typed view holder for the mother measure layout. It exposes the retry button, state
 * icon, state text and measuring view, plus the bindable RetryListener in mClick. The static
 * inflate and bind helpers all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_ble_pregnant_mother_measure, and the short overloads supply
 * DataBindingUtil.getDefaultComponent(). FragmentBlePregnantMotherMeasureBindingImpl implements
 * setClick and supplies the views.
 */
package com.sl.module_mother.databinding;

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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.BlePregnantMotherMeasureFragment;
import com.dralerex.drasalor.android.lib_common.widget.DiffuseView;

public abstract class FragmentBlePregnantMotherMeasureBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton btnRetry;

  @NonNull
  public final ImageView ivMeasureState;

  @NonNull
  public final TextView tvMeasureState;

  @NonNull
  public final DiffuseView viewMeasuring;

  /**
   * Read by the implementation on each retry click; while it is null the button does nothing.
   */
  @Bindable
  protected BlePregnantMotherMeasureFragment.RetryListener mClick;

  /**
   * Parameter names differ from the fields: bleErrorButton becomes btnRetry, bleErrorIv becomes
   * ivMeasureState, bleMessureTitle becomes tvMeasureState and diffuseView becomes viewMeasuring,
   * so callers must keep this order.
   */
  protected FragmentBlePregnantMotherMeasureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundButton bleErrorButton, ImageView bleErrorIv,
      TextView bleMessureTitle, DiffuseView diffuseView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = bleErrorButton;
    this.ivMeasureState = bleErrorIv;
    this.tvMeasureState = bleMessureTitle;
    this.viewMeasuring = diffuseView;
  }

  /**
   * Implemented in the subclass, which also flags and notifies the change.
   */
  public abstract void setClick(@Nullable BlePregnantMotherMeasureFragment.RetryListener click);

  @Nullable
  public BlePregnantMotherMeasureFragment.RetryListener getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentBlePregnantMotherMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBlePregnantMotherMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentBlePregnantMotherMeasureBinding>inflateInternal(inflater, R.layout.fragment_ble_pregnant_mother_measure, null, false, component);
  }

  @NonNull
  public static FragmentBlePregnantMotherMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBlePregnantMotherMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<FragmentBlePregnantMotherMeasureBinding>inflateInternal(inflater, R.layout.fragment_ble_pregnant_mother_measure, root, attachToRoot, component);
  }

  public static FragmentBlePregnantMotherMeasureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentBlePregnantMotherMeasureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type.
    return (FragmentBlePregnantMotherMeasureBinding)bind(component, view, R.layout.fragment_ble_pregnant_mother_measure);
  }
}
