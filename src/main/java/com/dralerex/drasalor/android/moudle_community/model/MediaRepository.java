package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.contract.DynamicListContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MediaRepository extends BaseModel implements DynamicListContract.DynamicListModel {
    @Override
    public void loadDynamicIds(Context mContext, ArrayList<String> map, final HttpManager.ResultCallback<DataBean> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        MultipartBody body = null;
        // An empty list leaves body null, and that null is still passed to uploadFiles.
        if (!map.isEmpty() && map.size() > 0) {
            for (String url : map) {
                if (url.contains("file://"))
                    url = url.substring(6, url.length());
                File file = new File(url);
                RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), (file));
                builder.addFormDataPart("files", file.getName(), body1);
            }
            // "fileType" is sent once, after all file parts, with the same value as
            // CommunityRepository's uploads.
            builder.addFormDataPart("fileType", "8");
            body=builder.build();
        }
        HttpClientManager.getInstance().createService(ApiService.class,InitHelper.baseUrl,mContext).uploadFiles(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(MediaRepository.this.getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void loadDynamicList(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // fastjson turns the string map into a JSON object, for example {"k":"v"}, which is posted
        // to "fullPaper"/"save".
        String jsonString = JSON.toJSON(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).postWithBody("fullPaper", "save", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(MediaRepository.this.getSelf() + this.toString(), disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
