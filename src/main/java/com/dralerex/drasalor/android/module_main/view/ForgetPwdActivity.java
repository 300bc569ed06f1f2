/*
 * Lets a user who forgot the password prove they own a phone number or email with a verification
 * code, then moves on to ResetPwdActivity. Tapping the code button sends an account check through
 * the SettingsPresenter. The DataBean callbacks then do one of three things: send the code and
 * start a 60-second countdown, offer to restore an account carrying the logout flag, or report
 * that the account is not registered. Tapping reset validates the code locally and submits account
 * and code; a true checkFlag in onAvatarUpdated opens the reset screen. Account and code are kept
 * in fields between clicks and callbacks, and all errors go to one shared text view.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.EncryptUtils;
import com.dralerex.drasalor.android.lib_common.utils.AccountUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.ProfileContract;
import com.dralerex.drasalor.android.module_main.model.AccountSecurityModel;
import com.dralerex.drasalor.android.module_main.presenter.SettingsPresenter;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity<ProfileContract.ProfileView, SettingsPresenter> implements ProfileContract.ProfileView, View.OnClickListener {
    private TextView errorTv;
    private CircleButton timeBtn;
    private CircleButton resetBtn;


    /**
     * Drives the resend button. While counting, the button is disabled and grey and shows the
     * remaining whole seconds; at the end it is re-enabled in red with the retry text.
     */
    class CountDownHelper extends CountDownTimer {
        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timeBtn.setText(getString(R.string.onceAgain));
            timeBtn.setEnabled(true);
            timeBtn.setTextColor(getResources().getColor(R.color.color_F55B5B));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeBtn.setEnabled(false);
            timeBtn.setTextColor(getResources().getColor(R.color.color_999999));
            // Integer division truncates, so 59400 ms left shows "59s".
            timeBtn.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }
    }

    /**
     * Created once in bindViews with 60000 ms total and 1000 ms ticks. start() restarts it from 60
     * s, and onDestroy cancels it so no tick touches views after the activity is gone.
     */
    private CountDownHelper countDownTimer;
    private ClearEditText accountEt;
    private ClearEditText verifyCodeEt;
    /**
     * Holds the last values onClick read from the inputs; onAvatarUpdated forwards account to the
     * reset screen.
     */
    private String account = "";
    private String smsCode = "";
    /**
     * Built once in bindViews and reused; the class and the account extra are set again each time
     * the code check succeeds.
     */
    private Intent resetPwdIntent;
    private TextView titleTv;
    private NormalCircleBtnChangeDialog recoverDialog;
    /**
     * Taken from the account check response; the restore request sends it as a string.
     */
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
    }

    @Override
    public void onAvatarUpdated(DataBean dataBean) {
        // A true checkFlag means the code matched, so ResetPwdActivity opens with the submitted
        // account; this activity stays on the back stack.
        if (dataBean.isCheckFlag()) {
            resetPwdIntent.setClass(mContext, ResetPwdActivity.class);
            resetPwdIntent.putExtra("account",account);
            startActivity(resetPwdIntent);

        } else {
            errorTv.setText(getString(R.string.verificationCode_error));
        }
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter(new AccountSecurityModel());
    }


    @Override
    public void onClick(View v) {
        // The error text and both inputs have this listener but do nothing on click.
        switch (v.getId()) {
            case R.id.forget_error_tv:
                break;
            case R.id.forget_account_et:
                break;
            case R.id.forget_ver_et:
                break;
            case R.id.forget_time_btn:
                // The code button only needs a non-empty trimmed account; any format handling is
                // left to the account check request.
                account = accountEt.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    errorTv.setText(getString(R.string.pleaseInputPhoneAndEmail));
                    return;
                }
                checkAccount();

                break;
            case R.id.forget_reset_btn:
                account = accountEt.getText().toString().trim();
                smsCode = verifyCodeEt.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty account, empty code,
                // then a code that is not exactly 6 characters. So "12345" shows the code error
                // and nothing is sent.
                if (TextUtils.isEmpty(account)) {
                    errorTv.setText(getString(R.string.pleaseInputPhoneAndEmail));
                    return;
                } else if (TextUtils.isEmpty(smsCode)) {
                    errorTv.setText(getString(R.string.PleaseFillVerificationCode));
                    return;
                } else if (smsCode.length() != 6) {
                    errorTv.setText(getString(R.string.verificationCode_error));
                    return;
                } else {
                    submitReset();
                }

                break;
        }

    }

    private void submitReset() {

        try {
            // Capacity 8 is only an initial size; just the account and code keys go out.
            // Exceptions are only printed, leaving the screen unchanged.
            Map<String, String> mMap = new HashMap<>(8);
            mMap.put("account", account);
            mMap.put("smsCode", smsCode);
            presenter.updateAvatar(mMap, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        // Only server errors replace the error text, using the server's message; other failures
        // get just the base handling.
        if (throwable instanceof ServerException) {
            errorTv.setText(((ServerException) throwable).getMsg());
        }

    }

    /**
     * Writes accountAlert when AccountUtils accepts the text as neither a phone number nor an
     * email.
     */
    public void checkAccountFormat(String account) {
        if (!(AccountUtils.isPhone(account) || AccountUtils.isEmail(account))) {
            errorTv.setText(getString(R.string.accountAlert));
        } else if (TextUtils.isEmpty(account)) {
            errorTv.setText(getString(R.string.pleaseInput) + getString(R.string.PhoneOrEmail));
        }
    }

    @Override
    public void onGenderUpdated(DataBean dataBean) {
        // A true recoverFlag closes the restore dialog, opens login and finishes this screen; a
        // false flag changes nothing and leaves the dialog open.
        if (dataBean.isRecoverFlag()) {
            if (recoverDialog != null && recoverDialog.isShowing()) {
                recoverDialog.dismiss();
            }
            Intent intent = new Intent(mContext, LoginAndRegistActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBirthdayUpdated(DataBean dataBean) {
        // An account without checkFlag shows the not-registered text. One with both flags stores
        // its user id in the session and asks about restoring it. Otherwise the verification code
        // is sent.
        dismissProgress();
        if (dataBean.isCheckFlag()) {
            if (dataBean.isLogoutFlag()) {
                userId = dataBean.getUserId();
                UserSession.getInstance().saveUserId(mContext, userId);
                showRecoverDialog();
            } else {
                sendVerifyCode();
            }

        } else {
            errorTv.setText(R.string.TheAccountHasBeenNoRegistered);
        }
    }

    @Override
    public void onProfileLoaded(DataBean mDataBean) {

    }

    private void showRecoverDialog() {
        // The dialog is non-cancelable, so the user must choose. The left button abandons and
        // returns to login; the right one requests restore with the stored user id and leaves the
        // dialog open until onGenderUpdated closes it.
        recoverDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText("检测到您的帐号已经被注销，您请确认要恢复数据吗？")
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText("确定恢复")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (recoverDialog!=null && recoverDialog.isShowing()){
                            recoverDialog.dismiss();
                        }
                        Intent intent = new Intent(mContext,LoginAndRegistActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> updateGenderMap = new HashMap<String, String>();
                        updateGenderMap.put("userId", String.valueOf(userId));
                        presenter.updateBirthday(updateGenderMap, mContext);
                    }
                })
                .create();
        if (recoverDialog != null && !recoverDialog.isShowing()) {
            recoverDialog.show();
        }
    }

    private void bindViews() {
        resetPwdIntent = new Intent();
        titleTv = findViewById(R.id.foget_title_tv);
        errorTv = findViewById(R.id.forget_error_tv);
        errorTv.setOnClickListener(this);
        accountEt = findViewById(R.id.forget_account_et);
        accountEt.setOnClickListener(this);
        verifyCodeEt = findViewById(R.id.forget_ver_et);
        verifyCodeEt.setOnClickListener(this);
        timeBtn = findViewById(R.id.forget_time_btn);
        timeBtn.setOnClickListener(this);
        resetBtn = findViewById(R.id.forget_reset_btn);
        resetBtn.setOnClickListener(this);
        // Both hints use the 14sp dimension. The email input type gives an email-oriented keyboard
        // while still accepting phone numbers as text.
        EditTextSetHint(getString(R.string.pleaseInputPhoneAndEmail), getResources().getDimensionPixelOffset(R.dimen.sp_14), accountEt);
        accountEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditTextSetHint(getString(R.string.verificationCode), getResources().getDimensionPixelOffset(R.dimen.sp_14), verifyCodeEt);
        countDownTimer = new CountDownHelper(60 * 1000, 1000);
    }

    private void sendVerifyCode() {

        // The countdown starts before the request is built, locking the resend button at once.
        countDownTimer.start();
        try {
            Map<String, String> mMap = new HashMap<>(8);
            // The account is sent only in encrypted form under "encout", together with "pet" set
            // to 1.
            mMap.put("encout", EncryptUtils.encrypt(account));
            mMap.put("pet", String.valueOf(1));
            presenter.submitProfile(mMap, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void checkAccount() {
        Map<String, String> updateGenderMap = new HashMap<String, String>();
        // mobilePhone always carries the account text, and an email address is also sent under
        // email, so either kind of account fits one request.
        if (AccountUtils.isEmail(account)) {
            updateGenderMap.put("email", account);
        }
        updateGenderMap.put("mobilePhone", account);
        presenter.updateGender(updateGenderMap, mContext);
    }

}
