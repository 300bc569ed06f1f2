/*
 * Implements RecordContract.Fetch with two request styles that feed the same
 * HttpManager.ResultCallback. fetchRecords and fetchRecordSummary POST the caller's map with
 * "company"/"unbindCompanyToUser" and "company"/"getCompanyBindInfoByUserId" through the Rx
 * ApiService chain. That chain subscribes on io, observes on the main thread and passes the result
 * through ResultTransformer before an RxSubscribe relays it. fetchRecordDetail instead sends a GET
 * to "user/getRelationCount" through HttpClient and an HttpCallback. It converts that callback's
 * error code and message into a Throwable, so callers handle failures the same way whichever style
 * ran.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.norvonor.netexpand.request.GetRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.module_mine.contract.RecordContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CompanyApi extends BaseModel implements RecordContract.Fetch {


    /**
     * POSTs the map with "company"/"unbindCompanyToUser". Here the RxSubscribe is built with a
     * second argument of false, while AccountApi uses the one-argument constructor.
     */
    @Override
    public void fetchRecords(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithQuery("company", "unbindCompanyToUser", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        // Passes the Throwable through as it is, so a caller can tell failure
                        // types apart by their class.
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // Puts the Disposable in disposables and registers it with
                        // HttpClientManager under getSelf() plus this subscriber's toString(),
                        // which gives each request its own entry.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Uses HttpClient rather than the Rx chain. The map is attached to the GetRequest before
     * prepare, and the outcome arrives through HttpCallback's onError and onSuccess.
     */
    @Override
    public void fetchRecordDetail(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClient.prepare(new GetRequest("user/getRelationCount").params(map))
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // Wraps errCode and errMsg in a ServerException, so callers receive the
                        // same onFail(Throwable) as from the Rx methods instead of a bare code and
                        // message.
                        callback.onFail(new ServerException(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * POSTs the map with "company"/"getCompanyBindInfoByUserId". It uses the same chain and the
     * same two-argument RxSubscribe as fetchRecords.
     */
    @Override
    public void fetchRecordSummary(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithQuery("company", "getCompanyBindInfoByUserId", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

}
