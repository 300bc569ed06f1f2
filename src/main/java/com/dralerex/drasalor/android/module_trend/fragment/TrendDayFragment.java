/*
 * A fragment that shows the daily trend table for one metric, chosen by dataPosition, and below it
 * the measurement records of the selected day. Trend lists arrive through an activity-scoped
 * TrendDataViewModel observed in onCreate. updateTableLayout fills the table and selects its last
 * date. A table selection goes through scheduleDateUpdate, which posts a delayed message to
 * WeakFragmentHandler; the handler sets queryDate and calls loadDayData, and the contract callback
 * showTrendDetail refills dayList for the adapter. selectedDate and queryDate together drop
 * responses for dates the user has already left, and a shared HealthReportModel drives the weekly
 * and monthly report badges.
 */
package com.dralerex.drasalor.android.module_trend.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DayListBean;
import com.dralerex.drasalor.android.lib_common.bean.FriendListBean;
import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.view_model.CurrentUserInfoViewModel;
import com.dralerex.drasalor.android.lib_common.view_model.HealthReportModel;
import com.dralerex.drasalor.android.lib_common.widget.DayTrendTable;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.adapter.TrendByDateAdapter;
import com.dralerex.drasalor.android.module_trend.bean.TrendDataModelBean;
import com.dralerex.drasalor.android.module_trend.contract.TrendDetailContract;
import com.dralerex.drasalor.android.module_trend.model.ByDateModel;
import com.dralerex.drasalor.android.module_trend.model.TrendDataViewModel;
import com.dralerex.drasalor.android.module_trend.presenter.TrendChartPresenter;
import com.dralerex.drasalor.android.module_trend.view.HealthReportActivity;
import com.dralerex.drasalor.android.module_trend.view.TrendMonthYearActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TrendDayFragment extends BaseFragment<TrendDetailContract.View2, TrendChartPresenter> implements View.OnClickListener, TrendDetailContract.View2, DayTrendTable.TableSelectListener {
    private TextView monthlyTrendButton;
    /**
     * Bundle keys written by newInstance; onCreate reads the position, empty-trend and friend
     * values back under the same keys.
     */
    private static final String ARG_BASE_USER = "param1";
    private static final String ARG_POSITION = "param2";
    private static final String ARG_WEIGHT_EMPTY = "param3";
    private static final String ARG_FRIEND = "param4";
    private RecyclerView trendRecycler;
    private TrendByDateAdapter adapter;

    /**
     * fragment data position ( weight ,fat,muscle ....)
     */
    private int dataPosition;
    private LinearLayout tableLayout;
    private NestedScrollView scrollView;
    /**
     * True when the trend map is empty or has no list under key 0; showEmptyState uses it to
     * choose between the no-measurement and the no-data-for-this-metric messages.
     */
    private boolean isEmptyTrend;
    private EmptyLayout emptyLayout;
    /**
     * Recycled and set to null in both onPause and onStop; the null check keeps the second of the
     * two calls from recycling it again.
     */
    private Bitmap cachedBitmap;
    private TextView annualTrendButton;
    private DayTrendTable trendTable;
    private int currentUserId;
    private UserType userType;
    /**
     * Starts at -1, so the first cell the table reports always differs and is processed.
     */
    private int selectedPosition = -1;// current position
    private TextView alertText;
    /**
     * Date of the day detail being requested, set only by WeakFragmentHandler just before it calls
     * loadDayData.
     */
    private String queryDate;
    private HealthReportModel healthReportModel;
    private View weeklyReportView;
    private View monthlyReportView;
    /**
     * Local copies of the two flags in HealthReportModel; each report click keeps the other flag
     * unchanged when it clears its own.
     */
    private boolean weekHasReport;
    private boolean monthHasReport;
    private View weekCircle;
    private View monthCircle;
    private Observer<boolean[]> reportObserver;
    /**
     * Measured by the runnable posted in updateTableLayout, so it reads 0 until a layout pass has
     * run after data arrived.
     */
    private int tableHeight;
    /**
     * Range code from TrendDataModelBean.getType(): -1 is all time, -2, -3 and -4 stand for 7, 30
     * and 90 days, and any non-negative value is shown as a day count.
     */
    private int rangeType = -1;
    private FriendListBean friend;
    /**
     * record date of the selected table column
     */
    private String selectedDate;
    /**
     * Friend id taken from UserSession in onCreate; a value above 0 means the page shows a
     * friend's data rather than the user's own.
     */
    private int memberId;
    private ByDateModel dataModel;
    private String[] tabNames;
    private String noNetworkMessage;
    private List<TrendDataBean> trendList;
    /**
     * The adapter holds this same instance, so every update clears and refills it in place rather
     * than replacing the reference.
     */
    private List<DayListBean> dayList = new ArrayList<>();
    /**
     * The handler only keeps a weak reference, so a pending delayed message does not keep the
     * fragment alive after it is gone.
     */
    private Handler messageHandler = new WeakFragmentHandler(this);

    /**
     * Called from the trend observer and from lazyLoad; with data it sets the table and selects
     * the last entry with no extra delay, so the day query fires after the 100 ms base delay.
     */
    private void updateTableLayout() {
        // The trend observer can fire before initView has run; emptyLayout is still null then, so
        // nothing is drawn yet.
        if (null == emptyLayout) return;
        if (!EmptyUtils.isEmpty(trendList)) {
            // Metric index 2 is drawn with a percent sign; every other index uses the unit symbol
            // from UnitConverter.
            trendTable.setData(trendList, dataPosition == 2 ? "%" : UnitConverter.getInstance(context).getUnitSymbol());
            int lastSelectIndex = trendList.size() - 1;
            scheduleDateUpdate(lastSelectIndex, 0);
            emptyLayout.showContent();
        } else {
            showEmptyState();
        }
        // Posting waits until layout has given the views real sizes; for example, an emptyLayout
        // 1200 px high with the list top at 500 px gives the list a minimum height of 700 px, so
        // it fills the rest of the page even with few rows.
        emptyLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = emptyLayout.getHeight();
                int rvTop = trendRecycler.getTop();
                LogUtils.d("trend empty height =" + height + ",rvTop=" + rvTop);
                trendRecycler.setMinimumHeight(height - rvTop);
                tableHeight = tableLayout.getHeight() + trendTable.getHeight();
            }
        });
    }

    /**
     * Handles only code 88, whose obj is the selected date; the message is dropped when the
     * fragment has already been collected.
     */
    static class WeakFragmentHandler extends Handler {
        WeakReference<TrendDayFragment> fragmentRef;

        public WeakFragmentHandler(TrendDayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TrendDayFragment fragment = fragmentRef.get();
            if (msg.what == 88 && null != fragment) {
                fragment.queryDate = String.valueOf(msg.obj);
                fragment.loadDayData();
            }
        }
    }

    /**
     * Runs FileUtils.isFileExists on the given URL on an io scheduler thread and handles the
     * result on the main thread. If it returns true, the detail screen opens with
     * isNoNeedMainUpdate set. If it returns false, a "data deleted" toast is shown and the friend
     * trend screen is opened instead.
     */
    private void checkAndOpenDetail(final String url, final DayListBean dataListBean) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                boolean isFileExists = FileUtils.isFileExists(url);
                emitter.onNext(isFileExists);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isExists) {
                        if (isExists) {
                            ARouter.getInstance().build("/test/MeasureDetailsActivity2")
                                    .withBoolean("isNoNeedMainUpdate", true).withInt("evaluateId", dataListBean.getEvaluateId())
                                    .withString("createTime", dataListBean.getCreateTime())
                                    .navigation();
                        } else {
                            ToastUtils.showShortToast(context, "该数据已被删除");
                            ARouter.getInstance().build("/trend/FriendTrendActivity").navigation();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initViews(View root) {
        // The day layout becomes the content of emptyLayout, so the later calls to showContent,
        // showLoading and showEmptyImage swap between it and the empty or loading views.
        emptyLayout = root.findViewById(R.id.empty_layout);
        LinearLayout trend_day_ll = root.findViewById(R.id.fg_trend_day_ll);
        emptyLayout.setContentView(trend_day_ll);
        trendTable = root.findViewById(R.id.trend_table);
        trendTable.setOnTableSelectListener(this);
        monthlyTrendButton = root.findViewById(R.id.trend_monthly_trend_tv);
        monthlyTrendButton.setOnClickListener(this);
        annualTrendButton = root.findViewById(R.id.trend_annual_trend_tv);
        annualTrendButton.setOnClickListener(this);
        trendRecycler = root.findViewById(R.id.trend_table_rv);
        tableLayout = root.findViewById(R.id.fg_table_ll);
        scrollView = root.findViewById(R.id.fg_table_scrollview);
        weeklyReportView = root.findViewById(R.id.trend_health_weekly_report);
        monthlyReportView = root.findViewById(R.id.trend_health_monthly_report);
        alertText = root.findViewById(R.id.trend_table_alert_tv);
        weekCircle = root.findViewById(R.id.health_report_week_circle);
        monthCircle = root.findViewById(R.id.health_report_month_circle);

        // The list scrolls as part of the enclosing NestedScrollView rather than on its own, and
        // it does not take focus, so it cannot pull the page's scroll position toward itself.
        trendRecycler.setNestedScrollingEnabled(false);
        trendRecycler.setFocusable(false);
    }


    /**
     * Precondition: trendList is non-null and not empty, or the get below fails. An index past the
     * end is clamped to the last entry; for example, 40 with 30 entries gives 29. The old rows are
     * cleared at once, so they never show under a newly selected date.
     */
    private void scheduleDateUpdate(int selectPos, int delayedTime) {
        dayList.clear();
        if (null != adapter) adapter.notifyDataSetChanged();
        int preSelectPos = selectPos >= trendList.size() ? trendList.size() - 1 : selectPos;
        String date = trendList.get(preSelectPos).getRecordDate();
        selectedDate = date;
        Message message = Message.obtain();
        message.what = 88;
        message.obj = selectedDate;
        // Only the latest selection in the delay window survives; three selections 50 ms apart
        // each cancel the message before them, so a single query is sent.
        messageHandler.removeMessages(88);
        // in order to avoid consecutive events from the table,
        // we need to delay the trigger time and can relieve some pressure.
        // only consider the latest data
        messageHandler.sendMessageDelayed(message, delayedTime + 100);
    }

    public TrendDayFragment() {
        // Required empty public constructor
    }

    public static TrendDayFragment newInstance(BaseUserBean baseUserBean, int position, boolean isEmptyTrend) {
        // Without a friend, a null FriendListBean is stored, and onCreate reads it back as null.
        return newInstance(baseUserBean, position, isEmptyTrend, null);
    }

    public static TrendDayFragment newInstance(BaseUserBean baseUserBean, int position, boolean isEmptyTrend, FriendListBean friendListBean) {
        TrendDayFragment fragment = new TrendDayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putBoolean(ARG_WEIGHT_EMPTY, isEmptyTrend);
        args.putParcelable(ARG_BASE_USER, baseUserBean);
        args.putParcelable(ARG_FRIEND, friendListBean);
        // The values go into the arguments Bundle rather than fields, so they are still there when
        // the system recreates the fragment through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    private void bindReportClicks() {
        //click on weekly report
        RxView.clicks(weeklyReportView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onViewClick(Unit unit) {
                Intent intent = new Intent(context, HealthReportActivity.class);
                // Report type 1 opens the weekly report and type 2 the monthly one; the friend is
                // passed along when this page shows a friend's data.
                intent.putExtra("healthReportType", 1);
                if (friend != null) intent.putExtra("friendListBean", friend);
                new ActivityResultHelper(activity).startActivityForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Result code 1 clears the weekly flag and keeps the monthly one; setting
                        // it on the shared model hides the badge through observeReportModel. The
                        // checks skip this when the fragment is detached or hidden.
                        if (1 == resultCode && getActivity() != null && isVisible()) {
                            boolean[] arr = new boolean[]{false, monthHasReport};
                            healthReportModel.reportState.setValue(arr);
                        }
                    }
                });
            }
        });
        //click on monthly report
        RxView.clicks(monthlyReportView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onViewClick(Unit unit) {
                Intent intent = new Intent(context, HealthReportActivity.class);
                intent.putExtra("healthReportType", 2);
                if (friend != null) intent.putExtra("friendListBean", friend);
                new ActivityResultHelper(activity).startActivityForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (1 == resultCode && getActivity() != null && isVisible()) {
                            boolean[] arr = new boolean[]{weekHasReport, false};
                            healthReportModel.reportState.setValue(arr);
                        }
                    }
                });
            }
        });
    }


    /**
     * The adapter is bound to the dayList instance. A click does nothing when the fragment is not
     * attached or the list is empty. For a friend (memberId above 0), the network is checked and
     * the record's URL is confirmed before the detail opens; for the user's own data, the detail
     * opens directly with the evaluate id and creation time.
     */
    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        trendRecycler.setLayoutManager(layoutManager);
        adapter = new TrendByDateAdapter(R.layout.item_trend_bydate_layout, dayList);
        trendRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isAdded() || EmptyUtils.isEmpty(dayList)) return;
                DayListBean dataListBean = dayList.get(position);
                // if have Member Id , judge this detail is have and click , if not have , will alert

                String evaluaUrl = InitHelper.baseUrl + "evalua/getEvaluaDetails_3_1_0?userMemberId=" + memberId + "&userType=" + userType.getUserType()
                        + "&isFriend=true&bodyEvaluaId=" + dataListBean.getEvaluateId();
                // userType must be set by this point, because the URL built above reads
                // getUserType().
                if (memberId > 0) {

                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showShortToast(context, noNetworkMessage);
                        return;
                    }
                    checkAndOpenDetail(evaluaUrl, dataListBean);
                } else {
                    ARouter.getInstance().build("/test/MeasureDetailsActivity2")
                            .withInt("evaluateId", dataListBean.getEvaluateId())
                            .withString("createTime", dataListBean.getCreateTime())
                            .navigation();
                }
            }
        });
    }

    /**
     * The pronoun comes from the friend: "you" when there is no friend, "her" when getGender() is
     * not 0, and "him" when it is 0.
     */
    private void updateAlertText() {
        if (null == alertText) return;
        if (rangeType == -1) {

            if (friend != null) {
                if (isAdded())
                    alertText.setText(String.format("数据来源：%s的日均测量数据，滑动可查看最近300天数据", friend.getGender() != 0 ? "她" : "他"));
            } else {
                if (isAdded())
                    alertText.setText(String.format("数据来源：%s的日均测量数据，滑动可查看最近300天数据", "您"));
            }
        } else if (rangeType < 0) {// negative range codes map to day counts
            // The negative codes are mapped to day counts in a local, so the field keeps its code
            // and a later call takes this branch again.
            int days = rangeType;
            // For example, -3 gives a "last 30 days" text; any other negative code other than -1
            // is printed as the code itself.
            if (rangeType == -2) {
                days = 7;
            } else if (rangeType == -3) {
                days = 30;
            } else if (rangeType == -4) {
                days = 90;
            }

            if (isAdded())
                alertText.setText(String.format("数据来源：%s的日均测量数据，展示【近%d日】的数据", friend == null ? "您" : friend.getGender() != 0 ? "她" : "他", days));
        } else {
            // A non-negative range code is printed directly as the number of days.
            if (isAdded())
                alertText.setText(String.format("数据来源：%s的日均测量数据，展示【%d日】的数据", friend == null ? "您" : friend.getGender() != 0 ? "她" : "他", rangeType));

        }
    }

    /**
     * Returns when the views are not yet built or the fragment is detached. tabNames is set in
     * initView right after initViews, so once emptyLayout exists, tabNames is set too;
     * dataPosition must be a valid index into it.
     */
    private void showEmptyState() {
        if (null == emptyLayout || !isAdded()) return;
        if (isEmptyTrend) {
            // When there is no data at all, the message depends on the range: all time gives a
            // friend or self "no measurement" text, and any other range gives the
            // no-data-for-this-range text.
            if (rangeType == -1) {// anytime
                if (memberId > 0) {

                    if (isAdded())
                        emptyLayout.showEmptyImage(getString(R.string.FriendNoTrendMeasure), R.drawable.trend_img_no_evaluation2);
                } else {
                    if (isAdded())
                        emptyLayout.showEmptyImage(getString(R.string.NoTrendMeasure), R.drawable.trend_img_no_evaluation2);
                }
            } else {
                if (isAdded())
                    emptyLayout.showEmptyImage(getString(R.string.ThisTimeRangeNoData), R.drawable.trend_img_no_evaluation2);
            }
        } else {
            if (isAdded()) {
                String str = String.format(getString(R.string.noHasThzScale), tabNames[dataPosition]);
                // The metric-specific message gets the no-data-for-this-range text in front
                // whenever a range other than all time is set.
                if (rangeType != -1) {
                    str = getString(R.string.ThisTimeRangeNoData) + "，" + str;
                }
                emptyLayout.showEmptyImage(str, R.drawable.manual_trend_img_no_evaluation);
            }
        }
    }


    private void observeReportModel() {
        if (getActivity() == null) return;
        // The model is scoped to the activity, so report state set by one fragment reaches every
        // fragment that observes it.
        healthReportModel = new ViewModelProvider(getActivity()).get(HealthReportModel.class);
        reportObserver = new Observer<boolean[]>() {
            @Override
            public void onChanged(boolean[] booleans) {
                // Only a two-element array is accepted: index 0 is the weekly flag and index 1 the
                // monthly flag, each showing or hiding its badge circle.
                if (booleans != null && booleans.length == 2) {
                    weekHasReport = booleans[0];
                    monthHasReport = booleans[1];
                    weekCircle.setVisibility(weekHasReport ? View.VISIBLE : View.GONE);
                    monthCircle.setVisibility(monthHasReport ? View.VISIBLE : View.GONE);
                }
            }
        };
        // The activity is the lifecycle owner, so this observer would outlive the view;
        // onDestroyView removes it explicitly.
        healthReportModel.reportState.observe(getActivity(), reportObserver);
    }

    @Override
    public void showTrendDetail(DataBean bean) {
        // A null or empty list changes nothing, so the list cleared by scheduleDateUpdate stays
        // empty.
        List<DayListBean> newList = bean.getDayList();
        if (newList != null && !newList.isEmpty()) {
            // only need the latest data , if the user has been select a different day
            if (selectedDate != null && !selectedDate.equals(queryDate)) return;
            dayList.clear();
            // The bean's own list is changed in place. The index steps back after each removal, so
            // the item that moves into the gap is still checked; for example, values 0, 5, 0, 0, 7
            // become 5, 7.
            if (dataPosition != 0) {
                //需要把 值为 0的项 删除掉
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).getFatWeight() == 0) {
                        newList.remove(i);
                        i--;
                    }
                }
            }
            dayList.addAll(newList);

            // The adapter is created here when data arrives before initView set it up.
            if (null != adapter) adapter.notifyDataSetChanged();
            else setupAdapter();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend_day;
    }

    @Override
    protected TrendChartPresenter createPresenter() {
        dataModel = new ByDateModel();
        return new TrendChartPresenter(dataModel);
    }


    /**
     * Returns without a request until a date has been queried, the user type is known (a friend id
     * or the user info observer sets it) and the presenter exists. The map carries the user id,
     * the record date and the user type code.
     */
    public void loadDayData() {
        if (TextUtils.isEmpty(queryDate) || null == userType || null == presenter
                || currentUserId < 0 || null == userType) return;
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(currentUserId));
        map.put("recordDate", String.valueOf(queryDate));
        map.put("userType", String.valueOf(userType.getUserType()));
        // only need the latest data , if the user has been select a different day
        if (selectedDate != null && !selectedDate.equals(queryDate)) return;
        if (null != presenter)
            presenter.fetchTrendDetail(map, context);
    }


    /**
     * @return combined height of the table layout and the trend table
     */
    public int getTableHeight() {
        // Stays 0 until the runnable posted by updateTableLayout has measured the layout.
        return tableHeight;
    }

    @Override
    public void onTableItemSelect(int cell, int delayedTime) {
        // The table can report the same cell many times, for example while it is being dragged;
        // only a change of cell schedules a new query, with the delay the table supplies.
        if (selectedPosition != cell) {
            selectedPosition = cell;
            LogUtils.d("onTableItemSelect =" + cell);
            scheduleDateUpdate(cell, delayedTime);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // trendMode 1 opens the monthly view and 3 the annual view, both in
        // TrendMonthYearActivity.
        if (id == R.id.trend_monthly_trend_tv) {
            Intent intentMonth = new Intent(context, TrendMonthYearActivity.class);
            intentMonth.putExtra("trendMode", 1);
            startActivity(intentMonth);
        } else if (id == R.id.trend_annual_trend_tv) {
            Intent intentYear = new Intent(context, TrendMonthYearActivity.class);
            intentYear.putExtra("trendMode", 3);
            startActivity(intentYear);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataPosition = getArguments().getInt(ARG_POSITION);
            isEmptyTrend = getArguments().getBoolean(ARG_WEIGHT_EMPTY);
            friend = getArguments().getParcelable(ARG_FRIEND);
            // The friend id decides whose data is shown: a friend is queried as a primary account,
            // and otherwise the id and type come from the current user info, which arrive
            // asynchronously.
            memberId = UserSession.getInstance().getFriendId();
            if (memberId > 0) {// if have Member id , mean the data from friend ,else mean data from you self
                currentUserId = memberId;
                userType = UserType.TYPE_ACCOUNT_PRIMARY;
            } else {
                CurrentUserInfoViewModel userInfoViewModel = new ViewModelProvider(getActivity()).get(CurrentUserInfoViewModel.class);
                // Until this observer first fires, currentUserId is 0 and userType is null, so
                // loadDayData returns early.
                userInfoViewModel.getUserInfo().observe(this, new Observer<BaseUserBean>() {
                    @Override
                    public void onChanged(BaseUserBean baseUserBean) {
                        currentUserId = baseUserBean.getCurrentId().intValue();
                        userType = baseUserBean.getUserType();
                    }
                });
            }
            if (getActivity() != null) {
                TrendDataViewModel trendDataViewModel = new ViewModelProvider(getActivity()).get(TrendDataViewModel.class);
                trendDataViewModel.trendData.observe(this, new Observer<TrendDataModelBean>() {
                    @Override
                    public void onChanged(TrendDataModelBean model) {
                        if (model == null) return;
                        // Whether there is any data is judged by the list under key 0 only, while
                        // this page takes its own list by dataPosition.
                        rangeType = model.getType();
                        Map<Integer, List<TrendDataBean>> list = model.getList();
                        isEmptyTrend = EmptyUtils.isEmpty(list) || EmptyUtils.isEmpty(list.get(0));
                        trendList = EmptyUtils.isEmpty(list) ? new ArrayList<>() : list.get(dataPosition);
                        // A hidden page only shows empty or loading, and isLazyLoaded is reset so it
                        // counts as not loaded when it becomes visible.
                        if (getUserVisibleHint()) {
                            updateTableLayout();
                            updateAlertText();
                        } else {
                            if (EmptyUtils.isEmpty(trendList)) {
                                showEmptyState();
                            } else {

                                if (null != emptyLayout) emptyLayout.showLoading();
                                isLazyLoaded = false;
                            }
                        }
                    }
                });
            }
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (healthReportModel != null) {
            healthReportModel.reportState.removeObserver(reportObserver);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * initViews must run first, because every later step uses its views; tabNames is loaded before
     * showEmptyState can index it. With data already present, a loading view shows, the day query
     * runs (it returns at once unless a date was queried earlier), and the adapter and the alert
     * text are set up.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initViews(view);
        tabNames = getResources().getStringArray(R.array.tabDataList);

        noNetworkMessage = context.getResources().getString(R.string.noNetwork);
        // The adapter and the alert text are set up only when data is already present at this
        // point.
        bindReportClicks();
        observeReportModel();
        if (EmptyUtils.isEmpty(trendList)) {
            showEmptyState();
        } else {
            if (null != emptyLayout) emptyLayout.showLoading();
            loadDayData();
            setupAdapter();
            updateAlertText();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        updateTableLayout();
        updateAlertText();
    }

}
