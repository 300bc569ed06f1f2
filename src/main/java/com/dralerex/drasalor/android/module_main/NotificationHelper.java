/*
 * Posts one replaceable reminder notification that prompts the user to go measure.
 * sendMeasureReminder is the entry point and stores the Context that every other method reads.
 * showNotification picks the channel-based builder from API 26 (O) up and the compat builder below
 * that. It adds a tap intent that opens MainActivity and a delete broadcast, then posts under a
 * fixed id. The NotificationManager is fetched lazily once and kept.
 */
package com.dralerex.drasalor.android.module_main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.module_main.view.MainActivity;

public class NotificationHelper {

    /**
     * Cached after the first getNotificationManager call; context must already be set by then.
     */
    private NotificationManager notificationManager;
    /**
     * Null until sendMeasureReminder assigns it, and the builders and intent methods all need it
     * set first.
     */
    private Context context;

    /**
     * 获取NotificationManager对象
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        String channelId = "test_remind";
        String channelName = "测评提醒";
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        getNotificationManager().createNotificationChannel(channel);
    }

   public android.app.Notification.Builder buildApi26Notification(String title, String content) {
        // Returns null below API 26, so callers must check the level first, as showNotification
        // does.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            android.app.Notification.Builder builder = new android.app.Notification.Builder(context, "test_remind")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setOnlyAlertOnce(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true);
            return builder;
        }

        return null;
    }

    public PendingIntent createClickIntent() {
        // 点击通知打开主页，与 RemindService 的点击广播接收者一样
        Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the current time as the request code makes each call a separate PendingIntent
        // rather than one shared with earlier calls.
        PendingIntent mClickPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mClickPendingIntent;
    }

    private PendingIntent createDeleteIntent() {
        Intent deleteIntent = new Intent();
        deleteIntent.setAction("notification_deleted_action");
        // FLAG_ONE_SHOT lets this broadcast fire at most once. The action string is what a
        // receiver must filter on.
        PendingIntent mDeletePendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), deleteIntent, PendingIntent.FLAG_ONE_SHOT);
        return mDeletePendingIntent;
    }

   public NotificationCompat.Builder buildCompatNotification(String title, String content ) {
        // Used below API 26, where no channel applies. Unlike the API 26 builder, it sets no large
        // icon.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setOnlyAlertOnce(true)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
        return builder;
    }

    public void showNotification(String tickerText, String content) {
        Notification mNotification;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotification = buildApi26Notification(tickerText, content)
                    .setContentIntent(createClickIntent())
                    .setDeleteIntent(createDeleteIntent())
                    .build();
            // Plain assignment, so auto-cancel becomes the only flag on the built notification.
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            // The channel is created before notify because the API 26 builder refers to it by id.
            createChannel();
            // The fixed id means each new reminder replaces one still on screen instead of
            // stacking.
            getNotificationManager().notify(25505, mNotification);
        } else {
            mNotification = buildCompatNotification(tickerText, content)
                    .setContentIntent(createClickIntent())
                    .setDeleteIntent(createDeleteIntent())
                    .build();
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            getNotificationManager().notify(25505, mNotification);
        }

    }

     public void sendMeasureReminder(Context context) {
        // Must run first, since every other method reads this field.
        this.context = context;
        // The title depends on startup state: 0 selects one app name, and any other value selects
        // the other.
        String name = InitHelper.getInstance().getStartupState() == 0 ? "drasalor" : "好体知";
        String content = context.getString(R.string.timeReviewGoMeasure);
        showNotification(name, content);
    }
}
