// Stand-in for Android-PickerView's date/time wheels (year, month, day, hour, minute) behind the time pickers.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Date;

public class WheelTime {

    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;
    private int startYear = 1900;
    private int endYear = 2100;
    private Runnable onChange;

    /** 依次为年、月、日、时、分，不显示的为 GONE */
    public WheelTime(WheelView year, WheelView month, WheelView day, WheelView hour, WheelView minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        year.setLabel("年");
        month.setLabel("月");
        day.setLabel("日");
        hour.setLabel("时");
        minute.setLabel("分");
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
                if (onChange != null) {
                    onChange.run();
                }
            }
        };
        for (WheelView wheel : new WheelView[]{year, month, day, hour, minute}) {
            wheel.setOnItemSelectedListener(listener);
        }
        hour.setAdapter(new NumericWheelAdapter(0, 23));
        minute.setAdapter(new NumericWheelAdapter(0, 59));
        month.setAdapter(new NumericWheelAdapter(1, 12));
        setRange(startYear, endYear);
    }

    public void setRange(int startYear, int endYear) {
        Date current = year.getAdapter() == null ? new Date() : getTime();
        this.startYear = startYear;
        this.endYear = endYear;
        year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        setTime(current);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        year.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        int current = day.getCurrentItem();
        day.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        day.setCurrentItem(current);
    }

    /** 任一滚轮选中后 */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setCyclic(boolean cyclic) {
        year.setCyclic(cyclic);
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
        hour.setCyclic(cyclic);
        minute.setCyclic(cyclic);
    }

    /** 只显示 visible 为 true 的滚轮：年、月、日、时、分 */
    public void show(boolean... visible) {
        WheelView[] wheels = {year, month, day, hour, minute};
        for (int index = 0; index < wheels.length; index++) {
            wheels[index].setVisibility(visible[index] ? View.VISIBLE : View.GONE);
        }
    }

    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                hour.getCurrentItem(), minute.getCurrentItem());
        return calendar.getTime();
    }
}
