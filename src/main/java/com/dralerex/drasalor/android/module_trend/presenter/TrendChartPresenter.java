/*
 * Requests trend detail data through an injected TrendDetailContract.Presenter and hands each
 * DataBean or Throwable to the attached view. The injected object is stored both in the local
 * model field and in the inherited mModel field. Detaching first runs the base detach and then
 * calls model.refresh().
 */
package com.dralerex.drasalor.android.module_trend.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_trend.contract.TrendDetailContract;

import java.util.Map;

public class TrendChartPresenter extends BasePresenter<TrendDetailContract.View2> implements TrendDetailContract.Model {
    private TrendDetailContract.Presenter model;

    public TrendChartPresenter(TrendDetailContract.Presenter model) {
        this.model = model;
        // The local field keeps the contract type for the calls below, while mModel gives
        // inherited BasePresenter code the same object.
        mModel = model;
    }

    @Override
    public void fetchTrendDetail(Map<String, String> params, Context context) {
        model.loadTrendDetail(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showTrendDetail(dataBean);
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
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

    /**
     * Unlike the one-argument constructor, this one attaches vm immediately, so fetchTrendDetail
     * can deliver results without a separate onAttachView call.
     */
    public TrendChartPresenter(TrendDetailContract.View2 vm, TrendDetailContract.Presenter model) {
        this.model = model;
        mModel = model;
        onAttachView(vm);
    }
}
