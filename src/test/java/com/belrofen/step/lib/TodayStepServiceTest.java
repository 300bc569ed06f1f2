/*
 * Drives TodayStepService under Robolectric with a simulated step counter and reads today's count
 * through the Binder interface it returns from onBind. The first total seen sets a baseline. A
 * total lower than the last one is read as the counter starting again from 0. The count survives
 * destroying and recreating the service.
 */
package com.belrofen.step.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The step service turns the step counter's running total into today's steps and keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayStepServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A shadow step-counter sensor, added to the shadow SensorManager before the service is
     * created.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    @Test
    public void stepsFromTheCounterAreReportedAndKeptAcrossRestarts() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(counter);

        ServiceController<TodayStepService> controller = Robolectric.buildService(TodayStepService.class).create();
        ISportStepInterface steps = ISportStepInterface.Stub.asInterface(controller.get().onBind(new Intent()));
        send(sensors, 5000);
        send(sensors, 5012);
        // 5000 is only the baseline, so the reading of 5012 counts 12 steps.
        assertEquals(12, steps.getCurrentTimeSportStep());
        // the phone restarted: the counter begins again from 0
        send(sensors, 3);
        send(sensors, 8);
        // After the drop to 3, totals count from zero, so 12 + 8 = 17.
        assertEquals(17, steps.getCurrentTimeSportStep());
        assertTrue(steps.getStepRecordsJson(), steps.getStepRecordsJson().contains("\"stepNumber\":17"));
        controller.destroy();

        // A freshly created service reads 17 back instead of starting at zero.
        TodayStepService restarted = Robolectric.buildService(TodayStepService.class).create().get();
        ISportStepInterface again = ISportStepInterface.Stub.asInterface(restarted.onBind(new Intent()));
        assertEquals(17, again.getCurrentTimeSportStep());
        send(sensors, 100);
        send(sensors, 103);
        // 100 becomes the new baseline, so only 103 − 100 = 3 steps are added: 17 + 3 = 20.
        assertEquals(20, again.getCurrentTimeSportStep());
    }

    /**
     * Sends one counter event, carrying the running total as its single float value, to the
     * registered listeners.
     */
    private void send(ShadowSensorManager sensors, int total) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
    }
}
