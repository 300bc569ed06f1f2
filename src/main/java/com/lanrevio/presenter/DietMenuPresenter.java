/*
 * Connects a BodyMetricContract.View2 screen to a SelectedFoodAddingRepository. Its two methods
 * show progress and send the request map through one model call. On the reply they dismiss
 * progress, then call onFail with the error code and message or a show method with the DataBean.
 * submitBody calls loadBody and shows the result with showWeight, while submitWeight calls
 * loadWeight and shows it with showBody. getView() is null-checked before each view call.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.BodyMetricContract;
import com.lanrevio.model.SelectedFoodAddingRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietMenuPresenter extends BasePresenter<BodyMetricContract.View2>
        implements BodyMetricContract.Presenter{
    private SelectedFoodAddingRepository model = new SelectedFoodAddingRepository();

    @Override
    public void submitBody(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
            }
        // The success result of the body request goes to showWeight, not showBody.
        model.loadBody(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean weight) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showWeight(weight);
                }
            }
        });
        }

    @Override
    public void submitWeight(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        // The success result of the weight request goes to showBody.
        model.loadWeight(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode, String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showBody(dataBean);
                }
            }
        });
    }
}
