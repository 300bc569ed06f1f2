/*
 * Shows paged article search results for the keyword held by the parent search activity, asking
 * the presenter for pages of 10 and receiving each page through onInfo. lazyLoad, and
 * cancelRequests while the page is visible, start a fresh search at page 1. Scrolling to the end
 * triggers a delayed load-more that advances currentPage before requesting. onInfo turns each
 * returned DataListBean into an ArticleListBean, replaces the list for page 1 or appends it for
 * later pages, and compares loadedCount with totalCount to decide when loading stops. A tapped row
 * opens the detail activity with its article ID.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.ArticleListBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.search.SearchArticleAdapter;
import com.dralerex.drasalor.android.moudle_community.i.contract.InfoContract;
import com.dralerex.drasalor.android.moudle_community.presenter.follow.DataOperatePresenter;
import com.dralerex.drasalor.android.moudle_community.relation.model.ArticlePageModel;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search result page that lists the articles matching the keyword.
 */
public class SearchArticleFragment extends BaseFragment<InfoContract.View2, DataOperatePresenter> implements InfoContract.View2 {

    /**
     * Keys under which newInstance stores its two strings in the fragment's arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Sent as pageSize with every request, both on refresh and on load-more.
     */
    private static final int PAGE_SIZE = 10;

    private String param1;
    private String param2;
    private EmptyLayout emptyLayout;
    private SearchArticleAdapter adapter;
    private RecyclerView recyclerView;
    private String keyWord;
    /**
     * loadedCount is the adapter's row count after the last non-empty page, and totalCount is the
     * total taken from page 1's page info; load-more stops once loadedCount reaches totalCount.
     */
    private int loadedCount;
    private int totalCount;
    /**
     * 1-based page of the latest request; onInfo reads it to choose between replacing and
     * appending, and onFail steps it back.
     */
    private int currentPage = 1;
    private int selectedPosition;
    private Intent intent;

    private CommunitySearchActivity searchActivity;


    private void refreshSearch() {
        // Assumes a parent fragment exists and that its activity is a CommunitySearchActivity;
        // otherwise the call or the cast throws.
        CommunitySearchActivity activity = (CommunitySearchActivity) this.getParentFragment().getActivity();
        this.searchActivity = activity;
        if (activity != null) {
            keyWord = activity.getKeyword();
        }
        // Resetting to 1 makes onInfo take the replace branch instead of appending to stale
        // results.
        currentPage = 1;
        requestPage(currentPage, PAGE_SIZE);
    }


    public static SearchArticleFragment newInstance(String param1, String param2) {
        SearchArticleFragment fragment = new SearchArticleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets currentPage before sending, so a response is handled as the page just asked for; for
     * example, requestPage(2, 10) sends currentPage "2" and pageSize "10". Any exception is
     * printed and swallowed, and no request goes out.
     */
    private void requestPage(int page, int size) {
        try {
            currentPage = page;
            Map<String, String> map = new HashMap<>();
            map.put("keyWord", keyWord);
            map.put("currentPage", String.valueOf(page));
            map.put("pageSize", String.valueOf(size));
            presenter.queryInfo(map, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showEmptyView() {
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.color_F6F8F8));
        emptyLayout.showEmptyImage("没有你想找的内容，再看看别的吧~", R.drawable.search_result_img_no_result);
        emptyLayout.getEmptyTv().setTextColor(ContextCompat.getColor(context, R.color.color_333333));
    }

    @Override
    protected DataOperatePresenter createPresenter() {
        return new DataOperatePresenter(new ArticlePageModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_item;
    }


    /**
     * A visible page searches again at once; a hidden page only shows loading and clears
     * isLazyLoaded, leaving the search to its next lazy load.
     */
    @Override
    public void cancelRequests() {
        super.cancelRequests();
        if (getUserVisibleHint()) {
            refreshSearch();
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        intent = new Intent();
        emptyLayout = rootView.findViewById(R.id.search_fragment_empty);
        recyclerView = rootView.findViewById(R.id.search_fragment_rv);
        // Lets emptyLayout switch between the list and its loading and empty states.
        emptyLayout.setContentView(recyclerView);
        CustomLayoutManager customLayoutManager = new CustomLayoutManager(context);
        recyclerView.setLayoutManager(customLayoutManager);
        adapter = new SearchArticleAdapter(R.layout.item_search_article_layout, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // 上拉加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms before checking whether more data remains.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With totalCount 23, loadedCount is 20 after two pages, so page 3 is
                        // requested; after page 3 it is 23, so loading ends.
                        if (loadedCount >= totalCount) {
                            /*
                             * 数据全部加载完毕
                             */
                            adapter.getLoadMoreModule().loadMoreEnd();
                            if (currentPage == 1) {
                            }
                        } else {
                            /*
                             * 还有更多数据等待加载
                             */
                            requestPage(++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's data list, which holds only ArticleListBean
                // items, so the cast holds.
                ArticleListBean listBean = (ArticleListBean) adapter.getData().get(position);
                selectedPosition = position;
                intent.setClass(context, DynamicInfoActivity.class);
                intent.putExtra("dynamicId", String.valueOf(listBean.getArticleId()));
                intent.putExtra("dynamicType", "1");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        // Rolls back only a load-more beyond page 1. If page 3 fails, currentPage returns to 2, so
        // the next load-more asks for page 3 again; a failure on page 1 leaves it unchanged.
        if (adapter != null && currentPage > 1 && adapter.getLoadMoreModule().isLoading()) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refreshSearch();
        if (emptyLayout != null) {
            emptyLayout.showLoading(true);
        }
    }

    @Override
    public void onInfo(DataBean dataBean) {
        List<DataListBean> list = dataBean.getDataList();
        List<ArticleListBean> addList = new ArrayList<>();
        // A null or empty list leaves addList empty, which the branches below treat as having no
        // results.
        if (list != null && !list.isEmpty()) {
            for (DataListBean dataListBean : list) {
                ArticleListBean articleListBean = new ArticleListBean();
                articleListBean.setReadNumber(dataListBean.getReadNumber());
                articleListBean.setSquareImg(dataListBean.getSquareImg());
                articleListBean.setCategoryName(dataListBean.getCategoryName());
                articleListBean.setArticleId(dataListBean.getArticleId());
                articleListBean.setTitle(dataListBean.getTitle());
                addList.add(articleListBean);
            }
        }
        if (currentPage == 1) {
            if (!addList.isEmpty()) {
                adapter.setNewData(addList);
                // Counted from the adapter after the replace, so it equals the size of this first
                // page.
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                // totalCount is set only from page 1, and only when that page has items; later
                // pages never change it.
                PageInfoBean pageInfos = dataBean.getPageInfo();
                totalCount = pageInfos.getTotalSize();
                // When there is only one page, load-more is ended now rather than after a further
                // scroll.
                if (pageInfos.getTotalPage() == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            } else {
                // The adapter's previous data is not cleared here; only the empty view is shown.
                showEmptyView();

            }
        } else {
            if (!addList.isEmpty()) {
                adapter.addData(addList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        // Runs after every response, whichever branch was taken above.
        KeyboardUtils.hideKeyboard(activity);
    }
}
