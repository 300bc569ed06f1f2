package com.dralerex.drasalor.android.lib_common.http.mode;

/**
 * 带缓存请求的取数方式。
 */
public enum CacheMode {
    /**
     * 有缓存先用缓存，没有再请求网络。
     */
    FIRST_CACHE,
    /**
     * 先请求网络，失败时再用缓存。
     */
    FIRST_REMOTE
}
