/*
 * Base for content fragments, following the dialog base's pattern with a different lifecycle
 * split. onAttach stores context and activity and registers on the bus, onCreate builds and binds
 * the presenter, and onDestroy unregisters and detaches it. onCreateView inflates getLayoutId into
 * rootView, calls initView and runs the lazy-load check that setUserVisibleHint repeats. Fragment
 * navigation helpers check a fragment with AppUtils.checkFragment and forward it to a hosting
 * BaseActivity. Progress calls go to either activity base class, and failures open an error screen
 * while the network is up.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.dialog.LoadDialog1;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;

/**
 * onCreate casts this fragment to V unchecked, so subclasses must implement V.
 */
public abstract class BaseFragment<V extends UserView, P extends BasePresenter<V>>
        extends Fragment
        implements BaseView {
    protected P presenter;
    /**
     * The simple class name, used as the log tag.
     */
    protected final String tag = getClass().getSimpleName();
    protected boolean isInited = false;
    protected boolean isViewCreated = false;
    /**
     * Set by lazyLoad itself, not by dispatchLazyLoad. An override that skips super leaves it
     * false, so each later visible dispatch calls lazyLoad again.
     */
    protected boolean isLazyLoaded = false;
    protected View rootView;
    protected Context context;
    protected Activity activity;
    private int code;
    /**
     * Force-dismissed in onDestroyView when set.
     */
    private LoadDialog1 loadDialog;


    /**
     * 懒加载, 该方法在 {@link Fragment#setUserVisibleHint(boolean)}
     * 和 {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}中被调用
     */
    protected void lazyLoad() {
        // Overrides must call super, because this flag is the only thing that stops repeat loads.
        isLazyLoaded = true;
    }


    /**
     * 懒加载关键代码
     */
    private void dispatchLazyLoad() {
        if (!isViewCreated) {
            return;
        }
        // Example: view created, hint true and not yet loaded calls lazyLoad. Hint false then
        // calls onInvisible, and hint true again also calls onInvisible, because loading already
        // happened.
        if (getUserVisibleHint() && !isLazyLoaded) {
            lazyLoad();

        } else if (isLazyLoaded) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchLazyLoad();
    }

    @Override
    public void showProgress() {
        // Forwards to whichever of the two BaseActivity classes the host extends, and only while
        // the host is alive and this fragment is added.
        if (activity != null && !activity.isFinishing() && isAdded()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showProgress();
            }
            if (activity instanceof com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity) {
                ((com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity) activity).showProgress();
            }
        }
    }

    @Override
    public void dismissProgress() {
        if (activity != null && !activity.isFinishing() && isAdded()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissProgress();
            }
            // Both activity base classes are handled here, as in showProgress.
            if (activity instanceof com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity) {
                ((com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity) activity).dismissProgress();
            }
        }
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {

    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {

    }

    @Override
    public void onQueryUserAndUserMember(BaseUserBean userBean) {

    }

    @Override
    public void onFail(int errCode, String msg) {

        LogUtils.e(tag, "onFail: " + errCode + " : " + msg);
        // Offline, only a toast is shown, whatever the code. Online, 1001 shows nothing. Any other
        // code opens the error screen, and 1005 first detaches the presenter.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(context, "网络不可用");
        } else {
            if (errCode != 1001) {
                // The presenter field is not cleared here; onDestroy later detaches it again and
                // nulls it.
                if (presenter != null && errCode == 1005)
                    presenter.onDetachView();
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", msg)
                        .withInt("code", errCode)
                        .withTransition(0, 0)
                        .navigation();
            }
        }

    }

    @Override
    public void onFail(Throwable throwable) {
        // Unlike the int overload, this path does not check connectivity, and non-server
        // throwables are only logged.
        LogUtils.e(tag, "onFail: " + throwable.getMessage());
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // Same code rules as the int overload: 1001 is silent and 1005 detaches the presenter
            // before the error screen opens.
            if (serverException.getCode()
                    != 1001) {

                if (presenter != null && serverException.getCode() == 1005)
                    presenter.onDetachView();
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", serverException.getMsg())
                        .withInt("code", serverException.getCode())
                        .withTransition(0, 0)
                        .navigation();
            }
        }
    }


    public void cancelRequests() {
        HttpClient.cancelRequests();
    }

    public void cancelAllRequests() {
        // Identical to cancelRequests.
        HttpClient.cancelRequests();
    }

    /**
     * 获取状态栏的高度 px
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when no such platform dimen exists, so the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 弹出内层
     */
    protected void removeFragment2(BaseFragment fragment) {
        // The check runs first; when the host is not a BaseActivity, nothing happens after it.
        AppUtils.checkFragment(fragment);
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).removeFragment(fragment);
        }
    }

    /**
     * 弹出最近一层
     */

    protected void popFragment2() {
        // Unlike the other helpers, this runs no fragment check.
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).popFragment();
        }
    }

    protected void replaceFragment2(BaseFragment
                                            fragment, @IdRes int containerViewId) {
        AppUtils.checkFragment(fragment);
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).replaceFragment(fragment, containerViewId);
        }
    }

    /**
     * A presenter set before onCreate is kept and bound there instead of one from createPresenter.
     */
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    protected void addFragment2(BaseFragment fragment, @IdRes int containerViewId) {
        AppUtils.checkFragment(fragment);
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).addFragment(fragment, containerViewId);
        }
    }

    protected void showFragment2(BaseFragment showFragment) {
        AppUtils.checkFragment(showFragment);
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).showFragment(showFragment);
        }
    }

    /**
     * 隐藏fragment
     */
    protected void hideFragment2(BaseFragment hideFragment) {
        // 隐藏会导致界面不显示
        AppUtils.checkFragment(hideFragment);
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).hideFragment(hideFragment);
        }
    }

    /**
     * 获取宿主Activity
     */
    protected Activity getHostActivity() {
        // The activity stored in onAttach; null before attachment.
        return this.activity;
    }



    protected P createPresenter() {
        return null;
    }

    protected int getLayoutId() {
        return -1;
    }

    protected void initView(View rootView, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException when the host context is not an Activity.
        this.activity = (Activity) context;
        // Stays registered until onDestroy, not onDetach.
        BusManager.getBus().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(tag, " presenter =" + presenter);
        if (presenter == null)
            presenter = createPresenter();
        if (presenter != null) {

            LogUtils.d(tag, " presenter.onAttachView");
            // Binding happens in onCreate here, not in onAttach as in the dialog base.
            presenter.onAttachView((V) this);
        }

    }


    /*
     * 由父容器来调用 刷新
     */
    public void onPageShow() {

    }




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e("lifecycle", " >>>" + getClass().getSimpleName() + "  onCreateView <<<");
        // -1 falls back to the superclass view and leaves rootView unset.
        if (getLayoutId() != -1) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(rootView, savedInstanceState);
            // Set after initView so lazyLoad sees an initialised view.
            isViewCreated = true;
            dispatchLazyLoad();
            return rootView;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("lifecycle", " >>>" + getClass().getSimpleName() + "  onDestroy <<<");
        BusManager.getBus().unregister(this);
        if (presenter != null) {
            // Nulling the field makes a later onCreate on this instance call createPresenter
            // again.
            presenter.onDetachView();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("lifecycle", " >>>" + getClass().getSimpleName() + "  onDestroyView <<<");
        // Reset so a recreated view lazy-loads again.
        isViewCreated = false;
        isLazyLoaded = false;
        if (loadDialog != null) {
            loadDialog.forceDismiss();
        }
    }

    protected void onInvisible() {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e("lifecycle", " >>>" + getClass().getSimpleName() + "  onSaveInstanceState <<<");
    }

}
