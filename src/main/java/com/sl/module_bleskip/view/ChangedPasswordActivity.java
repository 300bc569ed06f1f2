/*
 * Lets the signed-in user set a new password after SMS verification, and changes the account's
 * phone number on the same screen when the modify_mode extra is 1. getLayoutId reads the launch
 * extras and createPresenter also builds the MainViewModel. initView asks the presenter for the
 * stored user, and onQueryUserBean fills originalPhone and account and only then wires the views.
 * Pressing save validates the inputs and starts a chain of presenter calls whose answers return
 * through the show… callbacks: SMS check, then request token, then the change or forget-password
 * call, which finishes the activity. The phone-change result arrives separately through the
 * ChangeFlag LiveData observed in initView.
 */
package com.sl.module_bleskip.view;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.viewModel.PasswordContract;
import com.sl.module_bleskip.viewModel.PasswordModelImpl;
import com.sl.module_bleskip.viewModel.PasswordPresenterImpl;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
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
import com.dralerex.drasalor.android.module_mine.bean.ChangeFlag;
import com.dralerex.drasalor.android.module_mine.model.MainViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 修改密码模块
 */
public class ChangedPasswordActivity extends BaseActivity<PasswordContract.PasswordView, PasswordPresenterImpl>
        implements PasswordContract.PasswordView, View.OnClickListener {

    private static final String TAG = "ChangedPasswordActivity";

    /**
     * 修改密码
     */
    private ClearEditText passwordEt;
 
    private ClearEditText confirmPasswordEt; // 确认密码输入框

    private ImageView passwordToggleIv;     // 密码显示/隐藏切换按钮

    private ImageView confirmToggleIv;      // 确认密码显示/隐藏切换按钮

    private QMUIRoundButton saveButton;            // 保存按钮

    /**
     * Starts as the stored phone number, but in modify mode the code button replaces it with the
     * new phone. Every later token, change and forget request uses whatever value it holds then.
     */
    private String account;                // 用户账号（手机号或邮箱）

    /**
     * Trimmed, validated password from the last save press; it is read later, when the token
     * answer arrives, and sent as encrypt(password + token).
     */
    private String password;               // 输入的新密码

    /**
     * Filled from the user bean in onQueryUserBean and not changed afterwards; in modify mode both
     * the typed old phone and the new phone are compared against it.
     */
    private String originalPhone;          // 原始手机号

    private String maskedPhone;            // 掩码后的原手机号（用于验证前展示）

    private boolean passwordVisible = false;         // 密码是否可见

    private boolean confirmPasswordVisible = false; // 确认密码是否可见

    /**
     * Set to true only by showSmsCheck after the server accepts the code, and never set back to
     * false in this class.
     */
    private boolean codeVerified = false;

    private ClearEditText phoneEt;

    private CircleButton codeButton;

    /**
     * Created in initViews with a 60 s total and 1 s ticks; stays null if the user bean never
     * arrives, which is why onDestroy checks it.
     */
    private CodeCountDownTimer countDownTimer;

    private ClearEditText codeEt;

    /**
     * Captured from codeEt on each save press; verifySmsCode sends this field rather than reading
     * the input again.
     */
    private String smsCode;

    /**
     * Looked up only in modify mode, so it stays null otherwise; onClick reads it only under
     * modifyMode == 1.
     */
    private ClearEditText newPhoneEt;

    private View divider;

    /**
     * Set from newPhoneEt on a code or save press; the ChangeFlag observer writes it into the
     * stored user.
     */
    private String newPhone;

    private int identityMode;

    /**
     * 1 selects the phone-change flow; the default 0, and any other value, takes the password-only
     * path.
     */
    private int modifyMode;

    /**
     * Assigned in createPresenter; initView observes it, so it needs createPresenter to have run
     * first.
     */
    private MainViewModel mainViewModel;

    /**
     * Sends the account and the smsCode field for checking, and the answer returns through
     * showSmsCheck. An exception is only printed, so the save press then has no further effect.
     */
    private void verifySmsCode(String account) {
        try {
            Map<String, String> map = new HashMap<>(8);
            map.put("account", account);
            map.put("smsCode", smsCode);
            presenter.checkSmsCode(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // 密码输入框设置提示
        passwordEt = (ClearEditText) findViewById(R.id.input_pwd_et);
        EditTextSetHint(getString(R.string.newPasswordNubAlert), getResources().getDimensionPixelOffset(R.dimen.sp_14), passwordEt);

        // 密码显示隐藏图标
        passwordToggleIv = (ImageView) findViewById(R.id.reset_hidden_pwd_iv);
        passwordToggleIv.setOnClickListener(this);

        // 确认密码输入框设置提示
        confirmPasswordEt = (ClearEditText) findViewById(R.id.input_pwd_again_et);
        EditTextSetHint(getString(R.string.confirmPassword), getResources().getDimensionPixelOffset(R.dimen.sp_14), confirmPasswordEt);

        // 确认密码显示隐藏图标
        confirmToggleIv = (ImageView) findViewById(R.id.reset_hidden_pwd_iv2);
        confirmToggleIv.setOnClickListener(this);

        saveButton = (QMUIRoundButton) findViewById(R.id.reset_save_btn);
        saveButton.setOnClickListener(this);

        // 头部标题栏设置
        findViewById(R.id.title_cl).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.title_back_iv).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.modifyPassword));

        phoneEt = (ClearEditText) findViewById(R.id.input_Tel_et);
        codeEt = (ClearEditText) findViewById(R.id.input_verificationCode_et);
        EditTextSetHint(getString(R.string.verificationCode), getResources().getDimensionPixelOffset(R.dimen.sp_14), codeEt);
        codeButton = (CircleButton) findViewById(R.id.code_time_btn);
        codeButton.setOnClickListener(this);
        // 倒计时设置
        countDownTimer = new CodeCountDownTimer(60000, 1000);

        // 更换手机号模式
        if (modifyMode == 1) {
            // Only modify mode looks up and shows the new-phone field and its divider. phoneEt is
            // left empty and editable so the user types the old number for comparison on save.
            newPhoneEt = (ClearEditText) findViewById(R.id.et_input_tel);
            divider = findViewById(R.id.v_line);
            newPhoneEt.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // Replaces the codeEt hint set just above with the new-number wording.
            EditTextSetHint(getString(R.string.verificationCodeNew), getResources().getDimensionPixelOffset(R.dimen.sp_14)
                    , codeEt);
        } else {
            phoneEt.setText(account);
            EditTextSetHint(getString(R.string.verificationCode), getResources().getDimensionPixelOffset(R.dimen.sp_14)
                    , codeEt);
            if (!TextUtils.isEmpty(originalPhone)) {
                // Assumes originalPhone has at least 11 characters: "12345678901" keeps indices
                // 0–2 and 7–10 and shows "123****8901", while a shorter value makes substring
                // throw. The field is then made non-focusable so the masked text cannot be edited.
                maskedPhone = originalPhone.substring(0, 3) + "****" + originalPhone.substring(7, 11);
                phoneEt.setText(maskedPhone);
                phoneEt.setFocusableInTouchMode(false);
                phoneEt.setClickable(false);
                phoneEt.setFocusable(false);
                phoneEt.setCursorVisible(false);
            }
        }
    }

    /**
     * 获取 token
     */
    private void queryAccount() {
        // Asks for a request token for the current account; showRequestToken receives it and picks
        // the change path.
        try {
            Map<String, String> map = new HashMap<>(2);
            map.put("account", account);
            presenter.getRequestToken(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求短信验证码
     *
     * @param account 手机号或邮箱
     */
    private void requestSmsCode(String account) {
        // The countdown starts before the request is built, so the button stays disabled for 60 s
        // even if encryption or sending throws.
        countDownTimer.start(); // 开始倒计时

        try {
            Map<String, String> map = new HashMap<>(8);
            // The account is AES-encrypted before sending; "pet" is 2 in modify mode and 1
            // otherwise.
            map.put("encout", AESUtil.encrypt(account));
            if (modifyMode == 1) {
                map.put("pet", String.valueOf(2));
            } else {
                map.put("pet", String.valueOf(1));
            }
            presenter.requestUserAction(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The response to the code request is not used here; the countdown has already started.
     */
    @Override
    public void showUserRequest(DataBean dataBean) {
    }

    @Override
    public void showRequestToken(DataBean dataBean) {
        String token = dataBean.getRequestToken();
        // Picks the path by account format: an email goes through forgetPassword keyed "account",
        // anything else through changePassword keyed "mobilePhone" with the userId.
        if (AccountUtils.isEmail(account)) {
            changePasswordByAccount(token);
        } else {
            changePasswordByPhone(token);
        }
    }

    /**
     * 通过手机号修改密码
     */
    public void changePasswordByPhone(String token) {
        try {
            Map<String, String> map = new HashMap<>(8);
            map.put("mobilePhone", account);
            // The token is appended before encryption, so "abc123" with token "T" is sent as
            // encrypt("abc123T"). The password field keeps the plain text, so a second call
            // encrypts the same value.
            map.put("password", AESUtil.encrypt(password.concat(token)));
            SpUtils sp = new SpUtils(mContext, "userInfo");
            // userId is read from the "userInfo" preferences and sent in its String.valueOf form.
            map.put("userId", String.valueOf(sp.getValue("userId")));
            presenter.changePassword(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过邮箱修改密码
     */
    public void changePasswordByAccount(String token) {
        try {
            Map<String, String> map = new HashMap<>(8);
            map.put("account", account);
            // As in the phone path, encrypt(password + token) is sent and the field keeps the
            // plain text.
            map.put("password", AESUtil.encrypt(password.concat(token)));
            presenter.forgetPassword(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSmsCheck(DataBean dataBean) {
        // On a rejected code only a toast is shown; codeVerified keeps its earlier value and no
        // token is requested.
        if (dataBean.isCheckFlag()) {
            codeVerified = true; // 验证成功，标记为已验证
            // 请求 token，进一步校验与接口交互
            queryAccount();
        } else {
            ToastUtils.showToast(mContext, getString(R.string.verificationCode_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showChangePassword(DataBean dataBean) {
        if (dataBean.isChangePwFlag()) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.changeSuccess), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(mContext, getResources().getString(R.string.changeFailure), Toast.LENGTH_SHORT);
        }
        // Both outcomes finish the activity, so retrying after a failure needs a fresh launch.
        finish();
    }

    @Override
    public void showForgetPassword(DataBean dataBean) {
        if (dataBean.isForgetPwFlag()) {
            // 忘记密码重置成功处理（此处未作具体跳转）
            ToastUtils.showToast(mContext, getResources().getString(R.string.changeSuccess), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(mContext, getResources().getString(R.string.changeFailure), Toast.LENGTH_SHORT);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would update codeButton after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // A tap on the title text closes the screen just like the back icon.
        if (i == R.id.title_back_iv || i == R.id.title_tv) {
            finish();
        } else if (i == R.id.code_time_btn) {
            // 如果是手机号变更模式，取新手机号；否则用当前账号
            if (modifyMode == 1) {
                // In modify mode the code goes to the new number, which also becomes account for
                // the token and password calls that follow; an invalid number stops here after
                // isValidPhone's toast.
                newPhone = newPhoneEt.getText().toString().trim();
                if (!isValidPhone(newPhone)) {
                    return;
                }
                account = newPhone;
            }
            requestSmsCode(account);
        } else if (i == R.id.reset_save_btn) {
            // 获取验证码输入
            smsCode = codeEt.getText().toString().trim();

            // 如果是手机号修改模式，校验输入的原手机号与当前手机号一致
            if (modifyMode == 1) {
                // Here phoneEt holds the old number the user typed, and this local hides the
                // maskedPhone field.
                String maskedPhone = phoneEt.getText().toString().trim();
                if (!isValidPhone(maskedPhone)) {
                    return;
                }
                if (!originalPhone.equals(maskedPhone)) {
                    ToastUtils.showToast(mContext, getString(R.string.inputOldPhoneAgain), Toast.LENGTH_SHORT);
                    return;
                }
                // 新手机号校验
                newPhone = newPhoneEt.getText().toString().trim();
                if (!isValidPhone(newPhone)) {
                    return;
                }
                // 新旧手机号不能相同
                if (originalPhone.equals(newPhone)) {
                    ToastUtils.showToast(mContext, getString(R.string.inputPhoneAgain), Toast.LENGTH_SHORT);
                    return;
                }
            }

            // 已标记为验证通过时给出提示，流程继续
            if (codeVerified) {
                ToastUtils.showToast(mContext, getString(R.string.verificationCode_error), Toast.LENGTH_SHORT);
            }

            // 判空及格式合法性
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.showToast(mContext, getString(R.string.PleaseFillVerificationCode), Toast.LENGTH_SHORT);
                return;
            }
            // Only the length is checked: exactly 6 characters, not necessarily digits.
            if (smsCode.length() != 6) {
                ToastUtils.showToast(mContext, getString(R.string.verificationCode_error), Toast.LENGTH_SHORT);
                return;
            }

            if (modifyMode == 1) {
                // The phone change is sent here, before the password fields are checked, so it
                // goes out even when a password check below returns early. Its result arrives
                // through the ChangeFlag observer.
                mainViewModel.changeAccount(originalPhone, newPhone, smsCode);
            }

            // 获取密码输入内容
            password = passwordEt.getText().toString().trim();
            String confirmPassword = confirmPasswordEt.getText().toString().trim();

            // 密码非空校验
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                ToastUtils.showMessage(mContext, getString(R.string.passwordNotNull));
                return;
            }
            // 密码长度限制
            if (password.length() < 6) {
                ToastUtils.showMessage(mContext, getString(R.string.passwordAlert));
                return;
            }
            // 两次密码输入一致性校验
            if (!password.equals(confirmPassword)) {
                ToastUtils.showMessage(mContext, getString(R.string.passwordMismatch));
                return;
            }
            // Modify mode skips the server-side SMS check and requests the token at once;
            // otherwise verifySmsCode leads to showSmsCheck, which requests the token only on
            // success.
            if (modifyMode == 1) {
                // 请求 token，进一步校验与接口交互
                queryAccount();
            } else {
                // 验证码校验通过后再请求 token
                verifySmsCode(account);
            }
        }

        // 切换密码可见性
        if (i == R.id.reset_hidden_pwd_iv) {
            // This if is separate from the chain above, but its ids differ, so only one branch
            // runs per click. The flag is read before it flips: from false, the first press
            // applies the password mask with the closed eye, the second shows plain text with the
            // open eye.
            if (passwordVisible) {
                ImageLoader2.loadImage(R.drawable.icon_eye_open, passwordToggleIv);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ImageLoader2.loadImage(R.drawable.icon_eye_close, passwordToggleIv);
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordVisible = !passwordVisible;
            passwordEt.postInvalidate();
            // Reading the text again and selecting its end puts the cursor after the last
            // character once the transformation changes.
            Editable etable = passwordEt.getText();
            if (etable != null) {
                Selection.setSelection(etable, etable.length());
            }
        } else if (i == R.id.reset_hidden_pwd_iv2) {
            if (confirmPasswordVisible) {
                ImageLoader2.loadImage(R.drawable.icon_eye_open, confirmToggleIv);
                confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ImageLoader2.loadImage(R.drawable.icon_eye_close, confirmToggleIv);
                confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPasswordVisible = !confirmPasswordVisible;
            confirmPasswordEt.postInvalidate();
            Editable etable = confirmPasswordEt.getText();
            if (etable != null) {
                Selection.setSelection(etable, etable.length());
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        // Only a ServerException gets its own message toast; every error also goes to the base
        // class handler.
        if (e instanceof ServerException) {
            ToastUtils.showToast(mContext, ((ServerException) e).getMsg(), Toast.LENGTH_SHORT);
        }
        super.onFail(e);
    }

    @Override
    protected boolean isCenter() {
        // 标题栏居中显示
        return true;
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        // 初始化原手机号和账号信息
        originalPhone = baseUserBean.getMobilePhone();
        // account starts as the stored phone. Because initViews runs only from here, no listeners
        // or timer exist until the user bean arrives.
        account = originalPhone;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        // Reads the launch extras along with the layout id: identityMode defaults to 1 and
        // modifyMode to 0 (password only).
        identityMode = getIntent().getIntExtra("identityMode", 1);
        modifyMode = getIntent().getIntExtra("modify_mode", 0);
        return R.layout.activity_changed_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.modifyPassword));
        presenter.queryUserBean(mContext);

        // False flags are ignored. On true, the observer loads the first stored user, writes
        // newPhone into it, saves it to the session and the database, and broadcasts
        // "localbroadcast" so listeners can refresh. finish() runs right after subscribing and
        // does not wait for that work.
        mainViewModel.getChangeFlagLiveData().observe(this, new Observer<ChangeFlag>() {
            @Override
            public void onChanged(ChangeFlag changeFlag) {
                if (!changeFlag.getChangeFlag()){
                    return;
                }
                ToastUtils.showToast(mContext, "更换成功！", Toast.LENGTH_SHORT);
                LogUtils.d("SecurityAccountActivity", "更换成功");
                UserBeanDao userDao = DaoDataBase.getInstance(mContext).userDao();
                userDao.getFirstSingle()
                        .subscribe(new BaseObserver<List<UserBean>>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onSuccess(List<UserBean> userBeans) {
                                // With no stored user, the session and database stay unchanged and
                                // no broadcast is sent.
                                if (userBeans==null||userBeans.isEmpty()){
                                    return;
                                }
                                UserBean userBean = userBeans.get(0);
                                userBean.setMobilePhone(newPhone);
                                UserSession.getInstance().saveUser(userBean);
                                userDao.update(userBean);

                                //发送本地广播更新UI
                                LogUtils.d(TAG, "发送本地广播更新UI");
                                Intent intent = new Intent();
                                intent.setAction("localbroadcast");
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            }
                        });
                finish();
            }
        });
    }

    @Override
    protected PasswordPresenterImpl createPresenter() {
        // The ViewModel is created here because initView observes it; the presenter gets its own
        // PasswordModelImpl.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        return new PasswordPresenterImpl(new PasswordModelImpl());
    }

    /**
     * 校验手机号格式
     *
     * @param accountMsg 输入的手机号
     * @return 是否合法
     */
    public boolean isValidPhone(String accountMsg) {
        // Empty text and text rejected by AccountUtils.isValidAccount each show their own toast
        // before returning false, so callers only need to return.
        if (TextUtils.isEmpty(accountMsg)) {
            ToastUtils.showToast(mContext, getString(R.string.pleaseInputPhone), Toast.LENGTH_SHORT);
            return false;
        }
        if (!AccountUtils.isValidAccount(accountMsg)) {
            ToastUtils.showToast(mContext, getString(R.string.PleaseEnterCorrectAccount), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Drives codeButton during the wait. Each tick disables it and shows whole seconds left, so
     * 42,300 ms shows "42s" by integer division; onFinish re-enables it with the onceAgain text in
     * the red colour.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeButton.setText(R.string.onceAgain);
            codeButton.setEnabled(true);
            codeButton.setTextColor(getResources().getColor(R.color.color_F55B5B));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setEnabled(false);
            codeButton.setTextColor(getResources().getColor(R.color.color_999999));
            codeButton.setText((millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
