/*
 * Shows a paged, pull-to-refresh list of a user's fans and lets the viewer follow, unfollow or
 * unblacklist each of them. Requests go out through RelationPresenter as parameter maps, and
 * replies come back through the BlockedListView callbacks, which update the adapter's rows. The
 * field currentPage is shared by both sides: loadFans sets it before the request, and
 * onBlockCheckResult uses it to decide whether to replace or append. A row action stores the
 * clicked index in currentPosition, and each later single-row callback, event handler and activity
 * result edits the row at that index. When a follow state changed, closing the screen posts a
 * RemindEvent.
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
import com.tencent.mars.xlog.LogUtils;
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
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.FansListAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.contract.BlockedListContract;
import com.dralerex.drasalor.android.moudle_community.presenter.RelationPresenter;
import com.dralerex.drasalor.android.moudle_community.model.FansRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功        能：粉丝页面
 */
@Route(path = "/community/FansListActivity")
public class FansListActivity extends BaseActivity<BlockedListContract.BlockedListView, RelationPresenter>
        implements BlockedListContract.BlockedListView {
    /**
     * Rows requested per page. With 23 fans in total, the pages hold 10, 10 and 3 rows.
     */
    private static final int PAGE_SIZE = 10;
    @Autowired
    String targetUserId; // 当前用户的粉丝，不一定是自己的粉丝
    private SmartRefreshLayout refreshLayout;
    private FansListAdapter fansAdapter;
    private int currentPage = 1;
    private RecyclerView fansRecyclerView;
    private TextView titleLabel;
    /**
     * Index of the row last clicked. The follow, unfollow, unblacklist, nickname and
     * activity-result handlers all edit the row at this index rather than looking the user up.
     */
    private int currentPosition;
    private EmptyLayout emptyLayout;
    /**
     * Total taken from the first page's page info. Load-more stops once loadedCount reaches it.
     */
    private int totalCount;
    /**
     * Number of rows now in the adapter, refreshed after each page that brought data.
     */
    private int loadedCount;
    /**
     * True when the list belongs to the signed-in user. It changes which row states lead to follow
     * or unfollow and is handed to the adapter.
     */
    private boolean isSelfPage = false;
    private NormalSelectionDialog selectionDialog;
    /**
     * Id of the user in a clicked state-3 row, read later by defriendUser when the dialog item
     * fires.
     */
    private String blackUserId;
    private String currentUserId;
    /**
     * Set by each successful follow, unfollow or unblacklist reply, so that finish posts an update
     * event.
     */
    private boolean followChanged = false;

    @Override
    protected RelationPresenter createPresenter() {
        return new RelationPresenter(new FansRepository());
    }

    /**
     * Only the row at currentPosition is checked. Its nickname is replaced only when its user id,
     * as a string, equals the event's user id. Any exception, such as an index outside the list,
     * is caught and printed.
     */
    @Subscribe
    public void onFollowRemarkNickChanged(FollowRemarkNickEvent followRemarkNickEvent) {
        try {
            String targetUserId = followRemarkNickEvent.getUserId();
            String targetNewNickName = followRemarkNickEvent.getNewFollowRemarkNick();
            List<DataListBean> dataListBeanList = fansAdapter.getData();
            if (dataListBeanList != null && dataListBeanList.get(currentPosition) != null) {
                String dataUserId = String.valueOf(dataListBeanList.get(currentPosition).getUserId());
                if (TextUtils.equals(dataUserId, targetUserId)) {
                    dataListBeanList.get(currentPosition).setNickName(targetNewNickName);
                    fansAdapter.notifyItemChanged(currentPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取粉丝列表回调
     */
    @Override
    public void onBlockCheckResult(DataBean fansResPonse) {
        List<DataListBean> dataListBeans = fansResPonse.getDataList();

        // A first-page reply replaces the whole list, while replies for later pages are appended.
        if (currentPage == 1) {
            if (dataListBeans != null && !dataListBeans.isEmpty()) {
                fansAdapter.setNewData(dataListBeans);
                loadedCount = fansAdapter.getData().size();
                fansAdapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = fansResPonse.getPageInfo();
                totalCount = pageInfo.getTotalSize();
                LogUtils.d("comment_size_totalSize" + totalCount);
                setTitle(totalCount + "个粉丝");
                // A single page means nothing more can come, so load-more is closed at once
                // instead of waiting for the count check in onLoadMore.
                if (pageInfo.getTotalPage() == 1) {
                    fansAdapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            } else {
                ImageView imageView = (ImageView) emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128),
                        (int) getResources().getDimension(R.dimen.dp_141));
                layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
                emptyLayout.showEmptyImage("还没有粉丝，先去逛逛吧～", R.drawable.me_fans_img_no_fans);
                setTitle("粉丝");
            }
            // The initial load and pull-to-refresh both ask for page 1, so the refresh indicator
            // is finished here in either case.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            if (dataListBeans != null && !dataListBeans.isEmpty()) {
                fansAdapter.addData(dataListBeans);
                loadedCount = fansAdapter.getData().size();
                fansAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // A later page with no rows ends load-more.
                fansAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }

        LogUtils.d("comment_size" + fansAdapter.getData().size());
    }

    /**
     * 取消拉黑成功
     */
    @Override
    public void onBlockedListLoaded(BlackOperateBean dataBean) {
        // Unblacklisting sets the clicked row back to state 0 locally. The reply's contents are
        // not read.
        fansAdapter.getData().get(currentPosition).setState(0);
        fansAdapter.notifyItemChanged(currentPosition);
        followChanged = true;
    }

    /**
     * 关注用户成功
     */
    @Override
    public void onBlockSuccess(DataBean followResponse) {

        // The row takes the follow state returned in the reply, so the button reflects the reply
        // rather than an assumed state.
        fansAdapter.getData().get(currentPosition).setState(followResponse.getFollowState());
        fansAdapter.notifyItemChanged(currentPosition);
        followChanged = true;
    }

    /**
     * 取消关注成功
     */
    @Override
    public void onUnblockSuccess(DataBean followResponse) {
        fansAdapter.getData().get(currentPosition).setState(followResponse.getFollowState());
        fansAdapter.notifyItemChanged(currentPosition);
        followChanged = true;
    }

    /**
     * 关注
     */
    private void followUser(String targetUserId) {
        // The acting user id is read from the session. The parameter targetUserId is the clicked
        // fan's id and shadows the page's field of the same name.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        params.put("followUserId", targetUserId);
        presenter.requestBlock(params, mContext);
    }

    /**
     * 取消关注
     */
    private void unfollowUser(String targetUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        params.put("followUserId", targetUserId);

        // Takes the same parameters as followUser, and only the presenter call differs.
        presenter.requestUnblock(params, mContext);
    }

    /**
     * 取消拉黑
     */
    private void defriendUser() {
        // Capacity 2 fits the two parameters. The dialog is dismissed as soon as the request is
        // sent, before any reply arrives.
        Map<String, String> params = new HashMap<>(2);
        params.put("userId", currentUserId);
        params.put("blackUserId", blackUserId);

        presenter.requestBlockedList(params);

        selectionDialog.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
        // The event is posted only when some follow state changed while the screen was open.
        if (followChanged) {
            BusManager.getBus().post(new RemindEvent().setUpdateFollow(true));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // The intent extra overrides the routed field. When it is missing or empty, the list shows
        // the current user's own fans.
        targetUserId = getIntent().getStringExtra("targetUserId");
        currentUserId = String.valueOf(UserSession.getInstance().getUserId(mContext));
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = currentUserId;
        }
        // targetUserId cannot be null here, because an empty value was replaced just above.
        if (targetUserId.equals(currentUserId)) {
            isSelfPage = true;
        }
        // Order matters here. isSelfPage must be known before the adapter is built, and the dialog
        // and adapter must exist before the first request, whose reply writes into the adapter.
        initDialog();
        initViews();
        loadFans(currentPage, PAGE_SIZE);
    }


    @Override
    protected boolean isCenter() {
        return true;
    }

    private void initViews() {
        titleLabel = (TextView) findViewById(R.id.mToolBarTitleLabel);
        fansRecyclerView = (RecyclerView) findViewById(R.id.fans_list_rv);
        emptyLayout = (EmptyLayout) findViewById(R.id.fans_list_empty);
        // EmptyLayout switches between this recycler and its empty view.
        emptyLayout.setContentView(fansRecyclerView);
        // The adapter starts empty, and isSelfPage is fixed at construction.
        fansAdapter = new FansListAdapter(R.layout.item_fans_layout, new ArrayList<>(), isSelfPage);

        CustomLayoutManager customLayoutManager = new CustomLayoutManager(mContext);

        fansRecyclerView.setLayoutManager(customLayoutManager);
        fansRecyclerView.setAdapter(fansAdapter);

        //设置监听器，加载更多中会调用
        fansAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The check runs after a 500 ms delay. If a pull-to-refresh is running, this load
                // is marked complete without a request, so only the refresh's page-1 request is in
                // flight.
                fansRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            fansAdapter.getLoadMoreModule().loadMoreComplete();
                            return;
                        }
                        // Example with totalCount 23: after pages 1 and 2, loadedCount is 20, so
                        // page 3 is requested. Once it brings the count to 23, the next call ends
                        // load-more.
                        if (loadedCount >= totalCount) {
                            fansAdapter.getLoadMoreModule().loadMoreEnd();
                            int loadedPage = currentPage;
                        } else {
                            ++currentPage;
                            loadFans(currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });
        //列表点击事件
        fansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataListBean dataListBean = (DataListBean) adapter.getData().get(position);
                int state = dataListBean.getState();
                // Stored before any request is sent, so the later reply updates this row.
                currentPosition = position;
                //关注
                if (view.getId() == R.id.item_fans_right_tv) {
                    // On the user's own list, states 0 and 1 follow and state 2 unfollows. On
                    // another user's list, only state 0 follows, and states 1 and 2 unfollow.
                    if (isSelfPage) { //自己主页
                        if (state == 1 || state == 0) {
                            followUser(String.valueOf(dataListBean.getUserId()));
                        } else if (state == 2) {
                            unfollowUser(String.valueOf(dataListBean.getUserId()));
                        }
                    } else {    //别人主页
                        if (state == 0) {
                            followUser(String.valueOf(dataListBean.getUserId()));
                        } else if (state == 1 || state == 2) {
                            unfollowUser(String.valueOf(dataListBean.getUserId()));
                        }
                    }

                    // State 3 is handled on both kinds of page. It remembers whose row it was and
                    // opens the unblacklist dialog. The isShowing check keeps the dialog from
                    // being shown twice.
                    if (state == 3) {
                        blackUserId = String.valueOf(dataListBean.getUserId());
                        //展示底部弹窗，取消拉黑
                        if (selectionDialog != null && !selectionDialog.isShowing()) {
                            selectionDialog.show();
                        }
                    }
                } else {
                    // Any other child view opens the user's profile. Request code 174 is matched
                    // again in onActivityResult.
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonalActivity.class);
                    intent.putExtra("targetUserId", dataListBean.getUserId());
                    startActivityForResult(intent, 174);
                }

            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.fans_list_refresh);
        // Load-more is driven by the adapter's module, so the refresh layout handles only
        // pull-down.
        refreshLayout.setEnableLoadMore(false);
        // These settings give half drag speed, a 300 ms rebound, a header drag of up to twice its
        // height, and a refresh triggered at full header height.
        refreshLayout.setDragRate(.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        // Image inside the refresh header that spins while the header animates.
        ImageView refreshIv = (ImageView) refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes the reply replace the list.
                currentPage = 1;
                loadFans(currentPage, PAGE_SIZE);
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderStartAnimator(header, height, maxDragHeight);
                // Starts a linear rotation on the header image. Releasing the header or finishing
                // the refresh clears it.
                Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim_refrensh_header);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                refreshIv.startAnimation(rotate);//开始动画
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderReleased(header, height, maxDragHeight);
                refreshIv.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
                          int offset, int futureHeaderHeight, int futureHeaderDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, futureHeaderHeight,
                        futureHeaderDragHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refreshIv.clearAnimation();
            }
        });


    }

    /**
     * 加载粉丝列表
     */
    private void loadFans(int currentPage, int pageSize) {

        // Any exception while building or sending the request is caught and printed, and
        // currentPage keeps the requested value.
        try {
            // The field is kept equal to the page being requested, because onBlockCheckResult branches
            // on it.
            this.currentPage = currentPage;

            // The viewer goes in as userId and the listed account as targetUserId, with page
            // number and page size sent as strings.
            Map<String, String> params = new HashMap<>();
            params.put("userId", currentUserId);
            params.put("targetUserId", targetUserId);
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(pageSize));

            presenter.requestBlockCheck(params, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化取消拉黑弹窗
     */
    private void initDialog() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(getString(R.string.cancel_defriend));
        // The listener calls defriendUser whatever the position, and the item list holds only the
        // cancel-defriend entry.
        selectionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        defriendUser();
                    }
                })
                .setTouchOutside(true)
                .create();
        selectionDialog.setItems(strings);

    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Only a failed load-more is rolled back. currentPage drops by one so the next attempt
        // asks for the same page again. For example, if page 3 fails, currentPage becomes 2, and
        // the next onLoadMore raises it back to 3.
        if (fansAdapter != null && fansAdapter.getLoadMoreModule().isLoading()) {
            fansAdapter.getLoadMoreModule().loadMoreFail();
            if (currentPage > 1) {
                currentPage--;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row at currentPosition is changed only for request 174 with result code 173 and a
        // followStatus other than -1. That row is the one clicked to open the profile. A null or
        // empty adapter ends the handler early.
        if (requestCode == 174) {
            if (resultCode == 173) {
                int followStatus = data.getIntExtra("followStatus", -1);
                if (followStatus != -1) {
                    if (fansAdapter == null) return;
                    if (fansAdapter.getData().isEmpty()) return;
                    fansAdapter.getData().get(currentPosition).setState(followStatus);
                    fansAdapter.notifyItemChanged(currentPosition);
                }
            }
        }
    }
}
