/*
 * Loads the topic list with a GET to topic/getList on InitHelper.communityUrl. The request runs on
 * the io scheduler, is observed on the Android main thread and goes through ResultTransformer. An
 * RxSubscribe built with false as its second argument handles it, and the DataBean or error goes
 * only to the ResultCallback passed with the call.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.contract.ContentContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TopicListModel extends BaseModel implements ContentContract.Model {

    /**
     * loadContent returns at once; result is final because the anonymous subscriber calls it after
     * the response arrives.
     */
    @Override
    public void loadContent(Context context, Map<String, String> params, final ResultCallback<DataBean> result) {
        // This model adds no keys of its own; whatever params holds becomes the query.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, context)
                .getWithQuery("topic", "getList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context, false) {
                    @Override
                    protected void handleError(Throwable t) {
                        // Errors are forwarded to the caller as received, with no retry or
                        // fallback.
                        result.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The subscription is registered with this model's disposables and with
                        // HttpClientManager under a key made of getSelf() plus this subscriber's
                        // toString().
                        TopicListModel.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(TopicListModel.this.getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // The list DataBean reaches the caller exactly as the subscriber receives
                        // it.
                        result.onSuccess(dataBean);
                    }
                });
    }
}
