/*
 * Handles the code-entry step of sign-up for an account, either an email or a phone number, passed
 * in the intent along with a password. On open it starts a 60-second countdown on the resend
 * button and asks the presenter for a request token using the encrypted account. The token reply
 * goes straight to registerUser, which sends the password encrypted together with that token. The
 * finish button checks that the entered code has six characters and sends it for checking, and a
 * passing check calls checkAccountRegistered. On registration success the user is written to
 * preferences, the database and the session, the main screen opens, and the screen that started
 * this one is closed.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.base.AppManager;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.utils.AccountUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.DeviceUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.VerificationCodeView;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.VerificationCodeContract;
import com.dralerex.drasalor.android.module_main.presenter.VerificationCodePresenter;
import com.dralerex.drasalor.android.module_main.model.AccountModel2;

import java.util.HashMap;
import java.util.Map;

/**
 * On open, this screen starts a 60 s resend countdown and has the code sent to the account. The
 * request token is asked for only once the code checks out: verifyCode, then onCodeVerified, then
 * checkAccountRegistered, whose token reply starts registration.
 */
public class VerificationCodeActivity extends BaseActivity<VerificationCodeContract.VerificationCodeContractView, VerificationCodePresenter> implements View.OnClickListener, VerificationCodeView.OnCodeFinishListener, VerificationCodeContract.VerificationCodeContractView {
    public static final String TAG = "VerificationCodeActivity";

    /**
     * Both come from the intent; only an encrypted form of the password goes out, in registerUser.
     */
    private String account, password;
    private RoundTextView timeButton;
    private VerificationCodeView codeView;
    private CircleButton finishButton;
    private TextView errorText;
    private SendCodeTimer countDownTimer;
    /**
     * Length of the code at the last finish tap; onComplete compares against it to clear the
     * error.
     */
    private int codeLength;
    /**
     * Set only when onComplete reports exactly six characters, so verifyCode sends null if that
     * never happened.
     */
    private String smsCode;
    private SpUtils userInfoPrefs;
    /**
     * Class of the screen that opened this one, closed after registration succeeds.
     */
    private Class fromActivityClass;
    private SpUtils loginPrefs;

    /**
     * The reply arrives in onCodeVerified, or in onFail on error.
     */
    private void verifyCode() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("smsCode", smsCode);
            presenter.checkSmsCode(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The password sent is the encrypted value of password plus token. The password field keeps
     * the value from the intent.
     */
    private void registerUser(String requestToken) {
        try {
            Map<String, String> params = new HashMap<>(8);
            // Country code of the device locale, such as "US".
            String region = this.getResources().getConfiguration().locale.getCountry();
            params.put("deviceType", String.valueOf(0));
            params.put("country", region);
            // AccountUtils.isEmail decides whether the account goes under "email" or
            // "mobilePhone".
            if (AccountUtils.isEmail(account)) {
                params.put("email", account);
            } else {
                params.put("mobilePhone", account);
            }
            // The token is appended after the password before encryption, so "abc" and "t1"
            // encrypt "abct1". A null password throws here; the catch prints it and no request is
            // sent.
            String encryptedPassword = AESUtil.encrypt(password.concat(requestToken));
            params.put("password", encryptedPassword);
            int isRegisteredApp = 1;
            params.put("registerApp", String.valueOf(isRegisteredApp));
            // Model and brand are joined with no separator.
            String deviceInfo = DeviceUtils.getModel() + DeviceUtils.getDeviceBrand();
            params.put("registerDevice", deviceInfo);
            // Version name and code are joined directly, so "1.2.0" and 15 give "1.2.015".
            params.put("registerVersion", AppUtils.getVersionName(mContext) + String.valueOf(AppUtils.getVersionCode(mContext)));
            presenter.registerUser(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        TextView verificationTitleTv = findViewById(R.id.verification_title_tv);
        boolean isInit = InitHelper.getInstance().isInitialized();
        // The title changes only when InitHelper reports it is not initialized.
        if (!isInit) {
            verificationTitleTv.setText(getResources().getString(R.string.PleaseFillVerificationCode));
        }
        codeView = findViewById(R.id.verificationcodeview);
        finishButton = findViewById(R.id.verification_finish_btn);
        errorText = findViewById(R.id.verification_error_tv);
        timeButton = findViewById(R.id.time_btn);
        timeButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        codeView.setOnCodeFinishListener(this);
        // 60000 ms in total with a tick every 1000 ms. The timer is created here but started only
        // by sendVerificationCode, so this must run first.
        countDownTimer = new SendCodeTimer(60000, 1000);

    }

    @Override
    protected void setWindow() {

    }

    @Override
    protected VerificationCodePresenter createPresenter() {
        return new VerificationCodePresenter(new AccountModel2());
    }

    /**
     * Asks the presenter whether the account is already registered, using the plain account text.
     */
    private void checkAccountRegistered() {

        try {
            Map<String, String> params = new HashMap<>(2);
            params.put("account", account);
            presenter.checkAccountRegistered(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The order matters: initViews creates the timer and readIntentExtras sets account before
        // sendVerificationCode uses both.
        initViews();
        readIntentExtras();
        sendVerificationCode();

    }

    private void sendVerificationCode() {
        // Started before the request, so the resend button stays disabled for the full minute even
        // if the request fails.
        countDownTimer.start();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("encout", AESUtil.encrypt(account));
            int pet = 0;
            params.put("pet", String.valueOf(pet));
            presenter.fetchRequestToken(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        account = intent.getStringExtra("account");
        password = intent.getStringExtra("password");
        fromActivityClass = (Class) intent.getSerializableExtra("fromActivityClass");


    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.verification_finish_btn) {
            // Null text gives the fill-in prompt. Any length other than six, including an empty
            // string, gives the code error.
            if (codeView.getText() == null) {
                errorText.setText(getString(R.string.PleaseFillVerificationCode));
            }else{

                codeLength = codeView.getText().length();
                if (codeLength != 6) {
                    errorText.setText(getString(R.string.verificationCode_error));
                } else {
                    // verifyCode sends smsCode as captured by onComplete, not the text just
                    // measured.
                    verifyCode();
                }
            }
        } else if (id == R.id.time_btn) {

            // Resending is allowed only when the button shows the text that onFinish sets. During
            // the countdown the button shows "Ns" and is disabled.
            if (getResources().getString(R.string.onceAgain).equals(timeButton.getText().toString().trim())) {
                sendVerificationCode();
            }
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onComplete(String content) {
        if (content.length() == 6) {
            smsCode = content;
        }
        // Clears the error once the length differs from the last checked one. After a
        // five-character attempt, typing a sixth character removes the message.
        if (codeLength != content.length()) {
            errorText.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onSmsSent(DataBean dataBean) {
        Log.e(TAG, "onUserSendSmsSuccess: 验证码接收");
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onCodeVerified(DataBean dataBean) {
        Log.e(TAG, "验证码验证成功");
        // A false flag leaves the user on this screen with the code error.
        boolean codeRight = dataBean.isCheckFlag();
        if (codeRight) {
            checkAccountRegistered();
        } else {
            errorText.setText(getString(R.string.verificationCode_error));
        }

    }

    @Override
    public void onFail(Throwable e) {
        errorText.setText(e.getMessage());
    }

    /**
     * An inner class, so its callbacks can update timeButton directly.
     */
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeButton.setEnabled(false);
            // Integer division drops the remainder, so 59400 ms shows "59s".
            timeButton.setText(millisUntilFinished / 1000 + "s");
            timeButton.setTextColor(getResources().getColor(R.color.color_999999));
        }

        @Override
        public void onFinish() {
            VerificationCodeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeButton.setText(getResources().getString(R.string.onceAgain));
                    timeButton.setEnabled(true);
                    timeButton.setTextColor(getResources().getColor(R.color.color_F55B5B));
                }
            });
        }
    }

    @Override
    public void onRequestTokenReceived(DataBean dataBean) {

        // The token is used at once to register the user.
        String requestToken = dataBean.getRequestToken();
        registerUser(requestToken);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onUserRegisterSuccess(DataBean dataBean) {
        // Records whether the sign-up used email or phone, with the account stored under the
        // matching key.
        loginPrefs = new SpUtils(mContext, "sp_name_login_type");
        boolean isEmail = AccountUtils.isEmail(account);
        if (isEmail) {
            loginPrefs.putString("key_login_type", "type_login_by_email");
            loginPrefs.putString("login_email", account);
        } else {
            loginPrefs.putString("key_login_type", "type_login_by_tel");
            loginPrefs.putString("login_telephone_number", account);
        }
        ToastUtils.show(mContext, getString(R.string.registeredSuccessfully), 0);
        // Headers are built here and again after the session token and user id are written to
        // preferences.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().build(mContext));
        long userId = dataBean.getUserId();
        Log.e(TAG, "onUserRegisterSuccess: 用户注册成功");
        boolean needUpdate = dataBean.isNeedUpdate();
        // Holds the token, id and needUpdate from the registration reply.
        UserBean userBean = new UserBean(dataBean.getBirthday(), dataBean.getEmail(), dataBean.getGender(), dataBean.getHeadImg(), dataBean.getHeadImgSmall(), dataBean.getHeight(), dataBean.getMobilePhone(), dataBean.getNickName(), Long.valueOf(dataBean.getSessionToken()), dataBean.getStatus(), dataBean.getSearchMobilePhone(), false, needUpdate, Long.valueOf(dataBean.getUserId()), dataBean.getMother(), dataBean.getWeight());
        userInfoPrefs = new SpUtils(mContext, "userInfo");
        userInfoPrefs.put("sessionToken", dataBean.getSessionToken());
        userInfoPrefs.putLong("userId", dataBean.getUserId());
        userInfoPrefs.putBoolean("isNeedUpdate", needUpdate);
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().build(mContext));
        UserBeanDao userDao = DaoDataBase.getDatabase(mContext).userDao();
        // Deleting all rows before inserting leaves only this user stored, and the session gets
        // the same bean.
        userDao.deleteAll();
        UserSession.getInstance().saveUser(userBean);
        userDao.insert(userBean);
        LogUtils.d("dev", "验证码页面--注册成功---USER_ID---" + userId + "---needUpdate---" + needUpdate);

        Intent intentMain = new Intent(mContext, NewMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing NewMainActivity in the
        // task.
        intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentMain);
        this.finish();

        // Also closes the screen recorded in the intent's fromActivityClass extra.
        AppManager.getInstance().finishActivity(fromActivityClass);
    }
}
