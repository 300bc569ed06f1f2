/*
 * Presenter for the manual girth list view, with three entry points that follow the same sequence.
 * Each shows progress if a view is attached, issues one ManualGirthApi request, then on reply
 * hides progress and hands the view either the typed bean or the error code and message. Nothing
 * tracks requests in flight, so overlapping calls each call showProgress and dismissProgress once
 * on the view.
 */
package com.dralerex.drasalor.android.module_mine.view.girthpresenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.ExistDataBean;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;
import com.dralerex.drasalor.android.module_mine.bean.RemoveBean;
import com.dralerex.drasalor.android.module_mine.view.contract.BodyMbgContract;
import com.dralerex.drasalor.android.module_mine.view.girthapi.ManualGirthApi;

import java.util.Map;

public class ManualGirthPresenter extends BasePresenter<BodyMbgContract.View2> implements BodyMbgContract.Presenter {

    /**
     * Each presenter gets its own model when it is created, and the field is never reassigned
     * afterwards.
     */
    private ManualGirthApi api = new ManualGirthApi();

    @Override
    public void removeDimen(Map<String, String> params) {
        // This is skipped when no view is attached, yet the later dismissProgress still runs if a
        // view is attached by the time the reply arrives.
        if (getView() != null) {
            getView().showProgress();
        }
        api.requestRemove(params, new HttpCallback<RemoveBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // A reply that arrives after getView() returns null is dropped quietly, with no
                // progress change and no error shown.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(RemoveBean dataBean) {
                // The RemoveBean goes to the view as received, and this presenter does not request
                // the list again after a removal.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showRemoveResult(dataBean);
                }
            }

        });
    }

    @Override
    public void loadMbg(Map<String, String> params) {
        if (getView() != null) {
            getView().showProgress();
        }
        api.requestExistData(params, new HttpCallback<ExistDataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(ExistDataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showExistResult(dataBean);
                }
            }
        });
    }

    @Override
    public void checkExistData(Map<String, String> params) {
        if (getView() != null) {
            getView().showProgress();
        }
        api.requestMbg(params, new HttpCallback<MbgBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(MbgBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showMbgResult(dataBean);
                }
            }
        });
    }
}
