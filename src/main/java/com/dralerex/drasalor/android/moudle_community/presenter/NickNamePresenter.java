/*
 * Loads a follow status and saves a follow nickname for the nickname view, each as one model call
 * wrapped in progress display. Both report failures as an error code with a message, and detaching
 * the view also refreshes the model.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.SaveFollowNickNameBean;
import com.dralerex.drasalor.android.moudle_community.contract.FollowNickNameContract;

import java.util.Map;

public class NickNamePresenter extends BasePresenter<FollowNickNameContract.NickNameView>
        implements FollowNickNameContract.NickNamePresenterApi {

    private FollowNickNameContract.Listener model;

    /**
     * The model is typed as FollowNickNameContract.Listener and is also stored in the inherited
     * mModel field.
     */
    public NickNamePresenter(FollowNickNameContract.Listener model) {
        this.model = model;
        this.mModel = this.model;
    }

    @Override
    public void requestFollowStatus(Map<String, String> params) {
        // Progress shows before the request and is dismissed on either outcome, before the result
        // or error reaches the view.
        if (getView() != null) {
            getView().showProgress();
        }
        model.loadFollowStatus(params, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String result) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, result);
                }
            }

            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showFollowStatus(data);
                }
            }
        });
    }

    @Override
    public void requestFollowNickName(Map<String, String> params) {
        // Uses the same progress pattern; a successful save hands the SaveFollowNickNameBean to
        // showFollowNickName.
        if (getView() != null) {
            getView().showProgress();
        }
        model.saveFollowNickName(params, new HttpCallback<SaveFollowNickNameBean>() {
            @Override
            public void onError(int errCode, String result) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, result);
                }
            }

            @Override
            public void onSuccess(SaveFollowNickNameBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showFollowNickName(data);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        // Refreshes the model only after the base detach has run, the same order the other
        // presenters here use.
        super.onDetachView();
        model.refresh();
    }
}
