/*
 * Shows a paged list of common foods for one meal type and lets the user pick one to add. Requests
 * carry only a page size and a page number and go out through the presenter's submitGoal. They
 * come back in showGoal, which replaces the list on page 1 and appends on later pages.
 * currentPage, loadedCount and totalCount are shared by the first load, pull-to-refresh and
 * load-more. A tapped item opens AddFoodDetailsActivity, and a result code of 120 hands the
 * returned plan to the host through NutritionPlanCallback.
 */
package com.lanrevio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanrevio.R;
import com.lanrevio.adapter.CommonFoodAdapter;
import com.lanrevio.callback.NutritionPlanCallback;
import com.lanrevio.contract.CalorieGoalContract;
import com.lanrevio.presenter.DietTipPresenter;
import com.lanrevio.view.AddFoodDetailsActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  添加记录 常用饮食
 */
public class CommonFoodFragment extends BaseFragment<CalorieGoalContract.View2, DietTipPresenter> implements CalorieGoalContract.View2{
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CommonFoodAdapter adapter;
    /**
     * Page last requested, starting at 1. showGoal compares it with 1 to choose between replacing
     * and appending.
     */
    private int currentPage = 1;
    private List<NutrtionPlanBean> foodList = new ArrayList<>();
    /**
     * Set only in showGoal. The load-more check stops paging once loadedCount reaches it.
     */
    private int totalCount;  //总数量
    private int loadedCount; //已加载数量

    /**
     * Read from the arguments in onCreate and sent to the detail screen as an Integer.
     */
    private String timeLabelId; //所选餐类型

    private static final String ARG_PARAM1 = "param1"; //下标
    private static final String ARG_PARAM2 = "param2"; //扩展参数值

    private String extraParam;
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private NutritionPlanCallback listener;
    public CommonFoodFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment CommonFoodFragment.
     */
    //根据餐的类型
    public static CommonFoodFragment newInstance(String param1) {
        // Stores the meal type id under ARG_PARAM1, and onCreate reads it back into timeLabelId.
        CommonFoodFragment fragment = new CommonFoodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    //加载页面
    private void loadPage(int pageNum) {
        // No user id or user type is sent, only a page size of 20 and the page number as strings.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "20");
        map.put("currentPage", String.valueOf(pageNum));
        presenter.submitGoal(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_food;
    }

    @Override
    protected DietTipPresenter createPresenter() {
        return new DietTipPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.fg_common_rv);
        refreshLayout = rootView.findViewById(R.id.fg_common_sl);
        // The adapter starts on the empty foodList, and showGoal swaps in each first page with
        // setNewData.
        adapter = new CommonFoodAdapter(R.layout.item_common_food_list_layout, foodList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLayoutManager(context));
        // The first request goes out before the refresh listener is set. The response is handled
        // in showGoal.
        loadPage(currentPage);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 so showGoal replaces the list instead of appending.
                currentPage = 1;
                loadPage(currentPage);
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the fragment's adapter field. An empty list returns without opening the
                // detail screen.
                List data = CommonFoodFragment.this.adapter.getData();
                if (null == data || data.size() == 0) {
                    return;
                }
                DataListBean dataListBean = (DataListBean) data.get(position);
                Intent intent = new Intent(context, AddFoodDetailsActivity.class);
                intent.putExtra("dataListBean", dataListBean);
                // timeLabelId is parsed with Integer.valueOf, so it must hold a decimal number
                // string.
                intent.putExtra("timeLabelId",Integer.valueOf(timeLabelId));
                new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int code, Intent data) {
                        // Only result code 120 forwards the returned plan to the host.
                        if(120 == code){
                            NutrtionPlanBean nutrtionPlanBean = data.getParcelableExtra("nutrtionPlanBean");
                            listener.onPlanLoaded(nutrtionPlanBean);
                        }
                    }
                });
                activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //延迟操作 让加载结束 在回调
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with totalCount 45 and pages of 20, loadedCount goes 20,
                        // 40, 45, and the check at 45 ends load-more. During a refresh this
                        // load-more is only completed.
                        if (refreshLayout.isRefreshing()) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        } else if (loadedCount >= totalCount) {
                            //没有更多了
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // The page is raised before the request, so showGoal sees a page above
                            // 1 and appends.
                            loadPage(++currentPage);
                        }
                    }
                }, 500);

            }
        });


    }
    @Override
    public void showGoal(DataBean collectionDataList) {
        List<DataListBean> dataListBeans = collectionDataList.getDataList();
        List<DataListBean> lists = new ArrayList<>();
        lists.addAll(dataListBeans);
        // The spinner stops for every response, from a refresh or from a load-more.
        refreshLayout.setRefreshing(false);
        if (currentPage == 1) {
            //第一页
            if (!lists.isEmpty()) {
                adapter.setNewData(lists);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfoBean = collectionDataList.getPageInfo();
                // totalCount is read from the page info only for a non-empty first page.
                totalCount = pageInfoBean.getTotalSize();
                // With a single page there is nothing more to load, so load-more ends right away.
                if(pageInfoBean.getTotalPage() == 1){
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                // An empty first page clears the list and zeroes both counters. Unlike the
                // collection list, no empty view is set.
                adapter.setNewData(lists);
                loadedCount = 0;
                totalCount = 0;
            }
        } else {
            if (lists.isEmpty()) {
                // An empty later page ends load-more and leaves the counters as they were.
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(lists);
                // After appending, loadedCount is the adapter's full size, for example 40 after
                // two pages.
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement NutritionPlanCallback. Otherwise attaching throws.
        if (context instanceof NutritionPlanCallback) {
            listener = (NutritionPlanCallback)context;
        }else {
            throw new RuntimeException(context.toString() + " must implement UploadFoodListListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the meal type id stored by newInstance. Without arguments, timeLabelId stays null.
        if (getArguments() != null) {
            timeLabelId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment no longer holds the activity after detaching.
        listener = null;
    }
}
