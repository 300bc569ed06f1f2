/*
 * Forwards relation and blacklist requests to the contract Model and passes each result to a
 * View2, skipping the view whenever getView() returns null. queryRelation and queryBlockList also
 * post a FollowEvent with the returned follow state and the request's followUserId on the bus
 * before they update the view, so other subscribers see the change even when no view is attached.
 * clearRelation brackets its request with showProgress and dismissProgress. Detaching runs the
 * base detach and then calls model.refresh().
 */
package com.dralerex.drasalor.android.moudle_community.presenter.follow;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.FollowEvent;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.i.contract.BlacklistContract.Model;
import com.dralerex.drasalor.android.moudle_community.i.contract.BlacklistContract.Presenter;
import com.dralerex.drasalor.android.moudle_community.i.contract.BlacklistContract.View2;

import java.util.Map;

public class FollowPresenterImpl extends BasePresenter<View2> implements Presenter {

    /**
     * Held as the contract Model type; the constructor also stores the same instance in the base
     * class field mModel.
     */
    private Model model;

    public FollowPresenterImpl(Model model) {
        this.model = model;
        mModel = model;
    }

    @Override
    public void queryRelation(final Map<String, String> params, Context context) {
        // Delegates to the model's queryBlacklist. The FollowEvent is posted whether or not a view
        // is attached; only the view call is guarded.
        model.queryBlacklist(context, params, new ResultCallback<DataBean>() {

            @Override
            public void onSuccess(DataBean data) {
                FollowEvent event = new FollowEvent();
                // followUserId is read back from the same params map that was sent with the
                // request, so it is null if the caller left that key out.
                event.setFollowData(data.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(event);
                 if (getView() != null) {
                    getView().onBlacklistLoaded(data);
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
    public void clearRelation(Map<String, String> params) {
         // Progress is shown before the request and dismissed in both callbacks, each time only
         // while a view is attached.
         if (getView() != null) {
            getView().showProgress();
        }
        model.blacklistUser(params, new HttpCallback<BlackOperateBean>() {

            @Override
            public void onFail(int code, String message) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, message);
                }
            }

            @Override
            public void onSuccess(BlackOperateBean data) {
                 if (getView() != null) {
                    getView().dismissProgress();
                    getView().onBlacklistChanged(data);
                }
            }
        });
    }

    @Override
    public void queryBlockList(final Map<String, String> params, Context context) {
        // Calls the model's removeBlacklist. Like queryRelation, it broadcasts a FollowEvent
        // before it notifies the view through onBlockListLoaded.
        model.removeBlacklist(context, params, new ResultCallback<DataBean>() {

            @Override
            public void onSuccess(final DataBean data) {
                FollowEvent event = new FollowEvent();
                event.setFollowData(data.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(event);
                if (getView() != null) {
                    getView().onBlockListLoaded(data);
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
    public void queryBlockCount(Map<String, String> params, Context context) {
        // Calls the model's addBlacklist and, unlike the two query methods, posts no FollowEvent.
        model.addBlacklist(context, params, new ResultCallback<DataBean>() {

            @Override
            public void onSuccess(DataBean data) {
                 if (getView() != null) {
                    getView().onBlacklistUpdated(data);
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
        // The base detach runs first, then the model is refreshed.
        super.onDetachView();
         model.refresh();
    }
}
