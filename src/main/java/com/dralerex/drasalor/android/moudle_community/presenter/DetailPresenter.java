/*
 * Passes notice requests from a NoticeView to its NoticeModel and relays the result. loadNotices
 * gets the params and Context, and its callback hands the DataBean to onNoticesLoaded or the
 * Throwable to onFail, doing nothing when getView() is null.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.NoticeContract2;

import java.util.Map;

public class DetailPresenter extends BasePresenter<NoticeContract2.NoticeView> implements NoticeContract2.NoticePresenter {

    private NoticeContract2.NoticeModel model;

    public DetailPresenter(NoticeContract2.NoticeModel model) {
        this.model = model;
        // The same model object is kept both in this typed field and in the base class's mModel
        // field.
        mModel = model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // model.refresh() runs only after the base class's own detach step.
        model.refresh();
    }

    @Override
    public void requestNotices(Map<String, String> params, Context mContext) {
        model.loadNotices(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onNoticesLoaded(data);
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
