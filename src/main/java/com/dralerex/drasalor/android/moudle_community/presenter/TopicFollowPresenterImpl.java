/*
 * Presenter for a collect action. requestCollect passes params and Context to
 * CollectContract.Model.collectContent and routes the asynchronous result to showCollect, or the
 * throwable to onFail, skipping both when getView() returns null. On detach the base handling runs
 * first, then the model's refresh().
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.CollectContract;

import java.util.Map;

public class TopicFollowPresenterImpl extends BasePresenter<CollectContract.TopicFollowView>  implements CollectContract.TopicFollowPresenter {

    private CollectContract.Model model;

    public TopicFollowPresenterImpl(CollectContract.Model model) {
        this.model = model;
        // The same instance also goes into the inherited mModel field.
        this.mModel = this.model;
    }

    @Override
    public void requestCollect(Map<String, String> params, Context context) {
        model.collectContent(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // With no view present, the result is dropped silently.
                if (getView() != null) {
                    getView().showCollect(data);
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
}
