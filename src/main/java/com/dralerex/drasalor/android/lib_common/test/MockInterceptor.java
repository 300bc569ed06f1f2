/*
 * OkHttp interceptor that answers requests with canned bodies and never passes them on down the
 * chain. When mockData is set, every request gets that same 200 body whatever its URL. Otherwise
 * an asset name is built from the URL, optionally under assetPath, and that asset's text becomes
 * the 200 body. A URL the pattern cannot split, such as one that ends right after the host's
 * slash, yields null.
 */
package com.dralerex.drasalor.android.lib_common.test;

import android.content.Context;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.AssetReader;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MockInterceptor implements Interceptor {

    private String mockData;
    private String assetPath;
    private Context context;

    public MockInterceptor(String mockData) {
        this.mockData = mockData;
    }

    public MockInterceptor(Context context) {
        this.context = context;
    }


    public MockInterceptor(String basePath, Context context) {
        this.assetPath = basePath;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        // The single-string constructor sets only mockData, and this branch needs nothing else.
        if (mockData != null) {
            String contentType = "application/x-www-form-urlencoded";
            ResponseBody body = ResponseBody.create(MediaType.parse(contentType), mockData);
            return new Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .message("name")
                    .code(200)
                    .body(body)
                    .build();
        } else {
            Pattern pattern = Pattern.compile("(.+?)//(.+?)/(?:(.+?)/(.+?)/)?.+?");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                int lastSlash = url.lastIndexOf("/");
                int questionMask = url.lastIndexOf("?");
                // The query string is cut off, so the example above yields "login" and reads the
                // asset "user_login.json"; a URL with fewer path segments reads "login.json".
                String filename = url.substring(lastSlash + 1, questionMask == -1 ?url.length():questionMask);
                StringBuilder builder = new StringBuilder();
                if (matcher.group(4) != null) {
                    builder.append(matcher.group(4));
                    builder.append("_");
                }
                builder.append(filename);
                builder.append(".json");
                // With an assetPath of "mock" or "mock/" the name becomes "mock/user_login.json";
                // a null or empty assetPath leaves the file at the asset root.
                if (assetPath != null && !assetPath.isEmpty()) {
                    builder.insert(0, assetPath.endsWith("/") ? assetPath : assetPath + "/");
                }

                LogUtils.d(builder.toString());
                String contentType = "application/x-www-form-urlencoded";
                String responseString = AssetReader.readAsset(context, builder.toString());
                ResponseBody body = ResponseBody.create(MediaType.parse(contentType), responseString);
                return new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .message("name")
                        .code(200)
                        .body(body)
                        .build();
            } else {
                return null;
            }

        }


    }


}
