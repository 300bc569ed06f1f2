/*
 * Loads like messages by posting the caller's map as query parameters to message/getLikeMessage on
 * COMMUNITY_URL. The call runs on the io scheduler, is observed on the main thread and passes
 * through ResultTransformer before the outcome reaches a ResultCallback.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.contract.TopicContract2;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LikeMessagePresenter extends BaseModel implements TopicContract2.TopicModel {
    /**
     * The map is sent as it is; no key is added or checked here.
     */
    @Override
    public void loadTopic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithQuery("message", "getLikeMessage", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The Disposable is stored in BaseModel's disposables and in
                        // HttpClientManager, under getSelf() joined with the subscriber's own
                        // toString(). The subscriber's toString() is used because an unqualified
                        // toString() inside the anonymous class resolves to the subscriber.
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        // Delivered after observeOn, so the callback is invoked on the main thread
                        // unless ResultTransformer switches threads.
                        callback.onSuccess(result);
                    }
                });
    }
}
