/*
 * Relays splash-screen requests from the view to a SplashContract.Model and hands each result back
 * to the attached SplashContract.SplashView. Every callback checks getView() first, so a response
 * that arrives after the view has detached is dropped instead of delivered. Failures come in two
 * shapes: the ResultCallback request reports a Throwable, while HttpCallback requests report an
 * error code and message. The three DataBean requests share ViewCallback, so their error path is
 * identical.
 */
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

public class SplashPresenter extends BasePresenter<SplashContract.SplashView> {

    private SplashContract.Model model;

    /**
     * Disposed in onDetachView when it has been set.
     */
    Disposable disposable;

    public SplashPresenter(SplashContract.Model model) {
        this.model = model;
        // The same instance also goes into the inherited field, so the base presenter and this
        // class work with one model.
        this.mModel = model;
    }

    /**
     * The page behind a tapped ad (splashAdvertise/toHtml); failures arrive as a Throwable.
     */
    public void clickAdvertise(Map<String, String> paramas, Context mContext) {
        model.loadSplashPage(mContext, paramas, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onAdvertiseNavigate(dataBean);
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
     * Counts the tap on the ad; nothing comes back to the view.
     */
    public void buriedPoint(Map<String, String> paramas) {
        model.buriedPoint(paramas);
    }

    /**
     * The SplashBean goes to onSplashLoaded, and an error code and message go to the view's
     * onFail(int, String).
     */
    public void requestSplashAd(Map<String, String> paramas) {
        model.loadSplashAd(paramas, new HttpCallback<SplashBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(SplashBean dataBean) {
                if (getView() != null) {
                    getView().onSplashLoaded(dataBean);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // The model's refresh runs on every detach, before the held subscription, if any, is
        // disposed.
        model.refresh();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Log-in by user id and session token handed over from the fitness-test H5.
     */
    public void login(Map<String, String> paramas) {
        model.physicalLogin(paramas, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onLoginSuccess(dataBean);
                }
            }
        });
    }

    /**
     * Log-in by a partner's request token.
     */
    public void universalLogin(Map<String, String> paramas) {
        model.getUserByToken(paramas, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onUniversalLoginSuccess(dataBean);
                }
            }
        });
    }

    /**
     * Sends setup statistics through saveSetup. Only success is handled here because ViewCallback
     * already routes errors to the view.
     */
    public void reportStatistics(Map<String, String> paramas) {
        model.saveSetup(paramas, new ViewCallback() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().onStatisticsReported(dataBean);
                }
            }
        });
    }

    /**
     * Code-and-message failures of the DataBean requests.
     */
    private abstract class ViewCallback extends HttpCallback<DataBean> {
        @Override
        public void onError(int errCode, String errMsg) {
            if (getView() != null) {
                getView().onFail(errCode, errMsg);
            }
        }
    }
}
