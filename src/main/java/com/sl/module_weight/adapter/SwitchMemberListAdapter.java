/*
 * Binds each SwitchMemberInfo to one list row: it logs the item, shows its nickname and avatar,
 * and shows one of a pair of checked and unchecked images based on isChecked(). The adapter keeps
 * no selection state of its own. To change which row looks selected, update the items' checked
 * flags and refresh the rows.
 */
package com.sl.module_weight.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sl.module_weight.R;
import com.sl.module_weight.bean.SwitchMemberInfo;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;

import java.util.List;

public class SwitchMemberListAdapter extends BaseQuickAdapter<SwitchMemberInfo, SwitchMemberListAdapter.MBaseViewHoler> implements LoadMoreModule {
    public SwitchMemberListAdapter(int layoutResId, List<SwitchMemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, SwitchMemberInfo userMemberBean) {
        LogUtils.d("zjr", "体重秤，SwitchMemberListAdapter---" + userMemberBean);
        // A null or empty nickname becomes "", so a recycled row never keeps the previous member's
        // name.
        baseViewHolder.setText(R.id.switch_member_list_tv, TextUtils.isEmpty(userMemberBean.getNickName()) ? "" : userMemberBean.getNickName());
        String imgUrl = userMemberBean.getHeadImg();
        // Null becomes "" before the loader is called; the loader also receives the member's
        // gender.
        if (TextUtils.isEmpty(imgUrl)) imgUrl = "";
        ImageLoader2.loadAvatar(getContext(), imgUrl, userMemberBean.getGender(), (ImageView) baseViewHolder.getView(R.id.switch_member_list_iv));
        // Both images are set in each branch because holders are reused. Setting only one would
        // leave the other in whatever state an earlier row gave it.
        if (userMemberBean.isChecked()) {
            baseViewHolder.getView(R.id.weight_check_box_yes_iv).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.weight_check_box_no_iv).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.weight_check_box_yes_iv).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.weight_check_box_no_iv).setVisibility(View.VISIBLE);
        }
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
