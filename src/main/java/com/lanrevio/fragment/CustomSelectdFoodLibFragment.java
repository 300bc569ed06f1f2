/*
 * Shows the food classes already chosen for a custom nutrition plan in a list with a header and a
 * footer. Tapping a class opens FoodListShowActivity so the user can pick foods for it, and
 * tapping save hands the picks to the host. onCreate reads the class list and the user id and type
 * from the arguments, and initView then wires the views, the list and the save button.
 * selectedFoodClasses holds one FoodClassSelection per class in list order; a chooser result
 * replaces that class's ids and updates its row count, and the save click passes this same list to
 * the host's FoodListCallback.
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
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.CustomFoodLibActivityAdapter;
import com.lanrevio.callback.FoodListCallback;
import com.lanrevio.view.FoodListShowActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/*************************
 * @Description: 自定义营养课时已选的食物库列表
 **************************/
public class CustomSelectdFoodLibFragment extends BaseFragment {

    /**
     * Bundle keys read in onCreate; whoever builds the Bundle for newInstance must use these same
     * keys, and a missing int key reads as 0.
     */
    private static final String ARG_LIST = "list";
    private static final String ARG_USER_MEMBER_ID = "userMemberId";
    private static final String ARG_USER_TYPE = "userType";

    /**
     * The class rows from the arguments; the adapter is built on this list and
     * initSelectedFoodClasses walks it, so it must be set before initView runs.
     */
    private ArrayList<DataListBean> dataList;
    private int userMemberId;
    private int userType;

    private RoundTextView saveButton;
    private RecyclerView foodRecyclerView;
    private CustomFoodLibActivityAdapter adapter;
    /**
     * Both heights are in pixels and are compared in scrollRangeListener to decide whether the
     * footer is shown.
     */
    private int footerHeight;
    private int availableHeight;
    private View footerView;

    /**
     * Holds one entry per dataList row with the food ids picked for that class; each entry starts
     * with an empty list, and its list is replaced when a chooser returns.
     */
    private List<FoodClassSelection> selectedFoodClasses;
    /**
     * Set in onAttach only if the attaching context implements FoodListCallback, and cleared in
     * onDetach.
     */
    private FoodListCallback saveListener;

    /**
     * 初始化所有UI组件的引用
     */
    private void initViews(View view) {
        saveButton = view.findViewById(R.id.custom_choosed_food_lib_tv);
        foodRecyclerView = view.findViewById(R.id.custom_choosed_food_lib_rv);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        // The screen height minus the status bar and the navigation bar, e.g. 2340 - 80 - 120 =
        // 2140 px left for the list.
        availableHeight = ScreenUtils.getScreenHeight(context)
                - getStatusBarHeight()
                - ScreenUtils.getNavigationBarHeight(activity);
    }

    /**
     * 将数据位置转换为包含头部的位置
     */
    private int toAdapterPosition(int originalPosition) {
        // The click position indexes adapter.getData(), which leaves out header rows; with one
        // header, data row 3 is adapter row 4, which is the index notifyItemRangeChanged needs.
        return originalPosition + adapter.getHeaderLayoutCount();
    }

    /**
     * 初始化选中状态跟踪列表
     */
    private void initSelectedFoodClasses() {
        // Makes one selection per class, so ids can be matched by foodClassId both when the
        // chooser opens and when its result comes back.
        selectedFoodClasses = new ArrayList<>();
        for (DataListBean item : dataList) {
            selectedFoodClasses.add(new FoodClassSelection(
                    item.getFoodClassId(),
                    new ArrayList<>()
            ));
        }
    }

    /**
     * 创建新的Fragment实例
     *
     * @param arguments Bundle包含列表、用户ID和类型
     * @return CustomSelectdFoodLibFragment 新的Fragment实例
     */
    public static CustomSelectdFoodLibFragment newInstance(Bundle arguments) {
        final CustomSelectdFoodLibFragment fragment = new CustomSelectdFoodLibFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 绑定保存按钮点击事件
     */
    private void bindSaveClick() {
        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // double tap sends only one save.
        RxView.clicks(saveButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit o) throws Exception {
                        // 准备所有选中的数据
                        FoodSaveParams saveParams = new FoodSaveParams();
                        saveParams.setUserMemberId(userMemberId);
                        saveParams.setUserType(userType);
                        // The payload gets the fragment's own list, not a copy, so it carries
                        // whatever ids the chooser results have stored so far.
                        saveParams.setFoodClassList(selectedFoodClasses);

                        // 通知Activity开始保存流程
                        saveListener.onSaved(saveParams);
                    }
                });
    }

    /**
     * 初始化RecyclerView和适配器
     */
    private void initRecyclerView() {
        foodRecyclerView.setLayoutManager(
                new LinearLayoutManager(context)
        );

        final View headerView = LayoutInflater.from(context)
                .inflate(R.layout.item_custom_choosed_food_lib_header, null);

        footerView = LayoutInflater.from(context)
                .inflate(R.layout.item_custom_food_lib_footer, null);
        // The footer gets explicit layout params so its height is footerHeight, the same value the
        // scroll check subtracts.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                footerHeight
        ));

        // The adapter is built on dataList itself, so setFoodCount on an item shows up once that
        // row is notified.
        adapter = new CustomFoodLibActivityAdapter(
                R.layout.item_custom_choosed_food_lib_child,
                dataList
        );
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footerView);
        foodRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // This parameter hides the adapter field; its data is the same dataList the
                // adapter was built on.
                final List<DataListBean> dataList = adapter.getData();
                if (EmptyUtils.isEmpty(dataList)) {
                    return;
                }

                final DataListBean item = dataList.get(position);
                final int foodClassId = item.getFoodClassId();

                Intent intent = new Intent(context, FoodListShowActivity.class);
                intent.putExtra("foodClassName", item.getFoodClassName());
                intent.putExtra("foodCount", item.getFoodCount());
                intent.putExtra("foodClassId", foodClassId);

                // 匹配大类对应的食物 ID
                for (FoodClassSelection foodClassSelection : selectedFoodClasses) {
                    if (foodClassId == foodClassSelection.getFoodClassId()) {
                        intent.putIntegerArrayListExtra("foodIdLists",
                                new ArrayList<>(foodClassSelection.getFoodIds()));
                    }
                }

                new ActivityResultHelper(activity)
                        .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Only result code 2 is handled; any other code, or an empty or
                                // missing saveList, leaves the stored ids and the row count as
                                // they were.
                                if (2 == resultCode) {
                                    ArrayList<NutrtionPlanBean> selectedNutritionList =
                                            data.getParcelableArrayListExtra("saveList");
                                    if (EmptyUtils.isEmpty(selectedNutritionList)) {
                                        return;
                                    }

                                    // selectedNum counts the ids stored for this class; e.g. three
                                    // returned foods set the row count to 3, replacing the value
                                    // that was sent as foodCount.
                                    int selectedNum = 0;
                                    for (FoodClassSelection foodClassSelection : selectedFoodClasses) {
                                        if (foodClassSelection.getFoodClassId() == foodClassId) {
                                            List<Integer> tmpIds = new ArrayList<>();
                                            for (NutrtionPlanBean selectedBean : selectedNutritionList) {
                                                tmpIds.add(selectedBean.getFoodId());
                                                selectedNum++;
                                            }
                                            foodClassSelection.setFoodIds(tmpIds);
                                        }
                                    }
                                    item.setFoodCount(selectedNum);

                                    // position was captured when the row was tapped, so the
                                    // refresh hits that row once the header offset is added.
                                    int adapterPos = toAdapterPosition(position);
                                    CustomSelectdFoodLibFragment.this.adapter.notifyItemRangeChanged(adapterPos, 1);
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_choosed_food_lib;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 检查context是否实现保存监听器
        if (context instanceof FoodListCallback) {
            saveListener = (FoodListCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read here, before initView builds the list from dataList.
            dataList = getArguments().getParcelableArrayList(ARG_LIST);
            userMemberId = getArguments().getInt(ARG_USER_MEMBER_ID);
            userType = getArguments().getInt(ARG_USER_TYPE);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener scrollRangeListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {

                // Starts at Integer.MIN_VALUE so the first layout always runs the check; after
                // that, only a change in scroll range does.
                private int lastScrollRange = Integer.MIN_VALUE;

                @Override
                public void onGlobalLayout() {
                    // The footer shows only when the content is taller than the available height
                    // minus the footer; e.g. with 2140 available and a 300 footer, a range of 1900
                    // is above 1840 and shows it, while 1700 hides it.
                    int currentRange = foodRecyclerView.computeVerticalScrollRange();

                    // 范围未变化时直接返回
                    if (lastScrollRange == currentRange) return;

                    // 内容是否能填满屏幕（或是否只能滚动一点点）
                    if (currentRange > availableHeight - footerHeight) {
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (footerView != null) {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                    lastScrollRange = currentRange;
                }
            };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is already detached here, so the listener is removed from the window's
        // observer. removeOnGlobalLayoutListener exists from API 16; the older method name is used
        // at or below JELLY_BEAN.
        ViewTreeObserver windowObserver = activity.getWindow().getDecorView().getViewTreeObserver();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            windowObserver.removeGlobalOnLayoutListener(scrollRangeListener);
        } else {
            windowObserver.removeOnGlobalLayoutListener(scrollRangeListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (saveListener != null) {
            saveListener = null;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // initViews must run first, because bindSaveClick and initRecyclerView use saveButton,
        // foodRecyclerView and footerHeight.
        initViews(view);
        bindSaveClick();
        initRecyclerView();
        // The listener is registered only after the adapter and footerView exist, since it reads
        // both.
        foodRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(scrollRangeListener);
        initSelectedFoodClasses();
    }

    // ====================== Helper Classes ======================
    /**
     * 单个类别的食物选择跟踪
     */
    class FoodClassSelection {

        /**
         * setFoodIds swaps in a new list for each chooser result, while getFoodIds returns the
         * list currently held.
         */
        private int foodClassId;
        private List<Integer> foodIds;

        public FoodClassSelection(int foodClassId, List<Integer> foodIds) {
            this.foodClassId = foodClassId;
            this.foodIds = foodIds;
        }

        public int getFoodClassId() {
            return foodClassId;
        }

        public List<Integer> getFoodIds() {
            return foodIds;
        }

        public void setFoodClassId(int foodClassId) {
            this.foodClassId = foodClassId;
        }

        public void setFoodIds(List<Integer> foodIds) {
            this.foodIds = foodIds;
        }
    }

    /**
     * 从所有类别收集的保存载荷
     */
    class FoodSaveParams {

        /**
         * A new payload is built on each save click from the fragment's current fields.
         */
        private int userMemberId;
        private int userType;
        private List<FoodClassSelection> foodClassList;

        public List<FoodClassSelection> getFoodClassList() {
            return foodClassList;
        }

        public int getUserMemberId() {
            return userMemberId;
        }

        public int getUserType() {
            return userType;
        }

        public void setFoodClassList(List<FoodClassSelection> foodClassList) {
            this.foodClassList = foodClassList;
        }

        public void setUserMemberId(int userMemberId) {
            this.userMemberId = userMemberId;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
