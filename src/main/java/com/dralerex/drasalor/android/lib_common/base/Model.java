package com.dralerex.drasalor.android.lib_common.base;

/**
 * MVP 中的 Model。
 */
public interface Model {

    /**
     * 页面销毁时释放进行中的请求。
     */
    void onDestroy();
}
