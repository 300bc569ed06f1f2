/*
 * Loads a topic for a TopicView. requestTopic passes the params and Context to the TopicModel's
 * loadTopic, and the callback hands the DataBean to onTopicLoaded or the Throwable to onFail, only
 * while getView() is non-null.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.TopicContract2;

import java.util.Map;

public class ListDataPresenter extends BasePresenter<TopicContract2.TopicView> implements TopicContract2.TopicPresenter {

    private TopicContract2.TopicModel model;

    public ListDataPresenter(TopicContract2.TopicModel model) {
        this.model = model;
        // One model object is kept both in this typed field and in the base class's mModel.
        mModel = model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // refresh() on the model runs after the base class has detached.
        model.refresh();
    }

    @Override
    public void requestTopic(Map<String, String> params, Context mContext) {
        model.loadTopic(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onTopicLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }
}
