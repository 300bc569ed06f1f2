/*
 * Backs a punch-clock screen with four requests on one PunchClockRemote: saving a cycle, loading
 * the calendar, checking a supplement, and loading today's availability. Every method shows
 * progress, calls the remote with the caller's map, and in its callback clears progress. It then
 * routes a failure to the shared onFail, or a success to a view method matching that request.
 */
package com.meltaren.view.presenter;

import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.bean.PcCalendarBean;
import com.meltaren.view.remote.PunchClockRemote;
import com.meltaren.view.contract.PunchClockContract;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchClockPresenter extends BasePresenter<PunchClockContract.View2> implements PunchClockContract.Presenter {

    /**
     * All four submit methods share this one remote instance for the presenter's lifetime.
     */
    private PunchClockRemote punchClockModel = new PunchClockRemote();

    @Override
    public void submitSave(Map<String, String> paramas) {
        // The indicator is shown only when a view exists at call time. The callbacks, however,
        // dismiss it whenever a view exists at response time, and the two checks are independent.
        if (getView() != null) {
            getView().showProgress();
        }
        punchClockModel.saveCycle(paramas, new HttpCallback<OunchClockCycleBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    // Each of the four requests reports failure through this same onFail(errCode,
                    // errMsg). The request that failed is not identified.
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
        // Calendar data comes back as a PcCalendarBean and is delivered through onCalendarLoaded.
        punchClockModel.getCalendar(paramas, new HttpCallback<PcCalendarBean>() {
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
    public void submitCheckSupplement(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        // The supplement check returns a PunchClockStatusBean. On success it goes to
        // onCheckSupplement, and this presenter does not inspect or act on its contents.
        punchClockModel.checkSupplement(paramas, new HttpCallback<PunchClockStatusBean>() {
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
                    // The bean is passed through as received; any decision based on its status is
                    // left to the view.
                    getView().onCheckSupplement(dataBean);
                }
            }
        });
    }

    @Override
    public void submitTodayAvailability(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        // The availability reply is a FlagBean, delivered through onTodayAvailabilityLoaded after
        // progress is cleared.
        punchClockModel.getTodayAvailability(paramas, new HttpCallback<FlagBean>() {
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
