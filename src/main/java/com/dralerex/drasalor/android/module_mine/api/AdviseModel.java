/*
 * Sends userAdvise requests through the ApiService that HttpClientManager creates for
 * InitHelper.baseUrl: fetchPoints posts the map to the delete action, and fetchPointsHistory gets
 * the getPage action. Both chains subscribe on the io scheduler, observe on the Android main
 * thread and pass through ResultTransformer.transformer(). Each ends in an RxSubscribe whose hooks
 * forward the DataBean or the Throwable to the caller's ResultCallback. Each subscription's
 * Disposable is stored in two places.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_mine.contract.PointsContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdviseModel extends BaseModel implements PointsContract.Fetch {

    @Override
    public void fetchPoints(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).postWithQuery("userAdvise", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        // Errors are handed on as the same Throwable, with no wrapping or code
                        // extraction, so callers inspect the exception type themselves.
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // Tracked both in disposables and in HttpClientManager under getSelf() +
                        // toString().
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // Success forwards the DataBean exactly as it left ResultTransformer;
                        // nothing here inspects it.
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void fetchPointsHistory(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).getWithQuery("userAdvise", "getPage", map)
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
                        // Same double registration as in fetchPoints: the disposables store plus
                        // the HttpClientManager key.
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
