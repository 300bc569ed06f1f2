/*
 * Shows a list of FAQ entries in one of two modes, chosen by the "identityMode" intent extra.
 * initView reads the mode and calls loadProblems. loadProblems asks the presenter for either the
 * general list or the device list, the latter with deviceType "2". When data arrives through
 * onDataLoaded, the list field for that mode is stored and setupList binds a new adapter to it.
 * Tapping a row opens ArticleInfoActivity with that entry's content and title as the "h5info" and
 * "h5title" extras.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.CommonProblemDeviceListListBean;
import com.dralerex.drasalor.android.lib_common.bean.CommonProblemListBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.CommonMYProblemListAdapter;
import com.dralerex.drasalor.android.module_mine.adapter.CommonProblemListAdapter;
import com.dralerex.drasalor.android.module_mine.contract.CommonProblemListContract;
import com.dralerex.drasalor.android.module_mine.presenter.CommonProblemListPresenter;
import com.dralerex.drasalor.android.module_mine.model.CommonProblemListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常见问题列表
 */
public class CommonProblemListActivity extends BaseActivity<CommonProblemListContract.CommonProblemListView, CommonProblemListPresenter>
        implements CommonProblemListContract.CommonProblemListView {

    /**
     * Filled only in mode 1; in the other mode it stays null.
     */
    private List<CommonProblemListBean> problemList;
    /**
     * Filled only when the mode is not 1; in mode 1 it stays null.
     */
    private List<CommonProblemDeviceListListBean> problemDeviceList;

    private RecyclerView recyclerView;
    /**
     * A value of 1 selects the general FAQ list and any other value selects the device list. It is
     * set once in initView before loading starts, then read by the loader, the data callback and
     * both click handlers.
     */
    private int identityMode;

    /**
     * Runs after each data delivery and replaces any earlier adapter with a new one bound to the
     * current mode's list. It depends on onDataLoaded having stored that list first; otherwise the
     * adapter is built over null.
     */
    private void setupList() {
        recyclerView = findViewById(R.id.common_problem_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (identityMode == 1) {
            BaseQuickAdapter<CommonProblemListBean, CommonProblemListAdapter.MBaseViewHoler> adapter = new CommonProblemListAdapter(R.layout.item_common_list_layout, problemList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position indexes the same list the adapter was built on, so
                    // position 2 opens the third entry's content and title.
                    Intent intent = new Intent(mContext, ArticleInfoActivity.class);
                    if (identityMode == 1) {
                        intent.putExtra("h5info", problemList.get(position).getContent());
                        intent.putExtra("h5title", problemList.get(position).getTitle());
                    } else {
                        intent.putExtra("h5info", problemDeviceList.get(position).getContent());
                        intent.putExtra("h5title", problemDeviceList.get(position).getTitle());
                    }
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Any mode other than 1, for example 0 or 2, lands here and shows device entries
            // through the other adapter type.
            BaseQuickAdapter<CommonProblemDeviceListListBean, CommonMYProblemListAdapter.MBaseViewHoler> adapter = new CommonMYProblemListAdapter(R.layout.item_common_list_layout, problemDeviceList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, ArticleInfoActivity.class);
                    if (identityMode == 1) {
                        intent.putExtra("h5info", problemList.get(position).getContent());
                        intent.putExtra("h5title", problemList.get(position).getTitle());
                    } else {
                        intent.putExtra("h5info", problemDeviceList.get(position).getContent());
                        intent.putExtra("h5title", problemDeviceList.get(position).getTitle());
                    }
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onDataLoaded(DataBean data) {
        // Only the current mode's field is replaced; the other field keeps its earlier value,
        // which is normally null.
        if (identityMode == 1) {
            problemList = data.getCommonProblemList();
        } else {
            problemDeviceList = data.getCommonProblemDeviceList();
        }
        setupList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // When the extra is missing, the mode defaults to 1, the general list.
        identityMode = getIntent().getIntExtra("identityMode", 1);
        setTitle(getString(R.string.FAQ));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Must come after the mode is read above, because loadProblems branches on it.
        loadProblems();
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
    }

    @Override
    protected CommonProblemListPresenter createPresenter() {
        return new CommonProblemListPresenter(new CommonProblemListModel());
    }

    public void loadProblems() {
        try {
            // In mode 1 the parameter map is sent empty; only the device request adds a key.
            Map<String, String> paramMap = new HashMap<>(8);
            if (identityMode == 1) {
                presenter.getCommonProblemList(paramMap, mContext);
            } else {
                paramMap.put("deviceType", "2");
                presenter.getCommonProblemDeviceList(paramMap, mContext);
            }

        } catch (Exception exception) {
            // An exception raised while sending the request is only printed, so no list gets bound
            // in that case.
            exception.printStackTrace();
        }
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

}
