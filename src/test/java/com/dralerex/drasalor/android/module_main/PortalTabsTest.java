/*
 * Checks the portal's update offer, the download service, the Home and Devices tabs, the device
 * management screen and the new-user coach mark against the test server. Tests seed the server
 * first: publish() posts a JSON record into a named collection of the server's store and bind()
 * binds a device to the logged-in user, both before openPortal(), so the portal reads them as it
 * opens. openPortal() runs the splash and builds the portal from the intent the splash starts,
 * while devicesList() and dialogShowing() wait for views that appear only after loading. The
 * download tests run DownloadService directly and read either the notification with id 100 it
 * posts or the failure message its callback receives.
 */
package com.dralerex.drasalor.android.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dralerex.drasalor.android.lib_common.service.DownloadService;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.module_main.adapter.SelectDeviceNewAdapter;
import com.dralerex.drasalor.android.module_main.bean.SelectDeviceBean;
import com.dralerex.drasalor.android.module_main.view.BuyScaleActivity;
import com.dralerex.drasalor.android.module_main.view.DeviceManagementActivity;
import com.dralerex.drasalor.android.module_main.view.MainActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;
import com.dralerex.drasalor.android.module_main.view.SplashActivity;
import com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestWebActivity;
import com.dralerex.drasalor.android.module_main.view.ui.devices.DevicesFragment;
import com.dralerex.drasalor.android.moudle_community.view.ExperienceReportActivity;
import com.sl.module_bleskip.view.SkipMainActivity;
import com.sl.module_mother.view.SelectDevicesActivity;
import com.sl.module_weight.WeightMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Jobs M13, M14, M15, M18 and X7: the portal offers a new version, shows the bound scales, opens and removes devices, and coaches a new user. */
public class PortalTabsTest extends MainJobTest {

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadIsNotInstalledUnlessSignedAsTheApp() throws Exception {
        // forceUpdate 1 makes this a forced offer, so its dialog has no close button; versionName
        // 4.2.9 is the text the dialog is found by.
        publish("appVersion", "{\"versionCode\":218,\"versionName\":\"4.2.9\",\"deviceType\":0,\"forceUpdate\":1,"
                + "\"contentList\":[\"设备管理\"],\"downloadUrl\":\"" + server.baseUrl() + "files/seed/app-4.2.9.apk\"}");
        login("13800000021", "小新", 1, "1990-01-01", 175);
        // The service is created by hand and its binder is registered for its component, so when
        // the app binds to DownloadService Robolectric hands back this instance's binder.
        DownloadService download = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), download.onBind(new Intent()));
        openPortal();

        // The dialog is matched on 新版本 followed by the published versionName, so the two must
        // agree.
        Dialog update = dialogShowing("新版本4.2.9");
        assertTrue(texts(update.getWindow().getDecorView()).contains("设备管理"));
        // a forced update has no close button
        assertEquals(View.GONE, update.findViewById(com.dralerex.drasalor.android.lib_common.R.id.dialog_image_close).getVisibility());
        // The right button accepts the update and leads to the network warning.
        update.findViewById(com.dralerex.drasalor.android.lib_common.R.id.dialog_image_rightbtn).performClick();
        // not on Wi-Fi: the app warns before downloading
        Dialog mobile = dialogShowing("当前为非WiFi网络");
        mobile.findViewById(com.dralerex.drasalor.android.lib_common.R.id.dialog_image_rightbtn).performClick();

        // the file comes down, and as it is not this app's signed package nothing is installed and it is removed
        await(() -> !shadowOf(app).getUnboundServiceConnections().isEmpty());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "好体知.apk");
        // The apk is looked for under the app's external Downloads folder with its fixed name; its
        // absence means the downloaded file was removed.
        assertFalse(apk.exists());
        Intent started;
        // The loop empties the started queue, and no ACTION_VIEW among them means no install
        // screen was asked for.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void anOptionalUpdateCanBeClosed() throws Exception {
        // forceUpdate 0 makes the offer optional, so the close button is shown.
        publish("appVersion", "{\"versionCode\":218,\"versionName\":\"4.3.0\",\"deviceType\":0,\"forceUpdate\":0,"
                + "\"contentList\":[\"优化\"],\"downloadUrl\":\"" + server.baseUrl() + "files/seed/app-4.3.0.apk\"}");
        login("13800000025", "小选", 0, "1993-04-04", 158);
        openPortal();

        Dialog update = dialogShowing("新版本4.3.0");
        View close = update.findViewById(com.dralerex.drasalor.android.lib_common.R.id.dialog_image_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Closing dismisses the dialog at once, without any download starting.
        assertFalse(update.isShowing());
    }

    @Test
    public void aDownloadFinishedInTheBackgroundOffersTheInstallFromANotification() {
        // With an empty process list on ActivityManager, the app runs as though it were not in the
        // foreground, which is the background case this test covers.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        DownloadService download = Robolectric.buildService(DownloadService.class).create().get();
        // The callbacks are left empty; the result is read from the notification instead.
        download.startDownload(server.baseUrl() + "files/seed/app-4.3.1.apk", new DownloadService.DownloadCallback() {
            public void onPrepare() {
            }

            public void onProgress(int progress) {
            }

            public void onDownloaded(File file) {
            }

            public void onFailure2(String message) {
            }
        });

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String done = app.getString(com.dralerex.drasalor.android.lib_common.R.string.downloadCompletes);
        // Checking the title as well as the id ends the wait at the completion notification, not
        // at any earlier notification posted under id 100.
        await(() -> shadowOf(notifications).getNotification(100) != null
                && done.equals(String.valueOf(shadowOf(notifications).getNotification(100).extras.getCharSequence(Notification.EXTRA_TITLE))));
        // getSavedIntent() gives the intent held inside the notification's PendingIntent, which is
        // what a tap would start.
        Intent install = shadowOf(shadowOf(notifications).getNotification(100).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The MIME type is the one Android uses for package archives, which the installer answers.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data is a content URI from the app's file provider under
        // external_files/Download.
        assertEquals("content://cn.com.drasalor.mybody.fileprovider/external_files/Download/%E5%A5%BD%E4%BD%93%E7%9F%A5.apk",
                install.getData().toString());
    }

    @Test
    public void theHomeTabShowsTheBoundScale() throws Exception {
        login("13800000022", "小秤", 0, "1992-02-02", 162);
        // The home tab's name for this binding is checked below as M1.
        bind(1, "A1B2C3D4E5F6", 9);
        NewMainActivity portal = openPortal();
        View home = portal.getHomeFragment().requireView();
        // The device block is filled after loading, so the test waits for it before checking that
        // the no-device block is hidden.
        await(() -> home.findViewById(R.id.home_have_device_show_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.home_no_device_add_ll).getVisibility());
        assertEquals("M1", ((TextView) home.findViewById(R.id.home_selected_device_name_tv)).getText().toString());
    }

    @Test
    public void theHomeTabsTilesOpenTheTutorialTheRopesRecordsTheScalesPageAndTheFitnessTest() throws Exception {
        login("13800000027", "小跳", 1, "1994-04-04", 170);
        NewMainActivity portal = openPortal();
        View skip = portal.getHomeFragment().requireView().findViewById(R.id.skip_ll);
        // the tiles answer once the home tab has its devices
        await(skip::hasOnClickListeners);
        // each tile is named by what it opens, and the diet cards, which open nothing, show no words
        View home = portal.getHomeFragment().requireView();
        // Each tile's first child is its label TextView; the weight_scale_ll tile shows the rope's
        // trend.
        assertEquals("入门教程", ((TextView) ((ViewGroup) skip).getChildAt(0)).getText().toString());
        assertEquals("跳绳趋势", ((TextView) ((ViewGroup) home.findViewById(R.id.weight_scale_ll)).getChildAt(0)).getText().toString());
        // texts() of the diet card is empty, so no view inside it shows words.
        assertEquals("", texts(home.findViewById(R.id.diet_nutritional_record_ll)));
        skip.performClick();

        BuyScaleActivity tutorial = launch(BuyScaleActivity.class, opens(BuyScaleActivity.class));
        assertEquals("AHA入门教程", tutorial.getTitle().toString());
        WebView page = webView(tutorial.findViewById(android.R.id.content));
        // The tutorial url is the aha_url resource followed by ee/#/tutorial.
        assertEquals(app.getString(R.string.aha_url) + "ee/#/tutorial", shadowOf(page).getLastLoadedUrl());

        // the trend tile opens the rope's records
        portal.getHomeFragment().requireView().findViewById(R.id.weight_scale_ll).performClick();
        SkipMainActivity rope = launch(SkipMainActivity.class, opens(SkipMainActivity.class));
        // The rope's pager opens at index 1, its second page, rather than the first.
        assertEquals(1, ((ViewPager2) rope.findViewById(com.sl.module_bleskip.R.id.skip_vp2)).getCurrentItem());

        // the body-fat tile opens the scale's page that the union message names
        portal.getHomeFragment().requireView().findViewById(R.id.fat_scale_ll).performClick();
        // The expected url is read from the server's union message for this user, so the test
        // follows whatever bodyFat link the server holds.
        assertEquals(call("user/getUnionMessage", "id", String.valueOf(userId), "userType", "1").getAsJsonObject()
                .getAsJsonObject("productList").get("bodyFat").getAsString(), opens(BuyScaleActivity.class).getStringExtra("url"));
        // the physical-test tile opens the fitness test, a page of the server replacement
        portal.getHomeFragment().requireView().findViewById(R.id.physical_test_ll).performClick();
        PhysicalTestWebActivity test = launch(PhysicalTestWebActivity.class, opens(PhysicalTestWebActivity.class));
        // Only the prefix is checked, as the report id in the url is chosen by the server.
        assertTrue(shadowOf(webView(test.findViewById(R.id.web_container))).getLastLoadedUrl().startsWith(server.phyUrl() + "resultForm?id="));
    }

    @Test
    public void aBoundWeightScaleOpensFromDevicesAndALongPressRemovesIt() throws Exception {
        login("13800000023", "小重", 1, "1988-08-08", 180);
        // The profile is marked complete so that opening devices is not stopped by the profile
        // step.
        new SpUtils(app, "userInfo").putBoolean("isNeedUpdate", false);
        bind(4, "0C1D2E3F4A5B", 0);
        NewMainActivity portal = openPortal();
        portal.findViewById(R.id.navigation_devices).performClick();
        DevicesFragment devices = portal.getDevicesFragment();
        RecyclerView list = devicesList(devices);
        // the header (add a device) comes first
        await(() -> list.getVisibility() == View.VISIBLE && list.findViewHolderForAdapterPosition(1) != null
                && texts(list.findViewHolderForAdapterPosition(1).itemView).contains("体重秤T1"));

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        opens(WeightMainActivity.class);
        // Opening the scale from its row stores its uuid in the weightUsersInfo preferences, which
        // the weight screen reads.
        assertEquals("0C1D2E3F4A5B", new SpUtils(app, "weightUsersInfo").getString("deviceUuid"));

        // A long press on a weight-scale row shows its delete icon.
        row.performLongClick();
        View delete = row.findViewById(R.id.devices_delete_iv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The confirm dialog is waited on until it has a view, since requireView() would throw
        // while the fragment exists without one.
        await(() -> devices.getChildFragmentManager().findFragmentByTag("WeightCancelButtonDialog") != null
                && devices.getChildFragmentManager().findFragmentByTag("WeightCancelButtonDialog").getView() != null);
        DialogFragment confirm = (DialogFragment) devices.getChildFragmentManager().findFragmentByTag("WeightCancelButtonDialog");
        confirm.requireView().findViewById(com.dralerex.drasalor.android.lib_common.R.id.btn_confirm).performClick();

        // The empty-state stub is checked for null first, as the view with that id may not be in
        // the tree.
        await(() -> devices.requireView().findViewById(R.id.devices_add_equipments_viewStub) != null
                && devices.requireView().findViewById(R.id.devices_add_equipments_viewStub).getVisibility() == View.VISIBLE);
        // The server's device list for the user must be empty too, not only the screen.
        assertEquals(0, call("user/getDeviceForMaster", "userId", String.valueOf(userId), "userType", "1")
                .getAsJsonObject().getAsJsonArray("deviceList").size());
    }

    @Test
    public void aBodyFatScaleOnDevicesIsNotRemovedByALongPress() throws Exception {
        login("13800000026", "小脂", 1, "1989-09-09", 176);
        bind(1, "D1D2D3D4D5D6", 2);
        NewMainActivity portal = openPortal();
        portal.findViewById(R.id.navigation_devices).performClick();
        RecyclerView list = devicesList(portal.getDevicesFragment());
        await(() -> list.findViewHolderForAdapterPosition(1) != null
                && texts(list.findViewHolderForAdapterPosition(1).itemView).contains("体脂秤N1"));

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // performLongClick() returns false when no listener takes the long press, and the delete
        // icon stays INVISIBLE.
        assertFalse(row.performLongClick());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.devices_delete_iv).getVisibility());
    }

    @Test
    public void theScaleSpaceOpensTheDeviceManagementWithTheBoundDevices() throws Exception {
        login("13800000024", "小管", 0, "1991-03-03", 165);
        new SpUtils(app, "userInfo").putBoolean("isNeedUpdate", false);
        // Two bindings of types 1 and 2, checked below as 体脂秤 and 母婴秤.
        bind(1, "B1B2B3B4B5B6", 1);
        bind(2, "C1C2C3C4C5C6", 0);
        // The banner record is published before the portal opens, so the management screen's
        // banner has it as its second page.
        publish("banner", "{\"bannerId\":51,\"type\":2,\"sque\":2,\"img\":\"" + server.baseUrl() + "files/seed/report.png\","
                + "\"redirectType\":5,\"redirectId\":0,\"redirectUrl\":\"\",\"createTime\":0}");
        NewMainActivity portal = openPortal();
        portal.findViewById(R.id.navigation_devices).performClick();
        RecyclerView list = devicesList(portal.getDevicesFragment());
        await(() -> list.findViewHolderForAdapterPosition(1) != null
                && texts(list.findViewHolderForAdapterPosition(1).itemView).contains("体脂秤M1"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MainActivity space = launch(MainActivity.class, opens(MainActivity.class));
        // no reading yet: the space's first-use guide pictures are drawn over it
        ViewGroup content = space.findViewById(android.R.id.content);
        // The guide is drawn as the last child of the content view, an ImageView that has a
        // picture once loaded.
        await(() -> content.getChildAt(content.getChildCount() - 1) instanceof android.widget.ImageView
                && ((android.widget.ImageView) content.getChildAt(content.getChildCount() - 1)).getDrawable() != null);

        space.findViewById(R.id.main_nav_bottom_device).performClick();
        DeviceManagementActivity management = launch(DeviceManagementActivity.class, opens(DeviceManagementActivity.class));
        RecyclerView devices = management.findViewById(R.id.device_rv);
        // Three tiles: the two bound devices and the tile to bind another.
        await(() -> devices.getAdapter().getItemCount() == 3);
        // the bound devices (the scale space's own checked), then the tile to bind another
        List<SelectDeviceBean> tiles = ((SelectDeviceNewAdapter) devices.getAdapter()).getData();
        assertEquals("体脂秤", tiles.get(0).getName());
        assertTrue(tiles.get(0).getCheck());
        assertEquals("母婴秤", tiles.get(1).getName());
        assertFalse(tiles.get(1).getCheck());
        // The add tile comes last and is marked by getLast() rather than a name.
        assertTrue(tiles.get(2).getLast());
        assertEquals(View.GONE, management.findViewById(R.id.no_devices_layout).getVisibility());

        // the banner's experience-report entry, after the article one
        ViewPager banner = (ViewPager) ((ViewGroup) management.findViewById(R.id.banner)).getChildAt(0);
        // The banner view's first child is its ViewPager; two pages are the article entry and the
        // published experience report.
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        // instantiateItem() gives the second page's view, so its click is made without scrolling
        // the banner.
        opens(ExperienceReportActivity.class);

        // the add tile opens the device selection
        SelectDeviceNewAdapter adapter = (SelectDeviceNewAdapter) devices.getAdapter();
        // The add tile is tapped through the adapter's item listener, called as RecyclerView would
        // call it, with position 2.
        adapter.getOnItemClickListener().onItemClick(adapter, devices, 2);
        next(SelectDevicesActivity.class);
    }

    @Test
    public void aNewUsersDevicesTabShowsTheCoachMarkForNewUsers() throws Exception {
        login("13800000028", "小引", 1, "1995-05-05", 168);
        NewMainActivity portal = openPortal();
        portal.findViewById(R.id.navigation_devices).performClick();
        DevicesFragment devices = portal.getDevicesFragment();
        // The mask fragment and its view are both waited on, as requireView() below throws without
        // a view.
        await(() -> devices.getChildFragmentManager().findFragmentByTag("MainDevicesMaskFragment") != null
                && devices.getChildFragmentManager().findFragmentByTag("MainDevicesMaskFragment").getView() != null);
        View mask = devices.getChildFragmentManager().findFragmentByTag("MainDevicesMaskFragment").requireView();
        // no scale bound yet: the steps for a new user
        assertEquals(View.VISIBLE, mask.findViewById(com.project.lib_mask.R.id.group1).getVisibility());
    }

    @Test
    public void aTurnWithTheDevicesCoachMarkOpenBuildsThePortalAgain() throws Exception {
        login("13800000029", "小转", 1, "1995-05-05", 168);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The portal is built from the intent the splash starts, as the app itself would start it.
        ActivityController<NewMainActivity> screen = Robolectric.buildActivity(NewMainActivity.class, opens(NewMainActivity.class)).setup();
        screen.get().findViewById(R.id.navigation_devices).performClick();
        DevicesFragment devices = screen.get().getDevicesFragment();
        await(() -> devices.getChildFragmentManager().findFragmentByTag("MainDevicesMaskFragment") != null
                && devices.getChildFragmentManager().findFragmentByTag("MainDevicesMaskFragment").getView() != null);
        // the phone turns while the coach mark is open: the portal and its pages are built again from the saved state
        screen.recreate();
        NewMainActivity portal = screen.get();
        // The rebuilt portal showing its home tab is the proof that it came back up.
        await(() -> portal.getHomeFragment().isVisible());
    }

    /** Starts the app logged in and follows it to the portal. */
    private NewMainActivity openPortal() {
        // A login must come first, as the splash leads to the portal only for a logged-in user.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return launch(NewMainActivity.class, opens(NewMainActivity.class));
    }

    /** The bound-device list of the Devices tab, once the tab is on screen. */
    private static RecyclerView devicesList(DevicesFragment devices) {
        // The tab's view exists only once the fragment is on screen; requireView() would throw
        // before that.
        await(() -> devices.getView() != null);
        return devices.requireView().findViewById(R.id.devices_rv);
    }

    /** Binds a device to the account as the binding screens do. */
    private void bind(int deviceType, String uuid, int bodyFatType) throws Exception {
        // Every value is sent as a string in the call's key and value pairs, with the user type
        // fixed at 1.
        call("user/bindDeviceForUser", "userId", String.valueOf(userId), "userType", "1", "deviceType", String.valueOf(deviceType),
                "deviceUuid", uuid, "bodyFatClassiFication", String.valueOf(bodyFatType));
    }

    /** Content the server's staff publish (a collection of the server's store gets the JSON record). */
    private void publish(String collection, String json) throws Exception {
        // col names the collection the record goes into and idKey names its id field.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "app/test/add?col=" + collection + "&idKey=id").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The stream is closed before the response is read; getResponseCode() then sends the
        // request and waits for the answer.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test at the seeding step rather than later in the
        // flow.
        assertEquals(200, c.getResponseCode());
    }

    /** The dialog on screen whose texts hold that text. */
    private static Dialog dialogShowing(String text) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            // getShownDialogs() lists every dialog shown so far, so isShowing() skips those
            // already dismissed.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void aDownloadTheServerDoesNotHaveIsReportedAsFailed() {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        DownloadService download = Robolectric.buildService(DownloadService.class).create().get();
        String[] failure = new String[1];
        // The file sits outside files/seed, where the other downloads are served, so the server
        // has no such file.
        download.startDownload(server.baseUrl() + "files/app-9.9.9.apk", new DownloadService.DownloadCallback() {
            public void onPrepare() {
            }

            public void onProgress(int progress) {
            }

            public void onDownloaded(File file) {
            }

            public void onFailure2(String message) {
                failure[0] = message;
            }
        });

        // The failure callback is the only sign the download ended, so the test waits for its
        // message.
        await(() -> failure[0] != null);
        assertEquals(app.getString(com.dralerex.drasalor.android.lib_common.R.string.downloadError), failure[0]);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A failed download posts no notification under id 100.
        assertTrue(shadowOf(notifications).getNotification(100) == null);
    }
}
