/*
 * Shows the user's own food library for one meal time label as two lists: food classes, and the
 * foods of the chosen class paged ten at a time. requestMyFoods sends the user and time label
 * through the presenter's submitHistory. The class list arrives in showHistory, which inflates
 * either an empty-state ViewStub or the two-list ViewStub. Picking a class resets currentPage to 1
 * and calls requestFoodPage, and each page arrives in showPlan, where handleLoadedData replaces or
 * appends rows and drives the load-more footer. Tapping a food opens a detail screen, whose result
 * is added to the host AddFood2Activity's plan and reported through NutritionPlanCallback.
 */
package com.lanrevio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.CommonFoodAdapter1;
import com.lanrevio.adapter.CustomFoodLibActivityAdapter;
import com.lanrevio.callback.NutritionPlanCallback;
import com.lanrevio.contract.FoodSearchContract;
import com.lanrevio.presenter.DietSummaryPresenter;
import com.lanrevio.view.AddFood2Activity;
import com.lanrevio.view.AddFoodDetailsActivity;
import com.lanrevio.view.CustomFoodLibraryActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class AddFoodByMyFoodLibFragment extends BaseFragment<FoodSearchContract.View2, DietSummaryPresenter> implements FoodSearchContract.View2 {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Class whose foods are being paged; it is sent as classId, and the load-more callback
     * compares against it to drop delayed requests for a class that is no longer selected.
     */
    private int foodClassId;
    /**
     * Adapter for the food rows; it stays null until setupFoodList runs, which is why
     * refreshSelectedFoods checks it.
     */
    private CommonFoodAdapter1 commonFoodAdapter;
    /**
     * Despite the names, this list shows the food classes, while foodClassRv below shows the
     * foods; both are looked up only after the list ViewStub inflates.
     */
    private RecyclerView myFoodLibRv;
    /**
     * A null value here means the list ViewStub has not been inflated yet, and showFoodList relies
     * on that.
     */
    private RecyclerView foodClassRv;

    /**
     * Last value passed to requestFoodPage; handleLoadedData reads it to decide whether an empty
     * first page is retried.
     */
    private boolean selected;
    /**
     * 1-based page of the current class; it is reset to 1 on every class change and incremented
     * only by load-more.
     */
    private int currentPage;
    private Long userMemberId;
    private int userType;
    private List<DataListBean> dataList;
    private CustomFoodLibActivityAdapter myFoodAdapter;
    private int footerHeight;
    private View footerView;
    private int availableHeight;
    /**
     * Root of the inflated empty state; while it is null, showEmptyView still has to inflate its
     * ViewStub.
     */
    private View emptyView;
    private int timeLabelId;
    private Bundle args;

    /**
     * Adapter position of the last tapped food, used to refresh just that row after the detail
     * screen returns.
     */
    private int clickedPosition;
    private NutritionPlanCallback listener;
    private View rootView3;
    /**
     * Rows now in the food adapter; load-more stops once this reaches totalCount.
     */
    private int loadedCount;
    private int totalCount;
    private Group emptyGroup;
    private View emptyContainer;

    public AddFoodByMyFoodLibFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is read in onCreate under the keys userId (long), userType and timeLabelId.
     */
    public static AddFoodByMyFoodLibFragment newInstance(Bundle bundle) {
        AddFoodByMyFoodLibFragment fragment = new AddFoodByMyFoodLibFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The host activity must implement NutritionPlanCallback, otherwise attaching throws. The
     * listener is cleared again in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NutritionPlanCallback){
            listener = (NutritionPlanCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UploadFoodListListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to 0, and timeLabelId has no explicit default either.
        if (getArguments() != null) {
            args = getArguments();
            userMemberId = args.getLong("userId", 0);
            userType = args.getInt("userType", 0);
            timeLabelId = getArguments().getInt("timeLabelId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_dood_by_my_food_lib;
    }

    @Override
    public void showPlan(DataBean dataBean) {
        // Each page of foods for the current class comes through here.
        handleLoadedData(dataBean);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Kept because both ViewStubs are inflated and searched later, when the presenter replies.
        this.rootView3 = rootView;
        // Sizes must exist before any reply arrives, because setupFoodClassList uses footerHeight
        // for the class list footer.
        initSizes(rootView);
        requestMyFoods();
    }

    @Override
    protected DietSummaryPresenter createPresenter() {
        return new DietSummaryPresenter();
    }

    public void refreshSelectedFoods() {
        // Assumes the host is AddFood2Activity; before the food list exists this does nothing.
        AddFood2Activity activity = (AddFood2Activity) this.activity;
        if (commonFoodAdapter != null){
            commonFoodAdapter.mergeSavedFoods(activity.getPlanList());
            commonFoodAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 请求我的食物
     */
    private void requestMyFoods() {
        // Every value is sent as a string; userMemberId and userType are the argument values
        // unless onQueryCurUserBean has replaced them.
        Map<String, String> myFoodMap = new HashMap<>();
        myFoodMap.put("userMemberId", String.valueOf(userMemberId));
        myFoodMap.put("userType", String.valueOf(userType));
        myFoodMap.put("timeLabelId", String.valueOf(timeLabelId));
        presenter.submitHistory(myFoodMap);
    }

    /**
     * 显示食物列表
     * */
    private void showFoodList() {
        // A ViewStub can inflate only once and leaves the hierarchy afterwards, so inflation is
        // guarded by foodClassRv still being null.
        ViewStub vieStub = rootView3.findViewById(R.id.add_food_lib_vieStub);
        // Hides an empty state left by an earlier empty reply, for example after the user added
        // foods from the library screen.
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.GONE);
        }
        if (foodClassRv == null){
            vieStub.inflate();
            foodClassRv = rootView3.findViewById(R.id.food_class_rv);
            myFoodLibRv = rootView3.findViewById(R.id.my_food_lib_rv);
        }
        // Both adapters are rebuilt on every call, so a reload selects the first class again and
        // restarts its foods at page 1.
        setupFoodClassList(dataList);
        setupFoodList();
    }

    /**
     * 加载数据
     * */
    @Override
    public void showHistory(DataBean dataBean) {
        // An empty class list shows the empty state; otherwise the two lists are shown.
        dataList = dataBean.getDataList();
        if (EmptyUtils.isEmpty(dataList)){
            showEmptyView();
        }else {
            showFoodList();
        }
    }

    /**
     * 显示空列表
     * */
    private void showEmptyView() {
        ViewStub vieStub = rootView3.findViewById(R.id.empty_add_food_lib_vieStub);
        // The same one-time ViewStub rule applies: once emptyView is set, the existing views are
        // reused.
        if (emptyView == null){
            vieStub.inflate();
            emptyView = rootView3.findViewById(R.id.empty_diet_food_lib_cl);
            emptyGroup = rootView3.findViewById(R.id.my_food_empty_group);
            emptyContainer = rootView3.findViewById(R.id.food_lib_empty_container);
        }

        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // opens the library once.
        RxView.clicks(emptyView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit unit) {
                        Intent intent = new Intent(context, CustomFoodLibraryActivity.class);
                        new ActivityResultHelper(activity).launch(intent, new ActivityResultHelper.ActivityResultCallback() {

                            @Override
                            public void onResult(int resultCode, Intent data) {
                                // Only result code 17 reloads the class list, and only while a
                                // presenter exists.
                                if (17 == resultCode && presenter != null){
                                    requestMyFoods();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 初始化一些尺寸
     * */
    private void initSizes(View rootView) {
        // footerHeight is dp_20 in pixels and is used for the footers of both lists.
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int statusBarHeight = getStatusBarHeight();
        int navBarHeight = ScreenUtils.getNavBarHeight(activity);
        // Screen height minus the status bar and navigation bar; for example, 2340 − 80 − 130 =
        // 2130 px.
        availableHeight = screenHeight - statusBarHeight - navBarHeight;
    }


    /**
     * 处理加载数据
     * */
    private void handleLoadedData(DataBean dataBean) {
        // The page is copied into a new list before it is handed to the adapter.
        List<DataListBean> dataListBeans = new ArrayList<>(dataBean.getDataList());
        dataBean.isShowAddFoodBut();
        // On page 1, a non-empty page replaces the list. An empty page is retried with selected
        // false if selected was true, and otherwise clears the list and both counters. On later
        // pages, rows are appended or load-more is ended.
        if (currentPage == 1){
            if (!dataListBeans.isEmpty()){
                // 显示首页数据
                showFirstPage(dataBean, dataListBeans);
            }else {
                if (selected){
                    // The retry stores selected as false, so a second empty first page takes the
                    // clearing branch instead of retrying again.
                    requestFoodPage(currentPage, false);
                }else {
                    commonFoodAdapter.setNewData(dataListBeans);
                    loadedCount = 0;
                    totalCount = 0;
                }
            }
        }else {
            if (!dataListBeans.isEmpty()){
                commonFoodAdapter.addData(dataListBeans);
                // The count comes from the adapter, so after two full pages it is 10 + 10 = 20.
                loadedCount = commonFoodAdapter.getData().size();
                commonFoodAdapter.getLoadMoreModule().loadMoreComplete();
            }else {
                // An empty later page means there is nothing more to load, so the footer switches
                // to its end state.
                commonFoodAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * Fills the list with the first page of a class and records the server's total, which the
     * load-more check compares against.
     */
    private void showFirstPage(DataBean dataBean, List<DataListBean> dataListBeans) {
        commonFoodAdapter.setNewData(dataListBeans);
        loadedCount = commonFoodAdapter.getData().size();
        commonFoodAdapter.getLoadMoreModule().loadMoreComplete();
        //获取总条数
        PageInfoBean pageInfo = dataBean.getPageInfo();
        // For example, with totalSize 23 and pages of 10, loadedCount is 23 after page 3, so the
        // next load-more ends paging.
        totalCount = pageInfo.getTotalSize();
        int totalPage = pageInfo.getTotalPage();
        // A single-page class ends load-more at once, so no request is made for page 2.
        if (totalPage == 1){
            commonFoodAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 处理从食物详情返回的结果
     * */
    private void handleFoodDetailResult(Intent data) {
        if (activity != null){
            AddFood2Activity add2Activity = (AddFood2Activity) activity;
            NutrtionPlanBean nutrtionPlanBean = data.getParcelableExtra("nutrtionPlanBean");
            // The returned bean goes into the host's plan first, so the merge below sees it.
            add2Activity.getPlanManager().addFood(nutrtionPlanBean);
            commonFoodAdapter.mergeSavedFoods(add2Activity.getPlanManager().getFoodList());
            // clickedPosition is set on every food tap before the detail screen opens, so this
            // normally refreshes one row rather than the whole list.
            if (clickedPosition != -1){
                int position = clickedPosition + myFoodAdapter.getHeaderLayoutCount();
                commonFoodAdapter.notifyItemRangeChanged(position, 1);
            }else {
                commonFoodAdapter.notifyDataSetChanged();
            }
            // listener is set in onAttach and cleared in onDetach.
            listener.onPlanLoaded(nutrtionPlanBean);
        }
    }

    /**
     * 设置食物分类列表
     *
     * @param dataListBeans 分类列表信息
     */
    private void setupFoodClassList(List<DataListBean> dataListBeans) {
        // The class list gets a blank footer of footerHeight.
        myFoodLibRv.setLayoutManager(new LinearLayoutManager(context));
        footerView = new View(context);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        myFoodAdapter = new CustomFoodLibActivityAdapter(R.layout.item_custom_choosed_food_lib_child1, dataListBeans);
        myFoodAdapter.setFooterView(footerView);
        myFoodLibRv.setAdapter(myFoodAdapter);
        // The first class is auto-selected, and its page 1 is requested as soon as the list is
        // built.
        if (!EmptyUtils.isEmpty(dataListBeans)){
            foodClassId = dataListBeans.get(0).getFoodClassId();
            currentPage = 1;
            requestFoodPage(currentPage, selected);
        }
        myFoodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final List<DataListBean> data = adapter.getData();
                // A tap on an empty list is ignored.
                if (EmptyUtils.isEmpty(data)){
                    return;
                }
                myFoodAdapter.setSelectedPosition(position);
                final DataListBean dataListBean = data.get(position);
                foodClassId = dataListBean.getFoodClassId();
                // Switching class restarts at page 1, so handleLoadedData replaces the rows
                // instead of appending to the old class.
                currentPage = 1;
                requestFoodPage(currentPage, selected);
            }
        });
    }

    private void setupFoodList() {
        foodClassRv.setLayoutManager(new CustomLayoutManager(context));
        // The food adapter starts empty and is filled by showPlan replies; timeLabelId is passed
        // in when it is created.
        commonFoodAdapter = new CommonFoodAdapter1(R.layout.item_common_food_list_layout1, new ArrayList(), timeLabelId);
        footerView = LayoutInflater.from(context).inflate(R.layout.item_custom_food_lib_footer, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        foodClassRv.setAdapter(commonFoodAdapter);
        commonFoodAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        commonFoodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final List<NutrtionPlanBean> foodListBeans = commonFoodAdapter.getData();
                // Taps while the list is empty do nothing.
                if (foodListBeans == null || foodListBeans.size() == 0){
                    return;
                }
                clickedPosition = position;
                Intent intent = new Intent(context, AddFoodDetailsActivity.class);
                NutrtionPlanBean planBean = foodListBeans.get(position);
                if (activity != null){
                    AddFood2Activity add2Activity = (AddFood2Activity) activity;
                    // If the tapped food is already in the host's plan (matched by foodId), the
                    // plan's own bean is sent instead, with useSelf set to true. If several beans
                    // match, the last one wins.
                    if (!EmptyUtils.isEmpty(add2Activity.getPlanList()) && planBean != null){
                        for (NutrtionPlanBean nutrtionPlanBean : add2Activity.getPlanList()) {
                            if (planBean.getFoodId() == nutrtionPlanBean.getFoodId()){
                                planBean = nutrtionPlanBean;
                                intent.putExtra("useSelf", true);
                            }
                        }
                    }
                }

                intent.putExtra("dataListBean",  planBean);
                intent.putExtra("timeLabelId",  timeLabelId);
                intent.putExtra("foodClassId",  foodClassId);
                ActivityResultHelper resultHelper = new ActivityResultHelper(activity);
                resultHelper.launch(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // Only result code 120 updates the plan; other results leave it untouched.
                        if (120 == resultCode){
                            //更新规格值和热量
                            handleFoodDetailResult(data);
                        }
                    }
                });
                // Applies the bottom-sheet enter and exit animations to the screen that was just
                // launched.
                activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });

        commonFoodAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Captures the class when load-more fires; if the user picks another class during
                // the 500 ms delay, the stale request is dropped.
                final int requestClassId = foodClassId;
                foodClassRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (requestClassId != foodClassId){
                            return;
                        }
                        // Stops when every row is loaded, and otherwise asks for the next page;
                        // for example, 20 loaded of 23 requests page 3.
                        if (loadedCount >= totalCount){
                            commonFoodAdapter.getLoadMoreModule().loadMoreEnd();
                            int lastPage = currentPage;
                        }else {
                            // The pre-increment updates the field, so handleLoadedData treats the
                            // reply as a later page and appends it.
                            requestFoodPage(++currentPage, selected);
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * 请求加载分页列表
     * */
    private void requestFoodPage(int currentPage, boolean selected) {
        // The currentPage and selected parameters shadow the fields; only selected is written
        // back.
        Map<String, String> foodParams = new HashMap<>();
        foodParams.put("classId", String.valueOf(foodClassId));
        // Pages are always ten rows, which matches the totals worked through above.
        foodParams.put("pageSize", "10");
        foodParams.put("currentPage", String.valueOf(currentPage));
        // Stored so that handleLoadedData knows which mode an empty first page was requested in.
        this.selected = selected;
        foodParams.put("userMemberId", String.valueOf(userMemberId));
        foodParams.put("userType", String.valueOf(userType));
        foodParams.put("timeLabelId", String.valueOf(timeLabelId));
        foodParams.put("selected", String.valueOf(selected));
        presenter.submitPlan(foodParams);
    }

    /**
     * 设置用户信息
     */
    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        // Later requests use these values in place of the ones read from the arguments.
        userMemberId = baseUserBean.getCurrentId();
        userType = baseUserBean.getUserType().getUserType();
    }
}
