// Stand-in for the forked CalendarView's vertically scrolling month list with a start-to-end range selection.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarMonthVerticalView extends ScrollView {

    private final CalendarViewDelegate delegate;
    private final LinearLayout months;
    private final List<BaseView> monthViews = new ArrayList<>();

    public CalendarMonthVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new CalendarViewDelegate(context, attrs);
        delegate.refresher = new Runnable() {
            @Override
            public void run() {
                for (BaseView view : monthViews) {
                    view.invalidate();
                }
            }
        };
        months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        addView(months, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar today = delegate.createCurrentDate();
        setRange(today.getYear(), today.getMonth(), 1, today.getYear(), today.getMonth(),
                CalendarUtil.daysInMonth(today.getYear(), today.getMonth()));
    }

    /** 设置可选范围，并列出范围内的每个月 */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        delegate.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
        months.removeAllViews();
        monthViews.clear();
        int last = CalendarUtil.monthIndex(maxYear, maxMonth);
        for (int index = CalendarUtil.monthIndex(minYear, minMonth); index <= last; index++) {
            int year = index / 12;
            int month = index % 12 + 1;
            TextView title = new TextView(getContext());
            title.setText(year + "年" + month + "月");
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, CalendarUtil.dipToPx(getContext(), 10), 0, CalendarUtil.dipToPx(getContext(), 10));
            months.addView(title);
            BaseView view = createMonthView();
            view.setup(delegate, CalendarUtil.monthCells(year, month, delegate.getWeekStart(), false, delegate.createCurrentDate()));
            monthViews.add(view);
            months.addView(view);
        }
    }

    /** 设置可选范围，scrollToEnd 时滚到最后一个月 */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay, boolean scrollToEnd) {
        setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
        if (scrollToEnd) {
            post(new Runnable() {
                @Override
                public void run() {
                    fullScroll(FOCUS_DOWN);
                }
            });
        }
    }

    private BaseView createMonthView() {
        if (delegate.monthViewClass == null) {
            return new RangeMonthView(getContext());
        }
        try {
            return (BaseView) Class.forName(delegate.monthViewClass).getConstructor(Context.class)
                    .newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + delegate.monthViewClass, e);
        }
    }

    public void setOnCalendarRangeSelectListener(CalendarView.OnCalendarRangeSelectListener listener) {
        delegate.rangeListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        delegate.schemes = schemes;
        delegate.refresher.run();
    }

    public void setSelectStartCalendar(Calendar calendar) {
        delegate.mSelectedStartRangeCalendar = calendar == null ? null : CalendarUtil.addDays(calendar, 0);
        delegate.refresher.run();
    }

    public void setSelectEndCalendar(Calendar calendar) {
        delegate.mSelectedEndRangeCalendar = calendar == null ? null : CalendarUtil.addDays(calendar, 0);
        delegate.refresher.run();
    }

    /** 可选结束日期的下限，null 时不限 */
    public void setCanSelectEndCalendar(Calendar calendar) {
        delegate.canSelectEnd = calendar;
        delegate.refresher.run();
    }

    /** 选中范围内的每一天，未选完时为空 */
    public List<Calendar> getSelectCalendarRange() {
        return delegate.selectedRange();
    }

    public int getCurYear() {
        return delegate.createCurrentDate().getYear();
    }

    public int getCurMonth() {
        return delegate.createCurrentDate().getMonth();
    }

    public int getCurDay() {
        return delegate.createCurrentDate().getDay();
    }
}
