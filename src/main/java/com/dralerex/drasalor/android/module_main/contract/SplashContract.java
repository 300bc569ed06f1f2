package com.dralerex.drasalor.android.module_main.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.bean.SplashBean;

import java.util.Map;

/**
 * The three splash fetches use different callbacks. Config uses HttpCallback<SplashBean>, image
 * uses a Context and ResultCallback<DataBean>, and ad uses HttpCallback<DataBean>.
 */
public class SplashContract {

    public interface SplashModel extends Refreshable {
        void fetchSplashConfig(Map<String, String> payload, HttpCallback<SplashBean> cb);
        void fetchSplashImage(Context context, Map<String, String> payload, HttpManager.ResultCallback<DataBean> callback);
        void fetchSplashAd(Map<String, String> payload, HttpCallback<DataBean> cb);
    }

    public interface SplashPresenter extends ViewMarker {
        /**
         * Only startSplash takes a Context; skipSplash and refreshSplash work from the payload
         * alone.
         */
        void startSplash(Map<String, String> payload, Context context);
        void skipSplash(Map<String, String> payload);
        void refreshSplash(Map<String, String> payload);
    }

    public interface SplashView extends UserView {
        void onSplashAdLoaded(DataBean response);
        void onSplashImageLoaded(DataBean response);
        /**
         * Receives a SplashBean rather than the DataBean passed to the other two callbacks.
         */
        void onSplashConfigLoaded(SplashBean config);
    }
}
