/*
 * Singleton that remembers the latest activity passed to register through a WeakReference, so
 * holding it does not keep a destroyed activity in memory. getResumedActivity returns null once
 * that activity has been collected, and each register replaces the previous one.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记住最近回到前台的页面。
 */
public class AppStateUtils {

    private static final AppStateUtils instance = new AppStateUtils();

    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    private AppStateUtils() {
    }

    public static AppStateUtils getInstance() {
        return instance;
    }

    /**
     * 页面 onResume 时调用。
     */
    public void register(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    /**
     * 最近回到前台且仍存在的页面，没有时为 null。
     */
    public Activity getResumedActivity() {
        return resumedActivity.get();
    }
}
