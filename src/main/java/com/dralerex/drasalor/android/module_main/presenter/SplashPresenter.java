package com.dralerex.drasalor.android.module_main.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.bean.SplashBean;
import com.dralerex.drasalor.android.module_main.contract.SplashContract;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Splash presenter. Every result is forwarded to the view only while a view is attached.
 */
public class SplashPresenter extends BasePresenter<SplashContract.SplashView> implements SplashContract.SplashPresenter {

    private SplashContract.SplashModel model;

    /**
     * Disposed on detach when non-null.
     */
    Disposable disposable;

    public SplashPresenter(SplashContract.SplashModel model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void startSplash(Map<String, String> paramas, Context mContext) {
        model.fetchSplashImage(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onSplashImageLoaded(dataBean);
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

    /**
     * Config errors arrive as a code and a message rather than a Throwable, so they go to the
     * two-argument onFail.
     */
    @Override
    public void skipSplash(Map<String, String> paramas) {
        model.fetchSplashConfig(paramas, new HttpCallback<SplashBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(SplashBean dataBean) {
                if (getView() != null) {
                    getView().onSplashConfigLoaded(dataBean);
                }
            }
        });
    }

    /**
     * The base detach runs first, then the model refresh and the disposal. Callbacks still in
     * flight afterwards are guarded by the getView() null checks.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * The ad load shares the code-and-message error path with skipSplash. The image load in
     * startSplash reports failures as a Throwable instead.
     */
    @Override
    public void refreshSplash(Map<String, String> paramas) {
        model.fetchSplashAd(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onSplashAdLoaded(dataBean);
                }
            }
        });
    }
}
