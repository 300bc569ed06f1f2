/*
 * Loads account data through AccountContract.Model in two requests, each showing progress first
 * and then passing the DataBean or Throwable to the attached view. In both callbacks the result or
 * error is delivered before dismissProgress. On detach the base class is told first, then
 * model.refresh runs.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.AccountContract;

import java.util.Map;

public class WalletPresenter extends BasePresenter<AccountContract.View2> implements AccountContract.Presenter {
    private AccountContract.Model model;

    /**
     * model and the inherited mModel refer to the same object.
     */
    public WalletPresenter(AccountContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    /**
     * Calls fetchAccount; success goes to showAccountDetail.
     */
    @Override
    public void submitAccount(Map<String, String> paramas, Context context) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.fetchAccount(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                // The view is looked up again because the response may arrive after detach, in
                // which case neither the result nor the dismissal reaches it.
                if (getView() != null) {
                    getView().showAccountDetail(bean);
                    getView().dismissProgress();
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                    getView().dismissProgress();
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
     * Calls fetchAccountDetail; success goes to showAccount.
     */
    @Override
    public void submitAccountDetail(Map<String, String> paramas, Context context) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.fetchAccountDetail(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().showAccount(bean);
                    getView().dismissProgress();
                }
            }

            @Override
            public void onFail(Throwable message) {
                // Errors are reported first and the progress dismissed after, the same order as on
                // success.
                if (getView() != null) {
                    getView().onFail(message);
                    getView().dismissProgress();
                }
            }
        });
    }
}
