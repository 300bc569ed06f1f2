/*
 * Binds food rows for a nutrition plan and marks foods already added under a time label. The
 * three-argument constructor loads those added foods from the local database, and mergeSavedFoods
 * later folds in another list, keyed by food id. During binding, each row looks up its food id in
 * that list. On a match, the stored record replaces the row item, so its unit and calories are
 * shown, and the chosen marker becomes visible. Each row then shows a level label with a colour, a
 * unit line, a name and an image.
 */
package com.lanrevio.adapter;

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

public class CommonFoodAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    /**
     * Foods already added for the time label, matched to rows by food id; it stays null when the
     * two-argument constructor is used.
     */
    private List<NutrtionPlanBean> addedFoods;

    public CommonFoodAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    //从数据库读取该时间标签下已添加的食物
    public CommonFoodAdapter(int layoutResId, @Nullable List<T> data, int timeLableId) {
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
        NutrtionPlanBean addedFood = findAddedFood(item);

        //加食物列表处理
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
            // With unit details, the line reads "1" plus the detail text, then the amount and unit
            // in full-width brackets, then kcal.
            stringBuilder.append("1" + item.getUnitDetails() + "（" + item.getUnitValue() + chooseUnit + "）" + item.getUnitKcal() + "kcal");
        } else {
            // A unit value of -1 is shown as 100; for example, -1 in grams with 250 kcal gives
            // "100克 250kcal".
            stringBuilder.append((item.getUnitValue() == -1 ? 100 : item.getUnitValue()) + chooseUnit + " " + item.getUnitKcal() + "kcal");
        }

        TextView food_value = helper.getView(R.id.item_nutrtion_plan_food_value);
        ViewGroup viewGroup = (ViewGroup) food_value.getParent();
        String[] foodLevels = getContext().getResources().getStringArray(R.array.foodLevels);
        int foodLeve = item.getFoodLevel();
        // Food level is 1-based: level 1 shows foodLevels[0], so the level must lie between 1 and
        // the array length.
        food_value.setText(foodLevels[foodLeve - 1]);

        //制定颜色
        if (foodLeve == 1) {
            food_value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F77362));
        } else if (foodLeve == 2) {
            food_value.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FB972F));
        } else {
            food_value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }


        //使用链式调用
        helper.setText(R.id.item_nutrtion_plan_food_name, item.getFoodName())
                .setText(R.id.item_nutrtion_plan_food_unit, stringBuilder.toString());
        ImageView imageView = (ImageView) helper.getView(R.id.item_nutrtion_plan_iv);
        GlideImageLoader.loadUrl(item.getFoodImg(), imageView);
        View lastView = helper.getView(R.id.view2);
        // The divider shows on every row except the one where adapter position minus header count
        // equals the last data index. Example: no header and 5 items, so position 4 hides it.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() != getData().size() - 1) {
            lastView.setVisibility(View.VISIBLE);
        } else {
            lastView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds addedFoods as the union of both lists, one entry per food id. Existing entries are
     * put after the saved ones, so on a shared id the entry already held wins; for example, saved
     * ids 3 and 5 plus existing id 5 leave saved 3 and the existing 5. The result follows HashMap
     * order, not input order, and rows show the change only when they are next bound.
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
