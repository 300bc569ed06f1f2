package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

/**
 * Binds each DataListBean in a new-fan message list to one row. Name, content text and time are
 * set directly, then the avatar with its optional badge and border. Last comes the follow button,
 * styled by CommunityUtils.setFollowButtonState from the item's state. Unlike the fan list, there
 * is no isMine switch and no hide-flag check. Taps on the button, the row container and the avatar
 * are registered for the host's child-click listener.
 */
public class MessageFansAdapter extends BaseQuickAdapter<DataListBean, MessageFansAdapter.MBaseViewHoler> implements LoadMoreModule {
    /**
     * After each convert this points at the button of the row bound most recently.
     */
    private RoundTextView right_tv;
    private TextView textView;
    private String markName;
    private int focus;

    public MessageFansAdapter(int layoutResId, @Nullable List<DataListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.item_message_fans_right_tv, R.id.item_message_fans_ll, R.id.item_message_fans_head);
    }


    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }

    private void bindHead(MBaseViewHoler helper, DataListBean item) {
        IdentityImageView headImg = helper.getView(R.id.item_message_fans_head);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImg(),item.getGender(), headImg.getBigImageView());
        if (item.getUserType() == 1) { //vip
            headImg.getSmallImageView().setVisibility(View.VISIBLE);

            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, headImg.getSmallImageView());
            headImg.setBorderColor(R.color.color_D12C25);
            headImg.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
        } else {
            // Because holders are recycled, the plain branch clears the border and hides the
            // badge. Otherwise a row once bound to a userType 1 item would keep them.
            headImg.setBorderWidth(0);
            headImg.getSmallImageView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        helper.setText(R.id.item_message_fans_nickname, item.getUserName());
        helper.setText(R.id.item_message_fans_content, item.getContent());
        helper.setText(R.id.item_message_fans_time, item.getPushDate());
        bindHead(helper, item);
        right_tv = helper.getView(R.id.item_message_fans_right_tv);
        // The item's state alone decides the button's look here. This is the same helper
        // FansListAdapter uses when isMine is true.
        CommunityUtils.setFollowButtonState(getContext(), right_tv, item.getState());

    }

}
