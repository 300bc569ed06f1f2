/*
 * Searches foods by a typed keyword and shows the results in a paged list. Text changes are
 * debounced and, like the Enter key, reset to page 1 and call loadFoods. loadFoods builds a
 * request map and sends it through one of two presenter calls, depending on whether the screen was
 * opened from the user's own food library. Replies come back through showSearchResults or
 * showFoodDetails, which fill the adapter in the same way, and scrolling to the end asks for the
 * next page until loadedCount reaches totalCount. Tapping a row opens either a food detail screen
 * or an add-food screen, whose result can close this screen too.
 */
package com.lanrevio.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.lanrevio.R;
import com.lanrevio.adapter.SearchFoodAdapter;
import com.lanrevio.contract.FoodSearchResultContract;
import com.lanrevio.bean.SearchFoodBean;
import com.lanrevio.presenter.SearchFoodPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import com.jakewharton.rxbinding3.view.RxView;

/**
 * @Desc : 搜索食物
 */

public class SearchFoodActivity extends BaseActivity<FoodSearchResultContract.View2, SearchFoodPresenter> implements FoodSearchResultContract.View2, View.OnClickListener {
    private ImageView searchIcon;
    private ClearEditText searchEditText;
    private TextView cancelView;
    private RecyclerView recyclerView;
    private SearchFoodAdapter adapter;
    private String keyword;
    /**
     * One-based number of the page last requested; every new search resets it to 1, and only the
     * load-more runnable increments it.
     */
    private int currentPage = 1;
    /**
     * Kept in a field so a new search can cancel a delayed page request that has not run yet.
     */
    private Runnable loadMoreRunnable;
    /**
     * Starting list handed to the adapter; setNewData later replaces the adapter's contents.
     */
    private List<DataListBean> dataList = new ArrayList<>();
    private LinearLayout searchLayout;
    /*******************************跳转到添加食物界面需要的************************************/
    private int timeLabelId;//时间标签
    private int foodClassId;//食物分类 如 米面粮油等...
    /**
     * Set in onQueryCurUserBean and sent only with library searches.
     */
    private Long userMemberId;//会员id
    private int userType;//用户类型
    private boolean fromMyLib;//从我的食物库跳转过来
    private boolean selected;//已选中
    private int loadedCount; // 已加载数量
    private int totalCount; // 总数量
    private boolean fromMealManagement;//是否是从用餐安排跳转过来的

    /**
     * Foods already saved in the plan; a tapped row with a matching foodId is swapped for the
     * saved entry before opening the add screen.
     */
    private ArrayList<NutrtionPlanBean> saveList;//营养方案保存列表
    /*******************************跳转到添加食物界面需要的************************************/

    @Override
    protected SearchFoodPresenter createPresenter() {
        return new SearchFoodPresenter();
    }

    //私有方法
    private void initViews() {
        // Extras are read here because initView runs this before initAdapter, which needs
        // timeLabelId and saveList.
        foodClassId = getIntent().getIntExtra("foodClassId", 0);
        fromMyLib = getIntent().getBooleanExtra("isFromMyLib", false);
        // Defaults to true when the caller does not pass the extra.
        selected = getIntent().getBooleanExtra("isSelected", true);
        timeLabelId = getIntent().getIntExtra("timeLabelId", 0);
        saveList = getIntent().getParcelableArrayListExtra("saveList");
        fromMealManagement = getIntent().getBooleanExtra("searchFromMealManagement", false);
        searchIcon = findViewById(R.id.search_food_search_food_iv);
        searchIcon.setOnClickListener(this);
        searchEditText = findViewById(R.id.search_food_et);
        cancelView = findViewById(R.id.search_food_cancel);
        recyclerView = findViewById(R.id.search_food_rv);
        searchLayout = findViewById(R.id.search_food_ll);
        searchLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new SearchFoodAdapter(R.layout.item_common_food_list_layout, dataList, timeLabelId, saveList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLayoutManager(mContext));
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Each load-more waits 500 ms before acting. With totalCount 45 and pages of 20, page 1
        // gives loadedCount 20, page 2 gives 40, page 3 gives 45, and the next trigger calls
        // loadMoreEnd.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMoreRunnable = () -> {
                // loadedCount counts the rows held by the adapter, so this stops once every
                // server-side row is shown.
                if (loadedCount >= totalCount) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                    int lastPage = currentPage;
                } else {
                    loadFoods(++currentPage);
                }
            };
            recyclerView.postDelayed(loadMoreRunnable, 500);
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only a press on empty space below the rows hides the keyboard; returning false
                // lets the list still handle the touch itself.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    View view = rv.findChildViewUnder(e.getX(), e.getY());
                    if (view == null) {//点击了list之外的其他空白区域
                        KeyboardUtils.hideSoftInput(mActivity, searchEditText);
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The outer adapter field is used because the lambda parameter of the same name
            // shadows it.
            List<NutrtionPlanBean> data = SearchFoodActivity.this.adapter.getData();
            if (data == null || data.size() == 0) {
                return;
            }
            NutrtionPlanBean item = data.get(position);

            // Meal-management callers only view details. Other callers go to the add screen and
            // wait for its result.
            if (fromMealManagement){
                Intent intent = new Intent(mContext, FoodDetailActivity.class);
                intent.putExtra("foodId", item.getFoodId());
                intent.putExtra("nutrtionPlanBean", item);
                startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, AddFoodDetailsActivity.class);

                // If several saved entries share the foodId, the last one wins; useSelf tells the
                // add screen it received the saved copy.
                if (!EmptyUtils.isEmptyList(saveList)) {
                    for (NutrtionPlanBean nutrtionPlanBean : saveList) {
                        if (item.getFoodId() == nutrtionPlanBean.getFoodId()) {
                            intent.putExtra("useSelf", true);
                            item = nutrtionPlanBean;
                        }
                    }
                }

                intent.putExtra("dataListBean", item);
                intent.putExtra("timeLabelId", timeLabelId);
                intent.putExtra("foodClassId", foodClassId);
                // Result code 120 means the food was handled; it is passed back to this screen's
                // caller as 128 and this screen closes.
                new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (120 == resultCode) {//从详情页返回后关闭该页面
                            setResult(128, data);
                            finish();
                        }
                    }
                });
            }
            // Runs in both branches, so either target screen enters with the bottom dialog
            // animation.
            mActivity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        });
    }

    private void showEmptyView() {
        // The empty view is inflated once; later empty first pages only make it visible again.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_empty_layout, null);
        View view1 = view.findViewById(R.id.food_feed_back);
        adapter.setEmptyView(view);
        // Taps are throttled to one per 500 ms and open the feedback screen with the current
        // keyword as the food name.
        RxView.clicks(view1).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit unit) {
                ARouter.getInstance().build("/mine/FeedBackActivity").withString("foodName", keyword).navigation();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the exit animation each time this screen closes, including the finish after a
        // 120 result.
        overridePendingTransition(0, 0);
    }

    /**
     * @获取食物各类品 分页請求
     **/
    private void loadFoods(int page) {
        // A blank keyword sends nothing, so no page handler runs and the list keeps its contents.
        if (StringUtils.isBlank(keyword))
            return;
        Map<String, String> map = new HashMap<>();
        // The class filter is added only when a positive class id came in the intent.
        if (foodClassId > 0)
            map.put("classId", String.valueOf(foodClassId));
        map.put("foodName", keyword);
        // The page size is fixed at 20 and must match the load-more arithmetic done with
        // loadedCount and totalCount.
        map.put("pageSize", "20");
        map.put("currentPage", String.valueOf(page));
        // Library searches add the member, user type, time label and selected flag; the user
        // values come from onQueryCurUserBean.
        if (fromMyLib) {
            map.put("userMemberId", String.valueOf(userMemberId));
            map.put("userType", String.valueOf(userType));
            map.put("timeLabelId", String.valueOf(timeLabelId));
            map.put("selected", String.valueOf(selected));
            presenter.submitSearch(map);
        } else {
            presenter.submitFoodDetails(map);
        }
    }

    @SuppressLint("CheckResult")
    private void initListeners() {

        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-up searches at once, without waiting for the debounce.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager manager = ((InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEditText.getText().toString();
                    if (!StringUtils.isBlank(keyword)) {
                        recyclerView.removeCallbacks(loadMoreRunnable);
                        currentPage = 1;
                        loadFoods(currentPage);
                    }
                }
                return false;
            }
        });

        // The keyboard is also shown from initView after 200 ms; this later call is a second
        // attempt after 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mContext, SearchFoodActivity.this.searchEditText);
            }
        }, 300);

        // Only the last change within 300 ms fires, so typing "rice" quickly makes one request,
        // not four.
        RxTextView.textChanges(searchEditText)
                .debounce(300, TimeUnit.MILLISECONDS)//延迟响应
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence str) throws Exception {
                        keyword = str.toString();
                        // Cancels requests tagged getFoodsPage and any queued load-more, so an
                        // older keyword's page does not land after this one.
                        HttpClient.cancelByTag("getFoodsPage");
                        recyclerView.removeCallbacks(loadMoreRunnable);
                        // Clearing the text empties the list and hides the empty view, so no "no
                        // results" hint shows for an empty query.
                        if (EmptyUtils.isEmptyText(keyword)) {
                            searchLayout.setBackgroundColor(Color.TRANSPARENT);
                            adapter.getData().clear();

                            View emptyLayout = adapter.getEmptyLayout();
                            if (emptyLayout != null)
                                emptyLayout.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            currentPage = 1;
                            loadFoods(currentPage);
                        }

                    }
                });
    }


    @Override
    public void showSearchResults(SearchFoodBean dataBean) {
        handleFoodResult(dataBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_food;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();
        // The user id and type arrive later through onQueryCurUserBean.
        presenter.queryCurUserBean(mContext);
        initAdapter();
        initListeners();
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mContext, searchEditText);
            }
        }, 200);
    }

    @Override
    public void showFoodDetails(DataBean dataBean) {
        handleDataResult(dataBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_food_search_food_iv:

                break;
            case R.id.search_food_cancel:
                // Both the cancel text and the search bar area close the screen.
                finish();
                break;
            case R.id.search_food_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops requests tagged getFoodsPage so none reply after the screen is gone.
        HttpClient.cancelByTag("getFoodsPage");
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        // These are the values that loadFoods sends for library searches.
        userMemberId = baseUserBean.getCurrentId();
        userType = baseUserBean.getUserType().getUserType();
    }

    /**
     * Handles replies for library searches. Page 1 replaces the rows and records totalCount, then
     * ends load-more when there is only one page, or shows the empty view when no rows came back.
     * Later pages append their rows, or end load-more when a page comes back empty.
     */
    private void handleFoodResult(SearchFoodBean dataBean) {
        List<NutrtionPlanBean> dataList = dataBean.getDataList();//依靠后端分页

        // The rows are copied into a new list before they reach the adapter.
        List tempList = new ArrayList<>();
        tempList.addAll(dataList);
        // The white background marks that results are shown; clearing the text makes it
        // transparent again.
        searchLayout.setBackgroundColor(Color.WHITE);
        if (currentPage == 1) {
            if (!tempList.isEmpty()) {
                adapter.setNewData(tempList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                // totalCount is read only from the first page and then bounds every later
                // load-more.
                totalCount = pageInfo.getTotalSize();
                if (pageInfo.getTotalPage() == 1)
                    adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.setNewData(new ArrayList<>());
                View emptyLayout = adapter.getEmptyLayout();
                if (emptyLayout != null)
                    emptyLayout.setVisibility(View.VISIBLE);
                else
                    showEmptyView();
            }
        } else {
            // An empty later page ends load-more even if loadedCount is still below totalCount.
            if (!tempList.isEmpty()) {
                adapter.addData(tempList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }

    }

    /**
     * Does the same as handleFoodResult for replies holding DataListBean rows: page 1 replaces or
     * shows the empty view, and later pages append or end load-more.
     */
    private void handleDataResult(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();//依靠后端分页

        List<DataListBean> tempList = new ArrayList<>();
        tempList.addAll(dataList);
        searchLayout.setBackgroundColor(Color.WHITE);
        if (currentPage == 1) {
            if (!tempList.isEmpty()) {
                adapter.setNewData(tempList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                // As with the other handler, only page 1 sets totalCount; a single-page result
                // ends load-more right away.
                totalCount = pageInfo.getTotalSize();
                if (pageInfo.getTotalPage() == 1)
                    adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.setNewData(new ArrayList<>());
                View emptyLayout = adapter.getEmptyLayout();
                if (emptyLayout != null)
                    emptyLayout.setVisibility(View.VISIBLE);
                else
                    showEmptyView();
            }
        } else {
            // Appending refreshes loadedCount, which the load-more runnable compares with
            // totalCount before asking for the next page.
            if (!tempList.isEmpty()) {
                adapter.addData(tempList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }


}
