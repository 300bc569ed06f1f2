/*
 * Loads a friend's body-measurement trends for a chosen date range and shows them as six series in
 * a tabbed pager. initView reads the friend from the intent and preferences, wires the views and
 * date controls, then calls loadTrendData. The presenter answers through showChartData or
 * showChartSummary, which post the DataBean to ActivityHandler with what 99. The handler runs
 * handleTrendData, which splits the day records into series, and setupTrendPager publishes them
 * through TrendDataViewModel. The date controls set selectedType, startDate and endDate before
 * reloading, and loadTrendData reads those fields to pick the presenter call.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DayTrendListBean;
import com.dralerex.drasalor.android.lib_common.bean.FriendListBean;
import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean;
import com.dralerex.drasalor.android.lib_common.constants.CacheHolder;
import com.dralerex.drasalor.android.lib_common.constants.DateFormats;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.DateUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.view_model.HealthReportModel;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.adapter.TrendFgVpAdapter;
import com.dralerex.drasalor.android.module_trend.bean.TrendDataModelBean;
import com.dralerex.drasalor.android.module_trend.contract.ChartContract;
import com.dralerex.drasalor.android.module_trend.model.TrendDataViewModel;
import com.dralerex.drasalor.android.module_trend.model.DayTrendModel;
import com.dralerex.drasalor.android.module_trend.presenter.TrendListPresenter;

import java.lang.ref.WeakReference;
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

@Route(path = "/trend/FriendTrendActivity")
public class FriendTrendActivity extends BaseActivity<ChartContract.View2, TrendListPresenter> implements View.OnClickListener, ChartContract.View2 {
    /**
     * Sent as the "id" request parameter and passed to the calendar picker. When it is not
     * positive, initView replaces it with the "friendId" value stored in "friendSp", default 0.
     */
    @Autowired
    int friendId;
    /**
     * Whatever value arrives here, initView overwrites it with the stored "friendName", default
     * empty.
     */
    @Autowired()
    String friendName;

    /**
     * 提示
     */
    private EmptyLayout emptyLayout;

    /**
     * Holds the activity only through a weak reference, so a queued message does not keep the
     * activity strongly reachable.
     */
    private Handler handler = new ActivityHandler(this);
    private Bitmap bitmap;


    /***************************************测量历史元素***************************************/
    /**
     * 历史记录按钮
     */
    private RoundTextView historyButton;

    /**
     * 顶部标签
     */
    private TabLayout tabLayout;

    /**
     * 趋势图切换
     */
    private ViewPager viewPager;

    /**
     * 趋势图Fragment适配器
     */
    private TrendFgVpAdapter pagerAdapter;

    /**
     * 第一次加载列表标识
     */
    private boolean firstLoad = true;
    /**
     * Read from the intent extra "friendListBean" and may be null. It supplies the health-report
     * flags and is handed to the pager adapter.
     */
    private FriendListBean friendListBean;
    /**
     * Created together with trendModelBean on the first setupTrendPager call. The same bean
     * instance is then mutated and re-set on every load.
     */
    private TrendDataViewModel trendViewModel;
    private TrendDataModelBean trendModelBean;

    /**
     * 日期布局
     */
    private ConstraintLayout dateContainer;
    private RoundTextView todayButton;
    private RoundTextView weekButton;
    private RoundTextView monthButton;
    private RoundTextView quarterButton;
    private RoundTextView customButton;
    /**
     * Pattern "yyyy-MM-dd", used to format the preset range ends and to parse them back for the
     * calendar picker. It is assigned near the end of initView.
     */
    private SimpleDateFormat dateFormat;
    private ViewGroup customContainer;
    private TextView startTimeText;
    private TextView endTimeText;
    private View todayRangeView;
    private ViewGroup timeRangeContainer;
    /**
     * Null until a range is chosen, and reset to empty by selectDateType(-1). loadTrendData sends
     * them only when at least one is non-empty.
     */
    private String startDate;
    private String endDate;
    /**
     * Resolved once in initView and applied by updateDateButtons each time a preset is picked.
     */
    private int unselectedBgColor;
    private int unselectedTextColor;
    private int selectedBgColor;
    private int selectedTextColor;

    /**
     * -1:今天
     * -2:本周
     * -3:本月
     * -4:三个月
     * -5:自定义
     */
    private int selectedType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_trend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The friend id fallback and the friend name both come from this "friendSp" store, not
        // only from routing.
        SpUtils sp = new SpUtils(mContext, "friendSp");
        friendName = sp.getString("friendName", "");
        if (friendId <= 0) {
            friendId = sp.getInt("friendId", 0);
        }
        // Null when the extra is absent, in which case both health-report flags stay false.
        friendListBean = getIntent().getParcelableExtra("friendListBean");

        /**==============================测量历史设置===================================**/
        historyButton = findViewById(R.id.trend_fg_history_tv);
        historyButton.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.trend_fg_history_tabLayout);
        viewPager = findViewById(R.id.trend_fg_vp2);
        LinearLayout container = findViewById(R.id.trend_fg2_container_ll);
        emptyLayout = findViewById(R.id.trend_empty_layout);
        // The empty layout swaps between loading, error and this content container.
        emptyLayout.setContentView(container);
        // Retry reloads with whatever range is currently selected.
        emptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadTrendData();
            }
        });
        // 顶部标题栏元素
        ImageView backBtn = findViewById(R.id.friend_trend_back);
        backBtn.setOnClickListener(this);
        TextView titleTv = findViewById(R.id.friend_trend_title);
        titleTv.setText(friendName == null ? "" : friendName);
        dateContainer = findViewById(R.id.trend_date_container);
        todayButton = findViewById(R.id.trend_date_today);
        weekButton = findViewById(R.id.trend_date_week);
        monthButton = findViewById(R.id.trend_date_month);
        quarterButton = findViewById(R.id.trend_date_quarter);
        customButton = findViewById(R.id.trend_date_custom);
        customContainer = findViewById(R.id.trend_date_custom_container);
        startTimeText = findViewById(R.id.trend_date_range_start_time);
        endTimeText = findViewById(R.id.trend_date_range_end_time);
        todayRangeView = findViewById(R.id.trend_date_range_today_tv);
        timeRangeContainer = findViewById(R.id.trend_date_range_time_container);
        unselectedBgColor = ContextCompat.getColor(mContext, R.color.color_F7F7F7);
        unselectedTextColor = ContextCompat.getColor(mContext, R.color.color_999999);
        selectedBgColor = ContextCompat.getColor(mContext, R.color.colorAccent);
        selectedTextColor = ContextCompat.getColor(mContext, R.color.white);
        // 点击时间的监听
        bindClickListeners();

        // The response only reaches handleTrendData through a posted message, so its showContent
        // runs after the showLoading below, even though the request starts first.
        loadTrendData();
        if (emptyLayout != null) {
            emptyLayout.showLoading();
        }
        dateFormat = DateFormats.create("yyyy-MM-dd");

        //设置结果
        setHealthReportResult();
    }

    //设置结果
    private void setHealthReportResult() {
        // Index 0 holds whether a weekly report exists and index 1 a monthly one; both are false
        // without friendListBean. The value is set before observing, so the observer receives it
        // once the activity is started and the result is set even if nothing updates it later.
        HealthReportModel healthReportModel = new ViewModelProvider(this).get(HealthReportModel.class);
        boolean[] status = new boolean[2];
        if (friendListBean != null) {
            status[0] = friendListBean.isExistHealthReportWeek();
            status[1] = friendListBean.isExistHealthReportMonth();
        }
        healthReportModel.healthLiveData.setValue(status);
        healthReportModel.healthLiveData.observe(this, new Observer<boolean[]>() {
            @Override
            public void onChanged(boolean[] booleans) {
                Intent intent = new Intent();
                intent.putExtra("status", booleans);
                // Result code 10088 carries the flags under "status". Every later change to the
                // LiveData replaces it.
                setResult(10088, intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the history button and the back arrow are handled; clicks from other views do
        // nothing.
        int id = v.getId();
        if (id == R.id.trend_fg_history_tv) {
            // 跳转到历史记录
            startActivity(new Intent(mContext, HistoryRecord2Activity.class));
        } else if (id == R.id.friend_trend_back) {
            finish();
        }
    }

    // 处理异步实现
    static class ActivityHandler extends Handler {
        /**
         * handleMessage checks this reference for null and drops the message once the activity has
         * been collected.
         */
        WeakReference<FriendTrendActivity> activityRef;

        public ActivityHandler(FriendTrendActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FriendTrendActivity activity = activityRef.get();
            if (activity != null) {

                // Only what 99, sent by both chart callbacks, is acted on; other codes are
                // ignored.
                switch (msg.what) {

                    case 99:
                        DataBean dataBean = (DataBean) msg.obj;
                        activity.handleTrendData(dataBean);
                        break;

                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected TrendListPresenter createPresenter() {
        // The presenter gets a DayTrendModel as its data source.
        return new TrendListPresenter(new DayTrendModel());
    }

    @Override
    public void onFail(int errCode, String msg) {
        super.onFail(errCode, msg);
        // Both failure callbacks switch to the error state, whose button re-runs loadTrendData.
        emptyLayout.showError();
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        emptyLayout.showError();
    }

    @Override
    public void showChartData(DataBean data) {
        // Posting with zero delay runs handleTrendData on the handler's looper in a later turn,
        // whichever thread the presenter calls from.
        Message message = Message.obtain();
        message.obj = data;
        message.what = 99;
        handler.sendMessageDelayed(message, 0);
    }

    @Override
    public void showChartSummary(DataBean data) {
        // 刷新界面
        Message message = Message.obtain();
        // The range request's response takes the same path as showChartData, so both request kinds
        // render through handleTrendData.
        message.obj = data;
        message.what = 99;
        handler.sendMessageDelayed(message, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reloads with the existing friendId and range; this method does not read the new intent's
        // extras.
        loadTrendData();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * The content is shown first, so an empty result displays the pager with empty series rather
     * than the empty layout.
     */
    private void handleTrendData(DataBean data) {
        List<DayTrendListBean> trendList = data.getDayTrendList();
        emptyLayout.showContent();
        if (trendList != null && !trendList.isEmpty()) {
            historyButton.setVisibility(View.VISIBLE);

            Map<Integer, List<TrendDataBean>> trendMap = new HashMap<>();
            List<TrendDataBean> weightList = new ArrayList<>();
            List<TrendDataBean> fatWeightList = new ArrayList<>();
            List<TrendDataBean> fatPercentageList = new ArrayList<>();
            List<TrendDataBean> muscleWeightList = new ArrayList<>();
            List<TrendDataBean> waterList = new ArrayList<>();
            List<TrendDataBean> boneStrengthList = new ArrayList<>();

            for (DayTrendListBean dayTrendListBean : trendList) {
                // Every day record adds a weight point, even a zero weight. The other series skip
                // zero values, so the series can differ in length.
                weightList.add(new TrendDataBean(dayTrendListBean.getRecordDate(), UnitConverter.getInstance(AppUtils.getContext()).convertWeight(dayTrendListBean.getWeight())));
                if (dayTrendListBean.getFatWeight() != 0) {
                    fatWeightList.add(new TrendDataBean(dayTrendListBean.getRecordDate(), UnitConverter.getInstance(AppUtils.getContext()).convertWeight(dayTrendListBean.getFatWeight())));
                }
                if (dayTrendListBean.getFatPercentage() != 0) {
                    // The fraction is scaled to a percent and rounded half-up to one decimal:
                    // 0.2567 becomes 25.67 and then 25.7.
                    BigDecimal bigDecimal = new BigDecimal(dayTrendListBean.getFatPercentage() * 100);
                    double value = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    fatPercentageList.add(new TrendDataBean(dayTrendListBean.getRecordDate(), value));
                }
                if (dayTrendListBean.getMuscleWeight() != 0) {
                    muscleWeightList.add(new TrendDataBean(dayTrendListBean.getRecordDate(), UnitConverter.getInstance(AppUtils.getContext()).convertWeight(dayTrendListBean.getMuscleWeight())));
                }
                if (dayTrendListBean.getWaterWeight() != 0) {
                    waterList.add(new TrendDataBean(dayTrendListBean.getRecordDate(), UnitConverter.getInstance(AppUtils.getContext()).convertWeight(dayTrendListBean.getWaterWeight())));
                }
                if (dayTrendListBean.getBoneWeight() != 0) {
                    boneStrengthList.add(new TrendDataBean(dayTrendListBean.getRecordDate(), UnitConverter.getInstance(AppUtils.getContext()).convertWeight(dayTrendListBean.getBoneWeight())));
                }
            }
            // The series are keyed 0 to 5. The adapter's empty flag is derived from key 0 only.
            trendMap.put(0, weightList);
            trendMap.put(1, fatWeightList);
            trendMap.put(2, fatPercentageList);
            trendMap.put(3, muscleWeightList);
            trendMap.put(4, waterList);
            trendMap.put(5, boneStrengthList);

            setupTrendPager(trendMap);

        } else {
            // INVISIBLE keeps the button's layout space, so the header does not shift between
            // empty and non-empty results.
            historyButton.setVisibility(View.INVISIBLE);

            setupTrendPager(new HashMap<>());
        }
    }

    private void setupTrendPager(Map<Integer, List<TrendDataBean>> trendMap) {
        // ViewModelProvider hands back the same activity-scoped instance, so the pages observing
        // trendData see every later update.
        if (trendViewModel == null) {
            trendViewModel = new ViewModelProvider(this).get(TrendDataViewModel.class);
            trendModelBean = new TrendDataModelBean();
        }
        // setValue notifies observers even though the same bean object is re-set each time.
        trendModelBean.setList(trendMap);
        trendModelBean.setType(selectedType);
        trendViewModel.trendData.setValue(trendModelBean);
        // The adapter and tabs are built only on the first load. Later loads reach the pages only
        // through trendData.
        if (pagerAdapter == null) {
            String[] list = getResources().getStringArray(R.array.tabDataList);
            // The empty flag and friendListBean are fixed when the adapter is built; later loads
            // do not change them.
            pagerAdapter = new TrendFgVpAdapter(getSupportFragmentManager(), list, null, EmptyUtils.isEmptyList(trendMap.get(0)), friendListBean);
            viewPager.setAdapter(pagerAdapter);
            // With an empty first result this passes 0, which ViewPager raises to its minimum of
            // 1.
            viewPager.setOffscreenPageLimit(trendMap.size());
            tabLayout.setupWithViewPager(viewPager);
        } else {
            // firstLoad is cleared by any selectDateType call. Until then, reloads from retry or
            // onNewIntent return to the first page; afterwards the current page is kept.
            if (firstLoad) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Requests the friend's trend data for the current date range. The response arrives through
     * showChartData or showChartSummary.
     */
    private void loadTrendData() {
        // Pending requests are cancelled before the new parameters are built.
        HttpClient.cancelRequests();
        Map<String, String> params = CacheHolder.clearStringCache();
        params.put("id", String.valueOf(friendId));
        params.put("userType", String.valueOf(1));
        // Both dates empty, as initially or after the today preset, uses fetchChartData. Any other
        // state sends the range to submitChart: the week preset, for example, sends today and the
        // date seven days earlier.
        if (EmptyUtils.isEmpty(startDate) && EmptyUtils.isEmpty(endDate)) {
            presenter.fetchChartData(params, mContext);
        } else {
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            presenter.submitChart(params);
        }
    }

    /**
     * Replaces the preset row with the picked range. Each label is the title and a line break,
     * then the date rewritten as "yyyy.MM.dd".
     */
    private void showDateRange() {
        dateContainer.setVisibility(View.GONE);
        customContainer.setVisibility(View.VISIBLE);
        String startTitle = getResources().getString(R.string.startTime);
        startTimeText.setText(buildDateLabel(startTitle, DateUtils.convertDatePattern(startDate, "yyyy-MM-dd", "yyyy.MM.dd")));
        String endTitle = getResources().getString(R.string.endTime);
        endTimeText.setText(buildDateLabel(endTitle, DateUtils.convertDatePattern(endDate, "yyyy-MM-dd", "yyyy.MM.dd")));
    }

    /**
     * Opens the calendar screen for this friend and reloads with the range it returns.
     */
    private void openCalendarPicker() {
        Postcard postcard = ARouter.getInstance().build("/healthPunch/CalendarTrendActivity")
                .withInt("friendId", friendId);
        // A range is pre-filled only when a custom range is already on screen, so the picker opens
        // on that range.
        if (isCustomRangeVisible()) {
            ArrayList arrayList = new ArrayList<>();
            com.haibin.calendarview.Calendar startCal = new com.haibin.calendarview.Calendar();
            com.haibin.calendarview.Calendar endCal = new com.haibin.calendarview.Calendar();
            try {
                // getCalendar returns the format's own calendar, which parse leaves set to the
                // parsed date, so each parse must come directly before its read.
                dateFormat.parse(startDate);
                Calendar calendar = dateFormat.getCalendar();
                startCal.setYear(calendar.get(Calendar.YEAR));
                // Calendar months are zero-based, so one is added: MONTH 4 becomes 5. A parse
                // failure is only logged, and then no "dateList" is attached.
                startCal.setMonth(calendar.get(Calendar.MONTH) + 1);
                startCal.setDay(calendar.get(Calendar.DATE));
                arrayList.add(startCal);

                dateFormat.parse(endDate);
                Calendar calendar1 = dateFormat.getCalendar();
                endCal.setYear(calendar1.get(Calendar.YEAR));
                endCal.setMonth(calendar1.get(Calendar.MONTH) + 1);
                endCal.setDay(calendar1.get(Calendar.DATE));
                arrayList.add(endCal);
                postcard.withParcelableArrayList("dateList", arrayList);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        ActivityResultHelper resultHelper = new ActivityResultHelper(mActivity);
        Intent intent = IntentRouter.getInstance().buildIntent(postcard, mContext);
        resultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Expects "dateList" to hold the start, the end and the type as strings at indices
                // 0 to 2. On any other result code the dates, data and layout stay unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> arrayList = data.getStringArrayListExtra("dateList");
                    startDate = arrayList.get(0);
                    endDate = arrayList.get(1);
                    selectedType = Integer.valueOf(arrayList.get(2));
                    // The request reads the new dates, and showDateRange then formats the same
                    // dates for display.
                    loadTrendData();
                    showDateRange();
                }
            }
        });
    }

    /**
     * True once a picked range is displayed. Selecting a preset hides the container again through
     * updateDateButtons.
     */
    private boolean isCustomRangeVisible() {
        return customContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Both spans use flag 33, SPAN_EXCLUSIVE_EXCLUSIVE. For a five-character title the size span
     * covers [0, 5) and the color span covers [5, end), which is the line break and the date.
     */
    private SpannableString buildDateLabel(String startTitle, String dateStr) {
        String labelStr = startTitle + "\n" + dateStr;
        SpannableString startSpannableString = new SpannableString(labelStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_333333));
        startSpannableString.setSpan(foregroundColorSpan, startTitle.length(), startSpannableString.length(), 33);
        int textSize = getResources().getDimensionPixelSize(R.dimen.sp_12);
        AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(textSize);
        startSpannableString.setSpan(absoluteSpan, 0, startTitle.length(), 33);
        return startSpannableString;
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // 当天
        RxView.clicks(todayButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit unit) {
                // throttleFirst passes only the first click in each 500 ms window, so rapid taps
                // cause one reload. selectDateType must run first because it sets the range the
                // request reads.
                selectDateType(-1);
                loadTrendData();
            }
        });

        // 本周
        RxView.clicks(weekButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit unit) {
                selectDateType(-2);
                loadTrendData();
            }
        });

        // 本月
        RxView.clicks(monthButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit unit) {
                selectDateType(-3);
                loadTrendData();
            }
        });

        // 三个月
        RxView.clicks(quarterButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit unit) {
                selectDateType(-4);
                loadTrendData();
            }
        });

        RxView.clicks(customButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit unit) {
                // No reload here: selectDateType(-5) opens the picker, and loading happens in the
                // picker's callback.
                selectDateType(-5);
            }
        });
        // 当天
        RxView.clicks(todayRangeView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit unit) {
                // This view sits inside the custom container. Choosing today restores the preset
                // row through updateDateButtons and clears the range.
                selectDateType(-1);
                loadTrendData();
            }
        });

        // 日期范围
        RxView.clicks(timeRangeContainer).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClicked(Unit unit) {
                // Tapping the shown range reopens the picker pre-filled with that range.
                openCalendarPicker();
            }
        });
    }

    /**
     * Presets count back whole days from now rather than calendar weeks or months. If today is the
     * 40th day of the year, the month preset starts on day 10.
     */
    private void selectDateType(int type) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        selectedType = type;
        // Only types -1 to -4 restyle the buttons and change the dates. Type -5 leaves them
        // untouched until the picker returns, and stays selected even if the picker is cancelled.
        if (type == -1) {
            updateDateButtons(type);
            startDate = "";
            endDate = "";
        } else if (type == -2) {
            updateDateButtons(type);
            endDate = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DATE, -7);
            startDate = dateFormat.format(calendar.getTime());
        } else if (type == -3) {
            updateDateButtons(type);
            endDate = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, -30);
            startDate = dateFormat.format(calendar.getTime());
        } else if (type == -4) {
            updateDateButtons(type);
            endDate = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, -90);
            startDate = dateFormat.format(calendar.getTime());
        } else if (type == -5) {
            openCalendarPicker();
        }
        // Every type clears firstLoad, including -5 when the picker is then cancelled.
        firstLoad = false;
    }

    /**
     * Every RoundTextView in the preset row is reset to the unselected colors, then the child at
     * index |type| is highlighted.
     */
    private void updateDateButtons(int type) {
        dateContainer.setVisibility(View.VISIBLE);
        customContainer.setVisibility(View.GONE);
        int childCount = dateContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = dateContainer.getChildAt(i);
            if (childAt instanceof RoundTextView) {
                RoundTextView textView = (RoundTextView) childAt;
                textView.getDelegate().setBackgroundColor(unselectedBgColor);
                textView.setTextColor(unselectedTextColor);
            }
        }

        // This relies on the layout order: type -1 maps to child 1 and type -4 to child 4. If the
        // child at that index is not a RoundTextView, nothing is highlighted.
        View childAt = dateContainer.getChildAt(Math.abs(type));
        if (childAt instanceof RoundTextView) {
            RoundTextView selectedTextView = (RoundTextView) childAt;
            selectedTextView.getDelegate().setBackgroundColor(selectedBgColor);
            selectedTextView.setTextColor(selectedTextColor);
        }
    }
}
