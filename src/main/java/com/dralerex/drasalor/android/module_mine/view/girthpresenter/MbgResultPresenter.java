/*
 * Loads the Mbg result for its view. loadMbgResult shows progress, requests the data from
 * MbgResultApi with the caller's parameters, then hides progress and passes the MbgResultDataBean
 * or the error to the view. getView() is checked for null before each call on the view.
 */
package com.dralerex.drasalor.android.module_mine.view.girthpresenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.MbgResultDataBean;
import com.dralerex.drasalor.android.module_mine.view.contract.MbgResultContract;
import com.dralerex.drasalor.android.module_mine.view.girthapi.MbgResultApi;

import java.util.Map;

public class MbgResultPresenter extends BasePresenter<MbgResultContract.View2> implements MbgResultContract.Presenter {

    private MbgResultApi api = new MbgResultApi();

    @Override
    public void loadMbgResult(Map<String, String> params) {
        if (getView() != null) {
            getView().showProgress();
        }

        api.requestMbgResult(params, new HttpCallback<MbgResultDataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // If the view goes away before the reply, both dismissProgress and the error
                // report are skipped, so a view that is gone is never called here.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(MbgResultDataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showMbgResultData(dataBean);
                }
            }
        });

    }
}
