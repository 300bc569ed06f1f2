package com.sl.module_mother;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.clj.fastble.scale.FeScale;
import com.clj.fastble.sim.FeScaleDevice;
import com.clj.fastble.sim.SimulatedDevices;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView1;
import com.sl.module_mother.view.BleMotherActivity;
import com.sl.module_mother.view.MotherNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B8: the mother stands on the mother-and-baby scale and her body result is stored; the app takes the scale's unit. */
public class MotherMeasureTest extends MotherTestBase {

    @Test
    public void motherMeasureIsStored() throws Exception {
        loginMother("13900000008", "小梅");
        bluetoothReady();
        SimulatedDevices.add(new FeScaleDevice("C0:00:00:00:12:08", 3, 12).person(58.3f, 500, 50.2f, 1));
        Intent intent = new Intent(app, BleMotherActivity.class).putExtra("type", FeScale.TYPE_BODY);
        Robolectric.buildActivity(BleMotherActivity.class, intent).setup();
        await(() -> lastWeight() > 0);
        assertEquals(58.3, lastWeight(), 0.01);
        // the scale shows 斤 (its code 1), and the app follows it in 斤 (2)
        assertEquals(2, UnitConverter.getInstance(app).getUnit());
        // the home's dial shows the weight measured, in 斤
        MotherNewActivity home = Robolectric.buildActivity(MotherNewActivity.class).setup().get();
        View dial = home.findViewById(R.id.weight_view);
        await(() -> drawn(dial).contains("[116.60]"));
        // the water figure is in 斤 too: twice the kg measured, in whole 斤
        double water = call("evalua/getLastMore", "id", String.valueOf(userId), "userType", "1").getAsJsonObject().get("waterWeight").getAsDouble();
        TestTextView1 waterView = home.findViewById(R.id.test_fg_water);
        String inJin = String.valueOf(Math.round(water * 2));
        await(() -> inJin.equals(waterView.getResultStr()));
        assertEquals("斤", waterView.getLable());
        // the body figures below it say what they are
        assertEquals("体脂率", ((TestTextView1) home.findViewById(R.id.mother_test_bodyFatRate_tv)).getBottomText());
        assertEquals("内脏脂肪", ((TestTextView1) home.findViewById(R.id.test_fg_visceralFatPercentage)).getBottomText());
    }

    private double lastWeight() {
        try {
            return call("evalua/getLastMore", "id", String.valueOf(userId), "userType", "1").getAsJsonObject().get("weight").getAsDouble();
        } catch (Exception | AssertionError e) {
            return 0;
        }
    }
}
