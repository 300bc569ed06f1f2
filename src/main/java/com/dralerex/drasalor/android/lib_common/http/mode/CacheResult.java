/*
 * Immutable pair returned by cached requests: the payload and a flag telling whether it came from
 * the cache rather than the network. toString prints both for logging.
 */
package com.dralerex.drasalor.android.lib_common.http.mode;

/**
 * 带缓存请求的结果：数据本身及它是否来自缓存。
 */
public class CacheResult<T> {

    private final boolean isCache;
    private final T cacheData;

    public CacheResult(boolean isCache, T cacheData) {
        this.isCache = isCache;
        this.cacheData = cacheData;
    }

    public boolean isCache() {
        return isCache;
    }

    public T getCacheData() {
        return cacheData;
    }

    @Override
    public String toString() {
        return "CacheResult{isCache=" + isCache + ", cacheData=" + cacheData + '}';
    }
}
