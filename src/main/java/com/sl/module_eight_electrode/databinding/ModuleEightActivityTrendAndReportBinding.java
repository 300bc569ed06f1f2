/*
 * Declares the views and factory methods for the trend-and-report layout, and leaves binding the
 * click handler to a subclass through the abstract setClick. The views include eight index images,
 * each paired with a matching Line image, value and unit text pairs, container layouts, a
 * WeightDayTrendTable and an included title binding. The constructor only stores what it is given.
 * The inflate and bind overloads all resolve through the trend-and-report layout id, and the
 * one-argument forms use DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity;
import com.sl.module_eight_electrode.widget.WeightDayTrendTable;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding;

public abstract class ModuleEightActivityTrendAndReportBinding extends ViewDataBinding {
  @Bindable
  protected EightElectrodeTrendAndReportActivity.IndexSelectionHandler click;

  @NonNull
  public final QMUIRoundButton createReportButton;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View guideline;

  /**
   * Each index image is followed by a Line image with the same prefix, so keep both fields of a
   * pair in step when the layout changes.
   */
  @NonNull
  public final ImageView indexAxungia;

  @NonNull
  public final ImageView indexAxungiaLine;

  @NonNull
  public final ImageView indexBfr;

  @NonNull
  public final ImageView indexBfrLine;

  @NonNull
  public final ImageView indexBmr;

  @NonNull
  public final ImageView indexBmrLine;

  @NonNull
  public final ImageView indexBone;

  @NonNull
  public final ImageView indexBoneLine;

  @NonNull
  public final ImageView indexMuscle;

  @NonNull
  public final ImageView indexMuscleLine;

  @NonNull
  public final ImageView indexProtein;

  @NonNull
  public final ImageView indexProteinLine;

  @NonNull
  public final ImageView indexWater;

  @NonNull
  public final ImageView indexWaterLine;

  @NonNull
  public final ImageView indexWeight;

  @NonNull
  public final ImageView indexWeightLine;

  /**
   * Value and unit are separate TextViews throughout, so the number and its unit are set
   * independently.
   */
  @NonNull
  public final TextView needStandardFatUnit;

  @NonNull
  public final TextView needStandardFatValue;

  @NonNull
  public final TextView needWeightUnit;

  @NonNull
  public final TextView needWeightValue;

  @NonNull
  public final ConstraintLayout standardFatCl;

  @NonNull
  public final TextView standardFatMaxValueTv;

  @NonNull
  public final TextView standardFatMaxValueUnit;

  @NonNull
  public final TextView standardFatMinValueTv;

  @NonNull
  public final TextView standardFatMinValueUnit;

  @NonNull
  public final TextView standardFatWave;

  @NonNull
  public final ConstraintLayout targetTrendCl;

  @NonNull
  public final TextView targetTrendText;

  /**
   * The constructor receives this view under the parameter name trendButtonContran.
   */
  @NonNull
  public final ConstraintLayout trendButtonContainer;

  @NonNull
  public final ConstraintLayout trendReportSubWeight;

  /**
   * A module widget rather than a platform view, so its API comes from WeightDayTrendTable itself.
   */
  @NonNull
  public final WeightDayTrendTable trendTable;

  @NonNull
  public final TextView trendTextTip;

  /**
   * A binding, not a View: the included title layout's views are reached through this binding's
   * own fields.
   */
  @NonNull
  public final BaseTitleImageLayoutBinding trendTitleContainer;

  @NonNull
  public final TextView trendWeightUnit;

  @NonNull
  public final TextView trendWeightValue;

  @NonNull
  public final TextView txtNeedStandardFat;

  @NonNull
  public final TextView txtNeedWeight;

  @NonNull
  public final TextView txtStandardFat;

  @NonNull
  public final TextView txtTargetWeight;

  @NonNull
  public final ConstraintLayout weightIndex;

  /**
   * The views arrive in the same alphabetical order as the fields and are stored without checks.
   * Two arguments of the same type in swapped positions would compile and end up under each
   * other's field names.
   */
  protected ModuleEightActivityTrendAndReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundButton createReportButton, View guideline,
      ImageView indexAxungia, ImageView indexAxungiaLine, ImageView indexBfr, ImageView indexBfrLine,
      ImageView indexBmr, ImageView indexBmrLine, ImageView indexBone, ImageView indexBoneLine,
      ImageView indexMuscle, ImageView indexMuscleLine, ImageView indexProtein,
      ImageView indexProteinLine, ImageView indexWater, ImageView indexWaterLine,
      ImageView indexWeight, ImageView indexWeightLine, TextView needStandardFatUnit,
      TextView needStandardFatValue, TextView needWeightUnit, TextView needWeightValue,
      ConstraintLayout standardFatCl, TextView standardFatMaxValueTv,
      TextView standardFatMaxValueUnit, TextView standardFatMinValueTv,
      TextView standardFatMinValueUnit, TextView standardFatWave, ConstraintLayout targetTrendCl,
      TextView targetTrendText, ConstraintLayout trendButtonContran,
      ConstraintLayout trendReportSubWeight, WeightDayTrendTable trendTable, TextView trendTextTip,
      BaseTitleImageLayoutBinding trendTitleContainer, TextView trendWeightUnit,
      TextView trendWeightValue, TextView txtNeedStandardFat, TextView txtNeedWeight,
      TextView txtStandardFat, TextView txtTargetWeight, ConstraintLayout weightIndex) {
    // _localFieldCount goes straight to ViewDataBinding, which uses it to size its table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.createReportButton = createReportButton;
    this.guideline = guideline;
    this.indexAxungia = indexAxungia;
    this.indexAxungiaLine = indexAxungiaLine;
    this.indexBfr = indexBfr;
    this.indexBfrLine = indexBfrLine;
    this.indexBmr = indexBmr;
    this.indexBmrLine = indexBmrLine;
    this.indexBone = indexBone;
    this.indexBoneLine = indexBoneLine;
    this.indexMuscle = indexMuscle;
    this.indexMuscleLine = indexMuscleLine;
    this.indexProtein = indexProtein;
    this.indexProteinLine = indexProteinLine;
    this.indexWater = indexWater;
    this.indexWaterLine = indexWaterLine;
    this.indexWeight = indexWeight;
    this.indexWeightLine = indexWeightLine;
    this.needStandardFatUnit = needStandardFatUnit;
    this.needStandardFatValue = needStandardFatValue;
    this.needWeightUnit = needWeightUnit;
    this.needWeightValue = needWeightValue;
    this.standardFatCl = standardFatCl;
    this.standardFatMaxValueTv = standardFatMaxValueTv;
    this.standardFatMaxValueUnit = standardFatMaxValueUnit;
    this.standardFatMinValueTv = standardFatMinValueTv;
    this.standardFatMinValueUnit = standardFatMinValueUnit;
    this.standardFatWave = standardFatWave;
    this.targetTrendCl = targetTrendCl;
    this.targetTrendText = targetTrendText;
    // The parameter and field names differ here, and the parameter's value goes into
    // trendButtonContainer.
    this.trendButtonContainer = trendButtonContran;
    this.trendReportSubWeight = trendReportSubWeight;
    this.trendTable = trendTable;
    this.trendTextTip = trendTextTip;
    this.trendTitleContainer = trendTitleContainer;
    this.trendWeightUnit = trendWeightUnit;
    this.trendWeightValue = trendWeightValue;
    this.txtNeedStandardFat = txtNeedStandardFat;
    this.txtNeedWeight = txtNeedWeight;
    this.txtStandardFat = txtStandardFat;
    this.txtTargetWeight = txtTargetWeight;
    this.weightIndex = weightIndex;
  }

  /**
   * Returns whatever setClick last stored, which is null before the first call.
   */
  @Nullable
  public EightElectrodeTrendAndReportActivity.IndexSelectionHandler getClick() {
    return this.click;
  }

  /**
   * Abstract so the implementation can set its dirty flag and schedule a rebind along with storing
   * the handler.
   */
  public abstract void setClick(@Nullable EightElectrodeTrendAndReportActivity.IndexSelectionHandler click);

  @NonNull
  public static ModuleEightActivityTrendAndReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleEightActivityTrendAndReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated tree comes back detached.
    return ViewDataBinding.<ModuleEightActivityTrendAndReportBinding>inflateInternal(inflater, R.layout.module_eight_activity_trend_and_report, null, false, component);
  }

  @NonNull
  public static ModuleEightActivityTrendAndReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and passes the parent and attach choice through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleEightActivityTrendAndReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleEightActivityTrendAndReportBinding>inflateInternal(inflater, R.layout.module_eight_activity_trend_and_report, root, attachToRoot, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout instead of inflating a new
   * tree.
   */
  public static ModuleEightActivityTrendAndReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleEightActivityTrendAndReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is to this abstract type, and the object returned is the binding the framework
    // creates for this layout.
    return (ModuleEightActivityTrendAndReportBinding)bind(component, view, R.layout.module_eight_activity_trend_and_report);
  }
}
