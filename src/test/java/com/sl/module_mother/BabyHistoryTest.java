/*
 * Stores a five-month-old baby and two measurements through the server. It opens the history and
 * counts its record rows, then opens the home's evaluation of the latest record. The evaluation's
 * advice, its date-and-age line and its unit labels are checked. The age in that line is matched
 * against the age the history's first row shows. The records helper skips BabyHistoryTimeBean
 * rows, so only stored measurements count, not the rows between them.
 */
package com.sl.module_mother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.sl.module_mother.bean.BabyHistoryTimeBean;
import com.sl.module_mother.view.BabyActivity;
import com.sl.module_mother.view.BabyEvaluationAndRecommendationActivity;
import com.sl.module_mother.view.MYBabyHistoryActivity;
import com.sl.module_mother.viewModel.MainViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** B7: the baby's history lists the stored records, and the evaluation advises on the last one. */
public class BabyHistoryTest extends MotherTestBase {

    @Test
    public void historyListsTheRecords() throws Exception {
        loginMother("13900000007", "小兰");
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.MONTH, -5);
        // The babyId comes back in the save response and is passed on as a string, both to the
        // later saves and to the history's intent.
        String babyId = call("userMember/saveUserBaby", "userId", String.valueOf(userId), "userType", "1", "nickName", "安安",
                "gender", "0", "birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(birth.getTime()))
                .getAsJsonObject().get("babyId").getAsString();
        // This first record is heavier. The second save, made later, is the one the evaluation
        // judges.
        call("evalua/saveEvaluaDataForBabyHeightAndPerimeterAndWeight", "babyId", babyId, "weight", "7.4", "height", "66", "headPerimeter", "42");
        // a weight a little below the standard (between -2 and -1 SD)
        call("evalua/saveEvaluaDataForBabyHeightAndPerimeterAndWeight", "babyId", babyId, "weight", "6.6", "height", "67", "headPerimeter", "42.5");

        // The history gets the baby and an int standard of 2 as extras. The same value is the
        // default the trend's standard preference falls back to.
        Intent intent = new Intent(app, MYBabyHistoryActivity.class).putExtra("babyId", babyId).putExtra("standard", 2);
        MYBabyHistoryActivity history = Robolectric.buildActivity(MYBabyHistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.MY_trend_rv);
        // The adapter is checked for null first, because records casts it and reads its data.
        await(() -> list.getAdapter() != null && records(list) == 2);
        assertEquals(2, records(list));

        // the home's evaluation gives the mild advice for it
        new SpUtils("identityMode").putInt("identityMode", 2);
        BabyActivity home = Robolectric.buildActivity(BabyActivity.class).setup().get();
        // ViewModelProvider on the activity returns the activity-scoped MainViewModel the home
        // itself uses. Waiting on its baby list therefore waits for the home's own load.
        MainViewModel model = new ViewModelProvider(home).get(MainViewModel.class);
        await(() -> model.getBabyListLiveData().getValue() != null);
        // The click opens the evaluation screen, and next picks up that started activity.
        home.findViewById(R.id.test_baby_evaluate_data_cl).performClick();
        BabyEvaluationAndRecommendationActivity evaluation = next(BabyEvaluationAndRecommendationActivity.class);
        String advice = ((TextView) evaluation.findViewById(R.id.evaluation_baby_result_tv)).getText().toString();
        assertTrue(advice, advice.contains(app.getString(R.string.EvaluationWeight1sd)));
        // the record's day, then the baby's age
        String day = ((TextView) evaluation.findViewById(R.id.evaluation_days_tv)).getText().toString();
        // The line holds the record's date, then the baby's age inside full-width parentheses
        // after the word for baby.
        assertTrue(day, day.matches("\\d{4}-\\d\\d-\\d\\d（宝宝.+）"));
        // the history's header gives today's records the same age (leaving out a part that is 0)
        String age = day.substring(day.indexOf("宝宝") + 2, day.length() - 1).replaceAll("(?<!\\d)0(个月|天)", "");
        // Without a measure and a layout the list has no size and binds no rows.
        // findViewHolderForAdapterPosition(0) would then give null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The age is cut from the evaluation line, and any count of zero months or days is
        // dropped. For example, "5个月0天" becomes "5个月". The lookbehind keeps the zero of "10天",
        // since a digit precedes it.
        assertEquals(age, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_trend_baby_days_tv))
                .getText().toString());
        // the height and head figures say what they are and in which unit
        assertEquals("身高(cm)", ((TextView) evaluation.findViewById(R.id.evaluation_baby_height_label)).getText().toString());
        // Both labels carry their unit in half-width parentheses.
        assertEquals("头围(cm)", ((TextView) evaluation.findViewById(R.id.evaluation_baby_headSize_label)).getText().toString());
    }

    /**
     * The count is a long from Stream.count. The await and assertEquals compare it with 2 as a
     * long.
     */
    private static long records(RecyclerView list) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Rows that are BabyHistoryTimeBean instances are filtered out.
        return rows.stream().filter(row -> !(row instanceof BabyHistoryTimeBean)).count();
    }
}
