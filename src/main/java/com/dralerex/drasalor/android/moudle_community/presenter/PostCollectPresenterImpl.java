/*
 * Presenter that requests content through ContentContract.Model.loadContent and forwards the
 * asynchronous DataBean to showContent, or the throwable to onFail. Unlike the other presenters
 * here, it does not override onDetachView, so it never calls the model's refresh() itself.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.ContentContract;

import java.util.Map;

public class PostCollectPresenterImpl extends BasePresenter<ContentContract.PostCollectView>  implements ContentContract.PostCollectPresenter{

    private ContentContract.Model model;

    public PostCollectPresenterImpl(ContentContract.Model model) {
        this.model = model;
        // The model is also stored in the inherited mModel field.
        this.mModel = this.model;
    }

    @Override
    public void requestContent(Map<String, String> params, Context context) {
        model.loadContent(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // A null view means the result is dropped without error.
                if (getView() != null) {
                    getView().showContent(data);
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
}
