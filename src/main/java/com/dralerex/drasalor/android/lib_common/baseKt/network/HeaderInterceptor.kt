/*
 * Adds the common headers from RequestContext to each outgoing request that has a body, and passes
 * body-less requests such as GETs through untouched.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.network

import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            var request = chain.request()
            if (request.body() == null) {
                return chain.proceed(request)
            }
            val requestBuilder = request.newBuilder()
            // The headers are rebuilt for each request, entries with a null value are skipped, and
            // addHeader appends, so a name the request already carries is sent twice.
            val headerMap = RequestContext.getInstance().buildHeaders(AppUtils.getHeaderSource())
            for (key in headerMap.keys) {
                val value = headerMap[key]
                if (value != null) {
                    requestBuilder.addHeader(key, value)
                }
            }
            val request1 = requestBuilder.build()
            chain.proceed(request1)
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown after logging, so the failure still reaches OkHttp rather than being
            // swallowed.
            throw e
        }
    }

}
