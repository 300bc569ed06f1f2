/*
 * Data-binding base for the fragment_ble_baby_measure layout: it exposes eight views, among them a
 * QMUIRoundButton, a LottieAnimationView and a DiffuseView, plus a bindable
 * BleBabyMeasureFragment.RetryHandler. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and the bindView overloads end in bind on a
 * view that is already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass implements setClick and resolves the views
 * it passes to the constructor.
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
import com.sl.module_mother.fragment.BleBabyMeasureFragment;
import com.dralerex.drasalor.android.lib_common.widget.DiffuseView;

public abstract class FragmentBleBabyMeasureBinding extends ViewDataBinding {
  @NonNull
  public final TextView babyMeasureTips;

  @NonNull
  public final QMUIRoundButton errorButton;

  @NonNull
  public final LottieAnimationView errorIv;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView measureErrorTv;

  @NonNull
  public final FrameLayout measureFl;

  @NonNull
  public final TextView messureTitle;

  @NonNull
  public final DiffuseView diffuseView;

  /**
   * Stays null until setClick is called; getClick returns whatever the subclass last stored.
   */
  @Bindable
  protected BleBabyMeasureFragment.RetryHandler click;

  protected FragmentBleBabyMeasureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bleBabyMeasureTips, QMUIRoundButton bleErrorButton,
      LottieAnimationView bleErrorIv, TextView bleErrorTv, TextView bleMeasureErrorTv,
      FrameLayout bleMeasureFl, TextView bleMessureTitle, DiffuseView view) {
    // Arguments are stored in the order received, so the subclass must pass the views in this
    // parameter order; the last one, named view, becomes diffuseView.
    super(_bindingComponent, _root, _localFieldCount);
    this.babyMeasureTips = bleBabyMeasureTips;
    this.errorButton = bleErrorButton;
    this.errorIv = bleErrorIv;
    this.errorTv = bleErrorTv;
    this.measureErrorTv = bleMeasureErrorTv;
    this.measureFl = bleMeasureFl;
    this.messureTitle = bleMessureTitle;
    this.diffuseView = view;
  }

  @NonNull
  public static FragmentBleBabyMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBleBabyMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated root to root as part of inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBleBabyMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBleBabyMeasureBinding>inflateInternal(inflater, R.layout.fragment_ble_baby_measure, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBleBabyMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params are not applied against a container.
    return ViewDataBinding.<FragmentBleBabyMeasureBinding>inflateInternal(inflater, R.layout.fragment_ble_baby_measure, null, false, component);
  }

  public static FragmentBleBabyMeasureBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleBabyMeasureBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of fragment_ble_baby_measure.
    return (FragmentBleBabyMeasureBinding)bind(component, view, R.layout.fragment_ble_baby_measure);
  }

  @Nullable
  public BleBabyMeasureFragment.RetryHandler getClick() {
    return click;
  }

  /**
   * The subclass stores the handler, sets a dirty bit, notifies BR.click and requests a rebind.
   */
  public abstract void setClick(@Nullable BleBabyMeasureFragment.RetryHandler data);
}
