/*
 * Uploads images for ImageUploadView through a FatReductionRepository that the presenter creates
 * itself. onAvatarUploadStart calls uploadAvatar with progress shown and later dismissed, while
 * onPhotoUploadStart calls uploadPhoto with no progress. Results arrive as an UploadImageBean, and
 * failures as a code and message for the view's onFail.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.UploadImageBean;
import com.dralerex.drasalor.android.module_test.contract.ImageUploadContract;
import com.dralerex.drasalor.android.module_test.evaluation.FatReductionRepository;

import java.util.Map;

public class UploadImagePresenter extends BasePresenter<ImageUploadContract.ImageUploadView> implements ImageUploadContract.ImageUploadPresenter {
    /**
     * One repository instance is created with the presenter and serves both uploads.
     */
    private FatReductionRepository remote = new FatReductionRepository();

    @Override
    public void onAvatarUploadStart(Map<String, String> params) {
        if (getView() != null) getView().showProgress();
        // The avatar upload's result is shown through showPhotoUploaded, and progress is dismissed
        // first on either outcome.
        remote.uploadAvatar(params, new HttpCallback<UploadImageBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(UploadImageBean dataBean) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().showPhotoUploaded(dataBean);
                }
            }
        });
    }

    @Override
    public void onPhotoUploadStart(Map<String, String> params) {
        // The photo upload's result goes to showAvatarUploaded. Neither callback touches progress,
        // because none was shown.
        remote.uploadPhoto(params, new HttpCallback<UploadImageBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) getView().onFail(code, msg);
            }

            @Override
            public void onSuccess(UploadImageBean dataBean) {
                if (getView() != null) getView().showAvatarUploaded(dataBean);
            }
        });
    }
}
