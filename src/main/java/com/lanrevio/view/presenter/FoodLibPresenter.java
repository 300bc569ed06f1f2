/*
 * Connects the food-library view to FoodLibModel for two actions, loading foods by class and
 * removing selected foods. Both follow one sequence: show progress if a view is present, start the
 * model call, then on either outcome dismiss progress and pass the error to onFail or the DataBean
 * to that action's own view method.
 */
package com.lanrevio.view.presenter;

import com.lanrevio.view.contract.FoodLibContract;
import com.lanrevio.view.model.FoodLibModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class FoodLibPresenter extends BasePresenter<FoodLibContract.View2>
        implements FoodLibContract.Presenter {

    /**
     * Created with the presenter and shared by both requests.
     */
    private FoodLibModel model = new FoodLibModel();

    @Override
    public void requestFoodByClass(Map<String, String> paramas) {
        if (getView() != null)
            getView().showProgress();
        model.loadFoodByClass(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFoodByClassLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void requestRemoveSelectedFoods(Map<String, String> paramas) {
        // Progress is shown before the removal starts and dismissed on both paths, so a failed
        // removal closes the indicator just as a successful one does.
        if (getView() != null)
            getView().showProgress();
        model.removeSelectedFoods(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                // A null view at response time drops the result without notice and leaves progress
                // as it was.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onRemoveSelectedFoodsDone(dataBean);
                }
            }
        });
    }
}
