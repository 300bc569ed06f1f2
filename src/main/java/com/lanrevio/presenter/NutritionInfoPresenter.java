/*
 * Forwards three recipe requests to SelectedClassRemote, each showing progress before the call.
 * Results and errors are passed to the view before progress is dismissed. The request names do not
 * match the model calls one to one: submitRecipeList uses loadRecipeDetail and submitRecipeDetail
 * uses loadRecipeList.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.RecipeContract;
import com.lanrevio.model.SelectedClassRemote;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class NutritionInfoPresenter extends BasePresenter<RecipeContract.View2> implements RecipeContract.Presenter {
    /**
     * Remote model shared by all three recipe requests.
     */
    private SelectedClassRemote model;

    public NutritionInfoPresenter() {
        model = new SelectedClassRemote();
    }

    @Override
    public void submitRecipe(Map<String, String> paramas) {
        if (getView() != null)
            getView().showProgress();
        // A recipe result goes to showRecipeList.
        model.loadRecipe(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                    getView().dismissProgress();
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showRecipeList(dataBean);
                    getView().dismissProgress();
                }
            }
        });
    }

    @Override
    public void submitRecipeList(Map<String, String> paramas) {
        if (getView() != null)
            getView().showProgress();
        // Calls loadRecipeDetail, and the result goes to showRecipeDetail.
        model.loadRecipeDetail(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                    getView().dismissProgress();
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showRecipeDetail(dataBean);
                    getView().dismissProgress();
                }
            }
        });
    }

    @Override
    public void submitRecipeDetail(Map<String, String> paramas) {
        if (getView() != null)
            getView().showProgress();
        // Calls loadRecipeList, and the result goes to showRecipe.
        model.loadRecipeList(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                    getView().dismissProgress();
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showRecipe(dataBean);
                    getView().dismissProgress();
                }
            }
        });
    }
}
