/*
 * Shows the saved records of one body-dimension type for the current user, with a week/month
 * calendar above a paged list, and lets the user delete a record. Start-up reads the type from the
 * bundle passed to start, wires the views, then asks the presenter for the current user.
 * onQueryCurUserBean fills userType and userMemberId and only then sends the first requests, since
 * every request carries them. Calendar taps, the go-today button and the type dialog restart
 * paging at page 1, while the adapter's load-more callback advances pageNum; showMbgResult uses
 * pageNum to choose between replacing and appending rows. A successful delete removes the row at
 * deletePosition and sets hasDeletedData, which finish turns into bus events.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.module_mine.BodyDimenHelper;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.BodyDataAdapter;
import com.dralerex.drasalor.android.module_mine.bean.ExistDataBean;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;
import com.dralerex.drasalor.android.module_mine.bean.RemoveBean;
import com.dralerex.drasalor.android.module_mine.event.BodyDimenChangedEvent;
import com.dralerex.drasalor.android.module_mine.event.BodyDimenTypeEvent;
import com.dralerex.drasalor.android.module_mine.event.BodyDimenRefreshEvent;
import com.dralerex.drasalor.android.module_mine.fragment.BodyDimenDialog;
import com.dralerex.drasalor.android.module_mine.view.contract.BodyMbgContract;
import com.dralerex.drasalor.android.module_mine.view.girthpresenter.ManualGirthPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Description: 查询数据页面。
 */
public class BodyDimenDataActivity extends BaseActivity<BodyMbgContract.View2, ManualGirthPresenter> implements BodyMbgContract.View2 {

    /**
     * Bundle key for the dimension type; initView reads it with 0 as the default when it is
     * absent.
     */
    public static final String DIMEN_TYPE = "dimen_type";
    /**
     * Intent extra under which start stores the caller's bundle; initView reads the type from this
     * bundle, so the page should be opened through start.
     */
    private final static String KEY_BUNDLE = "key_bundle";

    private BodyDataAdapter adapter;

    private ImageView previousDateImage;
    private ImageView nextDateImage;
    private TextView dimenNameView;
    private TextView dateTextView;

    /**
     * Day in yyyy-MM-dd form with zero-padded month and day; loadRecords sends nothing while it is
     * empty, and it is sent as recordDate only once noDateFilter is false.
     */
    private String selectedDate;

    private TextView tipText;

    private ViewStub noDataStub;
    private CalendarView calendarView;
    private RecyclerView recyclerView;

    /**
     * Current dimension type; starts from the bundle, changes when the user picks another in
     * BodyDimenDialog, and goes into every request and into the finish events.
     */
    private int dimenType;
    private int userType;
    private long userMemberId;
    /**
     * Set by the stub's inflate listener; a ViewStub can be inflated only once, so later no-data
     * states toggle its visibility instead.
     */
    private boolean noDataInflated;
    private BodyDimenHelper dimenHelper;

    private static final int PAGE_SIZE = 20;
    /**
     * Page of the last list request; showMbgResult treats 1 as a fresh list and anything higher as
     * an append.
     */
    private int pageNum = 1;
    /**
     * totalCount comes from the first page's pageInfo and loadedCount is the adapter size after
     * each result; loadNextPage stops paging once loadedCount reaches totalCount.
     */
    private int totalCount;
    private int loadedCount;
    /**
     * bodyGirthId and deletePosition are captured from the row when a delete starts, then used by
     * submitDelete, showRemoveResult and the confirm dialog's dismiss handler.
     */
    private int bodyGirthId;
    private int deletePosition;
    /**
     * Set after any successful delete; finish checks it before posting change events.
     */
    private boolean hasDeletedData;
    /**
     * True until the user taps a day or the go-today button; while true, the list request has no
     * recordDate. Nothing sets it back to true.
     */
    private boolean noDateFilter = true;
    /**
     * The long-press menu, kept so it can be dismissed when the confirm dialog opens or when the
     * delete succeeds.
     */
    private NormalSelectionDialog selectionDialog;
    /**
     * Screen position and height of the dimension name, measured after layout and handed to
     * BodyDimenDialog.
     */
    private int[] dimenNameLocation;
    private int dimenNameHeight;

    @Override
    protected ManualGirthPresenter createPresenter() {
        return new ManualGirthPresenter();
    }

    /**
     * Uses the bodyGirthId captured when the delete was started, not a value read at submit
     * time.
     */
    private void submitDelete() {
        // Capacity 4 holds the three entries without resizing; the id sent is the one captured
        // from the row.
        Map<String, String> params = new HashMap<>(4);
        params.put("bodyGirthId", String.valueOf(bodyGirthId));
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        presenter.removeDimen(params);
    }

    @Override
    public void showRemoveResult(RemoveBean dataBean) {
        // Only a successful result changes the page; otherwise the row stays in place.
        if (dataBean.isFlag()) {
            if (selectionDialog != null && selectionDialog.isShowing()) {
                selectionDialog.dismiss();
            }

            // Removes by the position saved when the delete started, so the list must not change
            // between that moment and this result.
            adapter.remove(deletePosition);

            hasDeletedData = true;

            //判断当前页面数据是否为空了，如果为null，则重新加载日历数据
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                loadMbg();

                // Swaps the emptied list for the no-data view.
                showNoData();
            }

        }
    }

    /**
     * The events are posted after super.finish() and only if a delete succeeded. They carry the
     * current dimenType, which may differ from the opening type if the user switched types in
     * BodyDimenDialog; the trend page reloads its trend and pages on it.
     */
    @Override
    public void finish() {
        super.finish();

        if (hasDeletedData) {
            LogUtils.d("BodyDimenDataActivity", "删除过数据");
            BusManager.getBus().post(new BodyDimenTypeEvent(dimenType));
            BusManager.getBus().post(new BodyDimenChangedEvent(dimenType));
            BusManager.getBus().post(new BodyDimenRefreshEvent(dimenType));
        } else {
            LogUtils.d("BodyDimenDataActivity", "没有删除过数据");
        }
    }

    /**
     * 返回该页面的布局文件id
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_dimen_data;
    }

    @Override
    public void showMbgResult(MbgBean dataBean) {
        // A null result is ignored, leaving the list and load-more state as they were.
        if (dataBean == null) {
            return;
        }

        List<MbgBean.Data> dataList = dataBean.getDataList();
        // pageNum 1 means a new query (start-up, date tap, go-today or type change), so the result
        // replaces the list rather than appending to it.
        if (pageNum == 1) {

            if (EmptyUtils.isEmpty(dataList)) {
                showNoData();
            } else {
                // The stub's view exists only after inflation, so its visibility is touched only
                // when noDataInflated is set.
                if (noDataInflated) {
                    noDataStub.setVisibility(View.GONE);
                }
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                adapter.setNewData(dataList);

                loadedCount = adapter.getData().size();

                adapter.getLoadMoreModule().loadMoreComplete();

                // When the result reports a single page, load-more is closed at once, so scrolling
                // to the bottom does not ask for page 2.
                MbgBean.PageInfoBean pageInfoBean = dataBean.getPageInfo();
                totalCount = pageInfoBean.getTotalSize();
                int totalPage = pageInfoBean.getTotalPage();
                if (totalPage == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }


        } else {
            // Later pages append their rows; an empty page marks the end of the list.
            if (!dataList.isEmpty()) {
                adapter.addData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
        dimenType = bundle.getInt(DIMEN_TYPE, 0);
        dimenHelper = new BodyDimenHelper();

        ImageView historyRecordTopIv = findViewById(R.id.history_record_top_iv);
        GlideImageLoader.loadResNoCache(R.drawable.trend_share_bg_top, historyRecordTopIv);

        calendarView = findViewById(R.id.calendarView);

        dimenNameView = findViewById(R.id.tv_dimen_name);
        dimenNameView.setText(dimenHelper.getDimenName(dimenType));

        dateTextView = findViewById(R.id.trend_calendar_date);
        previousDateImage = findViewById(R.id.trend_calendar_date_before_iv);
        nextDateImage = findViewById(R.id.trend_calendar_date_next_iv);

        View historyRecordLayout = findViewById(R.id.history_record_ll);
        FrameLayout recordContainer = findViewById(R.id.history_record_rv_container);
        LinearLayout weekContainer = findViewById(R.id.vp_week_container_ll);
        TextView weekAlertTv = findViewById(R.id.week_alert);
        // Runs after layout so getBottom returns a real value; the record container's top margin
        // is set to the header's bottom so the list starts below the header.
        weekAlertTv.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("weekContainer.getHeight() =" + weekContainer.getHeight() + "," + weekContainer.getTop() + "," + weekContainer.getBottom());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recordContainer.getLayoutParams();
                layoutParams.setMargins(0, historyRecordLayout.getBottom(), 0, 0);
            }
        });

        noDataStub = findViewById(R.id.view_stub_no_data);
        noDataStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                noDataInflated = true;
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomLayoutManager(mActivity));
        initAdapter();

        // throttleFirst passes the first tap and drops further taps within one second, here and on
        // the other header buttons.
        RxView.clicks(findViewById(R.id.iv_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {

            @Override
            public void onClick(Unit value) {
                finish();
            }
        });

        RxView.clicks(previousDateImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit value) {
                calendarView.scrollToPre();
            }
        });
        RxView.clicks(nextDateImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit value) {
                calendarView.scrollToNext();
            }
        });

        RxView.clicks(dimenNameView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit value) {
                showDimenDialog();
            }
        });

        // Calendar wiring needs dateTextView and both arrow images, which are looked up above.
        initCalendar();

        // Measured after layout; until this runs, dimenNameLocation is null and dimenNameHeight is
        // 0.
        dimenNameView.post(new Runnable() {
            @Override
            public void run() {
                dimenNameLocation = new int[2];
                dimenNameView.getLocationOnScreen(dimenNameLocation);
                dimenNameHeight = dimenNameView.getHeight();
            }
        });

        // The user identity is fetched before any data request; onQueryCurUserBean continues
        // start-up.
        presenter.queryCurUserBean(this);
    }

    /**
     * Sends only the type and user identity, with no date or paging; called at start-up and when a
     * delete empties the list.
     */
    private void loadMbg() {
        Map<String, String> params = new HashMap<>();
        params.put("bodyGirthType", String.valueOf(dimenType));
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        presenter.loadMbg(params);
    }

    @Override
    public void showExistResult(ExistDataBean dataBean) {
        // Each entry is read by fixed positions: characters 0–3 as year, 5–6 as month and 8–9 as
        // day, so strings must be yyyy-MM-dd with zero-padded parts; a shorter string throws.
        List<String> existDate = dataBean.getExistDate();
        List<Calendar> list = new ArrayList<>();
        Map<String, Calendar> map = new HashMap<>();
        for (String date : existDate) {
            Integer year = Integer.valueOf(date.substring(0, 4));
            Integer month = Integer.valueOf(date.substring(5, 7));
            Integer day = Integer.valueOf(date.substring(8, 10));
            list.add(createCalendar(year, month, day));
            Calendar calendar = createCalendar(year, month, day);
            // Keyed by the Calendar's string form, so a day listed twice collapses into one entry.
            String key = calendar.toString();
            map.put(key, calendar);
        }
        // Marks these days on the calendar.
        calendarView.setSchemeDate(map);
    }

    private Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0);
        calendar.setScheme("");
        return calendar;
    }

    /**
     * 初始化日历
     */
    private void initCalendar() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int currentYear = calendar.get(java.util.Calendar.YEAR);
        // java.util.Calendar months start at 0; adding 1 gives the 1-based month that the calendar
        // view and the header use.
        int currentMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        int currentDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        calendarView.setOnGoTodayClickListener(new CalendarView.OnGoTodayClickListener() {
            @Override
            public void onGoTodayClick() {
                calendarView.scrollToCurrent();

                int curYear = calendarView.getCurYear();
                int curMonth = calendarView.getCurMonth();
                int curDay = calendarView.getCurDay();
                // Month and day are zero-padded when below 10, e.g. month 9 becomes 09 and month
                // 10 stays 10, matching formatDate.
                selectedDate = curYear + "-" + (curMonth > 9 ? curMonth : "0" + curMonth) + "-"
                        + (curDay > 9 ? curDay : "0" + curDay);
                noDateFilter = false;

                loadRecords(1);
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

                // Only taps filter the list; selections not made by a tap are ignored.
                if (isClick) {
                    selectedDate = formatDate(calendar);
                    noDateFilter = false;

                    loadRecords(1);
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
                // The week's last day decides which month the header shows, so a week that crosses
                // into a new month shows the new month.
                Calendar calendar = weekCalendars.get(weekCalendars.size() - 1);
                updateDateArrows(calendar.getYear(), calendar.getMonth(), currentMonth, currentYear);

            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                updateDateArrows(year, month, currentMonth, currentYear);
            }
        });

        // Earliest month the calendar can reach; updateDateArrows checks the same year and month
        // to hide the previous arrow, so both must change together.
        final int miniYear = 2014;
        final int miniMonth = 1;
        final int miniDay = 1;

        dateTextView.setText(currentYear + "/" + currentMonth);
        calendarView.setRange(miniYear, miniMonth, miniDay, currentYear, currentMonth, currentDay);

        // The calendar opens on the current month, which is the last in range, so there is no next
        // month to move to.
        nextDateImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the calendar's current day, giving selectedDate a value before the first loadRecords,
     * which sends nothing while selectedDate is empty.
     */
    private void refreshSelectedDate() {
        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        int curDay = calendarView.getCurDay();
        selectedDate = curYear + "-" + (curMonth > 9 ? curMonth : "0" + curMonth) + "-"
                + (curDay > 9 ? curDay : "0" + curDay);
    }

    /**
     * The parameter shadows the field and is copied into it so showMbgResult knows whether to
     * replace or append; with an empty selectedDate the call does nothing, and pageNum is not
     * updated either.
     */
    private void loadRecords(int pageNum) {
        if (!TextUtils.isEmpty(selectedDate)) {
            this.pageNum = pageNum;

            Map<String, String> params = new HashMap<>();
            params.put("bodyGirthType", String.valueOf(dimenType));

            params.put("currentPage", String.valueOf(pageNum));
            params.put("pageSize", String.valueOf(PAGE_SIZE));

            if (!noDateFilter) {
                params.put("recordDate", selectedDate);
            }

            params.put("userMemberId", String.valueOf(userMemberId));
            params.put("userType", String.valueOf(userType));
            presenter.checkExistData(params);
        }
    }

    private void loadNextPage(int nextPage) {

        // Example: with totalCount 45 and pages of 20, 20 and 5, loadedCount is 40 after page 2,
        // so page 3 is requested; after it loadedCount is 45, and the next call ends load-more.
        if (loadedCount >= totalCount) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            pageNum = nextPage;
            loadRecords(nextPage);
        }
    }

    private void showDeleteConfirm() {
        // The confirm dialog replaces the long-press menu rather than opening on top of it.
        if (selectionDialog != null && selectionDialog.isShowing()) {
            selectionDialog.dismiss();
        }

        final NormalDialogFragment dialog = NormalDialogFragment.newMessage(getString(R.string.deleteCannotRestore));
        dialog.show(getSupportFragmentManager(), "NormalDialogFragment");

        dialog.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // The right button confirms: the dialog closes first, then the delete request is
                // sent with the id captured earlier.
                dialog.dismiss();
                submitDelete();
            }

        });
        dialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whichever way the dialog closes, the swiped row at deletePosition is closed if
                // it is still open; the null check covers a row whose view is not available.
                SwipeItemLayout swipeItemLayout = (SwipeItemLayout) adapter.getViewByPosition(deletePosition, R.id.item_swipe_item_layout);
                if (swipeItemLayout != null && swipeItemLayout.isOpen()) {
                    swipeItemLayout.close();
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new BodyDataAdapter(new ArrayList<MbgBean.Data>());
        // Load-more waits 500 ms before asking; ++pageNum advances the field before loadNextPage
        // reads it.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(++pageNum);
                    }
                }, 500L);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Tapping the row's delete button goes straight to the confirm dialog, after
                // capturing the position and record id.
                if (viewId == R.id.tv_delete) {
                    deletePosition = position;
                    bodyGirthId = BodyDimenDataActivity.this.adapter.getItem(position).getBodyGirthId();
                    showDeleteConfirm();
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on the row opens a one-item menu instead; returning false reports
                // the long press as not consumed.
                if (view.getId() == R.id.item_swipe_item_layout) {
                    deletePosition = position;
                    bodyGirthId = BodyDimenDataActivity.this.adapter.getItem(position).getBodyGirthId();
                    showItemMenu();
                }
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows year/month in the header and hides an arrow at each end of the range: next at the
     * current month, previous at the earliest month.
     */
    private void updateDateArrows(int year, int month, int currentMonth, int currentYear) {
        dateTextView.setText(year + "/" + month);
        if (month == currentMonth && currentYear == year) {
            nextDateImage.setVisibility(View.INVISIBLE);
        } else {
            nextDateImage.setVisibility(View.VISIBLE);
        }

        if (month == 1 && 2014 == year) {
            previousDateImage.setVisibility(View.INVISIBLE);

        } else {
            previousDateImage.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Builds a new menu on each call; its only item is delete, at position 0.
     */
    private void showItemMenu() {
        ArrayList<String> colorList = new ArrayList<>();
        colorList.add(getString(R.string.delete));
        (selectionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        // Position 0 is the delete item, so it leads to the confirm dialog.
                        if (position == 0) {
                            showDeleteConfirm();
                        }
                    }
                })
                .setTouchOutside(true)
                .create())
                .setItems(colorList);
        if (selectionDialog != null && !selectionDialog.isShowing()) {
            selectionDialog.show();
        }
    }

    /**
     * Same yyyy-MM-dd padding as refreshSelectedDate and the go-today handler, so every source of
     * selectedDate produces one format.
     */
    private String formatDate(Calendar calendar) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        return year + "-" + (month > 9 ? month : "0" + month) + "-"
                + (day > 9 ? day : "0" + day);
    }

    /**
     * 展示没数据
     */
    private void showNoData() {
        // Hides the list and shows the stub, inflating it on first use.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }

        if (!noDataInflated) {
            noDataStub.inflate();
        } else if (noDataStub.getVisibility() != View.VISIBLE) {
            noDataStub.setVisibility(View.VISIBLE);
        }
        // The tip view is looked up only after the stub has been inflated, then cached.
        if (tipText == null) {
            tipText = findViewById(R.id.tv_tip);
        }
        // The tip names the current type, so it follows changes made in BodyDimenDialog.
        tipText.setText(getResources().getString(R.string.body_dimension_no_data_tip, dimenHelper.getDimenName(dimenType)));
    }

    private void showDimenDialog() {
        BodyDimenDialog bodyDimenDialog = BodyDimenDialog.newInstance(dimenType, dimenNameLocation, dimenNameHeight);
        bodyDimenDialog.setOnDimenSelectListener(new BodyDimenDialog.OnDimenSelectListener() {
            @Override
            public void onDimenSelected(int type) {
                // Changing type restarts the list at page 1 and keeps the current date filter.
                dimenType = type;
                String dimenName = dimenHelper.getDimenName(type);
                dimenNameView.setText(dimenName);

                loadRecords(1);
            }
        });
        bodyDimenDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * 加载用户之后的回调
     *
     * @param baseUserBean
     */
    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        // A null user leaves the page without any data request.
        if (baseUserBean != null) {
            userType = baseUserBean.getUserType().getUserType();
            userMemberId = baseUserBean.getCurrentId();

            // Order matters: the date must be set before loadRecords, and the user fields before
            // both requests.
            refreshSelectedDate();
            loadMbg();
            loadRecords(1);
        }
    }

    @Override
    protected void setStatusBar() {
        // titleBarMarginTop pushes the header below the status bar, which is made transparent.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.history_record_ll)
                .statusBarColor(R.color.transparent)
                .init();
    }

    /**
     * Wraps the caller's bundle under KEY_BUNDLE; it should hold DIMEN_TYPE, or the page opens on
     * type 0.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BodyDimenDataActivity.class);
        intent.putExtra(KEY_BUNDLE, bundle);
        context.startActivity(intent);
    }

}
