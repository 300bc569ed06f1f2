/*
 * Binds the first-level comments of a post. Each row shows an avatar with the same type-1 badge
 * treatment as the other lists, plus nickname, time, like count, like icon, the comment body and a
 * nested CommentListView of replies. A comment that carries reply user ids has its body rendered
 * by CommunityUtils.bindMentionText; other comments get plain text. The reply block appears only
 * when the comment reports replies and its list is non-empty. A "view all" line is appended when
 * the reply count exceeds two.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.widget.CommentListView;

import java.util.List;

public class DynamicInfoCommentAdapter extends BaseQuickAdapter<DataListBean, DynamicInfoCommentAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * Holds the like icon for the row currently being bound; it is replaced on every bind.
     */
    private Drawable likeDrawable;

    public DynamicInfoCommentAdapter(int layoutResId, @Nullable List<DataListBean> data) {
        super(layoutResId, data);

        // Taps on the date, avatar, like, replies, reply button, row container and body are all
        // reported to the child click listener.
        addChildClickViewIds(R.id.dry_comment_item_data, R.id.dry_comment_item_head, R.id.dry_comment_item_like, R.id.dry_comment_item_second, R.id.dry_comment_item_reply_btn, R.id.dry_comment_item_ll, R.id.dry_comment_item_content);
    }


    /**
     * 加载头像
     */
    private void bindHead(MBaseViewHoler helper, DataListBean item) {
        IdentityImageView identityImageView = helper.getView(R.id.dry_comment_item_head);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImg(), item.getGender(), identityImageView.getBigImageView());
        if (item.getUserType() == 1) {
            identityImageView.getSmallImageView().setVisibility(View.VISIBLE);
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, identityImageView.getSmallImageView());
            identityImageView.setBorderColor(R.color.color_D12C25);
            identityImageView.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
        } else {
            identityImageView.setBorderWidth(0);
            identityImageView.getSmallImageView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        TextView like = helper.getView(R.id.dry_comment_item_like);
        View line = helper.getView(R.id.dry_comment_item_line);
        CommentListView second = helper.getView(R.id.dry_comment_item_second);
        bindHead(helper, item);
        // Replies are handed to the nested list here, before its visibility is decided further
        // down.
        second.setDatas(item.getSecondCommentList());
        helper.setText(R.id.dry_comment_item_like, CommunityUtils.formatLikeNum(item.getLikeNum()));
        helper.setText(R.id.dry_comment_item_time, item.getPushDate());
        helper.setText(R.id.dry_comment_item_nick, item.getUserName());
        ExpressionTextView comment_contnet = helper.getView(R.id.dry_comment_item_content);

        String replyUser = item.getUserIds();

        // Empty or null user ids mean a plain comment with no mentions.
        if (TextUtils.isEmpty(replyUser)) {

            comment_contnet.setText(item.getCommentContent());

        } else {
            CommunityUtils.bindMentionText(getContext(), comment_contnet, replyUser, item.getCommentContent());
        }

        // A count of zero or an empty list hides the block. Otherwise, a count above two appends a
        // line such as 查看全部5条回复 > for five replies.
        if (item.getSecondCommentCount() == 0 || item.getSecondCommentList().isEmpty()) {
            second.setVisibility(View.GONE);
        } else {
            second.setVisibility(View.VISIBLE);
            if (item.getSecondCommentCount() > 2) {
                second.addTextItem("查看全部" + item.getSecondCommentCount() + "条回复 >");
            }
        }

        // The last data row's divider becomes INVISIBLE rather than GONE, so it still takes up its
        // space.
        if ((helper.getAdapterPosition() - getHeaderLayoutCount()) == (getData().size() - 1)) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // isLike 1 shows the selected icon; any other value shows the default one.
        if (item.getIsLike() == 1) {
            likeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.dynamic_btn_like_selected);
        } else {
            likeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.dynamic_btn_like_default);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are first set
        // to its minimum size. Without bounds the icon would not appear.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        like.setCompoundDrawables(likeDrawable, null, null, null);

    }


    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }

}
