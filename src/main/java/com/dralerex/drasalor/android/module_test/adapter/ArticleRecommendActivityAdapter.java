/*
 * Binds recommendation entries to image cards, and only the row at adapter position 0 shows a
 * leading spacer view. Every image is requested at one fixed size derived from a dimension
 * resource.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

public class ArticleRecommendActivityAdapter extends BaseQuickAdapter<RecommendListBean, ArticleRecommendActivityAdapter.MBaseViewHoler> implements LoadMoreModule {


    /**
     * Both size fields are recomputed on every bind, so they only hold the values from the last
     * call.
     */
    private int imageHeight;
    private int imageWidth;
    public ArticleRecommendActivityAdapter(int layoutResId, List<RecommendListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(MBaseViewHoler baseViewHolder, RecommendListBean recommendListBean) {

        View leftView = baseViewHolder.getView(R.id.recommend_products_left);
        // The position is not corrected for header rows, so the spacer shows on whichever row sits
        // at adapter position 0.
        if (baseViewHolder.getAdapterPosition()==0){
            leftView.setVisibility(View.VISIBLE);
        }else {
            leftView.setVisibility(View.GONE);
        }
        ImageView iconImageView = baseViewHolder.getView(R.id.item_arcitle_recommend_products_iv);
         imageWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_322);
         // The height keeps a 670:330 ratio: a width of 644 px gives 644 * 330 / 670 = 317.19,
         // truncated to 317.
         imageHeight = (int) (imageWidth *330f/670f);
        GlideImageLoader.loadResized(recommendListBean.getRecommendImgUrl(),imageWidth,imageHeight,iconImageView);




    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
