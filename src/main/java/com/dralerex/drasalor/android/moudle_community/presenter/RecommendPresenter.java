/*
 * Presenter for ShareContract2 with two requests. requestShare goes to the model's shareDynamic
 * and reports onShareSuccess. requestSharePoster goes to sharePoster and reports
 * onSharePosterReady. Failures from either go to onFail with the Throwable, and no view call is
 * made when getView() returns null.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.ShareContract2;

import java.util.Map;

public class RecommendPresenter extends BasePresenter<ShareContract2.ShareView> implements ShareContract2.SharePresenter {

    private ShareContract2.ShareModel model;

    public RecommendPresenter(ShareContract2.ShareModel model) {
        this.model = model;
        // Also stored in the inherited mModel field, so both fields hold the one model.
        this.mModel = model;
    }

    @Override
    public void requestShare(Map<String, String> mParams, Context mContext) {
        model.shareDynamic(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onShareSuccess(dataBean);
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

    /**
     * No progress indicator is shown here; the returned DataBean is passed to onSharePosterReady
     * unchanged.
     */
    @Override
    public void requestSharePoster(Map<String, String> mParams, Context mContext) {
        model.sharePoster(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onSharePosterReady(dataBean);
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

    /**
     * The base detach runs first, then the model's refresh.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }
}
