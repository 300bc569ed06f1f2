/*
 * Binds step records to rows showing steps, energy, distance, a month-day date and a weekday
 * badge. The badge's background alternates between two colors by row position. convert parses the
 * yyyy-MM-dd record date, takes its weekday from Calendar and maps it to an entry of the
 * clock_week string array. A date that fails to parse leaves the row unfilled.
 */
package com.gardelia.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardelia.R;
import com.dralerex.drasalor.android.lib_common.bean.StepRecordList;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StepTrendAdapter extends BaseQuickAdapter<StepRecordList, BaseViewHolder> implements LoadMoreModule {

    /**
     * Shared by every convert call on this adapter.
     */
    private final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    public StepTrendAdapter(int layoutResId, List<StepRecordList> data) {
        super(layoutResId, data);
        // Reports taps on the row body and the delete view, and long presses on the row body, to
        // the child-click listeners.
        addChildClickViewIds(R.id.step_trend_cl,R.id.delete_tv);
        addChildLongClickViewIds(R.id.step_trend_cl);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepRecordList item) {
        String recordDate = item.getRecordDate();
        SwipeItemLayout swipeItemLayout = helper.getView(R.id.swipe_layout);
        swipeItemLayout.setSwipeEnable(false);
        try {
            // 解析ISO日期字符串为Date对象
            Date date = isoDateFormat.parse(recordDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 1代表星期日，2代表星期一，以此类推
            // 格式化日期为中文显示的字符串
            String format = monthDayFormat.format(date);
            helper.setText(R.id.step, item.getStepNumber() + "")
                    .setText(R.id.kcal, item.getExpendEnergy() + "")
                    .setText(R.id.distance, SportUtils.formatDistance(item.getDistance()))
                    .setText(R.id.step_trend_date, format);
            RoundTextView stepTrendWeek = helper.getView(R.id.step_trend_week);
            RoundViewDelegate delegate1 = stepTrendWeek.getDelegate();
            // Uses the raw adapter position, with headers not subtracted. Even positions get
            // color_FFA289 and odd positions get color_96BEFF.
            int adapterPosition = helper.getAdapterPosition();
            if (adapterPosition % 2 == 0){
                delegate1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFA289));
            }else {
                delegate1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_96BEFF));
            }
            // Reads the array as Monday-first with seven names. Sunday (1) takes the last entry,
            // and every other day takes dayOfWeek - 2; for example, Wednesday (4) gives index 2.
            String[] stringArray = getContext().getResources().getStringArray(R.array.clock_week);
            if (dayOfWeek == Calendar.SUNDAY) {
                stepTrendWeek.setText(stringArray[stringArray.length - 1]);
            } else {
                stepTrendWeek.setText(stringArray[dayOfWeek - 2]);
            }
        } catch (ParseException e) {
            // On a parse failure only the stack trace is printed, and the row's texts and badge
            // are not set.
            e.printStackTrace();
        }
    }
}
