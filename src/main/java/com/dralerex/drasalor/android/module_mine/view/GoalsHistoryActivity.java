/*
 * Shows a paged list of a user's past goal records and lets the user delete records whose status
 * is not 0. initView reads userType and accountId from the launching intent and loads page 1
 * through the presenter's likeTrend. onLiked fills or extends the adapter, and the load-more
 * listener asks for further pages while loadedCount is below totalSize. A long press, or the row's
 * delete button, leads to deleteRecord, which asks for confirmation and then calls unlikeTrend.
 * While that request is in flight pendingDeleteBean is set, so onFail and onUnliked can tell a
 * delete reply from a page reply.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.UpdateTarget;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.GoalsHistoryAdapter;
import com.dralerex.drasalor.android.module_mine.contract.TrendContract;
import com.dralerex.drasalor.android.module_mine.presenter.TagPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 目标历史的页面
 */
public class GoalsHistoryActivity extends BaseActivity<TrendContract.Callback2, TagPresenter> implements TrendContract.Callback2 {

    private RecyclerView recyclerView;
    private GoalsHistoryAdapter adapter;
    /**
     * Records asked for per page; it is sent as pageSize with every load.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Total record count reported with page 1; load-more stops once loadedCount reaches it.
     */
    private int totalSize;
    /**
     * Number of rows the adapter holds after the last successful load.
     */
    private int loadedCount;
    /**
     * Reused for every launch of the detail screen from a row click; initView creates it empty.
     */
    private Intent intent;
    private String userType;
    private String accountId;
    /**
     * 1-based page index: loadHistory sets it, load-more increments it before the request, and
     * onFail steps it back after a failed page load.
     */
    private int currentPage = 1;
    /**
     * Adapter row last tapped or long-pressed; the confirm dialog's dismiss listener uses it to
     * find the swipe layout to close.
     */
    private int selectedPosition;
    /**
     * Result code set on every successful delete.
     */
    public static final int RESULT_DELETED = 290;
    /**
     * Row taken from a long press; the option dialog's first item deletes it.
     */
    private DataListBean selectedBean;
    /**
     * Non-null from the moment a delete is confirmed until its reply arrives in onUnliked or
     * onFail.
     */
    private DataListBean pendingDeleteBean;
    private NormalSelectionDialog optionsDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goals_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        this.setTitle("奋斗历史");
        // The local variable reads the launching extras; the field of the same name is then
        // replaced with a new empty Intent used for navigation.
        Intent intent = this.getIntent();
        userType = intent.getStringExtra("userType");
        accountId = intent.getStringExtra("accountId");
        this.intent = new Intent();
        initRecyclerView();
        loadHistory(currentPage, PAGE_SIZE);
    }

    @Override
    protected TagPresenter createPresenter() {
        return new TagPresenter();
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.goals_history_rl);
        adapter = new GoalsHistoryAdapter(R.layout.item_goals_history_layout, new ArrayList<DataListBean>(), mContext);
        CustomLayoutManager layoutManager = new CustomLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                selectedBean = (DataListBean) adapter.getData().get(position);
                showDeleteOptions();
                return true;
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms before deciding. Example: with totalSize 23 and 20 rows loaded,
                // page 3 is requested; once 23 rows are loaded, loadMoreEnd is shown instead.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount < totalSize) {
                            loadHistory(++currentPage, PAGE_SIZE);
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }, 500);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            private SwipeItemLayout swipeItemLayout;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                DataListBean bean = (DataListBean) adapter.getData().get(position);
                //删除
                if (view.getId() == R.id.item_goals_history_delete_tv) {
                    deleteRecord(bean);
                } else if (view.getId() == R.id.item_goals_history_ll) {
                    // 点击条目，跳转到目标详情
                    intent.setClass(mContext, GoalsActivity2.class);
                    // The shared intent field is reused, so only the target class and the record
                    // id extra are set on each click.
                    intent.putExtra("myTargetRecordId", bean.getMyTargetRecordId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a new one-item selection dialog on every long press; choosing item 0 deletes
     * selectedBean.
     */
    private void showDeleteOptions() {
        ArrayList<String> items = new ArrayList<String>();
        items.add("删除");
        optionsDialog = new NormalSelectionDialog.Builder(mContext)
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
                                // deleteRecord returns without showing anything when the record is
                                // null or has status 0.
                                deleteRecord(selectedBean);
                                optionsDialog.dismiss();
                                break;
                            case 1:
                                optionsDialog.dismiss();
                                break;
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        optionsDialog.setItems(items);
        if (optionsDialog != null && !optionsDialog.isShowing()) {
            optionsDialog.show();
        }
    }

    /**
     * Shows a confirmation dialog; a null record, or one with status 0, is ignored and gives no
     * feedback. Confirming sends the record id and the session user id to unlikeTrend, and the
     * reply is handled in onUnliked or onFail.
     */
    private void deleteRecord(final DataListBean bean) {
        if (bean == null) {
            return;
        }
        int status = bean.getStatus();
        if (status == 0) {
            return;
        }
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        final NormalDialogFragment fragment = NormalDialogFragment.newMessage(getString(R.string.deleteCannotRestore));
        fragment.show(getSupportFragmentManager(), "NormalDialogFragment");
        fragment.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                fragment.dismiss();
            }

            @Override
            public void onRightClick() {
                fragment.dismiss();
                Map<String, String> map = new HashMap<>(4);
                map.put("myTargetRecordId", String.valueOf(bean.getMyTargetRecordId()));
                map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
                // Set before the request so that a failure reported to onFail takes the delete
                // branch rather than the page-load branch.
                pendingDeleteBean = bean;
                presenter.unlikeTrend(map);
            }
        });

        // Runs after both cancel and confirm and closes the swiped row at selectedPosition;
        // getViewByPosition gives null for a row that is not laid out.
        fragment.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                SwipeItemLayout swipeItemLayout = (SwipeItemLayout) adapter.getViewByPosition(selectedPosition, R.id.item_swipe_item_layout);
                if (swipeItemLayout == null) {
                    return;
                }
                if (swipeItemLayout.isOpen()) {
                    swipeItemLayout.close();
                }
            }
        });
    }

    @Override
    public void onFail(int code, String msg) {
        super.onFail(code, msg);
        if (pendingDeleteBean != null) {
            pendingDeleteBean = null;
            ToastUtils.showShortToast(mContext.getApplicationContext(), getResources().getString(R.string.DeleteFailed));
        } else {
            if (currentPage > 1) {
                currentPage--;
            }
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Stores the page in currentPage before sending the request, so onLiked can tell a first-page
     * reply from a later one. The accountId from the intent is sent as userId.
     */
    private void loadHistory(int page, int pageSize) {
        try {
            currentPage = page;
            Map<String, String> map = new HashMap<>();
            map.put("userId", accountId);
            map.put("userType", userType);
            map.put("currentPage", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            presenter.likeTrend(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //回来的数据
    @Override
    public void onLiked(DataBean dataBean) {
        // Page 1 replaces the list and takes totalSize from pageInfo; an empty page 1 returns
        // early and leaves both the list and the load-more state untouched. Later pages are
        // appended, and an empty later page ends load-more. Example: totalPage 1 ends load-more at
        // once.
        List<DataListBean> dataList = dataBean.getDataList();
        if (currentPage == 1) {
            if (dataList == null || dataList.isEmpty()) {
                return;
            } else {
                adapter.setNewData(dataList);
            }
            loadedCount = adapter.getData().size();
            adapter.getLoadMoreModule().loadMoreComplete();
            PageInfoBean pageInfo = dataBean.getPageInfo();
            totalSize = pageInfo.getTotalSize();
            if (pageInfo.getTotalPage() == 1) {
                //totalPage=1,只有一页的时候
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            if (dataList == null || dataList.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void onUnliked(DataBean dataBean) {
        // pendingDeleteBean is cleared before the outcome is checked, so any later failure goes to
        // the page-load branch of onFail.
        boolean deleteFlag = dataBean.isDeleteFlag();
        DataListBean deletedBean = pendingDeleteBean;
        pendingDeleteBean = null;
        if (deleteFlag) {
            ToastUtils.showShortToast(mContext.getApplicationContext(), getResources().getString(R.string.deletedSuccessfully));
            // Removes the record that was confirmed for deletion, whatever row was tapped since.
            adapter.getData().remove(deletedBean);
            // A full refresh is needed because the row was removed from the backing list directly.
            adapter.notifyDataSetChanged();
            setResult(RESULT_DELETED);
            // When the last row has been deleted, the target list is told to refresh through the
            // bus and this page closes.
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                //通知刷新目标列表接口
                BusManager.getBus().post(new UpdateTarget());
                finish();
            }
        } else {
            ToastUtils.showShortToast(mContext.getApplicationContext(), getResources().getString(R.string.DeleteFailed));
        }
    }

}
