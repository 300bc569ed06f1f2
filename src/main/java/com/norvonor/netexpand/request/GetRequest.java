/*
 * Issues a GET through apiService with the inherited url and requestParams, parses the body into
 * an ApiResult, then unwraps it with the shared transformer. execute wraps the callback in a
 * CallbackSubscriber, registers it under tag when one is set, and picks the cached or plain stream
 * by cacheEnabled.
 */
package com.norvonor.netexpand.request;

import com.norvonor.netexpand.transform.ApiResultParser;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.base.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.core.SubscriptionManager;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheResult;
import com.dralerex.drasalor.android.lib_common.http.subscriber.CallbackSubscriber;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String suffixUrl) {
        super(suffixUrl);
    }

    @Override
    protected <T> Observable<T> createObservable(Type type) {
        return apiService.get(url, requestParams)
                .map(new ApiResultParser<T>(type))
                .compose(transformResult());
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
        // Builds on the plain network stream and lets the cache transformer apply cacheMode to it,
        // emitting CacheResult items.
        return this.<T>createObservable(type).compose(HttpClient.getCache().<T>cacheTransformer(cacheMode, type));
    }

}
