/*
 * Binds activity entries to rows with a cover image, a title and a rounded status label. Ongoing
 * activities get a green label and no end markers. Finished ones show two end images, load an end
 * icon into the bottom image and get a grey label.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

public class RecommendActivityAdapter extends BaseQuickAdapter<DataListBean, RecommendActivityAdapter.MBaseViewHoler> implements LoadMoreModule {


    public RecommendActivityAdapter(int layoutResId, List<DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, DataListBean dataListBean) {
        RoundTextView roundTvDisplay = baseViewHolder.getView(R.id.item_activity_recommend_ver_showGoing_tv);
        ImageView doneIvTop = baseViewHolder.getView(R.id.item_activity_recommend_top_iv);
        ImageView doneIvBottom = baseViewHolder.getView(R.id.item_activity_recommend_bottom_iv);
        RoundViewDelegate delegate = roundTvDisplay.getDelegate();
        // The stroke width is reset on every bind through the label's delegate before its colour
        // is chosen.
        delegate.setStrokeWidth(1);
        // Both branches set visibility, text colour, stroke colour and label text, so a recycled
        // row never keeps the previous activity's state.
        if (dataListBean.isUnderway()) {
            doneIvTop.setVisibility(View.GONE);
            doneIvBottom.setVisibility(View.GONE);
            roundTvDisplay.setTextColor(ContextCompat.getColor(getContext(), R.color.color_63D798));
            delegate.setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_63D798));
            roundTvDisplay.setText(getContext().getResources().getString(R.string.Ongoing));
        } else {
            doneIvTop.setVisibility(View.VISIBLE);
            doneIvBottom.setVisibility(View.VISIBLE);
            // Only the bottom end image gets a drawable here; the top one is only made visible.
            GlideImageLoader.loadResNoCache(R.drawable.test_activity_list_icon_end, doneIvBottom);
            roundTvDisplay.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            delegate.setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            roundTvDisplay.setText(getContext().getResources().getString(R.string.Over));
        }


        ImageView iconImageView = baseViewHolder.getView(R.id.item_activity_recommend_ver_iv);
        // The cover goes through the disk-caching loader with the dp_5 dimension converted to
        // whole pixels.
        GlideImageLoader.loadUrlWithDiskCache(getContext(), dataListBean.getImgUrl(), (int) getContext().getResources().getDimension(R.dimen.dp_5), iconImageView);
        baseViewHolder.setText(R.id.item_activity_recommend_ver_tv, dataListBean.getTitle());

    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
