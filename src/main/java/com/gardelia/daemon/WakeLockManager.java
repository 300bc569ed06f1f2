/*
 * Wraps one partial wake lock, which keeps the CPU running while the screen is off. The lock is
 * not reference counted, and acquire and release check isHeld, so repeated calls neither stack nor
 * throw. destroy releases the lock and drops it, after which the other calls do nothing.
 */
package com.gardelia.daemon;

import android.content.Context;
import android.os.PowerManager;

/**
 * 息屏后保持CPU运行，让运动轨迹继续记录
 */
public class WakeLockManager {

    private PowerManager.WakeLock wakeLock;

    private WakeLockManager(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gardelia:sport");
        wakeLock.setReferenceCounted(false);
    }

    public static WakeLockManager create(Context context) {
        return new WakeLockManager(context);
    }

    public void acquire() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void destroy() {
        release();
        wakeLock = null;
    }
}
