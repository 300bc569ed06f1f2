/*
 * Fetches goal data for a CalorieGoalContract.View2 screen. submitGoal passes the request map to
 * the FoodPageRepository's loadGoal and forwards the outcome to onFail with the error code and
 * message, or to showGoal with the DataBean, without showing any progress indicator.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.CalorieGoalContract;
import com.lanrevio.model.FoodPageRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietTipPresenter extends BasePresenter<CalorieGoalContract.View2>
        implements CalorieGoalContract.Presenter{
    private FoodPageRepository model = new FoodPageRepository();

    @Override
    public void submitGoal(Map<String, String> paramas) {
        // If getView() is null when the reply arrives, the error or result is dropped without
        // reaching the view.
        model.loadGoal(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean goal) {
                if(getView() != null){
                    getView().showGoal(goal);
                }
            }
        });
    }
}
