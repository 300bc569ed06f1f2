/*
 * Shows one user's food classes for a time label as a swipeable, draggable list and keeps them in
 * step with the server through NutritionInfoPresenter. Arguments written by newInstanceWithParams
 * are read back in onCreate. initView then builds the add button, the list with a spacer header
 * and footer, and a layout listener that shows or hides the footer. A finished drag calls
 * saveFoodClassOrder, and a confirmed delete calls deleteFoodClass. Returning from the custom
 * library screen with code 18 calls loadFoodClassList. Replies come back through the View2
 * callbacks. selectedPosition, set on each item tap, links a delete request to the row that is
 * later removed or closed.
 */
package com.lanrevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.MyFoodLibActivityAdapter;
import com.lanrevio.contract.RecipeContract;
import com.lanrevio.presenter.NutritionInfoPresenter;
import com.lanrevio.view.CustomFoodLibraryActivity;
import com.lanrevio.view.FoodListShowActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.BaseFoodClassBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 我的食物库卡片
 *
 */
public class MyFoodLibItemFragment extends BaseFragment<RecipeContract.View2, NutritionInfoPresenter> implements RecipeContract.View2 {

    /**
     * Bundle keys shared by newInstanceWithParams and onCreate, so arguments written by one are
     * found by the other.
     */
    private static final String ARG_LIST = "list";
    private static final String ARG_TIME_LABEL = "timelable";
    private static final String ARG_USER_ID = "userId";
    private static final String ARG_USER_TYPE = "userType";
    private static final String ARG_SHOW_ADD_BUTTON = "isShowBfAddBut";
    /** 是否显示添加按钮*/
    private boolean showAddButton = true;

    /**
     * Data list given to the adapter; showRecipeList clears and refills it, then notifies the
     * adapter.
     */
    private ArrayList<BaseFoodClassBean> foodClassList;
    private RecyclerView recyclerView;
    private int timeLabelId;
    private Long userId;
    private int userType;
    private MyFoodLibActivityAdapter adapter;
    private RoundTextView addButton;
    /** 选中食物库的位置*/
    private int selectedPosition;
    /**
     * Pixel height of the spacer footer, read from dp_100 in initView before the footer view is
     * built.
     */
    private int footerHeight;
    private View footerView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Screen height minus the status and navigation bars, used as the space the list can fill
     * before the footer spacer is needed.
     */
    private int contentHeight;

    /**
     * 拖拽监听
     */
    OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            // Reads the adapter's data after the drop and sends that whole list as the order to
            // save.
            final List<BaseFoodClassBean> listBeans = adapter.getData();
            saveFoodClassOrder(listBeans);

        }
    };
    /**
     * Must run after footerHeight is set, because initHeaderAndFooter sizes the footer from it,
     * and before the layout listener is built, because that listener needs footerView.
     */
    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.my_food_lib_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyFoodLibActivityAdapter(R.layout.item_custom_choosed_food_lib, foodClassList);
        initHeaderAndFooter();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                final List<BaseFoodClassBean> dataBeans = quickAdapter.getData();
                // Guards against a tap arriving while the list is empty, which would make
                // get(position) fail.
                if (EmptyUtils.isEmpty(dataBeans)) {
                    return;
                }

                BaseFoodClassBean baseFoodClassBean = dataBeans.get(position);
                int foodClassId = baseFoodClassBean.getFoodClassId();
                // Kept so the dialog's dismiss handler and the reply in showRecipe act on the same
                // row as this tap.
                selectedPosition = position;
                int viewId = view.getId();
                if (R.id.item_custom_choosed_food_lib_delete_tv == viewId) {
                    showDeleteConfirmDialog(foodClassId);
                } else if (R.id.item_custom_choosed_food_lib_container == viewId) {
                    Intent intent = new Intent(context, FoodListShowActivity.class);
                    intent.putExtra("foodClassName", baseFoodClassBean.getFoodClassName());
                    intent.putExtra("foodClassId", foodClassId);
                    intent.putExtra("timeLabelId", timeLabelId);
                    // Opens the food list of the tapped class; the returned result is not used.
                    new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                        }
                    });
                }
            }
        });
    }

    private void updateAddButtonVisibility() {
        int visibility = showAddButton ? View.VISIBLE : View.GONE;
        addButton.setVisibility(visibility);
    }

    @NonNull
    private void saveFoodClassOrder(List<BaseFoodClassBean> listBeans) {
        Map<String, String> paramMap = new HashMap<>(6);
        paramMap.put("classIds", joinClassIds(listBeans));
        paramMap.put("timeLabelId", String.valueOf(timeLabelId));
        paramMap.put("userMemberId", String.valueOf(userId));
        paramMap.put("userType", String.valueOf(userType));
        presenter.submitRecipeList(paramMap);
    }

    private void deleteFoodClass(int foodClassId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userMemberId", String.valueOf(userId));
        paramMap.put("userType", String.valueOf(userType));
        paramMap.put("timeLabelId", String.valueOf(timeLabelId));
        paramMap.put("classId", String.valueOf(foodClassId));
        presenter.submitRecipeDetail(paramMap);
    }

    /**
     * Appends each id followed by a comma, then deletes the last character to drop the trailing
     * comma: ids 4 and 9 build "4,9," and return "4,9". The list must therefore hold at least one
     * bean.
     */
    private String joinClassIds(List<BaseFoodClassBean> dataBeans) {
        final StringBuilder classIdSb = new StringBuilder();
        for (BaseFoodClassBean bean : dataBeans) {
            classIdSb.append(bean.getFoodClassId());
            classIdSb.append(",");
        }
        classIdSb.deleteCharAt(classIdSb.length() - 1);
        String classIds = classIdSb.toString();
        return classIds;
    }

    /**
     * Asks the presenter for this user's classes under the current time label, with the same user
     * fields as the other requests.
     */
    private void loadFoodClassList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userMemberId", String.valueOf(userId));
        paramMap.put("userType",String.valueOf(userType));
        paramMap.put("timeLabelId",String.valueOf(timeLabelId));
        presenter.submitRecipe(paramMap);
    }

    /**
     * Takes a ready bundle, which needs the ARG_ keys that onCreate reads for the fragment to get
     * its data.
     */
    public static MyFoodLibItemFragment newInstance(Bundle bundle) {
        final MyFoodLibItemFragment fragment = new MyFoodLibItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MyFoodLibItemFragment newInstanceWithParams(ArrayList<BaseFoodClassBean> dataBeans, int timeLableId,
        Long userId, int userType, boolean isShowBfAddBut) {
        MyFoodLibItemFragment fragment = new MyFoodLibItemFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, dataBeans);
        args.putInt(ARG_TIME_LABEL, timeLableId);
        args.putLong(ARG_USER_ID, userId);
        args.putInt(ARG_USER_TYPE, userType);
        args.putBoolean(ARG_SHOW_ADD_BUTTON, isShowBfAddBut);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NutritionInfoPresenter createPresenter() {
        return new NutritionInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_food_lib_item;
    }

    /**
     * Adds a 10dp coloured spacer as header and an empty spacer as footer, then attaches the
     * adapter. Because of the header, getHeaderLayoutCount() is non-zero, so list positions are
     * shifted by it wherever a row view is looked up or removed.
     */
    private void initHeaderAndFooter() {
        View headerView = new View(context);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_F6F8F8));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_10)));
        adapter.setHeaderView(headerView);

        footerView = new View(context);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        adapter.setFooterView(footerView);

        recyclerView.setAdapter(adapter);
    }

    private void showDeleteConfirmDialog(final int foodClassId) {
        final NormalDialogFragment dialogFragment =
            NormalDialogFragment.newMessage(getString(R.string.deleteFoodLib));
        dialogFragment.show(getChildFragmentManager(), "NormalDialogFragment");
        dialogFragment.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialogFragment.dismiss();
            }

            @Override
            public void onRightClick() {
                dialogFragment.dismiss();
                deleteFoodClass(foodClassId);
            }
        });
        // Runs on every dismissal, whether the user cancels or confirms, and closes the
        // swiped-open row at selectedPosition, shifted past the header.
        dialogFragment.setDismissListener(new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                SwipeItemLayout swipeItemLayout = (SwipeItemLayout)adapter.getViewByPosition(selectedPosition + adapter.getHeaderLayoutCount(), R.id.swiper_layout);
                if (swipeItemLayout != null && swipeItemLayout.isOpen()) {
                    //恢复原来状态
                    swipeItemLayout.close();
                }
            }
        });

    }

    @Override
    public void showRecipe(DataBean dataBean) {
        // A true flag means the class was deleted. The row at selectedPosition is removed from the
        // data, and the adapter is notified at that index plus the header count; with
        // selectedPosition 2 and one header, adapter position 3 is notified. The add button is
        // shown again.
        if (dataBean.isFlag()) {
            //移除
            adapter.getData().remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition + adapter.getHeaderLayoutCount());
            showAddButton = true;
            updateAddButtonVisibility();
        } else {
            SwipeItemLayout swipeItemLayout = (SwipeItemLayout)adapter.getViewByPosition(selectedPosition + adapter.getHeaderLayoutCount(), R.id.swiper_layout);
            if (swipeItemLayout != null && swipeItemLayout.isOpen()) {
                //恢复原来状态
                swipeItemLayout.close();
            }
            // When the flag is false the row stays, is closed, and the toast tells the user that
            // at least six classes must be kept.
            ToastUtils.showShortToast(context, "为了您的营养均衡，至少要保留6种哟~");
        }
    }

    @Override
    public void showRecipeList(DataBean dataBean) {
        // The reply decides whether the add button shows, and the layout listener also reads this
        // flag for the footer.
        showAddButton = dataBean.isShowAddBut();
        updateAddButtonVisibility();
        List<DataListBean> dataListBeans = dataBean.getDataList();
        foodClassList.clear();
        // Copies only the icon URL, id and name of each reply item into a new BaseFoodClassBean.
        for (DataListBean bean : dataListBeans) {
            BaseFoodClassBean child = new BaseFoodClassBean();
            child.setClassIconUrl(bean.getClassIconUrl());
            child.setFoodClassId(bean.getFoodClassId());
            child.setFoodClassName(bean.getFoodClassName());
            foodClassList.add(child);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRecipeDetail(DataBean dataBean) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments all fields keep their defaults and foodClassList stays null.
        if (getArguments() != null) {
            foodClassList = getArguments().getParcelableArrayList(ARG_LIST);
            timeLabelId = getArguments().getInt(ARG_TIME_LABEL);
            userId = getArguments().getLong(ARG_USER_ID);
            userType = getArguments().getInt(ARG_USER_TYPE);
            showAddButton = getArguments().getBoolean(ARG_SHOW_ADD_BUTTON);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener so it no longer runs against a destroyed view. The list is already
        // detached here, so it is removed from the window's observer.
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Must be set before initRecyclerView, which builds the footer at this height.
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        contentHeight = ScreenUtils.getScreenHeight(context) - getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        addButton = rootView.findViewById(R.id.my_food_lib_add_btn);
        updateAddButtonVisibility();
        initRecyclerView(rootView);
        // Created after initRecyclerView so that footerView already exists when it is passed in.
        layoutListener = new ViewTreeViewGlobalListener(recyclerView, footerView, footerHeight, contentHeight);

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // opens one screen.
        RxView.clicks(addButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                Intent intent = new Intent(context, CustomFoodLibraryActivity.class);
                intent.putExtra("timeLabelId", timeLabelId);
                intent.putExtra("isFirstCunstom", false);
                new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Only result code 18 reloads the list; any other code leaves it as it is.
                        if (18 == resultCode) {
                            loadFoodClassList();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the footer spacer only when the list's scroll range is larger than contentHeight minus
     * footerHeight. With a content height of 2000px and a footer of 300px, the footer appears once
     * the range passes 1700px.
     */
    private class ViewTreeViewGlobalListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;
        private View footerView;
        private int footerHeight;
        private int contentHeight;
        public int remainHeight;
        /**
         * Starts at Integer.MIN_VALUE so the first layout pass is always checked.
         */
        public int lastScrollRange = Integer.MIN_VALUE;

        public ViewTreeViewGlobalListener(RecyclerView recyclerView, View footerView, int footerHeight, int
            contentHeight) {
            this.recyclerView = recyclerView;
            this.footerView = footerView;
            this.footerHeight = footerHeight;
            this.contentHeight = contentHeight;
        }

        @Override
        public void onGlobalLayout() {
            int current = recyclerView.computeVerticalScrollRange();
            // Skips layout passes where the scroll range has not changed since the last one that
            // was checked.
            if (lastScrollRange == current) {
                return;
            }
            // With the add button hidden, the footer is always hidden.
            if (!showAddButton) {
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                return;
            }

            // 仅在内容高度超过可用高度时显示底部占位
            if (current > contentHeight - footerHeight) {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
            }
            lastScrollRange = current;
        }
    }
}
