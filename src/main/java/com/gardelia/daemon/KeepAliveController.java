package com.gardelia.daemon;

import android.content.Context;

/**
 * Keep-alive strategy contract: set lock flags, check or start liveness, and react to screen,
 * network and location-type changes.
 */
public interface KeepAliveController {
    void configure(Context context, boolean lockable,boolean screenLockable);

    boolean isAlive(Context context);

    void onStateChanged(Context context, int locationType, boolean isScreenOn, boolean isMobileable);

    void startAlive(Context context);
}
