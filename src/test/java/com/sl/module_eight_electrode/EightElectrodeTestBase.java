package com.sl.module_eight_electrode;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.eightelectrodeble.EightElectrodeScale;
import com.clj.fastble.eightelectrodeble.ScaleStatusListener;
import com.clj.fastble.sim.EightElectrodeScaleDevice;
import com.clj.fastble.sim.SimulatedDevices;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sl.module_eight_electrode.view.EightElectrodeMainActivity;
import com.sl.module_eight_electrode.view.EightElectrodeSettingActivity;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * An account with an eight-electrode scale bound to it and the scale in range, opened the way the
 * devices tab opens it.
 */
public abstract class EightElectrodeTestBase extends JobTestBase {

    protected static final String MAC = "C8:47:8C:00:8E:01";
    protected static final String UUID = "c8478c008e01";
    protected EightElectrodeScaleDevice scale;

    /** ARouter keeps the first test's application; routes start screens on this test's one. */
    @Before
    public void routeThroughThisApplication() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    protected EightElectrodeScaleDevice newScale() {
        return new EightElectrodeScaleDevice(MAC);
    }

    /** Logs in, binds the scale and puts it in range with Bluetooth and location on. */
    protected void bindScale() throws Exception {
        login("13800138008", "小周", 1, "19900515", 165);
        call("user/bindDeviceForMaster", "userId", String.valueOf(userId), "userType", "1", "deviceType", "5",
                "deviceUUID", UUID);
        scale = SimulatedDevices.add(newScale());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The devices tab: stores the chosen scale as it does, then follows its route. */
    protected EightElectrodeMainActivity openScale() throws Exception {
        JsonObject info = null;
        for (JsonElement e : call("user/getUnionMessage")
                .getAsJsonObject().getAsJsonArray("infoList")) {
            if (e.getAsJsonObject().get("deviceType").getAsInt() == 5) {
                info = e.getAsJsonObject();
            }
        }
        SpUtils sp = new SpUtils(app, "eightElectrodeUsersInfoSP");
        sp.putInt("eightElectrodeCurrentDeviceType", info.get("deviceType").getAsInt());
        sp.putString("eightElectrodeCurrentDeviceUuid", info.get("deviceUuid").getAsString());
        sp.putInt("eightElectrodeStatus", info.get("bindStatus").getAsInt());
        sp.putInt("eightElectrodeCurrentDeviceDidBindWifi", info.has("didBindWifi") ? info.get("didBindWifi").getAsInt() : 0);
        ARouter.getInstance().build("/eightElectrode/EightElectrodeMainActivity").navigation();
        return (EightElectrodeMainActivity) next(EightElectrodeMainActivity.class);
    }

    /** A tap after the pause the app's debounced buttons wait for (the clock's and the wall clock's). */
    protected static void tap(android.view.View view) throws InterruptedException {
        Thread.sleep(450);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        view.performClick();
    }

    /** Opens the scale's settings from its page. */
    protected EightElectrodeSettingActivity settings(EightElectrodeMainActivity main) throws Exception {
        await(() -> texts(main.getWindow().getDecorView()).contains("小周"));
        tap(main.findViewById(R.id.eight_electrode_my_setting_tv));
        return next(EightElectrodeSettingActivity.class);
    }

    /** Taps "measure" and lets the scale send its frame. */
    protected static void measure(EightElectrodeMainActivity main, byte[] frame) throws Exception {
        tap(main.findViewById(R.id.start_measure_tv));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("eightElectrodeBleConnectingFragment") != null);
        scaleSends(frame);
    }

    /** Measures and opens the result's report from the success sheet; answers the page started. */
    protected Intent measured(EightElectrodeMainActivity main, byte[] frame) throws Exception {
        measure(main, frame);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("EightElectrodeMeasuringSuccessFragment") != null);
        main.getSupportFragmentManager().findFragmentByTag("EightElectrodeMeasuringSuccessFragment").requireView()
                .findViewById(R.id.measuring_success_cl).performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        return opened[0];
    }

    /**
     * The measurement frame of the scale: member id (bytes 5-8), weight in 0.01 kg (9-10), body
     * impedance (11-12), status 0 (14) and the five segment impedances (15-24).
     */
    protected static byte[] frame(int member, double weight, int impedance, int... segments) {
        byte[] b = new byte[25];
        b[5] = (byte) (member >> 24);
        b[6] = (byte) (member >> 16);
        b[7] = (byte) (member >> 8);
        b[8] = (byte) member;
        int w = (int) Math.round(weight * 100);
        b[9] = (byte) (w >> 8);
        b[10] = (byte) w;
        b[11] = (byte) (impedance >> 8);
        b[12] = (byte) impedance;
        for (int i = 0; i < segments.length; i++) {
            b[15 + 2 * i] = (byte) (segments[i] >> 8);
            b[16 + 2 * i] = (byte) segments[i];
        }
        return b;
    }

    /** A reading the scale uploaded for a member, as the app forwards it (hex frame). */
    protected void uploaded(String member, byte[] frame) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : frame) {
            hex.append(String.format("%02x", x));
        }
        call("EEEvalua/saveEvalua", "userId", String.valueOf(userId), "mqttUserId", member, "deviceUuid", UUID,
                "evaluaCode", hex.toString());
    }

    /** The scale member of the given nickname. */
    protected String member(String nickName) throws Exception {
        for (JsonElement e : call("highT/getMemberByUserId", "deviceUuid", UUID).getAsJsonObject().getAsJsonArray("userInfo")) {
            if (nickName.equals(e.getAsJsonObject().get("nickName").getAsString())) {
                return e.getAsJsonObject().get("duserMemberId").getAsString();
            }
        }
        throw new AssertionError(nickName);
    }

    /**
     * Hands a frame to the driver's listener as its parser does once a frame passes; the parser
     * itself lets no frame pass, because the strings it compares against are hidden in the code.
     */
    protected static void scaleSends(byte[] frame) throws Exception {
        Field f = EightElectrodeScale.class.getSuperclass().getDeclaredField("statusListener");
        f.setAccessible(true);
        ((ScaleStatusListener) f.get(EightElectrodeScale.getInstance())).measuringResult(5, frame);
    }
}
