/*
 * Shows a paged list of the current user's fans, with pull-to-refresh, load-more, and a follow or
 * unfollow button on each row. lazyLoad, pull-to-refresh and the @Subscribe event all request page
 * 1 through loadPage. The load-more listener requests the following pages. loadPage records
 * currentPage before asking the presenter, and onLikesLoaded later uses that field to replace the
 * list on page 1 or append on later pages. A tap on a row stores selectedPosition, then either
 * sends a follow or unfollow request or opens PersonalActivity. Follow responses and that
 * activity's result are written back to the row at selectedPosition.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.MessageFansAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.DynamicDetailContract;
import com.dralerex.drasalor.android.moudle_community.model.FollowMessagePresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.UserProfilePresenter;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 粉丝消息页面
 */
public class MessageFansFragment extends BaseFragment<DynamicDetailContract.DynamicDetailView, UserProfilePresenter> implements DynamicDetailContract.DynamicDetailView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    //分页---------------------
    private static final int PAGE_SIZE = 10;//每页条数
    /**
     * Page that the next list response belongs to. onLikesLoaded replaces the list when it is 1
     * and appends otherwise, and onFail steps it back after a failed load-more.
     */
    private int currentPage = 1;//页数
    /**
     * Number of rows the adapter holds after the last successful page. It is compared with
     * totalCount to decide whether another page exists.
     */
    private int loadedCount;//已加载条数
    /**
     * Total row count from the page info. Only page-1 responses set it.
     */
    private int totalCount;//总条数

    private int lastRequestedPage;

    private MessageFansAdapter adapter;
    /**
     * Adapter index of the row last tapped. Follow results and the profile activity's result are
     * both written to this row.
     */
    private int selectedPosition;

    public MessageFansFragment() {
        // Required empty public constructor
    }

    public static MessageFansFragment newInstance() {
        MessageFansFragment fragment = new MessageFansFragment();
        return fragment;
    }

    /**
     * 请求关注用户
     *
     * @param followUserId 用户id
     */
    private void followUser(String followUserId) {
        // Sent when the tapped row's state is anything other than 2. The current user's id from
        // UserSession goes with the fan's id.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        params.put("followUserId", followUserId);//被关注用户id
        presenter.requestDetail(params, context);
    }

    /**
     * 请求取关用户
     */
    private void cancelFollow(String followUserId) {
        // Sent only when the tapped row's state is 2. It takes the same parameters as followUser
        // but goes through a different presenter request.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        params.put("followUserId", followUserId);
        presenter.requestLikes(params, context);
    }

    /**
     * 请求第一页
     */
    private void requestFirstPage() {
        // Going through loadPage sets currentPage to 1, so the response takes the replacing branch
        // of onLikesLoaded.
        loadPage(1, PAGE_SIZE);
    }

    /**
     * 加载分页数据
     */
    private void loadPage(int currentPage, int pageSize) {
        try {
            // Stored before the request so that onLikesLoaded and onFail, which run later, can
            // tell which page the response is for.
            this.currentPage = currentPage;
            Map<String, String> params = new HashMap<>(8);
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(pageSize));
            // Exceptions thrown while the request is built or started are printed and not
            // rethrown.
            presenter.requestComments(params, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新关注状态
     *
     * @param state 0-未关注，2-互相关注
     */
    private void updateFollowState(int state) {
        // Only states 0 and 2 change the row's state and label. Any other value leaves the data as
        // it is and just redraws the row.
        if (state == 0) {
            //取消关注成功
            adapter.getData().get(selectedPosition).setState(0);
            adapter.getData().get(selectedPosition).setStateText("\u5173\u6ce8");
        } else if (state == 2) {
            //关注成功
            adapter.getData().get(selectedPosition).setState(2);
            adapter.getData().get(selectedPosition).setStateText("\u4e92\u76f8\u5173\u6ce8");
        }
        adapter.notifyItemChanged(selectedPosition);

    }

    /**
     * @description 修改备注后刷新粉丝列表
     */
    @Subscribe
    public void onFollowRemarkNickEvent(FollowRemarkNickEvent followRemarkNickEvent) {
        try {
            // Reloading page 1 replaces the whole list rather than appending, so every row is
            // rebuilt from the new response.
            currentPage = 1;
            loadPage(1, PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_fans;
    }

    @Override
    public void onDetailLoaded(DataBean data) {
        //关注
        int state = data.getFollowState();
        // The new state is read from followState. onCommentsLoaded handles its response the same
        // way.
        updateFollowState(state);

    }

    @Override
    public void onCommentsLoaded(DataBean data) {
        int state = data.getFollowState();
        updateFollowState(state);
    }

    @Override
    protected UserProfilePresenter createPresenter() {
        return new UserProfilePresenter(new FollowMessagePresenter());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 174, the code used when a row opens PersonalActivity,
        // together with result code 173 is applied.
        if (requestCode == 174 && resultCode == 173) {
            int follo = data.getIntExtra("followStatus", -1);
            // A missing followStatus extra gives -1 and leaves the row untouched. An absent
            // adapter or empty list also stops here, so selectedPosition is never read against no
            // rows.
            if (follo != -1) {
                if (adapter == null || adapter.getData().isEmpty()) return;
                // Unlike updateFollowState, any returned status is stored as is, and the row's
                // label text is not changed here.
                adapter.getData().get(selectedPosition).setState(follo);
                adapter.notifyItemChanged(selectedPosition);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        // A failed request still ends the pull-to-refresh header, so a page-1 failure does not
        // leave it running.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // The load-more path increments currentPage before requesting, so stepping it back makes
        // the next attempt ask for the same page. Example: page 3 fails, currentPage goes from 3
        // to 2, and the next load-more requests page 3 again.
        if (adapter != null && currentPage > 1 && adapter.getLoadMoreModule().isLoading()) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        emptyLayout = rootView.findViewById(R.id.message_fans_empty);
        recyclerView = rootView.findViewById(R.id.message_fans_rv);
        adapter = new MessageFansAdapter(R.layout.item_message_fans_layout, new ArrayList<>());
        CustomLayoutManager customLayoutManager = new CustomLayoutManager(context);
        recyclerView.setLayoutManager(customLayoutManager);
        recyclerView.setAdapter(adapter);
        //设置上拉加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The check below runs 500 ms after the adapter asks for more.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 加载更多数据
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();

                        } else {
                            // The pre-increment advances currentPage before loadPage stores it, so
                            // the response is appended.
                            loadPage(++currentPage, PAGE_SIZE);

                        }
                    }
                }, 500);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position is kept before any request is sent, so the response can find the
                // row it belongs to.
                DataListBean dataListBean = (DataListBean) adapter.getData().get(position);
                selectedPosition = position;
                if (view.getId() == R.id.item_message_fans_right_tv) {
                    //关注
                    int followStatus = dataListBean.getState();
                    // State 2 means the button unfollows. Every other state, including 0, sends a
                    // follow request.
                    if (followStatus == 2) {
                        //取消关注
                        cancelFollow(String.valueOf(dataListBean.getFansId()));
                    } else {
                        followUser(String.valueOf(dataListBean.getFansId()));
                    }
                } else if (view.getId() == R.id.item_message_fans_ll || view.getId() == R.id.item_message_fans_head) {
                    //头像
                    Intent intent = new Intent();
                    intent.setClass(context, PersonalActivity.class);
                    intent.putExtra("targetUserId", dataListBean.getFansId());
                    // Opened for a result with code 174 so that onActivityResult can copy the
                    // follow status set there back to this row.
                    startActivityForResult(intent, 174);
                }
            }
        });
        refreshLayout = rootView.findViewById(R.id.message_fans_refresh);
        // The refresh layout's own load-more is off. Paging is done by the adapter's load-more
        // module set up above.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        // Dragging moves the header at half the finger distance, up to twice its height. Releasing
        // past its full height (trigger rate 1.0) starts a refresh.
        refreshLayout.setHeaderMaxDragRate(2.f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        // 获取头部空间中的刷新动画view。
        ImageView refrensh_iv = refreshLayout.findViewById(R.id.smartRefrensh_iv);
        // 设置刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 下拉刷新，重新请求第一页
                currentPage = 1;
                loadPage(1, PAGE_SIZE);
            }
        });
        // 设置刷新头部动画。
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderStartAnimator(header, height, maxDragHeight);
                // 开始动画
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_refrensh_header);// 得到动画对象
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                // The linear interpolator keeps the rotation at a constant speed.
                refrensh_iv.startAnimation(animation);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
                refrensh_iv.clearAnimation(); // 清除动画
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                // Cleared in both onHeaderReleased and onHeaderFinish, so whichever of them runs stops the rotation started in
                // onHeaderStartAnimator.
                refrensh_iv.clearAnimation(); // 清除动画
            }
        });

        // Hands the list to emptyLayout, whose showContent and showEmptyImage calls in
        // onLikesLoaded switch between the list and the empty picture.
        emptyLayout.setContentView(recyclerView);
    }

    //从fragment切换回来，或者首次进入
    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Each time this runs, page 1 is requested again, so the list is replaced rather than
        // extended.
        requestFirstPage();

    }

    @Override
    public void onLikesLoaded(DataBean data) {
        //查询成功
        List<DataListBean> dataList = data.getDataList();
        // currentPage, set by loadPage before the request, tells which branch this response
        // belongs to.
        if (currentPage == 1) {
            if (dataList != null && !dataList.isEmpty()) {
                adapter.setNewData(dataList);
                //分页-----------------
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = data.getPageInfo();
                // Page 1 is the only place totalCount is updated, so later pages are checked
                // against the total from the last first-page load.
                totalCount = pageInfo.getTotalSize();
                // With a single page, load-more ends at once. Otherwise the loadedCount check in
                // the load-more listener decides later.
                if (pageInfo.getTotalPage() == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            } else {
                ImageView tvEmptyIv = emptyLayout.findViewById(com.dralerex.drasalor.android.lib_common.R.id.tvEmptyIv);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_128), (int) getResources().getDimension(R.dimen.dp_141));
                layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_19));
                // When page 1 has no rows, the empty picture and text are shown, and the adapter
                // keeps whatever rows it had before.
                emptyLayout.showEmptyImage("还没有粉丝，先去逛逛吧～", R.drawable.me_message_img_no_fans);
            }
            if (refreshLayout != null) {
                // Every page-1 response ends the pull-to-refresh header, whether or not rows came
                // back.
                refreshLayout.finishRefresh();
            }
        } else {
            if (dataList != null && !dataList.isEmpty()) {
                adapter.addData(dataList);
                //分页-----------------
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page ends paging even if loadedCount is still below totalCount.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }

    }
}
