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

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/** F1, F2: the first visit asks for the cycle; the calendar then marks periods and ovulation from it. */
public class CycleTest extends FemaleHealthTestBase {

    @Test
    public void cycleSetOnFirstVisitMarksTheCalendar() throws Exception {
        login("13800138020", "小芳", 0, "19950101", 160);
        FemaleHealthMainActivity main = open();
        FragmentManager fm = main.getSupportFragmentManager();
        await(() -> fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingFragment") != null);
        View setup = fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingFragment").requireView();

        // the start picker selects today as it draws it; duration 15 days and interval 12 clash
        tap(setup.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_start_of_period_cl));
        await(() -> fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment") != null);
        pick(fm, R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_cl,
                "FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment", setup, 14);
        pick(fm, R.id.module_female_health_fragment_menstrual_period_setting_interval_of_period_cl,
                "FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment", setup, 2);
        tap(setup.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_confirm_tv));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, call("girlCycle/getGirlCycleInfo").getAsJsonObject().getAsJsonObject("girlInfo").get("hasTarget").getAsInt());

        // 5 days every 28 days
        pick(fm, R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_cl,
                "FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment", setup, 4);
        pick(fm, R.id.module_female_health_fragment_menstrual_period_setting_interval_of_period_cl,
                "FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment", setup, 18);
        tap(setup.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_confirm_tv));
        await(() -> fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingFragment") == null
                || !fm.findFragmentByTag("FemaleHealthMenstrualPeriodSettingFragment").isVisible());
        JsonObject info = call("girlCycle/getGirlCycleInfo").getAsJsonObject().getAsJsonObject("girlInfo");
        assertEquals(5, info.get("during").getAsInt());
        assertEquals(28, info.get("interval").getAsInt());

        Calendar today = today();
        await(() -> {
            try {
                return cell(shown(main), today, 0).isStartOfPeriod();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<FemaleHealthCalendarDay> days = shown(main);
        FemaleHealthCalendarDay next = cell(days, today, 1);
        assertTrue(next == null || next.isInPeriod());
        FemaleHealthCalendarDay ovulation = cell(days, today, 14);
        assertTrue(ovulation == null || ovulation.isOvulation());
        // the forecast names its figures: the next period comes in 28 days
        View forecast = main.findViewById(R.id.module_female_health_activity_main_forecast_fl);
        await(() -> texts(forecast).contains("[下次经期][第28天]"));
    }

    /** Opens a number picker of the setup sheet and turns it to the given index. */
    private static void pick(FragmentManager fm, int row, String tag, View setup, int index) throws InterruptedException {
        tap(setup.findViewById(row));
        await(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        NumberPicker picker = fm.findFragmentByTag(tag).requireView()
                .findViewById(R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_number_picker);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), index);
        fm.beginTransaction().remove(fm.findFragmentByTag(tag)).commitNow();
    }
}
