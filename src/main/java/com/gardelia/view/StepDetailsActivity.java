/*
 * Shows step records one week per ViewPager page, with a summary panel for the selected record, a
 * list of that week's records that have steps, delete handling and a button that opens the history
 * screen. initView finds the views, wires the clicks, reads the intent extras and asks the
 * presenter for the user; onQueryUserBean then builds the week ranges and the pager and selects
 * the last page. Each page's records arrive through onStepRecordsLoaded and are cached by page
 * index in recordsByPage, which page changes and record selections read from. A delete goes
 * through the presenter, and showSummary posts a StepEvent on the bus and sets RESULT_DELETED.
 * currentPage and selectedRecordPosition are shared by all these callbacks.
 */
package com.gardelia.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gardelia.R;
import com.gardelia.adapter.StepTrendAdapter;
import com.gardelia.adapter.StepTrendVpAdapter;
import com.gardelia.contract.SummaryContract;
import com.gardelia.fragment.StepDetailsFragment;
import com.gardelia.presenter.StepTargetPresenterImpl;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.SportStepWeekTime;
import com.dralerex.drasalor.android.lib_common.bean.StepRecordList;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.StepEvent;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 步数详细页面（能查看上下周）
 */
public class StepDetailsActivity extends BaseActivity<SummaryContract.SummaryView, StepTargetPresenterImpl> implements SummaryContract.SummaryView, StepDetailsFragment.OnStepDetailsInteractionListener {

    /**
     * Pages are created in onQueryUserBean; index 0 is the oldest week offset and the last index
     * is offset 0.
     */
    private ViewPager viewPager;
    private StepTrendVpAdapter pagerAdapter;
    /**
     * Index of the page on screen: set to the last page when the pager is built, then kept in step
     * by onPageSelected and the week navigation callbacks.
     */
    private int currentPage = 0;
    /**
     * Cache of each page's unfiltered records keyed by page index; a page that has not reported
     * yet yields null.
     */
    private Map<Integer, ArrayList<StepRecordList>> recordsByPage = new HashMap<>();
    /**
     * Index into the unfiltered record list of the current page; -1, or an entry with no steps,
     * makes showStepRecord replace it with SportUtils.findLastActiveIndex.
     */
    private int selectedRecordPosition = 0;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Read from the intent in initView; when blank, onQueryUserBean builds a single page.
     */
    private String firstRecordDate;
    /**
     * Passed to the pager adapter and forwarded to the history screen.
     */
    private long recordStep;
    private int userId;
    private ImageView backIcon;
    private TextView titleText;
    private RecyclerView trendRecyclerView;
    private NestedScrollView trendScrollView;
    private StepTrendAdapter trendAdapter;
    private View headerView;
    /**
     * Adapter position from the last child click, which indexes the filtered list and not the
     * cached full list.
     */
    private int clickedPosition;
    /**
     * The stubs are inflated on first use by showStepRecord; the matching layout fields stay null
     * until then.
     */
    private ViewStub hasTimeStub, noTimeStub;
    private ConstraintLayout hasTimeLayout, noTimeLayout;
    private ImpactTextView stepNumberText, distanceText, hourText, minuteText, kcalText;
    private ImpactTextView noTimeStepText, noTimeDistanceText, noTimeKcalText;
    private RoundTextView trendButton;
    private Group hourGroup, minuteGroup;

    private ArrayList<StepRecordList> currentRecords;
    private NormalSelectionDialog selectionDialog;
    private int deletePosition;
    /**
     * Result code set after a successful delete so the calling screen can tell that data changed.
     */
    public static final int RESULT_DELETED = 0x33;
    private int chartHeight;
    private int availableHeight;
    private boolean isFirstLoad = true;
    /**
     * Places trendButton under the list: pushed toward the bottom of the screen when the list is
     * short, or given a fixed half-48dp margin on each side when the list fills the screen.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Bottom of the list seen on the last pass; setLayoutParams asks for a new layout, so
        // without this check each change would fire this listener again.
        public int lastBottom = Integer.MIN_VALUE;

        @Override
        public void onGlobalLayout() {
            if (viewPager == null) {
                return;
            }
            // Usable height: the root view's height minus the status bar and navigation bar.
            int activityHeight = trendRecyclerView.getRootView().getHeight() - getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(mActivity);
            // Despite the name this is the list's bottom edge in its parent, which is compared
            // with the usable height.
            int mTrendHeight = trendRecyclerView.getBottom();

            // Bottom unchanged since last time, so the margins are already right and only
            // visibility is restored.
            if (lastBottom == mTrendHeight) {
                if (trendButton != null) {
                    trendButton.setVisibility(View.VISIBLE);
                }
                return;
            }
            int minHeight = getResources().getDimensionPixelOffset(R.dimen.dp_48);

            // List reaches past the usable height: the button gets the minimum spacing above and
            // below.
            if (mTrendHeight > activityHeight) {
                //设置最小间距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trendButton.getLayoutParams();
                layoutParams.bottomMargin = layoutParams.topMargin = minHeight / 2;
                trendButton.setLayoutParams(layoutParams);
            } else {
                // Free space below the button; e.g. usable 1800, list bottom 1200 and button 120
                // px give 480, and if dp_48 is 144 px then topMargin becomes 480 - 72 = 408 and
                // bottomMargin 72.
                int mTrendBottom = activityHeight - mTrendHeight - trendButton.getHeight();
                if (mTrendBottom < minHeight) {
                    //设置最小间距
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trendButton.getLayoutParams();
                    layoutParams.bottomMargin = layoutParams.topMargin = minHeight / 2;
                    trendButton.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trendButton.getLayoutParams();
                    layoutParams.topMargin = mTrendBottom - minHeight / 2;
                    layoutParams.bottomMargin = minHeight / 2;
                    trendButton.setLayoutParams(layoutParams);
                }
            }
            // Shown only after the margins are set; onPageSelected hides it so it does not flash
            // at the old position.
            trendButton.setVisibility(View.VISIBLE);
            lastBottom = mTrendHeight;
        }
    };

    @Override
    protected StepTargetPresenterImpl createPresenter() {
        return new StepTargetPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_details;
    }

    @Override
    public void onStepRecordsLoaded(int position, ArrayList<StepRecordList> stepRecordLists) {
        recordsByPage.put(position, stepRecordLists);
        if (recordsByPage.get(currentPage) != null) {
            ArrayList<StepRecordList> stepRecordListLists = recordsByPage.get(currentPage);
            trendAdapter.setNewData(filterRecordsWithSteps(stepRecordListLists));
            headerView.setVisibility(EmptyUtils.isEmpty(filterRecordsWithSteps(stepRecordListLists)) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化View
        initViews();
        //趋势
        setupTrendClick();
        firstRecordDate = getIntent().getStringExtra("firstRecordDate");
        recordStep = getIntent().getLongExtra("currentRecordStep", 0L);

        initTrendList();
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        // Screen height minus the status and navigation bars, computed once here.
        availableHeight = ScreenUtils.getScreenHeight(mContext) - (getStatusBarHeight() + ScreenUtils.getNavigationBarHeight(mActivity));
        // Back presses are throttled to one per second so repeated taps call finish only once.
        com.jakewharton.rxbinding3.view.RxView.clicks(backIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                mActivity.finish();
            }
        });
        // The pager is built only when the user arrives in onQueryUserBean.
        presenter.queryUserBean(mContext);
    }

    @Override
    public void onQueryUserBean(BaseUserBean user) {
        super.onQueryUserBean(user);
        if (user != null) {
            userId = user.getUserId();
            final List<SportStepWeekTime> dates = new ArrayList<>();
            //默认0，即显示今天，-1显示上一周，以此类推，正数下一周
            int weeks = 0;
            if (!EmptyUtils.isBlank(firstRecordDate)) {
                weeks = SportUtils.countWeeksSince(firstRecordDate);
            }
            if (weeks == 0) {
                dates.add(SportUtils.getWeekTimeRangeFrom(0, firstRecordDate));
            } else {
                for (int i = weeks - 1; i >= 0; i--) {
                    dates.add(SportUtils.getWeekTimeRangeFrom(i * -1, firstRecordDate));
                }
            }
            pagerAdapter = new StepTrendVpAdapter(getSupportFragmentManager(), dates, userId, recordStep);
            viewPager.setAdapter(pagerAdapter);
            currentPage = dates.size() - 1;
            viewPager.setCurrentItem(currentPage);
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            // The listener is added after setCurrentItem, so the first selection does not reach
            // onPageSelected and the title is set by hand below.
            viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Reads the cache; if the new page has not reported yet the records are null,
                    // showStepRecord returns early and the list is emptied until
                    // onStepRecordsLoaded fills it.
                    currentPage = position;
                    titleText.setText(dates.get(position).getTitle());
                    currentRecords = recordsByPage.get(position);
                    showStepRecord(currentRecords, selectedRecordPosition);
                    trendAdapter.setNewData(filterRecordsWithSteps(currentRecords));
                    headerView.setVisibility(EmptyUtils.isEmpty(filterRecordsWithSteps(currentRecords)) ? View.GONE : View.VISIBLE);
                    if (selectedRecordPosition != -1) {
                        // Posts the selected record index together with the new page so bus
                        // subscribers can show the same selection.
                        StepEvent event = new StepEvent(selectedRecordPosition, position);
                        BusManager.getBus().post(event);
                    }
                    trendButton.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Title for the initial page, which onPageSelected does not handle here.
            titleText.setText(dates.get(currentPage).getTitle());
        }

    }

    private void initViews() {
        // Finds the fixed views and registers the layout listener that onDestroy removes.
        viewPager = findViewById(R.id.step_details_vp);
        backIcon = findViewById(R.id.title_back_iv);
        titleText = findViewById(R.id.title_tv);
        trendRecyclerView = findViewById(R.id.step_trend_rv);
        trendRecyclerView.setNestedScrollingEnabled(false);
        trendScrollView = findViewById(R.id.step_trend_scrollView);
        hasTimeStub = findViewById(R.id.view_stub_step_trend_data_has_sporttime);
        noTimeStub = findViewById(R.id.view_stub_step_trend_data_no_sporttime);
        trendButton = findViewById(R.id.step_trend_tv);
        // The listener is on the list's tree observer, so every relayout of the list re-runs the
        // button placement.
        trendRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * 查看趋势点击事件
     */
    private void setupTrendClick() {
        com.jakewharton.rxbinding3.view.RxView.clicks(trendButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                Intent intent = new Intent(mContext, StepHistoryActivity.class);
                intent.putExtra("currentRecordStep", recordStep);
                ActivityResultHelper helper = new ActivityResultHelper(mActivity);
                helper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == 68) {
                            presenter.queryUserBean(mContext);
                        }
                    }
                });
            }
        });
    }

    /**
     * 过滤不要的记录
     */
    private ArrayList<StepRecordList> filterRecordsWithSteps(ArrayList<StepRecordList> stepRecordLists) {
        if (EmptyUtils.isEmpty(stepRecordLists)) {
            return new ArrayList<>();
        }
        ArrayList<StepRecordList> stepRecordsList = new ArrayList<>();

        for (StepRecordList record : stepRecordLists) {
            if (record.getStepNumber() > 0) {
                stepRecordsList.add(record);
            }
        }
        return stepRecordsList;
    }

    /**
     * Sets up the list adapter, its header and the child click handler; since no records are
     * cached yet, the list is empty and the header starts GONE.
     */
    private void initTrendList() {
        trendAdapter = new StepTrendAdapter(R.layout.item_step_trend_layout, filterRecordsWithSteps(currentRecords));
        trendRecyclerView.setLayoutManager(new CustomLayoutManager(mContext));
        trendRecyclerView.setAdapter(trendAdapter);
        trendRecyclerView.setNestedScrollingEnabled(false);
        trendRecyclerView.setFocusable(false);
        headerView = LayoutInflater.from(mContext).inflate(R.layout.item_step_trend_header_layout, null);
        trendAdapter.setHeaderView(headerView);
        headerView.setVisibility(EmptyUtils.isEmpty(filterRecordsWithSteps(currentRecords)) ? View.GONE : View.VISIBLE);
        trendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            private SwipeItemLayout swipeItemLayout;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int childId = view.getId();
                clickedPosition = position;
                List<StepRecordList> datas = adapter.getData();
                if (EmptyUtils.isEmpty(datas)) {
                    return;
                }
                int stepRecordId = datas.get(clickedPosition).getStepRecordId();
                if (childId == R.id.delete_tv) {
                    // The delete view's grandparent is taken as the swipe row; the field keeps the
                    // last row found across clicks.
                    if (view.getParent().getParent() instanceof SwipeItemLayout) {
                        swipeItemLayout = (SwipeItemLayout) view.getParent().getParent();
                    }
                    SwipeItemLayout swipeItem = swipeItemLayout;
                    if (swipeItem != null) {
                        swipeItem.close();
                    }
                    //删除记录，此处逻辑：只要点击了删除就直接删除
                    deleteStepRecord(stepRecordId);
                }

            }
        });
    }

    @Override
    public void onPreviousWeek() {
        LogUtils.d("StepDetailsActivity", "onSelectNext");
        viewPager.setCurrentItem(++currentPage);
    }

    @Override
    public void onNextWeek() {
        LogUtils.d("StepDetailsActivity", "onSelectBefore");
        viewPager.setCurrentItem(--currentPage);
    }

    @Override
    public void onStepRecordSelected(int pageNub, int selectedPosition) {
        if (currentPage == pageNub) {
            selectedRecordPosition = selectedPosition;
            showStepRecord(recordsByPage.get(currentPage), selectedRecordPosition);
        }
    }

    /**
     * 显示选中日期时候的记录
     *
     */
    private void showStepRecord(ArrayList<StepRecordList> stepRecordLists, int selectPosition) {
        if (EmptyUtils.isEmpty(stepRecordLists)) {
            return;
        }
        //校验选中的是否合理，不合理就试图更改
        if (-1 == selectPosition || stepRecordLists.get(selectPosition).getStepNumber() <= 0) {
            selectedRecordPosition = SportUtils.findLastActiveIndex(stepRecordLists);
            selectPosition = selectedRecordPosition;

        }
        StepRecordList currentRecord = stepRecordLists.get(selectPosition);
        final String distanceStr = currentRecord.getDistance();
        double distance = 0;
        // A distance that fails to parse leaves 0, which is shown as "0" instead of a formatted
        // value.
        try {
            distance = Double.parseDouble(distanceStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentRecord.getStepTime() > 0 && currentRecord.getStepNumber() > 0) {
            //设置显示有时间的布局
            if (hasTimeLayout == null) {
                // Inflated once; later calls only switch visibility between the two panels.
                hasTimeStub.inflate();
                hasTimeLayout = findViewById(R.id.step_trend_has_time_cl);
                stepNumberText = findViewById(R.id.step_notime_trend_stepnub);
                distanceText = findViewById(R.id.step_notime_trend_distance);
                hourText = findViewById(R.id.step_trend_time);
                minuteText = findViewById(R.id.step_trend_minute_time);
                kcalText = findViewById(R.id.step_notime_trend_kcal);
                hourGroup = findViewById(R.id.step_time_hour_group);
                minuteGroup = findViewById(R.id.step_time_minute_group);
            } else {
                hasTimeLayout.setVisibility(View.VISIBLE);
            }
            if (noTimeLayout != null) {
                noTimeLayout.setVisibility(View.GONE);
            }

            if (hourText != null) {
                // Step time is split by 60 into hours and minutes: 135 gives 2 and 15, while 60
                // gives 1 and 0 with the minute group hidden.
                int stepTimeInt = currentRecord.getStepTime();
                int hour = stepTimeInt / 60;
                int minute = stepTimeInt % 60;

                //有时分
                if (hour == 0) {
                    hourGroup.setVisibility(View.GONE);
                } else {
                    hourGroup.setVisibility(View.VISIBLE);
                }
                if (minute == 0) {
                    minuteGroup.setVisibility(View.GONE);
                } else {
                    minuteGroup.setVisibility(View.VISIBLE);
                }
                hourText.setText(hour + "");
                minuteText.setText(minute + "");
            }
            stepNumberText.setText(EmptyUtils.isNull(Long.valueOf(currentRecord.getStepNumber())) ? "0" : currentRecord.getStepNumber() + "");
            distanceText.setText(distance != 0 ? SportUtils.formatDistance(currentRecord.getDistance()) : "0");
            kcalText.setText(currentRecord.getExpendEnergy() + "");
        } else {
            //设置显示没时间的布局
            if (noTimeLayout == null) {
                noTimeStub.inflate();
                noTimeLayout = findViewById(R.id.step_trend_no_has_time_cl);
                noTimeStepText = findViewById(R.id.step_notime_trend_stepnub);
                noTimeDistanceText = findViewById(R.id.step_notime_trend_distance);
                noTimeKcalText = findViewById(R.id.step_notime_trend_kcal);
            } else {
                noTimeLayout.setVisibility(View.VISIBLE);
            }
            if (hasTimeLayout != null) {
                hasTimeLayout.setVisibility(View.GONE);
            }
            noTimeStepText.setText(EmptyUtils.isNull(Long.valueOf(currentRecord.getStepNumber())) ? "0" : currentRecord.getStepNumber() + "");
            noTimeDistanceText.setText(distance != 0 ? SportUtils.formatDistance(currentRecord.getDistance()) : "0");
            noTimeKcalText.setText(currentRecord.getExpendEnergy() + "");
        }
    }

    /**
     * 显示删除选择框
     */
    private void showDeleteDialog() {
        ArrayList<String> mStatusSelects = new ArrayList<>();
        mStatusSelects.add(getString(R.string.delete));

        selectionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        switch (position) {
                            case 0:
                                // 删除
                                deleteStepRecord(deletePosition);
                                break;
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        selectionDialog.setItems(mStatusSelects);
        // Shown only when not already showing, so a second call does not open it twice.
        if (selectionDialog != null && !selectionDialog.isShowing()) {
            selectionDialog.show();
        }
    }

    /**
     * 根据步数记录ID删除记录
     *
     * @param stepRecordId 步数记录ID
     */
    private void deleteStepRecord(int stepRecordId) {

        Map<String, String> params = new HashMap<>();
        params.put("stepRecordId", String.valueOf(stepRecordId));
        params.put("userId", String.valueOf(userId));
        presenter.requestSummary(params);
    }

    @Override
    public void showSummary(DataBean summary) {
        if (summary.isDeleteFlag()) {
            ToastUtils.showToast(mContext, getString(R.string.deletedSuccessfully));
            // 这里刷新一下趋势图
            StepEvent event = new StepEvent();
            event.setUpdateTable(true);
            event.setPosition(currentPage);
            BusManager.getBus().post(event);
            setResult(RESULT_DELETED);
            if (selectionDialog != null && selectionDialog.isShowing()) {
                selectionDialog.dismiss();
            }
        } else {
            ToastUtils.showToast(mContext, getString(R.string.DeleteFailed));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            //移除布局监听
            trendRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            trendRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (selectionDialog != null && selectionDialog.isShowing()) {
            selectionDialog.dismiss();
        }

    }

}
