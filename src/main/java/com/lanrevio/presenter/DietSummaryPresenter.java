/*
 * Connects a FoodSearchContract.View2 screen to a SelectedClassRepository. submitHistory wraps
 * loadHistory in showProgress and dismissProgress and passes the DataBean to showHistory or the
 * error to onFail. submitPlan calls loadPlan with no progress indicator and passes its outcome to
 * showPlan or onFail. Each view call runs only when getView() is not null.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.FoodSearchContract;
import com.lanrevio.model.SelectedClassRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietSummaryPresenter extends BasePresenter<FoodSearchContract.View2>
        implements FoodSearchContract.Presenter{
    private SelectedClassRepository model = new SelectedClassRepository();

    @Override
    public void submitHistory(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        model.loadHistory(paramas, new HttpCallback<DataBean>(){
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
                    getView().showHistory(dataBean);
                }
            }
        });
    }

    @Override
    public void submitPlan(Map<String, String> paramas) {
        // No progress indicator on this path: the callback goes straight to onFail or showPlan, so
        // the view shows no loading state for plan requests.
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
}
