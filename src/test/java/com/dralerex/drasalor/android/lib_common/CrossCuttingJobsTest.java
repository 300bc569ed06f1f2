package com.dralerex.drasalor.android.lib_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.InitializeService;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.push.MyNotificationService;
import com.dralerex.drasalor.android.lib_common.push.MyPushIntentService;
import com.dralerex.drasalor.android.lib_common.push.NotificationBroadcast;
import com.dralerex.drasalor.android.lib_common.service.UpdateAssignUserService;
import com.dralerex.drasalor.android.lib_common.window.WindowShowService;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Push, the @-mention list and the floating window, as lib_common runs them. */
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
        await(() -> !DaoDataBase.getInstance(app).assignUserDao().getAll().isEmpty());
        List<AssignUserBean> users = DaoDataBase.getInstance(app).assignUserDao().getAll();
        assertEquals(1, users.size());
        assertEquals(other, (long) users.get(0).getUserId());
        assertEquals("被关注", users.get(0).getNickName());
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
}
