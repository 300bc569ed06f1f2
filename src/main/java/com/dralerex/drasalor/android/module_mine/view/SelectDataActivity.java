/*
 * Lets the user pick which saved health evaluation the home (evaluation) tab should show, by
 * browsing a month calendar and a list of records for that month. Start-up runs bindViews,
 * initData, initCalendar and then initRecyclerViews. initData asks the presenter for the user;
 * onQueryUserBean stores the member id and type and requests the month's records and the marked
 * evaluation dates. Later month changes update startDate and endDate and trigger a delayed reload
 * through ActivityHandler. Picking a record or the reset button opens a confirmation dialog. The
 * confirmed choice goes to the presenter, and the FavoriteContract.Callback2 methods then refresh
 * the lists or return to the main screen.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.SelectDataEvent;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.ViewUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.SelectDataAdapter;
import com.dralerex.drasalor.android.module_mine.adapter.SelectMaxDataAdapter;
import com.dralerex.drasalor.android.module_mine.contract.FavoriteContract;
import com.dralerex.drasalor.android.module_mine.presenter.MinePresenter;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择评测数据页面
 */
public class SelectDataActivity extends BaseActivity<FavoriteContract.Callback2, MinePresenter> implements View.OnClickListener, FavoriteContract.Callback2 {

    private LinearLayout showContainer;
    private ImageView topImage;
    private RecyclerView dataRecyclerView;
    private SelectDataAdapter dataAdapter;
    private ImageView backImage;
    private TextView calendarTitle;
    private ImageView beforeImage;
    private TextView calendarDate;
    private ImageView nextImage;
    private LinearLayoutManager layoutManager;

    private RoundTextView resetText;
    private NormalRoundBtnAlertDialog resetDialog;
    private CalendarView calendarView;

    private LinearLayout dataLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private LinearLayout emptyContainer;
    private EmptyLayout emptyView;
    private RelativeLayout rootLayout;
    private CalendarLayout calendarLayout;
    private View footerView;
    private View headerView;
    private RecyclerView maxRecyclerView;
    private SelectMaxDataAdapter maxDataAdapter;
    private boolean pendingScroll; // 是否等待滚动
    private int pendingPosition;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat dateTimeFormat;
    /**
     * Account type from onQueryCurUserBean. It stays null until that callback arrives, and the
     * callbacks below treat null like any non-primary account.
     */
    private UserType accountType;
    private int selectedMonth = 0;
    /**
     * Numeric user type from onQueryUserBean, sent as the userType request parameter.
     */
    private int userType;
    /**
     * Member id from onQueryUserBean, sent with every request. It stays 0 until that callback
     * runs.
     */
    private int userMemberId;
    /**
     * First and last day of the month being viewed, as yyyy-MM-dd. Both are written by
     * updateDateRange and read by loadHomeEvaluations.
     */
    private String startDate;
    private String endDate;

    /**
     * Restored from the lastEvaluation preferences and updated by onFavoriteAdded. It decides
     * which presenter call showSelectDialog's confirm button makes.
     */
    private boolean isSelected;
    /**
     * Preference store named lastEvaluation. It persists isSelected and createTime so the next
     * visit restores the header text and the dialog branch.
     */
    private SpUtils preferenceCache;
    private String createTime;
    private TextView createTimeView;
    private NormalRoundBtnAlertDialog selectDialog;

    /**
     * Posts the delayed month reload. onDestroy clears its queue so no reload runs after the
     * screen is gone.
     */
    private Handler handler = new ActivityHandler(this);

    private int retryCount = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_data;
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // bindViews must run first, because every later step reads the view fields it assigns.
        bindViews();
        initData();
        initCalendar();
        initRecyclerViews();
    }

    /**
     * Sets the calendar range from the first day of 2014 up to today, opens on the current month
     * and wires the listeners. The listeners keep the arrows, the date label and the record list
     * in step with the month shown.
     */
    private void initCalendar() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int trueYear = calendar.get(java.util.Calendar.YEAR);
        int trueMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        int trueDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // trueYear, trueMonth and trueDay are captured once, so the "current month" used to hide
        // the next arrow is the month in force when the screen opened.
        selectedMonth = trueMonth;

        calendarView.setOnGoTodayClickListener(new CalendarView.OnGoTodayClickListener() {
            @Override
            public void onGoTodayClick() {
                calendarView.scrollToCurrent();
            }
        });
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> list) {
                if (EmptyUtils.isEmpty(list)) {
                    return;
                }
                // Uses the last day of the visible week. When a week spans two months, the label
                // and arrows follow the later month.
                Calendar week = list.get(list.size() - 1);
                updateMonthArrows(week.getYear(), week.getMonth(), trueMonth, trueYear);
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user taps move the list. Selections made by the calendar itself, such as
                // scrolling months, leave the list where it is.
                if (isClick) {
                    int selectedDay = calendar.getDay();
                    if (EmptyUtils.isEmpty(dataAdapter.getData())) {
                        return;
                    }
                    int itemIndex = findPositionByDay(selectedDay);
                    if (itemIndex != -1) {
                        // Adds the header count because the header view takes the first adapter
                        // positions. With one header and a match at data index 2, the list scrolls
                        // to adapter position 3, and offset 0 puts that row at the top.
                        layoutManager.scrollToPositionWithOffset(itemIndex + dataAdapter.getHeaderLayoutCount(), 0);
                    }
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // This listener, not the initial setup, is what reloads data for months the user
                // navigates to.
                selectedMonth = month;
                updateMonthArrows(year, month, trueMonth, trueYear);
                // Reuses the calendar captured above, with a zero-based month. For month 2 of a
                // leap year, getActualMaximum gives 29, so the range ends on the 29th. Navigated
                // months cover the whole month, while the opening range stops at today.
                calendar.set(year, month - 1, 1);
                int daysInMonth = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);

                updateDateRange(year, month, daysInMonth);
                // The reload waits 200 ms. Quick paging sends several messages, but
                // loadHomeEvaluations cancels the homePageEvalua tag before each new request.
                handler.sendEmptyMessageDelayed(1, 200);
            }
        });

        calendarDate.setText(trueYear + "/" + trueMonth);
        // The lower bound of January 2014 matches the check in updateMonthArrows that hides the
        // back arrow.
        calendarView.setRange(2014, 1, 1, trueYear, trueMonth, trueDay);
        // The calendar opens on the current month, the upper end of the range, so there is nothing
        // to move forward to.
        nextImage.setVisibility(View.INVISIBLE);
        // The first range ends at today's day, not at the month end. For month 3 and day 7, that
        // gives year-03-01 to year-03-07.
        updateDateRange(trueYear, trueMonth, trueDay);
    }

    private void initData() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        preferenceCache = new SpUtils(mContext, "lastEvaluation");
        isSelected = preferenceCache.getBoolean("isSelected", false);
        createTime = preferenceCache.getString("createTime");
        GlideImageLoader.loadResNoCache(R.drawable.icon_back,backImage);
        emptyView.setContentView(calendarLayout);
        ViewUtils.setTranslucentForView(this, 0, emptyView);
        GlideImageLoader.loadResNoCache(R.drawable.trend_share_bg_top,topImage);
        // The user lookups run here, but the data requests only start in onQueryUserBean, once the
        // member id and type are known.
        presenter.queryUserBean(mContext);
        presenter.queryCurUserBean(mContext);
        // Drops the last three characters of the stored time. For a value in the yyyy-MM-dd
        // HH:mm:ss form, that removes the seconds and leaves the minutes.
        if (createTime != null && !EmptyUtils.isEmpty(createTime)) {
            createTimeView.setText("首页数据展示日期：" +
                    createTime.substring(0, createTime.length() - 3));
        }
    }

    /**
     * Returns the index of the first record whose createTime falls on the given day of the month,
     * or -1. Only the day is compared, so it relies on the list holding a single month, which the
     * startTime and endTime parameters request. Any createTime that does not parse with
     * dateTimeFormat ends the whole scan with -1.
     */
    private int findPositionByDay(int day) {
        int itemIndex = 0;
        List<DataListBean> dataList = dataAdapter.getData();
        try {
            while (itemIndex < dataList.size()) {
                Date itemDate = dateTimeFormat.parse(dataList.get(itemIndex).getCreateTime());
                java.util.Calendar itemCalendar = java.util.Calendar.getInstance();
                itemCalendar.setTime(itemDate);
                if (itemCalendar.get(java.util.Calendar.DAY_OF_MONTH) == day) {
                    return itemIndex;
                }
                ++itemIndex;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * A static nested class holds no hidden reference to the activity, and the WeakReference lets
     * a queued message skip its work if the activity has already been collected.
     */
    static class ActivityHandler extends Handler {
        WeakReference<SelectDataActivity> activityRef;

        public ActivityHandler(SelectDataActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectDataActivity activity = activityRef.get();
            if (activity != null) {
                // Message 1 is the only message handled. It comes from the month-change listener.
                // Other message codes are ignored.
                switch (msg.what) {
                    case 1://页面数据
                        activity.loadHomeEvaluations();
                        break;
                }
            }
        }
    }

    /**
     * 滚动到指定位置
     */
    private void scrollToPosition(int position) {
        // Adapter positions of the first and last rows currently on screen. They are used to pick
        // one of three ways to scroll.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Target above the visible rows: let the RecyclerView scroll until it appears.
        if (position < firstVisibleItem) {
            dataRecyclerView.smoothScrollToPosition(position);
        } else if (position < lastVisibleItem) {
            // Target already on screen: getChildAt counts from the first visible row, so the
            // child's top edge is the exact distance needed to bring it to the top.
            int offset = dataRecyclerView.getChildAt(position - firstVisibleItem).getTop();
            dataRecyclerView.smoothScrollBy(0, offset);
        } else {
            // Target below the visible rows: a smooth scroll only brings it into view at the
            // bottom, so pendingScroll records that another adjustment is still due.
            pendingScroll = true;
            dataRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Builds both record lists. The main list carries the header view, and inside that header is
     * the second list. Both lists open the same dialog when a row is tapped.
     */
    private void initRecyclerViews() {
        dataRecyclerView.setLayoutManager(new CustomLayoutManager(mContext));
        dataAdapter = new SelectDataAdapter(R.layout.item_select_data_layout, new ArrayList<>());
        // The header holds maxRecyclerView and the create-time label, so those views are part of
        // the list's scrolling content.
        dataAdapter.addHeaderView(headerView);
        footerView = new View(mContext);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dataAdapter.addFooterView(footerView);
        dataRecyclerView.setAdapter(dataAdapter);
        dataAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Cast back to LinearLayoutManager so the calendar listener can use
        // scrollToPositionWithOffset and findFirstVisibleItemPosition.
        layoutManager = (LinearLayoutManager) dataRecyclerView.getLayoutManager();

        dataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read from adapter.getData() using the position passed in, and drop the last
                // three characters of createTime, the seconds field in the yyyy-MM-dd HH:mm:ss
                // form, for the dialog text.
                DataListBean dataListBean = (DataListBean) adapter.getData().get(position);
                String createTime = dataListBean.getCreateTime();
                showSelectDialog(createTime.substring(0, createTime.length() - 3), dataListBean.getBodyEvaluaId());
            }
        });
        maxRecyclerView.setLayoutManager(new CustomLayoutManager(mContext));
        maxDataAdapter = new SelectMaxDataAdapter(R.layout.item_select_data_header_layout, new ArrayList<>());
        maxRecyclerView.setAdapter(maxDataAdapter);
        maxDataAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        maxDataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataListBean dataListBean = (DataListBean) adapter.getData().get(position);
                String createTime = dataListBean.getCreateTime();
                showSelectDialog(createTime.substring(0, createTime.length() - 3), dataListBean.getBodyEvaluaId());
            }
        });
    }

    /**
     * Shows the empty placeholder in the main list. It still passes the received list to
     * setNewData and ends load-more, so the adapter holds no rows from the previous month.
     */
    private void showEmptyData(List<DataListBean> dataListBeans) {
        dataAdapter.setEmptyView(R.layout.item_select_empty_layout);
        ImageView emptyIv = (ImageView) dataAdapter.getEmptyLayout().findViewById(R.id.item_record_empty_iv);
        GlideImageLoader.loadResNoCache(R.drawable.trend_img_no_evaluation,emptyIv);
        dataAdapter.setNewData(dataListBeans);
        dataAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Writes the year/month label and hides the next arrow on the opening month and the back arrow
     * on January 2014, the two ends of the calendar range.
     */
    private void updateMonthArrows(int year, int month, int trueMonth, int trueYear) {
        calendarDate.setText(year + "/" + month);
        if (month == trueMonth && trueYear == year) {
            nextImage.setVisibility(View.INVISIBLE);
        } else {
            nextImage.setVisibility(View.VISIBLE);
        }

        if (month == 1 && 2014 == year) {
            beforeImage.setVisibility(View.INVISIBLE);
        } else {
            beforeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirming this dialog sends only the member id and type, with no evaluation id. Cancelling
     * just closes it.
     */
    private void showResetDialog() {
        NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setSingleMode(false);
        builder.setLeftButtonText("取消");
        builder.setLeftButtonTextColor(R.color.color_63D798);
        builder.setRightButtonTextColor(R.color.white);
        builder.setRightButtonText("确定");
        String evaluationText = "是否选择当前最新健康数据在首页（评测）展示  ";
        builder.setContentText(evaluationText);
        builder.setLeftListener(new DialogViewListener() {
            @Override
            public void onPrimaryClick(View view) {
                // The isDestroyed check avoids dismissing a dialog whose window belongs to an
                // activity that is already finished.
                if (resetDialog != null && resetDialog.isShowing()
                        && !SelectDataActivity.this.isDestroyed()) {
                    resetDialog.dismiss();
                }
                submitDisplayChoice();
            }

            @Override
            public void onSecondaryClick(View view) {
                if (resetDialog != null && resetDialog.isShowing()
                        && !SelectDataActivity.this.isDestroyed()) {
                    resetDialog.dismiss();
                }
            }
        });
        resetDialog = builder.create();
        resetDialog.show();
    }

    /**
     * The message is the record time shown in the prompt. bodyEvaluaId is captured for the confirm
     * branch.
     */
    private void showSelectDialog(String message, int bodyEvaluaId) {
        NormalRoundBtnAlertDialog.Builder selectDialogBuilder = new NormalRoundBtnAlertDialog.Builder(mContext);
        selectDialogBuilder.setCancelable(false);
        selectDialogBuilder.setSingleMode(false);
        selectDialogBuilder.setLeftButtonText("取消");
        selectDialogBuilder.setLeftButtonTextColor(R.color.color_63D798);
        selectDialogBuilder.setRightButtonTextColor(R.color.white);
        selectDialogBuilder.setRightButtonText("确定");
        String evaluationText = "是否选择当前" + message + "健康数据在首页（评测）展示";
        selectDialogBuilder.setContentText(evaluationText);
        selectDialogBuilder.setLeftListener(new DialogViewListener() {
            @Override
            public void onPrimaryClick(View view) {
                if (selectDialog != null && selectDialog.isShowing()
                        && !SelectDataActivity.this.isDestroyed()) {
                    selectDialog.dismiss();
                }
                // The branch depends on isSelected, which was read at start-up or updated by
                // onFavoriteAdded. Both calls send identical parameters to different presenter
                // methods.
                if (isSelected) {
                    saveSelectedEvaluation(bodyEvaluaId);
                } else {
                    saveEvaluationOnly(bodyEvaluaId);
                }
            }

            @Override
            public void onSecondaryClick(View view) {
                if (selectDialog != null && selectDialog.isShowing()
                        && !SelectDataActivity.this.isDestroyed()) {
                    selectDialog.dismiss();
                }
            }
        });
        selectDialog = selectDialogBuilder.create();
        selectDialog.show();
    }

    /**
     * Sends the member id, user type and chosen evaluation id. It is used when isSelected is true.
     */
    private void saveSelectedEvaluation(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("bodyEvaluaId", String.valueOf(id));
        presenter.deleteFavoriteGroup(params);
    }

    /**
     * Same parameters as saveSelectedEvaluation, for the case where isSelected is false.
     */
    private void saveEvaluationOnly(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("bodyEvaluaId", String.valueOf(id));
        presenter.removeFavorite(params);
    }

    /**
     * Sent from the reset dialog without an evaluation id.
     */
    private void submitDisplayChoice() {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        presenter.addFavorite(params);
    }

    private void bindViews() {
        showContainer = (LinearLayout) findViewById(R.id.select_data_show_container);
        topImage = findViewById(R.id.select_data_top_iv);
        dataRecyclerView = findViewById(R.id.select_data_rv);
        backImage = (ImageView) findViewById(R.id.select_data_back);
        backImage.setOnClickListener(this);
        calendarTitle = (TextView) findViewById(R.id.select_data_calendar_title);
        beforeImage = (ImageView) findViewById(R.id.select_data_before_iv);
        beforeImage.setOnClickListener(this);
        calendarDate = (TextView) findViewById(R.id.select_data_calendar_date);
        nextImage = findViewById(R.id.select_data_next_iv);
        nextImage.setOnClickListener(this);
        resetText = (RoundTextView) findViewById(R.id.select_data_reset_tv);
        resetText.setOnClickListener(this);
        calendarView = (CalendarView) findViewById(R.id.select_data_calendarView);

        dataLayout = (LinearLayout) findViewById(R.id.select_data_ll);
        emptyImage = (ImageView) findViewById(R.id.tvEmptyIv);
        emptyText = (TextView) findViewById(R.id.tvEmptyText);
        emptyContainer = (LinearLayout) findViewById(R.id.select_data_emptey_ll);
        emptyView = (EmptyLayout) findViewById(R.id.select_data_empty);
        rootLayout = (RelativeLayout) findViewById(R.id.select_data_rl);
        calendarLayout = (CalendarLayout) findViewById(R.id.select_data_calendarLayout);
        // The header is inflated with no parent, so its layout params come from the adapter when
        // addHeaderView attaches it. The inner list and the time label are found inside it, not in
        // the activity layout.
        headerView = View.inflate(mContext, R.layout.select_data_header, null);
        maxRecyclerView = headerView.findViewById(R.id.select_max_data_rv);
        createTimeView = headerView.findViewById(R.id.select_data_create_time);
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void onClick(View v) {
        // The view id decides the action: finish, page the calendar back or forward, or open the
        // reset dialog.
        int viewId = v.getId();
        if (viewId == R.id.select_data_back) {
            finish();
        } else if (viewId == R.id.select_data_before_iv) {
            calendarView.scrollToPre();
        } else if (viewId == R.id.select_data_next_iv) {
            calendarView.scrollToNext();
        } else if (viewId == R.id.select_data_reset_tv) {
            showResetDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any month reload still waiting, cancels requests tagged homePageEvalua and closes
        // any dialog that is still showing, so nothing acts on this screen after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        HttpClient.cancelRequest("homePageEvalua");
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
        if (resetDialog != null && resetDialog.isShowing()) {
            resetDialog.dismiss();
        }
    }
    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
    }
    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        if (baseUserBean == null) {
            return;
        }
        // Stored for the primary-account checks in the save and refresh callbacks.
        accountType = baseUserBean.getUserType();
    }
    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        if (baseUserBean == null) {
            return;
        }
        userMemberId = baseUserBean.getUserId();
        userType =  baseUserBean.getUserType().getUserType();
        // Both data requests start only now, because they need the member id and type set just
        // above.
        loadHomeEvaluations();
        loadUserInfo();
    }
    @Override
    public void onFavoriteAdded(DataBean bean) {
        // Saves the new choice to preferences before leaving, so the header text and dialog branch
        // are right on the next visit. Then it posts SelectDataEvent and opens the main route on
        // tab 0.
        createTime = bean.getCreateTime();
        isSelected = bean.isCheckedData();
        preferenceCache.putBoolean("isSelected", isSelected);
        preferenceCache.putString("createTime", createTime);
        ToastUtils.showShortToast(mContext, "操作成功");
        BusManager.getBus().post(new SelectDataEvent().setUpdateData(true));
        ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
    }

    @Override
    public void onFavoriteRemoved(DataBean bean) {
        // Nothing happens unless the flag is set. Non-primary accounts, including a null
        // accountType because equals(null) is false, re-request through requestDataList. Primary
        // accounts get the toast, the event and navigation.
        if (bean.isFlag()) {
            if (!UserType.TYPE_ACCOUNT_PRIMARY.equals(accountType)) {
                requestDataList();
            } else {
                ToastUtils.showShortToast(mContext, "操作成功");
                BusManager.getBus().post(new SelectDataEvent().setUpdateData(true));
                ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
            }
        }
    }

    @Override
    public void onFavoriteMoved(DataBean bean) {
        // Unlike the callbacks next to it, this one has no flag check. Its primary branch also
        // finishes this screen and posts no SelectDataEvent.
        if (!UserType.TYPE_ACCOUNT_PRIMARY.equals(accountType)) {
            requestDataList();
        } else {
            ToastUtils.showShortToast(mContext, "操作成功");
            ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
            finish();
        }
    }

    @Override
    public void onGroupCreated(DataBean bean) {
        // A null or empty list hides the header list and shows the placeholder. Otherwise the same
        // list fills both adapters, and loadMoreEnd marks the main list as having no further
        // pages.
        List<DataListBean> dataListBeanList = bean.getDataList();
        if (dataListBeanList == null || dataListBeanList.isEmpty()) {
            maxRecyclerView.setVisibility(View.GONE);
            showEmptyData(dataListBeanList);
            return;
        }
        dataAdapter.setNewData(dataListBeanList);
        dataAdapter.getLoadMoreModule().loadMoreEnd();
        maxDataAdapter.setNewData(dataListBeanList);
        maxRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGroupRenamed(DataBean bean) {
        // Same branching as onFavoriteRemoved: acts only when the flag is set, and splits on the
        // primary account type.
        if (bean.isFlag()) {
            if (!UserType.TYPE_ACCOUNT_PRIMARY.equals(accountType)) {
                requestDataList();
            } else {
                ToastUtils.showShortToast(mContext, "操作成功");
                BusManager.getBus().post(new SelectDataEvent().setUpdateData(true));
                ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
            }
        }
    }

    @Override
    public void onGroupDeleted(DataBean dataBean) {
        // Each entry must begin with yyyy-MM-dd. Characters 0–3, 5–6 and 8–9 give year, month and
        // day, and Integer.valueOf turns a month of 04 into 4. A shorter string throws
        // StringIndexOutOfBoundsException.
        List<String> evaluaDate = dataBean.getEvaluaDate();
        List<Calendar> adapterList = new ArrayList<>();
        Map<String,Calendar> adapterMap = new HashMap<>();
        for (String date : evaluaDate) {
            String year = date.substring(0, 4);
            String month = date.substring(5, 7);
            String day = date.substring(8, 10);
            adapterList.add(createCalendar(Integer.valueOf(year),Integer.valueOf(month),Integer.valueOf(day)));
            // The map is keyed by the Calendar's toString. A date that appears twice overwrites
            // its own entry, so each day is marked once.
            adapterMap.put(createCalendar(Integer.valueOf(year),Integer.valueOf(month),Integer.valueOf(day)).toString(),
                    createCalendar(Integer.valueOf(year),Integer.valueOf(month),Integer.valueOf(day)));
        }
        calendarView.setSchemeDate(adapterMap);
    }

    private void updateDateRange(int year, int month, int day) {
        // Pads month and day to two digits. Month 9 becomes 09 and month 10 stays 10, which keeps
        // the yyyy-MM-dd form.
        startDate = year + "-" + (month > 9 ? month : "0" + month) + "-" + "01";
        endDate = year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day);
    }
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        presenter.renameFavoriteGroup(params);
    }
    /**
     * Requests the records of the viewed month. startTime and endTime are added only after
     * updateDateRange has set startDate. Any request under the homePageEvalua tag is cancelled
     * first, so the latest month wins when months change quickly.
     */
    private void loadHomeEvaluations() {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("deviceType", "3");
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startTime", startDate);
            params.put("endTime", endDate);
        }
        HttpClient.cancelRequest("homePageEvalua");
        presenter.createFavoriteGroup(params);
    }

    private void requestDataList() {
        Map<String, String> params = new HashMap<>();
        // This request sends the member id under the key id rather than userMemberId, and also
        // passes the context to the presenter.
        params.put("id", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        presenter.moveFavorite(params, mContext);
    }
    /**
     * Builds a calendar day for setSchemeDate. It is called three times per date in
     * onGroupDeleted: once for the list, and once each for the map key string and the map value.
     */
    private Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0);
        calendar.setScheme("");
        return calendar;
    }
}
