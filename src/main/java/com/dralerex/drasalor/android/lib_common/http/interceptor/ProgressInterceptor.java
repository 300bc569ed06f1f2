/*
 * Reports download progress per URL. A static concurrent map holds one StatusListener per request
 * URL. intercept wraps a response body only when a listener is registered for that URL, and the
 * wrapped body counts bytes as the consumer reads them. Each read recomputes a whole percentage
 * from bytes read and contentLength, and calls the listener only when that percentage changes; end
 * of stream reports 100. The listener is looked up again on every read, so removeListener during a
 * download stops further reports. Registering a second listener for the same URL replaces the
 * first.
 */
package com.dralerex.drasalor.android.lib_common.http.interceptor;

import com.dralerex.drasalor.android.lib_common.http.StatusListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度：按网址登记监听，响应体读取时把百分比（0..100，变化时才报）交给该网址的监听。
 * 加到下载用的 OkHttpClient 上（如 Glide 的网络加载）才生效。
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by the full URL string, so the registered URL must equal request().url().toString()
     * exactly. A ConcurrentHashMap allows registration and lookup from more than one thread.
     */
    private static final Map<String, StatusListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, StatusListener listener) {
        // The null checks are required because ConcurrentHashMap throws on null keys or values;
        // listenerFor guards get(null) for the same reason.
        if (url != null && listener != null) {
            LISTENERS.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    static StatusListener listenerFor(String url) {
        return url == null ? null : LISTENERS.get(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent first and only the response side is counted, so uploads are never
        // reported.
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        ResponseBody body = response.body();
        // Without a registered listener the original response is returned untouched and nothing is
        // wrapped.
        if (body == null || listenerFor(url) == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        /**
         * Created lazily and cached so that repeated source() calls share one counting stream; a
         * second wrapper would restart the byte count.
         */
        private BufferedSource source;

        ProgressResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(track(body.source()));
            }
            return source;
        }

        private Source track(Source in) {
            return new ForwardingSource(in) {
                long read;
                int lastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    long total = contentLength();
                    if (n != -1) {
                        read += n;
                    }
                    // Example: total 2000 and 500 bytes read give 25. An unknown length (-1) keeps
                    // lastPercent, which starts at -1, so nothing is reported until end of stream
                    // reports 100.
                    int percent = n == -1 ? 100 : total > 0 ? (int) (read * 100 / total) : lastPercent;
                    StatusListener l = listenerFor(url);
                    // percent >= 0 filters the unknown-length case, and percent != lastPercent
                    // suppresses repeats. A second end-of-stream read therefore does not report
                    // 100 again.
                    if (l != null && percent >= 0 && percent != lastPercent) {
                        lastPercent = percent;
                        l.onStatusChanged(percent);
                    }
                    return n;
                }
            };
        }
    }
}
