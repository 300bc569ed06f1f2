/*
 * Delivers a request's result: typed data, or an error code and message.
 */
package com.dralerex.drasalor.android.lib_common.base;

/**
 * 请求回调
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String error);
}
