/*
 * Lists the user's friend messages and sends one request per action: agree, refuse and delete act
 * on a single message, while clear sends only the user id. The answers to these four actions each
 * reload the list, so it reflects the server after an action; agree, refuse and delete also toast
 * the text matched from the response code. The result code is set once in initView.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.FamilyMsgListAdapter;
import com.dralerex.drasalor.android.module_mine.contract.FollowContract;
import com.dralerex.drasalor.android.module_mine.enums.friend.AgreedRetCodeEnum;
import com.dralerex.drasalor.android.module_mine.enums.friend.DeleteMessageErrorCodeEnum;
import com.dralerex.drasalor.android.module_mine.enums.friend.RefuseRetCodeEnum;
import com.dralerex.drasalor.android.module_mine.presenter.ProfilePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 亲友消息：自己发出的申请和收到的申请，收到的可同意或拒绝，处理过的可删除或清空。
 * 打开即算已读，返回 89 让亲友管理页去掉红点并刷新亲友列表
 */
public class FriendMessageActivity extends BaseActivity<FollowContract.Callback2, ProfilePresenter>
        implements FollowContract.Callback2 {

    /**
     * Backing list handed to the adapter; onRestored refills it in place.
     */
    private final List<DataListBean> messages = new ArrayList<>();
    private FamilyMsgListAdapter adapter;
    private TextView emptyView;

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_message;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.friend_message));
        emptyView = findViewById(R.id.friend_msg_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.friend_msg_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FamilyMsgListAdapter(R.layout.item_family_msg, messages);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Params are built for any child click, holding userId plus the clicked message's
                // ufmId and friendId; only three view ids actually send them.
                Map<String, String> params = userParams();
                params.put("ufmId", String.valueOf(messages.get(position).getUfmId()));
                params.put("friendId", String.valueOf(messages.get(position).getFriendId()));
                if (view.getId() == R.id.item_family_msg_agree) {
                    // Agree, refuse and delete send identical params and differ only in which
                    // presenter method they call.
                    presenter.unmuteFollow(params);
                } else if (view.getId() == R.id.item_family_msg_refuse) {
                    presenter.muteFollow(params);
                } else if (view.getId() == R.id.item_family_msg_delete_tv) {
                    presenter.follow(params);
                }
            }
        });
        findViewById(R.id.friend_msg_clear_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing needs no message ids, only the user id.
                presenter.unfollow(userParams());
            }
        });
        loadMessages();
        // Set on open, so the caller receives 89 however this page is left.
        setResult(89);
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>(4);
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        return params;
    }

    private void loadMessages() {
        Map<String, String> params = userParams();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        // Always the first page of up to 100 messages.
        presenter.restoreFollow(params);
    }

    /**
     * 消息列表
     */
    @Override
    public void onRestored(DataBean data) {
        messages.clear();
        // A null list is treated as empty, which shows the empty view.
        if (data.getDataList() != null) {
            messages.addAll(data.getDataList());
        }
        adapter.setList(messages);
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 同意申请的结果
     */
    @Override
    public void onUnmuted(DataBean data) {
        AgreedRetCodeEnum result = AgreedRetCodeEnum.getEnum(data.getStatus());
        // A status with no matching enum still shows the ERR message here, while refuse and delete
        // show nothing for an unknown code.
        showResult(result == null ? AgreedRetCodeEnum.ERR.getMsg() : result.getMsg());
    }

    /**
     * 拒绝申请的结果
     */
    @Override
    public void onFollowed(DataBean data) {
        RefuseRetCodeEnum result = RefuseRetCodeEnum.getEnum(data.getStatus());
        showResult(result == null ? null : result.getMsg());
    }

    /**
     * 删除消息的结果
     */
    @Override
    public void onCancelled(DataBean data) {
        // Deletion is matched on getDeleteStatus, not on getStatus as the other two results are.
        DeleteMessageErrorCodeEnum result = DeleteMessageErrorCodeEnum.getEnum(data.getDeleteStatus());
        showResult(result == null ? null : result.getMsg());
    }

    /**
     * 清空已处理的消息
     */
    @Override
    public void onMuted(DataBean data) {
        // No toast here; the list is simply reloaded.
        loadMessages();
    }

    @Override
    public void onUnfollowed(DataBean data) {
    }

    /**
     * A null message skips the toast, but the list is reloaded in every case.
     */
    private void showResult(String msg) {
        if (msg != null) {
            ToastUtils.showToast(mContext, msg);
        }
        loadMessages();
    }
}
