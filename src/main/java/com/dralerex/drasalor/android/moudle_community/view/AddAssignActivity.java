/*
 * Lets the user pick one followed user to notify, from a list built either from a local cache or
 * from paged server results. initView reads the already-chosen ids from the intent and checks the
 * cached users. An empty cache sends page 1 to the server through the presenter, and showReply
 * then caches the rows and picks a layout. A small cache is shown in full, and a large one is
 * paged from the database. currentPage, loadedCount, totalCount and loadFromLocal are shared by
 * both load paths and steer load-more. A tap on a user not already chosen returns it with result
 * code 206 and closes the screen.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.db.AssignUserDao;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.AddAssignAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.ReplyContract;
import com.dralerex.drasalor.android.moudle_community.fragment.QueryAssignFragment;
import com.dralerex.drasalor.android.moudle_community.model.FollowListModel;
import com.dralerex.drasalor.android.moudle_community.presenter.PostDetailPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAssignActivity extends BaseActivity<ReplyContract.AssignView, PostDetailPresenterImpl> implements View.OnClickListener, ReplyContract.AssignView {

    /**
     * Serves both as the request and page size and as the cache threshold: fewer than 200 cached
     * rows are shown all at once with the index bar, 200 or more are paged.
     */
    private static final int PAGE_SIZE = 200;
    /**
     * Server total size or local row count. Load-more stops once loadedCount reaches it.
     */
    private int totalCount;
    private TextView cancelText;
    private ConstraintLayout parentLayout;
    private RoundLinearLayout searchLayout;
    private RecyclerView recyclerView;
    private AddAssignAdapter adapter;
    private EmptyLayout emptyLayout;
    /**
     * Backs the full indexed list (type 0) and is handed to the adapter when it is first built.
     * The paged mode replaces the adapter's data with setNewData instead.
     */
    private List<AssignUserBean> assignUsers = new ArrayList<>();

    private IndexBar indexBar;
    private SuspensionDecoration suspensionDecoration;

    private View headerView;
    /**
     * Ids of users already chosen, as strings from the "selectUserIds" extra. They are matched
     * against String.valueOf(userId) throughout.
     */
    private ArrayList<String> selectedUserIds;
    private AssignUserDao userDao;
    // 当前页数
    private int currentPage = 1;
    /**
     * Adapter item count after the latest page, compared with totalCount before loading more.
     */
    private int loadedCount;
    /**
     * Set once local paging starts, so later load-more pages read the database instead of the
     * server.
     */
    private boolean loadFromLocal = false;

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_assign;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("提醒谁看");
        selectedUserIds = getIntent().getStringArrayListExtra("selectUserIds");
        userDao = DaoDataBase.getInstance(AppUtils.getContext()).assignUserDao();
        initViews();
        List<AssignUserBean> dbUsers = userDao.getAll();
        // 判断本地是否有数据
        if(EmptyUtils.isEmpty(dbUsers)) {
            loadUsersFromServer(currentPage, PAGE_SIZE);
        } else {
            // With 150 cached rows every user is shown in the indexed list. With 250 rows the
            // first 200 come from getPage and the remaining 50 arrive by load-more.
            if(dbUsers.size() < PAGE_SIZE) {
                assignUsers = userDao.getAll();
                // Every flag is cleared first, so only ids in selectedUserIds end up marked,
                // whatever the stored rows carried.
                for (AssignUserBean assignUserBean : assignUsers) {
                    assignUserBean.setIsSelected(false);
                }
                for (String selectedUserId : selectedUserIds) {
                    for (AssignUserBean assignUserBean : assignUsers) {
                        if(selectedUserId.equals(String.valueOf(assignUserBean.getUserId()))) {
                            assignUserBean.setIsSelected(true);
                        }
                    }
                }
                setupList(0);
            } else {
                loadUsersFromLocal(currentPage, PAGE_SIZE);
            }
        }
    }

    private void initViews() {
        cancelText = findViewById(R.id.add_assign_toolbar_cancel);
        parentLayout = findViewById(R.id.add_assign_parent_cl);
        emptyLayout = findViewById(R.id.add_assign_empty);

        cancelText.setOnClickListener(this);

        // Inflated without a parent; setupList detaches it from any earlier container before
        // adding it again.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_add_assign_layout, null);
        searchLayout = headerView.findViewById(R.id.add_assign_search_rl);
        TextView title = headerView.findViewById(R.id.add_assign_search_title);
        title.setText("搜索");
        searchLayout.setOnClickListener(AddAssignActivity.this);

        recyclerView = findViewById(R.id.add_assign_rv);
        indexBar = findViewById(R.id.add_assign_index_bar);
    }

    @Override
    protected PostDetailPresenterImpl createPresenter() {
        return new PostDetailPresenterImpl(new FollowListModel());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.add_assign_toolbar_cancel) {
            finish();
        } else if(id == R.id.add_assign_search_rl) {
            showQueryFragment();
        }
    }

    /**
     * 加载关注人员列表
     */
    private void loadUsersFromServer(int currentPage, int pageSize) {
        try {
            // Stored before the request because showReply branches on it to decide between
            // replacing and appending data.
            this.currentPage = currentPage;
            Map<String, String> map = new HashMap<>();
            // uid
            map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
            map.put("currentPage", String.valueOf(currentPage));
            // 请求数量
            map.put("pageSize", String.valueOf(pageSize));
            // Any exception while building or sending the request is printed and not rethrown.
            presenter.requestReply(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<AssignUserBean> convertToAssignBeans(List<DataListBean> beanList) {
        // Copies the same fields as cacheUsers and also applies the selection flag, which
        // cacheUsers does not store.
        List<AssignUserBean> getDatas = new ArrayList<>();
        for (DataListBean dataListBean : beanList) {
            AssignUserBean user = new AssignUserBean();
            user.setHeadImg(dataListBean.getHeadImg());
            user.setNickName(dataListBean.getNickName());
            user.setFollowNickName(dataListBean.getFollowNickName());
            user.setUserId(dataListBean.getUserId());
            user.setGender(dataListBean.getGender());
            user.setUserType(dataListBean.getUserType());
            // 判断是否有已经选中的用户
            for (String selectedUserId : selectedUserIds) {
                // 将已经选中的设置为true
                if(selectedUserId.equals(String.valueOf(dataListBean.getUserId()))) {
                    user.setIsSelected(true);
                }
            }
            getDatas.add(user);
        }
        return getDatas;
    }

    /**
     * 显示查询fragment
     */
    private void showQueryFragment() {
        // Scrolls the search header out of view while the dialog is up. The dismiss listener
        // scrolls back by the same height.
        recyclerView.scrollBy(0, headerView.getHeight());
        final QueryAssignFragment queryAssignFragment = QueryAssignFragment.newInstance(selectedUserIds);
        try {
            // A failure to show is only reported to the crash reporter. The dismiss listener below
            // is still attached.
            queryAssignFragment.show(getSupportFragmentManager(), "assignUser");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        queryAssignFragment.setDismissListener(new QueryAssignFragment.DismissListener() {
            @Override
            public void onDismissed() {
                if(recyclerView != null && headerView != null) {
                    recyclerView.scrollBy(0, -headerView.getHeight());
                }
            }
        });
    }

    /**
     * 设置列表
     * @param type 列表类型
     */
    private void setupList(int type) {
        // Built only once, around whatever list assignUsers holds at that moment. Later calls only
        // change its type, header and layout manager.
        if(adapter == null) {
            adapter = new AddAssignAdapter(R.layout.item_add_assign_layout, assignUsers);
            recyclerView.setAdapter(adapter);
        }
        adapter.setType(type);
        // The header is detached from its current container first, because adding a view that
        // still has a parent throws IllegalStateException.
        LinearLayout parent = (LinearLayout) headerView.getParent();
        if(parent != null && parent.indexOfChild(headerView) != -1) {
            parent.removeViewAt(parent.indexOfChild(headerView));
        }
        // Type 0 is the full list with the side index bar and sticky section headers. Type 1 is a
        // paged list with load-more and no index bar.
        if(type == 0) {
            indexBar.setVisibility(View.VISIBLE);
            // 设置列表的布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            /*
             * 添加搜索块在布局的头部
             */
            adapter.addHeaderView(headerView);

            /*
             * 初始化索引栏对象
             */
            indexBar.setNeedRealIndex(true).setmLayoutManager(layoutManager);
            indexBar.setmSourceDatas(assignUsers);

            // 为列表添加一个分区装饰
            suspensionDecoration = new SuspensionDecoration(mContext, assignUsers);
            recyclerView.addItemDecoration(suspensionDecoration);
            // The header count lets the decoration and the index bar offset their positions past
            // the search header row.
            suspensionDecoration.setHeaderViewCount(adapter.getHeaderLayoutCount());
            // 重新设置列表里面的数据
            suspensionDecoration.setmDatas(assignUsers);
            indexBar.setHeaderViewCount(adapter.getHeaderLayoutCount());
        } else {
            indexBar.setVisibility(View.GONE);
            CustomLayoutManager layoutManager = new CustomLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            adapter.addHeaderView(headerView);
            // After a 500 ms delay, paging ends once loadedCount reaches totalCount; otherwise the
            // next page comes from the same source as the first. With totalCount 450, pages bring
            // loadedCount to 200, 400 and 450, and the next trigger ends paging.
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(loadedCount >= totalCount){
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                if(loadFromLocal) {
                                    // currentPage is incremented before the call, so the loader
                                    // receives the new page number.
                                    loadUsersFromLocal(++currentPage, PAGE_SIZE);
                                } else {
                                    loadUsersFromServer(++currentPage, PAGE_SIZE);
                                }
                            }
                        }
                    }, 500);
                }
            });
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 拉取一个用户
                AssignUserBean user = AddAssignActivity.this.adapter.getData().get(position);
                // 如果所选择用户Id集合里面没有
                if(!selectedUserIds.isEmpty()) {
                    for (String selectedUserId : selectedUserIds) {
                        if(selectedUserId.equals(String.valueOf(user.getUserId()))) {
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("addAssignBean", user);
                // Result code 206 with the user under "addAssignBean", the same as
                // returnSelectedUser.
                setResult(206, intent);
                finish();
            }
        });
    }

    /**
     * Upserts by userId: the first row with the same id is deleted, then the new row is inserted
     * only if it has a nickname. A user whose nickname is now empty is therefore dropped from the
     * cache.
     */
    private void cacheUsers(List<DataListBean> dataBeanList) {
        // Reopens the DAO if it has not been set yet.
        if(userDao == null) {
            userDao = DaoDataBase.getInstance(AppUtils.getContext()).assignUserDao();
        }
        if(EmptyUtils.isEmpty(dataBeanList)) {
            return;
        }
        for (DataListBean dataListBean : dataBeanList) {
            AssignUserBean user = new AssignUserBean();
            user.setHeadImg(dataListBean.getHeadImg());
            user.setNickName(dataListBean.getNickName());
            user.setFollowNickName(dataListBean.getFollowNickName());
            user.setUserId(dataListBean.getUserId());
            user.setGender(dataListBean.getGender());
            user.setUserType(dataListBean.getUserType());
            /*
             * 先查询本地数据，如已存在就删除旧数据
             */
            List<AssignUserBean> byUserId = userDao.getByUserId(dataListBean.getUserId());
            if(!EmptyUtils.isEmpty(byUserId)) {
                AssignUserBean user1 = byUserId.get(0);
                userDao.delete(user1);
            }
            if(!TextUtils.isEmpty(user.getNickName())) {
                userDao.insert(user);
            }
        }
    }

    /**
     * 显示空页面
     */
    private void showEmptyView() {
        emptyLayout.showEmptyImage("还没有关注的人", R.drawable.publish_a_img_no_people);
        emptyLayout.getEmptyTv().setTextColor(getResources().getColor(R.color.color_333333));
    }

    /**
     * 请求成功的结果
     * @param dataBean DataBean 关注列表封装对象
     */
    @Override
    public void showReply(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        if(currentPage == 1) {
            // 第一页
            if(dataList != null && !dataList.isEmpty()) {
                PageInfoBean pageInfo = dataBean.getPageInfo();
                // Only read on the first page; later pages keep this total.
                totalCount = pageInfo.getTotalSize();
                // 将数据添加到本地数据库
                cacheUsers(dataList);
                /*
                 * 判断是否只有一页
                 */
                if(pageInfo.getTotalPage() == 1) {
                    assignUsers = convertToAssignBeans(dataList);
                    setupList(0);
                    // Stops load-more because there is nothing further to fetch.
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    setupList(1);
                    // Replaces the adapter data with page 1; assignUsers is not updated in this
                    // mode.
                    adapter.setNewData(convertToAssignBeans(dataList));
                    loadedCount = adapter.getData().size();
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                showEmptyView();
            }
        } else {
            if(dataList != null && !dataList.isEmpty()) {
                adapter.addData(convertToAssignBeans(dataList));
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page ends paging even if loadedCount is still below totalCount.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * 返回选中的用户
     * @param user AssignUserBean 用户对象
     */
    public void returnSelectedUser(AssignUserBean user) {
        // Gives the same result as a list tap, but skips the already-chosen check.
        Intent intent = new Intent();
        intent.putExtra("addAssignBean", user);
        setResult(206, intent);
        finish();
    }

    public void loadUsersFromLocal(int currentPage, int pageSize) {
        loadFromLocal = true;
        // Counted again on every call, so the limit follows the current cache size.
        totalCount = userDao.getAll().size();
        // Zero-based offset: page 1 reads rows 0–199, and page 2 reads rows 200–399 with a page
        // size of 200.
        List<AssignUserBean> dbUsers = userDao.getPage((currentPage - 1) * pageSize, pageSize);
        /*
         * 设置isSelect
         */
        for (String selectedUserId : selectedUserIds) {
            for (AssignUserBean assignUserBean : dbUsers) {
                if(selectedUserId.equals(String.valueOf(assignUserBean.getUserId()))) {
                    assignUserBean.setIsSelected(true);
                }
            }
        }
        // Mirrors showReply's paging: page 1 fills a fresh paged list or shows the empty view, and
        // later pages append or end loading.
        if(currentPage == 1) {
            if(dbUsers != null && !dbUsers.isEmpty()) {
                setupList(1);
                adapter.setNewData(dbUsers);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                showEmptyView();
            }
        } else {
            if(dbUsers != null && !dbUsers.isEmpty()) {
                adapter.addData(dbUsers);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

}
