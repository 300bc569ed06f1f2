package com.dralerex.drasalor.android.lib_common.event.inner;

/**
 * 订阅方法在哪个线程处理事件。
 */
public enum ThreadMode {
    /**
     * 主线程
     */
    MAIN_THREAD,
    /**
     * 发送事件的线程
     */
    POSTING
}
