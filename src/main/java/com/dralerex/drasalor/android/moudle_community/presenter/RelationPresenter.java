/*
 * Presenter for BlockedListContract that sends block-related calls to the model and reports the
 * results to the view. requestBlock calls unblockUser and requestUnblock calls blockUser. On
 * success each posts a FollowEvent on the shared bus, built from the returned follow state and the
 * followUserId entry of the request, then calls onBlockSuccess or onUnblockSuccess respectively.
 * requestBlockedList uses an HttpCallback wrapped in progress, and requestBlockCheck calls
 * loadBlockedUsers and hands the result to onBlockCheckResult.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.FollowEvent;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.contract.BlockedListContract;

import java.util.Map;

public class RelationPresenter extends BasePresenter<BlockedListContract.BlockedListView> implements BlockedListContract.BlockedListPresenter {

    private BlockedListContract.BlockedListModel model;

    public RelationPresenter(BlockedListContract.BlockedListModel model) {
        this.model = model;
        // Also stored in the inherited mModel field, so both fields hold the one model.
        this.mModel = model;
        this.mModel = model;
    }

    /**
     * params is final so the callback can read followUserId from it once unblockUser answers.
     */
    @Override
    public void requestBlock(final Map<String, String> params, Context mContext) {
        model.unblockUser(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // The event is posted before the view check, so bus subscribers learn the returned
                // follow state even if no view is attached.
                FollowEvent e = new FollowEvent();
                e.setFollowData(dataBean.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(e);
                if (getView() != null) {
                    getView().onBlockSuccess(dataBean);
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
     * Loads through fetchBlockedList with progress shown. Both outcomes dismiss progress before
     * delivering, and errors arrive as a code and message through the onFail(int, String)
     * overload.
     */
    @Override
    public void requestBlockedList(Map<String, String> mParams) {
        if (getView() != null) getView().showProgress();
        model.fetchBlockedList(mParams, new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(BlackOperateBean blackOperateBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onBlockedListLoaded(blackOperateBean);
                }
            }
        });
    }

    /**
     * Calls the model's blockUser. Success posts the same kind of FollowEvent and then reports
     * onUnblockSuccess.
     */
    @Override
    public void requestUnblock(final Map<String, String> params, Context mContext) {
        model.blockUser(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                FollowEvent e = new FollowEvent();
                e.setFollowData(dataBean.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(e);
                if (getView() != null) {
                    getView().onUnblockSuccess(dataBean);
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
     * Calls loadBlockedUsers with no progress and no bus event; success goes to
     * onBlockCheckResult.
     */
    @Override
    public void requestBlockCheck(Map<String, String> mParams, Context mContext) {
        model.loadBlockedUsers(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onBlockCheckResult(dataBean);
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
