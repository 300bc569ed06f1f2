/*
 * Binds food rows for a nutrition plan and marks foods already added under a time label, with the
 * level shown as a rounded badge. The three-argument constructor loads the added foods from the
 * local database, and mergeSavedFoods later folds in another list, keyed by food id. During
 * binding, each row looks up its food id. On a match, the stored record replaces the row item and
 * the chosen marker shows. The level then picks both a text colour and a badge background, set
 * through the RoundTextView delegate, before the unit line, name and image are filled in.
 */
package com.lanrevio.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonFoodAdapter1<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    /**
     * Foods already added for the time label, matched to rows by food id; it stays null when the
     * two-argument constructor is used.
     */
    private List<NutrtionPlanBean> addedFoods;

    public CommonFoodAdapter1(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    //从数据库读取该时间标签下已添加的食物
    public CommonFoodAdapter1(int layoutResId, @Nullable List<T> data, int timeLableId) {
        super(layoutResId, data);
        // The query result is read once here; later additions reach rows only through
        // mergeSavedFoods.
        addedFoods = DaoDataBase.getInstance(AppUtils.getAppContext()).nutrtionPlanDao().queryByTimeLableId(timeLableId);
    }


    /**
     * 通过食品ID比较即可
     */
    private NutrtionPlanBean findAddedFood(NutrtionPlanBean item) {
        NutrtionPlanBean bean = null;
        if (!EmptyUtils.isEmpty(addedFoods)) {
            for (NutrtionPlanBean temp : addedFoods) {
                // Returns the first entry with an equal food id, or null when none matches, in
                // which case the row keeps its own data.
                if (temp.getFoodId() == (item.getFoodId())) {
                    bean = temp;
                    break;
                }
            }
        }
        return bean;

    }

    @Override
    protected void convert(BaseViewHolder helper, T itemT) {
        NutrtionPlanBean item = (NutrtionPlanBean) itemT;
        View view = helper.getView(R.id.item_nutrtion_chosen_tv);
        //已加食物
        NutrtionPlanBean addedFood = findAddedFood(item);

        //加食物处理，当前食物是否已经加过了
        if (addedFood != null) {
            // Showing the stored record makes the row display the added amount and calories rather
            // than the library defaults.
            item = addedFood;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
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
            // A unit value of -1 is shown as 100; for example, -1 in millilitres with 40 kcal
            // gives "100毫升 40kcal".
            stringBuilder.append((item.getUnitValue() == -1 ? 100 : item.getUnitValue()) + chooseUnit + " " + item.getUnitKcal() + "kcal");
        }

        RoundTextView food_value = helper.getView(R.id.item_nutrtion_plan_food_value);
        ViewGroup viewGroup = (ViewGroup) food_value.getParent();
        String[] foodLevels = getContext().getResources().getStringArray(R.array.foodLevels);
        int foodLeve = item.getFoodLevel();

        // Food level is 1-based: level 1 shows foodLevels[0], so the level must lie between 1 and
        // the array length.
        food_value.setText(foodLevels[foodLeve - 1]);

        //制定颜色
        if (foodLeve == 1) {
            food_value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF7373));
            food_value.getDelegate().setBackgroundColor(Color.parseColor("#FFF0F0"));
        } else if (foodLeve == 2) {
            food_value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFBF36));
            food_value.getDelegate().setBackgroundColor(Color.parseColor("#fff8ea"));
        } else {
            food_value.getDelegate().setBackgroundColor(Color.parseColor("#F0FBF6"));
            food_value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_73DBAA));
        }


        //使用链式调用
        helper.setText(R.id.item_nutrtion_plan_food_name, item.getFoodName())
                .setText(R.id.item_nutrtion_plan_food_unit, stringBuilder.toString());
        ImageView imageView = (ImageView) helper.getView(R.id.item_nutrtion_plan_iv);
        GlideImageLoader.loadUrl(item.getFoodImg(), imageView);
        View lastView = helper.getView(R.id.view2);
        if (helper.getAdapterPosition() + getHeaderLayoutCount() != getData().size() - 1) {
            lastView.setVisibility(View.VISIBLE);
        } else {
            lastView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds addedFoods as the union of both lists, one entry per food id. Existing entries are
     * put after the saved ones, so on a shared id the entry already held replaces the saved one.
     * The result follows HashMap order, not input order, and rows show the change only when they
     * are next bound.
     */
    public void mergeSavedFoods(List<NutrtionPlanBean> savelistFoods) {
        /**
         * 判空，不能没有判空即使是空指针异常
         */
        //去重
        Map<Integer, NutrtionPlanBean> temp = new HashMap<>();
        if (!EmptyUtils.isEmpty(savelistFoods)) {
            for (NutrtionPlanBean bean : savelistFoods) {
                temp.put(bean.getFoodId(), bean);
            }
        }
        if (!EmptyUtils.isEmpty(addedFoods)) {
            for (NutrtionPlanBean bean : addedFoods) {
                temp.put(bean.getFoodId(), bean);
            }
        }
        addedFoods = new ArrayList<>(temp.values());
    }


}
