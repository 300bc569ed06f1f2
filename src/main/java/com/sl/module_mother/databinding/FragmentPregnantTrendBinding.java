/*
 * Holds typed references to every view of the fragment_pregnant_trend layout, plus one bindable
 * click handler, and offers static entry points that either inflate that layout or attach to a
 * view already inflated from it. Both inflate paths end in ViewDataBinding.inflateInternal and
 * both bind paths in ViewDataBinding.bind, each keyed to R.layout.fragment_pregnant_trend. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent(). The concrete
 * subclass fills the final view fields through the constructor and implements setClickHandler,
 * which is the route by which clickHandler gets its value.
 */
package com.sl.module_mother.databinding;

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

import com.sl.module_mother.R;
import com.sl.module_mother.view.pregnant.PregnantTrendFragment;
import com.sl.module_mother.widget.PregnantWomanTrendTable;
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView;

/**
 * Abstract because setClickHandler and the rebinding logic live in the subclass; callers hold this
 * type and receive the subclass instance from inflate or bind.
 */
public abstract class FragmentPregnantTrendBinding extends ViewDataBinding {
  /**
   * The only view in this layout that the subclass wires to a click listener; a tap reaches
   * clickHandler.openHistory() when a handler is set.
   */
  @NonNull
  public final TextView pregnantHistoryTv;

  @NonNull
  public final TextView pregnantTrendBmiTable;

  @NonNull
  public final ConstraintLayout pregnantTrendCl;

  @NonNull
  public final TextView pregnantTrendCurrentBmi;

  @NonNull
  public final ImageView pregnantTrendCurrentBmiIv;

  @NonNull
  public final TextView pregnantTrendCurrentWeeks;

  @NonNull
  public final TextView pregnantTrendCurrentWeight;

  @NonNull
  public final TextView pregnantTrendCurrentWeightGain;

  @NonNull
  public final TextView pregnantTrendCurrentWeightGainBackup;

  @NonNull
  public final TextView pregnantTrendCurrentWeightGainRange;

  @NonNull
  public final ImageView pregnantTrendCurrentWeightIv;

  @NonNull
  public final TextView pregnantTrendCurrentWeightRange;

  @NonNull
  public final TextView pregnantTrendCurrentWeightStatus;

  @NonNull
  public final TextView pregnantTrendDataSources;

  @NonNull
  public final TextView pregnantTrendInterpretation;

  @NonNull
  public final TextView pregnantTrendPreBmi;

  @NonNull
  public final TextView pregnantTrendPreStatus;

  @NonNull
  public final TextView pregnantTrendPreWeight;

  @NonNull
  public final TextView pregnantTrendTitle;

  @NonNull
  public final TextView pregnantTrendUnit;

  @NonNull
  public final PregnantWomanTrendTable pregnantWomanTrendTable;

  @NonNull
  public final QMUIEmptyNewView qmuiEmptyView;

  /**
   * Read by the subclass at tap time rather than at bind time, so it may be set or replaced after
   * inflation; while it is null, taps on pregnantHistoryTv do nothing.
   */
  @Bindable
  protected PregnantTrendFragment.ClickProxy clickHandler;

  /**
   * Parameter order must match the order in which the subclass casts its bindings array; swapping
   * two TextView arguments would still compile but would bind each field to the wrong view.
   */
  protected FragmentPregnantTrendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pregnantHistoryTv, TextView pregnantTrendBmiTable,
      ConstraintLayout pregnantTrendCl, TextView pregnantTrendCurrentBmi,
      ImageView pregnantTrendCurrentBmiIv, TextView pregnantTrendCurrentWeeks,
      TextView pregnantTrendCurrentWeight, TextView pregnantTrendCurrentWeightGain,
      TextView pregnantTrendCurrentWeightGainBackup,
      TextView pregnantTrendCurrentWeightGainRange, ImageView pregnantTrendCurrentWeightIv,
      TextView pregnantTrendCurrentWeightRange, TextView pregnantTrendCurrentWeightStatus,
      TextView pregnantTrendDataSources, TextView pregnantTrendInterpretation,
      TextView pregnantTrendPreBmi, TextView pregnantTrendPreStatus, TextView pregnantTrendPreWeight,
      TextView pregnantTrendTitle, TextView pregnantTrendUnit,
      PregnantWomanTrendTable pregnantWomanTrendTable, QMUIEmptyNewView qmuiEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pregnantHistoryTv = pregnantHistoryTv;
    this.pregnantTrendBmiTable = pregnantTrendBmiTable;
    this.pregnantTrendCl = pregnantTrendCl;
    this.pregnantTrendCurrentBmi = pregnantTrendCurrentBmi;
    this.pregnantTrendCurrentBmiIv = pregnantTrendCurrentBmiIv;
    this.pregnantTrendCurrentWeeks = pregnantTrendCurrentWeeks;
    this.pregnantTrendCurrentWeight = pregnantTrendCurrentWeight;
    this.pregnantTrendCurrentWeightGain = pregnantTrendCurrentWeightGain;
    this.pregnantTrendCurrentWeightGainBackup = pregnantTrendCurrentWeightGainBackup;
    this.pregnantTrendCurrentWeightGainRange = pregnantTrendCurrentWeightGainRange;
    this.pregnantTrendCurrentWeightIv = pregnantTrendCurrentWeightIv;
    this.pregnantTrendCurrentWeightRange = pregnantTrendCurrentWeightRange;
    this.pregnantTrendCurrentWeightStatus = pregnantTrendCurrentWeightStatus;
    this.pregnantTrendDataSources = pregnantTrendDataSources;
    this.pregnantTrendInterpretation = pregnantTrendInterpretation;
    this.pregnantTrendPreBmi = pregnantTrendPreBmi;
    this.pregnantTrendPreStatus = pregnantTrendPreStatus;
    this.pregnantTrendPreWeight = pregnantTrendPreWeight;
    this.pregnantTrendTitle = pregnantTrendTitle;
    this.pregnantTrendUnit = pregnantTrendUnit;
    this.pregnantWomanTrendTable = pregnantWomanTrendTable;
    this.qmuiEmptyView = qmuiEmptyView;
  }

  /**
   * Implemented by the subclass, which stores the value, marks it dirty, notifies observers and
   * requests a rebind.
   */
  public abstract void setClickHandler(@Nullable PregnantTrendFragment.ClickProxy clickHandler);

  @Nullable
  public PregnantTrendFragment.ClickProxy getClickHandler() {
    return clickHandler;
  }

  /**
   * Inflates without a parent, so no container layout params are applied; chains through the
   * component overload with the default component.
   */
  @NonNull
  public static FragmentPregnantTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params and, when attachToRoot is true, becomes the parent of the inflated
   * tree.
   */
  @NonNull
  public static FragmentPregnantTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflate overloads all end here or in the two-argument component variant, both passing
   * R.layout.fragment_pregnant_trend to inflateInternal, whose explicit type argument fixes the
   * return type.
   */
  @NonNull
  @Deprecated
  public static FragmentPregnantTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPregnantTrendBinding>inflateInternal(inflater, R.layout.fragment_pregnant_trend, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPregnantTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPregnantTrendBinding>inflateInternal(inflater, R.layout.fragment_pregnant_trend, null, false, component);
  }

  /**
   * For a view already inflated from fragment_pregnant_trend; the component overload casts the
   * generic result of ViewDataBinding.bind to this type.
   */
  public static FragmentPregnantTrendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPregnantTrendBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPregnantTrendBinding)bind(component, view, R.layout.fragment_pregnant_trend);
  }
}
