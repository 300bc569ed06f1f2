/*
 * Manages a list of punch cycles with two requests on one PunchCycleListRemote: deleting a cycle
 * and loading the list. Both show progress, call the remote with the caller's map, and clear
 * progress in the callback. A success is then reported through onDeleted or onCycleListLoaded, and
 * a failure through onFail.
 */
package com.meltaren.view.presenter;

import com.meltaren.bean.PunchCycleBean;
import com.meltaren.view.remote.PunchCycleListRemote;
import com.meltaren.view.contract.PunchCycleListContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchCyclePresenter extends BasePresenter<PunchCycleListContract.View2> implements PunchCycleListContract.Presenter {

    /**
     * One remote instance, shared by the delete and list requests.
     */
    private PunchCycleListRemote punchCycleModel = new PunchCycleListRemote();

    @Override
    public void submitDelete(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        // Which cycle is deleted depends entirely on the keys the caller puts in paramas; this
        // presenter adds none.
        punchCycleModel.deleteById(paramas, new HttpCallback<FlagBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(FlagBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    // A successful delete passes only the FlagBean to the view. The list is not
                    // reloaded here, so a refreshed list requires a separate submitList call.
                    getView().onDeleted(dataBean);
                }
            }
        });
    }

    @Override
    public void submitList(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        // The list request is independent of any delete in flight. If both run at once, their
        // callbacks each dismiss progress in whatever order the replies arrive.
        punchCycleModel.getCycleList(paramas, new HttpCallback<PunchCycleBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(PunchCycleBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    // The whole PunchCycleBean is handed to the view unchanged.
                    getView().onCycleListLoaded(dataBean);
                }
            }
        });
    }

}
