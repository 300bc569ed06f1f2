/*
 * Drives a calendar screen through three independent requests on one shared PunchCycleRemote:
 * saving a cycle, loading the calendar, and loading today's availability. Each method follows the
 * same sequence: show progress, call the remote, then in the callback clear progress and report.
 * Failures from all three go to the same onFail, and each success goes to its own view method.
 */
package com.meltaren.view.presenter;

import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.bean.PcCalendarBean;
import com.meltaren.view.remote.PunchCycleRemote;
import com.meltaren.view.contract.PunchCycleContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchCalendarPresenter extends BasePresenter<PunchCycleContract.View2> implements PunchCycleContract.Presenter {

    /**
     * This single remote serves all three requests, so calls made close together share it. Nothing
     * here orders them or waits for one to finish before the next starts.
     */
    private PunchCycleRemote punchCalendarModel = new PunchCycleRemote();

    @Override
    public void submitSave(Map<String, String> paramas) {
        // Each request shows progress on its own. No counter is kept for overlapping calls, so
        // every callback calls dismissProgress regardless of whether other requests are still
        // pending.
        if (getView() != null) {
            getView().showProgress();
        }
        punchCalendarModel.saveCycle(paramas, new HttpCallback<OunchClockCycleBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    // onFail receives only the code and message. The view cannot tell from this
                    // call whether the save, the calendar, or the availability request failed.
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(OunchClockCycleBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onSaveCycle(dataBean);
                }
            }
        });
    }

    @Override
    public void submitCalendar(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        // The calendar request uses the same progress and null-view handling as submitSave. Its
        // only difference is that success goes to onCalendarLoaded with a PcCalendarBean.
        punchCalendarModel.getCalendar(paramas, new HttpCallback<PcCalendarBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(PcCalendarBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onCalendarLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void submitTodayAvailability(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        // The availability result arrives as a FlagBean through onTodayAvailabilityLoaded. This
        // keeps it separate from the calendar and save callbacks on the same view.
        punchCalendarModel.getTodayAvailability(paramas, new HttpCallback<FlagBean>() {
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
                    getView().onTodayAvailabilityLoaded(dataBean);
                }
            }
        });
    }
}
