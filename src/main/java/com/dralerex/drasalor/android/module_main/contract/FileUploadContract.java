/*
 * Declares model, presenter and view roles for uploads. The model sends an image, a file or a
 * video described by a string payload map and reports a DataBean through a callback. The presenter
 * also accepts a single path string or a list of path strings. The view receives an int progress
 * value, a URL string, a saved File and DataBean results.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Two callback styles are mixed here. uploadImage and uploadVideo take a Context and an
 * HttpManager.ResultCallback, while uploadFile takes an HttpCallback and no Context.
 */
public class FileUploadContract {

    public interface FileUploadModel extends Refreshable {
        void uploadImage(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void uploadFile(Map<String, String> payload, HttpCallback<DataBean> cb);
        void uploadVideo(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface FileUploadPresenter extends ViewMarker {
        void prepareUpload(Map<String, String> payload, Context context);
        void cancelUpload(Map<String, String> payload, Context context);
        void retryUpload(Map<String, String> payload);
        void uploadToPath(Context context, String path);
        /**
         * Paths arrive as plain strings in a List rather than File objects; File appears only in
         * the view's onFileSaved.
         */
        void uploadBatch(Context context, List<String> paths);
        void clearUploads(Context context);
    }

    public interface FileUploadView extends UserView {
        void onImageUploaded(DataBean response);
        void onFileUploaded(DataBean response);
        void onUploadUrl(String url);
        void onFileSaved(File file);
        /**
         * The int is named percent, but nothing in this contract enforces a 0 to 100 range.
         */
        void onProgress(int percent);
        void onUploadCompleted(DataBean bean);
    }
}
