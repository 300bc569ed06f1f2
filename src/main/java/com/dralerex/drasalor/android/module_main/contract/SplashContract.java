package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.bean.SplashBean;

import java.util.Map;

/**
 * The splash fetches use different callbacks. The ad config uses HttpCallback<SplashBean>, the
 * ad's page uses a Context and ResultCallback<DataBean>, the rest HttpCallback<DataBean>; the
 * click report takes no callback.
 */
public class SplashContract {

    public interface Model extends Refreshable {
        void physicalLogin(Map<String, String> payload, HttpCallback<DataBean> cb);
        void buriedPoint(Map<String, String> payload);
        void loadSplashAd(Map<String, String> payload, HttpCallback<SplashBean> cb);
        void getUserByToken(Map<String, String> payload, HttpCallback<DataBean> cb);
        void saveSetup(Map<String, String> payload, HttpCallback<DataBean> cb);
        void loadSplashPage(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface SplashView extends BaseView {
        void onAdvertiseNavigate(DataBean bean);
        /**
         * Receives a SplashBean rather than the DataBean passed to the other callbacks.
         */
        void onSplashLoaded(SplashBean bean);
        void onLoginSuccess(DataBean dataBean);
        void onUniversalLoginSuccess(DataBean dataBean);
        void onStatisticsReported(DataBean bean);
    }
}
