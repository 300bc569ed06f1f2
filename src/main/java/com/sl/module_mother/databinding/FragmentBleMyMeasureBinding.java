/*
 * Binds the measuring layout, fragment_ble_my_measure, to typed view fields and one handler slot.
 * The inflate and bind overloads all end in ViewDataBinding calls for
 * R.layout.fragment_ble_my_measure, with the default component unless one is given. setClick is
 * left to a subclass, and getClick returns the stored value.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.BleMYMeasureFragment;
import com.dralerex.drasalor.android.lib_common.widget.DiffuseView;

/**
 * Binding for fragment_ble_my_measure, holding the error button, error animation, title, error
 * text, measuring frame and DiffuseView. A nullable RetryHandler supplies the retry action.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentBleMyMeasureBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton retryButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final DiffuseView diffuseView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final FrameLayout measureLayout;

  /**
   * Nullable; written only through the abstract setClick.
   */
  @Bindable
  protected BleMYMeasureFragment.RetryHandler mClick;

  /**
   * Fields take new names: bleErrorButton becomes retryButton, bleErrorIv animationView,
   * bleMessureTitle statusText, bleMeasureErrorTv hintText, and bleMeasureFl measureLayout.
   * Subclasses must pass the arguments in this order.
   */
  protected FragmentBleMyMeasureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundButton bleErrorButton, LottieAnimationView bleErrorIv,
      TextView bleMessureTitle, DiffuseView diffuseView, TextView bleMeasureErrorTv,
      FrameLayout bleMeasureFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = bleErrorButton;
    this.animationView = bleErrorIv;
    this.statusText = bleMessureTitle;
    this.diffuseView = diffuseView;
    this.hintText = bleMeasureErrorTv;
    this.measureLayout = bleMeasureFl;
  }

  /**
   * The implementing subclass decides how the binding reacts to a new handler.
   */
  public abstract void setClick(@Nullable BleMYMeasureFragment.RetryHandler Click);

  @Nullable
  public BleMYMeasureFragment.RetryHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentBleMyMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBleMyMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBleMyMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_ble_my_measure under the given parent and attach choice.
    return ViewDataBinding.<FragmentBleMyMeasureBinding>inflateInternal(inflater, R.layout.fragment_ble_my_measure, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBleMyMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBleMyMeasureBinding>inflateInternal(inflater, R.layout.fragment_ble_my_measure, null, false, component);
  }

  public static FragmentBleMyMeasureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleMyMeasureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_ble_my_measure.
    return (FragmentBleMyMeasureBinding)bind(component, view, R.layout.fragment_ble_my_measure);
  }
}
