/*
 * Runs the food-side screens against the local server. It covers searching for a food and
 * favouriting it from its web page, and adding a class's food to the user's library. It also
 * covers managing classes per meal, an empty breakfast library, letting a food go in class search,
 * picking a constitution and reading the day's advice. Each launch is followed through the
 * shadow's next started intent and built with Robolectric, and results are handed back by hand
 * with receiveResult. Server state is checked by calling its endpoints through post; classCount
 * wraps getSelectedClass, and get fetches pages with the session headers.
 */
package com.lanrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrevio.fragment.FoodListByClassSearchFragment;
import com.lanrevio.fragment.FoodListByClassShowFragment;
import com.lanrevio.fragment.MyFoodLibItemFragment;
import com.lanrevio.view.CustomFoodLibraryActivity;
import com.lanrevio.view.FoodAdviseActivity;
import com.lanrevio.view.FoodDetailActivity;
import com.lanrevio.view.FoodLibActivity;
import com.lanrevio.view.FoodListAddNoSelectActivity;
import com.lanrevio.view.FoodListShowActivity;
import com.lanrevio.view.MealManagementActivity;
import com.lanrevio.view.MyPhysiqueActivity;
import com.lanrevio.view.SearchFoodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** L4–L8: search and favourite a food, add a food to my library, pick a constitution, read the day's advice. */
public class NutritionJobsTest extends LoggedInTest {

    @Test
    public void searchFindsFoodsByNameAndItsPageAddsItToFavourites() throws Exception {
        MealManagementActivity hub = Robolectric.buildActivity(MealManagementActivity.class).setup().get();
        hub.findViewById(R.id.food_search_container).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        SearchFoodActivity search = Robolectric.buildActivity(SearchFoodActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.search_food_rv);
        EditText input = search.findViewById(R.id.search_food_et);
        // an empty name asks the server nothing and shows nothing
        input.setText("");
        // After the empty text, 400 ms of looper time lets any delayed search fire, yet the list
        // must stay empty.
        pass(Duration.ofMillis(400));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        input.setText("鸡蛋");
        // Each poll moves the looper on by 400 ms so a delayed search can fire, then waits for the
        // reply in real time.
        await(() -> {
            pass(Duration.ofMillis(400));
            return !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
        });
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean egg =
                (com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean) adapter.getData().get(0);
        // The first hit must contain the typed name.
        assertTrue(egg.getFoodName().contains("鸡蛋"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // one egg and its weight
        assertEquals("1个（50克）72kcal", ((TextView) list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView
                .findViewById(R.id.item_nutrtion_plan_food_unit)).getText().toString());
        // Tapping the first food row opens that food's detail page.
        list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();

        Intent detail = shadowOf(search).getNextStartedActivity();
        FoodDetailActivity page = Robolectric.buildActivity(FoodDetailActivity.class, detail).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.food_detail_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The detail page is a server web page keyed by the food's id.
        assertEquals(server.appUrl() + "foodPlanShare/foodDetails?foodId=" + egg.getFoodId(), url);
        // the page's favourite button, as its script sends it
        String html = get(url);
        // Pulls the relative addCollection path, with its query string, out of the script's
        // fetch('../...') call; it is posted relative to appUrl just as the page would resolve it.
        Matcher button = Pattern.compile("fetch\\('\\.\\./(foodCollection/addCollection\\?[^']+)'").matcher(html);
        assertTrue(html, button.find());
        // The form is empty because the parameters are carried in the path's query.
        post(button.group(1), "");
        JsonArray favourites = post("foodCollection/getFoodCollection", "userMemberId=" + userId() + "&userType=1").getAsJsonArray("dataList");
        // The new favourite must come first in the user's list.
        assertEquals(egg.getFoodId(), favourites.get(0).getAsJsonObject().get("foodId").getAsInt());
        // Fetched again, the page must now offer to cancel the favourite.
        assertTrue(get(url).contains("取消收藏"));
    }

    @Test
    public void aChosenFoodJoinsMyFoodLibrary() throws Exception {
        // Opens the class food list directly for class 1 at meal label 1, with its class name.
        Intent intent = new Intent(app, FoodListAddNoSelectActivity.class)
                .putExtra("foodClassId", 1).putExtra("timeLabelId", 1).putExtra("foodClassName", "主食");
        FoodListAddNoSelectActivity activity = Robolectric.buildActivity(FoodListAddNoSelectActivity.class, intent).setup().get();
        // The container's fragment is added later, so the code waits until it is the show
        // fragment.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.add_food_container) instanceof FoodListByClassShowFragment);
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.add_food_container).getView();
        RecyclerView foods = root.findViewById(R.id.food_list_rv);
        await(() -> foods.getAdapter() != null && !((BaseQuickAdapter<?, ?>) foods.getAdapter()).getData().isEmpty());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) foods.getAdapter();
        int foodId = ((com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean) adapter.getData().get(0)).getFoodId();
        foods.measure(0, 0);
        foods.layout(0, 0, 1080, 1920);
        // Tapping the first row selects it; the complete button then saves the choice and finishes
        // the screen.
        foods.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
        activity.findViewById(R.id.food_list_complete_tv).performClick();
        await(activity::isFinishing);
        // The user's library for class 1 at meal label 1 must now hold exactly the tapped food.
        JsonArray mine = post("foodUserLib/getFoodByClass", "classId=1&selected=true&timeLabelId=1&userMemberId=" + userId()
                + "&userType=1").getAsJsonArray("dataList");
        assertEquals(1, mine.size());
        assertEquals(foodId, mine.get(0).getAsJsonObject().get("foodId").getAsInt());

        // the hub's food library shows the class per meal
        MealManagementActivity hub = Robolectric.buildActivity(MealManagementActivity.class).setup().get();
        hub.findViewById(R.id.np_meal_management_food_cl).performClick();
        FoodLibActivity library = Robolectric.buildActivity(FoodLibActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The row is looked up inside the poll because it exists only after the library loads.
        await(() -> {
            TextView row = library.findViewById(R.id.item_custom_choosed_food_lib_tv);
            return row != null && "主食".equals(row.getText().toString());
        });

        // the food opened from its breakfast class and removed from it
        Fragment breakfast = library.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFoodLibItemFragment && f.isMenuVisible()).findFirst().get();
        // The pager sets menu visibility on its current page, so the filter finds the tab being
        // shown, which at first is breakfast.
        RecyclerView bfClasses = breakfast.requireView().findViewById(R.id.my_food_lib_rv);
        bfClasses.measure(0, 0);
        bfClasses.layout(0, 0, 1080, 1920);
        // Position 1 must hold the staple class row.
        View staple = bfClasses.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("主食", ((TextView) staple.findViewById(R.id.item_custom_choosed_food_lib_tv)).getText().toString());
        staple.findViewById(R.id.item_custom_choosed_food_lib_container).performClick();
        Intent toFoods = shadowOf(library).getNextStartedActivity();
        FoodListShowActivity classFoods = Robolectric.buildActivity(FoodListShowActivity.class, toFoods).setup().get();
        RecyclerView shown = classFoods.findViewById(R.id.food_list_rv);
        BaseQuickAdapter<?, ?> shownAdapter = (BaseQuickAdapter<?, ?>) shown.getAdapter();
        // The class must hold exactly one food, the one added above.
        await(() -> shownAdapter.getData().size() == 1);
        shown.measure(0, 0);
        shown.layout(0, 0, 1080, 1920);
        // Deleting from the row must empty the list and also the server's library for that class
        // and meal.
        shown.findViewHolderForAdapterPosition(shownAdapter.getHeaderLayoutCount()).itemView.findViewById(R.id.item_food_delete_tv).performClick();
        await(() -> shownAdapter.getData().isEmpty());
        assertEquals(0, post("foodUserLib/getFoodByClass", "classId=1&selected=true&timeLabelId=1&userMemberId=" + userId()
                + "&userType=1").getAsJsonArray("dataList").size());
        // The class screen is answered with RESULT_CANCELED before the tab is switched.
        shadowOf(library).receiveResult(toFoods, Activity.RESULT_CANCELED, null);

        // a class deleted on the lunch tab leaves lunch alone
        ((ViewPager) library.findViewById(R.id.my_food_lib_vp)).setCurrentItem(1);
        // After the switch to page 1, the lunch fragment is the one whose menu is visible.
        Fragment lunch = library.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFoodLibItemFragment && f.isMenuVisible()).findFirst().get();
        RecyclerView classes = lunch.requireView().findViewById(R.id.my_food_lib_rv);
        classes.measure(0, 0);
        classes.layout(0, 0, 1080, 1920);
        // Delete on the first lunch class row opens a confirm dialog in the fragment's child
        // manager, and the right button confirms it.
        classes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_custom_choosed_food_lib_delete_tv).performClick();
        await(() -> lunch.getChildFragmentManager().findFragmentByTag("NormalDialogFragment") != null);
        ((DialogFragment) lunch.getChildFragmentManager().findFragmentByTag("NormalDialogFragment")).requireView()
                .findViewById(R.id.normal_fg_right_tv).performClick();
        // The form prefix takes the meal's timeLabelId at the end: 1 for breakfast and 2 for
        // lunch, as the tabs are used here.
        String meal = "userMemberId=" + userId() + "&userType=1&timeLabelId=";
        // Lunch must end one class below breakfast; this holds only if both meals began with equal
        // class counts, since breakfast lost a food and not a class.
        await(() -> classCount(meal + 2) == classCount(meal + 1) - 1);

        // the lunch tab's add button opens the class choice with its own title
        await(() -> lunch.requireView().findViewById(R.id.my_food_lib_add_btn).getVisibility() == View.VISIBLE);
        lunch.requireView().findViewById(R.id.my_food_lib_add_btn).performClick();
        Intent toChoice = shadowOf(library).getNextStartedActivity();
        CustomFoodLibraryActivity choice = Robolectric.buildActivity(CustomFoodLibraryActivity.class, toChoice).setup().get();
        // The choice screen's header title must be the one for adding a class, which shows the
        // screen was opened from a tab's add button.
        await(() -> {
            RecyclerView rv = choice.findViewById(R.id.custom_food_lib_rv);
            return rv != null && rv.getAdapter() != null && "选择要添加的食物类别".equals(((TextView) ((BaseQuickAdapter<?, ?>) rv.getAdapter())
                    .getHeaderLayout().findViewById(R.id.custom_food_lib_tv)).getText().toString());
        });

        // the class picked there joins lunch's other classes
        View stage = choice.getSupportFragmentManager().findFragmentById(R.id.custom_food_lib_comtainer).requireView();
        RecyclerView offered = stage.findViewById(R.id.custom_food_lib_rv);
        offered.measure(0, 0);
        offered.layout(0, 0, 1080, 1920);
        // The first offered class row is picked.
        offered.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The header text view serves as the confirm control and finishes the choice screen.
        stage.findViewById(R.id.custom_food_lib_tv).performClick();
        await(choice::isFinishing);
        // Only the result code goes back to the library; the intent is null.
        shadowOf(library).receiveResult(toChoice, shadowOf(choice).getResultCode(), null);
        // Six classes remain after the delete, so any other size means the reload has landed.
        await(() -> ((BaseQuickAdapter<?, ?>) classes.getAdapter()).getData().size() != 6);
        classes.measure(0, 0);
        classes.layout(0, 0, 1080, 1920);
        // Seven means exactly one class was added.
        assertEquals(7, ((BaseQuickAdapter<?, ?>) classes.getAdapter()).getData().size());
        // With the header at position 0, adapter position 7 is the last of the seven classes; the
        // added class must land there and carry the staple name.
        assertEquals("主食", ((TextView) classes.findViewHolderForAdapterPosition(7).itemView
                .findViewById(R.id.item_custom_choosed_food_lib_tv)).getText().toString());
    }

    @Test
    public void aLibraryWithoutBreakfastClassesShowsItsMeals() throws Exception {
        // every class taken out of breakfast; lunch and dinner keep theirs
        String meal = "userMemberId=" + userId() + "&userType=1&timeLabelId=";
        StringBuilder ids = new StringBuilder();
        // Every breakfast class id is joined with commas, trailing comma included, and all of them
        // are removed in one call.
        for (com.google.gson.JsonElement c : post("foodUserLib/getSelectedClass", meal + 1).getAsJsonArray("dataList")) {
            ids.append(c.getAsJsonObject().get("foodClassId").getAsLong()).append(',');
        }
        post("foodUserLib/removeSelectedClass", meal + 1 + "&classIds=" + ids);
        // Breakfast must now have no classes at all.
        assertEquals(0, classCount(meal + 1));

        MealManagementActivity hub = Robolectric.buildActivity(MealManagementActivity.class).setup().get();
        hub.findViewById(R.id.np_meal_management_food_cl).performClick();
        FoodLibActivity library = Robolectric.buildActivity(FoodLibActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // Waits for either the pager or the empty group to exist; the empty group must be absent,
        // since lunch and dinner still hold classes.
        await(() -> library.findViewById(R.id.my_food_lib_vp) != null || library.findViewById(R.id.my_food_empty_group) != null);
        assertEquals(null, library.findViewById(R.id.my_food_empty_group));
        ((ViewPager) library.findViewById(R.id.my_food_lib_vp)).setCurrentItem(1);
        Fragment lunch = library.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFoodLibItemFragment && f.isMenuVisible()).findFirst().get();
        RecyclerView classes = lunch.requireView().findViewById(R.id.my_food_lib_rv);
        // The lunch tab must list as many classes as the server holds for lunch.
        await(() -> classes.getAdapter() != null && ((BaseQuickAdapter<?, ?>) classes.getAdapter()).getData().size() == classCount(meal + 2));
    }

    @Test
    public void aFoodLetGoInTheClassSearchIsLetGoInTheClassList() throws Exception {
        Intent intent = new Intent(app, FoodListAddNoSelectActivity.class)
                .putExtra("foodClassId", 1).putExtra("timeLabelId", 1).putExtra("foodClassName", "主食");
        FoodListAddNoSelectActivity activity = Robolectric.buildActivity(FoodListAddNoSelectActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.add_food_container) instanceof FoodListByClassShowFragment);
        View shown = activity.getSupportFragmentManager().findFragmentById(R.id.add_food_container).requireView();
        RecyclerView foods = shown.findViewById(R.id.food_list_rv);
        // At least two foods are needed, so that one can be let go while the other is kept.
        await(() -> foods.getAdapter() != null && ((BaseQuickAdapter<?, ?>) foods.getAdapter()).getData().size() > 1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) foods.getAdapter();
        com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean first =
                (com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean) adapter.getData().get(0);
        com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean second =
                (com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean) adapter.getData().get(1);
        foods.measure(0, 0);
        foods.layout(0, 0, 1080, 1920);
        foods.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
        foods.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + 1).itemView.performClick();
        // first and second are the adapter's items as they were read above, and the later checks
        // read their added flags.
        assertTrue(first.isHasAdded() && second.isHasAdded());

        // the first food found by its name in the class search and let go there
        shown.findViewById(R.id.add_food_search_iv).performClick();
        // The search fragment replaces the show fragment in the same container, so the code waits
        // until it has a view.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.add_food_container) instanceof FoodListByClassSearchFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.add_food_container).getView() != null);
        View search = activity.getSupportFragmentManager().findFragmentById(R.id.add_food_container).requireView();
        RecyclerView found = search.findViewById(R.id.search_food_rv);
        ((EditText) search.findViewById(R.id.search_food_et)).setText(first.getFoodName());
        await(() -> {
            pass(Duration.ofMillis(400));
            return !((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().isEmpty();
        });
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) found.getAdapter();
        int row = 0;
        // Finds the row holding the first food among the hits; the search uses its full name, so
        // it is expected among them.
        while (((com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean) results.getData().get(row)).getFoodId() != first.getFoodId()) {
            row++;
        }
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        // Tapping an already added food in the search lets it go.
        found.findViewHolderForAdapterPosition(results.getHeaderLayoutCount() + row).itemView.performClick();

        // the class list beneath lets it go too, and keeps the other
        assertFalse(first.isHasAdded());
        // The second food, never touched in the search, must keep its added flag.
        assertTrue(second.isHasAdded());
    }

    /**
     * Wraps post so it can run inside await lambdas, which cannot throw checked exceptions; any
     * failure becomes an AssertionError.
     */
    private int classCount(String form) {
        try {
            return post("foodUserLib/getSelectedClass", form).getAsJsonArray("dataList").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPickedConstitutionIsSaved() throws Exception {
        // never chosen: the hub shows none
        MealManagementActivity none = Robolectric.buildActivity(MealManagementActivity.class).setup().get();
        // The hub sets this result code once the constitution lookup is done, so the empty text
        // checked next is the loaded value and not a blank screen that is still loading.
        await(() -> shadowOf(none).getResultCode() == MealManagementActivity.CONSTITUTION_RESULT_CODE);
        assertEquals("", ((TextView) none.findViewById(R.id.constitution_tv)).getText().toString());

        // The picker is opened as if launched with isFromMineFragment set to true.
        Intent intent = new Intent(app, MyPhysiqueActivity.class).putExtra("isFromMineFragment", true);
        MyPhysiqueActivity activity = Robolectric.buildActivity(MyPhysiqueActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.my_physique_rv);
        // The grid offers nine constitutions; the one at position 0 is saved as constitution 0.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 9);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.my_physique_sure_tv).performClick();
        await(activity::isFinishing);
        assertEquals(0, post("userConstitution/get", "userMemberId=" + userId() + "&userType=1").get("constitution").getAsInt());

        // 平和质 confirmed again from the hub without a tap stays
        MealManagementActivity hub = Robolectric.buildActivity(MealManagementActivity.class).setup().get();
        TextView shown = hub.findViewById(R.id.constitution_tv);
        // The hub must show the saved choice's name once its lookup returns.
        await(() -> "平和质".equals(shown.getText().toString()));
        hub.findViewById(R.id.np_meal_management_physique_cl).performClick();
        Intent toPhysique = shadowOf(hub).getNextStartedActivity();
        MyPhysiqueActivity again = Robolectric.buildActivity(MyPhysiqueActivity.class, toPhysique).setup().get();
        // Confirming without a tap must keep the choice already saved.
        again.findViewById(R.id.my_physique_sure_tv).performClick();
        await(again::isFinishing);
        // The picker's result code and intent go back to the hub under the request that opened it.
        shadowOf(hub).receiveResult(toPhysique, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("平和质", shown.getText().toString());
        // The server must still hold constitution 0 after the second confirm.
        assertEquals(0, post("userConstitution/get", "userMemberId=" + userId() + "&userType=1").get("constitution").getAsInt());
    }

    @Test
    public void todaysAdviceShowsTheMealsAndTheirEnergy() throws Exception {
        FoodAdviseActivity activity = Robolectric.buildActivity(FoodAdviseActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.total_tv);
        // The total text gains a colon once the advice has arrived.
        await(() -> total.getText().toString().contains("："));
        // This endpoint takes userId, whereas the other calls here send userMemberId.
        JsonObject advice = post("advise/getFoodAdvise", "userId=" + userId() + "&userType=1");
        assertEquals("合计：" + advice.get("dayCalories").getAsString(), total.getText().toString());
        String firstBreakfast = advice.getAsJsonArray("breakfast").get(0).getAsString();
        // The breakfast text must begin with the first breakfast item the server returns.
        assertTrue(((TextView) activity.findViewById(R.id.breakfast_tv)).getText().toString().startsWith(firstBreakfast));
        // The screen must stay open after it loads.
        assertFalse(activity.isFinishing());
    }

    /**
     * A GET with the session headers and no status check; it returns the raw page body.
     */
    private String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("userId", user.get("userId").getAsString());
        c.setRequestProperty("sessionToken", user.get("sessionToken").getAsString());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
