/*
 * Lets the user pick one topic, returned with result code 208 under "addTopicBean". initView
 * requests the whole topic list through the presenter with no parameters, and showContent marks
 * topics whose ids arrived in "selectTopicIds". It then builds the adapter with a search header on
 * top. Tapping a topic returns it unless it is already chosen. The search header opens
 * QueryTopicFragment with the full list and the chosen ids. The header is removed while that
 * dialog shows and restored on dismiss.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.search.SearchTopicAdapter;
import com.dralerex.drasalor.android.moudle_community.fragment.QueryTopicFragment;
import com.dralerex.drasalor.android.moudle_community.contract.ContentContract;
import com.dralerex.drasalor.android.moudle_community.model.TopicListModel;
import com.dralerex.drasalor.android.moudle_community.presenter.PostCollectPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddTopicActivity extends BaseActivity<ContentContract.PostCollectView, PostCollectPresenterImpl> implements ContentContract.PostCollectView, View.OnClickListener {

    private RecyclerView recyclerView;
    private View headerView;
    private RoundLinearLayout searchLayout;
    private SearchTopicAdapter adapter;
    private ArrayList<String> selectedTopicIds;
    /**
     * Last list delivered to showContent, also handed to the search fragment.
     */
    private List<TopicListBean> topics;
    private QueryTopicFragment queryFragment;

    private void showQueryFragment() {
        queryFragment = QueryTopicFragment.newInstance(topics, selectedTopicIds);
        try {
            queryFragment.show(getSupportFragmentManager(), "topic");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            // Returning before the header is removed leaves the list unchanged when the dialog
            // fails to open.
            return;
        }
        // The header is taken out while the search dialog shows. The dismiss callback puts it back
        // and scrolls to the top so it is visible again.
        adapter.removeAllHeaderView();
        queryFragment.setDismissCallback(new QueryTopicFragment.DismissCallback() {
            @Override
            public void onDismissed() {
                if(adapter != null && headerView != null) {
                    adapter.addHeaderView(headerView);
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    public void returnSelectedTopic(TopicListBean topicListBean){
        Intent data = new Intent();
        data.putExtra("addTopicBean",topicListBean);
        setResult(208,data);
        finish();
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    public void showContent(DataBean data) {
        topics = data.getTopicList();
        // An empty list leaves the screen without an adapter, so nothing is shown.
        if(!topics.isEmpty()) {
            for (String selectedTopicId : selectedTopicIds) {
                for (TopicListBean topic : topics) {
                    if(selectedTopicId.equals(String.valueOf(topic.getTopicId()))) {
                        topic.setSelected(true);
                    }
                }
            }
            // A new adapter is built on every delivery, with the header added before it is
            // attached.
            adapter = new SearchTopicAdapter(mContext, R.layout.item_add_topic_list_layout, topics);
            adapter.addHeaderView(headerView);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 取出点击的选项
                    TopicListBean tag = AddTopicActivity.this.adapter.getData().get(position);
                    // 如果所选择话题Id集合里面没有
                    if(!selectedTopicIds.isEmpty()) {
                        for (String selectedTopicId : selectedTopicIds) {
                            if(selectedTopicId.equals(String.valueOf(tag.getTopicId()))) {
                                return;
                            }
                        }
                    }
                    returnSelectedTopic(tag);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_topic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("添加话题");
        selectedTopicIds = getIntent().getStringArrayListExtra("selectTopicIds");
        recyclerView = findViewById(R.id.add_topic_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_add_assign_layout, null);
        searchLayout = headerView.findViewById(R.id.add_assign_search_rl);
        searchLayout.setOnClickListener(this);

        // Sends an empty parameter map, so the same full list is requested every time.
        presenter.requestContent(new HashMap<String, String>(), mContext);
    }

    @Override
    protected PostCollectPresenterImpl createPresenter() {
        return new PostCollectPresenterImpl(new TopicListModel());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.add_assign_search_rl){
            showQueryFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window resizes rather than pans when the keyboard
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFail(Throwable throwable) {
        // Only defers to the base handling; no error view is shown here.
        super.onFail(throwable);
    }
}
