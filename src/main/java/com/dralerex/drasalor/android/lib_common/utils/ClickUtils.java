package com.dralerex.drasalor.android.lib_common.utils;

import android.os.SystemClock;

/**
 * 防重复点击：两次点击间隔过短时第二次视为重复点击。
 */
public final class ClickUtils {

    /** 普通点击的最小间隔（毫秒）。 */
    public static final long MIN_CLICK_INTERVAL = 500L;
    /** 双击判定的间隔（毫秒）。 */
    public static final long DOUBLE_CLICK_INTERVAL = 1000L;

    private static long lastClickTime;
    private static long lastDoubleCheckTime;

    private ClickUtils() {
    }

    /**
     * 距上次被接受的点击不足 500ms 时返回 true（调用方应忽略这次点击），否则记下这次点击并返回 false。
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 同 {@link #isFastClick()}，间隔为 1 秒，计时独立。
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastDoubleCheckTime != 0 && now - lastDoubleCheckTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastDoubleCheckTime = now;
        return false;
    }

    /** 清除计时（测试或页面重建时用）。 */
    public static synchronized void reset() {
        lastClickTime = 0;
        lastDoubleCheckTime = 0;
    }
}
