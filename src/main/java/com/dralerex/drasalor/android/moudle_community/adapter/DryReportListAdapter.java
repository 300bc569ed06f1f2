/*
 * Binds user reports into rows with the author's avatar, name, content text, image and read count,
 * and hides the divider under the last data row. bindHead gives avatars of user type 1 a red
 * border and a badge image. For everyone else it removes both, so recycled rows keep no stale
 * decoration.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;

import java.util.List;

public class DryReportListAdapter extends BaseQuickAdapter<DataListBean, DryReportListAdapter.MBaseViewHoler> implements LoadMoreModule {

    public DryReportListAdapter(int layoutResId, @Nullable List<DataListBean> data) {
        super(layoutResId, data);
        // Taps on the name, the avatar and the whole row are reported to the child click listener.
        addChildClickViewIds(R.id.item_report_list_name, R.id.item_report_list_head, R.id.item_report_list_parent);

    }

    /**
     * 加载头像
     */
    private void bindHead(MBaseViewHoler helper, DataListBean item) {
        IdentityImageView identityImageView = helper.getView(R.id.item_report_list_head);
        GlideImageLoader.loadAvatarCircleDefault(getContext(), item.getHeadImgUrl(), item.getGender(), identityImageView.getBigImageView());
        // User type 1 gets the badge and a 2dp red border. Both branches set visibility and border
        // width because holders are reused between rows.
        if (item.getUserType() == 1) {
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
    protected void convert(MBaseViewHoler helper, DataListBean item) {
        View line = helper.getView(R.id.item_report_list_line);
        ImageView imageView = helper.getView(R.id.item_report_list_img);
        bindHead(helper, item);
        helper.setText(R.id.item_report_list_name, item.getUserName());
        helper.setText(R.id.item_report_list_content, item.getContent());
        // The read count is formatted by CommunityUtils and followed by a fixed suffix.
        helper.setText(R.id.item_report_list_num, CommunityUtils.formatLikeNum(item.getReadNum()) + "人看过");

        GlideImageLoader.loadUrl(item.getImgUrl(), imageView);
        //如果是最后一条
        if ((helper.getAdapterPosition() - getHeaderLayoutCount()) == (getData().size() - 1)) {

            // Adapter position minus header views gives the data index. For example, with one
            // header and five items, adapter position 5 is the last row and loses its divider.
            line.setVisibility(View.GONE);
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
