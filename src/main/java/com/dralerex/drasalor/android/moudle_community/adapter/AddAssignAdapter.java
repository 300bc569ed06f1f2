/*
 * Binds assignable users into list rows. Each row shows a display name, an avatar with an optional
 * red border and badge, a divider line, and a greyed look when the row is marked selected. Callers
 * choose one of two divider modes through setType. In the sectioned mode, convert compares each
 * row's suspension tag with the tag of the row above, so a divider shows only inside a run of
 * equal tags. Load-more support comes from the list library's LoadMoreModule interface.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.ArrayList;
import java.util.List;

public class AddAssignAdapter extends BaseQuickAdapter<AssignUserBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Divider mode where a row shows its line only when its suspension tag matches the row above.
     * It is also the default, since the type field starts at 0.
     */
    public static final int MODE_SECTIONED = 0;
    /**
     * Divider mode where every row except the first shows its line.
     */
    public static final int MODE_PLAIN = 1;

    /**
     * Current divider mode, read by convert on each bind.
     */
    private int type;
    private TextView nameView;
    private RelativeLayout rootLayout;
    private ArrayList<String> userIds;

    public AddAssignAdapter(int layoutResId, @Nullable List<AssignUserBean> data) {
        super(layoutResId, data);
    }

    /**
     * 设置头像
     *
     */
    private void loadHeadImage(BaseViewHolder helper, AssignUserBean item) {
        IdentityImageView headView = helper.getView(R.id.item_add_assign_head_img);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImg(), item.getGender(), headView.getBigImageView());
        // A userType of 1 gets the red border, its 2dp width and the badge image. Any other value
        // clears the border width and hides the badge, which also resets a recycled holder.
        if (item.getUserType() == 1) {
            headView.getSmallImageView().setVisibility(View.VISIBLE);
            headView.setBorderColor(R.color.color_D12C25);
            headView.setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2));
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, headView.getSmallImageView());
        } else {
            headView.setBorderWidth(0);
            headView.getSmallImageView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AssignUserBean item) {
        // Subtracts header rows so the position indexes getData(); with one header, adapter
        // position 3 gives data index 2.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        String followNickName = item.getFollowNickName();
        String nickName;
        // A non-empty follow nickname takes priority over the plain nickname.
        if (!TextUtils.isEmpty(followNickName)) {
            nickName = followNickName;
        } else {
            nickName = item.getNickName();
        }
        helper.setText(R.id.item_add_assign_name_tv, nickName);

        nameView = helper.getView(R.id.item_add_assign_name_tv);
        rootLayout = helper.getView(R.id.item_add_assign_rl);

        View lineView = helper.getView(R.id.item_add_assign_line);
        loadHeadImage(helper, item);

        if (type == MODE_SECTIONED) {
            AssignUserBean bean = getData().get(position);
            // A null bean is treated as having an empty tag.
            String currentLetter = bean != null ? bean.getSuspensionTag() : "";

            if (position == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                AssignUserBean preBean = getData().get(position - 1);
                String previousLetter = preBean != null ? preBean.getSuspensionTag() : "";
                // An empty current tag never shows a divider, even if the previous tag is also
                // empty. For example, tags B then B show the line on the second row, while A then
                // B hide it.
                if (!EmptyUtils.isEmpty(currentLetter) && currentLetter.equals(previousLetter)) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                }
            }
        } else {
            if (position == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }

        // Both branches set the background and text colour, so a recycled row never keeps the
        // colours of its previous item.
        if (item.getIsSelected()) {
            rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F6F6F6));
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        } else {
            rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
    }

    /**
     * Takes MODE_SECTIONED or MODE_PLAIN; any other value takes the plain branch in convert. Rows
     * already bound only pick up the change when they bind again.
     */
    public void setType(int type) {
        this.type = type;
    }
}
