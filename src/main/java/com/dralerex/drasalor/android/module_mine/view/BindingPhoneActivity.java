/*
 * Takes a phone number or email, a six-character code and a password, and checks them locally. It
 * then runs a chain of RelationPresenter requests whose answers arrive through the Callback2
 * methods, and each answer decides whether the next request is sent. onClick stores account,
 * smsCode and password in fields that later callbacks read, so every step uses the values captured
 * at the latest click. Every request is a string map sent with mContext, and request exceptions
 * are only printed. A 60-second timer locks the code button after a send. A successful bind
 * updates the cached user and session, sets result 888 and leaves according to the intent flags.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.CheckModeViewModel;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserInfo;
import com.dralerex.drasalor.android.lib_common.bean.UserPageBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.BaseObserver;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.utils.AccountUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.MessageContract;
import com.dralerex.drasalor.android.module_mine.presenter.RelationPresenter;
import com.dralerex.drasalor.android.module_mine.api.UserRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for binding a phone number or email to the logged-in user. The code button checks the
 * account and may send a code. The finish button verifies the code, then checks the account again.
 * onRead triggers the actual bind.
 */
@Route(path = "/mine/BindingPhoneActivity")
public class BindingPhoneActivity extends BaseActivity<MessageContract.Callback2, RelationPresenter> implements MessageContract.Callback2, View.OnClickListener {

    /**
     * Injected from the extra of the same name and read again in initView. When true, a successful
     * bind navigates onward instead of only finishing.
     */
    @Autowired
    boolean isFormAccountMg;

    /**
     * When true, leaving by back press or by the toolbar arrow opens /main/NewMainActivity before
     * finishing, instead of only finishing.
     */
    @Autowired
    boolean isFromLoginOrRegister;

    private Intent intent;

    /**
     * Trimmed text of the phone field as of the last code or finish click. The callbacks use it
     * for the bind request and to decide whether the cached user gets an email or a phone number.
     */
    private String account;

    private ClearEditText phoneEt;

    private ClearEditText codeEt;

    private CircleButton codeTimeBtn;

    private ClearEditText pwdEt;

    private ImageView hiddenPwdIv;

    private CircleButton finishBtn;

    /**
     * Boxed, and it starts at 0 so the generated injector can unbox it as the getLongExtra default
     * without a null. The bind request takes its user id from UserSession instead of this field.
     */
    @Autowired
    Long userId = 0L;

    private boolean passwordVisible = false;

    private String smsCode;

    /**
     * Holds the raw password after the finish click. After bindPhoneWithToken it holds the
     * encrypted password plus token instead.
     */
    private String password;

    private CheckModeViewModel checkModeViewModel;


    /**
     * Created in initViews and set to null in onDestroy, so it is null before initViews and after
     * destruction.
     */
    private CodeCountDownTimer countDownTimer;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitle(getString(R.string.bindingTel));
        // If injection throws, the error is reported to Bugly and ARouter is initialised with the
        // application before one retry. A second failure is not caught.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(this.getApplication());
            ARouter.getInstance().inject(this);
        }
        initViews();
        // Re-reads both flags directly with a false default, so a missing extra always yields
        // false here.
        isFormAccountMg = getIntent().getBooleanExtra("isFormAccountMg", false);
        isFromLoginOrRegister = getIntent().getBooleanExtra("isFromLoginOrRegister", false);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromLoginOrRegister) {
                    ARouter.getInstance().build("/main/NewMainActivity").navigation();
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isFromLoginOrRegister) {
            ARouter.getInstance().build("/main/NewMainActivity").navigation();
            finish();
        } else {
            finish();
        }

    }

    @Override
    protected RelationPresenter createPresenter() {
        return new RelationPresenter(new UserRepository());
    }

    private void initViews() {
        phoneEt = findViewById(R.id.bind_input_Tel_et);
        EditTextSetHint(getString(R.string.Tel), getResources().getDimensionPixelOffset(R.dimen.sp_14), phoneEt);
        codeEt = findViewById(R.id.bind_input_code_et);
        EditTextSetHint(getString(R.string.verificationCode), getResources().getDimensionPixelOffset(R.dimen.sp_14), codeEt);
        codeTimeBtn = findViewById(R.id.bind_code_time_btn);
        codeTimeBtn.setOnClickListener(this);
        pwdEt = findViewById(R.id.bind_input_pwd_et);
        EditTextSetHint(getString(R.string.passwordNubAlert), getResources().getDimensionPixelOffset(R.dimen.sp_14), pwdEt);
        hiddenPwdIv = findViewById(R.id.bind_reset_hidden_pwd_iv);
        hiddenPwdIv.setOnClickListener(this);
        finishBtn = findViewById(R.id.bind_finish_btn);
        finishBtn.setOnClickListener(this);
        // 60 s in total with 1 s ticks. onTick shows whole seconds left, for example 42500 ms as
        // 42s.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }


    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The code button only checks the account format here. sendVerificationCode is reached
        // only from onReported, after the phone-bound check answers.
        if (id == R.id.bind_code_time_btn) {
            account = phoneEt.getText().toString().trim();
            if (!isValidAccount(account)) {
                return;
            }
            checkPhoneBound();
        } else if (id == R.id.bind_reset_hidden_pwd_iv) {
            // Starting from false, the first click masks the text and sets the flag true, and the
            // next click reveals the text again. After each click the flag is therefore true
            // exactly while the text is masked.
            if (passwordVisible) {
                //设置为密码可见
                ImageLoader2.loadResource(R.drawable.icon_eye_open, hiddenPwdIv);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //设置为密码隐藏
                ImageLoader2.loadResource(R.drawable.icon_eye_close, hiddenPwdIv);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            //密码可见与不可见状态的转换
            passwordVisible = !passwordVisible;
            //将光标位置设置到内容的末尾
            pwdEt.postInvalidate();
            Editable text = pwdEt.getText();
            if (text != null) {
                Selection.setSelection(text, text.length());
            }
        } else if (id == R.id.bind_finish_btn) {
            // The password is not trimmed, so spaces count toward its six-character minimum.
            // Account and code are trimmed.
            password = pwdEt.getText().toString();
            account = phoneEt.getText().toString().trim();
            smsCode = codeEt.getText().toString().trim();
            if (!isValidAccount(account)) {
                return;
            }
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.show(mContext, getString(R.string.PleaseFillVerificationCode), 0);
                return;
            }
            // Only the length is checked, so any six characters pass, for example abc123.
            if (!(smsCode.length() == 6)) {
                ToastUtils.show(mContext, getString(R.string.verificationCode_error), 0);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(mContext, getString(R.string.passwordNotNull), 0);
                return;
            }
            if (!(password.length() >= 6)) {
                ToastUtils.show(mContext, getString(R.string.passwordAlert), 0);
                return;
            }
            // Binding does not start here. It goes through onCleared, which only continues
            // when the server sets checkFlag.
            verifySmsCode();
        }
    }

    /**
     * Shows one toast per failure and returns false. An empty string gets the phone prompt, and
     * anything AccountUtils rejects gets the wrong-account message. Both buttons call it before
     * any request.
     */
    public boolean isValidAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(mContext, getString(R.string.pleaseInputPhone), 0);
            return false;
        }
        if (!AccountUtils.isPhoneOrEmail(account)) {
            ToastUtils.show(mContext, getString(R.string.PleaseEnterCorrectAccount), 0);
            return false;
        }
        return true;
    }

    /**
     * Uses the account and smsCode fields stored by the finish click, so it must run only after
     * those are assigned.
     */
    private void verifySmsCode() {
        try {
            Map<String, String> map = new HashMap<>(8);
            map.put("account", this.account);
            map.put("smsCode", smsCode);
            presenter.clearMessages(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the account. It is reached from onCleared after the code passes.
     */
    private void checkAccountExists() {
        try {
            Map<String, String> map = new HashMap<>(2);
            map.put("account", this.account);
            presenter.deleteMessage(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the countdown before building the request, so the button stays locked for 60 s even
     * if encryption throws and nothing is sent. The account goes out AES-encrypted under encout,
     * with pet set to the string 3.
     */
    private void sendVerificationCode() {
        countDownTimer.start();
        try {
            Map<String, String> map = new HashMap<>(8);
            map.put("encout", AESUtil.encrypt(account));
            map.put("pet", String.valueOf(3));
            presenter.markRead(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the server token to the password, encrypts the result with AESUtil and sends it with
     * the plain account and the session user id. The field itself is overwritten, so it no longer
     * holds the plain password after this call.
     */
    private void bindPhoneWithToken(String token) {
        try {
            Map<String, String> map = new HashMap<>(2);
            map.put("mobilePhone", account);
            password = password.concat(token);
            password = AESUtil.encrypt(password);
            map.put("password", password);
            map.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
            presenter.sendMessage(map, mContext);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends the plain account under mobilePhone, even when it is an email address.
     */
    private void checkPhoneBound() {
        try {
            Map<String, String> map = new HashMap<>(8);
            map.put("mobilePhone", account);
            presenter.reportMessage(map, mContext);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Inner class so it can reach codeTimeBtn and the activity resources.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeTimeBtn.setText(R.string.onceAgain);
            codeTimeBtn.setEnabled(true);
            codeTimeBtn.setTextColor(getResources().getColor(R.color.color_F55B5B));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled and grey, so clicks during the countdown cannot
            // request another code.
            codeTimeBtn.setEnabled(false);
            codeTimeBtn.setTextColor(getResources().getColor(R.color.color_999999));
            codeTimeBtn.setText(millisUntilFinished / 1000 + "s");
        }
    }


    @Override
    public void onReported(DataBean dataBean) {
        if (dataBean.isCheckFlag()) {
            if (dataBean.isLogoutFlag()) {
                sendVerificationCode();
            } else {
                ToastUtils.show(mContext, getResources().getString(R.string.TheAccountHasBeenRegistered), 0);
            }
        } else {
            sendVerificationCode();
        }
    }

    @Override
    public void onCleared(DataBean dataBean) {
        if (dataBean.isCheckFlag()) {
            checkAccountExists();
        } else {
            ToastUtils.show(mContext, getResources().getString(R.string.verificationCode_error), 0);
        }
    }

    @Override
    public void onRead(DataBean dataBean) {
        String requestToken = dataBean.getRequestToken();
        if (!TextUtils.isEmpty(requestToken)) {
            bindPhoneWithToken(requestToken);
        }
    }

    @Override
    public void onSent(DataBean dataBean) {
        if (dataBean.isBindFlag()) {
            LogUtils.e("绑定结果" + dataBean.getStatusInfo());
            ToastUtils.show(mContext, getResources().getString(R.string.BindingSuccess), 0);
            UserBeanDao userDao = DaoDataBase.getInstance(mContext).userDao();
            // The cache update runs as a subscription, and result 888 and the navigation below do
            // not wait for it. Only the first cached row is changed, and an empty or null list
            // leaves everything as it is.
            userDao.getFirstSingle().subscribe(new BaseObserver<List<UserBean>>() {
                @Override
                public void onSuccess(List<UserBean> cacheDataBeans) {
                    if (cacheDataBeans != null && !cacheDataBeans.isEmpty()) {
                        UserBean user = cacheDataBeans.get(0);
                        if (account.contains("@")) {
                            user.setEmail(account);
                        } else {
                            user.setMobilePhone(account);
                        }
                        UserSession.getInstance().saveUser(user);
                        userDao.update(user);
                    }
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }
            });
            setResult(888);
            // From account management, the next screen depends on the baseUserBean extra: if
            // present it leads to /mother/BindingDevicesActivity, if absent to
            // /main/NewMainActivity. Otherwise the screen only finishes.
            if (isFormAccountMg) {

                BaseUserBean baseUserBean = getIntent().getParcelableExtra("baseUserBean");
                if (baseUserBean != null) {
                    ARouter.getInstance().build("/mother/BindingDevicesActivity").navigation();
                    finish();
                } else {
                    ARouter.getInstance().build("/main/NewMainActivity").navigation();
                    finish();
                }
            } else {
                finish();
            }
        } else {
            ToastUtils.show(mContext, getString(R.string.BindingFailed), 0);
        }

    }


    /**
     * 观察viewModel
     */
    private void observeViewModel() {
        // Scoped to this activity, so repeated calls get the same view model instance.
        checkModeViewModel = new ViewModelProvider(this).get(CheckModeViewModel.class);
        checkModeViewModel.getErrorData().observe(this, new Observer<ServerException>() {
            @Override
            public void onChanged(ServerException exception) {
                if (exception != null) {
                    ToastUtils.showMessage(exception.getMsg());
                }
            }
        });

        checkModeViewModel.getLoadingData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null loading value counts as false and dismisses the progress dialog.
                if ((aBoolean != null) && aBoolean) {
                    showProgress();
                } else {
                    dismissProgress();
                }
            }
        });

        checkModeViewModel.getMessageData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showMessage(msg);
                }
            }
        });

        checkModeViewModel.getUserPageData().observe(this, new Observer<UserPageBean>() {
            @Override
            public void onChanged(UserPageBean userPageBean) {

                // A missing page falls back to identity mode 1 and /main/MainActivity without
                // finishing this screen. Every other result finishes the screen at the end.
                if ((userPageBean == null) || (userPageBean.getUserPage() == null)) {
                    //没有查询到用户页面信息，保存身份模式为1，并且将页面重定向到MainActivity
                    new SpUtils("identityMode").putInt("identityMode", 1);
                    ARouter.getInstance().build("/main/MainActivity").navigation();
                    AppModeLiveData.Companion.getInstance().postValue(1);
                }else {
                    //先保存userInfo到本地
                    UserInfo userInfo = userPageBean.getUserInfo();
                    if (userInfo != null) {
                        BaseUserBean baseUserBean = new BaseUserBean();
                        SpUtils spUtils = new SpUtils("motherInfo");
                        baseUserBean.setUserId(UserSession.getInstance().getUserId(BindingPhoneActivity.this.mContext));
                        baseUserBean.setGender(userInfo.getGender());
                        baseUserBean.setHeadImgSmall(userInfo.getHeadImgSmall());
                        baseUserBean.setHeadImg(userInfo.getHeadImg());
                        baseUserBean.setBirthday(userInfo.getBirthday());
                        baseUserBean.setHeight(userInfo.getHeight());
                        baseUserBean.setNickName(userInfo.getNickName());
                        baseUserBean.setCurrentId((long) userInfo.getUserId());
                        // User type 2 maps to member, and any other value to primary.
                        baseUserBean.setUserType(2 == userPageBean.getUserType() ? UserType.TYPE_ACCOUNT_MEMBER : UserType.TYPE_ACCOUNT_PRIMARY);
                        spUtils.putString("motherInfo", new Gson().toJson(baseUserBean));
                        // Uses setValue rather than postValue, which is allowed because LiveData
                        // observers are called on the main thread.
                        MotherInfoLiveData.Companion.getInstance().setValue(baseUserBean);
                    }

                    // Page 2 or 4 gives mode 2 and page 3 gives mode 3. Page 1 stores mode 1 and
                    // opens device selection without a title but posts no app mode. Any other page
                    // opens device selection without storing a mode.
                    if ((2 == userPageBean.getUserPage()) || (4 == userPageBean.getUserPage())) {
                        new SpUtils("identityMode").putInt("identityMode", 2);
                        ARouter.getInstance().build("/mother/MotherActivity").navigation();
                        AppModeLiveData.Companion.getInstance().postValue(2);

                    } else if (3 == userPageBean.getUserPage()) {
                        new SpUtils("identityMode").putInt("identityMode", 3);
                        ARouter.getInstance().build("/mother/PregnantWomanActivity").navigation();
                        AppModeLiveData.Companion.getInstance().postValue(3);

                    } else if (1 == userPageBean.getUserPage()) {
                        new SpUtils("identityMode").putInt("identityMode", 1);
                        ARouter.getInstance().build("/mother/SelectDevicesActivity").withBoolean("isShowTitle", false).navigation();

                    } else {
                        ARouter.getInstance().build("/mother/SelectDevicesActivity").navigation();
                    }
                    finish();
                }
            }
        });

    }

    @Override
    public void onDeleted(DataBean dataBean) {

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching codeTimeBtn after the views are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);

    }
}
