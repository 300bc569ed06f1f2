package com.sl.module_bleskip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.fragment.RecordMonthFragment;
import com.dralerex.drasalor.android.lib_common.widget.CircleChartView;
import com.dralerex.drasalor.android.lib_common.widget.MoveButton;
import com.dralerex.drasalor.android.lib_common.widget.SkipHistogram;
import com.dralerex.drasalor.android.lib_common.widget.SkipHistogramBgLineMore;
import com.dralerex.drasalor.android.lib_common.widget.SkipTrendTable;

/**
 * Holds one final field per view of the fragment_record_month layout, plus the click handler
 * variable. Instances come from inflate or bind, which return the concrete subclass for this
 * layout.
 */
public abstract class FragmentRecordMonthBinding extends ViewDataBinding {
  @NonNull
  public final CircleChartView circleChart;

  @NonNull
  public final ConstraintLayout bpmLayout;

  @NonNull
  public final ConstraintLayout bpmIntensityLayout;

  @NonNull
  public final ConstraintLayout bpmIntensityDescLayout;

  @NonNull
  public final ConstraintLayout bpmTitleLayout;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ConstraintLayout heatLayout;

  @NonNull
  public final ConstraintLayout heatTitleLayout;

  @NonNull
  public final ConstraintLayout numberLayout;

  @NonNull
  public final ConstraintLayout numberTitleLayout;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final ConstraintLayout timeTitleLayout;

  @NonNull
  public final ImageView bpmIcon;

  @NonNull
  public final ImageView heatIcon;

  @NonNull
  public final ImageView numberIcon;

  @NonNull
  public final MoveButton shareButton;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final View noDataView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SkipHistogramBgLineMore bpmHistogram;

  @NonNull
  public final SkipHistogram heatHistogram;

  @NonNull
  public final SkipTrendTable numberTrendTable;

  @NonNull
  public final SkipTrendTable timeTrendTable;

  @NonNull
  public final TextView bpmText;

  @NonNull
  public final TextView bpmTipText;

  @NonNull
  public final TextView heatText;

  @NonNull
  public final TextView heatTipText;

  /**
   * The five level texts send clicks, in order, to selectItem0 through selectItem4 of the click
   * handler, so level1Text reaches selectItem0, not selectItem1.
   */
  @NonNull
  public final TextView level1Text;

  @NonNull
  public final TextView level2Text;

  @NonNull
  public final TextView level3Text;

  @NonNull
  public final TextView level4Text;

  @NonNull
  public final TextView level5Text;

  @NonNull
  public final TextView lookAllText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView numberTipText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView timeIntervalText;

  @NonNull
  public final TextView timeTipText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView totalBpmText;

  @NonNull
  public final TextView totalHeatText;

  @NonNull
  public final TextView totalNumberText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Read on every click rather than copied into the listeners, so replacing it changes behaviour
   * without reattaching anything. When it is null, clicks on the bound views do nothing.
   */
  @Bindable
  protected RecordMonthFragment.ClickHandler mClick;

  /**
   * Views are assigned by position, so the caller must pass them in exactly this order. Swapping
   * two views of the same type still compiles but wires the wrong view to the field.
   * _localFieldCount is the number of observed fields, which is zero here.
   */
  protected FragmentRecordMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleChartView ccView, ConstraintLayout clBpm, ConstraintLayout clBpmIntensity,
      ConstraintLayout clBpmIntensityDesc, ConstraintLayout clBpmTitle, ConstraintLayout clDetails,
      ConstraintLayout clHeat, ConstraintLayout clHeatTitle, ConstraintLayout clNumber,
      ConstraintLayout clNumberTitle, ConstraintLayout clTime, ConstraintLayout clTimeTitle,
      ImageView ivBpm, ImageView ivHeat, ImageView ivNumber, MoveButton ivShare, ImageView ivTime,
      View noData, RecyclerView rvList, NestedScrollView scrollView, SkipHistogramBgLineMore stbBpm,
      SkipHistogram stbHeat, SkipTrendTable stbNumber, SkipTrendTable stbTime, TextView tvBpm,
      TextView tvBpmTip, TextView tvHeat, TextView tvHeatTip, TextView tvLevel1, TextView tvLevel2,
      TextView tvLevel3, TextView tvLevel4, TextView tvLevel5, TextView tvLookAll,
      TextView tvNumber, TextView tvNumberTip, TextView tvTime, TextView tvTimeInterval,
      TextView tvTimeTip, TextView tvTip, TextView tvTotalBpm, TextView tvTotalHeat,
      TextView tvTotalNumber, TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleChart = ccView;
    this.bpmLayout = clBpm;
    this.bpmIntensityLayout = clBpmIntensity;
    this.bpmIntensityDescLayout = clBpmIntensityDesc;
    this.bpmTitleLayout = clBpmTitle;
    this.detailsLayout = clDetails;
    this.heatLayout = clHeat;
    this.heatTitleLayout = clHeatTitle;
    this.numberLayout = clNumber;
    this.numberTitleLayout = clNumberTitle;
    this.timeLayout = clTime;
    this.timeTitleLayout = clTimeTitle;
    this.bpmIcon = ivBpm;
    this.heatIcon = ivHeat;
    this.numberIcon = ivNumber;
    this.shareButton = ivShare;
    this.timeIcon = ivTime;
    this.noDataView = noData;
    this.listView = rvList;
    this.scrollView = scrollView;
    this.bpmHistogram = stbBpm;
    this.heatHistogram = stbHeat;
    this.numberTrendTable = stbNumber;
    this.timeTrendTable = stbTime;
    this.bpmText = tvBpm;
    this.bpmTipText = tvBpmTip;
    this.heatText = tvHeat;
    this.heatTipText = tvHeatTip;
    this.level1Text = tvLevel1;
    this.level2Text = tvLevel2;
    this.level3Text = tvLevel3;
    this.level4Text = tvLevel4;
    this.level5Text = tvLevel5;
    this.lookAllText = tvLookAll;
    this.numberText = tvNumber;
    this.numberTipText = tvNumberTip;
    this.timeText = tvTime;
    this.timeIntervalText = tvTimeInterval;
    this.timeTipText = tvTimeTip;
    this.tipText = tvTip;
    this.totalBpmText = tvTotalBpm;
    this.totalHeatText = tvTotalHeat;
    this.totalNumberText = tvTotalNumber;
    this.totalTimeText = tvTotalTime;
  }

  /**
   * Null is accepted and turns every click callback into a no-op.
   */
  public abstract void setClick(@Nullable RecordMonthFragment.ClickHandler click);

  @Nullable
  public RecordMonthFragment.ClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentRecordMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component registered on DataBindingUtil, if one is set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecordMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<FragmentRecordMonthBinding>inflateInternal(inflater, R.layout.fragment_record_month, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRecordMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not applied.
    return ViewDataBinding.<FragmentRecordMonthBinding>inflateInternal(inflater, R.layout.fragment_record_month, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_record_month layout.
   */
  public static FragmentRecordMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordMonthBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecordMonthBinding)bind(component, view, R.layout.fragment_record_month);
  }
}
