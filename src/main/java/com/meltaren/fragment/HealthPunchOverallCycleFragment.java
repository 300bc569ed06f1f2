/*
 * Shows one punch-in cycle as a paged list: a cycle header with start and end dates and a day
 * total, a calendar-entry header, the punch rows, and a spacer footer. Loading starts by asking
 * the presenter for the current user. Its callback stores the user id and type and requests page
 * 1. Later pages come from the adapter's load-more hook, and showPunchList merges each result. The
 * punch button asks the server for the punch status, and showPunchClockStatus picks a dialog,
 * toast or details screen from the reply. clickedPosition is shared by the row click handlers, the
 * delete dialog and the delete result, and the host activity hears of changes through
 * PunchChangeListener.
 */
package com.meltaren.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.haibin.calendarview.Calendar;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.adapter.PunchListAdapter;
import com.meltaren.bean.DataListBean;
import com.meltaren.bean.PunchListBean;
import com.meltaren.bean.RecentCycleVoBean;
import com.meltaren.fragment.punchclock.PunchClockContract;
import com.meltaren.fragment.presenter.PunchClockPresenter;
import com.meltaren.view.CreatHealthPunchActivity;
import com.meltaren.view.ModifyPunchCalendarActivity;
import com.meltaren.view.PunchCalendarActivity;
import com.meltaren.view.PunchDetailsActivity;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.PunchSuccessEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.TimeFormatUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class HealthPunchOverallCycleFragment extends BaseFragment<PunchClockContract.PunchClockView, PunchClockPresenter> implements PunchClockContract.PunchClockView {
    /**
     * Argument keys written by newInstance and read back in onCreate; the cycle, the history flag
     * and the list type each use their own key.
     */
    private static final String ARG_CYCLE = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_FROM_PUNCH_HISTORY = "param3";
    private static final String ARG_LIST_TYPE = "param4";
    /**
     * Cycle passed in through the arguments; its dates, target type, ids and day count fill the
     * header and the page requests.
     */
    private RecentCycleVoBean cycleVo;
    private Group punchGroup;
    private RoundTextView punchTv;
    //周期的起始结束日期
    private Calendar startDate, endDate;
    //起始，结束时间
    private TextView startTimeTv, endTimeTv;
    private TextView totalDaysTv, totalLabelTv;
    private Long userMemberId;
    private int userType;
    /**
     * Page of the last list request, starting at 1. showPunchList treats page 1 as a full replace
     * and any other page as an append, so it must be reset to 1 before a reload.
     */
    private int currentPage = 1;
    private TextView createPunchTv;
    private PunchChangeListener punchChangeListener;
    private PunchListAdapter punchAdapter;
    private NormalSelectionDialog selectionDialog;
    /**
     * Punch id of the row last long-pressed, read by the reused selection dialog when its delete
     * item is tapped.
     */
    private int longClickPunchClockId;
    private   View emptyView;
    private View listHeaderView;
    /**
     * Data index, not adapter position, of the last clicked or long-pressed row;
     * showDeletePunchResult removes that index and then sets this to -1.
     */
    private int clickedPosition;
    /**
     * Total rows the server reports for the cycle and rows the adapter now holds; load-more stops
     * once loadedCount reaches totalCount.
     */
    private int totalCount, loadedCount;
    /**
     * Pixel height of the footer spacer, also subtracted from the visible height when deciding
     * whether the spacer is shown.
     */
    private int bottomThreshold;
    private View footerSpacer;
    /**
     * Height from the list's top on screen to the bottom of the screen, measured once after the
     * first layout; it stays 0 until then.
     */
    private int recyclerVisibleHeight;
    private RecyclerView punchRecyclerView;
    private int punchButtonOffset;
    private boolean isFromPunchHistory;
    /**
     * Measured height of the cycle header after layout, used to size the empty view when listType
     * is 1.
     */
    private int headerHeight;
    private LinearLayout modifyCycleLayout;
    private NormalRoundBtnAlertDialog finishCycleDialog, createPunchDialog, editCycleDialog;
    /**
     * Set only by the cycle-ended dialog's secondary action; the details screens notify the host
     * of a change on return only while this is true.
     */
    private boolean needRefreshOnResult;
    private String pendingTag;
    /**
     * From the arguments. A value of 1 adds the cycle header and sizes the empty view below it.
     * Any other value shows no cycle header and makes an emptied list notify the host instead.
     */
    private int listType;

    /**
     * Packs the cycle, the history flag and the list type into the arguments so they survive
     * fragment re-creation; onCreate reads them back.
     */
    public static HealthPunchOverallCycleFragment newInstance(RecentCycleVoBean cycle, boolean isFromPunchHistory, int type) {
        HealthPunchOverallCycleFragment fragment = new HealthPunchOverallCycleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CYCLE, cycle);
        bundle.putBoolean(ARG_FROM_PUNCH_HISTORY, isFromPunchHistory);
        bundle.putInt(ARG_LIST_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_punch_overall_cycle;
    }

    @Override
    protected PunchClockPresenter createPresenter() {
        return new PunchClockPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host receives change callbacks only if it implements PunchChangeListener; otherwise
        // the field stays null, and each call site checks for that.
        if (context instanceof PunchChangeListener) {
            punchChangeListener = (PunchChangeListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (punchChangeListener != null) {
            // Dropping the reference keeps the fragment from calling into an activity it is no
            // longer attached to.
            punchChangeListener = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave cycleVo null, the history flag false and the list type 0.
        if (getArguments() != null) {
            cycleVo = getArguments().getParcelable(ARG_CYCLE);
            isFromPunchHistory = getArguments().getBoolean(ARG_FROM_PUNCH_HISTORY, false);
            listType = getArguments().getInt(ARG_LIST_TYPE, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the layout listener added in initView from the window's observer. API 16 and
        // below use the older method name.
        if (getActivity() != null && getActivity().getWindow() != null) {
            ViewTreeObserver windowObserver = getActivity().getWindow().getDecorView().getViewTreeObserver();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                windowObserver.removeGlobalOnLayoutListener(globalLayoutListener);
            } else {
                windowObserver.removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks HttpClient to cancel requests filed under this tag when the fragment goes away.
        HttpClient.cancelRequest("getFoodsPage");
        // Dismisses any of the three alert dialogs still on screen, since their listeners call
        // back into this fragment.
        if (finishCycleDialog != null && finishCycleDialog.isShowing()) {
            finishCycleDialog.dismiss();
        }
        if (createPunchDialog != null && createPunchDialog.isShowing()) {
            createPunchDialog.dismiss();
        }
        if (editCycleDialog != null && editCycleDialog.isShowing()) {
            editCycleDialog.dismiss();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        bindViews(rootView);
        bindClickEvents();
        // Read before setupRecyclerView, which sizes the footer spacer from this value.
        bottomThreshold = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        // The listener shows or hides the footer spacer whenever the list's scroll range changes.
        punchRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        setupRecyclerView();
        // Loading starts here. The callback, onQueryCurUserBean, fills in the user id and type and
        // only then requests page 1, since requestPunchPage does nothing while userMemberId is
        // null.
        presenter.queryCurUserBean(context);
        // Posted so the screen positions are read after the first layout pass. Example: with a
        // 2000 px screen and the list top at 300 px, recyclerVisibleHeight becomes 1700.
        punchRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int[] recyclerLocation = new int[2];
                punchRecyclerView.getLocationOnScreen(recyclerLocation);
                int recyclerTop = recyclerLocation[1];
                int[] punchTvLocation = new int[2];
                punchTv.getLocationOnScreen(punchTvLocation);
                int punchButtonTop = punchTvLocation[1];
                // Vertical distance in pixels from the list's top to the punch button's top.
                punchButtonOffset = punchButtonTop - recyclerTop;
                recyclerVisibleHeight = ScreenUtils.getScreenHeight(context) - recyclerTop;
            }
        });
    }

    /**
     * Asks for confirmation before deleting a punch row; the confirm action sends the delete to
     * the presenter, and the result arrives in showDeletePunchResult.
     */
    private void showDeleteConfirmDialog(final int punchClockId) {
        // Closes the long-press menu first so the two dialogs are not shown at once.
        if (selectionDialog != null && selectionDialog.isShowing()) {
            selectionDialog.dismiss();
        }
        final NormalDialogFragment normalDialog = NormalDialogFragment.newMessage(getString(R.string.deleteCannotRestore));
        normalDialog.show(getChildFragmentManager(), "NormalDialogFragment");
        normalDialog.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                normalDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                normalDialog.dismiss();
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("punchClockId", String.valueOf(punchClockId));
                if (presenter != null) {
                    presenter.deletePunchRecord(hashMap);
                }
            }
        });
        normalDialog.setDismissListener(new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                // Adapter positions count header views, so the data index is shifted by the header
                // count to find the swiped row. For example, with two headers, data index 3 is
                // adapter position 5. Whichever button closed the dialog, an open swipe row is
                // closed again.
                SwipeItemLayout viewByPosition = (SwipeItemLayout) punchAdapter.getViewByPosition(clickedPosition + punchAdapter.getHeaderLayoutCount(), R.id.item_food_swipe);
                if (null != viewByPosition && viewByPosition.isOpen()) {
                    viewByPosition.close();
                }
            }
        });
    }


    /**
     * Only views in the fragment's own layout are bound here; the header views come from
     * createHeaderView.
     */
    private void bindViews(View rootView) {
        createPunchTv = rootView.findViewById(R.id.create_punch_tv);
        punchTv = rootView.findViewById(R.id.punch_tv);
        punchRecyclerView = rootView.findViewById(R.id.punch_rv);
    }

    /**
     * Requests one page of 20 rows for the current cycle and user. It is skipped while the cycle,
     * presenter or user id is missing, so calls made before the user query returns have no effect.
     */
    private void requestPunchPage(int currentPage) {
        if (cycleVo != null && presenter != null && userMemberId != null) {
            final Map<String, String> map = new HashMap<>();
            map.put("currentPage", String.valueOf(currentPage));
            map.put("pageSize", String.valueOf(20));
            map.put("userMemberId", String.valueOf(userMemberId));
            map.put("userType", String.valueOf(userType));
            map.put("cycleId", String.valueOf(cycleVo.getCycleId()));
            presenter.loadPunchList(map);
        }
    }

    /**
     * Builds the cycle header. It hides the edit and create controls when opened from the punch
     * history, parses the cycle dates into startDate and endDate, fills the date and day-count
     * texts and wires the edit-cycle action.
     */
    private View createHeaderView() {
        @SuppressLint("InflateParams") View topView = LayoutInflater.from(context).inflate(R.layout.item_punch_overall_cycle_header, null);
        punchGroup = topView.findViewById(R.id.punch_group);
        startTimeTv = topView.findViewById(R.id.cycle_start_time_tv);
        endTimeTv = topView.findViewById(R.id.cycle_end_time_tv);
        modifyCycleLayout = topView.findViewById(R.id.punch_cycle_modify_ll);
        totalDaysTv = topView.findViewById(R.id.punch_cycle_total_days);
        totalLabelTv = topView.findViewById(R.id.punch_cycle_total);
        // totalLabelTv is bound just above, which setTotalLabel needs.
        setTotalLabel(cycleVo.getTargetType());
        modifyCycleLayout.setVisibility(isFromPunchHistory ? View.GONE : View.VISIBLE);
        // createPunchTv and punchTv belong to the fragment layout, so bindViews must run before
        // this method.
        createPunchTv.setVisibility(isFromPunchHistory ? View.GONE : View.VISIBLE);
        punchTv.setVisibility(isFromPunchHistory ? View.GONE : View.VISIBLE);

        String startDateTime = cycleVo.getStartTime();
        String endDateTime = cycleVo.getEndTime();

        startDate = new Calendar();
        endDate = new Calendar();
        java.util.Calendar start;
        // The pattern covers only the date part. parse reads the leading date and ignores trailing
        // characters, so a value with a time after the date still parses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            format.parse(startDateTime);
            // getCalendar returns the formatter's own calendar, which holds the last parsed date.
            // java.util.Calendar months run 0 to 11 while the library Calendar takes 1 to 12,
            // hence the +1. Example: a start on the fifth of March gives MONTH 2, stored as month
            // 3.
            start = format.getCalendar();
            startDate.setYear(start.get(java.util.Calendar.YEAR));
            startDate.setMonth(start.get(java.util.Calendar.MONTH) + 1);
            startDate.setDay(start.get(java.util.Calendar.DAY_OF_MONTH));
            // An empty end time leaves endDate without year, month or day set here.
            if (!EmptyUtils.isEmpty(endDateTime)) {
                java.util.Calendar end;
                format.parse(endDateTime);
                end = format.getCalendar();
                endDate.setYear(end.get(java.util.Calendar.YEAR));
                endDate.setMonth(end.get(java.util.Calendar.MONTH) + 1);
                endDate.setDay(end.get(java.util.Calendar.DAY_OF_MONTH));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The display text comes from TimeFormatUtils rather than the parsed calendars; any
        // failure there is logged, and the header stays partly filled.
        try {
            if (!EmptyUtils.isEmpty(startDateTime)) {
                startTimeTv.setText(TimeFormatUtils.formatDate(startDateTime));
            }
            if (!EmptyUtils.isEmpty(endDateTime)) {
                endTimeTv.setText(TimeFormatUtils.formatDate(endDateTime));
            }
            // The day count comes straight from the cycle, with a unit suffix appended.
            totalDaysTv.setText(cycleVo.getDays() + "天");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // throttleFirst passes the first tap and drops further taps for the next 500 ms, so a
        // double tap opens the editor once.
        RxView.clicks(modifyCycleLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit clickView) {
                Intent intent = new Intent(context, ModifyPunchCalendarActivity.class);
                // The editor receives the range as a two-element list, start first and end second.
                ArrayList<Calendar> days = new ArrayList<>();
                days.add(startDate);
                days.add(endDate);
                intent.putParcelableArrayListExtra("dateList", days);
                intent.putExtra("targetType", cycleVo.getTargetType());
                intent.putExtra("cycleId", cycleVo.getCycleId());
                intent.putExtra("userMemberId", cycleVo.getUserMemberId());
                intent.putExtra("userType", cycleVo.getUserType());
                new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // Only result code 308 carries the edited range. The new dates and the day
                        // count ('size', 0 if absent) replace the header texts and the stored
                        // dates, which the create and calendar actions later read. Any other code
                        // leaves the header unchanged.
                        if (resultCode == 308) {
                            startDate = data.getParcelableExtra("startTime");
                            endDate = data.getParcelableExtra("endTime");
                            int days = data.getIntExtra("size", 0);
                            startTimeTv.setText(startDate.toYearString());
                            endTimeTv.setText(endDate.toYearString());
                            totalDaysTv.setText(days + "天");
                        }
                    }
                });
                // Applies the bottom-sheet enter and exit animations to the activity transition
                // just started.
                activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });
        return topView;
    }

    /**
     * Builds a new alert on each call, for the status where a punch already exists today; the
     * primary callback opens that punch's details, and the secondary only dismisses.
     */
    private void showEditCycleDialog(final int punchClockId) {
        editCycleDialog = new NormalRoundBtnAlertDialog.Builder(context)
                .setLeftButtonText("取消")
                .setRightButtonText("编辑")
                .setSingleMode(false)
                .setLeftButtonTextColor(R.color.colorAccent)
                .setRightButtonTextColor(R.color.white)
                .setContentText("您今天已经记录了数据，请继续编辑")
                .setLeftListener(new DialogViewListener() {
                    @Override
                    public void onPrimaryClick(View view) {
                        if (editCycleDialog != null && editCycleDialog.isShowing()) {
                            editCycleDialog.dismiss();
                        }
                        openPunchDetailById(punchClockId);
                    }

                    @Override
                    public void onSecondaryClick(View view) {
                        if (editCycleDialog != null && editCycleDialog.isShowing()) {
                            editCycleDialog.dismiss();
                        }
                    }
                })
                .create();
        if (editCycleDialog != null && !editCycleDialog.isShowing()) {
            editCycleDialog.show();
        }
    }

    /**
     * Opens the details screen with no extras; on result code 322 the host is told of a change
     * only if needRefreshOnResult is set.
     */
    private void openPunchDetails() {
        Intent intent = new Intent(context, PunchDetailsActivity.class);
        new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == 322) {
                    if (needRefreshOnResult && punchChangeListener != null) {
                        punchChangeListener.onPunchChanged();
                    }
                }
            }
        });
    }

    /**
     * Same as openPunchDetails, but the screen is told which punch to show and for which user.
     */
    private void openPunchDetailById(int punchClockId) {
        Intent intent = new Intent(context, PunchDetailsActivity.class);
        intent.putExtra("userMemberId", userMemberId);
        intent.putExtra("userType", userType);
        intent.putExtra("punchClockId", punchClockId);
        new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == 322) {
                    if (needRefreshOnResult && punchChangeListener != null) {
                        punchChangeListener.onPunchChanged();
                    }
                }
            }
        });
    }

    private void bindClickEvents() {
        // The punch button first asks the server for the punch status; the reply in
        // showPunchClockStatus decides what happens next.
        RxView.clicks(punchTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(final Unit clickView) {
                requestPunchClockStatus();
            }
        });
        RxView.clicks(createPunchTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit clickView) {
                // Compares today with the cycle's end date, both with hour, minute and second set
                // to zero. If today is before the end date, the difference is negative and the
                // user must confirm ending the current cycle. For example, an end date of tomorrow
                // gives about minus one day in milliseconds. On or after the end date, a new cycle
                // is created directly.
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.set(endDate.getYear(), endDate.getMonth() - 1, endDate.getDay(), 0, 0, 0);
                long endTimeMills = calendar.getTimeInMillis();
                java.util.Calendar today = java.util.Calendar.getInstance();
                today.set(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0);
                if (today.getTimeInMillis() - endTimeMills < 0) {
                    showCreateNewCycleDialog();
                } else {
                    startCreatePunch();
                }
            }
        });
    }

    /**
     * Sets up the list: the cycle header (listType 1 only), load-more, the row click and
     * long-press handlers, the calendar header's click and a footer spacer.
     */
    private void setupRecyclerView() {
        punchRecyclerView.setLayoutManager(new CustomLayoutManager(context));
        punchAdapter = new PunchListAdapter(R.layout.item_punch_calendar_layout);
        punchRecyclerView.setAdapter(punchAdapter);
        View headerView = createHeaderView();
        // The height is read after layout; if the empty view is built before this runs, it uses 0.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerView.getHeight();
                LogUtils.d(tag, "topView Height : " + headerView.getHeight());
            }
        });
        // The calendar-entry header is not added here; showPunchList inserts it after the other
        // headers once page 1 has rows.
        listHeaderView = LayoutInflater.from(context).inflate(R.layout.item_punch_list_header_layout, null);
        // The cycle header appears only for listType 1; other list types show the rows without it.
        if (listType == 1) {
            punchAdapter.setHeaderView(headerView);
        }
        // Keeps the header views on screen alongside the empty view rather than hiding them when
        // the list is empty.
        punchAdapter.setHeaderWithEmptyEnable(true);
        // Blank footer of bottomThreshold pixels; globalLayoutListener shows it only when the
        // content is taller than the visible area minus that height.
        footerSpacer = new View(context);
        footerSpacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomThreshold));
        punchAdapter.setFooterView(footerSpacer);

        punchAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a 500 ms delay, this either ends paging once every row the server reported
                // is loaded or requests the next page. Example: with totalCount 45, the pages
                // bring loadedCount to 20, then 40, then 45, and the next trigger calls
                // loadMoreEnd.
                punchRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            punchAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            currentPage++;
                            requestPunchPage(currentPage);
                        }
                    }
                }, 500);
            }
        });
        punchAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<DataListBean> data = adapter.getData();
                DataListBean dataListBean = data.get(position);
                int punchClockId = dataListBean.getPunchClockId();
                clickedPosition = position;
                if (view.getId() == R.id.swipe_delete_tv) {
                    showDeleteConfirmDialog(punchClockId);
                } else if (view.getId() == R.id.punch_list_container) {
                    Intent intent = new Intent(context, PunchDetailsActivity.class);
                    intent.putExtra("userMemberId", userMemberId);
                    intent.putExtra("userType", userType);
                    intent.putExtra("punchClockId", punchClockId);
                    intent.putExtra("isFromPunchHistory", isFromPunchHistory);
                    // Status passed to the details screen: 4 when the row was created today, 6
                    // otherwise.
                    int status;
                    if (TimeFormatUtils.isToday(dataListBean.getCreateTimeStr(), "yyyy-MM-dd")) {
                        status = 4;
                    } else {
                        status = 6;
                    }
                    intent.putExtra("status", status);
                    // Started without a result callback, so returning from this screen does not
                    // reload the list.
                    startActivity(intent);
                }
            }
        });
        punchAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<DataListBean> data = adapter.getData();
                DataListBean dataListBean = data.get(position);
                int punchClockId = dataListBean.getPunchClockId();
                clickedPosition = position;
                if (view.getId() == R.id.punch_list_container) {
                    showItemActionDialog(punchClockId);
                }
                // The long press is consumed only for the row container.
                return view.getId() == R.id.punch_list_container;
            }
        });
        // Opens the cycle calendar with the same two-date range; result code 309 re-runs the user
        // query, which resets to page 1 and reloads the list.
        RxView.clicks(listHeaderView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit clickView) {
                Intent intent = new Intent(context, PunchCalendarActivity.class);
                ArrayList<Calendar> days = new ArrayList<>();
                days.add(startDate);
                days.add(endDate);
                intent.putExtra("isFromPunchHistory", isFromPunchHistory);
                intent.putParcelableArrayListExtra("dateList", days);
                intent.putExtra("targetType", cycleVo.getTargetType());
                intent.putExtra("cycleId", cycleVo.getCycleId());
                intent.putExtra("userMemberId", cycleVo.getUserMemberId());
                intent.putExtra("userType", cycleVo.getUserType());
                new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (resultCode == 309) {
                            presenter.queryCurUserBean(context);
                        }
                    }
                });
                activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });
    }

    /**
     * The empty view is inflated and handed to the adapter only once; later calls only make it
     * visible again. The calendar-entry header is removed in either case.
     */
    private void showEmptyView() {
        if (null == emptyView) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.item_punch_list_empty, null);
            if (listType == 1) {
                // For listType 1, the empty view fills what remains below the cycle header.
                // Example: a 2000 px screen, a 600 px header, an 80 px status bar and a 120 px
                // navigation bar give 1200 px.
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(context) - headerHeight - ScreenUtils.getStatusBarHeight(activity)-ScreenUtils.getNavigationBarHeight(context)));
            }else{
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            punchAdapter.setEmptyView(emptyView);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (listHeaderView != null) {
            punchAdapter.removeHeaderView(listHeaderView);
        }
    }

    /**
     * targetType 2 and 1 each get their own label text; any other value, including 0, gets the
     * default label.
     */
    private void setTotalLabel(int targetType) {
        if (targetType == 2) {
            totalLabelTv.setText("减重");
        } else if (targetType == 1) {
            totalLabelTv.setText("增重");
        } else {
            totalLabelTv.setText("共计");
        }
    }


    @Override
    public void showPunchList(PunchListBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        if (currentPage == 1) {
            if (!EmptyUtils.isEmpty(dataList)) {
                punchAdapter.setNewData(dataList);
                // loadedCount counts the adapter's rows, so the load-more check compares what is
                // actually held against the server total.
                loadedCount = punchAdapter.getData().size();
                punchAdapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                totalCount = pageInfo.getTotalSize();
                int totalPage = pageInfo.getTotalPage();
                // A single-page result ends paging at once, so no further load is triggered.
                if (totalPage == 1) {
                    punchAdapter.getLoadMoreModule().loadMoreEnd();
                }
                // Removing before adding keeps the calendar header from being added twice on a
                // reload. Inserting at the current header count places it after the cycle header.
                punchAdapter.removeHeaderView(listHeaderView);
                punchAdapter.setHeaderView(listHeaderView, punchAdapter.getHeaderLayoutCount());
            } else {
                // Clears rows left from an earlier load before showing the empty view.
                punchAdapter.setNewData(new ArrayList<>());
                punchAdapter.removeHeaderView(listHeaderView);
                showEmptyView();
            }
        } else {
            if (!EmptyUtils.isEmpty(dataList)) {
                punchAdapter.addData(dataList);
                loadedCount = punchAdapter.getData().size();
                punchAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                punchAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void showDeletePunchResult(FlagBean dataBean) {
        if (dataBean.isFlag()) {
            List<DataListBean> data = punchAdapter.getData();
            if (!EmptyUtils.isEmpty(data) && clickedPosition != -1) {
                data.remove(clickedPosition);
                punchAdapter.notifyDataSetChanged();
                clickedPosition = -1;
            }
            // When the last row is gone, listType 1 shows the empty view under the cycle header,
            // while other list types leave it to the host to refresh.
            if (EmptyUtils.isEmpty(data)) {
                if (listType == 1) {
                    showEmptyView();
                } else {
                    if (punchChangeListener != null) {
                        punchChangeListener.onPunchChanged();
                    }
                }
            }
        } else {
            ToastUtils.showShortToast(context, getString(R.string.DeleteFailed));
        }
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        this.userType = baseUserBean.getUserType().getUserType();
        this.userMemberId = baseUserBean.getCurrentId();
        currentPage = 1;
        requestPunchPage(currentPage);
    }

 /**
  * Event-bus handler; a successful punch event reloads the list from page 1 through the user
  * query.
  */
 @Subscribe
    public void onPunchSuccess(PunchSuccessEvent event) {
        if (presenter != null) {
            presenter.queryCurUserBean(context);
        }
    }

    /**
     * Long-press menu with a single delete item. The dialog is built once and reused, so the id is
     * stored in a field that the item callback reads when tapped.
     */
    private void showItemActionDialog(final int punchClockId) {
        //对话框只创建一次，记录本次长按的条目
        longClickPunchClockId = punchClockId;
        ArrayList<String> items = new ArrayList<>();
        items.add("删除");

        if (selectionDialog == null) {
            selectionDialog = new NormalSelectionDialog.Builder(context).setTitleVisible(false)
                    .setItemHeight(50)
                    .setItemWidth(0.9f)
                    .setItemTextColor(R.color.color_333333)
                    .setItemTextSize(16)
                    .setCancelText(getString(R.string.cancel))
                    .setItemListener(new ButtonBindListener() {
                        @Override
                        public void bindButton(Button button, int position) {
                            // Position 0 is the delete item. Position 1 only dismisses, and the
                            // cancel text is set separately on the builder.
                            switch (position) {
                                case 0:
                                    if (selectionDialog != null && selectionDialog.isShowing()) {
                                        selectionDialog.dismiss();
                                    }
                                    showDeleteConfirmDialog(longClickPunchClockId);
                                    break;
                                case 1:
                                    if (selectionDialog != null && selectionDialog.isShowing()) {
                                        selectionDialog.dismiss();
                                    }
                                    break;
                            }
                        }
                    }).setTouchOutside(true).create();
            selectionDialog.setItems(items);
        }
        if (selectionDialog != null && !selectionDialog.isShowing()) {
            selectionDialog.show();
        }

    }


    /**
     * Implemented by the host activity to learn that the punch data changed: after a delete
     * empties a list without the cycle header, or when a details screen returns with a change.
     */
    public interface PunchChangeListener {
        void onPunchChanged();
    }

    //列表内容超出可见高度时才显示底部占位
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public int layoutPass;
        // Starts at Integer.MIN_VALUE, so the first layout pass always evaluates.
        public int lastScrollRange = Integer.MIN_VALUE;

        @Override
        public void onGlobalLayout() {
            int scrollRange = punchRecyclerView.computeVerticalScrollRange();
            // Layout passes that leave the scroll range unchanged are skipped, so the spacer
            // changes only when the content height does.
            if (lastScrollRange == scrollRange) return;
            // Example: recyclerVisibleHeight 1700 and bottomThreshold 300 give a cutoff of 1400. A
            // scroll range of 1500 shows the spacer, and 1200 hides it. Before the post in
            // initView runs, recyclerVisibleHeight is 0, so any positive range shows it.
            if (scrollRange > recyclerVisibleHeight - bottomThreshold) {
                if (footerSpacer != null) footerSpacer.setVisibility(View.VISIBLE);
            } else {
                if (footerSpacer != null) footerSpacer.setVisibility(View.GONE);
            }
            lastScrollRange = scrollRange;
        }
    };

    /**
     * Built anew on each call; the primary callback dismisses and opens cycle creation, and the
     * secondary only dismisses.
     */
    private void showCreateNewCycleDialog() {
        finishCycleDialog = new NormalRoundBtnAlertDialog.Builder(context)
                .setContentText("创建新的周期后自动结束当前的打卡周期")
                .setTitleText("您当前的打卡周期还没有结束，确定要创建新的周期吗？")
                .setTitleTextColor(R.color.color_333333)
                .setTitleTextSize(14)
                .setSingleMode(false)
                .setContentTextColor(R.color.color_999999)
                .setContentTextSize(15)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.colorAccent)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.white)
                .setLeftListener(new DialogViewListener() {
                    @Override
                    public void onPrimaryClick(View view) {
                        if (finishCycleDialog != null && finishCycleDialog.isShowing()) {
                            finishCycleDialog.dismiss();
                        }
                        startCreatePunch();
                    }

                    @Override
                    public void onSecondaryClick(View view) {
                        if (finishCycleDialog != null && finishCycleDialog.isShowing()) {
                            finishCycleDialog.dismiss();
                        }
                    }
                })
                .create();
        if (finishCycleDialog != null && !finishCycleDialog.isShowing()) {
            finishCycleDialog.show();
        }
    }


    /**
     * Asks for the punch status of the current user type and id; the reply arrives in
     * showPunchClockStatus.
     */
    private void requestPunchClockStatus() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", String.valueOf(userType));
        requestMap.put("userMemberId", String.valueOf(userMemberId));
        if (presenter != null) {
            presenter.loadPunchClockStatus(requestMap);
        }
    }

    /**
     * Started without a result callback, so nothing in this fragment reacts to that screen
     * closing.
     */
    private void startCreatePunch() {
        Intent intent = new Intent(context, CreatHealthPunchActivity.class);
        startActivity(intent);
    }

    @Override
    public void showPunchClockStatus(PunchClockStatusBean dataBean) {
        int status = dataBean.getStatus();
        if (status == 1) {
            showCycleEndedDialog();
        } else if (status == 2) {
            ToastUtils.showShortToast(context, "您设置的打卡周期还没有开始");
        } else if (status == 3) {
            showEditCycleDialog(dataBean.getPunchClockId());
        } else if (status == 0 || status == 4) {
            openPunchDetails();
        }
    }

    /**
     * Built on first use and then reused. The primary callback opens cycle creation. The secondary
     * sets needRefreshOnResult and opens the details screen, so the host is told of the change
     * when it returns with 322.
     */
    private void showCycleEndedDialog() {
        if (createPunchDialog == null) {
            createPunchDialog = new NormalRoundBtnAlertDialog.Builder(context)
                    .setLeftButtonText("直接打卡")
                    .setRightButtonText("创建打卡周期")
                    .setSingleMode(false)
                    .setLeftButtonTextColor(R.color.colorAccent)
                    .setRightButtonTextColor(R.color.white)
                    .setContentText("当前打卡周期已经结束，请创建新的周期进行打卡")
                    .setLeftListener(new DialogViewListener() {
                        @Override
                        public void onPrimaryClick(View view) {
                            if (createPunchDialog != null && createPunchDialog.isShowing()) {
                                createPunchDialog.dismiss();
                            }
                            startCreatePunch();
                        }

                        @Override
                        public void onSecondaryClick(View view) {
                            if (createPunchDialog != null && createPunchDialog.isShowing()) {
                                createPunchDialog.dismiss();
                            }
                            needRefreshOnResult = true;
                            openPunchDetails();
                        }
                    })
                    .create();
        }
        if (createPunchDialog != null && !createPunchDialog.isShowing()) {
            createPunchDialog.show();
        }
    }
}
