/*
 * Binds step records to rows that show steps, energy, distance and a month-day date. Only the
 * first row of each year shows a year heading. convert parses the record date, fills the row, then
 * compares its year with the previous record in getData to set the heading's visibility. Record
 * dates must parse as yyyy-MM-dd.
 */
package com.gardelia.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardelia.R;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StepHistoryAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Both formats are created once per adapter and reused by every convert call.
     */
    private final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");

    public StepHistoryAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on the row body and on the delete view, and long presses on the row body, go to the
        // adapter's child-click listeners.
        addChildClickViewIds(R.id.step_trend_cl,R.id.delete_tv);
        addChildLongClickViewIds(R.id.step_trend_cl);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        String recordDate = item.getRecordDate();
        SwipeItemLayout swipeItemLayout = helper.getView(R.id.swipe_layout);
        // Swiping is turned off on every row, so a swipe does not reveal the delete view.
        swipeItemLayout.setSwipeEnable(false);
        try {
            Date date = isoDateFormat.parse(recordDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            String format = monthDayFormat.format(date);
            helper.setText(R.id.step, item.getStepNumber() + "")
                    .setText(R.id.kcal, item.getExpendEnergy() + "")
                    .setText(R.id.distance, SportUtils.formatDistance(item.getDistance() + ""))
                    .setText(R.id.step_date, format);

            TextView textView = helper.getView(R.id.step_history_title);
            // Header rows are subtracted so the index matches getData(). Index 0 is the first
            // record and always shows its year.
            int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
            textView.setText(year + "年");
            if (adapterPosition == 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                // If the previous record's date fails to parse, this row keeps the texts already
                // set, and the heading keeps whatever visibility it had before.
                DataListBean dataListBean = (DataListBean) getData().get(adapterPosition - 1);
                String previousDate = dataListBean.getRecordDate();
                Date previousDateParsed = isoDateFormat.parse(previousDate);
                Calendar previousCalendar = Calendar.getInstance();
                previousCalendar.setTime(previousDateParsed);
                int previousYear = previousCalendar.get(Calendar.YEAR);
                if (previousYear == year) {
                    // 与上一个日期的年份相同，不需要显示年份
                    textView.setVisibility(View.GONE);
                } else {
                    // 与上一个日期的年份不同，需要显示年份
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } catch (ParseException e) {
            // When this record's own date fails to parse, only the stack trace is printed and none
            // of the row's texts are set.
            e.printStackTrace();
        }
    }
}
