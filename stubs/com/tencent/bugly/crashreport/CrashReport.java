// Stand-in for the Bugly crash-reporting SDK: keeps reports on this device and logs them, sends nothing.
package com.tencent.bugly.crashreport;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CrashReport {

    private static final String TAG = "CrashReport";
    private static final List<Throwable> POSTED = Collections.synchronizedList(new ArrayList<Throwable>());
    private static volatile String userId;

    private CrashReport() {
    }

    /** Reports an exception the app caught itself. */
    public static void postCatchedException(Throwable throwable) {
        POSTED.add(throwable);
        Log.w(TAG, "caught exception, user " + userId, throwable);
    }

    /** The user the following reports belong to. */
    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    /** The exceptions reported so far, oldest first. */
    public static List<Throwable> getPostedExceptions() {
        synchronized (POSTED) {
            return new ArrayList<>(POSTED);
        }
    }
}
