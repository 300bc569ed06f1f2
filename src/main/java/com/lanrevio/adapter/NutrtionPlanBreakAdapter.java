/*
 * Shows planned food entries as swipeable rows with name, amount text, total kcal and an image
 * loaded through Glide. Constructor flags decide whether swiping is allowed and whether the view2
 * divider is shown. Only the four-argument constructor registers the delete button and row
 * container for child clicks. The amount text depends on the unit type and on whether the bean
 * carries a unit detail with a count.
 */
package com.lanrevio.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.util.List;

public class NutrtionPlanBreakAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    private boolean swipeEnable = true;
    private boolean showRightIv;

    public NutrtionPlanBreakAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.swipeEnable = true;
        this.showRightIv = true;
    }

    public NutrtionPlanBreakAdapter(int layoutResId, @Nullable List<T> data, boolean swipeEnable) {
        super(layoutResId, data);
        this.swipeEnable = swipeEnable;
        this.showRightIv = true;
    }

    public NutrtionPlanBreakAdapter(int layoutResId, @Nullable List<T> data, boolean swipeEnable, boolean showRightIv) {
        super(layoutResId, data);
        this.swipeEnable = swipeEnable;
        this.showRightIv = showRightIv;
        // Child click listeners for these two ids fire only in adapters built with this
        // constructor.
        addChildClickViewIds(R.id.item_food_delete_tv, R.id.item_nutrtion_plan_cl);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.getView(R.id.view2).setVisibility(showRightIv ? View.VISIBLE : View.GONE);
        // The cast requires every T item to be a NutrtionPlanBean, or binding throws
        // ClassCastException.
        NutrtionPlanBean nutrtionPlanBean = (NutrtionPlanBean) item;
        SwipeItemLayout sil = helper.getView(R.id.item_food_swipe);
        sil.setSwipeEnable(swipeEnable);
        String unitStr = null;
        // Unit type 1 selects the gram suffix, and any other value selects millilitres.
        if (nutrtionPlanBean.getUnitType() == 1) {
            unitStr = "克";
        } else {
            unitStr = "毫升";
        }
        StringBuilder builderDesc = new StringBuilder();
        // With a unit detail and a count other than -1, the text reads count, detail unit, then
        // the base amount and unit in full-width brackets; e.g. a count of 2.0 prints as "2" and
        // 1.5 stays "1.5". In every other case only the base amount and unit are shown.
        if (nutrtionPlanBean.isHasUnitDetails() && nutrtionPlanBean.getUnitDetailsNum() != -1) {
            String numStr = String.valueOf(nutrtionPlanBean.getUnitDetailsNum());
            builderDesc.append(numStr.contains(".0") ? numStr.substring(0, numStr.indexOf(".0")) : numStr)
                    .append(nutrtionPlanBean.getUnitDetails())
                    .append("（").append(nutrtionPlanBean.getUnitBaseNum()).append(unitStr).append("）");
        } else {
            builderDesc.append(nutrtionPlanBean.getUnitBaseNum()).append(unitStr);
        }

        helper.setText(R.id.item_nutrtion_plan_food_name, nutrtionPlanBean.getFoodName())
                .setText(R.id.item_nutrtion_plan_food_unit, builderDesc.toString())
                .setText(R.id.item_nutrtion_plan_food_value, nutrtionPlanBean.getAllFoodKcal() + "kcal");

        ImageView meatFoodIv = helper.getView(R.id.item_nutrtion_plan_iv);
        GlideImageLoader.loadUrl(nutrtionPlanBean.getFoodImg(), meatFoodIv);

        View lastItemView = helper.getView(R.id.view2);

        // Position minus header rows gives the data index. The divider is hidden only on the last
        // data row, and this call sets view2's final visibility after the showRightIv setting
        // applied at the top of convert.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() != getData().size() - 1) {
            lastItemView.setVisibility(View.VISIBLE);
        } else {
            lastItemView.setVisibility(View.GONE);
        }
    }
}
