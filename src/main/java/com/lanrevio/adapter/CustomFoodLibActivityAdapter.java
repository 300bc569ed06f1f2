/*
 * Binds category names for a custom food library list and highlights one row. The highlight
 * follows selectedPosition, compared with each holder's adapter position, and setSelectedPosition
 * redraws every row so the old row loses it.
 */
package com.lanrevio.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;

import java.util.List;

/**
 * 自定义食物库-食物类别列表，选中项高亮
 */
public class CustomFoodLibActivityAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Starts at 0, so the first adapter position is highlighted until a position is set; any
     * header rows count toward this position.
     */
    private int selectedPosition;

    public CustomFoodLibActivityAdapter(int layoutResId, List<DataListBean> list) {
        super(layoutResId, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        //绑定数据
        helper.setText(R.id.item_custom_choosed_food_lib_tv, (item).getFoodClassName());
        //判断当前选中状态并且更新当前item
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.item_custom_choosed_food_lib_container).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            helper.getView(R.id.item_custom_choosed_food_lib_container).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F8F8F8));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used because both the old and the new selected rows must be redrawn.
        this.notifyDataSetChanged();
    }

}
