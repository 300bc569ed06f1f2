package com.dralerex.drasalor.android.lib_common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;

/**
 * This class, `AlarmReceiver`, extends `BroadcastReceiver` and is responsible for receiving and handling alarm notifications.
 * It displays notifications for review reminders.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * A fixed id means each new reminder replaces the one already shown instead of stacking.
     */
    private static final int notificationId = 101;
    private NotificationManager notificationManager;

    /**
     * Get the NotificationManager instance.
     *
     * @param context The context.
     * @return The NotificationManager instance.
     */
    private NotificationManager getNotificationManager(Context context) {
        // Get the NotificationManager instance from the system service.
        if (notificationManager == null) {
            // Cached on this receiver instance, so the service is looked up once per instance.
            notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Show a review reminder.
     *
     * @param context The context.
     */
    private void showReviewReminder(Context context) {
        String title = "";
        // Session mode 0 gets the "drasalor" title; any other value gets the other one.
        if (InitHelper.getInstance().getSessionMode() == 0)
            title = "drasalor";
        else
            title = "好体知";
        showNotification(title, context.getResources().getString(R.string.timeReviewGoMeasure), context);
    }

    /**
     * Create a notification channel.
     *
     * @param context The context.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel2(Context context) {
        // Define a notification channel.
        NotificationChannel channel = new NotificationChannel("test_remind","测评提醒", NotificationManager.IMPORTANCE_DEFAULT);
        // Called before every reminder. Creating a channel whose id already exists does not make a
        // second channel.
        getNotificationManager(context).createNotificationChannel(channel);
    }

    /**
     * Build a channel notification.
     *
     * @param title   The notification title.
     * @param content The notification content.
     * @param context The context.
     * @return The notification builder.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildChannelNotification(String title, String content, Context context){
        // Create a notification builder using the channel builder.
        return new Notification.Builder(context, "test_remind")
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setAutoCancel(true);
    }

    /**
     * Build a compat notification.
     *
     * @param title   The notification title.
     * @param content The notification content.
     * @param context The context.
     * @return The compat notification builder.
     */
    public NotificationCompat.Builder buildCompatNotification(String title, String content, Context context){
        // Create a notification builder using the compatible builder.
        return new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setAutoCancel(true);
    }

    /**
     * Show a notification.
     *
     * @param title   The notification title.
     * @param content The notification content.
     * @param context The context.
     */
    public void showNotification(String title, String content, Context context){
        // On API 26 and later a notification must name a channel. The id "test_remind" here must
        // match the one used in buildChannelNotification, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2(context);
            Notification notification = buildChannelNotification(title, content, context).build();
            getNotificationManager(context).notify(notificationId, notification);
        } else {
            // Below API 26 channels do not exist, so the compat builder is used without a channel
            // id.
            Notification notification = buildCompatNotification(title, content, context).build();
            getNotificationManager(context).notify(notificationId, notification);
        }
    }

    /**
     * Handle alarm notifications.
     *
     * @param context The context.
     * @param intent  The intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Handle alarm notifications and display a review reminder.
        showReviewReminder(context);
    }
}
