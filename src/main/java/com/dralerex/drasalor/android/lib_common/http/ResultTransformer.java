/*
 * Turns a stream of BaseBean envelopes into a stream of their data, with failures turned into
 * ServerException errors. Every public factory method returns the same transformer.
 */
package com.dralerex.drasalor.android.lib_common.http;

import com.dralerex.drasalor.android.lib_common.bean.BaseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;


public class ResultTransformer {

    /**
     * Each upstream envelope is flatMapped to either one data item or an error; an error ends the
     * stream, so later envelopes are not processed.
     */
    public static <T> ObservableTransformer<BaseBean<T>, T> transformer() {

        return new ObservableTransformer<BaseBean<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseBean<T>> upstream) {
                return upstream.flatMap(new Function<BaseBean<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseBean<T> result) {
                        if (result == null) {
                            return Observable.error(new ServerException(9999, "服务器升级中，请稍后"));
                        }
                        // 1000 is the only success status; its data is emitted once through
                        // justData.
                        if (result.getStatus() == 1000) {
                            return justData(result.getData());
                        } else {
                            // The server's status and statusInfo become the exception's code and
                            // message, for example status 401 gives ServerException(401,
                            // statusInfo).
                            return Observable.error(new ServerException(result.getStatus(), result.getStatusInfo()));
                        }
                    }
                });
            }
        };
    }

    /**
     * Emits the data once and then completes. A
     * null data value arrives as a NullPointerException error, because RxJava 2 rejects null
     * items.
     */
    private static <T> ObservableSource<T> justData(final T data) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    public static <T> ObservableTransformer<BaseBean<T>, T> handleResult() {
        return transformer();
    }

    public static <T> ObservableTransformer<BaseBean<T>, T> applyTransformer() {
        return transformer();
    }

    /**
     * Despite the name, no Scheduler is attached; subscribeOn and observeOn must be added
     * separately.
     */
    public static <T> ObservableTransformer<BaseBean<T>, T> applySchedulers() {
        return transformer();
    }

    public static <T> ObservableTransformer<BaseBean<T>, T> schedulers() {
        return transformer();
    }
}
