/*
 * Binds the category grid for choosing custom foods: each cell shows the category icon and name on
 * a background chosen from the item's hide flag.
 */
package com.lanrevio.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;

import java.util.List;

/**
 * 自定义食物  分类列表的数据
 */
public class CustomChossesFoodLibAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> implements LoadMoreModule {
    public CustomChossesFoodLibAdapter(int layoutResId, List<DataListBean> mList) {
        super(layoutResId, mList);
    }


    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView imageView = helper.getView(R.id.item_custom_chooses_food_lib_iv);
        View bg = helper.getView(R.id.item_custom_chooses_food_lib_bg);
        // A false flag gets the normal background and a true flag gets the selected one, so the
        // hide flag serves as the selection state here. Both branches set it, because recycled
        // cells must drop the previous background.
        if (!item.isHide()) {
            bg.setBackgroundResource(R.drawable.bg_custom_food_lib_normal);
        } else {
            bg.setBackgroundResource(R.drawable.bg_custom_food_lib_select);
        }


        GlideImageLoader.loadUrl(item.getClassIconUrl(), imageView);
        helper.setText(R.id.item_custom_chooses_food_lib_tv, item.getFoodClassName());
    }

}
