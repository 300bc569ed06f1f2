/*
 * Requests share data for ShareView through a CheckInRepository that the presenter creates itself.
 * onShareStart fetches an ActivityShareInfo for showActivityShare, and onShareStatusStart fetches
 * a StatusBean for showShareStatus. Both report failures as a code and message through the view's
 * onFail and show no progress.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.ActivityShareInfo;
import com.dralerex.drasalor.android.module_test.bean.StatusBean;
import com.dralerex.drasalor.android.module_test.contract.ShareContract;
import com.dralerex.drasalor.android.module_test.evaluation.CheckInRepository;

import java.util.Map;

public class ShareStatusPresenter extends BasePresenter<ShareContract.ShareView> implements ShareContract.SharePresenter {
    /**
     * One repository instance serves both requests for the presenter's whole lifetime.
     */
    private CheckInRepository remote = new CheckInRepository();

    @Override
    public void onShareStart(Map<String, String> params) {
        remote.fetchActivityShare(params, new HttpCallback<ActivityShareInfo>() {
            @Override
            public void onFail(int code, String msg) {
                // Both requests end in the same onFail(code, msg), so the code and message are the
                // only way to tell which request failed.
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(ActivityShareInfo data) {
                if (getView() != null) getView().showActivityShare(data);
            }
        });
    }

    @Override
    public void onShareStatusStart(Map<String, String> params) {
        remote.fetchShareStatus(params, new HttpCallback<StatusBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(StatusBean data) {
                if (getView() != null) getView().showShareStatus(data);
            }
        });
    }
}
