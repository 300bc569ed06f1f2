/*
 * Declares the typed view holder for the trend report detail layout: one final field per view the
 * layout exposes by id, plus the bindable click handler. The static inflate and bind factories all
 * resolve to R.layout.activity_trend_report through ViewDataBinding, either inflating a new tree
 * or binding one already inflated, and return the concrete subclass. That subclass finds the views
 * and passes them to the protected constructor, which only stores them. It must also implement
 * setClickHandler, since this class reads the handler through getClickHandler but never assigns
 * it.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.R;
import com.sl.module_weight.view.TrendReportDetailActivity;
import com.sl.module_weight.widget.WeightTrendView;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleTrendSharpBinding;

/**
 * Abstract: it holds view references and the handler field, while writing values into views is
 * left to a subclass.
 */
public abstract class ActivityTrendReportBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout balanceChangeLayout;

  @NonNull
  public final ConstraintLayout balanceContent;

  @NonNull
  public final ImageFilterView balanceImage;

  @NonNull
  public final ConstraintLayout balanceResult;

  @NonNull
  public final TextView balanceResultUnit;

  @NonNull
  public final TextView balanceResultValue;

  @NonNull
  public final ImageView balanceResultVerticalLine;

  @NonNull
  public final ConstraintLayout balanceStatus;

  @NonNull
  public final ConstraintLayout balanceStatusLayout;

  @NonNull
  public final TextView balanceStatusValue;

  @NonNull
  public final TextView balanceTargetUnit;

  @NonNull
  public final ConstraintLayout bmiContent;

  @NonNull
  public final ImageFilterView bmiImage;

  @NonNull
  public final TextView bmiMaxValue;

  @NonNull
  public final ImageView bmiMaxVerticalLine;

  @NonNull
  public final TextView bmiMinValue;

  @NonNull
  public final TextView bmiTargetUnit;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView objectSeat;

  @NonNull
  public final TextView objectWeightUnit;

  @NonNull
  public final ImageView reportHeadIv;

  @NonNull
  public final TextView reportNickname;

  @NonNull
  public final TextView reportNicknameTips;

  @NonNull
  public final NestedScrollView reportScrollView;

  @NonNull
  public final ConstraintLayout reportSubWeight;

  /**
   * A nested binding for the included title layout rather than a view; the title's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutTitleTrendSharpBinding reportTitleContainer;

  /**
   * Field names drop the parameter prefix, e.g. trendReportWeightMax is stored as weightMax and
   * trendSuggestWeight as suggestWeight.
   */
  @NonNull
  public final ConstraintLayout weightMax;

  @NonNull
  public final ConstraintLayout weightMin;

  @NonNull
  public final ConstraintLayout suggestWeight;

  @NonNull
  public final ConstraintLayout weightChange;

  @NonNull
  public final ConstraintLayout weightChangeContent;

  @NonNull
  public final ConstraintLayout weightContran1;

  @NonNull
  public final TextView weightFatGrade;

  @NonNull
  public final TextView weightFatTarget;

  @NonNull
  public final ImageFilterView weightImage;

  @NonNull
  public final ConstraintLayout weightIndex;

  @NonNull
  public final TextView weightMaxUnit;

  @NonNull
  public final TextView weightMaxValue;

  @NonNull
  public final TextView weightMinUnit;

  @NonNull
  public final TextView weightMinValue;

  @NonNull
  public final TextView weightSeat;

  @NonNull
  public final ConstraintLayout weightStatus;

  @NonNull
  public final TextView weightTargetUnit;

  /**
   * Custom view type from this module's widget package; nothing in this class writes to it.
   */
  @NonNull
  public final WeightTrendView weightView;

  @NonNull
  public final TextView txtBalanceResultTip;

  @NonNull
  public final TextView txtBalanceStatusTip;

  @NonNull
  public final TextView txtBmiMaxTip;

  @NonNull
  public final TextView txtBmiMinTip;

  @NonNull
  public final TextView txtObjectWeight;

  @NonNull
  public final TextView txtTargetWeight;

  @NonNull
  public final TextView txtWeightMaxTip;

  @NonNull
  public final TextView txtWeightMinTip;

  @Bindable
  protected TrendReportDetailActivity.ActionCallback clickHandler;

  /**
   * Every argument is positional, so the subclass call must list views in exactly this order;
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
   * ViewDataBinding.
   */
  protected ActivityTrendReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout trendBalanceChangeLayout, ConstraintLayout trendBalanceContent,
      ImageFilterView trendBalanceImage, ConstraintLayout trendBalanceResult, TextView trendBalanceResultUnit,
      TextView trendBalanceResultValue, ImageView trendBalanceResultVerticalLine,
      ConstraintLayout trendBalanceStatus, ConstraintLayout trendBalanceStatusLayout,
      TextView trendBalanceStatusValue, TextView trendBalanceTargetUnit, ConstraintLayout trendBmiContent,
      ImageFilterView trendBmiImage, TextView trendBmiMaxValue, ImageView trendBmiMaxVerticalLine,
      TextView trendBmiMinValue, TextView trendBmiTargetUnit, ConstraintLayout trendHeaderContainer,
      TextView trendObjectSeat, TextView trendObjectWeightUnit, ImageView trendReportHeadIv,
      TextView trendReportNickname, TextView trendReportNicknameTips, NestedScrollView trendReportScrollView,
      ConstraintLayout trendReportSubWeight, LayoutTitleTrendSharpBinding trendReportTitleContainer,
      ConstraintLayout trendReportWeightMax, ConstraintLayout trendReportWeightMin,
      ConstraintLayout trendSuggestWeight, ConstraintLayout trendWeightChange,
      ConstraintLayout trendWeightChangeContent, ConstraintLayout trendWeightContran1,
      TextView trendWeightFatGrade, TextView trendWeightFatTarget, ImageFilterView trendWeightImage,
      ConstraintLayout trendWeightIndex, TextView trendWeightMaxUnit, TextView trendWeightMaxValue,
      TextView trendWeightMinUnit, TextView trendWeightMinValue, TextView trendWeightSeat,
      ConstraintLayout trendWeightStatus, TextView trendWeightTargetUnit, WeightTrendView trendWeightView,
      TextView txtBalanceResultTip, TextView txtBalanceStatusTip, TextView txtBmiMaxTip,
      TextView txtBmiMinTip, TextView txtObjectWeight, TextView txtTargetWeight,
      TextView txtWeightMaxTip, TextView txtWeightMinTip) {
    // The superclass constructor must run first, as Java requires, before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceChangeLayout = trendBalanceChangeLayout;
    this.balanceContent = trendBalanceContent;
    this.balanceImage = trendBalanceImage;
    this.balanceResult = trendBalanceResult;
    this.balanceResultUnit = trendBalanceResultUnit;
    this.balanceResultValue = trendBalanceResultValue;
    this.balanceResultVerticalLine = trendBalanceResultVerticalLine;
    this.balanceStatus = trendBalanceStatus;
    this.balanceStatusLayout = trendBalanceStatusLayout;
    this.balanceStatusValue = trendBalanceStatusValue;
    this.balanceTargetUnit = trendBalanceTargetUnit;
    this.bmiContent = trendBmiContent;
    this.bmiImage = trendBmiImage;
    this.bmiMaxValue = trendBmiMaxValue;
    this.bmiMaxVerticalLine = trendBmiMaxVerticalLine;
    this.bmiMinValue = trendBmiMinValue;
    this.bmiTargetUnit = trendBmiTargetUnit;
    this.headerContainer = trendHeaderContainer;
    this.objectSeat = trendObjectSeat;
    this.objectWeightUnit = trendObjectWeightUnit;
    this.reportHeadIv = trendReportHeadIv;
    this.reportNickname = trendReportNickname;
    this.reportNicknameTips = trendReportNicknameTips;
    this.reportScrollView = trendReportScrollView;
    this.reportSubWeight = trendReportSubWeight;
    // Stores the included title binding itself, not its root view.
    this.reportTitleContainer = trendReportTitleContainer;
    this.weightMax = trendReportWeightMax;
    this.weightMin = trendReportWeightMin;
    this.suggestWeight = trendSuggestWeight;
    this.weightChange = trendWeightChange;
    this.weightChangeContent = trendWeightChangeContent;
    this.weightContran1 = trendWeightContran1;
    this.weightFatGrade = trendWeightFatGrade;
    this.weightFatTarget = trendWeightFatTarget;
    this.weightImage = trendWeightImage;
    this.weightIndex = trendWeightIndex;
    this.weightMaxUnit = trendWeightMaxUnit;
    this.weightMaxValue = trendWeightMaxValue;
    this.weightMinUnit = trendWeightMinUnit;
    this.weightMinValue = trendWeightMinValue;
    this.weightSeat = trendWeightSeat;
    this.weightStatus = trendWeightStatus;
    this.weightTargetUnit = trendWeightTargetUnit;
    this.weightView = trendWeightView;
    this.txtBalanceResultTip = txtBalanceResultTip;
    this.txtBalanceStatusTip = txtBalanceStatusTip;
    this.txtBmiMaxTip = txtBmiMaxTip;
    this.txtBmiMinTip = txtBmiMinTip;
    this.txtObjectWeight = txtObjectWeight;
    this.txtTargetWeight = txtTargetWeight;
    this.txtWeightMaxTip = txtWeightMaxTip;
    this.txtWeightMinTip = txtWeightMinTip;
  }

  /**
   * Uses the default binding component and no parent, so the layout's root is inflated detached
   * and its layout params are not resolved against a container.
   */
  @NonNull
  public static ActivityTrendReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit binding component; the overload above passes
   * DataBindingUtil's default here.
   */
  @Deprecated
  @NonNull
  public static ActivityTrendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached tree; the caller must place the
    // binding's root view itself.
    return ViewDataBinding.<ActivityTrendReportBinding>inflateInternal(inflater, R.layout.activity_trend_report, null, false, component);
  }

  /**
   * With a parent, the root gets layout params from it; attachToRoot true also adds the root to
   * that parent.
   */
  @NonNull
  public static ActivityTrendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTrendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory uses the same layout id, so all of them yield the same view structure and the
    // same binding type.
    return ViewDataBinding.<ActivityTrendReportBinding>inflateInternal(inflater, R.layout.activity_trend_report, root, attachToRoot, component);
  }

  /**
   * For a view tree that already exists, for example one inflated elsewhere; the view should be
   * the root of activity_trend_report.
   */
  public static ActivityTrendReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrendReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding returned by the superclass to this type.
    return (ActivityTrendReportBinding)bind(component, view, R.layout.activity_trend_report);
  }

  /**
   * Returns null until a handler has been set, because the field has no initial value.
   */
  @Nullable
  public TrendReportDetailActivity.ActionCallback getClickHandler() {
    return clickHandler;
  }

  /**
   * Abstract: how the handler is stored and applied to the views is left to the concrete class.
   */
  public abstract void setClickHandler(@Nullable TrendReportDetailActivity.ActionCallback clickHandler);
}
