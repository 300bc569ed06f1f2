/*
 * Shows a user's past punch cycles as a paged list of 20 per page, opens one in
 * HealthPunchActivity, and deletes one after confirmation. initView reads the user extras, builds
 * the adapter and requests page 1 through the presenter. The presenter answers in
 * onCycleListLoaded, which replaces the list when currentPage is 1 and appends to it otherwise.
 * Deletion goes from a swipe button or a long-press menu to showDeleteConfirm, then to
 * presenter.submitDelete, then to onDeleted. selectedPosition is the state these steps share: the
 * click listeners set it, and the dismiss listener and onDeleted read it.
 */
package com.meltaren.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.meltaren.R;
import com.meltaren.adapter.PunchCycleListAdapter;
import com.meltaren.bean.PunchCycleBean;
import com.meltaren.bean.RecentCycleVoBean;
import com.meltaren.view.contract.PunchCycleListContract;
import com.meltaren.view.presenter.PunchCyclePresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打卡周期
 */
public class PunchCycleActivity extends BaseActivity<PunchCycleListContract.View2, PunchCyclePresenter>
        implements PunchCycleListContract.View2 {
    private TextView titleTv;
    private SwipeMenuRecyclerView punchCycleRv;
    /**
     * 1-based page most recently requested; onCycleListLoaded reads it to choose between replacing
     * and appending, so it must be updated before each request.
     */
    private int currentPage = 1;

    private int userMemberId;
    private int userType;
    private PunchCycleListAdapter cycleAdapter;
    /**
     * Data index of the item last clicked or long-pressed; onDeleted removes this index and the
     * dismiss listener closes the swipe row here.
     */
    private int selectedPosition;
    /**
     * Result code set after a successful delete so the launching screen can react.
     */
    public static final int RESULT_CYCLE_DELETED = 308;
    /**
     * loadedCount is the adapter's data size after each load; totalCount is the server total read
     * from the first page only; load-more stops once loadedCount reaches totalCount.
     */
    private int loadedCount;
    private int totalCount;
    private NormalSelectionDialog selectionDialog;
    /**
     * Id the reused selection dialog's listener deletes; rewritten on every long-press before the
     * dialog shows.
     */
    private int operationCycleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_cycle;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first, because the following lines use titleTv and punchCycleRv.
        bindViews();
        titleTv.setText(R.string.HistoricalCycle);
        titleTv.setBackgroundColor(Color.WHITE);
        // Missing extras default to 0 and are then sent as "0".
        userMemberId = getIntent().getIntExtra("userMemberId", 0);
        userType = getIntent().getIntExtra("userType", 0);
        // The adapter must exist before the first request so onCycleListLoaded has something to
        // fill.
        setupRecyclerView();
        loadCycles(currentPage);
    }

    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        punchCycleRv = findViewById(R.id.punch_cycle_rv);
    }

    private void setupRecyclerView() {
        punchCycleRv.setLayoutManager(new CustomLayoutManager(mContext));
        cycleAdapter = new PunchCycleListAdapter(R.layout.item_punch_cycle_layout);
        punchCycleRv.setAdapter(cycleAdapter);
        cycleAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        cycleAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Decides after a 500 ms delay. With 35 in total, 20 loaded requests page 2; once
                // 35 are loaded, load-more ends.
                punchCycleRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            cycleAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // Pre-increment raises currentPage before the request, so the response
                            // is appended rather than replacing page 1.
                            loadCycles(++currentPage);
                        }
                    }
                }, 500);
            }
        });
        cycleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<RecentCycleVoBean> data = adapter.getData();
                RecentCycleVoBean dataListBean = data.get(position);
                int cycleId = dataListBean.getCycleId();
                selectedPosition = position;
                // The swipe delete button goes straight to confirmation; tapping the item body
                // opens the cycle's detail screen.
                if (view.getId() == R.id.swipe_delete_tv) {
                    showDeleteConfirm(cycleId);
                } else if (view.getId() == R.id.punch_list_container) {//item条目
                    Intent intent = new Intent(mContext, HealthPunchActivity.class);
                    intent.putExtra("isFromPunchHistory", true);
                    intent.putExtra("dataListBean", dataListBean);
                    // Numbers cycles by counting back from the server's total. With 5 items in
                    // total, position 0 gets 5 and position 4 gets 1.
                    intent.putExtra("cycleCount", totalCount - position);
                    startActivity(intent);
                }
            }
        });
        cycleAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.punch_list_container) {
                    List<RecentCycleVoBean> data = adapter.getData();
                    RecentCycleVoBean dataListBean = data.get(position);
                    int cycleId = dataListBean.getCycleId();
                    selectedPosition = position;
                    // The long-press menu is offered only for items whose delete flag is set.
                    if (dataListBean.isDeleteFlag()) {
                        showOperationDialog(cycleId);
                        return true;
                    }
                }
                // Other long-presses are reported as not consumed.
                return false;
            }
        });
    }

    private void showOperationDialog(int cycleId) {
        // 对话框只创建一次，点击时读取当前长按条目的周期 id
        operationCycleId = cycleId;
        ArrayList<String> operationList = new ArrayList<>();
        operationList.add("删除");
        // Built once and reused; its single "删除" item is set only at creation.
        if (selectionDialog == null) {
            selectionDialog = new NormalSelectionDialog.Builder(mContext)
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
                                    if (selectionDialog != null && selectionDialog.isShowing()) {
                                        selectionDialog.dismiss();
                                    }
                                    showDeleteConfirm(operationCycleId);
                                    break;
                                case 1:
                                    if (selectionDialog != null && selectionDialog.isShowing()) {
                                        selectionDialog.dismiss();
                                    }
                                    break;
                            }
                        }
                    })
                    .setTouchOutside(true)
                    .create();
            selectionDialog.setItems(operationList);
        }
        // Guards against showing the same dialog twice on repeated long-presses.
        if (selectionDialog != null && !selectionDialog.isShowing()) {
            selectionDialog.show();
        }

    }

    private void showDeleteConfirm(int cycleId) {
        // Closes the long-press menu so it is not left open under the confirmation dialog.
        if (selectionDialog != null && selectionDialog.isShowing()) {
            selectionDialog.dismiss();
        }

        NormalDialogFragment dialog = NormalDialogFragment.newMessage(getString(R.string.deleteCannotRestore));
        dialog.show(getSupportFragmentManager(), "NormalDialogFragment");
        dialog.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                // Uses the cycleId passed in when the dialog opened, not the current
                // selectedPosition.
                params.put("cycleId", String.valueOf(cycleId));
                presenter.submitDelete(params);
            }
        });
        dialog.setDismissListener(new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, whether cancelled or confirmed, and closes the swipe row.
                // Header count is added because adapter view positions include headers: item 2
                // with one header is view 3.
                SwipeItemLayout viewByPosition = (SwipeItemLayout) cycleAdapter.getViewByPosition(selectedPosition + cycleAdapter.getHeaderLayoutCount(), R.id.item_food_swipe);
                if (viewByPosition != null) {
                    if (viewByPosition.isOpen()) {
                        viewByPosition.close();
                    }
                }
            }
        });
    }

    @Override
    public void onDeleted(FlagBean dataBean) {
        if (dataBean.isFlag()) {
            List<RecentCycleVoBean> data = cycleAdapter.getData();
            // Removes only when selectedPosition is still a valid index, e.g. 0–4 for five items.
            if (!EmptyUtils.isEmpty(data) && selectedPosition <= data.size() - 1) {
                data.remove(selectedPosition);
                // Notifies with the header offset so the right row animates out.
                cycleAdapter.notifyItemRemoved(selectedPosition + cycleAdapter.getHeaderLayoutCount());
            }
            // Result is set before finishing; if no items remain, the screen closes.
            setResult(RESULT_CYCLE_DELETED);
            if (EmptyUtils.isEmpty(data)) {
                finish();
            }
            // Reloading page 1 replaces the list through setNewData and refreshes loadedCount and
            // totalCount.
            currentPage = 1;
            loadCycles(currentPage);
        } else {
            ToastUtils.showShortToast(mContext, getString(R.string.DeleteFailed));
        }
    }

    private void loadCycles(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("currentPage", String.valueOf(page));
        // Page size is fixed at 20 and matches the load-more arithmetic above.
        params.put("pageSize", String.valueOf(20));
        presenter.submitList(params);
    }

    @Override
    protected PunchCyclePresenter createPresenter() {
        return new PunchCyclePresenter();
    }

    @Override
    public void onCycleListLoaded(PunchCycleBean dataBean) {
        List<RecentCycleVoBean> dataList = dataBean.getDataList();
        if (currentPage == 1) {
            if (!EmptyUtils.isEmpty(dataList)) {
                cycleAdapter.setNewData(dataList);
                loadedCount = cycleAdapter.getData().size();
                cycleAdapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                totalCount = pageInfo.getTotalSize();
                // A single page means there is nothing more to load, so load-more is ended
                // immediately.
                if (pageInfo.getTotalPage() == 1) {
                    cycleAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                // An empty first page clears both the items and any header views.
                cycleAdapter.setNewData(new ArrayList<>());
                cycleAdapter.removeAllHeaderView();
            }
        } else {//加载更多
            if (!EmptyUtils.isEmpty(dataList)) {
                cycleAdapter.addData(dataList);
                loadedCount = cycleAdapter.getData().size();
                cycleAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page marks the end of load-more without changing the list.
                cycleAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }
}
