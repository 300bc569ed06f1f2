/*
 * Shows a paged list of the user's collected foods for one meal type and lets the user pick one to
 * add. initView picks the member id and user type, builds the list, and sends the first page
 * request through the presenter's submitWeight. The answer comes back in showWeight, which
 * replaces the list on page 1 and appends on later pages. currentPage, loadedCount and totalCount
 * are shared by pull-to-refresh and by an event with value 103, which both reset to page 1, and by
 * load-more, which advances the page. A tapped item opens AddFoodDetailsActivity, and a result
 * code of 120 hands the returned plan to the host through NutritionPlanCallback.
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
import com.lanrevio.contract.WeightLogContract;
import com.lanrevio.presenter.DietPreviewPresenter;
import com.lanrevio.view.AddFoodDetailsActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.event.IEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.ObjectEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 添加记录 我的收藏
 * Use the {@link CollectionFoodFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CollectionFoodFragment extends BaseFragment<WeightLogContract.View2, DietPreviewPresenter> implements WeightLogContract.View2{
    /**
     * Member id sent with every page request. initView chooses it from the virtual id, the member
     * id or the plain user id.
     */
    private Long userMemberId;
    /**
     * User type sent with every request: 1 for the virtual id or the plain user id, 2 for a member
     * id.
     */
    private int userType;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CommonFoodAdapter adapter;
    /**
     * Page last requested, starting at 1. showWeight reads it to choose between replacing and
     * appending, so it must be set before loadPage is called.
     */
    private int currentPage = 1;
    private List<NutrtionPlanBean> foodList = new ArrayList<>();
    /**
     * The load-more check compares loadedCount with this and ends paging once loadedCount reaches
     * it.
     */
    private int totalCount;  //总数量
    private int loadedCount; //已加载数量

    /**
     * Read from the arguments in onCreate and parsed as an Integer when an item is tapped.
     */
    private String timeLabelId; //所选餐类型

    private static final String ARG_PARAM1 = "param1"; //下标
    private static final String ARG_PARAM2 = "param2"; //扩展参数值

    private String extraParam;
    private int itemTotal;
    /**
     * Host activity, set in onAttach and cleared in onDetach. It receives the plan returned from
     * the detail screen.
     */
    private NutritionPlanCallback listener;

    public CollectionFoodFragment() {
        // Required empty public constructor
    }


    /**
     * @return A new instance of fragment CollectionFoodFragment.
     */
    public static CollectionFoodFragment newInstance(String param1) {
        // Stores the meal type id under ARG_PARAM1, and onCreate reads it back into timeLabelId.
        CollectionFoodFragment fragment = new CollectionFoodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Only an ObjectEvent whose value is 103 acts: it reloads from page 1, so the list is replaced
     * rather than appended. Null and any other event are ignored.
     */
    @Subscribe
    public void onEventReceived(IEvent event) {
        if (event == null){
            return;
        }
        if (event instanceof ObjectEvent && 103 == ((ObjectEvent) event).getValue()){
            currentPage = 1;
            loadPage(currentPage);
        }

    }
    //加载页面
    private void loadPage(int pageNum) {
        // Every value goes in as a string. The page size is fixed at 20 and the page number is the
        // one passed in. The response arrives later in showWeight.
        Map<String, String> map = new HashMap<>();
        map.put("userMemberId", userMemberId+"");
        map.put("userType", userType+"");
        map.put("pageSize", "20");
        map.put("currentPage", String.valueOf(pageNum));
        presenter.submitWeight(map);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_food;
    }

    @Override
    protected DietPreviewPresenter createPresenter() {
        return new DietPreviewPresenter();
    }



    @Override
    public void showWeight(DataBean collectionDataList) {
        // The returned items are copied into a new list before the adapter takes them.
        List<DataListBean> dataListBeans = collectionDataList.getDataList();
        List<DataListBean> lists = new ArrayList<>();
        lists.addAll(dataListBeans);
        // The refresh spinner stops for every response, whether it came from a refresh, an event
        // or a load-more.
        refreshLayout.setRefreshing(false);
        if (currentPage == 1) {
            //第一页
            if (lists.isEmpty()) {
                // An empty first page clears the list, resets totalCount and loadedCount and
                // shows the no-data layout.
                adapter.setNewData(lists);
                totalCount = 0;
                loadedCount = 0;
                adapter.setEmptyView(R.layout.item_collection_no_data_empty_layout);
            } else {
                adapter.setNewData(lists);
                // loadedCount becomes the adapter's item count, for example 20 after a full first
                // page.
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfoBean = collectionDataList.getPageInfo();
                // With a total of 45 and 20 loaded, the next load-more check sees 20 < 45 and
                // requests page 2.
                totalCount = pageInfoBean.getTotalSize();
                itemTotal += totalCount;
                // With only one page there is nothing more to load, so load-more is ended at once.
                if(pageInfoBean.getTotalPage() == 1){
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        } else {
            if (lists.isEmpty()) {
                // An empty later page ends load-more. loadedCount and totalCount keep their
                // values.
                adapter.getLoadMoreModule().loadMoreEnd();

            } else {
                adapter.addData(lists);
                // After appending, for example 20 + 20 gives 40. Paging goes on until loadedCount
                // reaches totalCount.
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        //获取用户id
        int userId = UserSession.getInstance().getUserId(context);
        Long userMemberId2 = UserSession.getInstance().getUserMemberId();
        Long virtualId = UserSession.getInstance().getVirtualId();
        SpUtils sp = new SpUtils(context, "virtualInfo");
        // A positive virtual id wins while the virtualInfo flag isFirst is false. Otherwise a
        // positive member id is used with type 2. Failing both, the logged-in user id is used with
        // type 1.
        if (null != virtualId && virtualId > 0&& !sp.getBoolean("isFirst", false)) {
            userMemberId = virtualId;
            userType = 1;
        }else if(null != userMemberId2&& userMemberId2>0){
            userMemberId = userMemberId2;
            userType = 2;
        }else{
            userMemberId = (long)userId;
            userType = 1;
        }
        recyclerView = rootView.findViewById(R.id.fg_collection_rv);
        refreshLayout = rootView.findViewById(R.id.fg_collection_sl);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showWeight replace the list instead of appending.
                currentPage = 1;
                loadPage(currentPage);
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        // The adapter starts on the empty foodList, and showWeight swaps in each first page with
        // setNewData.
        adapter = new CommonFoodAdapter(R.layout.item_common_food_list_layout, foodList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLayoutManager(context));
        // The first request goes out before the click and load-more listeners are set. Its result
        // arrives later through showWeight.
        loadPage(currentPage);;

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the fragment's adapter field rather than the callback parameter. An empty
                // list returns without opening anything.
                List data = CollectionFoodFragment.this.adapter.getData();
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
                        // Only result code 120 forwards the returned plan to the host. Any other
                        // code is ignored.
                        if(120 == code){
                            NutrtionPlanBean nutrtionPlanBean = data.getParcelableExtra("nutrtionPlanBean");
                            listener.onPlanLoaded(nutrtionPlanBean);
                        }
                    }
                });
                // Sets the bottom-dialog enter and exit animations for the detail screen.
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
                        // After the delay, a running refresh only completes this load-more. When
                        // every item is loaded, load-more is ended. Otherwise the next page is
                        // requested.
                        if (refreshLayout.isRefreshing()) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        } else if (loadedCount >= totalCount) {
                            //没有更多了
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // currentPage is raised before the request, so showWeight
                            // already sees the page being answered.
                            loadPage(++currentPage);
                        }
                    }
                }, 500);

            }
        });

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement NutritionPlanCallback. Otherwise attaching fails with a
        // RuntimeException.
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
