package com.dralerex.drasalor.android.module_test;

/**
 * 数据更新的回调接口
 */
public interface OnUpdateListener {

    /**
     * 更新数据
     */
    void notifyUpdated();

}
