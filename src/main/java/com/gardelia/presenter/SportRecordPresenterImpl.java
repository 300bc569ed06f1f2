/*
 * Serves a run and walk record screen through one RecordQueryModel. Eight request methods each
 * forward their parameter map to exactly one model call and route the typed reply to one
 * RunRecordView method. Which model and view methods a request reaches must be read from its body;
 * for example, requestRunRecords calls loadRunSummary and ends in showRunSummary. Four requests
 * (requestRunRecords, requestRunSummary, requestWalkRecords, requestRunStatistic) wrap their call
 * in showProgress and dismissProgress; the other four run with no indicator. Every failure goes to
 * the same onFail.
 */
package com.gardelia.presenter;

import com.gardelia.bean.RunRecordBean;
import com.gardelia.bean.WalkRecordBean;
import com.gardelia.contract.RunRecordContract;
import com.gardelia.model.RecordQueryModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class SportRecordPresenterImpl extends BasePresenter<RunRecordContract.RunRecordView> implements RunRecordContract.RunRecordPresenter {

    /**
     * This is shared by all eight requests and created once in the constructor.
     */
    private RecordQueryModel model;

    public SportRecordPresenterImpl() {
        this.model = new RecordQueryModel();
    }

    /**
     * Spinner-wrapped. The map goes to loadRunSummary, and on success the DataBean ends up in
     * showRunSummary.
     */
    @Override
    public void requestRunRecords(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();
        model.loadRunSummary(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The view is looked up again when the callback runs. If it is null, both the
                // dismissal and the error report are skipped.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showRunSummary(dataBean);
                }
            }
        });
    }

    /**
     * Spinner-wrapped. This calls loadRunDetail and hands the DataBean to showRunDetail.
     */
    @Override
    public void requestRunSummary(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();
        model.loadRunDetail(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showRunDetail(dataBean);
                }
            }
        });
    }

    /**
     * No progress indicator here. The DataBean from loadRunStatistic is delivered to showRunData.
     */
    @Override
    public void requestRunFlag(Map<String, String> paramas) {
        model.loadRunStatistic(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showRunData(dataBean);
                }
            }
        });
    }

    /**
     * Spinner-wrapped. This reaches model.updateRunFlag and returns its FlagBean to
     * showRunFlagUpdated.
     */
    @Override
    public void requestWalkRecords(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();
        model.updateRunFlag(paramas, new HttpCallback<FlagBean>() {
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
                    getView().showRunFlagUpdated(dataBean);
                }
            }
        });
    }

    /**
     * This is the only request here whose reply is a RunRecordBean. It comes from loadRunRecords
     * and goes to showRunRecords without a spinner.
     */
    @Override
    public void requestRunData(Map<String, String> paramas) {
        model.loadRunRecords(paramas, new HttpCallback<RunRecordBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(RunRecordBean dataBean) {
                if (getView() != null) {
                    getView().showRunRecords(dataBean);
                }
            }
        });
    }

    /**
     * This runs without a progress indicator. The DataBean from loadRunData is shown through
     * showRunStatistic.
     */
    @Override
    public void requestRunDetail(Map<String, String> paramas) {
        model.loadRunData(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showRunStatistic(dataBean);
                }
            }
        });
    }

    /**
     * Spinner-wrapped. This calls saveRunFlag, and its FlagBean reaches showRunFlag.
     * requestWalkRecords' FlagBean reaches showRunFlagUpdated instead, so the view can tell the
     * two flag replies apart.
     */
    @Override
    public void requestRunStatistic(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();
        model.saveRunFlag(paramas, new HttpCallback<FlagBean>() {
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
                    getView().showRunFlag(dataBean);
                }
            }
        });
    }

    /**
     * This is the only request returning a WalkRecordBean. The bean goes from loadWalkRecords to
     * showWalkRecords with no spinner.
     */
    @Override
    public void requestRunFlagUpdate(Map<String, String> paramas) {
        model.loadWalkRecords(paramas, new HttpCallback<WalkRecordBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(WalkRecordBean dataBean) {
                if (getView() != null) {
                    getView().showWalkRecords(dataBean);
                }
            }
        });
    }
}
