/*
 * Shows paged food search results for the keyword held by the hosting search activity. A load
 * starts when the page is lazily shown, or when requests are cancelled while it is visible: the
 * presenter queries the current user, and onQueryCurUserBean stores the user's id and type, resets
 * to page 1 and asks the presenter for results. The results come back through showFoods, which
 * either replaces the list or appends to it. currentPage, loadedCount and totalCount are shared
 * between showFoods and the load-more listener, which stops paging once the loaded count reaches
 * the server's total. Tapping a row builds a nutrition plan entry from that food and routes to a
 * food detail screen.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.SearchFoodListAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;
import com.dralerex.drasalor.android.moudle_community.fragment.search.contract.SearchContract;
import com.dralerex.drasalor.android.moudle_community.fragment.search.presenter.SearchPresenter;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFoodFragment extends BaseFragment<SearchContract.View, SearchPresenter> implements SearchContract.View {

    /**
     * Key under which newInstance stores the initial keyword; onCreate reads it back into keyWord.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String keyWord;
    private SearchFoodListAdapter adapter;

    private RecyclerView recyclerView;
    /**
     * One-based page most recently requested. showFoods reads it to decide between replacing the
     * list (page 1) and appending (later pages), so it must be set before the request is sent.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Taken from the first page's page info only; later pages do not update it.
     */
    private int totalCount;
    /**
     * Item count in the adapter after the last page arrived. Example: with a total of 23 and
     * PAGE_SIZE 10, pages 1, 2 and 3 bring it to 23, so the next load-more call ends paging
     * instead of requesting page 4.
     */
    private int loadedCount;
    private EmptyLayout emptyLayout;
    private Long userMemberId;
    private int userType;

    public SearchFoodFragment() {
        // Required empty public constructor
    }

    /**
     * The keyword passed here is only a starting value, because resolveKeyWord overwrites keyWord
     * with the activity's current keyword on every load.
     */
    public static SearchFoodFragment newInstance(String param1) {
        SearchFoodFragment fragment = new SearchFoodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_food;
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        // When visible, re-querying the user starts a fresh load through onQueryCurUserBean.
        // Otherwise isLazyLoaded is reset so the next time this page is shown it loads again, and
        // the spinner is shown in the meantime.
        if (getUserVisibleHint()) {
            presenter.queryCurUserBean(context);
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyWord = getArguments().getString(ARG_PARAM1);
        }
    }


    @Override
    public void onQueryCurUserBean(BaseUserBean curUserBean) {
        super.onQueryCurUserBean(curUserBean);
        // With a null user nothing is requested, and whatever loading state is showing stays as it
        // is.
        if (curUserBean != null) {
            userType = curUserBean.getUserType().getUserType();
            userMemberId = curUserBean.getCurrentId();
            // Going back to page 1 makes showFoods treat the response as a fresh result and
            // replace the list, not append to it.
            currentPage = 1;
            loadFoods(currentPage);
        }
    }

    /**
     * Sends every parameter as a string. The response is delivered asynchronously to showFoods,
     * which relies on currentPage matching the page sent here.
     */
    private void loadFoods(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("foodName", resolveKeyWord() + "");
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("currentPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        presenter.searchFoods(params);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.search_food_rv);
        emptyLayout = view.findViewById(R.id.search_food_empty);
        // Links the list to the empty layout so that showLoading, showEmptyImage and showContent
        // switch between the list and the status views.
        emptyLayout.setContentView(recyclerView);

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new CustomLayoutManager(context));
        adapter = new SearchFoodListAdapter(R.layout.item_search_food_layout);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SearchFoodsBean.DataListBean> data = adapter.getData();
                // Guards against a tap arriving when the adapter holds no data.
                if (EmptyUtils.isEmpty(data)) {
                    return;
                }
                SearchFoodsBean.DataListBean item = data.get(position);
                // The detail screen gets the food's unit and calorie fields copied into a plan
                // entry marked as already added.
                NutrtionPlanBean todayUserNutritionBean = new NutrtionPlanBean();
                todayUserNutritionBean.setHasAdded(true);
                todayUserNutritionBean.setFoodId(item.getFoodId());
                todayUserNutritionBean.setFoodImg(item.getFoodImg());
                todayUserNutritionBean.setFoodLevel(item.getFoodLevel());
                todayUserNutritionBean.setUnitKcal(item.getUnitKcal());
                todayUserNutritionBean.setUnitValue(item.getUnitValue());
                todayUserNutritionBean.setUnitDetails(item.getUnitDetails());
                todayUserNutritionBean.setFoodName(item.getFoodName());
                todayUserNutritionBean.setUnitType(item.getUnitType());
                todayUserNutritionBean.setHasUnitDetails(item.isHasUnitDetails());
                // Deletes every row of the local food table before navigating.
                DaoDataBase.getInstance(AppUtils.getContext()).foodDao().deleteAll();
                ARouter.getInstance().build("/nutrition/FoodDetailActivity")
                        .withInt("foodId", item.getFoodId())
                        .withParcelable("nutrtionPlanBean", todayUserNutritionBean)
                        .navigation();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The check runs 500 ms later, so loadedCount and totalCount are read at that
                // moment, after any page that arrived in the meantime.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // Pre-increment makes currentPage greater than 1 before the request
                            // goes out, which puts showFoods on the append branch.
                            loadFoods(++currentPage);
                        }
                    }
                }, 500);

            }
        });
    }

    private void showEmptyView() {
        emptyLayout.showEmptyImage("没有你想找的内容，再看看别的吧~", R.drawable.search_result_img_no_result);
        emptyLayout.setBackgroundColor(this.getResources().getColor(R.color.color_F6F8F8));
        emptyLayout.getEmptyTv().setTextColor(ContextCompat.getColor(context, R.color.color_333333));
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Starts a load through onQueryCurUserBean. The null check skips the spinner when the
        // empty layout has not been bound.
        presenter.queryCurUserBean(context);
        if (emptyLayout != null) {
            emptyLayout.showLoading(true);
        }

    }


    @Override
    public void showFoods(SearchFoodsBean result) {
        List<SearchFoodsBean.DataListBean> dataList = result.getDataList();

        if (currentPage == 1) {
            // An empty first page switches to the no-results image; totals and the load-more state
            // are left unchanged.
            if (EmptyUtils.isEmpty(dataList)) {
                showEmptyView();
            } else {
                adapter.setNewData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                SearchFoodsBean.PageInfoBean pageInfo = result.getPageInfo();
                totalCount = pageInfo.getTotalSize();
                // If the whole result fits on one page, paging ends at once and no load-more
                // footer is offered.
                if (pageInfo.getTotalPage() == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            }

        } else { //page >1
            // A later page that comes back empty ends paging even when loadedCount is still below
            // totalCount.
            if (EmptyUtils.isEmpty(dataList)) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }

        // Hides the keyboard after every result, whether it is a first page or a later one.
        KeyboardUtils.hideKeyboard(activity);
    }

    /**
     * Casts the activity of the parent fragment to CommunitySearchActivity and reads its current
     * keyword. The field is updated as well, so if that activity is null the last keyword seen, or
     * the argument keyword, is used.
     */
    private String resolveKeyWord() {
        CommunitySearchActivity activity6 = (CommunitySearchActivity) getParentFragment().getActivity();
        if (activity6 != null) {
            keyWord = activity6.getKeyword();
        }
        return keyWord;
    }
}
