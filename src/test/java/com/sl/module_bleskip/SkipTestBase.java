package com.sl.module_bleskip;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.sim.SimulatedDevices;
import com.clj.fastble.sim.SkipRopeDevice;
import com.clj.fastble.skipble.BleSkipLinkManager;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.sl.module_bleskip.fragment.SkipHomeFragment;
import com.sl.module_bleskip.view.BleSkipActivity;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

/**
 * A logged-in jumper who has seen the guides, with Bluetooth and location on and the rope in range;
 * the rope space opens the way the portal opens it.
 */
public abstract class SkipTestBase extends JobTestBase {

    protected SkipRopeDevice rope;

    @Before
    public void jumper() throws Exception {
        InitHelper.init(app);
        // ARouter keeps the application of the first test it was started in: screens opened
        // without a context go through this test's application instead
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        login("13800000013", "跳跳", 0, "19900101", 170);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SpUtils guides = new SpUtils(app, "NewUserGuide");
        guides.putBoolean("isShowSkipGuide", true);
        guides.putBoolean("isShowSkipRecordGuide", true);
        guides.putBoolean("isShowRankingGuide", true);
        rope = SimulatedDevices.add(new SkipRopeDevice("C0:00:00:00:00:13"));
    }

    @After
    public void ropeAway() {
        BleSkipLinkManager.Companion.getInstance().setHomeCallback(null);
        BleSkipLinkManager.Companion.getInstance().setPageCallback(null);
        BleSkipLinkManager.Companion.getInstance().disconnectAndClear();
    }

    /** Opens the rope space and waits until the rope is connected. */
    protected SkipMainActivity openSkip() {
        ARouter.getInstance().build("/skip/MainActivity").navigation(app);
        SkipMainActivity main = next(SkipMainActivity.class);
        await(() -> BleSkipLinkManager.Companion.getInstance().isConnected());
        return main;
    }

    /** From the rope's home: a free jump, started on the phone. */
    protected BleSkipActivity startFreeJump(SkipMainActivity main) {
        page(main, SkipHomeFragment.class).findViewById(R.id.cl_freedom).performClick();
        BleSkipActivity skip = next(BleSkipActivity.class);
        TextView startStop = skip.findViewById(R.id.tv_start_stop);
        startStop.performClick();
        await(() -> "结束".contentEquals(startStop.getText()));
        return skip;
    }

    /** The view of the tab page of that type. */
    protected static View page(SkipMainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** A session the rope reported live: jumps, seconds, calories, highest and lowest heart rate. */
    protected void saved(int jumps, int seconds, int calories, int heartMax, int heartMin) throws Exception {
        savedAt(null, jumps, seconds, calories, heartMax, heartMin);
    }

    /** A session the rope kept while the phone was away, with the time the rope stamped on it. */
    protected void savedAt(String time, int jumps, int seconds, int calories, int heartMax, int heartMin) throws Exception {
        call("rope/updateRopeSkip", "userId", String.valueOf(userId), "userType", "1", "list",
                "[{\"skipNum\":" + jumps + ",\"duratio\":" + seconds + ",\"calorie\":" + calories + ",\"heartBeat\":"
                        + heartMax + ",\"heartBeatMin\":" + heartMin + ",\"ropeType\":1"
                        + (time == null ? "" : ",\"uploadTime\":\"" + time + "\"") + "}]");
    }
}
