/*
 * Keeps the state shared by eight-electrode scale drivers. start binds the device, user and
 * listener and clears stopped, and stop sets it. reset zeroes bleState and both failure counters.
 */
package com.clj.fastble.eightelectrodeble;

import com.clj.fastble.User;
import com.clj.fastble.data.BleDevice;

/**
 * 模块说明： 八电极体脂秤操作基类
 */
public abstract class BaseScale {
    protected BleDevice bleDevice;
    protected User user;
    protected ScaleStatusListener statusListener;
    /**
     * Set by stop() and cleared by start(); callbacks of a stopped session are dropped.
     */
    protected boolean stopped;
    protected int bleState;
    protected int mNumTimesNotifyFailed;
    protected int mNumTimesWriteFailed;
    /**
     * Both limits default to 3 and are protected and non-final, so subclasses can change them.
     */
    protected int mMaxNotifyRetries = 3;
    protected int mMaxWriteRetries = 3;
    /**
     * 测量超时时间（毫秒）
     */
    protected long timeoutMs;

    public int getBleState() {
        return bleState;
    }

    public void start(BleDevice bleDevice, User user, ScaleStatusListener statusListener) {
        this.bleDevice = bleDevice;
        this.user = user;
        this.statusListener = statusListener;
        // The counters are left as they are, so a fresh count needs reset().
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    /**
     * 重新开始一次测量的计数
     */
    public void reset() {
        // timeoutMs and the retry limits are not touched.
        bleState = 0;
        mNumTimesNotifyFailed = 0;
        mNumTimesWriteFailed = 0;
    }
}
