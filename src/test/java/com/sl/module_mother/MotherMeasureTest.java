package com.sl.module_mother;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.clj.fastble.scale.FeScale;
import com.clj.fastble.sim.FeScaleDevice;
import com.clj.fastble.sim.SimulatedDevices;
import com.sl.module_mother.view.BleMotherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B8: the mother stands on the mother-and-baby scale and her body result is stored. */
public class MotherMeasureTest extends MotherTestBase {

    @Test
    public void motherMeasureIsStored() throws Exception {
        loginMother("13900000008", "小梅");
        bluetoothReady();
        SimulatedDevices.add(new FeScaleDevice("C0:00:00:00:12:08", 3, 12).person(58.3f, 500, 50.2f, 6));
        Intent intent = new Intent(app, BleMotherActivity.class).putExtra("type", FeScale.TYPE_BODY);
        Robolectric.buildActivity(BleMotherActivity.class, intent).setup();
        await(() -> lastWeight() > 0);
        assertEquals(58.3, lastWeight(), 0.01);
    }

    private double lastWeight() {
        try {
            return call("evalua/getLastMore", "id", String.valueOf(userId), "userType", "1").getAsJsonObject().get("weight").getAsDouble();
        } catch (Exception | AssertionError e) {
            return 0;
        }
    }
}
