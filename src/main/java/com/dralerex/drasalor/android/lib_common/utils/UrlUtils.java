/*
 * Checks whether a URL answers an HTTP HEAD request with a status from 200 through 399. The call
 * blocks for up to 3 seconds to connect and 3 more to read.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网址可用性探测（需在子线程调用）。
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** HEAD 请求 3 秒内得到 2xx/3xx 为 true；网址为空、格式不对或连不上为 false。 */
    public static boolean isUrlAvailable(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            // A URL with a non-HTTP scheme fails this cast. The ClassCastException is caught below
            // like any I/O error, and the method returns false.
            conn = (HttpURLConnection) new URL(url.trim()).openConnection();
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            int code = conn.getResponseCode();
            return code >= 200 && code < 400;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
