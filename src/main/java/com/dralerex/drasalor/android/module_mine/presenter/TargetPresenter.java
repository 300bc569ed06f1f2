/*
 * Links a target screen to its TargetContract.Fetch model. Unlike the other presenters here, every
 * reply is typed as a TargetBean rather than a DataBean. saveTarget, updateTarget and deleteTarget
 * each send the map and Context through one model request. Each hands the TargetBean to its view
 * callback and any Throwable to onFail. onDetachView refreshes the model after the inherited
 * detach.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.bean.TargetBean;
import com.dralerex.drasalor.android.module_mine.contract.TargetContract;

import java.util.Map;

public class TargetPresenter extends BasePresenter<TargetContract.Callback2> implements TargetContract.Submit {
    /**
     * The same object as the inherited mModel, typed so the Fetch requests below need no cast.
     */
    private TargetContract.Fetch model;

    public TargetPresenter(TargetContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void saveTarget(Map<String, String> map, Context mContext) {
        // saveTarget requests fetchTargetHistory, and its success reaches the view as
        // onTargetHistory.
        model.fetchTargetHistory(mContext, map, new HttpManager.ResultCallback<TargetBean>() {
            @Override
            public void onSuccess(TargetBean dataBean) {
                // When getView() is null the reply is dropped.
                if (getView() != null) {
                    getView().onTargetHistory(dataBean);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void updateTarget(Map<String, String> map, Context mContext) {
        // updateTarget requests fetchTargetProgress; the reply parameter is named dataBeans but
        // holds one TargetBean, which reaches the view as onTargetProgress.
        model.fetchTargetProgress(mContext, map, new HttpManager.ResultCallback<TargetBean>() {
            @Override
            public void onSuccess(TargetBean dataBeans) {
                if (getView() != null) {
                    getView().onTargetProgress(dataBeans);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void deleteTarget(Map<String, String> map, Context mContext) {
        // deleteTarget requests fetchTarget, and its success reaches the view as onTarget.
        model.fetchTarget(mContext, map, new HttpManager.ResultCallback<TargetBean>() {
            @Override
            public void onSuccess(TargetBean dataBean) {
                if (getView() != null) {
                    getView().onTarget(dataBean);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // The inherited detach runs first, then refresh is called on the model.
        super.onDetachView();

        model.refresh();
    }
}
