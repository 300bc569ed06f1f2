/*
 * Sends two kinds of fat-reduction requests and relays each result to the caller's callback.
 * uploadImage serializes the whole parameter map as a JSON body for "fatReduction/register".
 * uploadAvatar reads the picture named by the map's "uri" entry through the ContentResolver and
 * posts it as a multipart stream together with the remaining entries.
 */
package com.dralerex.drasalor.android.module_test.model;

import android.net.Uri;

import com.norvonor.netexpand.request.PostRequest;
import com.norvonor.netexpand.request.UploadRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_test.bean.UploadImageBean;
import com.dralerex.drasalor.android.module_test.contract.UploadImage;

import java.io.InputStream;
import java.util.Map;

public class FatReductionModel extends BaseModel implements UploadImage.Model {
    @Override
    public void uploadImage(Map<String, String> paramas, final HttpCallback<UploadImageBean> callback) {
        // Gson turns the string map into a flat JSON object, so {"name":"a"} is sent as that body
        // and not as form fields.
        HttpClient.execute(new PostRequest("fatReduction/register").json(GsonHolder.getGson().toJson(paramas)))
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
    public void uploadAvatar(Map<String, String> paramas, final HttpCallback<UploadImageBean> callback) {
        // The map must hold a "uri" entry, and it is parsed before the try block, so a parse
        // failure is not reported through the callback.
        Uri uri = Uri.parse(paramas.get("uri"));
        InputStream inputStream;
        // Removing "uri" before addAll keeps the local content URI out of the uploaded fields, and
        // it also changes the caller's map.
        paramas.remove("uri");
        try {
            inputStream = AppUtils.getContext().getContentResolver().openInputStream(uri);
            // The part is named "file" and its file name is "img", or "img.gif" when
            // ShareBitmapHelper reports the URI as a GIF.
            HttpClient.execute(
                    new UploadRequest("fatReduction/uploadImage").addAll(paramas)
                            .addStream("file", inputStream, "img" + (ShareBitmapHelper.isGifUri(AppUtils.getContext(), uri) ? ".gif" : "")))
                    .enqueue(new HttpCallback<UploadImageBean>() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            callback.onError(errCode, errMsg);
                        }

                        @Override
                        public void onSuccess(UploadImageBean data) {
                            callback.onSuccess(data);
                        }
                    });

        } catch (Exception e) {
            // If the stream cannot be opened or the request setup throws, the error is
            // printed and reported to the callback.
            e.printStackTrace();
            // The code -1 marks a failure raised locally before the request was sent.
            // Throwable.getMessage() can be null.
            callback.onError(-1, e.getMessage());
        }
    }
}
