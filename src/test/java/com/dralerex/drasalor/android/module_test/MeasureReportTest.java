/*
 * Walks one user through measuring on simulated Bluetooth scales and then reading the results in a
 * Robolectric app. The first test logs in and sets up the device state a scan needs, then taps
 * measure on the home fragment. An unreadable impedance must show a failure; a readable scale then
 * re-measures on the same connect page, and the shown fat rate is checked against the record the
 * backend stored. From there the test opens the report, its share screen and its body-age page,
 * returns to the share screen, re-measures on a second scale model and closes the page. The second
 * test stores a measurement through the backend and opens the body-age page directly by route.
 */
package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.clj.fastble.sim.AScaleDevice;
import com.clj.fastble.sim.BodyMiniScaleDevice;
import com.clj.fastble.sim.N1ScaleDevice;
import com.clj.fastble.sim.SimulatedDevices;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.bean.ISPassEvaluateDataListBean;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView;
import com.dralerex.drasalor.android.module_test.view.BleConnectActivity;
import com.dralerex.drasalor.android.module_test.view.ShareMeasureActivity;
import com.dralerex.drasalor.android.module_test.view2.MeasureDetailsActivity2;
import com.dralerex.drasalor.android.module_test.view2.OtherDataActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * T2, T3: a person steps on the body-fat scale from the home page; an unstable reading fails and is
 * measured again; the result is stored and its report, worked out from weight and impedance, opens;
 * an N1 scale's own result is stored and shown too.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeasureReportTest extends JobTestBase {

    @Test
    public void measureOnTheScaleAndReadTheReport() throws Exception {
        // After login, userId holds this account's id, which the backend calls below pass as id or
        // userMemberId.
        login("13800000002", "小周", 0, "1988-03-12", 178);
        // Sets up the shadowed system state a Bluetooth scan on Android runs under: location
        // permissions granted, the GPS provider on and the adapter enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        // the welcome page for a first measurement was shown before
        new SpUtils(app, "isFirstTimeMeasure").putInt(userId + "isFirstTimeMeasure", 1);
        // the scale cannot read the impedance this time
        AScaleDevice unstable = SimulatedDevices.add(AScaleDevice.measuringImpedance("VScale_M2_new", "C0:00:00:00:10:01", 76.4f, 0xFFFF, 0, 0, 0));

        // Hosts the home fragment by its route; its view does not exist at once, so the next step
        // polls for it.
        Fragment home = host("/test/baseFg");
        // the page knows whose measurement it starts once the user is loaded
        await(() -> home.getView() != null && texts(home.getView()).contains("小周"));
        home.getView().findViewById(R.id.test_fg_measure_btn).performClick();
        // next() yields the activity the tap started, cast here to its class so its views can be
        // read.
        BleConnectActivity connect = (BleConnectActivity) next(BleConnectActivity.class);
        // The await overload at the end of this class polls until the failure view exists and
        // returns it.
        TextView failure = await(connect, R.id.measure_data_fail_tv);
        // The first scale reports impedance 0xFFFF, so this attempt must end on the failure string
        // rather than a result.
        await(() -> failure.getText().toString().equals(connect.getString(R.string.MeasuringFailure)));

        // The new device has the same weight, a new address and impedance 512, so the retry
        // reaches a readable scale and not the failed one.
        SimulatedDevices.remove(unstable);
        AScaleDevice scale = SimulatedDevices.add(AScaleDevice.measuringImpedance("VScale_M2_new", "C0:00:00:00:10:02", 76.4f, 512, 0, 0, 0));
        // The retry runs on the same connect activity; no new page is started.
        connect.findViewById(R.id.measure_data_measuring_btn).performClick();
        TestTextView fat = connect.findViewById(R.id.measure_data_bodyFatRate_tv);
        // Until a value arrives the result string is null or contains a dash, so this waits for
        // the finished reading.
        await(() -> fat.getResultStr() != null && !fat.getResultStr().contains("-"));

        // Reads back the newest record the backend stored for this user.
        JsonObject last = call("evalua/getLastMore", "id", String.valueOf(userId), "userType", "1").getAsJsonObject();
        assertEquals(76.4, last.get("weight").getAsDouble(), 0.01);
        // The backend stores fat as a fraction and the page shows it in percent with one decimal,
        // so a stored 0.235 must read 23.5.
        assertEquals(String.format("%.1f", last.get("fatPercentage").getAsDouble() * 100), fat.getResultStr());
        // the results say what they are; the last one, drawn in the window's width, stays in its row
        TestTextView level = connect.findViewById(R.id.measure_data_fatLevel);
        assertEquals("体脂率", fat.getBottomText());
        assertEquals("肥胖等级", level.getBottomText());
        // getRight is final only after a layout pass, so the check waits until no layout is
        // pending; the failure message shows both edges.
        await(() -> !level.isLayoutRequested());
        assertTrue(level.getRight() + " > " + ((View) level.getParent()).getWidth(), level.getRight() <= ((View) level.getParent()).getWidth());

        connect.findViewById(R.id.measure_data_go_details).performClick();
        MeasureDetailsActivity2 details = (MeasureDetailsActivity2) next(MeasureDetailsActivity2.class);
        // the report page's share button, once the report has loaded
        await(() -> {
            // Repeats the tap on each poll, in whichever fragment holds the button, until a
            // started activity is recorded; peeking does not consume the intent, so next() below
            // still finds it.
            for (Fragment page : details.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.measure_detail_share_btn) != null) {
                    page.getView().findViewById(R.id.measure_detail_share_btn).performClick();
                }
            }
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // The share screen stays open while the report page is used below, and the test returns to
        // it later.
        ShareMeasureActivity share = (ShareMeasureActivity) next(ShareMeasureActivity.class);
        // the report page's "other indices", opened on the one tapped
        WebView report = null;
        // Picks the page whose WebView has the bridge named AndroidWebView registered; if several
        // match, the last one found wins.
        for (Fragment page : details.getSupportFragmentManager().getFragments()) {
            WebView web = page.getView() == null ? null : webView(page.getView());
            if (web != null && shadowOf(web).getJavascriptInterface("AndroidWebView") != null) {
                report = web;
            }
        }
        // Calls the bridge method the report's script calls for a tapped index, passing the
        // body-age code.
        callBridge(report, "getMeasuringDataItemCodeFromJs", "bodyAge");
        OtherDataActivity other = next(OtherDataActivity.class);
        RadioGroup tabs = other.findViewById(R.id.other_data_radio_group);
        // The tabs are added after the activity starts, so the test waits for at least one before
        // reading the checked one.
        await(() -> tabs.getChildCount() > 0);
        assertEquals("身体年龄", ((RadioButton) tabs.findViewById(tabs.getCheckedRadioButtonId())).getText().toString());

        // Chooses the first card style before the page's text is read.
        share.findViewById(R.id.shareMeasureStyleIv1).performClick();
        String shown = texts(share.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小周的健康报告"));
        // The share list's rows are ISPassEvaluateDataListBean items; the loop keeps the value of
        // the last row with item code weight, and the value stays null if no row has that code.
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) ((RecyclerView) share.findViewById(R.id.measure_share_rv)).getAdapter();
        String weight = null;
        for (Object item : items.getData()) {
            ISPassEvaluateDataListBean index = (ISPassEvaluateDataListBean) item;
            if ("weight".equals(index.getItemCode())) {
                weight = index.getValue();
            }
        }
        // The stored string matches the 76.4 the readable scale sent.
        assertEquals("76.4", weight);

        // measured again on the N1 scale, which sends its weight before the body data it works out
        SimulatedDevices.remove(scale);
        // The N1 device is built from a weight and a block of body values computed for that same
        // weight.
        SimulatedDevices.add(new N1ScaleDevice("C0:00:00:00:10:03", 80.2f, BodyMiniScaleDevice.bodyValues(80.2f, 24.6f, 25.3f, 9, 82f)));
        // Keeps the previous reading, which is already dash-free, so the wait below cannot pass on
        // the old result.
        String before = fat.getResultStr();
        connect.findViewById(R.id.measure_data_measuring_btn).performClick();
        await(() -> !before.equals(fat.getResultStr()) && !fat.getResultStr().contains("-"));
        // The stored record now holds the second scale's 80.2, and its fat rate is shown the same
        // way as before.
        last = call("evalua/getLastMore", "id", String.valueOf(userId), "userType", "1").getAsJsonObject();
        assertEquals(80.2, last.get("weight").getAsDouble(), 0.01);
        assertEquals(String.format("%.1f", last.get("fatPercentage").getAsDouble() * 100), fat.getResultStr());

        // the toolbar's back picture closes the measuring page
        Toolbar bar = connect.findViewById(R.id.toolbar);
        // Taps every ImageButton among the toolbar's direct children; the navigation button is one
        // of them.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(connect.isFinishing());
    }

    @Test
    public void anOldManSeesTheOldManForHisBodyAge() throws Exception {
        // The 1945 birth year gives an old user; the measurement is stored through the backend
        // rather than a scale, and its bodyEvaluaId routes the body-age page.
        login("13800000009", "老周", 0, "1945-05-01", 170);
        String id = call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", "70.0", "impedance", "520").getAsJsonObject().get("bodyEvaluaId").getAsString();
        ARouter.getInstance().build("/test/OtherDataActivity").withString("bodyEvaluaId", id)
                .withString("evaluaCode", "bodyAge").navigation();
        OtherDataActivity other = next(OtherDataActivity.class);
        // bodyAgeShowsTheOldMan is inherited from the base class, and its result decides the test.
        assertTrue(bodyAgeShowsTheOldMan(other));
    }

    /** Waits until the activity shows the view. */
    private static <T extends android.view.View> T await(android.app.Activity activity, int id) {
        // Polls until the id resolves, then looks it up again; the return type is whatever the
        // caller assigns, and nothing checks that the view is of that type.
        await(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }
}
