/*
 * Uploads a single local file to system/uploadFiles as the multipart part "files", taking its path
 * from the map's headImg entry, and relays the outcome to the caller's callback unchanged.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import com.norvonor.netexpand.request.UploadRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_test.contract.DeviceContract;

import java.io.File;
import java.util.Map;

public class UploadRepository extends BaseModel implements DeviceContract.DeviceModel {
    @Override
    public void fetchDeviceList(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // headImg must be non-null, since new File(null) throws NullPointerException. The trailing
        // {} makes an anonymous File subclass that keeps the same path. The whole map, headImg
        // included, is also added as parameters.
        HttpClient.execute(new UploadRequest("system/uploadFiles")
                .addFile("files", new File(paramas.get("headImg")) {})
        )
                .addParams(paramas)
                .enqueue(new HttpCallback<DataBean>() {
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
