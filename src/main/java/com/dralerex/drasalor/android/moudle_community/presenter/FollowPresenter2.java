/*
 * Handles follow, unfollow and followed-list requests for an AttentionView through one
 * AttentionModel. Each request hands the params and Context to a model call, and its callback
 * relays the DataBean or Throwable to the view when getView() is non-null. A successful follow or
 * unfollow also posts a FollowEvent on the shared bus. The event carries the returned follow state
 * and the followUserId taken from the request params, so bus listeners are told before the view
 * is.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.FollowEvent;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.AttentionContract;

import java.util.Map;

public class FollowPresenter2 extends BasePresenter<AttentionContract.AttentionView> implements AttentionContract.AttentionPresenter {

    private AttentionContract.AttentionModel model;

    public FollowPresenter2(AttentionContract.AttentionModel model) {
        this.model = model;
        // The same model is also kept in the base class's mModel field.
        mModel = model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // model.refresh() is called after the base detach.
        model.refresh();
    }

    @Override
    public void requestCancelAttention(Map<String, String> params, Context mContext) {
        model.cancelAttention(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // Let other screens know the follow state changed
                FollowEvent followEvent = new FollowEvent();
                // params is the caller's map, captured by this callback. If it has no
                // "followUserId" key, Map.get yields null and the event carries null as the user
                // id.
                followEvent.setFollowData(data.getFollowState(), params.get("followUserId"));
                // Posted before the view check, so the event goes out even when no view is
                // attached.
                BusManager.getBus().post(followEvent);
                if (getView() != null){
                    getView().onAttentionCancelled(data);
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

    @Override
    public void requestAttentionList(Map<String, String> params, Context mContext) {
        // This only loads the list, so no FollowEvent is posted here.
        model.loadAttentionList(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onAttentionListLoaded(data);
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

    @Override
    public void requestAttention(Map<String, String> params, Context mContext) {
        model.addAttention(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // Let other screens know the follow state changed
                FollowEvent followEvent = new FollowEvent();
                // Built the same way as in requestCancelAttention: the returned state is paired
                // with the id from the request params.
                followEvent.setFollowData(data.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(followEvent);
                if (getView() != null){
                    getView().onAttentionAdded(data);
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
