/*
 * Binds a load-more list of AssignUserBean rows. convert sets the name, the divider and the text
 * colour, then calls setHeadImage for the avatar and its badge. Rows are recycled, so each
 * property changed in one branch is set again in the other branch.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class QueryAssignAdapter extends BaseQuickAdapter<AssignUserBean, BaseViewHolder>
        implements LoadMoreModule {

    public QueryAssignAdapter(int layoutResId, @Nullable List<AssignUserBean> data) {
        super(layoutResId, data);
    }

    /**
     * The avatar loads with a gender-based default. User type 1 then gets a visible small badge
     * and a border of dp_2; any other type gets border width 0 and a hidden badge.
     */
    private void setHeadImage(BaseViewHolder helper, AssignUserBean item) {
        IdentityImageView identityImageView = helper.getView(R.id.item_assign_head);
        GlideImageLoader.loadAvatarByGender(getContext(), item.getHeadImg(), item.getGender(), identityImageView.getBigImageView());
        if (item.getUserType() == 1) { //小V
            identityImageView.getSmallImageView().setVisibility(View.VISIBLE);
            identityImageView.setBorderColor(R.color.color_D12C25);
            identityImageView.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, identityImageView.getSmallImageView());
        } else {
            identityImageView.setBorderWidth(0);
            identityImageView.getSmallImageView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AssignUserBean item) {
        View line = helper.getView(R.id.item_assign_line);
        TextView nameView = helper.getView(R.id.item_assign_name);
        // The follow nickname is shown when it is non-empty; otherwise the user's own nickname is
        // used.
        nameView.setText(TextUtils.isEmpty(item.getFollowNickName()) ?
                item.getNickName() : item.getFollowNickName());
        // Only the row at adapter position 0 hides its divider.
        if (helper.getAdapterPosition() == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);

        }
        setHeadImage(helper, item);
        // Users already selected are greyed with 999999; the others use 333333.
        if (item.getIsSelected()) {
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        } else {
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
    }
}
