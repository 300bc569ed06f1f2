/*
 * Lazily created singleton that holds two callback contracts for asynchronous work: ResultCallback
 * reports one result or failure, and ProgressCallback also reports progress in between.
 */
package com.dralerex.drasalor.android.lib_common.http;

import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

public class HttpManager {
    public static HttpManager instance;

    private HttpManager() {
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public interface ProgressCallback<T> {
        void onSuccess(T result);
        void onProgress(long bytesRead, long contentLength, float progress);
        void onFail(Throwable t);
    }

    public interface ResultCallback<T> {
        void onSuccess(T result);
        void onFail(Throwable t);
    }
}
