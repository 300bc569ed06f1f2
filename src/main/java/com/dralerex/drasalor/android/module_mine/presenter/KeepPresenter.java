/*
 * Links a saved-items screen to its KeepContract.Fetch model. Each of four actions sends its
 * parameters through one model request and passes the reply to the view. Three of them take a
 * single map and get a DataBean back. updateKeep also passes a separate headers map and gets a
 * KeepBean back. Every failure goes to the view's onFail(Throwable). Unlike its sibling
 * presenters, this class does not override onDetachView, so nothing on the model is refreshed at
 * detach.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.KeepContract;

import java.util.Map;

public class KeepPresenter extends BasePresenter<KeepContract.Callback2> implements KeepContract.Submit {
    /**
     * The same object as the inherited mModel, typed so the requests below are callable directly.
     */
    private KeepContract.Fetch model;

    public KeepPresenter(KeepContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void addKeep(Map<String, String> map, Context mContext) {
        // addKeep requests fetchKeepCount and reports success through onKeepAdded; the reply
        // parameter is named keepBean but holds a DataBean.
        model.fetchKeepCount(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean keepBean) {
                // A null view drops the reply without retry.
                if (getView() != null) {
                    getView().onKeepAdded(keepBean);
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
    public void removeKeep(Map<String, String> paramas, Context mContext) {
        // removeKeep requests fetchKeepDetail, and its success reaches the view as onKeeps.
        model.fetchKeepDetail(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onKeeps(dataBean);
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
    public void clearKeeps(Map<String, String> paramas, Context mContext) {
        // clearKeeps requests fetchKeeps, and its success reaches the view as onKeepCount; here
        // again keepBean holds a DataBean.
        model.fetchKeeps(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean keepBean) {
                if (getView() != null) {
                    getView().onKeepCount(keepBean);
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
    public void updateKeep(Map<String, String> map, Map<String, String> headers, Context mContext) {
        // updateKeep alone passes headers apart from the body map, and its callback is typed
        // KeepBean, so onKeepDetail receives a KeepBean even though the parameter is named
        // dataBean.
        model.fetchKeepsByFilter(mContext, map, headers, new HttpManager.ResultCallback<KeepBean>() {
            @Override
            public void onSuccess(KeepBean dataBean) {
                if (getView() != null) {
                    getView().onKeepDetail(dataBean);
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
}
