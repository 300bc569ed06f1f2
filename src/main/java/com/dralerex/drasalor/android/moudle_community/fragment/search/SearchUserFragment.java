/*
 * Lists users who match the search activity's keyword, ten per page, and lets each row be
 * followed, unfollowed or removed from the blacklist. refreshData resets to page 1 and
 * requestUsers sends the query. onBlacklistUpdated replaces the rows for page 1 and appends them
 * for later pages, and the load-more listener stops once loadedCount reaches totalCount. A tap on
 * a row's right-hand button records selectedPosition and chooses a request from the row's state.
 * The follow-state callbacks and onActivityResult then update the row at selectedPosition, so they
 * rely on no other row having been tapped in between. Tapping elsewhere on a row opens that user's
 * personal page.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.bean.UserListBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.search.SearchUserAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.i.contract.BlacklistContract;
import com.dralerex.drasalor.android.moudle_community.presenter.follow.FollowPresenterImpl;
import com.dralerex.drasalor.android.moudle_community.relation.model.UserRelationModelImpl;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索--用户列表Fragment
 */
public class SearchUserFragment extends BaseFragment<BlacklistContract.View2, FollowPresenterImpl> implements BlacklistContract.View2 {
    /* 参数key1 */
    private static final String ARG_PARAM1 = "param1";
    /* 参数key2 */
    private static final String ARG_PARAM2 = "param2";
    /* 一页数据条目数 */
    private static final int PAGE_SIZE = 10;
    /* 未使用 */
    private String param1;
    /* 未使用 */
    private String param2;
    /* 空布局 */
    private EmptyLayout emptyLayout;
    /* 搜索关键词 */
    private String keyword;
    /* 内容区域 */
    private RecyclerView recyclerView;
    /* 内容区域adapter */
    private SearchUserAdapter adapter;
    /* 已加载条目数 */
    private int loadedCount;
    /* 总条目数 */
    private int totalCount;
    /* 当前分页 */
    private int currentPage = 1;
    /* 选中position */
    private int selectedPosition;
    /* 搜索界面 */
    private CommunitySearchActivity searchActivity;
    /* 屏蔽用户操作弹出框 */
    private NormalSelectionDialog selectionDialog;
    /* 屏蔽用户id */
    private String selectedUserId;

    //创建新实例
    public static SearchUserFragment newInstance(String param1, String param2) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    //请求分页数据
    private void requestUsers(int currentPage, int pageSize) {
        try {
            // currentPage is stored before the request, so onBlacklistUpdated can tell whether the
            // response is a first page.
            this.currentPage = currentPage;
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
            params.put("keyWord", keyword);
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(pageSize));
            // Exceptions while building or sending the query are only printed, and the list stays
            // unchanged.
            presenter.queryBlockCount(params, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取关用户
    private void unfollowUser(String followUserId) {
        // Reached for rows in state 1 or 2. It sends the current user's id and the target user's
        // id through presenter.queryBlockList.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        params.put("followUserId", followUserId);
        presenter.queryBlockList(params, context);
    }

    //无数据提示
    private void showEmptyView() {
        emptyLayout.showEmptyImage("没有你想找的内容，再看看别的吧~", R.drawable.search_result_img_no_result);
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.color_F6F8F8));
        emptyLayout.getEmptyTv().setTextColor(getResources().getColor(R.color.color_333333));
    }

    //关注用户
    private void followUser(String followUserId) {
        // Reached for rows in state 0. The same two ids go through presenter.queryRelation.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        params.put("followUserId", followUserId);
        presenter.queryRelation(params, context);
    }

    private void refreshData() {
        // searchActivity is set in initView. Until then the previous keyword is kept.
        if (searchActivity != null) {
            keyword = searchActivity.getKeyword();
        }
        // Page 1 makes onBlacklistUpdated replace the list rather than append to it.
        currentPage = 1;
        requestUsers(1, PAGE_SIZE);
    }

    //设置屏蔽弹窗
    private void setupSelectionDialog() {
        // The current user id is read once, when the dialog is built, and reused for every later
        // request from it. selectedUserId is read each time the listener runs, so it names the row
        // last tapped in state 3.
        final int userId = UserSession.getInstance().loadUserId(context);
        ArrayList<String> dialogTexts = new ArrayList<>();
        // The dialog has exactly one item, so the listener below ignores position.
        dialogTexts.add(getString(R.string.cancel_defriend));

        selectionDialog = new NormalSelectionDialog.Builder(context).setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        // The raw map holds an int userId and a String blackUserId, and is passed
                        // to clearRelation as it is.
                        Map map = new HashMap<>(2);
                        map.put("userId", userId);
                        map.put("blackUserId", selectedUserId);
                        // The dialog is dismissed right after the request is sent, without waiting
                        // for the result.
                        presenter.clearRelation(map);
                        selectionDialog.dismiss();
                    }
                }).setTouchOutside(true).create();
        selectionDialog.setItems(dialogTexts);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_item;
    }

    @Override
    public void onBlacklistLoaded(DataBean data) {
        // selectedPosition indexes the data list, but notifyItemChanged needs an adapter position,
        // so the header count is added. For example, with one header and selectedPosition 4, item
        // 5 is redrawn.
        UserListBean userListBean = (UserListBean) adapter.getData().get(selectedPosition);
        userListBean.setState(data.getFollowState());
        adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        // When visible, reload now. Otherwise clear isLazyLoaded and show loading, so old results
        // are not shown until the tab is next visible.
        if (getUserVisibleHint()) {
            refreshData();
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    @Override
    public void onBlockListLoaded(DataBean data) {
        // Same update as onBlacklistLoaded: the row takes the returned follow state.
        UserListBean userListBean = (UserListBean) adapter.getData().get(selectedPosition);
        userListBean.setState(data.getFollowState());
        adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onBlacklistChanged(BlackOperateBean data) {
        UserListBean userListBean = (UserListBean) adapter.getData().get(selectedPosition);
        // Removal from the blacklist leaves the row in state 0. The click handler treats state 0
        // as not followed, so the next tap on the button sends a follow.
        userListBean.setState(0);
        adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onBlacklistUpdated(DataBean data) {
        List<DataListBean> dataList = data.getDataList();
        List<UserListBean> userListBeans = new ArrayList<>();
        //初始化界面
        if (currentPage == 1) {
            // An empty first page shows the no-result image.
            if (dataList == null || dataList.isEmpty()) {
                showEmptyView();
            } else {
                for (DataListBean dataListBean : dataList) {
                    UserListBean userListBean = new UserListBean();
                    userListBean.setGender(dataListBean.getGender());
                    userListBean.setHeadImg(dataListBean.getHeadImg());
                    userListBean.setHide(dataListBean.isHide());
                    userListBean.setNickName(dataListBean.getNickName());
                    // state decides the button action in the click handler: 0 follows, 1 or 2
                    // unfollows, and 3 opens the blacklist dialog.
                    userListBean.setState(dataListBean.getState());
                    userListBean.setUserId(dataListBean.getUserId());
                    userListBean.setUserType(dataListBean.getUserType());
                    userListBeans.add(userListBean);
                }
                // setNewData replaces the rows from an earlier keyword.
                adapter.setNewData(userListBeans);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = data.getPageInfo();
                // totalCount comes only from the first page. For example, with totalSize 15,
                // loadedCount is 10 after page 1 and 15 after page 2, and the next load-more ends
                // the list without sending a request.
                totalCount = pageInfo.getTotalSize();
                // A single page ends loading at once.
                if (pageInfo.getTotalPage() == 1) {
                    //加载完成
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                emptyLayout.showContent();
            }
        } else {
            // An empty later page ends the list.
            if (dataList == null || dataList.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                for (DataListBean dataListBean : dataList) {
                    UserListBean userListBean = new UserListBean();
                    userListBean.setGender(dataListBean.getGender());
                    userListBean.setHeadImg(dataListBean.getHeadImg());
                    userListBean.setHide(dataListBean.isHide());
                    userListBean.setNickName(dataListBean.getNickName());
                    userListBean.setState(dataListBean.getState());
                    userListBean.setUserId(dataListBean.getUserId());
                    userListBean.setUserType(dataListBean.getUserType());
                    userListBeans.add(userListBean);
                }
                // New rows go after the existing ones, and loadedCount counts them all for the
                // next load-more check.
                adapter.addData(userListBeans);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        //隐藏键盘
        KeyboardUtils.hideKeyboard(activity);
    }

    @Override
    protected FollowPresenterImpl createPresenter() {
        return new FollowPresenterImpl(new UserRelationModelImpl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从个人界面返回时候更新关注信息
        int followStatus = data.getIntExtra("followStatus", -1);
        // -1 is the default when the returned Intent has no followStatus extra, and it means there
        // is nothing to update.
        if (followStatus != -1 && adapter != null && !adapter.getData().isEmpty()) {
            // selectedPosition is the row whose personal page was opened, because the click
            // handler records it before starting that activity.
            UserListBean userListBean = (UserListBean) adapter.getData().get(selectedPosition);
            userListBean.setState(followStatus);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        super.initView(mView, savedInstanceState);
        // The dialog is built before any row can be tapped, so the state-3 branch finds it already
        // created.
        setupSelectionDialog();
        // The host activity must be a CommunitySearchActivity for this cast to succeed.
        // refreshData reads the keyword from it.
        searchActivity = (CommunitySearchActivity) getActivity();
        emptyLayout = mView.findViewById(R.id.search_fragment_empty);
        recyclerView = mView.findViewById(R.id.search_fragment_rv);
        emptyLayout.setContentView(recyclerView);
        CustomLayoutManager linearLayoutManager = new CustomLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SearchUserAdapter(R.layout.item_search_user_list, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // After a 500 ms delay, the next page is requested only while loadedCount is below
        // totalCount. Otherwise the list is ended.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载完成
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            //请求下一页数据
                            requestUsers(++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserListBean userBean = (UserListBean) adapter.getData().get(position);
                //记录位置方便更新
                selectedPosition = position;
                if (view.getId() == R.id.item_search_user_right_tv) {
                    // State 0, states 1 or 2, and state 3 lead to follow, unfollow and the
                    // blacklist dialog. Any other state does nothing.
                    if (userBean.getState() == 0) {
                        //关注用户
                        followUser(String.valueOf(userBean.getUserId()));
                    } else if (userBean.getState() == 2 || userBean.getState() == 1) {
                        //取消关注用户
                        unfollowUser(String.valueOf(userBean.getUserId()));
                    } else if (userBean.getState() == 3) {
                        //显示屏蔽弹窗
                        selectedUserId = String.valueOf(userBean.getUserId());
                        // The isShowing check stops the same dialog from being shown twice.
                        if (selectionDialog != null && !selectionDialog.isShowing()) {
                            selectionDialog.show();
                        }
                    }
                } else {
                    // Any other child view the adapter reports opens the user's personal page. The
                    // result comes back to onActivityResult, where followStatus updates this row.
                    Intent intent = new Intent();
                    intent.setClass(SearchUserFragment.this.context, PersonalActivity.class);
                    intent.putExtra("targetUserId", userBean.getUserId());
                    startActivityForResult(intent, 0xae);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The query is sent first and the loading view is shown afterwards. emptyLayout is
        // null-checked before use.
        refreshData();
        if (emptyLayout != null) {
            emptyLayout.showLoading(true);
        }
    }
}
