/*
 * Fetches through ApiService.request with "search" and "getTopicPage" on InitHelper.communityUrl.
 * It forwards the DataBean produced by ResultTransformer, or the Throwable, to the caller's
 * ResultCallback on the Android main thread. The subscription is kept both in BaseModel's
 * disposables and in HttpClientManager.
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
import com.dralerex.drasalor.android.moudle_community.i.contract.NoticeContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TopicSearchModel extends BaseModel implements NoticeContract.Model {

    @Override
    public void fetchNotice(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .request("search", "getTopicPage", map)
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
                        // toString() resolves to the anonymous subscriber, not TopicSearchModel,
                        // so the HttpClientManager key is getSelf() followed by this subscriber's
                        // own string.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
