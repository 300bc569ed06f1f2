/*
 * Presenter that forwards two requests, fetchData and fetchSummary, to the model with the caller's
 * parameters and context, and routes each asynchronous result to the attached view. Article data
 * goes to onArticleDataLoaded, share data to onActivityDataLoaded, and any failure to onFail.
 * Every callback checks getView first, so results that arrive after the view is gone are dropped.
 * Detaching also calls the model's refresh.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_main.contract.WebContract;

import java.util.Map;

public class DataPresenterImpl extends BasePresenter<WebContract.DataView> implements WebContract.DataPresenter{
    /**
     * Holds the same model object that the constructor also stores in the inherited mModel.
     */
    private WebContract.Model nodel;

    public DataPresenterImpl(WebContract.Model model) {
        nodel = model;
        mModel = model;
    }

    @Override
    public void fetchData(Map<String, String> param, Context context) {
        nodel.loadArticle(context, param, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean model) {

                // The view may detach before the request completes; a null view means the result
                // is discarded.
                if (getView() != null) {
                    getView().onArticleDataLoaded(model);
                }
            }

            @Override
            public void onFail(Throwable ex) {
                if (getView() != null) {
                    getView().onFail(ex);
                }
            }
        });
    }


    @Override
    public void onDetachView() {
        super.onDetachView();
        nodel.refresh();
    }

    @Override
    public void fetchSummary(Map<String, String> param, Context context) {
        // Results from loadShareInfo go to onActivityDataLoaded, and failures share the same
        // onFail used by fetchData.
        nodel.loadShareInfo(context, param, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onActivityDataLoaded(dataBean);
                }
            }

            @Override
            public void onFail(Throwable ex) {
                if (getView() != null) {
                    getView().onFail(ex);
                }
            }
        });
    }
}
