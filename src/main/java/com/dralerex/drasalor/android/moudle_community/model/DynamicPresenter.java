/*
 * Posts params with "dynamic" and "delete" to InitHelper.communityUrl through the Rx ApiService
 * and reports the outcome to a ResultCallback. onSuccess gets the DataBean left after
 * ResultTransformer, and onFail gets whatever Throwable the subscriber receives. The subscription
 * is added to the inherited disposables and to HttpClientManager, so it can be cancelled along
 * with the model.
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
import com.dralerex.drasalor.android.moudle_community.contract.ReplyContract2;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DynamicPresenter extends BaseModel implements ReplyContract2.ReplyModel {

    @Override
    public void sendReply(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        // The request runs on the io scheduler because RxJava honours the subscribeOn nearest the
        // source, and observeOn delivers results on the main thread.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("dynamic", "delete", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    // Unlike the subscribers in CollectionPresenter, this one is created with
                    // RxSubscribe(mContext, false). Errors still go straight to onFail, unchanged.
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Adding the Disposable to the model's own set lets the model cancel this
                        // request. The HttpClientManager entry keys it by getSelf() plus the
                        // subscriber's toString().
                        DynamicPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(DynamicPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
