package com.lanrevio.view.presenter;

import com.lanrevio.bean.GetPhysiqueBean;
import com.lanrevio.bean.UpdatePhysiqueBean;
import com.lanrevio.view.contract.PhysiqueContract;
import com.lanrevio.view.model.PhysiqueModel;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Connects the physique view to PhysiqueModel for loading and updating a physique record. Each
 * request shows progress when a view is present, starts the model call, and on the outcome
 * dismisses progress before routing errors to onFail and results to onPhysiqueLoaded or
 * onPhysiqueUpdated.
 */
public class PhysiquePresenter extends BasePresenter<PhysiqueContract.View2>
        implements PhysiqueContract.Presenter {

    /**
     * One model instance, created with the presenter, serves both load and update.
     */
    private PhysiqueModel model = new PhysiqueModel();

    @Override
    public void requestUpdatePhysique(Map<String, String> paramas) {
        if (getView() != null)
            getView().showProgress();
        model.updatePhysique(paramas, new HttpCallback<UpdatePhysiqueBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Checked again because the view may be gone once the response comes back; in that
                // case nothing is shown and progress is left as it was.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(UpdatePhysiqueBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onPhysiqueUpdated(dataBean);
                }
            }
        });
    }

    @Override
    public void requestPhysique(Map<String, String> paramas) {
        if (getView() != null)
            getView().showProgress();
        model.loadPhysique(paramas, new HttpCallback<GetPhysiqueBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(GetPhysiqueBean dataBean) {
                // Dismissing before delivery means the view's handler runs with the indicator
                // already closed.
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onPhysiqueLoaded(dataBean);
                }
            }
        });
    }
}
