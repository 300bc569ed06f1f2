/*
 * Declares the binding for the trend-and-report layout, R.layout.activity_trend_and_report:
 * twenty-four references the screen code uses directly, one bindable
 * TrendAndReportActivity.TrendClickHandler, and static factories. The fields are mostly
 * ConstraintLayout containers and TextViews, plus a QMUIRoundButton, an ImageView, a
 * WeightDayTrendTable and a nested BaseTitleImageLayoutBinding for an included title layout. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind for that layout id,
 * with DataBindingUtil.getDefaultComponent() when no component is passed. setClickHandler is left
 * abstract for the concrete binding to store the handler and schedule a rebind.
 */
package com.sl.module_weight.databinding;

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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_weight.R;
import com.sl.module_weight.view.TrendAndReportActivity;
import com.sl.module_weight.widget.WeightDayTrendTable;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding;

public abstract class ActivityTrendAndReportBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton createReportButton;

  @NonNull
  public final ConstraintLayout trendButtonContran;

  @NonNull
  public final TextView trendObjectWeightUnit;

  @NonNull
  public final TextView trendObjectWeightValue;

  @NonNull
  public final ConstraintLayout trendReportConstraint;

  @NonNull
  public final ConstraintLayout trendReportSubWeight;

  @NonNull
  public final ConstraintLayout trendSuggestWeight;

  /**
   * A WeightDayTrendTable widget; this binding only holds the reference, so what it shows comes
   * from the code that uses it.
   */
  @NonNull
  public final WeightDayTrendTable trendTable;

  @NonNull
  public final TextView trendTextTip;

  /**
   * Held as a binding rather than a View, so the included title layout's own views and variables
   * are reached through its fields and setters.
   */
  @NonNull
  public final BaseTitleImageLayoutBinding trendTitleContainer;

  @NonNull
  public final ImageView trendUnitToggleIv;

  @NonNull
  public final TextView trendVerticalLine;

  @NonNull
  public final TextView trendVerticalLine1;

  @NonNull
  public final ConstraintLayout trendVerticalLineConlayout;

  @NonNull
  public final ConstraintLayout trendWeightContran1;

  @NonNull
  public final ConstraintLayout trendWeightContran2;

  @NonNull
  public final TextView trendWeightSeat;

  @NonNull
  public final TextView trendWeightUnit;

  @NonNull
  public final TextView trendWeightValue;

  @NonNull
  public final TextView tvTrendTip;

  @NonNull
  public final TextView txtObjectWeight;

  @NonNull
  public final TextView txtTargetWeight;

  @NonNull
  public final TextView txtWeightCompliance;

  @NonNull
  public final ConstraintLayout weightIndex;

  /**
   * Bindable, so notifyPropertyChanged(BR.clickHandler) from a subclass can announce a change;
   * null until setClickHandler runs.
   */
  @Bindable
  protected TrendAndReportActivity.TrendClickHandler mClickHandler;

  /**
   * All twenty-four references are assigned once here and stay final. The argument order is
   * alphabetical by field name, from createReportButton to weightIndex, and callers must pass them
   * in that order.
   */
  protected ActivityTrendAndReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundButton createReportButton,
      ConstraintLayout trendButtonContran, TextView trendObjectWeightUnit,
      TextView trendObjectWeightValue, ConstraintLayout trendReportConstraint,
      ConstraintLayout trendReportSubWeight, ConstraintLayout trendSuggestWeight,
      WeightDayTrendTable trendTable, TextView trendTextTip,
      BaseTitleImageLayoutBinding trendTitleContainer, ImageView trendUnitToggleIv,
      TextView trendVerticalLine, TextView trendVerticalLine1,
      ConstraintLayout trendVerticalLineConlayout, ConstraintLayout trendWeightContran1,
      ConstraintLayout trendWeightContran2, TextView trendWeightSeat, TextView trendWeightUnit,
      TextView trendWeightValue, TextView tvTrendTip, TextView txtObjectWeight,
      TextView txtTargetWeight, TextView txtWeightCompliance, ConstraintLayout weightIndex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createReportButton = createReportButton;
    this.trendButtonContran = trendButtonContran;
    this.trendObjectWeightUnit = trendObjectWeightUnit;
    this.trendObjectWeightValue = trendObjectWeightValue;
    this.trendReportConstraint = trendReportConstraint;
    this.trendReportSubWeight = trendReportSubWeight;
    this.trendSuggestWeight = trendSuggestWeight;
    this.trendTable = trendTable;
    this.trendTextTip = trendTextTip;
    this.trendTitleContainer = trendTitleContainer;
    this.trendUnitToggleIv = trendUnitToggleIv;
    this.trendVerticalLine = trendVerticalLine;
    this.trendVerticalLine1 = trendVerticalLine1;
    this.trendVerticalLineConlayout = trendVerticalLineConlayout;
    this.trendWeightContran1 = trendWeightContran1;
    this.trendWeightContran2 = trendWeightContran2;
    this.trendWeightSeat = trendWeightSeat;
    this.trendWeightUnit = trendWeightUnit;
    this.trendWeightValue = trendWeightValue;
    this.tvTrendTip = tvTrendTip;
    this.txtObjectWeight = txtObjectWeight;
    this.txtTargetWeight = txtTargetWeight;
    this.txtWeightCompliance = txtWeightCompliance;
    this.weightIndex = weightIndex;
  }

  public abstract void setClickHandler(@Nullable TrendAndReportActivity.TrendClickHandler clickHandler);

  @Nullable
  public TrendAndReportActivity.TrendClickHandler getClickHandler() {
    // Only returns the stored field; it stays null until a subclass's setClickHandler assigns it.
    return mClickHandler;
  }

  @NonNull
  public static ActivityTrendAndReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest overload: detached inflation with the default component, via the two-argument
    // deprecated form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTrendAndReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrendAndReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater: with a non-null root and true, the inflated
    // views are added to root.
    return ViewDataBinding.<ActivityTrendAndReportBinding>inflateInternal(inflater, R.layout.activity_trend_and_report, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTrendAndReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent, so the root element's layout parameters are
    // not applied by a parent.
    return ViewDataBinding.<ActivityTrendAndReportBinding>inflateInternal(inflater, R.layout.activity_trend_and_report, null, false, component);
  }

  public static ActivityTrendAndReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrendAndReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_trend_and_report inflation; the cast assumes the
    // mapper returns this type for that layout id.
    return (ActivityTrendAndReportBinding)bind(component, view, R.layout.activity_trend_and_report);
  }
}
