package com.dralerex.drasalor.android.module_main.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_main.contract.ModifyContract;

import java.util.Map;

/**
 * Each entry point pairs with one model call and one view callback. requestVerifyCode uses
 * modifyUsername and onPasswordModified. submitUsername uses modifyEmail and onPhoneModified.
 * submitPhone uses modifyPassword and onUsernameModified. submitEmail uses modifyPhone and
 * onEmailModified. Any renaming must keep these pairs intact.
 */
public class HomeTabPresenter extends BasePresenter<ModifyContract.ModifyView> implements ModifyContract.ModifyPresenter {

    private ModifyContract.ModifyModel model;

    public HomeTabPresenter(ModifyContract.ModifyModel model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void requestVerifyCode(Map<String, String> paramas, Context mContext) {
        model.modifyUsername(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onPasswordModified(dataBean);
                }
            }

            // All four requests report failure through the same onFail(Throwable), so the view
            // cannot tell from the call which request failed.
            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    @Override
    public void submitUsername(Map<String, String> paramas, Context mContext) {
        model.modifyEmail(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onPhoneModified(dataBean);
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
    public void submitPhone(Map<String, String> paramas, Context mContext) {
        model.modifyPassword(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onUsernameModified(dataBean);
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
    public void submitEmail(Map<String, String> paramas, Context mContext) {
        model.modifyPhone(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onEmailModified(dataBean);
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
     * The model is refreshed after the base detach.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

}
