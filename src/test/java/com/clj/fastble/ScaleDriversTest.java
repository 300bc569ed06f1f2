/*
 * Feeds frames from simulated scales through ScaleManager and the app's drivers, then checks what
 * reaches a recording listener. Each test connects one simulated device through BleManager and
 * starts ScaleManager from the connect-success callback with a fixed user. It then idles the main
 * looper so the frames are processed. BleManager is set up before each test and destroyed after
 * it, and the manager and device registry are released, so no connection carries over. The cases
 * cover an impedance scale, a rejected impedance, a result checked against
 * BodyCompositionCalculator, scales that send ready-made body values, a baby scale, a reading in
 * jin and a second session on one manager.
 */
package com.clj.fastble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scale.ScaleManager;
import com.clj.fastble.scale.ScaleStatusListener;
import com.clj.fastble.sim.AScaleDevice;
import com.clj.fastble.sim.BodyMiniScaleDevice;
import com.clj.fastble.sim.FeScaleDevice;
import com.clj.fastble.sim.OldM1ScaleDevice;
import com.clj.fastble.sim.SimulatedDevice;
import com.clj.fastble.sim.SimulatedDevices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.bluetooth.BluetoothGatt;

/**
 * Frames from the scale stand-ins go through ScaleManager and the app's drivers to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleDriversTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a fresh recorder with empty
     * lists and a fresh manager.
     */
    private final Recorder recorder = new Recorder();
    private final ScaleManager manager = new ScaleManager();

    @Before
    public void setUp() {
        // BleManager is a shared singleton and receives the application before any connect in the
        // test.
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The manager is released first, then the simulated devices are cleared, and BleManager is
        // destroyed last.
        manager.release();
        SimulatedDevices.clear();
        BleManager.getInstance().destroy();
    }

    @Test
    public void impedanceScaleReportsWeightAndImpedance() {
        measure(AScaleDevice.measuringImpedance("VScale_M2_new", "C0:00:00:00:00:01", 70.5f, 480, 22.3f, 55.1f, 9), user());

        // The impedance scale is identified as type 10, and its weight, impedance 480, water 55.1
        // and visceral value 9 pass through unchanged.
        assertEquals(10, manager.getScaleType());
        assertEquals(1, recorder.results.size());
        EvaluationResultBean result = recorder.results.get(0);
        assertEquals(70.5f, result.getWeight(), 0.001f);
        assertEquals(480f, result.getResistance(), 0.001f);
        assertEquals(55.1f, result.getWaterPercentage(), 0.001f);
        assertEquals(9f, result.getVisceralFatPercentage(), 0.001f);
    }

    @Test
    public void unreadableImpedanceIsRejected() {
        // An impedance of 0xFFFF produces no result and exactly one measure error that mentions
        // resistance.
        measure(AScaleDevice.measuringImpedance("VScale_M2_new", "C0:00:00:00:00:02", 70.5f, 0xFFFF, 22.3f, 55.1f, 9), user());

        assertTrue(recorder.results.isEmpty());
        assertEquals(1, recorder.measureErrors.size());
        assertTrue(recorder.measureErrors.get(0).contains("resistance"));
    }

    @Test
    public void firstM1ScaleResultIsWorkedOutByTheCalculator() {
        measure(new OldM1ScaleDevice("C0:00:00:00:00:03", 70.5f, 21.0f, 55.1f, 3.1f, 30.2f, 8, 1650), user());

        // For this scale the first argument of onResult is 1.
        assertEquals(1, recorder.types.get(0).intValue());
        EvaluationResultBean result = recorder.results.get(0);
        // The calculator gets the height 175, age 30 and sex 1 from user(), plus the scale's
        // weight and water. Its BMI, fat mass and score must therefore equal what the driver
        // reported.
        BodyCompositionCalculator calculator = new BodyCompositionCalculator(175, 70.5, 30, 55.1, 1);
        assertEquals(70.5f, result.getWeight(), 0.001f);
        assertEquals(calculator.getBmi(), result.getBMI(), 0.001);
        assertEquals(calculator.getFatMass(), result.getFatWeight(), 0.001);
        assertEquals(calculator.getHealthScore(), result.getScore(), 0.001);
    }

    @Test
    public void bodyMiniScaleReportsItsBodyData() {
        float[] values = BodyMiniScaleDevice.bodyValues(65.37f, 22.5f, 21.3f, 7, 86f);
        measure(new BodyMiniScaleDevice("C0:00:00:00:00:04", 65.37f, values), user());

        assertEquals(4, recorder.types.get(0).intValue());
        EvaluationResultBean result = recorder.results.get(0);
        // The scale's 65.37 kg arrives as 65.4, rounded to one decimal place, while fat 22.5, BMI
        // 21.3 and score 86 pass through.
        assertEquals(65.4f, result.getWeight(), 0.001f);
        assertEquals(22.5f, result.getFatPercentage(), 0.01f);
        assertEquals(21.3f, result.getBMI(), 0.01f);
        assertEquals(86f, result.getScore(), 0.01f);
    }

    @Test
    public void babyScaleReportsTheLockedBabyWeight() {
        FeScaleDevice scale = new FeScaleDevice("C0:00:00:00:00:05", 3, 12);
        User baby = user();
        // Baby mode is set on the user before connecting, so the session starts as a baby
        // weighing.
        baby.setBabyMode(true);
        measure(scale, baby);

        // The locked 3.25 kg reading is sent only after the connection is up, and two more seconds
        // are idled for it to arrive.
        scale.weighBaby(3.25f, FeScaleDevice.LOCKED);
        idle(2);

        // The manager reports scale type 66, onResult's first argument is 32, and both the weight
        // and the LOCKED flag pass through.
        assertEquals(66, manager.getScaleType());
        assertEquals(32, recorder.types.get(0).intValue());
        assertEquals(3.25f, recorder.results.get(0).getWeight(), 0.001f);
        assertEquals(FeScaleDevice.LOCKED, recorder.results.get(0).getScaleValueType());
    }

    @Test
    public void motherAndBabyScaleInJinReportsItsBodyResultInJin() {
        measure(new FeScaleDevice("C0:00:00:00:00:0A", 1, 12).person(58.3f, 500, 50.2f, 1), user());

        assertTrue(recorder.measureErrors.isEmpty());
        EvaluationResultBean result = recorder.results.get(0);
        assertEquals(58.3f, result.getWeight(), 0.001f);
        // The weight stays at 58.3 as sent, with unit 2, which is the jin unit the test name
        // refers to.
        assertEquals(2, result.getUnit());
    }

    @Test
    public void bodyMiniFatWeightBoundsAreThePercentBoundsOfTheWeight() {
        float[] values = BodyMiniScaleDevice.bodyValues(60.0f, 22.5f, 21.3f, 7, 86f);
        // Values 19 and 20 are overwritten with fat-percentage bounds of 10 and 20.
        values[19] = 10.0f;
        values[20] = 20.0f;
        measure(new BodyMiniScaleDevice("C0:00:00:00:00:06", 60.0f, values), user());

        EvaluationResultBean result = recorder.results.get(0);
        // 60 × 10% = 6.0 kg and 60 × 20% = 12.0 kg.
        assertEquals(6.0f, result.getFatWeightMin(), 0.01f);
        assertEquals(12.0f, result.getFatWeightMax(), 0.01f);
    }

    @Test
    public void bodyMiniScaleMeasuresAgainInALaterSession() {
        // Two sessions run on the same manager with no release between them.
        measure(new BodyMiniScaleDevice("C0:00:00:00:00:08", 65.37f,
                BodyMiniScaleDevice.bodyValues(65.37f, 22.5f, 21.3f, 7, 86f)), user());
        measure(new BodyMiniScaleDevice("C0:00:00:00:00:09", 58.2f,
                BodyMiniScaleDevice.bodyValues(58.2f, 24.1f, 19.0f, 5, 80f)), user());

        // The second session still delivers a result: there are two in all, and the second holds
        // 58.2 kg and 24.1% fat.
        assertEquals(2, recorder.results.size());
        assertEquals(58.2f, recorder.results.get(1).getWeight(), 0.001f);
        assertEquals(24.1f, recorder.results.get(1).getFatPercentage(), 0.01f);
    }

    /**
     * Registers the device and builds a BleDevice from its name, MAC, RSSI and scan record.
     * manager.start runs only on connect success, so a failed connect leaves the recorder empty.
     * Five simulated seconds are then idled.
     */
    private void measure(SimulatedDevice device, User user) {
        SimulatedDevices.add(device);
        final BleDevice bleDevice = new BleDevice(device.getName(), device.getMac(), device.getRssi(), device.getScanRecord());
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                manager.start(device, user, recorder);
            }

            @Override
            public void onDisConnected(boolean active, BleDevice device, BluetoothGatt gatt, int status) {
            }
        });
        idle(5);
    }

    /**
     * A fixed user whose height, age and sex match the arguments given to the calculator above.
     */
    private static User user() {
        User user = new User();
        user.setSex(1);
        user.setAge(30);
        user.setHeight(175);
        return user;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * types collects the first argument of onResult, and results collects the bean passed with it.
     */
    static class Recorder implements ScaleStatusListener {
        final List<Integer> types = new ArrayList<>();
        final List<EvaluationResultBean> results = new ArrayList<>();
        final List<String> measureErrors = new ArrayList<>();

        @Override
        public void onResult(int personId, EvaluationResultBean resultBean) {
            types.add(personId);
            results.add(resultBean);
        }

        @Override
        public void onFailure(String msg) {
        }

        @Override
        public void onMeasureError(String msg) {
            // Measure errors are collected, while onFailure and onError are ignored, so tests see
            // those only as missing results.
            measureErrors.add(msg);
        }

        @Override
        public void onError(int error) {
        }
    }
}
