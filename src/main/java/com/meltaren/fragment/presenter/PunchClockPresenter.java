/*
 * Drives the punch-clock screen's three network actions (status check, record deletion and record
 * list) from the view to PunchClockRemoteModel and back. Every public method follows the same
 * order. It shows the progress indicator, hands the params map unchanged to the model, and then,
 * in the callback, dismisses progress and routes either to onFail or to the matching show method
 * on the view. The view is fetched again through getView() at each step, so a view that is
 * detached while a request is in flight simply gets no update.
 */
package com.meltaren.fragment.presenter;

import com.meltaren.bean.PunchListBean;
import com.meltaren.fragment.punchclock.PunchClockContract;
import com.meltaren.fragment.remote.PunchClockRemoteModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchClockPresenter extends BasePresenter<PunchClockContract.PunchClockView> implements PunchClockContract.PunchClockPresenterApi {

    private PunchClockRemoteModel remoteModel = new PunchClockRemoteModel();

    /**
     * 获取打卡状态
     */
    @Override
    public void loadPunchClockStatus(Map<String, String> params) {
        // Progress is shown before the request starts, and both callbacks below dismiss it, so
        // each path through the model closes the indicator if the view is still attached.
        if (getView() != null) {
            getView().showProgress();
        }

        remoteModel.checkPunchClock(params, new HttpCallback<PunchClockStatusBean>() {

            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(PunchClockStatusBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showPunchClockStatus(dataBean);
                }
            }
        });
    }

    /**
     * 删除打卡记录
     */
    @Override
    public void deletePunchRecord(Map<String, String> params) {
        if (getView() != null) {
            getView().showProgress();
        }

        // Uses the same show and dismiss pattern. A successful response delivers a FlagBean to
        // showDeletePunchResult, and errors go to the shared onFail handler.
        remoteModel.deletePunchRecordById(params, new HttpCallback<FlagBean>() {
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
                    getView().showDeletePunchResult(dataBean);
                }
            }
        });

    }

    /**
     * 打卡记录列表
     */
    @Override
    public void loadPunchList(Map<String, String> params) {
        if (getView() != null) {
            getView().showProgress();
        }

        // Params are passed through unchanged, and the model posts them as the request body. The
        // resulting PunchListBean goes to showPunchList.
        remoteModel.getPunchList(params, new HttpCallback<PunchListBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(PunchListBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showPunchList(dataBean);
                }
            }
        });

    }
}
