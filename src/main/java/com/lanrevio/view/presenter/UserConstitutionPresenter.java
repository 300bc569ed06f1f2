/*
 * Connects the constitution view to UserConstitutionModel: one request shows progress, triggers
 * the GET, and on either outcome closes progress before handing the error to onFail or the bean to
 * onUserConstitutionLoaded.
 */
package com.lanrevio.view.presenter;

import com.lanrevio.bean.GetUserConstitutionBean;
import com.lanrevio.view.contract.UserConstitutionContract;
import com.lanrevio.view.model.UserConstitutionModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class UserConstitutionPresenter extends BasePresenter<UserConstitutionContract.View2>
        implements UserConstitutionContract.Presenter {

    private UserConstitutionModel model = new UserConstitutionModel();

    @Override
    public void requestUserConstitution(Map<String, String> paramas) {
        // Progress is skipped when no view is present, yet the request still runs.
        if (getView() != null)
            getView().showProgress();
        model.loadUserConstitution(paramas, new HttpCallback<GetUserConstitutionBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(GetUserConstitutionBean dataBean) {
                // If the view is null when the response returns, the bean is discarded and
                // progress is not dismissed here.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onUserConstitutionLoaded(dataBean);
                }
            }
        });
    }
}
