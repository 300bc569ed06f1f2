/*
 * Forwards a cached-data request to the injected contract model and hands the resulting DataBean
 * or Throwable to the attached view. Each callback null-checks getView() first, so a result that
 * arrives when it returns null is dropped. Detaching the view also calls the model's refresh.
 */
package com.lanrevio.presenter;

import android.content.Context;

import com.lanrevio.contract.CacheDataContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class DataPresenter extends BasePresenter<CacheDataContract.View2> implements CacheDataContract.Presenter {
    private CacheDataContract.Model model;

    public DataPresenter(CacheDataContract.Model bodyReportModel) {
        model = bodyReportModel;
        // The same model is stored twice: in the typed field used for calls here, and in the
        // inherited mModel.
        mModel = bodyReportModel;
    }

    @Override
    public void submitCachedData(Map<String, String> param, Context mContext) {

        // The context is passed through unchanged, and no progress indicator is shown for this
        // request.
        model.loadCachedData(mContext, param, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showData(dataBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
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
