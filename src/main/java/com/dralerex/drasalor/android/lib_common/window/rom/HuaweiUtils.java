/*
 * Checks the overlay permission through the shared AppOps test in RomUtils, and opens the vendor's
 * overlay permission screen by explicit component, falling back to the app details page when that
 * screen is absent.
 */
package com.dralerex.drasalor.android.lib_common.window.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 华为悬浮窗权限
 */
public final class HuaweiUtils {

    private HuaweiUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkFloatWindowOp(context);
    }

    /**
     * 跳转到华为的悬浮窗权限设置页
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        RomUtils.startSettings(context, intent);
    }
}
