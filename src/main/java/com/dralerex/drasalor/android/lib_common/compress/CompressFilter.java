package com.dralerex.drasalor.android.lib_common.compress;

/**
 * 决定一张图要不要压缩：返回 false 时原图直接交给 {@link CompressListener#onSuccess}。
 */
public interface CompressFilter {
    boolean apply(String path);
}
