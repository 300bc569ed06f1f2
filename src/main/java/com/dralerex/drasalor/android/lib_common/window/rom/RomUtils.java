/*
 * Detects the device's system build and provides the shared overlay permission check and settings
 * launcher that the vendor helpers call. Detection reads either Build.MANUFACTURER or system
 * properties fetched by reflection. The permission check queries AppOpsManager by reflection.
 * startSettings opens the given intent, or the app details page when that intent does not resolve.
 */
package com.dralerex.drasalor.android.lib_common.window.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 手机系统（ROM）判断，以及各家悬浮窗权限检查和设置页跳转共用的方法
 */
public final class RomUtils {

    private static final String TAG = "RomUtils";
    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private RomUtils() {
    }

    public static boolean checkIsHuaweiRom() {
        return manufacturerContains("huawei");
    }

    public static boolean checkIsMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean checkIsMeizuRom() {
        String display = getSystemProperty("ro.build.display.id");
        return display != null && display.toLowerCase(Locale.ROOT).contains("flyme");
    }

    public static boolean checkIs360Rom() {
        return manufacturerContains("qiku") || manufacturerContains("360");
    }

    public static boolean checkIsOppoRom() {
        return manufacturerContains("oppo");
    }

    public static boolean checkIsVivoRom() {
        return manufacturerContains("vivo");
    }

    private static boolean manufacturerContains(String name) {
        // Lower-casing with Locale.ROOT keeps the match stable under locales with special case
        // rules; a null manufacturer counts as no match.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(name);
    }

    /**
     * Reads through the hidden SystemProperties class by reflection; any failure is logged and
     * gives null, which the callers above treat as not that system.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "read " + key + " failed", e);
            return null;
        }
    }

    /**
     * 4.4 起悬浮窗权限记在 AppOps 里，更早的系统没有此项，视为已允许
     */
    static boolean checkFloatWindowOp(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOp is looked up reflectively with an int op code; any lookup or invocation
            // failure counts as not allowed.
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, Binder.getCallingUid returns this process's own uid, so the
            // check is for this app.
            int mode = (int) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * 打开厂商的权限页，系统里没有这个页面时打开本应用的详情页
     */
    static void startSettings(Context context, Intent intent) {
        // Lets a non-Activity context start the page; the flag is also added to the caller's
        // intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // The fallback is a new intent, so it needs the flag again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
