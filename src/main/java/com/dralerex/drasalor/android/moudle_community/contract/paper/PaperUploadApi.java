/*
 * Declares the two calls for a long-form report: uploading local images by path, and saving the
 * full paper body as a string map, each answering through an HttpCallback.
 */
package com.dralerex.drasalor.android.moudle_community.contract.paper;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * 长文(体验报告)上传接口
 */
public interface PaperUploadApi {

    void uploadFiles(Context context, ArrayList<String> imagePathList, HttpCallback<DataBean> iView);

    void saveFullPaper(Context context, Map<String, String> body, HttpCallback<DataBean> iView);
}
