/*
 * Checks setting the cycle on the first visit and changing it later on the settings page. On a
 * first visit the main page shows a set-up sheet. Its duration and interval rows each open a
 * number-picker dialog that pick drives directly. A clashing pair leaves the server without a
 * cycle, while 5 days every 28 is stored and marked on the calendar. The second test starts from a
 * saved cycle and edits it on the separate settings page, where a new interval is weighed against
 * the duration saved just before. Picker indices map to days: the duration is index + 1 and the
 * interval is index + 10.
 */
package com.sl.module_female_health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.sl.module_female_health.bean.FemaleHealthCalendarDay;
import com.sl.module_female_health.view.FemaleHealthMainActivity;
import com.sl.module_female_health.view.FemaleHealthMenstrualPeriodSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** F1, F2: the first visit asks for the cycle; the calendar then marks periods and ovulation from it. */
public class CycleTest extends FemaleHealthTestBase {

    @Test
    public void cycleSetOnFirstVisitMarksTheCalendar() throws Exception {
        login("13800138020", "小芳", 0, "19950101", 160);
        FemaleHealthMainActivity main = open();
        FragmentManager fm = main.getSupportFragmentManager();
        // A first visit with no saved cycle shows the set-up fragment.
        await(() -> fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingFragment") != null);
        View setup = fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingFragment").requireView();

        // the start picker selects today as it draws it; duration 15 days and interval 12 clash
        tap(setup.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_start_of_period_cl));
        await(() -> fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment") != null);
        // Index 14 is a duration of 14 + 1 = 15 days, and index 2 below is an interval of 2 + 10 =
        // 12 days.
        pick(fm, R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_cl,
                "FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment", setup, 14);
        pick(fm, R.id.module_female_health_fragment_menstrual_period_setting_interval_of_period_cl,
                "FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment", setup, 2);
        tap(setup.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_confirm_tv));
        // Idling lets the confirm finish. The server still reports hasTarget 0, because the
        // clashing pair was not stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, call("girlCycle/getGirlCycleInfo").getAsJsonObject().getAsJsonObject("girlInfo").get("hasTarget").getAsInt());

        // 5 days every 28 days
        pick(fm, R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_cl,
                "FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment", setup, 4);
        pick(fm, R.id.module_female_health_fragment_menstrual_period_setting_interval_of_period_cl,
                "FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment", setup, 18);
        tap(setup.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_confirm_tv));
        // A valid confirm removes or hides the set-up sheet.
        await(() -> fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingFragment") == null
                || !fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingFragment").isVisible());
        JsonObject info = call("girlCycle/getGirlCycleInfo").getAsJsonObject().getAsJsonObject("girlInfo");
        assertEquals(5, info.get("during").getAsInt());
        assertEquals(28, info.get("interval").getAsInt());

        Calendar today = today();
        // The calendar redraws later, so the test waits until today's cell starts a period.
        await(() -> {
            try {
                return cell(shown(main), today, 0).isStartOfPeriod();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<FemaleHealthCalendarDay> days = shown(main);
        FemaleHealthCalendarDay next = cell(days, today, 1);
        // A day outside the shown cells comes back as null, which is accepted.
        assertTrue(next == null || next.isInPeriod());
        // Offset 14 is 28 - 14 days after the start, that is, 14 days before the next start.
        FemaleHealthCalendarDay ovulation = cell(days, today, 14);
        assertTrue(ovulation == null || ovulation.isOvulation());
        // the forecast names its figures: the next period comes in 28 days
        View forecast = main.findViewById(R.id.module_female_health_activity_main_forecast_fl);
        await(() -> texts(forecast).contains("[下次经期][第28天]"));
    }

    /** The settings page weighs a new cycle length against the period length saved just before. */
    @Test
    public void theSettingsPageChecksACycleAgainstTheLastSavedPeriodLength() throws Exception {
        // Each test logs in with its own number, so each starts with its own account.
        login("13800138023", "小芳", 0, "19950101", 160);
        call("girlCycle/saveGirl", "ifSelf", "1", "begin", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today().getTime()),
                "during", "5", "interval", "28");
        FemaleHealthMainActivity main = open();
        await(() -> {
            try {
                return shown(main).stream().anyMatch(FemaleHealthCalendarDay::isStartOfPeriod);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        tap(main.findViewById(R.id.module_female_health_activity_main_menstrual_period_setting_cl));
        FemaleHealthMenstrualPeriodSettingActivity settings = next(FemaleHealthMenstrualPeriodSettingActivity.class);
        FragmentManager fm = settings.getSupportFragmentManager();
        View page = settings.getWindow().getDecorView();

        // a period of 10 days is saved and shown
        pick(fm, (View) settings.findViewById(R.id.module_female_health_menstrual_period_setting_duration_of_period_date_tv).getParent(),
                "FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment", 9);
        await(() -> texts(page).contains("10天"));
        // a cycle of 10 days is no longer than that period and is refused
        pick(fm, (View) settings.findViewById(R.id.module_female_health_menstrual_period_setting_interval_of_period_date_tv).getParent(),
                "FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment", 0);
        await(() -> "您选择的经期持续时长与间隔时长有冲突，请重新选择。".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject info = call("girlCycle/getGirlCycleInfo").getAsJsonObject().getAsJsonObject("girlInfo");
        // The server keeps the new 10-day duration and the old 28-day interval, so the refused
        // interval was not stored.
        assertEquals(10, info.get("during").getAsInt());
        assertEquals(28, info.get("interval").getAsInt());
    }

    /** Opens a number picker of the setup sheet and turns it to the given index. */
    private static void pick(FragmentManager fm, int row, String tag, View setup, int index) throws InterruptedException {
        // Resolves the row within the set-up sheet and hands it to the view overload.
        pick(fm, setup.findViewById(row), tag, index);
    }

    /** Opens the number picker of a row and turns it to the given index. */
    private static void pick(FragmentManager fm, View row, String tag, int index) throws InterruptedException {
        // NumberPicker.setValue does not fire the change listener, so the shadow's listener is
        // called with the old and new values. Both dialogs use the same picker id. The dialog is
        // removed with commitNow because the next pick waits for its tag to appear, and a leftover
        // fragment under that tag would let that wait pass at once.
        tap(row);
        await(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        NumberPicker picker = fm.findFragmentByTag(tag).requireView()
                .findViewById(R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_number_picker);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), index);
        fm.beginTransaction().remove(fm.findFragmentByTag(tag)).commitNow();
    }
}
