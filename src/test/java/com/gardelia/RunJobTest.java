/*
 * Drives the outdoor run screen with simulated location fixes and checks the distance, pace and
 * time it shows. Ending the run must save a record with the distance to two decimals, and the
 * result page opened next must share through WeChat. A second test starts a run with no fix and
 * expects the permission prompt while the countdown still shows 3. A third opens the result page
 * as the history would, to check the time target status. Each run test finds the DaemonService
 * start queued by the activity and runs that service by hand, because Robolectric only records
 * started services. moveTo sets the current location that the location client hands out, and
 * SportsJobsTest reuses shareToWechat.
 */
package com.gardelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dralerex.drasalor.android.lib_common.R;
import com.gardelia.daemon.DaemonService;
import com.gardelia.view.OutdoorAndIndoorActivity;
import com.gardelia.view.SportRunResultActivity;
import com.google.gson.JsonObject;
import com.lanrevio.LoggedInTest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

/** G3, G4: an outdoor run over a route, its distance, time and pace, then its result shared and read back. */
public class RunJobTest extends LoggedInTest {

    /** Five points 167.4 m apart going north, 10 s apart: 0.67 km, each stretch at 59.7 s per km. */
    private static final double[][] ROUTE = {{30.2741, 120.1551}, {30.27561, 120.1551}, {30.27712, 120.1551},
            {30.27863, 120.1551}, {30.28014, 120.1551}};

    @Test
    public void aRunOverARouteIsMeasuredSavedSharedAndReadBack() throws Exception {
        // A fix is set before the activity starts; without one, the countdown asks for the
        // permission instead, as the second test shows.
        moveTo(ROUTE[0], 0);
        Intent start = new Intent(app, OutdoorAndIndoorActivity.class).putExtra("runType", 1).putExtra("sportType", 0);
        OutdoorAndIndoorActivity run = Robolectric.buildActivity(OutdoorAndIndoorActivity.class, start).setup().get();
        pass(Duration.ofSeconds(5)); // 3, 2, 1, GO
        // Other services may have been started first, so the loop skips them until it reaches the
        // DaemonService intent. If the queue runs out first, it returns null and the loop fails
        // with an exception.
        Intent daemonIntent = shadowOf(app).getNextStartedService();
        while (!daemonIntent.getComponent().getClassName().equals(DaemonService.class.getName())) {
            daemonIntent = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(DaemonService.class, daemonIntent).create().startCommand(0, 1);
        for (int i = 0; i < ROUTE.length; i++) {
            // moveTo stamps each fix 10 s after the previous one, while only 2 s of the looper
            // clock pass between fixes.
            moveTo(ROUTE[i], i);
            pass(Duration.ofSeconds(2));
        }
        double km = 0;
        // The expected distance uses Android's own distance formula over the four stretches, about
        // 4 × 167.4 m = 0.67 km, formatted to two decimals as the screen shows it.
        for (int i = 1; i < ROUTE.length; i++) {
            float[] d = new float[1];
            Location.distanceBetween(ROUTE[i - 1][0], ROUTE[i - 1][1], ROUTE[i][0], ROUTE[i][1], d);
            km += d[0] / 1000.0;
        }
        TextView distance = run.findViewById(R.id.sport_running_nub_tv);
        assertEquals(String.format("%.2f", km), distance.getText().toString());
        TextView pace = run.findViewById(R.id.step_speed_tv);
        // the seconds round up to a whole minute
        assertEquals("1'00''", pace.getText().toString());
        TextView time = run.findViewById(R.id.step_time_tv);
        // The time text only has to be filled in; no particular value is required.
        await(() -> !time.getText().toString().isEmpty());

        // Ending the run brings up a confirmation dialog. The wait advances 100 ms per poll until
        // a showing dialog with the left button exists, and that button's click ends the run and
        // finishes the activity.
        run.findViewById(R.id.running_ourdoor_end).performClick();
        await(() -> {
            pass(Duration.ofMillis(100));
            Dialog exit = ShadowDialog.getLatestDialog();
            return exit != null && exit.isShowing() && exit.findViewById(R.id.dialog_round_leftbtn) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_round_leftbtn).performClick();
        await(run::isFinishing);
        // The newest record comes first in the first page of the run history returned by the
        // server.
        JsonObject saved = post("runRecord/getPage", "currentPage=1&pageSize=10").getAsJsonArray("dataList").get(0).getAsJsonObject();
        // stored and shown with two decimals
        String twoDecimals = String.format("%.2f", km);
        // Both sides come from the same two-decimal text, so a sum of 0.6696 km, for instance, is
        // expected to be stored as 0.67.
        assertEquals(Double.parseDouble(twoDecimals), saved.get("distance").getAsDouble(), 1e-9);

        // Finishing the run screen starts the result page, and its recorded intent is replayed
        // into a new activity here.
        Intent result = shadowOf(run).getNextStartedActivity();
        SportRunResultActivity page = Robolectric.buildActivity(SportRunResultActivity.class, result).setup().get();
        assertEquals(twoDecimals, ((TextView) page.findViewById(R.id.run_result_destance_tv)).getText().toString());
        assertEquals(SHARE_MEDIA.WEIXIN, shareToWechat(page).platform);
    }

    @Test
    public void aFixThatFailsDuringTheCountdownAsksForTheSportPermission() throws Exception {
        AMapLocationClient.setCurrentLocation(null); // no fix yet
        ShadowChoreographer.setPaused(true); // the countdown moves on only as time passes
        Intent start = new Intent(app, OutdoorAndIndoorActivity.class).putExtra("runType", 1).putExtra("sportType", 0);
        OutdoorAndIndoorActivity run = Robolectric.buildActivity(OutdoorAndIndoorActivity.class, start).setup().get();
        Intent daemonIntent = shadowOf(app).getNextStartedService();
        while (!daemonIntent.getComponent().getClassName().equals(DaemonService.class.getName())) {
            daemonIntent = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(DaemonService.class, daemonIntent).create().startCommand(0, 1);
        // Half a second keeps the countdown on 3, which the last assertion checks, while the
        // missing fix has already raised the dialog.
        pass(Duration.ofMillis(500)); // "3" shows for a second
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView asked = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_round_content);
        // The prompt's text must name the sport permission settings.
        assertTrue(asked.getText().toString().contains("运动权限设置"));
        assertEquals("3", ((TextView) run.findViewById(R.id.countdown_tv)).getText().toString());
    }

    /** The result page's share button, then WeChat in the share sheet: what was shared. */
    static ShareAction.Shared shareToWechat(SportRunResultActivity page) throws InterruptedException {
        // The WeChat package is installed in the page's package manager so the share sheet finds
        // the app installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(page.getPackageManager()).installPackage(wechat);
        int sharedBefore = ShareAction.getShared().size();
        page.findViewById(R.id.run_result_share_tv).performClick();
        // The sheet is a DialogFragment added under a fixed tag. The wait advances 100 ms per poll
        // until the sheet's dialog has inflated the WeChat button.
        await(() -> {
            pass(Duration.ofMillis(100));
            DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ShareDialogByActionFragment1");
            return sheet != null && sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.share_wechat_tv) != null;
        });
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ShareDialogByActionFragment1");
        dialog.getDialog().findViewById(R.id.share_wechat_tv).performClick();
        await(() -> ShareAction.getShared().size() > sharedBefore);
        // Returns the first share recorded after the click, even if later ones follow.
        return ShareAction.getShared().get(sharedBefore);
    }

    /** The device at a point of the route, reached 10 s after the previous one. */
    private static void moveTo(double[] point, int index) {
        // The timestamp grows by 10 s per index from a fixed base, so index 4 is 40 s after index
        // 0.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(point[0]);
        fix.setLongitude(point[1]);
        fix.setSpeed(16.74f); // 167.4 m in 10 s
        fix.setAccuracy(5f);
        fix.setGpsAccuracyStatus(AMapLocation.GPS_ACCURACY_GOOD);
        fix.setTime(1_700_000_000_000L + index * 10_000L);
        AMapLocationClient.setCurrentLocation(fix);
    }

    @Test
    public void aRunFromTheHistoryIsCheckedAgainstItsTimeTarget() throws Exception {
        // a run of 1:05:00 against a target of one hour is completed, one of 0:50:00 is not
        assertEquals(app.getString(R.string.completed), targetStatus(3900L));
        assertEquals(app.getString(R.string.noCompleted), targetStatus(3000L));
    }

    /** The result page opened from the run history for a run of that many seconds with a one-hour target: its status. */
    private String targetStatus(long runTime) throws InterruptedException {
        // existTarget asks the page for a target status, with targetType 1 and a value in hours,
        // minutes and seconds. The other extras describe the rest of a run as the history passes
        // it.
        Intent history = new Intent(app, SportRunResultActivity.class).putExtra("existTarget", true)
                .putExtra("targetType", 1).putExtra("targetVal", "01:00:00").putExtra("distance", "10.00")
                .putExtra("expendEnergy", "600").putExtra("runType", 0).putExtra("runTime", runTime)
                .putExtra("recordType", 1).putExtra("createTime", "2026-12-16");
        SportRunResultActivity page = Robolectric.buildActivity(SportRunResultActivity.class, history).setup().get();
        TextView status = page.findViewById(R.id.run_result_target_status_tv);
        // The status is filled in after setup, so the wait holds until it has text.
        await(() -> status.getText().length() > 0);
        return status.getText().toString();
    }
}
