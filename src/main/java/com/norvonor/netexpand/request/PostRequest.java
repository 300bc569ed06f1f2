/*
 * Builds a POST whose payload createObservable picks by priority: form params first, then a ready
 * RequestBody, then text content with its media type, else a plain post of requestParams. Builder
 * methods fill these fields and return this for chaining. Query params collected earlier are
 * appended to url before the call. The response takes the same parse, unwrap and optional cache
 * path as GetRequest.
 */
package com.norvonor.netexpand.request;

import com.norvonor.netexpand.transform.ApiResultParser;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.base.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.core.SubscriptionManager;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheResult;
import com.dralerex.drasalor.android.lib_common.http.mode.MediaTypes;
import com.dralerex.drasalor.android.lib_common.http.subscriber.CallbackSubscriber;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持表单形式传递数据
 */

public class PostRequest extends BaseRequest<PostRequest> {
    /**
     * Form fields in insertion order; when non-empty, the form branch wins over any body or
     * content also set.
     */
    protected Map<String, Object> params = new LinkedHashMap<>();
    /**
     * Ready-made body, used only when params is empty.
     */
    protected RequestBody body;
    /**
     * Query string built by addQueryParam; it starts with ? once the first pair is added.
     */
    protected StringBuilder queryBuilder = new StringBuilder();
    /**
     * content and mediaType work as a pair: a body is built from them only when both are set.
     */
    protected String content;
    protected MediaType mediaType;

    public PostRequest(String suffixUrl) {
        super(suffixUrl);
    }

    @Override
    protected <T> Observable<T> createObservable(Type type) {
        // The query is appended to the url field itself, not to a copy.
        if (queryBuilder.length() > 0) {
            url = url + queryBuilder.toString();
        }
        if (null != params && params.size() > 0) {
            // requestParams are copied into params, so on a duplicate key the requestParams value
            // replaces the one given through params(). Example: params("a", 1) plus a
            // requestParams entry a=2 sends a=2.
            if (null != requestParams && requestParams.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = requestParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (entry != null) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return apiService.postForm(url, params)
                    .map(new ApiResultParser<T>(type))
                    .compose(transformResult());
        } else if (null != body) {
            return apiService.postBody(url, body)
                    .map(new ApiResultParser<T>(type))
                    .compose(transformResult());
        } else if (null != content && null != mediaType) {
            // The built body is stored in body, so a later call on this request takes the body
            // branch.
            body = RequestBody.create(mediaType, content);
            return apiService.postBody(url, body)
                    .map(new ApiResultParser<T>(type))
                    .compose(transformResult());
        } else {
            // Neither form nor body data was given, so only requestParams are sent through
            // apiService.post.
            return apiService.post(url, requestParams)
                    .map(new ApiResultParser<T>(type))
                    .compose(transformResult());
        }
    }

    @Override
    protected <T> void execute(ResultCallback<T> callback) {
        CallbackSubscriber tSubscriber = new CallbackSubscriber<>(callback);
        if (tag != null) {
            SubscriptionManager.getInstance().add(tag, tSubscriber);
        }
        if (cacheEnabled) {
            createCacheObservable(getCacheType(callback)).subscribe(tSubscriber);
        } else {
            createObservable(getType(callback)).subscribe(tSubscriber);
        }
    }

    @Override
    protected <T> Observable<CacheResult<T>> createCacheObservable(Type type) {
        return this.<T>createObservable(type).compose(HttpClient.getCache().<T>cacheTransformer(cacheMode, type));
    }

    /**
     * A null map is ignored; keys already present are overwritten.
     */
    public PostRequest params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * Pairs with a null key or value are dropped without notice.
     */
    public PostRequest params(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Pairs are joined as given, without encoding. Example: ("a","1") then ("b","2") yields
     * ?a=1&b=2.
     */
    public PostRequest addQueryParam(String key, String value) {
        if (key != null && value != null) {
            if (queryBuilder.length() == 0) {
                queryBuilder.append("?");
            } else {
                queryBuilder.append("&");
            }
            queryBuilder.append(key).append("=").append(value);
        }
        return this;
    }


    /**
     * 接收json字符串方式提交参数
     */
    public PostRequest json(String json) {
        // A later json or postText call replaces both content and media type.
        this.content = json;
        mediaType = MediaTypes.JSON;
        return this;
    }

    /**
     * Serializes the array with toString; a null array throws NullPointerException.
     */
    public PostRequest json(JSONArray array) {
        this.content = array.toString();
        mediaType = MediaTypes.JSON;
        return this;
    }

    public PostRequest json(JSONObject object) {
        this.content = object.toString();
        mediaType = MediaTypes.JSON;
        return this;
    }

    /**
     * Takes priority over json or text content, but not over form params.
     */
    public PostRequest requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    /**
     * Uses the TEXT media type; the overload below accepts any media type.
     */
    public PostRequest postText(String text) {
        this.content = text;
        mediaType = MediaTypes.TEXT;
        return this;
    }

    public PostRequest postText(String text, MediaType mediaType) {
        this.content = text;
        this.mediaType = mediaType;
        return this;
    }

}
