/*
 * Three request methods each pass the caller's parameter map and Context to one
 * PrivacyContract.Model fetch call and route the DataBean result to a matching view method. Every
 * failure goes to the view's onFail(Throwable). None of them shows a progress indicator. On detach
 * the base class is notified before model.refresh is called.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.PrivacyContract;

import java.util.Map;

public class CouponPresenter extends BasePresenter<PrivacyContract.View2> implements PrivacyContract.Presenter {

    private PrivacyContract.Model model;

    /**
     * Stores one model object both in its own typed field and in the inherited mModel.
     */
    public CouponPresenter(PrivacyContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    /**
     * Pairs fetchBlockList with showPrivacy; the other two methods pair fetchPrivacy with
     * showPrivacySettings and fetchPrivacySettings with showBlockList, so check both names when
     * changing one.
     */
    @Override
    public void submitPrivacy(Map<String, String> paramas, Context context) {
        model.fetchBlockList(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                // The view is fetched again on each callback because the response may arrive after
                // detach, and then the result is dropped.
                if (getView() != null) {
                    getView().showPrivacy(bean);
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
    public void submitPrivacySettings(Map<String, String> paramas, Context context) {
        model.fetchPrivacy(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().showPrivacySettings(bean);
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

    /**
     * Calls fetchPrivacySettings and delivers its result through showBlockList.
     */
    @Override
    public void submitBlockList(Map<String, String> paramas, Context context) {
        model.fetchPrivacySettings(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().showBlockList(bean);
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
