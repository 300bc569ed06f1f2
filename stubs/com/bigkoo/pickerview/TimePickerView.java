// Stand-in for Android-PickerView's date/time picker panel: wheels for the chosen Type, reports the picked Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelTime;

import java.util.Date;

public class TimePickerView extends BasePickerView {

    private final WheelTime wheelTime;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this(context, type, 0, null);
    }

    public TimePickerView(Context context, Type type, int layoutRes) {
        this(context, type, layoutRes, null);
    }

    /** layoutRes 为 0 时用默认布局；parent 为 null 时显示在 Activity 上 */
    TimePickerView(Context context, Type type, int layoutRes, ConstraintLayout parent) {
        super(context, parent);
        ViewGroup body = setContent(layoutRes, "timepicker");
        wheelTime = new WheelTime(wheel(body, "year"), wheel(body, "month"), wheel(body, "day"),
                wheel(body, "hour"), wheel(body, "min"));
        wheelTime.show(type.year, type.month, type.day, type.hour, type.minute);
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeSelectListener != null) {
                        timeSelectListener.onTimeSelect(wheelTime.getTime());
                    }
                    dismiss();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** 可选年份 */
    public void setRange(int startYear, int endYear) {
        wheelTime.setRange(startYear, endYear);
    }

    /** 初始选中的时间 */
    public void setTime(Date date) {
        wheelTime.setTime(date);
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    public enum Type {
        ALL(true, true, true, true, true),
        YEAR_MONTH_DAY(true, true, true, false, false),
        HOURS_MINS(false, false, false, true, true),
        MONTH_DAY_HOUR_MIN(false, true, true, true, true),
        YEAR_MONTH(true, true, false, false, false);

        final boolean year;
        final boolean month;
        final boolean day;
        final boolean hour;
        final boolean minute;

        Type(boolean year, boolean month, boolean day, boolean hour, boolean minute) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
