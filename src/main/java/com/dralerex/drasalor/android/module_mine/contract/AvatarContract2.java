/*
 * Declares the Model, View2 and Presenter interfaces for avatar handling. The Model has an upload
 * call and a URL fetch, and both report a DataBean through a callback. View2 can receive a
 * DataBean, a path string, a File or an integer progress value.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * 头像2
 */
public class AvatarContract2 {
    public interface Model extends Refreshable {
        void uploadAvatar(Context context, Map<String, String> para,
                          final HttpManager.ResultCallback<DataBean> callback);
        void fetchAvatarUrl(Context context, Map<String, String> para,
                          HttpManager.ResultCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showAvatarUpload(DataBean dataBean);
        /**
         * Path, File and DataBean forms of the avatar each have their own show method, so a View2
         * implementation has to handle all three.
         */
        void showAvatarPath(String path);
        void showAvatarFile(File file);
        void showUploadProgress(int progress);
        void showAvatarResult(DataBean bean);
    }

    public interface Presenter extends ViewMarker {
        void submitAvatar(Map<String, String> para, Context context);
        /**
         * saveAvatarPath and pickAvatar take no parameter map, unlike the two submit methods.
         */
        void saveAvatarPath(Context context, String path);
        void submitCrop(Map<String, String> para, Context context);
        void pickAvatar(Context context);
    }
}
