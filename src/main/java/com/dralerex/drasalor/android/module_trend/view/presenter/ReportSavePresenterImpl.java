/*
 * Drives the saving of an edited report item. Each save method shows progress and asks
 * ReportSaveRemoteModel to update the weekly or monthly item. It then dismisses progress and hands
 * the SaveFlag to the matching view callback, or the error to onFail. The view is read again in
 * every reply, and nothing is done when it is null.
 */
package com.dralerex.drasalor.android.module_trend.view.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.SaveFlag;
import com.dralerex.drasalor.android.module_trend.view.contract.ReportSaveContract;
import com.dralerex.drasalor.android.module_trend.view.model.ReportSaveRemoteModel;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class ReportSavePresenterImpl extends BasePresenter<ReportSaveContract.ReportSaveView> implements ReportSaveContract.ReportSavePresenter {

    /**
     * Owned by this presenter and created in the constructor, so requests can be sent as soon as
     * the presenter is built.
     */
    private ReportSaveRemoteModel model;

    public ReportSavePresenterImpl() {
        model = new ReportSaveRemoteModel();
    }

    @Override
    public void saveWeekItem(Map<String, String> traceMap) {
        if (getView() != null) {
            getView().showProgress();
        }
        // saveWeekItem calls updateWeekItem, and saveMonthItem below calls updateMonthItem.
        model.updateWeekItem(traceMap, new HttpCallback<SaveFlag>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            @Override
            public void onSuccess(SaveFlag dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onWeekItemSaved(dataBean);
                }
            }
        });
    }

    @Override
    public void saveMonthItem(Map<String, String> traceMap) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.updateMonthItem(traceMap, new HttpCallback<SaveFlag>() {
            @Override
            public void onError(int errorResult, String errorMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errorResult, errorMsg);
                }
            }

            // Progress is dismissed before onMonthItemSaved, so the view receives the flag after
            // dismissProgress has run.
            @Override
            public void onSuccess(SaveFlag dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onMonthItemSaved(dataBean);
                }
            }
        });
    }
}
