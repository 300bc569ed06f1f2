/*
 * Groups five independent requests for the MessageContract.Fetch contract, each turning the
 * caller's map into one call on ApiService. Three of them go to actions of the user module:
 * checkMobilePhone by POST, checkSmsCode by GET and sdmbEil by GET. A fourth is a GET to
 * getRequestToken in the token module, and the fifth a POST to bindMobilePhone in the user module.
 * Every method follows the same steps. It builds the service from HttpClientManager with
 * InitHelper.baseUrl, runs the call on the io scheduler, observes on the main thread and passes
 * the response through ResultTransformer. An RxSubscribe then relays the error or the DataBean to
 * the callback. The code enforces no order between the calls.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_mine.contract.MessageContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserRepository extends BaseModel
        implements MessageContract.Fetch {
    /**
     * fetchMessages posts the options to user/checkMobilePhone and reports the response through
     * callback.
     */
    @Override
    public void fetchMessages(Context context, Map<String, String> options, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, context)
                .postWithQuery("user", "checkMobilePhone", options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        // Errors from the network call or from ResultTransformer reach the caller
                        // unchanged, already on the main thread.
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Every request registers its subscription both with this model's
                        // disposables and with HttpClientManager, keyed by getSelf() plus this
                        // subscriber's toString().
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        // The DataBean is passed on exactly as ResultTransformer produced it.
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * fetchUnread sends the options as a GET to user/checkSmsCode; only the endpoint and HTTP
     * method differ from fetchMessages.
     */
    @Override
    public void fetchUnread(Context context, Map<String, String> options, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("user", "checkSmsCode", options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        // Failures are forwarded without wrapping or retrying.
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Each request uses its own subscriber instance, so the toString() part of
                        // the HttpClientManager key differs between concurrent calls.
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * fetchReplies sends a GET to the sdmbEil action of the user module with the given options.
     */
    @Override
    public void fetchReplies(Context context, Map<String, String> options, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("user", "sdmbEil", options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        // The caller's onFail runs on the main thread with the original throwable.
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * fetchLikes requests getRequestToken from the token module by GET. Its map parameter is named
     * req here but is used the same way as options elsewhere.
     */
    @Override
    public void fetchLikes(Context context, Map<String, String> req, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("token", "getRequestToken", req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        // Registered like the other requests, so cancelling this model's
                        // disposables also stops the token request.
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        // The caller gets the DataBean returned for the token request.
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * fetchNotices posts req to user/bindMobilePhone; it is the second POST in this class, after
     * fetchMessages.
     */
    @Override
    public void fetchNotices(Context context, Map<String, String> req, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, context)
                .postWithQuery("user", "bindMobilePhone", req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        // Errors are not handled here; the callback owns any user-facing reaction.
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        // The result of the bind request is handed on as ResultTransformer
                        // delivered it.
                        callback.onSuccess(bean);
                    }
                });
    }
}
