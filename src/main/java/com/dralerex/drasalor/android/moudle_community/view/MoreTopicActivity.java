/*
 * Lists topics in a vertical RecyclerView and opens TopicDetailsActivity for the one tapped.
 * initView creates the shared jumpIntent and asks PostCollectPresenterImpl, backed by
 * TopicListModel, for the list with empty parameters. The reply arrives in showContent, which
 * attaches a MoreTopicAdapter and its item click listener.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.MoreTopicAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.ContentContract;
import com.dralerex.drasalor.android.moudle_community.model.TopicListModel;
import com.dralerex.drasalor.android.moudle_community.presenter.PostCollectPresenterImpl;

import java.util.HashMap;
import java.util.List;

public class MoreTopicActivity extends BaseActivity<ContentContract.PostCollectView, PostCollectPresenterImpl> implements
        ContentContract.PostCollectView {

    private RecyclerView topicRecyclerView;

    private MoreTopicAdapter topicAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("更多话题");
        // jumpIntent must exist before any item can be tapped, because the click listener reuses
        // this one Intent for every tap.
        jumpIntent = new Intent();
        initTopicList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_topic;
    }

    @Override
    protected PostCollectPresenterImpl createPresenter() {
        return new PostCollectPresenterImpl(new TopicListModel());
    }

    /**
     * 初始化话题列表并请求数据
     */
    private void initTopicList() {
        topicRecyclerView = findViewById(R.id.topic_rv);
        topicRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The request carries no filter parameters.
        presenter.requestContent(new HashMap<>(), mContext);
    }


    @Override
    public void showContent(DataBean dataBean) {
        List<TopicListBean> topicListBeans = dataBean.getTopicList();
        // An empty list attaches no adapter, so nothing is shown and no click listener is set.
        if(!topicListBeans.isEmpty()){
            topicAdapter = new MoreTopicAdapter(R.layout.item_topic_list_layout, topicListBeans);
            topicRecyclerView.setAdapter(topicAdapter);

            topicAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The bean is read from the adapter's data at the tapped position. Each tap
                    // overwrites topicId on the shared jumpIntent before starting the activity.
                    TopicListBean topicBean = (TopicListBean) adapter.getData().get(position);
                    //打开话题
                    jumpIntent.setClass(mContext, TopicDetailsActivity.class);
                    jumpIntent.putExtra("topicId", topicBean.getTopicId());
                    startActivity(jumpIntent);
                }
            });
        }

    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    /**
     * Only passes the failure to the base class; this screen adds no handling of its own.
     */
    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
    }

    private Intent jumpIntent;
}
