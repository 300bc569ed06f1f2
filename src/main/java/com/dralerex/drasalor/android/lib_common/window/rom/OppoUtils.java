/*
 * Checks the overlay permission through the shared AppOps test in RomUtils, and opens the vendor's
 * floating-window list by explicit component, falling back to the app details page when that
 * screen is absent.
 */
package com.dralerex.drasalor.android.lib_common.window.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * OPPO悬浮窗权限
 */
public final class OppoUtils {

    private OppoUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkFloatWindowOp(context);
    }

    /**
     * 跳转到OPPO的悬浮窗权限设置页
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
        RomUtils.startSettings(context, intent);
    }
}
