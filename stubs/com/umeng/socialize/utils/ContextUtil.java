// Stand-in for Umeng's ContextUtil (the share SDK is not served): the context the Umeng stand-ins were started with.
package com.umeng.socialize.utils;

import android.content.Context;

public final class ContextUtil {

    private static volatile Context context;

    private ContextUtil() {
    }

    /** Kept by UMConfigure, UMShareAPI and PushAgent when the app first hands them a context. */
    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
