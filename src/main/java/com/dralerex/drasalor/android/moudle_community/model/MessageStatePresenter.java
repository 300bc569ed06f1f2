/*
 * Queries the current message state with a GET to message/getCurrMessageState on COMMUNITY_URL,
 * sending the caller's map as query parameters. The result goes through the usual pipeline (io
 * scheduler, main-thread observation, ResultTransformer) and then to a ResultCallback.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.contract.PraiseContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MessageStatePresenter extends BaseModel implements PraiseContract.PraiseModel{
    /**
     * Unlike the other message lookups, which use POST, this one uses GET, and it builds
     * RxSubscribe with false as a second argument.
     */
    @Override
    public void praiseDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .getWithQuery("message", "getCurrMessageState", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable message) {
                        // The Throwable is passed to onFail unchanged; nothing here converts or
                        // retries it.
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Both registrations happen when the subscription starts, before any
                        // response, so the pending call is already recorded.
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
