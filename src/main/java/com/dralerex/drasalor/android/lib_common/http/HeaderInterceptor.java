/*
 * OkHttp interceptor that adds Connection: close and a fixed set of headers, copied once at
 * construction, to every request before passing it on.
 */
package com.dralerex.drasalor.android.lib_common.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Map<String, String> headers = new HashMap<>();

    /**
     * The map is copied, so later changes to the caller's map do not reach requests; a null map
     * throws from putAll.
     */
    public HeaderInterceptor(Map<String, String> headers) {
        this.headers.clear();
        this.headers.putAll(headers);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a name already on the request is sent twice,
        // for example its own User-Agent plus the configured one.
        Request.Builder builder = chain.request()
                .newBuilder().addHeader("Connection", "close");
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                builder.addHeader(headerKey, headers.get(headerKey)).build();
            }
        }
        Request request = builder.build();
        return chain.proceed(request);
    }
}
