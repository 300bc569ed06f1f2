/*
 * Drives the MBG list screen. loadMbgList shows progress on the attached view, then asks its own
 * MbgDataSourceImpl for the list. Either outcome dismisses progress and then shows the list or the
 * error. Each step first checks getView, so a response that arrives after the view has detached is
 * dropped silently.
 */
package com.dralerex.drasalor.android.module_mine.fragment.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;
import com.dralerex.drasalor.android.module_mine.fragment.contract.MbgContract;
import com.dralerex.drasalor.android.module_mine.fragment.model.MbgDataSourceImpl;

import java.util.Map;

public class MbgPresenterImpl extends BasePresenter<MbgContract.MbgView> implements MbgContract.MbgPresenter {

    private MbgDataSourceImpl dataSource;

    public MbgPresenterImpl() {
        // Each presenter creates and owns its data source; nothing is shared between presenters.
        dataSource = new MbgDataSourceImpl();
    }

    @Override
    public void loadMbgList(Map<String, String> params) {
        if (getView() != null) {
            getView().showProgress();
        }
        dataSource.fetchMbgList(params, new HttpCallback<MbgBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // Progress is dismissed before onFail, so the error is not shown under a
                // still-running spinner.
                if (getView() != null){
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(MbgBean dataBean) {
                if (getView() != null){
                    getView().dismissProgress();
                    // The bean goes to the view without checks; an empty list is left to
                    // showMbgList to handle.
                    getView().showMbgList(dataBean);
                }
            }
        });
    }
}
