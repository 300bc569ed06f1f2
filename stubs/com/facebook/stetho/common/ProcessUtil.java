// Stand-in for Stetho's ProcessUtil (not served): the name of the running process.
package com.facebook.stetho.common;

import android.app.Application;

public final class ProcessUtil {

    private ProcessUtil() {
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
