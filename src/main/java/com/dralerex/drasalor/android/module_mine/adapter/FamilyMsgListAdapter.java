/*
 * Binds friend-request messages. Each message's status is mapped to a content line, a status label
 * and a label colour. Outgoing-request states share one content line, and incoming-request states
 * share another. When the status label is empty, the bottom bar is shown and the status text is
 * hidden; otherwise the status text is shown in its colour.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.enums.friend.FriendMessageStatusEnum;

import java.util.List;

/**
 * 亲友消息 适配器
 */

public class FamilyMsgListAdapter extends BaseQuickAdapter<DataListBean, FamilyMsgListAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * These three values are instance fields set during each convert call. A status that matches
     * none of the six branches keeps the values from the previously bound row.
     */
    private String contentText;
    private String statusText;
    private int statusColor;

    public FamilyMsgListAdapter(int layoutResId, List<DataListBean> data) {
        super(layoutResId, data);
        // Agree, refuse and delete taps and long presses on the row reach the caller through the
        // adapter's child click listeners.
        addChildClickViewIds(R.id.item_family_msg_agree, R.id.item_family_msg_refuse, R.id.item_family_msg_delete_tv);
        addChildLongClickViewIds(R.id.item_family_msg_layout);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, DataListBean friendListBean) {
        // The message status, not a role, drives every branch below.
        int role = friendListBean.getStatus();

        baseViewHolder.setText(R.id.item_family_msg_name, friendListBean.getNickName());

        String imageUrl = friendListBean.getHeadImg();
        imageUrl = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
        GlideImageLoader.loadAvatarCircleDefault(getContext(), imageUrl, friendListBean.getGender(), (ImageView) baseViewHolder.getView(R.id.item_family_msg_head));

        //界面控制
        if (role == FriendMessageStatusEnum.APPLYING.getStatus()) {
            //  发起申请
            statusText = "申请中";
            contentText = "您已经向对方发送亲友申请，请耐心等候";
            // APPLYING is the only status whose label uses the green colour; the other five use
            // grey.
            statusColor = R.color.color_63D798;
        } else if (role == FriendMessageStatusEnum.BE_REFUSE.getStatus()) {
            // 被拒绝
            statusText = "对方已拒绝";
            contentText = "您已经向对方发送亲友申请，请耐心等候";
            statusColor = R.color.color_999999;
        } else if (role == FriendMessageStatusEnum.PASS.getStatus()) {
            // 通过
            statusText = "对方已通过";
            contentText = "您已经向对方发送亲友申请，请耐心等候";
            statusColor = R.color.color_999999;
        } else if (role == FriendMessageStatusEnum.HAS_REFUSED.getStatus()) {
            // 拒绝
            statusText = "已拒绝";
            contentText = "申请添加您为好友，申请通过后双方可通过“亲友管理”的功能查看健康数据资料";
            statusColor = R.color.color_999999;
        } else if (role == FriendMessageStatusEnum.VERIFYING.getStatus()) {
            // 验证中
            statusText = "";
            // VERIFYING is the only status with an empty label, which makes the check below show
            // the bottom bar instead of a status text.
            contentText = "申请添加您为好友，申请通过后双方可通过“亲友管理”的功能查看健康数据资料";
            statusColor = R.color.color_999999;
        } else if (role == FriendMessageStatusEnum.AGREED.getStatus()) {
            // 已通过
            statusText = "已通过";
            contentText = "申请添加您为好友，申请通过后双方可通过“亲友管理”的功能查看健康数据资料";
            statusColor = R.color.color_999999;
        }
        LinearLayout llbottom = baseViewHolder.getView(R.id.item_family_msg_bottom_ll);
        TextView status = baseViewHolder.getView(R.id.item_family_bottom_status);
        baseViewHolder.setText(R.id.item_family_msg_content, contentText);
        // INVISIBLE rather than GONE keeps both views' space, so the row height does not change
        // between the two states.
        if (EmptyUtils.isEmpty(statusText)) {
            llbottom.setVisibility(View.VISIBLE);
            status.setVisibility(View.INVISIBLE);
        } else {
            llbottom.setVisibility(View.INVISIBLE);
            status.setVisibility(View.VISIBLE);
            status.setText(statusText);
            // statusColor holds a colour resource id, so it is resolved to a colour value here.
            status.setTextColor(ContextCompat.getColor(getContext(), statusColor));
        }
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
