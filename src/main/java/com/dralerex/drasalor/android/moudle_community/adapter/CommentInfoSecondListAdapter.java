/*
 * Binds second-level comment replies. Each row shows the comment body in a SecondCommentView with
 * its mentioned users, the post time, the author's avatar and name, and a like counter whose icon
 * shows whether the item is liked. Tapping a mentioned user inside the body opens PersonalActivity
 * for that user id straight from the adapter. Taps on the body, row, nickname, like, reply and
 * avatar go to the host's child-click listener by id.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.widget.SecondCommentView;

import java.util.List;

public class CommentInfoSecondListAdapter extends BaseQuickAdapter<DataListBean, CommentInfoSecondListAdapter.MBaseViewHoler> implements LoadMoreModule {

    public CommentInfoSecondListAdapter(int layoutResId, @Nullable List<DataListBean> data) {
        super(layoutResId, data);

        // Six ids are split over two calls, and both calls add to the same set the library checks
        // when a child view is clicked.
        addChildClickViewIds(R.id.second_comment_context, R.id.second_comment_parent, R.id.tv_nick);
        addChildClickViewIds(R.id.tv_like, R.id.tv_reply, R.id.iv_head);
    }

    @Override
    protected void convert(@NonNull MBaseViewHoler baseViewHolder, DataListBean dataListBean) {
        SecondCommentView commentView = baseViewHolder.getView(R.id.second_comment_context);
        // Passes the mentioned user ids and then the whole item to the custom comment view, which
        // renders the body.
        commentView.setAtUserIds(dataListBean.getUserIds());
        commentView.setDatas(dataListBean);

        baseViewHolder.setText(R.id.second_comment_time, dataListBean.getPushDate());

        // A new listener is attached on every bind, so the callback serves this row's view. The
        // tapped user id is passed as the targetUserId extra.
        commentView.setOnItemClickListener(new SecondCommentView.OnItemClickListener2() {
            @Override
            public void onItemClick(int atUserId) {
                Intent intent = new Intent(getContext(), PersonalActivity.class);
                intent.putExtra("targetUserId", atUserId);
                getContext().startActivity(intent);
            }
        });

        IdentityImageView headView = baseViewHolder.getView(R.id.iv_head);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), dataListBean.getHeadImg(), dataListBean.getGender(), headView.getBigImageView());
        // A userType of 1 shows the badge and a red 2dp border; other values clear the border and
        // hide the badge.
        if (dataListBean.getUserType() == 1) {
            headView.getSmallImageView().setVisibility(View.VISIBLE);
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, headView.getSmallImageView());
            headView.setBorderColor(R.color.color_D12C25);
            headView.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
        } else {
            headView.setBorderWidth(0);
            headView.getSmallImageView().setVisibility(View.GONE);
        }

        baseViewHolder.setText(R.id.tv_nick, dataListBean.getUserName());

        int tv_like = R.id.tv_like;
        // The raw like count goes through the shared formatter before it is shown.
        baseViewHolder.setText(tv_like, CommunityUtils.formatLikeNum(dataListBean.getLikeNumber()));

        TextView likeView = baseViewHolder.getView(tv_like);

        Drawable likeDrawable;
        // An isLike of 1 picks the selected icon; any other value shows the default one.
        if (dataListBean.getIsLike() == 1) {
            likeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.dynamic_btn_like_selected);
        } else {
            likeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.dynamic_btn_like_default);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are first set to its
        // minimum width and height; the drawable is then placed left of the text.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        likeView.setCompoundDrawables(likeDrawable, null, null, null);
    }

    /**
     * Adds nothing to BaseViewHolder; it only gives this adapter a holder type of its own.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
