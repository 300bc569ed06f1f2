/*
 * Loads profile data for ProfileView through a UserRepository that the presenter creates itself.
 * onProfileStart fetches an Integer count for showProfileCount, and getVirtualUser fetches a
 * DataBean for showProfile. Both show progress before the request and dismiss it before handing
 * over the result or the failure's code and message.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.ProfileContract;
import com.dralerex.drasalor.android.module_test.evaluation.UserRepository;

import java.util.Map;

public class VirtualUserPresenter extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenter {
    /**
     * Created together with the presenter and shared by both requests for its whole lifetime.
     */
    private UserRepository remote = new UserRepository();

    @Override
    public void onProfileStart() {
        if (getView() != null) getView().showProgress();
        // fetchProfileCount takes no parameters, so the count request depends only on the
        // repository.
        remote.fetchProfileCount(new HttpCallback<Integer>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    // Progress is dismissed before onFail, and only while a view is attached.
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(Integer dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showProfileCount(dataBean);
                }
            }
        });
    }

    @Override
    public void getVirtualUser(Map<String, String> params) {
        if (getView() != null) getView().showProgress();
        // params are passed to fetchProfile unchanged.
        remote.fetchProfile(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showProfile(data);
                }
            }
        });
    }
}
