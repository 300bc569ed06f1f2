/*
 * Runs a login screen with four entry paths: account and password, phone and SMS code, social
 * login through the hosting activity, and guest mode. Text listeners copy the trimmed field
 * contents into the account and password fields. submitLogin validates those copies and sends only
 * the account to the presenter. The real login request is built later in onRequestTokenSuccess or
 * onPasswordTokenSuccess, which mix the returned token into the encrypted secret. Every success
 * path saves the session to preferences and the local user table, rebuilds HTTP headers, requests
 * user info, and then opens the main screen or offers to restore a cancelled account. A weakly
 * referencing Handler runs the delayed last-login hint, the SMS resend countdown and a privacy
 * flag reset.
 */
package com.dralerex.drasalor.android.module_main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.AgreementManager;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.CheckModeViewModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.event.UseVerificationCodeLoginEvent;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.utils.AccountUtils;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.DeviceUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.AccountContract;
import com.dralerex.drasalor.android.module_main.presenter.LoginPresenter;
import com.dralerex.drasalor.android.module_main.model.AccountModel;
import com.dralerex.drasalor.android.module_main.model.RequestTagView;
import com.dralerex.drasalor.android.module_main.view.ForgetPwdActivity;
import com.dralerex.drasalor.android.module_main.view.MainActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class LoginFragment extends BaseFragment<AccountContract.LoginView, LoginPresenter> implements AccountContract.LoginView {

    /**
     * Message codes dispatched by LoginHandler. The only requirement is that the four values
     * differ; their order has no meaning.
     */
    private static final int MSG_LOAD_LAST_LOGIN = 1001;
    private static final int MSG_HIDE_LAST_LOGIN = 1003;
    private static final int MSG_SHOW_PRIVACY_DIALOG = 1002;
    private static final int MSG_COUNTDOWN = 1004;

    /**
     * Clickable span for one bracketed title in the agreement sentence. linkIndex 0 opens the
     * agreement route and any other value opens the privacy policy route. The fragment is held
     * through a WeakReference, so the span stored in the TextView's text does not keep the
     * fragment reachable.
     */
    private static class PrivacySpan extends ClickableSpan {
        WeakReference<LoginFragment> activityRef;
        private int linkIndex;

        @Override
        public void onClick(@NonNull View widget) {
            // The referenced fragment is only checked here, never used, so a collected fragment
            // simply turns the click into a no-op.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (linkIndex == 0) {
                ARouter.getInstance()
                        .build("/mine/PrivacyAgreementActivity")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/mine/PrivacyPolicy1Activity")
                        .navigation();
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Keeps the link colour but removes the underline that ClickableSpan's own
            // updateDrawState adds. If the fragment is gone, the method returns early and the
            // default underlined style from super stays.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        private PrivacySpan(LoginFragment activity, int linkIndex) {
            this.activityRef = new WeakReference<>(activity);
            this.linkIndex = linkIndex;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that constructs the fragment. That is where the field initializer at the bottom of the class
     * runs.
     */
    static class LoginHandler extends Handler {

        WeakReference<LoginFragment> fragmentRef;

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the fragment has been collected. The first three cases check
            // for that before touching it.
            LoginFragment fragment = fragmentRef.get();
            switch (msg.what) {
                case MSG_SHOW_PRIVACY_DIALOG:
                    if (fragment != null) {
                        // Six seconds after initView, resets the shared privacy-dialog-shown flag
                        // to false.
                        SportUtils.setPrivacyDialogShown(fragment.context, false);
                    }
                    break;
                case MSG_LOAD_LAST_LOGIN:
                    if (fragment != null) {
                        fragment.showLastLoginAccount();
                    }
                    break;

                case MSG_HIDE_LAST_LOGIN:
                    if (fragment != null) {
                        // Position 1 is the branch of onPageSelected that hides both last-login
                        // tips, clears the error text and empties the inputs.
                        fragment.onPageSelected(1);
                    }
                    break;

                case MSG_COUNTDOWN:
                    // Each tick decrements and then reschedules itself one second later. Trace
                    // from a click at 59: the first tick shows 58, and the 59th tick shows 0. The
                    // 60th tick finds 0, takes the else branch and re-enables the button, about
                    // sixty seconds after the click.
                    if (fragment.countdownSeconds > 0) {
                        fragment.verificationCodeTv.setText((--fragment.countdownSeconds) + "s后重新获取");
                        fragment.handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        fragment.verificationCodeTv.setText("获取验证码");
                        fragment.verificationCodeTv.setEnabled(true);
                        // Drops any tick still queued, so only one countdown chain ever finishes.
                        fragment.handler.removeMessages(MSG_COUNTDOWN);
                        // Restores the start value so the next request counts down from 59 again.
                        fragment.countdownSeconds = 59;
                    }
                    break;

                default:
                    break;
            }
        }

        private LoginHandler(LoginFragment activity) {
            this.fragmentRef = new WeakReference<>(activity);
        }
    }

    private ImageView qqLoginIv;
    private ImageView wechatLoginIv;
    private ImageView weiboLoginIv;
    private ImageView experienceIv;

    /**
     * Background area of the layout; tapping it hides the soft keyboard.
     */
    private View fgContainer;

    private ClearEditText accountEt;
    private ClearEditText passwordEt;
    private TextView loginErrorTv;
    private ImageView hidePwdIv;
    private ImageView userAgreeIv;
    private TextView userAgreeLeftTv;
    private TextView userAgreeRightTv;
    private TextView forgetPwdTv;
    private TextView verificationCodeTv;
    private TextView codeLoginSwitchTv;
    private RoundTextView loginBtn;

    /**
     * Tip views are inflated lazily in showLastLoginAccount. They are attached to the activity's
     * content view rather than this fragment's layout, so they must be removed explicitly through
     * hideLastLoginViews.
     */
    private View lastLoginAccountView;
    private View lastLoginUnionView;

    /**
     * Set when showLastLoginAccount recognises a saved login type. Error paths read it to remove
     * the tips before writing a message under the inputs.
     */
    private boolean lastLoginShown;

    /**
     * Seconds left before another SMS code may be requested. The handler and the verification-code
     * click both read it.
     */
    private int countdownSeconds = 59;

    private ViewGroup rootContainer;

    /**
     * Trimmed copies of the two fields, kept current by the text listeners. Validation and the
     * token callbacks read these values, not the EditTexts. In SMS mode, password holds the
     * verification code.
     */
    private String account = "";
    private String password = "";
    /**
     * Copied from the last login response and written to the userInfo preferences and the
     * UserBean.
     */
    private boolean needUpdate;

    /**
     * The true initial value is overwritten with false in initView, so the agreement box starts
     * unticked each time the view is built.
     */
    private boolean agreeChecked = true;
    private boolean passwordVisible;
    /**
     * Button tints resolved at the end of setupInputListeners. The text listeners read them only
     * when text changes, which is after they are set.
     */
    private int colorAccent, colorInactive;

    /**
     * Switched only by onVerificationCodeModeChanged. submitLogin uses it to choose the validation
     * messages, the code-length rule and the login path.
     */
    private boolean useVerificationCode = false;

    /**
     * The host activity when it implements RequestTagView. It is set in onAttach and cleared in
     * onDestroy.
     */
    private RequestTagView navigator;

    /**
     * Preference stores. loginTypeSp remembers how and with which account the last login happened,
     * userInfoSp holds session values, and userAgreeSp holds the agreement flag.
     */
    private SpUtils loginTypeSp;
    private SpUtils userInfoSp;
    private SpUtils userAgreeSp;

    private RoundTextView lastLoginUnionTv;
    private RoundTextView lastLoginTelOrEmailTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        // Each presenter gets its own new AccountModel.
        return new LoginPresenter(new AccountModel());
    }

    /**
     * Obtained from the activity's ViewModelProvider, so fragments of the same activity share one
     * instance.
     */
    private CheckModeViewModel checkModeViewModel;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Views must be bound before the agreement text and the listeners are set up, because both
        // dereference the view fields.
        checkModeViewModel = new ViewModelProvider(requireActivity()).get(CheckModeViewModel.class);
        bindViews(view);
        setupAgreementText();
        loginBtn.setText("立即登录");

        // The preference objects must exist before the delayed MSG_LOAD_LAST_LOGIN runs
        // showLastLoginAccount, which reads loginTypeSp. The 500 ms delay also gives the layout
        // time to be measured before the tips are positioned from on-screen coordinates.
        loginTypeSp = new SpUtils(context, "sp_name_login_type");
        userInfoSp = new SpUtils(context, "userInfo");
        userAgreeSp = new SpUtils(context, "userAgree");
        agreeChecked = false;
        userAgreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_default));
        setupInputListeners();
        bindClickListeners();
        // handler is a field initializer, so it is already non-null here.
        if (handler != null) {
            LogUtils.d("dbg", "是否选择了注册：" + AppConstants.isPreviewMode);
            // When preview mode is off, the last-login tip is shown. Otherwise the same delay is
            // used to hide the tips and clear the inputs.
            if (!AppConstants.isPreviewMode) {
                handler.sendEmptyMessageDelayed(MSG_LOAD_LAST_LOGIN, 500);
                AppConstants.isPreviewMode = false;
            } else {
                handler.sendEmptyMessageDelayed(MSG_HIDE_LAST_LOGIN, 500);
            }
            // The privacy flag reset is scheduled in both branches.
            handler.sendEmptyMessageDelayed(MSG_SHOW_PRIVACY_DIALOG, 6000);
        }
    }

    private void bindViews(View view) {
        accountEt = view.findViewById(R.id.login_account_et);
        passwordEt = view.findViewById(R.id.login_password);
        loginErrorTv = view.findViewById(R.id.login_error_tv);
        hidePwdIv = view.findViewById(R.id.login_hidden_pd_iv);
        userAgreeIv = view.findViewById(R.id.user_agree_iv);
        userAgreeLeftTv = view.findViewById(R.id.user_agree_left_tv);
        userAgreeRightTv = view.findViewById(R.id.user_agree_right_tv);
        forgetPwdTv = view.findViewById(R.id.login_forgetpwd_tv);
        verificationCodeTv = view.findViewById(R.id.gain_verification_code_tv);
        codeLoginSwitchTv = view.findViewById(R.id.login_code_switch_tv);
        loginBtn = view.findViewById(R.id.login_btn);
        qqLoginIv = view.findViewById(R.id.login_qq);
        wechatLoginIv = view.findViewById(R.id.login_wechat);
        weiboLoginIv = view.findViewById(R.id.login_weibo);
        fgContainer = view.findViewById(R.id.login_fg_container);
        experienceIv = view.findViewById(R.id.login_experience);
        // The code-login switch and the guest entry are forced visible, whatever the layout
        // declares.
        codeLoginSwitchTv.setVisibility(View.VISIBLE);
        experienceIv.setVisibility(View.VISIBLE);
    }

    private void setupAgreementText() {
        // Spans are placed by position. The first "《" starts an 8-character link (index 0) and the
        // last one starts a 6-character link (index 1). The string must contain the bracket and
        // enough characters after each one. With a single bracket, both positions are equal and
        // the two spans overlap from the same start.
        String content = getString(R.string.IHaveReadAndAgreedTot);
        int positionLeft = content.indexOf("《");
        int positionRight = content.lastIndexOf("《");

        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(new PrivacySpan(this, 0), positionLeft, positionLeft + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new PrivacySpan(this, 1), positionRight, positionRight + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour spans over the same ranges give the two titles their green tint alongside the
        // clickable spans.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5CDA7A)), positionLeft, positionLeft + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5CDA7A)), positionRight, positionRight + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans.
        userAgreeLeftTv.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreeLeftTv.setText(style);
    }

    private void bindClickListeners() {
        // Every click stream here is throttled with throttleFirst(500 ms), so repeated taps within
        // half a second count as one. Starting from false, the first tap applies the masking
        // transformation and sets the flag true. The next tap shows plain text and sets it back to
        // false.
        RxView.clicks(hidePwdIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (passwordVisible) {
                    hidePwdIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_eye_open));
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    hidePwdIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_eye_close));
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                passwordEt.postInvalidate();
                // Puts the caret back at the end of the text after the transformation change.
                Spannable spannable = passwordEt.getText();
                if (spannable != null) {
                    Selection.setSelection(spannable, spannable.length());
                }
            }
        });

        // Ticking the box notifies AgreementManager, but unticking does not. The state is
        // persisted only in onStop, and only when ticked.
        RxView.clicks(userAgreeIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (agreeChecked) {
                    agreeChecked = false;
                    userAgreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_default));
                } else {
                    agreeChecked = true;
                    userAgreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_select));
                    AgreementManager.onAgreementAccepted();
                }
            }
        });

        // Opens the same route as the first agreement link (linkIndex 0).
        RxView.clicks(userAgreeRightTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                ARouter.getInstance()
                        .build("/mine/PrivacyAgreementActivity")
                        .navigation();
            }
        });

        RxView.clicks(loginBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Runs the same validation and dispatch as the keyboard Done action on the
                // password field.
                submitLogin();
            }
        });

        RxView.clicks(qqLoginIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Social logins are blocked until the agreement box is ticked. When the host is
                // not a RequestTagView, the click does nothing.
                if (!agreeChecked) {
                    loginErrorTv.setText(getString(R.string.agreeAlert));
                } else {
                    if (navigator != null) {
                        navigator.getRequestTag();
                    }
                }
            }
        });

        // With the box ticked, the three social buttons call three different RequestTagView
        // methods: getRequestTag, showLoading and hideLoading. The host decides what each one
        // does.
        RxView.clicks(wechatLoginIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (!agreeChecked) {
                    loginErrorTv.setText(getString(R.string.agreeAlert));
                } else {
                    if (navigator != null) {
                        navigator.showLoading();
                    }
                }
            }
        });

        RxView.clicks(weiboLoginIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (!agreeChecked) {
                    loginErrorTv.setText(getString(R.string.agreeAlert));
                } else {
                    if (navigator != null) {
                        navigator.hideLoading();
                    }
                }
            }
        });

        RxView.clicks(fgContainer).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Tapping empty space closes the soft keyboard.
                KeyboardUtils.hideKeyboard(activity);
            }
        });

        RxView.clicks(forgetPwdTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Forgot password opens its own activity and leaves this screen in the back stack.
                Intent intent = new Intent();
                intent.setClass(context, ForgetPwdActivity.class);
                startActivity(intent);
            }
        });

        RxView.clicks(experienceIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Guest entry stores a fixed user id, the default member id as session token, the
                // virtual-mode flag and no profile to complete. Headers are rebuilt after these
                // writes, in the same order as saveUserData.
                SpUtils userInfoSp = new SpUtils("userInfo");
                userInfoSp.putInt("userId", 1328017);
                userInfoSp.putLong("sessionToken", UserSession.DEFAULT_MEMBER_ID);
                userInfoSp.putBoolean("isVirtualMode", true);
                userInfoSp.putBoolean("isNeedUpdate", false);
                HttpClient.getInstance().setHeaders(RequestContext.getInstance().getHeaders(context));
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                intent.putExtra("isVirtualMode", true);
                startActivity(intent);
                // Finishing the host activity keeps Back from returning to the login screen.
                activity.finish();
            }
        });

        RxView.clicks(codeLoginSwitchTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Posts the opposite of the current mode instead of setting it here. The flag and
                // hints change only when the event reaches onVerificationCodeModeChanged.
                BusManager.getBus().post(new UseVerificationCodeLoginEvent(!useVerificationCode));
            }
        });

        RxView.clicks(verificationCodeTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Only a phone number is accepted. The countdown starts and the button is disabled
                // before the send request is made, and this happens whatever the request's
                // outcome.
                if (AccountUtils.isPhoneNumber(account)) {
                    verificationCodeTv.setText(countdownSeconds + "s后重新获取");
                    verificationCodeTv.setEnabled(false);
                    // The first tick is delayed one second, matching the label just written, which
                    // shows the full countdownSeconds.
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    sendVerificationCode();
                } else {
                    if (lastLoginShown) {
                        hideLastLoginViews();
                    }
                    loginErrorTv.setText("手机号格式不正确");
                }
            }
        });

    }

    /**
     * Position 1 hides the tips and clears the error message. Any other position makes the tips
     * visible again. The tips only change visibility here and are never detached. Both branches
     * end by clearing the inputs.
     */
    public void onPageSelected(int showPosition) {
        if (showPosition == 1) {
            LogUtils.d("dbg", "LoginFragment 隐藏(position)" + showPosition);
            if (lastLoginAccountView != null) {
                lastLoginAccountView.setVisibility(View.GONE);
            }
            if (lastLoginUnionView != null) {
                lastLoginUnionView.setVisibility(View.GONE);
            }
            // getString-free text update guarded by isAdded, because a pager may call this while
            // the fragment is detached.
            if (loginErrorTv != null && isAdded()) {
                loginErrorTv.setText("");
            }

        } else {
            LogUtils.d("dbg", "LoginFragment 显示(position)" + showPosition);
            if (lastLoginAccountView != null) {
                lastLoginAccountView.setVisibility(View.VISIBLE);
            }
            if (lastLoginUnionView != null) {
                lastLoginUnionView.setVisibility(View.VISIBLE);
            }
        }
        clearInputs();
    }

    /**
     * Null checks allow calls before bindViews has run, for example from onPageSelected.
     */
    public void clearInputs() {
        if (passwordEt != null) {
            passwordEt.setText("");
        }
        if (accountEt != null) {
            accountEt.setText("");
        }
    }

    private void setupInputListeners() {
        // Both text listeners apply one rule. The button gets the accent tint only when account is
        // a phone number or email and password has at least six characters. A valid email with a
        // five-character password stays inactive, and typing a sixth character switches it to
        // accent. The tint is only a cue; submitLogin validates on its own.
        accountEt.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Any focus change in either field clears the previous error message.
                loginErrorTv.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                account = s.toString().trim();
                if (AccountUtils.isPhoneNumber(account) || AccountUtils.isEmail(account)) {
                    if (password.length() >= 6) {
                        loginBtn.getDelegate().setBackgroundColor(colorAccent);
                    } else {
                        RoundViewDelegate delegate = loginBtn.getDelegate();
                        // Rewrites the background only when it differs, which avoids redundant
                        // delegate updates on every keystroke.
                        if (delegate.getBackgroundColor() != colorInactive) {
                            delegate.setBackgroundColor(colorInactive);
                        }
                    }
                } else {
                    RoundViewDelegate delegate = loginBtn.getDelegate();
                    if (delegate.getBackgroundColor() != colorInactive) {
                        delegate.setBackgroundColor(colorInactive);
                    }
                }
            }
        });

        passwordEt.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                loginErrorTv.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = s.toString().trim();
                if (AccountUtils.isPhoneNumber(account) || AccountUtils.isEmail(account)) {
                    if (password.length() >= 6) {
                        loginBtn.getDelegate().setBackgroundColor(colorAccent);
                    } else {
                        RoundViewDelegate delegate = loginBtn.getDelegate();
                        if (delegate.getBackgroundColor() != colorInactive) {
                            delegate.setBackgroundColor(colorInactive);
                        }
                    }
                } else {
                    RoundViewDelegate delegate = loginBtn.getDelegate();
                    if (delegate.getBackgroundColor() != colorInactive) {
                        delegate.setBackgroundColor(colorInactive);
                    }
                }
            }
        });

        accountEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the Next action, so the keyboard's default focus advance
                // does not run. The keyboard is hidden instead.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardUtils.hideKeyboard(context, passwordEt);
                    return true;
                }
                return false;
            }
        });

        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done on the password field submits exactly like the login button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                    return true;
                }
                return false;
            }
        });

        colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
        colorInactive = ContextCompat.getColor(context, R.color.color_3063D798);
    }

    /**
     * Checks run in a fixed order: empty account, empty password or code, length, then agreement.
     * The first failure writes a message and returns. In SMS mode the code must be exactly 6
     * characters, so "12345" and "1234567" both fail. In password mode any length of 6 or more
     * passes. The account format is not checked here.
     */
    private void submitLogin() {

        if (TextUtils.isEmpty(account)) {
            // The tips float over the screen in the content view, so they are removed before an
            // error message is shown.
            if (lastLoginShown) {
                hideLastLoginViews();
            }
            if (useVerificationCode) {
                loginErrorTv.setText(getString(R.string.pleaseInputPhone));
            } else {
                loginErrorTv.setText(getString(R.string.pleaseInputPhoneAndEmail));
            }
            return;
        }

        if (TextUtils.isEmpty(password)) {
            if (lastLoginShown) {
                hideLastLoginViews();
            }
            if (useVerificationCode) {
                loginErrorTv.setText(getString(R.string.PleaseFillVerificationCode));
            } else {
                loginErrorTv.setText(getString(R.string.passwordNotNull));
            }
            return;
        }

        if (useVerificationCode) {
            if (password.length() != 6) {
                if (lastLoginShown) {
                    hideLastLoginViews();
                }
                loginErrorTv.setText(getString(R.string.verificationCode_error));
                return;
            }
        } else {
            if (password.length() < 6) {
                if (lastLoginShown) {
                    hideLastLoginViews();
                }
                loginErrorTv.setText(getString(R.string.passwordAlert));
                return;
            }
        }

        // The agreement is checked last, so input errors are reported first.
        if (!agreeChecked) {
            loginErrorTv.setText(getString(R.string.agreeAlert));
            return;
        }
        if (lastLoginShown) {
            hideLastLoginViews();
        }
        // The chosen path only sends the account for checking. The actual login request is sent
        // from the token callback below.
        if (useVerificationCode) {
            loginBySms();
        } else {
            loginByPassword();
        }
    }

    @Override
    public void onRequestTokenSuccess(DataBean requestToken) {
        try {
            String request = requestToken.getRequestToken();
            // The initial capacity of 3 matches the three entries put below.
            Map<String, String> params = new HashMap<>(3);
            params.put("account", account);
            params.put("smsCode", AESUtil.encrypt(request.concat(password)));
            params.put("device", DeviceUtils.getModel() + "," + DeviceUtils.getDeviceId());
            presenter.loginBySmsCode(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPasswordTokenSuccess(DataBean passwordToken) {
        try {
            String request = passwordToken.getRequestToken();
            Map<String, String> params = new HashMap<>(5);
            params.put("account", account);
            params.put("password", AESUtil.encrypt(password.concat(request)));
            params.put("deviceInfo", DeviceUtils.getModel() + "," + DeviceUtils.getDeviceId());
            presenter.loginByPassword(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginByAccountSuccess(DataBean data) {
        loginErrorTv.setText("");
        if (AccountUtils.isEmail(account)) {
            loginTypeSp.putString("key_login_type", "type_login_by_email");
            loginTypeSp.putString("login_email", account);
        } else {
            loginTypeSp.putString("key_login_type", "type_login_by_tel");
            loginTypeSp.putString("login_telephone_number", account);
        }
        LogUtils.d("dbg", "登录成功，onLoginByAccountSuccess");
        saveUserData(data);
        requestUserInfo();
        dismissProgress();
        int status = data.getStatus();
        if (status == 0) {
            navigateToMain(data);
        } else if (2 == status) {
            LogUtils.e("login", "onLoginByAccountSuccess: 账号注销");
            showAccountCancelledDialog();
        }
    }

    @Override
    public void onAccountBindSuccess(DataBean data) {
        SpUtils sp = new SpUtils(context, "accountBind");
        boolean isBindKeep = data.isKeepBind();
        if (isBindKeep) {
            String keepToken = data.getKeepToken();
            if (!TextUtils.isEmpty(keepToken)) {
                sp.putString("keepToken", keepToken);
            }
        }
        sp.putBoolean("isBindKeep", isBindKeep);
    }


    @Override
    public void onLoginBySmsSuccess(DataBean data) {
        LogUtils.d("dbg", "登录成功，onLoginBySMSVerificationSuccess");
        loginErrorTv.setText("");
        loginTypeSp.putString("key_login_type", "type_login_by_tel");
        loginTypeSp.putString("login_telephone_number", account);
        saveUserData(data);
        requestUserInfo();
        dismissProgress();
        int status = data.getStatus();
        if (status == 0) {
            navigateToMain(data);
        } else if (2 == status) {
            LogUtils.e("login", "onLoginBySMSVerificationSuccess: 账号被注销提示");
            showAccountCancelledDialog();
        }
    }

    @Override
    public void onSmsSent(DataBean data) {
        Log.e(tag, "onUserSendSmsSuccess: 验证码发送成功");
    }

    @Override
    public void onRecoverSuccess(DataBean data) {
        boolean flag = data.isRecoverFlag();
        if (flag) {
            if (accountCancelDialog != null && accountCancelDialog.isShowing()) {
                accountCancelDialog.dismiss();
            }
            navigateToMain(data);
        }
    }

    @Override
    public void onFail(Throwable e) {
        if (e instanceof ServerException) {
            if (lastLoginShown) {
                hideLastLoginViews();
            }
            loginErrorTv.setText(((ServerException) e).getMsg());
        }
        dismissProgress();
    }

    @Override
    public void onDataIgnored(DataBean dataBean) {
    }

    @Override
    public void onDataReceived(DataBean dataBean) {
    }

    /**
     * Entry point for the host to submit social login parameters. It is ignored when the fragment
     * is detached or has no presenter.
     */
    public void submitThirdPartyLogin(Map<String, String> params) {
        if (isAdded()) {
            if (presenter != null) {
                showProgress();
                presenter.unionLogin(params);
            }
        }
    }

    @Override
    public void onLoginByUnionSuccess(DataBean user) {
        LogUtils.d("dbg", "第三方登录数据返回---" + user.toString());
        // Records the log-upload switch and the time of this login in a separate preference file.
        SpUtils log = new SpUtils(context, "drasalor");
        log.putInt("logSwitch", user.getLogSwitch());
        log.putLong("time", System.currentTimeMillis());
        needUpdate = user.isNeedUpdate();
        int userId = user.getUserId();
        String mobilePhone = user.getMobilePhone();
        boolean needBindMoblePhone = user.isNeedBindMobilePhone();
        UserBean userInfo = new UserBean(user.getBirthday(),
                user.getEmail(),
                user.getGender(),
                TextUtils.isEmpty(user.getHeadImg()) ? "" : user.getHeadImg(),
                TextUtils.isEmpty(user.getHeadImgSmall()) ? "" : user.getHeadImgSmall(),
                user.getHeight(),
                user.getMobilePhone(),
                TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName(),
                user.getSessionToken(),
                user.getStatus(),
                user.getSearchMobilePhone(),
                needBindMoblePhone,
                needUpdate,
                (long) user.getUserId(),
                user.getMother(),
                user.getWeight()
        );
        // These writes use the context-based userInfoSp field set up in initView.
        userInfoSp.putLong("sessionToken", user.getSessionToken());
        userInfoSp.putInt("userId", user.getUserId());
        userInfoSp.putBoolean("isNeedUpdate", needUpdate);
        UserBeanDao userDao = DaoDataBase.getInstance(context).userDao();
        // Deleting every row before inserting leaves the local table holding only the current
        // user.
        userDao.deleteAll();
        UserSession.getInstance().saveUser(userInfo);
        userDao.insert(userInfo);
        // Headers are rebuilt after the session values are written, so the following
        // requestUserInfo call carries the new session.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().getHeaders(context));
        requestUserInfo();
        dismissProgress();
        int status = user.getStatus();
        if (status == 0) {
            onUnionLoginSuccess(mobilePhone, userId);
        } else if (2 == status) {
            LogUtils.e(tag, "onLoginByUnion: 账号注销");
            showAccountCancelledDialog();
        }
    }

    /**
     * The preference writes happen even when the fragment is detached. The type save and
     * navigation run only while it is added, since requireContext and requireActivity would throw
     * otherwise.
     */
    private void navigateToMain(DataBean data) {
        SpUtils userInfoSp = new SpUtils("userInfo");
        userInfoSp.putBoolean("isVirtualMode", false);
        userInfoSp.putInt("userType", 1);
        userInfoSp.putString("userHeadImg", data.getHeadImg());
        userInfoSp.putString("userNickName", data.getNickName());
        LogUtils.d("dbg", "登录的用户名：" + data.getNickName() + "，登录的用户头像：" + data.getHeadImg());
        if (isAdded()) {
            LogUtils.d("dbg", "登录跳转---LoginFragment--->NewMainActivity");
            // The user type is stored against the userId that saveUserData has just put into
            // UserSession.
            checkModeViewModel.saveUserType(UserSession.getInstance().getUserId(requireContext()) + "", UserType.TYPE_ACCOUNT_PRIMARY.getUserType());
            Intent intent = new Intent(context, NewMainActivity.class);
            intent.putExtra("needSetPassWord", data.getNeedSetPassWord());
            // CLEAR_TOP together with finishing the login activity keeps Back from leading to the
            // login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            requireActivity().finish();
        }
        LogUtils.e(tag, "onLoginByAccountSuccess: 登录成功");
    }

    /**
     * Returns early when no login type was saved. Both tip layouts are inflated once with a null
     * parent and then reused. The positioning methods give them layout params when they attach
     * them.
     */
    private void showLastLoginAccount() {
        String loginType = loginTypeSp.getString("key_login_type", "");
        LogUtils.d("LoginActivity", "type = " + loginType);
        if (EmptyUtils.isEmpty(loginType)) {
            return;
        }

        if (lastLoginAccountView == null) {
            lastLoginAccountView = LayoutInflater.from(context).inflate(R.layout.layout_last_login_account_is_phone_or_email, null);
        }
        if (lastLoginTelOrEmailTv == null) {
            lastLoginTelOrEmailTv = lastLoginAccountView.findViewById(R.id.tv_last_login_tel_or_email_account);
        }

        // Gap in pixels between the phone or email tip and the account field.
        int lastLoginTopMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        if (lastLoginUnionView == null) {
            lastLoginUnionView = LayoutInflater.from(context).inflate(R.layout.layout_last_login_union_account, null);
        }
        if (lastLoginUnionTv == null) {
            lastLoginUnionTv = lastLoginUnionView.findViewById(R.id.tv_last_login_union_account);
        }
        switch (loginType) {
            case "type_login_by_qq":
                // The three social cases differ only in the icon the tip is aligned to.
                if (lastLoginUnionTv != null) {
                    lastLoginUnionView.setVisibility(View.VISIBLE);
                    //根据qqLoginIv所在的位置调整提示的位置
                    positionUnionTip(lastLoginUnionTv, qqLoginIv);
                    lastLoginShown = true;
                }
                break;
            case "type_login_by_wechat":
                if (lastLoginUnionTv != null) {
                    lastLoginUnionView.setVisibility(View.VISIBLE);
                    positionUnionTip(lastLoginUnionTv, wechatLoginIv);
                    lastLoginShown = true;
                }
                break;
            case "type_login_by_weibo":
                if (lastLoginUnionTv != null) {
                    lastLoginUnionView.setVisibility(View.VISIBLE);
                    positionUnionTip(lastLoginUnionTv, weiboLoginIv);
                    lastLoginShown = true;
                }
                break;
            case "type_login_by_tel":
                LogUtils.d("dbg", " 创建登录内容,lastLoginTelOrEmailTv---" + lastLoginTelOrEmailTv + "," + "mLastLoginTelOrEmailView---" + lastLoginAccountView);
                // The flag is set even when no number is saved and no tip appears.
                lastLoginShown = true;
                String Telephone = loginTypeSp.getString("login_telephone_number");
                if (!EmptyUtils.isEmpty(Telephone)) {
                    if (lastLoginTelOrEmailTv != null) {
                        // Masks the middle of the number by keeping the first three characters and
                        // everything from index 7. For example, "12345678901" becomes
                        // "123****8901". The stored value must have at least seven characters.
                        lastLoginTelOrEmailTv.setText(new StringBuilder(context.getString(R.string.last_login_account)).append(Telephone.substring(0, 3) + "****" + Telephone.substring(7)));
                        lastLoginAccountView.setVisibility(View.VISIBLE);
                        positionTelOrEmailTip(lastLoginTelOrEmailTv, lastLoginTopMargin);
                    }
                }
                break;
            case "type_login_by_email":
                String email = loginTypeSp.getString("login_email");
                // Unlike the phone case, the email is shown in full.
                lastLoginShown = true;
                if (lastLoginTelOrEmailTv != null) {
                    lastLoginTelOrEmailTv.setText(new StringBuilder(context.getString(R.string.last_login_account)).append(email));
                    lastLoginAccountView.setVisibility(View.VISIBLE);
                    positionTelOrEmailTip(lastLoginTelOrEmailTv, lastLoginTopMargin);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Estimates the tip's height as the font's ascent-to-descent span plus twice the top padding.
     * It places the tip horizontally centred, above the account field by that height plus the gap.
     * For example, a field at y 600, a text span of 40 and padding 10 give height 60. With a gap
     * of 30, the top margin is 600 - 60 - 30 = 510.
     */
    private void positionTelOrEmailTip(RoundTextView textView, int lastLoginTopMargin) {
        int[] location = new int[2];
        accountEt.getLocationOnScreen(location);
        int locationY = location[1];
        TextPaint textPaint = textView.getPaint();
        float descent = textPaint.descent();
        float ascent = textPaint.ascent();
        int textViewHeight = (int) (descent - ascent) + textView.getPaddingTop() * 2;
        // Plain ViewGroup params are set before addView. FrameLayout's checkLayoutParams rejects
        // them, so addView converts them to FrameLayout.LayoutParams, which makes the cast below
        // valid.
        lastLoginAccountView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A view with a parent cannot be added again, because addView would throw
        // IllegalStateException. Detaching first lets this method run repeatedly.
        ViewParent parent = lastLoginAccountView.getParent();
        if (parent != null) {
            ViewGroup parent1 = (ViewGroup) parent;
            parent1.removeView(lastLoginAccountView);
        }
        // android.R.id.content is the activity's content FrameLayout. Attaching there lets the tip
        // float above the fragment's own layout.
        rootContainer = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootContainer.addView(lastLoginAccountView);

        FrameLayout.LayoutParams fl1 = (FrameLayout.LayoutParams) lastLoginAccountView.getLayoutParams();
        fl1.gravity = Gravity.CENTER_HORIZONTAL;
        fl1.topMargin = locationY - textViewHeight - lastLoginTopMargin;
        lastLoginAccountView.setLayoutParams(fl1);
    }

    /**
     * 根据登录的按钮所在位置调整提示信息的位置
     *
     * @param accountText       提示账号的文本信息
     * @param loginWayImageView 登录图片
     */
    private void positionUnionTip(RoundTextView accountText, ImageView loginWayImageView) {
        // Puts the tip's bottom edge at the icon's top, with its left edge 10 px before the icon's
        // right edge. For example, an icon at x 200 that is 48 px wide gives a left margin of 238.
        // The height estimate works as in positionTelOrEmailTip.
        int[] qqLocation = new int[2];
        loginWayImageView.getLocationOnScreen(qqLocation);
        int qqLocationY = qqLocation[1];
        int qqLocationX = qqLocation[0];
        TextPaint qqTextViewPaint = accountText.getPaint();
        float descent = qqTextViewPaint.descent();
        float ascent = qqTextViewPaint.ascent();
        int qqTextViewHeight = (int) (descent - ascent) + accountText.getPaddingTop() * 2;
        lastLoginUnionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Same detach-then-attach step as in positionTelOrEmailTip, so repeated calls do not
        // throw.
        ViewParent parent1 = lastLoginUnionView.getParent();
        if (parent1 != null) {
            ViewGroup parent = (ViewGroup) parent1;
            parent.removeView(lastLoginUnionView);
        }
        rootContainer = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootContainer.addView(lastLoginUnionView);

        FrameLayout.LayoutParams fl1 = (FrameLayout.LayoutParams) lastLoginUnionView.getLayoutParams();
        fl1.topMargin = qqLocationY - qqTextViewHeight;
        fl1.leftMargin = qqLocationX + loginWayImageView.getWidth() - 10;
        lastLoginUnionView.setLayoutParams(fl1);
    }

    /**
     * A social account with no phone number is sent to the binding route with its userId.
     * Otherwise the user type is saved and the main screen opens. Both branches finish the
     * activity, so this must run while the fragment is attached.
     */
    private void onUnionLoginSuccess(String mobilePhone, int userId) {
        SpUtils userInfoSp = new SpUtils("userInfo");
        userInfoSp.putBoolean("isVirtualMode", false);
        LogUtils.d("dbg", "第三方登录跳转---unionLoginSuccess");
        if ((mobilePhone == null) || TextUtils.isEmpty(mobilePhone)) {
            LogUtils.d("dbg", "登录路由---unionLoginSuccess---RouterIns.Route_BindingPhoneActivity");
            ARouter.getInstance()
                    .build("/mine/BindingPhoneActivity")
                    .withLong("userId", userId)
                    .withBoolean("isFormAccountMg", true)
                    .withBoolean("isFromLoginOrRegister", true)
                    .navigation();
            requireActivity().finish();
        } else {
            checkModeViewModel.saveUserType(UserSession.getInstance().getUserId(requireContext()) + "", UserType.TYPE_ACCOUNT_PRIMARY.getUserType());
            Intent intent = new Intent(context, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            requireActivity().finish();
        }
        Log.e(tag, "getUnionInfoSuccess: 第三方登录成功");
    }

    /**
     * Removes each tip from the content root only while it is visible. It does nothing until a
     * positioning method has set rootContainer. Removed views stay cached and are re-attached the
     * next time they are positioned.
     */
    private void hideLastLoginViews() {
        if (rootContainer != null) {
            if (lastLoginUnionView != null) {
                if (lastLoginUnionView.getVisibility() == View.VISIBLE) {
                    rootContainer.removeView(lastLoginUnionView);
                }
            }
        }
        if (rootContainer != null) {
            if (lastLoginAccountView != null) {
                if (lastLoginAccountView.getVisibility() == View.VISIBLE) {
                    rootContainer.removeView(lastLoginAccountView);
                }
            }
        }
    }

    /**
     * Reads the userId from UserSession, so it must follow saveUser in the success handlers.
     */
    private void requestUserInfo() {
        Map<String, String> params = new HashMap<>(2);
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(context)));
        presenter.getUserInfo(params);
    }

    /**
     * The phone number is encrypted under the key "encout" and sent with a fixed "pet" value. If
     * encryption fails, the exception is printed but the countdown keeps running.
     */
    private void sendVerificationCode() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("encout", AESUtil.encrypt(account));
            params.put("pet", "4");
            presenter.sendSmsCode(params);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends only the account. The password is used once the token arrives in
     * onPasswordTokenSuccess. The progress indicator is dismissed by the success handlers or
     * onFail.
     */
    private void loginByPassword() {
        Map<String, String> params = new HashMap<>(2);
        params.put("account", account);
        presenter.checkAccountForPassword(params);
        showProgress();
    }

    private void loginBySms() {
        Map<String, String> params = new HashMap<>(2);
        params.put("account", account);
        presenter.checkAccountForSms(params);
        showProgress();
    }

    @Subscribe
    public void onVerificationCodeModeChanged(UseVerificationCodeLoginEvent event) {
        if (event.isUseVerificationCodeLogin()) {
            LogUtils.d("dbg", "使用验证码登录");
            useVerificationCode = true;
            accountEt.setHint("请输入手机号");
            passwordEt.setHint("请输入验证码");
            accountEt.setInputType(InputType.TYPE_CLASS_PHONE);
            forgetPwdTv.setVisibility(View.GONE);
            verificationCodeTv.setVisibility(View.VISIBLE);
        } else {
            useVerificationCode = false;
            LogUtils.d("dbg", "使用密码登录");
            accountEt.setHint(getString(R.string.pleaseInputPhoneAndEmail));
            passwordEt.setHint(getString(R.string.password));
            forgetPwdTv.setVisibility(View.VISIBLE);
            verificationCodeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement RequestTagView leave navigator null, which makes the three
        // social buttons do nothing.
        if (context instanceof RequestTagView) {
            navigator = (RequestTagView) context;
        }
    }

    @Override
    public void onDestroy() {
        // Removing every queued message stops pending countdown ticks, tip loading and the privacy
        // reset from running after destroy.
        super.onDestroy();
        if (navigator != null) {
            navigator = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a ticked box is saved. Unticking never writes false back, so an earlier true stays
        // stored.
        boolean isChecked = agreeChecked;
        if (isChecked) {
            userAgreeSp.putBoolean("isAgree", isChecked);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Created with the fragment itself, before initView, which is why the null check there always
     * passes.
     */
    private Handler handler = new LoginHandler(this);
    /**
     * Kept as a field so onRecoverSuccess can dismiss it after a successful recovery.
     */
    private NormalCircleBtnChangeDialog accountCancelDialog;

    private void showAccountCancelledDialog() {
        // A new non-cancellable dialog, 70% of the width, is built on each call and replaces the
        // previous reference. Cancel only closes it, leaving the user on the login screen with the
        // session already saved. Confirm sends a recover request for the userId saved by
        // saveUserData.
        accountCancelDialog = new NormalCircleBtnChangeDialog.Builder(context).setWidth(0.7f).setCancelable(false).setContentText("检测到您的账号已经被注销，您请确认要恢复数据吗？").setLeftButtonText(getResources().getString(R.string.cancel)).setRightButtonText("确定恢复").setLeftClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (accountCancelDialog != null && accountCancelDialog.isShowing()) {
                    accountCancelDialog.dismiss();
                }
            }
        }).setRightClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>(2);
                SpUtils userInfoSp = new SpUtils(context, "userInfo");
                params.put("userId", String.valueOf(userInfoSp.getInt("userId")));
                presenter.recover(params);
            }
        }).create();
        // create() returns a dialog that is not showing yet; the check keeps show from running
        // twice.
        if (accountCancelDialog != null && !accountCancelDialog.isShowing()) {
            accountCancelDialog.show();
        }
    }

    private void saveUserData(DataBean data) {
        // Writes the log-upload switch and the login time to a separate preference file before
        // touching the session.
        SpUtils log = new SpUtils(context, "drasalor");
        log.putInt("logSwitch", data.getLogSwitch());
        log.putLong("time", System.currentTimeMillis());
        LogUtils.d("Log上传开关 =" + data.getLogSwitch());
        needUpdate = data.isNeedUpdate();
        // needBindMobilePhone is always false for account and SMS logins. Empty image and nickname
        // values are stored as "" so the UserBean fields are never null.
        UserBean userInfo = new UserBean(data.getBirthday(),
                data.getEmail(),
                data.getGender(),
                TextUtils.isEmpty(data.getHeadImg()) ? "" : data.getHeadImg(),
                TextUtils.isEmpty(data.getHeadImgSmall()) ? "" : data.getHeadImgSmall(),
                data.getHeight(), data.getMobilePhone(),
                TextUtils.isEmpty(data.getNickName()) ? "" : data.getNickName(),
                data.getSessionToken(), data.getStatus(),
                data.getSearchMobilePhone(), false,
                needUpdate,
                (long) data.getUserId(),
                data.getMother(),
                data.getWeight()
        );
        userInfoSp.putLong("sessionToken", data.getSessionToken());
        userInfoSp.putInt("userId", data.getUserId());
        userInfoSp.putBoolean("isNeedUpdate", needUpdate);
        // hasPassWord is stored only for account and SMS logins.
        userInfoSp.putString("hasPassWord", data.getHasPassWord());
        LogUtils.d("dbg", "更新SP中用户信息---USER_ID---" + data.getUserId() + "---" + "needUpdate---" + needUpdate + "---是否有密码---" + data.getHasPassWord() + "---是否展示设置密码页面---" + data.getNeedSetPassWord());
        UserBeanDao userDao = DaoDataBase.getInstance(context).userDao();
        // Deleting all rows, then updating UserSession and inserting, leaves a single current user
        // in the table.
        userDao.deleteAll();
        UserSession.getInstance().saveUser(userInfo);
        userDao.insert(userInfo);
        // Runs last, so the rebuilt headers pick up the sessionToken and userId written above.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().getHeaders(context));
    }

}
