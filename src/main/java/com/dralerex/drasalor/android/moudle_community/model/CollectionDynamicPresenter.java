/*
 * Implements the MessageContract2 model with five request methods that all follow one pattern.
 * Each asks the HttpClientManager singleton for an ApiService bound to InitHelper.COMMUNITY_URL.
 * It then calls postWithQuery, or getWithQuery in markRead, with a fixed pair of strings plus the
 * caller's params map. The call runs on the IO scheduler, delivery moves to the Android main
 * thread, and the stream passes through ResultTransformer. Every subscription is recorded both in
 * the inherited disposables collection and in the manager, and the outcome reaches the caller only
 * through the given ResultCallback.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.moudle_community.contract.MessageContract2;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CollectionDynamicPresenter extends BaseModel implements MessageContract2.MessageModel2{

    /**
     * Sends the pair "collection" and "delete". It uses the one-argument RxSubscribe constructor,
     * as sendMessage does, while loadConversations, loadChatHistory and markRead pass false as a
     * second argument.
     */
    @Override
    public void loadMessages(Context mContext,Map<String,String> params,final HttpManager.ResultCallback<DataBean> callback) {
        // This class keeps no service reference of its own, so every call asks HttpClientManager
        // for one. Work is subscribed on Schedulers.io(), and observeOn moves everything
        // downstream, including ResultTransformer and the subscriber's handlers, onto the main
        // thread.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL,
                mContext).postWithQuery("collection", "delete",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        // Forwards the throwable unchanged; nothing here retries or maps the
                        // error.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Adds the subscription to the disposables collection inherited from
                        // BaseModel.
                        disposables.add(d);
                        // Also registers it with the shared manager under getSelf() concatenated
                        // with toString(). Inside this anonymous class, the unqualified toString()
                        // resolves to the subscriber object, not to the enclosing model.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        // Hands the DataBean coming out of ResultTransformer straight to the
                        // caller.
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Same flow as loadMessages, but with the pair "dynamic" and "delete" and an RxSubscribe built
     * with false.
     */
    @Override
    public void loadConversations(Context mContext,Map<String,String> params,final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL,
                mContext).postWithQuery("dynamic", "delete",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Sends "collection" and "isCollected", again with the false-flagged RxSubscribe.
     */
    @Override
    public void loadChatHistory(Context mContext,Map<String,String> params,final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL,
                mContext).postWithQuery("collection", "isCollected",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Sends "collection" and "save", using the one-argument RxSubscribe constructor like
     * loadMessages.
     */
    @Override
    public void sendMessage(Context mContext,Map<String,String> params,final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL,
                mContext).postWithQuery("collection", "save",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * The only method here that uses getWithQuery rather than postWithQuery, sending "dynamic" and
     * "saveReport".
     */
    @Override
    public void markRead(Context mContext,Map<String,String> params,final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL,
                mContext).getWithQuery("dynamic", "saveReport",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }
}
