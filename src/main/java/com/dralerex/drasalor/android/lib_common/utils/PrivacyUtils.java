package com.dralerex.drasalor.android.lib_common.utils;

import android.content.Context;

/**
 * 登录页“同意隐私政策”勾选状态（SP "userInfo" 的 privacyChecked）。
 */
public final class PrivacyUtils {

    public static final String KEY_PRIVACY_CHECKED = "privacyChecked";

    private PrivacyUtils() {
    }

    public static void setPrivacyChecked(Context context, boolean checked) {
        new SpUtils(context, "userInfo").putBoolean(KEY_PRIVACY_CHECKED, checked);
    }

    public static boolean isPrivacyChecked(Context context) {
        return new SpUtils(context, "userInfo").getBoolean(KEY_PRIVACY_CHECKED, false);
    }
}
