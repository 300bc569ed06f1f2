/*
 * Base class for request results that lets a subclass override any of several equivalent hooks.
 * onSuccess and onResult call each other, and every failure hook funnels into relayFailure, which
 * calls all five failure hooks in turn. While relaying is set, the inherited versions return at
 * once, which stops the mutual calls from recursing.
 */
package com.dralerex.drasalor.android.lib_common.http;

import com.dralerex.drasalor.android.lib_common.base.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.subscriber.CallbackSubscriber;

/**
 * Every hook is a no-op, so subclasses override only the ones they need.
 * 同一结果的几个回调名（onSuccess/onResult，onError/onFail/onFailure）互相转发，
 * 子类实现其中任意一个都能收到结果。
 */
public class HttpCallback<T> implements ResultCallback<T> {

    /**
     * 正在转发时为 true，未被子类实现的回调不再继续转发。
     */
    private boolean relaying;

    /**
     * If a subclass overrides onResult, a call to onSuccess reaches it; if neither is overridden,
     * the inner call sees relaying set and returns, so the result is dropped.
     */
    public void onSuccess(T t) {
        if (!relaying) {
            relaying = true;
            try {
                onResult(t);
            } finally {
                relaying = false;
            }
        }
    }

    /**
     * Mirror of onSuccess: a subclass that overrides only onSuccess still receives results passed
     * here.
     */
    public void onResult(T t) {
        if (!relaying) {
            relaying = true;
            try {
                onSuccess(t);
            } finally {
                relaying = false;
            }
        }
    }

    /**
     * Uses -1 as the code because this form carries none.
     */
    public void onFailure(String message) {
        relayFailure(-1, message, null);
    }

    public void onError(int statusCode, String message) {
        relayFailure(statusCode, message, null);
    }

    @Override
    public void onFail(int code, String message) {
        relayFailure(code, message, null);
    }

    public void onFailure(int code, String message) {
        relayFailure(code, message, null);
    }

    /**
     * Base version only: CallbackSubscriber.toServerException supplies the code and message for
     * the other hooks, while relayFailure hands on the original throwable.
     */
    public void onFail(Throwable throwable) {
        ServerException e = CallbackSubscriber.toServerException(throwable);
        relayFailure(e.getCode(), e.getMsg(), throwable);
    }

    /**
     * Order of delivery is onError, onFail(int, String), onFailure(int, String),
     * onFailure(String), onFail(Throwable). Example: a subclass overriding onError and
     * onFail(Throwable) that is called with onFailure("timeout") gets onError(-1, "timeout") and
     * then onFail with a new ServerException(-1, "timeout").
     */
    private void relayFailure(int code, String message, Throwable throwable) {
        if (relaying) {
            return;
        }
        relaying = true;
        try {
            onError(code, message);
            onFail(code, message);
            onFailure(code, message);
            onFailure(message);
            onFail(throwable != null ? throwable : new ServerException(code, message));
        } finally {
            relaying = false;
        }
    }
}
