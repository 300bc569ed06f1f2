/*
 * Implements DraftContract.Fetch with two GET requests that report in different ways. loadDrafts
 * requests "guide/getSportPermissionList" through HttpClient with no parameters. It relays that
 * HttpCallback's events directly to the caller's HttpCallback, keeping the error as a code and a
 * message. fetchDraft sends the caller's map with "guide"/"getOperateList" through the shared Rx
 * ApiService chain: io subscription, main-thread delivery and ResultTransformer. It reports
 * through HttpManager.ResultCallback, where errors arrive as a Throwable.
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
import com.dralerex.drasalor.android.module_mine.contract.DraftContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GuideApi extends BaseModel implements DraftContract.Fetch {



    /**
     * Takes no map, so the request carries only its path. errCode and errMsg reach the caller
     * unwrapped, unlike the Throwable passed by fetchDraft.
     */
    @Override
    public void loadDrafts(final HttpCallback<DataBean> callback) {
        HttpClient.prepare(new GetRequest("guide/getSportPermissionList"))
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * GETs "guide"/"getOperateList" with the map as query parameters. The result arrives on the
     * main thread as a DataBean after ResultTransformer.
     */
    @Override
    public void fetchDraft(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("guide", "getOperateList", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // Keeps the request's Disposable in disposables and under a key in
                        // HttpClientManager, so either one can dispose it.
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
