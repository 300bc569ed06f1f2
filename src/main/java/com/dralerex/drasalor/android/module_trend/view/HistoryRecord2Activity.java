/*
 * Shows a member's measurement history as a paged list under a calendar, and lets the user filter
 * by day, delete records and compare two of them. Calendar taps and the empty-list button set
 * selectedDate and call loadPage, which restarts or continues paging through the presenter.
 * Results come back through the View2 callbacks: showHealthReport fills or extends the list,
 * showMonthTrend marks measured days on the calendar, and showWeekTrend reacts to a delete.
 * selectPosition, selectedRecords and currentPage are shared between the click handlers and those
 * callbacks, so a click must set selectPosition before any delete or detail request reads it. In
 * compare mode up to two selected records are shown as header cards, and the count button starts
 * the contrast screen once exactly two are chosen.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ViewUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.UrlUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.adapter.HistoricRecordAdapter;
import com.dralerex.drasalor.android.module_trend.contract.TrendDataContract;
import com.dralerex.drasalor.android.module_trend.model.EvaluaModel;
import com.dralerex.drasalor.android.module_trend.presenter.TrendQueryPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 历史记录
 */
@Route(path = "/trend/HistoryRecord2Activity")
public class HistoryRecord2Activity extends BaseActivity<TrendDataContract.View2, TrendQueryPresenter> implements View.OnClickListener, TrendDataContract.View2 {

    /**
     * Expanding or collapsing this layout triggers refreshWeekAlert, which recomputes the list's
     * top margin.
     */
    private CalendarLayout calendarLayout;
    /**
     * recordLayout's bottom edge decides where the list starts, and it is hidden when the user has
     * no history; headerContainer holds at most two compare cards.
     */
    private LinearLayout recordLayout, headerContainer;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Owns the list data; selectPosition is always an index into historyAdapter.getData().
     */
    private HistoricRecordAdapter historyAdapter;
    /**
     * A FrameLayout child whose top margin is moved below recordLayout, and lowered by one extra
     * text line when the hint wraps.
     */
    private LinearLayout recordContainer;
    private EmptyLayout emptyLayout; // 空状态页
    /**
     * Its width is compared with the hint's width to decide whether the hint needs the extra line.
     */
    private LinearLayout weekContainer;
    private ImageView backIcon; // 返回icon

    /*在日历控件上方的日期*/
    private TextView calendarDate, calendarTitle;
    /**
     * The two arrows are shown or hidden by updateCalendarLabel at the ends of the calendar range.
     */
    private ImageView previousDateIcon, nextDateIcon, calendarIcon;
    /**
     * compareButton toggles compare mode; compareCountTv shows the "(n/2)" count and starts the
     * comparison.
     */
    private RoundTextView compareButton, compareCountTv;
    /**
     * 是否处于对比模式
     */
    private boolean isCompareMode = false;
    /*空页面*/
    private LinearLayout emptyContainer;
    private ImageView emptyIcon;
    private TextView emptyText;

    private CalendarView calendarView;

    /**
     * Hint line under the calendar; its text and the space given to it are set in
     * refreshWeekAlert.
     */
    private TextView mWeekAlert;
    private ImageView mTopImage;

    /**
     * Compare cards; each carries the bodyEvaluaId of its record as its tag, which the close
     * buttons and deselection use to find the matching selection.
     */
    private View header1, header2;
    /**
     * Set after a confirmed delete; finish() then routes to the main screen instead of just
     * closing.
     */
    private boolean isDeleted;
    /**
     * Records chosen in compare mode, in selection order: index 0 becomes the left side and index
     * 1 the right side of the comparison.
     */
    private List<DataListBean> selectedRecords = new ArrayList<>();
    /**
     * Adapter position of the last tapped or long-pressed item; confirmDelete and
     * removeDeletedRecord both read it.
     */
    private int selectPosition;
    /**
     * userMemberId and userType are chosen once in initView(Bundle) and sent with every list and
     * date request.
     */
    private int userMemberId;
    private UserType userType;

    /**
     * loadedNum is the adapter's item count after the last page; totalNum is the server's total
     * size; load-more stops once loadedNum reaches totalNum.
     */
    private int loadedNum, totalNum;
    /**
     * 1 means the next result replaces the list; higher values mean it is appended.
     */
    private int currentPage;
    /**
     * Either a "yyyy-MM-dd" day used as both startTime and endTime, or empty to load every record.
     */
    private String selectedDate;
    /**
     * Long-press menu, built on first use and reused afterwards.
     */
    private NormalSelectionDialog mSelectionDialog;
    /**
     * Bottom of recordLayout, measured after the first layout pass and reused as the list's base
     * top margin.
     */
    private int weekContainerBottom;
    /**
     * Height of one line of hint text, added to the margin when the hint is longer than its
     * container.
     */
    private int weekAlertHeight;

    private boolean isNoDataCase;
    /**
     * The compare tip dialog; kept so onDestroy can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Above zero when a friend's history is shown: long press is ignored, compare is hidden and
     * item taps first check that the record still exists.
     */
    private int friendMemberId;
    /**
     * Filled by router injection and then overwritten from the intent extra in initView(Bundle);
     * finish() uses it to pick the main screen tab.
     */
    @Autowired
    boolean isBackTest;

    //初始化控件
    private void initView() {
        // Looks up every view and wires the click listeners; initCalendar and initRecyclerView use
        // these fields, so this must run first.
        recordLayout = findViewById(R.id.history_record_ll);//线性布局最外层
        headerContainer = findViewById(R.id.history_record_show_container);
        recyclerView = findViewById(R.id.history_record_rv);
        calendarLayout = findViewById(R.id.calendarLayout);
        compareCountTv = findViewById(R.id.history_record_compare_nub_tv);
        emptyLayout = findViewById(R.id.empty_layout);
        // The calendar layout becomes the empty layout's content view.
        emptyLayout.setContentView(calendarLayout);
        ViewUtils.setTranslucentForView(HistoryRecord2Activity.this,0,emptyLayout);

        emptyIcon = findViewById(R.id.tvEmptyIv);//空页面图片
        emptyText = findViewById(R.id.tvEmptyText);//空页面文字
        emptyContainer = findViewById(R.id.history_record_emptey_ll);//空页面布局
        // Resource images go through the Glide helper without caching, with a cross-fade.
        GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.trend_img_no_record, emptyIcon);
        backIcon = findViewById(R.id.trend_empty_back_iv);
        backIcon.setOnClickListener(this);
        emptyText.setText(R.string.NoHistory);
        calendarView = findViewById(R.id.calendarView);
        calendarIcon = findViewById(R.id.trend_calendar_iv);
        GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.icon_back, calendarIcon);
        calendarTitle = findViewById(R.id.trend_calendar_title);
        calendarDate = findViewById(R.id.trend_calendar_date);//自己定义的时间月
        previousDateIcon = findViewById(R.id.trend_calendar_date_before_iv);
        previousDateIcon.setOnClickListener(this);
        nextDateIcon = findViewById(R.id.trend_calendar_date_next_iv);
        nextDateIcon.setOnClickListener(this);
        compareButton = findViewById(R.id.trend_calendar_compares_tv);
        compareButton.setOnClickListener(this);
        calendarIcon.setOnClickListener(this);
        mTopImage = findViewById(R.id.history_record_top_iv);
        GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.trend_share_bg_top, mTopImage);
        recordContainer = findViewById(R.id.history_record_rv_container);
        weekContainer = findViewById(R.id.vp_week_container_ll);
        mWeekAlert = findViewById(R.id.week_alert);
        // Measured once here, from the hint's paint as inflated from the layout.
        measureWeekAlert();//计算文字高度
        //布局加载完成
        mWeekAlert.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the first layout pass, because recordLayout.getBottom() is still 0
                // before layout; the list is then pushed just below it.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recordContainer.getLayoutParams();
                // Cached so refreshWeekAlert can rebuild the margin without measuring again.
                weekContainerBottom = recordLayout.getBottom();
                params.setMargins(0, weekContainerBottom, 0, 0);
                recordContainer.setLayoutParams(params);
            }
        });

        //展开或者折叠动画完成
        calendarLayout.setOnExpandChangeListener(new CalendarLayout.OnExpandChangeListener() {
            @Override
            public void onExpandChange() {
                // After the animation the hint must be re-evaluated, since the margin depends on
                // the laid-out widths.
                refreshWeekAlert();
            }
        });
    }

    private SimpleDateFormat mDateFormat;

    //日历初始化
    private void initCalendar() {
        // Today's year, month and day are read once here; the label listeners below compare
        // against these captured values.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        final int currentYear = calendar.get(java.util.Calendar.YEAR);
        // java.util.Calendar months start at 0, so adding 1 gives the 1-based month that setRange
        // and updateCalendarLabel use.
        final int currentMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        final int currentDate = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        calendarView.setOnGoTodayClickListener(new CalendarView.OnGoTodayClickListener() {
            @Override
            public void onGoTodayClick() {
                // Scrolls to today and filters the list to today's records, starting again from
                // page 1.
                calendarView.scrollToCurrent();
                int year = calendarView.getCurYear();
                int month = calendarView.getCurMonth();
                int day = calendarView.getCurDay();
                // Month and day are zero-padded: month 3 and day 12 give "-03-12", while month 11
                // stays "11".
                selectedDate = year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day);
                loadPage(1);
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user taps reload the list; selections made while scrolling the calendar
                // (isClick false) are ignored.
                if (isClick) {
                    selectedDate = formatCalendarDate(calendar);
                    loadPage(1);
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {
                if (EmptyUtils.isEmpty(weekCalendars)) {
                    return;
                }
                // The last day of the visible week drives the label, so a week that spans two
                // months shows the later month.
                Calendar calendar = weekCalendars.get(weekCalendars.size() - 1);
                updateCalendarLabel(calendar.getYear(), calendar.getMonth(), currentMonth, currentYear);
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                updateCalendarLabel(year, month, currentMonth, currentYear);
            }
        });
        // Starting label in "year/month" form without padding, matching updateCalendarLabel.
        calendarDate.setText(currentYear + "/" + currentMonth);
        // Selectable range is January 1, 2014 up to today; updateCalendarLabel hides the previous
        // arrow at January 2014 to match this lower bound.
        calendarView.setRange(2014, 1, 1, currentYear, currentMonth, currentDate);
        // The calendar opens on the current month, which is the range end, so there is no next
        // month to go to.
        nextDateIcon.setVisibility(View.INVISIBLE);
    }

    //根据是否有数据标记选中状态
    private boolean isSelected(DataListBean bean) {
        // Matches on bodyEvaluaId rather than object identity, so a bean from a freshly loaded
        // page still counts as selected if the same record was picked earlier.
        for (int i = 0; i < selectedRecords.size(); i++) {
            if (bean.getBodyEvaluaId() == selectedRecords.get(i).getBodyEvaluaId()) { //标记选中状态
                return true;
            }
        }
        return false;
    }

    //点击开始对比按钮
    private void bindCompareClick() {
        // throttleFirst lets one tap through and drops any further taps for the next 500 ms.
        RxView.clicks(compareCountTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onViewClick(Unit aVoid) {
                        // Needs exactly two selections while in compare mode; queryCurUserBean
                        // asks for the current user's data, and onQueryCurUserBean, which receives
                        // a BaseUserBean, starts the contrast screen.
                        if (selectedRecords.size() == 2 && isCompareMode) {
                            presenter.queryCurUserBean(mContext);
                        } else {
                            ToastUtils.showToast(mContext, getString(R.string.cannotMeasure));
                        }
                    }
                });
    }

    //加载另一页数据
    private void loadPage(int currentPage) {
        // Stored so showHealthReport can tell a first page, which replaces the list, from a later
        // page, which is appended.
        this.currentPage = currentPage;
        Map<String, String> map = new HashMap<>();
        // Pages hold 20 records each.
        map.put("pageSize", String.valueOf(20));
        map.put("currentPage", String.valueOf(currentPage));
        map.put("deviceType", "3");
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType.getUserType()));

        // Using the same day for start and end limits the list to that day; with no selected day,
        // both keys are left out and all records are requested.
        if (!TextUtils.isEmpty(selectedDate)) {
            map.put("startTime", selectedDate);
            map.put("endTime", selectedDate);
        }
        presenter.fetchMonthTrend(map, mContext);
    }

    /**
     * Sets up the list, its load-more footer and its item click and long-press handlers.
     */
    private void initRecyclerView() {
        //recyclerView
        //1.设置布局管理器
        recyclerView.setLayoutManager(new CustomLayoutManager(mContext));
        //2.实例化适配器
        historyAdapter = new HistoricRecordAdapter(R.layout.item_record_layout, new ArrayList<>());
        //3.设置适配器
        recyclerView.setAdapter(historyAdapter);

        // Load-more footer view.
        historyAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        //加载更多
        historyAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms, then either ends load-more or fetches the next page. Example: with
                // totalNum 45 and loadedNum 40 after two pages, page 3 is requested; once
                // loadedNum is 45 the footer shows the end state.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedNum >= totalNum) {
                            historyAdapter.getLoadMoreModule().loadMoreEnd();
                            if (currentPage == 1) {

                            }
                        } else {
                            // The pre-increment updates the field before the call, and loadPage
                            // stores the same value again.
                            loadPage(++currentPage);
                        }
                    }
                }, 500);
            }
        });
        historyAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // On a friend's history, returning true consumes the long press so no menu
                // appears.
                if (friendMemberId > 0) {
                    return true;
                }
                // The delete menu is offered only outside compare mode; selectPosition is set
                // first because the menu's delete path reads it.
                if (!isCompareMode) {
                    selectPosition = position;
                    if (mSelectionDialog == null) {
                        showItemMenu();
                    } else {
                        mSelectionDialog.show();
                    }
                }
                return false;
            }

        });
        //适配器item点击事件
        historyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set for every child click, including the delete button, so confirmDelete acts on
                // this row.
                selectPosition = position;
                List<DataListBean> recordList = adapter.getData();
                if (view.getId() == R.id.item_record_delete_iv) {
                    // Virtual accounts only get a toast; every other user type gets the delete
                    // confirmation.
                    if (userType.equals(UserType.TYPE_ACCOUNT_VIRTUAL)) {
                        ToastUtils.showText(mContext, getString(R.string.virtualCannotDelete));
                    } else {
                        if (view.getId() == R.id.item_record_delete_iv) {
                            confirmDelete();
                        }
                    }
                } else if (view.getId() == R.id.item_record_container) {
                    // In compare mode a tap toggles the record's selection instead of opening it.
                    if (isCompareMode) {
                        //复原数据
                        DataListBean bean = recordList.get(position);
                        // Deselect path: clears the row highlight, drops the record from
                        // selectedRecords and removes its card.
                        if (isSelected(bean)) { //标记选中状态
                            bean.setCanClickHistory(false);
                            int deleteIndex = 0;
                            // Finds the selection with the same id; if none matches, deleteIndex
                            // stays 0.
                            for (int i = 0; i < selectedRecords.size(); i++) {
                                if (selectedRecords.get(i).getBodyEvaluaId() == bean.getBodyEvaluaId()) {
                                    deleteIndex = i;
                                }
                            }
                            // Card tags hold the bodyEvaluaId, so only the card for this record is
                            // removed.
                            if (header1 != null) {
                                if(((Integer) header1.getTag()).intValue() == bean.getBodyEvaluaId()){
                                    headerContainer.removeView(header1); }
                            }
                            if (header2 != null) {
                                if(((Integer) header2.getTag()).intValue() == bean.getBodyEvaluaId()){
                                    headerContainer.removeView(header2); }
                            }
                            // If, after removal, there are still more cards than selections, all
                            // cards are cleared and showHeaderRecords rebuilds them from
                            // selectedRecords.
                            if (!selectedRecords.isEmpty()) {
                                selectedRecords.remove(deleteIndex);
                                if (headerContainer.getChildCount() > selectedRecords.size()){
                                    headerContainer.removeAllViews();
                                    headerContainer.setVisibility(View.GONE);
                                    showHeaderRecords();
                                }
                            } else {
                                headerContainer.removeAllViews();
                                headerContainer.setVisibility(View.GONE);
                            }
                            // The adapter is told the current selections so its rows can show
                            // their selected state.
                            historyAdapter.setSavedRecords(selectedRecords);
                        } else {
                            // At most two records can be chosen; a third tap only shows a toast
                            // and returns before the count button is updated.
                            if (selectedRecords.size() > 1) {
                                ToastUtils.showToast(mContext, getString(R.string.YoucanChooseOnlyTwoRecords));
                                return;
                            }
                            bean.setCanClickHistory(true);
                            selectedRecords.add(bean);
                            historyAdapter.setSavedRecords(selectedRecords);
                            // Adds a card for the new selection; showHeaderRecords decides whether
                            // it becomes header1 or header2.
                            showHeaderRecords();
                        }
                        // Refreshes the "(n/2)" text and color after either path.
                        updateCompareButton();
                    } else {
                        DataListBean bean = recordList.get(position);

                        // This URL is only used on the friend path, where openMeasureDetail checks
                        // it before opening the record.
                        String url = InitHelper.BASE_URL + "evalua/getEvaluaDetails_3_1_0?userMemberId="
                                + friendMemberId
                                + "&userType=" + userType.getUserType()
                                + "&isFriend=true"
                                + "&bodyEvaluaId=" + bean.getBodyEvaluaId();
                        // Friend records need a network connection and an availability check
                        // first, because the record may have been deleted.
                        if (friendMemberId > 0) {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.noNetwork));
                                return;
                            }
                            openMeasureDetail(url,bean);
                        } else {
                            // The user's own records open the detail screen directly with the
                            // record id and its creation time.
                            ARouter.getInstance().build("/test/MeasureDetailsActivity2")
                                    .withBoolean("isNoNeedMainUpdate",true)
                                    .withInt("evaluateId", bean.getBodyEvaluaId())
                                    .withString("createTime", bean.getCreateTime())
                                    .navigation();
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化一般的适配器空布局和加载更多空布局界面
     */
    private void showEmptyView(List<DataListBean> dataListBeans) {
        //1.设置列表的数据
        historyAdapter.setNewData(dataListBeans);
        //2.设置没有数据时空页面的布局
        historyAdapter.setEmptyView(R.layout.item_record_empty_layout);
        //3.加载空布局显示图片
        ImageView emptyIv = historyAdapter.getEmptyLayout().findViewById(R.id.item_record_empty_iv);
        // The empty layout only exists after setEmptyView inflates it, so its image and button are
        // looked up afterwards.
        GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.trend_img_no_evaluation, emptyIv);
        //4.找到空布局下面的按钮
        RoundTextView emptyTv = historyAdapter.getEmptyLayout().findViewById(R.id.item_record_empty_btn);
        //5.设置点击是加载事件
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the day makes loadPage leave out startTime and endTime, so page 1 of
                // all records is loaded.
                selectedDate = "";
                loadPage(1);
            }
        });
    }

    private void showHistoryTip() {
        // Builds a custom-content dialog sized to 75% of the screen width; for example a 1080 px
        // wide screen gives 810 px.
        dialog = new AlertDialog.Builder(mContext).create();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_history, null);
        RoundTextView sureTv = contentView.findViewById(R.id.history_dialog_sure);
        TextView cancleTv = contentView.findViewById(R.id.history_dialog_cancle);
        dialog.setCancelable(true);
        // The dialog is shown first so its window exists; attributes and content are then applied
        // to that window.
        dialog.show();
        Window window = dialog.getWindow();
        //设置弹出框的宽度、位置和布局
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.75f);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        // Replaces the AlertDialog's default content with the inflated layout.
        window.setContentView(contentView);

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only closes the dialog, so the tip appears again the next time
                // compare mode is entered.
                dialog.dismiss();
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stores isShowHistory as false, which onClick checks before showing
                // the tip, so it stops appearing.
                new SpUtils(mContext, "drasalor").putBoolean("isShowHistory", false);
                dialog.dismiss();
            }
        });
    }

    /**
     * serverMonth and serverYear receive the month and year captured in initCalendar; next is
     * hidden on that month and previous on January 2014, the two ends of the calendar range.
     */
    private void updateCalendarLabel(int calendarYear, int calendarMonth, int serverMonth, int serverYear) {
        calendarDate.setText(calendarYear + "/" + calendarMonth);
        if (calendarMonth == serverMonth && serverYear == calendarYear) {
            nextDateIcon.setVisibility(View.INVISIBLE);
        } else {
            nextDateIcon.setVisibility(View.VISIBLE);
        }
        if (calendarMonth == 1 && 2014 == calendarYear) {
            previousDateIcon.setVisibility(View.INVISIBLE);
        } else {
            previousDateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles compare mode: updates the button text, shows or hides the count, and tells the
     * adapter whether rows are selectable.
     */
    private void setCompareMode(boolean isCompare) {
        isCompareMode = isCompare;
        compareButton.setText(isCompare ? R.string.HistoryCancel : R.string.Contrast);
        compareCountTv.setVisibility(isCompare ? View.VISIBLE : View.GONE);
        // The count is written before any clearing; when leaving, the count view is hidden anyway.
        compareCountTv.setText(getString(R.string.StartContrast) + "(" + selectedRecords.size() + "/2)");
        historyAdapter.setCanCompare(isCompare);
        // Leaving compare mode removes all cards and selections, so entering again starts at
        // "(0/2)".
        if (!isCompare) {
            headerContainer.removeAllViews();
            selectedRecords.clear();
        }
        // Redraws every row so the selectable state matches the new mode.
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the selection count out of 2, with one background color below two selections and
     * another once two are chosen.
     */
    private void updateCompareButton() {
        compareCountTv.setText(getString(R.string.StartContrast) + "(" + selectedRecords.size() + "/2)");
        compareCountTv.getDelegate().setBackgroundColor(selectedRecords.size() < 2 ? getResources().getColor(R.color.color_B5B5B5) : getResources().getColor(R.color.color_63D798));
    }

    /**
     * Builds the long-press menu with a single delete item and keeps it in mSelectionDialog for
     * reuse.
     */
    private void showItemMenu() {
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.delete));
        mSelectionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        // Position 0 is the only item, the delete entry.
                        if (position == 0) {
                            if (userType.equals(UserType.TYPE_ACCOUNT_VIRTUAL)) {
                                ToastUtils.showToast(mContext, getString(R.string.virtualCannotDelete));
                            } else {
                                confirmDelete();
                            }
                        }
                    }
                }).setTouchOutside(true).create();
        mSelectionDialog.setItems(items);
        mSelectionDialog.show();
    }

    /**
     * Closes the long-press menu and asks for confirmation; only the right button sends the delete
     * request for the row at selectPosition.
     */
    private void confirmDelete() {
        if (mSelectionDialog != null && mSelectionDialog.isShowing()) {
            mSelectionDialog.dismiss();
        }
        final NormalDialogFragment dialogFragment = NormalDialogFragment.newMessage(getString(R.string.deleteCannotRestore));
        dialogFragment.show(getSupportFragmentManager(), "NormalDialogFragment");
        dialogFragment.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialogFragment.dismiss();
            }

            @Override
            public void onRightClick() {
                dialogFragment.dismiss();
                Map<String, String> map = new HashMap<>();
                List<DataListBean> datas = historyAdapter.getData();
                // If the list shrank since the row was chosen, for example three items left and
                // selectPosition 3, nothing is sent.
                if (selectPosition > datas.size() - 1) {
                    return;
                }
                // The request carries only the record's bodyEvaluaId.
                map.put("bodyEvaluaId", String.valueOf(datas.get(selectPosition).getBodyEvaluaId()));
                presenter.fetchHealthReport(map, mContext);
            }
        });
        dialogFragment.setDismissListener(new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismissal, whether confirmed or cancelled, and closes the row's open
                // swipe menu so its delete button slides back.
                SwipeItemLayout swipeMenuLayout = (SwipeItemLayout) historyAdapter.getViewByPosition(selectPosition, R.id.item_record_layout);
                if (swipeMenuLayout != null && swipeMenuLayout.isOpen()) {
                    swipeMenuLayout.close();
                }
            }
        });
    }

    /**
     * Removes the row at selectPosition from the adapter's own list; called after a successful
     * delete and when a friend's record turns out to be gone.
     */
    private void removeDeletedRecord() {
        //从列表中移除这个数据
        List<DataListBean> datas = historyAdapter.getData();
        datas.remove(selectPosition);
        historyAdapter.notifyDataSetChanged();
        //隐藏弹窗
        if (mSelectionDialog != null && mSelectionDialog.isShowing()) {
            mSelectionDialog.dismiss();
        }
        //刷新数据
        if (historyAdapter.getData().size() == 0) {
            // datas is empty at this point, so the adapter shows the empty layout, and the
            // calendar's measured dates are fetched again.
            showEmptyView(datas);
            loadEvaluaDates();
        }
    }

    /**
     * Requests data for the current member without paging or a date filter.
     */
    private void loadEvaluaDates() {
        Map<String, String> map = new HashMap<>();
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType.getUserType()));
        presenter.fetchWeekTrend(map, mContext);
    }

    /**
     * Converts a calendar cell to "yyyy-MM-dd"; a month of 9 becomes "09", while 10 is kept as it
     * is.
     */
    private String formatCalendarDate(Calendar calendar) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        String selectedDate = year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day);
        return selectedDate;
    }

    private List<DataListBean> markClickable(List<DataListBean> resultList) {
        // Sets each bean's flag to whether it is already selected; when nothing is selected the
        // beans keep the flag they arrived with.
        if (resultList != null && !resultList.isEmpty() && !selectedRecords.isEmpty()) {
            for (int i = 0; i < resultList.size(); ++i) {
                DataListBean bean = resultList.get(i);
                bean.setCanClickHistory(isSelected(bean)); //标记选中状态
            }
        }
        return resultList;
    }

    /**
     * Chooses the hint text from the loaded records, then adjusts the list's top margin after
     * layout so the hint is not covered.
     */
    private void refreshWeekAlert() {
        final List<DataListBean> datas = historyAdapter.getData();
        String slideAlert = getString(R.string.SwipeDownToUnfoldTheCalendar);
        String measureAlert = slideAlert + "；" +  "脂肪量 “--” 为记录体重得到的数据";

        LogUtils.d(TAG, "mWeekAlert 刷新 weekAlertHeight=" + weekAlertHeight);
        mWeekAlert.setText(slideAlert);
        // The labeled break exits both the loop and the if once one record with deviceType 5 is
        // found, keeping the longer hint.
        w:
        if (!EmptyUtils.isEmpty(datas)) {
            for (DataListBean data : datas) {
                if (data.getDeviceType() ==5) {
                    mWeekAlert.setText(measureAlert);
                    break w;
                }
            }
        }
        // An effectively final copy so the Runnable can compare the shown text with the short
        // hint.
        final String finalSlideAlert = slideAlert;
        // Posted so the widths reflect the new text. The extra line is added only when the hint
        // fills the container and is not the short one; for example a bottom of 400 and a line
        // height of 50 give 450.
        mWeekAlert.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recordContainer.getLayoutParams();
                if (mWeekAlert.getWidth() >= weekContainer.getWidth() && !finalSlideAlert.equals(mWeekAlert.getText().toString())) {
                    params.topMargin = weekContainerBottom + weekAlertHeight;
                } else {
                    params.topMargin = weekContainerBottom;
                }
                recordContainer.setLayoutParams(params);
            }
        });
    }

    private void measureWeekAlert() {
        // One line's height is bottom minus top of the font metrics; for example top -40 and
        // bottom 12 give 52.
        Paint.FontMetrics fontMetrics = mWeekAlert.getPaint().getFontMetrics();
        weekAlertHeight = (int) (fontMetrics.bottom - fontMetrics.top);
    }

    private void showHeaderRecords() {
        // At most two cards are ever shown, so with two present nothing is added.
        if (headerContainer.getChildCount() > 1) {
            return;
        }
        headerContainer.setVisibility(View.VISIBLE);
        // The first card is built only when no card exists and exactly one record is selected; it
        // goes in at index 0.
        if (headerContainer.getChildCount() == 0 && selectedRecords.size() == 1) {
            header1 = LayoutInflater.from(mContext).inflate(R.layout.item_history_header_layout, null);
            header1.setTag(selectedRecords.get(0).getBodyEvaluaId());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) getResources().getDimension(R.dimen.dp_10);
            header1.setLayoutParams(params);
            headerContainer.addView(header1, selectedRecords.size() - 1);
            fillHeaderView(selectedRecords.get(0), header1);
            header1.findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tag at click time, removes that selection and its card, and leaves
                    // compare mode on.
                    int bodyEvaluaId = (int) header1.getTag();
                    int deleteIndex = 0;
                    for (int i = 0; i < selectedRecords.size(); i++) {
                        if (selectedRecords.get(i).getBodyEvaluaId() == bodyEvaluaId) {
                            deleteIndex = i;
                        }
                    }
                    if (!selectedRecords.isEmpty()) {
                        selectedRecords.remove(deleteIndex);
                        headerContainer.removeView(header1);
                    } else {
                        headerContainer.removeAllViews();
                        headerContainer.setVisibility(View.GONE);
                    }
                    historyAdapter.setSavedRecords(selectedRecords);
                    updateCompareButton();
                }
            });
        } else if (headerContainer.getChildCount() == 1 && selectedRecords.size() == 2) {
            // The local final reference lets this listener remove its own card even if header2 is
            // later pointed at another view.
            final View header = header2 = LayoutInflater.from(mContext).inflate(R.layout.item_history_header_layout, null);
            header2.setTag(selectedRecords.get(1).getBodyEvaluaId());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) getResources().getDimension(R.dimen.dp_10);
            header2.setLayoutParams(params);
            // selectedRecords.size() - 1 is 1 here, so the second card sits below the first,
            // matching selection order.
            headerContainer.addView(header2, selectedRecords.size() - 1);
            fillHeaderView(selectedRecords.get(1), header2);
            header2.findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int bodyEvaluaId = (int) header.getTag();
                    int deleteIndex = 0;
                    for (int i = 0; i < selectedRecords.size(); i++) {
                        if (selectedRecords.get(i).getBodyEvaluaId() == bodyEvaluaId) {
                            deleteIndex = i;
                        }
                    }
                    if (!selectedRecords.isEmpty()) {
                        selectedRecords.remove(deleteIndex);
                        headerContainer.removeView(header);
                    } else {
                        headerContainer.removeAllViews();
                        headerContainer.setVisibility(View.GONE);
                    }
                    historyAdapter.setSavedRecords(selectedRecords);
                    updateCompareButton();
                }
            });
        }
    }
    private void openMeasureDetail(final String url, final DataListBean dataListBean) {
        // Checks the URL on an IO thread and handles the result on the main thread; an available
        // record opens the detail screen, otherwise the record at selectPosition is removed.
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Emits a single value; there is no onComplete call, and an error reaches the
                // empty onError, so nothing is shown.
                emitter.onNext(UrlUtils.isUrlAvailable(url));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            ARouter.getInstance().build("/test/MeasureDetailsActivity2")
                                    .withBoolean("isNoNeedMainUpdate", true)
                                    .withInt("evaluateId", dataListBean.getBodyEvaluaId())
                                    .withString("createTime", dataListBean.getCreateTime())
                                    .navigation();
                        } else {
                            ToastUtils.showToast(mContext, "该数据已被删除");
                            removeDeletedRecord();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    /**
     * Fills a compare card from the record's JSON data; the weight and fatWeight keys must hold
     * numbers, because Float.parseFloat throws on anything else, including the "null" text of a
     * missing key.
     */
    private void fillHeaderView(DataListBean bean, View bindView) {
        ConstraintLayout constraintLayout = bindView.findViewById(R.id.item_table_date_cl1);
        TextView mDatas = bindView.findViewById(R.id.item_history_header_date_tv1);
        TextView mItemNumberWeight = bindView.findViewById(R.id.item_history_header_weight_value1);
        TextView mItemNumberFat = bindView.findViewById(R.id.item_history_header_weight_unit1);
        TextView mItemWeight1 = bindView.findViewById(R.id.item_history_header_fatweigth_unit1);
        TextView mItemWeight2 = bindView.findViewById(R.id.item_history_header_fatweigth_value1);

        Map<String, Object> dataMap = (Map<String, Object>) JSON.parse(bean.getData());
        String weights = String.valueOf(dataMap.get("weight"));
        String fatwei = String.valueOf(dataMap.get("fatWeight"));

        // The same unit label is used for both weight and fat weight values.
        String unitInfo = UnitConverter.getInstance(mContext).getWeightUnit();
        mItemNumberWeight.setText(UnitConverter.getInstance(mContext).formatWeight(Float.parseFloat(weights), bean.getDeviceType()));
        mItemWeight2.setText(UnitConverter.getInstance(mContext).formatWeight(Float.parseFloat(fatwei), bean.getDeviceType()));

        mItemNumberFat.setText(unitInfo);
        mItemWeight1.setText(unitInfo);

        // createTime must parse as "yyyy-MM-dd HH:mm:ss"; if it does not, the ParseException is
        // printed and the date label is left unset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String date;
        try {
            date = bean.getCreateTime();
            Date myDate = sdf.parse(date);
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(myDate);
            String output = outputFormatter.format(myDate);

            // The label is built by splitting the raw string: the first 10 characters form the
            // date line and everything after index 11 forms the time line.
            mDatas.setText(date.substring(0, 10) + "\n" + date.substring(11));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    //创建日历中标记测量记录的日期
    private Calendar createCalendar(int year, int month, int date) {
        // Builds a calendar day with scheme color 0 and empty scheme text, used to mark a day that
        // has measurements.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(date);
        calendar.setSchemeColor(0);
        calendar.setScheme("");
        return calendar;
    }
    @Override
    public void showWeekTrend(DataBean data) {
        // When the delete flag is set, records the delete for finish(), removes the row at
        // selectPosition and recalculates the hint.
        boolean isDeleted = data.isDelFlag();
        if (isDeleted) {
            this.isDeleted = true;
            ToastUtils.showToast(mContext, getString(R.string.deleteSuccess));
            removeDeletedRecord();
            refreshWeekAlert();
        }
    }
    @Override
    public void showMonthTrend(DataBean data) {
        // Each string is read by fixed positions: year from characters 0 to 3, month from 5 to 6
        // and day from 8 to 9, so it must start with "yyyy-MM-dd".
        List<String> measureTimes = data.getEvaluaDate();
        List<Calendar> calendarList = new ArrayList();
        Map<String, Calendar> schemeDate = new HashMap<>();
        for (String measureTime : measureTimes) {
            Integer measureYear = Integer.valueOf(measureTime.substring(0, 4));
            Integer measureMonth = Integer.valueOf(measureTime.substring(5, 7));
            Integer measureDate = Integer.valueOf(measureTime.substring(8, 10));
            calendarList.add(createCalendar(measureYear, measureMonth, measureDate));
            schemeDate.put(createCalendar(measureYear,measureMonth, measureDate).toString(),createCalendar(measureYear,measureMonth, measureDate));
        }
        // The map is keyed by each Calendar's toString and marks those days on the calendar.
        calendarView.setSchemeDate(schemeDate);
    }
    @Override
    public void showHealthReport(DataBean data) {
        // Handles a page of records: page 1 replaces the list and later pages are appended; the
        // hint is recalculated afterwards in every case.
        List<DataListBean> resultList = data.getDataList();
        if (isCompareMode) {
            // In compare mode, rows that are already selected keep their highlight when a page
            // reloads.
            resultList = markClickable(resultList);
        }
        if (currentPage == 1) {
            if (!resultList.isEmpty()) {
                historyAdapter.setNewData(resultList);
                loadedNum = historyAdapter.getData().size();

                historyAdapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = data.getPageInfo();
                // The total from pageInfo is the limit for load-more; with a single page the
                // footer is ended right away.
                totalNum = pageInfo.getTotalSize();
                if (pageInfo.getTotalPage() == 1) {
                    historyAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else { // 处理空数据
                if (isNoDataCase) {
                    showEmptyView(resultList);
                } else { // 处理列表真正没有数据的状况 点击了日历才会更新 historyAdapter
                    // An empty first page with no day filter means the member has no records at
                    // all, so the whole calendar block is replaced by the empty page.
                    if (TextUtils.isEmpty(selectedDate)) {
                        compareButton.setVisibility(View.GONE);
                        recordLayout.setVisibility(View.GONE);
                        emptyContainer.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page for a chosen day shows an in-list empty view whose
                        // button clears the day and reloads all records.
                        historyAdapter.setNewData(resultList);
                        //没有数据时候的界面
                        historyAdapter.setEmptyView(R.layout.item_record_empty_layout);
                        ImageView emptyIv = historyAdapter.getEmptyLayout().findViewById(R.id.item_record_empty_iv);
                        GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.trend_img_no_evaluation, emptyIv);
                        //没有数据时候的界面的按钮
                        RoundTextView emptyTv = historyAdapter.getEmptyLayout().findViewById(R.id.item_record_empty_btn);
                        //没有数据的按钮的点击事件
                        emptyTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedDate = "";
                                HistoryRecord2Activity.this.loadPage(1);
                            }
                        });
                    }
                }
            }
        } else {
            // A later page with no records ends load-more.
            if (!resultList.isEmpty()) {
                historyAdapter.addData(resultList);
                loadedNum = historyAdapter.getData().size();
                historyAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                historyAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        // Rows may have been added or replaced, so the hint is recalculated either way.
        refreshWeekAlert();
    }

    @Override
    protected TrendQueryPresenter createPresenter() {
        // The presenter is built on an EvaluaModel.
        TrendQueryPresenter presenter = new TrendQueryPresenter(new EvaluaModel());
        return presenter;
    }

    @Override
    public void finish() {
        // After a delete, opens the main screen at tab 0 when isBackTest is set and tab 1
        // otherwise, without calling super.finish; the flag is reset so the next finish closes
        // normally.
        if (isDeleted) {
            ARouter.getInstance().build("/main/MainActivity")
                    .withInt("position", !isBackTest ? 1 : 0).navigation();
            isDeleted = false;
        } else {
            super.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If injection throws, the exception is reported, the router is initialized, and injection
        // is tried again.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(this.getApplication());
            ARouter.getInstance().inject(this);
        }
        // The intent extra overrides the injected value, with false as the default.
        isBackTest = getIntent().getBooleanExtra("isBackTest", false);
        // Views, then calendar, then list: the later steps use fields set by the earlier ones.
        initView();
        initCalendar();
        initRecyclerView();
        // A friend id above zero shows that friend's data as a primary account and hides compare.
        // Otherwise the child id wins over the member id, and the own user id is the fallback; for
        // example a child id of 0 and a member id of 7 give member 7 with the member type.
        int centerId = UserSession.getInstance().getFriendId();
        friendMemberId = centerId;
        if (centerId > 0){
            userType = UserType.TYPE_ACCOUNT_PRIMARY;
            userMemberId = centerId;
            compareButton.setVisibility(View.INVISIBLE);
        } else {
            int selfId = UserSession.getInstance().getUserId(mContext);
            Long memberId = UserSession.getInstance().getMemberId();
            Long childId = UserSession.getInstance().getChildId();
            if (childId != null && childId > 0) {
                userMemberId = childId.intValue();
                userType = UserType.TYPE_ACCOUNT_VIRTUAL;
            } else {
                if (memberId != null && memberId > 0) {
                    userMemberId = memberId.intValue();
                    userType = UserType.TYPE_ACCOUNT_MEMBER;
                } else {
                    userMemberId = selfId;
                    userType = UserType.TYPE_ACCOUNT_PRIMARY;
                }
            }
        }
        // Both requests read userMemberId and userType, so they are only sent once those are
        // chosen.
        loadPage(1);
        loadEvaluaDates();
        bindCompareClick();
        // When opened with this flag, the screen starts in compare mode.
        if (getIntent().getBooleanExtra("IS_FROM_BLE_MEASURE", false)) {
            setCompareMode(!isCompareMode);
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both back icons go through finish(), which may route to the main screen after a delete.
        if (viewId == R.id.trend_calendar_iv || viewId == R.id.trend_empty_back_iv) {
            this.finish();
        } else if (viewId == R.id.trend_calendar_compares_tv) {
           // The tip appears only while entering compare mode and only until the user has
           // dismissed it with cancel.
           if (new SpUtils(mContext, "drasalor").getBoolean("isShowHistory", true)) {
               if(!isCompareMode)showHistoryTip();
           }
            setCompareMode(!isCompareMode);
        } else if (viewId == R.id.trend_calendar_date_before_iv) {
            // Scrolling fires the month or week change listeners, which update the label and the
            // arrows.
            calendarView.scrollToPre();
        } else if (viewId == R.id.trend_calendar_date_next_iv) {
            calendarView.scrollToNext();
        }
    }

    /**
     * An empty override, so the base class's status bar handling is skipped.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any dialog still open is dismissed as the activity is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mSelectionDialog != null && mSelectionDialog.isShowing()) {
            mSelectionDialog.dismiss();
        }
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean bean) {
        super.onQueryCurUserBean(bean);
        if (null != bean) {
            // Checks again for exactly two selections, then passes the user's details and the two
            // record ids in selection order as left and right.
            if (selectedRecords.size() == 2) {
                String nickName = bean.getNickName();
                int gender = bean.getGender();
                String headImg = bean.getHeadImg();
                long userId = UserSession.getInstance().getUserId(mContext);
                Intent intent = new Intent(mContext, EvaluateContrastActivity.class);
                intent.putExtra("userId", Long.valueOf(userId));
                intent.putExtra("nickName", nickName);
                intent.putExtra("gender", gender);
                intent.putExtra("headImg", headImg);
                intent.putExtra("leftBodyEvaluaId", selectedRecords.get(0).getBodyEvaluaId());
                intent.putExtra("rightBodyEvaluaId", selectedRecords.get(1).getBodyEvaluaId());
                startActivity(intent);
            }
        }
    }
}
