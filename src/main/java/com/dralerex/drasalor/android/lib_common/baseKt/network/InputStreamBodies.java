/*
 * Wraps an InputStream as an OkHttp request body that streams the stream's bytes with the given
 * media type.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * description : requestBody和inputStream绑定的工具类
 */
public class InputStreamBodies {

    public static RequestBody create(final MediaType contentType, final InputStream inputStream) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // -1 marks the length as unknown, so no fixed Content-Length is sent for this
                // body.
                return -1;
            }

            // Reports that the body can be written only once, because the first write consumes the
            // stream.
            public boolean isOneShot() {
                return true;
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                } finally {
                    // Closing the Okio source also closes inputStream, even when writeAll fails,
                    // and closeQuietly accepts a null source.
                    Util.closeQuietly(source);
                }
            }
        };
    }
}
