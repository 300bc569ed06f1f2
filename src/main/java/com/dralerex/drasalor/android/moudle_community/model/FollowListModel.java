/*
 * Fetches a page of follows by posting to fans/getAllFollowPage on InitHelper.communityUrl and
 * reports the DataBean or the error through the given ResultCallback. The request runs on the io
 * scheduler, applies a timeout and passes through ResultTransformer. Its Disposable is tracked by
 * both this model and HttpClientManager.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.contract.ReplyContract;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FollowListModel extends BaseModel implements ReplyContract.Model {
    /**
     * result is final because the anonymous subscriber calls it after sendReply returns; the
     * method returns at once without waiting for the response.
     */
    @Override
    public void sendReply(Context context, Map<String, String> params, final ResultCallback<DataBean> result) {
        // params goes to the service as given; this method adds no keys of its own.
        HttpClientManager.getInstance()
                .createService(ApiService.class,InitHelper.communityUrl, context)
                .postWithQuery("fans", "getAllFollowPage", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .timeout(6000, TimeUnit.SECONDS)
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable t) {
                        // Whatever Throwable reaches the subscriber is passed on to the caller as
                        // is.
                        result.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Registered with this model and with HttpClientManager under the key
                        // getSelf() plus this subscriber's toString().
                        FollowListModel.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(FollowListModel.this.getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // Success passes the DataBean straight through, with no check of its
                        // content here.
                        result.onSuccess(dataBean);
                    }
                });
    }
}
