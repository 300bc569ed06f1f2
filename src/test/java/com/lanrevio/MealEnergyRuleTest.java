/*
 * Checks on the add-food screen that a food added twice counts once, at its later energy. Food 1
 * at 120, food 2 at 80, then food 1 again at 60 must sum to 60 + 80 = 140 kcal over 2 foods. The
 * screen is opened with the intent the diet record starts it with. The plan manager is then fed
 * directly instead of through taps. refreshSummary is called so the summary texts are updated
 * before they are read.
 */
package com.lanrevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.lanrevio.view.AddFood2Activity;
import com.lanrevio.view.DietRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A meal's energy: each chosen food counts once, at the amount chosen last. */
public class MealEnergyRuleTest extends LoggedInTest {

    @Test
    public void aFoodChosenAgainReplacesItsEarlierAmount() throws Exception {
        DietRecordActivity record = Robolectric.buildActivity(DietRecordActivity.class).setup().get();
        RecyclerView breakfast = record.findViewById(R.id.diet_breakfast_rv);
        await(() -> breakfast.getAdapter() != null);
        ((BaseQuickAdapter<?, ?>) breakfast.getAdapter()).getHeaderLayout().getChildAt(0).performClick();
        AddFood2Activity meal = Robolectric.buildActivity(AddFood2Activity.class,
                shadowOf(record).getNextStartedActivityForResult().intent).setup().get();
        // The plan manager appears only after the screen's setup work, so addFood would otherwise
        // meet null.
        await(() -> meal.getPlanManager() != null);
        meal.getPlanManager().addFood(food(1, 120));
        meal.getPlanManager().addFood(food(2, 80));
        meal.getPlanManager().addFood(food(1, 60));
        meal.getPlanManager().refreshSummary();
        // 140 is 60 + 80; the earlier 120 for food 1 is replaced, not added.
        assertEquals("热量：140kcal", ((TextView) meal.findViewById(R.id.food_des_tv)).getText().toString());
        // Two distinct food ids, so the count is 2 even though addFood ran three times.
        assertEquals("2", ((TextView) meal.findViewById(R.id.food_des_nub_tv)).getText().toString());
    }

    private static NutrtionPlanBean food(int foodId, int kcal) {
        NutrtionPlanBean food = new NutrtionPlanBean();
        // Only the id and the total energy are set on the food.
        food.setFoodId(foodId);
        food.setAllFoodKcal(kcal);
        return food;
    }
}
