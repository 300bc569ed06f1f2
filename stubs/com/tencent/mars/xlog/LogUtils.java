// Stand-in for the app's Mars xlog logger (libmarsxlog is not served): writes to Logcat.
package com.tencent.mars.xlog;

import android.content.Context;
import android.util.Log;

public final class LogUtils {

    private static final String DEFAULT_TAG = "mybody";
    private static final int MAX_LINE = 3000;

    private LogUtils() {
    }

    /** Starts logging for this process; the header goes first into the log. */
    public static void init(Context context, String header) {
        Log.i(DEFAULT_TAG, "log start " + context.getPackageName() + header);
    }

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (msg instanceof Throwable) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(Throwable t) {
        Log.e(DEFAULT_TAG, "", t);
    }

    /** Logcat cuts long lines; long messages go out in pieces. */
    public static void logLongMessage(String tag, String msg) {
        String text = String.valueOf(msg);
        for (int start = 0; start < text.length(); start += MAX_LINE) {
            Log.d(tag, text.substring(start, Math.min(text.length(), start + MAX_LINE)));
        }
    }
}
