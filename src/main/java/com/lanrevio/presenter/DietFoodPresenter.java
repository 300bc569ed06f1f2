/*
 * Fetches plan and record data for a DietTrackContract.View2 screen through a FoodLibRepository.
 * Each of its two methods shows the view's progress indicator and forwards the request map to the
 * model's loadPlan or loadRecords. On the callback it dismisses progress, then reports either the
 * error through onFail or the DataBean through showPlan or showRecords. When getView() returns
 * null the view call is skipped, but the request is still sent to the model.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.DietTrackContract;
import com.lanrevio.model.FoodLibRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietFoodPresenter extends BasePresenter<DietTrackContract.View2>
        implements DietTrackContract.Presenter {
    private FoodLibRepository model = new FoodLibRepository();

    @Override
    public void submitPlan(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        // Progress is dismissed in both onError and onSuccess, so the indicator is taken down
        // whichever way the request ends.
        model.loadPlan(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().dismissProgress();
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if(getView() != null){
                    getView().dismissProgress();
                    getView().showPlan(dataBean);
                }
            }
        });
    }

    @Override
    public void submitRecords(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        model.loadRecords(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().dismissProgress();
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if(getView() != null){
                    getView().dismissProgress();
                    getView().showRecords(dataBean);
                }
            }
        });
    }
}
