/*
 * OkHttp interceptor that fakes one endpoint. A request whose full URL contains urlPattern gets a
 * synthesized 200 response whose body is the text of the asset at jsonPath, read through
 * AssetReader on every match. Any other request continues down the chain untouched.
 */
package com.dralerex.drasalor.android.lib_common.test;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.utils.AssetReader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class JsonFileInterceptor implements Interceptor {
    private String urlPattern;
    private String jsonPath;
    private Context context;

    public JsonFileInterceptor(Context context, String urlPattern, String jsonPath) {
        this.jsonPath = jsonPath;
        this.urlPattern = urlPattern;
        this.context = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        // This is a plain substring test over the whole URL, query string included, so a short
        // pattern can catch several endpoints.
        if (url.contains(urlPattern)) {
            String contentType = "application/x-www-form-urlencoded";
            String responseString = AssetReader.readAsset(context, jsonPath);
            ResponseBody body = ResponseBody.create(MediaType.parse(contentType), responseString);
            // The request URL is reused as the status message.
            return new Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .message(url)
                    .code(200)
                    .body(body)
                    .build();
        } else {
            return chain.proceed(chain.request());
        }
    }
}
