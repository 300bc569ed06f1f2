/*
 * Binds UserMemberInfo rows and, from getMasterUser(), chooses per row between a delete action and
 * an unbind label. The constructor registers which child views report clicks and long clicks. The
 * click handling itself is done by listeners that callers attach to the adapter, and those
 * listeners match on these view ids.
 */
package com.sl.module_weight.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sl.module_weight.R;
import com.sl.module_weight.bean.UserMemberInfo;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;

import java.util.List;

public class WeightMemberListAdapter extends BaseQuickAdapter<UserMemberInfo, WeightMemberListAdapter.MBaseViewHoler> implements LoadMoreModule {
    public WeightMemberListAdapter(int layoutResId, List<UserMemberInfo> data) {
        super(layoutResId, data);
        // These three ids fire the adapter's item-child click listener. Only item_member_layout
        // also fires the child long-click listener.
        addChildClickViewIds(R.id.item_member_delete_tv, R.id.item_member_layout,R.id.masterUser_unBind_tv);
        addChildLongClickViewIds(R.id.item_member_layout);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, UserMemberInfo userMemberBean) {
        baseViewHolder.setText(R.id.member_list_tv, TextUtils.isEmpty(userMemberBean.getNickName()) ? "" : userMemberBean.getNickName());
        String imgUrl = userMemberBean.getHeadImg();
        if (TextUtils.isEmpty(imgUrl)) imgUrl = "";
        ImageLoader2.loadAvatar(getContext(), imgUrl, userMemberBean.getGender(), (ImageView) baseViewHolder.getView(R.id.member_list_iv));
        // The constant is written first in the equals call. Only a value equal to 0 takes this
        // branch; any other value, or null, shows the more icon and the delete action instead.
        if (Integer.valueOf(0).equals(userMemberBean.getMasterUser())){
            baseViewHolder.getView(R.id.me_data_btn_more_iv).setVisibility(View.INVISIBLE);
            baseViewHolder.getView(R.id.masterUser_unBind_tv).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.item_member_delete_tv).setVisibility(View.GONE);
            // The label reads the shared static AppConstants.downloadState at bind time. Rows
            // bound before that value changes keep their old text until they are bound again.
            if (AppConstants.downloadState == 0){
                ((TextView)baseViewHolder.getView(R.id.masterUser_unBind_tv)).setText("解绑");
            }else {
                ((TextView)baseViewHolder.getView(R.id.masterUser_unBind_tv)).setText("已解绑");
            }

        }else {
            baseViewHolder.getView(R.id.me_data_btn_more_iv).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.masterUser_unBind_tv).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.item_member_delete_tv).setVisibility(View.VISIBLE);
        }

    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
