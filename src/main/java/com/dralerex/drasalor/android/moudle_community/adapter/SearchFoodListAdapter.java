/*
 * Binds food search results. Each row shows the name, an image, a serving line with calories, a
 * rating label from R.array.foodLevels, and a marker for foods that already have a diet record.
 * The constructor takes only the layout, so data is supplied after construction.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;

public class SearchFoodListAdapter extends BaseQuickAdapter<SearchFoodsBean.DataListBean, BaseViewHolder>
        implements LoadMoreModule {

    public SearchFoodListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFoodsBean.DataListBean item) {

        View lineView = helper.getView(R.id.item_nutrtion_chosen_tv);
        if (item.isHasDietRecord()) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        String unit;
        // unitType 1 means grams; any other value is shown as millilitres.
        if (item.getUnitType() == 1) {
            unit = "克";
        } else {
            unit = "毫升";
        }
        StringBuilder sb = new StringBuilder();
        // With unit details, the line shows one portion and its weight: details "X", value 200,
        // grams and kcal 150 give "1X（200克）150kcal".
        if (item.isHasUnitDetails()) {
            sb.append("1").append(item.getUnitDetails()).append("（")
                    .append(item.getUnitValue()).append(unit).append("）")
                    .append(item.getUnitKcal()).append("kcal");
        } else {
            // Without details, a unit value of -1 is shown as 100, so -1 with grams and 52 kcal
            // gives "100克 52kcal".
            sb.append(item.getUnitValue() == -1 ? 100 : item.getUnitValue()).append(unit)
                    .append(" " + item.getUnitKcal()).append("kcal");
        }

        TextView tvFood = helper.getView(R.id.item_nutrtion_plan_food_value);
        ViewGroup viewGroup = (ViewGroup) tvFood.getParent();
        String[] foodLevels = getContext().getResources().getStringArray(R.array.foodLevels);
        int level = item.getFoodLevel();
        // The level is clamped to 1..foodLevels.length before indexing, so 0 becomes the first
        // label, and 7 with three labels becomes the third.
        if (level < 1) {
            level = 1;
        }

        if (level > foodLevels.length) {
            level = foodLevels.length;
        }
        tvFood.setText(foodLevels[level - 1]);

        // Levels 1 and 2 have their own colours; every higher level uses colorAccent.
        if (level == 1) {
            tvFood.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F77362));
        } else if (level == 2) {
            tvFood.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FB972F));
        } else {
            tvFood.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        helper.setText(R.id.item_nutrtion_plan_food_name, item.getFoodName())
                .setText(R.id.item_nutrtion_plan_food_unit, sb.toString());
        ImageView imageView = helper.getView(R.id.item_nutrtion_plan_iv);
        GlideImageLoader.loadUrl(item.getFoodImg(), imageView);
    }
}
