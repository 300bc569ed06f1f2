/*
 * Presenter that loads messages for a comment view. requestMessage and requestMessageList forward
 * params and Context to MessageContract.Listener's fetchMessage and fetchMessageList and deliver
 * each result to showMessage or showMessageList. Failures from either request go to the view's
 * single onFail(Throwable). Every callback is skipped when getView() returns null. Detaching calls
 * the base handling, then the model's refresh().
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.MessageContract;

import java.util.Map;

public class VideoCommentPresenterImpl extends BasePresenter<MessageContract.CommentView>  implements MessageContract.VideoCommentPresenter {

    private MessageContract.Listener model;

    public VideoCommentPresenterImpl(MessageContract.Listener model) {
        this.model = model;
        // The model is also stored in the inherited mModel.
        this.mModel = this.model;
    }

    @Override
    public void requestMessage(Map<String, String> params, Context context) {
        model.fetchMessage(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showMessage(data);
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
    public void requestMessageList(Map<String, String> params, Context context) {
        // Independent of requestMessage: both can be in flight together, and each delivers to its
        // own show method.
        model.fetchMessageList(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showMessageList(data);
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
