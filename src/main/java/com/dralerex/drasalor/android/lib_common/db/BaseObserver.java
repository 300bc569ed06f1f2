/*
 * Default SingleObserver: it accepts subscriptions without keeping the Disposable, only prints the
 * stack trace on error, and leaves onSuccess to subclasses.
 */
package com.dralerex.drasalor.android.lib_common.db;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

public abstract class BaseObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

    }
}
