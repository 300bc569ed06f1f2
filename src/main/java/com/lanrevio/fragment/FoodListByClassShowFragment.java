/*
 * Shows the foods of one food class as a paged list and lets the user toggle each food as added,
 * reporting the chosen food ids to the host through NutritionListener. Arguments read in onCreate
 * feed the query map that loadFoodList hands to the presenter, and the presenter answers through
 * showBody, which replaces the list for page 1 and appends for later pages. The load-more callback
 * advances currentPage until loadedCount reaches totalCount. A global layout listener shows or
 * hides a bottom spacer from the list's scroll range. The added flags can also be reset from
 * outside, by setSelectedFoodIds or by a FoodAddStateChangeEvent.
 */
package com.lanrevio.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.FoodListByClassAddAdapter;
import com.lanrevio.contract.BodyMetricContract;
import com.lanrevio.callback.NutritionListener;
import com.lanrevio.presenter.DietMenuPresenter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.event.FoodAddStateChangeEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Acts as its own View2, so the presenter created in createPresenter delivers page results to
 * showBody.
 */
public class FoodListByClassShowFragment extends BaseFragment<BodyMetricContract.View2, DietMenuPresenter> implements BodyMetricContract.View2 {


    public static final int DEFAULT_TYPE = 2;
    /**
     * Starts at 1 and is only advanced by the load-more runnable; showBody reads it to choose
     * between replacing and appending the list.
     */
    private int currentPage = 1;
    private Long userMemberId;
    /**
     * Filled from the arguments in onCreate; they stay 0 when no arguments were given, and that 0
     * is what loadFoodList then sends.
     */
    private int userType, timeLabelId, foodClassId;
    private TextView centerTextView;
    private String foodClassName;
    private ImageView backImageView, searchImageView;
    private View footerView;
    private FoodListByClassAddAdapter adapter;
    private List<NutrtionPlanBean> foodList = new ArrayList<>();
    private List<NutrtionPlanBean> cachedFoods = new ArrayList<>();
    private RecyclerView foodRecyclerView;
    private NutritionListener interactionListener;
    private int extraCount;
    /**
     * Ids currently toggled on; after every click the whole list is passed to the host.
     */
    private ArrayList<Integer> selectedFoodIds = new ArrayList<>();
    /**
     * loadedCount is the adapter size after each page, and totalCount comes from the first page's
     * page info; comparing them decides both load-more and the footer.
     */
    private int loadedCount, totalCount, pendingLoadCount;
    /**
     * Both are set in initViews, which must run before initAdapter because the footer's layout
     * params read footerHeight.
     */
    private int footerHeight, listViewportHeight;


    private void initAdapter() {
        foodRecyclerView.setLayoutManager(new CustomLayoutManager(context));
        // The adapter starts empty; rows arrive only through showBody.
        adapter = new FoodListByClassAddAdapter<>(R.layout.item_food_list_add_layout, new ArrayList<>());
        // A 10dp coloured spacer above the rows; as a header it shifts recycler positions, which
        // the click handler adds back.
        View headerView = new View(context);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_F6F8F8));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_10)));
        adapter.setHeaderView(headerView);

        footerView = new View(context);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        adapter.setFooterView(footerView);
        foodRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NutrtionPlanBean> data = adapter.getData();
                // Clamps the position to the last index, e.g. with 5 items a position of 7 becomes
                // 4.
                int newPosition = position > data.size() - 1 ? data.size() - 1 : position;
                NutrtionPlanBean bodyMetricBean = data.get(newPosition);
                bodyMetricBean.setHasAdded(!bodyMetricBean.isHasAdded());

                int currentFoodId = bodyMetricBean.getFoodId();
                if (bodyMetricBean.isHasAdded()) {
                    selectedFoodIds.add(currentFoodId);
                } else {
                    // Removes every copy of the id, not only the first, so duplicates that came in
                    // through setSelectedFoodIds are cleared too.
                    Iterator<Integer> iterator = selectedFoodIds.iterator();
                    while (iterator.hasNext()) {
                        int id = iterator.next();
                        if (currentFoodId == id) {
                            iterator.remove();
                        }
                    }
                }

                // The listener's position indexes the data, so the header count is added: data
                // index 3 with one header redraws recycler row 4.
                int recyclerItemPosition = position + FoodListByClassShowFragment.this.adapter.getHeaderLayoutCount();
                FoodListByClassShowFragment.this.adapter.notifyItemRangeChanged(recyclerItemPosition, 1);
                if (interactionListener != null) {
                    // Passes the fragment's own list object, not a copy.
                    interactionListener.onIdsLoaded(selectedFoodIds);
                }
            }
        });


        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms before deciding whether another page exists.
                foodRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With pages of 10 and a totalCount of 23, the third page brings
                        // loadedCount to 23, so the next trigger ends loading instead of asking
                        // for page 4.
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            ++currentPage;
                            loadFoodList(currentPage, false);
                        }
                    }
                }, 500);
            }
        });
    }

    private void setFirstPageData(DataBean dataBean, List<DataListBean> foodList) {
        // Replaces any rows already shown.
        adapter.setNewData(foodList);
        loadedCount = adapter.getData().size();
        adapter.getLoadMoreModule().loadMoreComplete();
        PageInfoBean pageInfo = dataBean.getPageInfo();
        totalCount = pageInfo.getTotalSize();
        int totalPage = pageInfo.getTotalPage();
        // With a single page the load-more view ends at once instead of firing a request.
        if (totalPage == 1) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Devices up to API 16 use the older listener-removal name; later ones use the newer one.
        // Both remove the listener added in initListeners.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            foodRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            foodRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_list_by_class_show;
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        initViews(rootView);
        initListeners();
        initAdapter();
        loadFoodList(currentPage, false);
    }

    private void initViews(View rootView) {
        centerTextView = rootView.findViewById(R.id.add_food_center_tv);
        rootView.findViewById(R.id.add_food_reselect_tv).setVisibility(View.GONE);
        backImageView = rootView.findViewById(R.id.add_food_back_iv);
        searchImageView = rootView.findViewById(R.id.add_food_search_iv);
        searchImageView.setVisibility(View.VISIBLE);
        foodRecyclerView = rootView.findViewById(R.id.food_list_rv);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        // The screen height minus the status bar and navigation bar; the layout listener compares
        // the scroll range against it.
        listViewportHeight = ScreenUtils.getScreenHeight(context) - getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
    }

    /**
     * The currentPage parameter shadows the field. Every value goes in as a string, the page size
     * is fixed at 10, and the result returns asynchronously through showBody.
     */
    private void loadFoodList(int currentPage, boolean selected) {
        Map<String, String> map = new HashMap<>();
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        map.put("timeLabelId", String.valueOf(timeLabelId));
        map.put("classId", String.valueOf(foodClassId));
        map.put("selected", String.valueOf(selected));
        map.put("pageSize", 10 + "");
        map.put("currentPage", String.valueOf(currentPage));
        presenter.submitWeight(map);
    }

    @Override
    public void showWeight(DataBean dataBean) {

    }

    @Override
    public void showBody(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        List<DataListBean> tmpList = new ArrayList<>();
        // Copies the rows into a new list before handing them to the adapter.
        tmpList.addAll(dataList);
        if (currentPage == 1) {
            // An empty first page leaves the adapter, loadedCount and totalCount as they were.
            if (!tmpList.isEmpty()) setFirstPageData(dataBean, tmpList);
        } else {
            if (!tmpList.isEmpty()) {
                adapter.addData(tmpList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page marks the end of loading.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    private void initListeners() {
        centerTextView.setText(foodClassName);
        foodRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // throttleFirst lets the first click in each one-second window through and drops the rest.
        RxView.clicks(searchImageView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (interactionListener != null) {
                    interactionListener.showSearch();
                }
            }
        });
        RxView.clicks(backImageView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Back closes the whole host activity, not just this fragment.
                activity.finish();
            }
        });
    }

    /**
     * The bundle should hold userMemberId as a long, userType, timeLabelId and foodClassId as
     * ints, and foodClassName, the keys onCreate reads.
     */
    public static FoodListByClassShowFragment newInstance(Bundle bundle) {
        FoodListByClassShowFragment fragment = new FoodListByClassShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe
    public void onFoodAddStateChanged(FoodAddStateChangeEvent event) {
        LogUtils.d("event", getClass().toString() + "----\u901a\u77e5\u6dfb\u52a0\u754c\u9762\u5237\u65b0");
        if (event == null) return;
        ArrayList<Integer> foodIdLists = event.getFoodIdLists();
        if (adapter != null) {
            List<NutrtionPlanBean> data = adapter.getData();
            // With no rows there is nothing to refresh, so notifyDataSetChanged is skipped.
            if (EmptyUtils.isEmpty(data)) return;
            for (NutrtionPlanBean nutrtionPlanBean : data) {
                if (!EmptyUtils.isEmpty(foodIdLists)) {
                    if (foodIdLists.contains(nutrtionPlanBean.getFoodId())) {
                        nutrtionPlanBean.setHasAdded(true);
                    } else {
                        nutrtionPlanBean.setHasAdded(false);
                    }
                } else {
                    nutrtionPlanBean.setHasAdded(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // lastScrollRange starts at Integer.MIN_VALUE so the first layout pass is always
        // evaluated.
        private int lastScrollRange = Integer.MIN_VALUE, scrollOffset;

        @Override
        public void onGlobalLayout() {
            scrollOffset = foodRecyclerView.computeVerticalScrollRange();
            // Layout passes that leave the scroll range unchanged are skipped, so the footer is
            // not toggled again and again.
            if (lastScrollRange == scrollOffset) return;
            // For example, a viewport of 1800 and a footer of 300 give a threshold of 1500; a
            // range of 1600 can show the footer, and 1200 hides it.
            if (scrollOffset > (listViewportHeight - footerHeight)) {
                // the list overflows the visible area: show the footer spacer once every item is loaded
                if (loadedCount >= totalCount) {
                    if (footerView != null) footerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (footerView != null) footerView.setVisibility(View.GONE);
            }
            // Recorded even when nothing was toggled, so the same range is not checked twice.
            lastScrollRange = scrollOffset;
        }
    };


    @Override
    protected DietMenuPresenter createPresenter() {
        return new DietMenuPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement NutritionListener. Attaching to any other
        // context throws.
        if (context instanceof NutritionListener) {
            interactionListener = (NutritionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getLong returns 0 when the key is missing, so userMemberId is non-null once
            // arguments exist.
            userMemberId = getArguments().getLong("userMemberId");
            userType = getArguments().getInt("userType");
            timeLabelId = getArguments().getInt("timeLabelId");
            foodClassId = getArguments().getInt("foodClassId");
            foodClassName = getArguments().getString("foodClassName");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the null checks in the click and search handlers skip the host after detach.
        interactionListener = null;
    }

    public void setSelectedFoodIds(List<Integer> selectedFoodIds) {
        // Stored as a new list, so later changes to the caller's list do not reach the fragment.
        this.selectedFoodIds = new ArrayList<>(selectedFoodIds);
        if (adapter != null) {
            List<NutrtionPlanBean> tempList = adapter.getData();
            if (!EmptyUtils.isEmpty(tempList)) {
                for (NutrtionPlanBean nutrtionPlanBean : tempList) {
                    // With a non-empty list, matching items are set to added. Items not in
                    // the list are cleared.
                    if (EmptyUtils.isEmpty(selectedFoodIds)) {
                        nutrtionPlanBean.setHasAdded(false);
                    } else {
                        // Each row is reset first and then set to added if any id matches, so a
                        // row ends up added exactly when its food id is in the list.
                        nutrtionPlanBean.setHasAdded(false);
                        for (Integer selectedFoodId : selectedFoodIds) {
                            if (nutrtionPlanBean.getFoodId() == selectedFoodId) {
                                nutrtionPlanBean.setHasAdded(true);
                            }
                        }
                    }
                }
            }
            // Runs even when the adapter has no rows, unlike the event handler, which returns
            // early.
            adapter.notifyDataSetChanged();
        }
    }
}
