// Stand-in for the forked CalendarView's week pager: one page per week of the range.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class SkipWeekViewPager extends ViewPager {

    private CalendarViewDelegate delegate;
    private CalendarView calendarView;

    public SkipWeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate, CalendarView calendarView) {
        this.delegate = delegate;
        this.calendarView = calendarView;
        setAdapter(new WeekAdapter());
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SkipWeekViewPager.this.calendarView.onWeekPageSelected(weekOf(position));
            }
        });
    }

    private Calendar firstWeekDay() {
        return CalendarUtil.weekCells(delegate.minDate, delegate.getWeekStart(), delegate.createCurrentDate()).get(0);
    }

    List<Calendar> weekOf(int position) {
        return CalendarUtil.weekCells(CalendarUtil.addDays(firstWeekDay(), position * 7), delegate.getWeekStart(), delegate.createCurrentDate());
    }

    int positionOf(Calendar day) {
        return CalendarUtil.differ(day, firstWeekDay()) / 7;
    }

    /** 翻到包含该日期的一周 */
    void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        setCurrentItem(positionOf(new Calendar(year, month, day)), smoothScroll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = delegate == null ? 0 : delegate.getCalendarItemHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    void refresh() {
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).invalidate();
        }
    }

    private final class WeekAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return positionOf(delegate.maxDate) + 1;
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
            BaseView view = calendarView.createDayView(delegate.weekViewClass, false);
            view.setup(delegate, weekOf(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
