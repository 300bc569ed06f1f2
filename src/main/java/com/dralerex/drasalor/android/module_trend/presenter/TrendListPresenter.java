/*
 * Loads chart data and submits chart requests through an injected ChartContract.Presenter,
 * delivering results to the attached view. fetchChartData makes a context-taking call with a
 * ResultCallback that yields a Throwable on failure. submitChart uses loadCompareChart with an
 * HttpCallback that yields a code and a message. Both failure paths reach the view's single
 * onFail(Throwable). Detaching runs the base detach, then model.refresh().
 */
package com.dralerex.drasalor.android.module_trend.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.contract.ChartContract;

import java.util.Map;

public class TrendListPresenter extends BasePresenter<ChartContract.View2> implements ChartContract.Model {
    private ChartContract.Presenter model;

    public TrendListPresenter(ChartContract.Presenter model) {
        this.model = model;
        // Also stored in the inherited mModel, so base-class code sees the same object that this
        // class calls through model.
        mModel = model;
    }

    @Override
    public void fetchChartData(Map<String, String> params, Context context) {
        model.loadChartData(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // Null when no view is attached; the reply is then dropped rather than
                // dereferenced.
                if (getView() != null) {
                    getView().showChartData(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void submitChart(Map<String, String> params) {
        // Its success reply goes to showChartSummary, separate from the showChartData used by
        // fetchChartData, so the view can tell the two replies apart.
        model.loadCompareChart(params, new HttpCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showChartSummary(dataBean);
                }
            }

            // HttpCallback supplies a code and a message, not a Throwable. They are wrapped in
            // ServerException so the view's one onFail(Throwable) can take them.
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Runs after super.onDetachView(), so the base detach work is done before the model is
        // refreshed.
        model.refresh();
    }

}
