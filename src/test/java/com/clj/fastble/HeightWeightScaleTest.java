/*
 * Runs BleWeightLinkManager against a simulated height-weight scale. A device id saved in shared
 * preferences marks the scale as bound. Scanning connects to it and hands over records stored on
 * the scale, and a measurement then reports the live weight. Time moves by idling the main looper,
 * and the singleton manager and the simulated device registry are reset after each test.
 */
package com.clj.fastble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.clj.fastble.sim.SimulatedDevices;
import com.clj.fastble.sim.WeightScaleDevice;
import com.clj.fastble.weightble.BleWeightLinkManager;
import com.clj.fastble.weightble.IBleWeightMeasureStatus;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The bound height-weight scale is found, connected and weighed through BleWeightLinkManager.
 */
@RunWith(RobolectricTestRunner.class)
public class HeightWeightScaleTest {

    /**
     * This is a companion singleton, so its connection state would carry into other tests without
     * tearDown.
     */
    private final BleWeightLinkManager manager = BleWeightLinkManager.Companion.getInstance();

    @After
    public void tearDown() {
        manager.disconnectAndClear();
        SimulatedDevices.clear();
    }

    @Test
    public void boundScaleHandsOverSavedRecordsAndTheNewWeight() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        // The saved id is the simulated scale's MAC address in lower case with the colons removed.
        new SpUtils(app, "weightUsersInfo").putString("deviceUuid", "c00000000006");
        // The scale weighs 65.4 kg and holds one saved record for member 3 at 64.8 kg.
        SimulatedDevices.add(new WeightScaleDevice("C0:00:00:00:00:06", 65.4f).savedRecord(3, 64.8f, 1700000000L));
        Recorder recorder = new Recorder();

        // The manager is given a started Activity, and the listener is set before scanning so that
        // callbacks fired while idling reach the recorder.
        manager.init(Robolectric.buildActivity(Activity.class).setup().get());
        manager.setMeasureStatus(recorder);
        manager.restartScan(true);
        idle();

        // After three simulated seconds the manager is in MEASURING and has passed on the one
        // stored record, with its weight formatted to two decimals.
        assertEquals(BleWeightLinkManager.BleStatus.MEASURING, manager.getStatus3());
        assertEquals(1, recorder.offline.size());
        assertEquals(3, recorder.offline.get(0).getDuserMemberId());
        assertEquals("64.80", recorder.offline.get(0).getWeight());

        manager.startScaleMeasure();
        idle();

        // startScaleMeasure makes the scale report 65.4, which arrives with device type 4 and is
        // formatted as "65.40".
        assertEquals(4, recorder.deviceType);
        assertEquals("65.40", recorder.result.getWeightStr());
    }

    private static void idle() {
        // Advances the main looper's clock by three seconds, running the tasks posted in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * A listener that keeps only the offline records and the last successful measurement; all
     * other callbacks are ignored.
     */
    static class Recorder implements IBleWeightMeasureStatus {
        final List<OfflineHighEvaluaItem> offline = new ArrayList<>();
        int deviceType;
        EvaluationResultBean result;

        @Override
        public void onBleStatus(BleWeightLinkManager.BleStatus status) {
        }

        @Override
        public void onTip(String info) {
        }

        @Override
        public void onError(String erro) {
        }

        @Override
        public void onTimeModel(int time, int model) {
        }

        @Override
        public void onOfflineData(List<OfflineHighEvaluaItem> list) {
            // Uses addAll, so records from several deliveries accumulate.
            offline.addAll(list);
        }

        @Override
        public void onMeasureFailure(String erro) {
        }

        @Override
        public void onMeasureSuccess(int deviceType, EvaluationResultBean evaluationResultBean) {
            this.deviceType = deviceType;
            result = evaluationResultBean;
        }

        @Override
        public void onMeasureState(int status) {
        }

        @Override
        public void onDeviceStatue(int statue) {
        }

        @Override
        public void onFormatResult(int statue) {
        }

        @Override
        public void onUnitChanged(int unit) {
        }
    }
}
