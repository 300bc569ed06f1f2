/*
 * Packs two local log directories into zip files, uploads them to the server, and then turns off
 * the server-side log switch once the upload is accepted. uploadLog builds a multipart body on an
 * IO thread from the app's upload-log path and a channel log directory under the external app dir.
 * It then moves to the main thread and posts the body. When the server returns a true flag, it
 * reports success, deletes both directories and calls disableUserLogSwitch. fetchUserLogSwitch
 * lets callers read the current switch value, and both switch requests send the user id loaded
 * from UserSession. A single eagerly created instance is shared through getInstance.
 */
package com.norvonor.netexpand.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvonor.netexpand.request.PostRequest;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.LogSwitchBean;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.umeng.socialize.utils.ContextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <p>
 * 上传日志到服务器用的工具类
 * </p>
 * 1、检查手机里有没有未上报的日志，有就上报
 * 2、上报成功后清除所有上报的日志，并且关闭后端的日志开关
 */

public class UploadLogUtil {

    private static final String TAG = "UploadLogUtil";

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final UploadLogUtil INSTANCE = new UploadLogUtil();

    private UploadLogUtil() {

    }

    public static UploadLogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * onFailure can come from the Rx onError path on the main thread or from an HttpCallback,
     * whose thread depends on HttpClient.
     */
    public interface UploadCallback {
        void onSuccess();

        void onFailure(String errorMsg);
    }

    /**
     * Receives the value read by fetchUserLogSwitch; it is never invoked when that request fails.
     */
    public interface LogSwitchCallback {
        /**
         * 后端的log开关状态
         *
         * @param logSwitch 0：关闭
         */
        void onLogSwitchResult(int logSwitch);
    }

    /**
     * 关闭日志上传的开关
     */
    public void disableUserLogSwitch() {
        // Capacity 4 with the default 0.75 load factor holds the two entries, userId and
        // logSwitch, without resizing.
        Map<String, String> map = new HashMap<>(4);
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(AppUtils.getContext())));
        // Sent as the string "0", the value that LogSwitchCallback documents as closed.
        map.put("logSwitch", "0");
        HttpClient.create(new PostRequest("user/updateUserLogSwitch"))
                .params(map)
                .execute(new HttpCallback<FlagBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed request is only logged; no caller is told, so the server switch
                        // keeps its previous value.
                        LogUtils.e(TAG, code + ":" + msg);
                    }

                    @Override
                    public void onSuccess(FlagBean dataBean) {
                        LogUtils.d(TAG, dataBean.isFlag() ? "关闭log开关成功" : "关闭log开关失败");
                    }
                });
    }

    /**
     * 得到后端日志开关
     */
    public void fetchUserLogSwitch(LogSwitchCallback callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(AppUtils.getContext())));
        HttpClient.create(new PostRequest("user/getUserLogSwitch"))
                .params(params)
                .execute(new HttpCallback<LogSwitchBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The callback is not invoked on failure, so a caller waiting for a result
                        // gets nothing.
                        LogUtils.e(TAG, code + ":" + msg);
                    }

                    @Override
                    public void onSuccess(LogSwitchBean dataBean) {
                        if (callback != null) {
                            callback.onLogSwitchResult(dataBean.getLogSwitch());
                        }
                    }
                });
    }

    /**
     * App日志上传
     */
    public void uploadLog(UploadCallback callback) {
        final String uploadDir = BaseApplication.getInstance().getUploadLogPath(AppUtils.getContext());
        // Channel logs sit in a separate directory whose name is the package name followed by
        // ":channel/log", under the external app dir.
        String channelUploadDir = AppConstants.EXTERNAL_APP_DIR + "/" + ContextUtil.getPackageName() + ":channel/log";
        Observable.create(new ObservableOnSubscribe<RequestBody>() {
            @Override
            public void subscribe(ObservableEmitter<RequestBody> e) throws Exception {
                // These flags record whether each directory added a part, and they decide between
                // emitting a body and completing empty.
                boolean hasUploadLog = false;
                boolean hasChannelLog = false;
                File fileDir = new File(uploadDir);
                File channelDir = new File(channelUploadDir);
                // Both names are built during the same subscription, so for user id 7 they read
                // <date>-7.zip and <date>-7-daemon.zip.
                String fileName = buildLogFileName(AppUtils.getContext(), false);
                String channelLogName = buildLogFileName(AppUtils.getContext(), true);
                // Each zip path lies inside the directory it is copied from, so deleting that
                // directory later also removes the zip.
                String outPutZipPath = uploadDir + "/" + fileName;
                String channelLogPath = channelUploadDir + "/" + channelLogName;
                File zipFile = new File(outPutZipPath);
                File channelFile = new File(channelLogPath);
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                try {
                    // list() returns null when the path is not a readable directory; an empty
                    // directory still passes this check.
                    if (fileDir.exists() && fileDir.list() != null) {
                        //把目标文件夹的内容拷贝到zip文件中，以便上传
                        FileUtils.copyDir(uploadDir, outPutZipPath);
                        // Both parts share the form field name "files" and are sent with the
                        // multipart/form-data media type.
                        builder.addFormDataPart("files", fileName,
                                RequestBody.create(MediaType.parse("multipart/form-data"), zipFile));
                        hasUploadLog = true;
                    }
                    if (channelDir.exists() && channelDir.list() != null) {
                        //把目标文件夹的内容拷贝到zip文件中，以便上传
                        FileUtils.copyDir(channelUploadDir, channelLogPath);
                        builder.addFormDataPart("files", channelLogName,
                                RequestBody.create(MediaType.parse("multipart/form-data"), channelFile));
                        hasChannelLog = true;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // The error reaches the observer's onError, and the emitter from
                    // Observable.create drops any onNext or onComplete sent after it.
                    e.onError(e1);
                }
                // If neither directory is usable, the stream completes without a value, so no
                // upload is made and neither callback method is called.
                if (!hasUploadLog && !hasChannelLog) {
                    LogUtils.d(TAG, "日志文件还未生成，请稍后再试");
                    e.onComplete();
                } else {
                    // Emits one body holding one or two file parts.
                    e.onNext(builder.build());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RequestBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RequestBody requestBody) {
                        // The cast holds because the only value emitted comes from
                        // MultipartBody.Builder.build.
                        if (EmptyUtils.isEmpty(((MultipartBody) requestBody).parts())) {
                            LogUtils.e(TAG, "文件为空");
                            if (callback != null) {
                                callback.onFailure("日志文件还未生成，请稍后再试");
                            }
                        }
                        // The body is posted as it is, with no params map; on this request the
                        // user id appears only in the file names.
                        HttpClient.create(new PostRequest("appUserLog/uploadAppLog")
                                .requestBody(requestBody))
                                .execute(new HttpCallback<FlagBean>() {
                                    @Override
                                    public void onFailure(int code, String msg) {
                                        LogUtils.e(TAG, "上传失败" + code + " " + msg);
                                        if (callback != null) {
                                            callback.onFailure(code + msg);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(FlagBean dataBean) {
                                        // Deleting the logs and switching the server flag off
                                        // happen only when the server returns flag true. A false
                                        // flag is reported through onFailure.
                                        if (dataBean.isFlag()) {
                                            LogUtils.d(TAG, "上传成功");
                                            if (callback != null) {
                                                callback.onSuccess();
                                            }
                                            //删除已上传的日志
                                            FileUtils.deleteDir(uploadDir);
                                            // Both zips were written inside these directories, so
                                            // they are removed here along with the original logs.
                                            FileUtils.deleteDir(channelUploadDir);
                                            //关闭log开关
                                            disableUserLogSwitch();
                                        } else {
                                            LogUtils.e(TAG, "上传失败");
                                            if (callback != null) {
                                                callback.onFailure("上传失败");
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reached when copying throws; getMessage may be null, and in that case
                        // null is passed as the error text.
                        t.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Joins today's date in yyyy-MM-dd, a hyphen and the stored user id, then adds -daemon for the
     * channel zip and the .zip suffix. For user id 7 this gives <date>-7.zip or
     * <date>-7-daemon.zip. mContext is used only to load the user id.
     */
    @NonNull
    private String buildLogFileName(Context mContext, boolean forChannel) {
        //用上传的日期做文件名
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append(currentDate).append("-").append(UserSession.getInstance().loadUserId(mContext));
        if (forChannel) {
            sb.append("-daemon");
        }
        sb.append(".zip");
        return sb.toString();
    }
}
