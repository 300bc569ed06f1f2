/*
 * Tests the device and measurement screens against scales and a bracelet simulated inside the
 * test. VScale and BodyMini answer the BLE library's reads and writes with byte frames; bracelet
 * packets are built by frame() and fed through Robolectric's scan and GATT shadows. Each test
 * signs a user in, starts a screen, lets it talk to the device and checks the figures the program
 * computes, what its DAOs keep and what the server stores. The @Before turns Bluetooth and the BLE
 * feature on for every test; shake() needs shakeablePage to have registered the accelerometer
 * first.
 */
package cn.com.drasalor.mybody.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.activity.DeviceScanActivity;
import cn.com.drasalor.mybody.activity.EvaluationResultsActivity;
import cn.com.drasalor.mybody.activity.HealthyDeviceManageActivity;
import cn.com.drasalor.mybody.activity.MainActivity;
import cn.com.drasalor.mybody.activity.SelectGoalActivity;
import cn.com.drasalor.mybody.activity.SportDetailsActivity;
import cn.com.drasalor.mybody.bean.Device;
import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.bean.Steps;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.DeviceDao;
import cn.com.drasalor.mybody.db.EvaluationResultsDao;
import cn.com.drasalor.mybody.service.BluetoothLeService;
import cn.com.drasalor.mybody.view.ChartData;
import cn.com.drasalor.mybody.view.ChartViewGroup;

import com.xtremeprog.sdk.ble.BleGattCharacteristic;
import com.xtremeprog.sdk.ble.BleGattService;
import com.xtremeprog.sdk.ble.BleService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * The legacy program's device and measurement jobs: a scale and a bracelet send what the devices
 * would, the program's own parsing and computing does the rest.
 */
public class MeasureJobsTest extends LegacyTest {

    /**
     * The default adapter, enabled before each test; scan callbacks and remote devices are taken
     * from it.
     */
    private BluetoothAdapter adapter;
    /**
     * Set by shakeablePage and read by shake, so shake only sends events after a page was built
     * with it.
     */
    private Sensor accelerometer;

    @Before
    public void bluetoothOn() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Both the enabled adapter and the BLE system feature are set, as the measuring screens
        // look at both.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @Test
    public void o5_aBraceletIsFoundAndBound() throws Exception {
        User me = signedIn("13800000005", "小明", 1, 30, 175);
        HealthyDeviceManageActivity manage = start(HealthyDeviceManageActivity.class, null);
        // The bracelet's bind button opens the scan screen for a result.
        manage.findViewById(R.id.htz_btn).performClick();
        Intent toScan = shadowOf(manage).getNextStartedActivityForResult().intent;

        DeviceScanActivity scan = start(DeviceScanActivity.class, toScan);
        BluetoothDevice bracelet = adapter.getRemoteDevice("F4:00:00:00:00:05");
        shadowOf(bracelet).setName("MyStep");
        // The scan screen's single LE callback gets two sightings, the named bracelet and a
        // nameless device at a stronger signal; only the bracelet is listed.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(bracelet, -60, new byte[0]);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("A0:00:00:00:00:06"), -40, new byte[0]);
        idle(12000);
        ListView list = scan.findViewById(R.id.ac_scan_device_listview);
        assertEquals(1, list.getAdapter().getCount());
        // the bracelet's serial, looked up in device_ff.bin by its address
        assertEquals("MS00000005", list.getAdapter().getView(0, null, list).findViewById(R.id.device_specific).getTag());
        // Clicking the row makes the device the scan screen's result, which the test hands back to
        // the manage screen.
        list.performItemClick(null, 0, 0);
        shadowOf(manage).receiveResult(toScan, Activity.RESULT_OK, shadowOf(scan).getResultIntent());

        assertEquals("已绑定", ((TextView) manage.findViewById(R.id.htz_btn)).getText().toString());
        // The bound bracelet is kept under the account's parent id with type 1, the same type the
        // sync test stores for its bracelet.
        Device bound = new DeviceDao(app).query(me.getParentId(), 1);
        assertEquals("F4:00:00:00:00:05", bound.getAddress());
    }

    @Test
    public void o6_theScaleMeasuresAndTheResultIsComputedKeptAndDeleted() throws Exception {
        User me = signedIn("13800000006", "小明", 1, 30, 175);
        // The scale reports 70.5 kg, 55.1 and visceral 8; with the account's 175 cm, BMI = 70.5 /
        // 1.75² = 70.5 / 3.0625 ≈ 23.02, shown as 23.0.
        BleService.addPeripheral(new VScale("C0:00:00:00:00:06", 70.5f, 55.1f, 8));
        MainActivity main = start(MainActivity.class, new Intent());
        assertTrue(main.findViewById(R.id.eva_start_btn).getHeight() > 0);
        main.findViewById(R.id.eva_start_btn).performClick();
        EvaluationResultsActivity results = start(EvaluationResultsActivity.class, opened(main));

        TextView point = results.findViewById(R.id.point_tv);
        waitUntil(() -> point.getText().length() > 0);
        assertEquals("70.5", text(results, R.id.weight_tv));
        assertEquals("23.0", text(results, R.id.bmi_tv));
        assertEquals("1654", text(results, R.id.metabolism_tv));
        assertEquals("25.2", text(results, R.id.fat_percentage_tv));
        // The visceral byte 8 from the scale's frame is shown with one decimal.
        assertEquals("8.0", text(results, R.id.vsceral_tv));
        // the fat row opens the range of the fat weight
        ((View) results.findViewById(R.id.fat_tv).getParent()).performClick();
        // The range row's views appear only after the click, so they are waited for.
        waitUntil(() -> results.findViewById(R.id.max_tv) != null);
        assertEquals("7.1kg 14.1kg", text(results, R.id.min_tv) + " " + text(results, R.id.max_tv));
        EvaluationResultsDao dao = new EvaluationResultsDao(app, me.getUserId() + "");
        // The result is kept on the phone first; a non-zero dataId is waited for before the server
        // is asked for its records.
        waitUntil(() -> dao.queryLast() != null && dao.queryLast().getDataId() != 0);
        assertEquals(1, stored(me).getJSONArray("datas").length());

        // Deleting removes the result on the phone and on the server, and the screen falls back to
        // its no-data text.
        results.findViewById(R.id.delete_tv).performClick();
        waitUntil(() -> dao.queryLast() == null);
        assertEquals("未获取到数据", text(results, R.id.des_tv));
        assertEquals(0, stored(me).getJSONArray("datas").length());
    }

    @Test
    public void theNewScaleIsReadFrameByFrameAndTellsItsFattyLiverLevel() throws Exception {
        signedIn("13800000016", "小明", 1, 30, 175);
        // BodyMini gives 70.5 kg first and, after the program's 0x82 write, body data holding
        // 38.85 and visceral 8.
        BleService.addPeripheral(new BodyMini("C0:00:00:00:00:16", 70.5f, 38.85f, 8));
        // The results screen is started directly, without the main page.
        EvaluationResultsActivity results = start(EvaluationResultsActivity.class, new Intent());

        TextView point = results.findViewById(R.id.point_tv);
        waitUntil(() -> point.getText().length() > 0);
        assertEquals("70.5", text(results, R.id.weight_tv));
        assertEquals("25.2", text(results, R.id.fat_percentage_tv));
        // Only the start is checked, since more may follow the figure in that text.
        assertTrue(text(results, R.id.fatty_liver_tv).startsWith("70.0"));
    }

    @Test
    public void o7_trendsChartTheFirstResultOfEachDay() throws Exception {
        User me = signedIn("13800000007", "小明", 1, 30, 175);
        EvaluationResultsDao dao = new EvaluationResultsDao(app, me.getUserId() + "");
        // Timestamps are in seconds; two results fall on today, one a minute before the other.
        long now = System.currentTimeMillis() / 1000;
        dao.add(result(me, now - 2 * 86400, 72f, 18f, 50f));
        dao.add(result(me, now - 86400, 71f, 17.5f, 50.5f));
        dao.add(result(me, now - 60, 69f, 16.8f, 51.2f));
        dao.add(result(me, now, 70f, 17f, 51f));
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_trend).performClick();
        idle(10);

        ChartViewGroup chart = main.findViewById(R.id.chartGroup);
        assertTrue(chart.getHeight() > 0);
        // Series 0 is weight and 1 is fat; each day gives one point, so today's two results become
        // the single 70, while the list below shows all four.
        assertEquals(Arrays.asList(72f, 71f, 70f), values(chart.getDataList().get(0)));
        assertEquals(Arrays.asList(18f, 17.5f, 17f), values(chart.getDataList().get(1)));
        assertEquals(4, ((ListView) main.findViewById(R.id.myListView)).getAdapter().getCount());

        ((CheckBox) main.findViewById(R.id.muscle_cb)).setChecked(true);
        List<ChartData> shown = chart.getDataList();
        assertEquals(Arrays.asList(72f, 71f, 70f), values(shown.get(0)));
        assertEquals(Arrays.asList(50f, 50.5f, 51f), values(shown.get(shown.size() - 1)));
    }

    @Test
    public void o8_aWeightGoalIsChosenAndFollowed() throws Exception {
        User me = signedIn("13800000008", "小明", 1, 30, 175);
        new EvaluationResultsDao(app, me.getUserId() + "").add(result(me, System.currentTimeMillis() / 1000, 75f, 18f, 52f));
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_goal).performClick();
        idle(10);
        main.findViewById(R.id.goal_btn_1).performClick();
        Intent toGoal = shadowOf(main).getNextStartedActivityForResult().intent;

        SelectGoalActivity select = start(SelectGoalActivity.class, toGoal);
        // The weight-loss choice is already selected when the screen opens.
        assertTrue(((RadioButton) select.findViewById(R.id.reduce_weight_rb)).isChecked());
        NumberPicker weight = select.findViewById(R.id.weight_picker);
        // NumberPicker.setValue does not call the change listener, so the test calls it with 0 to
        // 5 as a user's turn would.
        weight.setValue(5);
        shadowOf(weight).getOnValueChangeListener().onValueChange(weight, 0, 5);
        ViewPager pages = select.findViewById(R.id.info_vp);
        // Paging to the last page makes its next button the one that saves.
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        idle(10);
        select.findViewById(R.id.next_tv).performClick();
        waitUntil(select::isFinishing);
        shadowOf(main).receiveResult(toGoal, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        String goal = text(main, R.id.goal_info_tv);
        assertTrue(goal, goal.contains("减重") && goal.contains("60天") && goal.contains("5kg"));
        // The goal reads back from the server as 5 kg over 60 days, matching the text shown.
        JSONObject saved = post("100032", new JSONObject().put("userId", me.getUserId())).getJSONObject("info");
        assertEquals(5, saved.getInt("number"));
        assertEquals(60, saved.getInt("days"));
    }

    @Test
    public void o9_theBraceletSyncsTodaysStepsToTheDetailsAndTheServer() throws Exception {
        User me = signedIn("13800000009", "小明", 1, 30, 175);
        Device bracelet = new Device();
        bracelet.setAddress("F4:00:00:00:00:09");
        bracelet.setType(1);
        bracelet.setParentid(me.getParentId());
        // A bracelet already bound for the account's parent, so the sports page has a device to
        // connect to when started.
        new DeviceDao(app).add(bracelet);

        SportDetailsActivity sport = start(SportDetailsActivity.class, new Intent().putExtra("SERIALIZABLE_DATA", me));
        idle(10);
        BluetoothDevice device = adapter.getRemoteDevice("F4:00:00:00:00:09");
        // The page has opened a GATT connection to the bracelet; it is the first one for that
        // device.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // These services are what discovery finds: fff0 with a notify characteristic fff2,
        // carrying the standard client configuration descriptor 0x2902 so notifications can be
        // enabled, and a writable fff1.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), 0);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(
                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowOf(gatt).addDiscoverableService(service);
        // Reporting the connection lets the program discover the service and set up notifications
        // before any frame arrives.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle(10);

        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Milliseconds are not cleared, but dividing by 1000 drops them, leaving local midnight in
        // whole seconds.
        long midnight = day.getTimeInMillis() / 1000;
        // two hours of walking after midnight: 3000 and 2500 steps
        notify.setValue(frame(1, 0x0d, 0, 2, midnight, midnight + 3600, 3000, 1, midnight + 7200, 2500, 1));
        // Frames arrive as notifications on fff2: the step records first, then a type 0x02 frame
        // with 80, the kind the broadcast test shows stored as powerPercent.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        notify.setValue(frame(2, 0x02, 80));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);

        // 3000 + 2500 = 5500 steps today; the remaining 4500 up to 10000 is shown as about 45
        // minutes.
        waitUntil(() -> "5500".equals(text(sport, R.id.curr_tv)));
        assertEquals("还需步行4500步，约45分钟", text(sport, R.id.des_tv));
        // settle lets the upload finish before the server is asked for records from midnight to
        // midnight + 86400.
        settle();
        JSONObject synced = post("100020", new JSONObject().put("userId", me.getUserId()).put("startTimestamp", midnight)
                .put("endTimestamp", midnight + 86400));
        assertEquals(2, synced.getJSONArray("datas").length());

        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_activ).performClick();
        idle(10);
        // The activity tab's points text is waited for, as it fills only after the tab opens.
        waitUntil(() -> text(main, R.id.activ_integral_tv).equals("当前积分：5分"));
        assertTrue(main.findViewById(R.id.activ_integral_tv).getHeight() > 0);
    }

    @Test
    public void stepsBroadcastByAnotherAppAreNotTakenAsASync() throws Exception {
        User me = signedIn("13800000019", "小明", 1, 30, 175);
        ActivityController<SportDetailsActivity> page = Robolectric.buildActivity(SportDetailsActivity.class,
                new Intent().putExtra("SERIALIZABLE_DATA", me)).setup();
        // Waiting for 0 makes sure the page has shown today's empty count before any broadcast.
        waitUntil(() -> "0".equals(text(page.get(), R.id.curr_tv)));
        Steps hour = new Steps();
        hour.setStartTime(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        hour.setEndTime(hour.getStartTime() + 3600);
        hour.setStepType(1);
        hour.setSteps(3000);
        // One hour of 3000 steps from local midnight, in the extra the sync broadcast carries.
        Intent synced = new Intent("cn.com.drasalor.mybody.SYNC_OK").putExtra("SERIALIZABLE_DATA", new ArrayList<>(Arrays.asList(hour)));

        // sent as another app would, nothing is stored or shown; sent as the BLE service does, it is
        app.sendBroadcast(synced);
        idle(10);
        // The global broadcast leaves the count at 0; the same intent sent through
        // LocalBroadcastManager is taken and shows 3000.
        assertEquals("0", text(page.get(), R.id.curr_tv));
        LocalBroadcastManager.getInstance(app).sendBroadcast(synced);
        waitUntil(() -> "3000".equals(text(page.get(), R.id.curr_tv)));
        page.destroy();
    }

    @Test
    public void aFrameBroadcastByAnotherAppIsNotTakenFromTheBracelet() throws Exception {
        // The service is created alone, without a screen, and receives the frame broadcasts
        // itself.
        ServiceController<BluetoothLeService> service = Robolectric.buildService(BluetoothLeService.class).create();
        SharedPreferences stored = app.getSharedPreferences("mybody", 0);
        // The packet is built as the bracelet's would be: type 0x02 with 57, an 11-byte frame
        // whose last byte is 57.
        Intent battery = new Intent("cn.com.drasalor.mybody.indi_action_data_available")
                .putExtra("cn.com.drasalor.mybody.EXTRA_DATA", frame(1, 0x02, 57));

        // sent as another app would, the frame is not parsed; sent as the service does for the bracelet, it is
        app.sendBroadcast(battery);
        idle(10);
        assertNotEquals(57, stored.getInt("powerPercent", 0));
        LocalBroadcastManager.getInstance(app).sendBroadcast(battery);
        // Only the local broadcast gets the frame parsed and powerPercent set to 57.
        waitUntil(() -> stored.getInt("powerPercent", 0) == 57);
        service.destroy();
    }

    @Test
    public void aBraceletSeenAgainOrAScanPausedAndResumedIsListedOnce() throws Exception {
        ActivityController<DeviceScanActivity> page = Robolectric.buildActivity(DeviceScanActivity.class, new Intent()).setup();
        DeviceScanActivity scan = page.get();
        BluetoothDevice bracelet = adapter.getRemoteDevice("F4:00:00:00:00:05");
        shadowOf(bracelet).setName("MyStep");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(bracelet, -60, new byte[0]);
        // The same bracelet is seen twice, and the page is then paused and resumed; the list must
        // still hold one row.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(bracelet, -60, new byte[0]);
        idle(5000);
        page.pause().resume();
        idle(12000);
        ListView list = scan.findViewById(R.id.ac_scan_device_listview);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aWeightGoalLeftAtItsStartIsSavedAsZeroKgOverAWeek() throws Exception {
        User me = signedIn("13800000018", "小明", 1, 30, 175);
        new EvaluationResultsDao(app, me.getUserId() + "").add(result(me, System.currentTimeMillis() / 1000, 75f, 18f, 52f));
        // The goal screen is started directly with the user; nothing is changed before paging to
        // the end and saving.
        SelectGoalActivity select = start(SelectGoalActivity.class, new Intent().putExtra("SERIALIZABLE_DATA", me));
        ViewPager pages = select.findViewById(R.id.info_vp);
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        idle(10);
        select.findViewById(R.id.next_tv).performClick();
        waitUntil(select::isFinishing);

        JSONObject saved = post("100032", new JSONObject().put("userId", me.getUserId())).getJSONObject("info");
        // Left untouched, the goal is saved as 0 kg over 7 days.
        assertEquals(0, saved.getInt("number"));
        assertEquals(7, saved.getInt("days"));
    }

    @Test
    public void aShakeWhileTheProgramIsAwayMeasuresNothing() throws Exception {
        signedIn("13800000019", "小明", 1, 30, 175);
        ActivityController<MainActivity> page = shakeablePage();
        // While the page is paused a shake starts nothing; after resume the same shake opens the
        // results screen.
        page.pause();
        shake();
        idle(10);
        assertNull(shadowOf(page.get()).getNextStartedActivity());
        // back on the page, a shake measures
        page.resume();
        shake();
        assertEquals(EvaluationResultsActivity.class.getName(), opened(page.get()).getComponent().getClassName());
    }

    @Test
    public void aShakeOnAnotherTabMeasuresNothingAfterTheProgramReturns() throws Exception {
        signedIn("13800000020", "小明", 1, 30, 175);
        ActivityController<MainActivity> page = shakeablePage();
        // After moving to the trends tab and going through pause and resume, a shake starts
        // nothing while that tab is shown.
        page.get().findViewById(R.id.rb_trend).performClick();
        idle(10);
        page.pause().resume();
        shake();
        idle(10);
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    /** The program's main page on a phone with an accelerometer. */
    private ActivityController<MainActivity> shakeablePage() {
        // The accelerometer is added before setup so it already exists when the main page starts.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors().addSensor(accelerometer);
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    }

    private ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    }

    private void shake() {
        // One reading of 25 on the z axis, stamped with the current nanoTime, is what the shake
        // tests send as a shake.
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 25f}).setTimestamp(System.nanoTime()).build());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asks for all of the user's results from time 0 to a minute ahead, so a result saved just now
     * is included.
     */
    private JSONObject stored(User me) throws Exception {
        return post("100023", new JSONObject().put("userId", me.getUserId()).put("startTimestamp", 0)
                .put("endTimestamp", System.currentTimeMillis() / 1000 + 60));
    }

    /**
     * A stored result with the given time in seconds, weight, fat and muscle; fatWeightMin and
     * swMin are fixed at 11 and 60.8.
     */
    private static EvaluationResultBean result(User me, long time, float weight, float fat, float muscle) {
        EvaluationResultBean bean = new EvaluationResultBean();
        bean.setUserId(me.getUserId());
        bean.setTimeStamp(time);
        bean.setWeight(weight);
        bean.setFatWeight(fat);
        bean.setFatWeightMin(11f);
        bean.setMuscleWeight(muscle);
        bean.setSwMin(60.8f);
        return bean;
    }

    private static List<Float> values(ChartData data) {
        // The y values of one series, in chart order.
        Float[] v = new Float[data.getEntityList().size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = data.getEntityList().get(i).getyValue();
        }
        return Arrays.asList(v);
    }

    /** A bracelet packet: the 8-byte head (0xFE, 1, length, command 10002, seq), version 0, the type and the data. */
    private static byte[] frame(int seq, int type, long... data) {
        byte[] body;
        // A 0x0d frame carries step records: data[1] is the count and data[2] the start time, then
        // three values per record from data[3]; 2 records give a body of 8 + 16 = 24 bytes.
        if (type == 0x0d) {
            // count (2), start time (4), then per record: end time (4), steps (2), type (2)
            body = new byte[8 + 8 * (int) data[1]];
            put(body, 2, data[1], 2);
            put(body, 4, data[2], 4);
            for (int i = 0; i < data[1]; i++) {
                put(body, 8 + i * 8, data[3 + i * 3], 4);
                put(body, 12 + i * 8, data[4 + i * 3], 2);
                put(body, 14 + i * 8, data[5 + i * 3], 2);
            }
        } else {
            // Any other type carries the single value data[0] after the two leading bytes; type
            // 0x02 with 57 gives {0, 2, 57}.
            body = new byte[]{0, 0, (byte) data[0]};
        }
        // Byte 1 of the body holds the type in both layouts.
        body[1] = (byte) type;
        byte[] frame = new byte[8 + body.length];
        frame[0] = (byte) 0xFE;
        frame[1] = 1;
        // The length counts the whole packet with its head: 8 + 24 = 32 for two step records, 8 +
        // 3 = 11 otherwise.
        put(frame, 2, frame.length, 2);
        // 10002 is written big-endian as 0x27, 0x12.
        put(frame, 4, 10002, 2);
        put(frame, 6, seq, 2);
        System.arraycopy(body, 0, frame, 8, body.length);
        return frame;
    }

    /**
     * Writes the low size bytes of value big-endian, last byte first, dropping higher bytes:
     * put(b, 4, 705, 2) stores 0x02 at b[4] and 0xC1 at b[5].
     */
    private static void put(byte[] b, int at, long value, int size) {
        for (int i = size - 1; i >= 0; i--) {
            b[at + i] = (byte) value;
            value >>= 8;
        }
    }

    /** The BodyMini scale: read for the weight, then (after the 0x82 answer) for the body data. */
    private static final class BodyMini implements BleService.Peripheral {
        private final BluetoothDevice device;
        /**
         * Property 0x02 marks ffc2 readable and 0x08 marks ffc1 writable, as in Android's GATT
         * property bits.
         */
        private final BleGattCharacteristic result =
                new BleGattCharacteristic(UUID.fromString("0000ffc2-0000-1000-8000-00805f9b34fb"), 0x02);
        private final BleGattCharacteristic user =
                new BleGattCharacteristic(UUID.fromString("0000ffc1-0000-1000-8000-00805f9b34fb"), 0x08);
        private final int weight;
        /**
         * The body-data answer: a 4-byte head and 61 four-byte slots, 248 bytes in all.
         */
        private final byte[] body = new byte[4 + 61 * 4];
        /**
         * Set by a write whose byte 2 is 0x82 and never cleared, so every later read returns body.
         */
        private boolean weighed;

        BodyMini(String mac, float weight, float waterKg, int visceral) {
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            shadowOf(device).setName("BodyMini");
            // Weight is kept in hundredths: 70.5 kg gives 7050.
            this.weight = Math.round(weight * 100);
            body[0] = (byte) 0xBC;
            body[1] = 1;
            body[2] = 3;
            body[3] = 7;
            // Water goes in base-100 digits across the last three bytes of slot 12: 38.85 gives
            // 3885, then 0, 38, 85.
            int water = Math.round(waterKg * 100);
            body[4 + 12 * 4 + 1] = (byte) (water / 10000);
            body[4 + 12 * 4 + 2] = (byte) (water / 100 % 100);
            body[4 + 12 * 4 + 3] = (byte) (water % 100);
            // Visceral goes in byte 2 of slot 24.
            body[4 + 24 * 4 + 2] = (byte) visceral;
        }

        @Override
        public BluetoothDevice getDevice() {
            return device;
        }

        @Override
        public List<BleGattService> getServices() {
            return Arrays.asList(new BleGattService(UUID.fromString("0000ffc0-0000-1000-8000-00805f9b34fb"),
                    Arrays.asList(result, user)));
        }

        @Override
        public byte[] onRead(BleGattCharacteristic characteristic) {
            if (!weighed) {
                // Before the 0x82 write a read gives an 8-byte weight frame in the same base-100
                // digits: 7050 gives 0, 70, 50.
                return new byte[]{(byte) 0xBC, 1, 2, 0, 0, (byte) (weight / 10000), (byte) (weight / 100 % 100),
                        (byte) (weight % 100)};
            }
            return body;
        }

        @Override
        public byte[] onWrite(BleGattCharacteristic characteristic, byte[] value) {
            // The byte is masked because Java bytes are signed; 0x82 as a byte is -126 and would
            // never equal 0x82 unmasked.
            weighed |= (value[2] & 0xFF) == 0x82;
            return null;
        }
    }

    /** The first VScale: a settled weight on reading, the body data once it has the user. */
    static final class VScale implements BleService.Peripheral {
        private final BluetoothDevice device;
        /**
         * 0x12 combines read (0x02) and notify (0x10); the user characteristic ffe3 is write-only
         * (0x08).
         */
        private final BleGattCharacteristic result =
                new BleGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), 0x12);
        private final BleGattCharacteristic user =
                new BleGattCharacteristic(UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb"), 0x08);
        private final int weight;
        private final int water;
        private final int visceral;

        VScale(String mac, float weight, float waterPercent, int visceral) {
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            shadowOf(device).setName("VScale");
            // Weight and water are kept in tenths: 70.5 gives 705 and 55.1 gives 551.
            this.weight = Math.round(weight * 10);
            this.water = Math.round(waterPercent * 10);
            this.visceral = visceral;
        }

        @Override
        public BluetoothDevice getDevice() {
            return device;
        }

        @Override
        public List<BleGattService> getServices() {
            return Arrays.asList(new BleGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                    Arrays.asList(result, user)));
        }

        @Override
        public byte[] onRead(BleGattCharacteristic characteristic) {
            // A 6-byte settled-weight frame with the weight big-endian in bytes 4 and 5: 705 gives
            // 0x02, 0xC1.
            byte[] settled = {0x20, 6, 0, 0, 0, 0};
            put(settled, 4, weight, 2);
            return settled;
        }

        @Override
        public byte[] onWrite(BleGattCharacteristic characteristic, byte[] value) {
            // Only a write whose first byte is 0x10 gets the 17-byte body frame; any other write
            // gets no reply.
            if (value[0] != 0x10) {
                return null;
            }
            byte[] frame = new byte[17];
            frame[0] = 0x20;
            frame[1] = 17;
            frame[2] = 1;
            put(frame, 4, weight, 2);
            // The fixed fields 210, 31, 302 and 1650 stay the same for every scale made, so each
            // test sees the same derived figures.
            put(frame, 6, 210, 2);
            put(frame, 8, water, 2);
            put(frame, 10, 31, 2);
            put(frame, 12, 302, 2);
            frame[14] = (byte) visceral;
            put(frame, 15, 1650, 2);
            return frame;
        }
    }

    @Test
    public void trendsDrawEachMetricOnceWithinTheRangeOfItsValues() throws Exception {
        User me = signedIn("13800000017", "小明", 1, 30, 175);
        EvaluationResultsDao dao = new EvaluationResultsDao(app, me.getUserId() + "");
        long now = System.currentTimeMillis() / 1000;
        dao.add(result(me, now - 2 * 86400, 72f, 18f, 50f));
        dao.add(result(me, now - 86400, 71f, 17.5f, 50.5f));
        // Three days with one result each: weight 72, 71 and 70 kg.
        dao.add(result(me, now, 70f, 17f, 51f));
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_trend).performClick();
        idle(10);

        ChartViewGroup chart = main.findViewById(R.id.chartGroup);
        // 70 to 72 kg: each end moves out by a tenth of the spread
        assertEquals(72.2f, chart.getDataList().get(0).getMax(), 0.001f);
        // Spread 72 − 70 = 2, a tenth of it 0.2, so the top is 72.2 and the bottom 69.8.
        assertEquals(69.8f, chart.getDataList().get(0).getMin(), 0.001f);

        ((CheckBox) main.findViewById(R.id.muscle_cb)).setChecked(true);
        // With muscle checked the chart holds two series.
        assertEquals(2, chart.getDataList().size());
    }

    @Test
    public void aGoalKeptOnTheServerTurnsTheButtonsToTheDetails() throws Exception {
        User me = signedIn("13800000018", "小明", 1, 30, 175);
        long now = System.currentTimeMillis() / 1000;
        new EvaluationResultsDao(app, me.getUserId() + "").add(result(me, now, 75f, 18f, 52f));
        // A goal kept on the server before the page opens: type 1, 5 kg over 60 days, set now.
        post("100031", new JSONObject().put("userId", me.getUserId()).put("type", 1).put("number", 5)
                .put("days", 60).put("setDate", now));
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_goal).performClick();
        idle(10);
        // The goal tab fetches the goal from the server, so its text is waited for before the
        // buttons are read.
        waitUntil(() -> text(main, R.id.goal_info_tv).contains("减重"));

        // With a goal present, buttons 2 and 3 show their detail labels.
        assertEquals("查看运动详情", text(main, R.id.goal_btn_2));
        assertEquals("查看睡眠详情", text(main, R.id.goal_btn_3));
    }
}
