/*
 * RxJava Observer for requests started from a screen: with showDialog set and a UserView context,
 * it shows a progress indicator on subscribe and hides it on completion or error. Items and errors
 * then go to overridable hooks called in chains, such as handleResult to onSuccess to onResult.
 * When NetworkUtils reports no connection, the error is replaced by a generic network-unavailable
 * exception.
 */
package com.dralerex.drasalor.android.lib_common.http;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.LogoutHelper;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.dialog.NormalAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RxSubscribe<T> implements Observer<T> {

    /**
     * 以下三组回调各有几个名字，子类实现其中任意一个即可。
     */
    protected void handleSubscribe(Disposable disposable) {
        onSubscribed(disposable);
    }

    protected void onSubscribed(Disposable disposable) {
    }

    protected void handleError(Throwable e) {
        onFailure(e);
    }

    protected void onFailure(Throwable e) {
        onFailed(e);
    }

    protected void onFailed(Throwable e) {
    }

    protected void handleResult(T t) {
        onSuccess(t);
    }

    /**
     * Overriding onSuccess without calling super ends the chain, so onResult is no longer called;
     * the same holds for each link.
     */
    protected void onSuccess(T t) {
        onResult(t);
    }

    protected void onResult(T t) {
    }

    /**
     * Controls both showing and hiding the progress indicator; true with the one-argument
     * constructor.
     */
    private boolean showDialog;

    /**
     * Set in onSubscribe; onNext and onError read it without a null check, relying on onSubscribe
     * having run first as the Observer contract requires.
     */
    private Disposable disposable;
    private Context context;
    private NormalAlertDialog alertDialog;
    private NormalRoundBtnAlertDialog messageDialog;
    private NormalCircleBtnChangeDialog bindingDialog;
    private NormalRoundBtnAlertDialog loginAgainDialog;

    public RxSubscribe(Context context) {
        this.context = context;
        showDialog = true;
    }

    public RxSubscribe(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    private void showMessageDialog(String message) {
        messageDialog = new NormalRoundBtnAlertDialog.Builder(context)
                .setWidthRatio(0.7f)
                .setTitleVisible(false)
                .setTouchOutside(false)
                .setContentText(message)
                .setSingleButtonText(AppUtils.getString(R.string.sure))
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                    }
                })
                .create();
    }

    private void showBindingDialog(String message) {
        bindingDialog = new NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText(message)
                .setLeftButtonText(AppUtils.getString(R.string.cancel))
                .setRightButtonText(AppUtils.getString(R.string.bindingTel))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindingDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/mine/BindingPhoneActivity").navigation();
                        bindingDialog.dismiss();
                    }
                })
                .create();
    }

    private void showLoginAgainDialog() {
        loginAgainDialog = new NormalRoundBtnAlertDialog.Builder(context)
                .setWidthRatio(0.7f)
                .setTitleVisible(false)
                .setTouchOutside(false)
                .setContentText(AppUtils.getString(R.string.loginAgain))
                .setSingleButtonText(AppUtils.getString(R.string.sure))
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InitHelper.initCount = 0;
                        LogoutHelper.clearLocalData(context);
                        InitHelper.clearDatabaseTables();
                        ARouter.getInstance().build("/main/LoginAndRegistActivity").navigation(context);
                        loginAgainDialog.dismiss();
                    }
                })
                .create();
    }


    /**
     * Only a UserView context has a progress indicator to dismiss; anything thrown while
     * dismissing is printed and sent to the crash reporter instead of reaching the caller.
     */
    private void hideProgress() {
        try {
            if (context instanceof UserView) {
                ((UserView) context).dismissProgress();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            CrashReport.postCatchedException(e1);
        }
    }


    protected boolean isShowDialog() {
        return showDialog;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stored before the hook runs so onSubscribed can already use getDisposable or dispose the
        // request, in which case no progress is shown.
        this.disposable = disposable;

        try {
            handleSubscribe(disposable);
            if (showDialog && !disposable.isDisposed()) {
                if (context instanceof UserView) {
                    ((UserView) context).showProgress();
                }
            }
        } catch (Exception e) {
            // Exceptions from the hook or from showProgress are swallowed here, so a failing
            // onSubscribed does not stop the request.
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
        // Calls onComplete itself after the item so the progress hides as soon as data arrives;
        // the upstream's own onComplete then hides it again, and a stream with several items calls
        // onComplete once per item.
        if (!disposable.isDisposed()) {
            handleResult(t);
            onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Hides progress before the disposed check, so a cancelled request still clears the
        // indicator.
        if (showDialog) {
            hideProgress();
        }

        if (disposable.isDisposed()) {
            return;
        }

        // With no connection the original error is dropped and the hooks receive a plain Exception
        // with the message 网络不可用; the toast appears only on the main thread because Toast needs a
        // Looper.
        if (!NetworkUtils.isConnected()) {
            handleError(new Exception("网络不可用"));
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showShortToast(BaseApplication.getInstance().getAppContext(), "网络不可用");
            }
        } else {
            // Exceptions thrown by handleError are caught and reported only for ServerException;
            // for other errors they propagate out of onError.
            if (e instanceof ServerException) {
                try {
                    handleError(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    CrashReport.postCatchedException(e1);
                }
            } else {
                handleError(e);
            }
        }
    }


    @Override
    public void onComplete() {
        // Only hides the progress; no hook is called on completion.
        if (showDialog) {
            hideProgress();
        }
    }

    /**
     * Null until onSubscribe has run.
     */
    public Disposable getDisposable() {
        return disposable;
    }
}
