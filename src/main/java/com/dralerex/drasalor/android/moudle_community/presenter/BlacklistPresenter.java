/*
 * Presenter for ReportContract.ReportView2 that turns each view request into one model call and
 * routes the answer back to the view. Three requests take an HttpManager.ResultCallback whose
 * failure carries a Throwable. requestReasonList instead uses an HttpCallback whose failure
 * carries a numeric code and a message, and it wraps the call in showProgress and dismissProgress.
 * The calls through submitReport and deleteReport also post a FollowEvent on the shared bus, built
 * from the returned follow state and the followUserId entry of the request map. No view call is
 * made when getView() returns null.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.FollowEvent;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.contract.ReportContract;

import java.util.Map;

public class BlacklistPresenter extends BasePresenter<ReportContract.ReportView2> implements ReportContract.ReportPresenter {

    private ReportContract.ReportModel model;

    public BlacklistPresenter(ReportContract.ReportModel model) {
        this.model = model;
        // The same model also goes into the inherited mModel field, so both references point at
        // one object.
        this.mModel = model;
    }

    /**
     * Sends params through submitReport; params is final because the anonymous callback reads its
     * followUserId entry after the request answers.
     */
    @Override
    public void requestReport(final Map<String, String> params, Context mContext) {
        model.submitReport(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                // The event is built and posted before the view check, so bus subscribers hear of
                // the returned follow state even when no view is attached. If params has no
                // followUserId key, Map.get gives null and that null goes into the event.
                FollowEvent e = new FollowEvent();
                e.setFollowData(dataBean.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(e);
                // The answer may come back when getView() returns null, so each view call in these
                // callbacks is guarded.
                if (getView() != null) {
                    getView().onSubmitSuccess(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * Goes through reportDynamic and hands the result to onReportSuccess, with no bus event and no
     * progress indicator.
     */
    @Override
    public void requestReportReasons(Map<String, String> mParams, Context mContext) {
        model.reportDynamic(mContext, mParams, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onReportSuccess(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * Shows progress before loadReportReasons runs. Both onError and onSuccess dismiss it first,
     * so the indicator is cleared on either outcome.
     */
    @Override
    public void requestReasonList(Map<String, String> mParams) {
        if (getView() != null) getView().showProgress();
        model.loadReportReasons(mParams, new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    // This onFail overload takes the HTTP-level error code and message rather than
                    // a Throwable.
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(BlackOperateBean blackOperateBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onReasonsLoaded(blackOperateBean);
                }
            }
        });
    }

    /**
     * Same flow as requestReport but through deleteReport, ending in onDeleteReportSuccess after a
     * FollowEvent is posted from the returned follow state.
     */
    @Override
    public void requestDeleteReport(final Map<String, String> params, Context mContext) {
        model.deleteReport(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                FollowEvent e = new FollowEvent();
                e.setFollowData(dataBean.getFollowState(), params.get("followUserId"));
                BusManager.getBus().post(e);
                if (getView() != null) {
                    getView().onDeleteReportSuccess(dataBean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    /**
     * The base detach runs first, then the model's refresh, so detaching the view also reaches the
     * model.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }
}
