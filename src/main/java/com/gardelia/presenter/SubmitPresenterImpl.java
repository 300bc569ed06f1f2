/*
 * Sends flag changes through a RecordSaveModel. Both calls take an arbitrary object that is passed
 * on unchanged. submitFlag reaches updateFlag and deleteFlag reaches uploadFlag, but both send
 * their FlagBean reply to showFlagUpdated and failures to onFail, so the view cannot tell which
 * call produced a given reply. No progress indicator is shown.
 */
package com.gardelia.presenter;

import com.gardelia.contract.FlagContract;
import com.gardelia.model.RecordSaveModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

public class SubmitPresenterImpl extends BasePresenter<FlagContract.FlagView> implements FlagContract.FlagPresenter {

    /**
     * This is created once in the constructor and used by both calls.
     */
    private RecordSaveModel model;

    public SubmitPresenterImpl() {
        this.model = new RecordSaveModel();
    }

    @Override
    public void submitFlag(Object paramas) {
        model.updateFlag(paramas, new HttpCallback<FlagBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The view is resolved when the callback runs. A null view drops the error.
                if (getView() != null) getView().onFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(FlagBean dataBean) {
                if (getView() != null) getView().showFlagUpdated(dataBean);
            }
        });
    }

    /**
     * This calls model.uploadFlag. Its reply reaches the same showFlagUpdated as submitFlag.
     */
    @Override
    public void deleteFlag(Object paramas) {
        model.uploadFlag(paramas, new HttpCallback<FlagBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) getView().onFail(errCode, errMsg);
            }

            @Override
            public void onSuccess(FlagBean dataBean) {
                if (getView() != null) getView().showFlagUpdated(dataBean);
            }
        });
    }
}
