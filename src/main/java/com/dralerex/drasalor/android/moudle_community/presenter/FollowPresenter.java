/*
 * Drives the blacklist view. requestBlackList loads the list with a progress indicator. The check,
 * remove and add requests each make one model call that reports failure as a Throwable. Successful
 * check and remove results are also posted on the shared event bus as a FollowEvent, before the
 * view check, so other subscribers get the new follow state even when this view has detached; add
 * posts no event. Detaching the view also calls refresh on the model.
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
import com.dralerex.drasalor.android.moudle_community.contract.BlackOperateContract;

import java.util.Map;

public class FollowPresenter extends BasePresenter<BlackOperateContract.BlackOperateView>
        implements BlackOperateContract.BlackOperatePresenter {

    private BlackOperateContract.BlackOperateModel model;

    /**
     * Keeps the model both in its typed field and in the inherited mModel field.
     */
    public FollowPresenter(BlackOperateContract.BlackOperateModel model) {
        this.model = model;
        this.mModel = this.model;
    }

    @Override
    public void requestBlackList(Map<String, String> data) {
        // Progress is shown before the call and dismissed on both the error and the success path,
        // ahead of the result, so the indicator is closed before the view sees the outcome.
        if (getView() != null) {
            getView().showProgress();
        }
        this.model.loadBlackList(data, new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int errCode, String result) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, result);
                }
            }

            @Override
            public void onSuccess(BlackOperateBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onBlackListLoaded(data);
                }
            }
        });

    }

    @Override
    public void requestCheckBlack(final Map<String, String> data, Context mContext) {
        model.checkBlackUser(mContext, data, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // The event is built and posted before the null check, so it goes out even when no
                // view is attached.
                FollowEvent followEvent = new FollowEvent();
                followEvent.setFollowData(dataBean.getFollowState(), data.get("followUserId"));
                BusManager.getBus().post(followEvent);
                if (getView() != null) {
                    getView().onCheckBlackResult(dataBean);
                }
            }

            @Override
            public void onFail(Throwable err) {
                if (getView() != null) {
                    getView().onFail(err);
                }
            }
        });
    }

    @Override
    public void requestRemoveBlack(final Map<String, String> data, Context mContext) {
        // Follows the same pattern as the check: post the FollowEvent first, then tell the view
        // through onRemoveBlackSuccess.
        model.removeBlackUser(mContext, data, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                FollowEvent followEvent = new FollowEvent();
                followEvent.setFollowData(dataBean.getFollowState(), data.get("followUserId"));
                BusManager.getBus().post(followEvent);
                if (getView() != null) {
                    getView().onRemoveBlackSuccess(dataBean);
                }
            }

            @Override
            public void onFail(Throwable err) {
                if (getView() != null) {
                    getView().onFail(err);
                }
            }
        });
    }

    @Override
    public void requestAddBlack(Map<String, String> data, Context mContext) {
        // Unlike check and remove, a successful add posts no FollowEvent; only the view hears of
        // it.
        model.addBlackUser(mContext, data, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onAddBlackSuccess(dataBean);
                }
            }

            @Override
            public void onFail(Throwable err) {
                if (getView() != null) {
                    getView().onFail(err);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // The base detach runs first and model.refresh() follows, so the model is refreshed each
        // time the view leaves.
        super.onDetachView();
        model.refresh();
    }
}
