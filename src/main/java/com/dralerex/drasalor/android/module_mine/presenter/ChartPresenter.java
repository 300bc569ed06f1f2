/*
 * Drives a collect screen through a MessageSwitchApi that it builds itself, not through an
 * injected model. Each action shows progress, sends the parameter map, and on either reply hides
 * progress before passing on the result. Errors arrive through HttpCallback.onError as an int code
 * and a String message, not as a Throwable. No onDetachView override exists here, so nothing extra
 * runs on detach.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.api.MessageSwitchApi;
import com.dralerex.drasalor.android.module_mine.contract.CollectContract;

import java.util.Map;

public class ChartPresenter extends BasePresenter<CollectContract.Callback2> implements CollectContract.Submit {
    /**
     * Created with the presenter and never reassigned, so every request from one presenter uses
     * this same instance.
     */
    private MessageSwitchApi repository = new MessageSwitchApi();

    @Override
    public void addCollect(Map<String, String> paramas) {
        // Progress is shown only if a view is attached at call time; the matching dismiss happens
        // only if a view is attached when the reply comes.
        if (getView() != null)
            getView().showProgress();

        // addCollect sends through loadCollects; a successful reply reaches the view as
        // onCollectAdded.
        repository.loadCollects(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    // In both branches dismissProgress comes first, so the indicator is already
                    // hidden when the view handles the outcome.
                    getView().dismissProgress();
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onCollectAdded(dataBean);
                }
            }
        });
    }

    @Override
    public void removeCollect(Map<String, String> paramas) {
        if (getView() != null)
            getView().showProgress();

        // removeCollect sends through loadCollectDetail; a successful reply reaches the view as
        // onCollectRemoved.
        repository.loadCollectDetail(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onCollectRemoved(dataBean);
                }
            }
        });
    }
}
