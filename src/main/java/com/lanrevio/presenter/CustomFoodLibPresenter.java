/*
 * Connects the custom food library view to three repositories: one loads class lists, one loads
 * foods for given classes, and one submits an edited request form. Each method passes its argument
 * on unchanged and reports through the view. Every callback first checks the view, so a view that
 * detached while the request ran is skipped. Only the class query and the submit show and dismiss
 * a progress indicator; the food query runs without one.
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.CustomFoodLibContract;
import com.lanrevio.model.FoodClassRepository;
import com.lanrevio.model.FoodSelectionRepository;
import com.lanrevio.model.SelectedClassRemote;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.CunstomFoodLib;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * 自定义饮食库：本餐已选分类、全部分类、提交三餐分类
 */
public class CustomFoodLibPresenter extends BasePresenter<CustomFoodLibContract.View2>
        implements CustomFoodLibContract.Presenter {

    private SelectedClassRemote classModel = new SelectedClassRemote();
    private FoodClassRepository libModel = new FoodClassRepository();
    private FoodSelectionRepository saveModel = new FoodSelectionRepository();

    @Override
    public void queryFoodClasses(Map<String, String> paramas) {
        if (getView() != null) {
            // The indicator is dismissed in both callbacks, but only while a view is still
            // attached.
            getView().showProgress();
        }
        classModel.loadRecipe(paramas, new HttpCallback<DataBean>() {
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
                    // Only the list part of the response reaches the view; the rest of the
                    // DataBean is not passed on.
                    getView().onClassListLoaded(dataBean.getDataList());
                }
            }
        });
    }

    @Override
    public void queryFoodsByClasses(Map<String, String> paramas) {
        // With no progress indicator here, the view learns of a failure only through onFail.
        libModel.loadSummary(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onFoodLibLoaded(dataBean);
                }
            }
        });
    }

    /**
     * 首次自定义时三餐分类一起提交，之后每次只提交一餐
     */
    @Override
    public void submitCustomFoodLib(final Object requestForm) {
        if (getView() != null) {
            getView().showProgress();
        }
        saveModel.loadNutrientSummary(requestForm, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();
                // A form of any other type counts as a single-meal save.
                CunstomFoodLib lib = requestForm instanceof CunstomFoodLib ? (CunstomFoodLib) requestForm : null;
                // All three meal lists must be non-null for the first-save callback; for example,
                // a form with only its lunch list set goes to onCustomFoodSaved.
                if (lib != null && lib.getBfClassList() != null && lib.getLunchClassList() != null && lib.getDinnerClassList() != null) {
                    getView().onFirstCustomSaved(dataBean);
                } else {
                    getView().onCustomFoodSaved(dataBean);
                }
            }
        });
    }
}
