package com.dralerex.drasalor.android.lib_common.utils;

import android.content.Context;

/**
 * dp 与 px 换算。
 */
public final class DensityUtils {

    /** For callers written against a Kotlin companion: DensityUtils.Companion.dp2px(...). */
    public static final DensityUtils Companion = new DensityUtils();

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
