package com.dralerex.drasalor.android.module_mine.model;

import android.content.Context;
import android.text.TextUtils;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.baseKt.network.InputStreamBodies;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.module_mine.contract.ModifyNicknameContract;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for profile edits and nickname checks. It uses two clients: HttpClient calls report
 * failures as code and message, and HttpClientManager calls report them as a Throwable.
 */
public class UserInfoModel extends BaseModel implements ModifyNicknameContract.Model {

    @Override
    public void checkNickName(Map<String, String> map, final HttpCallback<CheckNickNameBean> callback) {
        HttpClient.execute(new GetRequest("user/checkNickName"))
                .params(map)
                .enqueue(new HttpCallback<CheckNickNameBean>() {
                    @Override
                    public void onFail(int code, String errorMessage) {
                        callback.onFail(code, errorMessage);
                    }

                    @Override
                    public void onSuccess(CheckNickNameBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void getMainPage(Map<String, String> map, final HttpCallback<MainPageBean> callback) {
        // The only request here whose base URL is switched, to InitHelper.baseCommunityUrl. The
        // other requests either set none or build on InitHelper.baseUrl.
        HttpClient.execute(new PostRequest("mainPage/mainPage")
                        .setBaseUrl(InitHelper.baseCommunityUrl))
                .params(map)
                .enqueue(new HttpCallback<MainPageBean>() {
                    @Override
                    public void onFail(int code, String errorMessage) {
                        callback.onFail(code, errorMessage);
                    }

                    @Override
                    public void onSuccess(MainPageBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void updateUser(final Context mContext, final Map<String, String> map, final ResultCallback<DataBean> callback) {

        String headImg = map.get("headImg");
        if (TextUtils.isEmpty(headImg)) {
            // Dropping the key keeps an empty headImg out of the post. It also makes map.get
            // return null later, so submitRequest leaves the result's image list alone.
            map.remove("headImg");
            // The tag is the model's toString(), not a subscriber's, so it is the same for every
            // call made on this model.
            submitRequest(mContext, map, callback, "user", "update", this.toString());
        } else {
            // A new head image is uploaded first; the update is submitted once its URL is known
            try {
                // headImg is taken as a URI string: UriUtils.parseUri turns it into a Uri, and the
                // app context's ContentResolver opens it, which throws FileNotFoundException if
                // the content cannot be opened.
                InputStream inputStream = AppUtils.getContext().getContentResolver().openInputStream(UriUtils.parseUri(headImg));
                // The stream becomes the upload body with the multipart/form-data media type.
                RequestBody uploadFile = InputStreamBodies.create(MediaType.parse("multipart/form-data"), inputStream);
                // Passing user makes the follow-up post, sent once the upload returns, go to
                // user/update.
                uploadImageAndSubmit(mContext, map, callback, uploadFile, this.toString(), this.getClass().getName(), "user");

            } catch (Exception e) {
                e.printStackTrace();
                // If opening or wrapping the file fails, the flow ends here. No request is sent,
                // and the caller gets the exception on onFail synchronously, on the calling
                // thread.
                callback.onFail(e);
            }
        }
    }

    /**
     * Two-step chain: upload first, then submitRequest on success. str tags the registry entries
     * of both steps, className is used only for logging, and user picks the endpoint group of the
     * second post. An upload error reaches callback.onFail, and the update is then never sent.
     */
    private void uploadImageAndSubmit(final Context mContext, final Map<String, String> map, final ResultCallback<DataBean> callback, RequestBody uploadFile, final String str, final String className, final String user) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .upload(uploadFile, String.valueOf(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + str, disposable);
                    }

                    @Override
                    protected void onResult(DataBean dataBean) {
                        // Takes only the first URL of the upload response; for example, an imgUrl
                        // list of [A, B] makes A the new headImg.
                        String imgUrl = dataBean.getImgUrl().get(0);
                        LogUtils.d(className + "  imgUrl" + imgUrl);
                        // Overwrites the local URI in the caller's map, so the update sends the
                        // uploaded URL rather than the device reference.
                        map.put("headImg", imgUrl);
                        // The update is subscribed from inside this result, so it starts only
                        // after the upload has succeeded.
                        submitRequest(mContext, map, callback, user, "update", str);
                    }

                    @Override
                    protected void onFailure(Throwable message) {
                        callback.onFail(message);
                    }
                });
    }

    @Override
    public void updateUserInfo(final Context mContext, final Map<String, String> map, final ResultCallback<DataBean> callback) {

        String headImg = map.get("headImg");
        if (TextUtils.isEmpty(headImg)) {
            map.remove("headImg");
            submitRequest(mContext, map, callback, "userMember", "update", this.toString());
        } else {
            // A new head image is uploaded first; the update is submitted once its URL is known
            try {
                InputStream inputStream = AppUtils.getContext().getContentResolver().openInputStream(UriUtils.parseUri(headImg));
                RequestBody uploadFile = InputStreamBodies.create(MediaType.parse("multipart/form-data"), inputStream);
                uploadImageAndSubmit(mContext, map, callback, uploadFile, this.toString(), this.getClass().getName(), "userMember");

            } catch (Exception e) {
                e.printStackTrace();
                callback.onFail(e);
            }
        }
    }

    /**
     * Posts the map to the given group and method, and registers the subscription under getSelf()
     * plus tag. From updateUser the tag is the model's toString(), so an upload and the post after
     * it share the same tag string.
     */
    private void submitRequest(final Context mContext, final Map<String, String> map, final ResultCallback<DataBean> callback, String user, String method, final String tag) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, mContext)
                .post(user, method, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applySchedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + tag, disposable);
                    }

                    @Override
                    protected void onResult(DataBean dataBean) {
                        // Hand the submitted head image URL back with the result
                        String headImg = map.get("headImg");
                        // Example: after an upload the map holds headImg = A. Whatever DataBean
                        // the server returns gets its imgUrl set to the one-item list [A],
                        // replacing what the server sent. With no headImg, or a null bean, the
                        // result is passed on as received.
                        if (headImg != null && dataBean != null) {
                            ArrayList<String> imgsList = new ArrayList<>();
                            imgsList.add(headImg);
                            dataBean.setImgUrl(imgsList);
                        }
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    protected void onFailure(Throwable message) {
                        callback.onFail(message);
                    }
                });
    }


    @Override
    public void updateExtend(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.execute(new PostRequest("user/updateExtend"))
                .params(map)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onFail(int code, String errorMessage) {
                        callback.onFail(code, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }
}
