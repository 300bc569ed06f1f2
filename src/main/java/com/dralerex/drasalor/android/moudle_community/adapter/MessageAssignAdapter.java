package com.dralerex.drasalor.android.moudle_community.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

/**
 * Binds each DataListBean in a mention-message list to one row. convert sets the name, renders the
 * content as HTML and shows the time. It then builds a mention line that starts with a fixed
 * prefix, draws the avatar, and shows or hides the content image. The mention line goes through
 * CommunityUtils.bindMentionText only when the item carries user ids. Five child views report taps
 * separately by id.
 */
public class MessageAssignAdapter extends BaseQuickAdapter<DataListBean, MessageAssignAdapter.MBaseViewHoler> implements LoadMoreModule {
    /**
     * Reassigned to the current row's image view on every convert call. No value carries over
     * between rows.
     */
    private ImageView imageView;

    public MessageAssignAdapter(int layoutResId, @Nullable List<DataListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.item_message_assign_parent, R.id.item_message_assign_ll, R.id.item_message_assign_head, R.id.item_message_assign_dryrl, R.id.item_message_assign_comment);
    }


    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }

    private void bindHead(BaseViewHolder helper, DataListBean item) {
        IdentityImageView avatar = helper.getView(R.id.item_message_assign_head);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImg(),item.getGender(), avatar.getBigImageView());
        // Border and badge are set in both branches because the holder may have shown a different
        // item before.
        if (item.getUserType() == 1) { //vip
            avatar.getSmallImageView().setVisibility(View.VISIBLE);

            avatar.setBorderColor(R.color.color_D12C25);
            avatar.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, avatar.getSmallImageView());
        } else {
            avatar.setBorderWidth(0);
            avatar.getSmallImageView().setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        helper.setText(R.id.item_message_assign_nickname, item.getUserName());
        //加载html
        if (EmptyUtils.isEmpty(item.getContent())){
            // Empty content clears the html line; the rest of the row is still bound below.
            helper.setText(R.id.item_message_assign_content_web, "");
        } else {
            Spanned spanned;
            // Html.fromHtml(String) is deprecated from API 24 (N). From N on, the flag overload
            // with FROM_HTML_MODE_COMPACT is used; older devices get the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = Html.fromHtml(item.getContent());
            }
            helper.setText(R.id.item_message_assign_content_web, spanned);
        }
        helper.setText(R.id.item_message_assign_time, item.getPushDate());
        ExpressionTextView view = helper.getView(R.id.item_message_assign_comment);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("提到了你：");
        // StringBuilder.append would add the text "null" for a null comment. With this check, a
        // missing comment leaves only "提到了你：".
        if (item.getCommentsContent() != null) {
            stringBuilder.append(item.getCommentsContent());
        }
        String content = stringBuilder.toString();
        imageView = helper.getView(R.id.item_message_assign_img);
        String userIds = item.getUserIds();
        // With no user ids the text is set plainly. Otherwise CommunityUtils.bindMentionText
        // formats it using those ids.
        if (TextUtils.isEmpty(userIds)) {
            view.setText(content);
        } else {
            CommunityUtils.bindMentionText(getContext(), view, userIds, content);
        }
        bindHead(helper, item);
        //图片
        if (TextUtils.isEmpty(item.getContentImg())) {
            // Visibility is set in both branches, so a recycled row never shows the previous
            // item's picture when this item has none.
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            //加载图片
            GlideImageLoader.loadUrlAsBitmap(item.getContentImg(), imageView);
        }

    }

}
