/*
 * Sets a weight goal from the Mine tab and checks the figures the goal screens derive from a
 * stored weight of 72 kg and a height of 175 cm. The weight is put on the server and in the
 * measuring screen's preferences, and the app is marked as measured, before the goals screen opens
 * empty. A duration one day too short is refused with a dialog that names the minimum. A longer
 * one is saved, and its result is handed back by hand to the goals screen.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.module_mine.view.GoalsActivity2;
import com.dralerex.drasalor.android.module_mine.view.SetGoalsActivity;

import org.junit.Test;

/** N5: a weight goal is set from the stored measurement and its progress shown. */
public class GoalsTest extends MineJobTest {

    @Test
    public void setsGoalAndShowsProgress() throws Exception {
        login("13800000105", "小林", 0, "1990-05-01", 175);
        call("evalua/saveEvaluaDataForManual", "userMemberId", String.valueOf(userId), "userType", "1", "weight", "72");
        // what the measuring screen keeps after a measurement
        app.getSharedPreferences("lastEvaluation", 0).edit().putFloat("userWeight", 72f).commit();
        InitHelper.getInstance().setMeasured(true);

        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.mine_goals_tv).performClick();
        GoalsActivity2 goals = next(GoalsActivity2.class);
        await(() -> goals.findViewById(R.id.goals_empty_rl).getVisibility() == View.VISIBLE);
        goals.findViewById(R.id.goals_btn).performClick();
        SetGoalsActivity set = next(SetGoalsActivity.class);
        TextView days = set.findViewById(R.id.target_days_itv);
        // proposed: the standard weight 67 kg (22 x 1.75 x 1.75, whole), 5 kg at 0.9 kg a week
        await(() -> "39".contentEquals(days.getText()));
        assertEquals("67", ((TextView) set.findViewById(R.id.target_weight_itv)).getText().toString());

        // a day under the 39 days a healthy pace needs for the shown weight: refused
        Gestures.drag(set.findViewById(R.id.add_targte_day_gs), -1);
        // One tick down on the day ruler gives 39 - 1 = 38.
        assertEquals("38", days.getText().toString());
        // The quick-click guard is reset so this press is not dropped for coming too soon after an
        // earlier one.
        ClickUtils.reset();
        set.findViewById(R.id.set_goals_btn).performClick();
        Dialog tooFast = dialogWith(R.id.dialog_round_midbtn);
        // The refusal names the 39-day minimum with a space on each side.
        assertTrue(((TextView) tooFast.findViewById(R.id.dialog_round_content)).getText().toString().contains(" 39 "));
        tooFast.dismiss();

        Gestures.drag(set.findViewById(R.id.add_targte_day_gs), 8);
        // Eight ticks up from 38 give 46, which is above the minimum, so this save is accepted.
        assertEquals("46", days.getText().toString());
        ClickUtils.reset();
        set.findViewById(R.id.set_goals_btn).performClick();
        await(set::isFinishing);
        // Hands only the result code back to the goals screen, with no data intent.
        shadowOf(goals).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), null);

        await(() -> goals.findViewById(R.id.goals_has_rl).getVisibility() == View.VISIBLE);
        assertEquals("67.0", ((TextView) goals.findViewById(R.id.item_target_weight_value)).getText().toString());
        assertEquals("72.0", ((TextView) goals.findViewById(R.id.now_weight_value)).getText().toString());
        // The difference is 72.0 - 67.0 = 5.0 kg still to lose.
        assertEquals("5.0", ((TextView) goals.findViewById(R.id.differ_weight_value)).getText().toString());
        assertEquals("46", ((TextView) goals.findViewById(R.id.remain_days_value)).getText().toString());
    }
}
