/*
 * Is passed to retryWhen-style operators: every upstream error arrives through the errors stream.
 * An IOException, while retries remain, is turned into a delay timer whose emission makes the
 * source resubscribe. Any other error, or an IOException once the retries are used up, is passed
 * on as an error and ends the chain.
 */
package com.dralerex.drasalor.android.lib_common.http.func;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 网络错误（连接失败、超时）时按次数与间隔重试，其它错误直接交给下游。
 */
public class RetryFunction implements Function<Observable<? extends Throwable>, ObservableSource<?>> {

    private final int retryCount;
    private final long retryDelayMillis;
    /**
     * Counts across the whole life of the instance and is never reset, so each instance should
     * serve one request chain. With retryCount 1, the first IOException retries after the delay
     * and the second is passed downstream.
     */
    private int retried;

    public RetryFunction(int retryCount, long retryDelayMillis) {
        this.retryCount = retryCount;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (throwable instanceof IOException && retried < retryCount) {
                    retried++;
                    // The timer's single emission triggers the resubscription after the delay.
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                // Non-I/O errors such as ServerException pass through at once.
                return Observable.error(throwable);
            }
        });
    }
}
