/*
 * Binds each DataListBean in a fan list to one row: the avatar with an optional badge and red
 * border, the nickname, and a button styled from the item's state. The isMine flag is set once at
 * construction and picks which CommunityUtils helper styles that button. The item's hide flag can
 * then remove the button. Taps on the button and on the row container go to the adapter's
 * child-click listener.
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
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<DataListBean, FansListAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * Fixed for the adapter's lifetime, so every row bound by convert styles its button through
     * the same helper.
     */
    private boolean isMine;

    public FansListAdapter(int layoutResId, @Nullable List<DataListBean> data, boolean isMine) {
        super(layoutResId, data);
        this.isMine = isMine;
        // Lets taps on these two child views reach the child-click listener, where the caller
        // tells the button and the row apart by view id.
        addChildClickViewIds(R.id.item_fans_right_tv, R.id.item_fans_parent_ll);
    }


    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }

    private void bindHead(MBaseViewHoler helper, DataListBean item) {
        IdentityImageView avatar = helper.getView(R.id.item_fans_head_img);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImg(),item.getGender(), avatar.getBigImageView());
        if (item.getUserType() == 1) { //vip
            avatar.getSmallImageView().setVisibility(View.VISIBLE);
            avatar.setBorderColor(R.color.color_D12C25);
            avatar.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, avatar.getSmallImageView());
        } else {
            // Holders are recycled, so both branches set the border and the badge. Without this
            // reset, a row that once showed a userType 1 item would keep its border and badge.
            avatar.setBorderWidth(0);
            avatar.getSmallImageView().setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        RoundTextView fans = helper.getView(R.id.item_fans_right_tv);
        bindHead(helper, item);
        helper.setText(R.id.item_fans_name_tv, item.getNickName());
        if (isMine) {
            CommunityUtils.setFollowButtonState(getContext(), fans, item.getState());
        } else {
            CommunityUtils.applyFollowButtonState(getContext(), fans, item.getState());
        }
        // This runs after the state helper, so the item's hide flag has the final say on whether
        // the button shows.
        if (item.isHide())
            fans.setVisibility(View.GONE);
        else
            fans.setVisibility(View.VISIBLE);
    }


}
