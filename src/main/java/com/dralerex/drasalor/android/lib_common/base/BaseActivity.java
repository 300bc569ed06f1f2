/*
 * Base for MVP screens. onCreate sets the language and window, registers on the event bus, creates
 * and attaches the presenter, inflates the layout, wires the toolbar and back icon, then calls the
 * screen's initView and finally styles the status bar; onDestroy undoes the dialog, bus and
 * presenter steps. Presenter failures arrive through the two onFail methods, which hide the
 * progress dialog and may open the shared error screen. Each fragment helper begins a fresh
 * transaction, commits it with state loss allowed, and tags the fragment with its class's simple
 * name.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.dialog.LoadDialog1;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AppStateUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.LogUtils;

import java.util.List;

/**
 * Java 页面基类（MVP）：在 onCreate 中建 Presenter 并绑定，设置布局、标题栏与状态栏；
 * 提供进度框、失败处理与 Fragment 切换。
 */
public abstract class BaseActivity<V extends UserView, P extends BasePresenter<V>>
        extends AppCompatActivity
        implements BaseView {

    /**
     * Simple class name of the concrete screen, used as the log tag and in the lifecycle logs.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Null when createPresenter returns null; set back to null in onDestroy after it is detached.
     */
    protected P presenter;
    /**
     * 布局中 id 为 toolbar 的标题栏，没有时为 null。
     */
    protected Toolbar toolbar;
    /**
     * An error dialog a screen may be showing; screens dismiss it when they restart their flow.
     * The base class itself reports errors through /main/ErrorAlertActivity and leaves this null.
     */
    protected androidx.fragment.app.DialogFragment errorAlertDialogFragment;
    private TextView toolbarTitleView;
    private LoadDialog1 loadDialog;

    /**
     * When this returns 0, the toolbar and back-icon lookups in onCreate run before any content
     * exists and find nothing.
     */
    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * By default there is no presenter, so onCreate attaches nothing and onDestroy has nothing to
     * detach.
     */
    protected P createPresenter() {
        return null;
    }

    /**
     * 标题是否显示在标题栏中间的文字上（mToolBarTitleLabel）。
     */
    protected boolean isCenter() {
        return false;
    }

    /**
     * 在 setContentView 之前调整窗口。
     */
    protected void setWindow() {
    }

    /**
     * Runs after initView, so an override can rely on the screen's views already being set up.
     */
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).statusBarDarkFont(true, 0.4f)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("lifecycle", " >>>" + TAG + "  onCreate <<<");
        mContext = this;
        mActivity = this;
        // Applied before setContentView so the layout inflates with the strings of the saved
        // language.
        BaseApplication.applyLanguage(this);
        setWindow();
        BusManager.getBus().register(this);
        // The null check keeps a presenter that a subclass assigned before this point instead of
        // replacing it.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            // Attached before the layout and initView, so initView may already call the presenter.
            // The unchecked cast requires the concrete screen to implement V.
            presenter.onAttachView((V) this);
        }
        // 0: the screen sets its own content view later
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Looked up after setContentView. When the layout has no toolbar this is null, and
        // setTitle then only sets the window title.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbarTitleView = findViewById(R.id.mToolBarTitleLabel);
            // An icon set in the layout is kept; only a missing one gets the default back arrow.
            if (toolbar.getNavigationIcon() == null) {
                toolbar.setNavigationIcon(R.drawable.icon_back);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // 布局中的返回图标（title_back_iv）默认关闭页面；页面在 initView 中设置自己的监听时以其为准
        View titleBack = findViewById(R.id.title_back_iv);
        if (titleBack != null) {
            titleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Runs after the default back handlers are set, so listeners the screen installs here
        // replace them.
        initView(savedInstanceState);
        setStatusBar();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar == null) {
            return;
        }
        // With centring on and a centre label present, the toolbar's own title is blanked so the
        // text is not shown twice. Otherwise the toolbar title is used, even when centring is
        // requested.
        if (isCenter() && toolbarTitleView != null) {
            toolbar.setTitle("");
            toolbarTitleView.setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStateUtils.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("lifecycle", " >>>" + TAG + "  onDestroy <<<");
        // Dismissed before destruction so the dialog's window does not outlive the activity.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        BusManager.getBus().unregister(this);
        if (presenter != null) {
            // Detached before super.onDestroy. Nulling the field makes showErrorAlert skip the
            // presenter afterwards.
            presenter.onDetachView();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        // A finishing screen shows nothing, because its window may be going away.
        if (isFinishing()) {
            return;
        }
        // Created once per screen and reused; touching outside the dialog does not close it.
        if (loadDialog == null) {
            loadDialog = new LoadDialog1(this);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        // Prevents showing the same dialog twice on repeated calls.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        // Skipped while the screen is finishing; onDestroy does the dismissal then.
        if (loadDialog != null && loadDialog.isShowing() && !isFinishing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onQueryUserBean(BaseUserBean user) {
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean user) {
    }

    @Override
    public void onQueryUserAndUserMember(BaseUserBean bean) {
    }

    /**
     * 服务器状态码失败：没网只提示；1001 不处理；其它码打开错误提示页（1005 时先解绑 Presenter）。
     */
    @Override
    public void onFail(int errCode, String msg) {
        LogUtils.e(TAG, "onFail: " + errCode + " : " + msg);
        dismissProgress();
        // Offline, any code only shows a toast. Online, 1001 is ignored, 1005 detaches the
        // presenter and opens the error screen, and a code such as 500 opens the error screen
        // directly.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(mContext, "网络不可用");
        } else if (errCode != 1001) {
            showErrorAlert(errCode, msg);
        }
    }

    /**
     * 关闭页面；不该被关闭的页面重写它
     */
    public void finishActivity() {
        finish();
    }

    @Override
    public void onFail(Throwable throwable) {
        LogUtils.e(TAG, "onFail: " + throwable.getMessage());
        dismissProgress();
        // Only a ServerException can open the error screen, with its own code and message. Any
        // other throwable is just logged and the progress dialog hidden. Unlike onFail(int,
        // String), this path makes no network check.
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            if (serverException.getCode() != 1001) {
                showErrorAlert(serverException.getCode(), serverException.getMsg());
            }
        }
    }

    private void showErrorAlert(int code, String msg) {
        // For code 1005 the presenter is detached from this screen before navigating; other codes
        // leave it attached.
        if (presenter != null && code == 1005) {
            presenter.onDetachView();
        }
        // The error screen receives the code and message as extras and opens with no transition
        // animation.
        ARouter.getInstance().build("/main/ErrorAlertActivity")
                .withString("msg", msg)
                .withInt("code", code)
                .withTransition(0, 0)
                .navigation();
    }

    /**
     * 获取状态栏的高度 px
     */
    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimension, which gives a height of
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设置输入框的提示文字及其字号（px）。
     */
    protected void EditTextSetHint(String text, int size, EditText editText) {
        SpannableString s = new SpannableString(text);
        // The false flag makes size a pixel value rather than dp, and the span covers the whole
        // hint.
        s.setSpan(new AbsoluteSizeSpan(size, false), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(s));
        editText.setHintTextColor(Color.parseColor("#999999"));
    }

    private FragmentTransaction transaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    private FragmentTransaction animatedTransaction() {
        // The same fade pair is used for enter, exit and the matching pop animations when going
        // back.
        return transaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The tag and back-stack name are the class's simple name, so two instances of one class
     * cannot be told apart by tag.
     */
    private static String tagOf(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    public void addFragment(Fragment fragment, @IdRes int containerViewId) {
        // commitAllowingStateLoss lets these run even after the state is saved, but the change is
        // lost if the activity is then recreated.
        transaction().add(containerViewId, fragment, tagOf(fragment))
                .addToBackStack(tagOf(fragment)).commitAllowingStateLoss();
    }

    public void addFragmentByAnimal(Fragment fragment, @IdRes int containerViewId) {
        animatedTransaction().add(containerViewId, fragment, tagOf(fragment))
                .addToBackStack(tagOf(fragment)).commitAllowingStateLoss();
    }

    /**
     * 添加但不进返回栈。
     */
    public void addNoBackFragment(Fragment fragment, @IdRes int containerViewId) {
        // Not added to the back stack, so popFragment and the Back key cannot undo it.
        transaction().add(containerViewId, fragment, tagOf(fragment)).commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, @IdRes int containerViewId) {
        transaction().replace(containerViewId, fragment, tagOf(fragment))
                .addToBackStack(tagOf(fragment)).commitAllowingStateLoss();
    }

    public void replaceFragmentByAnimator(Fragment fragment, @IdRes int containerViewId) {
        animatedTransaction().replace(containerViewId, fragment, tagOf(fragment))
                .addToBackStack(tagOf(fragment)).commitAllowingStateLoss();
    }

    public void replaceNoBackFragment(Fragment fragment, @IdRes int containerViewId) {
        transaction().replace(containerViewId, fragment, tagOf(fragment)).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        transaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * 弹出最近一层；只剩一层时关闭页面
     */
    public void popFragment() {
        // Counts back-stack entries, not fragments: with 2 entries one is popped, and with 1 or 0
        // the screen finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void showFragment(Fragment fragment) {
        transaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        transaction().hide(fragment).commitAllowingStateLoss();
    }

    public void showFragmentWithAnimator(Fragment fragment) {
        animatedTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragmentWidthAnimator(Fragment fragment) {
        animatedTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 当前可见的 Fragment，没有时为 null。
     */
    public Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Scans from the end of the manager's list, so the last-listed visible fragment wins when
        // several are visible.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
