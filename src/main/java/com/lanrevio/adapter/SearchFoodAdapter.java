/*
 * Shows search results as food rows and marks those already chosen for one meal time. At
 * construction a list of saved foods is loaded from the local database by timeType and, in the
 * second constructor, merged with a list supplied by the caller. convert looks up each item by
 * food id and, on a match, shows the saved bean in place of the search result. Each row shows the
 * name, a per-unit description, a food level label with a level-specific colour, and an image
 * loaded through Glide.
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
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFoodAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    /**
     * Saved foods for the meal time, matched by food id. Only the constructors assign this list,
     * so it does not reflect changes made after construction.
     */
    private List<NutrtionPlanBean> foodList;

    public SearchFoodAdapter(int layoutResId, @Nullable List<T> data, int timeType) {
        super(layoutResId, data);
        foodList = DaoDataBase.getInstance(AppUtils.getAppContext()).getNutrtionPlanDao().queryByTimeLableId(timeType);
    }

    public SearchFoodAdapter(int layoutResId, @Nullable List<T> data, int timeType, @Nullable List<NutrtionPlanBean> saveList) {
        super(layoutResId, data);
        foodList = DaoDataBase.getInstance(AppUtils.getAppContext()).getNutrtionPlanDao().queryByTimeLableId(timeType);
        // Keying by food id lets saveList entries replace database entries with the same id; e.g.
        // a database food with id 7 and a saved food with id 7 leave only the saved one. HashMap
        // returns its values in no defined order.
        Map<Integer, NutrtionPlanBean> saveMap = new HashMap<>();
        if (!EmptyUtils.isEmpty(foodList)) {
            for (NutrtionPlanBean foodBean : foodList) {
                saveMap.put(foodBean.getFoodId(), foodBean);
            }
        }
        if (!EmptyUtils.isEmpty(saveList)) {
            for (NutrtionPlanBean foodBean : saveList) {
                saveMap.put(foodBean.getFoodId(), foodBean);
            }
        }
        foodList = new ArrayList<>(saveMap.values());
    }

    /**
     * Linear scan that returns the first bean with a matching food id, or null when the list is
     * empty or nothing matches.
     */
    private NutrtionPlanBean findSavedFood(NutrtionPlanBean foodBean) {
        if (!EmptyUtils.isEmpty(foodList)) {
            for (NutrtionPlanBean bean : foodList) {
                if (bean.getFoodId() == foodBean.getFoodId()) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        NutrtionPlanBean nutrtionPlanBean = (NutrtionPlanBean) item;
        View chosenView = helper.getView(R.id.item_nutrtion_chosen_tv);
        // On a match the saved bean replaces the item for display, so its stored unit, level and
        // image are shown.
        if (findSavedFood(nutrtionPlanBean) != null) { //说明已选或者已添加
            nutrtionPlanBean = findSavedFood(nutrtionPlanBean);
            chosenView.setVisibility(View.VISIBLE);
        } else {
            chosenView.setVisibility(View.GONE);
        }
        String unitStr = null;
        if (nutrtionPlanBean.getUnitType() == 1) {
            unitStr = "克";
        } else {
            unitStr = "毫升";
        }
        StringBuilder builderDesc = new StringBuilder();
        // With a unit detail, the text describes one detail unit, its amount in brackets, then
        // kcal. Otherwise it shows a plain amount, where -1 falls back to 100; e.g. unit value -1
        // with unit type 1 gives 100 followed by the gram suffix and the kcal.
        if (nutrtionPlanBean.isHasUnitDetails()) {
            builderDesc.append("1")
                    .append(nutrtionPlanBean.getUnitDetails())
                    .append("（").append(nutrtionPlanBean.getUnitValue()).append(unitStr).append("）")
                    .append(nutrtionPlanBean.getUnitKcal()).append("kcal");
        } else {
            int value = nutrtionPlanBean.getUnitValue() == -1 ? 100 : nutrtionPlanBean.getUnitValue();
            builderDesc.append(value)
                    .append(unitStr).append(" ").append(nutrtionPlanBean.getUnitKcal()).append("kcal");
        }
        TextView textView = helper.getView(R.id.item_nutrtion_plan_food_value);
        ViewGroup parent = (ViewGroup) textView.getParent();
        // The parent background is set to white on every bind.
        if (parent != null)  parent.setBackgroundColor(Color.WHITE);
        String[] foodLevels = getContext().getResources().getStringArray(R.array.foodLevels);
        int fLevel = nutrtionPlanBean.getFoodLevel();
        // foodLevels is indexed by level minus one, so the level must run from 1 to the array
        // length; level 0 throws ArrayIndexOutOfBoundsException. Levels 1 and 2 get their own
        // colours, and any other level gets the accent colour.
        textView.setText(foodLevels[fLevel - 1]);
        if (fLevel == 1) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F77362));
        } else if (fLevel == 2) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FB972F));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }

        helper.setText(R.id.item_nutrtion_plan_food_name, nutrtionPlanBean.getFoodName())
                .setText(R.id.item_nutrtion_plan_food_unit, builderDesc.toString());

        ImageView meatFoodIv = helper.getView(R.id.item_nutrtion_plan_iv);
        GlideImageLoader.loadUrl(nutrtionPlanBean.getFoodImg(), meatFoodIv);
    }

}
