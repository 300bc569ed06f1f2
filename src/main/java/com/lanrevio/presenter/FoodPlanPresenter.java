/*
 * Forwards three food-plan requests to FoodPlanRemote and passes each success to one view method,
 * with no progress indicator. Errors of all three go to onFail. onDetachView also calls refresh on
 * the model after the base detach.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.FoodPlanContract;
import com.lanrevio.model.FoodPlanRemote;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.GetDietRecordBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodPlanPresenter extends BasePresenter<FoodPlanContract.View2> implements FoodPlanContract.Presenter {

    private FoodPlanRemote model;

    public FoodPlanPresenter() {
        model = new FoodPlanRemote();
    }

    @Override
    public void submitDietRecord(Map<String, String> paramas) {
        // A diet record result goes to showDietRecord.
        model.loadDietRecord(paramas, new HttpCallback<GetDietRecordBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(GetDietRecordBean dataBean) {
                if (getView() != null) {
                    getView().showDietRecord(dataBean);
                }
            }
        });
    }

    @Override
    public void submitFoodPlanList(Map<String, String> paramas) {
        // The result of loadFoodPlanList goes to showFoodPlan.
        model.loadFoodPlanList(paramas, new HttpCallback<FoodPlanDataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(FoodPlanDataBean dataBean) {
                if (getView() != null) {
                    getView().showFoodPlan(dataBean);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Called after the base class detaches the view; refresh is part of the remote model.
        model.refresh();
    }

    /**
     * The result of loadFoodPlan goes to showFoodPlanList, so the view method name does not match
     * the request name.
     */
    @Override
    public void saveGetFoodPlan(Map<String, String> paramas) {
        model.loadFoodPlan(paramas, new HttpCallback<FoodPlanDataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(FoodPlanDataBean dataBean) {
                if (getView() != null) {
                    getView().showFoodPlanList(dataBean);
                }
            }

        });
    }
}
