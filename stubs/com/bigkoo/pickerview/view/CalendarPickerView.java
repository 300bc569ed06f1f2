// Stand-in for the forked Android-PickerView's inline year/month/day wheels that report each picked date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.Date;

public class CalendarPickerView extends LinearLayout {

    private final WheelTime wheelTime;
    private OnTimeSelectListener listener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        WheelView[] wheels = new WheelView[5];
        for (int index = 0; index < wheels.length; index++) {
            wheels[index] = new WheelView(context);
            addView(wheels[index], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        wheelTime = new WheelTime(wheels[0], wheels[1], wheels[2], wheels[3], wheels[4]);
        wheelTime.show(true, true, true, false, false);
        wheelTime.setOnChange(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTimeSelect(wheelTime.getTime());
                }
            }
        });
    }

    /** 选中的日期，null 为今天 */
    public void setTime(Date date) {
        wheelTime.setTime(date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** 滚动选中一天 */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
