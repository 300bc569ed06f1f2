/*
 * Lists recommended articles for one category, loading them page by page. onCreateView sets up the
 * adapter and requests page 1, and the presenter answers through showDietList, which replaces the
 * list on the first page and appends on later ones. The load-more listener and showDietList share
 * currentPage, loadedCount and totalSize. The listener keeps asking for the next page until the
 * loaded item count reaches the total reported with the first page. Tapping an item opens the
 * community detail route with that article's id.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.RecommendReadingAdapter;
import com.dralerex.drasalor.android.module_test.contract.DietContract;
import com.dralerex.drasalor.android.module_test.evaluation.ArticleApiImpl;
import com.dralerex.drasalor.android.module_test.presenter.ComparePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommedArticleFragment extends BaseFragment<DietContract.DietView, ComparePresenter> implements DietContract.DietView {

    private static final String ARG_PARAM1 = "param1";
    private EmptyLayout emptyLayout;
    private RecyclerView listView;
    private RecommendReadingAdapter articleAdapter;
    private List<DataListBean> articleList = new ArrayList<>();
    /**
     * Set by loadArticles before each request, so showDietList can tell a first page from an
     * appended one.
     */
    private int currentPage = 1;
    /**
     * Taken only from the first page's page info; later pages do not update it.
     */
    private int totalSize;
    private int loadedCount;
    /**
     * Read from the arguments, where a missing key gives 0; only -1 leaves the category filter out
     * of the request.
     */
    private int articleCategoryId;

    public static RecommedArticleFragment newInstance(int arricleId) {
        RecommedArticleFragment fragment = new RecommedArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, arricleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests ten items for the given page, and the result arrives asynchronously in
     * showDietList. Without a presenter nothing is sent, but currentPage has still changed.
     */
    private void loadArticles(int page) {
        currentPage = page;
        Map<String, String> options = new HashMap<>();
        if (articleCategoryId != -1) {
            options.put("articleCategoryId", String.valueOf(articleCategoryId));
        }
        options.put("pageSize", "10");
        options.put("currentPage", String.valueOf(page));
        if (presenter != null) {
            presenter.onDietListStart(options, context);
        }
    }

    @Override
    protected ComparePresenter createPresenter() {
        return new ComparePresenter(new ArticleApiImpl());
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        if (getArguments() != null) {
            articleCategoryId = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recommed_article, container, false);
        emptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
        listView = root.findViewById(R.id.recommend_list_rv);
        emptyLayout.setContentView(listView);
        listView.setLayoutManager(new CustomLayoutManager(context));
        articleAdapter = new RecommendReadingAdapter(R.layout.item_article_recommend_layout, articleList);
        listView.setAdapter(articleAdapter);

        loadArticles(1);

        //加载更多
        articleAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // After a 500 ms delay, this stops when the loaded count has reached the total and
        // otherwise requests the next page. For example, with a total of 25, pages 2 and 3 are
        // fetched, and the check that follows at 25 items ends loading.
        articleAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> listView.postDelayed(() -> {
            if (loadedCount >= totalSize) {
                articleAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                loadArticles(++currentPage);
            }
        }, 500));

        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                final List data = adapter.getData();
                // There is nothing to open when the adapter holds no data.
                if (data == null || data.size() == 0) {
                    return;
                }
                int articleId = ((DataListBean)data.get(position)).getArticleId();
                String url = InitHelper.BASE_URL + "article/getView?articleId=" + articleId;
                // The article id is passed as a string dynamicId together with dynamicType "1".
                ARouter.getInstance().build("/community/DynamicInfoActivity")
                    .withString("dynamicId", String.valueOf(articleId)).withString("dynamicType", "1").navigation();
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showDietList(DataBean result) {
        articleList.clear();
        List<DataListBean> dataList = result.getDataList();
        emptyLayout.showContent();
        // On page 1, an empty result shows the empty image. Otherwise the data is replaced, the
        // total is recorded, and loading ends at once when there is only one page.
        if (currentPage == 1) {//第一页
            if ((dataList == null) || (dataList.size() == 0)) {
                String no_article = getString(R.string.NoRecommendRead);
                emptyLayout.showEmptyImage(no_article, R.drawable.img_no_read);
            } else {
                articleAdapter.setNewData(dataList);
                loadedCount = articleAdapter.getData().size();
                articleAdapter.getLoadMoreModule().loadMoreComplete();

                PageInfoBean pageInfo = result.getPageInfo();
                totalSize = pageInfo.getTotalSize();
                if (pageInfo.getTotalPage() == 1) {
                    // the end
                    articleAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        } else {//页数加载
            // On later pages, an empty result marks the end; otherwise items are appended and
            // loadedCount grows to the adapter's size.
            if (dataList != null && !dataList.isEmpty()) {
                articleAdapter.addData(dataList);
                loadedCount = articleAdapter.getData().size();
                articleAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // the end
                articleAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }
}
