/*
 * Saves or updates an evaluation-reminder record by posting the caller's options to the save or
 * update action of the evaluateRemind module. It implements ProfileContract.Fetch: fetchProfile
 * posts to save and fetchStats posts to update. Both methods share one pipeline. It builds the
 * ApiService from HttpClientManager with InitHelper.baseUrl, subscribes on the io scheduler,
 * observes on the Android main thread, and applies ResultTransformer. The response then goes to an
 * RxSubscribe whose hooks forward to the caller's ResultCallback.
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
import com.dralerex.drasalor.android.module_mine.contract.ProfileContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EvaluateRemindRepository extends BaseModel
        implements ProfileContract.Fetch {
    /**
     * Posts options to evaluateRemind/save. Unlike the other repositories in this package, both
     * requests here build RxSubscribe with a second argument of false; keep the two methods in
     * step when changing it.
     */
    @Override
    public void fetchProfile(Context context, Map<String, String> options, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, context)
                .postWithQuery("evaluateRemind", "save", options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context, false){
                    @Override
                    protected void handleError(Throwable throwable) {
                        // Any failure is delivered to the caller unchanged and on the main thread.
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The subscription is registered both with this model's disposables and
                        // with HttpClientManager. The manager's key is built from getSelf() and this
                        // subscriber's toString(), so the request can be cancelled from either
                        // place.
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        // The caller receives the DataBean produced by ResultTransformer.
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Same pipeline as fetchProfile, but it posts to evaluateRemind/update. The options map
     * carries whatever fields the caller supplies.
     */
    @Override
    public void fetchStats(Context context, Map<String, String> options, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, context)
                .postWithQuery("evaluateRemind", "update", options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context, false){
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Registered in the same two places as in fetchProfile, so it can be
                        // cancelled in the same ways.
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }
}
