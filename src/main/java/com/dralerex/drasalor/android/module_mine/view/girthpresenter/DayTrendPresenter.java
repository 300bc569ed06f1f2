/*
 * Drives the day-trend view. loadDayTrend shows a progress indicator, asks DayTrendApi for the
 * trend with the given parameters, then hides the indicator and passes either the
 * BodyDimenDayTrendBean or the error to the view. The view is fetched again through getView() at
 * each step, and any step whose view is null is skipped.
 */
package com.dralerex.drasalor.android.module_mine.view.girthpresenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.BodyDimenDayTrendBean;
import com.dralerex.drasalor.android.module_mine.view.contract.BodyDimenTrendContract;
import com.dralerex.drasalor.android.module_mine.view.girthapi.DayTrendApi;

import java.util.Map;

public class DayTrendPresenter extends BasePresenter<BodyDimenTrendContract.View2> implements BodyDimenTrendContract.Presenter {

    private DayTrendApi api = new DayTrendApi();

    @Override
    public void loadDayTrend(Map<String, String> params) {

        if (getView() != null) {
            getView().showProgress();
        }

        api.requestDayTrend(params, new HttpCallback<BodyDimenDayTrendBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // If no view was attached when the request started but one is attached now,
                // dismissProgress still runs without a matching showProgress.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(BodyDimenDayTrendBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showDayTrend(dataBean);
                }
            }
        });

    }
}
