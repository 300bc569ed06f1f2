/*
 * Lists the user's food categories by name. The list supports dragging through DraggableModule,
 * and its delete text and row container are registered as child click targets.
 */
package com.lanrevio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.bean.BaseFoodClassBean;

import java.util.List;

public class MyFoodLibActivityAdapter extends BaseQuickAdapter<BaseFoodClassBean, BaseViewHolder> implements DraggableModule {

    public MyFoodLibActivityAdapter(int layoutResId, List<BaseFoodClassBean> list) {
        super(layoutResId, list);
        // Both views report through the adapter's child click listener, so the host tells a delete
        // from a row tap by view id.
        addChildClickViewIds(R.id.item_custom_choosed_food_lib_delete_tv, R.id.item_custom_choosed_food_lib_container);

    }

    @Override
    protected void convert(BaseViewHolder helper, BaseFoodClassBean item) {
        //绑定数据
        helper.setText(R.id.item_custom_choosed_food_lib_tv, item.getFoodClassName());
    }

}
