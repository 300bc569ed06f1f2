/*
 * Drives weight records and a weight trend through the injected WeightModel, using two callback
 * styles. The record request reports a DataBean or a Throwable and shows no progress indicator.
 * The trend request shows progress before it starts, then dismisses it in both its success and
 * error branches before passing on the RecordWeightBean, or the code and message. Every callback
 * checks getView(), so late replies after detach are ignored, and detaching refreshes the model.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.RecordWeightBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.WeightContract;

import java.util.Map;

/**
 * Presenter for the weight view. The record list uses a Throwable callback, while the trend uses
 * HttpCallback with a code and a message.
 */
public class WeightRecordPresenter extends BasePresenter<WeightContract.WeightView2> implements WeightContract.WeightPresenter {

    private WeightContract.WeightModel model;

    public WeightRecordPresenter(WeightContract.WeightModel model) {
        this.model = model;
    }


    @Override
    public void onWeightRecordsStart(Map<String, String> map, Context mContext) {
        model.requestWeightRecords(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showWeightRecords(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }


    @Override
    public void onWeightTrendStart(Map<String, String> map) {
        if (getView() != null) {
            // Paired with dismissProgress in both branches below; if the view is detached before
            // the reply arrives, neither the dismiss nor the result reaches it.
            getView().showProgress();
        }
        model.fetchWeightTrend(map, new HttpCallback<RecordWeightBean>() {
            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    // Progress is dismissed before the error is reported. The error arrives as a
                    // code and message, not a Throwable, so it goes to the two-argument onFail.
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(RecordWeightBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showWeightTrend(data);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

}
