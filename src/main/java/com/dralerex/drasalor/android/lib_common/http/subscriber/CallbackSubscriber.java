/*
 * Adapts an RxJava stream to a ResultCallback: each onNext value goes to onSuccess. Any error is
 * first normalised by toServerException into a code and message for onFail. A null callback turns
 * both paths into no-ops, and completion is ignored.
 */
package com.dralerex.drasalor.android.lib_common.http.subscriber;

import com.dralerex.drasalor.android.lib_common.base.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ServerException;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;

/**
 * 把请求结果交给回调：数据走 onSuccess，服务器状态码与网络错误走 onFail(code, msg)。
 */
public class CallbackSubscriber<T> extends DisposableObserver<T> {

    /**
     * 网络不通、超时等连接错误的状态码；界面对它只提示、不弹错误页。
     */
    public static final int CODE_NETWORK_ERROR = 1001;

    private final ResultCallback<T> callback;

    public CallbackSubscriber(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            ServerException serverException = toServerException(e);
            callback.onFail(serverException.getCode(), serverException.getMsg());
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * A ServerException passes through with its own code, and any IOException becomes
     * CODE_NETWORK_ERROR. Everything else becomes code -1 with the throwable's message, or a null
     * message when e is null.
     */
    public static ServerException toServerException(Throwable e) {
        if (e instanceof ServerException) {
            return (ServerException) e;
        }
        if (e instanceof IOException) {
            return new ServerException(CODE_NETWORK_ERROR, "网络不可用");
        }
        return new ServerException(-1, e == null ? null : e.getMessage());
    }
}
