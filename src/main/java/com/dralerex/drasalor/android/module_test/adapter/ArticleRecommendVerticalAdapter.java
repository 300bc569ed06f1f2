/*
 * Binds article entries to rows showing a cover image loaded through the disk-caching loader, plus
 * a title.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

public class ArticleRecommendVerticalAdapter extends BaseQuickAdapter<DataListBean, ArticleRecommendVerticalAdapter.MBaseViewHoler> implements LoadMoreModule {


    public ArticleRecommendVerticalAdapter(int layoutResId, List<DataListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(ArticleRecommendVerticalAdapter.MBaseViewHoler baseViewHolder, DataListBean recommendListBean) {
        ImageView iconImageView = baseViewHolder.getView(R.id.item_arcitle_recommend_iv);
        // The dp_5 dimension resolves to pixels for the current screen density and is truncated to
        // an int before it goes to the loader with the cover URL.
        GlideImageLoader.loadUrlWithDiskCache(getContext(), recommendListBean.getCoverImg(), (int) getContext().getResources().getDimension(R.dimen.dp_5), iconImageView);
        baseViewHolder.setText(R.id.item_arcitle_recommend_tv, recommendListBean.getTitle());
        baseViewHolder.getAdapterPosition();

    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
