/*
 * Shows a two-pane food picker: food categories in the left list and a paged list of foods for the
 * chosen category on the right. initView measures the footer and screen, asks the presenter for
 * the categories, and builds the right-hand adapter. showSummary builds the category list and
 * requests page 1 of the first category; showPlan and showRecords both pass pages to
 * handleFoodResult, which replaces or appends rows. foodClassId, pageIndex, loadedCount,
 * totalCount and selected are shared by requesting, paging and load-more. Tapping a food opens a
 * detail screen, and a result code of 120 adds the food to the host's plan. The host activity must
 * be an AddFood2Activity that implements NutritionPlanCallback.
 */
package com.lanrevio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanrevio.R;
import com.lanrevio.adapter.CommonFoodAdapter1;
import com.lanrevio.adapter.CustomFoodLibActivityAdapter;
import com.lanrevio.callback.NutritionPlanCallback;
import com.lanrevio.contract.NutritionDataContract;
import com.lanrevio.presenter.DietRecordPresenter;
import com.lanrevio.view.AddFood2Activity;
import com.lanrevio.view.AddFoodDetailsActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:点餐页面-->公共食物库支持(计划与记录共用)
 * 1.展示左侧栏的数据
 * 2.展示右侧食物数据
 */
public class AddFoodByCommonFoodLibFragment extends BaseFragment<NutritionDataContract.View2, DietRecordPresenter>
        implements NutritionDataContract.View2 {

    /**
     * Pixel height of the dp_20 dimension, read in initView. It sets the footer's height and
     * lowers the scroll-range threshold in layoutListener.
     */
    private int footerHeight;
    private boolean personal;
    private Bundle arguments;
    private RecyclerView myFoodLibRecyclerView;
    private RecyclerView foodClassRecyclerView;
    /**
     * 1-based page number within the current category. It is reset to 1 on every category change
     * and advanced by load-more; handleFoodResult treats page 1 as a replace rather than an
     * append.
     */
    private int pageIndex = 1;
    private CustomFoodLibActivityAdapter classAdapter;
    /**
     * Category whose foods are shown; it is sent as classId with every food request.
     */
    private int foodClassId;
    /**
     * Flag sent as "selected" on personal requests. It is stored by requestFoods, and
     * handleFoodResult reads it to decide whether an empty first page should be retried with
     * false.
     */
    private boolean selected;
    private long userId;
    private int userType;
    private CommonFoodAdapter1 commonFoodAdapter;
    private int lastPage;
    /**
     * Rows the food adapter holds after the last page arrived. Load-more compares it with
     * totalCount to decide whether another page exists.
     */
    private int loadedCount;
    /**
     * Total number of foods in the category, taken from the page info of a first page.
     */
    private int totalCount;
    /**
     * Position of the last tapped food row. A value of -1 makes handleAddResult redraw the whole
     * list instead of one row.
     */
    private int selectedPosition;
    private boolean needsRefresh;
    private NutritionPlanCallback uploadListener;
    private int timeLabelId;
    private View footerView;
    /**
     * Screen height minus the status bar and navigation bar, computed in initView.
     */
    private int availableHeight;
    /**
     * 监听左侧rv高度,确定是否显示占位符
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Starts at Integer.MIN_VALUE so that the first layout pass always differs and sets the
        // footer visibility.
        public int lastScrollRange = Integer.MIN_VALUE;
        public int verticalOffset;

        @Override
        public void onGlobalLayout() {
            //RecyclerView可滚动视图范围的高度
            int rvHeight = myFoodLibRecyclerView.computeVerticalScrollRange();
            // Global layout fires on every layout pass, so an unchanged scroll range skips the
            // work.
            if (lastScrollRange == rvHeight)
                return;
            // The footer shows only when the content is taller than the usable height less one
            // footer. With availableHeight 1800 and footerHeight 60, a range of 2000 exceeds 1740
            // and shows it, while 1500 hides it.
            if (rvHeight > availableHeight - footerHeight) {
                if (footerView != null)
                    footerView.setVisibility(View.VISIBLE);
            } else {
                if (footerView != null)
                    footerView.setVisibility(View.GONE);
            }
            lastScrollRange = rvHeight;
        }
    };

    /**
     * 获取食物信息,如果是个人的则需要加上个人id以及userType,如果是公共则不需要
     */
    private void requestFoods(int pageIndex, boolean selected) {
        // Pages are always requested 10 rows at a time, with currentPage taken from the argument
        // and not from the field.
        Map<String, String> paramas = new HashMap<>();
        paramas.put("classId", String.valueOf(foodClassId));
        paramas.put("pageSize", "10");
        paramas.put("currentPage", String.valueOf(pageIndex));
        // A personal request also sends the user, user type, time label and selected flag and goes
        // through submitPlan; otherwise only class and paging go through submitRecords.
        if (personal) {
            // Stored here so that handleFoodResult knows which flag the page it receives was
            // requested with.
            this.selected = selected;
            paramas.put("userMemberId", String.valueOf(userId));
            paramas.put("userType", String.valueOf(userType));
            paramas.put("timeLabelId", String.valueOf(timeLabelId));
            paramas.put("selected", String.valueOf(selected));
            if (presenter != null)
                presenter.submitPlan(paramas);
        } else {
            if (presenter != null)
                presenter.submitRecords(paramas);
        }
    }

    /**
     * The bundle is read in onCreate for userId, userType and timeLabelId.
     */
    public static AddFoodByCommonFoodLibFragment newInstance(Bundle arguments) {
        AddFoodByCommonFoodLibFragment commonFoodFragment = new AddFoodByCommonFoodLibFragment();
        commonFoodFragment.setArguments(arguments);
        return commonFoodFragment;
    }

    /**
     * 处理分类数据
     */
    private void showFoodClasses(List<DataListBean> dataListBeans) {
        //左侧列表
        myFoodLibRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        //添加脚部
        footerView = new View(context);
        // This plain footer replaces the one inflated in setupFoodList, so layoutListener toggles
        // this view from now on.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        classAdapter = new CustomFoodLibActivityAdapter(R.layout.item_custom_choosed_food_lib_child1, dataListBeans);
        classAdapter.setFooterView(footerView);
        myFoodLibRecyclerView.setAdapter(classAdapter);

        //数据不为空时获得第一个分类的食物数据
        if (!EmptyUtils.isEmpty(dataListBeans)) {
            // The first category is loaded automatically. pageIndex is reset first, because
            // handleFoodResult uses page 1 to replace the list rather than append to it.
            foodClassId = dataListBeans.get(0).getFoodClassId();
            pageIndex = 1;
            requestFoods(this.pageIndex, selected);
        }

        classAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DataListBean> data = adapter.getData();
                if (EmptyUtils.isEmpty(data)) {
                    return;
                }
                //更改选中状态
                classAdapter.setSelectedPosition(position);
                //更改点击时的字体及背景颜色,以及更新食物库
                DataListBean dataListBean = data.get(position);
                // Switching category restarts paging at page 1. A load-more already waiting on the
                // old class id is then dropped by its own check.
                foodClassId = dataListBean.getFoodClassId();
                pageIndex = 1;
                requestFoods(pageIndex, selected);
            }
        });
    }

    /**
     * 初始化食物rv
     */
    private void setupFoodList() {
        //右侧rv
        foodClassRecyclerView.setLayoutManager(new CustomLayoutManager(context));
        // The adapter starts empty and is filled by handleFoodResult; timeLabelId is passed so
        // rows can reflect the meal time.
        commonFoodAdapter = new CommonFoodAdapter1(R.layout.item_common_food_list_layout1, new ArrayList<>(), timeLabelId);
        // This footer only takes its height here; footerView is later reassigned by
        // showFoodClasses.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_custom_food_lib_footer, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        foodClassRecyclerView.setAdapter(commonFoodAdapter);
        commonFoodAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        commonFoodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NutrtionPlanBean> data = commonFoodAdapter.getData();
                if (data == null || data.size() == 0)
                    return;
                // Remembered so that handleAddResult can redraw just this row when the detail
                // screen returns.
                selectedPosition = position;
                Intent intent = new Intent(context, AddFoodDetailsActivity.class);
                NutrtionPlanBean dataListBean = data.get(position);
                //如果之前已经添加了进去
                if (activity != null) {
                    // The host is cast to AddFood2Activity, so the fragment only works inside that
                    // activity.
                    AddFood2Activity addFood2Activity = (AddFood2Activity) activity;
                    List<NutrtionPlanBean> nutritionPlans = addFood2Activity.getPlanList();
                    if (!EmptyUtils.isEmpty(nutritionPlans) && dataListBean != null) {
                        for (NutrtionPlanBean plan : nutritionPlans) {
                            // A food already in the host's plan is opened with the saved plan
                            // entry and useSelf set. The loop does not break, so the last matching
                            // entry wins.
                            if (dataListBean.getFoodId() == plan.getFoodId()) {
                                intent.putExtra("useSelf", true);
                                dataListBean = plan;
                            }
                        }
                    }
                }
                intent.putExtra("dataListBean", dataListBean);
                intent.putExtra("timeLabelId", timeLabelId);
                intent.putExtra("foodClassId", foodClassId);
                // The detail screen is started for a result, and only result code 120 counts as an
                // added food; any other code changes nothing.
                new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (120 == resultCode)
                            handleAddResult(data);
                    }
                });
                activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });
        commonFoodAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The category is captured now. If the user switches category within the 500 ms
                // delay, the stale page request is dropped.
                final int requestClassId = foodClassId;
                foodClassRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (requestClassId != foodClassId) {
                            return;
                        }
                        // For example, 23 foods in pages of 10 give 10, 20 and then 23 loaded
                        // rows; at 23 load-more ends instead of asking for page 4.
                        if (loadedCount >= totalCount) {
                            commonFoodAdapter.getLoadMoreModule().loadMoreEnd();
                            int lastPage = pageIndex;
                        } else {
                            // Pre-increment advances the field and requests the next page in one
                            // step. handleFoodResult then sees pageIndex above 1 and appends.
                            requestFoods(++pageIndex, selected);
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Replaces the rows with a first page and records the loaded and total counts from the
     * response. A category with one page ends load-more at once, so no next page is requested.
     */
    private void showFoodPage(DataBean dataBean, List<DataListBean> mList) {
        commonFoodAdapter.setNewData(mList);
        loadedCount = commonFoodAdapter.getData().size();
        commonFoodAdapter.getLoadMoreModule().loadMoreComplete();
        PageInfoBean pageInfo = dataBean.getPageInfo();
        totalCount = pageInfo.getTotalSize();
        if (pageInfo.getTotalPage() == 1) {
            commonFoodAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 获得公共食物库数据逻辑
     * 1.第一次请求时rv没有数据需要进行数据的设定
     * 2.第一次请求可能是个人记录时没有数据,因此需要判断一下,进行公共数据的请求
     */
    private void handleFoodResult(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        boolean showAddFoodBut = dataBean.isShowAddFoodBut();
        // The response list is copied so the adapter holds its own list.
        List<DataListBean> mList = new ArrayList<>(dataList);

        //第一次请求
        if (pageIndex == 1) {
            //第一次时有数据则直接展示
            if (!mList.isEmpty()) {
                showFoodPage(dataBean, mList);
            }
            //第一次时没有在进行公共库的请求
            else {
                // A first personal page that is empty falls back to the same request with selected
                // false, and needsRefresh is set. An empty first page with selected already false
                // clears the list and its counts.
                if (selected) {
                    requestFoods(pageIndex, false);
                    needsRefresh = true;
                } else {
                    commonFoodAdapter.setNewData(mList);
                    loadedCount = 0;
                    totalCount = 0;
                }
            }
        } else {
            //有数据则直接展示
            if (!mList.isEmpty()) {
                // A later page is appended and loadedCount grows by its size; an empty later page
                // ends load-more.
                commonFoodAdapter.addData(mList);
                loadedCount = commonFoodAdapter.getData().size();
                commonFoodAdapter.getLoadMoreModule().loadMoreComplete();
            }
            //没有数据则直接完成加载
            else {
                commonFoodAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * 处理添加结果
     */
    private void handleAddResult(Intent data) {
        // A missing activity, intent or parcelable bean ends the method without changes.
        if (activity == null || data == null)
            return;
        AddFood2Activity addFood2Activity = (AddFood2Activity) activity;
        NutrtionPlanBean nutrtionPlanBean = data.getParcelableExtra("nutrtionPlanBean");
        if (null == nutrtionPlanBean)
            return;
        // The food is added to the host's plan manager first. The adapter then merges the
        // manager's full list, so every saved food is reflected and not just this one.
        addFood2Activity.getPlanManager().addFood(nutrtionPlanBean);
        commonFoodAdapter.mergeSavedFoods(addFood2Activity.getPlanManager().getFoodList());
        if (selectedPosition != -1) {
            int headerLayoutCount = classAdapter.getHeaderLayoutCount();
            // The redrawn index is selectedPosition shifted by classAdapter's header count; with
            // no headers and selectedPosition 3, only row 3 is redrawn.
            int index = selectedPosition + headerLayoutCount;
            commonFoodAdapter.notifyItemRangeChanged(index, 1);
        } else {
            commonFoodAdapter.notifyDataSetChanged();
        }
        // The host is told about the new plan entry through its NutritionPlanCallback, unless the
        // fragment has been detached.
        if (uploadListener != null) {
            uploadListener.onPlanLoaded(nutrtionPlanBean);
        }
    }

    /**
     * Re-merges the host's current plan list into the food rows and redraws them all. It casts
     * activity, so it expects to be called while attached to an AddFood2Activity.
     */
    public void refreshFoodList() {
        AddFood2Activity addFood2Activity = (AddFood2Activity) activity;
        commonFoodAdapter.mergeSavedFoods(addFood2Activity.getPlanList());
        commonFoodAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_food_by_commom_food_lib;
    }

    @Override
    public void showPlan(DataBean dataBean) {
        handleFoodResult(dataBean);
    }

    /**
     * The category list comes in this response, and building it also triggers the first food
     * request.
     */
    @Override
    public void showSummary(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        //基种类只需要加载即可
        showFoodClasses(dataList);
    }

    @Override
    public void showRecords(DataBean dataBean) {
        handleFoodResult(dataBean);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement NutritionPlanCallback fails at attach time, not later
        // when a food is added.
        if (context instanceof NutritionPlanCallback) {
            uploadListener = (NutritionPlanCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UploadFoodListListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            arguments = getArguments();
            // Missing userId and userType fall back to 0; timeLabelId also defaults to 0 when
            // absent.
            userId = arguments.getLong("userId", 0);
            userType = arguments.getInt("userType", 0);
            timeLabelId = getArguments().getInt("timeLabelId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // API 16 and lower only offer the older removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            myFoodLibRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            myFoodLibRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a late result after detach does not call the old host.
        uploadListener = null;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        myFoodLibRecyclerView = v.findViewById(R.id.my_food_lib_rv);
        myFoodLibRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        foodClassRecyclerView = v.findViewById(R.id.food_class_rv);
        // footerHeight and availableHeight are set here, before the category response that builds
        // the footer can arrive.
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        availableHeight = ScreenUtils.getScreenHeight(context) - getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        //获取服务器数据
        presenter.submitSummary(new HashMap<>());
        setupFoodList();
    }

    @Override
    protected DietRecordPresenter createPresenter() {
        return new DietRecordPresenter();
    }
}
