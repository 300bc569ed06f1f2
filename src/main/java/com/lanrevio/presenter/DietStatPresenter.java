/*
 * Drives a NutrientReportContract.View2 screen from a FoodSelectionRepository through three
 * requests. Each shows progress, makes one model call, and on the reply dismisses progress and
 * either reports the error through onFail or passes the DataBean to a show method. submitNutrients
 * uses loadNutrients and showNutrients, submitReport uses loadNutrientSummary and showReport, and
 * submitSummary uses loadReport and showSummary. submitReport takes an Object rather than a Map.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.NutrientReportContract;
import com.lanrevio.model.FoodSelectionRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietStatPresenter extends BasePresenter<NutrientReportContract.View2>
        implements NutrientReportContract.Presenter{
    /**
     * Shared by all three submit methods, each of which supplies its own callback.
     */
    private FoodSelectionRepository model = new FoodSelectionRepository();

    @Override
    public void submitNutrients(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        // A successful result reaches showNutrients only after the progress indicator is
        // dismissed.
        model.loadNutrients(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().dismissProgress();
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean goal) {
                if(getView() != null){
                    getView().dismissProgress();
                    getView().showNutrients(goal);
                }
            }
        });
    }

    /**
     * The Object parameter is handed to loadNutrientSummary unchanged, and a successful result is
     * shown with showReport.
     */
    @Override
    public void submitReport(Object paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        model.loadNutrientSummary(paramas, new HttpCallback<DataBean>(){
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
                    getView().showReport(dataBean);
                }
            }
        });
    }

    @Override
    public void submitSummary(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        // The summary request goes through loadReport and its result through showSummary.
        model.loadReport(paramas, new HttpCallback<DataBean>(){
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
                    getView().showSummary(dataBean);
                }
            }
        });
    }
}
