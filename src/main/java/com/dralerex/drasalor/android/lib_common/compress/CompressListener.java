/*
 * Callbacks for one ImageCompressor run: onStart, then exactly one of onSuccess or onError.
 */
package com.dralerex.drasalor.android.lib_common.compress;

import android.net.Uri;

/**
 * 压缩过程的回调，都在主线程。
 */
public interface CompressListener {

    void onStart();

    /** 压缩后的图（不压缩时为原图）。 */
    void onSuccess(Uri uri);

    void onError(Throwable e);
}
