/*
 * Shows a user's body-composition trends as charts in tabbed pages, for a date range picked from
 * preset buttons or a calendar screen. A date choice sets startDate, endDate and dateType, then
 * requestTrendData sends the user's id and type to the presenter, with or without the range. The
 * presenter's result returns through showChartData or showChartSummary into showTrendData, which
 * splits the daily records into six series. updateTrendPages then publishes the series through an
 * activity-scoped view model and builds the pager once. Failures switch the empty layout to an
 * error or no-network state, and when offline a connectivity receiver retries the request once the
 * network returns.
 */
package com.dralerex.drasalor.android.module_trend.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DayTrendListBean;
import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.constants.CacheHolder;
import com.dralerex.drasalor.android.lib_common.constants.DateFormats;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.event.ChangeTrend;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.DateUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.view_model.CurrentUserInfoViewModel;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.adapter.TrendFgVpAdapter;
import com.dralerex.drasalor.android.module_trend.contract.ChartContract;
import com.dralerex.drasalor.android.module_trend.bean.TrendDataModelBean;
import com.dralerex.drasalor.android.module_trend.model.TrendDataViewModel;
import com.dralerex.drasalor.android.module_trend.model.DayTrendModel;
import com.dralerex.drasalor.android.module_trend.presenter.TrendListPresenter;
import com.dralerex.drasalor.android.module_trend.view.HistoryRecord2Activity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Routed fragment that acts as the presenter's view and as the click listener for the share and
 * history buttons.
 */
@Route(path = "/trend2/baseFg")
public class Trend2Fragment extends BaseFragment<ChartContract.View2, TrendListPresenter> implements ChartContract.View2, View.OnClickListener {

    private ConstraintLayout dateContainer;
    private RoundTextView todayTv;
    private RoundTextView weekTv;
    private RoundTextView monthTv;
    private RoundTextView quarterTv;
    private RoundTextView customDateTv;
    private ViewGroup customDateContainer;
    private TextView rangeStartTv;
    private TextView rangeEndTv;
    private View rangeTodayTv;
    private ViewGroup rangeTimeContainer;
    /**
     * Date format for "yyyy-MM-dd"; it is created in initView after initViews, so no date
     * selection can run before it exists.
     */
    private SimpleDateFormat dateFormat;
    /**
     * The four colours below are resolved once in initViews and reused by highlightDateButton on
     * every selection.
     */
    private int normalTextColor;
    private int normalBgColor;
    private int selectedTextColor;
    private int selectedBgColor;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout topLayout;
    private LinearLayout contentLayout;
    private EmptyLayout emptyLayout;
    private TrendFgVpAdapter pagerAdapter;
    private TextView emptyTv;
    private Space topSpace;
    private View shareContainer;
    private BaseUserBean userBean;
    /**
     * Range bounds as "yyyy-MM-dd" strings; both empty means no range, which makes
     * requestTrendData take the unranged fetch.
     */
    private String startDate;
    private String endDate;
    /**
     * Last series map, keyed by tab index 0 to 5; the share click reads the entry for the current
     * page to decide whether there is anything to share.
     */
    private Map<Integer, List<TrendDataBean>> dataMap;
    /**
     * Share image kept only until onPause recycles it; the dialog receives a file path, not this
     * bitmap.
     */
    private Bitmap topBitmap;

    /**
     * Set only when a failure registers the receiver, so onDestroy unregisters only what was
     * registered.
     */
    private boolean receiverRegistered = false;

    /**
     * Reacts only to connectivity broadcasts and retries the request once the network is back; the
     * emptyLayout check skips it when the views were never bound.
     */
    private BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (NetworkUtils.isConnected() && emptyLayout!=null) {
                    requestTrendData();
                }
            }
        }
    };
    /**
     * Starts true, so an update before any date selection returns an existing pager to its first
     * tab; selectDateRange clears it, after which refreshes keep the current tab.
     */
    private boolean resetToFirstPage = true;
    /**
     * Last range type: -1 no range, -2 seven days, -3 thirty days, -4 ninety days, or the value
     * returned by the calendar screen; it is sent along with each series map.
     */
    private int dateType = -1;
    private TrendDataModelBean trendDataModel;
    /**
     * Both created lazily on the first update with an attached activity, then reused; the same
     * bean is filled and set again on each update.
     */
    private TrendDataViewModel trendDataViewModel;
    /**
     * True from the moment a request is sent until a result or failure arrives; the user-info
     * observer checks it to avoid a second concurrent request.
     */
    public Boolean loading=false;
    /**
     * Brings back the preset bar and hides the custom range, since a preset replaces any custom
     * range.
     */
    private void highlightDateButton(int selectedType) {
        dateContainer.setVisibility(View.VISIBLE);
        customDateContainer.setVisibility(View.GONE);
        for (int i = 0; i < dateContainer.getChildCount(); i++) {
            View view = dateContainer.getChildAt(i);
            if (view instanceof RoundTextView) {
                RoundTextView rt = (RoundTextView) view;
                // Every RoundTextView child is first painted in the normal colours, so only one
                // button stays highlighted afterwards.
                rt.getDelegate().setBackgroundColor(normalBgColor);
                rt.setTextColor(normalTextColor);
            }
        }
        // the child index equals the absolute value of the date type
        View selectedView = dateContainer.getChildAt(Math.abs(selectedType));
        if (selectedView instanceof RoundTextView) {
            RoundTextView rt = (RoundTextView) selectedView;
            rt.getDelegate().setBackgroundColor(selectedBgColor);
            rt.setTextColor(selectedTextColor);
        }
    }

    /**
     * Builds the chart series from the daily records and always ends by showing the content view,
     * replacing the loading view set in lazyLoad.
     */
    private void showTrendData(DataBean dataResponse) {
        loading=false;
        List<DayTrendListBean> listBeans = dataResponse.getDayTrendList();

        // An empty or missing list still goes through updateTrendPages with an empty map, so
        // observers get the cleared data and the pager can still be created.
        if (listBeans == null || listBeans.isEmpty()) {
            emptyTv.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            updateTrendPages(new HashMap<>(1));
        } else {
            emptyTv.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);

            // Keys 0 to 5 follow the tab order: weight, fat weight, fat percentage, muscle, water
            // and bone.
            Map<Integer, List<TrendDataBean>> dataMaps = new HashMap<>(9);
            List<TrendDataBean> weightList = new ArrayList<>();
            List<TrendDataBean> fatWeightList = new ArrayList<>();
            List<TrendDataBean> fatPercentList = new ArrayList<>();
            List<TrendDataBean> muscleWeightList = new ArrayList<>();
            List<TrendDataBean> waterWeightList = new ArrayList<>();
            List<TrendDataBean> boneWeightList = new ArrayList<>();

            BigDecimal bigDecimal;
            for (DayTrendListBean each : listBeans) {
                // Weight is added for every day, while the other series skip days whose value is
                // 0, so they can be shorter than the weight series.
                weightList.add(new TrendDataBean(each.getRecordDate(), UnitConverter.getInstance(getContext()).convertDecimal(each.getWeight())));
                if (each.getFatWeight() != 0) {
                    fatWeightList.add(new TrendDataBean(each.getRecordDate(), UnitConverter.getInstance(getContext()).convertDecimal(each.getFatWeight())));
                }
                if (each.getFatPercentage() != 0) {
                    // The stored fraction is scaled to a percentage and rounded half up to one
                    // decimal, e.g. 0.25 becomes 25.0.
                    bigDecimal = new BigDecimal(each.getFatPercentage() * 100);
                    fatPercentList.add(new TrendDataBean(each.getRecordDate(), bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
                }
                if (each.getMuscleWeight() != 0) {
                    muscleWeightList.add(new TrendDataBean(each.getRecordDate(), UnitConverter.getInstance(getContext()).convertDecimal(each.getMuscleWeight())));
                }
                if (each.getWaterWeight() != 0) {
                    waterWeightList.add(new TrendDataBean(each.getRecordDate(), UnitConverter.getInstance(getContext()).convertDecimal(each.getWaterWeight())));
                }
                if (each.getBoneWeight() != 0) {
                    boneWeightList.add(new TrendDataBean(each.getRecordDate(), UnitConverter.getInstance(getContext()).convertDecimal(each.getBoneWeight())));
                }
            }
            // The map is replaced, never merged, so each response fully defines what the pages
            // show.
            dataMaps.put(0, weightList);
            dataMaps.put(1, fatWeightList);
            dataMaps.put(2, fatPercentList);
            dataMaps.put(3, muscleWeightList);
            dataMaps.put(4, waterWeightList);
            dataMaps.put(5, boneWeightList);
            updateTrendPages(dataMaps);
        }
        emptyLayout.showContent();
    }

    /**
     * Sets the range for a preset type counted back from today; -5 opens the calendar picker
     * instead and leaves dateType alone, since the picker's result sets it.
     */
    private void selectDateRange(int type) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        if (type != -5) {
            dateType = type;
        }
        // Type -1 clears both bounds rather than setting one day, so the next request is the
        // unranged fetch.
        if (type == -1) {
            highlightDateButton(type);
            startDate = "";
            endDate = "";
        } else if (type == -2) {
            highlightDateButton(type);
            endDate = dateFormat.format(calendar.getTime());
            // Counted back from today, e.g. -2 gives a start seven days before the end date; -3
            // and -4 do the same with 30 and 90 days.
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            startDate = dateFormat.format(calendar.getTime());
        } else if (type == -3) {
            highlightDateButton(type);
            endDate = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, -30);
            startDate = dateFormat.format(calendar.getTime());
        } else if (type == -4) {
            highlightDateButton(type);
            endDate = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, -90);
            startDate = dateFormat.format(calendar.getTime());
        } else if (type == -5) {
            openCalendarPicker();
        }
        // Runs for every type, -5 included, so from here on data updates no longer jump the pager
        // back to its first tab.
        resetToFirstPage = false;
    }

    /**
     * Publishes the series map to the activity-scoped view model and sets up the pager on the
     * first call only; later calls only change the published data and, at most, the current tab.
     */
    private void updateTrendPages(Map<Integer, List<TrendDataBean>> listMap) {
        // Skips the update when the fragment is detached, because getResources and
        // getChildFragmentManager below need an attached fragment.
        if (!isAdded()) {
            return;
        }
        dataMap = listMap;
        if (getActivity() != null) {
            if(trendDataViewModel == null) {
                trendDataViewModel = new ViewModelProvider(getActivity()).get(TrendDataViewModel.class);
                trendDataModel = new TrendDataModelBean();
            }
            trendDataModel.setList(listMap);
            trendDataModel.setType(dateType);
            // Any observer of trendData within the same activity receives the new map together
            // with the date type.
            trendDataViewModel.trendData.setValue(trendDataModel);

        }
        // The adapter takes the tab titles and whether the weight series was empty only once, at
        // creation; later responses do not rebuild it.
        if (pagerAdapter == null) {
            String[] array = getResources().getStringArray(R.array.tabDataList);
            pagerAdapter = new TrendFgVpAdapter(getChildFragmentManager(), array, userBean,EmptyUtils.isEmptyList(listMap.get(0)));
            viewPager.setAdapter(pagerAdapter);
            // Keeps every tab page alive; with the empty map the size is 0, which ViewPager raises
            // to its default of one page.
            viewPager.setOffscreenPageLimit(listMap.size());
            tabLayout.setupWithViewPager(viewPager);
        } else if (resetToFirstPage) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Opens the calendar screen through the router and waits for its result through
     * ActivityResultHelper.
     */
    private void openCalendarPicker() {
        Postcard card = ARouter.getInstance().build("/healthPunch/CalendarTrendActivity");
        // The current range is passed in only while it is on screen as a custom range; after a
        // preset the picker opens without preset dates.
        if (isCustomDateVisible()) {
            ArrayList dateList = new ArrayList<>();
            com.haibin.calendarview.Calendar startCalendar = new com.haibin.calendarview.Calendar();
            com.haibin.calendarview.Calendar endCalendar = new com.haibin.calendarview.Calendar();
            java.util.Calendar c;
            try {
                // After parse, getCalendar reads the format's internal calendar, which holds the
                // date just parsed; months are zero-based there, hence the +1 for the picker.
                dateFormat.parse(startDate);
                c = dateFormat.getCalendar();
                startCalendar.setYear(c.get(java.util.Calendar.YEAR));
                startCalendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                startCalendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
                dateList.add(startCalendar);

                dateFormat.parse(endDate);
                c = dateFormat.getCalendar();
                endCalendar.setYear(c.get(java.util.Calendar.YEAR));
                endCalendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                endCalendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
                dateList.add(endCalendar);
                // The list is attached only after both dates parse; if either fails, the picker
                // opens with no dates.
                card.withParcelableArrayList("dateList", dateList);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new ActivityResultHelper(activity).startForResult(IntentRouter.getInstance().buildIntent(card, context), new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // The result list is read as start date, end date, then date type as a numeric
                    // string, in that order.
                    ArrayList<String> dateList = data.getStringArrayListExtra("dateList");
                    startDate = dateList.get(0);
                    endDate = dateList.get(1);
                    // Requests with the chosen range first, then switches the header to show that
                    // range.
                    dateType = Integer.valueOf(dateList.get(2));
                    requestTrendData();
                    showCustomDateRange();
                }
            }
        });
    }

    private boolean isCustomDateVisible() {
        return customDateContainer.getVisibility() == View.VISIBLE;
    }

    private void initViews(View view) {
        emptyTv = view.findViewById(R.id.trend_fg2_empty_tv);
        topSpace = (Space) view.findViewById(R.id.top_space);
        View shareTv = view.findViewById(R.id.trend_fg_share_tv);
        shareTv.setOnClickListener(this);
        view.findViewById(R.id.trend_fg_history_tv).setOnClickListener(this);
        tabLayout = view.findViewById(R.id.trend_fg_history_tabLayout);
        viewPager = view.findViewById(R.id.trend_fg_vp2);

        topLayout = view.findViewById(R.id.trend_fg2_top_ll);
        contentLayout = view.findViewById(R.id.trend_fg2_container_ll);
        shareContainer = view.findViewById(R.id.trend_fg2_share_container);
        emptyLayout = view.findViewById(R.id.trend_empty_layout);
        // The empty layout toggles between this content view and its loading, error and no-network
        // states; its button repeats the request.
        emptyLayout.setContentView(contentLayout);
        emptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTrendData();
            }
        });

        dateContainer = view.findViewById(R.id.trend_date_container);
        todayTv = view.findViewById(R.id.trend_date_today);
        weekTv = view.findViewById(R.id.trend_date_week);
        monthTv = view.findViewById(R.id.trend_date_month);
        quarterTv = view.findViewById(R.id.trend_date_quarter);
        customDateTv = view.findViewById(R.id.trend_date_custom);
        customDateContainer = view.findViewById(R.id.trend_date_custom_container);
        rangeStartTv = view.findViewById(R.id.trend_date_range_start_time);
        rangeEndTv = view.findViewById(R.id.trend_date_range_end_time);
        rangeTodayTv = view.findViewById(R.id.trend_date_range_today_tv);
        rangeTimeContainer = view.findViewById(R.id.trend_date_range_time_container);

        // Resolved here because initViews runs with a context available, before any click can call
        // highlightDateButton.
        normalBgColor = ContextCompat.getColor(context, R.color.color_F7F7F7);
        normalTextColor = ContextCompat.getColor(context, R.color.color_999999);
        selectedBgColor = ContextCompat.getColor(context, R.color.colorAccent);
        selectedTextColor = ContextCompat.getColor(context, R.color.white);
    }

    /**
     * Sends the request for the current user and range; it does nothing until the fragment has an
     * activity and the user observer has delivered a user.
     */
    private void requestTrendData() {
        if (getActivity() != null) {
            if (userBean == null) {
                return;
            }
            loading=true;
            UserType userType = userBean.getUserType();
            Long currentUserId = userBean.getCurrentId();
            // The returned map gets the user id and user type as strings, plus the range when one
            // is set.
            Map<String, String> map = CacheHolder.clearStringCache();
            map.put("id", String.valueOf(currentUserId));
            map.put("userType", String.valueOf(userType.getUserType()));

            // Both bounds empty means no range, so fetchChartData is used; any bound set sends
            // both to submitChart, even if one of them is empty.
            if (EmptyUtils.isEmpty(startDate) && EmptyUtils.isEmpty(endDate)) {
                presenter.fetchChartData(map, context);
            } else {
                map.put("startDate", startDate);
                map.put("endDate", endDate);
                presenter.submitChart(map);
            }
        }
    }

    /**
     * Hides the preset bar and shows the chosen bounds, converted from "yyyy-MM-dd" to dotted
     * form, under their labels.
     */
    private void showCustomDateRange() {
        dateContainer.setVisibility(View.GONE);
        customDateContainer.setVisibility(View.VISIBLE);

        rangeStartTv.setText(buildDateSpan(getResources().getString(R.string.startTime), DateUtils.convertDatePattern(startDate, "yyyy-MM-dd", "yyyy.MM.dd")));
        rangeEndTv.setText(buildDateSpan(getResources().getString(R.string.endTime), DateUtils.convertDatePattern(endDate, "yyyy-MM-dd", "yyyy.MM.dd")));
    }




    /**
     * Draws the share container into a new bitmap whose height is the tab strip height plus the
     * height given by the current page.
     */
    private Bitmap captureShareBitmap(int shareHeight) {
        // Clears Glide's in-memory cache first, releasing cached images before the full-size
        // bitmap is allocated.
        GlideApp.get(context).clearMemory();
        // RGB_565 has no alpha channel, so the canvas is filled white before drawing to give
        // transparent areas a white background.
        Bitmap bitmap = Bitmap.createBitmap(shareContainer.getWidth(), tabLayout.getHeight() + shareHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);

        shareContainer.draw(c);
        return bitmap;
    }

    /**
     * Builds two lines, a label and a value; e.g. a four-character label gets the 12sp size on
     * characters 0 to 4, and the colour runs from 4 to the end, covering the newline and the
     * value.
     */
    private SpannableString buildDateSpan(String text1, String text2) {
        String result = text1 + "\n" + text2;
        SpannableString ss = new SpannableString(result);

        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.color_333333));
        ss.setSpan(fcs, text1.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12));
        ss.setSpan(ass, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Each button is throttled to its first click within 500 ms, so quick repeated taps send one
     * request.
     */
    private void bindDateClicks() {
        RxView.clicks(todayTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit x) {
                selectDateRange(-1);
                requestTrendData();
            }
        });
        RxView.clicks(weekTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit x) {
                selectDateRange(-2);
                requestTrendData();
            }
        });
        RxView.clicks(monthTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit x) {
                selectDateRange(-3);
                requestTrendData();
            }
        });
        RxView.clicks(quarterTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit x) {
                selectDateRange(-4);
                requestTrendData();
            }
        });
        // The custom button only opens the picker; the request is sent from the picker result.
        RxView.clicks(customDateTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit x) {
                selectDateRange(-5);
            }
        });
        // Leaves a custom range for the unranged view, bringing the preset bar back through
        // highlightDateButton.
        RxView.clicks(rangeTodayTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit x) {
                selectDateRange(-1);
                requestTrendData();
            }
        });
        // Tapping the shown custom range reopens the picker with that range already selected.
        RxView.clicks(rangeTimeContainer).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit x) {
                openCalendarPicker();
            }
        });
    }

    @Override
    public void showChartData(DataBean data) {
        List<DayTrendListBean> chart = data.getDayTrendList();
        if (!EmptyUtils.isEmptyList(chart) && chart.size() > 1) {
            dateContainer.setVisibility(View.VISIBLE);
        } else {
            dateContainer.setVisibility(View.GONE);
        }
        showTrendData(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend2;
    }

    @Override
    protected TrendListPresenter createPresenter() {
        return new TrendListPresenter(new DayTrendModel());
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initViews(view);
        dateFormat = DateFormats.createDateFormat("yyyy-MM-dd");
        bindDateClicks();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes topSpace match the status bar height.
        ImmersionBar.setStatusBarView(getActivity(), topSpace);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        LogUtils.d("Trend2Fragment", "loadData");
        requestTrendData();
        if (emptyLayout != null) {
            emptyLayout.showLoading();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            CurrentUserInfoViewModel userViewModel = new ViewModelProvider(getActivity()).get(CurrentUserInfoViewModel.class);
            // The observer is tied to this fragment's lifecycle, so it can fire while this fragment
            // is hidden. In that case isLazyLoaded is cleared so the next visible pass loads again.
            userViewModel.getUserInfo().observe(this, new Observer<BaseUserBean>() {
                @Override
                public void onChanged(BaseUserBean baseUserBean) {
                    userBean = baseUserBean;
                    if (!getUserVisibleHint()) {
                        isLazyLoaded = false;
                    } else {
                        // A request already in flight is not repeated; its response is used as it
                        // is.
                        if(!loading) {
                            requestTrendData();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        if (getUserVisibleHint()) {
            requestTrendData();
        } else {
            isLazyLoaded = false;
        }
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        super.onFail(errNo, errMsg);
        loading=false;
        isLazyLoaded = false;
        // With a connection the error view is shown; without one, and only while visible, the
        // no-network view is shown and the receiver is registered to retry when connectivity
        // returns.
        if (NetworkUtils.isConnected()) {
            emptyLayout.showError();
        } else {
            if(emptyLayout!=null && isVisible()) {
                emptyLayout.showNoNetwork();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(dateChangeReceiver, intentFilter);
                receiverRegistered = true;
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        loading=false;
        isLazyLoaded = false;
        if (NetworkUtils.isConnected()) {
            emptyLayout.showError();
        } else {
            if (emptyLayout != null && isVisible()) {
                emptyLayout.showNoNetwork();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(dateChangeReceiver, intentFilter);
                receiverRegistered = true;
            }
        }
    }

    @Subscribe
    public void onTrendChanged(ChangeTrend changeTrend) {
        selectDateRange(-1);
        viewPager.setCurrentItem(0);
        requestTrendData();
    }

    @Override
    public void showChartSummary(DataBean data) {
        showTrendData(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only after a failure registered the receiver, then clears the flag.
        if (dateChangeReceiver != null && receiverRegistered) {
            context.unregisterReceiver(dateChangeReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.trend_fg_share_tv) {
            // Sharing needs records in the series of the current tab; a missing map or an empty
            // series shows a toast and stops.
            if (dataMap == null || EmptyUtils.isEmptyList(dataMap.get(viewPager.getCurrentItem()))) {
                ToastUtils.showShortToast(context, "有健康数据时即可分享此界面");
                return;
            }
            try {
                // The current page is taken from the adapter and cast to TrendDayFragment to get
                // the height of its table area.
                TrendDayFragment trendDayFragment = (TrendDayFragment)pagerAdapter.instantiateItem(viewPager,viewPager.getCurrentItem());
                LogUtils.d("currentFragment "+ trendDayFragment.getClass().toString());
                topBitmap = captureShareBitmap(trendDayFragment.getTableHeight());
                // The image is written to a file and only its path goes into the dialog's bundle,
                // with the user and the share category.
                String bitmapTopPath = ShareBitmapHelper.saveJpegToDrasalorDir(topBitmap, context, "topBitmap");
                Bundle bundle = new Bundle();
                bundle.putString("topBitMap", bitmapTopPath);
                bundle.putParcelable("baseUserBean", userBean);
                bundle.putByte("category", DynamicShareCategoryEnum.趋势.getChannel());
                ShareDialogByTrendFragment dialog = ShareDialogByTrendFragment.newInstance(bundle);
                dialog.show(getChildFragmentManager(), "ShareDialogByTrendFragment");
            } catch (Exception e) {
                ToastUtils.showShortToast(context, "有健康数据时即可分享此界面");
                e.printStackTrace();
            }
        } else if (i == R.id.trend_fg_history_tv) {
            // The history button opens HistoryRecord2Activity.
            Intent intent = new Intent(context, HistoryRecord2Activity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (topBitmap != null) {
            topBitmap.recycle();
            topBitmap=null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
