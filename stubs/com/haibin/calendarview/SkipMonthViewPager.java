// Stand-in for the forked CalendarView's month pager: one page per month of the range.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SkipMonthViewPager extends ViewPager {

    private CalendarViewDelegate delegate;
    private CalendarView calendarView;

    public SkipMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate, CalendarView calendarView) {
        this.delegate = delegate;
        this.calendarView = calendarView;
        setAdapter(new MonthAdapter());
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SkipMonthViewPager.this.calendarView.onMonthPageSelected(yearOf(position), monthOf(position));
            }
        });
    }

    int firstMonth() {
        return CalendarUtil.monthIndex(delegate.minDate.getYear(), delegate.minDate.getMonth());
    }

    int yearOf(int position) {
        return (firstMonth() + position) / 12;
    }

    int monthOf(int position) {
        return (firstMonth() + position) % 12 + 1;
    }

    int positionOf(int year, int month) {
        return CalendarUtil.monthIndex(year, month) - firstMonth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = 6;
        if (delegate != null && delegate.getMonthViewShowMode() != 0) {
            rows = CalendarUtil.rowCount(yearOf(getCurrentItem()), monthOf(getCurrentItem()), delegate.getWeekStart());
        }
        int height = delegate == null ? 0 : rows * delegate.getCalendarItemHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** 重绘所有已创建的月份 */
    void refresh() {
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).invalidate();
        }
    }

    private final class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return CalendarUtil.monthIndex(delegate.maxDate.getYear(), delegate.maxDate.getMonth()) - firstMonth() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseView view = calendarView.createDayView(delegate.monthViewClass, true);
            view.setup(delegate, CalendarUtil.monthCells(yearOf(position), monthOf(position), delegate.getWeekStart(),
                    delegate.getMonthViewShowMode() == 0, delegate.createCurrentDate()));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
