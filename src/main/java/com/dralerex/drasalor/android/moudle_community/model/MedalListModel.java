/*
 * Loads the medal list with a GET to medal/getList, passing the caller's params unchanged. Like
 * MedalModel, it uses InitHelper.baseUrl, while the topic, follow and dynamic models use the
 * community URL. The request subscribes on the io scheduler, is observed on the Android main
 * thread and passes through ResultTransformer. The DataBean or error goes to the given
 * ResultCallback.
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
import com.dralerex.drasalor.android.moudle_community.contract.TopicContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MedalListModel extends BaseModel implements TopicContract.MessageNoticeModel {
    /**
     * loadTopic returns at once; the result arrives later through result, which is final so the
     * anonymous subscriber can use it.
     */
    @Override
    public void loadTopic(Context context, Map<String, String> params, final ResultCallback<DataBean> result) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, context)
                .getWithQuery("medal", "getList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context) {
                    @Override
                    protected void handleError(Throwable t) {
                        // Errors are forwarded as received, so the caller sees whatever Throwable
                        // the pipeline produced.
                        result.onFail(t);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Registered with this model and with HttpClientManager under the key
                        // getSelf() plus this subscriber's toString().
                        MedalListModel.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(MedalListModel.this.getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // No check of the DataBean is made here; the caller gets it as delivered.
                        result.onSuccess(dataBean);
                    }
                });
    }
}
