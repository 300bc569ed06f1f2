/*
 * Lets the user pick a date range on a calendar that marks the days listed in loaded data, and
 * returns the range as strings. Startup restores an earlier selection from the intent and bounds
 * the calendar from the first day of 2014 to today. It then loads the marked days for the friend
 * id passed in, or for the current user once CurrentUserInfoViewModel emits. The presenter answers
 * through onDataLoaded, which turns each date string into a marked Calendar. Confirming returns
 * the first day, last day and day count under Activity.RESULT_OK, and every close path ends in the
 * animated finish.
 */
package com.meltaren.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarMonthVerticalView;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.CalendarUtil;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.view.contract.EvaluaDateContract;
import com.meltaren.view.presenter.HealthDataPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.constants.CacheHolder;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.view_model.CurrentUserInfoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/healthPunch/CalendarTrendActivity")
public class CalendarTrendActivity extends BaseActivity<EvaluaDateContract.View2, HealthDataPresenter>
        implements CalendarView.OnCalendarRangeSelectListener, EvaluaDateContract.View2 {
    public final static int RESULT_DATE_RANGE = 307;
    private TextView titleText;
    private ImageView closeIcon;
    private CalendarMonthVerticalView calendarView;
    private TextView confirmText;

    private void bindViews() {
        titleText = findViewById(R.id.calendar_title_tv);
        closeIcon = findViewById(R.id.calendar_close_tv);
        calendarView = findViewById(R.id.calendarView);
        confirmText = findViewById(R.id.calendar_tv);
    }

    /**
     * Builds the request on the map returned by CacheHolder.clearStringCache() and sends it
     * through presenter.submit. The reply arrives later in onDataLoaded.
     */
    private void loadUserData(long currentUserId, int userType) {
        Map<String, String> params = CacheHolder.clearStringCache();
        params.put("userMemberId", String.valueOf(currentUserId));
        params.put("userType", String.valueOf(userType));
        presenter.submit(params);
    }

    /**
     * 创建带标记的日期
     */
    private Calendar createScheme(int year, int month, int day) {
        // The month is set exactly as parsed from the data string, with no zero-based adjustment.
        // Scheme colour 0 and empty scheme text are set on every marked day.
        final Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0);
        calendar.setScheme("");
        return calendar;
    }

    private void setClickListeners() {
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
                        // Fewer than two selected days is not a complete range, so the tap is
                        // ignored.
                        if (EmptyUtils.isEmpty(dateList) || dateList.size() < 2) {
                            return;
                        }

                        // The result layout is fixed. Index 0 is the first day and index 1 the
                        // last day, both from toNetString, and index 2 is the number of selected
                        // days as text. For a five-day selection, index 2 holds "5".
                        ArrayList<String> results = new ArrayList<>();
                        results.add(dateList.get(0).toNetString());
                        results.add(dateList.get(dateList.size() - 1).toNetString());
                        results.add(String.valueOf(dateList.size()));

                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("dateList", results);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

        // Taps on topView also close the screen without setting a result.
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
        final boolean onlyBeforeDay = getIntent().getBooleanExtra("isTodayAvailability", true);
        /**  设置当前信息 */
        List<Calendar> dateList = getIntent().getParcelableArrayListExtra("dateList");
        if (!EmptyUtils.isEmpty(dateList)) {
            // The restored count comes from the two ends rather than the list size: differ of the
            // last and first day, plus one. So a start and end four days apart give 5, which
            // counts both end days.
            int dateRange = CalendarUtil.differ(dateList.get(dateList.size() - 1), dateList.get(0));
            updateConfirmButton(dateRange + 1);
            this.calendarView.setSelectStartCalendar(dateList.get(0));
            this.calendarView.setSelectEndCalendar(dateList.get(dateList.size() - 1));
        }

        java.util.Calendar startCalendar = java.util.Calendar.getInstance();
        startCalendar.add(java.util.Calendar.MONTH, -12);

        java.util.Calendar endCalendar = java.util.Calendar.getInstance();

        if (!onlyBeforeDay) {
            startCalendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }

        // The selectable range runs from the first day of 2014 through today. The end month is
        // converted from java.util.Calendar's zero-based value with +1.
        this.calendarView.setRange(
                /** Start calendar min range */
                2014,
                1,
                1,
                /** End calendar max range */
                endCalendar.get(java.util.Calendar.YEAR),
                endCalendar.get(java.util.Calendar.MONTH) + 1,
                endCalendar.get(java.util.Calendar.DAY_OF_MONTH),
                true);

        this.calendarView.setOnCalendarRangeSelectListener(this);

    }

    /**
     * Takes a day count. A count of 0 or 1 shows the grey plain confirm text; 2 or more shows the
     * accent colour with the count in the calendr_sure_tv format.
     */
    private void updateConfirmButton(int datRange) {
        if (datRange <= 1) {
            confirmText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_CCCCCC));
            confirmText.setText(getString(R.string.confirm));
        } else {
            confirmText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            final String formatText = this.getString(R.string.calendr_sure_tv);
            final String confirmButtonTitle = String.format(formatText, datRange);
            confirmText.setText(confirmButtonTitle);
        }
    }


    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {
    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        List<Calendar> dateList = calendarView.getSelectCalendarRange();
        // Here the count is the size of the range the calendar reports.
        updateConfirmButton(dateList.size());
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    @Override
    protected HealthDataPresenter createPresenter() {
        return new HealthDataPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_trend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        titleText.setText("选择起始时间");
        initDateRange();
        setClickListeners();

        // A friendId of 0, which is also the default when the extra is absent, means the current
        // user. Any positive id loads that friend's data with userType 1.
        int friendId = getIntent().getIntExtra("friendId", 0);

        if (friendId > 0) {
            loadUserData(friendId, 1);
        } else {
            /* viewModel */
            ViewModelProvider viewModelProvider = new ViewModelProvider(this);
            CurrentUserInfoViewModel currentUserInfoViewModel = viewModelProvider.get(CurrentUserInfoViewModel.class);
            // The observer is bound to this activity's lifecycle and runs on every emission, so
            // each update of the current user starts another load.
            currentUserInfoViewModel.getCurrentUserInfo().observe(this, new Observer<BaseUserBean>() {
                @Override
                public void onChanged(BaseUserBean baseUserBean) {

                    long mUserId = baseUserBean.getCurrentId();
                    int userType = baseUserBean.getUserType().getUserType();

                    loadUserData(mUserId, userType);
                }
            });

        }

    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }


    @Override
    public void onDataLoaded(DataBean dataBean) {
        // Each date string is read by fixed positions: characters 0–3 as year, 5–6 as month and
        // 8–9 as day, skipping the separators at 4 and 7. A string shorter than 10 characters
        // throws StringIndexOutOfBoundsException, and a non-digit field throws
        // NumberFormatException.
        List<String> mDataList = dataBean.getEvaluaDate();
        List<Calendar> dataList = new ArrayList<>();
        HashMap<String, Calendar> raw = CacheHolder.clearRawCache();
        int mLineLength = 4;
        int mMonLine = 7;
        int mDayLine = 10;
        for (String date : mDataList) {

            int year = Integer.parseInt(date.substring(0, mLineLength));
            int month = Integer.parseInt(date.substring(mLineLength + 1, mMonLine));
            int day = Integer.parseInt(date.substring(mMonLine + 1, mDayLine));
            dataList.add(createScheme(year, month, day));
            // Entries are keyed by the Calendar's toString, so the same day listed twice collapses
            // into one marked day.
            raw.put(createScheme(year, month, day).toString(), createScheme(year, month, day));

        }

        // The whole map is applied at once, so marks appear only after the response arrives, not
        // during initView.
        calendarView.setSchemeDate(raw);

    }

}
