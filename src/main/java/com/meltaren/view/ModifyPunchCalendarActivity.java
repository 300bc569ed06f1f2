/*
 * Lets the user change the date range of an existing punch cycle on a vertical month calendar,
 * then hands the saved range back to the caller. Setup reads the preselected days from the
 * launching intent. After that, two presenter calls run in sequence: the today-availability answer
 * stores flagEnabled and only then requests the cycle's calendar, so onCalendarLoaded can rely on
 * the flag. The calendar answer picks the mode: with no recorded punches the start may move
 * earlier, otherwise recorded days are marked and the selectable end is capped. Confirm submits
 * the range through the presenter, and onSaveCycle returns it with modifyResultCode and closes.
 */
package com.meltaren.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarMonthVerticalView;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.bean.PcCalendarBean;
import com.meltaren.view.contract.PunchCycleContract;
import com.meltaren.view.presenter.PunchCalendarPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ModifyPunchCalendarActivity extends BaseActivity<PunchCycleContract.View2, PunchCalendarPresenter> implements CalendarView.OnCalendarRangeSelectListener, PunchCycleContract.View2 {

    /**
     * Result code sent back to the launching screen after the server accepts the changed range;
     * PunchCalendarActivity uses the same value 308 as a literal.
     */
    public static final int modifyResultCode = 308;
    private CalendarMonthVerticalView calendarView;
    private ImageView closeView;
    private TextView confirmView;
    private TextView titleView;

    private int cycleId;
    private int userMemberId;
    private int userType;
    private int targetType;

    /**
     * Server answer on whether today still counts, set in onTodayAvailabilityLoaded before the
     * calendar request is sent, so onCalendarLoaded always reads the fresh value.
     */
    private boolean flagEnabled;
    /**
     * First day of the preselected range from the intent; onCalendarLoaded may move it earlier and
     * uses it as the lower bound of the visible range.
     */
    private Calendar startCalendar;

    @Override
    protected PunchCalendarPresenter createPresenter() {
        return new PunchCalendarPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_calendar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound before setupCalendarRange touches calendarView and confirmView.
        initViews();
        setupCalendarRange();

        titleView.setText("选择起始时间");

        Intent intent = getIntent();
        cycleId = intent.getIntExtra("cycleId", 0);
        userMemberId = intent.getIntExtra("userMemberId", 0);
        userType = intent.getIntExtra("userType", 0);
        targetType = intent.getIntExtra("targetType", 0);

        // Starts the request chain: availability first, then cycle info from its callback.
        loadUserStatus();
        bindClicks();
    }

    private void initViews() {
        titleView = findViewById(R.id.calendar_title_tv);
        closeView = findViewById(R.id.calendar_close_tv);
        calendarView = findViewById(R.id.calendarView);
        confirmView = findViewById(R.id.calendar_tv);
    }

    private void loadCycleInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("cycleId", String.valueOf(cycleId));
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        presenter.submitCalendar(map);
    }

    @Override
    public void onTodayAvailabilityLoaded(FlagBean dataBean) {
        flagEnabled = dataBean.isFlag();
        loadCycleInfo();
    }

    @Override
    public void onCalendarLoaded(PcCalendarBean dataBean) {
        List<String> dateList = dataBean.getExistPcDate();
        List<Calendar> calendarList = new ArrayList<>();
        Map<String, Calendar> schemeMap = new HashMap<>();

        // With no recorded punch dates the whole range is open for editing; otherwise only the end
        // is adjustable below.
        if (EmptyUtils.isEmpty(dateList)) {
            // No punch records yet: the start date can be picked again
            int nextDay = flagEnabled ? 0 : 1;
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.add(java.util.Calendar.DAY_OF_MONTH, nextDay);

            Calendar minCalendar = new Calendar();
            minCalendar.setYear(cal.get(java.util.Calendar.YEAR));
            // java.util.Calendar months are zero-based while the library Calendar is one-based, so
            // a March reading of 2 is stored as 3.
            minCalendar.setMonth(cal.get(java.util.Calendar.MONTH) + 1);
            minCalendar.setDay(cal.get(java.util.Calendar.DAY_OF_MONTH));

            // Only moves the start earlier: if the preset start lies after today (or tomorrow),
            // the range is widened back to that day; an earlier preset start is kept.
            if (minCalendar.compareTo(startCalendar) < 0) {
                startCalendar = minCalendar;
            }

            java.util.Calendar currentCal = java.util.Calendar.getInstance();
            currentCal.add(java.util.Calendar.MONTH, 12);
            // Last day of the month twelve months ahead, for example 29 when that month is a
            // leap-year February, so the range ends at a month's end.
            int maxDay = currentCal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);

            // Clears any earlier cap on the end day so the new range is the only limit.
            calendarView.setCanSelectEndCalendar(null);
            calendarView.setRange(
                    startCalendar.getYear(),
                    startCalendar.getMonth(),
                    startCalendar.getDay(),
                    currentCal.get(java.util.Calendar.YEAR),
                    currentCal.get(java.util.Calendar.MONTH) + 1,
                    maxDay
            );

            titleView.setText("选择起始时间");
        } else {
            for (String dateStr : dateList) {
                // Each date string is cut by fixed positions in a yyyy-MM-dd layout, skipping the
                // separators at index 4 and 7; a shorter string throws
                // StringIndexOutOfBoundsException and a non-digit part throws
                // NumberFormatException.
                Integer year = Integer.valueOf(dateStr.substring(0, 4));
                Integer month = Integer.valueOf(dateStr.substring(5, 7));
                Integer day = Integer.valueOf(dateStr.substring(8, 10));

                Calendar calendarDate = createCalendar(year, month, day);
                calendarList.add(calendarDate);
                // Keys are the Calendar's toString(), so two records for the same day collapse
                // into one mark.
                schemeMap.put(calendarDate.toString(), calendarDate);
            }
            calendarView.setSchemeDate(schemeMap);

            titleView.setText("修改结束时间");

            java.util.Calendar endCal = java.util.Calendar.getInstance();
            // The end can reach today when the flag is set, otherwise tomorrow.
            endCal.add(java.util.Calendar.DAY_OF_MONTH, flagEnabled ? 0 : 1);

            Calendar maxCalendar = new Calendar();
            maxCalendar.setYear(endCal.get(java.util.Calendar.YEAR));
            maxCalendar.setMonth(endCal.get(java.util.Calendar.MONTH) + 1);
            maxCalendar.setDay(endCal.get(java.util.Calendar.DAY_OF_MONTH));

            calendarView.setCanSelectEndCalendar(maxCalendar);
        }
    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        updateConfirmButton(calendarView.getSelectCalendarRange());
    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onSaveCycle(OunchClockCycleBean dataBean) {
        if (dataBean.isFlag()) {
            Intent intent = new Intent();
            List<Calendar> rangeList = calendarView.getSelectCalendarRange();
            Calendar startDate = rangeList.get(0);
            Calendar endDate = rangeList.get(rangeList.size() - 1);

            // The casts pick the Parcelable overload of putExtra for the library Calendar objects.
            intent.putExtra("startTime", (Parcelable) startDate);
            intent.putExtra("endTime", (Parcelable) endDate);
            // Number of selected days, counted inclusively from the selection list.
            intent.putExtra("size", rangeList.size());

            setResult(modifyResultCode, intent);
            finish();
        } else {
            ToastUtils.showShortToast(mContext, "修改周期失败");
        }
    }

    private Calendar createCalendar(int year, int month, int day) {
        // Builds a marker day for setSchemeDate with a one-based month and the scheme fields
        // reset.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0);
        calendar.setScheme("");
        return calendar;
    }

    private void loadUserStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        // The result arrives in onTodayAvailabilityLoaded.
        presenter.submitTodayAvailability(map);
    }

    private void bindClicks() {
        RxView.clicks(closeView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        finish();
                    }
                });

        RxView.clicks(confirmView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        List<Calendar> rangeList = calendarView.getSelectCalendarRange();
                        // A range needs at least two days (start and end) before anything is sent.
                        if (!EmptyUtils.isEmpty(rangeList) && rangeList.size() >= 2) {
                            submitModifiedRange();
                        }
                    }
                });

        // Tapping the area above the calendar closes the screen like the close button.
        RxView.clicks(findViewById(R.id.top_view))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        finish();
                    }
                });
    }

    private void setupCalendarRange() {
        Intent intent = getIntent();
        // Preselected days from the caller; the first and last elements are taken as start and
        // end.
        ArrayList<Calendar> scheduleList = intent.getParcelableArrayListExtra("dateList");

        if (!EmptyUtils.isEmpty(scheduleList)) {
            startCalendar = scheduleList.get(0);
            Calendar endCalendar = scheduleList.get(scheduleList.size() - 1);

            // The range runs to the end of the month twelve months after the start date
            java.util.Calendar maxCal = java.util.Calendar.getInstance();
            // Seeds the cap from the start date, converting back to a zero-based month; for a
            // start on day 10 of month 3, adding 12 months lands in month 3 of the next year and
            // the range ends on day 31.
            maxCal.set(
                    startCalendar.getYear(),
                    startCalendar.getMonth() - 1,
                    startCalendar.getDay()
            );
            maxCal.add(java.util.Calendar.MONTH, 12);

            calendarView.setRange(
                    startCalendar.getYear(),
                    startCalendar.getMonth(),
                    startCalendar.getDay(),
                    maxCal.get(java.util.Calendar.YEAR),
                    maxCal.get(java.util.Calendar.MONTH) + 1,
                    maxCal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
            );

            calendarView.setSelectStartCalendar(startCalendar);
            calendarView.setSelectEndCalendar(endCalendar);
            // The preselection may already span several days, so the button is refreshed without
            // waiting for a tap.
            updateConfirmButton(calendarView.getSelectCalendarRange());
        } else {
            java.util.Calendar currentCal = java.util.Calendar.getInstance();
            // Without a preselection the range runs from today to the same day twelve months
            // later, not to that month's end.
            currentCal.add(java.util.Calendar.MONTH, 12);

            calendarView.setRange(
                    calendarView.getCurYear(),
                    calendarView.getCurMonth(),
                    calendarView.getCurDay(),
                    currentCal.get(java.util.Calendar.YEAR),
                    currentCal.get(java.util.Calendar.MONTH) + 1,
                    currentCal.get(java.util.Calendar.DAY_OF_MONTH)
            );
        }

        // Registered last, after the initial range and selection are set.
        calendarView.setOnCalendarRangeSelectListener(this);
    }

    private void updateConfirmButton(List<Calendar> rangeList) {
        // More than one day enables the button: accent colour and the day count filled into the
        // format string, for example 7 for a week-long range; otherwise it turns grey with plain
        // confirm text.
        if (rangeList != null && rangeList.size() > 1) {
            confirmView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            int dayCount = rangeList.size();
            String text = String.format(getString(R.string.calendr_sure_tv), dayCount);
            confirmView.setText(text);
        } else {
            confirmView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_CCCCCC));
            confirmView.setText(getString(R.string.confirm));
        }
    }

    private void submitModifiedRange() {
        Map<String, String> params = new HashMap<>();
        params.put("cycleId", String.valueOf(cycleId));
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("targetType", String.valueOf(targetType));

        List<Calendar> rangeList = calendarView.getSelectCalendarRange();
        // Guard against an empty selection so get(0) below cannot throw.
        if (EmptyUtils.isEmpty(rangeList)) {
            return;
        }

        // Both ends use the library's network date format from toNetString.
        params.put("startTime", rangeList.get(0).toNetString());
        params.put("endTime", rangeList.get(rangeList.size() - 1).toNetString());

        // The response arrives in onSaveCycle.
        presenter.submitSave(params);
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    public void finish() {
        // Every close path, including a successful save, plays the bottom-sheet exit animation.
        super.finish();
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }
}
