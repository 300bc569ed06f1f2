/*
 * Checks the overlay permission through the shared AppOps test in RomUtils, and opens the vendor's
 * app-security screen with an action, a component and this app's package name, falling back to the
 * app details page when it is absent.
 */
package com.dralerex.drasalor.android.lib_common.window.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 魅族悬浮窗权限
 */
public final class MeizuUtils {

    private MeizuUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkFloatWindowOp(context);
    }

    /**
     * 跳转到魅族的悬浮窗权限设置页
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.startSettings(context, intent);
    }
}
