/*
 * Handles fan relationships and blacklist removal for the community module. Listing, adding and
 * removing fans each post form parameters to a fans endpoint through HttpClientManager on the io
 * scheduler, pass the response through ResultTransformer.handleResult and hand the result or the
 * Throwable to the caller's HttpCallback on the main thread. Each of these three keeps its
 * disposable in the model's disposables and in HttpClientManager. Blacklist removal takes a
 * separate route through HttpClient and a PostRequest. It needs no Context and forwards an error
 * code and text instead of a Throwable.
 */
package com.dralerex.drasalor.android.moudle_community.remote;

import android.content.Context;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.contract.FansApi;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Its Rx subscribers use the one-argument RxSubscribe constructor, while the dynamic and paper
 * models pass false as a second argument.
 */
public class FansModel extends BaseModel implements FansApi {
    /**
     * Posts params as a form to fans/getUserFansInfoList. The map is sent unchanged, so every
     * field the server needs must already be in it.
     */
    @Override
    public void getFansInfoList(Context context, Map<String, String> params, final HttpCallback<DataBean> iView) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl,context)
                .formRequest("fans","getUserFansInfoList",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        // The disposable is registered under getSelf() plus this subscriber's
                        // toString(), the same key scheme the other models use.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts params to userBlackList/delete on InitHelper.baseCommunityUrl. A wrapper callback
     * passes onError's code and text and onSuccess's parsed result straight to the caller. No
     * disposable is recorded, so this request is outside the model's disposables and
     * HttpClientManager's registry.
     */
    @Override
    public void removeFromBlackList(Map<String,String> params,final HttpCallback<BlackOperateBean> callback){
        HttpClient.request(new PostRequest("userBlackList/delete").baseUrl(InitHelper.baseCommunityUrl)).params(params).execute(new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int code, String result) {
                callback.onError(code,result);
            }

            @Override
            public void onSuccess(BlackOperateBean result) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Sends a form request to fans/addFansById with params unchanged. Success and failure go
     * straight to the callback.
     */
    @Override
    public void addFan(Context context, Map<String, String> params, final HttpCallback<DataBean> iView) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl,context)
                .formRequest("fans","addFansById",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Counterpart of addFan that posts the caller's parameter map to fans/removeFansById through
     * the same Rx chain.
     */
    @Override
    public void removeFan(Context context, Map<String, String> params, final HttpCallback<DataBean> iView) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl,context)
                .formRequest("fans","removeFansById",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }
}
