/*
 * Gives dialog fragments a shared lifecycle. On attach it binds a presenter from createPresenter
 * to this fragment as its view and registers with the event bus, which onDestroy undoes. When
 * getLayoutId returns a layout, onCreateView inflates it, passes it to initView and runs the
 * lazy-load check, which setUserVisibleHint repeats; lazyLoad then runs once per created view. One
 * dismiss listener slot is shared by dismiss, onDestroyView and onDetach. Progress calls are
 * forwarded to a hosting BaseActivity, and server errors open an error screen.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.LoadDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * V is the view type handed to the presenter; onAttach casts this fragment to V unchecked, so a
 * subclass must also implement V.
 */
public abstract class BaseDialogFragment<V extends UserView, P extends BasePresenter<V>>
        extends AvoidLeakedDialogFragment
        implements BaseView {

    protected Context context;
    protected Activity activity;
    /**
     * Kept across re-attachment: onAttach calls createPresenter only while this is null.
     */
    protected P presenter;
    private LoadDialog loadDialog;
    private int code;
    /**
     * One slot filled by both setOnDismissListener2 and setDismissListener, so the last call wins.
     */
    protected OnDismissListener dismissListener;

    /**
     * The default null means onAttach binds no presenter.
     */
    protected P createPresenter() {
        return null;
    }

    /**
     * -1 means no layout, and onCreateView then returns the superclass view.
     */
    protected int getLayoutId() {
        return -1;
    }

    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    protected boolean isLoaded = false;

    protected void onInvisible() {

    }

    /**
     * True from the end of onCreateView until onDestroyView, so lazy loading waits for an inflated
     * view.
     */
    protected boolean viewCreated = false;
    /**
     * Makes lazyLoad run at most once per view; onDestroyView resets it so a recreated view loads
     * again.
     */
    protected boolean lazyLoaded = false;

    /**
     * Called from both onCreateView and setUserVisibleHint because either can come first. Example:
     * a hint of true before the view exists returns early, then onCreateView calls again and
     * lazyLoad runs. Once loaded, every later call goes to onInvisible, even when the hint is
     * true.
     */
    private void dispatchLazyLoad() {
        if (!viewCreated) return;
        if (getUserVisibleHint() && !lazyLoaded) {
            lazyLoad();
            lazyLoaded = true;
        } else if (lazyLoaded) {
            onInvisible();
        }
    }

    @Override
    public void dismiss() {
        // The listener fires before the finishing check, so it runs even when the dismissal is
        // skipped. It is cleared once notified, so onDestroyView does not notify it again.
        if (dismissListener != null) {
            OnDismissListener listener = dismissListener;
            dismissListener = null;
            listener.onDismiss();
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The state-loss variant does not throw when dismiss comes after the host saved its state.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismissProgress() {
        // Forwards only while the host is alive and this fragment is added; a host that is not a
        // BaseActivity gets nothing.
        if (activity != null && !activity.isFinishing() && isAdded()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissProgress();
            }
        }
    }


    protected String saveBitmap(Bitmap mBitmap, String fileName) {
        // Writes into the app's external cache directory and creates it if absent. Example:
        // fileName "share" gives "<cache>/share.jpg", and an existing file of that name is
        // overwritten.
        File savePath = new File(context.getExternalCacheDir().getPath());
        if (!savePath.exists()) {
            savePath.mkdir();
        }
        File file = new File(savePath, fileName + ".jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // JPEG at quality 90; the finally block closes the stream even when compress or
                // flush throws.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Write failures are logged and return null, so callers get this path only when it was written.
        String picPath = file.getAbsolutePath();
        LogUtils.i("image_file_url", picPath);
        return picPath;
    }


    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnDismissListener2(OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // This cast throws ClassCastException when the host context is not an Activity.
        activity = (Activity) context;
        if (presenter == null)
            presenter = createPresenter();
        if (presenter != null) {
            presenter.onAttachView((V) this);
        }
        // Registration lasts from attach until onDestroy unregisters.
        BusManager.getBus().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != -1) {
            View view = inflater.inflate(getLayoutId(), container, false);
            initView(view, savedInstanceState);
            // Set only after initView, so lazyLoad sees a fully initialised view.
            viewCreated = true;
            dispatchLazyLoad();
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusManager.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        LogUtils.d("onDestroyView", getClass().getName());
        // Drops the dialog's messages and callbacks before the view is torn down, so the dialog
        // holds no callbacks into this fragment.
        if (getDialog() != null) {
            getDialog().setCancelMessage(null);
            getDialog().setDismissMessage(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
            getDialog().setOnShowListener(null);
        }
        super.onDestroyView();
        // Still set only if dismiss was not called. It is not cleared here, so it stays until
        // dismiss or onDetach.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        viewCreated = false;
        lazyLoaded = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (dismissListener != null) {
            dismissListener = null;
        }
    }


    @Override
    public void onFail(Throwable throwable) {
        LogUtils.e(getClass().getName() + throwable);
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // Server code 1001 shows nothing. Every other server code opens the error screen with
            // its message and code and no transition animation. Other throwables are only logged.
            if (serverException.getCode() != 1001) {
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", serverException.getMsg())
                        .withInt("code", serverException.getCode())
                        .withTransition(0, 0)
                        .navigation();
            }
        }
    }

    /**
     * A no-op here, unlike the base content fragment, which routes these codes to the error
     * screen.
     */
    @Override
    public void onFail(int errCode, String msg) {

    }

    public void onRetry() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void lazyLoad() {
    }

    public void cancelRequests() {
        // Delegates to the static HttpClient call, which takes nothing that identifies this
        // fragment.
        HttpClient.cancelRequests();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchLazyLoad();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // show commits a fragment transaction, which throws IllegalStateException after the host
        // has saved its state. That case is logged and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /** Same callback as {@link OnDismissListener}, under the name most dialogs' callers use. */
    public interface DismissListener extends OnDismissListener {
    }

    /** Same as {@link #setOnDismissListener2}. */
    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void showProgress() {


        if (activity != null && !activity.isFinishing() && isAdded()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showProgress();
            }
        }
    }

    /**
     * Empty hooks for subclasses that want user query results.
     */
    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {

    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {

    }

    @Override
    public void onQueryUserAndUserMember(BaseUserBean userBean) {

    }
}
