/*
 * Checks the overlay permission through the shared AppOps test in RomUtils, and opens the vendor's
 * permission editor with an action, a component and this app's package name as extra_pkgname,
 * falling back to the app details page when it is absent.
 */
package com.dralerex.drasalor.android.lib_common.window.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 小米悬浮窗权限
 */
public final class MiuiUtils {

    private MiuiUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkFloatWindowOp(context);
    }

    /**
     * 跳转到小米的悬浮窗权限设置页
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"));
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomUtils.startSettings(context, intent);
    }
}
