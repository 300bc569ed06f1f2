/*
 * Keeps the state shared by skip-rope drivers. startSkip stores the device, weight and listener
 * and sets state to 0. The failure counters and their limits are left for subclasses.
 */
package com.clj.fastble.o;

import com.clj.fastble.data.BleDevice;

/**
 * 模块说明： 跳绳操作基类
 */
public abstract class BaseSkipRope {
    protected BleDevice bleDevice;
    protected SkipRopeListener listener;
    protected float userWeight;
    protected int state;
    protected int writeFailCount;
    protected int notifyFailCount;
    /**
     * Both limits default to 3 and subclasses can change them.
     */
    protected int writeRetryLimit = 3;
    protected int notifyRetryLimit = 3;

    public int getState() {
        return state;
    }

    /**
     * 子类先调用，再重置自己的计数并开始通讯
     */
    public void startSkip(BleDevice bleDevice, float weight, SkipRopeListener listener) {
        this.bleDevice = bleDevice;
        this.userWeight = weight;
        this.listener = listener;
        state = 0;
    }
}
