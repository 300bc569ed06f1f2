/*
 * Binds user search results. convert shows or hides the follow button from the item's hide flag,
 * draws the avatar through bindHeadImage, sets the nickname, and lets CommunityUtils style the
 * follow button from the item's state. Taps on the row and on the follow button reach the
 * adapter's child-click listener.
 */
package com.dralerex.drasalor.android.moudle_community.adapter.search;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.UserListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<UserListBean, SearchUserAdapter.MBaseViewHoler> implements LoadMoreModule {



    public SearchUserAdapter(int layoutResId, @Nullable List<UserListBean> data) {
        super(layoutResId, data);
        // Registers the row container and the follow button as clickable children, so the listener
        // can tell a row tap from a follow tap by view id.
        addChildClickViewIds(R.id.item_search_user_rl,R.id.item_search_user_right_tv);
    }

    /**
     * Loads the avatar into the big image through loadAvatarCircleDefault, passing the user's
     * gender. It then decorates it by userType: 1 shows the small badge, sets a border as wide as
     * the dp_2 dimension, and loads the badge drawable without cache.
     */
    private void bindHeadImage(BaseViewHolder viewHolder, final UserListBean userBean) {

        IdentityImageView mImageView = viewHolder.getView(R.id.item_search_user_head_img);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), userBean.getHeadImg(), userBean.getGender(),
                mImageView.getBigImageView());
        if (userBean.getUserType() == 1) {
            mImageView.getSmallImageView().setVisibility(View.VISIBLE);
            mImageView.setBorderColor(R.color.color_D12C25);
            mImageView.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, mImageView.getSmallImageView());
        } else {
            // Any other userType zeroes the border and hides the badge, clearing what a recycled
            // holder may have shown.
            mImageView.setBorderWidth(0);
            mImageView.getSmallImageView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(MBaseViewHoler helper, UserListBean item) {
        // The follow button is hidden when hide is true and shown otherwise; the visible case is
        // set explicitly so a reused holder does not stay hidden.
        RoundTextView followView = helper.getView(R.id.item_search_user_right_tv);
        //是否隐藏关注
        if(item.isHide()){
            followView.setVisibility(View.GONE);
        }else{
            followView.setVisibility(View.VISIBLE);
        }

        bindHeadImage(helper, item);
        //昵称
        helper.setText(R.id.item_search_user_name_tv,item.getNickName());
        //关注状态
        CommunityUtils.applyFollowButtonState(getContext(), followView,item.getState());
    }

    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
