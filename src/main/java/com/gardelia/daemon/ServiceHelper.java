/*
 * Static helpers for the sport service. They turn an implicit service Intent into an explicit one,
 * build the ongoing notification and create its channel where the platform has channels, and
 * supply the IntentFilter for the close-service action.
 */
package com.gardelia.daemon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.gardelia.R;
import com.gardelia.view.OutdoorAndIndoorActivity;

import java.util.List;

/**
 * 运动保活服务共用的通知、显式Intent和关闭广播
 */
public class ServiceHelper {

    public static final String ACTION_CLOSE_SERVICE = "com.gardelia.daemon.closeService";
    private static final String CHANNEL_ID = "sport_running";

    private ServiceHelper() {
    }

    /**
     * 按action找到本应用中唯一的服务，转成显式Intent；找不到时返回null
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        // Both zero matches and more than one match return null, so a caller gets an explicit
        // Intent only when exactly one service answers.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        // Copies the implicit Intent, keeping its action and extras, and pins the component of the
        // single match.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
        return explicitIntent;
    }

    /**
     * 运动中的常驻通知，点击回到运动页面
     */
    public static Notification buildNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating an existing channel again with the same
        // values does nothing, so this can run on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.sportRunningChannel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, OutdoorAndIndoorActivity.class);
        // SINGLE_TOP reuses the activity when it is already on top instead of stacking another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call shares one PendingIntent whose
        // extras are replaced; FLAG_IMMUTABLE stops the PendingIntent's holder from changing the
        // Intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing, so the user cannot swipe the notification away; the channel name doubles as the
        // content title.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.sportRunningChannel))
                .setContentText(context.getString(R.string.sportRunningNotice))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    /**
     * Returns a new filter for ACTION_CLOSE_SERVICE on each call.
     */
    public static IntentFilter getCloseServiceFilter() {
        return new IntentFilter(ACTION_CLOSE_SERVICE);
    }
}
