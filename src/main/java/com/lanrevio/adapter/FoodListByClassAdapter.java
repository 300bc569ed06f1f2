/*
 * Binds the foods of one category. A grey background marks rows already added, and the rest are
 * white. Each row shows a level label clamped into the level array, a unit line, a name and an
 * image. Only the three-argument constructor registers child views for tap and long-press
 * callbacks.
 */
package com.lanrevio.adapter;

import android.graphics.Color;
import android.view.View;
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

public class FoodListByClassAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    public FoodListByClassAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public FoodListByClassAdapter(int layoutResId, @Nullable List<T> data, List<Integer> foodIds) {
        super(layoutResId, data);
        // Taps on the row background or the delete text, and long presses on the background, reach
        // the host's child listeners; the two-argument constructor registers none of them.
        addChildClickViewIds(R.id.item_nutrtion_plan_bg, R.id.item_food_delete_tv);
        addChildLongClickViewIds(R.id.item_nutrtion_plan_bg);

    }

    @Override
    protected void convert(BaseViewHolder helper, T itemT) {
        View viewBg = helper.getView(R.id.item_nutrtion_plan_bg);
        viewBg.setBackgroundColor(Color.WHITE);
        NutrtionPlanBean item = (NutrtionPlanBean) itemT;
        // The background is set on every bind because rows are recycled; a grey row reused for a
        // food not yet added has to turn white again.
        if (item.isHasAdded()) {
            viewBg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_DCDCDC));
        } else {
            viewBg.setBackgroundColor(Color.WHITE);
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
            // With unit details, the line reads "1" plus the detail text, then the amount and unit
            // in full-width brackets, then kcal.
            stringBuilder.append("1" + item.getUnitDetails() + "（" + item.getUnitValue() + chooseUnit + "）" + item.getUnitKcal() + "kcal");
        } else {
            // A unit value of -1 is shown as 100; for example, -1 in grams with 90 kcal gives
            // "100克 90kcal".
            stringBuilder.append((item.getUnitValue() == -1 ? 100 : item.getUnitValue()) + chooseUnit + " " + item.getUnitKcal() + "kcal");
        }

        TextView food_value = helper.getView(R.id.item_nutrtion_plan_food_value);
        ViewGroup viewGroup = (ViewGroup) food_value.getParent();
        String[] foodLevels = getContext().getResources().getStringArray(R.array.foodLevels);
        int foodLevelValue = item.getFoodLevel();
        // Clamping keeps the index inside the array: a level of 0 or below shows the first label,
        // and a level above the array size shows the last. For example, with 3 labels, level 5
        // becomes 3 and reads foodLevels[2].
        if (foodLevelValue < 1) {
            foodLevelValue = 1;
        }
        if (foodLevelValue > foodLevels.length) {
            foodLevelValue = foodLevels.length;
        }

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
