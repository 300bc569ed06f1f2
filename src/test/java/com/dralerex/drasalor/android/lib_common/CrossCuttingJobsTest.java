package com.dralerex.drasalor.android.lib_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.baseKt.CheckModeViewModel;
import com.dralerex.drasalor.android.lib_common.base.InitializeService;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.LoadDialog1;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.push.MyNotificationService;
import com.dralerex.drasalor.android.lib_common.push.MyPushIntentService;
import com.dralerex.drasalor.android.lib_common.push.NotificationBroadcast;
import com.dralerex.drasalor.android.lib_common.service.UpdateAssignUserService;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.window.WindowShowService;
import com.dralerex.drasalor.android.module_main.model.MainActivityModel;
import com.dralerex.drasalor.android.module_main.presenter.MainPresenter;
import com.dralerex.drasalor.android.module_main.viewmodel.MainViewModel;
import com.dralerex.drasalor.android.module_main.view.MainActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;
import com.dralerex.drasalor.android.moudle_community.view.DynamicReleaseActivity;
import com.gardelia.view.SportRunResultActivity;
import com.google.gson.JsonArray;
import com.project.lib_mask.skip_mask.SkipHomeMaskFragment;
import com.sl.module_bleskip.fragment.SkipHomeFragment;
import com.sl.module_bleskip.view.SkipMainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.drasalor.mybody.UmengNotificationService;

/** Repost, sharing to XHS, push, the @-mention list, the floating window, reminders, location and coach marks, as the app runs them. */
public class CrossCuttingJobsTest extends JobTestBase {

    private Intent nextService(Class<?> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensTheArticle() throws Exception {
        login("13900000001", "推送", 0, "1990-01-01", 165);
        Robolectric.buildService(InitializeService.class, nextServiceOrStart()).create().startCommand(0, 1);
        String message = "{\"msg_id\":\"m1\",\"body\":{\"title\":\"新文章\",\"text\":\"快去看看\"},"
                + "\"extra\":{\"functionType\":\"3\",\"articleId\":\"12\"}}";
        await(() -> PushAgent.getInstance(app).dispatchMessage(message));
        Robolectric.buildService(MyPushIntentService.class, nextService(MyPushIntentService.class)).create().startCommand(0, 1);
        Intent bind = nextService(MyNotificationService.class);
        Robolectric.buildService(MyNotificationService.class).create().get().onBind(bind);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(3);
        assertNotNull(shown);
        new NotificationBroadcast().onReceive(app, shadowOf(shown.contentIntent).getSavedIntent());
        assertNull(shadowOf(manager).getNotification(3));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("drasalor.DynamicInfoActivity", opened.getAction());
        assertEquals("12", opened.getStringExtra("dynamicId"));
    }

    private Intent nextServiceOrStart() {
        InitializeService.start(app);
        return nextService(InitializeService.class);
    }

    @Test
    public void switchedOffPushTypeShowsNothing() throws Exception {
        app.getSharedPreferences("messagePushSp", Context.MODE_PRIVATE).edit().putBoolean("LIKE", false).commit();
        Intent push = new Intent(app, MyPushIntentService.class).putExtra("body",
                "{\"msg_id\":\"m2\",\"body\":{\"title\":\"赞\",\"text\":\"有人赞了你\"},\"extra\":{\"functionType\":\"6\"}}");
        Robolectric.buildService(MyPushIntentService.class, push).create().get().onMessage(app, push);
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            assertFalse(MyNotificationService.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void mentionListHoldsTheFollowedUsers() throws Exception {
        long other = call("user/registerNew", "account", "13900000003", "password", "secret1")
                .getAsJsonObject().get("userId").getAsLong();
        call("user/update", "userId", String.valueOf(other), "nickName", "被关注");
        login("13900000002", "关注者", 1, "1988-05-05", 175);
        call("fans/addFansById", "userId", String.valueOf(userId), "followUserId", String.valueOf(other));

        Robolectric.buildService(UpdateAssignUserService.class).create().startCommand(0, 1);
        // the service clears the table before it saves each first page: wait for the saved one
        await(() -> {
            List<AssignUserBean> users = DaoDataBase.getInstance(app).assignUserDao().getAll();
            return users.size() == 1 && users.get(0).getUserId() == other && "被关注".equals(users.get(0).getNickName());
        });
    }

    @Test
    public void floatingWindowShowsWithPermissionAndGoesWithTheService() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<WindowShowService> service = Robolectric.buildService(WindowShowService.class).create().startCommand(0, 1);
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());
        service.destroy();
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());
    }

    @Test
    public void floatingWindowFollowsTheForegroundWhenTheSettingAllowsIt() {
        ShadowSettings.setCanDrawOverlays(true);
        new SpUtils(app, "isShowAlertWindow").putBoolean("isShowAlertWindow", true);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        assertNotNull(nextService(WindowShowService.class));
        screen.pause().stop();
        assertEquals(WindowShowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aStoredReminderSchedulesAnAlarmThatPostsTheNotification() throws Exception {
        login("13900000004", "提醒", 0, "1990-01-01", 160);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        call("evaluateRemind/save", "userId", String.valueOf(userId),
                "remindTime", new SimpleDateFormat("HH:mm").format(at.getTime()), "remindDate", "[" + today + "]");
        new SpUtils(app, "userInfo").putBoolean("isNeedUpdate", false);
        new SpUtils("UpdateAgreeUserAgreement").put("UpdateAgreeUserAgreement", true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Robolectric.buildActivity(MainActivity.class).setup();

        // the reminder screen tells the main screen that the reminders changed
        BusManager.getBus().post(new RemindEvent().setChangeRemind("ChangeRemind"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        await(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertEquals(at.getTimeInMillis(), alarm.triggerAtTime / 1000 * 1000);

        alarm.operation.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).getNotification(25505) != null);
        assertEquals(app.getString(com.dralerex.drasalor.android.module_main.R.string.timeReviewGoMeasure),
                String.valueOf(shadowOf(manager).getNotification(25505).extras.getCharSequence(Notification.EXTRA_TEXT)));
        // a tap on it opens the main screen
        shadowOf(manager).getNotification(25505).contentIntent.send();
        next(MainActivity.class);
    }

    @Test
    public void theLocationGoesWithTheNextRequest() throws Exception {
        List<String> regions = recordRegions();
        login("13900000005", "定位", 1, "1990-01-01", 172);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setCity("上海市");
        AMapLocationClient.setCurrentLocation(fix);
        try {
            Robolectric.buildActivity(NewMainActivity.class).setup();
            // the main screen names the service of the app module by its class name
            Class<? extends Service> locating = Class.forName("cn.com.drasalor.mybody.LocationIntentService").asSubclass(Service.class);
            Robolectric.buildService(locating, nextService(locating)).create().startCommand(0, 1);
            // the fix taken now, not a region an earlier job left in the headers
            await(() -> String.valueOf(HttpClient.getInstance().getHeaders().get("region")).startsWith("121.4"));

            regions.clear();
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(userId));
            new MainPresenter(new MainActivityModel()).getPushStatus(params);
            await(() -> !regions.isEmpty());
            String[] region = regions.get(0).split(",");
            // converted coordinates, close to the fix
            assertEquals(121.47, Double.parseDouble(region[0]), 0.01);
            assertEquals(31.23, Double.parseDouble(region[1]), 0.01);
        } finally {
            AMapLocationClient.setCurrentLocation(null);
            RequestContext.getInstance().setLocation(0, 0, null);
            HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(app));
        }
    }

    /** The region header of each request that reaches the server (null for requests without one). */
    private List<String> recordRegions() throws Exception {
        List<String> regions = new CopyOnWriteArrayList<>();
        Field field = server.getClass().getDeclaredField("http");
        field.setAccessible(true);
        HttpServer http = (HttpServer) field.get(server);
        Method handle = server.getClass().getDeclaredMethod("handle", HttpExchange.class);
        handle.setAccessible(true);
        http.removeContext("/");
        http.createContext("/", ex -> {
            String region = ex.getRequestHeaders().getFirst("region");
            if (region != null) {
                regions.add(region);
            }
            try {
                handle.invoke(server, ex);
            } catch (ReflectiveOperationException e) {
                throw new java.io.IOException(e);
            }
        });
        return regions;
    }

    @Test
    public void theRopeCoachMarkShowsOnceAndNotAgain() throws Exception {
        InitHelper.init(app);
        login("13900000006", "跳绳", 0, "1990-01-01", 160);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ARouter.getInstance().build("/skip/MainActivity").navigation(app);
        Intent[] started = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && SkipMainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        ActivityController<SkipMainActivity> skip = Robolectric.buildActivity(SkipMainActivity.class, started[0]).setup();
        SkipHomeFragment home = null;
        for (Fragment f : skip.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SkipHomeFragment) {
                home = (SkipHomeFragment) f;
            }
        }
        assertNotNull(home);
        SkipHomeFragment page = home;
        await(() -> page.getChildFragmentManager().findFragmentByTag("SkipHomeMaskFragment") instanceof SkipHomeMaskFragment);
        ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("SkipHomeMaskFragment")).dismissAllowingStateLoss();

        skip.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(page.getChildFragmentManager().findFragmentByTag("SkipHomeMaskFragment"));
    }

    @Test
    public void aSharedPictureIsRepostedToTheCommunity() throws Exception {
        login("13900000007", "阿转", 0, "1990-01-01", 160);
        File picture = new File(app.getCacheDir(), "plan.png");
        Files.copy(Paths.get("src/main/res/drawable-nodpi/emoji_fendou.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareDialogByImgFragment sheet = ShareDialogByImgFragment.newInstance(picture.getPath(), (byte) 1);
        sheet.show(host.getSupportFragmentManager(), "share");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        sheet.requireView().findViewById(R.id.share_htz_tv).performClick();
        DynamicReleaseActivity release = next(DynamicReleaseActivity.class);
        ((EditText) release.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.dynamic_et)).append("转发营养计划");
        release.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.mToolBarRightBtn).performClick();
        JsonArray[] found = new JsonArray[1];
        await(() -> {
            try {
                found[0] = call("example-community/search/getAll", "keyWord", "转发营养计划")
                        .getAsJsonObject().getAsJsonArray("dataList");
                return found[0].size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, found[0].get(0).getAsJsonObject().getAsJsonArray("imageUrlList").size());
    }

    @Test
    public void aRunResultGoesToXhsAsAPictureTheAppServes() throws Exception {
        login("13900000008", "阿红", 1, "1992-02-02", 162);
        PackageInfo xhs = new PackageInfo();
        xhs.packageName = XhsShareSdkTools.XHS_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(xhs);
        Intent result = new Intent(app, SportRunResultActivity.class).putExtra("runType", 0).putExtra("recordType", 1)
                .putExtra("from", "byLocal").putExtra("distance", "3.00").putExtra("runTime", 1200L)
                .putExtra("expendEnergy", "180").putExtra("createTime", "2026-12-16");
        SportRunResultActivity page = Robolectric.buildActivity(SportRunResultActivity.class, result).setup().get();
        page.findViewById(R.id.run_result_share_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShareDialogByActionFragment1 sheet = (ShareDialogByActionFragment1) page.getSupportFragmentManager()
                .findFragmentByTag("ShareDialogByActionFragment1");
        int before = XhsShareSdk.getSharedNotes().size();

        sheet.shareToXhs(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        List<XhsNote> notes = XhsShareSdk.getSharedNotes();
        assertEquals(before + 1, notes.size());
        Uri image = notes.get(before).getImageInfo().getImages().get(0).getUri();
        assertEquals("content", image.getScheme());
        assertEquals(app.getString(R.string.xhsshare_authorities), image.getAuthority());
        try (Cursor served = app.getContentResolver().query(image, null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertTrue(served.getLong(served.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void aCommentPushTapOpensTheMessages() throws Exception {
        login("13900000019", "评论", 0, "1990-01-01", 165);
        Intent push = new Intent(app, MyPushIntentService.class).putExtra("body",
                "{\"msg_id\":\"m3\",\"body\":{\"title\":\"评论\",\"text\":\"有人评论了你\"},\"extra\":{\"functionType\":\"5\"}}");
        Robolectric.buildService(MyPushIntentService.class, push).create().get().onMessage(app, push);
        Intent bind = nextService(MyNotificationService.class);
        Robolectric.buildService(MyNotificationService.class).create().get().onBind(bind);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(5);
        assertNotNull(shown);
        new NotificationBroadcast().onReceive(app, shadowOf(shown.contentIntent).getSavedIntent());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("drasalor.MessageManageActivity", opened.getAction());
        assertEquals(0, opened.getIntExtra("messageType", -1));
    }

    @Test
    public void aRunResultSavedToTheAlbumIsThePngItIsRegisteredAs() throws Exception {
        login("13900000009", "阿存", 1, "1992-02-02", 162);
        Intent result = new Intent(app, SportRunResultActivity.class).putExtra("runType", 0).putExtra("recordType", 1)
                .putExtra("from", "byLocal").putExtra("distance", "3.00").putExtra("runTime", 1200L)
                .putExtra("expendEnergy", "180").putExtra("createTime", "2026-12-16");
        SportRunResultActivity page = Robolectric.buildActivity(SportRunResultActivity.class, result).setup().get();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external_primary"), 1), saved);
        page.findViewById(R.id.run_result_share_tv).performClick();
        View save = dialogWith(R.id.share_save_tv).findViewById(R.id.share_save_tv);
        await(() -> {
            save.performClick();
            return saved.size() > 0;
        });
        // the picture is named and registered as a PNG, and PNG bytes are what is written
        assertEquals("image/png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        assertEquals(Arrays.toString(png), Arrays.toString(Arrays.copyOf(saved.toByteArray(), 4)));
    }

    @Test
    public void anUmengMessageIsToastedAndItsThreadEnds() {
        Intent push = new Intent(app, UmengNotificationService.class).putExtra("body", "有新消息");
        Robolectric.buildService(UmengNotificationService.class, push).create().startCommand(0, 1);
        // the toast shows and the thread the message came on is free again
        await(() -> "有新消息".equals(ShadowToast.getTextOfLatestToast())
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "UmengMessageService".equals(t.getName())));
    }

    @Test
    public void theLoadingFlagHoldsUntilTheUserPageIsThere() throws Exception {
        login("13900000020", "加载", 0, "1990-01-01", 165);
        CheckModeViewModel model = new CheckModeViewModel();
        List<String> seen = new ArrayList<>();
        model.loading().observeForever(on -> seen.add(on + (model.getUserPageLiveData().getValue() != null ? " with page" : " without page")));
        model.getUserPage(String.valueOf(userId), 1);
        await(() -> seen.size() == 2);
        assertEquals(Arrays.asList("true without page", "false with page"), seen);
    }

    @Test
    public void theLoadingFlagHoldsUntilTheDevicesAreThere() throws Exception {
        login("13900000021", "设备", 1, "1990-01-01", 175);
        MainViewModel model = new MainViewModel();
        List<String> seen = new ArrayList<>();
        model.getLoading().observeForever(on -> seen.add("loading " + on));
        model.getUserDevicesLiveData().observeForever(devices -> seen.add("devices"));
        model.fetchUserDevices(String.valueOf(userId), 1);
        await(() -> seen.size() == 3);
        assertEquals(Arrays.asList("loading true", "devices", "loading false"), seen);
    }

    @Test
    public void theLoadingDialogStaysWhileASecondRequestStillRuns() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoadDialog1 loading = new LoadDialog1(host);
        loading.show();
        // a second request while it shows, then the first one ends at once
        loading.incrementShowCount();
        loading.dismiss();
        // the first one's close, held back to the least showing time, comes
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(loading.isShowing());
        loading.dismiss();
        await(() -> !loading.isShowing());
    }

    @Test
    public void aShownPushIsNotReportedAsDismissed() throws Exception {
        Intent push = new Intent(app, MyPushIntentService.class).putExtra("body",
                "{\"msg_id\":\"m4\",\"body\":{\"title\":\"粉丝\",\"text\":\"有人关注了你\"},\"extra\":{\"functionType\":\"7\"}}");
        Robolectric.buildService(MyPushIntentService.class, push).create().get().onMessage(app, push);
        Robolectric.buildService(MyNotificationService.class).create().get().onBind(nextService(MyNotificationService.class));

        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7));
        for (UMessage dismissed : UTrack.getInstance(app).getDismissedMessages()) {
            assertFalse("m4".equals(dismissed.msg_id));
        }
    }
}
