/*
 * Connects a FoodCollectionContract.View2 screen to a SelectedFoodRemoveRepository. Each submit
 * method shows the view's progress indicator, passes the request map to one model load call, and
 * routes the outcome back to the view. On error the view gets dismissProgress and then onFail with
 * the code and message. On success it gets dismissProgress and then the matching show method with
 * the returned DataBean. The view is looked up through getView() at every step and skipped when
 * null.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.FoodCollectionContract;
import com.lanrevio.model.SelectedFoodRemoveRepository;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietAdvicePresenter extends BasePresenter<FoodCollectionContract.View2>
        implements FoodCollectionContract.Presenter {
    /**
     * Created with the presenter, so each presenter instance owns its own model.
     */
    private SelectedFoodRemoveRepository model = new SelectedFoodRemoveRepository();

    @Override
    public void submitFoods(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        // The callback calls getView() again instead of keeping the earlier result, so a view that
        // is null when the result comes back is left untouched.
        model.loadFoods(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().dismissProgress();
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showFoods(dataBean);
                }
            }
        });
    }

    @Override
    public void submitFoodList(Map<String, String> paramas) {
        if (getView() != null) {
            getView().showProgress();
        }
        model.loadFoodList(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null){
                    getView().dismissProgress();
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showFoodList(dataBean);
                }
            }
        });
    }
}
