/*
 * Shows one user's follow list, or the viewer's own when no target is passed, and lets the viewer
 * change follow and block state row by row. Pages of PAGE_SIZE rows are requested through the
 * presenter, and onReportSuccess either replaces the list or appends to it, depending on
 * currentPage. Pull-to-refresh reloads page 1, and the adapter's load-more module asks for the
 * following pages. Row buttons and the personal-page result act on the row last tapped, which is
 * held in selectedPosition, and every later callback updates that row. If any follow state
 * changed, finish() posts a RemindEvent.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.FollowListAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.contract.ReportContract;
import com.dralerex.drasalor.android.moudle_community.presenter.BlacklistPresenter;
import com.dralerex.drasalor.android.moudle_community.model.FansPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注列表
 */
@Route(path = "/community/FollowListActivity")
public class FollowListActivity extends BaseActivity<ReportContract.ReportView2, BlacklistPresenter>
        implements ReportContract.ReportView2 {

    /**
     * Rows asked for per request; the load-more stop test compares loadedCount with the server's
     * total instead of using this value.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Filled by the annotation, but initView overwrites it from the "targetUserId" intent extra,
     * and an empty value falls back to the viewer's own id.
     */
    @Autowired
    String targetUserId;

    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private FollowListAdapter adapter;

    /**
     * Page of the request in flight, starting at 1. Refresh resets it, load-more raises it and
     * onFail steps it back.
     */
    private int currentPage = 1;
    /**
     * Adapter index of the row last tapped. Each row-state callback, the nickname event and the
     * activity result change this row, so it must still point at the same bean when the answer
     * arrives.
     */
    private int selectedPosition;

    /**
     * True when the list belongs to the viewer; the adapter gets it and it changes what the row
     * button and the removal callbacks do.
     */
    private boolean isSelfPage = false;
    /**
     * Total from the page-1 response's page info; it stays 0 if page 1 came back empty.
     */
    private int totalCount;
    /**
     * Rows now held by the adapter. Load-more ends once this reaches totalCount, e.g. a total of
     * 23 stops after the third page brings it to 23.
     */
    private int loadedCount;
    private String currentUserId;
    /**
     * Set by every successful follow, unfollow or block change, and read only in finish().
     */
    private boolean dataChanged = false;

    /*取消拉黑选择框*/
    private NormalSelectionDialog selectionDialog;

    //进行黑名单操作的某个用户ID
    private String pendingBlackUserId;

    //Toolbar中间文本
    private TextView titleLabel;

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected BlacklistPresenter createPresenter() {
        return new BlacklistPresenter(new FansPresenter());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        initSelectionDialog();
        // The intent extra wins over the injected value; a missing extra gives null, which
        // TextUtils.isEmpty treats as empty.
        targetUserId = getIntent().getStringExtra("targetUserId");
        currentUserId = String.valueOf(UserSession.getInstance().getUserId(mContext));

        //未传入目标用户时默认查看当前用户
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = currentUserId;
        }

        // Both ids are strings here, so the comparison is by text; the viewer's id was turned into
        // text with String.valueOf.
        if (targetUserId.equals(currentUserId)) {
            isSelfPage = true;
        }
        initViews();
        // First load. currentPage is still 1, so the response takes the replace branch.
        loadFollowList(currentPage, PAGE_SIZE);
    }

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        titleLabel = findViewById(R.id.mToolBarTitleLabel);
        recyclerView = findViewById(R.id.fans_list_rv);
        emptyLayout = findViewById(R.id.fans_list_empty);
        // The empty layout swaps between this recycler view and its empty image through
        // showContent and showEmptyImage.
        emptyLayout.setContentView(recyclerView);
        adapter = new FollowListAdapter(R.layout.item_fans_layout, new ArrayList<>(), isSelfPage);
        CustomLayoutManager layoutManager = new CustomLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onLoadMore() {
                // The check runs 500 ms later. If a pull-to-refresh started in that time, the
                // load-more is simply completed so that the page-1 reload is not mixed with an
                // appended page.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                            return;
                        }
                        // With totalCount still 0 after an empty first page, 0 >= 0 holds and
                        // load-more ends at once.
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // The field is advanced before the call, and loadFollowList assigns it
                            // again. A later page therefore takes the append branch in
                            // onReportSuccess.
                            loadFollowList(++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final DataListBean selectedBean = ((DataListBean) adapter.getData().get(position));
                // Stored before the branch so that the async callbacks and onActivityResult know
                // which row to update.
                selectedPosition = position;
                int followState = selectedBean.getState();

                // On the viewer's own list the button always asks to remove. Elsewhere state 0
                // follows, states 1 and 2 ask to remove, state 3 opens the block-removal dialog,
                // and any other state does nothing.
                if (view.getId() == R.id.item_fans_right_tv) {
                    if (isSelfPage) {
                        showRemoveFansDialog(String.valueOf(selectedBean.getUserId()));
                    } else if (followState == 0) {
                        followUser(String.valueOf(selectedBean.getUserId()));
                    } else if (followState == 1 || followState == 2) {
                        showRemoveFansDialog(String.valueOf(selectedBean.getUserId()));
                    } else if (followState == 3) {
                        // Kept for the dialog's item listener, which builds its request from this
                        // field rather than from the row.
                        pendingBlackUserId = String.valueOf(selectedBean.getUserId());
                        if (selectionDialog != null && !selectionDialog.isShowing()) {
                            selectionDialog.show();
                        }
                    }
                } else {
                    // Any other child view opens the user's personal page; the result comes back
                    // to onActivityResult under request code 174.
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonalActivity.class);
                    intent.putExtra("targetUserId", selectedBean.getUserId());
                    startActivityForResult(intent, 174);
                }
            }
        });

        refreshLayout = findViewById(R.id.fans_list_refresh);
        // Paging is left to the adapter's load-more module, so the refresh layout handles only the
        // pull-down header.
        refreshLayout.setEnableLoadMore(false);
        // The header follows the finger at half speed, may be pulled to twice its height, and
        // triggers a refresh once pulled to its full height.
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setHeaderTriggerRate(1f);
        // Found once here and used by the header listener below to start and stop the spinning
        // image.
        ImageView headerIv =
                refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onReportSuccess replace the list, reset totalCount and
                // finish the refresh.
                currentPage = 1;
                loadFollowList(currentPage, PAGE_SIZE);
            }
        });

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            // Only forwards to the base class; header movement needs no extra handling.
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging,
                          float percent, int offset,
                          int headerHeight,
                          int extendHeight) {
                super.onHeaderMoving(header, isDragging,
                        percent, offset,
                        headerHeight, extendHeight);
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header,
                          int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header,
                        headerHeight, extendHeight);
                //下拉刷新动画开始
                Animation anim = AnimationUtils.loadAnimation(mContext,
                        R.anim.rotate_anim_refrensh_header);
                // A linear interpolator keeps the loaded rotation at a steady speed instead of
                // easing in and out.
                LinearInterpolator lin = new LinearInterpolator();
                anim.setInterpolator(lin);
                // The rotation started here is cleared in both onHeaderFinish() and onHeaderReleased().
                headerIv.startAnimation(anim);
            }

            // Called when the refresh ends, whether it succeeded or not.
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean isSuccess) {
                super.onHeaderFinish(header,
                        isSuccess);
                //下拉刷新动画结束
                headerIv.clearAnimation();
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight,
                          int extendHeight) {
                // Clearing here as well stops the spin as soon as the finger lets go.
                super.onHeaderReleased(header, headerHeight,
                        extendHeight);
                headerIv.clearAnimation();
            }


        });

    }


    /**
     * 获取用户关注列表
     * @param currentPage
     * @param pageSize
     */
    private void loadFollowList(final int currentPage, final int pageSize) {
        // Any exception while building or sending the request is printed and swallowed, so the
        // refresh and load-more states are left as they are.
        try {
            // onReportSuccess reads this field to choose between replacing the list (page 1) and
            // appending to it, so it must hold the page of the request in flight.
            this.currentPage = currentPage;
            Map<String, String> followListMap = new HashMap<>();
            // userId is the viewer and targetUserId is the owner of the list; both are equal on
            // the viewer's own page.
            followListMap.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
            followListMap.put("targetUserId", targetUserId);
            followListMap.put("currentPage", String.valueOf(currentPage));
            followListMap.put("pageSize", String.valueOf(pageSize));
            presenter.requestReportReasons(followListMap, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onFollowRemarkNickChanged(FollowRemarkNickEvent inEvent) {
        // A selectedPosition out of range makes get() throw inside this try, and the exception is
        // only printed.
        try {
            String goalUserId = inEvent.getUserId();
            String newRemarkNick = inEvent.getNewFollowRemarkNick();
            List<DataListBean> dataBeanList = adapter.getData();
            // Only the last tapped row is compared; an event for any other user changes nothing.
            if (dataBeanList == null || dataBeanList.get(selectedPosition) == null) {
                return;
            }
            String selectedUserId = String.valueOf(dataBeanList.get(selectedPosition).getUserId());
            if (TextUtils.equals(selectedUserId, goalUserId)) {
                // The new remark name is stored as the row's nickname and only that row is
                // rebound.
                dataBeanList.get(selectedPosition).setNickName(newRemarkNick);
                adapter.notifyItemChanged(selectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onReportSuccess(DataBean bean) {
        List<DataListBean> temp = bean.getDataList();
        // currentPage decides the branch. It is the page of the request just answered, because
        // loadFollowList set it before sending.
        if (currentPage == 1) {
            // An empty first page shows the empty image and plain title and leaves totalCount and
            // loadedCount as they were.
            if (temp == null || temp.isEmpty()) {
                ImageView tvEmptyIv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
                ViewGroup.LayoutParams mParams =
                        new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128),
                                (int) getResources().getDimension(R.dimen.dp_141));
                ((LinearLayout.LayoutParams) mParams).setMargins(0, 0, 0,
                        (int) getResources().getDimension(R.dimen.dp_19));


                //无数据空白页
                emptyLayout.showEmptyImage("还没有粉丝，先去逛逛吧～", R.drawable.me_icon_nofans);

                setTitle("关注");
            } else {
                // Replaces rather than adds, so a refresh drops the rows from earlier pages.
                adapter.setNewData(temp);
                //设置当前loadedCount
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfoBean = bean.getPageInfo();
                //设置关注总数
                totalCount = pageInfoBean.getTotalSize();
                setTitle(totalCount + "个关注");


                // A single page needs no load-more. With more pages, loading stops through the
                // loadedCount >= totalCount test instead.
                if (pageInfoBean.getTotalPage() == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            }
            // Only page-1 responses end the pull-to-refresh; appended pages report through the
            // load-more module.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }

        } else {
            if (temp != null && !temp.isEmpty()) {
                adapter.addData(temp);
                //设置当前loadedCount
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page ends paging even when loadedCount is still below totalCount.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * Builds the one-item dialog once in initView and reuses it for every state-3 row.
     */
    private void initSelectionDialog() {
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add(getString(R.string.cancel_defriend));
        selectionDialog = new NormalSelectionDialog.Builder(this)
                .setTouchOutside(false).setItemHeight(50).setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16).setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        Map<String, String> blackMap = new HashMap<>(2);
                        blackMap.put("userId", currentUserId);
                        blackMap.put("blackUserId", pendingBlackUserId);
                        presenter.requestReasonList(blackMap);
                        // The dialog is closed right after sending the request. The row changes
                        // only when onReasonsLoaded arrives.
                        selectionDialog.dismiss();
                    }
                }).setCancelable(true).create();

        selectionDialog.setItems(stringList);
    }

    /**
     * Sends the follow request for one row's user; the answer is expected through the view
     * callbacks and updates selectedPosition.
     */
    private void followUser(String goalUserId) {
        Map<String, String> followUserMap = new HashMap<>();
        followUserMap.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        followUserMap.put("followUserId", goalUserId);
        presenter.requestReport(followUserMap, mContext);
    }

    @Override
    public void onReasonsLoaded(BlackOperateBean bean) {
        // The response bean is not read; the row is set to state 0, which the row button treats as
        // not followed.
        DataListBean selectedBean = adapter.getData().get(selectedPosition);
        int followState = 0;
        selectedBean.setState(followState);
        adapter.notifyItemChanged(selectedPosition);
        dataChanged = true;
    }

    @Override
    public void onSubmitSuccess(DataBean bean) {
        // The new state comes from the server response, so the row shows what the server recorded.
        int followState = bean.getFollowState();
        DataListBean selectedBean = adapter.getData().get(selectedPosition);
        selectedBean.setState(followState);
        adapter.notifyItemChanged(selectedPosition);

        dataChanged = true;
    }

    /**
     * 移除粉丝回调
     *
     * @param bean
     */
    @Override
    public void onDeleteReportSuccess(DataBean bean) {
        // On the viewer's own page a removed user leaves the list. On another user's page the row
        // stays and shows the returned state.
        if (isSelfPage) {
            removeFollowItem();
        } else {
            int followState = bean.getFollowState();
            DataListBean selectedBean = adapter.getData().get(selectedPosition);
            selectedBean.setState(followState);
            adapter.notifyItemChanged(selectedPosition);
        }
        dataChanged = true;
    }

    /**
     * Removes the selectedPosition row locally instead of reloading the page, then switches to the
     * empty view if no rows remain.
     */
    private void removeFollowItem() {

        // The count is never lowered below 1, e.g. 3 becomes 2 with title "2个关注". At 1 the title
        // is replaced by "关注" once the list empties.
        if (totalCount > 1) {
            totalCount = totalCount - 1;
            setTitle(totalCount + "个关注");
        }

        //局部删除
        if (selectedPosition > (adapter.getData().size() - 1)) {
            return;
        } else {
            adapter.getData().remove(selectedPosition);
            // Removing row 0 rebinds everything; otherwise the removed row is animated away.
            if (selectedPosition == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRemoved(selectedPosition);
                if (selectedPosition != (adapter.getItemCount() - 1)) {
                    // Rows after the removed one are rebound so their positions are current, e.g.
                    // with 5 rows left and position 2 the range covers rows 2 to 4.
                    adapter.notifyItemRangeChanged(selectedPosition, (adapter.getData().size() - selectedPosition));
                }
            }
        }

        //Data has been cleared
        if (adapter.getData().size() == 0) {
            ImageView tvEmptyIv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
            ViewGroup.LayoutParams mParams =
                    new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128),
                            (int) getResources().getDimension(R.dimen.dp_141));
            ((LinearLayout.LayoutParams) mParams).setMargins(0, 0, 0,
                    (int) getResources().getDimension(R.dimen.dp_19));

            // Same empty message as an empty first page, but with a different image.
            emptyLayout.showEmptyImage("还没有粉丝，先去逛逛吧～", R.drawable.me_fans_img_no_fans);

            setTitle("关注");
        }
    }

    private void showRemoveFansDialog(final String goalUserId) {
        String title = getString(R.string.removeFans);
        String pBtnText = getString(R.string.cancel);
        String nBtnText = getString(R.string.confirm);
        // The first text is the cancel label and goes on the left button; the second is the
        // confirm label and goes on the right.
        final NormalDialogFragment dialog = NormalDialogFragment.newMessageWithButtons(title, pBtnText, nBtnText);
        dialog.show(getSupportFragmentManager(), "NormalDialogFragment");
        dialog.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onRightClick() {
                // Only the right button sends the request. The dialog closes first, and the row
                // changes when onDeleteReportSuccess arrives.
                dialog.dismiss();
                Map<String, String> removeFansMap = new HashMap<>();
                removeFansMap.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
                removeFansMap.put("followUserId", goalUserId);
                presenter.requestDeleteReport(removeFansMap, mContext);
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // Posted after the activity finishes and only if some row's state changed, so other
        // screens can refresh their follow data.
        if (this.dataChanged) {
            BusManager.getBus().post(new RemindEvent().setUpdateFollow(true));
        }
    }



    /**
     * PersonalActivity返回关注状态后更新对应列表项
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the personal page opened from a row is handled, and only when it returns result
        // code 173.
        if (requestCode == 174 && resultCode == 173) {
            int followState =
                    data.getIntExtra("followStatus", -1);
            // -1 is the default used when the result carries no "followStatus" extra, so nothing
            // is changed.
            if (followState != -1) {
                if (adapter == null || adapter.getData().isEmpty()) {
                    return;
                }
                if (isSelfPage) {
                    // On the viewer's own list, states 0 and 3 mean the user is no longer
                    // followed, so the row is removed; any other state just updates the row.
                    if (followState == 0 || followState == 3) {
                        removeFollowItem();
                    } else {
                        adapter.getData().get(selectedPosition).setState(followState);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                } else {
                    adapter.getData().get(selectedPosition).setState(followState);
                    adapter.notifyItemChanged(selectedPosition);
                }
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        // Called for a failure of any request, so the refresh header and any running load-more are
        // both closed here.
        super.onFail(e);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (adapter != null && adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreFail();
            // Stepping back lets the next load-more, which uses ++currentPage, ask for the same
            // page again, e.g. page 3 fails, the field becomes 2, and the retry requests page 3.
            if (currentPage > 1) {
                currentPage--;
            }
        }
    }
}
