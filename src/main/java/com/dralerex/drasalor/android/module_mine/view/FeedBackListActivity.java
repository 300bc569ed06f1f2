/*
 * Shows the user's feedback entries as a two-level tree, each entry with its replies as children,
 * and lets an entry be deleted. initView loads the list, a delete click sends the entry's id, and
 * the list is reloaded when the response's delete flag is set. onPoints rebuilds the whole tree on
 * every response. The result code is set up front, so it reaches the caller however the page is
 * closed.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.FeedBackListAdapter;
import com.dralerex.drasalor.android.module_mine.api.AdviseModel;
import com.dralerex.drasalor.android.module_mine.contract.PointsContract;
import com.dralerex.drasalor.android.module_mine.entity.AdviseNode;
import com.dralerex.drasalor.android.module_mine.entity.ReplyNode;
import com.dralerex.drasalor.android.module_mine.presenter.PrivacyPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的反馈记录：每条反馈下可展开客服回复，左滑删除。看过列表后回复算已读，返回 10010 让上一页去掉红点
 */
@Route(path = "/mine/FeedBackListActivity")
public class FeedBackListActivity extends BaseActivity<PointsContract.Callback2, PrivacyPresenter>
        implements PointsContract.Callback2 {

    /**
     * 从通知进入时，返回回到首页
     */
    @Autowired
    boolean isFromPush;

    /**
     * Backing list shared with the adapter; holds AdviseNode entries at the top level, with
     * ReplyNode children attached to them.
     */
    private final ArrayList<BaseNode> nodes = new ArrayList<>();
    private FeedBackListAdapter adapter;
    private TextView emptyView;
    private int deletePosition;

    @Override
    protected PrivacyPresenter createPresenter() {
        return new PrivacyPresenter(new AdviseModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_list;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must run before anything reads isFromPush, which finish() checks.
        ARouter.getInstance().inject(this);
        setTitle(getString(R.string.feedback));
        emptyView = findViewById(R.id.feedback_list_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.feedback_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FeedBackListAdapter(nodes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only top-level entries can be deleted; the type check guards the AdviseNode cast
                // inside deleteAdvise.
                if (view.getId() == R.id.item_feedback_delete_tv && adapter.getData().get(position) instanceof AdviseNode) {
                    deleteAdvise(position);
                }
            }
        });
        findViewById(R.id.feedback_list_add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page closes when the form opens, so leaving the form does not come back
                // here; finish() still routes home if isFromPush is set.
                startActivity(new Intent(mContext, FeedBackActivity.class));
                finish();
            }
        });
        loadAdvise();
        // Set at once rather than on close, so the caller gets 10010 even on back press or after
        // jumping to the form.
        setResult(10010);
    }

    private void loadAdvise() {
        Map<String, String> params = new HashMap<>(4);
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        // Only one page of up to 100 entries is requested; entries beyond that are not shown.
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        presenter.exchangePoints(params, mContext);
    }

    private void deleteAdvise(int position) {
        deletePosition = position;
        Map<String, String> params = new HashMap<>(2);
        // The id is read from the node at the clicked position in the adapter's current data.
        params.put("userAdviseId", String.valueOf(((AdviseNode) adapter.getData().get(position)).getAdviseId()));
        presenter.signIn(params, mContext);
    }

    /**
     * 反馈列表：每条反馈带着它的回复（第 0 条回复显示“客服回复”）。没有回复的反馈不能展开
     */
    @Override
    public void onPoints(DataBean data) {
        // Cleared first so each response replaces the tree; a null or empty list leaves it empty
        // and shows the empty view.
        nodes.clear();
        List<DataListBean> list = data.getDataList();
        if (!EmptyUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                DataListBean bean = list.get(i);
                List<BaseNode> replies = new ArrayList<>();
                if (bean.getReplyList() != null) {
                    for (int j = 0; j < bean.getReplyList().size(); j++) {
                        // The index j goes with each reply so the node knows its place among its
                        // siblings.
                        replies.add(new ReplyNode(bean.getReplyList().get(j), j));
                    }
                }
                // The last argument is true when the entry has no replies. Example: two entries
                // where the first has two replies give AdviseNode(i=0, false) with ReplyNode j=0
                // and j=1, and AdviseNode(i=1, true) with no children.
                AdviseNode node = new AdviseNode(bean.getUserAdvise(), bean.getUserAdviseId(), i, replies.isEmpty());
                node.setChildNode(replies);
                // Every entry starts collapsed after a reload, so any expansion the user made is
                // lost.
                node.setExpanded(false);
                nodes.add(node);
            }
        }
        adapter.setList(nodes);
        emptyView.setVisibility(nodes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 删除结果
     */
    @Override
    public void onSignIn(DataBean data) {
        // When the flag is not set nothing is reloaded or shown.
        if (data.isDeleteFlag()) {
            loadAdvise();
        }
    }

    @Override
    public void finish() {
        if (isFromPush) {
            // Cleared before navigating so a second finish() call does not open the main page
            // again.
            isFromPush = false;
            ARouter.getInstance().build("/main/NewMainActivity").navigation();
        }
        super.finish();
    }
}
