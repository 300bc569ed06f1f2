/*
 * Sends fat-reduction requests in two forms. One is a registration POST whose body is the
 * parameter map serialized to JSON. The other is an image upload that opens a content URI as a
 * stream and posts it as a multipart file along with the remaining parameters. Both relay the
 * outcome to the caller's HttpCallback unchanged. The upload also reports a local failure as an
 * error with code -1.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import android.net.Uri;

import com.norvonor.netexpand.request.PostRequest;
import com.norvonor.netexpand.request.UploadRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_test.bean.UploadImageBean;
import com.dralerex.drasalor.android.module_test.contract.ImageUploadContract;

import java.io.InputStream;
import java.util.Map;

public class FatReductionRepository extends BaseModel implements ImageUploadContract.ImageUploadModel {
    @Override
    public void uploadAvatar(Map<String, String> paramas, final HttpCallback<UploadImageBean> callback) {
        // The map becomes a JSON body through the shared Gson instance instead of form parameters;
        // a map holding name=a is sent as {"name":"a"}.
        HttpClient.execute(new PostRequest("fatReduction/register")
                .json(GsonProvider.getGson().toJson(paramas)))
                .enqueue(new HttpCallback<UploadImageBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(UploadImageBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void uploadPhoto(Map<String, String> paramas, final HttpCallback<UploadImageBean> callback) {
        // The map must hold a "uri" entry. Uri.parse runs before the try block, so anything it
        // throws reaches the caller and not onError.
        Uri uri = Uri.parse(paramas.get("uri"));
        // The entry is removed so it is not sent as a form parameter; this changes the caller's
        // map, which no longer holds "uri" afterwards.
        paramas.remove("uri");
        try {
            // openInputStream can throw, for example FileNotFoundException, and the catch below
            // turns that into onError(-1, ...).
            InputStream stream = AppUtils.getContext().getContentResolver().openInputStream(uri);
            // The part is named "file" and its filename is "img", or "img.gif" when
            // ShareBitmapHelper.isGifUri reports a GIF.
            HttpClient.execute(new UploadRequest("fatReduction/uploadImage")
                    .addParams(paramas)
                    .addStream("file", stream, "img" + (ShareBitmapHelper.isGifUri(AppUtils.getContext(), uri) ? ".gif" : "")))
                    .enqueue(new HttpCallback<UploadImageBean>() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            callback.onError(errCode, errMsg);
                        }

                        @Override
                        public void onSuccess(UploadImageBean dataBean) {
                            callback.onSuccess(dataBean);
                        }
                    });
        } catch (Exception e) {
            // If opening the stream or building the request throws, the stack trace is
            // printed and callback receives an error.
            e.printStackTrace();
            // -1 marks a local failure, and the message passed with it can be null for exceptions
            // that carry none.
            callback.onError(-1, e.getMessage());
        }
    }
}
