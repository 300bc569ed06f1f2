// Stand-in for CalendarView's (huanghaibin) layout that folds the month view to the selected week and back.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private final int touchSlop;
    private CalendarView calendarView;
    private OnExpandChangeListener listener;
    private float downY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof CalendarView) {
                calendarView = (CalendarView) child;
            }
        }
    }

    /** 展开、收起完成的监听 */
    public void setOnExpandChangeListener(OnExpandChangeListener listener) {
        this.listener = listener;
    }

    /** 收起为选中日期所在的一周 */
    public boolean shrink() {
        // This stub switches to the week view at once by swapping visibility, while the library's
        // layout animates the fold before showing the week.
        return change(true);
    }

    private boolean change(boolean week) {
        if (calendarView == null || calendarView.isWeekShown() == week) {
            return false;
        }
        calendarView.showWeek(week);
        if (listener != null) {
            listener.onExpandChange();
        }
        return true;
    }

    /** 上滑收起、下拉展开 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && calendarView != null) {
            float dy = ev.getY() - downY;
            return Math.abs(dy) > touchSlop && (dy > 0) == calendarView.isWeekShown();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            change(event.getY() < downY);
        }
        return true;
    }

    public interface OnExpandChangeListener {
        void onExpandChange();
    }
}
