/*
 * Binds the friends-and-family list. Each row shows a health-report badge, the name, a tag, an
 * avatar and a divider. Taps on the delete view and on the row layout, and long presses on the row
 * layout, go to the caller through the adapter's child click listeners. The divider is hidden only
 * on the first data row.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.FriendListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_mine.R;

import java.util.List;

/**
 * 亲友列表 适配器
 */

public class FamilyListAdapter extends BaseQuickAdapter<FriendListBean, FamilyListAdapter.MBaseViewHoler> implements LoadMoreModule {

    public FamilyListAdapter(int layoutResId, List<FriendListBean> datas) {
        super(layoutResId, datas);
        addChildClickViewIds(R.id.item_family_delete_tv, R.id.item_family_layout);
        addChildLongClickViewIds(R.id.item_family_layout);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, FriendListBean friendListBean) {
        // A null entry leaves the recycled row exactly as its previous bind left it.
        if (friendListBean == null) return;
        boolean healthReportMonth = friendListBean.isExistHealthReportMonth();
        boolean healthReportWeek = friendListBean.isExistHealthReportWeek();
        //周报和月报
        if (healthReportMonth && healthReportWeek) {
            baseViewHolder.getView(R.id.item_family_health_report_tv).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.item_family_health_report_tv, "健康周报/月报");
        } else if (healthReportMonth) {
            //月报
            baseViewHolder.getView(R.id.item_family_health_report_tv).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.item_family_health_report_tv, "健康月报");
        } else if (healthReportWeek) {
            baseViewHolder.getView(R.id.item_family_health_report_tv).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.item_family_health_report_tv, "健康周报");
        } else {
            baseViewHolder.getView(R.id.item_family_health_report_tv).setVisibility(View.GONE);
        }
        // An empty name is shown as an empty string rather than passing null text to the view.
        baseViewHolder.setText(R.id.item_family_list_name, TextUtils.isEmpty(friendListBean.getUserName()) ? "" : friendListBean.getUserName());
        // When no remark is set, the tag falls back to the default "亲友" label.
        baseViewHolder.setText(R.id.item_family_list_tag, TextUtils.isEmpty(friendListBean.getRemarks()) ? "亲友" : friendListBean.getRemarks());

        String imageUrl = friendListBean.getHeadImg();
        // A null URL is turned into an empty string before the loader is called, and the gender is
        // passed along with it.
        imageUrl = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
        GlideImageLoader.loadAvatarCircleDefault(getContext(), imageUrl, friendListBean.getGender(), (ImageView) baseViewHolder.getView(R.id.item_family_list_iv));
        View line = baseViewHolder.getView(R.id.item_family_list_line);
        // adapterPosition equals the header count only for the first data row; INVISIBLE keeps the
        // divider's space so row heights stay the same.
        if (baseViewHolder.getAdapterPosition() == getHeaderLayoutCount()) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
