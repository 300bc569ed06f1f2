/*
 * Passes each report query to the model and sends the answer to the attached view, dropping it
 * when the view has gone. The member query and the two guest queries differ only in which view
 * method receives success; in all three, failures go to the view's onFail with a code and message.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.Evaluation;
import com.sl.module_mother.bean.LastEvaluateBean;

import java.util.Map;

/**
 * 测量详情：会员的报告交给 showEvaluation，访客与访客妈妈的报告交给 showEvaluationResult
 */
public class EvaluationPresenter extends BasePresenter<Evaluation.View2> implements Evaluation.Presenter {
    private Evaluation.Model model;

    public EvaluationPresenter(Evaluation.Model model) {
        this.model = model;
    }

    @Override
    public void queryEvaluation(Map<String, String> params, Context context) {
        // A callback of its own because the member report goes to showEvaluation rather than
        // showEvaluationResult.
        model.fetchEvaluation(context, params, new HttpCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showEvaluation(dataBean);
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }
        });
    }

    @Override
    public void queryLastEvaluation(Map<String, String> params, LastEvaluateBean lastEvaluateBean, Context context) {
        model.submitLastEvaluation(context, params, lastEvaluateBean, resultCallback());
    }

    @Override
    public void queryGuestEvaluation(Map<String, String> params, GuestEvaluaDataBean guestEvaluaDataBean, Context context) {
        model.submitGuestEvaluation(context, params, guestEvaluaDataBean, resultCallback());
    }

    /**
     * A new callback per call; both guest queries share this shape, so the view cannot tell them
     * apart from the result.
     */
    private HttpCallback<DataBean> resultCallback() {
        return new HttpCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) getView().showEvaluationResult(dataBean);
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }
        };
    }

    @Override
    public void onDetachView() {
        // The base class detaches the view first, then onDestroy is passed on to the model.
        super.onDetachView();
        model.onDestroy();
    }
}
