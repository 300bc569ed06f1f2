/*
 * Connects a ShareView to the network request. requestShare passes the parameters to the model,
 * then routes success to showShareResult and failure to the view's onFail.
 */
package com.dralerex.drasalor.android.module_test.days28.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.Days28ShareResultBean;
import com.dralerex.drasalor.android.module_test.days28.contract.ShareContract;
import com.dralerex.drasalor.android.module_test.days28.model.ShareModelImpl;

import java.util.Map;

public class SharePresenterImpl extends BasePresenter<ShareContract.ShareView> implements ShareContract.SharePresenter {
    /**
     * Each presenter owns its own model instance, created when the presenter is constructed.
     */
    private ShareModelImpl model = new ShareModelImpl();

    @Override
    public void requestShare(Map<String, String> paramas) {
        model.fetchSharePage(paramas, new HttpCallback<Days28ShareResultBean>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // If no view is attached when the reply comes back, the result is dropped instead
                // of being delivered.
                if (getView() != null) getView().onFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(Days28ShareResultBean dataBean) {
                if (getView() != null) getView().showShareResult(dataBean);
            }
        });
    }
}
