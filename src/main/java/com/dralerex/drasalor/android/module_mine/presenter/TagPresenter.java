/*
 * Sends like and unlike requests for a TrendContract view through a TargetRecordModel it creates
 * itself, wrapping each in a showProgress and dismissProgress pair. likeTrend calls loadTrends and
 * answers with onLiked, and unlikeTrend calls loadTrendDetail and answers with onUnliked. Both
 * report errors as a code and message through onFail.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.api.TargetRecordModel;
import com.dralerex.drasalor.android.module_mine.contract.TrendContract;

import java.util.Map;

public class TagPresenter extends BasePresenter<TrendContract.Callback2> implements TrendContract.Submit {

    /**
     * Created per presenter instead of injected; no mModel assignment or onDetachView override
     * goes with it.
     */
    private TargetRecordModel repository = new TargetRecordModel();

    @Override
    public void likeTrend(Map<String, String> paramas) {
        if (getView() != null) getView().showProgress();

        repository.loadTrends(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Progress is closed before the error or result is delivered, and only while
                // getView() is non-null; otherwise the reply is dropped.
                if (getView() != null)  {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onLiked(dataBean);
                }
            }
        });
    }

    @Override
    public void unlikeTrend(Map<String, String> paramas) {
        // Each call shows its own indicator; nothing stops a second call while the first is still
        // pending.
        if (getView() != null) getView().showProgress();

        repository.loadTrendDetail(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null)  {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onResult(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onUnliked(dataBean);
                }
            }
        });
    }

}
