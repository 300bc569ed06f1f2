package com.sl.module_weight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.sim.SimulatedDevices;
import com.clj.fastble.weightble.BleWeightLinkManager;
import com.clj.fastble.sim.WeightScaleDevice;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/**
 * An account (a man born in 1980, 170 cm) with the height-weight scale bound to it, opened the way
 * the devices tab opens it.
 */
public abstract class WeightTestBase extends JobTestBase {

    protected static final String MAC = "C8:47:8C:00:4A:01";
    protected static final String UUID = "c8478c004a01";
    protected WeightScaleDevice scale;

    /** ARouter keeps the first test's application; routes start screens on this test's one. */
    @Before
    public void routeThroughThisApplication() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        // the link manager keeps the unit an earlier test switched to
        BleWeightLinkManager.Companion.getInstance().setUnit(0);
        // and the member page the unbound mark an earlier test's unbind set
        AppConstants.downloadState = 0;
    }

    /** Logs in with a finished profile and binds the scale, with Bluetooth and location on. */
    protected void bindScale() throws Exception {
        login("13800138004", "小周", 0, "19800515", 170);
        new SpUtils(app, "userInfo").putBoolean("isNeedUpdate", false);
        call("user/bindDeviceForMaster", "userId", String.valueOf(userId), "userType", "1", "deviceType", "4",
                "deviceUuid", UUID);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The scale switched on near the phone, weighing whoever stands on it at that weight. */
    protected WeightScaleDevice scaleInRange(float weight) {
        scale = SimulatedDevices.add(new WeightScaleDevice(MAC, weight));
        return scale;
    }

    /** The devices tab: stores the chosen scale as it does, then follows its route. */
    protected WeightMainActivity openScale() throws Exception {
        JsonObject info = null;
        for (JsonElement e : call("user/getUnionMessage").getAsJsonObject().getAsJsonArray("infoList")) {
            if (e.getAsJsonObject().get("deviceType").getAsInt() == 4) {
                info = e.getAsJsonObject();
            }
        }
        SpUtils sp = new SpUtils(app, "weightUsersInfo");
        sp.putInt("deviceType", info.get("deviceType").getAsInt());
        sp.putString("deviceUuid", info.get("deviceUuid").getAsString());
        sp.putString("weightUnit", info.get("evaluaUnit").getAsString());
        sp.putInt("status", info.get("bindStatus").getAsInt());
        ARouter.getInstance().build("/weight/WeightMainActivity").navigation();
        WeightMainActivity main = next(WeightMainActivity.class);
        await(() -> "小周".contentEquals(((TextView) main.findViewById(R.id.title_user_name)).getText()));
        return main;
    }

    /** A tap after the pause the app's debounced buttons wait for (the clock's and the wall clock's). */
    protected static void tap(View view) throws InterruptedException {
        Thread.sleep(450);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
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

    /** A reading of the member taken that many days ago, as the app saves a measurement. */
    protected void weighed(String member, String weight, int daysAgo) throws Exception {
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        call("highT/saveOnlineHighEvalua", "deviceUuid", UUID, "duserMemberId", member, "weight", weight,
                "evaluaUnit", "1", "manul", "0", "type", "1", "createTime", when);
    }

    /** Hands the result of a finished screen back to the screen that asked for it. */
    protected static void returnResult(android.app.Activity caller, android.app.Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    protected static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
