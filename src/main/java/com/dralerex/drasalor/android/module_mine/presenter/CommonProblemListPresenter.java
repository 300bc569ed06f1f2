/*
 * Forwards the two list requests to the model and routes both outcomes, success or failure, to the
 * attached view through one callback class.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.CommonProblemListContract;

import java.util.Map;

/**
 * 两种列表的结果都交给 onDataLoaded，由页面按身份模式取其中一种
 */
public class CommonProblemListPresenter extends BasePresenter<CommonProblemListContract.CommonProblemListView> {
    private CommonProblemListContract.Model model;

    public CommonProblemListPresenter(CommonProblemListContract.Model model) {
        this.model = model;
        // The same model is also stored in the base class field mModel, so BasePresenter holds it
        // as well as this typed reference.
        this.mModel = model;
    }

    public void getCommonProblemList(Map<String, String> map, Context mContext) {
        model.getCommonProblemList(mContext, map, new ListCallback());
    }

    public void getCommonProblemDeviceList(Map<String, String> map, Context mContext) {
        model.getCommonProblemDeviceList(mContext, map, new ListCallback());
    }

    /**
     * A new instance is made per request; each method checks getView() first, so results that
     * arrive after the view has gone are dropped.
     */
    private class ListCallback implements HttpManager.ResultCallback<DataBean> {
        @Override
        public void onSuccess(DataBean data) {
            if (getView() != null) {
                getView().onDataLoaded(data);
            }
        }

        @Override
        public void onFail(Throwable throwable) {
            if (getView() != null) {
                getView().onFail(throwable);
            }
        }
    }
}
