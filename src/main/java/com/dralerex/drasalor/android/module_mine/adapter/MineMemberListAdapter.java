/*
 * Binds member rows with a nickname and a circular avatar that GlideImageLoader loads from the
 * head image URL and the gender. The constructor registers the delete label and the row layout for
 * child clicks and the row layout for long clicks, so the host reacts through the base adapter's
 * child listeners.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_mine.R;

import java.util.List;

public class MineMemberListAdapter extends BaseQuickAdapter<UserMemberBean, MineMemberListAdapter.MBaseViewHoler>
        implements LoadMoreModule {
    public MineMemberListAdapter(int layoutResId, List<UserMemberBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.item_member_delete_tv, R.id.item_member_layout);
        addChildLongClickViewIds(R.id.item_member_layout);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, UserMemberBean userMemberBean) {
        // A null or empty nickname becomes an empty string, so the row shows blank text.
        String name = TextUtils.isEmpty(userMemberBean.getNickName()) ? "" : userMemberBean.getNickName();
        baseViewHolder.setText(R.id.member_list_tv, name);
        String head;
        // A null head image becomes an empty string before it reaches the loader.
        if (!TextUtils.isEmpty(userMemberBean.getHeadImg())) {
            head = userMemberBean.getHeadImg();
        } else {
            head = "";
        }
        GlideImageLoader.loadAvatarCircleDefault(getContext(), head, userMemberBean.getGender(), baseViewHolder.getView(R.id.member_list_iv));
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
