/*
 * Binds each recommended item to a row by loading its image URL into an ImageView with Glide. The
 * caller supplies the row layout and the item list through the constructor. The base adapter calls
 * convert for each row it shows and builds rows with the nested holder type. LoadMoreModule lets
 * the base adapter attach its load-more feature.
 */
package com.dralerex.drasalor.android.module_main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;
import com.dralerex.drasalor.android.module_main.R;

import java.util.List;

public class ArticleRecommendActivityAdapter extends BaseQuickAdapter<RecommendListBean, ArticleRecommendActivityAdapter.MBaseViewHoler> implements LoadMoreModule {
    private int columnCount;
    private int rowCount;
    public ArticleRecommendActivityAdapter(int layoutResId, List<RecommendListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, RecommendListBean recommendListBean) {
        ImageView recommendIv = baseViewHolder.getView(R.id.item_arcitle_recommend_products_iv);
        Glide.with(recommendIv.getContext()).load(recommendListBean.getRecommendImgUrl()).into(recommendIv);
    }


    /**
     * Row holder type the base adapter builds rows with, wrapping the inflated row view.
     */
    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }

}
