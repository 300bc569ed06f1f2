/*
 * Logs the method and URL of each request, then the status code, URL and elapsed time of its
 * response, or the I/O failure, through xlog's LogUtils. At NONE the request passes straight
 * through and nothing is logged. setLevel returns the interceptor so it can be chained while
 * building a client.
 */
package com.dralerex.drasalor.android.lib_common.http.interceptor;

import com.tencent.mars.xlog.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把请求与响应写进日志。
 */
public class HttpLogInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";

    public enum Level {
        /**
         * 不记录。
         */
        NONE,
        /**
         * 记录请求方法、地址、响应码与耗时。
         */
        BASIC
    }

    /**
     * Off by default, so nothing is logged until setLevel is called.
     */
    private Level level = Level.NONE;

    public HttpLogInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        LogUtils.d(TAG, "--> " + request.method() + " " + request.url());
        // nanoTime is used because it is monotonic, so a wall-clock change cannot distort the
        // duration.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.d(TAG, "<-- HTTP FAILED: " + e);
            // Rethrows the same exception after logging, so retry and error handling further out
            // behave as if this interceptor were absent.
            throw e;
        }
        // Integer division truncates: 1,999,999 ns is logged as 1 ms.
        long tookMs = (System.nanoTime() - start) / 1_000_000;
        LogUtils.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        // Only the status line is logged. The body is never read here, so the caller still gets
        // the whole stream.
        return response;
    }
}
