/*
 * Pages through recommended activities in two phases: first the underway list, then the finished
 * list, both through the presenter's onFriendsStart with ten items per page. loadActivities
 * records the page and sends the request. The showFriends callback adds each result, tracks
 * per-phase counts and switches from underway to finished when a phase runs out. The load-more
 * listener asks for the next page after a half-second delay. A tap builds a URL from the item's
 * activity type, type and identityMode, then opens a web route, an external view intent or the
 * 28-day route.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.RecommendActivityAdapter;
import com.dralerex.drasalor.android.module_test.contract.FriendContract;
import com.dralerex.drasalor.android.module_test.evaluation.ActivityApiImpl;
import com.dralerex.drasalor.android.module_test.presenter.HistoryPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/test/RecommendActivitiesActivity")
public class RecommendActivitiesActivity extends BaseActivity<FriendContract.FriendView, HistoryPresenter> implements FriendContract.FriendView {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView titleLabel;
    private TextView rightButton;
    private EmptyLayout emptyLayout;
    private RecommendActivityAdapter adapter;
    private ImageView rightIcon;
    /**
     * This list is passed to the adapter at construction, and showFriends also adds every response
     * to it.
     */
    private List<DataListBean> recommendList = new ArrayList<>();

    //加载更多
    private int currentPage = 1;
    /**
     * The number of items loaded so far in the current phase. It is reset on each phase's page 1.
     */
    private int itemCount;
    /**
     * The total reported by the page info of the current phase's page 1.
     */
    private int totalSize;
    /**
     * The sum of the phase totals seen so far. It decides whether the finished list replaces or
     * extends the adapter data, and whether the screen counts as empty.
     */
    private int totalLoaded = 0;//总共加载
    private boolean underway = true;  //是否进行中


    /**
     * userId, identityMode, userType and activityMode come from intent extras in initView, with
     * defaults 0, 1, 0 and 1.
     */
    private long userId;
    private int identityMode;
    private int userType;
    private int activityMode;

    /**
     * currentPage is set before the request so showFriends can tell a phase's first page from
     * later ones.
     */
    private void loadActivities(int mCurrentPage, boolean trueOrFalse) {
        currentPage = mCurrentPage;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");

        params.put("currentPage", String.valueOf(mCurrentPage));
        // The phase is sent as "true" or "false".
        params.put("underway", String.valueOf(trueOrFalse));
        params.put("activityMode", String.valueOf(activityMode));
        this.presenter.onFriendsStart(params, mContext);
    }


    private void bindViews() {
        emptyLayout = findViewById(R.id.empty_layout);
        titleLabel = findViewById(R.id.mToolBarTitleLabel);
        rightButton = findViewById(R.id.mToolBarRightBtn);
        rightIcon = findViewById(R.id.mToolBarRightIv);
        toolbar = findViewById(R.id.toolbar);
        recyclerView=findViewById(R.id.recommend_activity_list_rv);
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
        bindViews();
        identityMode = getIntent().getIntExtra("identityMode", 1);
        userType = getIntent().getIntExtra("userType", 0);
        userId = getIntent().getLongExtra("userId", 0L);
        activityMode = getIntent().getIntExtra("activityMode", 1);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter = new RecommendActivityAdapter(R.layout.item_activity_recommend_vertical_layout, recommendList);
        recyclerView.setAdapter(adapter);
        recommendList.clear();
        // The first request is page 1 of the underway phase, since currentPage starts at 1 and
        // underway at true.
        loadActivities(currentPage, underway);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DataListBean> data = RecommendActivitiesActivity.this.adapter.getData();
                if (EmptyUtils.isEmpty(data)) return;
                DataListBean bean = data.get(position);
                // Only the two constant activity types are handled; any other type makes the tap
                // do nothing. Within the first type, only type 0 and type 1 are handled.
                if (bean.getActivityType().equals(AppConstants.zeroByte)) {
                    if (bean.getType() == 0) {
                        int activityId = bean.getActivityId();
                        // The session user id goes into the URL. With item URL U, activity id 5
                        // and session user 9, this gives "U?activityId=5&language=zh&userId=9".
                        String url = String.format("%s?activityId=%s&language=%s&userId=%s",
                                bean.getUrl(), activityId, "zh", UserSession.getInstance().getUserId(mContext));
                        ARouter.getInstance()
                                .build("/main/WebActivity")
                                .withString("URL", url)
                                .withInt("type", bean.getType())
                                .withInt("activityId", activityId)
                                .withString("title", bean.getTitle())
                                .withString("shareContent", bean.getShareContent())
                                .withString("shareImg", bean.getShareImgUrl())
                                .withString("shareTitle", bean.getShareTitle())
                                .navigation();
                    } else if (bean.getType() == 1) {
                        // startActivity throws when no app can handle the URI. The catch turns
                        // that into an install-the-app toast plus a log entry.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(bean.getUrl() + "&activityId=" + bean.getActivityId()));
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.show(mContext.getResources().getString(R.string.pleaseInstallAppFirst));
                            LogUtils.d(e);
                        }
                    }
                } else if (bean.getActivityType().equals(AppConstants.oneByte)) {
                    int activityId = bean.getActivityId();
                    String url;
                    // Here userId is the intent's user and masterUserId is the session user.
                    // identityMode 3 sends activityDevice 3, mode 4 sends activityDevice 2, and
                    // any other mode sends no activityDevice but ends with "&generalsScale".
                    if (identityMode == 3) {
                        url = String.format("%s?activityId=%s&language=%s&userId=%s&activityDevice=%s&userType=%s&masterUserId=%s",
                                bean.getUrl(), activityId, "zh", userId, 3, userType, UserSession.getInstance().getUserId(mContext));
                    } else if (identityMode == 4) {
                        url = String.format("%s?activityId=%s&language=%s&userId=%s&activityDevice=%s&userType=%s&masterUserId=%s",
                                bean.getUrl(), activityId, "zh", userId, 2, userType, UserSession.getInstance().getUserId(mContext));
                    } else {
                        url = String.format("%s?activityId=%s&language=%s&userId=%s&userType=%s&masterUserId=%s&generalsScale",
                                bean.getUrl(), activityId, "zh", userId, userType, UserSession.getInstance().getUserId(mContext));
                    }
                    // The 28-day route also gets identityMode, userType and the intent's userId so
                    // it can rebuild the same context.
                    ARouter.getInstance()
                            .build("/test/Days28Activity")
                            .withString("URL", url)
                            .withInt("type", bean.getType())
                            .withInt("activityId", activityId)
                            .withString("title", bean.getTitle())
                            .withString("shareContent", bean.getShareContent())
                            .withString("shareImg", bean.getShareImgUrl())
                            .withString("shareTitle", bean.getShareTitle())
                            .withInt("identityMode", identityMode)
                            .withInt("userType", userType)
                            .withLong("currentUserId", userId)
                            .navigation();
                }
            }
        });

        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The 500 ms delay runs before each page or phase-switch request.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // itemCount counts the current phase's items, and totalSize is that
                        // phase's total. Example: with a total of 25, pages bring the count to 10,
                        // 20 and then 25. The next load-more sees 25 >= 25 and moves on to the
                        // finished list, or ends when the finished list is the current phase.
                        if (itemCount >= totalSize) {
                            if (underway) {
                                underway = false;
                                loadActivities(1, underway);
                            } else {
                                //数据全部加载完毕
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            // The pre-increment raises currentPage first, so page 2 follows page
                            // 1. loadActivities then stores the same value again.
                            loadActivities(++currentPage, underway);
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * 结果展示
     */
    @Override
    public void showFriends(DataBean dataBean) {
        emptyLayout.showContent();

        List<DataListBean> dataList = dataBean.getDataList();
        List<DataListBean> list = new ArrayList<>();
        // Every response is appended here whatever its page or phase.
        recommendList.addAll(dataList);
        if (currentPage == 1) {
            if (!dataList.isEmpty()) {
                LogUtils.d("underway =" + underway);
                // First-page items are tagged with the phase they belong to before being shown.
                for (int i = 0; i < dataList.size(); i++) {
                    DataListBean dataListBean = dataList.get(i);
                    dataListBean.setUnderway(underway);
                    list.add(dataListBean);
                }
                // Underway page 1, or a finished page 1 when nothing has loaded yet, replaces the
                // adapter data. A finished page 1 after underway items is appended. For example,
                // after an underway total of 12, totalLoaded is 12, so the finished items add to
                // the list.
                if (underway || totalLoaded == 0) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(dataList);
                }
                // A new phase starts counting from its first page's size, which the load-more
                // check compares with totalSize.
                itemCount = dataList.size();
                adapter.getLoadMoreModule().loadMoreComplete();

                PageInfoBean pageInfo = dataBean.getPageInfo();
                totalSize = pageInfo.getTotalSize();
                totalLoaded += totalSize;
                int pageTotal = pageInfo.getTotalPage();
                // A phase with a single page cannot trigger load-more to move on, so the switch
                // happens here. Underway goes straight to finished page 1, and a single finished
                // page ends paging.
                if (pageTotal == 1) {
                    if (underway) {
                        underway = false;
                        loadActivities(1, underway);
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            } else {
                // An empty page 1 in the finished phase shows the empty image only if both phases
                // had zero items. Otherwise it ends paging. An empty underway page 1 moves on to
                // the finished list.
                if (!underway) {
                    if (totalLoaded == 0) {
                        emptyLayout.showEmptyImage(getString(R.string.NoRecommendProducts), R.drawable.img_no_read);
                        titleLabel.setText(getString(R.string.RecommendProducts));
                    } else {
                        emptyLayout.showContent();
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    underway = false;
                    loadActivities(1, underway);
                }
            }
        } else {
            if (!dataList.isEmpty()) {
                adapter.addData(dataList);
                // itemCount grows by each later page's size. With 10 per page and a total of 25,
                // it reads 10, 20 and then 25.
                itemCount += dataList.size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page ends paging only in the finished phase. In the underway
                // phase it flips underway to false and fetches the finished list from page 1.
                if (!underway) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    underway = false;
                    loadActivities(1, underway);
                }
            }
        }
    }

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

}
