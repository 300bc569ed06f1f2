/*
 * Sends record operations to the myTarget endpoint group: saving a record, updating one, and
 * getReset, all three as POSTs with the caller's map as parameters. Each builds an ApiService
 * through HttpClientManager on InitHelper.baseUrl and runs it through the same scheduler chain. It
 * reports back on the ResultCallback, with a Throwable on failure or the DataBean on success. The
 * class serves SetGoalsContract.Model, and every subscription is stored in the inherited
 * disposables and in HttpClientManager's keyed registry.
 */
package com.dralerex.drasalor.android.module_mine.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.module_mine.contract.SetGoalsContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MineRecordModel extends BaseModel implements SetGoalsContract.Model {

    @Override
    public void saveRecord(final Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .post("myTarget", "saveRecord", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void onFailure(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        // Adds the handle to the disposables collection inherited from BaseModel,
                        // then to HttpClientManager under getSelf() plus this subscriber's
                        // toString(), which differs per request.
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void onResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void updateRecord(final Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .post("myTarget", "updateRecord", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void onFailure(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void onResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void getReset(final Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .post("myTarget", "getReset", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void onFailure(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void onResult(DataBean dataBean) {
                        // The DataBean is passed on as received, with no null check or unwrapping.
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
