/*
 * Shows a vertical month calendar where the user picks a run of days, then hands the chosen days
 * back to the caller. Startup reads an optional earlier selection and a flag from the launching
 * intent and preselects that range. It limits the calendar to the span from today (or tomorrow) to
 * the end of the month twelve months ahead. Each range change refreshes the confirm button, and
 * confirming returns the selected days as parcelable extras. Every close path goes through the
 * overridden finish, which applies the exit animation.
 */
package com.meltaren.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarMonthVerticalView;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class CalendarActivity extends BaseActivity implements CalendarView.OnCalendarRangeSelectListener {
    /**
     * Result code passed to setResult on confirm in place of RESULT_OK, so the caller has to check
     * for this value.
     */
    public final static int RESULT_DATE_RANGE = 307;
    private TextView titleText;
    private ImageView closeIcon;
    private CalendarMonthVerticalView calendarView;
    private TextView confirmText;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.calendar_title_tv);
        closeIcon = (ImageView) findViewById(R.id.calendar_close_tv);
        calendarView = (CalendarMonthVerticalView) findViewById(R.id.calendarView);
        confirmText = (TextView) findViewById(R.id.calendar_tv);
    }

    private void setClickListeners() {
        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // cannot run finish or setResult twice.
        RxView.clicks(closeIcon)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        /* 关闭 */
                        finish();
                    }
                });

        RxView.clicks(confirmText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        /**  确定  */
                        List<Calendar> dateList = calendarView.getSelectCalendarRange();
                        // A range needs at least a start day and an end day. With zero or one
                        // selected day the tap does nothing, even though the grey button still
                        // receives clicks.
                        if (EmptyUtils.isEmpty(dateList) || dateList.size() < 2) {
                            return;
                        }

                        Intent intent = new Intent();
                        // The range is copied into an ArrayList because
                        // putParcelableArrayListExtra takes that type. The extra holds every entry
                        // getSelectCalendarRange returned, not just the two ends.
                        intent.putParcelableArrayListExtra("dateList", new ArrayList<>(dateList));
                        setResult(RESULT_DATE_RANGE, intent);
                        finish();
                    }
                });

        // Taps on topView close the screen like the close icon does, without setting a result.
        RxView.clicks(findViewById(R.id.topView))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        /* 关闭 */
                        finish();
                    }
                });



    }

    private void initDateRange() {
        /** 今天是否可选 */
        final boolean onlyBeforeDay = getIntent().getBooleanExtra("isTodayAvailability", true);


        /**  设置当前信息 */
        final ArrayList<Calendar> dateList = getIntent().getParcelableArrayListExtra("dateList");
        // The button state comes from the passed-in list. With no list, or a single day, the
        // button starts in the grey confirm state.
        updateConfirmButton(dateList);
        if (!EmptyUtils.isEmpty(dateList)) {
            // Only the first and last entries are used, so the incoming list must be in date order
            // for the restored range to match it.
            this.calendarView.setSelectStartCalendar(dateList.get(0));
            this.calendarView.setSelectEndCalendar(dateList.get(dateList.size() - 1));
        }


        /**  设置日期显示范围 */
        final java.util.Calendar startCalendar = java.util.Calendar.getInstance();

        final java.util.Calendar endCalendar = java.util.Calendar.getInstance();
        endCalendar.add(java.util.Calendar.MONTH, 12);


        // When isTodayAvailability is false, the earliest selectable day moves forward to
        // tomorrow.
        if (!onlyBeforeDay) {
            startCalendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }

        // java.util.Calendar months are zero-based while setRange takes one-based months, hence
        // the +1. The end day uses getActualMaximum, so the range ends on the last day of that
        // month, for example the 30th in a 30-day month.
        this.calendarView.setRange(/** Start calendar min range */
                        startCalendar.get(java.util.Calendar.YEAR),
                startCalendar.get(java.util.Calendar.MONTH) + 1,
                startCalendar.get(java.util.Calendar.DAY_OF_MONTH),
                /** End calendar max range */
                endCalendar.get(java.util.Calendar.YEAR),
                endCalendar.get(java.util.Calendar.MONTH) + 1,
                endCalendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));

        this.calendarView.setOnCalendarRangeSelectListener(this);

    }

    /**
     * A list of two or more days switches the button to the accent colour and puts the count into
     * the calendr_sure_tv format. For example, five selected days give that text with 5.
     */
    private void updateConfirmButton(List<Calendar> result) {
        if (result == null || result.size() <= 1) {
            confirmText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_CCCCCC));
            confirmText.setText(getString(R.string.confirm));
        } else {
            confirmText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            final String formatText = this.getString(R.string.calendr_sure_tv);
            final String confirmButtonTitle = String.format(formatText, result.size());
            confirmText.setText(confirmButtonTitle);
        }
    }


    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {
    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        List<Calendar> dateList = calendarView.getSelectCalendarRange();
        updateConfirmButton(dateList);
    }


    @Override
    public void finish() {
        // The animation call comes after super.finish, so each exit path plays the same exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        titleText.setText("选择起始时间");
        initDateRange();
        setClickListeners();
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

}
