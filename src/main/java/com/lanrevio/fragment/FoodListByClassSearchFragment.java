/*
 * Lets the user search foods within one food class and mark foods as added or not added. Typing
 * (debounced 300 ms) or pressing Enter resets to page 1 and calls requestFoods, which builds the
 * query map for the presenter. Results come back through showSearchResults or showFoodDetails;
 * both flag items whose id is in selectedFoodIds, then replace the list on page 1 or append on
 * later pages. Load-more requests the next page after a 500 ms delay, and only while loadedCount
 * is below totalCount. Item clicks toggle an item's added state, update selectedFoodIds and report
 * the list to the host, which must implement NutritionListener.
 */
package com.lanrevio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.lanrevio.R;
import com.lanrevio.adapter.FoodListByClassAddAdapter;
import com.lanrevio.bean.SearchFoodBean;
import com.lanrevio.contract.FoodSearchResultContract;
import com.lanrevio.callback.NutritionListener;
import com.lanrevio.presenter.SearchFoodPresenter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.FoodAddStateChangeEvent;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 饮食计划设置添加食物界面
 */
public class FoodListByClassSearchFragment extends BaseFragment<FoodSearchResultContract.View2, SearchFoodPresenter> implements FoodSearchResultContract.View2 {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    //当前页面默认为1
    private int currentPage = 1;

    /**
     * Filled from the fragment arguments in onCreate and sent as request parameters by
     * requestFoods; getLong and getInt return 0 for a missing key.
     */
    private Long userMemberId;
    private int userType;
    private int timeLabelId;
    private int foodClassId;
    private String foodClassName;

    /**
     * Pixel size of dp_100, used both as the footer spacer height and as the margin subtracted
     * from availableHeight in layoutListener.
     */
    private int footerHeight;
    //显示区域高度
    private int availableHeight;

    /**
     * loadedCount is the adapter's item count after each page, and totalCount is the server's
     * total size from the last page-1 response. For example, with totalSize 23 and pageSize 10,
     * loadedCount goes 10, 20, 23, and the next load-more trigger calls loadMoreEnd.
     */
    private int loadedCount;
    private int totalCount;

    /**
     * Initial backing list given to the adapter; setNewData later swaps in other lists.
     */
    private List<DataListBean> foodList = new ArrayList<>();
    //添加的食物id
    private ArrayList<Integer> selectedFoodIds = new ArrayList<>();
    private View headerView;
    private View footerView;

    private ImageView searchIconView;
    private ClearEditText searchEditText;
    private TextView cancelView;
    private RecyclerView recyclerView;

    private LinearLayout emptyContainer;
    private FoodListByClassAddAdapter adapter;

    /**
     * Last query text, set by both the Enter handler and the debounced watcher; the watcher
     * compares new text against it to skip repeated searches.
     */
    private String foodName;

    private NutritionListener listener;

    /**
     * Kept so that a new search can remove a pending delayed load-more before it requests the next
     * page of the old query.
     */
    private Runnable loadMoreRunnable;

    /**
     * Shows the footer spacer only when the content is taller than the visible area minus the
     * footer height. Example: availableHeight 2000 and footerHeight 300 make the footer visible
     * once the scroll range exceeds 1700. lastScrollRange skips layout passes whose range has not
     * changed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private int lastScrollRange = Integer.MIN_VALUE;
        private int scrollOffset;

        @Override
        public void onGlobalLayout() {
            int range = recyclerView.computeVerticalScrollRange();
            if (lastScrollRange == range) {
                return;
            }

            if (range > availableHeight - footerHeight) {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
            }

            lastScrollRange = range;

        }
    };


    /**
     * 初始化搜索view
     *
     * @param view
     */
    private void initViews(View view) {
        searchIconView = view.findViewById(R.id.search_food_search_food_iv);
        searchEditText = view.findViewById(R.id.search_food_et);
        cancelView = view.findViewById(R.id.search_food_cancel);
        recyclerView = view.findViewById(R.id.search_food_rv);
        emptyContainer = view.findViewById(R.id.search_food_ll);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        // Visible height is the screen height minus the status bar and the navigation bar.
        availableHeight = ScreenUtils.getScreenHeight(context) - getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        // The global-layout listener is added on each attach and removed on detach, so it runs
        // only while the RecyclerView is in a window.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        });
    }


    /***
     * newInstance方法 传值
     * @param bundle
     * @return
     */
    public static FoodListByClassSearchFragment newInstance(Bundle bundle) {
        // The bundle should carry the keys read in onCreate; when arguments exist, foodIds must be
        // present because it is passed to addAll.
        FoodListByClassSearchFragment f = new FoodListByClassSearchFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fod_list_by_class_search;
    }

    /**
     * 实例化Presenter
     *
     * @return
     */
    @Override
    protected SearchFoodPresenter createPresenter() {
        return new SearchFoodPresenter();
    }

    /**
     * 初始化
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initViews must run first: the click setup and setupRecyclerView use the views it finds
        // and the footerHeight it computes.
        super.initView(view, savedInstanceState);
        initViews(view);
        setupCancelClick();
        setupRecyclerView();
        //键盘事件监听
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the release of Enter. Returning false lets the edit text still
                // handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //按下enter键后隐藏键盘
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    foodName = searchEditText.getText().toString();
                    // Blank input does nothing here. Otherwise it restarts at page 1, cancels any
                    // in-flight request tagged getFoodsPage and drops a pending load-more, so
                    // stale results cannot be appended.
                    if (!StringUtils.isBlank(foodName)) {
                        currentPage = 1;
                        HttpClient.cancelRequest("getFoodsPage");
                        recyclerView.removeCallbacks(loadMoreRunnable);
                        requestFoods(currentPage);
                    }
                }
                return false;
            }
        });
        // Shows the keyboard for the search field after a 300 ms delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showKeyboard(context, searchEditText);
            }

        }, 300L);
        // RxTextView emits the current text on subscribe, then each change; debounce passes a
        // value only after 300 ms without typing. On the initial empty text, foodName is still
        // null, so it becomes "" and the empty branch clears the list.
        RxTextView.textChanges(searchEditText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>()
                {
                    public void accept(CharSequence charSequence)
                            throws Exception
                    {
                        // Skips the search when the text matches the last query, such as right
                        // after Enter has already searched it.
                        if (charSequence.toString().equals(foodName)) {
                            return;
                        }
                        foodName = charSequence.toString();

                        LogUtils.d(tag, Looper.getMainLooper() == Looper.myLooper());

                        // The in-flight request and pending load-more are dropped on every change,
                        // including when the field is cleared.
                        HttpClient.cancelRequest("getFoodsPage");
                        recyclerView.removeCallbacks(loadMoreRunnable);
                        // Whitespace-only text passes this check but requestFoods returns at its
                        // isBlank guard, so the page resets without a request and the old list
                        // stays.
                        if (!EmptyUtils.isEmpty(foodName)) {
                            currentPage = 1;
                            requestFoods(currentPage);
                        } else {
                            // The container is transparent while the query is empty; the result
                            // callbacks set it to white.
                            emptyContainer.setBackgroundColor(0x00000000);

                            // Clears the results and hides the empty layout, so an empty query
                            // shows neither items nor the "no result" view.
                            adapter.setNewData(new ArrayList<>());
                            if (adapter.getEmptyLayout() != null) {
                                adapter.getEmptyLayout().setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    /**
     * 搜索食物
     *
     * @param page
     */
    private void requestFoods(int page) {
        // A blank query sends nothing; both search paths and load-more pass through this guard.
        if (StringUtils.isBlank(foodName)) {
            return;
        }

        // All values are strings. The page size is fixed at 10, and selected is always false.
        Map<String, String> map = new HashMap<>();
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        map.put("timeLabelId", String.valueOf(timeLabelId));
        map.put("selected", String.valueOf(false));
        map.put("classId", String.valueOf(foodClassId));
        map.put("foodName", foodName);
        map.put("pageSize", "10");
        map.put("currentPage", String.valueOf(page));

        presenter.submitSearch(map);
    }

    /**
     * 设置取消搜索按钮事件
     */
    private void setupCancelClick() {
        // throttleFirst ignores repeated taps within one second. The tap hides the keyboard and
        // hands control back to the host through onComplete.
        RxView.clicks(cancelView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        KeyboardUtils.hideKeyboard(activity);
                        listener.onComplete();
                    }
                });
    }

    /**
     * 设置结果列表适配器
     */
    private void setupRecyclerView() {
        // The adapter gets the same selectedFoodIds list that item clicks change.
        adapter = new FoodListByClassAddAdapter(R.layout.item_food_list_add_layout, foodList, selectedFoodIds);
        recyclerView.setAdapter(adapter);
        // On ACTION_DOWN over empty space, no child lies under the point, so the keyboard is
        // hidden. Returning false leaves scrolling and item clicks to the RecyclerView.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    View childViewUnder = rv.findChildViewUnder(e.getX(), e.getY());
                    if (childViewUnder == null) {
                        // 点击空白处，隐藏键盘
                        KeyboardUtils.hideKeyboard(activity, searchEditText);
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

        // A 10 dp colored spacer placed above the items as the adapter header.
        headerView = new View(context);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_F6F8F8));
        ViewGroup.LayoutParams headerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_10));
        headerView.setLayoutParams(headerParams);

        adapter.setHeaderView(headerView);

        // Spacer of footerHeight below the items; layoutListener toggles its visibility.
        footerView = new View(context);
        ViewGroup.LayoutParams footerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
        footerView.setLayoutParams(footerParams);
        adapter.setFooterView(footerView);

        recyclerView.setLayoutManager(new CustomLayoutManager(context));

        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Each trigger creates a new runnable, posts it 500 ms later and keeps it in
        // loadMoreRunnable so a new search can cancel it.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Compares against the totals from the latest results, so no request is
                        // made once every item is loaded.
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // currentPage is advanced before the request; the result callbacks use
                            // it to choose between appending and replacing.
                            currentPage++;
                            requestFoods(currentPage);
                        }
                    }
                };
                recyclerView.postDelayed(loadMoreRunnable, 500);

            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is a data index that does not count the header, so it indexes getData
                // directly.
                NutrtionPlanBean bean = (NutrtionPlanBean) adapter.getData().get(position);
                bean.setHasAdded(!bean.isHasAdded());

                int foodId = bean.getFoodId();

                if (bean.isHasAdded()) {
                    selectedFoodIds.add(foodId);
                } else {
                    // Removes every occurrence of the id, so duplicates are cleared too; foodId ==
                    // integer unboxes the Integer and compares values.
                    Iterator<Integer> iterator = selectedFoodIds.iterator();
                    while (iterator.hasNext()) {
                        Integer integer = iterator.next();
                        if (foodId == integer) {
                            iterator.remove();
                        }
                    }
                }
                // The callback's adapter parameter hides the field, so the field is reached
                // through the outer instance to add the header count. Example: data position 0
                // with one header refreshes adapter row 1.
                adapter.notifyItemRangeChanged(position + FoodListByClassSearchFragment.this.adapter.getHeaderLayoutCount(), 1);

                // listener is null after onDetach; the bus event is still posted in that case.
                if (listener != null) {
                    listener.onIdsLoaded(selectedFoodIds);
                }

                BusManager.getBus().post(new FoodAddStateChangeEvent(selectedFoodIds));

            }
        });
    }

    /**
     * 显示结果
     *
     * @param foodBean
     * @param list
     */
    private void showSearchResult(SearchFoodBean foodBean, List<NutrtionPlanBean> list) {
        // Replaces the list with page 1 and records the totals. A single-page result ends
        // load-more at once, so no further page is requested.
        adapter.setNewData(list);
        loadedCount = adapter.getData().size();
        adapter.getLoadMoreModule().loadMoreComplete();
        PageInfoBean pageInfoBean = foodBean.getPageInfo();
        totalCount = pageInfoBean.getTotalSize();
        if (pageInfoBean.getTotalPage() == 1) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 显示结果
     *
     * @param dataBean
     * @param list
     */
    private void showDataResult(DataBean dataBean, List<DataListBean> list) {
        // Same steps as showSearchResult for the DataBean result type.
        adapter.setNewData(list);
        loadedCount = adapter.getData().size();
        adapter.getLoadMoreModule().loadMoreComplete();

        PageInfoBean pageInfoBean = dataBean.getPageInfo();
        totalCount = pageInfoBean.getTotalSize();
        if (pageInfoBean.getTotalPage() == 1) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 无数据时显示的view
     */
    private void showEmptyView() {
        // The empty view is inflated only once; later empty results reuse it by toggling
        // getEmptyLayout visibility. Its feedback entry starts hidden; a tap opens the feedback
        // route with the current query.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_search_empty_layout, null);
        View foodFeedBack = emptyView.findViewById(R.id.food_feed_back);
        foodFeedBack.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
        RxView.clicks(foodFeedBack).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        ARouter.getInstance().build("/mine/FeedBackActivity")
                                .withString("foodName", foodName)
                                .navigation();
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement NutritionListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof NutritionListener) {
            listener = (NutritionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userMemberId = getArguments().getLong("userMemberId");
            userType = getArguments().getInt("userType");
            timeLabelId = getArguments().getInt("timeLabelId");
            foodClassId = getArguments().getInt("foodClassId");
            foodClassName = getArguments().getString("foodClassName");
            // Clearing first keeps ids from an earlier onCreate from being kept twice.
            selectedFoodIds.clear();
            selectedFoodIds.addAll(getArguments().getIntegerArrayList("foodIds"));
        }
    }

    @Override
    public void showFoodDetails(DataBean dataBean) {
        // Items whose foodId appears in selectedFoodIds are flagged as added; other flags are left
        // as the server sent them. dataList must be non-null because it is passed to addAll.
        List<DataListBean> list = dataBean.getDataList();
        List<DataListBean> tempList = new ArrayList<>();
        if (!EmptyUtils.isEmpty(selectedFoodIds) && !EmptyUtils.isEmpty(list)) {
            for (Iterator<DataListBean> it = list.iterator(); it.hasNext(); ) {
                DataListBean dataListBean = it.next();
                for (Integer foodId : selectedFoodIds) {
                    if (dataListBean.getFoodId() == foodId) {
                        dataListBean.setHasAdded(true);
                    }
                }
            }
        }

        tempList.addAll(list);
        emptyContainer.setBackgroundColor(0xffffffff);
        // Page 1 replaces the list, or shows the empty view when there are no items. Later pages
        // append, or end load-more on an empty page.
        if (currentPage == 1) {
            if (!tempList.isEmpty()) {
                showDataResult(dataBean, tempList);
            } else {
                if (adapter.getEmptyLayout() != null) {
                    adapter.getEmptyLayout().setVisibility(View.VISIBLE);
                } else {
                    showEmptyView();
                }
                adapter.setNewData(new ArrayList<>());
            }
        } else {
            if (!tempList.isEmpty()) {
                adapter.addData(tempList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void showSearchResults(SearchFoodBean foodBean) {

        // Logs whether the result arrived on the main thread.
        LogUtils.d(tag,Looper.getMainLooper() == Looper.myLooper());

        List<NutrtionPlanBean> list = foodBean.getDataList();

        List<NutrtionPlanBean> tempList = new ArrayList<>();
        // The marking loop is the same as in showFoodDetails, checking each item against every
        // selected id.
        if (!EmptyUtils.isEmpty(selectedFoodIds) && !EmptyUtils.isEmpty(list)) {
            for (NutrtionPlanBean nutrtionPlanBean : list) {
                for (Integer foodId : selectedFoodIds) {
                    if (nutrtionPlanBean.getFoodId() == foodId) {
                        nutrtionPlanBean.setHasAdded(true);
                    }
                }
            }
        }

        tempList.addAll(list);
        emptyContainer.setBackgroundColor(0xffffffff);
        // Same page handling as showFoodDetails, except that the list is cleared before the empty
        // view is shown.
        if (currentPage == 1) {
            if (!tempList.isEmpty()) {
                showSearchResult(foodBean, tempList);
            } else {
                adapter.setNewData(new ArrayList<>());
                if (adapter.getEmptyLayout() != null) {
                    adapter.getEmptyLayout().setVisibility(View.VISIBLE);
                } else {
                    showEmptyView();
                }
            }
        } else {
            if (!tempList.isEmpty()) {
                adapter.addData(tempList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any search still in flight under the getFoodsPage tag.
        HttpClient.cancelRequest("getFoodsPage");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment holds none after detach; item clicks check for
        // null before using it.
        if (listener != null) {
            listener = null;
        }
    }
}
