/*
 * Pairs MainActivityCallback, the home screen's requests, with MainView, the hooks that receive
 * their outcomes. Two requests take a Context and answer through HttpManager.ResultCallback, while
 * getMessageSwitch uses HttpCallback and takes no Context.
 */
package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * 体脂秤主页：测量提醒、消息开关、版本检查与安装包下载。
 */
public class MainActivityContract {

    public interface MainActivityCallback extends Refreshable {
        void getEvaluateRemind(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);

        void getMessageSwitch(Map<String, String> paramas, HttpCallback<DataBean> callback);

        void getAppVersion(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface MainView extends BaseView {
        /**
         * 测量提醒配置。
         */
        void onDataLoaded(DataBean dataBean);

        void saveMessageSwitches(DataBean dataBean);

        void onVersionChecked(DataBean dataBean);

        /**
         * Reports download progress as an int; onDownloadFinished delivers the downloaded File.
         */
        void onProgressChanged(int progress);

        void onDownloadFinished(File apkFile);

        void showMessage(String msg);
    }
}
