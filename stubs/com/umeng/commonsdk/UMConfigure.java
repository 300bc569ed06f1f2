// Stand-in for Umeng's common SDK configuration (UMConfigure): holds the settings, reaches no server.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.utils.ContextUtil;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static volatile boolean logEnabled;
    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isDebugLog() {
        return logEnabled;
    }

    /** Takes the app key and channel before the user has agreed to the terms; nothing is collected. */
    public static void preInit(Context context, String appKey, String channel) {
        ContextUtil.setContext(context);
        if (logEnabled) {
            Log.d(TAG, "preInit " + appKey + " " + channel);
        }
    }

    /** Full start after the user has agreed to the terms. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        initialized = true;
        if (logEnabled) {
            Log.d(TAG, "init device type " + deviceType);
        }
    }

    public static boolean isInit() {
        return initialized;
    }
}
