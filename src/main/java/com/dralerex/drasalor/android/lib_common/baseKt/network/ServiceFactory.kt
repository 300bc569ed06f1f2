/*
 * Builds Retrofit service proxies for a given base URL using one of two lazily created OkHttp
 * builders. Both builders force HTTP/1.1, add HeaderInterceptor and Stetho, and retry on
 * connection failure; Retrofit decodes bodies with Gson. Each createService call builds a new
 * OkHttpClient and a new Retrofit from the shared builder.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.network

import com.facebook.stetho.okhttp3.StethoInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {
    /**
     * Returns the object itself, so ServiceFactory.instance and ServiceFactory refer to the same
     * thing.
     */
    val instance: ServiceFactory
        get() = this

    fun <T> createService(
        serviceClass: Class<T>,
        banInterceptor: Boolean = true,
        baseUrl: String
    ): T {
        // banInterceptor defaults to true, which selects the client with 300-second timeouts and
        // no body logging. Passing false selects the 60-second client, which logs full request and
        // response bodies.
        if (!banInterceptor) {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(shortClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass)
        } else {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(longClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass)
        }
    }

    /**
     * The logger is a network interceptor and HeaderInterceptor an application interceptor, so the
     * logged requests already include the added headers.
     */
    private val shortClientBuilder by lazy {
        OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .addInterceptor(HeaderInterceptor())
            .addNetworkInterceptor(StethoInterceptor())
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
    }

    private val longClientBuilder by lazy {
        OkHttpClient.Builder()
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
