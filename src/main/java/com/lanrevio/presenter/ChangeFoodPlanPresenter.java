/*
 * Sends two requests through FoodImportRemote: one loads a change-food plan and one submits a
 * change flag. Each shows a progress indicator first. On completion it dismisses it, then passes
 * the result or the error to the view, with a failure toast on errors. Every view call is guarded
 * because the view may be gone when the network callback returns.
 */
package com.lanrevio.presenter;

import com.lanrevio.R;
import com.lanrevio.bean.ChangeFoodPlanBean;
import com.lanrevio.contract.ChangeFoodPlanContract;
import com.lanrevio.model.FoodImportRemote;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;

import java.util.Map;

public class ChangeFoodPlanPresenter extends BasePresenter<ChangeFoodPlanContract.View2> implements ChangeFoodPlanContract.Presenter {
    /**
     * Remote model created once per presenter and used for both requests.
     */
    private FoodImportRemote model;

    public ChangeFoodPlanPresenter() {
        model = new FoodImportRemote();
    }

    @Override
    public void submitFoodPlan(Map<String, String> paramas) {
        if (getView() != null)
            getView().showProgress();
        model.loadChangeFoodPlan(paramas, new HttpCallback<ChangeFoodPlanBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                    // The plan-load failure toast uses the loadFailed string resource and is shown
                    // after onFail.
                    ToastUtils.showShortToast(AppUtils.getContext(), AppUtils.getContext().getResources().getString(R.string.loadFailed));
                }
            }

            @Override
            public void onSuccess(ChangeFoodPlanBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showChangeFoodPlan(dataBean);
                }
            }
        });
    }

    @Override
    public void submitChangeFlag(Object paramas) {
        if (getView() != null)
            getView().showProgress();
        model.loadChangeFlag(paramas, new HttpCallback<FlagBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    // The flag failure shows its own fixed import-failed message before onFail,
                    // the reverse of the plan-load order.
                    ToastUtils.showShortToast(AppUtils.getContext(), "导入失败，请重试");
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(FlagBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showChangeFlag(dataBean);
                }
            }
        });
    }
}
