/*
 * Holds typed references to the views of fragment_ble_mother_success, among them four
 * TestTextView1 result fields, plus a bindable SuccessActions handler. Static inflate and bind
 * overloads reach ViewDataBinding with the default component unless one is passed.
 * FragmentBleMotherSuccessBindingImpl fills the fields by position and implements setClick.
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
import com.sl.module_mother.fragment.BleMotherSuccessFragment;
import com.dralerex.drasalor.android.lib_common.widget.DiffuseView;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView1;

/**
 * Abstract; the view fields are final and are set once, in the constructor.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentBleMotherSuccessBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bleSuccessIvContainer;

  @NonNull
  public final TextView bleSuccessTv;

  @NonNull
  public final DiffuseView diffuseView;

  @NonNull
  public final LottieAnimationView lottieSuccess;

  @NonNull
  public final QMUIRoundButton measureSuccessConfirmBtn;

  @NonNull
  public final QMUIRoundButton measureSuccessRemeasureBtn;

  @NonNull
  public final TestTextView1 tvFatPercentage;

  @NonNull
  public final TestTextView1 tvFatLevel;

  @NonNull
  public final TestTextView1 tvScore;

  @NonNull
  public final TestTextView1 tvWeight;

  /**
   * Nullable; the subclass's click methods skip the action when it is null.
   */
  @Bindable
  protected BleMotherSuccessFragment.SuccessActions mClick;

  /**
   * Parameter names differ from the field names: lottieAnimationView fills lottieSuccess, and
   * motherMeasureBodyFatRateTv, FatLevelTv, ScoreTv and WeightTv fill tvFatPercentage, tvFatLevel,
   * tvScore and tvWeight. The order must match the subclass's argument order.
   */
  protected FragmentBleMotherSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bleSuccessIvContainer, TextView bleSuccessTv,
      DiffuseView diffuseView, LottieAnimationView lottieAnimationView,
      QMUIRoundButton measureSuccessConfirmBtn, QMUIRoundButton measureSuccessRemeasureBtn,
      TestTextView1 motherMeasureBodyFatRateTv, TestTextView1 motherMeasureFatLevelTv,
      TestTextView1 motherMeasureScoreTv, TestTextView1 motherMeasureWeightTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleSuccessIvContainer = bleSuccessIvContainer;
    this.bleSuccessTv = bleSuccessTv;
    this.diffuseView = diffuseView;
    this.lottieSuccess = lottieAnimationView;
    this.measureSuccessConfirmBtn = measureSuccessConfirmBtn;
    this.measureSuccessRemeasureBtn = measureSuccessRemeasureBtn;
    this.tvFatPercentage = motherMeasureBodyFatRateTv;
    this.tvFatLevel = motherMeasureFatLevelTv;
    this.tvScore = motherMeasureScoreTv;
    this.tvWeight = motherMeasureWeightTv;
  }

  /**
   * Implemented by the subclass, which also sets a dirty bit and notifies BR.click.
   */
  public abstract void setClick(@Nullable BleMotherSuccessFragment.SuccessActions Click);

  @Nullable
  public BleMotherSuccessFragment.SuccessActions getClick() {
    return mClick;
  }

  /**
   * Inflates with no parent and no attach, through the component overload.
   */
  @NonNull
  public static FragmentBleMotherSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBleMotherSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBleMotherSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_ble_mother_success and returns its binding.
    return ViewDataBinding.<FragmentBleMotherSuccessBinding>inflateInternal(inflater, R.layout.fragment_ble_mother_success, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBleMotherSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBleMotherSuccessBinding>inflateInternal(inflater, R.layout.fragment_ble_mother_success, null, false, component);
  }

  public static FragmentBleMotherSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleMotherSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_ble_mother_success.
    return (FragmentBleMotherSuccessBinding)bind(component, view, R.layout.fragment_ble_mother_success);
  }
}
