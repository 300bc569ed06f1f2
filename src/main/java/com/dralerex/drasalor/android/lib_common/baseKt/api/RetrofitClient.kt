/*
 * Creates Retrofit service proxies over OkHttp clients that use HTTP/1.1, Gson conversion and the
 * header interceptor. Two lazily created client builders differ mainly in timeouts, 60 seconds
 * versus 300 seconds, and createService picks one by its flag. Each call builds a new OkHttpClient
 * from the chosen shared builder. A nested trust manager forwards every certificate check to the
 * platform default.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {


    /**
     * Each lazy creates its builder on first use and then returns that same builder on every later
     * call.
     */
    private val defaultClientLazy = lazy { DefaultClientBuilder() }

    private val longClientLazy = lazy { LongTimeoutClientBuilder() }


    fun <T> createService(
        serviceClass: Class<T>,
        banInterceptor: Boolean = true,
        baseUrl: String
    ): T {
        // banInterceptor false selects the 60-second client; the default, true, selects the
        // 300-second client.
        if (!banInterceptor) {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getDefaultClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass)
        } else {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getLongClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass)
        }
    }

    private fun getDefaultClientBuilder(): OkHttpClient.Builder {
        return defaultClientLazy.value
    }

    private fun getLongClientBuilder(): OkHttpClient.Builder {
        return longClientLazy.value
    }

    /**
     * A function object, so lazy can call it as its initializer.
     */
    private object DefaultClientBuilder : () -> OkHttpClient.Builder {
        override fun invoke(): OkHttpClient.Builder {
            return OkHttpClient.Builder()
                .protocols(listOf(Protocol.HTTP_1_1))
                .addNetworkInterceptor(
                    HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
                )
                .addInterceptor(HeaderInterceptor())
                .addNetworkInterceptor(StethoInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
        }
    }

    private object LongTimeoutClientBuilder : () -> OkHttpClient.Builder {
        override fun invoke(): OkHttpClient.Builder {
            return OkHttpClient.Builder()
                .protocols(listOf(Protocol.HTTP_1_1))
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(HeaderInterceptor())
                .addNetworkInterceptor(StethoInterceptor())
                .connectTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
        }
    }

    class TrustAllCertificatesManager : X509TrustManager {
        /**
         * Built on first use from the default TrustManagerFactory algorithm. A null KeyStore makes
         * the factory use the system trust store, and the first X509TrustManager it returns is
         * used; first() throws if there is none.
         */
        private val platformTrustManager: X509TrustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkClientTrusted(chain, authType)
        }

        /**
         * The platform manager throws CertificateException when the chain is not trusted, and that
         * exception propagates to the caller unchanged.
         */
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return platformTrustManager.acceptedIssuers
        }
    }
}
