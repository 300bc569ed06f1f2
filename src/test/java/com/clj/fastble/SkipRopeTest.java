package com.clj.fastble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.o.SkipRopeController;
import com.clj.fastble.sim.SimulatedDevices;
import com.clj.fastble.sim.SkipRopeDevice;
import com.clj.fastble.skipble.BleSkipLinkManager;
import com.clj.fastble.skipble.BleSkipCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rope is found and connected through BleSkipLinkManager; its frames reach the page callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SkipRopeTest {

    private final BleSkipLinkManager manager = BleSkipLinkManager.Companion.getInstance();

    @After
    public void tearDown() {
        manager.setHomeCallback(null);
        manager.disconnectAndClear();
        SimulatedDevices.clear();
    }

    @Test
    public void jumpsAndTheSessionSummaryReachTheCallback() {
        SkipRopeDevice rope = SimulatedDevices.add(new SkipRopeDevice("C0:00:00:00:00:07"));
        Recorder recorder = new Recorder();

        manager.init(Robolectric.buildActivity(Activity.class).setup().get());
        manager.setHomeCallback(recorder);
        manager.startScan(true);
        idle();
        assertTrue(manager.isConnected());
        assertEquals("s3", manager.getRopeModel());

        rope.start();
        rope.jump(12, 5, 118, 3);
        idle();
        SkipResultDataBean live = recorder.live.get(recorder.live.size() - 1);
        assertEquals(12, live.getSkipNum());
        assertEquals(5, live.getDuratio());
        assertEquals(118, live.getHeartBeat());
        assertEquals(3, live.getCalorie());

        rope.finish(12, 5, 3, 1700000000L, 130, 95);
        idle();
        assertEquals(1, recorder.summaries.size());
        assertEquals(12, recorder.summaries.get(0).getSkipNum());
        assertEquals(130, recorder.summaries.get(0).getHeartBeat());
        assertEquals(95, recorder.summaries.get(0).getHeartBeatMin());
    }

    @Test
    public void leavingWhileTheRopeConnectsLeavesItDisconnected() {
        SimulatedDevices.add(new SkipRopeDevice("C0:00:00:00:00:0A"));

        manager.init(Robolectric.buildActivity(Activity.class).setup().get());
        manager.startScan(true);
        while (manager.getStatus() != BleSkipLinkManager.BleSkipStatus.CONNECTING) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        manager.disconnectAndClear();
        idle();

        assertFalse(manager.isConnected());
        assertNotEquals(BleSkipLinkManager.BleSkipStatus.MODE_READY, manager.getStatus());
    }

    @Test
    public void aCommandWhoseWriteFailsReachesTheRopeOnTheRetry() throws Exception {
        List<byte[]> writes = new CopyOnWriteArrayList<>();
        SimulatedDevices.add(new SkipRopeDevice("C0:00:00:00:00:0B") {
            @Override
            public void onWrite(String service, String characteristic, byte[] value) {
                writes.add(value);
            }
        });
        manager.init(Robolectric.buildActivity(Activity.class).setup().get());
        manager.startScan(true);
        idle();
        writes.clear();
        Field field = SkipRopeController.class.getDeclaredField("writeCallback");
        field.setAccessible(true);
        BleWriteCallback callback = (BleWriteCallback) field.get(SkipRopeController.getInstance());

        manager.sendUserWeight(60f);
        // the weight is written 0.5 s later; the stack drops that write and reports it failed
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            BleManager.getInstance().removeWriteCallback(new BleDevice(null, "C0:00:00:00:00:0B", 0, null), "");
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "gatt writeCharacteristic fail"));
        }, 500);
        idle();

        assertEquals(1, writes.size());
        assertEquals(600, (writes.get(0)[5] & 0xFF) | (writes.get(0)[6] & 0xFF) << 8);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static class Recorder implements BleSkipCallback {
        final List<SkipResultDataBean> live = new ArrayList<>();
        final List<SkipResultDataBean> summaries = new ArrayList<>();

        @Override
        public void onSportData(int mode, int status, SkipResultDataBean dataBea) {
        }

        @Override
        public void onInfo(String info) {
        }

        @Override
        public void onStatusChanged(BleSkipLinkManager.BleSkipStatus status) {
        }

        @Override
        public void onSportSummary(int deviceType, SkipResultDataBean dataBean, int surplusCount) {
            summaries.add(dataBean);
        }

        @Override
        public void onLowBattery(int mode) {
        }

        @Override
        public void onSummaryData(SkipResultDataBean dataBea) {
        }

        @Override
        public void onSkipData(int deviceType, SkipResultDataBean dataBean) {
            live.add(dataBean);
        }

        @Override
        public void onCountResult(SkipResultDataBean dataBea, String skipName) {
        }

        @Override
        public void onUpgradeStatus(int status) {
        }

        @Override
        public void onCountData(int countDown, int timeDown, int heartRatePreset) {
        }

        @Override
        public void onError(String erroInfo) {
        }
    }
}
