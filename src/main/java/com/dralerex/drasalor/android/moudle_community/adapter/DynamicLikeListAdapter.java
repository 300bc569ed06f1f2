/*
 * Binds follow and fan lists. Each row shows the user's avatar, nickname and a follow button
 * styled from the item's state through CommunityUtils.applyFollowButtonState. Avatars of user type
 * 1 get a red border and badge, and other avatars have both removed. Rows flagged as hidden lose
 * the follow button entirely.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;

import java.util.List;

/**
 * desc　: 点赞版-关注和粉丝列表
 */
public class DynamicLikeListAdapter extends BaseQuickAdapter<DataListBean, DynamicLikeListAdapter.MBaseViewHoler> implements LoadMoreModule {
    private String listType;

    public DynamicLikeListAdapter(int layoutResId, @Nullable List<DataListBean> data, String listType) {
        super(layoutResId, data);
        this.listType = listType;
        // Taps on the follow button and on the whole row are reported to the child click listener.
        addChildClickViewIds(R.id.item_fans_right_tv, R.id.item_fans_parent_ll);
    }

    /**
     * 加载头像
     */
    private void bindHead(MBaseViewHoler helper, DataListBean item) {
        IdentityImageView headImg = helper.getView(R.id.item_fans_head_img);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImg(), item.getGender(), headImg.getBigImageView());
        // Type 1 adds the badge and a 2dp border. Both branches reset these settings because
        // holders are recycled.
        if (item.getUserType() == 1) {
            headImg.getSmallImageView().setVisibility(View.VISIBLE);
            headImg.setBorderColor(R.color.color_D12C25);
            headImg.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, headImg.getSmallImageView());
        } else {
            headImg.setBorderWidth(0);
            headImg.getSmallImageView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        RoundTextView tvFocus = helper.getView(R.id.item_fans_right_tv);
        bindHead(helper, item);
        helper.setText(R.id.item_fans_name_tv, item.getNickName());
        // The button style follows the item's follow state, then isHide decides whether the button
        // is shown at all.
        CommunityUtils.applyFollowButtonState(getContext(), tvFocus, item.getState());

        if (item.isHide()) {
            tvFocus.setVisibility(View.GONE);
        } else {
            tvFocus.setVisibility(View.VISIBLE);
        }
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
