/*
 * Implements ListContract.Model with five methods. Each sends the caller's map to ApiService on
 * InitHelper.communityUrl, runs the call on the io scheduler and delivers on the Android main
 * thread after ResultTransformer. Each then forwards the DataBean or the Throwable to a
 * ResultCallback. The string pairs match CommunityApiModel: fetchList and submitFeedback use
 * collection/delete, fetchRank and deleteDynamic use dynamic/delete, fetchScore and collectDynamic
 * use collection/isCollected, fetchTotal and reportDynamic use collection/save, and fetchCount and
 * followUser use dynamic/saveReport. Every subscription goes both into BaseModel's disposables and
 * into HttpClientManager.
 */
package com.dralerex.drasalor.android.moudle_community.relation.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.i.contract.ListContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommunityInteractionModel extends BaseModel implements ListContract.Model {


    /**
     * Calls postWithQuery with "collection" and "delete". The map is passed through unchanged, so
     * the keys the call needs must already be present.
     */
    @Override
    public void fetchList(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // The registry key is getSelf() plus toString(). Here toString() is the
                        // anonymous subscriber's, not CommunityInteractionModel's, so the suffix
                        // differs per subscriber object. The same pattern holds in the other four
                        // methods.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Calls postWithQuery with "dynamic" and "delete". The map is forwarded unchanged and the
     * result is not inspected before reaching the callback.
     */
    @Override
    public void fetchRank(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("dynamic", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Calls postWithQuery with "collection" and "isCollected". It is the only method in this class
     * that constructs RxSubscribe with false; the other four use the one-argument form.
     */
    @Override
    public void fetchScore(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "isCollected", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Calls postWithQuery with "collection" and "save". The map is forwarded unchanged.
     */
    @Override
    public void fetchTotal(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "save", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * The only method here that uses request instead of postWithQuery, with "dynamic" and
     * "saveReport". Its DataBean or Throwable reaches the caller unchanged.
     */
    @Override
    public void fetchCount(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .request("dynamic", "saveReport", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

}
