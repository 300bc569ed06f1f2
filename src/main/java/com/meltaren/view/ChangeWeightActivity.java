/*
 * Lists one day's weight records for a user page by page and returns the record the user taps.
 * initView takes the date from the intent, or today in yyyy-MM-dd if it is absent, and asks the
 * presenter for the current user. onQueryCurUserBean stores the user and requests page 1, and
 * onDataLoaded fills or extends the adapter. The load-more listener requests further pages until
 * loadedCount reaches totalCount, and a tap on a row's container returns its weight and
 * bodyEvaluaId under RESULT_WEIGHT.
 */
package com.meltaren.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.meltaren.R;
import com.meltaren.adapter.ChangeWeightAdapter;
import com.meltaren.bean.GetWeightByDateBean;
import com.meltaren.view.contract.WeightByDateContract;
import com.meltaren.view.presenter.WeightByDatePresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeWeightActivity extends BaseActivity<WeightByDateContract.View2, WeightByDatePresenter> implements WeightByDateContract.View2 {
    public static final int RESULT_WEIGHT = 326;
    private TextView titleText;
    private SwipeMenuRecyclerView recordRecyclerView; //记录列表
    private ChangeWeightAdapter weightAdapter;
    private int clickedPosition; //点击的位置
    private String selectedDate; //日期
    private int currentPage; //当前第几页
    private Long currentUserId;
    private int userType;
    /**
     * totalCount is taken from the first page only, while loadedCount is the adapter's size after
     * each page. Together they decide when paging stops.
     */
    private int loadedCount; //已经加载的数据
    private int totalCount; //总共几条数据

    private void bindViews() {
        titleText = findViewById(R.id.title_tv);
        recordRecyclerView = findViewById(R.id.record_data_rv);
    }

    /**
     * 分页加载数据
     */
    private void loadPage(int page) {
        // currentPage is recorded before the request so onDataLoaded can tell whether to replace
        // the list (page 1) or append to it.
        currentPage = page;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(20));   //一页加载20条数据
        params.put("currentPage", String.valueOf(page));
        params.put("deviceType", "3");
        params.put("userMemberId", String.valueOf(currentUserId));
        params.put("userType", String.valueOf(userType));

        // startTime and endTime get the same date, which limits the query to that single day.
        // After initView, selectedDate is never empty, so this branch always runs.
        if (!TextUtils.isEmpty(selectedDate)) {
            params.put("startTime", selectedDate);
            params.put("endTime", selectedDate);
        }

        presenter.submit(params);
    }


    private void setupRecyclerView() {

        recordRecyclerView.setLayoutManager(new CustomLayoutManager(mContext));
        weightAdapter = new ChangeWeightAdapter(R.layout.item_change_weight_layout);
        recordRecyclerView.setAdapter(weightAdapter);
        weightAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        weightAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalCount 45 and 20 rows per page, loadedCount goes 20,
                        // 40, 45. The next load-more then sees 45 >= 45 and calls loadMoreEnd
                        // instead of requesting page 4.
                        if (loadedCount >= totalCount) {
                            weightAdapter.getLoadMoreModule().loadMoreEnd();
                            int page = currentPage;
                        } else {
                            // The pre-increment advances currentPage before the call, and loadPage
                            // stores the same value again.
                            loadPage(++currentPage);
                        }

                    }
                }, 500);

            }
        });

        weightAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                clickedPosition = position;
                // The item's data field is a JSON string whose weight key is read as a Double,
                // which is null when the key is absent.
                GetWeightByDateBean.DataListBean itemData = (GetWeightByDateBean.DataListBean) adapter.getData().get(position);
                final Double weight = JSON.parseObject(itemData.getData()).getDouble("weight");

                // Only taps on the row container return a result. Other child views still update
                // clickedPosition and parse the weight, but nothing more happens.
                if (id == R.id.item_record_container) {
                    Intent intent = new Intent();
                    intent.putExtra("weight", weight);
                    intent.putExtra("bodyEvaluaId", itemData.getBodyEvaluaId());
                    setResult(RESULT_WEIGHT, intent);
                    finish();
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_weight;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        setupRecyclerView();
        titleText.setBackgroundColor(Color.WHITE);
        titleText.setText("更换数据");

        /**  获取日期 **/
        this.selectedDate = getIntent().getStringExtra("date");
        if (EmptyUtils.isEmpty(this.selectedDate)) {
            // The fallback is today's date in yyyy-MM-dd, the same form later sent as startTime
            // and endTime.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            this.selectedDate = dateFormat.format(date);
        }

        /**  获取当前用户信息 **/
        presenter.queryCurUserBean(mContext);

    }

    @Override
    protected WeightByDatePresenter createPresenter() {
        return new WeightByDatePresenter();
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        // Paging cannot start before the user is known, since loadPage sends currentUserId and
        // userType. A null bean leaves the list empty.
        super.onQueryCurUserBean(baseUserBean);
        if (baseUserBean != null) {
            userType = baseUserBean.getUserType().getUserType();
            currentUserId = baseUserBean.getCurrentId();
            /**  分页加载数据 **/
            loadPage(1);
        }
    }

    @Override
    public void onDataLoaded(GetWeightByDateBean dataBean) {
        List<GetWeightByDateBean.DataListBean> newData = dataBean.getDataList();
        // Page 1 replaces the adapter contents. An empty first page changes nothing and leaves
        // totalCount at its previous value.
        if (currentPage == 1) {

            /**  第一页 **/
            if (!newData.isEmpty()) {
                weightAdapter.setNewData(newData);
                loadedCount = weightAdapter.getData().size();
                weightAdapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfoBean = dataBean.getPageInfo();
                totalCount = pageInfoBean.getTotalSize();
                // A single total page ends load-more at once, so the footer never asks for page 2.
                if (pageInfoBean.getTotalPage() == 1) {
                    weightAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

        } else {

            /**  不是第一页 **/
            if (!newData.isEmpty()) {
                weightAdapter.addData(newData);
                loadedCount = weightAdapter.getData().size();
                weightAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty later page also ends paging, even when the count check has not stopped
                // it yet.
                weightAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

}
