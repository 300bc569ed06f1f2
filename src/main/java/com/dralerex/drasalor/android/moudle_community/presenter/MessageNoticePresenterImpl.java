/*
 * Presenter that loads a topic. requestTopic passes the caller's params and Context to the
 * MessageNoticeModel's loadTopic and routes the later result to showTopic, or the failure to the
 * view's onFail. Nothing is delivered when getView() returns null at callback time. On detach the
 * base handling runs before the model's refresh().
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.TopicContract;

import java.util.Map;

public class MessageNoticePresenterImpl extends BasePresenter<TopicContract.MessageNoticeView>  implements TopicContract.MessageNoticePresenter {

    private TopicContract.MessageNoticeModel model;

    public MessageNoticePresenterImpl(TopicContract.MessageNoticeModel model) {
        this.model = model;
        // The inherited mModel points at this same model instance.
        this.mModel = this.model;
    }

    @Override
    public void requestTopic(Map<String, String> params, Context context) {
        model.loadTopic(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showTopic(data);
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
