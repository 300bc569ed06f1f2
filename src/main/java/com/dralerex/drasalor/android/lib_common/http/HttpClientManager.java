/*
 * Builds Retrofit services and OkHttp clients and tracks RxJava subscriptions by tag so they can
 * be cancelled. createService and createServiceWithLog each build a fresh OkHttpClient whose
 * HeaderInterceptor receives the RequestContext headers of that moment, so a service keeps those
 * header values for its lifetime. Each client here speaks HTTP/1.1 only and checks server
 * certificates through SystemTrustManager and OkHttp's hostname verifier. The disposables map
 * lives in the singleton; callers register with addDisposable and later cancel, remove or clear
 * entries.
 */
package com.dralerex.drasalor.android.lib_common.http;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.dralerex.drasalor.android.lib_common.http.interceptor.HttpLogInterceptor;

import io.reactivex.disposables.Disposable;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;


public class HttpClientManager {
    /**
     * Applied to connect, write and read in newClientBuilder and createServiceWithLog, but only to
     * connect in createClient, where write and read keep OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 90;
    private static HttpClientManager instance;
    /**
     * Keyed by caller-chosen tags that cancel compares as Strings. ConcurrentHashMap rejects null
     * keys and values, so addDisposable with either null throws NullPointerException.
     */
    private ConcurrentHashMap<Object, Disposable> disposables = new ConcurrentHashMap<>();
    /**
     * One RxJava 2 adapter factory shared by every Retrofit instance built here; it lets interface
     * methods return Observable.
     */
    private static CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();

    private HttpClientManager() {
    }

    /**
     * Synchronized so two threads calling at the same moment cannot create two instances.
     */
    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }


    public static void printTimeZone(String[] args) {
        System.out.println(TimeZone.getTimeZone("Asia/Shanghai"));
    }


    // Validates certificates against the platform's default trust store
    public static class SystemTrustManager implements X509TrustManager {
        /**
         * Looks up the platform trust manager on every check: a TrustManagerFactory initialized
         * with a null KeyStore uses the system's default CA store, and the first X509TrustManager
         * it offers does the actual validation.
         */
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Setup failures surface as CertificateException, which fails the handshake the
                // same way an untrusted certificate does.
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates,
                                       String s) throws CertificateException {
            platformTrustManager().checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates,
                                       String s) throws CertificateException {
            // A server chain that the system CAs do not vouch for throws here and the connection
            // is refused.
            platformTrustManager().checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Removes and disposes every entry whose key contains tag as a substring; for example tag
     * "Login" cancels keys "LoginActivity" and "LoginFragment1". Keys and tag must be Strings, or
     * the casts throw ClassCastException.
     */
    public void cancel(Object tag) {
        if (disposables.isEmpty()) {
            return;
        }
        // The key set view is weakly consistent, so removing entries while iterating does not
        // throw ConcurrentModificationException.
        Set<Object> keys = disposables.keySet();
        for (Object key : keys) {
            if (((String) key).contains((String) tag)) {
                Disposable disposable = disposables.remove(key);
                // An entry that is already disposed is only removed.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    public void cancelAll() {
        if (disposables.isEmpty()) {
            return;
        }
        Set<Object> keys = disposables.keySet();
        for (Object key : keys) {
            // Each key contains itself, so this cancels that entry and any other key containing
            // it.
            cancel(key);
        }
        // Removes any entries the loop left behind.
        clearDisposables();
    }


    /**
     * Builds a new OkHttpClient, and so a new connection pool, on every call, with RequestContext
     * headers taken now; a service built before login keeps sending the headers of that moment.
     */
    public <T> T createService(Class<T> apiService, String baseUrl, Context mContext) {
        if (apiService == null) {
            throw new RuntimeException("Api service is null!");
        }
        final OkHttpClient okHttpClient = newClientBuilder(mContext).build();

        // Retrofit rejects a base URL that does not end in "/", and the {path}/{url} templates
        // resolve against it.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(new JsonConverterFactory())
                .addCallAdapterFactory(callAdapterFactory)
                .build();
        return mRetrofit.create(apiService);
    }

    /**
     * Alias of createService.
     */
    public <T> T create(Class<T> apiService, String baseUrl, Context mContext) {
        return createService(apiService, baseUrl, mContext);
    }

    /**
     * Same client settings as newClientBuilder written out inline, and the same Retrofit setup as
     * createService.
     */
    public <T> T createServiceWithLog(Class<T> apiService, String baseUrl, Context mContext) {
        if (apiService == null) {
            throw new RuntimeException("Api service is null!");
        }
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLogInterceptor().setLevel(HttpLogInterceptor.Level.BASIC))
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .addInterceptor(new HeaderInterceptor(RequestContext.getInstance().buildHeaders(mContext)))
                .addNetworkInterceptor(new StethoInterceptor())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(HttpsUtils.getSslSocketFactory(null, null, null), new SystemTrustManager())
                .hostnameVerifier(new HostnameVerifier() {
                    // Delegates to OkHttp's standard check, so the certificate must match the host
                    // name.
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                    }
                })
                .build();

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(new JsonConverterFactory())
                .addCallAdapterFactory(callAdapterFactory)
                .build();
        return mRetrofit.create(apiService);
    }

    @NonNull
    public OkHttpClient.Builder newClientBuilder(Context mContext) {
        // HeaderInterceptor is an application interceptor and runs before the network
        // interceptors, so the logger and Stetho see the added headers. The builder is returned
        // unbuilt so callers can change settings before build().
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLogInterceptor().setLevel(HttpLogInterceptor.Level.BASIC))
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .addInterceptor(new HeaderInterceptor(RequestContext.getInstance().buildHeaders(mContext)))
                .addNetworkInterceptor(new StethoInterceptor())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(HttpsUtils.getSslSocketFactory(null, null, null), new SystemTrustManager())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                    }
                });
    }

    /**
     * requestHeaders must not be null. An empty map builds a client without HeaderInterceptor that
     * logs with HttpLogInterceptor; a non-empty one adds HeaderInterceptor and logs with OkHttp's
     * HttpLoggingInterceptor instead. Neither branch adds Stetho or the RequestContext headers.
     */
    @NonNull
    public OkHttpClient createClient(Context mContext, Map<String, String> requestHeaders) {

        OkHttpClient client;
            if (requestHeaders.isEmpty()) {
                client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new HttpLogInterceptor().setLevel(HttpLogInterceptor.Level.BASIC))
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .sslSocketFactory(HttpsUtils.getSslSocketFactory(null, null, null), new SystemTrustManager())
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                            }
                        })
                        .build();
            } else {
                client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .addInterceptor(new HeaderInterceptor(requestHeaders))
                        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .sslSocketFactory(HttpsUtils.getSslSocketFactory(null, null, null), new SystemTrustManager())
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                            }
                        })
                        .build();
            }
        return client;
    }

    /**
     * Drops the entry without disposing it, so a request that is still active keeps running.
     */
    public void removeDisposable(Object tag) {
        if (!disposables.isEmpty()) {
            disposables.remove(tag);
        }
    }

    public void clearDisposables() {
        if (!disposables.isEmpty()) {
            disposables.clear();
        }
    }

    /**
     * A second call with the same tag replaces the earlier Disposable without disposing it, so
     * only the newest one can be cancelled by that tag.
     */
    public void addDisposable(Object tag, Disposable disposable) {
        disposables.put(tag, disposable);
    }


    private void validateHeader(String name, String value) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                throw new IllegalArgumentException(Util.format(
                        "Unexpected char %#04x at %d in header name: %s", (int) c,
                        i, name));
            }
        }
        if (value == null) {
            throw new NullPointerException("value == null");
        }
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                throw new IllegalArgumentException(Util.format(
                        "Unexpected char %#04x at %d in %s value: %s", (int) c, i,
                        name, value));
            }
        }
    }


    private static String getUserAgent(Context context) {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
