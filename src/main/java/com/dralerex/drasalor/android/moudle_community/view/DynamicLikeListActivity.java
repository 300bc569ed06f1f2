/*
 * Shows a paged list of users who liked one dynamic (from the "dynamicId" extra) and lets the
 * viewer change follow state on each row. initView builds a dialog and the list, then requests
 * page 1. requestList sends each page request through the presenter, and onAddBlackSuccess either
 * replaces the rows (page 1) or appends them, tracking loadedCount against totalCount so load-more
 * knows when to stop. A row button tap records selectedPosition, and the presenter callbacks, the
 * profile result and the remark event all update that one row. finish posts a RemindEvent when a
 * follow state changed.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.DynamicLikeListAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.contract.BlackOperateContract;
import com.dralerex.drasalor.android.moudle_community.model.DynamicRelationRepository;
import com.dralerex.drasalor.android.moudle_community.presenter.FollowPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own BlackOperateView, so the presenter's result callbacks land in the
 * overrides at the bottom of this class.
 */
public class DynamicLikeListActivity extends BaseActivity<BlackOperateContract.BlackOperateView, FollowPresenter> implements BlackOperateContract.BlackOperateView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private DynamicLikeListAdapter adapter;
    /**
     * Page index that starts at 1. requestList overwrites it with the page being requested, and
     * onFail steps it back after a failed load-more.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Set only from the page-1 page info; shown in the title and compared with loadedCount before
     * each load-more.
     */
    private int totalCount;//总数
    /**
     * Adapter row count after the last successful page; once it reaches totalCount, load-more ends
     * instead of sending a request.
     */
    private int loadedCount;//已经加载的
    private NormalSelectionDialog selectionDialog;
    private TextView titleLabel;
    /**
     * Set by each of the three follow-state callbacks; finish reads it to decide whether to post a
     * RemindEvent.
     */
    private boolean followChanged = false;
    /**
     * Adapter index of the last tapped row. Every later row update writes to this index, so it
     * must still point at the same row when the response or result arrives.
     */
    private int selectedPosition;
    /**
     * userId is the signed-in user, set in initView; blackUserId is the user of the row picked for
     * the cancel-defriend action.
     */
    private String userId,blackUserId;
    /**
     * Read from the launching intent; sent with each page request and returned in the result
     * intent when a server error closes the screen.
     */
    String dynamicId;


    /**
     * Builds the one-item dialog but does not show it; the row click handler shows it for state-3
     * rows after setting blackUserId.
     */
    private void showCancelDefriendDialog() {
        ArrayList<String> tvList = new ArrayList<>();
        tvList.add(getString(R.string.cancel_defriend));
        selectionDialog = new NormalSelectionDialog
                .Builder(DynamicLikeListActivity.this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        // Both values must be set before the item is tapped: initView sets userId,
                        // and the click handler sets blackUserId before showing the dialog.
                        Map<String, String> params = new HashMap<>(2);
                        params.put("userId", userId);
                        params.put("blackUserId", blackUserId);
                        presenter.requestBlackList(params);

                        // The dialog closes as soon as the request is sent, without waiting for a
                        // result.
                        selectionDialog.dismiss();
                    }
                })
                .setTouchOutside(true)
                .create();
        selectionDialog.setItems(tvList);

    }


    /**
     * 取消关注
     *
     * @param followUserId
     */
    private void unfollowUser(String followUserId) {
        // Used for rows in state 1 or 2; the map carries the signed-in user and the row's user.
        Map<String, String> map = new HashMap<>();
        map.put("userId",String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        map.put("followUserId",followUserId);
        presenter.requestCheckBlack(map,mContext);
    }

    /**
     * 关注
     *
     * @param followUserId
     */
    private void followUser(String followUserId) {
        // Used for rows in state 0; same parameters as unfollowUser, but sent through
        // requestRemoveBlack.
        Map<String, String> map = new HashMap<>();
        map.put("userId",String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        map.put("followUserId", followUserId);
        presenter.requestRemoveBlack(map,mContext);
    }


    @Override
    protected int getLayoutId() {
        // Reuses the fans-list layout, which supplies every id looked up in initListViews.
        return R.layout.activity_fans_list;
    }


    private void initListViews() {
        titleLabel = (TextView) findViewById(R.id.mToolBarTitleLabel);
        recyclerView = (RecyclerView) findViewById(R.id.fans_list_rv);
        emptyLayout = (EmptyLayout) findViewById(R.id.fans_list_empty);
        emptyLayout.setContentView(recyclerView);
        // Starts empty; rows arrive through setNewData and addData in onAddBlackSuccess.
        adapter = new DynamicLikeListAdapter(R.layout.item_fans_layout, new ArrayList<>(), "likeList");
        CustomLayoutManager layoutManager = new CustomLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After 500 ms, ends load-more if every row counted by totalCount is loaded, and
                // otherwise requests the next page. Example: totalCount 23 and loadedCount 20
                // after two pages of 10 requests page 3; after that page, 23 >= 23 ends load-more.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                            if (currentPage != 1) {
                            } else {
                            }
                        } else {
                            // The pre-increment passes the next page number; onFail undoes it if
                            // that request fails.
                            requestList(++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataListBean bean = ((DataListBean) adapter.getData().get(position));
                // Stored before any request is sent, so the callbacks know which row to update.
                selectedPosition = position;
                // Only the right-hand button changes follow state: state 0 follows, 1 or 2
                // unfollows, and 3 opens the cancel-defriend dialog; any other state does nothing.
                // Taps on other child views open the profile.
                if (view.getId() == R.id.item_fans_right_tv) {
                    if (bean.getState() == 0) {
                        followUser(String.valueOf(bean.getUserId()));
                    } else if (bean.getState() == 2 || bean.getState() == 1) {
                        unfollowUser(String.valueOf(bean.getUserId()));
                    } else if (bean.getState() == 3) {
                        blackUserId = String.valueOf(bean.getUserId());
                        // The dialog exists once initView has run; the isShowing check keeps it
                        // from being shown twice.
                        if (selectionDialog != null && !selectionDialog.isShowing()) {
                            selectionDialog.show();
                        }
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonalActivity.class);
                    intent.putExtra("targetUserId", bean.getUserId());//targetUserId
                    // The profile can hand back a new follow status, which onActivityResult
                    // applies when the result code is 0x000000ad.
                    startActivityForResult(intent, 0x000000ae);
                }
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.fans_list_refresh);
        // Paging runs through the adapter's load-more module, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        // Spinning icon inside the refresh header: the listener below starts its rotation when the
        // header animates and clears it on release or finish.
        ImageView refrenshIV = (ImageView) refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1, which makes onAddBlackSuccess replace
                // the rows rather than append.
                currentPage = 1;
                requestList(currentPage, PAGE_SIZE);
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {


            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderStartAnimator(header, height, maxDragHeight);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim_refrensh_header);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                refrenshIV.startAnimation(animation);

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderReleased(header, height, maxDragHeight);
                refrenshIV.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refrenshIV.clearAnimation();
            }
        });
    }

    /**
     * 请求点赞列表
     *
     * @param currentPage
     * @param pageSize
     */
    private void requestList(int currentPage, int pageSize) {
        try {
            // currentPage is set first because onAddBlackSuccess and onFail branch on it.
            this.currentPage = currentPage;
            Map<String, String> map = new HashMap<>();
            map.put("userId",String.valueOf(UserSession.getInstance().loadUserId(mContext)));
            map.put("currentPage",String.valueOf(currentPage));
            map.put("pageSize",String.valueOf(pageSize));
            map.put("dynamicId",dynamicId);
            presenter.requestAddBlack(map,mContext);
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is printed and swallowed.
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onFollowRemarkNickEvent(FollowRemarkNickEvent remarkNickEvent){
        try {
            String userId = remarkNickEvent.getUserId();
            String newFollowRemarkNick = remarkNickEvent.getNewFollowRemarkNick();
            List<DataListBean> lists = adapter.getData();
            // An out-of-range selectedPosition, for example on an empty list, throws inside the
            // try and is absorbed by the catch.
            if (lists!=null&&lists.get(selectedPosition)!=null&&android.text.TextUtils.equals(
                    String.valueOf(lists.get(selectedPosition).getUserId()),userId)){
                lists.get(selectedPosition).setNickName(newFollowRemarkNick);
                adapter.notifyItemChanged(selectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        dynamicId = getIntent().getStringExtra("dynamicId");
        // Kept as a string for the cancel-defriend parameters.
        userId = String.valueOf(UserSession.getInstance().loadUserId(mContext));


        // The dialog and the list must exist before the first request, because the click handler
        // and the result callbacks use them.
        showCancelDefriendDialog();

        initListViews();

        requestList(currentPage, PAGE_SIZE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x000000ae && resultCode == 0x000000ad) {//从个人主页返回
            // A missing extra gives -1, which leaves the row unchanged; only the profile request
            // code paired with result 0x000000ad reaches here.
            int followStatus = data.getIntExtra("followStatus", -1);
            if (followStatus != -1 && adapter!=null && !adapter.getData().isEmpty()) {
                adapter.getData().get(selectedPosition).setState(followStatus);
                adapter.notifyItemChanged(selectedPosition);
            }
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Steps back only when a load-more past page 1 was in flight, so the next load-more
        // retries the same page. Example: page 3 fails, currentPage drops to 2, and the next ++
        // asks for page 3 again.
        if (adapter != null && currentPage > 1 && adapter.getLoadMoreModule().isLoading()) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }

        // Only a ServerException with a non-empty message closes the page, returning dynamicId
        // with result 0x000000a9. Other failures only end the refresh and load-more indicators.
        if (throwable instanceof ServerException) {
            String errorMsg = ((ServerException) throwable).getMsg();
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showShortToast(mContext, errorMsg);
                Intent intent=new Intent();
                intent.putExtra("dynamicId",dynamicId);
                setResult(0x000000a9,intent);
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish runs first; the bus event is posted after it.
        if (followChanged) {//回退时如果改变,告知相关界面刷新关注状态
            BusManager.getBus().post(new RemindEvent()
                    .setUpdateFollow(true));
        }
    }

    @Override
    protected boolean isCenter() {
        return true;
    }


    @Override
    protected FollowPresenter createPresenter() {
        return new FollowPresenter(new DynamicRelationRepository());
    }



    @Override
    public void onBlackListLoaded(BlackOperateBean blackOperateBean) {
        // Sets state 0 on the selected row without reading anything from the returned bean.
        adapter.getData().get(selectedPosition).setState(0);
        adapter.notifyItemChanged(selectedPosition);
        followChanged = true;
    }

    @Override
    public void onAddBlackSuccess(DataBean dataBean) {
        List<DataListBean> dataListBeans = dataBean.getDataList();
        // Page 1 replaces the rows and reads totalCount from the page info. A null or empty first
        // page leaves the old rows and the empty layout as they were, but the refresh is still
        // ended. Example: totalSize 7 and totalPage 1 set the title to "7个赞" and end load-more at
        // once.
        if (currentPage == 1) {//如果刷新
            if (dataListBeans != null && !dataListBeans.isEmpty()) {//有数据
                adapter.setNewData(dataListBeans);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfoBean = dataBean.getPageInfo();
                totalCount = pageInfoBean.getTotalSize();
                setTitle(totalCount+"个赞");
                if (pageInfoBean.getTotalPage() == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            }
            //关掉刷新
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {//如果加载更多
            // Later pages are appended; an empty page ends load-more even if loadedCount is still
            // below totalCount.
            if (dataListBeans != null && !dataListBeans.isEmpty()) {//有数据
                adapter.addData(dataListBeans);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {//无数据
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void onRemoveBlackSuccess(DataBean dataBean) {
        // The row state comes from the response's follow state rather than being set locally.
        adapter.getData().get(selectedPosition).setState(dataBean.getFollowState());
        adapter.notifyItemChanged(selectedPosition);
        followChanged = true;
    }

    @Override
    public void onCheckBlackResult(DataBean dataBean) {
        // Same update as onRemoveBlackSuccess: the follow state from the response replaces the
        // selected row's state and sets followChanged.
        adapter.getData().get(selectedPosition).setState(dataBean.getFollowState());
        adapter.notifyItemChanged(selectedPosition);
        followChanged = true;
    }
}
