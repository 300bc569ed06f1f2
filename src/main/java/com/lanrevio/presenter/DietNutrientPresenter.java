/*
 * Fetches a summary for a NutritionSummaryContract.View2 screen through a
 * SelectedFoodAddRepository. submitSummary shows progress and passes the request map to
 * loadSummary. On the reply it dismisses progress and calls onFail with the error code and message
 * or showSummary with the returned DataBean, skipping the view whenever getView() is null.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.NutritionSummaryContract;
import com.lanrevio.model.SelectedFoodAddRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietNutrientPresenter extends BasePresenter<NutritionSummaryContract.View2>
        implements NutritionSummaryContract.Presenter{
    private SelectedFoodAddRepository model = new SelectedFoodAddRepository();

    @Override
    public void submitSummary(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        model.loadSummary(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean needUpdateDietRecord) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showSummary(needUpdateDietRecord);
                }
            }
        });
    }
}
