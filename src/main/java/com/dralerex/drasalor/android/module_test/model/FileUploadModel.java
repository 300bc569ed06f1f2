/*
 * Uploads the file whose path is in the "headImg" entry to "system/uploadFiles" as a part named
 * "files". Every map entry, headImg included, is added as a further field, and the DataBean or the
 * error is relayed to the caller's callback.
 */
package com.dralerex.drasalor.android.module_test.model;

import com.norvonor.netexpand.request.UploadRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.Body2;

import java.io.File;
import java.util.Map;

public class FileUploadModel extends BaseModel implements Body2.Model {
    @Override
    public void fetchBodyData(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // The "headImg" entry must be present, because new File with a null path throws
        // NullPointerException before any request exists. The empty braces create an anonymous
        // File subclass that adds no behaviour.
        HttpClient.execute(new UploadRequest("system/uploadFiles")
                .addFile("files", new File(paramas.get("headImg")) {
                }))
                .addAll(paramas).enqueue(new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                callback.onSuccess(dataBean);
            }
        });

    }
}
