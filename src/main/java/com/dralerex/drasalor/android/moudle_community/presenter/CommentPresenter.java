/*
 * Presenter for CollectContract2 that forwards a collect request to the model's collectDynamic and
 * sends the answer to the attached view. The view gets either onCollectSuccess with the returned
 * DataBean or onFail with the Throwable, and the answer is dropped when getView() returns null.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.CollectContract2;

import java.util.Map;

public class CommentPresenter extends BasePresenter<CollectContract2.CollectView> implements CollectContract2.CollectPresenter {

    private CollectContract2.CollectModel model;

    public CommentPresenter(CollectContract2.CollectModel model) {
        this.model = model;
        // Also stored in the inherited mModel field, so both fields hold the one model.
        this.mModel = model;
    }

    @Override
    public void requestCollect(Map<String, String> mParams, Context mContext) {
        model.collectDynamic(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onCollectSuccess(dataBean);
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
