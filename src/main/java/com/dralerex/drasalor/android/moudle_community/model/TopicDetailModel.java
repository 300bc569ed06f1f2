/*
 * Loads a topic's details by posting the caller's params unchanged to topic/get on
 * InitHelper.communityUrl. The call subscribes on the io scheduler, observes on the Android main
 * thread and goes through ResultTransformer. Its subscriber is built with true as the second
 * argument, where TopicListModel and DynamicStatusModel pass false. The DataBean or error goes to
 * the given ResultCallback.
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
import com.dralerex.drasalor.android.moudle_community.contract.CollectContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TopicDetailModel extends BaseModel implements CollectContract.Model {
    /**
     * collectContent returns before the response arrives; result is final so the anonymous
     * subscriber can call it later.
     */
    @Override
    public void collectContent(Context context, Map<String, String> params, final ResultCallback<DataBean> result) {
        // The request is a POST, as are the follow-page and dynamic-status requests, while the
        // list and medal reads use GET.
        HttpClientManager.getInstance()
                .createService(ApiService.class,InitHelper.communityUrl, context)
                .postWithQuery("topic", "get", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context,true) {
                    @Override
                    protected void handleError(Throwable t) {

                        // Errors are passed to the caller as received.
                        result.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Registered with this model and with HttpClientManager under the key
                        // getSelf() plus this subscriber's toString().
                        TopicDetailModel.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(TopicDetailModel.this.getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // The DataBean is passed on without any check here.
                        result.onSuccess(dataBean);
                    }
                });
    }
}
