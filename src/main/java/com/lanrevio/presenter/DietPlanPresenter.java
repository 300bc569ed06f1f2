/*
 * Handles two requests for a FoodRecordContract.View2 screen through a FoodRecordRepository.
 * requestData passes an Object to fetchData and shows no progress indicator, delivering a DataBean
 * to showData or the error to onFail. submitForm wraps fetchFlag in showProgress and
 * dismissProgress and delivers a FlagBean to showFlag or the error to onFail. Every view call is
 * guarded by a null check on getView().
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.FoodRecordContract;
import com.lanrevio.model.FoodRecordRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietPlanPresenter extends BasePresenter<FoodRecordContract.View2>
        implements FoodRecordContract.Presenter{
    private FoodRecordRepository model = new FoodRecordRepository();

    /**
     * Takes an Object rather than a Map and hands it to fetchData unchanged. No progress indicator
     * is shown or dismissed on this path.
     */
    @Override
    public void requestData(Object paramas) {
        model.fetchData(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if(getView() != null){
                    getView().showData(dataBean);
                }
            }
        });
    }

    @Override
    public void submitForm(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        model.fetchFlag(paramas, new HttpCallback<FlagBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().dismissProgress();
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(FlagBean dataBean) {
                if(getView() != null){
                    getView().dismissProgress();
                    getView().showFlag(dataBean);
                }
            }
        });
    }
}
