/*
 * Robolectric check of the nutrition plan screen against the server. It opens the activity and
 * waits until its container shows the plan fragment, then fetches the same plan with post() so
 * every expected value comes from the server's own answer. It checks the energy figure, the number
 * of breakfast rows and the plan's width. Then it taps away the coach-mark dialog, opens sharing,
 * and checks how the first breakfast food's amount is worded.
 */
package com.lanrevio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanrevio.fragment.NutrionPlanShowFragment;
import com.lanrevio.view.NutritionPlanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** L1: the nutrition plan screen gets today's plan from the server and shows its energy and meals. */
public class NutritionPlanJobTest extends LoggedInTest {

    @Test
    public void todaysPlanIsShownWithItsEnergyAndMeals() throws Exception {
        ActivityController<NutritionPlanActivity> controller = Robolectric.buildActivity(NutritionPlanActivity.class).setup();
        NutritionPlanActivity activity = controller.get();
        await(() -> {
            pass(Duration.ofMillis(900));
            // The plan fragment replaces whatever first fills the container only after the
            // screen's own load, so each poll lets time pass before looking again.
            return activity.getSupportFragmentManager().findFragmentById(R.id.nutrition_plan_container) instanceof NutrionPlanShowFragment;
        });
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.nutrition_plan_container);
        JsonObject plan = post("foodPlan/saveGetFoodPlan", "userMemberId=" + userId() + "&userType=1");
        NutritionView energy = shown.getView().findViewById(R.id.nb_nutrition_view);
        assertEquals(plan.get("allKcal").getAsString(), energy.getValue());
        RecyclerView breakfast = shown.getView().findViewById(R.id.nutrition_plan_breakfast_rv);
        // The adapter's item count includes header and footer views, so both are taken off to get
        // the food rows, e.g. 6 items with 2 headers and 1 footer leave 3 foods.
        int headers = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) breakfast.getAdapter()).getHeaderLayoutCount();
        assertEquals(plan.getAsJsonArray("bfList").size(), breakfast.getAdapter().getItemCount() - headers
                - ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) breakfast.getAdapter()).getFooterLayoutCount());
        // the plan takes the screen's width and shares as one long picture, once the first visit's
        // coach mark is tapped away
        assertEquals(activity.getWindow().getDecorView().getWidth(), shown.getView().getWidth());
        // The coach mark is a child dialog of the plan fragment; the share button is tapped only
        // after the dialog is gone.
        await(() -> shown.getChildFragmentManager().findFragmentByTag("NutritionPlanMaskFragment") != null);
        DialogFragment mask = (DialogFragment) shown.getChildFragmentManager().findFragmentByTag("NutritionPlanMaskFragment");
        mask.getDialog().findViewById(R.id.nutrition_maskBgView).performClick();
        await(() -> shown.getChildFragmentManager().findFragmentByTag("NutritionPlanMaskFragment") == null);
        shown.getView().findViewById(R.id.nutrition_plan_share_tv).performClick();
        await(() -> shown.getChildFragmentManager().findFragmentByTag("ShareDiaoByImgFragment") != null);
        // the first food: how many of its units, and what they weigh
        JsonObject food = plan.getAsJsonArray("bfList").get(0).getAsJsonObject();
        double units = food.get("unitDetailsNum").getAsDouble();
        // A whole count drops its ".0" and any other keeps its decimals; the weight is the count
        // times unitValue, rounded. For example 1.5 units of 50 with unitType 1 give "1.5" +
        // unitDetails + "（75克）"; any other unitType uses 毫升.
        String amount = (units == Math.rint(units) ? String.valueOf((long) units) : String.valueOf(units)) + food.get("unitDetails").getAsString()
                + "（" + Math.round(units * food.get("unitValue").getAsDouble()) + (food.get("unitType").getAsInt() == 1 ? "克" : "毫升") + "）";
        // Under Robolectric the list has no layout pass of its own, so without this measure and
        // layout findViewHolderForAdapterPosition finds no holder; position "headers" is the first
        // food row.
        breakfast.measure(0, 0);
        breakfast.layout(0, 0, 1080, 1920);
        assertEquals(amount, ((TextView) breakfast.findViewHolderForAdapterPosition(headers).itemView
                .findViewById(R.id.item_nutrtion_plan_food_unit)).getText().toString());
    }
}
