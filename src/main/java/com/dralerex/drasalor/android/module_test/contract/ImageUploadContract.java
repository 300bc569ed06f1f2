/*
 * Declares the contract for uploading a photo and an avatar. These are two parallel flows, each
 * running from a presenter start method through a model upload to a view method. Both uploads take
 * only a string map and report through an HttpCallback of UploadImageBean, the type both view
 * methods accept, and no layer receives a Context.
 */
package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.UploadImageBean;

import java.util.Map;

public class ImageUploadContract {
    public interface ImageUploadView extends UserView {
        void showPhotoUploaded(UploadImageBean uploadImage);

        void showAvatarUploaded(UploadImageBean uploadImage);
    }

    public interface ImageUploadModel extends Refreshable {
        void uploadPhoto(Map<String, String> params, HttpCallback<UploadImageBean> errorCallback);

        void uploadAvatar(Map<String, String> params, HttpCallback<UploadImageBean> errorCallback);
    }

    public interface ImageUploadPresenter extends ViewMarker {
        void onPhotoUploadStart(Map<String, String> params);

        void onAvatarUploadStart(Map<String, String> params);
    }
}
