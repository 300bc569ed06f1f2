/*
 * Uploads log files, and queries the userAdvise exists action, through the ApiService from
 * HttpClientManager. fetchHistory lists the files under the map's path entry and fails at once
 * when there are none. Otherwise it builds one multipart form that carries every file as a files
 * part plus a fileType field, then calls uploadFiles. fetchHistoryDetail sends the whole map
 * through getWithQuery. Both requests run on the io scheduler, deliver on the main thread and
 * report through ResultCallback.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.module_mine.contract.HistoryContract;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LogUploadModel extends BaseModel implements HistoryContract.Fetch {

    @Override
    public void fetchHistory(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {

        // Only the path key of map is read, and no other entry is sent with the upload.
        // FileUtils.listFiles must return a non-null list, since isEmpty is called on it directly.
        List<File> files = FileUtils.listFiles(map.get("path"));
        if (files.isEmpty()) {
            // An empty list ends the call before any network work. The caller gets onFail
            // synchronously on the calling thread, with a NullPointerException carrying the
            // message rather than a server error.
            callback.onFail(new NullPointerException("未获取到日志文件"));
            return;
        }

        // After the empty-list return above, the branch below always runs, so body is built before
        // uploadFiles is called.
        MultipartBody body = null;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!files.isEmpty() && files.size() > 0) {
            for (File file : files) {
                // Every file becomes its own part under the same form name files, with its file
                // name as the part's filename. For example, three logs give three files parts
                // followed by one fileType part.
                builder.addFormDataPart("files", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }

            // fileType is added last, and build() produces the finished form.
            body = builder.addFormDataPart("fileType", "5").build();
        }

        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).uploadFiles(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        // Upload errors reach callback.onFail as the original Throwable.
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // Tracked both in disposables and in HttpClientManager under getSelf() +
                        // toString().
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void fetchHistoryDetail(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // Unlike fetchHistory, this passes the whole map to getWithQuery for the userAdvise exists
        // action.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext).getWithQuery("userAdvise", "exists", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
