/*
 * Holds typed references to the eight views of the fragment_ble_pregnant_mother_success layout and
 * a bindable ActionHandler, and offers static factories that inflate that layout or attach to an
 * existing view. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads. Those hand the layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind and cast the result. A subclass locates the views, passes them through the
 * protected constructor and implements setClick; getClick reads back whatever that setter stored.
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
import com.sl.module_mother.fragment.BlePregnantMotherSuccessFragment;
import com.dralerex.drasalor.android.lib_common.widget.DiffuseView;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView1;

@SuppressWarnings("unchecked")
public abstract class FragmentBlePregnantMotherSuccessBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bleSuccessIvContainer;

  @NonNull
  public final TextView bleSuccessTv;

  @NonNull
  public final DiffuseView diffuseView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final QMUIRoundButton measureSuccessConfirmBtn;

  @NonNull
  public final QMUIRoundButton measureSuccessRemeasureBtn;

  @NonNull
  public final TestTextView1 motherMeasureBodyFatRateTv;

  @NonNull
  public final TestTextView1 motherMeasureWeightTv;

  @Bindable
  protected BlePregnantMotherSuccessFragment.ActionHandler click;

  /**
   * Views arrive already found and cast by the subclass; _localFieldCount is the number of
   * observable fields the base class tracks, and the subclass passes 0.
   */
  protected FragmentBlePregnantMotherSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bleSuccessIvContainer, TextView bleSuccessTv,
      DiffuseView diffuseView, LottieAnimationView lottieAnimationView,
      QMUIRoundButton measureSuccessConfirmBtn, QMUIRoundButton measureSuccessRemeasureBtn,
      TestTextView1 motherMeasureBodyFatRateTv, TestTextView1 motherMeasureWeightTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleSuccessIvContainer = bleSuccessIvContainer;
    this.bleSuccessTv = bleSuccessTv;
    this.diffuseView = diffuseView;
    this.lottieAnimationView = lottieAnimationView;
    this.measureSuccessConfirmBtn = measureSuccessConfirmBtn;
    this.measureSuccessRemeasureBtn = measureSuccessRemeasureBtn;
    this.motherMeasureBodyFatRateTv = motherMeasureBodyFatRateTv;
    this.motherMeasureWeightTv = motherMeasureWeightTv;
  }

  /**
   * Must store the handler in click, since getClick reads that field; null is accepted and makes
   * later button taps do nothing.
   */
  public abstract void setClick(@Nullable BlePregnantMotherSuccessFragment.ActionHandler click);

  @Nullable
  public BlePregnantMotherSuccessFragment.ActionHandler getClick() {
    return click;
  }

  @NonNull
  public static FragmentBlePregnantMotherSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root to a view hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBlePregnantMotherSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentBlePregnantMotherSuccessBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_ble_pregnant_mother_success, null, false, component);
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated view is added to root; otherwise
   * a non-null root only supplies layout parameters.
   */
  @NonNull
  public static FragmentBlePregnantMotherSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBlePregnantMotherSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBlePregnantMotherSuccessBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_ble_pregnant_mother_success, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the cast
   * assumes the view came from fragment_ble_pregnant_mother_success.
   */
  public static FragmentBlePregnantMotherSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBlePregnantMotherSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBlePregnantMotherSuccessBinding)ViewDataBinding.bind(component, view, R.layout.fragment_ble_pregnant_mother_success);
  }
}
