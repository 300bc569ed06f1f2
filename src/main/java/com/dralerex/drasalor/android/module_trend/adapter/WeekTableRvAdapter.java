/*
 * Binds each weekly trend record to a WeekTable chart inside a BaseQuickAdapter list that supports
 * load-more. For each row, convert parses the record's Monday date into a label, picks one metric
 * list by the record's position code, and hands the list, label and unit to the chart. The
 * trendValues field is shared across all convert calls.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.WeekTrendBean;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.custom.WeekTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekTableRvAdapter extends BaseQuickAdapter<WeekTrendBean, WeekTableRvAdapter.MBaseViewHoler> implements LoadMoreModule {
    /**
     * Overwritten on every bind, so it only holds the list chosen for the most recently bound row.
     */
    private List<Float> trendValues;

    public WeekTableRvAdapter(int layoutResId, List<WeekTrendBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(MBaseViewHoler baseViewHolder, WeekTrendBean weekTrendBean) {
        // This is a metric code from the record, not the adapter row: 0 weight, 1 fat weight, 2
        // fat percentage, 3 muscle, 5 bone, and any other value water.
        int position = weekTrendBean.getPosition();
        WeekTable weekTabel = baseViewHolder.getView(R.id.fg_table_week_table);
        String userDate = weekTrendBean.getMondayOfWeek();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String mTime = userDate;
        try {
            Date date = format.parse(userDate);
            Calendar mCalendar =Calendar.getInstance();
            mCalendar.setTime(date);
            int year = mCalendar.get(Calendar.YEAR);
            int monthOfYear = mCalendar.get(Calendar.MONTH);
            int dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
            Calendar instance = Calendar.getInstance();
            int thisYear = instance.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so month index 2 and day 4 become the label "3.4".
            // Dates in other years keep the full yyyy-MM-dd string.
            if (thisYear == year) {
                mTime  = "" + (monthOfYear + 1) + '.' + (dayOfMonth);
            }
            if (position == 0) {
                trendValues = weekTrendBean.getWeightList();
            }else if (position == 2) {
                trendValues = weekTrendBean.getFatPercentageList();
            }else if (position == 1) {
                trendValues = weekTrendBean.getFatWeightList();
            }else if (position == 3) {
                trendValues = weekTrendBean.getMuscleWeightList();
            }else if (position == 5) {
                trendValues = weekTrendBean.getBoneWeightList();
            }else {
                trendValues = weekTrendBean.getWaterWeightList();
            }
            // Only code 2 is shown in percent; every other metric is labelled kg.
            weekTabel.setData(trendValues, mTime, position == 2 ? "%" : "kg", false);
        }catch (ParseException e) {
            e.printStackTrace();
        }

    }




    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
