/*
 * Runs the sports screens against the test server as a logged-in user. It covers the run hub's
 * total kilometres and weather line, and today's steps fed in through a shadow step-counter sensor
 * and a bound TodayStepService. It also covers the step target chosen on a ruler, the step history
 * with its paging and deletion, a run entered by hand through two pickers, and an offline city map
 * download. Data is seeded with post() before an activity is built, and results are read back from
 * views after await polls or from the server. The step and child helpers at the end supply sensor
 * events and find picker fragments shown inside a dialog fragment.
 */
package com.gardelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.belrofen.step.lib.TodayStepService;
import com.bigkoo.pickerview.KilometerPickerView;
import com.bigkoo.pickerview.SportTimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.gardelia.fragment.RunningRecordFragment;
import com.gardelia.fragment.StepTargetFragment;
import com.gardelia.view.MapCityListActivity;
import com.gardelia.view.RuningHistoryActivity;
import com.gardelia.view.RulerView;
import com.gardelia.view.SportRunResultActivity;
import com.gardelia.view.SportsActivity;
import com.gardelia.view.StepHistoryActivity;
import com.google.gson.JsonObject;
import com.lanrevio.LoggedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/** G1, G2, G5, G6: the hub's kilometres, today's steps, a step target and the history, a run recorded by hand, an offline map downloaded. */
public class SportsJobsTest extends LoggedInTest {

    @Test
    public void theHubShowsTheKilometresRunSoFar() throws Exception {
        // Two records of 3.2 and 2.05 km are saved first, so the hub's total must be their sum,
        // 5.25.
        post("runRecord/save", "distance=3.2&runTime=1200&recordType=1");
        post("runRecord/save", "distance=2.05&runTime=800&recordType=1");
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, new Intent(app, SportsActivity.class)).setup().get();
        await(() -> sports.findViewById(R.id.sport_running_nub_tv) != null
                && "5.25".equals(((TextView) sports.findViewById(R.id.sport_running_nub_tv)).getText().toString()));
        // the weather line: temperature and the air quality in words
        await(() -> "22\u2103    空气  优".equals(((TextView) sports.findViewById(R.id.run_weather_tv)).getText().toString()));
    }

    @Test
    public void todaysStepsComeFromTheCounterAndATargetIsSet() throws Exception {
        // A step counter is registered on the shadow sensor manager. The service is created by
        // hand and its binder registered, so the activity's bind to TodayStepService returns this
        // instance.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), service.onBind(new Intent()));
        // The counter reports a running total, so readings of 5000 and then 6234 make 1234 steps
        // for today, the count the calorie text is compared against.
        step(sensors, counter, 5000);
        step(sensors, counter, 6234);

        // index 1 selects the hub's step page, the same page the share test below opens.
        Intent intent = new Intent(app, SportsActivity.class).putExtra("index", 1);
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, intent).setup().get();
        await(() -> sports.findViewById(R.id.step_kcal_tv) != null
                && SportUtils.formatKcal(app, 1234).equals(((TextView) sports.findViewById(R.id.step_kcal_tv)).getText().toString()));
        // the weather line above the ring
        await(() -> "22\u2103    空气  优".equals(((TextView) sports.findViewById(R.id.weather_des_tv)).getText().toString()));
        // the week's chart and its 更多 show within the window
        View more = sports.findViewById(R.id.step_more_tv);
        // The label's bottom edge, in window coordinates, must not pass the decor view's height.
        int[] at = new int[2];
        more.getLocationInWindow(at);
        assertTrue(at[1] + more.getHeight() <= sports.getWindow().getDecorView().getHeight());
        assertTrue(sports.findViewById(R.id.step_view).getHeight() > 0);
        // the ring is drawn in a square
        View ring = sports.findViewById(R.id.step_progress);
        assertTrue(ring.getWidth() > 0 && ring.getWidth() == ring.getHeight());
        // the counted steps reach the server
        await(() -> {
            try {
                // post throws checked exceptions, which the await condition cannot, so they are
                // rethrown as IllegalStateException.
                return post("stepRecord/getByDate", "userId=" + userId()).toString().contains("1234");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // The fragment opens with a target of 8000. Setting the ruler to scale 9 and confirming
        // must store a target of 9000 on the server, 1000 steps per mark.
        StepTargetFragment target = StepTargetFragment.newInstance(8000);
        target.show(sports.getSupportFragmentManager(), "StepTargetFragment");
        // The 100 ms pass lets the shown fragment create its view before getView() is used.
        pass(Duration.ofMillis(100));
        ((RulerView) target.getView().findViewById(R.id.ruler_view)).setScale(9);
        target.getView().findViewById(R.id.target_step_confirm_tv).performClick();
        await(() -> {
            try {
                return post("sportTarget/getTodayTarget", "userId=" + userId()).get("targetStep").getAsInt() == 9000;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // a measurement of 72 kg, kept as the measuring screen keeps it
        post("evalua/saveEvaluaDataForManual", "userMemberId=" + userId() + "&userType=1&weight=72");
        // commit() writes the preference at once, so the history built below already sees the
        // weight.
        app.getSharedPreferences("lastEvaluation", 0).edit().putFloat("main_account_weight", 72f).commit();
        // yesterday's record listed, the day's record deleted from the history
        post("stepRecord/save", "step=7210&recordDate=" + LocalDate.now().minusDays(1));
        StepHistoryActivity history = Robolectric.buildActivity(StepHistoryActivity.class).setup().get();
        await(() -> history.findViewById(R.id.step_history_rv) != null
                && ((RecyclerView) history.findViewById(R.id.step_history_rv)).getAdapter().getItemCount() > 0);
        RecyclerView rows = history.findViewById(R.id.step_history_rv);
        // Measuring and laying out the list at a fixed 1080 by 1920 makes it bind its rows, so
        // view holders exist for positions 0 and 1.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Position 0 is today's row, so yesterday's saved record is at position 1.
        View yesterday = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("7210", ((TextView) yesterday.findViewById(R.id.step)).getText().toString());
        // its kilometres by the step page's rule (the user's stride)
        assertEquals(SportUtils.stepsToDistanceText(7210), ((TextView) yesterday.findViewById(R.id.distance)).getText().toString());
        // and its calories as the step page counts them
        assertEquals(SportUtils.formatKcal(app, 7210), ((TextView) yesterday.findViewById(R.id.kcal)).getText().toString());
        // The first row, today's, is deleted, and the wait holds until the success toast shows.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_tv).performClick();
        await(() -> app.getString(R.string.deletedSuccessfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStepsKeepCountingAfterTheTargetTipIsShown() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), service.onBind(new Intent()));
        step(sensors, counter, 5000);
        step(sensors, counter, 6234);
        Intent intent = new Intent(app, SportsActivity.class).putExtra("index", 1);
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, intent).setup().get();
        await(() -> sports.findViewById(R.id.step_kcal_tv) != null
                && SportUtils.formatKcal(app, 1234).equals(((TextView) sports.findViewById(R.id.step_kcal_tv)).getText().toString()));

        // Tapping the target tip icon shows the tip. The counter then moves to 7234, 2234 above
        // the first reading, and six seconds pass before the wait expects the calories for 2234
        // steps.
        sports.findViewById(R.id.step_alert_iv).performClick();
        step(sensors, counter, 7234);
        pass(Duration.ofSeconds(6));
        await(() -> SportUtils.formatKcal(app, 2234).equals(((TextView) sports.findViewById(R.id.step_kcal_tv)).getText().toString()));
    }

    @Test
    public void todayWithoutARecordIsListedAboveYesterday() throws Exception {
        // Only yesterday has a record, yet the list must hold two rows, because a row for today is
        // added above it.
        post("stepRecord/save", "step=7210&recordDate=" + LocalDate.now().minusDays(1));
        StepHistoryActivity history = Robolectric.buildActivity(StepHistoryActivity.class).setup().get();
        await(() -> history.findViewById(R.id.step_history_rv) != null
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) history.findViewById(R.id.step_history_rv)).getAdapter()).getData().size() == 2);
        RecyclerView rows = history.findViewById(R.id.step_history_rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("7210", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.step)).getText().toString());
    }

    @Test
    public void shareOnTheStepPageIsTakenByThatPage() throws Exception {
        Intent intent = new Intent(app, SportsActivity.class).putExtra("index", 1);
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, intent).setup().get();
        await(() -> sports.findViewById(R.id.step_kcal_tv) != null);
        pass(Duration.ofMillis(100));
        // the step page is the pager's only page
        sports.findViewById(R.id.sport_share_tv).performClick();
        pass(Duration.ofMillis(100));
        assertTrue(!sports.isFinishing() && sports.findViewById(R.id.step_kcal_tv).isShown());
    }

    @Test
    public void theHistoryLoadsItsLastDayOnTheNextPage() throws Exception {
        // Twenty-one days are saved, from day 1, yesterday, to day 21, each with 1000 plus its day
        // number as its steps.
        for (int day = 1; day <= 21; day++) {
            post("stepRecord/save", "step=" + (1000 + day) + "&recordDate=" + LocalDate.now().minusDays(day));
        }
        StepHistoryActivity history = Robolectric.buildActivity(StepHistoryActivity.class).setup().get();
        // today's row and the first page of 20
        await(() -> history.findViewById(R.id.step_history_rv) != null
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) history.findViewById(R.id.step_history_rv)).getAdapter()).getData().size() == 21);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) history.findViewById(R.id.step_history_rv)).getAdapter();
        // Forcing the load-more state fetches the next page, which holds the one remaining day, so
        // the list grows from 21 to 22.
        rows.getLoadMoreModule().loadMoreToLoading();
        await(() -> {
            pass(Duration.ofMillis(100));
            return rows.getData().size() == 22;
        });
    }

    @Test
    public void aRunEnteredByHandIsSaved() throws Exception {
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, new Intent(app, SportsActivity.class)).setup().get();
        // The form is a dialog fragment shown over the hub. Its pickers are shown inside it as
        // child fragments and are found with child().
        RunningRecordFragment record = new RunningRecordFragment();
        record.show(sports.getSupportFragmentManager(), "RunningRecordFragment");
        pass(Duration.ofMillis(100));
        View form = record.getView();
        form.findViewById(R.id.sport_running_record_kilometers_cl).performClick();
        // 1.1 s lets the picker open before it is looked up by tag, and the same wait follows each
        // picker.
        pass(Duration.ofMillis(1100));
        KilometerPickerView km = (KilometerPickerView) child(record, "KilometerPickerView");
        // Options 5 and 30 pick 5 km and 30 hundredths, shown as 05.30 and saved as 5.3.
        km.setSelectedOptions2(5, 30);
        // The picker's confirm button is found by its submit tag.
        km.getView().findViewWithTag("submit").performClick();
        form.findViewById(R.id.sport_running_record_time_cl).performClick();
        pass(Duration.ofMillis(1100));
        SportTimePickerView time = (SportTimePickerView) child(record, "SportTimePickerView");
        // The three options are hours, minutes and seconds: 0, 31 and 40, so the run is stored as
        // 31 × 60 + 40 = 1900 s.
        time.setSelectedOptions3(0, 31, 40);
        time.getView().findViewWithTag("submit").performClick();
        assertEquals("05.30", ((TextView) form.findViewById(R.id.sport_running_record_kilometers_value)).getText().toString());
        pass(Duration.ofMillis(1100));
        form.findViewById(R.id.sport_running_record_sure).performClick();
        // The wait holds until the form's dialog is gone or hidden.
        await(() -> record.getDialog() == null || !record.getDialog().isShowing());
        JsonObject saved = post("runRecord/getPage", "currentPage=1&pageSize=10").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals(5.3, saved.get("distance").getAsDouble(), 0.001);
        assertEquals(31 * 60 + 40, saved.get("runTime").getAsInt());
        assertEquals(1, saved.get("recordType").getAsInt());

        // the run history lists it
        sports.findViewById(R.id.run_history_ll).performClick();
        // The hub starts the history for a result, so its intent comes from the started-for-result
        // queue.
        RuningHistoryActivity history = Robolectric.buildActivity(RuningHistoryActivity.class,
                shadowOf(sports).getNextStartedActivityForResult().intent).setup().get();
        await(() -> {
            pass(Duration.ofMillis(100));
            View row = history.findViewById(R.id.running_record_distance);
            return row != null && "5.30".equals(((TextView) row).getText().toString());
        });

        // its result page shares the run's card
        history.findViewById(R.id.running_record_cl).performClick();
        // The row's click starts the result page, which is rebuilt here from the recorded intent.
        // The share then follows the same path as for a finished run.
        SportRunResultActivity result = Robolectric.buildActivity(SportRunResultActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        RunJobTest.shareToWechat(result);
        // The card shared for a hand-entered run carries the manual-record label.
        assertEquals(app.getString(R.string.sport_tile_record), ((TextView) result.findViewById(R.id.tv_share_manual_record)).getText().toString());
        // and deletes it
        history.findViewById(R.id.delete_tv).performClick();
        // Delete asks for confirmation in a NormalDialogFragment, and its right button confirms.
        await(() -> history.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment") != null
                && history.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment").getView() != null);
        history.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment").getView().findViewById(R.id.normal_fg_right_tv).performClick();
        await(() -> app.getString(R.string.deleteSuccess).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCurrentCitysOfflineMapDownloads() throws Exception {
        // Location permissions are granted and a fix with a city name is set, so the list can
        // offer the current city's map.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setCity("北京市");
        AMapLocationClient.setCurrentLocation(here);
        MapCityListActivity maps = Robolectric.buildActivity(MapCityListActivity.class).setup().get();
        // from the downloaded maps to the city list
        maps.findViewById(R.id.right_tv).performClick();
        // The wait holds until the current city's download button in the header is visible.
        await(() -> maps.findViewById(R.id.header_city_right_tv) != null
                && maps.findViewById(R.id.header_city_right_tv).getVisibility() == View.VISIBLE);
        maps.findViewById(R.id.header_city_right_tv).performClick();
        // not on Wi-Fi: the download is confirmed first
        int confirm = com.dralerex.drasalor.android.lib_common.R.id.dialog_round_leftbtn;
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(confirm) != null;
        });
        // The confirm button's id comes from the common library's R, not this module's.
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
        TextView status = maps.findViewById(R.id.header_city_right_tv);
        await(() -> {
            // Each poll advances a second, so the download can progress until the status text
            // reports it downloaded.
            pass(Duration.ofSeconds(1));
            return status.getText().toString().contains("已下载");
        });
    }

    /**
     * Returns the child fragment with that tag from the dialog fragment's own child manager, or
     * null if none has been added yet.
     */
    private static Fragment child(DialogFragment host, String tag) {
        return host.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Sends one step-counter event carrying the total count. A step counter reports steps since
     * boot rather than per event, so callers pass rising totals. The timestamp is taken from the
     * nanosecond clock.
     */
    private static void step(ShadowSensorManager sensors, Sensor counter, int total) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
    }
}
