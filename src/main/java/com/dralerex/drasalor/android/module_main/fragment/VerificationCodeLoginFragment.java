/*
 * Runs a login screen that takes an account (a phone number or an email) with either an SMS
 * verification code or a password, and passes social-login icon clicks on to the host activity.
 * Text listeners keep the trimmed inputs in mAccount and inputCode and recolor the login button.
 * submitLogin validates those inputs and asks the presenter to verify the account. The view
 * callbacks that receive a request token then send the encrypted code or password for the actual
 * login. Each login-success callback stores the session in preferences, the local user table and
 * the HTTP headers, then leaves for the main screen (or a phone-binding screen), or offers account
 * recovery when the status is 2. A weak-referenced Handler runs the delayed UI steps and the
 * one-second SMS resend countdown, and floating "last login" hints are placed in the activity's
 * content view.
 */
package com.dralerex.drasalor.android.module_main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.base.AgreementManager;
import com.dralerex.drasalor.android.lib_common.baseKt.CheckModeViewModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.utils.AccountUtils;
import com.dralerex.drasalor.android.lib_common.utils.PrivacyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.DeviceUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.AccountContract;
import com.dralerex.drasalor.android.module_main.presenter.LoginPresenter;
import com.dralerex.drasalor.android.module_main.model.ModelCallbacks;
import com.dralerex.drasalor.android.module_main.model.AccountModel;
import com.dralerex.drasalor.android.module_main.view.ForgetPwdActivity;
import com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity;
import com.dralerex.drasalor.android.module_main.view.MainActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class VerificationCodeLoginFragment extends BaseFragment<AccountContract.LoginView, LoginPresenter> implements AccountContract.LoginView {
    /**
     * Flipped after every eye click. The click shows plain text when this is true before the flip,
     * so starting from false, the first click applies masking and the second one reveals the
     * password.
     */
    private boolean passwordVisible;
    /**
     * Selects the code rules (exactly 6 characters, verifyAccount) or the password rules (at least
     * 6 characters, verifyPasswordAccount) in submitLogin.
     */
    private boolean isVerificationCodeMode = true;
    private ClearEditText accountEt;
    private ClearEditText passwordEt;
    private TextView errorTv;
    private ImageView hiddenPwdIv;
    private ImageView agreeIv;
    private TextView agreeLeftTv;
    private TextView agreeRightTv;
    private NormalCircleBtnChangeDialog noticeDialog;
    private TextView gainVerificationCodeTv;

    private RoundTextView loginBtn;

    private ImageView loginQqIv;

    private ImageView loginWechatIv;
    private ImageView loginWeiboIv;

    /**
     * Trimmed text of the account field, refreshed on every keystroke and sent as "account" in
     * each login request.
     */
    private String mAccount = "";
    private View mLastLoginAccountView;
    private View mLastLoginUnionView;

    /**
     * Set only when the phone-number hint is shown; every error path checks it before calling
     * removeLastLoginViews.
     */
    private boolean mHasLastLoginView;
    /**
     * Agreement checkbox state. It gates the login and social-login actions, is reset to false in
     * initView, and is written to preferences in onStop only when true.
     */
    private boolean isAgree = true;
    /**
     * Trimmed text of the second field, holding either the SMS code or the password depending on
     * the mode.
     */
    private String inputCode = "";
    /**
     * Holds only a weak reference to this fragment, so pending delayed messages do not keep a
     * destroyed fragment alive.
     */
    private Handler mHandler = new LoginMessageHandler(this);

    private TextView forgetPwdTv;
    private ImageView experienceIv;

    /**
     * Both colors are read at the end of setupInputListeners; the text listeners only compare
     * against them later.
     */
    private int validColor;
    private int invalidColor;
    private View loginContainer;

    private RoundTextView lastLoginTelOrEmailTv;

    private RoundTextView lastLoginUnionTv;
    /**
     * The activity content view that last received a hint; removeLastLoginViews removes hints from
     * it.
     */
    private ViewGroup contentParent;

    private ModelCallbacks listener;

    /**
     * Copied from the server's needUpdate flag by saveUserInfo and onThirdPartyLoginSuccess, and
     * stored both in the user row and in preferences.
     */
    private boolean needUpdate;

    /**
     * The message codes below are the cases that LoginMessageHandler.handleMessage switches on.
     */
    private static final int msgHideLastLoginView = 1001;
    private static final int msgHidePrivacyPolicyView = 1002;
    private static final int msgShowLoginView = 1003;

    /**
     * Seconds left before a new SMS code may be requested; handleMessage counts it down and resets
     * it to 59.
     */
    private int time = 59;
    private static final int MSG_TIME = 1004;
    private SpUtils userAgreeSp;
    private SpUtils loginTypeSp;
    private SpUtils userInfoSp;
    private CheckModeViewModel checkModeViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verification_code_login;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Scoped to the activity, so this instance is shared with anything else in the same
        // activity that asks the provider for it.
        checkModeViewModel = new ViewModelProvider(requireActivity()).get(CheckModeViewModel.class);

        // Must run first, because setupAgreementText, setupInputListeners and bindClickListeners
        // all use the bound views.
        bindViews(view);

        setupAgreementText();
        loginBtn.setText("立即登录");

        loginTypeSp = new SpUtils(context,"sp_name_login_type");
        userInfoSp = new SpUtils(context, "userInfo");
        userAgreeSp = new SpUtils(context, "userAgree");

        // Starts unchecked on every view creation, whatever onStop may have saved earlier.
        isAgree = false;
        agreeIv.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_default));

        setupInputListeners();

        bindClickListeners();

        // Without a registration choice, the last-login hint is built after 500 ms, since its
        // positioning reads on-screen locations of the account field and icons. Otherwise,
        // onPageSelected(1) runs after 500 ms, which hides hints and clears the inputs. The
        // privacy flag is reset after 6 s in both cases.
        if (mHandler != null) {
            LogUtils.d("jdoe", "是否选择了注册：" + AppConstants.isRegisterSelected);
            if (!AppConstants.isRegisterSelected) {
                mHandler.sendEmptyMessageDelayed(msgHideLastLoginView, 500);
                AppConstants.isRegisterSelected = false;
            } else {
                mHandler.sendEmptyMessageDelayed(msgShowLoginView, 500);
            }
            mHandler.sendEmptyMessageDelayed(msgHidePrivacyPolicyView, 6000);
        }
    }

    private void bindViews(View view) {
        accountEt = view.findViewById(R.id.login_account_et);
        passwordEt = view.findViewById(R.id.login_password);
        errorTv = view.findViewById(R.id.login_error_tv);

        hiddenPwdIv = view.findViewById(R.id.login_hidden_pd_iv);
        agreeIv = view.findViewById(R.id.user_agree_iv);
        agreeLeftTv = view.findViewById(R.id.user_agree_left_tv);
        agreeRightTv = view.findViewById(R.id.user_agree_right_tv);

        forgetPwdTv = view.findViewById(R.id.login_forgetpwd_tv);
        gainVerificationCodeTv = view.findViewById(R.id.gain_verification_code_tv);

        loginBtn = view.findViewById(R.id.login_btn);

        loginQqIv = view.findViewById(R.id.login_qq);

        loginWechatIv = view.findViewById(R.id.login_wechat);
        loginWeiboIv = view.findViewById(R.id.login_weibo);

        loginContainer = view.findViewById(R.id.login_fg_container);
        experienceIv = view.findViewById(R.id.login_experience);
    }

    static class LoginMessageHandler extends Handler {
        WeakReference<VerificationCodeLoginFragment> loginFragmentWeakReference;

        private LoginMessageHandler(VerificationCodeLoginFragment loginFragment) {
            loginFragmentWeakReference = new WeakReference<>(loginFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // May be null once the fragment is collected; the first three cases check for this
            // before acting.
            VerificationCodeLoginFragment fragment = this.loginFragmentWeakReference.get();
            switch (msg.what) {
                case msgHideLastLoginView:
                    if (fragment != null) {
                        fragment.showLastLoginAccount();
                    }
                    break;
                case msgShowLoginView:
                    if (fragment != null) {
                        fragment.onPageSelected(1);
                    }
                    break;
                case msgHidePrivacyPolicyView:
                    if (fragment != null) {
                        PrivacyUtils.setPrivacyChecked(fragment.context, false);
                    }

                    break;

                case MSG_TIME:

                    // Counts down once a second. Starting at 59, the label reads 58, 57 … 0 on
                    // successive ticks, and the tick after 0 restores the label, re-enables the
                    // button and resets the counter to 59, so one cycle lasts about 60 seconds.
                    if (fragment.time > 0) {
                        fragment.time -= 1;
                        fragment.gainVerificationCodeTv.setText(fragment.time + "s后重新获取");
                        fragment.mHandler.sendEmptyMessageDelayed(MSG_TIME, 1000);
                    } else {
                        fragment.gainVerificationCodeTv.setText("获取验证码");
                        fragment.gainVerificationCodeTv.setEnabled(true);
                        // Drops any queued tick, so the countdown stops until the next code
                        // request starts it again.
                        fragment.mHandler.removeMessages(MSG_TIME);
                        fragment.time = 59;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Social-login clicks reach the host only through this listener; if the host does not
        // implement ModelCallbacks, those clicks do nothing.
        if (context instanceof ModelCallbacks) {
            listener = (ModelCallbacks) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
        if (mHandler != null) {
            // Clears every pending message (hint display, privacy reset, countdown ticks) so none
            // runs against a destroyed fragment.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFail(Throwable t) {

        // Only server errors put text on screen; any other failure just hides the progress
        // indicator. Floating hints are removed first so they do not sit over the error.
        if (t instanceof ServerException) {
            if (mHasLastLoginView) {
                removeLastLoginViews();
            }
            errorTv.setText(((ServerException) t).getMsg());
        }
        dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A false value is never written, so unchecking the box does not overwrite an earlier
        // stored agreement.
        if (isAgree)
            userAgreeSp.putBoolean("isAgree", isAgree);
    }

    /**
     * 清空已输入
     */
    public void clearInputs() {
        // Null checks allow calls from outside, such as onPageSelected, before the views are
        // bound.
        if (passwordEt != null) {
            passwordEt.setText("");
        }
        if (accountEt != null) {
            accountEt.setText("");
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(new AccountModel());
    }

    /**
     * 账号恢复成功后，关闭提示弹窗并进入首页
     */
    @Override
    public void onAccountRecovered(DataBean data) {

        // Nothing happens unless the response confirms recovery; otherwise the cancellation dialog
        // stays open.
        if (data.isRecoverFlag()) {
            if (noticeDialog != null && noticeDialog.isShowing()) {
                noticeDialog.dismiss();
            }
            navigateToMain(data);
        }
    }

    /**
     * 第三方登录请求接口
     *
     * @param paramsMap 请求参数
     */
    public void submitRequest(Map<String, String> paramsMap) {
        // Skipped when the fragment is not attached or has no presenter, so the progress indicator
        // is never shown without a request.
        if (isAdded() && presenter != null) {
            showProgress();
            presenter.unionLogin(paramsMap);
        }
    }


    public void onPageSelected(int position) {
        // Position 1 hides both hints and clears the error; any other position shows the hints
        // again. Both paths clear the inputs.
        if (position == 1) {
            LogUtils.d("jdoe", "VerificationCodeLoginFragment 显示" + "(position)" + position);
            if (mLastLoginAccountView != null) {
                mLastLoginAccountView.setVisibility(View.GONE);
            }
            if (mLastLoginUnionView != null) {
                mLastLoginUnionView.setVisibility(View.GONE);
            }
            //清空文本
            if (errorTv != null && isAdded()) {
                errorTv.setText("");
            }

        } else {
            LogUtils.d("jdoe", "VerificationCodeLoginFragment 隐藏" + "(position)" + position);

            if (mLastLoginAccountView != null) {

                mLastLoginAccountView.setVisibility(View.VISIBLE);
            }
            if (mLastLoginUnionView != null) {
                mLastLoginUnionView.setVisibility(View.VISIBLE);
            }
        }
        clearInputs();
    }

    /**
     * 只处理 privacy spanned text
     */
    private static class AgreementLinkSpan extends ClickableSpan {
        /**
         * Weak reference so a span kept by the TextView does not hold on to the fragment.
         */
        WeakReference<VerificationCodeLoginFragment> fragmentRef;
        private int linkIndex;

        private AgreementLinkSpan(VerificationCodeLoginFragment fragment, int index) {
            fragmentRef = new WeakReference<>(fragment);
            this.linkIndex = index;
        }

        @Override
        public void onClick(@NonNull View widget) {
            VerificationCodeLoginFragment fragment = null;
            if (fragmentRef != null) {
                fragment = fragmentRef.get();
            }

            if (fragment != null) {
                // Index 0 opens the user agreement page; any other index opens the privacy policy
                // page.
                if (linkIndex == 0) {
                    ARouter.getInstance().build("/mine/PrivacyAgreementActivity")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/mine/PrivacyPolicy1Activity")
                            .navigation();
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            VerificationCodeLoginFragment fragment = null;
            if (fragmentRef != null) {
                fragment = fragmentRef.get();
            }

            // Uses the paint's link color without underline, and only while the fragment still
            // exists; otherwise the default span drawing stays.
            if (fragment != null) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }
    }

    private void bindClickListeners() {

        // Each click stream keeps only the first click in any 500 ms window, so a double tap fires
        // one action.
        RxView.clicks(hiddenPwdIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        if (passwordVisible) {
                            hiddenPwdIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_eye_open));
                            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            hiddenPwdIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_eye_close));
                            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        passwordVisible = !passwordVisible;
                        passwordEt.postInvalidate();
                        // Changing the transformation method redraws the text, and setting the
                        // selection to the length puts the cursor back at the end.
                        Editable editable = passwordEt.getText();
                        if (editable != null) {
                            Selection.setSelection(editable, editable.length());
                        }
                    }
                });

        RxView.clicks(agreeIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        // Only checking the box notifies AgreementManager; unchecking just swaps
                        // the icon.
                        if (isAgree) {
                            isAgree = false;
                            agreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_default));
                        } else {
                            isAgree = true;
                            agreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_select));
                            AgreementManager.onAgreementAccepted();
                        }

                    }
                });

        RxView.clicks(agreeRightTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        ARouter.getInstance().build("/mine/PrivacyAgreementActivity").navigation();
                    }
                });

        // The login button is always clickable; its color is only a hint, and submitLogin repeats
        // all checks.
        RxView.clicks(loginBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        submitLogin();
                    }
                });

        RxView.clicks(loginQqIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        // Each social-login icon requires the agreement box first and shows the
                        // same alert as the login button when it is unchecked.
                        if (!isAgree) {
                            errorTv.setText(getString(R.string.agreeAlert));
                            return;
                        }
                        if (listener != null) {
                            listener.loginByQq();
                        }
                    }
                });

        RxView.clicks(loginWechatIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        if (!isAgree) {
                            errorTv.setText(getString(R.string.agreeAlert));
                            return;
                        }
                        if (listener != null) {
                            listener.loginByWechat();
                        }
                    }
                });

        RxView.clicks(loginWeiboIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        if (!isAgree) {
                            errorTv.setText(getString(R.string.agreeAlert));
                            return;
                        }
                        if (listener != null) {
                            listener.loginByWeibo();
                        }
                    }
                });

        RxView.clicks(loginContainer)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        KeyboardUtils.hideKeyboard(activity);
                    }
                });

        RxView.clicks(forgetPwdTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        Intent intent = new Intent();
                        intent.setClass(context, ForgetPwdActivity.class);
                        startActivity(intent);
                    }
                });

        // 体验模式：以虚拟账号进入主页
        RxView.clicks(experienceIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        // Experience mode writes a fixed user id, the default member id as the
                        // session token and the virtual-mode flag. It then refreshes the HTTP
                        // headers from that stored state before opening MainActivity and finishing
                        // this activity.
                        SpUtils spUtils = new SpUtils("userInfo");
                        spUtils.putInt("userId", 1328017);
                        spUtils.putValue("sessionToken", UserSession.DEFAULT_MEMBER_ID);
                        spUtils.putBoolean("isVirtualMode", true);
                        HttpClient.getInstance().setHeader(RequestContext.getInstance().getHeaders(context));

                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("isVirtualMode", true);
                        startActivity(intent);
                        activity.finish();
                    }
                });

        RxView.clicks(gainVerificationCodeTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClicked(Unit v) {
                        // Only a phone number can request a code; an email falls through to the
                        // format error. On success, the label shows the full count at once and is
                        // disabled until the countdown in handleMessage re-enables it.
                        if (AccountUtils.isPhoneNumber(mAccount)) {
                            gainVerificationCodeTv.setText(time + "s后重新获取");
                            gainVerificationCodeTv.setEnabled(false);
                            mHandler.sendEmptyMessageDelayed(MSG_TIME, 1000);
                            // Runs after the countdown starts, so the button stays disabled even
                            // if encryption fails inside requestSmsCode.
                            requestSmsCode();
                        } else {
                            if (mHasLastLoginView) {
                                removeLastLoginViews();
                            }
                            errorTv.setText("手机号格式不正确");
                        }
                    }
                });


    }

    private void setupAgreementText() {
        String string = getString(R.string.IHaveReadAndAgreedTot);
        // The two clickable ranges start at the first and last "《" and span fixed lengths of 8 and
        // 6 characters. These lengths must match the string resource's titles, since they are not
        // derived from the closing brackets.
        int i1 = string.indexOf("《");
        int i2 = string.lastIndexOf("《");
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        style.setSpan(new AgreementLinkSpan(this, 0), i1, i1 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AgreementLinkSpan(this, 1), i2, i2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5CDA7A)), i1, i1 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5CDA7A)), i2, i2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets a TextView pass touches to its ClickableSpan ranges.
        agreeLeftTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeLeftTv.setText(style);
    }


    /**
     * 根据上次登录方式显示提示
     */
    private void showLastLoginAccount() {
        String type = loginTypeSp.getString("key_login_type", "");
        LogUtils.d("LoginActivity", "type = " + type);
        // No saved login type, as on a first launch, means no hint is shown.
        if (EmptyUtils.isEmpty(type)) {
            return;
        }

        // Both hint layouts are inflated once and reused, so later calls only re-position them.
        if (mLastLoginAccountView == null) {
            mLastLoginAccountView = LayoutInflater.from(context).inflate(R.layout.layout_last_login_account_is_phone_or_email, null);
        }
        if (lastLoginTelOrEmailTv == null) {
            lastLoginTelOrEmailTv = mLastLoginAccountView.findViewById(R.id.tv_last_login_tel_or_email_account);
        }
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_10);

        if (mLastLoginUnionView == null) {
            mLastLoginUnionView = LayoutInflater.from(context).inflate(R.layout.layout_last_login_union_account, null);
        }
        if (lastLoginUnionTv == null) {
            lastLoginUnionTv = mLastLoginUnionView.findViewById(R.id.tv_last_login_union_account);
        }

        // The value comes from the success callbacks: "type_login_by_tel" or "type_login_by_email"
        // for account logins. The social-login types are matched here but are not written anywhere
        // in this file.
        switch (type) {
            case "type_login_by_qq":
                if (lastLoginUnionTv != null) {
                    mLastLoginUnionView.setVisibility(View.VISIBLE);
                    positionUnionView(lastLoginUnionTv, loginQqIv);
                }

                break;
            case "type_login_by_wechat":
                if (lastLoginUnionTv != null) {
                    mLastLoginUnionView.setVisibility(View.VISIBLE);
                    positionUnionView(lastLoginUnionTv, loginWechatIv);
                }

                break;
            case "type_login_by_weibo":
                if (lastLoginUnionTv != null) {
                    mLastLoginUnionView.setVisibility(View.VISIBLE);
                    positionUnionView(lastLoginUnionTv, loginWeiboIv);
                }

                break;
            case "type_login_by_tel":
                LogUtils.d("jdoe", " 创建登录内容,lastLoginTelOrEmailTv---" + lastLoginTelOrEmailTv + ",mLastLoginTelOrEmailView---" + mLastLoginAccountView);
                // Only this branch sets the flag that lets error paths remove hints.
                mHasLastLoginView = true;
                String mobilePhone = loginTypeSp.getString("login_telephone_number");

                if (!EmptyUtils.isEmpty(mobilePhone)) {
                    if (lastLoginTelOrEmailTv != null) {
                        // Masks the middle of the number: the first three characters, then "****",
                        // then everything from index 7. For example, 12345678901 becomes
                        // 123****8901.
                        lastLoginTelOrEmailTv.setText(new StringBuilder(context.getString(R.string.last_login_account))
                                .append(mobilePhone.substring(0, 3)
                                        + "****"
                                        + mobilePhone.substring(7)));
                        mLastLoginAccountView.setVisibility(View.VISIBLE);
                        positionTelOrEmailView(lastLoginTelOrEmailTv, margin);
                    }
                }

                break;

            case "type_login_by_email":

                String something = loginTypeSp.getString("login_email");

                if (lastLoginTelOrEmailTv != null) {
                    // The saved email is shown in full, with no masking.
                    lastLoginTelOrEmailTv.setText(new StringBuilder(context.getString(R.string.last_login_account)).append(something));
                    mLastLoginAccountView.setVisibility(View.VISIBLE);
                    positionTelOrEmailView(lastLoginTelOrEmailTv, margin);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据上次登录方式---设置界面元素
     */
    private void positionTelOrEmailView(RoundTextView textView, int margin) {
        int[] loc = new int[2];
        // Screen coordinates of the account field; the hint is placed just above it.
        accountEt.getLocationOnScreen(loc);
        int y = loc[1];
        TextPaint paint = textView.getPaint();
        // Line height is descent minus ascent, and padding is counted twice on the assumption that
        // top and bottom padding are equal. With y = 600, a 40 px line, 10 px padding and a 30 px
        // margin, the top margin becomes 600 - 60 - 30 = 510.
        int height = (int) (paint.descent() - paint.ascent());
        int toHeight = height + textView.getPaddingTop() * 2;

        mLastLoginAccountView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A view can have only one parent, so it is detached before addView; repeated calls would
        // otherwise throw.
        ViewParent parent = mLastLoginAccountView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mLastLoginAccountView);
        }
        // The content view is a FrameLayout, so addView converts the plain params set above into
        // FrameLayout.LayoutParams, which is why the cast below works.
        ViewGroup v1 = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentParent = v1;
        v1.addView(mLastLoginAccountView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLastLoginAccountView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = y - toHeight - margin;
        mLastLoginAccountView.setLayoutParams(layoutParams);
    }

    /**
     * 第三方登录----设置界面元素
     */
    private void positionUnionView(RoundTextView textView, ImageView view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int y = loc[1];
        // The icon's screen position anchors the hint to the icon's top-right corner.
        int x = loc[0];

        TextPaint paint = textView.getPaint();
        float height = paint.descent() - paint.ascent();
        int toHeight = (int) height + textView.getPaddingTop() * 2;

        mLastLoginUnionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewParent parent = mLastLoginUnionView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mLastLoginUnionView);
        }

        ViewGroup v = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentParent = v;
        v.addView(mLastLoginUnionView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLastLoginUnionView.getLayoutParams();
        // The hint sits one text height above the icon, and its left edge is 10 px inside the
        // icon's right edge. An icon at x = 100 that is 48 px wide gives a left margin of 138.
        layoutParams.topMargin = y - toHeight;
        layoutParams.leftMargin = x + view.getWidth() - 10;
        mLastLoginUnionView.setLayoutParams(layoutParams);
    }

    private void removeLastLoginViews() {
        // Only visible hints are removed; the inflated views are kept and can be re-added by the
        // positioning methods.
        if (contentParent != null && mLastLoginUnionView != null && mLastLoginUnionView.getVisibility() == View.VISIBLE) {
            contentParent.removeView(mLastLoginUnionView);
        }
        if (contentParent != null && mLastLoginAccountView != null && mLastLoginAccountView.getVisibility() == View.VISIBLE) {
            contentParent.removeView(mLastLoginAccountView);
        }


    }

    public void loginByToken(String token) {
        // Sends the token as given under "tokenEncode", along with the device as "model,deviceId".
        Map<String, String> paramsMap = new HashMap<>(2);

        paramsMap.put("tokenEncode", token);
        paramsMap.put("device", DeviceUtils.getModel() + "," + DeviceUtils.getDeviceId());

        presenter.loginByToken(paramsMap);
    }


    /**
     * 账号注销待恢复状态下，给出提示弹窗，点击弹窗，恢复数据
     */
    private void showAccountCancelledDialog() {

        // Each call builds a new dialog and replaces the field, so noticeDialog always refers to
        // the latest one, which onAccountRecovered dismisses.
        noticeDialog = new NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText("检测到您的账号已经被注销，您请确认要恢复数据吗？")
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText("确定恢复")
                .setLeftClickListener(view -> {
                    if (noticeDialog != null && noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                })
                .setRightClickListener(v -> {
                    // Recovery uses the user id that saveUserInfo or onThirdPartyLoginSuccess just
                    // stored in the "userInfo" preferences.
                    Map<String, String> paramsMap = new HashMap<>(2);
                    SpUtils spUtils = new SpUtils(context, "userInfo");
                    long userId = spUtils.getLong("userId");
                    paramsMap.put("userId", String.valueOf(userId));
                    presenter.recover(paramsMap);
                })
                .create();
        if (noticeDialog != null && !noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    private void setupInputListeners() {

        // 账号输入监听
        accountEt.setOnClearEditTextListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                errorTv.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both text listeners apply one rule: the button takes the valid color only when
                // the account is a phone number or email and the code has at least 6 characters.
                // Both need it because either field may change last. A valid account with "12345"
                // stays dim; typing a sixth character lights it.
                mAccount = s.toString().trim();

                boolean isPhoneNumber = AccountUtils.isPhoneNumber(mAccount);
                boolean isEmail = AccountUtils.isEmail(mAccount);

                if (isPhoneNumber || isEmail) {
                    if (inputCode.length() >= 6) {
                        loginBtn.getDelegate().setBackgroundColor(validColor);
                    } else {
                        RoundViewDelegate loginDelegate = loginBtn.getDelegate();
                        // Compares before setting, so the delegate is only updated when the color
                        // actually changes.
                        if (loginDelegate.getBackgroundColor() != invalidColor) {
                            loginDelegate.setBackgroundColor(invalidColor);
                        }
                    }


                } else {
                    RoundViewDelegate loginDelegate = loginBtn.getDelegate();
                    if (loginDelegate.getBackgroundColor() != invalidColor) {
                        loginDelegate.setBackgroundColor(invalidColor);
                    }
                }
            }
        });

        passwordEt.setOnClearEditTextListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                errorTv.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputCode = s.toString().trim();

                boolean isPhoneNumber = AccountUtils.isPhoneNumber(mAccount);
                boolean isEmail = AccountUtils.isEmail(mAccount);


                if (isPhoneNumber || isEmail) {
                    int length = inputCode.length();
                    if (length >= 6) {
                        loginBtn.getDelegate().setBackgroundColor(validColor);

                    } else {
                        RoundViewDelegate delegate = loginBtn.getDelegate();
                        if (delegate.getBackgroundColor() != invalidColor) {
                            delegate.setBackgroundColor(invalidColor);
                        }

                    }
                } else {
                    RoundViewDelegate loginDelegate = loginBtn.getDelegate();
                    if (loginDelegate.getBackgroundColor() != invalidColor) {
                        loginDelegate.setBackgroundColor(invalidColor);
                    }
                }

            }
        });

        // 输入账号后，执行下一步的方法
        accountEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Next action hides the keyboard instead of moving focus, and returning true
                // consumes it.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardUtils.hideSoftInput(context, passwordEt);
                    return true;
                }
                return false;
            }
        });

        // 输入密码后，执行登录方法
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action runs the same validation and login as the login button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                    return true;
                }
                return false;
            }
        });

        validColor = ContextCompat.getColor(context, R.color.colorAccent);
        invalidColor = ContextCompat.getColor(context, R.color.color_3063D798);
    }

    private void submitLogin() {

        // Checks run in order: account present, code present, code length, then agreement. Every
        // input error first removes floating hints so they do not hide the message. The agreement
        // alert skips that removal and appears only after the inputs pass.
        if (TextUtils.isEmpty(mAccount)) {
            if (mHasLastLoginView) {
                removeLastLoginViews();
            }
            if (isVerificationCodeMode) {
                errorTv.setText(getString(R.string.pleaseInputPhone));
            } else {
                errorTv.setText(getString(R.string.pleaseInputPhoneAndEmail));
            }
            return;
        }

        if (TextUtils.isEmpty(inputCode)) {
            if (mHasLastLoginView) {
                removeLastLoginViews();
            }
            if (isVerificationCodeMode) {
                errorTv.setText(getString(R.string.PleaseFillVerificationCode));
            } else {
                errorTv.setText(getString(R.string.passwordNotNull));
            }
            return;
        }

        if (isVerificationCodeMode) {
            // Code mode needs exactly 6 characters; password mode needs at least 6.
            if (inputCode.length() != 6) {
                if (mHasLastLoginView) {
                    removeLastLoginViews();
                }
                errorTv.setText(getString(R.string.verificationCode_error));
                return;
            }
        } else if (inputCode.length() < 6) {
            if (mHasLastLoginView) {
                removeLastLoginViews();
            }
            errorTv.setText(getString(R.string.passwordAlert));
            return;
        }

        if (!isAgree) {
            errorTv.setText(getString(R.string.agreeAlert));
            return;
        }
        if (mHasLastLoginView) {
            removeLastLoginViews();
        }
        // Starts step one of a two-step login: only the account is sent, and the code or password
        // follows later from the token callbacks.
        if (isVerificationCodeMode) {
            loginWithVerificationCode();
        } else {
            loginWithPassword();
        }
    }


    /**
     * 使用验证码登录方式登录
     */
    private void loginWithVerificationCode() {
        Map<String, String> paramsMap = new HashMap<>(2);
        // Sends only the account. The SMS code is sent later by onLoginTokenSuccess, combined with
        // the token returned here.
        paramsMap.put("account", mAccount);
        presenter.verifyAccount(paramsMap);
        showProgress();
    }

    /**
     * 使用密码登录方式登录
     */
    private void loginWithPassword() {
        Map<String, String> paramsMap = new HashMap<>(2);
        // Sends only the account. The password is sent later by onPasswordTokenSuccess, combined
        // with the returned token.
        paramsMap.put("account", mAccount);
        presenter.verifyPasswordAccount(paramsMap);
        showProgress();
    }


    /**
     * 用户发送验证码（sms 获取）
     */

    private void requestSmsCode() {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            // The account is AES-encrypted under "encout". Any exception is printed and swallowed,
            // so no code request is sent, but the countdown that was already started keeps
            // running.
            String encrypt = AESUtil.encrypt(mAccount);
            paramsMap.put("encout", encrypt);
            paramsMap.put("pet", "4");
            presenter.requestSmsCode(paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 不需要验证码登录成功
     */
    @Override
    public void onLoginWithoutSmsSuccess(DataBean data) {
        LogUtils.d("jdoe", "登录成功，onLoginWithoutSMSSuccess");
        errorTv.setText("");
        // Records a phone login so that showLastLoginAccount can show the masked number next time.
        loginTypeSp.putString("key_login_type", "type_login_by_tel");
        loginTypeSp.putString("login_telephone_number", mAccount);
        saveUserInfo(data);
        // Runs after saveUserInfo, which has already written the new id, session token and HTTP
        // headers.
        refreshUserInfo();
        dismissProgress();

        if (getActivity() != null) {
            // Assumes the host is LoginAndRegistActivity; the cast throws with any other host.
            LoginAndRegistActivity loginAndRegistActivity = (LoginAndRegistActivity) requireActivity();
            loginAndRegistActivity.quitAuthPage();
        }

        // Status 0 enters the main screen and status 2 offers recovery; any other status leaves
        // the user on this screen with the progress indicator hidden.
        int status = data.getStatus();
        if (status == 0) {
            navigateToMain(data);
        } else if (2 == status) {
            LogUtils.e("login", "onLoginWithoutSMSSuccess: 账号被注销提示");
            showAccountCancelledDialog();
        }
    }

    private void navigateToMain(DataBean data) {
        SpUtils spUtils = new SpUtils("userInfo");
        // Clears any virtual-mode flag left by experience mode and marks a regular user type
        // before entering the main screen.
        spUtils.putBoolean("isVirtualMode", false);
        spUtils.putInt("userType", 1);
        spUtils.putString("userHeadImg", data.getHeadImg());
        spUtils.putString("userNickName", data.getNickName());

        LogUtils.d("jdoe","登录的用户名："+data.getNickName()+"，登录的用户头像："+data.getHeadImg());
        // Guards the requireContext and requireActivity calls below, which throw once the fragment
        // is detached.
        if (isAdded()) {
            LogUtils.d("jdoe","验证码登录跳转---VerificationCodeLoginFragment--->NewMainActivity");
            checkModeViewModel.setCurrentUser("" + UserSession.getInstance().getUserId(requireContext()), UserType.TYPE_ACCOUNT_PRIMARY.getUserType());
            Intent intent = new Intent(context, NewMainActivity.class);
            intent.putExtra("needSetPassWord", data.getNeedSetPassWord());
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing NewMainActivity
            // instance in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            requireActivity().finish();
        }
        LogUtils.e(tag, "onLoginByAccountSuccess: 登录成功");
    }

    private void refreshUserInfo() {
        Map<String, String> paramsMap = new HashMap<>(2);
        // Requests fresh profile data for the id held by UserSession.
        paramsMap.put("userId", String.valueOf(UserSession.getInstance().getUserId(context)));
        presenter.getUserInfo(paramsMap);
    }


    @Override
    public void onLoginTokenSuccess(DataBean data) {
        try {
            String requestToken = data.getRequestToken();

            Map<String, String> paramsMap = new HashMap<>(3);
            paramsMap.put("account", mAccount);
            // The code sent is AES of the request token followed by the typed code. The password
            // path uses the reverse order, so the two cannot share a helper. Failures are printed
            // and no login request is sent.
            paramsMap.put("smsCode", AESUtil.encrypt(requestToken.concat(inputCode)));
            paramsMap.put("device", DeviceUtils.getModel() + "," + DeviceUtils.getDeviceId());
            presenter.loginBySms(paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存用户基本信息
     */
    private void saveUserInfo(DataBean data) {
        SpUtils sp = new SpUtils(context, "drasalor");
        // Stores the log-upload switch and the current time in the "drasalor" preferences.
        sp.putInt("logSwitch", data.getLogSwitch());
        sp.putValue( "time", System.currentTimeMillis());
        LogUtils.d("Log上传开关 =" + data.getLogSwitch());
        needUpdate = data.isNeedUpdate();

        // Null or empty avatar and nickname become "". The session token must be a numeric string,
        // because Long.valueOf throws on anything else.
        UserBean user = new UserBean(data.getBirthday(), data.getEmail(), data.getGender(),
                TextUtils.isEmpty(data.getHeadImg()) ? "" : data.getHeadImg(), TextUtils.isEmpty(data.getHeadImgSmall()) ? "" : data.getHeadImgSmall(),
                data.getHeight(), data.getMobilePhone(), TextUtils.isEmpty(data.getNickName()) ? "" : data.getNickName(), Long.valueOf(data.getSessionToken()),
                data.getStatus(), data.getSearchMobilePhone(), false, needUpdate, Long.valueOf(data.getUserId()), data.getMother(), data.getWeight());
        userInfoSp.putValue("sessionToken", data.getSessionToken());
        userInfoSp.putInt("userId", data.getUserId());
        userInfoSp.putBoolean("isNeedUpdate", needUpdate);
        /*
         * 是否有密码
         */
        userInfoSp.putString("hasPassWord", data.getHasPassWord());

        LogUtils.d("jdoe", "更新SP中用户信息---USER_ID---" + data.getUserId()
                + "---needUpdate---" + needUpdate + "---是否有密码---" + data.getHasPassWord() + "---是否展示设置密码页面---" + data.getNeedSetPassWord());
        /**
         * 更新本地用户信息库
         */
        UserBeanDao userDao = DaoDataBase.getInstance(context).userDao();
        // The table is cleared before the insert, so it holds only the newly logged-in user.
        userDao.clear();
        UserSession.getInstance().saveUser(user);
        userDao.insert(user);
        // Rebuilds the request headers after the session is saved, so later requests use the new
        // session.
        HttpClient.getInstance().setHeader(RequestContext.getInstance().getHeaders(context));
    }

    @Override
    public void onLoginByAccountSuccess(DataBean data) {
        errorTv.setText("");

        // Stores which kind of account was used, so the next visit shows an email hint or a masked
        // phone hint.
        if (AccountUtils.isEmail(mAccount)) {
            loginTypeSp.putString("key_login_type", "type_login_by_email");
            loginTypeSp.putString("login_email", mAccount);
        } else {
            loginTypeSp.putString("key_login_type", "type_login_by_tel");
            loginTypeSp.putString("login_telephone_number", mAccount);
        }

        LogUtils.d("jdoe", "登录成功，onLoginByAccountSuccess");

        saveUserInfo(data);

        refreshUserInfo();
        dismissProgress();

        int status = data.getStatus();
        if (status == 0) {
            //正常直接去首页
            navigateToMain(data);
        } else if (2 == status) {
            //账号注销状态，弹出恢复数据提示
            LogUtils.e("login", "onLoginByAccountSuccess: 账号注销");
            showAccountCancelledDialog();
        }
    }

    @Override
    public void onLoginBySmsSuccess(DataBean data) {

        // Same flow as onLoginWithoutSmsSuccess, minus closing the host's auth page.
        LogUtils.d("jdoe", "登录成功，onLoginBySMSVerificationSuccess");
        errorTv.setText("");
        loginTypeSp.putString("key_login_type", "type_login_by_tel");
        loginTypeSp.putString("login_telephone_number", mAccount);
        saveUserInfo(data);
        refreshUserInfo();
        dismissProgress();

        int status = data.getStatus();
        if (status == 0) {
            //正常直接去首页
            navigateToMain(data);
        } else if (2 == status) {
            //账号注销状态，弹出恢复数据提示
            LogUtils.e("login", "onLoginBySMSVerificationSuccess: 账号被注销提示");
            showAccountCancelledDialog();
        }
    }

    @Override
    public void onPasswordTokenSuccess(DataBean data) {

        try {
            String requestToken = data.getRequestToken();

            Map<String, String> paramsMap = new HashMap<>(5);

            paramsMap.put("account", mAccount);
            // The password sent is AES of the typed password followed by the request token.
            // Exceptions are printed and stop the login request.
            paramsMap.put("password", AESUtil.encrypt(inputCode.concat(requestToken)));

            paramsMap.put("deviceInfo", DeviceUtils.getModel() + "," + DeviceUtils.getDeviceId());

            presenter.loginByPassword(paramsMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 第三方登录成功
     * 此接口仅用与第三方登录
     */
    @Override
    public void onThirdPartyLoginSuccess(DataBean data) {
        LogUtils.d("jdoe", "第三方登录数据返回---" + data.toString());
        // Does the same saving as saveUserInfo, except that the bind-phone flag comes from the
        // response, no password flag is stored, and the login type is not recorded.
        SpUtils sp = new SpUtils(context, "drasalor");
        sp.putInt("logSwitch", data.getLogSwitch());
        sp.putValue( "time", System.currentTimeMillis());
        needUpdate = data.isNeedUpdate();
        boolean needBindMobilePhone = data.isNeedBindMobilePhone();

        UserBean user = new UserBean(data.getBirthday(), data.getEmail(), data.getGender(),
                TextUtils.isEmpty(data.getHeadImg()) ? "" : data.getHeadImg(), TextUtils.isEmpty(data.getHeadImgSmall()) ? "" : data.getHeadImgSmall(),
                data.getHeight(), data.getMobilePhone(), TextUtils.isEmpty(data.getNickName()) ? "" : data.getNickName(), Long.valueOf(data.getSessionToken()),
                data.getStatus(), data.getSearchMobilePhone(), needBindMobilePhone, needUpdate, Long.valueOf(data.getUserId()), data.getMother(), data.getWeight());

        userInfoSp.putValue("sessionToken", data.getSessionToken());
        userInfoSp.putInt("userId", data.getUserId());
        userInfoSp.putBoolean("isNeedUpdate", needUpdate);

        /**
         * 更新本地用户信息库
         */
        UserBeanDao userDao = DaoDataBase.getInstance(context).userDao();
        userDao.clear();
        UserSession.getInstance().saveUser(user);
        userDao.insert(user);
        HttpClient.getInstance().setHeader(RequestContext.getInstance().getHeaders(context));
        refreshUserInfo();
        dismissProgress();

        int status = data.getStatus();

        // For status 0, onUnionLoginSuccess decides between the main screen and phone binding.
        if (status == 0) {
            //正常直接去首页
            onUnionLoginSuccess(data.getMobilePhone(), data.getUserId());
        } else if (2 == status) {
            //账号注销状态，弹出恢复数据提示
            LogUtils.e(tag, "onLoginByUnion: 账号注销");
            showAccountCancelledDialog();
        }

    }

    /**
     * 第三方登录成功，绑定过手机号，跳转到主页面，否则去绑定手机号页面，绑定手机号。
     */
    private void onUnionLoginSuccess(String mobilePhone, int userId) {

        SpUtils spUtils = new SpUtils("userInfo");
        spUtils.putBoolean("isVirtualMode", false);

        LogUtils.d("jdoe", "第三方登录跳转---unionLoginSuccess");
        // An account without a phone number is sent to the binding page with its id as a long, and
        // this activity finishes. Only a bound account sets the current user and enters the main
        // screen.
        if (mobilePhone == null || TextUtils.isEmpty(mobilePhone)) {
            LogUtils.d("jdoe", "登录路由---unionLoginSuccess---RouterIns.Route_BindingPhoneActivity");
            ARouter.getInstance()
                    .build("/mine/BindingPhoneActivity")
                    .withLong("userId", userId)
                    .withBoolean("isFormAccountMg", true)
                    .withBoolean("isFromLoginOrRegister", true)
                    .navigation();
            requireActivity().finish();
        } else {
            checkModeViewModel.setCurrentUser("" + UserSession.getInstance().getUserId(requireContext()), UserType.TYPE_ACCOUNT_PRIMARY.getUserType());
            Intent intent = new Intent(context, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            requireActivity().finish();

        }

        Log.e(tag, "getUnionInfoSuccess: 第三方登录成功");
    }

    @Override
    public void onSendSmsSuccess(DataBean data) {
        Log.e(tag, "onUserSendSmsSuccess: 验证码发送成功");
    }

    @Override
    public void onKeepBindSuccess(DataBean data) {
        SpUtils sp = new SpUtils(context, "accountBind");
        // A token is saved only when keep is true and the token is non-empty. The isBindKeep flag
        // is always written, so a false result clears it while any earlier token remains stored.
        boolean keep = data.isKeepBind();

        if (keep) {
            String token = data.getKeepToken();
            if (!TextUtils.isEmpty(token)) {
                sp.putString("keepToken", token);
            }
        }
        sp.putBoolean("isBindKeep", keep);
    }

    /**
     * Empty responses trigger no UI change on this screen.
     */
    @Override
    public void onEmptyResult(DataBean data) {
    }
}
