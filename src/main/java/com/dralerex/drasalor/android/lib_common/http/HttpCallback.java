package com.dralerex.drasalor.android.lib_common.http;

/**
 * Every hook is a no-op, so subclasses override only the ones they need.
 */
public class HttpCallback<T> {
    public void onSuccess(T t) {

    }

    public void onFailure(String message) {

    }

    public void onError(int statusCode, String message) {

    }
}
