/*
 * Combines network calls through AvatarContract2.Model, for an upload and an avatar URL, with a
 * bound DownloadService whose progress, finished file and failure URL are passed to the view.
 * saveAvatarPath creates a ServiceConnection, keeps it in downloadConnection and binds it.
 * pickAvatar later unbinds that stored connection, so it has to follow a saveAvatarPath call.
 * Failures from the model calls reach the view as a Throwable.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.service.DownloadService;
import com.dralerex.drasalor.android.module_mine.contract.AvatarContract2;

import java.io.File;
import java.util.Map;

public class DownloadPresenter extends BasePresenter<AvatarContract2.View2> implements AvatarContract2.Presenter {
    private AvatarContract2.Model model;
    /**
     * Holds the connection made by the latest saveAvatarPath call; it stays null until then, and
     * each new call replaces the previous one.
     */
    private ServiceConnection downloadConnection;

    public DownloadPresenter(AvatarContract2.Model model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void submitAvatar(Map<String, String> paramas, Context context) {
        model.uploadAvatar(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().showAvatarUpload(bean);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                }
            }
        });
    }

    // 解绑下载服务
    @Override
    public void pickAvatar(Context context) {
        // The null check skips unbinding when saveAvatarPath was never called on this presenter.
        if (downloadConnection != null) {
            context.unbindService(downloadConnection);
        }
    }

    // 绑定下载服务，并把下载进度和结果转给视图
    @Override
    public void saveAvatarPath(Context context, String title) {
        // The download starts only once the service connects, not when bindService returns; title
        // is handed unchanged to startDownload.
        downloadConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast assumes the binder comes from DownloadService running in this process.
                DownloadService downloadService = ((DownloadService.DownloadBinder) iBinder).getService();
                downloadService.startDownload(title, new DownloadService.DownloadCallback() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onProgress(int progress) {
                        // Progress values are passed to showUploadProgress exactly as the service
                        // reports them.
                        if (getView() != null) {
                            getView().showUploadProgress(progress);
                        }
                    }

                    @Override
                    public void onDownloaded(File avatar) {
                        if (getView() != null) {
                            getView().showAvatarFile(avatar);
                        }

                    }

                    // On failure the view receives the URL string through showAvatarPath, not an
                    // error object.
                    @Override
                    public void onFailure2(String url) {
                        if (getView() != null) {
                            getView().showAvatarPath(url);
                        }

                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };

        Intent intent = new Intent(context, DownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

    /**
     * This method never calls showProgress itself, yet both outcomes call dismissProgress after
     * the result or error has been delivered.
     */
    @Override
    public void submitCrop(Map<String, String> paramas, Context context) {
        model.fetchAvatarUrl(context, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().showAvatarResult(bean);
                    getView().dismissProgress();
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
                    getView().dismissProgress();
                }
            }
        });
    }

}
