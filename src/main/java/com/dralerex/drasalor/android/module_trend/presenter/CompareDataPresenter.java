/*
 * Asks a ContrastModel it creates itself for comparison data, and passes either the
 * DataCompareBean or the error code and message to the attached view.
 */
package com.dralerex.drasalor.android.module_trend.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_trend.contract.CompareContract;
import com.dralerex.drasalor.android.module_trend.model.ContrastModel;

import java.util.Map;

public class CompareDataPresenter extends BasePresenter<CompareContract.View2> implements CompareContract.Model {
    private ContrastModel model = new ContrastModel();

    @Override
    public void requestCompare(Map<String, String> params) {
        model.loadCompare(params, new HttpCallback<DataCompareBean>() {
            @Override
            public void onSuccess(DataCompareBean dataBean) {
                // A null view means none is attached, so the reply is dropped instead of being
                // dereferenced; the error path below works the same way.
                if (getView() != null) {
                    getView().showCompare(dataBean);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }
        });
    }
}
