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
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

/**
 * Binds each DataListBean in a comment-message list to one row. The row shows the name, the target
 * content rendered from HTML, the time, a comment line built from a prefix plus content, the
 * avatar, an optional image and a label for one dynamic type. It can also show a block quoting the
 * user's own comment. setCommentText serves both the comment line and that quoted block, calling
 * CommunityUtils.bindMentionText only when user ids are present. Seven child views report taps by
 * id.
 */
public class MessageCommentAdapter extends BaseQuickAdapter<DataListBean, MessageCommentAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * imageView and contentParent are overwritten with the current row's views in each convert, so
     * nothing in them outlives a bind.
     */
    private ImageView imageView;
    private TextView textView;
    private String comment;
    private View contentParent;
    private int type;

    public MessageCommentAdapter(int layoutResId, @Nullable List<DataListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.item_message_like_ll, R.id.item_message_like_head, R.id.item_message_comment_dryrl,
                R.id.item_message_comment_parent, R.id.item_message_comment_content_parent, R.id.item_message_comment_content,
                R.id.item_message_like_comment);
    }


    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }

    /**
     * Used for both the main comment line and the quoted own comment, so both follow one rule.
     * TextUtils.isEmpty treats null and "" alike, and either case gets a plain setText.
     */
    private void setCommentText(ExpressionTextView textSwitcher, String comment, String userIds) {
        if (TextUtils.isEmpty(userIds)) {
            textSwitcher.setText(comment);
        } else {
            CommunityUtils.bindMentionText(getContext(), textSwitcher, userIds, comment);
        }
    }

    private void bindHead(MBaseViewHoler helper, DataListBean item) {
        IdentityImageView avatar = helper.getView(R.id.item_message_like_head);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImg(),item.getGender(), avatar.getBigImageView());
        if (item.getUserType() == 1) { //vip
            avatar.setBorderColor(R.color.color_D12C25);
            avatar.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            avatar.getSmallImageView().setVisibility(View.VISIBLE);
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, avatar.getSmallImageView());
        } else {
            avatar.setBorderWidth(0);
            avatar.getSmallImageView().setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        helper.setText(R.id.item_message_like_nickname, item.getUserName());

        ExpressionTextView content = helper.getView(R.id.item_message_like_content);
        //加载html
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content.setText(Html.fromHtml(item.getDynamicContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            content.setText(Html.fromHtml(item.getDynamicContent()));
        }
        helper.setText(R.id.item_message_like_time, item.getPushDate());
        ExpressionTextView view = helper.getView(R.id.item_message_like_comment);
        // The prefix is followed directly by the content. For example, prefix "A：" and content
        // "hi" give "A：hi".
        StringBuilder stringBuilder = new StringBuilder(item.getPrefixText());
        stringBuilder.append(item.getContent());
        String s = stringBuilder.toString();
        setCommentText(view, s, item.getUserIds());

        imageView = helper.getView(R.id.item_message_like_img);
        RoundTextView leftTv = helper.getView(R.id.item_message_like_left_tv);
        ImageView image = helper.getView(R.id.item_message_like_image);
        // This extra image is set GONE on every bind, and nothing later in convert shows it again.
        image.setVisibility(View.GONE);
        contentParent = helper.getView(R.id.item_message_comment_content_parent);
        bindHead(helper, item);
        //加载图片
        if (TextUtils.isEmpty(item.getDynamicImg())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            //加载图片
            GlideImageLoader.loadUrlAsBitmap(item.getDynamicImg(), imageView);
        }
        // Integer.parseInt("6") is 6, so the label is VISIBLE only for dynamic type 6. INVISIBLE
        // keeps the label's space, so the row layout does not shift.
        if (item.getDynamicType() == Integer.parseInt("6")) {
            leftTv.setVisibility(View.VISIBLE);
        } else {
            leftTv.setVisibility(View.INVISIBLE);
        }

        ExpressionTextView myItemTextView = helper.getView(R.id.item_message_comment_content);
        // The quoted block reads "我：" plus the user's own content, so "ok" shows as "我：ok". It is
        // passed with the user's own ids, not the item's.
        String myComment = "我：" + item.getMyContent();
        String myUserId = item.getMyUserIds();
        int itemType = item.getType();
        // Type 0 hides the quoted block. Type 1 shows it and fills it through setCommentText.
        switch (itemType) {
            case 0:
                contentParent.setVisibility(View.GONE);
                break;
            case 1:
                contentParent.setVisibility(View.VISIBLE);
                setCommentText(myItemTextView, myComment, myUserId);
                break;
        }

    }

}
