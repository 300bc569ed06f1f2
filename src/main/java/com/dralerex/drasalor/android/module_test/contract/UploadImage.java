/*
 * Declares the UploadImage contract: uploadImage and uploadAvatar both report an UploadImageBean
 * through HttpCallback, and View2 has one display method for each that takes that same bean.
 */
package com.dralerex.drasalor.android.module_test.contract;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.bean.UploadImageBean;

import java.util.Map;

public class UploadImage {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {
        /**
         * The only input is a String-to-String map, so any reference to the image has to be sent
         * as a string value; no Context is taken.
         */
        void uploadImage(Map<String, String> params, HttpCallback<UploadImageBean> callback);
        void uploadAvatar(Map<String, String> params, HttpCallback<UploadImageBean> callback);
    }


    public interface View2 extends BaseView {
        void showUploadResult(UploadImageBean bean);
        void showAvatarResult(UploadImageBean bean);
    }

    public interface Presenter extends IPresenter {
        void submitImage(Map<String, String> params);
        void submitAvatar(Map<String, String> params);
    }
}
