/*
 * Tracks whether location may be started while the screen is off and no mobile network is
 * available. Two in-memory flags are set by onScreenChanged, cleared by reset and refilled by
 * restore from a persisted flag. The persisted flag is saved with a timestamp and counts as false
 * once that timestamp is more than 30 minutes old. shouldStartLocation combines both flags with
 * the current Wi-Fi, screen and error-code state.
 */
package com.gardelia.daemon;

import android.content.Context;
import android.content.SharedPreferences;

public class LockableStateManager {

    //是否可锁
    private boolean lockable = false;
    //是否因为亮屏而可锁
    private boolean screenLockable = false;
    //最近一次是否可锁的Key
    private String lockableKey = "is_locable_key";
    //最近一次是否可锁的时间的Key
    private String expireTimeKey = "localble_key_expire_time_key";
    private static final long NO_EXPIRE = -1;
    private static final long EXPIRE_MILLIS = 1000 * 60 * 30;

    /**
     * The nested holder class is initialized on first access, which creates the single instance.
     */
    public static LockableStateManager getInstance() {
        return LockableStateManager.InstanceHolder.INSTANCE;
    }

    /**
     * 还原状态
     * 主要还原lockable screenLockable
     *
     * @param context
     */
    public void restore(Context context) {
        //如果不可锁
        if (!isLockable(context)) {
            return;
        }
        // Only a persisted true that has not expired changes anything here; otherwise both flags
        // keep their current values.
        lockable = true;
        screenLockable = true;
    }

    /**
     * 是否应该启动定位
     *
     * @param errorCode
     * @param isScreenOn
     * @return
     */
    public boolean shouldStartLocation(Context context, int errorCode, boolean isScreenOn, boolean isWifiable) {
        // Example: errorCode 4, no Wi-Fi, screen off and both flags set gives true; changing any
        // one of these gives false.
        return !isWifiable
                && errorCode == 4
                //可锁
                && lockable
                //因为亮屏而可锁
                && screenLockable
                //黑屏
                && !isScreenOn;
    }

    /**
     * 是否可锁
     *
     * @param context
     * @return
     */
    public boolean isLockable(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean isLockable = sharedPreferences.getBoolean(lockableKey, false);
        // expireTime holds the save time of a true flag, or -1 otherwise. If true was saved at T,
        // then at T+10 min the gap is 600000, not over 1800000, so the stored true is returned; at
        // T+31 min it is rewritten as false. With -1 the gap always exceeds the limit.
        long expireTime = sharedPreferences.getLong(expireTimeKey, NO_EXPIRE);

        //超过30分钟了
        if (System.currentTimeMillis() - expireTime > EXPIRE_MILLIS) {
            saveLockable(context, false);
            return false;
        }
        return isLockable;
    }

    /**
     * 当屏幕亮灭变化时记录锁变量
     *
     * @param isScreenOn   是否点亮屏幕
     * @param isMobileable 移动网络是否可用
     */
    public void onScreenChanged(Context context, boolean isScreenOn, boolean isMobileable) {
        //移动网络可用，则不处理
        if (isMobileable) {
            return;
        }

        //流量不可用
        //属于 可锁 状态
        lockable = true;

        //亮屏
        if (isScreenOn) {
            // Only a screen-on event sets screenLockable and persists true; a screen-off event
            // sets lockable alone.
            screenLockable = true;
            //将该状态存储至sp中
            saveLockable(context, true);
        }
    }

    /**
     * 状态变量还原
     *
     * @param context
     */
    public void reset(Context context) {
        screenLockable = false;
        //不是锁定状态
        lockable = false;
        //设定当前状态为 不锁定
        saveLockable(context, false);
    }

    /**
     * 保存锁变量
     *
     * @param isLocable
     */
    public void saveLockable(Context context, boolean isLocable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(lockableKey, isLocable);
        // The timestamp is written only for true; false stores -1, which isLockable always treats
        // as expired.
        editor.putLong(expireTimeKey, isLocable ? System.currentTimeMillis() : NO_EXPIRE);
        editor.apply();
    }

    static class InstanceHolder {
        public static LockableStateManager INSTANCE = new LockableStateManager();
    }

    private static final String PREF_NAME = "c";
}
