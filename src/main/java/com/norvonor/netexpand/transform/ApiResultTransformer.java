/*
 * Turns a stream of ApiResult into a stream of their data. Each result becomes either a one-item
 * inner stream of its data or an error stream carrying a ServerException. Only code 1000 counts as
 * success here, so a code such as 1002, which ResultChecker accepts, still ends in an error on
 * this path.
 */
package com.norvonor.netexpand.transform;

import com.norvonor.netexpand.model.ApiResult;
import com.dralerex.drasalor.android.lib_common.http.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ApiResultTransformer {

    public static <T> ObservableTransformer<ApiResult<T>, T> handleResult() {
        return new ObservableTransformer<ApiResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ApiResult<T>> upstream) {

                return upstream.flatMap(new Function<ApiResult<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(ApiResult<T> tApiResult) throws Exception {
                        try {
                            // A null result becomes a ServerException with code 9999 and a fixed
                            // message.
                            if (tApiResult == null) {
                                return Observable.error(new ServerException(9999, "服务器升级中，请稍后"));
                            }
                            if (tApiResult.getCode() == 1000) {
                                return justResult(tApiResult.getData());
                            } else {
                                // The server code and message travel in the exception; for
                                // example, code -1 from ApiResultParser carries its parse error
                                // text.
                                return Observable.error(new ServerException(tApiResult.getCode(), tApiResult.getMsg()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                });
            }
        };
    }


    //创建成功的数据
    private static <T> ObservableSource<T> justResult(final T o) {
        // Emits the data once and then calls onComplete, so this inner source completes
        // on its own.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                // If o is null, the RxJava 2 create emitter reports a NullPointerException through
                // onError instead of emitting, so a success with null data arrives as an error.
                try {
                    emitter.onNext(o);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }
}
