/*
 * Gives typed access to the views of the fragment_ble_baby_guide layout and holds a bindable click
 * handler for them. Instances come only from the static inflate or bind factories, and the view
 * fields are fixed once the constructor assigns them. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. How a handler
 * given to setClick reaches the views is left to the concrete subclass.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.BleBabyGuideFragment;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;

public abstract class FragmentBleBabyGuideBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView guideScrollView;

  @NonNull
  public final RoundConstraintLayout measureProcedureCl1;

  @NonNull
  public final RoundConstraintLayout measureProcedureCl2;

  @NonNull
  public final RoundConstraintLayout measureProcedureCl3;

  @NonNull
  public final View motherGuideCircle1;

  @NonNull
  public final View motherGuideCircle2;

  @NonNull
  public final View motherGuideCircle3;

  @NonNull
  public final TextView motherGuideDes1;

  @NonNull
  public final TextView motherGuideDes2;

  @NonNull
  public final TextView motherGuideDes4;

  @NonNull
  public final TextView motherGuideDesBottom1;

  @NonNull
  public final TextView motherGuideDesBottom2;

  @NonNull
  public final TextView motherGuideDesBottom4;

  @NonNull
  public final ImageView motherGuideDesIv1;

  @NonNull
  public final ImageView motherGuideDesIv2;

  @NonNull
  public final ImageView motherGuideDesIv4;

  @NonNull
  public final TextView motherGuideDesTv1;

  @NonNull
  public final View motherGuideLine;

  @NonNull
  public final TextView motherGuideTv1;

  @NonNull
  public final TextView motherGuideTv2;

  @NonNull
  public final TextView motherGuideTv3;

  @NonNull
  public final QMUIRoundButton motherManualRecordTv;

  @NonNull
  public final QMUIRoundButton motherTestTv;

  /**
   * Null until a handler is assigned; getClick returns whatever is held here, so a null handler
   * passed to setClick leaves the views with no click target.
   */
  @Bindable
  protected BleBabyGuideFragment.ClickHandler mClick;

  protected FragmentBleBabyGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView guideScrollView, RoundConstraintLayout measureProcedureCl1,
      RoundConstraintLayout measureProcedureCl2, RoundConstraintLayout measureProcedureCl3,
      View motherGuideCircle1, View motherGuideCircle2, View motherGuideCircle3,
      TextView motherGuideDes1, TextView motherGuideDes2, TextView motherGuideDes4,
      TextView motherGuideDesBottom1, TextView motherGuideDesBottom2, TextView motherGuideDesBottom4,
      ImageView motherGuideDesIv1, ImageView motherGuideDesIv2, ImageView motherGuideDesIv4,
      TextView motherGuideDesTv1, View motherGuideLine, TextView motherGuideTv1,
      TextView motherGuideTv2, TextView motherGuideTv3, QMUIRoundButton motherManualRecordTv,
      QMUIRoundButton motherTestTv) {
    // The local field count tells ViewDataBinding how many observable fields to track; the super
    // call must run first because the final fields below are assigned afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideScrollView = guideScrollView;
    this.measureProcedureCl1 = measureProcedureCl1;
    this.measureProcedureCl2 = measureProcedureCl2;
    this.measureProcedureCl3 = measureProcedureCl3;
    this.motherGuideCircle1 = motherGuideCircle1;
    this.motherGuideCircle2 = motherGuideCircle2;
    this.motherGuideCircle3 = motherGuideCircle3;
    this.motherGuideDes1 = motherGuideDes1;
    this.motherGuideDes2 = motherGuideDes2;
    this.motherGuideDes4 = motherGuideDes4;
    this.motherGuideDesBottom1 = motherGuideDesBottom1;
    this.motherGuideDesBottom2 = motherGuideDesBottom2;
    this.motherGuideDesBottom4 = motherGuideDesBottom4;
    this.motherGuideDesIv1 = motherGuideDesIv1;
    this.motherGuideDesIv2 = motherGuideDesIv2;
    this.motherGuideDesIv4 = motherGuideDesIv4;
    this.motherGuideDesTv1 = motherGuideDesTv1;
    this.motherGuideLine = motherGuideLine;
    this.motherGuideTv1 = motherGuideTv1;
    this.motherGuideTv2 = motherGuideTv2;
    this.motherGuideTv3 = motherGuideTv3;
    this.motherManualRecordTv = motherManualRecordTv;
    this.motherTestTv = motherTestTv;
  }

  /**
   * Abstract so the concrete binding decides how the handler is stored and applied; accepts null,
   * which clears the handler.
   */
  public abstract void setClick(@Nullable BleBabyGuideFragment.ClickHandler click);

  @Nullable
  public BleBabyGuideFragment.ClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentBleBabyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null root and no attachment, so the returned root view has no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBleBabyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params, and with a null root neither happens.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBleBabyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation paths end here with the fixed layout id, so changing the layout resource means
    // changing this id and the one in bind.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ble_baby_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBleBabyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false; the caller is
    // responsible for placing the returned root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ble_baby_guide, null, false, component);
  }

  public static FragmentBleBabyGuideBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_ble_baby_guide without this binding; uses the
    // default component like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleBabyGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_ble_baby_guide, since bind is
    // asked for that layout id.
    return (FragmentBleBabyGuideBinding)bind(component, view, R.layout.fragment_ble_baby_guide);
  }
}
