package com.sl.module_weight;

import static org.junit.Assert.assertEquals;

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
}
