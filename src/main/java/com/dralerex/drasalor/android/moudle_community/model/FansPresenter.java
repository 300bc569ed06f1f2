/*
 * Sends fan-list and blacklist requests to the community service and passes the outcome to the
 * caller. Three methods post the caller's map as query parameters to fans endpoints through the
 * shared Rx pipeline. That pipeline runs on the io scheduler, observes on the main thread, applies
 * ResultTransformer and ends in onFail or onSuccess, with each Disposable stored in the inherited
 * disposables and in HttpClientManager. The fourth method takes a different route: it builds a
 * PostRequest for userBlackList/delete and runs it through HttpClient. It then forwards an error
 * code and message, or a BlackOperateBean, to an HttpCallback, with no Context and no Disposable
 * registered.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.request.Request2;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.contract.ReportContract;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FansPresenter extends BaseModel implements ReportContract.ReportModel {
    /**
     * Posts the map as query parameters to fans/getUserFollowInfoList on COMMUNITY_URL. Unlike
     * loadReportReasons, it needs a Context, which is passed to both createService and
     * RxSubscribe.
     */
    @Override
    public void reportDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithQuery("fans", "getUserFollowInfoList", map)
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
                        disposables.add(d);
                        // The subscriber's Disposable is recorded before the response arrives,
                        // both in the inherited collection and in the manager.
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * No Context is taken or passed, so this request never goes through RxSubscribe and never
     * enters disposables or HttpClientManager's registry.
     */
    @Override
    public void loadReportReasons(Map<String, String> map, final HttpCallback<BlackOperateBean> callback) {
        // The cast to Request2 lets the object returned by baseUrl be passed to HttpClient.with. A
        // ClassCastException is thrown at this line if that object is not a Request2.
        HttpClient.with((Request2) new PostRequest("userBlackList/delete")
                .baseUrl(InitHelper.COMMUNITY_URL))
                .params(map)
                .execute(new HttpCallback<BlackOperateBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The numeric code and message are passed on as received, so the caller
                        // sees the same errCode the HttpClient layer reports.
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(BlackOperateBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Posts the map to fans/addFansById. FollowMessagePresenter.loadComments sends the same
     * request, so a map that works for one works for the other.
     */
    @Override
    public void submitReport(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithQuery("fans", "addFansById", map)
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
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Posts the map to fans/removeFansById, the same endpoint that
     * FollowMessagePresenter.loadLikes calls.
     */
    @Override
    public void deleteReport(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithQuery("fans", "removeFansById", map)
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
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }
}
