/*
 * Declares hooks that mirror Application lifecycle events, including memory trimming with a level.
 */
package com.dralerex.drasalor.android.lib_common.base;

/**
 * Application的生命周期 相应回调
 */

public interface AppCallbacks {

    void onCreate();

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}
