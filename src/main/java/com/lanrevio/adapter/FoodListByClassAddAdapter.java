/*
 * Binds foods for picking in an add flow. A left icon shows the selected or default state
 * according to hasAdded. Each row then fills in a unit line, a level label with its colour, a name
 * and an image.
 */
package com.lanrevio.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;

import java.util.List;

public class FoodListByClassAddAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    private List<Integer> foodIds;

    public FoodListByClassAddAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public FoodListByClassAddAdapter(int layoutResId, @Nullable List<T> data, List<Integer> foodIds) {
        super(layoutResId, data);
        this.foodIds = foodIds;
    }

    @Override
    protected void convert(BaseViewHolder helper, T itemT) {
        NutrtionPlanBean item = (NutrtionPlanBean) itemT;
        ImageView viewLeft = helper.getView(R.id.add_food_left_iv);
        // Both icons are loaded at the dp_16 dimension in pixels for width and height, so the
        // selected and default states render at the same size.
        int size = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16);
        // The icon is reloaded on every bind because rows are recycled; otherwise a reused row
        // would keep the previous item's state.
        if (item.isHasAdded()) {
            GlideImageLoader.loadResResized(R.drawable.food_btn_choose_selected, size, size, viewLeft);
        } else {
            GlideImageLoader.loadResResized(R.drawable.food_btn_choose_default, size, size, viewLeft);
        }
        String chooseUnit = "克";
        // Unit type 1 means grams; any other value means millilitres.
        if (item.getUnitType() == 1) {
            chooseUnit = "克";
        } else {
            chooseUnit = "毫升";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (item.isHasUnitDetails()) {
            stringBuilder.append("1" + item.getUnitDetails() + "（" + item.getUnitValue() + chooseUnit + "）" + item.getUnitKcal() + "kcal");
        } else {
            // A unit value of -1 is shown as 100; for example, -1 in millilitres with 45 kcal
            // gives "100毫升 45kcal".
            stringBuilder.append((item.getUnitValue() == -1 ? 100 : item.getUnitValue()) + chooseUnit + " " + item.getUnitKcal() + "kcal");
        }

        TextView food_value = helper.getView(R.id.item_nutrtion_plan_food_value);
        ViewGroup viewGroup = (ViewGroup) food_value.getParent();
        String[] foodLevels = getContext().getResources().getStringArray(R.array.foodLevels);
        int foodLevelValue = item.getFoodLevel();
        // Food level is 1-based, and there is no clamp here: the level must lie between 1 and the
        // array length.
        food_value.setText(foodLevels[foodLevelValue - 1]);

        //制定颜色
        if (foodLevelValue == 1) {
            food_value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F77362));
        } else if (foodLevelValue == 2) {
            food_value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FB972F));
        } else {
            food_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }


        //使用链式调用
        helper.setText(R.id.item_nutrtion_plan_food_name, item.getFoodName())
                .setText(R.id.item_nutrtion_plan_food_unit, stringBuilder.toString());
        ImageView imageView = (ImageView) helper.getView(R.id.item_nutrtion_plan_iv);
        GlideImageLoader.loadUrl(item.getFoodImg(), imageView);
    }


}
