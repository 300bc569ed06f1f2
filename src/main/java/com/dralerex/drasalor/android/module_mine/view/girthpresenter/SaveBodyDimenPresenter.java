/*
 * Saves one set of body dimensions for its view. saveDimen shows progress, sends the parameter map
 * through SaveBodyDimenApi, then hides progress and reports either the SaveBodyDimenBean or the
 * error code and message to the view.
 */
package com.dralerex.drasalor.android.module_mine.view.girthpresenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.SaveBodyDimenBean;
import com.dralerex.drasalor.android.module_mine.view.contract.SaveBodyDimenContract;
import com.dralerex.drasalor.android.module_mine.view.girthapi.SaveBodyDimenApi;

import java.util.Map;

public class SaveBodyDimenPresenter extends BasePresenter<SaveBodyDimenContract.View2> implements SaveBodyDimenContract.Presenter {

    private SaveBodyDimenApi api = new SaveBodyDimenApi();

    @Override
    public void saveDimen(Map<String, String> params) {
        // Nothing blocks a second saveDimen call while one is pending, so calling it twice sends
        // two save requests.
        if (getView() != null) {
            getView().showProgress();
        }

        api.requestSaveDimen(params, new HttpCallback<SaveBodyDimenBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The error is passed through unchanged, and retrying is left to whoever calls
                // saveDimen again.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(SaveBodyDimenBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showSaveResult(dataBean);
                }
            }
        });
    }
}
