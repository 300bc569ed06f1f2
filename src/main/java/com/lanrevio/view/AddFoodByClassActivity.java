/*
 * Lists the foods of one food class in pages of ten and lets the user open a food, or search for
 * one, to pick it for a meal time label. The presenter first resolves the current user, and only
 * then is page one requested. Pages come back through showPlan or showRecords and are merged by
 * handleFoodData, while a load-more listener asks for later pages until the loaded count reaches
 * the server total. Picks returned from the detail or search screens go into a
 * FoodShoppingPresenter, whose saved list is merged back into the adapter and summarised again
 * after each change.
 */
package com.lanrevio.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.CommonFoodAdapter;
import com.lanrevio.contract.DietTrackContract;
import com.lanrevio.presenter.DietFoodPresenter;
import com.lanrevio.presenter.FoodShoppingPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.NutrtionPlanDao;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Add Food By Class
 */
public class AddFoodByClassActivity extends BaseActivity<DietTrackContract.View2, DietFoodPresenter> implements DietTrackContract.View2 {

    private Long userMemberId;
    private int userType;

    private NutrtionPlanDao foodDao;
    /**
     * Backing list handed to the adapter at construction; the adapter's later setNewData and
     * addData calls replace or extend what is shown.
     */
    private List<NutrtionPlanBean> selectedFoods = new ArrayList<>();
    private CommonFoodAdapter foodAdapter;

    private FoodShoppingPresenter selectionHelper;

    public static final int FOOD_CLASS_REQUEST_TYPE = 2;
    private boolean isFromMyLib;
    private int foodClassId;
    private int timeLabelId;
    private boolean isSelectedMode;
    private int currentPage = 1;
    private String foodClassName;
    private boolean emptyResultShown;
    /**
     * Adapter data position of the row last opened for details; -1 means no single row is known,
     * so a result triggers a full refresh instead of a one-row update.
     */
    private int selectedPosition = -1;
    /**
     * Server-reported total for the whole class, read from the first page's page info and compared
     * with loadedCount to decide when paging ends.
     */
    private int totalFoodCount;
    private int loadedCount;
    private int savedStateCounter;
    private int cachedStateCounter;
    private int footerHeight;
    private int listViewportHeight;
    private View footerView;
    /**
     * Shows the footer only when the list's content is taller than the free viewport minus the
     * footer and every food has been loaded; it is registered in initViews and removed in
     * onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public int scrollOffset;
        public int lastScrollRange = Integer.MIN_VALUE;

        @Override
        public void onGlobalLayout() {
            int currentScrollRange = foodListView.computeVerticalScrollRange();
            // Layout passes that leave the scroll range unchanged are skipped, so visibility is
            // re-evaluated only when content height changes.
            if (lastScrollRange == currentScrollRange) return;

            // Example: viewport 2000 px and footer 300 px give a threshold of 1700; a range of
            // 1800 with 23 of 23 foods loaded shows the footer, while a range of 1500 hides it.
            boolean atBottom = currentScrollRange > listViewportHeight - footerHeight;
            if (atBottom) {
                // If content is tall but more pages remain, visibility is left as it was rather
                // than changed.
                if (loadedCount >= totalFoodCount && footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            } else if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
            lastScrollRange = currentScrollRange;
        }
    };
    private boolean showAddFoodButton;
    private TextView centerTitleView;
    private TextView reselectTextView;
    private ImageView searchButton;
    private ImageView backButton;
    private RecyclerView foodListView;
    private View searchContainer;

    @Override
    protected DietFoodPresenter createPresenter() {
        return new DietFoodPresenter();
    }

    @Override
    public void showPlan(DataBean dataBean) {
        // Plan-query results take the same merge path as record-query results; which one arrives
        // depends on the isFromMyLib branch in loadFoods.
        handleFoodData(dataBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_food_by_class;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: views must exist before readIntentExtras sets the title, and timeLabelId
        // and footerHeight must be read before setupRecyclerView builds the adapter and footer.
        initViews();
        readIntentExtras();
        setupRecyclerView();
        bindClickListeners();

        // The first page is not requested here; it is loaded from onQueryCurUserBean once the
        // user's id and type are known.
        presenter.queryCurUserBean(mContext);

        // The nested bundle supplies the user and record date that the selection helper is
        // initialised with; the id and type read here are local and separate from the fields set
        // by onQueryCurUserBean.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        if (bundle != null) {
            Long userId = bundle.getLong("userId", 0);
            int userType = bundle.getInt("userType", 0);
            String recordDate = bundle.getString("recordDate");
            selectionHelper = new FoodShoppingPresenter();
            selectionHelper.init(mActivity, timeLabelId, recordDate, userId, userType);
        }
        // Builds the initial selection summary before any food is picked.
        commitSelection();

        selectionHelper.setListener(new FoodShoppingPresenter.OnFoodChangedListener() {
            @Override
            public void onConfirm() {
                mActivity.finish();
            }

            @Override
            public void onChanged() {
                foodAdapter.mergeSavedFoods(selectionHelper.getFoodList());
                foodAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showRecords(DataBean dataBean) {
        handleFoodData(dataBean);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        reportBackPressed();
    }

    private void reportBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            // JELLY_BEAN and earlier use the older method name; later versions use
            // removeOnGlobalLayoutListener. Removing the listener stops callbacks reaching a
            // destroyed activity.
            foodListView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            foodListView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onFail(Throwable error) {
        super.onFail(error);
        ToastUtils.showShortToast(mContext, getResources().getString(R.string.DeleteFailed));
    }

    /**
     * 读取身份
     */
    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        // Stores the identity that loadFoods sends for my-library queries, then requests the
        // current page, which is still 1 at this point.
        userMemberId = baseUserBean.getCurrentId();
        userType = baseUserBean.getUserType().getUserType();
        loadFoods(currentPage, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void initViews() {
        centerTitleView = (TextView) findViewById(R.id.add_food_center_tv);
        reselectTextView = (TextView) findViewById(R.id.add_food_reselect_tv);
        reselectTextView.setVisibility(View.GONE);
        searchButton = (ImageView) findViewById(R.id.add_food_search_iv);
        searchButton.setVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.add_food_back_iv);

        foodListView = (RecyclerView) findViewById(R.id.food_list_rv);
        searchContainer = findViewById(R.id.food_class_search_container);

        // Footer height is fixed at dp_100, and the viewport is the screen height minus the status
        // and navigation bars; both feed the footer check in layoutListener.
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        listViewportHeight = ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(mActivity);
        foodListView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Builds a ten-item page request for the class. The my-library branch adds user, time label
     * and a selected flag and records that flag in isSelectedMode, so later pages and the search
     * screen reuse the same mode.
     */
    private void loadFoods(int page, boolean selectedPriority) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(foodClassId));
        params.put("pageSize", "10");
        params.put("currentPage", String.valueOf(page));
        if (isFromMyLib) {
            // 设置是否优先查找已有的数据
            isSelectedMode = selectedPriority;
            params.put("userMemberId", String.valueOf(userMemberId));
            params.put("userType", String.valueOf(userType));
            params.put("timeLabelId", String.valueOf(timeLabelId));
            params.put("selected", String.valueOf(selectedPriority));
            presenter.submitPlan(params);
        } else {
            // Outside my library only class and paging are sent, so isSelectedMode keeps its
            // previous value.
            presenter.submitRecords(params);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        isFromMyLib = intent.getBooleanExtra("isFromMyLib", false);
        foodClassName = intent.getStringExtra("foodClassName");
        // Missing extras fall back to false, null and 0.
        foodClassId = intent.getIntExtra("foodClassId", 0);
        timeLabelId = intent.getIntExtra("timeLabelId", 0);
        centerTitleView.setText(foodClassName);
        foodDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getNutrtionPlanDao();
    }


   @SuppressLint("CheckResult")
    private void bindClickListeners() {
        // throttleFirst drops further taps within 500 ms of the first, so a fast double tap opens
        // only one search screen.
        RxView.clicks(searchContainer).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit e) {
                Intent intent = new Intent(mContext, SearchFoodActivity.class);
                intent.putExtra("foodClassId", foodClassId);
                intent.putExtra("isFromMyLib", isFromMyLib);
                // The saved list is copied into an ArrayList for the parcelable extra and attached
                // only when it has items.
                if (!EmptyUtils.isEmpty(selectionHelper.getFoodList())) {
                    intent.putParcelableArrayListExtra("saveList", new ArrayList<>(selectionHelper.getFoodList()));
                }
                intent.putExtra("isSelected", isSelectedMode);
                intent.putExtra("timeLabelId", timeLabelId);
                new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Only result code 128 is handled; the search screen gives no list
                        // position, so selectedPosition is reset to force a full refresh.
                        if (resultCode == 128) {
                            selectedPosition = -1;
                            handleSelectionResult(data);
                        }
                    }
                });
                // Passing 0, 0 disables the transition animation for opening the search screen.
                AddFoodByClassActivity.this.overridePendingTransition(0, 0);
            }
        });

        // Same launch as the search container, throttled to one tap per second and without the
        // animation override.
        RxView.clicks(searchButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit e) throws Exception {
                        Intent intent = new Intent(mContext, SearchFoodActivity.class);
                        intent.putExtra("foodClassId", foodClassId);
                        intent.putExtra("isFromMyLib", isFromMyLib);
                        if (!EmptyUtils.isEmpty(selectionHelper.getFoodList())) {
                            intent.putParcelableArrayListExtra("saveList", new ArrayList<>(selectionHelper.getFoodList()));
                        }
                        intent.putExtra("isSelected", isSelectedMode);
                        intent.putExtra("timeLabelId", timeLabelId);
                        new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == 128) {
                                    selectedPosition = -1;
                                    handleSelectionResult(data);
                                }
                            }
                        });
                    }
                });
        // Back is throttled like search, and it closes the screen without going through
        // onBackPressed.
        RxView.clicks(backButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit e) throws Exception {
                        reportBackPressed();
                        mActivity.finish();
                    }
                });
    }

    private void setupRecyclerView() {
        foodListView.setLayoutManager(new CustomLayoutManager(mContext));
        // timeLabelId is passed to the adapter and must already be read from the intent.
        foodAdapter = new CommonFoodAdapter(R.layout.item_common_food_list_layout, selectedFoods, timeLabelId);
        // A 10 dp coloured spacer is added as a header, so every adapter position is offset by
        // getHeaderLayoutCount when single rows are refreshed.
        View headerView = new View(mContext);
        headerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F6F8F8));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_10));
        headerView.setLayoutParams(params);
        foodAdapter.setHeaderView(headerView);

        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_custom_food_lib_footer, null);
        // The footer starts at footerHeight so that it matches the height subtracted in the
        // layoutListener check.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        foodAdapter.setFooterView(footerView);
        foodListView.setAdapter(foodAdapter);
        foodAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        foodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                List<NutrtionPlanBean> data = foodAdapter.getData();
                // Taps on an empty list are ignored; otherwise the tapped position is kept so the
                // detail result can refresh just that row.
                if (data != null && data.size() != 0) {
                    selectedPosition = pos;
                    Intent intent = new Intent(mContext, AddFoodDetailsActivity.class);
                    NutrtionPlanBean nutrtionPlanBean = data.get(pos);
                    // If the tapped food is already in the saved list, the saved copy, with its
                    // chosen values, is sent instead, and useSelf tells the detail screen so.
                    if (!EmptyUtils.isEmpty(selectionHelper.getFoodList()) && nutrtionPlanBean!=null) {
                        for (NutrtionPlanBean item : selectionHelper.getFoodList()) {
                            if (nutrtionPlanBean.getFoodId() == item.getFoodId()) {
                                intent.putExtra("useSelf", true);
                                nutrtionPlanBean = item;
                            }
                        }
                    }
                    intent.putExtra("dataListBean", nutrtionPlanBean);
                    intent.putExtra("timeLabelId", timeLabelId);
                    intent.putExtra("foodClassId", foodClassId);
                    new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Only result code 120 from the detail screen is applied.
                            if (120 == resultCode) {
                                handleSelectionResult(data);
                            }
                        }
                    });
                    mActivity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                }
            }
        });

        foodAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The 500 ms delay runs before checking counts. Example: with a total of 23, pages
                // give 10, 20, 23 loaded, and the next trigger ends loading rather than requesting
                // page 4.
                foodListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalFoodCount) {
                            foodAdapter.getLoadMoreModule().loadMoreEnd();
                            int newTotalSize = currentPage;
                        } else {
                            // currentPage is incremented before the call, so the request asks for
                            // the next page and handleFoodData sees a page other than 1 and
                            // appends.
                            loadFoods(++currentPage, isSelectedMode);
                        }
                    }
                }, 500);
            }
        });
    }

    private void showFirstPage(DataBean dataBean, List<DataListBean> treadList) {
        // Replaces any rows, counts what is now loaded, and takes the total from the page info.
        foodAdapter.setNewData(treadList);
        loadedCount = foodAdapter.getData().size();
        foodAdapter.getLoadMoreModule().loadMoreComplete();
        PageInfoBean pageInfoBean = dataBean.getPageInfo();
        totalFoodCount = pageInfoBean.getTotalSize();
        // A single-page class ends loading at once, so the load-more view never asks for page 2.
        if (pageInfoBean.getTotalPage() == 1) {
            foodAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void handleFoodData(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        showAddFoodButton = dataBean.isShowAddFoodBut();
        // Works on a copy of the server list so the adapter does not share the response's list.
        List<DataListBean> treadList = new ArrayList<DataListBean>(dataList);
        if (currentPage == 1) {
            if (!treadList.isEmpty()) {
                showFirstPage(dataBean, treadList);
            } else if (isSelectedMode) {
                loadFoods(currentPage, false);
                emptyResultShown = true;
            }
        } else {
            // An empty later page ends paging even if loadedCount is still below the total.
            if(!treadList.isEmpty()){
                foodAdapter.addData(treadList);
                loadedCount = foodAdapter.getData().size();
                foodAdapter.getLoadMoreModule().loadMoreComplete();
            }else {
                foodAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    private void handleSelectionResult(Intent data) {
        // Adds the returned food to the helper's saved list and merges that list into the adapter
        // rows so their display matches the selection.
        NutrtionPlanBean result = data.getParcelableExtra("nutrtionPlanBean");
        selectionHelper.addFood(result);
        foodAdapter.mergeSavedFoods(selectionHelper.getFoodList());
        if (selectedPosition != -1) {
            // Converts the data position to an adapter position. Example: tapped item 3 with one
            // header refreshes adapter position 4.
            int index = selectedPosition + foodAdapter.getHeaderLayoutCount();
            foodAdapter.notifyItemRangeChanged(index, 1);
        } else {
            foodAdapter.notifyDataSetChanged();
        }
        // Rebuilds the selection summary after every accepted result.
        commitSelection();
    }

    private void commitSelection() {
        selectionHelper.refreshSummary();
    }
}
