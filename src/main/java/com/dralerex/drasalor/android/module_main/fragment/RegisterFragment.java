/*
 * Runs the phone-and-password registration screen, plus a path for accounts created through a
 * host-driven third-party login. The login button checks the form and asks the presenter to check
 * the phone number. The presenter replies through the RegisterContract.IView callbacks, which open
 * the verification code screen, report an existing account, or offer to recover a cancelled one. A
 * request token reply triggers the actual register call. A successful register or union register
 * saves the session to preferences, the user table and UserSession, then moves on to the main or
 * profile-completion screen. The fields phone, password, agreed, userId and mobileFlag are written
 * by listeners and read by later callbacks, so their values carry across these steps.
 */
package com.dralerex.drasalor.android.module_main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.utils.AccountUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.DeviceUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.lib_common.widget.VerificationCodeView;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.RegisterContract;
import com.dralerex.drasalor.android.module_main.model.RequestTagView;
import com.dralerex.drasalor.android.module_main.model.RegisterModel;
import com.dralerex.drasalor.android.module_main.presenter.RegisterPresenter;
import com.dralerex.drasalor.android.module_main.view.ForgetPwdActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;
import com.dralerex.drasalor.android.module_main.view.PerfectUserDataActivity;
import com.dralerex.drasalor.android.module_main.view.VerificationCodeActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class RegisterFragment extends BaseFragment<RegisterContract.IView, RegisterPresenter> implements RegisterContract.IView {


    //region Constants & Static Methods
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Packs both strings into the arguments bundle under ARG_PARAM1 and ARG_PARAM2, so they
     * survive recreation and are read back into the fields in onCreate.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region Fields
    private String param1;
    private String param2;
    /**
     * Set in onAttach only when the host activity implements RequestTagView, and cleared in
     * onDetach, so every use below checks it for null first.
     */
    private RequestTagView callbacks;

    // Views
    private ClearEditText accountEdit;
    private ClearEditText passwordEdit;
    private TextView errorText;
    private ImageView hidePasswordIv;
    private ImageView agreeIv;
    private TextView agreeLeftTv;
    private TextView agreeRightTv;
    private TextView forgetPwdTv;
    private RoundTextView loginBtn;
    private ImageView qqIv;
    private ImageView wechatIv;
    private ImageView weiboIv;
    private LinearLayout otherLoginLayout;
    private LinearLayout passwordLayout;
    private View fragmentContainer;
    private ViewStub verificationCodeStub;
    private View loginContentView;

    // View Controllers
    private NormalCircleBtnChangeDialog accountDialog;
    /**
     * Its ticks and finish write to sendCodeButton, so that view must be assigned before a timer
     * instance is started.
     */
    private CodeCountDownTimer countDownTimer;
    private VerificationCodeView codeView;
    private TextView sendCodeButton;

    private CheckModeViewModel checkModeViewModel;

    // Data Fields
    private String phone = "";
    /**
     * Holds the trimmed password text, updated on every change, and read by the button check,
     * registerUser and openVerificationCode.
     */
    private String password = "";
    /**
     * Toggled by both agreeIv and agreeLeftTv and reset by clearInputs; the login button and all
     * three social icons refuse to proceed while it is false.
     */
    private boolean agreed = false;
    /**
     * Read before it is flipped in the eye click handler, so with the starting value false the
     * first click applies masking and then sets it true.
     */
    private boolean passwordVisible;
    private boolean formValid; // 表单 合法性
    private boolean mobileFlag; // 是否是基于手机注册则为true, 否则为false
    private String smsCode;
    private int codeLength;
    /**
     * Opened in initView and reopened in onUserRegisterSuccess; saveUserData writes through it
     * without reopening, so initView must have run first.
     */
    private SpUtils userInfoSp;


    /**
     * Filled either from the check-account reply or by saveUserData, then sent by recoverAccount
     * and passed to the phone-binding route.
     */
    private int userId;

    private int userType;

    /**
     * Both colours are loaded at the end of setupListeners and compared by the text listeners to
     * decide whether the button background needs changing.
     */
    private int defaultColor;
    private int accentColor;

    //endregion


    //region Override Methods- Android Lifecycle Operation

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The base setup runs first, then the views are bound, because every later step here
        // dereferences the bound fields.
        super.initView(view, savedInstanceState);
        checkModeViewModel = new ViewModelProvider(requireActivity()).get(CheckModeViewModel.class);
        rootView = view;
        bindViews(view);
        forgetPwdTv.setVisibility(View.GONE);
        // Limits the account field to 11 characters and a phone keypad, matching the phone-number
        // check in the text listeners.
        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        accountEdit.setHint("请输入手机号");
        accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        passwordEdit.setHint("6-20位密码");
        loginBtn.setText("获取验证码");
        agreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_default));
        // Opened here so saveUserData can write to it later.
        userInfoSp = new SpUtils(context, "userInfo");
        // Listeners are attached before the click bindings and agreement text, and setupListeners
        // also loads the button colours.
        setupListeners();
        bindClickEvents();
        setupAgreementText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the two optional strings passed through newInstance; without arguments both
        // stay null.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // callbacks stays null unless the host implements RequestTagView. Otherwise the social
        // login clicks below do nothing beyond the agreement check.
        if (context instanceof RequestTagView) {
            callbacks = (RequestTagView) context;
        }
    }

    @Override
    public void onDetach() {
        // Drops the host reference and closes a still-showing recovery dialog so no window
        // outlives the fragment's host.
        super.onDetach();
        if (callbacks != null) {
            callbacks = null;
        }

        if (accountDialog != null && accountDialog.isShowing()) {
            accountDialog.dismiss();
        }
    }
    //endregion

    @Override
    protected RegisterPresenter createPresenter() {
        // A new presenter with its own RegisterModel is built for each fragment instance.
        return new RegisterPresenter(new RegisterModel());
    }
    //region Methods- UI Setup

    private void setupListeners() {
        // 输入内容变化时，根据账号是否合法及密码长度切换按钮颜色
        accountEdit.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            // Stores the trimmed phone, then recomputes formValid and the button colour. An
            // invalid phone wins first and returns early. Otherwise a password shorter than 6
            // characters keeps the default colour. For example, a valid 11-digit phone with a
            // 5-character password stays grey, and the sixth character switches it to the accent
            // colour.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                phone = charSequence.toString().trim();
                // 判断 账号是否合法
                if (!AccountUtils.isPhoneNumber(phone)) {
                    formValid = false;
                    RoundViewDelegate delegate = loginBtn.getDelegate();
                    if (delegate.getBackgroundColor() != defaultColor) {
                        delegate.setBackgroundColor(defaultColor);
                    }
                    return;
                }

                // 密码长度是否满足
                if (password.length() < 6) {
                    // Only resets the colour when it differs, to avoid redundant background
                    // updates.
                    formValid = false;
                    RoundViewDelegate delegate = loginBtn.getDelegate();
                    if (delegate.getBackgroundColor() != defaultColor) {
                        delegate.setBackgroundColor(defaultColor);
                    }
                } else {
                    formValid = true;
                    loginBtn.getDelegate().setBackgroundColor(accentColor);
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Any focus change on this field clears the last error message.
                errorText.setText("");
            }
        });

        passwordEdit.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Same rule as the account listener, but triggered by password edits; both must
                // agree on formValid, so change them together.
                password = charSequence.toString().trim();
                // 判断 账号是否合法
                if (!AccountUtils.isPhoneNumber(phone)) {
                    formValid = false;
                    RoundViewDelegate delegate = loginBtn.getDelegate();
                    if (delegate.getBackgroundColor() != defaultColor) {
                        delegate.setBackgroundColor(defaultColor);
                    }
                    return;
                }

                // 密码长度是否满足
                if (password.length() < 6) {
                    formValid = false;
                    RoundViewDelegate delegate = loginBtn.getDelegate();
                    if (delegate.getBackgroundColor() != defaultColor) {
                        delegate.setBackgroundColor(defaultColor);
                    }
                } else {
                    formValid = true;
                    loginBtn.getDelegate().setBackgroundColor(accentColor);
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                errorText.setText("");
            }
        });

        accountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the Next action by moving the keyboard to the password field;
                // other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // 软键盘上的下一步被点击时触发操作
                    KeyboardUtils.showSoftInput(context, passwordEdit);
                    return true; // 表示已处理事件
                }
                return false;
            }
        });

        // Loaded after the listeners are registered; they read these values only when text changes
        // later.
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        defaultColor = ContextCompat.getColor(context, R.color.color_3063D798);
    }

    private void setupAgreementText() {
        // Makes two clickable, coloured ranges inside the agreement sentence. They start at the
        // first and last "《" and are 8 and 6 characters long. The string resource must contain
        // that bracket, because indexOf returns -1 otherwise and setSpan would get a negative
        // start.
        String allText = getString(R.string.IHaveReadAndAgreedTot);

        int start = allText.indexOf("《");
        int end = allText.lastIndexOf("《");

        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        // 设置可点击的 Span

        builder.setSpan(new PrivacyClickableSpan(this, 0 ), start, start + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 1 routes to the privacy policy screen, index 0 to the agreement screen; the
        // lengths 8 and 6 must match the bracketed titles in the resource text.
        builder.setSpan(new PrivacyClickableSpan(this, 1 ), end, end + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文字样式
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5CDA7A)), start, start + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5CDA7A)), end, end + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for ClickableSpan clicks to be delivered to the TextView.
        agreeLeftTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeLeftTv.setText(builder);
    }

    @Override
    public void onDataEmpty(DataBean emptyData) {

    }

    @Override
    public void onFail(Throwable e) {
        // Only a ServerException puts its message on screen; any other error just hides the
        // progress indicator.
        if (e instanceof ServerException) {
            errorText.setText(((ServerException) e).getMsg());
        }
        dismissProgress();
    }

    @Override
    public void onRequestToken(DataBean data) {
        // The token from this reply is mixed into the encrypted password by registerUser, so
        // registration cannot start before it arrives.
        registerUser(data.getRequestToken());
    }

    @Override
    public void onRegisterByUnion(DataBean dataBean) {
        // Saves the session first because saveUserData sets userId, which the binding route in
        // onUnionLoginSuccess and a later recovery request both read.
        saveUserData(dataBean);
        dismissProgress();
        int status = dataBean.getStatus();
        // Status 0 continues into the app and status 2 offers recovery with mobileFlag false. Any
        // other status stops here with only the data saved.
        if (status == 0) {
            onUnionLoginSuccess(dataBean);
        } else if (2 == status) {
            // 账号已注销
            LogUtils.e("login", "onRegistByUnion: 账号注销");
            showAccountCancelledDialog(false);
        }
    }

    @Override
    public void onUserRegisterSuccess(DataBean dataBean) {
        // 记录登录方式与手机号
        SpUtils loginSpUtils = new SpUtils(context, "sp_name_login_type");
        // Remembers that the last login used a phone number, along with that number.
        loginSpUtils.putString("key_login_type", "type_login_by_tel");
        loginSpUtils.putString("login_telephone_number", phone);
        ToastUtils.show(context, getString(R.string.registeredSuccessfully), Toast.LENGTH_SHORT);
        // Headers are rebuilt here and again after the session token and user id are written to
        // the userInfo preferences.
        HttpClient.getInstance().updateHeaders(RequestContext.getInstance().getHeaders(context));


        int id = dataBean.getUserId();
        Log.e(tag, "onUserRegisterSuccess: 用户注册成功" );
        LogUtils.d("app_log", "onUserRegisterSuccess: 用户注册成功" );
        boolean isNeedUpdate = dataBean.isNeedUpdate();
        int status = dataBean.getStatus();
        // The bean takes the session token and user id as Long values and passes false in the slot
        // where saveUserData passes the need-bind-phone flag.
        UserBean userBean = new UserBean(dataBean.getBirthday(), dataBean.getEmail(), dataBean.getGender(),
                dataBean.getHeadImg(), dataBean.getHeadImgSmall(), dataBean.getHeight(), dataBean.getMobilePhone(),
                dataBean.getNickName(), Long.valueOf(dataBean.getSessionToken()), dataBean.getStatus(), dataBean.getSearchMobilePhone(),
                false, isNeedUpdate, Long.valueOf(dataBean.getUserId()), dataBean.getMother(), dataBean.getWeight());
        userInfoSp = new SpUtils(context, "userInfo");
        userInfoSp.putLong("sessionToken", dataBean.getSessionToken());
        userInfoSp.putInt("userId", dataBean.getUserId());
        userInfoSp.putBoolean("isNeedUpdate", isNeedUpdate);
        HttpClient.getInstance().updateHeaders(RequestContext.getInstance().getHeaders(context));

        UserBeanDao userDao = DaoDataBase.getInstance(context).userDao();
        // Deleting all rows before inserting keeps a single local user record in the table.
        userDao.deleteAll();
        UserSession.getInstance().saveUser(userBean);
        userDao.insert(userBean);
        dismissProgress();
        // A profile that needs updating goes to the completion screen; otherwise the mode is
        // checked and the main screen opens. Both paths require the fragment to still be added,
        // because the reply may arrive after it is detached.
        if (isNeedUpdate){
            if (isAdded()){
                LogUtils.d("app_log", "注册跳转---onUserRegisterSuccess--PerfectUserDataActivity");
                startActivity(new Intent(context, PerfectUserDataActivity.class));
            }
        }else {
            if (isAdded()){
                checkModeViewModel.checkMode(UserSession.getInstance().getUserId(requireContext())+"", UserType.TYPE_ACCOUNT_PRIMARY.getUserType());
                Intent intent = new Intent(context, NewMainActivity.class);
                // CLEAR_TOP plus finishing the current activity keeps the registration screens
                // from remaining under the main screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                requireActivity().finish();
            }
        }

    }

    @Override
    public void onCheckAccountSuccess(DataBean dataBean) {
        // checkFlag true means the number already has an account. An account that is also marked
        // logged out gets its id and type stored for recovery, while an active one only shows an
        // error.
        boolean checkFlag = dataBean.isCheckFlag();
        if (checkFlag) {
            // 账号已注册
            boolean logoutFlag = dataBean.isLogoutFlag();
            if (logoutFlag) {
                userId = dataBean.getUserId();
                userType = dataBean.getUserType();
                UserSession.getInstance().saveUserId(context, userId);
                UserSession.getInstance().saveUserType(context, userType);
                showAccountCancelledDialog(true);
            } else {
                // The progress indicator is dismissed after both branches of this block.
                errorText.setText(R.string.TheAccountHasBeenRegistered);
            }
            dismissProgress();
        } else {
            // Progress is dismissed before navigating so the indicator does not stay over the next
            // screen.
            dismissProgress();
            // 账号未注册，跳转验证码页面
            openVerificationCode();
        }
    }

    @Override
    public void onVerifyCodeSuccess(DataBean dataBean) {
        Log.e(tag, "验证码验证成功");
        // A confirmed code leads into the account check, whose reply lands in
        // onCheckAccountSuccess; a rejected code only shows an error.
        if (dataBean.isCheckFlag()) {
            checkAccountRegistered();
        }else {
            errorText.setText(getString(R.string.verificationCode_error));
        }
    }
    //endregion


    public void register(Map<String, String> params) {
        // Returns without showing progress when the fragment is detached or the presenter is not
        // set, so such calls are silently dropped.
        if (!isAdded() || presenter == null) {
            return;
        }

        showProgress();
        presenter.registerByUnion(params);
    }

    /**
     * The error text, agreement flag and icon are reset only while the fragment is added; each
     * input is cleared whenever its view exists.
     */
    public void clearInputs() {
        if (errorText != null && isAdded()) {
            errorText.setText("");
            agreed = false;
            agreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_default));
        }
        if (passwordEdit != null) {
            passwordEdit.setText("");
        }
        if (accountEdit != null) {
            accountEdit.setText("");
        }
    }

    @Override
    public void onRecoverSuccess(DataBean dataBean) {
        // Ignores replies whose recover flag is false. Otherwise it closes the dialog, and
        // mobileFlag picks the path. The phone path clears the form and notifies the host; the
        // union path continues straight into the app.
        if (dataBean.isRecoverFlag()) {
            if (accountDialog != null && accountDialog.isShowing()) {
                accountDialog.dismiss();
            }
            if (mobileFlag) {
                accountEdit.setText("");
                errorText.setText("");
                passwordEdit.setText("");
                if (callbacks != null) callbacks.showError();
            } else {
                onUnionLoginSuccess(dataBean);
            }
        }


    }
    //region Methods- User Operation

    private void bindViews(View view) {
        accountEdit = view.findViewById(R.id.login_account_et);
        passwordEdit = view.findViewById(R.id.login_password);
        hidePasswordIv = view.findViewById(R.id.login_hidden_pd_iv);
        passwordLayout = view.findViewById(R.id.login_password_ll);
        errorText = view.findViewById(R.id.login_error_tv);
        agreeIv = view.findViewById(R.id.user_agree_iv);
        agreeLeftTv = view.findViewById(R.id.user_agree_left_tv);
        agreeRightTv = view.findViewById(R.id.user_agree_right_tv);
        forgetPwdTv = view.findViewById(R.id.login_forgetpwd_tv);
        loginBtn = view.findViewById(R.id.login_btn);
        qqIv = view.findViewById(R.id.login_qq);
        wechatIv = view.findViewById(R.id.login_wechat);
        weiboIv = view.findViewById(R.id.login_weibo);
        otherLoginLayout = view.findViewById(R.id.other_login_ll);
        fragmentContainer = view.findViewById(R.id.login_fg_container);
        verificationCodeStub = view.findViewById(R.id.register_verification_code_view_stub);
        loginContentView = view.findViewById(R.id.login_content_cl);
    }


    private void bindClickEvents() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_40);

        // 点击眼睛系列
        RxView.clicks(hidePasswordIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Because the check comes before the flip, a false flag masks the text with the
                // closed-eye icon, and a true flag shows it with the open-eye icon.
                if (passwordVisible) {
                    hidePasswordIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_eye_open));
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    hidePasswordIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_eye_close));
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                passwordEdit.postInvalidate();

                // 保持光标的位置
                Editable editable = passwordEdit.getText();
                if (editable != null) {
                    Selection.setSelection(editable, editable.length());
                }

            }
        });


        // 点击 同意  系列
        RxView.clicks(agreeIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Accepting notifies AgreementManager, but unticking does not call it.
                if (agreed) {
                    agreed = false;
                    agreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_default));
                } else {
                    agreed = true;
                    agreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_select));
                    AgreementManager.onAgreementAccepted();
                }
            }
        });


        // 隐私协议，左边 同意 选择按钮
        RxView.clicks(agreeLeftTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Same toggle as the checkbox icon, so tapping the sentence text also ticks or
                // unticks agreement.
                if (agreed) {
                    agreed = false;
                    agreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_default));
                } else {
                    agreed = true;
                    agreeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_select));
                    AgreementManager.onAgreementAccepted();
                }
            }
        });

        // 隐私协议，右边 协议点击跳转
        RxView.clicks(agreeRightTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Opens the agreement screen by route path, independent of the agreement state.
                ARouter.getInstance().build("/mine/PrivacyAgreementActivity").navigation();
            }
        });


        // 登录按钮，获取验证码
        RxView.clicks(loginBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {

                // The button has two jobs. While the form is visible it validates phone, password
                // length and agreement in that order, then checks the phone. Otherwise it checks
                // the code entry. Only the first failing rule shows its message; for example, an
                // empty phone hides any password error.
                if (loginContentView.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(phone)) {
                        errorText.setText(getString(R.string.pleaseInputPhone));
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        errorText.setText(getString(R.string.passwordNotNull));
                        return;
                    }
                    if (password.length() < 6) {
                        errorText.setText(getString(R.string.passwordAlert));
                        return;
                    }
                    if (!agreed) {
                        errorText.setText(getString(R.string.agreeAlert));
                        return;
                    }
                    showProgress();
                    checkPhone();
                } else {
                    // Code mode needs a non-null text of exactly 6 characters; a 5-digit entry
                    // shows the code error and sends nothing.
                    if (codeView.getText() == null){
                        errorText.setText(getString(R.string.PleaseFillVerificationCode));
                        return;
                    }
                    codeLength = codeView.getText().length();
                    if (codeLength != 6) {
                        errorText.setText(getString(R.string.verificationCode_error));
                        return;
                    }
                    // No progress indicator is shown for code verification, unlike the phone
                    // check.
                    verifySmsCode();
                }
            }
        });


        RxView.clicks(qqIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Each social icon first requires agreement; after that, the click is only
                // forwarded when a host callback exists.
                if (!agreed) {
                    errorText.setText(getString(R.string.agreeAlert));
                    return;
                }

                if (callbacks != null) {
                    callbacks.getRequestTag();
                }
            }
        });

        RxView.clicks(wechatIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (!agreed) {
                    errorText.setText(getString(R.string.agreeAlert));
                    return;
                }

                if (callbacks != null) {
                    callbacks.showLoading();
                }
            }
        });

        RxView.clicks(weiboIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (!agreed) {
                    errorText.setText(getString(R.string.agreeAlert));
                    return;
                }

                if (callbacks != null) {
                    callbacks.hideLoading();
                }
            }
        });

        // 收起键盘
        RxView.clicks(fragmentContainer).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Tapping the background container hides the keyboard.
                KeyboardUtils.hideSoftInput(activity);
            }
        });

        // 忘记密码
        RxView.clicks(forgetPwdTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                Intent intent = new Intent();
                intent.setClass(context, ForgetPwdActivity.class);
                startActivity(intent);
            }
        });
    }


    private void checkPhone() {
        // Sends only the trimmed phone; the reply arrives through the presenter's callbacks.
        Map<String, String> params = new HashMap<>(2);
        params.put("mobilePhone", phone);
        presenter.checkMobilePhone(params);
    }

    private void verifySmsCode() {
        try {
            Map<String, String> params = new HashMap<>();
            // The phone is sent under the key "account" together with the smsCode field.
            params.put("account", phone);
            params.put("smsCode", smsCode);
            presenter.verifySmsCode(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openVerificationCode() {
        String account = phone;
        // Passes the plain trimmed password and the host activity class to the code screen, which
        // continues the registration there.
        String password = this.password.trim();
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        // A Class object is Serializable, so it can travel as an Intent extra.
        intent.putExtra("fromActivityClass", requireActivity().getClass());

        LogUtils.d("app_log", "注册跳转---intentToVerificationActivity--VerificationCodeActivity");
        startActivity(intent);
    }

    private void checkAccountRegistered() {
        // Uses the key "account", not "mobilePhone" as in checkPhone.
        Map<String, String> map = new HashMap<>(2);
        map.put("account", phone);
        presenter.checkAccount(map);
    }

    private void checkAccountStatus() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("encout", AESUtil.encrypt(phone));
            map.put("pet", String.valueOf(0));
            presenter.checkAccountStatus(map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void registerUser(String requestToken) {
        try {
            Map<String, String> map = new HashMap<>(8);
            // 从应用程序的资源配置中获取国家信息
            String userCountry = getResources().getConfiguration().locale.getCountry();
            map.put("deviceType", "0");
            map.put("country", userCountry);
            map.put("mobilePhone", phone);
            // The password and request token are joined before encryption. For example, "abc123"
            // with token "T" is encrypted as "abc123T".
            map.put("password", AESUtil.encrypt(password.concat(requestToken)));
            map.put("registerApp", String.valueOf(1)); // 注册平台
            // Manufacturer and model are joined with no separator, and version name and code the
            // same way. For example, "1.2.0" and 15 give "1.2.015".
            map.put("registerDevice", DeviceUtils.getManufacturer() + DeviceUtils.getModel()); // 注册设备
            map.put("registerVersion", AppUtils.getVersionName(context) + AppUtils.getVersionCode(context)); // 注册版本
            // 日志中不输出密码
            Map<String, String> logMap = new HashMap<>(map);
            // The log copy drops the password entry; the request map itself is left intact.
            logMap.remove("password");
            LogUtils.d("app_log", "用户注册---userRegister" + logMap.toString());
            presenter.userRegister(map);
        } catch (Exception e) {
            // Any failure while building the map is printed and no register request is sent.
            e.printStackTrace();
        }
    }


    private void onUnionLoginSuccess(DataBean dataBean) {
        String mobilePhone = dataBean.getMobilePhone();
        LogUtils.d("app_log", "第三方注册跳转---unionLoginSuccess");
        // An account without a phone number is routed to phone binding, using the userId field
        // that saveUserData set. Otherwise the mode is checked and the main screen opens. Both
        // branches finish the current activity.
        if (EmptyUtils.isEmpty(mobilePhone)) {
            //当没有手机号跳转到绑定手机号页面
            LogUtils.d("app_log", "注册路由---unionLoginSuccess--RouterIns.Route_BindingPhoneActivity");
            ARouter.getInstance().build("/mine/BindingPhoneActivity")
                    .withLong("userId", userId)
                    .withBoolean("isFormAccountMg", true)
                    .withBoolean("isFromLoginOrRegister", true)
                    .navigation();
            requireActivity().finish();

        } else {
            // The user id is read from UserSession and turned into a string by appending an empty
            // string.
            checkModeViewModel.checkMode(UserSession.getInstance().getUserId(requireContext())+"", UserType.TYPE_ACCOUNT_PRIMARY.getUserType());

            Intent intent = new Intent(context, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            requireActivity().finish();
        }
        Log.e(tag, "getUnionInfoSuccess: 登录成功");
    }

    private void showAccountCancelledDialog(boolean mobileFlag) {
        // Stored so onRecoverSuccess knows whether recovery started from the phone check or from
        // the union register path.
        this.mobileFlag = mobileFlag;
        NormalCircleBtnChangeDialog.Builder builder = new NormalCircleBtnChangeDialog.Builder(context).setWidth(0.7f).setCancelable(false)
                .setContentText("检测到您的账号已经被注销，您请确认要恢复数据吗？")
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText("确定恢复")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (accountDialog != null && accountDialog.isShowing()) {
                            accountDialog.dismiss();
                        }
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recoverAccount();
                    }
                });
        // Each call builds a new dialog and replaces the field; the cancel button only closes it,
        // and the confirm button sends the recovery request.
        accountDialog = builder.create();
        if (accountDialog != null && !accountDialog.isShowing()) {
            accountDialog.show();
        }


    }

    private void recoverAccount() {
        Map<String, String> param = new HashMap<>(2);
        // Sends the userId field as a string, so that field must already hold the cancelled
        // account's id.
        param.put("userId", String.valueOf(userId));
        presenter.recoverAccount(param);
    }

    /**
     * 保存用户信息
     */
    private void saveUserData(DataBean dataBean) {
        //用户登录成功后保存用户信息至本地
        SpUtils spUtils = new SpUtils(context, "drasalor");
        // Writes the log switch and the current time in milliseconds to the "drasalor"
        // preferences.
        spUtils.putInt("logSwitch", dataBean.getLogSwitch());
        spUtils.putLong("time", System.currentTimeMillis());
        // Empty or null head images and nickname are stored as "" because TextUtils.isEmpty treats
        // null as empty.
        UserBean userBean = new UserBean(dataBean.getBirthday(), dataBean.getEmail(), dataBean.getGender(),
                TextUtils.isEmpty(dataBean.getHeadImg()) ? "" : dataBean.getHeadImg(),
                TextUtils.isEmpty(dataBean.getHeadImgSmall()) ? "" : dataBean.getHeadImgSmall(),
                dataBean.getHeight(),
                dataBean.getMobilePhone(),
                TextUtils.isEmpty(dataBean.getNickName()) ? "" : dataBean.getNickName(),
                Long.valueOf(dataBean.getSessionToken()), dataBean.getStatus(), dataBean.getSearchMobilePhone(),
                dataBean.isNeedBindMobilePhone(), dataBean.isNeedUpdate(),
                Long.valueOf(dataBean.getUserId()), dataBean.getMother(),
                dataBean.getWeight());

        userInfoSp.putLong("sessionToken", dataBean.getSessionToken());
        // Sets the userId field here, which later recovery and phone-binding steps depend on.
        userId = dataBean.getUserId();
        userInfoSp.putInt("userId", userId);
        userInfoSp.putBoolean("isNeedUpdate", dataBean.isNeedUpdate());
        HttpClient.getInstance().updateHeaders(RequestContext.getInstance().getHeaders(context));

        UserBeanDao userDao = DaoDataBase.getInstance(context).userDao();
        userDao.deleteAll();
        UserSession.getInstance().saveUser(userBean);
        userDao.insert(userBean);
    }
    //endregion

    //region inner class
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The reset is posted to the UI thread; afterwards the button reads the "once again"
            // text and is clickable.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendCodeButton.setText(getResources().getString(R.string.onceAgain));// 重新获取验证码
                    sendCodeButton.setEnabled(true);
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setEnabled(false);// 设置按钮不可点击
            // Integer division drops the remainder, so 59400 ms left shows "59s".
            sendCodeButton.setText(millisUntilFinished / 1000 + "s");// 设置倒计时时间
        }
    }

    private static class PrivacyClickableSpan extends ClickableSpan {
        /**
         * Holds the fragment weakly; once it is gone, clicks do nothing and the default link
         * styling is kept.
         */
        WeakReference<RegisterFragment> fragmentRef;
        private int index;


        @Override
        public void onClick(@NonNull View widget) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                // Index 0 opens the agreement route; any other index opens the privacy policy
                // route.
                if (index == 0) {
                    ARouter.getInstance().build("/mine/PrivacyAgreementActivity").navigation();
                } else {
                    ARouter.getInstance().build("/mine/PrivacyPolicy1Activity").navigation();
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // While the fragment is alive, the span uses the paint's link colour and turns off
            // underlining.
            if (fragmentRef != null && fragmentRef.get() != null) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }

        private PrivacyClickableSpan(RegisterFragment fragment, int index) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.index = index;
        }
    }
}
