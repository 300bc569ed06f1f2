/*
 * Pages through recommended activities in two phases that share one adapter. The first phase
 * requests underway=true, the second underway=false, each from page 1 with a page size of 10.
 * loadActivities records the page and sends the request through the presenter. showFriends handles
 * each page: it tags rows with the current phase, moves to the second phase when the first runs
 * out and ends load-more when the second runs out. currentPage, underway, displayedCount and
 * fetchedCount are shared between showFriends and the delayed load-more callback. Tapping a row
 * routes to a web screen, an external viewer or "/test/Days28Activity" depending on its activity
 * type and type.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.RecommendActivityAdapter;
import com.dralerex.drasalor.android.module_test.contract.FriendContract;
import com.dralerex.drasalor.android.module_test.evaluation.ActivityApiImpl;
import com.dralerex.drasalor.android.module_test.presenter.HistoryPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendActivitiesActivity extends BaseActivity<FriendContract.FriendView, HistoryPresenter> implements FriendContract.FriendView {

    private EmptyLayout emptyLayout;
    private TextView titleLabel;
    private TextView rightBtn;
    private ImageView rightIcon;
    private Toolbar toolbar;
    private RecyclerView activityList;
    private RecommendActivityAdapter adapter;

    /**
     * Handed to the adapter as its initial list and cleared before the first request.
     */
    private List<DataListBean> activities = new ArrayList<>();
    /**
     * Page number of the most recent request. showFriends treats a value of 1 as the first page of
     * a phase.
     */
    private int currentPage = 1;

    private int displayedCount;//当前显示的条数
    /**
     * Grows by the total size reported on each phase's first page, not by row count. It is tested
     * against 0, meaning "some phase reported rows", and bounds the displayed count for load-more.
     */
    private int fetchedCount = 0;//已经获取的条数

    /**
     * Starts true and is only ever set to false, so the phases run in one direction only.
     */
    private boolean underway = true;//进行中

    private void initViews() {
        emptyLayout = findViewById(R.id.empty_layout);
        titleLabel = findViewById(R.id.mToolBarTitleLabel);
        rightBtn = findViewById(R.id.mToolBarRightBtn);
        rightIcon = findViewById(R.id.mToolBarRightIv);
        toolbar = findViewById(R.id.toolbar);

        activityList = findViewById(R.id.recommend_activity_list_rv);
    }


    /**
     * currentPage is updated before the request so the response handler knows which page it is
     * handling. underway is sent as "true" or "false".
     */
    private void loadActivities(int nextPage, boolean nextUnderway) {
        this.currentPage = nextPage;
        Map<String, String> httpMap = new HashMap<>();
        httpMap.put("pageSize", "10");
        httpMap.put("currentPage", String.valueOf(nextPage));
        httpMap.put("underway", String.valueOf(nextUnderway));
        presenter.onFriendsStart(httpMap, mContext);
    }

    @Override
    public void showFriends(DataBean dataBean) {
        // Content is shown first. An empty result in the second phase may replace it with the
        // empty image below.
        emptyLayout.showContent();
        List<DataListBean> dataList = dataBean.getDataList();
        List<DataListBean> responseList = new ArrayList<>();
        activities.addAll(dataList);
        if (currentPage == 1) {
            if (!dataList.isEmpty()) {
                LogUtils.d("underway =" + underway);
                for (int i = 0; i < dataList.size(); i++) {
                    DataListBean dataListBean = dataList.get(i);
                    // Each row is tagged with the phase it came from, so rows from both phases can
                    // be told apart in one list.
                    dataListBean.setUnderway(underway);
                    responseList.add(dataListBean);
                }
                // The first phase, or a second phase with nothing reported before it, replaces the
                // list. Otherwise second-phase rows are appended after the underway rows. For
                // example, an underway first page of 3 rows is set as new data, and a later
                // second-phase first page with fetchedCount 3 is appended.
                if (underway || fetchedCount == 0) {
                    adapter.setNewData(responseList);
                } else {
                    adapter.addData(dataList);
                }
                // Compared with fetchedCount in the load-more callback to decide whether more pages
                // exist.
                displayedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfoBean = dataBean.getPageInfo();
                fetchedCount += pageInfoBean.getTotalSize();
                // A single-page result ends load-more in the second phase. In the first phase it
                // chains straight to page 1 of the second phase.
                if (pageInfoBean.getTotalPage() == 1) {
                    if (!underway) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        underway = false;
                        loadActivities(1, false);
                    }
                }
            } else {
                // An empty first page in the second phase shows the empty image only if no phase
                // has reported rows. Otherwise it keeps the existing rows and stops load-more.
                if (!underway) {
                    if (fetchedCount == 0) {
                        emptyLayout.showEmptyImage(getString(R.string.NoRecommendProducts), R.drawable.img_no_read);
                        titleLabel.setText(getString(R.string.RecommendProducts));
                    } else {
                        emptyLayout.showContent();
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    underway = false;
                    loadActivities(1, false);
                }
            }
        } else {
            // A later page in either phase simply appends rows and refreshes displayedCount.
            if (!dataList.isEmpty()) {
                adapter.addData(dataList);
                displayedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page ends load-more only in the second phase. In the underway
                // phase it moves on to the second phase from page 1.
                if (!underway) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    underway = false;
                    loadActivities(1, false);
                }
            }
        }

    }


    /**
     * Clears the Toolbar's own title after creation. The null check covers a layout with no
     * R.id.toolbar view.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (toolbar != null) {
            toolbar.setTitle("");
        }
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter(new ActivityApiImpl());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_activities;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.RecommendProducts));
        initViews();
        activityList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecommendActivityAdapter(R.layout.item_activity_recommend_vertical_layout, activities);
        activityList.setAdapter(adapter);
        // The list is emptied before the first request, so the adapter starts with no rows.
        activities.clear();
        // The first request uses the initial values: page 1 in the underway phase.
        loadActivities(currentPage, underway);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DataListBean> data = RecommendActivitiesActivity.this.adapter.getData();
                // Returns early on an empty list, so the position lookup below never runs against
                // no data.
                if (EmptyUtils.isEmpty(data))
                    return;
                DataListBean dataListBean = data.get(position);
                // Only the activity types equal to AppConstants.BYTE_ZERO or BYTE_ONE act. With
                // BYTE_ZERO, type 0 opens the web route, type 1 opens an external viewer and any
                // other type does nothing.
                if (dataListBean.getActivityType().equals(AppConstants.BYTE_ZERO)) {
                    if (dataListBean.getType() == 0) {
                        int activityId = dataListBean.getActivityId();
                        // Adds activityId, a fixed language of "zh" and the stored user id as a
                        // query. A base "u" with id 5 and user 9 gives
                        // "u?activityId=5&language=zh&userId=9".
                        String url = String.format("%s?activityId=%s&language=%s&userId=%s", dataListBean.getUrl(), activityId, "zh", UserSession.getInstance().loadUserId(mContext));
                        ARouter.getInstance().build("/main/WebActivity")
                                .withString("URL", url)
                                .withInt("type", dataListBean.getType())
                                .withInt("activityId", activityId)
                                .withString("title", dataListBean.getTitle())
                                .withString("shareContent", dataListBean.getShareContent())
                                .withString("shareImg", dataListBean.getShareImgUrl())
                                .withString("shareTitle", dataListBean.getShareTitle())
                                .navigation();
                    } else if (dataListBean.getType() == 1) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Here only activityId is appended, with "&". The stored URL is used as
                        // already carrying a query: "u?x=1" with id 5 gives "u?x=1&activityId=5".
                        intent.setData(Uri.parse(dataListBean.getUrl() + "&activityId=" + dataListBean.getActivityId()));
                        startActivity(intent);
                    }
                } else if (dataListBean.getActivityType().equals(AppConstants.BYTE_ONE)) {
                    int activityId = dataListBean.getActivityId();
                    String url = String.format("%s?activityId=%s&language=%s&userId=%s", dataListBean.getUrl(), activityId, "zh", UserSession.getInstance().loadUserId(mContext));
                    ARouter.getInstance().build("/test/Days28Activity")
                            .withString("URL", url)
                            .withInt("type", dataListBean.getType())
                            .withInt("activityId", activityId)
                            .withString("title", dataListBean.getTitle())
                            .withString("shareContent", dataListBean.getShareContent())
                            .withString("shareImg", dataListBean.getShareImgUrl())
                            .withString("shareTitle", dataListBean.getShareTitle())
                            .navigation();

                }

            }

        });
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The decision runs 500 ms after load-more fires, on the list view's message
                // queue.
                activityList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once the displayed row count reaches the totals reported so far, the
                        // underway phase moves on to the second phase and the second phase stops.
                        if (displayedCount >= fetchedCount) {
                            if (underway) {
                                underway = false;
                                loadActivities(1, false);
                            } else {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                            int currentPage = RecommendActivitiesActivity.this.currentPage;
                        } else {
                            // The pre-increment moves the shared currentPage to the next page.
                            // loadActivities stores that same value again before sending.
                            loadActivities(++currentPage, underway);
                        }
                    }
                }, 500);
            }
        });

    }
}
