/*
 * Opens system settings screens for this app. Instance methods use the Context given to the
 * constructor, while the static methods take one per call. open, launch, openSettings and
 * openPermissionSetting all lead to the app details screen. The notification and battery screens
 * fall back to that screen when the system has no matching activity. Every launch goes through
 * start, which adds FLAG_ACTIVITY_NEW_TASK for a non-activity context, as the platform requires
 * outside an activity.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 打开系统设置：本应用详情页（开权限）、通知设置、电池优化（后台保活）。
 * 打不开的设置页会抛 ActivityNotFoundException，调用方据此提示用户手动前往。
 */
public class AppSettingsOpener {

    private final Context context;

    public AppSettingsOpener(Context context) {
        this.context = context;
    }

    /** 本应用的系统详情页（权限在这里开）。 */
    public void openAppSettings() {
        openSettings(context);
    }

    public void openSettings() {
        openAppSettings();
    }

    public void open() {
        openAppSettings();
    }

    public void launch() {
        openAppSettings();
    }

    public void openPermissionSetting() {
        openAppSettings();
    }

    /** 本应用的通知是否开着。 */
    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean areNotificationsEnabled() {
        return isNotificationEnabled();
    }

    /** 本应用的通知设置页；系统没有时退到应用详情页。 */
    public void openNotificationSettings() {
        Intent intent;
        // From Android 8.0 (API 26) the public action and EXTRA_APP_PACKAGE are used; older
        // systems get the same action string with the app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("app_package", context.getPackageName())
                    .putExtra("app_uid", context.getApplicationInfo().uid);
        }
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            openAppSettings();
        }
    }

    // ---- static

    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    public static void openAppSettings(Context context) {
        openSettings(context);
    }

    /** 后台保活：请求忽略电池优化的设置页，没有时退到应用详情页。 */
    public static void openKeepAliveSetting(Context context) {
        try {
            // This action opens the general battery-optimisation list rather than a prompt for
            // this app alone.
            start(context, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            openSettings(context);
        }
    }

    /** 唤醒/自启动：各厂商页面不同，统一打开应用详情页。 */
    public static void openWakingSetting(Context context) {
        openSettings(context);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
