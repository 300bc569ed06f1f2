/*
 * Declares the typed binding for the trend-report layout. Public final fields reference each view
 * with an id and the included title bar's own binding; the constructor sets them once, called by a
 * subclass that has already located them. The click handler is a @Bindable field whose setter is
 * left to that subclass, while the getter here returns whatever was last stored, or null before
 * any set. Every static inflate and bind overload reaches ViewDataBinding with
 * R.layout.module_eight_activity_trend_report, and the shorter ones fill in DataBindingUtil's
 * default component.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.RadarChart;
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeTrendReportDetailActivity;
import com.sl.module_eight_electrode.widget.WeightTrendView;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleTrendSharpBinding;

/**
 * getClickHandler only sees a handler if the subclass's setClickHandler writes it into
 * mClickHandler.
 */
public abstract class ModuleEightActivityTrendReportBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boneCuttingLine;

  @NonNull
  public final ImageView boneReachTheStandardIv;

  @NonNull
  public final TextView boneReachTheStandardTv;

  @NonNull
  public final TextView boneReachTheStandardValueTv;

  @NonNull
  public final ImageView proteinCuttingLine;

  @NonNull
  public final ImageView proteinReachTheStandardIv;

  @NonNull
  public final TextView proteinReachTheStandardTv;

  @NonNull
  public final TextView proteinReachTheStandardValueTv;

  @NonNull
  public final ConstraintLayout reachTheStandardCl;

  @NonNull
  public final ImageView reachTheStandardTextIv;

  @NonNull
  public final TextView reachTheStandardTextTv;

  @NonNull
  public final ConstraintLayout recommendedStandardCl;

  @NonNull
  public final ImageView recommendedStandardTextIv;

  @NonNull
  public final TextView recommendedStandardTextTv;

  @NonNull
  public final ConstraintLayout targetChangeContentCl;

  @NonNull
  public final RadarChart targetChangeRadarChart;

  @NonNull
  public final ImageView targetChangeTextIv;

  @NonNull
  public final TextView targetChangeTextTv;

  @NonNull
  public final TextView trendBodyAge;

  @NonNull
  public final ConstraintLayout trendHeaderContainer;

  /**
   * A Guideline is a ConstraintLayout helper that only positions other views and draws nothing.
   */
  @NonNull
  public final Guideline trendHeaderContainerGuide;

  @NonNull
  public final ConstraintLayout trendReportBodyTypeCl;

  @NonNull
  public final TextView trendReportBodyTypeTv;

  @NonNull
  public final TextView trendReportBodyTypeValueTv;

  @NonNull
  public final ConstraintLayout trendReportFatGradeCl;

  @NonNull
  public final TextView trendReportFatGradeTv;

  @NonNull
  public final TextView trendReportFatGradeValueTv;

  @NonNull
  public final ImageView trendReportHeadIv;

  @NonNull
  public final TextView trendReportNickname;

  @NonNull
  public final TextView trendReportNicknameTips;

  @NonNull
  public final NestedScrollView trendReportScrollView;

  /**
   * This is not a view but the binding of an included layout. Its views are reached through it,
   * and its root sits inside this layout.
   */
  @NonNull
  public final LayoutTitleTrendSharpBinding trendReportTitleContainer;

  @NonNull
  public final TextView trendScoreValue;

  @NonNull
  public final TextView trendStandFatPercentage;

  @NonNull
  public final TextView trendStandMuscle;

  @NonNull
  public final TextView trendStandraWeight;

  @NonNull
  public final ConstraintLayout trendSuggestWeight;

  @NonNull
  public final TextView trendWeightFatTarget;

  @NonNull
  public final ConstraintLayout trendWeightIndex;

  @NonNull
  public final ConstraintLayout trendWeightStatus;

  @NonNull
  public final WeightTrendView trendWeightView;

  @NonNull
  public final TextView txtObjectWeight;

  @Bindable
  protected EightElectrodeTrendReportDetailActivity.ReportClickHandler mClickHandler;

  /**
   * _localFieldCount is passed up to ViewDataBinding, where it sizes the table of observed fields;
   * the other arguments are only stored as given.
   */
  protected ModuleEightActivityTrendReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView boneCuttingLine, ImageView boneReachTheStandardIv,
      TextView boneReachTheStandardTv, TextView boneReachTheStandardValueTv,
      ImageView proteinCuttingLine, ImageView proteinReachTheStandardIv,
      TextView proteinReachTheStandardTv, TextView proteinReachTheStandardValueTv,
      ConstraintLayout reachTheStandardCl, ImageView reachTheStandardTextIv,
      TextView reachTheStandardTextTv, ConstraintLayout recommendedStandardCl,
      ImageView recommendedStandardTextIv, TextView recommendedStandardTextTv,
      ConstraintLayout targetChangeContentCl, RadarChart targetChangeRadarChart,
      ImageView targetChangeTextIv, TextView targetChangeTextTv, TextView trendBodyAge,
      ConstraintLayout trendHeaderContainer, Guideline trendHeaderContainerGuide,
      ConstraintLayout trendReportBodyTypeCl, TextView trendReportBodyTypeTv,
      TextView trendReportBodyTypeValueTv, ConstraintLayout trendReportFatGradeCl,
      TextView trendReportFatGradeTv, TextView trendReportFatGradeValueTv,
      ImageView trendReportHeadIv, TextView trendReportNickname, TextView trendReportNicknameTips,
      NestedScrollView trendReportScrollView,
      LayoutTitleTrendSharpBinding trendReportTitleContainer, TextView trendScoreValue,
      TextView trendStandFatPercentage, TextView trendStandMuscle, TextView trendStandraWeight,
      ConstraintLayout trendSuggestWeight, TextView trendWeightFatTarget,
      ConstraintLayout trendWeightIndex, ConstraintLayout trendWeightStatus,
      WeightTrendView trendWeightView, TextView txtObjectWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boneCuttingLine = boneCuttingLine;
    this.boneReachTheStandardIv = boneReachTheStandardIv;
    this.boneReachTheStandardTv = boneReachTheStandardTv;
    this.boneReachTheStandardValueTv = boneReachTheStandardValueTv;
    this.proteinCuttingLine = proteinCuttingLine;
    this.proteinReachTheStandardIv = proteinReachTheStandardIv;
    this.proteinReachTheStandardTv = proteinReachTheStandardTv;
    this.proteinReachTheStandardValueTv = proteinReachTheStandardValueTv;
    this.reachTheStandardCl = reachTheStandardCl;
    this.reachTheStandardTextIv = reachTheStandardTextIv;
    this.reachTheStandardTextTv = reachTheStandardTextTv;
    this.recommendedStandardCl = recommendedStandardCl;
    this.recommendedStandardTextIv = recommendedStandardTextIv;
    this.recommendedStandardTextTv = recommendedStandardTextTv;
    this.targetChangeContentCl = targetChangeContentCl;
    this.targetChangeRadarChart = targetChangeRadarChart;
    this.targetChangeTextIv = targetChangeTextIv;
    this.targetChangeTextTv = targetChangeTextTv;
    this.trendBodyAge = trendBodyAge;
    this.trendHeaderContainer = trendHeaderContainer;
    this.trendHeaderContainerGuide = trendHeaderContainerGuide;
    this.trendReportBodyTypeCl = trendReportBodyTypeCl;
    this.trendReportBodyTypeTv = trendReportBodyTypeTv;
    this.trendReportBodyTypeValueTv = trendReportBodyTypeValueTv;
    this.trendReportFatGradeCl = trendReportFatGradeCl;
    this.trendReportFatGradeTv = trendReportFatGradeTv;
    this.trendReportFatGradeValueTv = trendReportFatGradeValueTv;
    this.trendReportHeadIv = trendReportHeadIv;
    this.trendReportNickname = trendReportNickname;
    this.trendReportNicknameTips = trendReportNicknameTips;
    this.trendReportScrollView = trendReportScrollView;
    this.trendReportTitleContainer = trendReportTitleContainer;
    this.trendScoreValue = trendScoreValue;
    this.trendStandFatPercentage = trendStandFatPercentage;
    this.trendStandMuscle = trendStandMuscle;
    this.trendStandraWeight = trendStandraWeight;
    this.trendSuggestWeight = trendSuggestWeight;
    this.trendWeightFatTarget = trendWeightFatTarget;
    this.trendWeightIndex = trendWeightIndex;
    this.trendWeightStatus = trendWeightStatus;
    this.trendWeightView = trendWeightView;
    this.txtObjectWeight = txtObjectWeight;
  }

  /**
   * Left to a subclass; until that subclass stores a handler in mClickHandler, getClickHandler
   * returns null.
   */
  public abstract void setClickHandler(@Nullable EightElectrodeTrendReportDetailActivity.ReportClickHandler clickHandler);

  @Nullable
  public EightElectrodeTrendReportDetailActivity.ReportClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ModuleEightActivityTrendReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component and no parent, so the result is not attached to any
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModuleEightActivityTrendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleEightActivityTrendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated, and its component is typed Object. The inflate overloads all end in
    // inflateInternal with this layout id.
    return ViewDataBinding.<ModuleEightActivityTrendReportBinding>inflateInternal(inflater, R.layout.module_eight_activity_trend_report, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ModuleEightActivityTrendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ModuleEightActivityTrendReportBinding>inflateInternal(inflater, R.layout.module_eight_activity_trend_report, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static ModuleEightActivityTrendReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleEightActivityTrendReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout; bind is given this layout id so it
    // builds this binding class.
    return (ModuleEightActivityTrendReportBinding)bind(component, view, R.layout.module_eight_activity_trend_report);
  }
}
