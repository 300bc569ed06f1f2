/*
 * Connects a ProfileContract.View2 screen to a FoodDetailRepository through three submit methods.
 * Each shows progress, makes one model call with the request map, and on the reply dismisses
 * progress and either calls onFail or passes the DataBean to a show method. Each presenter method
 * is wired to a differently named model and view pair: submitProfile uses loadHistory and
 * showHistory, submitMetrics uses loadProfile and showProfile, and submitHistory uses loadMetrics
 * and showMetrics.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.ProfileContract;
import com.lanrevio.model.FoodDetailRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietGoalPresenter extends BasePresenter<ProfileContract.View2>
        implements ProfileContract.Presenter{
    /**
     * Shared by all three submit methods; each call supplies its own callback, so a reply goes to
     * the view method of the request that made it.
     */
    private FoodDetailRepository model = new FoodDetailRepository();

    @Override
    public void submitProfile(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
            }
        // submitProfile sends its request through loadHistory, and its result reaches the view as
        // showHistory.
        model.loadHistory(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean nutrients) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showHistory(nutrients);
                }
            }
        });
        }

    @Override
    public void submitMetrics(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        // The request goes through loadProfile and a successful result is shown with showProfile.
        model.loadProfile(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean goal) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showProfile(goal);
                }
            }
        });
    }

    @Override
    public void submitHistory(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        // The request goes through loadMetrics and a successful result is shown with showMetrics.
        model.loadMetrics(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean goal) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showMetrics(goal);
                }
            }
        });
    }
}
