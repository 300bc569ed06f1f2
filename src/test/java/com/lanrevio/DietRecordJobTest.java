/*
 * Drives the diet record screen through Robolectric against the server that LoggedInTest starts,
 * and checks each number on screen against what dietRecord/get reports. The first test logs one
 * food into breakfast and one into lunch, then checks the eaten total, the ring, the meal row and
 * footer, and a share. The second raises the weight on the server and checks that a reload moves
 * the breakfast header's advised range. logFirstFood walks from the record to the add-food screen,
 * then to the details screen, and back. Each finished screen's result is handed to its caller by
 * hand with receiveResult. drawnTexts reads the ring by recording drawText calls.
 */
package com.lanrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.widget.DietRecordView;
import com.google.gson.JsonObject;
import com.lanrevio.fragment.AddFoodByCommonFoodLibFragment;
import com.lanrevio.fragment.AddFoodDetailsFragment;
import com.lanrevio.view.AddFood2Activity;
import com.lanrevio.view.AddFoodDetailsActivity;
import com.lanrevio.view.DietRecordActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** L3: two meals logged from the diet record, which then shows the day's energy eaten and, in its ring, what is left of the day's need. */
public class DietRecordJobTest extends LoggedInTest {

    @Test
    public void twoLoggedMealsAddUpToTheDaysEnergy() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and its first requests are sent.
        DietRecordActivity record = Robolectric.buildActivity(DietRecordActivity.class).setup().get();
        RecyclerView breakfast = record.findViewById(R.id.diet_breakfast_rv);
        RecyclerView lunch = record.findViewById(R.id.diet_lunch_rv);
        // The meal lists get adapters only once the first load arrives; before that, the casts to
        // BaseQuickAdapter further down would meet null.
        await(() -> lunch.getAdapter() != null);
        TextView eaten = record.findViewById(R.id.diet_ingested_tv);
        // A freshly registered user has logged nothing, so the eaten total starts at zero.
        assertEquals("0", eaten.getText().toString());
        // the ring: what may still be eaten, at first the day's whole need
        DietRecordView ring = record.findViewById(R.id.diet_record_view);
        List<String> before = drawnTexts(ring);
        assertTrue(before.toString(), before.contains("还可以吃"));
        // The need is the last drawn text, which the later list comparison shows is the number
        // after the label; the lower bound only checks for a day-sized value for the 170 cm, 65 kg
        // profile.
        int need = Integer.parseInt(before.get(before.size() - 1));
        assertTrue(need > 1000);

        // Breakfast first, then lunch; each call returns only after that meal's list holds data,
        // so the server totals read next include both foods.
        logFirstFood(record, breakfast);
        logFirstFood(record, lunch);

        // The totals are read back from the server rather than worked out here, because the first
        // library food's energy is whatever the server holds.
        JsonObject day = post("dietRecord/get", "userMemberId=" + userId() + "&userType=1").getAsJsonObject("dietRecordResultVo");
        int bf = day.get("bfActualKcal").getAsInt();
        int lunchKcal = day.get("lunchActualKcal").getAsInt();
        assertTrue(bf > 0 && lunchKcal > 0);
        // Example: breakfast 150 and lunch 200 must read 350 here, and the ring must show need
        // minus 350.
        assertEquals(String.valueOf(bf + lunchKcal), eaten.getText().toString());
        // The whole list is compared, so the ring must draw exactly these two texts and nothing
        // else.
        assertEquals(Arrays.asList("还可以吃", String.valueOf(need - bf - lunchKcal)), drawnTexts(ring));
        // the logged food: one of its units and their weight
        breakfast.measure(0, 0);
        // measure and layout make the RecyclerView bind view holders; without them
        // findViewHolderForAdapterPosition returns null, and 1080×1920 leaves room for the first
        // rows.
        breakfast.layout(0, 0, 1080, 1920);
        // Header views take the first adapter positions, so the first food sits at
        // getHeaderLayoutCount().
        View food = breakfast.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) breakfast.getAdapter()).getHeaderLayoutCount()).itemView;
        assertEquals("1份（40克）", ((TextView) food.findViewById(R.id.item_nutrtion_plan_food_unit)).getText().toString());
        // each meal's footer: what was eaten and how far it is below the advised range
        View footer = ((BaseQuickAdapter<?, ?>) breakfast.getAdapter()).getFooterLayout().getChildAt(0);
        assertEquals(bf + "kcal", ((TextView) footer.findViewById(R.id.add_food_footer_toatal_tv)).getText().toString());
        // The shortfall is the advised lower bound minus the energy eaten; for example, a start of
        // 400 with 150 eaten must read 250 in the text.
        assertEquals("还差" + (day.get("bfShouldKcalStart").getAsInt() - bf) + "kcal",
                ((TextView) footer.findViewById(R.id.add_food_footer_diff_tv)).getText().toString());

        // the day's record shared to WeChat as one picture
        PackageInfo wechat = new PackageInfo();
        // Installing a package under the WEIXIN package name makes the shadow package manager
        // report that app as present.
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // The count is taken before the tap, so the wait below only passes on a new share, not on
        // any already recorded.
        int sharedBefore = ShareAction.getShared().size();
        record.findViewById(R.id.title_share_tv).performClick();
        // The dialog is added by tag later on the main looper, so the code waits for it before
        // reaching into its Dialog.
        await(() -> record.getSupportFragmentManager().findFragmentByTag("ShareDialogByActionFragment1") != null);
        ((DialogFragment) record.getSupportFragmentManager().findFragmentByTag("ShareDialogByActionFragment1"))
                .getDialog().findViewById(R.id.share_wechat_tv).performClick();
        await(() -> ShareAction.getShared().size() > sharedBefore);
    }

    @Test
    public void eachMealShowsItsOwnAdvisedRangeAfterAReload() throws Exception {
        DietRecordActivity record = Robolectric.buildActivity(DietRecordActivity.class).setup().get();
        RecyclerView breakfast = record.findViewById(R.id.diet_breakfast_rv);
        await(() -> breakfast.getAdapter() != null);
        TextView range = ((BaseQuickAdapter<?, ?>) breakfast.getAdapter()).getHeaderLayout().findViewById(R.id.diet_value);
        String before = range.getText().toString();
        // a heavier profile raises the day's need and each meal's advised range; the record reloads
        // when the meal screen comes back with a change
        post("user/update", "weight=80");
        ((BaseQuickAdapter<?, ?>) breakfast.getAdapter()).getHeaderLayout().getChildAt(0).performClick();
        // The add-food screen is never built here; its request is answered directly with result
        // code 33 and no data.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent, 33, null);
        JsonObject day = post("dietRecord/get", "userMemberId=" + userId() + "&userType=1").getAsJsonObject("dietRecordResultVo");
        // The expected text comes from the server's new breakfast bounds, formatted through the
        // same string resource.
        String advised = record.getString(R.string.suggestion_value,
                day.get("bfShouldKcalStart").getAsString(), day.get("bfShouldKcalEnd").getAsString());
        // This keeps the test from passing when the weight change did not move the range at all.
        assertNotEquals(before, advised);
        // The reload is asynchronous, so the code polls until the header shows the new range.
        await(() -> advised.equals(range.getText().toString()));
    }

    /** Opens the meal, picks the first food of the common library at its default amount and saves the meal. */
    private void logFirstFood(DietRecordActivity record, RecyclerView meal) throws Exception {
        ((BaseQuickAdapter<?, ?>) meal.getAdapter()).getHeaderLayout().getChildAt(0).performClick();
        // The record started the add-food screen for a result; its intent is kept so the final
        // result can go back to this same request.
        ShadowActivity.IntentForResult openMeal = shadowOf(record).getNextStartedActivityForResult();
        AddFood2Activity addFood = Robolectric.buildActivity(AddFood2Activity.class, openMeal.intent).setup().get();
        // The plan manager, the common-library fragment, its food list and the list's first food
        // each appear later; && stops at the first missing one, so foods() never runs before
        // commonLibrary() is non-null.
        await(() -> addFood.getPlanManager() != null && commonLibrary(addFood) != null && foods(addFood) != null
                && !((BaseQuickAdapter<?, ?>) foods(addFood).getAdapter()).getData().isEmpty());
        RecyclerView foods = foods(addFood);
        foods.measure(0, 0);
        foods.layout(0, 0, 1080, 1920);
        // Tapping the first food row opens the details screen for that food.
        foods.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) foods.getAdapter()).getHeaderLayoutCount()).itemView.performClick();

        ShadowActivity.IntentForResult openFood = shadowOf(addFood).getNextStartedActivityForResult();
        AddFoodDetailsActivity details = Robolectric.buildActivity(AddFoodDetailsActivity.class, openFood.intent).setup().get();
        // The amount fragment is found by its type among the details screen's fragments.
        Fragment amount = details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddFoodDetailsFragment).findFirst().get();
        // Confirming without touching the amount saves the food at its default amount.
        amount.getView().findViewById(R.id.add_food_detail_sure).performClick();
        // Confirming must finish the details screen, which leaves its result code and intent set.
        assertTrue(details.isFinishing());
        // The details screen's result goes back to the add-food screen under the original request,
        // and the add-food screen adds the food to its plan list.
        shadowOf(addFood).receiveResult(openFood.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // One result has been delivered, so exactly one food must be planned.
        assertEquals(1, addFood.getPlanList().size());

        // Saving the meal finishes the add-food screen; only its result code goes back to the
        // record, with no intent.
        addFood.findViewById(R.id.food_des_confrim_tv).performClick();
        await(addFood::isFinishing);
        shadowOf(record).receiveResult(openMeal.intent, shadowOf(addFood).getResultCode(), null);
        // The meal list filling marks the reload as done, and the caller relies on this before it
        // reads the server totals.
        await(() -> !((BaseQuickAdapter<?, ?>) meal.getAdapter()).getData().isEmpty());
    }

    /** The words a view draws, in order. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        // This Canvas subclass records each drawText(String, float, float, Paint) call and draws
        // nothing; other drawText overloads are not captured. The 400×400 bitmap only gives the
        // canvas something to back it.
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /**
     * Returns null until the fragment is attached, which lets await keep polling for it.
     */
    private static Fragment commonLibrary(AddFood2Activity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddFoodByCommonFoodLibFragment).findFirst().orElse(null);
    }

    /**
     * Calls getView() on commonLibrary's result without a check, so callers must first make sure
     * the fragment exists; returns null until the fragment has a view.
     */
    private static RecyclerView foods(AddFood2Activity activity) {
        View root = commonLibrary(activity).getView();
        return root == null ? null : root.findViewById(R.id.food_class_rv);
    }
}
