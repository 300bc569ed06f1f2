/*
 * Binds article categories into cells showing a cover image and the category name, using
 * MBaseViewHoler as the holder type. A category id of -1 marks an entry that shows a bundled
 * drawable instead of a network cover.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.ArticleCategoryListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class DryCategoryAdapter extends BaseQuickAdapter<ArticleCategoryListBean, DryCategoryAdapter.MBaseViewHoler> implements LoadMoreModule {


    public DryCategoryAdapter(int layoutResId, @Nullable List<ArticleCategoryListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(MBaseViewHoler helper, ArticleCategoryListBean item) {
        ImageView category_iv = helper.getView(R.id.item_dry_category_iv);

        // Id -1 loads the local report background with caching disabled; every other id loads its
        // cover image URL.
        if (item.getArticleCategoryId() == -1) {
            GlideImageLoader.loadResNoCache(R.drawable.goods_bg_report,category_iv);
        }else{
            GlideImageLoader.loadUrl(item.getCoverImg(),category_iv);
        }

        helper.setText(R.id.item_dry_category_tv,item.getName());


    }

    /**
     * Plain subclass of BaseViewHolder that adds no behavior of its own.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
