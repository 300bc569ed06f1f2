/*
 * Shows the topic results for the keyword held by the search activity, ten per page, in a
 * RecyclerView inside an EmptyLayout. lazyLoad and cancelRequests call refreshData, which resets
 * to page 1 and sends the query through the presenter. onNotice turns each returned item into a
 * TopicListBean and either replaces the list (page 1) or appends to it. The load-more listener
 * asks for the next page until loadedCount reaches the totalCount taken from the first page.
 * onFail moves the page number back so a retry asks for the same page. Tapping a row opens that
 * topic's details.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.search.SearchTopicAdapter;
import com.dralerex.drasalor.android.moudle_community.i.contract.NoticeContract;
import com.dralerex.drasalor.android.moudle_community.presenter.follow.BlockPresenter;
import com.dralerex.drasalor.android.moudle_community.relation.model.TopicSearchModel;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;
import com.dralerex.drasalor.android.moudle_community.view.TopicDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索——话题Fragment
 */
public class SearchTopicFragment extends BaseFragment<NoticeContract.View2, BlockPresenter> implements NoticeContract.View2 {
    /* 参数key1 */
    private static final String ARG_PARAM1 = "param1";
    /* 参数key2 */
    private static final String ARG_PARAM2 = "param2";
    /* 一页数据条目数 */
    private static final int PAGE_SIZE = 10;
    /* 当前分页 */
    private int currentPage = 1;
    /* 刷新和加载提示 */
    private EmptyLayout emptyLayout;
    /* 搜索关键字 */
    private String keyword;
    /* 搜索界面 */
    private CommunitySearchActivity searchActivity;
    /* 参数未使用 */
    private String param1;
    /* 参数未使用 */
    private String param2;
    /* 内容区域 */
    private RecyclerView recyclerView;
    /* 内容adapter */
    private SearchTopicAdapter adapter;
    //已加载条目数
    private int loadedCount;
    //总条目数
    private int totalCount;
    /**
     * One Intent is reused for every row tap. Its target class and topicId extra are overwritten
     * before each start.
     */
    private Intent intent;

    //刷新搜索数据
    private void refreshData() {
        // The keyword is read from the activity behind the parent fragment, so this must run while
        // the fragment is a child of the results pager. The cast throws if that activity is not a
        // CommunitySearchActivity. If the activity is null, the previous keyword is kept.
        searchActivity = (CommunitySearchActivity) getParentFragment().getActivity();
        if (searchActivity != null) {
            keyword = searchActivity.getKeyword();
        }
        // Page 1 makes onNotice treat the response as a first page and replace the list instead of
        // appending to it.
        currentPage = 1;
        requestPage(1, SearchTopicFragment.PAGE_SIZE);
    }

    //创建新实例
    public static SearchTopicFragment newInstance(String param1, String param2) {
        SearchTopicFragment fragment = new SearchTopicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    //请求分页数据
    private void requestPage(int currentPage, int pageSize) {
        try {
            // currentPage is stored before the request goes out, because onNotice and onFail read
            // it to decide which page the response belongs to.
            this.currentPage = currentPage;
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
            params.put("keyWord", keyword);
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(pageSize));
            // Any exception while building or sending the query is only printed, so the list and
            // the loading state stay as they were.
            presenter.queryNotice(params, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示空列表
    private void showEmptyView() {
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.color_F6F8F8));
        emptyLayout.showEmptyImage("没有你想找的内容，再看看别的吧~", R.drawable.search_result_img_no_result);
        emptyLayout.getEmptyTv().setTextColor(ContextCompat.getColor(context, R.color.color_333333));
    }

    @Override
    protected BlockPresenter createPresenter() {
        // requestPage sends its query to this presenter through queryNotice.
        return new BlockPresenter(new TopicSearchModel());
    }

    @Override
    public void onNotice(DataBean data) {
        List<DataListBean> dataList = data.getDataList();
        List<TopicListBean> topicListBeans = new ArrayList<>();
        //首页数据
        if (currentPage == 1) {
            //首页无数据，显示空
            if (dataList == null || dataList.isEmpty()) {
                showEmptyView();
            } else {
                for (DataListBean dataListBean : dataList) {
                    TopicListBean topicListBean = new TopicListBean();
                    topicListBean.setCreateTime(dataListBean.getCreateTime());
                    // The topic description is filled from the item's categoryName.
                    topicListBean.setDescription(dataListBean.getCategoryName());
                    topicListBean.setDetailImg(dataListBean.getDetailImg());
                    topicListBean.setHotImg(dataListBean.getHotImg());
                    topicListBean.setListImg(dataListBean.getListImg());
                    topicListBean.setParticipateNumber(dataListBean.getParticipateNumber());
                    topicListBean.setTitle(dataListBean.getTitle());
                    topicListBean.setTopicId(dataListBean.getTopicId());
                    topicListBean.setUpdateTime(dataListBean.getUpdateTime());
                    topicListBeans.add(topicListBean);
                }
                // setNewData replaces the rows left by an earlier search, so a new keyword starts
                // from a fresh list.
                adapter.setNewData(topicListBeans);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = data.getPageInfo();
                // totalCount is read only from the first page's pageInfo, so later pages are
                // checked against the total known when the search began. Example: with totalSize
                // 23 and pages of 10, loadedCount becomes 10, then 20, then 23, and the fourth
                // load-more ends the list without sending a request.
                totalCount = pageInfo.getTotalSize();
                // A result that fits on one page ends loading at once instead of waiting for the
                // load-more check.
                if (pageInfo.getTotalPage() == 1) {
                    //加载完成
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            }
        } else {//非首页数据
            // An empty later page means there is nothing more to fetch, so the list is ended
            // rather than left in the loading state.
            if (dataList == null || dataList.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                for (DataListBean dataListBean : dataList) {
                    TopicListBean topicListBean = new TopicListBean();
                    topicListBean.setCreateTime(dataListBean.getCreateTime());
                    topicListBean.setDescription(dataListBean.getCategoryName());
                    topicListBean.setDetailImg(dataListBean.getDetailImg());
                    topicListBean.setHotImg(dataListBean.getHotImg());
                    topicListBean.setListImg(dataListBean.getListImg());
                    topicListBean.setParticipateNumber(dataListBean.getParticipateNumber());
                    topicListBean.setTitle(dataListBean.getTitle());
                    topicListBean.setTopicId(dataListBean.getTopicId());
                    topicListBean.setUpdateTime(dataListBean.getUpdateTime());
                    topicListBeans.add(topicListBean);
                }
                // addData appends after the existing rows. loadedCount then counts every row, and
                // the load-more check compares it with totalCount.
                adapter.addData(topicListBeans);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        //隐藏键盘
        KeyboardUtils.hideKeyboard(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_item;
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        // When visible, reload at once with the current keyword. Otherwise clear isLazyLoaded and
        // show loading, so old results are not shown until the tab is next visible.
        if (getUserVisibleHint()) {
            refreshData();
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        // Only a failed load-more is moved back, meaning a page above 1 while the load-more module
        // is loading. For example, if page 3 fails, currentPage returns to 2, so the next
        // load-more asks for page 3 again. A failed first page is left to the base class.
        if (adapter != null && currentPage > 1 && adapter.getLoadMoreModule().isLoading()) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        super.initView(mView, savedInstanceState);
        intent = new Intent();
        emptyLayout = mView.findViewById(R.id.search_fragment_empty);
        recyclerView = mView.findViewById(R.id.search_fragment_rv);
        emptyLayout.setContentView(recyclerView);
        CustomLayoutManager linearLayoutManager = new CustomLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SearchTopicAdapter(context, R.layout.item_search_topic_list_layout, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The check runs 500 ms later from the view's message queue. If rows remain, it
                // pre-increments currentPage, and requestPage then stores the new value again.
                // Once loadedCount reaches totalCount, no request is sent.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载完成
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            //请求下一页数据
                            requestPage(++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list directly. The row's topicId is the only
                // extra passed to TopicDetailsActivity.
                TopicListBean listBean = (TopicListBean) adapter.getData().get(position);
                intent.setClass(SearchTopicFragment.this.context, TopicDetailsActivity.class);
                intent.putExtra("topicId",listBean.getTopicId());
                SearchTopicFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The query is sent first and the loading view is shown afterwards. emptyLayout is
        // null-checked before use.
        refreshData();
        if (emptyLayout != null) {
            emptyLayout.showLoading(true);
        }
    }
}
