/*
 * Shows a month calendar that slides down from the top of the screen, marks days that already have
 * diet records, and returns a picked date to the caller. On creation, the views are bound and the
 * panel starts sliding in. Next, the range and listeners are set, the recordDate extra sets the
 * title, and the presenter is asked for the dates that have data. Its answer arrives in
 * onExistDatesLoaded and is drawn as calendar schemes, and onResume scrolls to the record date.
 * Picking a day or tapping go-today sends a yyyy-MM-dd string back under the "date" extra. The
 * close icon, the back key and taps on the month backdrop slide the panel up before finishing.
 */
package com.lanrevio.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lanrevio.R;
import com.lanrevio.bean.ExistDateDataBean;
import com.lanrevio.view.contract.DietRecordContract;
import com.lanrevio.view.presenter.DietRecordPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import com.jakewharton.rxbinding3.view.RxView;

public class DietRecordCalendarActivity extends BaseActivity<DietRecordContract.View2, DietRecordPresenter> implements DietRecordContract.View2 {
    /**
     * Result code sent with the chosen date in place of RESULT_OK.
     */
    public static final int RESULT_DATE = 274;
    private TextView dateText;
    private ImageView beforeDateIv;
    private ImageView nextDateIv;
    private CalendarView calendarView;
    private CalendarLayout calendarLayout;
    /**
     * Today's year and 1-based month, captured in initCalendarState; they cap the calendar range
     * and hide the next-month arrow.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * First month the calendar allows; showing it hides the previous-month arrow.
     */
    private int startYear;
    private int startMonth;
    /**
     * Date handed back to the caller, always built as yyyy-MM-dd with zero-padded month and day.
     */
    private String selectedDate;
    private View monthBgView;
    private ObjectAnimator slideAnimator;
    private ConstraintLayout calendarBg;
    /**
     * Half the screen height in pixels, set by slideIn and reused by slideOutAndExit so the panel
     * leaves by the same distance it came in.
     */
    private int halfWidth;
    /**
     * Date parsed from the recordDate extra, with a 1-based month; they stay 0 if parsing fails,
     * and onResume still scrolls to them.
     */
    private int recordYear;
    private int recordMonth;
    private int recordDay;
    private ImageView closeIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diet_record_calendar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // bindViews must run first: every later step reads the view fields it fills, and it also
        // starts the slide-in animation.
        bindViews();
        // Also sets the range and listeners before the title is drawn, since updateDateTitle
        // compares against the start month that initCalendarState fills in.
        parseRecordDate();
        //显示有记录日期的汇总数据
        loadExistDates();
        //点击上个月
        RxView.clicks(beforeDateIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit o) {
                        calendarView.scrollToPre();
                    }
                });
        //点击下个月
        RxView.clicks(nextDateIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit o) {
                        calendarView.scrollToNext();
                    }
                });
        // Taps on the transparent month backdrop inside the calendar close the panel the same way
        // as the close icon.
        RxView.clicks(monthBgView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit o) {
                        slideOutAndExit();
                    }
                });
        RxView.clicks(closeIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit o) {
                        slideOutAndExit();
                    }
                });
    }

    private void initCalendarListeners() {
        calendarView.setOnGoTodayClickListener(new CalendarView.OnGoTodayClickListener() {
            @Override
            public void onGoTodayClick() {
                //移动到今天
                calendarView.scrollToCurrent();

                // Today's date here comes from the calendar widget itself, not from the system
                // clock read in initCalendarState.
                int curYear = calendarView.getCurYear();
                int curMonth = calendarView.getCurMonth();
                int curDay = calendarView.getCurDay();

                // Month and day below 10 get a leading zero, e.g. month 3 and day 7 become 03 and
                // 07.
                selectedDate = curYear +
                        "-" +
                        (curMonth > 9 ? curMonth : "0" + curMonth) +
                        "-" +
                        (curDay > 9 ? curDay : "0" + curDay);
                //往回跳转
                returnSelectedDate();
            }
        });
        //日期选择监听事件
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only selections with isClick true return a date; other selections leave the
                // activity open.
                if (isClick) {
                    selectedDate = formatCalendarDate(calendar);
                    returnSelectedDate();
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                // Days outside the range set in initCalendarState only show a toast and return
                // nothing.
                ToastUtils.showShortToast(mContext, "不能点击未来的时间，再等等吧~");
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Each month change, by swipe or arrow, refreshes the title and arrow visibility
                // against today's month.
                updateDateTitle(year, month, currentMonth, currentYear);
            }
        });
    }

    @Override
    protected void setStatusBar() {
    }


    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the window transition, so the only visible exit motion
        // is the panel's own slide.
        overridePendingTransition(0, 0);
    }


    /**
     * 滑出，并完成finish()
     */
    private void slideOutAndExit() {
        // Moves the panel from its resting place up by halfWidth, the reverse of slideIn.
        slideAnimator = ObjectAnimator.ofFloat(calendarBg, "translationY", 0, -halfWidth);
        slideAnimator.setDuration(500);
        slideAnimator.start();
        // The activity finishes only when this animation ends, not when the click arrives.
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
    }

    /**
     * Same zero-padded yyyy-MM-dd format as the go-today handler, so both paths return identical
     * strings.
     */
    private String formatCalendarDate(Calendar calendar) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        return year +
                "-" +
                (month > 9 ? month : "0" + month) +
                "-" +
                (day > 9 ? day : "0" + day);
    }

    private void loadExistDates() {
        Intent intent = getIntent();
        // Missing extras default to 0 and are still sent to the presenter as the string 0.
        long userMemberId = intent.getLongExtra("userMemberId", 0L);
        int userType = intent.getIntExtra("userType", 0);
        Map<String, String> condition = new HashMap<>();
        condition.put("userMemberId", String.valueOf(userMemberId));
        condition.put("userType", String.valueOf(userType));
        presenter.requestExistDates(condition);
    }

    @Override
    public void onExistDatesLoaded(ExistDateDataBean existDateDataBean) {
        // A null or empty list leaves the calendar without marks, because markRecordDates returns
        // early.
        List<String> runRecordDate = existDateDataBean.getDateList();
        markRecordDates(runRecordDate);
    }

    private void parseRecordDate() {
        initCalendarState();
        initCalendarListeners();
        String recordDate = getIntent().getStringExtra("recordDate");
        // Expects yyyy-MM-dd; a string that fails to parse is only logged, leaving the title unset
        // and the record fields at 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(recordDate);
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            recordYear = calendar.get(java.util.Calendar.YEAR);
            // java.util.Calendar months are 0-based, so 1 is added to match the 1-based months
            // used everywhere else here.
            recordMonth = calendar.get(java.util.Calendar.MONTH) + 1;
            recordDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
            updateDateTitle(recordYear, recordMonth, currentMonth, currentYear);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void returnSelectedDate() {
        Intent detailIntent = new Intent();
        detailIntent.putExtra("date", selectedDate);
        // Finishes right away without the slide-out, so a picked date closes the panel with no
        // animation.
        setResult(RESULT_DATE, detailIntent);
        finish();
    }

    private void bindViews() {
        beforeDateIv = findViewById(R.id.diet_calendar_date_before_iv);
        dateText = findViewById(R.id.diet_calendar_date);
        nextDateIv = findViewById(R.id.diet_calendar_date_next_iv);
        closeIv = findViewById(R.id.close_iv);
        calendarView = findViewById(R.id.calendarView);
        calendarLayout = findViewById(R.id.calendarLayout);
        calendarBg = findViewById(R.id.diet_calendar_bg);
        // These containers live inside the calendar widget's own layout, so they are looked up on
        // calendarView rather than the activity.
        RoundLinearLayout weekBarContainer = calendarView.findViewById(R.id.cv_week_bar_content);
        LinearLayout calendarContainer = calendarView.findViewById(R.id.vp_calendar_container_ll);
        RoundLinearLayout bottomLayout = calendarView.findViewById(R.id.calendar_bottom);
        monthBgView = calendarView.findViewById(R.id.vp_month_bg);
        // The month backdrop is made transparent but stays clickable as the tap-to-close area.
        monthBgView.setBackgroundColor(Color.TRANSPARENT);

        RoundViewDelegate delegate = bottomLayout.getDelegate();
        // Rounds only the bottom corners of the calendar's bottom bar; the week bar below loses
        // its top rounding and both containers lose side margins.
        delegate.setCornerRadiusBL(getResources().getDimensionPixelOffset(R.dimen.dp_10));
        delegate.setCornerRadiusBR(getResources().getDimensionPixelOffset(R.dimen.dp_10));
        RoundViewDelegate weekBarDelegate = weekBarContainer.getDelegate();
        weekBarDelegate.setCornerRadiusTL(0);
        weekBarDelegate.setCornerRadiusTR(0);
        // The casts require the week bar and pager container to sit in a FrameLayout; any other
        // parent type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) weekBarContainer.getLayoutParams();
        layoutParams1.leftMargin = 0;
        layoutParams1.rightMargin = 0;
        weekBarContainer.setLayoutParams(layoutParams1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) calendarContainer.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        calendarContainer.setLayoutParams(layoutParams);
        // Started here so the panel begins sliding in as soon as the views are found.
        slideIn();
    }

    @Override
    protected DietRecordPresenter createPresenter() {
        return new DietRecordPresenter();
    }

    @Override
    public void onBackPressed() {
        // Back runs the slide-out first; the activity finishes when that animation ends, with no
        // result set.
        slideOutAndExit();
    }

    /**
     * curMonth and curYear mark the upper limit: showing that month hides the next arrow, and
     * showing startMonth of startYear hides the previous arrow.
     */
    private void updateDateTitle(int year, int month, int curMonth, int curYear) {
        dateText.setText(
                "" + year +
                        "/" +
                        (month > 9 ? month : ("0" + month)));
        if (month == curMonth && curYear == year) {
            nextDateIv.setVisibility(View.INVISIBLE);
        } else {
            nextDateIv.setVisibility(View.VISIBLE);
        }
        if (month == startMonth && startYear == year) {
            beforeDateIv.setVisibility(View.INVISIBLE);
        } else {
            beforeDateIv.setVisibility(View.VISIBLE);
        }
    }

    private void markRecordDates(List<String> runRecordDate) {
        if (EmptyUtils.isEmpty(runRecordDate)) {
            return;
        }
        List<Calendar> schemes = new ArrayList<>();
        Map<String, Calendar> schemeList = new HashMap<>();
        for (String date : runRecordDate) {
            // Each entry must hold at least 10 characters, with the year at 0-3, month at 5-6 and
            // day at 8-9 as in yyyy-MM-dd; shorter or non-numeric strings throw.
            Integer year = Integer.valueOf(date.substring(0, 4));
            Integer month = Integer.valueOf(date.substring(5, 7));
            Integer day = Integer.valueOf(date.substring(8, 10));
            schemes.add(createScheme(year, month, day));
            Calendar schemeCalendar = createScheme(year, month, day);
            // The map is keyed by each Calendar's toString value, so a repeated date collapses
            // into one entry.
            schemeList.put(schemeCalendar.toString(), schemeCalendar);
        }
        calendarView.setSchemeDate(schemeList);
    }

    private Calendar createScheme(int year, int month, int day) {
        Calendar schemeCalendar = new Calendar();
        schemeCalendar.setYear(year);
        schemeCalendar.setMonth(month);
        schemeCalendar.setDay(day);
        schemeCalendar.setSchemeColor(0);
        schemeCalendar.setScheme("");
        return schemeCalendar;
    }

    private void initCalendarState() {
        // The range runs from day 1 of startMonth in startYear up to today, so later days fall
        // into onCalendarOutOfRange.
        java.util.Calendar currentCalendar = java.util.Calendar.getInstance();
        currentYear = currentCalendar.get(java.util.Calendar.YEAR);
        currentMonth = currentCalendar.get(java.util.Calendar.MONTH) + 1;
        startYear = 2019;
        startMonth = 1;

        calendarView.setRange(startYear, startMonth, 1, currentYear, currentMonth, currentCalendar
                .get(java.util.Calendar.DAY_OF_MONTH));
    }

    private void slideIn() {
        int windowHeight = ScreenUtils.getScreenHeight(mContext);
        halfWidth = windowHeight / 2;
        // Starts the panel halfWidth above its place and slides it down to 0 over 500 ms.
        slideAnimator = ObjectAnimator.ofFloat(calendarBg, "translationY", -halfWidth, 0);
        slideAnimator.setDuration(500);
        slideAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this activity recentres on the record date rather
        // than the last viewed month.
        calendarView.scrollToCalendar(recordYear, recordMonth, recordDay, false);
    }
}
