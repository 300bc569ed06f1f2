/*
 * Presenter that sends a reply. requestReply hands params and Context to
 * ReplyContract.Model.sendReply and passes the returned DataBean to showReply, or the throwable to
 * onFail. Both callbacks skip the view when getView() returns null. Detaching runs the base
 * handling and then the model's refresh().
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.ReplyContract;

import java.util.Map;

public class PostDetailPresenterImpl extends BasePresenter<ReplyContract.AssignView>  implements ReplyContract.PostDetailPresenter {

    private ReplyContract.Model model;

    public PostDetailPresenterImpl(ReplyContract.Model model) {
        this.model = model;
        this.mModel = this.model;
    }

    @Override
    public void requestReply(Map<String, String> params, Context context) {
        // The call returns immediately; the outcome reaches the view only through this callback.
        model.sendReply(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showReply(data);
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
