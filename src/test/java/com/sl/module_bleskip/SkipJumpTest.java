/*
 * Checks that the three session screens opened from the rope home count the jumps the rope sends.
 * The shared jump helper starts the session on screen and feeds the rope 12 and 8 jumps. The end
 * report sent by rope.finish must then show up as the server's last session. For free jumping it
 * must also show up in the home's today total.
 */
package com.sl.module_bleskip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.widget.SkipCircularRing;
import com.google.gson.JsonObject;
import com.sl.module_bleskip.fragment.SkipHomeFragment;
import com.sl.module_bleskip.view.BleSkipActivity;
import com.sl.module_bleskip.view.CountDownBleSkipActivity;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.Test;

/**
 * S2: free jumping, a count-down by jumps and a timed session count the jumps the rope sends, and
 * the session the rope reports at the end is saved.
 */
public class SkipJumpTest extends SkipTestBase {

    @Test
    public void freeJumpCountsTheRopesJumpsAndSavesTheSession() throws Exception {
        SkipMainActivity main = openSkip();
        page(main, SkipHomeFragment.class).findViewById(R.id.cl_freedom).performClick();
        BleSkipActivity skip = next(BleSkipActivity.class);

        // The two reports add up to 12 + 8 = 20 jumps, the count every screen is checked against.
        jump(skip);
        SkipCircularRing ring = skip.findViewById(R.id.skip_circular_ring);
        await(() -> "20".equals(ring.getText()));

        rope.finish(20, 9, 5, System.currentTimeMillis() / 1000, 125, 95);
        // The saved session is read from the server, so the check covers the upload and not only
        // the ring.
        await(() -> saved().get("skipNum").getAsInt() == 20);
        // the saved session reaches the home's today total
        TextView today = page(main, SkipHomeFragment.class).findViewById(R.id.tv_today_num);
        await(() -> "20个".contentEquals(today.getText()));
    }

    @Test
    public void countDownByJumpsCountsDownFromTheTarget() throws Exception {
        SkipMainActivity main = openSkip();
        page(main, SkipHomeFragment.class).findViewById(R.id.cl_count_down).performClick();
        CountDownBleSkipActivity skip = next(CountDownBleSkipActivity.class);

        jump(skip);
        SkipCircularRing ring = skip.findViewById(R.id.skip_circular_ring);
        // The ring value 80 after 20 jumps means the ring holds what is left of a target of 100,
        // while tv_count still shows the 20 jumps made.
        await(() -> ring.getValue() == 80);
        assertEquals("20", ((TextView) skip.findViewById(R.id.tv_count)).getText().toString());

        rope.finish(20, 9, 5, System.currentTimeMillis() / 1000, 125, 95);
        await(() -> saved().get("skipNum").getAsInt() == 20);
    }

    @Test
    public void timedSessionCountsDownTheSeconds() throws Exception {
        SkipMainActivity main = openSkip();
        page(main, SkipHomeFragment.class).findViewById(R.id.cl_time_down).performClick();
        CountDownBleSkipActivity skip = next(CountDownBleSkipActivity.class);

        jump(skip);
        SkipCircularRing ring = skip.findViewById(R.id.skip_circular_ring);
        // Here the ring counts seconds: 51 after the 5 + 4 = 9 seconds the rope reported, with the
        // jump count shown separately as 20.
        await(() -> ring.getValue() == 51);
        assertEquals("20", ((TextView) skip.findViewById(R.id.tv_count)).getText().toString());
    }

    /** Starts the session on the screen, then the rope reports 12 and 8 jumps in 5 and 4 seconds. */
    private void jump(Activity screen) {
        TextView startStop = screen.findViewById(R.id.tv_start_stop);
        startStop.performClick();
        // The rope only starts once the button reads 结束. By then the screen is in a running
        // session when the first jump report arrives.
        await(() -> "结束".contentEquals(startStop.getText()));
        rope.start();
        rope.jump(12, 5, 118, 3);
        rope.jump(8, 4, 125, 2);
    }

    /**
     * Checked failures are turned into AssertionError so that saved() can be used inside await
     * lambdas.
     */
    private JsonObject saved() {
        try {
            return call("rope/getLastSkip", "userId", String.valueOf(userId), "userType", "1").getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
