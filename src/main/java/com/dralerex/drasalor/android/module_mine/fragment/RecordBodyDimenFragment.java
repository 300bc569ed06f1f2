/*
 * Shows one user's records for one body dimension type: a header with a per-date trend table and,
 * below it, a paged list of the records for the selected date. The type, trend data, user id and
 * user type come from the arguments. initView builds the list and header and picks the last trend
 * date, and lazyLoad then requests page one. Selecting a table column and reaching the end of the
 * list each post a delayed message to RecordHandler, which updates the date or page state and
 * calls requestRecords. The presenter answers through showMbgList, which replaces the list on page
 * one and appends on later pages. A matching BodyDimenRefreshEvent restarts paging from page one.
 * With no trend data, only the empty-state view is set up, no adapter is created and no request is
 * ever sent.
 */
package com.dralerex.drasalor.android.module_mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.lib_common.widget.DayTrendTable;
import com.dralerex.drasalor.android.lib_common.widget.RoundFrameLayout;
import com.dralerex.drasalor.android.module_mine.BodyDimenHelper;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.MbgAdapter;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;
import com.dralerex.drasalor.android.module_mine.bean.TrendBean;
import com.dralerex.drasalor.android.module_mine.event.BodyDimenRefreshEvent;
import com.dralerex.drasalor.android.module_mine.fragment.contract.MbgContract;
import com.dralerex.drasalor.android.module_mine.fragment.presenter.MbgPresenterImpl;
import com.dralerex.drasalor.android.module_mine.view.WriteBodyDimenActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import com.jakewharton.rxbinding3.view.RxView;

public class RecordBodyDimenFragment extends BaseFragment<MbgContract.MbgView, MbgPresenterImpl> implements MbgContract.MbgView {

    /**
     * Argument keys; KEY_DIMEN_TYPE also names the type extra in the intent that opens
     * WriteBodyDimenActivity.
     */
    public static final String KEY_DIMEN_TYPE = "dimen_type";
    public static final String KEY_DIMEN_DATA = "dimen_data";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_INIT_DIMEN_TYPE = "init_dimen_type";

    private static final int PAGE_SIZE = 20;//每页数据量

    /**
     * Message codes for RecordHandler: MSG_SELECT_DATE carries the picked date in obj, and
     * MSG_LOAD_MORE asks for the next page.
     */
    public static final int MSG_SELECT_DATE = 100;

    public static final int MSG_LOAD_MORE = 101;

    public static final int MSG_REFRESH = 102;

    private int dimenType;
    private String userId;
    private String userType;

    private RecyclerView recyclerView;
    private TextView recordDimenTv;
    private RoundFrameLayout recordLayout;
    private View noDataView;

    private MbgAdapter mbgAdapter;

    private BodyDimenHelper dimenHelper;

    /**
     * Trend data from the arguments; null or empty makes initView show the empty state and return
     * early.
     */
    private ArrayList<TrendBean> trendList;

    //接口参数分页相关
    private int currentPage = 1;
    //表格相关
    //记录日期数据
    private String recordDate;
    private DayTrendTable trendTable;
    private TextView trendAlertTv;
    private TextView dateTv;
    private List<TrendDataBean> trendDataList;
    /**
     * Starts at -1 so that the first selection of any column, including column 0, counts as a
     * change.
     */
    private int selectedPosition = -1;
    /**
     * Used for every delayed request; all pending messages are cleared in onDestroy.
     */
    private Handler handler = new RecordHandler(this);
    //初始维度类型
    private int initDimenType;

    /**
     * @param dimenType 身体维度类型
     * @param trendList 用于显示趋势表的数据
     */

    public static RecordBodyDimenFragment newInstance(int dimenType, ArrayList<TrendBean> trendList,
                                                      String userId, String userType, int initDimenType) {
        RecordBodyDimenFragment fragment = new RecordBodyDimenFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_DIMEN_TYPE, dimenType);
        arguments.putString(KEY_USER_ID, userId);
        arguments.putString(KEY_USER_TYPE, userType);

        arguments.putParcelableArrayList(KEY_DIMEN_DATA, trendList);
        arguments.putInt(KEY_INIT_DIMEN_TYPE, initDimenType);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Does nothing while recordDate is empty, which is always the case in the empty state. For
     * example, type 3 on page 2 sends bodyGirthType "3", currentPage "2" and pageSize "20", along
     * with the date and user fields.
     */
    private void requestRecords() {
        if (!TextUtils.isEmpty(recordDate)) {
            //分页请求数据
            Map<String, String> map = new HashMap<>(8);
            map.put("bodyGirthType", String.valueOf(dimenType));
            map.put("currentPage", String.valueOf(currentPage));
            map.put("pageSize", String.valueOf(PAGE_SIZE));
            map.put("recordDate", recordDate);
            map.put("userMemberId", userId);
            map.put("userType", userType);
            presenter.loadMbgList(map);
        }
    }

    //重置分页状态
    private void resetPaging() {
        // Must run before a page-one request, so that showMbgList takes its first-page branch and
        // replaces the list instead of appending to it.
        currentPage = 1;
        loadedCount = 0;
        totalCount = 0;
    }

    //加载下一页数据
    private void loadNextPage() {
        // Compares items shown with the server total. For example, with 45 in total and 40 loaded,
        // page 3 is requested; once all 45 are loaded, load-more ends without a request.
        if (loadedCount >= totalCount) {
            mbgAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        currentPage = currentPage + 1;
        requestRecords();
    }

    //已加载的数据条数
    private int loadedCount;

    //服务端数据总量
    private int totalCount;


    private void showRecordDate() {
        // Drops the first five characters of the date; recordDate must be at least five characters
        // long here.
        dateTv.setText(recordDate.subSequence(5, recordDate.length()));
    }

    @Subscribe
    public void onDimenRefreshEvent(BodyDimenRefreshEvent event) {
        // Fragments showing other types ignore the event; the matching one reloads from page one
        // for its current date.
        if (event.getDimenType() == dimenType) {
            resetPaging();
            requestRecords();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_body_dimnen;
    }

    @Override
    protected MbgPresenterImpl createPresenter() {
        return new MbgPresenterImpl();
    }

    @Override
    public void showMbgList(MbgBean bean) {
        List<MbgBean.Data> dataList = bean.getDataList();
        // An empty first page clears the previous list and ends load-more.
        if (currentPage == 1) {
            //第一页数据为空时清空列表
            if (!EmptyUtils.isEmpty(dataList)) {
                mbgAdapter.setNewData(dataList);
                // Counts every item now in the adapter, which is what loadNextPage compares with
                // totalCount.
                loadedCount = mbgAdapter.getData().size();
                mbgAdapter.getLoadMoreModule().loadMoreComplete();
                MbgBean.PageInfoBean infoBean = bean.getPageInfo();
                totalCount = infoBean.getTotalSize();
                // A single-page result ends load-more at once, so scrolling to the end triggers no
                // further request.
                if (infoBean.getTotalPage() == 1) {
                    mbgAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                mbgAdapter.setNewData(new ArrayList<MbgBean.Data>());
                loadedCount = 0;
                totalCount = 0;
                mbgAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else if (!dataList.isEmpty()) {
            mbgAdapter.addData(dataList);
            loadedCount = mbgAdapter.getData().size();
            mbgAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mbgAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the type stays 0 and the list, user fields and trend data stay null.
        if (getArguments() != null) {
            dimenType = getArguments().getInt(KEY_DIMEN_TYPE);
            trendList = getArguments().getParcelableArrayList(KEY_DIMEN_DATA);
            userId = getArguments().getString(KEY_USER_ID);
            userType = getArguments().getString(KEY_USER_TYPE);
            initDimenType = getArguments().getInt(KEY_INIT_DIMEN_TYPE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(MSG_SELECT_DATE);
        handler.removeMessages(MSG_LOAD_MORE);
        // Clears every pending message and callback, so no delayed selection or load-more reaches
        // the fragment after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        recyclerView = root.findViewById(R.id.recyclerView);
        recordDimenTv = root.findViewById(R.id.tv_record_dimen);
        recordLayout = root.findViewById(R.id.fl_record);
        noDataView = root.findViewById(R.id.view_stub_no_data);
        RoundFrameLayout recordLayout = root.findViewById(R.id.fl_record);
        dimenHelper = new BodyDimenHelper();

        // throttleFirst passes the first tap and ignores any further taps for one second, so a
        // double tap opens only one screen.
        RxView.clicks(this.recordLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit unit) {
                        Intent intent = new Intent(context, WriteBodyDimenActivity.class);
                        intent.putExtra(KEY_DIMEN_TYPE, dimenType);
                        // The adapter is null in the empty state; the first record's value,
                        // formatted to one decimal, is passed as "dimen_value" only when the list
                        // has items.
                        if (null != mbgAdapter) {
                            List<MbgBean.Data> data1 = mbgAdapter.getData();
                            if (null != data1 && !data1.isEmpty()) {
                                //取列表第一条维度数据
                                double bodyGirthVal = data1.get(0).getBodyGirthVal();
                                intent.putExtra("dimen_value", dimenHelper.formatOneDecimal(bodyGirthVal));
                            }
                        }
                        startActivity(intent);
                    }
                });
        recordDimenTv.setText(getResources().getString(R.string.record_body_dimension_type, dimenHelper.getDimenName(dimenType)));
        // The empty state raises the record button by a dp_87 bottom margin and returns before the
        // adapter is created, so mbgAdapter and recordDate stay null.
        if (trendList == null || trendList.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
            TextView tipTv = noDataView.findViewById(R.id.tv_tip);
            tipTv.setText(getResources().getString(R.string.body_dimension_no_data_tip, dimenHelper.getDimenName(dimenType)));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recordLayout.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_87);
            recordLayout.setLayoutParams(layoutParams);
            return;
        }
        mbgAdapter = new MbgAdapter(new ArrayList<MbgBean.Data>(), dimenType);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mbgAdapter);

        View header = View.inflate(context, R.layout.header_body_dimen_trend, null);
        trendAlertTv = header.findViewById(R.id.trend_table_alert_tv);
        trendAlertTv.setText(getResources().getString(R.string.body_trend_alert, dimenHelper.getDimenName(dimenType)));
        dateTv = header.findViewById(R.id.tv_date);
        trendTable = header.findViewById(R.id.trend_table);
        trendTable.setOnTableSelectListener(new DayTrendTable.TableSelectListener() {
            @Override
            public void onTableItemSelect(int position, int duration) {
                // Re-selecting the column that is already selected is ignored, so no duplicate
                // request is made.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    LogUtils.d("onTableItemSelect =" + position);
                    //拿到选中列的日期数据，切换数据请求
                    String recordDate = trendDataList.get(position).getRecordDate();
                    Message message = Message.obtain();
                    message.what = MSG_SELECT_DATE;
                    message.obj = recordDate;
                    // Removing the pending selection first means only the last column picked
                    // within the delay is requested. The delay is the table's duration plus 500
                    // ms, for example 300 gives 800 ms.
                    handler.removeMessages(MSG_SELECT_DATE);
                    handler.sendMessageDelayed(message, duration + 500);
                }
            }
        });
        trendDataList = dimenHelper.toTrendDataList(trendList);
        if (trendDataList != null && !trendDataList.isEmpty()) {
            // The initial date is the last trend entry, and lazyLoad's first request uses it.
            recordDate = trendDataList.get(trendDataList.size() - 1).getRecordDate();
            showRecordDate();
        }
        // "cm" is passed to the table together with the trend points.
        trendTable.setData(trendDataList, "cm");

        mbgAdapter.addHeaderView(header);
        mbgAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mbgAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more goes through the handler with a 500 ms delay instead of requesting
                // directly.
                Message message = new Message();
                message.what = MSG_LOAD_MORE;
                handler.sendMessageDelayed(message, 500);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Asks for page one of the initial date; nothing is sent if no date was set.
        requestRecords();
    }


    /**
     * Static, and it holds the fragment only through a WeakReference, so queued messages do not
     * keep the fragment in memory.
     */
    static class RecordHandler extends Handler {
        WeakReference<RecordBodyDimenFragment> fragmentRef;

        public RecordHandler(RecordBodyDimenFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RecordBodyDimenFragment fragment = fragmentRef.get();
            // The fragment has already been collected, so the message is dropped.
            if (fragment == null) return;

            int what = msg.what;
            if (what == MSG_SELECT_DATE) {
                //选中的日期数据
                String recordDate = String.valueOf(msg.obj);
                fragment.recordDate = recordDate;
                // The date is set before paging is reset and the request is made, so page one is
                // fetched for the new date and replaces the old list.
                fragment.resetPaging();
                fragment.showRecordDate();
                fragment.requestRecords();
            } else if (what == MSG_LOAD_MORE) {
                //往下加载更多
                fragment.loadNextPage();
            }
        }
    }
}
