package com.sl.module_weight;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewStub;

import com.google.gson.JsonObject;

import org.junit.Test;

/** W1: stepping on the scale saves the reading and the scale page shows it with its fat level. */
public class MeasureTest extends WeightTestBase {

    @Test
    public void theScaleWeighsAndThePageShowsTheReading() throws Exception {
        bindScale();
        scaleInRange(62.5f);
        WeightMainActivity main = openScale();

        await(() -> "62.5".equals(text(main, R.id.measure_value_tv)));
        assertEquals("kg", text(main, R.id.measure_value_unit_tv));
        // 62.5 kg at 170 cm: BMI 21.6, a normal weight
        assertEquals("21.6", text(main, R.id.bmi_value));
        assertEquals("正常", text(main, R.id.measure_weight_status_tv));
        JsonObject last = call("highT/getHighLastData", "duserMemberId", member("小周")).getAsJsonObject()
                .getAsJsonObject("lastData");
        assertEquals("62.5", last.get("weight").getAsString());
    }

    @Test
    public void withoutReadingsThePageShowsPlaceholders() throws Exception {
        bindScale();
        WeightMainActivity main = openScale();

        // both cards give way to their placeholders
        await(() -> !(main.findViewById(R.id.weight_balance_vs) instanceof ViewStub)
                && !(main.findViewById(R.id.weight_target_vs) instanceof ViewStub));
        assertEquals("--", text(main, R.id.measure_value_tv));
        assertEquals("--", text(main, R.id.bmi_value));
        assertEquals(View.GONE, main.findViewById(R.id.measure_weight_status_tv).getVisibility());
    }

    @Test
    public void aTargetShowsWhatIsLeftToLose() throws Exception {
        bindScale();
        weighed(member("小周"), "62.5", 0);
        WeightMainActivity main = openScale();
        await(() -> "62.5".equals(text(main, R.id.measure_value_tv)) && main.findViewById(R.id.weight_target_vs) != null);

        tap(main.findViewById(R.id.weight_target_vs));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("RecordWeightFragment") != null);
        // the picker opens at 50 kg
        tap(main.getSupportFragmentManager().findFragmentByTag("RecordWeightFragment").requireView()
                .findViewById(R.id.scale_weight_confirm_tv));

        await(() -> main.findViewById(R.id.weight_target_cl).getVisibility() == View.VISIBLE
                && "再减12.5kg".equals(text(main, R.id.target_difference_value_tv)));
        assertEquals(50.0, Double.parseDouble(text(main, R.id.target_my_value_tv)), 0.01);
    }
}
