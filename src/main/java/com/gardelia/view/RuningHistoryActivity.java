/*
 * Shows a user's running or walking history as a calendar above a paged, swipeable record list,
 * with the mode taken from the sportType intent extra (0 is running, any other value is walking).
 * initView inflates the history layout, sets up the calendar and asks the presenter for the user,
 * and onQueryUserBean then sends the first request with that userId. The presenter answers through
 * the show callbacks: date lists mark calendar days or switch to the empty page, paged lists fill
 * the adapter using pageIndex, loadedCount and totalCount, and single-day lists replace the
 * adapter contents. A long press or the swipe delete button stores the row in selectedPosition and
 * selectedRecordId, which the delete request and the deletion callbacks read back. Only the
 * adapter that matches sportType is created.
 */
package com.gardelia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.gardelia.R;
import com.gardelia.adapter.HistoryRunRecordAdapter;
import com.gardelia.adapter.HistoryWalkRecordAdapter;
import com.gardelia.bean.RunRecordBean;
import com.gardelia.bean.WalkRecordBean;
import com.gardelia.contract.RunRecordContract;
import com.gardelia.presenter.SportRecordPresenterImpl;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.bean.RunRecordListBean;
import com.dralerex.drasalor.android.lib_common.bean.WalkRecordListBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ViewUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 *
 * @description 跑步历程页面
 *
 */
public class RuningHistoryActivity extends BaseActivity<RunRecordContract.RunRecordView, SportRecordPresenterImpl> implements RunRecordContract.RunRecordView {

    /**
     * Built on the first long press by showSelectionDialog and reused on later long presses
     * through show().
     */
    private NormalSelectionDialog selectionDialog;
    /**
     * Number of rows now held by the adapter, updated after each paged reply and compared with
     * totalCount before loading more.
     */
    private int loadedCount;
    /**
     * Total row count from the first page's PageInfoBean; showRunSummary and showRunDetail set it
     * to 0.
     */
    private int totalCount;
    private int currentYear;// 当前年
    private int currentMonth;// 当前月
    /**
     * Day in "yyyy-MM-dd" form, built by formatDate or onGoTodayClick and sent by loadDayRecords.
     */
    private String recordDate; // 记录年月日
    /**
     * Page of the last paged request; showRunRecords and showWalkRecords use 1 to mean replace the
     * list and any other value to mean append.
     */
    private int pageIndex = 1;
    /**
     * Adapter position of the row last clicked or long-pressed; the deletion callbacks remove this
     * index and the dismiss listener closes its swipe row.
     */
    private int selectedPosition;
    /**
     * Server id of that row, sent by deleteRecord as runRecordId or walkRecordId.
     */
    private int selectedRecordId;
    /**
     * Read from the intent in initView; most branches test for 0, so any other value gives the
     * walking path.
     */
    private int sportType; // 运动类型，0：为跑步 1：为健走
    private HistoryRunRecordAdapter runRecordAdapter;
    private HistoryWalkRecordAdapter walkRecordAdapter;
    private int userId;

    // 空数据页面及其子view
    private ImageView emptyBackImage;

    private SwipeMenuRecyclerView recordRecyclerView;
    private ConstraintLayout rootLayout;
    private ConstraintLayout runningHistoryLayout;
    private ViewStub emptyStub;
    private ViewStub historyStub;
    private ViewStub extraStub;

    // 运动历程子页面view
    private ConstraintLayout recordContainer;
    private ImageView loadImage;
    /**
     * Rotation animation for the loading spinner, stopped in hideLoading and cancelled in
     * onDestroy.
     */
    private Animation loadAnimation;
    private View loadContainer;
    private ImageView topImage;
    private ImageView titleBackImage;
    private ImageView dateBeforeImage;
    private TextView dateText;
    private ImageView dateNextImage;
    private CalendarView calendarView;
    private CalendarLayout calendarLayout;
    private NormalRoundBtnAlertDialog alertDialog;

    /**
     * 加载动画
     */
    private void initLoadViews() {
        // Looks up the loading overlay and both stubs; initView runs this first because
        // initRecordViews inflates historyStub.
        rootLayout = findViewById(R.id.runingHistoryActivityCl);
        loadImage = findViewById(R.id.load_iv);
        loadContainer = findViewById(R.id.load_cl);

        // A linear interpolator keeps the spin at a steady speed for the whole cycle.
        loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        if (loadAnimation != null) {
            loadImage.startAnimation(loadAnimation);
        } else {
            loadImage.setAnimation(loadAnimation);
            loadImage.startAnimation(loadAnimation);
        }

        // The stubs are only found here; each is inflated later, historyStub at once and emptyStub
        // only when a date list comes back empty.
        emptyStub = findViewById(R.id.run_history_empty_view_stub);
        historyStub = findViewById(R.id.view_stub_running_history);
    }

    /**
     * 加载某天运动记录
     * @param currentPage
     */
    private void loadDayRecords(int currentPage) {
        // 这里暂时没有分页查询
        pageIndex = currentPage;
        // Sends only userId and recordDate, with no page keys, so the whole day comes back in one
        // reply.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", String.valueOf(userId));
        parmas.put("recordDate", recordDate);
        // The mode picks which presenter request is made; callers always pass 1 as the page.
        if (sportType == 0) {
            presenter.requestRunRecords(parmas);
        } else {
            presenter.requestRunSummary(parmas);
        }
    }

    /**
     * 格式化日期
     * @param calendar
     * @return
     */
    private String formatDate(Calendar calendar) {
        // The calendar month is 1-based, unlike java.util.Calendar, so it is padded without adding
        // 1.
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        // Pads month and day to two digits, so month 3 gives "03" while day 12 stays "12",
        // matching what the substring offsets in setSchemeDates expect.
        return year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day);
    }

    /**
     * 创建日期实体类
     * @param year
     * @param month
     * @param day
     * @return
     */
    private Calendar createCalendar(int year, int month, int day) {
        // Scheme text is blank and scheme color 0, so a marked day has no label and uses the
        // calendar's default mark color.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(""); // 标记信息
        return calendar;
    }

    /**
     * 初始化日历
     */
    private void initCalendarDate() {
        // Header and range are set from the device clock, so the newest month a user can reach is
        // the current one.
        final java.util.Calendar calendar = java.util.Calendar.getInstance();
        currentYear = calendar.get(java.util.Calendar.YEAR);
        // java.util.Calendar months are 0-based, so 1 is added to match the 1-based months the
        // calendar view and the header use.
        currentMonth = calendar.get(java.util.Calendar.MONTH)+1;
        int currentDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The header shows month without padding, for example year/3, unlike the padded
        // recordDate.
        dateText.setText(currentYear + "/" + currentMonth);
        // 设置开始、结束日期
        calendarView.setRange(2014, 1, 1, currentYear, currentMonth, currentDay);
        // The view opens on the current month, the end of the allowed range, so the next-month
        // arrow begins hidden.
        dateNextImage.setVisibility(View.INVISIBLE);
        // Listeners are attached after setRange so that the range setup does not trigger a header
        // update or a request.
        initCalendarListeners();
    }

    /**
     * 初始化日历监听事件
     */
    private void initCalendarListeners() {
        // 点击“今天”按钮
        calendarView.setOnGoTodayClickListener(new CalendarView.OnGoTodayClickListener() {
            @Override
            public void onGoTodayClick() {
                // Scrolls back to today, then requests today's records with the same padded format
                // that formatDate builds.
                calendarView.scrollToCurrent();
                int year = calendarView.getCurYear();
                int month = calendarView.getCurMonth();
                int day = calendarView.getCurDay();
                recordDate = year + "-" + (month > 9 ? month : "0" + month) + "-"
                        + (day > 9 ? day : "0" + day);
                loadDayRecords(1);
                // Collapses the calendar layout after jumping, leaving more room for the list.
                calendarLayout.shrink();
            }
        });
        // 选择日期监听
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user taps request data; selections that come from scrolling pass isClick
                // false and are ignored.
                if (isClick) {
                    recordDate = formatDate(calendar);
                    loadDayRecords(1);
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });
        // 选择周变化监听
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendar) {
                // Guards against a null or empty week before reading its first element.
                if (EmptyUtils.isEmpty(weekCalendar)) {
                    return;
                }
                // The header follows the week's first day, so a week that spans two months shows
                // the earlier one.
                Calendar calendar = weekCalendar.get(0);
                int year = calendar.getYear();
                int month = calendar.getMonth();
                updateCalendarHeader(year, month, currentMonth, currentYear);
            }
        });
        // 选择月份变化监听
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Month paging passes the new year and month; the current ones come from the
                // fields set in initCalendarDate.
                updateCalendarHeader(year, month, currentMonth, currentYear);
            }
        });
    }

    /**
     * 更新日历表头
     * @param year
     * @param month
     * @param currentMonth
     * @param currentYear
     */
    private void updateCalendarHeader(int year, int month, int currentMonth, int currentYear) {
        // The currentMonth and currentYear parameters hide the fields of the same name, and both
        // callers pass those fields.
        dateText.setText(year + "/" + month);
        // Next is hidden only on the current month, the range end, so a user cannot page past
        // today.
        if (month == currentMonth && currentYear == year) {
            dateNextImage.setVisibility(View.INVISIBLE);
        } else {
            dateNextImage.setVisibility(View.VISIBLE);
        }
        // Previous is hidden on January 2014, the start of the range set in initCalendarDate.
        if (month == 1 && 2014 == year) {
            dateBeforeImage.setVisibility(View.INVISIBLE);
        } else {
            dateBeforeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置日历的标记日
     * @param schemeDate
     */
    private void setSchemeDates(List<String> schemeDate) {
        // Turns server date strings into marked calendar days, keyed by each Calendar's toString
        // as the map needs.
        List<Calendar> calendarList = new ArrayList<>();
        Map<String, Calendar> map = new HashMap<>();
        for (String date : schemeDate) {
            // Fixed offsets assume "yyyy-MM-dd": characters 0–4 give the year, 5–7 the month and
            // 8–10 the day; a shorter string throws StringIndexOutOfBoundsException and non-digits
            // throw NumberFormatException.
            int year = Integer.valueOf(date.substring(0, 4));
            int month = Integer.valueOf(date.substring(5, 7));
            int day = Integer.valueOf(date.substring(8, 10));
            calendarList.add(createCalendar(year, month, day));
            map.put(createCalendar(year, month, day).toString(), createCalendar(year, month, day));
        }
        // Passing the map replaces the marks the calendar showed before.
        calendarView.setSchemeDate(map);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: initLoadViews finds historyStub, initRecordViews inflates it and binds
        // calendarView and dateText, and initCalendarDate then uses those views.
        initLoadViews();
        initRecordViews();
        initCalendarDate();
        Intent intent = getIntent();
        // None of the three init calls above read sportType, so reading it here is early enough
        // for the request and the adapter choice.
        sportType = intent.getIntExtra("sportType", 0);
        // 运动历程请求分为两种情况：跑步和健走
        // 请求前需要先判断空页面请求接口还是运动历程请求接口
        presenter.queryUserBean(mContext);
        // Exactly one adapter is built; the other adapter field stays null for the life of the
        // screen.
        if (sportType == 0) {
            initRunAdapter();
        } else {
            initWalkAdapter();
        }
    }

    @Override
    protected SportRecordPresenterImpl createPresenter() {
        return new SportRecordPresenterImpl();
    }

    @Override
    public void onQueryUserBean(BaseUserBean userBean) {
        super.onQueryUserBean(userBean);
        // With a null user no request is sent, so the loading overlay stays visible.
        if (userBean != null) {
            // userId is kept in a field because every later request (page, day and delete) sends
            // it.
            userId = userBean.getUserId();
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(userId));
            if (sportType == 0) {
                // The first request sends only userId, and the mode decides which presenter method
                // is called.
                presenter.requestRunFlag(params);
            } else {
                presenter.requestRunDetail(params);
            }
        }
    }

    @Override
    public void showRunRecords(RunRecordBean dataBean) {
        // Paged reply for running; pageIndex, set by loadRecords or loadDayRecords before the
        // request, decides between replacing and appending.
        List<RunRecordListBean> dataList = dataBean.getDataList();
        if (pageIndex == 1) {
            if (!EmptyUtils.isEmpty(dataList)) {
                runRecordAdapter.setNewData(dataList);
                // loadedCount is read back from the adapter, so it counts every row held and not
                // only this page.
                loadedCount = runRecordAdapter.getData().size();
                runRecordAdapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                totalCount = pageInfo.getTotalSize();
                // With a single page, load-more is ended at once and the footer does not ask for
                // page 2.
                if (pageInfo.getTotalPage() == 1) {
                    runRecordAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                // 初始化空布局
                showEmptyAdapter(dataList, runRecordAdapter);
            }
            // The spinner is hidden only after a first-page reply, whether or not that reply had
            // rows.
            hideLoading();
        } else {
            // Later pages use dataList directly, without the null-safe EmptyUtils check used for
            // page 1; an empty page marks the end of the list.
            if (!dataList.isEmpty()) {
                runRecordAdapter.addData(dataList);
                loadedCount = runRecordAdapter.getData().size();
                runRecordAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                runRecordAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * 初始化历程页面
     */
    private void initRecordViews() {
        // topImage is null only before the stub is inflated, which keeps the inflate to one call,
        // since a ViewStub cannot be inflated twice.
        if (topImage == null) {
            historyStub.inflate();
            runningHistoryLayout = findViewById(R.id.running_history_cl);
            recordContainer = findViewById(R.id.running_record_container);
            topImage = findViewById(R.id.running_record_top_iv);
            titleBackImage = findViewById(R.id.title_back_iv);
            dateBeforeImage = findViewById(R.id.running_calendar_date_before_iv);
            dateText = findViewById(R.id.running_calendar_date);
            dateNextImage = findViewById(R.id.running_calendar_date_next_iv);
            calendarView = findViewById(R.id.calendarView);
            calendarLayout = findViewById(R.id.calendarLayout);
            recordRecyclerView = findViewById(R.id.running_record_rv);
        }
        // 设置日历高度
        TextView weekAlert = findViewById(R.id.week_alert);
        // Posting waits until layout has run, so getLocationOnScreen and getHeight return real
        // values.
        weekAlert.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                calendarView.getLocationOnScreen(location);
                ConstraintLayout.LayoutParams recyclerLayoutParams = (ConstraintLayout.LayoutParams) recordRecyclerView.getLayoutParams();
                // The list starts just below the calendar in window terms: a calendar at y 300
                // with height 600 and a status bar of 60 gives a top margin of 840 and a top image
                // height of 900.
                recyclerLayoutParams.topMargin = location[1] + calendarView.getHeight() - getStatusBarHeight();
                ConstraintLayout.LayoutParams containerLayoutParams = (ConstraintLayout.LayoutParams) topImage.getLayoutParams();
                containerLayoutParams.height = location[1] + calendarView.getHeight();
            }
        });

        // 设置返回按钮
        Observable<Unit> backObservable = com.jakewharton.rxbinding3.view.RxView.clicks(titleBackImage);
        // throttleFirst ignores repeat taps within 500 ms, so a double tap finishes the screen
        // once.
        backObservable.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        finish();
                    }
                });
        // 上个月的点击事件
        Observable<Unit> beforeObservable = com.jakewharton.rxbinding3.view.RxView.clicks(dateBeforeImage);
        beforeObservable.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Scrolling fires OnMonthChangeListener, which updates the header and the
                        // arrow visibility.
                        calendarView.scrollToPre();
                    }
                });

        // 下个月的点击事件
        Observable<Unit> nextObservable = com.jakewharton.rxbinding3.view.RxView.clicks(dateNextImage);
        nextObservable.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        calendarView.scrollToNext();
                    }
                });

    }

    /**
     * Left empty; this screen styles the status bar itself, through ImmersionBar in showEmptyView
     * and ViewUtils in the date-list handlers.
     */
    @Override
    protected void setStatusBar() {
    }

    /**
     * 显示空数据页面
     */
    private void showEmptyView() {
        // emptyBackImage is null only before the first call, so the empty stub is inflated and
        // styled once.
        if (emptyBackImage == null) {
            // 初始化空布局
            emptyStub.inflate();
            emptyBackImage = findViewById(R.id.title_back_iv);
            TextView tvTitle = findViewById(R.id.title_tv);
            // White status bar with dark icons, with the title bar pushed down by the status bar
            // height through titleBarMarginTop.
            ImmersionBar.with(this).statusBarColor(R.color.white)
                    .titleBarMarginTop(emptyBackImage)
                    .statusBarDarkFont(true, 0.4f).init();

            // Only the walking mode replaces the layout's default text; running keeps the layout
            // text and only sets the title.
            if (sportType == 1) {
                TextView textView = findViewById(R.id.textView);
                textView.setText(getString(R.string.emptyWalkRecord));
                tvTitle.setText("健走历程");
            } else {
                tvTitle.setText("跑步历程");
            }
        }
        // Hides the calendar and list layout so only the empty page is visible.
        if (runningHistoryLayout != null) {
            runningHistoryLayout.setVisibility(View.GONE);
        }
        // A back subscription is made on every call, throttled to one tap per second.
        Observable<Unit> backObservable = com.jakewharton.rxbinding3.view.RxView.clicks(emptyBackImage);
        backObservable.throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        finish();
                    }
                });
    }


    /**
     * 设置跑步的adapter
     */
    private void initRunAdapter() {
        // Binds the running adapter with a custom load-more footer, row click, swipe delete and
        // long-press handlers.
        runRecordAdapter = new HistoryRunRecordAdapter(R.layout.item_running_record_layout);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recordRecyclerView.setAdapter(runRecordAdapter);
        runRecordAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        runRecordAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The 500 ms delay lets the footer show before the count check and the request.
                recordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With totalCount 45 and pages of 20: after page 1 loadedCount is 20, so
                        // page 2 is asked for, then page 3 at 40, and at 45 loading ends; after a
                        // day query both counts are 0, so loading ends at once.
                        if (loadedCount >= totalCount) {
                            runRecordAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // The pre-increment stores the new page in pageIndex before
                            // loadRecords sets it again, so the reply is treated as an append.
                            loadRecords(++pageIndex);
                        }
                    }
                }, 500);
            }
        });
        runRecordAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a long press on the row body opens the menu; returning false lets other
                // child views handle the event.
                if (view.getId() == R.id.running_record_cl) {
                    selectedPosition = position;
                    List<RunRecordListBean> data = adapter.getData();
                    selectedRecordId = data.get(position).getRunRecordId();
                    // The first long press builds and shows the dialog, later long presses only
                    // show the same instance.
                    if (selectionDialog == null) {
                        showSelectionDialog();
                    } else {
                        selectionDialog.show();
                    }
                    return true;
                }
                return false;
            }
        });
        runRecordAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            private SwipeItemLayout swipeItemLayout;
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // The position is stored before the branch, so the delete flow and the dismiss
                // listener can read it later.
                selectedPosition = position;
                List<RunRecordListBean> data = adapter.getData();
                if (viewId == R.id.delete_tv) {
                    // The delete button's grandparent is taken as the row's SwipeItemLayout and
                    // closed before the dialog opens.
                    if (view.getParent().getParent() instanceof SwipeItemLayout) {
                        swipeItemLayout = (SwipeItemLayout) view.getParent().getParent();
                    }
                    if (swipeItemLayout != null) {
                        swipeItemLayout.close();
                    }
                    selectedRecordId = data.get(position).getRunRecordId();
                    showDeleteDialog();
                } else if (viewId == R.id.running_record_cl) {
                    // Opens the result screen with this row's fields as separate extras, plus the
                    // whole bean under "RunRecordListBean".
                    RunRecordListBean recordListBean = data.get(position);
                    Intent intent = new Intent(mContext, SportRunResultActivity.class);
                    intent.putExtra("RunRecordListBean", recordListBean);
                    intent.putExtra("existTarget", recordListBean.isExistTarget());
                    intent.putExtra("targetType", recordListBean.getTargetType());
                    intent.putExtra("targetVal", recordListBean.getTargetVal());
                    intent.putExtra("distance", String.valueOf(recordListBean.getDistance()));
                    intent.putExtra("expendEnergy", String.valueOf(recordListBean.getExpendEnergy()));
                    intent.putExtra("runType", recordListBean.getRunType());
                    intent.putExtra("runTime", (long) recordListBean.getRunTime());
                    intent.putExtra("recordType", recordListBean.getRecordType());
                    // userId comes from UserSession here, not from the userId field that
                    // onQueryUserBean filled.
                    intent.putExtra("userId", UserSession.getInstance().loadUserId(mContext));
                    intent.putExtra("runRecordId", recordListBean.getRunRecordId());
                    intent.putExtra("createTime", recordListBean.getCreateTime());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载数据
     * @param currentPage
     */
    private void loadRecords(int currentPage) {
        // Sends pageSize 20 and the page number; the mode decides which presenter request is made.
        pageIndex = currentPage;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(20));
        params.put("currentPage", String.valueOf(currentPage));
        params.put("userId", String.valueOf(userId));
        if (sportType == 0) {
            presenter.requestRunData(params);
        } else {
            presenter.requestRunFlagUpdate(params);
        }
    }

    /**
     * 关闭加载动画
     */
    private void hideLoading() {
        // loadContainer is null only before initLoadViews, so an early call does nothing.
        if (loadContainer != null) {
            loadImage.clearAnimation();
            loadContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置空布局
     * @param dataList
     * @param mAdapter
     */
    private void showEmptyAdapter(List dataList, BaseQuickAdapter mAdapter) {
        // The list that came back, null or empty, is set first, then the empty view is attached
        // with a message for the mode.
        mAdapter.setNewData(dataList);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_running_record_empty, null);
        TextView textView = emptyView.findViewById(R.id.textView);
        textView.setText(sportType == 1 ? "今天没有健走记录" : "今天没有跑步记录");
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // Confirmation for the row in selectedRecordId; the left button only closes the dialog,
        // the right one closes it and deletes.
        final NormalDialogFragment dialogFragment = NormalDialogFragment.newMessage(getString(R.string.deleteData));
        dialogFragment.show(getSupportFragmentManager(), "NormalDialogFragment");
        dialogFragment.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialogFragment.dismiss();
            }

            @Override
            public void onRightClick() {
                // The dialog is dismissed before the request, so its dismiss listener closes the
                // swipe row either way.
                dialogFragment.dismiss();
                deleteRecord();
            }
        });
        // Whichever button closes the dialog, the swiped row at selectedPosition is closed if it
        // is still open.
        dialogFragment.setDismissListener(new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                if (sportType == 0) {
                    // getViewByPosition uses adapter positions that include headers, so the header
                    // count is added to the data index.
                    SwipeItemLayout swipeItemLayout = (SwipeItemLayout) runRecordAdapter.getViewByPosition(selectedPosition + runRecordAdapter.getHeaderLayoutCount(), R.id.swipe_layout);
                    if (swipeItemLayout != null && swipeItemLayout.isOpen()) {
                        swipeItemLayout.close();
                    }
                } else {
                    SwipeItemLayout swipeItemLayout = (SwipeItemLayout) walkRecordAdapter.getViewByPosition(selectedPosition + walkRecordAdapter.getHeaderLayoutCount(), R.id.swipe_layout);
                    if (swipeItemLayout != null && swipeItemLayout.isOpen()) {
                        swipeItemLayout.close();
                    }
                }
            }
        });
    }

    /**
     * 显示选择对话框
     */
    private void showSelectionDialog() {
        // Builds a one-item menu, Delete, that the long-press handlers show and reuse.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.delete));

        selectionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        // Position 0 is the only item, and it opens the delete confirmation.
                        if (position == 0) {
                            showDeleteDialog();
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        selectionDialog.setItems(list);
        // Shows the dialog only if it is not already visible, so it is not shown twice.
        if (selectionDialog != null && !selectionDialog.isShowing()) {
            selectionDialog.show();
        }
    }

    /**
     * 删除记录
     */
    private void deleteRecord() {
        // The id key depends on the mode: walkRecordId when sportType is 1, otherwise runRecordId.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        if (sportType == 1) {
            params.put("walkRecordId", String.valueOf(selectedRecordId));
            presenter.requestWalkRecords(params);
        } else {
            params.put("runRecordId", String.valueOf(selectedRecordId));
            presenter.requestRunStatistic(params);
        }
    }

    /**
     * 设置健走的adapter
     */
    private void initWalkAdapter() {
        // Same setup as initRunAdapter, using WalkRecordListBean rows and walkRecordId.
        walkRecordAdapter = new HistoryWalkRecordAdapter(R.layout.item_running_record_layout);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recordRecyclerView.setAdapter(walkRecordAdapter);
        walkRecordAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        walkRecordAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            walkRecordAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            loadRecords(++pageIndex);
                        }
                    }
                }, 500);
            }
        });
        walkRecordAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.running_record_cl) {
                    selectedPosition = position;
                    List<WalkRecordListBean> data = adapter.getData();
                    selectedRecordId = data.get(position).getWalkRecordId();
                    if (selectionDialog == null) {
                        showSelectionDialog();
                    } else {
                        selectionDialog.show();
                    }
                    return true;
                }
                return false;
            }
        });
        walkRecordAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            private SwipeItemLayout swipeItemLayout;
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                selectedPosition = position;
                List<WalkRecordListBean> data = adapter.getData();
                if (viewId == R.id.delete_tv) {
                    if (view.getParent().getParent() instanceof SwipeItemLayout) {
                        swipeItemLayout = (SwipeItemLayout) view.getParent().getParent();
                    }
                    if (swipeItemLayout != null) {
                        swipeItemLayout.close();
                    }
                    selectedRecordId = data.get(position).getWalkRecordId();
                    showDeleteDialog();
                } else if (viewId == R.id.running_record_cl) {
                    WalkRecordListBean walkRecordListBean = data.get(position);
                    Intent intent = new Intent(mContext, SportRunResultActivity.class);
                    intent.putExtra("existTarget", walkRecordListBean.isExistTarget());
                    intent.putExtra("targetType", walkRecordListBean.getTargetType());
                    intent.putExtra("targetVal", walkRecordListBean.getTargetVal());
                    intent.putExtra("distance", String.valueOf(walkRecordListBean.getDistance()));
                    intent.putExtra("expendEnergy", String.valueOf(walkRecordListBean.getExpendEnergy()));
                    // Walking fields are sent under the running keys "runType" and "runTime", so
                    // the result screen can read both modes the same way.
                    intent.putExtra("runType", walkRecordListBean.getWalkType());
                    intent.putExtra("runTime", (long) walkRecordListBean.getWalkTime());
                    intent.putExtra("recordType", walkRecordListBean.getRecordType());
                    intent.putExtra("userId", UserSession.getInstance().loadUserId(mContext));
                    intent.putExtra("walkRecordId", walkRecordListBean.getWalkRecordId());
                    intent.putExtra("createTime", walkRecordListBean.getCreateTime());
                    // sportType 1 is added only in walking mode; the running intent leaves it out.
                    intent.putExtra("sportType", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_runing_history;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the spinner in case no first-page reply came in to stop it.
        if (loadAnimation != null) {
            loadAnimation.cancel();
        }
    }

    @Override
    public void showRunSummary(DataBean dataBean) {
        // Whole-day reply for running; both counters are set to 0, so the next load-more check
        // finds 0 ≥ 0 and ends paging.
        List<RunRecordListBean> dataList = dataBean.getRunRecordList();
        totalCount = 0;
        loadedCount = 0;
        if (!EmptyUtils.isEmpty(dataList)) {
            runRecordAdapter.setNewData(dataList);
        } else {
            // 初始化空布局
            showEmptyAdapter(dataList, runRecordAdapter);
        }
    }

    @Override
    public void showRunData(DataBean dataBean) {
        // Marks the days that have running records and loads page 1, or switches to the empty page
        // when there are none.
        List<String> runRecordDate = dataBean.getRunRecordDate();
        if (EmptyUtils.isEmpty(runRecordDate)) {
            // 显示空布局
            showEmptyView();
            setStatusBar();
            hideLoading();
        } else {
            // Applies ViewUtils.setTranslucentForView to recordContainer; the empty page styles
            // its bar through ImmersionBar instead.
            ViewUtils.setTranslucentForView(this, 0, recordContainer);
            setSchemeDates(runRecordDate);
            loadRecords(1);
        }
    }

    @Override
    public void showRunStatistic(DataBean dataBean) {
        // Walking version of showRunData, reading walkRecordDate instead.
        List<String> walkRecordDate = dataBean.getWalkRecordDate();
        if (EmptyUtils.isEmpty(walkRecordDate)) {
            // 显示空布局
            showEmptyView();
            setStatusBar();
            hideLoading();
        } else {
            ViewUtils.setTranslucentForView(this, 0, recordContainer);
            setSchemeDates(walkRecordDate);
            loadRecords(1);
        }
    }

    @Override
    public void showRunDetail(DataBean dataBean) {
        // Whole-day reply for walking; it clears both counters just as showRunSummary does.
        List<WalkRecordListBean> dataList = dataBean.getWalkRecordList();
        totalCount = 0;
        loadedCount = 0;
        if (!EmptyUtils.isEmpty(dataList)) {
            walkRecordAdapter.setNewData(dataList);
        } else {
            // 初始化空布局
            showEmptyAdapter(dataList, walkRecordAdapter);
        }
    }

    @Override
    public void showWalkRecords(WalkRecordBean dataBean) {
        // Walking version of showRunRecords, with the same page-1 replace and later-page append
        // rules.
        List<WalkRecordListBean> dataList = dataBean.getDataList();
        if (pageIndex == 1) {
            if (!EmptyUtils.isEmpty(dataList)) {
                walkRecordAdapter.setNewData(dataList);
                loadedCount = walkRecordAdapter.getData().size();
                walkRecordAdapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                totalCount = pageInfo.getTotalSize();
                if (pageInfo.getTotalPage() == 1) {
                    walkRecordAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                // 初始化空布局
                showEmptyAdapter(dataList, walkRecordAdapter);
            }
            hideLoading();
        } else {
            if (!dataList.isEmpty()) {
                walkRecordAdapter.addData(dataList);
                loadedCount = walkRecordAdapter.getData().size();
                walkRecordAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                walkRecordAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void showRunFlag(FlagBean flagBean) {
        // Acts only when deleteFlag is true; otherwise the list and dialogs stay unchanged.
        if (flagBean.isDeleteFlag()) {
            // Result code 257 is set before the list changes, so the launching screen gets it when
            // this one finishes.
            setResult(257);
            ToastUtils.showShortToast(mContext, getString(R.string.deleteSuccess));
            List<RunRecordListBean> data = runRecordAdapter.getData();
            // Removes by selectedPosition, so it relies on no other click changing that field
            // between the request and this reply.
            data.remove(selectedPosition);
            runRecordAdapter.notifyDataSetChanged();
            if (selectionDialog != null && selectionDialog.isShowing()) {
                selectionDialog.dismiss();
            }
            // When the last row is gone, the now-empty list is passed to showEmptyAdapter so the
            // empty message is shown.
            if (runRecordAdapter.getData().size() == 0) {
                // 添加空布局
                showEmptyAdapter(data, runRecordAdapter);
            }
        }
    }

    @Override
    public void showRunFlagUpdated(FlagBean flagBean) {
        // Walking version of showRunFlag, removing from walkRecordAdapter.
        if (flagBean.isDeleteFlag()) {
            setResult(257);
            ToastUtils.showShortToast(mContext, getString(R.string.deleteSuccess));
            List<WalkRecordListBean> data = walkRecordAdapter.getData();
            data.remove(selectedPosition);
            walkRecordAdapter.notifyDataSetChanged();
            if (selectionDialog != null && selectionDialog.isShowing()) {
                selectionDialog.dismiss();
            }
            if (walkRecordAdapter.getData().size() == 0) {
                // 添加空布局
                showEmptyAdapter(data, walkRecordAdapter);
            }
        }
    }
}
