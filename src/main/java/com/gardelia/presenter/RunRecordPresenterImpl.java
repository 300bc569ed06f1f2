/*
 * Serves a run record screen. Three request methods share one RecordDetailModel, and each passes
 * its parameter map unchanged to one model load call. On success the bean goes to a view method of
 * its own; any failure goes to the shared onFail, so the view cannot tell from onFail alone which
 * request failed. No spinner is shown and nothing is cached here.
 */
package com.gardelia.presenter;

import com.gardelia.bean.RunRecordByIdBean;
import com.gardelia.contract.RunRecordDetailContract;
import com.gardelia.model.RecordDetailModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.RecommendArticalBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class RunRecordPresenterImpl extends BasePresenter<RunRecordDetailContract.RunRecordDetailView> implements RunRecordDetailContract.RunRecordDetailPresenter {

    /**
     * This is made in the constructor and never reassigned, so all three requests share this one
     * instance.
     */
    private RecordDetailModel model;

    public RunRecordPresenterImpl() {
        this.model = new RecordDetailModel();
    }

    @Override
    public void requestRecommendArticles(Map<String, String> paramas) {
        // The RecommendArticalBean is shown through showRecommendArticles.
        model.loadRecommendArticles(paramas, new HttpCallback<RecommendArticalBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The view is looked up at callback time, not captured at request time. If it is
                // null by then, the error is silently discarded.
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(RecommendArticalBean dataBean) {
                if (getView() != null) {
                    getView().showRecommendArticles(dataBean);
                }
            }
        });
    }

    /**
     * Both this method and requestRunRecordById produce a RunRecordByIdBean. They reach different
     * model methods and different view methods, which is how the view keeps the two results apart.
     */
    @Override
    public void requestRunRecordDetail(Map<String, String> paramas) {
        // The RunRecordByIdBean goes to showRunRecordDetail.
        model.loadRunRecordDetail(paramas, new HttpCallback<RunRecordByIdBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(RunRecordByIdBean dataBean) {
                if (getView() != null) {
                    getView().showRunRecordDetail(dataBean);
                }
            }
        });
    }

    @Override
    public void requestRunRecordById(Map<String, String> paramas) {
        // This path uses loadRunRecordById rather than loadRunRecordDetail. On success the bean is
        // handed to showRunRecordById.
        model.loadRunRecordById(paramas, new HttpCallback<RunRecordByIdBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(RunRecordByIdBean dataBean) {
                if (getView() != null) {
                    getView().showRunRecordById(dataBean);
                }
            }
        });
    }
}
