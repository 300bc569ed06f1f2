/*
 * Sends two collection requests to InitHelper.communityUrl through the Rx ApiService and reports
 * each outcome to the caller's ResultCallback. sendComment posts params with "collection" and
 * "delete", and deleteComment posts them with "collection" and "getListByUserId". Both chains pass
 * the response through ResultTransformer, then hand a DataBean to onSuccess or a Throwable to
 * onFail. The only shared state is the inherited disposables set, which both methods add their
 * subscription to, so the methods can be called in any order.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.moudle_community.contract.CommentContract;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectionPresenter extends BaseModel implements CommentContract.CommentModel {

    @Override
    public void sendComment(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        // RxJava uses the subscribeOn nearest the source, so the request runs on the io scheduler,
        // and observeOn moves the later emissions to the main thread before they reach the
        // subscriber.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "delete", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        // Any error that RxSubscribe routes here reaches the caller's onFail as
                        // the same Throwable, with no wrapping.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The subscription is tracked in two places: this model's disposables and
                        // the manager. The manager key is getSelf() plus toString(). Unqualified
                        // toString() here resolves to the anonymous RxSubscribe, not to the model.
                        CollectionPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(CollectionPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        // handleResult gets the DataBean after ResultTransformer, and the caller
                        // receives that same object.
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Builds the same chain as sendComment, with "getListByUserId" as the only difference, so
     * scheduling, registration and callback routing behave the same way.
     */
    @Override
    public void deleteComment(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "getListByUserId", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Registered in the same two places and under the same kind of key as in
                        // sendComment.
                        CollectionPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(CollectionPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
