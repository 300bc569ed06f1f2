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

import com.airbnb.lottie.LottieAnimationView;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.fragment.RecordTodayFragment;
import com.dralerex.drasalor.android.lib_common.widget.CircleChartView;
import com.dralerex.drasalor.android.lib_common.widget.MoveButton;
import com.dralerex.drasalor.android.lib_common.widget.SkipHistogram;
import com.dralerex.drasalor.android.lib_common.widget.SkipHistogramBgLineMore;
import com.dralerex.drasalor.android.lib_common.widget.SkipTrendTable;

/**
 * Holds one final field per view of the fragment_record_today layout, plus the click handler
 * variable. Instances come from inflate or bind, which return the concrete subclass for this
 * layout.
 */
public abstract class FragmentRecordTodayBinding extends ViewDataBinding {
  @NonNull
  public final CircleChartView ccView;

  @NonNull
  public final ConstraintLayout clBpm;

  @NonNull
  public final ConstraintLayout clBpmIntensity;

  @NonNull
  public final ConstraintLayout clBpmIntensityDesc;

  @NonNull
  public final ConstraintLayout clBpmTitle;

  @NonNull
  public final ConstraintLayout clDetails;

  @NonNull
  public final ConstraintLayout clHeat;

  @NonNull
  public final ConstraintLayout clHeatTitle;

  @NonNull
  public final ConstraintLayout clNumber;

  @NonNull
  public final ConstraintLayout clNumberTitle;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final ConstraintLayout clTimeTitle;

  @NonNull
  public final ImageView ivBpm;

  @NonNull
  public final ImageView ivHeat;

  @NonNull
  public final ImageView ivNumber;

  @NonNull
  public final MoveButton ivShare;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final View noData;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SkipHistogramBgLineMore stbBpm;

  @NonNull
  public final SkipHistogram stbHeat;

  @NonNull
  public final SkipTrendTable stbNumber;

  @NonNull
  public final SkipTrendTable stbTime;

  @NonNull
  public final TextView tvBpm;

  @NonNull
  public final TextView tvBpmTip;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvHeatTip;

  /**
   * The five level texts send clicks, in order, to selectItem0 through selectItem4 of the click
   * handler, so level1Text reaches selectItem0, not selectItem1.
   */
  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvLevel4;

  @NonNull
  public final TextView tvLevel5;

  @NonNull
  public final TextView tvLookAll;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberTip;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeInterval;

  @NonNull
  public final TextView tvTimeTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotalBpm;

  @NonNull
  public final TextView tvTotalHeat;

  @NonNull
  public final TextView tvTotalNumber;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Read on every click rather than copied into the listeners, so replacing it changes behaviour
   * without reattaching anything. When it is null, clicks on the bound views do nothing.
   */
  @Bindable
  protected RecordTodayFragment.ClickHandler mClick;

  /**
   * Views are assigned by position, so the caller must pass them in exactly this order. Swapping
   * two views of the same type still compiles but wires the wrong view to the field.
   * _localFieldCount is the number of observed fields, which is zero here.
   */
  protected FragmentRecordTodayBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
      TextView tvTotalNumber, TextView tvTotalTime, LottieAnimationView lottieAnimationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccView = ccView;
    this.clBpm = clBpm;
    this.clBpmIntensity = clBpmIntensity;
    this.clBpmIntensityDesc = clBpmIntensityDesc;
    this.clBpmTitle = clBpmTitle;
    this.clDetails = clDetails;
    this.clHeat = clHeat;
    this.clHeatTitle = clHeatTitle;
    this.clNumber = clNumber;
    this.clNumberTitle = clNumberTitle;
    this.clTime = clTime;
    this.clTimeTitle = clTimeTitle;
    this.ivBpm = ivBpm;
    this.ivHeat = ivHeat;
    this.ivNumber = ivNumber;
    this.ivShare = ivShare;
    this.ivTime = ivTime;
    this.noData = noData;
    this.rvList = rvList;
    this.scrollView = scrollView;
    this.stbBpm = stbBpm;
    this.stbHeat = stbHeat;
    this.stbNumber = stbNumber;
    this.stbTime = stbTime;
    this.tvBpm = tvBpm;
    this.tvBpmTip = tvBpmTip;
    this.tvHeat = tvHeat;
    this.tvHeatTip = tvHeatTip;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvLevel4 = tvLevel4;
    this.tvLevel5 = tvLevel5;
    this.tvLookAll = tvLookAll;
    this.tvNumber = tvNumber;
    this.tvNumberTip = tvNumberTip;
    this.tvTime = tvTime;
    this.tvTimeInterval = tvTimeInterval;
    this.tvTimeTip = tvTimeTip;
    this.tvTip = tvTip;
    this.tvTotalBpm = tvTotalBpm;
    this.tvTotalHeat = tvTotalHeat;
    this.tvTotalNumber = tvTotalNumber;
    this.tvTotalTime = tvTotalTime;
    this.lottieAnimationView = lottieAnimationView;
  }

  /**
   * Null is accepted and turns every click callback into a no-op.
   */
  public abstract void setClick(@Nullable RecordTodayFragment.ClickHandler click);

  @Nullable
  public RecordTodayFragment.ClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentRecordTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component registered on DataBindingUtil, if one is set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecordTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<FragmentRecordTodayBinding>inflateInternal(inflater, R.layout.fragment_record_today, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRecordTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not applied.
    return ViewDataBinding.<FragmentRecordTodayBinding>inflateInternal(inflater, R.layout.fragment_record_today, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_record_today layout.
   */
  public static FragmentRecordTodayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordTodayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecordTodayBinding)bind(component, view, R.layout.fragment_record_today);
  }
}
