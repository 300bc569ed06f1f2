/*
 * Shared OkHttp MediaType constants for request bodies, parsed once when the class loads; the
 * private constructor prevents instances.
 */
package com.dralerex.drasalor.android.lib_common.http.mode;

import okhttp3.MediaType;

/**
 * 请求体常用的媒体类型。
 */
public final class MediaTypes {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    public static final MediaType STREAM = MediaType.parse("application/octet-stream");
    public static final MediaType FILE = MediaType.parse("multipart/form-data");

    private MediaTypes() {
    }
}
