// Stand-in for the forked CalendarView of the skipping/weight history screens, laid out by SkipCalendarLayout.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import java.lang.reflect.Method;

public class SkipCalendarView extends CalendarView {

    /** 外层布局，在应用源码中 */
    private static final String LAYOUT_CLASS = "com.haibin.calendarview.SkipCalendarLayout";

    public SkipCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    BaseView defaultDayView(boolean month) {
        return month ? new SkipMonthView(getContext()) : new SkipWeekView(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        callLayout("setup", delegate);
    }

    /** 外层布局在 onAttachedToWindow 里拿到日历状态之后才能重算 */
    @Override
    void onMonthShown() {
        if (isAttachedToWindow()) {
            callLayout("refreshLayout");
        }
    }

    /** 把日历状态交给外层 SkipCalendarLayout */
    private void callLayout(String name, Object... args) {
        ViewParent parent = getParent();
        if (parent == null || !parent.getClass().getName().equals(LAYOUT_CLASS)) {
            return;
        }
        try {
            Class<?>[] types = args.length == 0 ? new Class<?>[0] : new Class<?>[]{CalendarViewDelegate.class};
            Method method = parent.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(parent, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name + " failed on " + LAYOUT_CLASS, e);
        }
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        delegate.mViewChangeListener = listener;
    }

    /** 月视图（true）、周视图切换 */
    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
