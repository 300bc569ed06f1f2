/*
 * Adapter that shows Recommend items in a BaseQuickAdapter list with load-more support. For each
 * row, convert shows the side card only at adapter position 0 and loads the item's image URL
 * through ImageLoader2 at a fixed pixel size.
 */
package com.sl.module_bleskip.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.bean.Recommend;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;

import java.util.List;

public class ArticleRecommendActivityAdapter extends BaseQuickAdapter<Recommend, ArticleRecommendActivityAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * Set again on every convert call from the dp_322 dimension, so they always hold the latest
     * values; only convert reads them.
     */
    private int imageWidth;
    private int imageHeight;

    public ArticleRecommendActivityAdapter(int layoutResId, List<Recommend> data) {
        super(layoutResId, data);
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, Recommend recommendListBean) {
        View cardView = baseViewHolder.getView(R.id.recommend_products_left);
        // Both branches set visibility because a recycled holder may still carry the state of the
        // row it showed before.
        if (baseViewHolder.getAdapterPosition() == 0) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }

        ImageView imageView = baseViewHolder.getView(R.id.item_arcitle_recommend_products_iv);
        // getDimensionPixelOffset truncates the dimension to a whole number of pixels.
        imageWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_322);
        // keep the 670:330 aspect ratio of the recommendation image
        imageHeight = (int) (imageWidth * 330f / 670f);
        // The int cast in the height truncates: a width of 966 px gives 966 × 330 / 670 ≈ 475.8,
        // so the image is requested at 966 × 475.
        ImageLoader2.loadImage(recommendListBean.getRecommendImgUrl(), imageWidth, imageHeight, imageView);
    }
}
