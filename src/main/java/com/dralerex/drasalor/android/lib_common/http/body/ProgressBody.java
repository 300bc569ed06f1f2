/*
 * Decorates another RequestBody so that while it is written, each chunk passing to the network
 * sink updates a running byte count. That count is reported with the total and the fraction done.
 * Content type and length come straight from the wrapped body.
 */
package com.dralerex.drasalor.android.lib_common.http.body;

import androidx.annotation.NonNull;

import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装请求体，写出时把已写字节数报告给进度回调。
 */
public class ProgressBody extends RequestBody {

    private final RequestBody delegate;
    private final HttpManager.ProgressCallback callback;

    public ProgressBody(RequestBody delegate, HttpManager.ProgressCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // The total is read once per write. An unknown length (-1) or 0 makes the fraction 0
        // instead of dividing by it.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            // Starts at 0 for every writeTo, because a new sink is built each time, so a body
            // written again restarts its progress.
            private long written;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                // Passes the bytes on before counting, so a reported count never runs ahead of
                // what was handed to the sink. The callback runs on the thread writing the body.
                // Example: 250 of 1000 bytes reports 0.25.
                super.write(source, byteCount);
                written += byteCount;
                callback.onProgress(written, total, total > 0 ? written * 1f / total : 0f);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        delegate.writeTo(bufferedSink);
        // Without this flush the buffer could keep the last bytes, so they and the final progress
        // call would never reach the real sink.
        bufferedSink.flush();
    }
}
