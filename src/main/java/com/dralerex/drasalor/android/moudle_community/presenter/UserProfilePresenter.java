/*
 * Presenter for DynamicDetailContract that loads detail, comment and like data through the model.
 * requestDetail calls loadComments and reports onCommentsLoaded. requestComments calls loadDetail
 * and reports onLikesLoaded. requestLikes calls loadLikes and reports onDetailLoaded.
 * requestDetail and requestLikes also post a FollowEvent on the shared bus, built from the
 * returned follow state and the followUserId request entry, before touching the view. Failures
 * from all three go to onFail.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.FollowEvent;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.DynamicDetailContract;

import java.util.Map;

public class UserProfilePresenter extends BasePresenter<DynamicDetailContract.DynamicDetailView> implements DynamicDetailContract.DynamicDetailPresenter {

    private DynamicDetailContract.DynamicDetailModel model;

    public UserProfilePresenter(DynamicDetailContract.DynamicDetailModel model) {
        this.model = model;
        // Also stored in the inherited mModel field, so both fields hold the one model.
        this.mModel = model;
    }

    /**
     * params is final because the success callback reads followUserId from it after loadComments
     * answers.
     */
    @Override
    public void requestDetail(final Map<String, String> params, Context mContext) {
        model.loadComments(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                FollowEvent e = new FollowEvent();
                // params中是被关注用户的id
                e.setFollowData(dataBean.getFollowState(), params.get("followUserId"));
                // Posted whether or not a view is attached, since the post comes before the
                // getView() check.
                BusManager.getBus().post(e);
                if (getView() != null) {
                    getView().onCommentsLoaded(dataBean);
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
     * No bus event here; the loadDetail result goes only to onLikesLoaded.
     */
    @Override
    public void requestComments(Map<String, String> mParams, Context mContext) {
        model.loadDetail(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onLikesLoaded(dataBean);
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

    /**
     * Same pattern as requestDetail but through loadLikes: a FollowEvent is posted first, then
     * success ends in onDetailLoaded.
     */
    @Override
    public void requestLikes(final Map<String, String> params, Context mContext) {
        model.loadLikes(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                FollowEvent e = new FollowEvent();
                // params中是被关注用户的id
                e.setFollowData(dataBean.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(e);
                if (getView() != null) {
                    getView().onDetailLoaded(dataBean);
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
