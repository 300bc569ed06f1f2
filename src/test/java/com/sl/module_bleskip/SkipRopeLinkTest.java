package com.sl.module_bleskip;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.lib_common.widget.SkipCircularRing;
import com.sl.module_bleskip.view.BleSkipActivity;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.Test;

/**
 * The rope's link: the rope's events and its jump data come on their own notifications, so an event
 * (battery low) reaches the app while the jumps keep counting.
 */
public class SkipRopeLinkTest extends SkipTestBase {

    @Test
    public void theRopesBatteryEventReachesTheAppWhileTheJumpsStillCount() {
        SkipMainActivity main = openSkip();
        BleSkipActivity skip = startFreeJump(main);

        rope.start();
        rope.batteryLow(15);
        rope.jump(12, 5, 118, 3);

        await(() -> battery(skip) != null && battery(skip).getDialog() != null);
        assertEquals("跳绳电量较低，请尽快充电，\n避免影响您正常使用",
                ((TextView) battery(skip).requireView().findViewById(R.id.tv_content)).getText().toString());
        SkipCircularRing ring = skip.findViewById(R.id.skip_circular_ring);
        await(() -> "12".equals(ring.getText()));
    }

    private static DialogFragment battery(BleSkipActivity skip) {
        Fragment dialog = skip.getSupportFragmentManager().findFragmentByTag("StandardOneButtonDialog");
        return (DialogFragment) dialog;
    }
}
