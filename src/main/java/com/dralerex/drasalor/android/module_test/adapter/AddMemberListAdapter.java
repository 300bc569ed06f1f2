/*
 * Binds each member record to a list row with a nickname, a circular avatar, a divider and a
 * marker view. The divider is hidden on the last data row, and the marker shows only for the
 * member id equal to LONG_MINUS_ONE. A second special id, LONG_MINUS_TWO, replaces the avatar with
 * a bundled drawable and colours part of the name. BaseQuickAdapter calls convert once per bound
 * row, and LoadMoreModule adds its paging support to the same list.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

public class AddMemberListAdapter extends BaseQuickAdapter<UserMemberBean, AddMemberListAdapter.MBaseViewHoler> implements LoadMoreModule {

    public AddMemberListAdapter(int layoutResId, List<UserMemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(AddMemberListAdapter.MBaseViewHoler baseViewHolder, UserMemberBean userMemberBean) {
        // A null or empty nickname becomes an empty string; for the LONG_MINUS_TWO member this
        // text may later be replaced by a coloured version.
        baseViewHolder.setText(R.id.item_member_name, TextUtils.isEmpty(userMemberBean.getNickName()) ? "" : userMemberBean.getNickName());
        String head = userMemberBean.getHeadImg();
        if (TextUtils.isEmpty(head)) {
            head = "";
        }

        View line = baseViewHolder.getView(R.id.line_view);
        // Subtracting the header rows turns the adapter position into a data index: with one
        // header and three members, the last member sits at position 3, and 3 - 1 equals size - 1,
        // so its divider is hidden.
        if (baseViewHolder.getAdapterPosition() - getHeaderLayoutCount() == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        View primaryView = baseViewHolder.getView(R.id.item_member_primary);
        // INVISIBLE rather than GONE keeps the marker's space, so names line up across rows.
        if (userMemberBean.getMemberId() == AppConstants.LONG_MINUS_ONE) {
            primaryView.setVisibility(View.VISIBLE);
        } else {
            primaryView.setVisibility(View.INVISIBLE);
        }
        if (userMemberBean.getMemberId() == AppConstants.LONG_MINUS_TWO) {
            GlideImageLoader.loadResCircle(getContext(), R.drawable.head_icon_zhimei, baseViewHolder.getView(R.id.item_member_iv));
            String name = userMemberBean.getNickName();
            SpannableString spannableString =new SpannableString(name) ;
            if ( name.startsWith("知妹")) {
                ForegroundColorSpan foregroundColorSpan =new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_63D798));
                spannableString.setSpan(foregroundColorSpan,2,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                baseViewHolder.setText(R.id.item_member_name, spannableString);
            }

        } else {
            GlideImageLoader.loadAvatarCircleDefault(getContext(), head, userMemberBean.getGender(), baseViewHolder.getView(R.id.item_member_iv));
        }
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
