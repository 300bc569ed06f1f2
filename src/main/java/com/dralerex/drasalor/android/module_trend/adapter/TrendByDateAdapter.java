/*
 * Lists one day's measurement records, each row showing the time of day, the body weight and the
 * fat weight with units. convert parses the record's timestamp with a shared formatter and
 * Calendar, formats both weights through UnitConverter using the record's device type, and hides
 * the divider under the last row. Any exception while binding is printed, and the row keeps
 * whatever was set before it.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.DayListBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_trend.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期列表
 */
public class TrendByDateAdapter extends BaseQuickAdapter<DayListBean, TrendByDateAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * One Calendar reused by every bind to pull the hour and minute out of the parsed date.
     */
    private final Calendar calendar;
    /**
     * The list passed to the constructor; its size decides which row is last.
     */
    private List<DayListBean> dayList;
    // 趋势对应时间
    private SimpleDateFormat dateFormat;

    public TrendByDateAdapter(int layoutResId, List<DayListBean> data) {
        super(layoutResId, data);
        this.dayList = data;
        // Expects createTime as year-month-day hour:minute:second on a 24-hour clock; other text
        // makes parse throw, which ends the bind in the catch.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar = Calendar.getInstance();
    }


    @Override
    protected void convert(MBaseViewHoler baseViewHolder, DayListBean dayListBean) {
        try {
            // The time text is set only when createTime is present. Otherwise the time text is
            // cleared.
            if (!EmptyUtils.isEmpty(dayListBean.getCreateTime())) {
                Date dateParse = dateFormat.parse(dayListBean.getCreateTime());
                calendar.setTime(dateParse);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Zero-pads both parts: hour 7 and minute 5 give "07:05"; hour 14 and minute 30
                // give "14:30".
                String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
                baseViewHolder.setText(R.id.item_table_date_tv, time);
            } else {
                baseViewHolder.setText(R.id.item_table_date_tv, "");
            }
            String bodyWeight = UnitConverter.getInstance(getContext()).formatWeight((float) dayListBean.getWeight(), dayListBean.getDeviceType());
            String unit = UnitConverter.getInstance(getContext()).getWeightUnit();
            String fat;
            String fatUnit;
            // A fat weight of 0 is shown as "--" with no unit instead of a formatted zero.
            if ((float) dayListBean.getFatWeight() == 0) {
                fat = "--";
                fatUnit = "";
            } else {
                fat = UnitConverter.getInstance(getContext()).formatWeight((float) dayListBean.getFatWeight(), dayListBean.getDeviceType());
                fatUnit = unit;
            }
            // With 5 records, row 4 matches dayList.size() - 1 and its bottom line is made
            // invisible; the other rows show it.
            int index = baseViewHolder.getLayoutPosition();
            View line = baseViewHolder.getView(R.id.item_date_bottom_line);
            if (dayList.isEmpty() || dayList.size() - 1 == index) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            baseViewHolder.setText(R.id.item_date_weight_value, bodyWeight)
                    .setText(R.id.item_date_fatweigth_value, fat)
                    .setText(R.id.item_date_weight_unit, unit)
                    .setText(R.id.item_date_fatweigth_unit, fatUnit);
        } catch (Exception e) {
            // Only logs; views set before the failure keep their new values and the rest keep what
            // the recycled row held.
            e.printStackTrace();
        }
    }


    /**
     * Holder type named in the adapter's type parameter; it adds nothing to BaseViewHolder.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
