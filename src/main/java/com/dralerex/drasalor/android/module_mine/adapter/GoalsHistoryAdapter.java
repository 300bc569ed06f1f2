/*
 * Binds goal-history rows laid out as a timeline grouped by the year and month of each goal's
 * start time. The constructor registers the delete label and the row body for child clicks and the
 * row body for long clicks, so the host handles taps through the base adapter's child listeners.
 * convert fills in the day, the target weight in the current unit and a colored status, and turns
 * swiping on or off by status. It then compares the row's year and month with the row above to
 * decide which headers and timeline segments appear. The grouping only reads correctly when rows
 * with the same start month sit next to each other.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.module_mine.R;

import java.util.List;

public class GoalsHistoryAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder>
        implements LoadMoreModule {
    private Context context;
    public static final int STATUS_IN_PROGRESS = 0;
    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_NOT_COMPLETED = 2;

    public GoalsHistoryAdapter(int layoutResId, @Nullable List<DataListBean> data, Context mContext) {
        super(layoutResId, data);
        context = mContext;
        addChildClickViewIds(R.id.item_goals_history_delete_tv, R.id.item_goals_history_ll);
        addChildLongClickViewIds(R.id.item_goals_history_ll);
    }

    /**
     * Views of the row being bound; every convert call reassigns them, so they hold nothing valid
     * between calls.
     */
    private UnitConverter unitHelper;
    private RoundTextView yearText;
    private TextView monthText;
    private LinearLayout titleLayout;
    private RoundTextView timeText;
    private TextView targetValueText;
    private TextView targetUnitText;
    private TextView statusText;
    private View mainLine;
    private View timeLineTop;
    private View timeLineBottom;
    // Kept across rows: an unknown status reuses the previous label and color
    private String statusLabel;
    private int statusColor;

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        unitHelper = UnitConverter.getInstance(context);

        yearText = helper.getView(R.id.item_goals_history_year);
        monthText = helper.getView(R.id.item_goals_history_month);
        titleLayout = helper.getView(R.id.item_goals_history_title);
        timeText = helper.getView(R.id.item_goals_history_time);
        targetValueText = helper.getView(R.id.item_goals_history_target_value);
        targetUnitText = helper.getView(R.id.item_goals_history_target_unit);
        statusText = helper.getView(R.id.item_goals_history_status);
        mainLine = helper.getView(R.id.item_goals_history_main_line);
        timeLineTop = helper.getView(R.id.item_goals_history_time_lineT);
        timeLineBottom = helper.getView(R.id.item_goals_history_time_lineB);

        SwipeItemLayout view = helper.getView(R.id.item_swipe_item_layout);
        // startTime is read by fixed offsets and expects a yyyy-MM-dd prefix: characters 0-4 give
        // the year, 5-7 the month and 8-10 the day; a string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        String year = item.getStartTime().substring(0, 4);
        String month = item.getStartTime().substring(5, 7);
        String day = item.getStartTime().substring(8, 10);
        timeText.setText(day);
        // The value and the symbol both come from the same UnitConverter instance, so the two
        // shown texts agree.
        targetValueText.setText(unitHelper.formatUnitValue(item.getTargetWeight()));
        targetUnitText.setText(unitHelper.getUnitSymbol());
        // In-progress goals cannot be swiped open to reveal the delete label; completed and
        // not-completed goals can. Because there is no default branch, an unknown status also
        // leaves the recycled SwipeItemLayout's swipe setting as it was.
        switch (item.getStatus()) {
            case STATUS_IN_PROGRESS: // 进行中
                statusLabel = "进行中";
                statusColor = ContextCompat.getColor(context, R.color.color_63D798);
                view.setSwipeEnable(false);
                break;
            case STATUS_COMPLETED: // 完成
                statusLabel = "完成";
                statusColor = ContextCompat.getColor(context, R.color.color_999999);
                view.setSwipeEnable(true);
                break;
            case STATUS_NOT_COMPLETED: // 未完成
                statusLabel = "未完成";
                statusColor = ContextCompat.getColor(context, R.color.color_F88D81);
                view.setSwipeEnable(true);
                break;
        }
        statusText.setText(statusLabel);
        statusText.setTextColor(statusColor);
        // These read the bound item again by adapter position, so they match item only while no
        // header rows shift the positions.
        String currentYear = getData().get(helper.getAdapterPosition()).getStartTime().substring(0, 4);
        String currentMonth = getData().get(helper.getAdapterPosition()).getStartTime().substring(5, 7);
        monthText.setText(month + "月");
        yearText.setText(year + "年");
        // The first row always starts a group: the year and month labels and the timeline segments
        // show, and the plain connecting line is hidden.
        if (helper.getAdapterPosition() == 0) {
            yearText.setVisibility(View.VISIBLE);
            monthText.setVisibility(View.VISIBLE);
            timeLineBottom.setVisibility(View.VISIBLE);
            timeLineTop.setVisibility(View.VISIBLE);
            mainLine.setVisibility(View.GONE);
        } else {
            // This compares against the row above (position - 1), not the row below.
            String nextYear = getData().get(helper.getAdapterPosition() - 1).getStartTime().substring(0, 4);
            String nextMonth = getData().get(helper.getAdapterPosition() - 1).getStartTime().substring(5, 7);
            // Same year and month as the row above hides both labels and shows only the connecting
            // line. Same year with a new month shows just the month label; for example, 05 above
            // and 04 here gives 04月 with no year. A different year shows both labels.
            if (currentYear.equals(nextYear)) {
                yearText.setVisibility(View.GONE);
                if (currentMonth.equals(nextMonth)) { //上下的年月都相同
                    yearText.setVisibility(View.GONE);
                    monthText.setVisibility(View.GONE);
                    timeLineBottom.setVisibility(View.GONE);
                    timeLineTop.setVisibility(View.GONE);
                    mainLine.setVisibility(View.VISIBLE);
                } else {
                    yearText.setVisibility(View.GONE);
                    monthText.setVisibility(View.VISIBLE);
                    timeLineBottom.setVisibility(View.VISIBLE);
                    timeLineTop.setVisibility(View.VISIBLE);
                    mainLine.setVisibility(View.GONE);
                }


            } else {
                yearText.setVisibility(View.VISIBLE);
                monthText.setVisibility(View.VISIBLE);
                timeLineBottom.setVisibility(View.VISIBLE);
                timeLineTop.setVisibility(View.VISIBLE);
                mainLine.setVisibility(View.GONE);
            }
        }
    }
}
