/*
 * Declares the view holders, the inflate and bind factories, and one bindable click listener for
 * the weight main screen layout. Every factory resolves the layout resource activity_weight_main
 * through ViewDataBinding and casts the result to this type. They use the default binding
 * component unless one is passed. The constructor only stores the views it is handed; locating
 * them and applying the listener is left to subclasses.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sl.module_weight.R;
import com.sl.module_weight.WeightMainActivity;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleVisitorBinding;

/**
 * Abstract because setClickListener has no body, so the objects the factories return are subclass
 * instances.
 */
public abstract class ActivityWeightMainBinding extends ViewDataBinding {

  /**
   * Read through getClickListener; it starts null, and the abstract setter decides how it is
   * written.
   */
  @Bindable
  protected WeightMainActivity.ViewActionHandler mClickListener;

  //※ target
  @NonNull
  public final ConstraintLayout weightTargetCl;
  @NonNull
  public final TextView measureValueUnitTv;
  /**
   * Filled from the constructor parameter spelled relTitleNomal.
   */
  @NonNull
  public final RelativeLayout relTitleNormal;
  @NonNull
  public final TextView measureValueTv;
  //balance
  @NonNull
  public final ConstraintLayout weightBalanceCl;
  //measure
  @NonNull
  public final ConstraintLayout weightMeasureCl;
  //title
  @NonNull
  public final LayoutTitleWeightBinding title;
  @NonNull
  public final TextView unit;
  //target
  @NonNull
  public final TextView targetHadDoneTv;
  @NonNull
  public final TextView balanceValueTv;
  @NonNull
  public final TextView weightIndexDesc;
  /**
   * A positioning guide for the constraint layout; it draws nothing.
   */
  @NonNull
  public final Guideline verticalGuideLine;
  @NonNull
  public final TextView balanceTv;
  @NonNull
  public final RelativeLayout relTitleVisitor;
  @NonNull
  public final TextView suggestAddMinus;
  @NonNull
  public final ImageView standardIv;
  @NonNull
  public final ImageView balanceTimeIv;
  @NonNull
  public final ConstraintLayout visitorTitleConstraint;
  @NonNull
  public final TextView suggestWeightValue;
  @NonNull
  public final ConstraintLayout standardWeightCl;
  /**
   * Binding object of an included layout rather than a view, reached through its own fields.
   */
  @NonNull
  public final LayoutTitleVisitorBinding visitorTitle;
  @NonNull
  public final TextView targetMyTv;
  @NonNull
  public final TextView standardWeightValue;
  @NonNull
  public final TextView targetMyValueTv;
  @NonNull
  public final View balanceStandard;
  @NonNull
  public final TextView weightMySettingTv;
  @NonNull
  public final TextView targetMyUnitTv;
  /**
   * Pull-to-refresh container wrapping the scrolling content.
   */
  @NonNull
  public final SmartRefreshLayout weightSmartFl;
  //index
  @NonNull
  public final ConstraintLayout weightIndex;
  @NonNull
  public final ConstraintLayout targetMyValueCl;
  @NonNull
  public final TextView measureWeightStatusTv;
  @NonNull
  public final ImageView targetMoreIv;
  @NonNull
  public final TextView bmiValue;
  @NonNull
  public final TextView balanceTestTv;
  @NonNull
  public final TextView bmiSuggestWeightDest;
  @NonNull
  public final ImageView suggestIv;
  @NonNull
  public final TextView bmiDest;
  @NonNull
  public final TextView targetDifferenceValueTv;
  @NonNull
  public final ConstraintLayout indexStandardWeight;
  @NonNull
  public final View balanceFine;
  @NonNull
  public final TextView balanceStatusFineTv;
  @NonNull
  public final TextView weightTrendReportTv;
  //devices
  @NonNull
  public final ImageView measureDeviceIcon;
  @NonNull
  public final ConstraintLayout indexBmi;
  @NonNull
  public final View balanceRange;
  @NonNull
  public final ConstraintLayout indexSuggestWeight;
  @NonNull
  public final ImageView bmiIv;
  @NonNull
  public final TextView bmiStandardWeightDest;
  @NonNull
  public final TextView balanceStatusStandardTv;
  /**
   * Proxy for a ViewStub whose layout is inflated later; check isInflated before relying on its
   * root or binding.
   */
  @NonNull
  public final ViewStubProxy weightBalanceVs;
  @NonNull
  public final TextView balanceStatusRangeTv;

  /**
   * Same deferred stub handling as weightBalanceVs, for the target section.
   */
  @NonNull
  public final ViewStubProxy weightTargetVs;
  @NonNull
  public final TextView suggestUnit;
  @NonNull
  public final ConstraintLayout suggestWeightCl;

  /**
   * Parameters come in alphabetical order, not field order, and many share a type such as
   * TextView, so a swapped argument compiles but puts the wrong view in a field. _localFieldCount
   * is forwarded as the number of observed fields.
   */
  protected ActivityWeightMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View balanceFine, View balanceRange, View balanceStandard, TextView balanceStatusFineTv,
      TextView balanceStatusRangeTv, TextView balanceStatusStandardTv, TextView balanceTestTv,
      ImageView balanceTimeIv, TextView balanceTv, TextView balanceValueTv, TextView bmiDest,
      ImageView bmiIv, TextView bmiStandardWeightDest, TextView bmiSuggestWeightDest,
      TextView bmiValue, ConstraintLayout indexBmi, ConstraintLayout indexStandardWeight,
      ConstraintLayout indexSuggestWeight, ImageView measureDeviceIcon, TextView measureValueTv,
      TextView measureValueUnitTv, TextView measureWeightStatusTv, RelativeLayout relTitleNomal,
      RelativeLayout relTitleVisitor, ImageView standardIv, ConstraintLayout standardWeightCl,
      TextView standardWeightValue, TextView suggestAddMinus, ImageView suggestIv,
      TextView suggestUnit, ConstraintLayout suggestWeightCl, TextView suggestWeightValue,
      TextView targetDifferenceValueTv, TextView targetHadDoneTv, ImageView targetMoreIv,
      TextView targetMyTv, TextView targetMyUnitTv, ConstraintLayout targetMyValueCl,
      TextView targetMyValueTv, LayoutTitleWeightBinding title, TextView unit,
      Guideline verticalGuideLine, LayoutTitleVisitorBinding visitorTitle,
      ConstraintLayout visitorTitleConstraint, ConstraintLayout weightBalanceCl,
      ViewStubProxy weightBalanceVs, ConstraintLayout weightIndex, TextView weightIndexDesc,
      ConstraintLayout weightMeasureCl, TextView weightMySettingTv,
      SmartRefreshLayout weightSmartFl, ConstraintLayout weightTargetCl,
      ViewStubProxy weightTargetVs, TextView weightTrendReportTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceFine = balanceFine;
    this.balanceRange = balanceRange;
    this.balanceStandard = balanceStandard;
    this.balanceStatusFineTv = balanceStatusFineTv;
    this.balanceStatusRangeTv = balanceStatusRangeTv;
    this.balanceStatusStandardTv = balanceStatusStandardTv;
    this.balanceTestTv = balanceTestTv;
    this.balanceTimeIv = balanceTimeIv;
    this.balanceTv = balanceTv;
    this.balanceValueTv = balanceValueTv;
    this.bmiDest = bmiDest;
    this.bmiIv = bmiIv;
    this.bmiStandardWeightDest = bmiStandardWeightDest;
    this.bmiSuggestWeightDest = bmiSuggestWeightDest;
    this.bmiValue = bmiValue;
    this.indexBmi = indexBmi;
    this.indexStandardWeight = indexStandardWeight;
    this.indexSuggestWeight = indexSuggestWeight;
    this.measureDeviceIcon = measureDeviceIcon;
    this.measureValueTv = measureValueTv;
    this.measureValueUnitTv = measureValueUnitTv;
    this.measureWeightStatusTv = measureWeightStatusTv;
    // The only assignment whose parameter name differs from its field.
    this.relTitleNormal = relTitleNomal;
    this.relTitleVisitor = relTitleVisitor;
    this.standardIv = standardIv;
    this.standardWeightCl = standardWeightCl;
    this.standardWeightValue = standardWeightValue;
    this.suggestAddMinus = suggestAddMinus;
    this.suggestIv = suggestIv;
    this.suggestUnit = suggestUnit;
    this.suggestWeightCl = suggestWeightCl;
    this.suggestWeightValue = suggestWeightValue;
    this.targetDifferenceValueTv = targetDifferenceValueTv;
    this.targetHadDoneTv = targetHadDoneTv;
    this.targetMoreIv = targetMoreIv;
    this.targetMyTv = targetMyTv;
    this.targetMyUnitTv = targetMyUnitTv;
    this.targetMyValueCl = targetMyValueCl;
    this.targetMyValueTv = targetMyValueTv;
    this.title = title;
    this.unit = unit;
    this.verticalGuideLine = verticalGuideLine;
    this.visitorTitle = visitorTitle;
    this.visitorTitleConstraint = visitorTitleConstraint;
    this.weightBalanceCl = weightBalanceCl;
    this.weightBalanceVs = weightBalanceVs;
    this.weightIndex = weightIndex;
    this.weightIndexDesc = weightIndexDesc;
    this.weightMeasureCl = weightMeasureCl;
    this.weightMySettingTv = weightMySettingTv;
    this.weightSmartFl = weightSmartFl;
    this.weightTargetCl = weightTargetCl;
    this.weightTargetVs = weightTargetVs;
    this.weightTrendReportTv = weightTrendReportTv;
  }

  /**
   * Uses the default component; with attachToRoot true, the inflated root is added to root.
   */
  @NonNull
  public static ActivityWeightMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWeightMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form; it and the next overload are where every inflate call reaches
   * inflateInternal with activity_weight_main.
   */
  @NonNull
  @Deprecated
  public static ActivityWeightMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityWeightMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_weight_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWeightMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityWeightMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_weight_main, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_weight_main, using the default component.
   */
  public static ActivityWeightMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWeightMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's layout being activity_weight_main, the id passed here.
    return (ActivityWeightMainBinding)bind(component, view, R.layout.activity_weight_main);
  }

  /**
   * Null until a listener has been stored.
   */
  @Nullable
  public WeightMainActivity.ViewActionHandler getClickListener() {
    return mClickListener;
  }

  /**
   * Each concrete binding decides how the listener reaches its views.
   */
  public abstract void setClickListener(@Nullable WeightMainActivity.ViewActionHandler clickListener);
}
