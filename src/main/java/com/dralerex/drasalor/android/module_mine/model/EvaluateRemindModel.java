/*
 * Wraps three calls on the evaluateRemind endpoint group: a GET that looks reminders up by user,
 * and POSTs that delete one and change its status, each sending the caller's map as parameters.
 * Every call builds an ApiService through HttpClientManager on InitHelper.baseUrl and runs it
 * through the same scheduler chain. It relays the outcome to the caller's ResultCallback, a
 * Throwable to onFail or the DataBean to onSuccess. Each subscription handle is kept both in the
 * inherited disposables collection and in HttpClientManager's registry under a string key.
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
import com.dralerex.drasalor.android.module_mine.contract.EvaluateRemindContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EvaluateRemindModel extends BaseModel implements EvaluateRemindContract.Model {


    @Override
    public void getEvaluateRemindByUserId(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .get("evaluateRemind", "getByUserId", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onFailure(Throwable message) {
                        // The Throwable RxSubscribe hands over goes to the caller unchanged, with
                        // no wrapping or message mapping.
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
    public void deleteEvaluateRemind(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .post("evaluateRemind", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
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
    public void changeEvaluateRemindStatus(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .post("evaluateRemind", "changeStatus", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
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
}
