/*
 * Turns body-data screen actions into model requests and routes each reply back to the view. Every
 * public request method passes the caller's parameter map unchanged to one model method with an
 * anonymous HttpCallback. A failure's code and message are wrapped in a ServerException for the
 * view's shared onFail, and a success hands the DataBean to one specific view callback. The view
 * is looked up through getView() only when the reply arrives, and nothing is retried or cached
 * here. onDetachView lets the base class detach before calling the model's refresh.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.BodyDataContract;

import java.util.Map;

public class AccountPresenter extends BasePresenter<BodyDataContract.BodyDataView> implements BodyDataContract.BodyDataPresenter {

    /**
     * Typed handle on the model; the constructor also stores the same object in the inherited
     * mModel field, so both start out as one instance.
     */
    private BodyDataContract.BodyDataModel model;

    public AccountPresenter(BodyDataContract.BodyDataModel model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void loadBodyData(Map<String, String> params) {
        model.fetchBodyReport(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // A null view means there is no screen to update, so the reply is dropped; every
                // callback in this class repeats this check.
                if (getView() != null) {
                    // Wrapping gives the view one failure type whatever request failed, with the
                    // numeric code and message passed through unchanged.
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onBodyDataLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void loadBodyReport(Map<String, String> params) {
        // An exportBodyData request answers through onBodyDataDeleted; the pairing in this line,
        // not the method names, decides which view callback runs.
        model.exportBodyData(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onBodyDataDeleted(dataBean);
                }
            }
        });
    }

    @Override
    public void editBodyData(Map<String, String> params) {
        // An edit is sent through the model's syncBodyData, and its reply is delivered as
        // onBodyReportLoaded.
        model.syncBodyData(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onBodyReportLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void removeBodyData(Map<String, String> params) {
        // Removal goes through deleteBodyData; a success is reported as onBodyDataExported, while
        // failures share the common onFail path.
        model.deleteBodyData(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onBodyDataExported(dataBean);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Runs after the base class's own detach step, so the model's refresh comes last.
        model.refresh();
    }

    @Override
    public void refreshBodyData(Map<String, String> params) {
        // refreshBodyData uses fetchBodyData and answers through onBodyDataSynced.
        model.fetchBodyData(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onBodyDataSynced(dataBean);
                }
            }
        });
    }

    @Override
    public void shareBodyData(Map<String, String> params) {
        // Sharing is sent as importBodyData, and the success callback is onBodyDataImported.
        model.importBodyData(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onBodyDataImported(dataBean);
                }
            }
        });
    }

    @Override
    public void archiveBodyData(Map<String, String> params) {
        // Archiving calls saveBodyData and reports the returned DataBean through onBodyDataSaved.
        model.saveBodyData(params, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(new ServerException(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onBodyDataSaved(dataBean);
                }
            }
        });
    }
}
