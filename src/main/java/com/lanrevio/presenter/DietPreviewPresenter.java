/*
 * Fetches weight data for a WeightLogContract.View2 screen from a FoodCollectionRepository.
 * submitWeight shows progress and sends the request map to loadWeight. On the reply it dismisses
 * progress and calls either onFail with the error code and message or showWeight with the
 * DataBean.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.WeightLogContract;
import com.lanrevio.model.FoodCollectionRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietPreviewPresenter extends BasePresenter<WeightLogContract.View2>
        implements WeightLogContract.Presenter{
    private FoodCollectionRepository model = new FoodCollectionRepository();

    @Override
        public void submitWeight(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
            }
        // Both callback branches re-read getView() and do nothing to the view when it is null; the
        // model call itself is made either way.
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
                    getView().showWeight(dataBean);
                }
            }
        });
        }
}
