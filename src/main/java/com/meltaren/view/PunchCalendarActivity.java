/*
 * Shows a punch cycle's calendar, marks the days that already have punch records, and lets the
 * user tap a current or past day to check or make up a punch for it. Setup fixes today, the
 * visible range and the preselection, reads the cycle from the intent and asks the presenter for
 * the recorded dates, which onCalendarLoaded then marks. A tap stores selectedDate and asks the
 * presenter for that day's status; onCheckSupplement then opens an alert dialog or the details
 * screen depending on that status. When the dialog reports success through onPunchResult, the
 * marks are reloaded and punchResultCode becomes the result.
 */
package com.meltaren.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarMonthVerticalView;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.bean.PcCalendarBean;
import com.meltaren.fragment.PunchCalendarAlertFragment;
import com.meltaren.view.contract.PunchClockContract;
import com.meltaren.view.presenter.PunchClockPresenter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PunchCalendarActivity extends BaseActivity<PunchClockContract.View2, PunchClockPresenter> implements CalendarView.OnCalendarRangeSelectListener, PunchClockContract.View2, PunchCalendarAlertFragment.PunchResultListener {

    private CalendarMonthVerticalView calendarView;
    private ImageView closeView;
    private TextView confirmView;

    private TextView titleView;

    private int cycleId;
    private int userMemberId;
    private int userType;
    private int targetType;

    /**
     * Day of the last accepted tap; onCheckSupplement reads it when the status response arrives,
     * so a newer tap before that response changes which date is shown.
     */
    private Calendar selectedDate;
    /**
     * Today with a one-based month, for comparing against the library Calendar taps.
     */
    private Calendar today;
    /**
     * Passed on to the alert dialog and the details screen so they know where the user came from.
     */
    private boolean isFromPunchHistory;

    /**
     * Status values from the supplement check; onCheckSupplement routes 0 to the dated dialog, 4
     * and 6 to the details screen, and every other value to the plain dialog.
     */
    public final static int statusCode0 = 0;
    public final static int statusCode1 = 1;
    public final static int statusCode2 = 2;
    public final static int statusCode3 = 3;
    public final static int statusCode4 = 4;
    public final static int statusCode5 = 5;
    public final static int statusCode6 = 6;
    public final static int statusCode7 = 7;

    /**
     * Set as the result when a punch made from the dialog succeeds, so the caller can refresh.
     */
    public static final int punchResultCode = 309;

    @Override
    protected PunchClockPresenter createPresenter() {
        return new PunchClockPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_calendar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();
        // today must exist before any tap reaches onCalendarRangeSelect.
        initToday();
        setupCalendarRange();

        titleView.setText("打卡日历");

        Intent intent = getIntent();
        // Missing extras default to 0 (and false for the history flag below).
        cycleId = intent.getIntExtra("cycleId", 0);
        userMemberId = intent.getIntExtra("userMemberId", 0);
        userType = intent.getIntExtra("userType", 0);
        targetType = intent.getIntExtra("targetType", 0);
        isFromPunchHistory = intent.getBooleanExtra("isFromPunchHistory", false);

        // Fetches the recorded dates to mark; the response arrives in onCalendarLoaded.
        loadCycleInfo();
        bindClicks();
    }

    @Override
    public void onPunchResult(boolean flag) {
        if (flag) {
            loadCycleInfo();
            setResult(punchResultCode);
        }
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
        // The flag decides whether the last selectable day is yesterday or tomorrow
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // Going back a day from the 1st of a month rolls to the previous month's last day through
        // Calendar.add.
        int dayOffset = dataBean.isFlag() ? -1 : 1;
        cal.add(java.util.Calendar.DATE, dayOffset);

        Calendar maxSelectable = new Calendar();
        maxSelectable.setYear(cal.get(java.util.Calendar.YEAR));
        maxSelectable.setMonth(cal.get(java.util.Calendar.MONTH) + 1);
        maxSelectable.setDay(cal.get(java.util.Calendar.DAY_OF_MONTH));

        // Taps after this day are rejected by the calendar.
        calendarView.setCanSelectEndCalendar(maxSelectable);
    }

    @Override
    public void onCalendarLoaded(PcCalendarBean dataBean) {
        List<String> dateList = dataBean.getExistPcDate();
        List<Calendar> calendarList = new ArrayList<>();
        Map<String, Calendar> schemeMap = new HashMap<>();

        // Each string must follow the fixed yyyy-MM-dd layout; a short string or non-digit part
        // throws while parsing.
        for (String dateStr : dateList) {
            Integer year = Integer.valueOf(dateStr.substring(0, 4));
            Integer month = Integer.valueOf(dateStr.substring(5, 7));
            Integer day = Integer.valueOf(dateStr.substring(8, 10));

            Calendar calendarItem = createCalendar(year, month, day);
            calendarList.add(calendarItem);
            // Keys are toString() of the day, so duplicate records for one day become a single
            // mark.
            schemeMap.put(calendarItem.toString(), calendarItem);
        }
        // Replaces the marked days with the freshly loaded set on every reload.
        calendarView.setSchemeDate(schemeMap);
    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        List<Calendar> rangeList = calendarView.getSelectCalendarRange();
        selectedDate = calendar;

        // Today and earlier days trigger a supplement check; any later day only shows a toast.
        if (calendar.compareTo(today) <= 0) {
            submitPunch(calendar.toNetString());
        } else {
            ToastUtils.showShortToast(mContext, "不能点击未来时间");
        }
    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onSaveCycle(OunchClockCycleBean dataBean) {
        // Returns the current selection with result code 308 and closes; nothing happens on
        // failure.
        if (dataBean.isFlag()) {
            Intent intent = new Intent();
            List<Calendar> rangeList = calendarView.getSelectCalendarRange();
            Calendar start = rangeList.get(0);
            Calendar end = rangeList.get(rangeList.size() - 1);

            intent.putExtra("startTime", (Parcelable) start);
            intent.putExtra("endTime", (Parcelable) end);
            intent.putExtra("size", rangeList.size());

            setResult(308, intent);
            finish();
        }
    }

    private void submitPunch(String date) {
        Map<String, String> map = new HashMap<>();
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        map.put("date", String.valueOf(date));
        // The date is the library's network string for the tapped day.
        map.put("cycleId", String.valueOf(cycleId));

        // The response arrives in onCheckSupplement.
        presenter.submitCheckSupplement(map);
    }

    @Override
    public void onCheckSupplement(PunchClockStatusBean dataBean) {
        int status = dataBean.getStatus();
        int punchClockId = dataBean.getPunchClockId();

        StringBuilder builder = new StringBuilder();
        builder.append(selectedDate.getYear()).append("-");
        // Zero-pads month and day into a display date: month 3 and day 5 become "-03-05".
        builder.append(selectedDate.getMonth() >= 10
                ? selectedDate.getMonth()
                : "0" + selectedDate.getMonth()).append("-");
        builder.append(selectedDate.getDay() >= 10
                ? selectedDate.getDay()
                : "0" + selectedDate.getDay());

        LogUtils.d(TAG, punchClockId);

        switch (status) {
            case statusCode0:
                PunchCalendarAlertFragment.newInstanceWithDate(
                        isFromPunchHistory,
                        selectedDate.toNetString(),
                        userMemberId,
                        userType,
                        builder.toString()
                ).show(getSupportFragmentManager(), "PunchCalendarAlertFragment");
                break;
            case statusCode6:
            case statusCode4:
                // Statuses 4 and 6 open the details screen for the tapped day instead of a dialog.
                Intent intent = new Intent(mContext, PunchDetailsActivity.class);
                // Sent as a long extra, so the receiver has to read it as a long, not an int.
                intent.putExtra("userMemberId", Long.valueOf(userMemberId));
                intent.putExtra("userType", userType);
                intent.putExtra("punchClockId", punchClockId);
                intent.putExtra("status", status);
                intent.putExtra("isFromPunchHistory", isFromPunchHistory);
                intent.putExtra("supplementDate", selectedDate.toNetString());
                intent.putExtra("date", builder.toString());

                ActivityResultHelper helper = new ActivityResultHelper(mActivity);
                // The result callback is empty, so returning from the details screen doesn't
                // reload the marks.
                helper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {

                    }
                });
                break;
            case statusCode1:
            case statusCode2:
            case statusCode3:
            case statusCode5:
            case statusCode7:
            default:
                // Every status other than 0, 4 and 6 falls through to this dialog, opened with
                // true as its first argument regardless of isFromPunchHistory.
                PunchCalendarAlertFragment.newInstance(
                        true,
                        selectedDate.toNetString(),
                        userMemberId,
                        userType
                ).show(getSupportFragmentManager(), "PunchCalendarAlertFragment");
                break;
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
        // Sends only member and type; the answer sets the selectable end in
        // onTodayAvailabilityLoaded.
        presenter.submitTodayAvailability(map);
    }

    private void initToday() {
        today = new Calendar();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        today.setYear(cal.get(java.util.Calendar.YEAR));
        // Adds one to convert the zero-based java.util month to the library's one-based month.
        today.setMonth(cal.get(java.util.Calendar.MONTH) + 1);
        today.setDay(cal.get(java.util.Calendar.DAY_OF_MONTH));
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
                        // On this screen confirm just closes, the same as the close button and the
                        // top area.
                        finish();
                    }
                });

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
        ArrayList<Calendar> scheduleList = intent.getParcelableArrayListExtra("dateList");

        if (!EmptyUtils.isEmpty(scheduleList)) {
            // The first preselected day becomes both the selection start and the range start.
            Calendar minCalendar = scheduleList.get(0);

            // The range ends on the last day of the month twelve months from now
            java.util.Calendar nextMonthCal = java.util.Calendar.getInstance();
            nextMonthCal.add(java.util.Calendar.MONTH, 12);

            int lastDayOfMonth = nextMonthCal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            Calendar maxCalendar = new Calendar();
            maxCalendar.setYear(nextMonthCal.get(java.util.Calendar.YEAR));
            maxCalendar.setMonth(nextMonthCal.get(java.util.Calendar.MONTH) + 1);
            maxCalendar.setDay(lastDayOfMonth);

            calendarView.setSelectStartCalendar(minCalendar);
            // The selection is stretched to the range's last day, not to the last preselected day.
            calendarView.setSelectEndCalendar(maxCalendar);

            java.util.Calendar currentCal = java.util.Calendar.getInstance();
            minCalendar.getMonth();
            currentCal.get(java.util.Calendar.MONTH);

            // maxCalendar already holds a one-based month, so it is passed without adding one.
            calendarView.setRange(
                    minCalendar.getYear(),
                    minCalendar.getMonth(),
                    minCalendar.getDay(),
                    maxCalendar.getYear(),
                    maxCalendar.getMonth(),
                    lastDayOfMonth
            );
        } else {
            java.util.Calendar nextYearCal = java.util.Calendar.getInstance();
            // Without a preselection the range runs from today to the same day twelve months
            // later.
            nextYearCal.add(java.util.Calendar.MONTH, 12);

            calendarView.setRange(
                    calendarView.getCurYear(),
                    calendarView.getCurMonth(),
                    calendarView.getCurDay(),
                    nextYearCal.get(java.util.Calendar.YEAR),
                    nextYearCal.get(java.util.Calendar.MONTH) + 1,
                    nextYearCal.get(java.util.Calendar.DAY_OF_MONTH)
            );
        }

        // Registered after range and selection are set up.
        calendarView.setOnCalendarRangeSelectListener(this);
    }

    private void submitRange() {
        Map<String, String> map = new HashMap<>();
        map.put("cycleId", String.valueOf(cycleId));
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        map.put("targetType", String.valueOf(targetType));

        List<Calendar> rangeList = calendarView.getSelectCalendarRange();
        // Start and end come from the first and last selected days in network format.
        map.put("startTime", rangeList.get(0).toNetString());
        map.put("endTime", rangeList.get(rangeList.size() - 1).toNetString());

        presenter.submitSave(map);
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    public void finish() {
        // Every close path plays the bottom-sheet exit animation.
        super.finish();
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }
}
