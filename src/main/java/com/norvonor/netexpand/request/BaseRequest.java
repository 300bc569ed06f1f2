/*
 * Base for the request types built on Request2. It adds one shared transformer, composed by the
 * Get, Post and Upload requests, that unwraps ApiResult data, switches threads and retries.
 */
package com.norvonor.netexpand.request;

import com.norvonor.netexpand.transform.ApiResultTransformer;
import com.norvonor.netexpand.model.ApiResult;
import com.dralerex.drasalor.android.lib_common.http.func.RetryFunction;
import com.dralerex.drasalor.android.lib_common.http.request.Request2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseRequest<R extends BaseRequest> extends Request2<R> {

    public BaseRequest(String suffixUrl) {
        super(suffixUrl);
    }

    @SuppressWarnings("unchecked")
    protected <T> ObservableTransformer<ApiResult<T>, T> transformResult() {
        return new ObservableTransformer<ApiResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ApiResult<T>> apiResultObservable) {
                // Order matters here. The call and the unwrapping run on the io scheduler, and
                // results are delivered on the Android main thread. retryWhen comes last, so it
                // resubscribes the whole chain and a retry repeats the network call. retryCount
                // and retryDelay come from Request2.
                return apiResultObservable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .compose(ApiResultTransformer.handleResult())
                        //线程切换后，下面的执行都是在Android主线程切换的。
                        .observeOn(AndroidSchedulers.mainThread())
                        //超时、失败重试的操作
                        .retryWhen(new RetryFunction(retryCount, retryDelay));
            }
        };
    }
}
