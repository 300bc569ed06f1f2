package com.sl.module_mother;

import static org.junit.Assert.assertEquals;

import androidx.navigation.fragment.NavHostFragment;

import com.clj.fastble.sim.FeScaleDevice;
import com.clj.fastble.sim.SimulatedDevices;
import com.google.gson.JsonArray;
import com.sl.module_mother.view.BindingDevicesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B2: the mother-and-baby scale that the search finds is bound to the account. */
public class BindDeviceTest extends MotherTestBase {

    @Test
    public void foundScaleIsBound() throws Exception {
        loginMother("13900000002", "小红");
        bluetoothReady();
        SimulatedDevices.add(new FeScaleDevice("C0:00:00:00:12:02", 1, 12));
        BindingDevicesActivity screen = Robolectric.buildActivity(BindingDevicesActivity.class).setup().get();
        NavHostFragment nav = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
        await(() -> nav.getNavController().getCurrentDestination().getId() == R.id.bindingSuccessFragment);

        JsonArray devices = call("user/getDeviceForMaster", "userId", String.valueOf(userId)).getAsJsonObject().getAsJsonArray("deviceList");
        assertEquals(1, devices.size());
    }
}
