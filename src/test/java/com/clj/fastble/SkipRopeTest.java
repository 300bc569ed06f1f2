package com.clj.fastble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.clj.fastble.sim.SimulatedDevices;
import com.clj.fastble.sim.SkipRopeDevice;
import com.clj.fastble.skipble.BleSkipLinkManager;
import com.clj.fastble.skipble.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The rope is found and connected through BleSkipLinkManager; its frames reach the page callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SkipRopeTest {

    private final BleSkipLinkManager manager = BleSkipLinkManager.b.a();

    @After
    public void tearDown() {
        manager.e0(null);
        manager.C();
        SimulatedDevices.clear();
    }

    @Test
    public void jumpsAndTheSessionSummaryReachTheCallback() {
        SkipRopeDevice rope = SimulatedDevices.add(new SkipRopeDevice("C0:00:00:00:00:07"));
        Recorder recorder = new Recorder();

        manager.T(Robolectric.buildActivity(Activity.class).setup().get());
        manager.e0(recorder);
        manager.a0(true);
        idle();
        assertTrue(manager.U());
        assertEquals("s3", manager.J());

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

        manager.T(Robolectric.buildActivity(Activity.class).setup().get());
        manager.a0(true);
        while (manager.H() != BleSkipLinkManager.BleSkipStatus.CONNECTING) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        manager.C();
        idle();

        assertFalse(manager.U());
        assertNotEquals(BleSkipLinkManager.BleSkipStatus.MODE_READY, manager.H());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static class Recorder implements b_2 {
        final List<SkipResultDataBean> live = new ArrayList<>();
        final List<SkipResultDataBean> summaries = new ArrayList<>();

        @Override
        public void a(int mode, int status, SkipResultDataBean dataBea) {
        }

        @Override
        public void b(String info) {
        }

        @Override
        public void c(BleSkipLinkManager.BleSkipStatus status) {
        }

        @Override
        public void d(int deviceType, SkipResultDataBean dataBean, int surplusCount) {
            summaries.add(dataBean);
        }

        @Override
        public void e(int mode) {
        }

        @Override
        public void f(SkipResultDataBean dataBea) {
        }

        @Override
        public void g(int deviceType, SkipResultDataBean dataBean) {
            live.add(dataBean);
        }

        @Override
        public void h(SkipResultDataBean dataBea, String skipName) {
        }

        @Override
        public void i(int status) {
        }

        @Override
        public void j(int countDown, int timeDown, int heartRatePreset) {
        }

        @Override
        public void k(String erroInfo) {
        }
    }
}
