/*
 * Covers both outcomes of the scale search on BindingDevicesActivity by watching its
 * NavHostFragment's current destination. In the first test a simulated scale is added before the
 * screen is built. The search then reaches the success destination, and the server's device list
 * for the user holds one device. In the second test no device is added. Main-looper time is pushed
 * past the search's minute, and the fail destination must show its failure text. Each test logs in
 * with its own number.
 */
package com.sl.module_mother;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.clj.fastble.sim.FeScaleDevice;
import com.clj.fastble.sim.SimulatedDevices;
import com.google.gson.JsonArray;
import com.sl.module_mother.view.BindingDevicesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** B2: the mother-and-baby scale that the search finds is bound to the account; a search that finds none says it failed. */
public class BindDeviceTest extends MotherTestBase {

    @Test
    public void foundScaleIsBound() throws Exception {
        loginMother("13900000002", "小红");
        bluetoothReady();
        // The device is registered before the activity is built, so it is already present when the
        // search starts.
        SimulatedDevices.add(new FeScaleDevice("C0:00:00:00:12:02", 1, 12));
        BindingDevicesActivity screen = Robolectric.buildActivity(BindingDevicesActivity.class).setup().get();
        NavHostFragment nav = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
        // Success is judged by the navigation destination alone; the bound device is checked on
        // the server next.
        await(() -> nav.getNavController().getCurrentDestination().getId() == R.id.bindingSuccessFragment);

        JsonArray devices = call("user/getDeviceForMaster", "userId", String.valueOf(userId)).getAsJsonObject().getAsJsonArray("deviceList");
        assertEquals(1, devices.size());
    }

    @Test
    public void noScaleFoundFails() throws Exception {
        loginMother("13900000020", "小红");
        bluetoothReady();
        BindingDevicesActivity screen = Robolectric.buildActivity(BindingDevicesActivity.class).setup().get();
        NavHostFragment nav = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
        // the search gives up after a minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The fail view is also awaited, because the destination can change before that fragment's
        // view is inflated.
        await(() -> nav.getNavController().getCurrentDestination().getId() == R.id.bindingFailFragment
                && screen.findViewById(R.id.binding_fail_tv) != null);
        assertEquals("绑定失败", ((TextView) screen.findViewById(R.id.binding_fail_tv)).getText().toString());
    }
}
