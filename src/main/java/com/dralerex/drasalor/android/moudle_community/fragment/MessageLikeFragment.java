/*
 * Shows a paged list of likes received by the current user, with pull-to-refresh and load-more.
 * Tapping a row opens either the liker's profile or the liked dynamic's detail page. lazyLoad,
 * pull-to-refresh and the @Subscribe event request page 1 through loadPage, and the load-more
 * listener requests the following pages. loadPage records currentPage before the presenter call,
 * and onTopicLoaded uses it to replace or append rows. initView has to create the shared intent
 * before setupViews installs the click listener that fills it.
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
import com.dralerex.drasalor.android.moudle_community.adapter.MessageLikeAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.TopicContract2;
import com.dralerex.drasalor.android.moudle_community.model.LikeMessagePresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.ListDataPresenter;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 点赞消息页面
 */
public class MessageLikeFragment extends BaseFragment<TopicContract2.TopicView, ListDataPresenter> implements TopicContract2.TopicView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * A single Intent reused for every tap. Its target class and extras are overwritten on each
     * use.
     */
    private Intent intent;

    private View contentView;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private MessageLikeAdapter adapter;
    //分页---------------------
    private static final int PAGE_SIZE = 10;//每页条数
    /**
     * Page that the next response belongs to. onTopicLoaded branches on it, and onFail steps it
     * back after a failed later page.
     */
    private int currentPage = 1;//页数
    /**
     * Rows held after the last successful page. The load-more listener compares this with
     * totalCount.
     */
    private int loadedCount;//已加载条数
    private int totalCount;//总条数


    private int lastPosition;
    private int selectedIndex;
    /**
     * The row last tapped, whose ids fill the intent.
     */
    private DataListBean selectedDataListBean;


    public MessageLikeFragment() {

    }


    /**
     * 请求第一页
     */
    private void requestFirstPage() {
        loadPage(1, PAGE_SIZE);
    }

    private void loadPage(int currentPage, int pageSize) {
        try {
            // Stored before the request so that onTopicLoaded and onFail can tell which page the
            // response is for.
            this.currentPage = currentPage;
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(pageSize));
            // Exceptions thrown while the request is built or started are printed and not
            // rethrown.
            presenter.requestTopic(params, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list, its paging and tap handling, and the refresh header. The view ids come from
     * fragment_message_fans, the layout returned by getLayoutId.
     */
    private void setupViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.message_fans_rv);
        emptyLayout = rootView.findViewById(R.id.message_fans_empty);
        adapter = new MessageLikeAdapter(R.layout.item_message_like_layout, new ArrayList<>());
        CustomLayoutManager customLayoutManager = new CustomLayoutManager(context);
        recyclerView.setLayoutManager(customLayoutManager);
        recyclerView.setAdapter(adapter);
        //设置上拉加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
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
                List<DataListBean> contentBeanList = adapter.getData();
                selectedDataListBean = contentBeanList.get(position);

                // A tap on the row or the avatar opens the liker's profile. Any other child view
                // opens the detail page of the liked dynamic.
                if (view.getId() == R.id.item_message_like_ll || view.getId() == R.id.item_message_like_head) {
                    intent.setClass(context, PersonalActivity.class);
                    intent.putExtra("targetUserId", selectedDataListBean.getFansId());
                    // Started without a result, so nothing is written back to the list.
                    startActivity(intent);
                } else {

                    //进入动态详情页
                    intent.setClass(context, DynamicInfoActivity.class);
                    // Drops extras left on the shared intent by earlier taps, such as
                    // targetUserId, before the detail extras are added.
                    intent.replaceExtras((Bundle) null);
                    intent.putExtra("dynamicId", String.valueOf(selectedDataListBean.getDynamicId()));
                    // The type is compared as text. Example: type 1 sends dynamicType "0",
                    // realDynamicType "1" and the row's typeId, while type 3 sends only
                    // dynamicType "3".
                    if (String.valueOf(selectedDataListBean.getDynamicType()).equals("1")) {
                        intent.putExtra("realDynamicType", String.valueOf(selectedDataListBean.getDynamicType()));
                        intent.putExtra("dynamicType", "0");
                        intent.putExtra("typeId", String.valueOf(selectedDataListBean.getTypeId()));
                    } else {
                        intent.putExtra("dynamicType", String.valueOf(selectedDataListBean.getDynamicType()));
                    }
                    startActivity(intent);
                }
            }
        });
        refreshLayout = rootView.findViewById(R.id.message_fans_refresh);
        // The layout's own load-more is off. Paging is done by the adapter's load-more module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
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
                // Cleared in both onHeaderReleased and onHeaderFinish, so whichever runs stops the rotation started in onHeaderStartAnimator.
                refrensh_iv.clearAnimation(); // 清除动画
            }
        });


        // Hands the list to emptyLayout, whose showContent and showEmptyImage calls in
        // onTopicLoaded switch between the list and the empty picture.
        emptyLayout.setContentView(recyclerView);

    }

    public static MessageLikeFragment newInstance() {
        MessageLikeFragment fragment = new MessageLikeFragment();
        return fragment;
    }


    /**
     * @return void
     * @description 修改备注后刷新列表
     */
    @Subscribe
    public void onFollowRemarkNickEvent(FollowRemarkNickEvent followRemarkNickEvent) {
        try {
            currentPage = 1;
            // Reloading page 1 makes the response replace the whole list instead of appending to
            // it.
            loadPage(1, PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // The fans page layout is reused, which is why setupViews looks up message_fans_* ids.
        return R.layout.fragment_message_fans;
    }

    @Override
    protected ListDataPresenter createPresenter() {
        return new ListDataPresenter(new LikeMessagePresenter());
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
        // A failed request still ends the pull-to-refresh header.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Any failure while currentPage is above 1 steps it back and marks load-more as failed, so
        // the next attempt requests the same page. Example: page 2 fails and currentPage returns
        // to 1.
        if (currentPage > 1 && adapter != null) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Created before setupViews, because the click listener installed there writes into this
        // intent.
        intent = new Intent();
        setupViews(rootView);
    }

    @Override
    public void onTopicLoaded(DataBean data) {
        //设置数据
        List<DataListBean> dataList = data.getDataList();
        // currentPage, set by loadPage before the request, tells whether this response replaces or
        // extends the list.
        if (currentPage == 1) {
            if (dataList != null && !dataList.isEmpty()) {
                adapter.setNewData(dataList);
                //分页-----------------
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = data.getPageInfo();
                // totalCount is updated only from page-1 responses.
                totalCount = pageInfo.getTotalSize();
                // With a single page, load-more ends at once. Otherwise the loadedCount check
                // decides later.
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
                emptyLayout.showEmptyImage("还没有点赞，先去逛逛吧～", R.drawable.me_message_img_no_like);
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

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Each time this runs, page 1 is requested again, replacing the current rows.
        requestFirstPage();
    }
}
