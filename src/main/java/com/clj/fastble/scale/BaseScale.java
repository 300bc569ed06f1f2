/*
 * Holds the session state every scale shares: the device, user, status listener, a cancelled flag,
 * a state code, and write and notify retry counters with their limits. begin() stores the session
 * inputs and clears cancelled. release() and cancel() both only set cancelled, which subclass
 * callbacks check before doing more work.
 */
package com.clj.fastble.scale;

import com.clj.fastble.User;
import com.clj.fastble.data.BleDevice;

/**
 * 模块说明： 体脂秤操作基类
 */
public abstract class BaseScale {
    /**
     * State codes that getState() can return; state starts at 0, which is STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_NOTIFY_FAILED = 1;
    public static final int STATE_NOTIFY_SUCCESS = 2;
    public static final int STATE_MEASURING = 3;
    public static final int STATE_WRITE_FAILED = 4;
    public static final int STATE_WRITE_SUCCESS = 5;
    public static final int STATE_DONE = 6;
    public static final int STATE_ERROR = 7;

    /**
     * Static, so one value applies to every scale instance.
     */
    public static int timeoutMillis = 30000;

    protected int state;
    public BleDevice bleDevice;
    protected User user;
    protected ScaleStatusListener statusListener;
    public boolean cancelled;
    protected int notifyFailCount = 0;
    protected int writeFailCount = 0;
    protected int maxNotifyRetries = 3;
    protected int maxWriteRetries = 3;

    public int getState() {
        return state;
    }

    public void release() {
        cancelled = true;
    }

    public void cancel() {
        cancelled = true;
    }


    /**
     * Subclasses call this first and then start their own command sequence.
     */
    public void begin(BleDevice bleDevice, User user, ScaleStatusListener statusListener) {
        this.bleDevice = bleDevice;
        this.user = user;
        this.statusListener = statusListener;
        cancelled = false;
    }

}
