/*
 * Checks the overlay permission through the shared AppOps test in RomUtils; unlike the other
 * vendor helpers, it opens an overlay activity inside the platform settings package, with the
 * usual app-details fallback.
 */
package com.dralerex.drasalor.android.lib_common.window.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 360悬浮窗权限
 */
public final class QikuUtils {

    private QikuUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkFloatWindowOp(context);
    }

    /**
     * 跳转到360的悬浮窗权限设置页
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings$OverlaySettingsActivity"));
        RomUtils.startSettings(context, intent);
    }
}
