/*
 * Abstract binding type for the month page that adds no views or variables of its own. Its
 * constructor passes every parameter straight to FragmentRecordWeekBinding in the same order. Code
 * written against the week binding therefore also works with a month binding. Any change to the
 * week constructor's signature has to be mirrored here, or this class stops compiling.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.lib_common.widget.CircleChartView;
import com.dralerex.drasalor.android.lib_common.widget.MoveButton;
import com.dralerex.drasalor.android.lib_common.widget.SkipHistogram;
import com.dralerex.drasalor.android.lib_common.widget.SkipHistogramBgLineMore;
import com.dralerex.drasalor.android.lib_common.widget.SkipTrendTable;

/**
 * The month page's binding: the same views as the week page, which it shares, bound from the
 * fragment_record_month layout.
 */
public abstract class FragmentRecordMonthBinding extends FragmentRecordWeekBinding {
  /**
   * Protected, so instances come only from subclasses that supply the views found in the month
   * layout.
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
    // The argument order must match the superclass exactly. Many parameters share a type such as
    // ConstraintLayout or TextView, so a swap would still compile but would bind the wrong view to
    // a field.
    super(_bindingComponent, _root, _localFieldCount, ccView, clBpm, clBpmIntensity,
        clBpmIntensityDesc, clBpmTitle, clDetails, clHeat, clHeatTitle, clNumber, clNumberTitle,
        clTime, clTimeTitle, ivBpm, ivHeat, ivNumber, ivShare, ivTime, noData, rvList, scrollView,
        stbBpm, stbHeat, stbNumber, stbTime, tvBpm, tvBpmTip, tvHeat, tvHeatTip, tvLevel1,
        tvLevel2, tvLevel3, tvLevel4, tvLevel5, tvLookAll, tvNumber, tvNumberTip, tvTime,
        tvTimeInterval, tvTimeTip, tvTip, tvTotalBpm, tvTotalHeat, tvTotalNumber, tvTotalTime);
  }
}
