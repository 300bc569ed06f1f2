/*
 * Loads plan, summary and record data for a NutritionDataContract.View2 screen through a
 * FoodClassRepository. Each of the three submit methods passes the request map straight to the
 * matching model load call and forwards the outcome. Errors go to onFail with the code and
 * message, and results go to the matching show method with the DataBean. None of them touches the
 * view's progress indicator, and each view call is skipped when getView() returns null.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.NutritionDataContract;
import com.lanrevio.model.FoodClassRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietRecordPresenter extends BasePresenter<NutritionDataContract.View2>
        implements NutritionDataContract.Presenter{
    /**
     * Owned by this presenter and shared by all three methods.
     */
    private FoodClassRepository model = new FoodClassRepository();

    @Override
    public void submitPlan(Map<String, String> paramas) {
        model.loadPlan(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if(getView() != null){
                    getView().showPlan(dataBean);
                }
            }
        });
    }

    @Override
    public void submitSummary(Map<String, String> paramas) {
        model.loadSummary(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().onFail(errCode,errMsg);
                }
            }
            // The parameter has the same name as its type. Inside the method, Java resolves that
            // name to the variable, so the call below passes the received result and not the
            // class.
            @Override
            public void onSuccess(DataBean DataBean) {
                if(getView() != null){
                    getView().showSummary(DataBean);
                }
            }
        });
    }

    @Override
    public void submitRecords(Map<String, String> paramas) {
        model.loadRecords(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if(getView() != null){
                    getView().showRecords(dataBean);
                }
            }
        });
    }
}
