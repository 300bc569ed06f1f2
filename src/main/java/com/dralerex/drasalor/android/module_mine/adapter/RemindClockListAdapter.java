/*
 * Binds reminder rows with a time, an on/off switch and a status line. Status 0 means enabled: the
 * switch is on, the text is dark and the status line lists the repeat days. Any other status turns
 * the switch off, greys the text and shows the Unopened string. Switch changes go to
 * OnClockSwitchListener with the row's adapter position, and the row layout and delete label are
 * registered for child clicks.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.RemindListBean;
import com.dralerex.drasalor.android.lib_common.widget.SwitchButton;
import com.dralerex.drasalor.android.module_mine.R;

import java.util.List;

public class RemindClockListAdapter extends BaseQuickAdapter<RemindListBean, RemindClockListAdapter.MBaseViewHoler>
        implements LoadMoreModule {
    /**
     * Views of the row being bound, reassigned on every convert call.
     */
    private SwitchButton switchButton;
    private TextView timeText;
    private TextView statusText;
    private String[] weekNames;
    private String[] weekNamesFull;
    private String[] weekNamesShort;
    private OnClockSwitchListener listener;

    public RemindClockListAdapter(int layoutResId, List<RemindListBean> clockList) {
        super(layoutResId, clockList);
        addChildClickViewIds(R.id.item_clock_ll, R.id.item_clock_delete_tv);
    }

    @Override
    protected void convert(final MBaseViewHoler helper, RemindListBean item) {
        timeText = helper.getView(R.id.remind_clock_time_tv);
        statusText = helper.getView(R.id.remind_clock_status_tv);

        switchButton = helper.getView(R.id.remind_switch_btn);
        // The listener is cleared before setChecked, so setting a recycled switch does not fire
        // the listener attached for an earlier row.
        switchButton.setOnCheckedChangeListener(null);
        weekNamesFull = getContext().getResources().getStringArray(R.array.clock_week);
        weekNamesShort = getContext().getResources().getStringArray(R.array.clock_week2);
        weekNames = getContext().getResources().getStringArray(R.array.week);
        if (item.getStatus() == 0) {
            switchButton.setChecked(true);
            statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            statusText.setText(formatRemindDate(item.getRemindDate()));
        } else {
            switchButton.setChecked(false);
            statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            statusText.setText(R.string.Unopened);
        }
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d(isChecked + "" + helper.getAdapterPosition() + "adapter" + helper.getLayoutPosition() + "layout" + helper.getOldPosition() + "");
                // getAdapterPosition returns -1 while the row has no current adapter position, so
                // toggles at that time are not reported.
                if (listener != null && helper.getAdapterPosition() >= 0) {
                    listener.onClockSwitchChanged(isChecked, helper.getAdapterPosition());
                }
            }
        });
        timeText.setText(item.getRemindTime());
    }


    /**
     * remindDate holds 1-based weekday numbers and must not be null. Exactly seven entries,
     * repeated or not, show the everyday string, and one entry uses the short name from
     * clock_week2. Two to six entries are joined by joinWeekNames, and an empty list yields an
     * empty string.
     */
    private String formatRemindDate(List<Integer> remindDate) {
        String text = "";
        if (remindDate.size() == 7) {
            text = getContext().getString(R.string.everyday);
        } else {
            if (remindDate.size() == 1) {
                text = weekNamesShort[remindDate.get(0) - 1];
            } else {
                // The loop repeats the same call size - 1 times and keeps the last result, which
                // is the same as a single call.
                for (int i = 0; i < remindDate.size() - 1; i++) {
                    text = joinWeekNames(remindDate);
                }
            }
        }
        return text;
    }

    /**
     * Each value v maps to weekNames[v - 1], with names separated by 、; for example, [1, 3] gives
     * weekNames[0] + "、" + weekNames[2]. A value below 1 or past the array's end throws
     * ArrayIndexOutOfBoundsException.
     */
    private String joinWeekNames(List<Integer> remindDate) {
        String text = "";
        for (int i = 0; i < remindDate.size(); i++) {
            if (i == remindDate.size() - 1) {
                text += weekNames[remindDate.get(i) - 1];
            } else {
                text += weekNames[remindDate.get(i) - 1] + "、";
            }
        }
        return text;
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }

    public void setListener(OnClockSwitchListener onSwitchCheckedChangeListener) {
        listener = onSwitchCheckedChangeListener;
    }

    public interface OnClockSwitchListener {
        void onClockSwitchChanged(boolean isChecked, int pos);
    }
}
