/*
 * Acts as a process-wide singleton that owns one OkHttpClient. An interceptor on that client
 * stamps the current common headers onto every request. Retrofit API objects built on this client
 * are kept per base URL, and the static request/send/create/… methods just return the request
 * object they are given so calls can be chained. Cancellation is forwarded to SubscriptionManager.
 * The nested Cache turns an Observable of results into CacheResult items backed by JSON files in
 * the app cache directory.
 */
package com.dralerex.drasalor.android.lib_common.http;

import com.dralerex.drasalor.android.lib_common.http.core.SubscriptionManager;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheMode;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheResult;
import com.dralerex.drasalor.android.lib_common.http.request.Request2;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.google.gson.Gson;
import com.norvonor.netexpand.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 请求入口：HttpClient.request(new PostRequest("a/b")).params(map).execute(callback)。
 * 持有公共请求头、按 baseUrl 复用的接口对象以及请求缓存。
 */
public class HttpClient {

    public static final int DEFAULT_RETRY_COUNT = 1;
    /**
     * Given in milliseconds.
     */
    public static final long DEFAULT_RETRY_DELAY_MILLIS = 1000;
    private static final int TIMEOUT_SECONDS = 60;

    private static final HttpClient instance = new HttpClient();
    private static final Cache cache = new Cache();

    /**
     * The whole map is replaced on each set and never changed in place here. The interceptor
     * therefore always iterates over one complete snapshot, and volatile makes a new snapshot
     * visible to OkHttp's threads.
     */
    private volatile Map<String, String> headers = Collections.emptyMap();
    private final Map<String, RawHttpApi> apis = new ConcurrentHashMap<>();
    private final OkHttpClient okHttpClient;

    private HttpClient() {
        // Builds one client for the process, so every API object made by api() shares its
        // connection pool, interceptor and timeouts.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any header of the same name already on the request, so
                        // the common headers win. Entries with a null value are skipped instead of
                        // being sent.
                        Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            if (header.getValue() != null) {
                                builder.header(header.getKey(), header.getValue());
                            }
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * 之后发出的请求都带上这些请求头（替换之前的）。
     */
    public void setHeaders(Map<String, String> headers) {
        // Copies the caller's map so later edits to it do not leak into requests. Passing null
        // clears every common header.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : new HashMap<>(headers);
    }

    public void updateHeaders(Map<String, String> headers) {
        // updateHeaders and setHeader are aliases that replace the headers exactly as setHeaders
        // does.
        setHeaders(headers);
    }

    public void setHeader(Map<String, String> headers) {
        setHeaders(headers);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * baseUrl 对应的接口对象，每个 baseUrl 只建一次。
     */
    public RawHttpApi api(String baseUrl) {
        // The read and the put are two separate steps. Two threads that both miss for the same
        // base URL each build an instance, and the map keeps the one put last. Retrofit's builder
        // throws if baseUrl does not end in "/".
        RawHttpApi api = apis.get(baseUrl);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RawHttpApi.class);
            apis.put(baseUrl, api);
        }
        return api;
    }

    public static <R extends Request2> R request(R request) {
        // Returns its argument unchanged. send, create, with, newCall, prepare and execute all do
        // the same, so the entry point's name has no effect.
        return request;
    }

    public static <R extends Request2> R send(R request) {
        return request(request);
    }

    public static <R extends Request2> R create(R request) {
        return request(request);
    }

    public static <R extends Request2> R with(R request) {
        return request(request);
    }

    public static <R extends Request2> R newCall(R request) {
        return request(request);
    }

    public static <R extends Request2> R prepare(R request) {
        return request(request);
    }

    public static <R extends Request2> R execute(R request) {
        return request(request);
    }

    public static GetRequest get(String suffixUrl) {
        return new GetRequest(suffixUrl);
    }

    public static Cache getCache() {
        return cache;
    }

    /**
     * 取消带此 tag 的请求。
     */
    public static void cancelRequest(Object tag) {
        // A null tag is ignored by SubscriptionManager.cancel.
        SubscriptionManager.getInstance().cancel(tag);
    }

    public static void cancelByTag(Object tag) {
        cancelRequest(tag);
    }

    /**
     * 取消所有带 tag 的请求。
     */
    public static void cancelRequests() {
        SubscriptionManager.getInstance().cancelAll();
    }

    public static void disposeRequests() {
        cancelRequests();
    }

    /**
     * Like the other stop/cancel aliases below, this cancels every tagged request, not just one
     * kind.
     */
    public static void cancelDietRequests() {
        cancelRequests();
    }

    public static void cancelSportRequests() {
        cancelRequests();
    }

    public static void stopHeartRatePolling() {
        cancelRequests();
    }

    public static void stopBloodOxygenPolling() {
        cancelRequests();
    }

    /**
     * 请求结果的本地缓存：按缓存键存成文件，FIRST_CACHE 先读缓存，FIRST_REMOTE 网络失败时读缓存。
     */
    public static class Cache {

        private final Gson gson = new Gson();
        /**
         * Shared by all callers of this singleton cache. key must be set right before
         * cacheTransformer, because the transformer copies it at that moment.
         */
        private volatile String key;

        public void key(String key) {
            this.key = key;
        }

        public <T> ObservableTransformer cacheTransformer(final CacheMode cacheMode, final Type type) {
            // Captured now, so a later key() call does not change this transformer. If the key was
            // never set it is null, and file() throws NullPointerException on it.
            final String cacheKey = key;
            return new ObservableTransformer<T, CacheResult<T>>() {
                @Override
                public ObservableSource<CacheResult<T>> apply(Observable<T> upstream) {
                    // Each item from the network is written to disk before it is wrapped with the
                    // cached flag false.
                    Observable<CacheResult<T>> remote = upstream.map(new Function<T, CacheResult<T>>() {
                        @Override
                        public CacheResult<T> apply(T data) {
                            save(cacheKey, data);
                            return new CacheResult<>(false, data);
                        }
                    });
                    // The disk read happens when the transformer is applied (compose time), not at
                    // subscription, so the fallback value is whatever was on disk before this
                    // request.
                    final T cached = read(cacheKey, type);
                    if (cacheMode == CacheMode.FIRST_CACHE) {
                        // In FIRST_CACHE mode a hit emits only the cached value and never
                        // subscribes upstream, so no request is made. Every other mode goes to the
                        // network first.
                        return cached != null ? Observable.just(new CacheResult<>(true, cached)) : remote;
                    }
                    return remote.onErrorResumeNext(new Function<Throwable, ObservableSource<CacheResult<T>>>() {
                        @Override
                        public ObservableSource<CacheResult<T>> apply(Throwable throwable) {
                            // A network error with a cache hit becomes one item flagged true. With
                            // no hit, the original error goes downstream unchanged.
                            return cached != null ? Observable.just(new CacheResult<>(true, cached))
                                    : Observable.<CacheResult<T>>error(throwable);
                        }
                    });
                }
            };
        }

        private File file(String cacheKey) {
            File dir = new File(AppUtils.getContext().getCacheDir(), "http-cache");
            dir.mkdirs();
            // The file name is the hex hash of the key, so "a" (hash 97) becomes "61". Distinct
            // keys with the same hashCode share one file. mkdirs runs on every call and is a no-op
            // once the directory exists.
            return new File(dir, Integer.toHexString(cacheKey.hashCode()));
        }

        private void save(String cacheKey, Object data) {
            try (BufferedSink sink = Okio.buffer(Okio.sink(file(cacheKey)))) {
                sink.writeUtf8(gson.toJson(data));
            } catch (IOException e) {
                // A write failure is only printed, so the network result still reaches downstream
                // without being cached.
                e.printStackTrace();
            }
        }

        private <T> T read(String cacheKey, Type type) {
            File file = file(cacheKey);
            if (!file.exists()) {
                return null;
            }
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                return gson.fromJson(source.readUtf8(), type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
