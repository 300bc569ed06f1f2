/*
 * OkHttp application interceptor that copies the headers from RequestContext onto each request
 * that carries a body; requests without a body pass on unchanged.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.api

import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request();
            if (request.body() == null) {
                return chain.proceed(request);
            }
            val newRequest = request.newBuilder();
            //添加header
            val map = RequestContext.getInstance().getHeaders(AppUtils.getContext());
            for (key in map.keys) {
                val value = map[key];
                if (value != null) {
                    newRequest.addHeader(key, value)
                }
            }
            val newRequestBuilder = newRequest.build();
            return chain.proceed(newRequestBuilder);
        } catch (e: Exception) {
            e.printStackTrace();
            throw e;
        }
    }
}
