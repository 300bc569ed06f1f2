/*
 * Binds member records to rows with a nickname, a circular avatar loaded with the member's gender
 * passed along, and a divider that is hidden on the last row.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<UserMemberBean, MemberListAdapter.MBaseViewHoler> implements LoadMoreModule {


    public MemberListAdapter(int layoutResId, List<UserMemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, UserMemberBean userMemberBean) {

        // A null or empty nickname is shown as an empty string.
        baseViewHolder.setText(R.id.member_list_tv, TextUtils.isEmpty(userMemberBean.getNickName()) ? "" : userMemberBean.getNickName());
        String head = userMemberBean.getHeadImg();
        // A null head becomes an empty string, so the avatar loader always receives a non-null
        // URL.
        if (TextUtils.isEmpty(head)) {
            head = "";
        }
        GlideImageLoader.loadAvatarCircleDefault(getContext(), head, userMemberBean.getGender(), baseViewHolder.getView(R.id.member_list_iv));
        View line =baseViewHolder.getView(R.id.member_list_line);
        // The raw adapter position is compared with the data size, with no header offset.
        // INVISIBLE keeps the divider's height, so the last row stays as tall as the others.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {


            line.setVisibility(View.INVISIBLE);
        } else {

            line.setVisibility(View.VISIBLE);
        }

    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
