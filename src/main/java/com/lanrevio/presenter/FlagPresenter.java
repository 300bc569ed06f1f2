/*
 * Sends a flag query through a DietRecordRemote owned by this presenter and shows the resulting
 * FlagBean on the view. A progress indicator is shown before the request and dismissed on either
 * outcome. When getView() returns null at callback time, nothing is shown.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.FlagQueryContract;
import com.lanrevio.model.DietRecordRemote;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FlagPresenter extends BasePresenter<FlagQueryContract.View2> implements FlagQueryContract.Presenter {
    private DietRecordRemote model = new DietRecordRemote();


    @Override
    public void submitFlagQuery(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }

        model.loadFlagQuery(paramas, new HttpCallback<FlagBean>() {
            @Override
            public void onSuccess(FlagBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showFlagQuery(dataBean);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    // Errors reach the view as a numeric code and a message rather than as a
                    // Throwable.
                    getView().onFail(errCode, errMsg);
                }
            }
        });

    }
}
