/*
 * Shows a paged list of the signed-in user's daily step records and lets rows be deleted from a
 * swipe row. Setup runs in a fixed order: initView binds views and asks the presenter for the
 * user, onQueryUserBean stores the user id and requests page 1, and showHistory fills the list,
 * building the RecyclerView on the first non-empty page. On page 1 the step count from the
 * launching intent either overwrites today's row or becomes a new row at the top, and
 * syntheticRows records which happened. The load-more check subtracts syntheticRows so that only
 * server rows are compared with the server total. A delete sends the record id and user id to the
 * presenter, and showHistoryStatistic removes the row at the stored deletePosition and sets
 * RESULT_STEP_DELETED for the caller.
 */
package com.gardelia.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.adapter.StepHistoryAdapter;
import com.gardelia.contract.HistoryContract;
import com.gardelia.presenter.SportsDataPresenterImpl;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 步数历史页面
 */
public class StepHistoryActivity extends BaseActivity<HistoryContract.HistoryView, SportsDataPresenterImpl> implements HistoryContract.HistoryView {
    private TextView titleTv;
    private ImageView titleBackIv;
    private ViewStub titleRightViewStub;
    private View lineView;
    private ViewStub emptyViewStub, contentViewStub;
    private RecyclerView recyclerView;
    private StepHistoryAdapter adapter;
    /**
     * currentPage is the page last requested, totalSize is the server's total record count from
     * page info, and loadedCount is the adapter row count after the last page arrived; userId
     * stays 0 until onQueryUserBean receives a user.
     */
    private int currentPage, totalSize, loadedCount, userId;
    /**
     * stepRecordId and deletePosition are set by a delete tap and read again when the delete
     * result arrives, so a second tap before the first result returns overwrites them.
     */
    private int stepRecordId;
    /**
     * Today's step count, written into the first row of page 1, where the calorie and distance
     * values are also derived from it.
     */
    private long currentRecordStep;
    private int deletePosition;
    private int syntheticRows;// 第一页新建的今天记录条数（不在服务器数据中）

    /**
     * Passed to setResult after each successful delete so the launching screen can tell that
     * records were removed.
     */
    public static final int RESULT_STEP_DELETED = 68;
    private NormalSelectionDialog selectionDialog;// 删除的对话框

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        bindBackClick();

        titleTv.setText("\u5386\u53f2\u6570\u636e");

        // Read before the user query starts, because showHistory needs it as soon as page 1
        // arrives; it is 0 when the extra is absent.
        currentRecordStep = getIntent().getLongExtra("currentRecordStep", 0);

        // 请求用户信息
        presenter.queryUserBean(mContext);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Runs on every first-page response, but the stub is inflated and the adapter built only
        // once; the two listeners below are set again on each call.
        if (null == recyclerView) {
            contentViewStub.inflate();
            recyclerView = findViewById(R.id.step_history_rv);
            recyclerView.setLayoutManager(new CustomLayoutManager(mContext));
            adapter = new StepHistoryAdapter(R.layout.item_step_history_layout);
            recyclerView.setAdapter(adapter);

        }
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // loadedCount counts every row now in the adapter, including any synthetic
                        // today row, and totalSize comes from the server's page info; once the
                        // server rows reach it, load-more is closed instead of requesting another page.
                        if (loadedCount - syntheticRows >= totalSize) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // showHistory reads currentPage when the response arrives, and a value
                            // above 1 makes it append rows instead of rebuilding the list.
                            currentPage++;
                            loadStepHistory(currentPage);
                        }
                    }
                }, 500);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            private SwipeItemLayout swipeItemLayout;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Stored before the tapped child is checked, so any child click overwrites it;
                // showHistoryStatistic later removes this index from the adapter.
                deletePosition = position;
                List<DataListBean> data = adapter.getData();
                if (viewId == R.id.delete_tv) {
                    // The delete button sits two levels inside the swipe row, which is closed
                    // before the request so it is not left slid open.
                    if (view.getParent().getParent() instanceof SwipeItemLayout) {
                        swipeItemLayout = (SwipeItemLayout) view.getParent().getParent();
                    }

                    if (null != swipeItemLayout) {
                        swipeItemLayout.close();
                    }
                    stepRecordId = data.get(position).getStepRecordId();
                    // The list itself changes only after a successful result reaches
                    // showHistoryStatistic.
                    deleteStepRecord(stepRecordId);
                }
            }
        });
    }

    /**
     * 删除步数记录
     */
    private void deleteStepRecord(int stepRecordId) {
        Map<String, String> params = new HashMap<>();
        params.put("stepRecordId", String.valueOf(stepRecordId));
        params.put("userId", String.valueOf(userId));
        presenter.requestHistory(params);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        titleBackIv = findViewById(R.id.title_back_iv);
        titleRightViewStub = findViewById(R.id.title_right_viewstub);
        titleRightViewStub = findViewById(R.id.title_right_viewstub);
        lineView = findViewById(R.id.line_view);


        emptyViewStub = findViewById(R.id.view_stub_step_history_empty);
        contentViewStub = findViewById(R.id.view_stub_step_history);
    }

    /**
     * 事件绑定
     */
    private void bindBackClick() {
        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // calls finish once.
        RxView.clicks(titleBackIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        finish();
                    }
                });
    }

    /**
     * 显示删除的对话框
     */
    private void showDeleteDialog() {
        ArrayList<String> selections = new ArrayList<>();

        selections.add(getString(R.string.delete));

        (selectionDialog = new NormalSelectionDialog.Builder(StepHistoryActivity.this)
                .setTitleVisible(false)
                .setItemHeight(50).setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333).setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        switch (position) {
                            case 0:
                                deleteStepRecord(stepRecordId);
                                break;

                            default:
                                break;
                        }
                    }
                })
                .setTouchOutside(true).create()).setItems(selections);

        if (null != selectionDialog && !selectionDialog.isShowing()) {
            selectionDialog.show();
        }
    }

    /**
     * show empty view
     */
    private void showEmptyView() {
        // Hides the list if it was already built instead of clearing it, and shows the empty
        // layout in place of the stub.
        emptyViewStub.inflate();
        if (null != recyclerView) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载步数历史
     *
     * @param loadPage 加载第{@param loadPage}页数据
     */
    private void loadStepHistory(int loadPage) {
        // currentPage is stored here because showHistory chooses between rebuilding and appending
        // by this value, not by anything in the response.
        this.currentPage = loadPage;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(20));// 一页显示20条数据
        params.put("currentPage", String.valueOf(loadPage));
        params.put("userId", String.valueOf(userId));

        presenter.requestHistoryStatistic(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_history;
    }

    @Override
    protected SportsDataPresenterImpl createPresenter() {
        return new SportsDataPresenterImpl();
    }


    @Override
    public void showHistoryStatistic(DataBean dataBean) {
        // On failure only a toast is shown and the list is left as it was.
        if (dataBean.isDeleteFlag()) {
            ToastUtils.showShortToast(mContext, getString(R.string.deletedSuccessfully));

            if (null != selectionDialog && selectionDialog.isShowing()) {
                selectionDialog.dismiss();
            }
            setResult(RESULT_STEP_DELETED);
            // The row is removed by the stored position and the whole list is redrawn; when the
            // last row goes, the empty layout is shown instead.
            adapter.getData().remove(deletePosition);
            if (EmptyUtils.isEmpty(adapter.getData())) {
                showEmptyView();
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShortToast(mContext, getString(R.string.DeleteFailed));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it is not left attached to the destroyed
        // activity.
        if (null != selectionDialog && selectionDialog.isShowing()) {
            selectionDialog.dismiss();
        }
    }

    @Override
    public void onQueryUserBean(BaseUserBean user) {
        super.onQueryUserBean(user);
        // A null user leaves userId at 0 and requests nothing, so neither the list nor the empty
        // view is ever inflated.
        if (null != user) {
            userId = user.getUserId();
            loadStepHistory(1);
        }
    }

    @Override
    public void showHistory(DataBean dataBean) {
        // 处理返回的步数历史数据  第一页特殊处理 用当前的步数顶替第一条记录
        List<DataListBean> dataList = dataBean.getDataList();
        if (currentPage == 1) {
            if (!EmptyUtils.isEmpty(dataList)) {
                // Example: if the newest server row is dated today, it keeps its other fields but
                // takes the intent's step count; if it is from an earlier day, a fresh row dated
                // today goes before it, so 20 server rows become 21.
                DataListBean dataListBean = dataList.get(0);
                String recordDate = dataListBean.getRecordDate();
                String currentDate = SportUtils.currentDate();
                if (!currentDate.equals(recordDate)) {// 今天还没有记录，新建一条今天的记录
                    dataListBean = new DataListBean();
                    dataListBean.setRecordDate(currentDate);
                }
                // The helpers return text, which is parsed back into int and double; text that is
                // not a plain number would make parseInt or parseDouble throw.
                dataListBean.setStepNumber(currentRecordStep);
                dataListBean.setExpendEnergy(Integer.parseInt(SportUtils.calcCaloriesBySteps(currentRecordStep)));// 消耗卡路里
                dataListBean.setDistance(Double.parseDouble(SportUtils.stepsToDistanceText(currentRecordStep)));// 步行距离
                if (currentDate.equals(recordDate)) {// 如果列表第一个日期是今天的日期 replace当前的数据，否则就是add到最前面位置
                    dataList.remove(0);
                    dataList.add(0, dataListBean);
                } else {// 日期不是今天，则把currentRecordStep数据add到第一条
                    dataList.add(0, dataListBean);
                }

                // The value is 1 only when a today row was added, so that row is not counted
                // against the server's totalSize.
                syntheticRows = currentDate.equals(recordDate) ? 0 : 1;
                // The RecyclerView is first built here, so later pages and deletes depend on a
                // non-empty first page having arrived.
                initRecyclerView();
                adapter.setNewData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                // totalSize is taken from page 1 only, and later pages do not refresh it.
                totalSize = pageInfo.getTotalSize();
                int totalPage = pageInfo.getTotalPage();
                // With a single page, loading is closed at once; otherwise the load-more listener
                // compares rows with totalSize each time the end is reached.
                if (totalPage == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {//没有数据显示为空页面
                // A first page with no server rows shows the empty view even when
                // currentRecordStep is above 0, because the today row is only built from a
                // non-empty list.
                showEmptyView();
            }
        } else {
            if (!dataList.isEmpty()) {// 加载后几页数据时 走此方法，不做第一条顶替处理
                adapter.addData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page ends loading even if loadedCount has not reached totalSize.
                adapter.getLoadMoreModule().loadMoreEnd();
            }

        }
    }
}
