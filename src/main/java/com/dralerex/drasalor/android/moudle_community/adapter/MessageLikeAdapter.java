package com.dralerex.drasalor.android.moudle_community.adapter;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

/**
 * Binds each DataListBean in a like-message list to one row. The row shows name and time, the
 * liked content rendered from HTML, and a comment line built from the item's comment fields. It
 * also draws the avatar, an optional image, and a label toggled for one dynamic type. The comment
 * line goes through CommunityUtils.bindMentionText only when user ids exist. Six child views
 * report taps by view id.
 */
public class MessageLikeAdapter extends BaseQuickAdapter<DataListBean, MessageLikeAdapter.MBaseViewHoler> implements LoadMoreModule {
    private TextView textView;
    /**
     * commentContent is rebuilt in every convert before it is shown, so one row's text never
     * reaches the next.
     */
    private String commentContent, content;
    private ImageView imageView;
    private int commentType;

    public MessageLikeAdapter(int layoutResId, @Nullable List<DataListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.item_message_comment_parent, R.id.item_message_like_ll, R.id.item_message_like_head, R.id.item_message_comment_dryrl, R.id.item_message_like_content,
                R.id.item_message_like_comment);
    }


    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }

    private void bindHead(MBaseViewHoler helper, DataListBean item) {
        IdentityImageView headImg = helper.getView(R.id.item_message_like_head);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImg(), item.getGender(), headImg.getBigImageView());
        if (item.getUserType() == 1) { //vip
            headImg.getSmallImageView().setVisibility(View.VISIBLE);
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, headImg.getSmallImageView());
            headImg.setBorderColor(R.color.color_D12C25);
            headImg.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
        } else {
            headImg.setBorderWidth(0);
            headImg.getSmallImageView().setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        helper.setText(R.id.item_message_like_nickname, item.getUserName());
        helper.setText(R.id.item_message_like_time, item.getPushDate());

        TextView content = helper.getView(R.id.item_message_like_content);
        //加载html
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content.setText(Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            content.setText(Html.fromHtml(item.getContent()));
        }
        // With a non-empty comment, the line is the label, a full-width colon, then the comment;
        // label "A" and comment "nice" give "A：nice". With an empty or null comment, only the
        // label is shown.
        if (!TextUtils.isEmpty(item.getCommentContent())) {
            commentContent = item.getCommentContentText() + "：" + item.getCommentContent();
        } else {
            commentContent = item.getCommentContentText();
        }
        ExpressionTextView view = helper.getView(R.id.item_message_like_comment);
        String userIds = item.getUserIds();
        // Plain text when no user ids are given. Otherwise CommunityUtils.bindMentionText formats
        // the line using those ids.
        if (TextUtils.isEmpty(userIds)) {
            view.setText(commentContent);
        } else {
            CommunityUtils.bindMentionText(getContext(), view, userIds, commentContent);
        }
        imageView = helper.getView(R.id.item_message_like_img);
        bindHead(helper, item);

        //图片
        if (TextUtils.isEmpty(item.getContentImg())) {
            // Visibility is set on both paths, so a recycled row with no image does not keep
            // showing the last item's picture.
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrlAsBitmap(item.getContentImg(), imageView);
        }
        // parseInt("6") evaluates to 6. BaseViewHolder.setVisible switches between VISIBLE and
        // INVISIBLE, so the label keeps its space in both cases.
        if (item.getDynamicType() == Integer.parseInt("6")) {
            helper.setVisible(R.id.item_message_like_left_tv, true);
        } else {
            helper.setVisible(R.id.item_message_like_left_tv, false);
        }
    }

}
