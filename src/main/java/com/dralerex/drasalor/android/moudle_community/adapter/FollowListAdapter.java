/*
 * Binds each DataListBean in a follow list to one row: the avatar with an optional badge and
 * border, the nickname, and a button styled through CommunityUtils.applyFollowButtonState from the
 * item's state. The item's hide flag can remove that button. Taps on the button and on the row
 * container reach the adapter's child-click listener.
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

public class FollowListAdapter extends BaseQuickAdapter<DataListBean, FollowListAdapter.MBaseViewHoler> implements LoadMoreModule {

    private boolean isMine;

    public FollowListAdapter(int layoutResId, @Nullable List<DataListBean> data, boolean isMine) {
        super(layoutResId, data);
        this.isMine = isMine;
        // These are the same view ids FansListAdapter registers, so a click handler that switches
        // on view id works for both lists.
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
            avatar.setBorderColor(R.color.color_D12C25);
            avatar.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            avatar.getSmallImageView().setVisibility(View.VISIBLE);
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, avatar.getSmallImageView());
        } else {
            // Because views are recycled, the non-badge branch clears the border width and hides
            // the badge. Otherwise a row once bound to a userType 1 item would keep them.
            avatar.setBorderWidth(0);
            avatar.getSmallImageView().setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        RoundTextView unFollow = helper.getView(R.id.item_fans_right_tv);
        bindHead(helper, item);
        helper.setText(R.id.item_fans_name_tv, item.getNickName());

        CommunityUtils.applyFollowButtonState(getContext(), unFollow, item.getState());
        // This comes after the state helper, so the hide flag decides visibility last, whatever
        // the styling did.
        if (item.isHide())
            unFollow.setVisibility(View.GONE);
        else
            unFollow.setVisibility(View.VISIBLE);
    }


}
