/*
 * Base builder for HTTP requests. Fluent setters collect base URL, path, parameters, tag, cache
 * and retry settings on the instance. execute first calls prepare to resolve the full URL and the
 * API object, then hands off to the subclass's execute. The subclass builds an Observable using a
 * Type read reflectively from the callback's generic superclass or interfaces. The self type R
 * lets every setter return the concrete subclass for chaining, and all setters must run before
 * execute because prepare reads them.
 */
package com.dralerex.drasalor.android.lib_common.http.request;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.RawHttpApi;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheMode;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求的公共部分：地址、参数、tag、缓存与重试设置。子类决定请求方式与结果的解析。
 */
public abstract class Request2<R extends Request2> {

    protected RawHttpApi apiService;
    protected String baseUrl;
    protected String suffixUrl;
    protected String url;
    protected Object tag;
    /**
     * LinkedHashMap keeps insertion order, so the same sequence of params always prints the same
     * way inside the default cache key.
     */
    protected Map<String, String> requestParams = new LinkedHashMap<>();
    protected boolean cacheEnabled;
    protected CacheMode cacheMode = CacheMode.FIRST_REMOTE;
    protected String cacheKey;
    protected int retryCount = HttpClient.DEFAULT_RETRY_COUNT;
    protected long retryDelay = HttpClient.DEFAULT_RETRY_DELAY_MILLIS;
    protected HttpManager.ProgressCallback progressCallback;

    public Request2(String suffixUrl) {
        this.suffixUrl = suffixUrl;
    }

    protected abstract <T> Observable<T> createObservable(Type type);

    protected abstract <T> Observable<CacheResult<T>> createCacheObservable(Type type);

    protected abstract <T> void execute(ResultCallback<T> callback);

    /**
     * 发出请求，结果交给 callback。
     */
    public <T> void execute(HttpCallback<T> callback) {
        prepare();
        // The cast makes the call bind to the abstract ResultCallback overload rather than to this
        // method.
        execute((ResultCallback<T>) callback);
    }

    public <T> void enqueue(HttpCallback<T> callback) {
        // Identical to execute; nothing in this class distinguishes queued from direct execution.
        execute(callback);
    }

    /**
     * 定下完整地址与本次请求用的接口对象；带缓存时把缓存键交给缓存。
     */
    protected void prepare() {
        if (baseUrl == null) {
            // Falls back to the globally configured base URL. The field is written back, so later
            // calls on this builder keep that value.
            baseUrl = InitHelper.baseUrl;
        }
        url = suffixUrl != null && suffixUrl.startsWith("http") ? suffixUrl : baseUrl + suffixUrl;
        // The API object is looked up by base URL, not by the full URL.
        apiService = HttpClient.getInstance().api(baseUrl);
        if (cacheEnabled) {
            HttpClient.getCache().key(cacheKey != null ? cacheKey : url + requestParams);
        }
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R setBaseUrl(String baseUrl) {
        return baseUrl(baseUrl);
    }

    public R setCommunityUrl(String communityUrl) {
        return baseUrl(communityUrl);
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R setTag(Object tag) {
        return tag(tag);
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            // putAll merges: existing keys are overwritten and others are kept, and a null map is
            // ignored. setParams, addParams, addAll and body all behave the same.
            requestParams.putAll(params);
        }
        return (R) this;
    }

    public R addParams(Map<String, String> params) {
        return params(params);
    }

    public R setParams(Map<String, String> params) {
        return params(params);
    }

    public R addAll(Map<String, String> params) {
        return params(params);
    }

    public R body(Map<String, String> params) {
        return params(params);
    }

    public R addParam(String key, Object value) {
        // A null key or value is skipped; any other value is stored through String.valueOf, so 3
        // becomes "3".
        if (key != null && value != null) {
            requestParams.put(key, String.valueOf(value));
        }
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /**
     * 是否使用缓存。
     */
    public R enable(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return (R) this;
    }

    /**
     * 回调声明的数据类型，如 new HttpCallback&lt;DataBean&gt;() 得到 DataBean。
     */
    protected <T> Type getType(ResultCallback<T> callback) {
        // Works only when the callback's class fixes T, as in new HttpCallback<User>(){}. A
        // callback whose class leaves T open yields Object.class.
        Type type = callback == null ? null : typeArgument(callback.getClass());
        return type != null ? type : Object.class;
    }

    /**
     * 带缓存时回调声明为 CacheResult&lt;X&gt;，网络结果按 X 解析。
     */
    protected <T> Type getCacheType(ResultCallback<T> callback) {
        Type type = getType(callback);
        // Example: a callback typed CacheResult<List<User>> unwraps to List<User>, the type the
        // network response is parsed into. Any other type is returned unchanged.
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == CacheResult.class) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return type;
    }

    private static Type typeArgument(Class<?> cls) {
        // Walks from the concrete class up toward Object, checking each class's generic superclass
        // before its interfaces. The first single, concrete type argument found wins.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            Type found = concreteArgument(superType);
            if (found != null) {
                return found;
            }
            for (Type itf : c.getGenericInterfaces()) {
                found = concreteArgument(itf);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Type concreteArgument(Type type) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            // Only one-argument generics count. An unresolved T (a TypeVariable) is skipped, so
            // the search keeps climbing to a class that fixed it.
            if (args.length == 1 && !(args[0] instanceof TypeVariable)) {
                return args[0];
            }
        }
        return null;
    }
}
