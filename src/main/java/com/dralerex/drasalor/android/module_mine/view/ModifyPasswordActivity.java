/*
 * Lets the user either verify an SMS code before resetting the password or, when modify_mode is 1,
 * replace the account phone number. getLayoutId reads the intent extras and picks a layout.
 * initView asks the presenter for the user and watches the view model, and onQueryUserBean stores
 * the phone as mobilePhone and account before building the views. The code button sends an SMS
 * request and runs a 60-second countdown. The next button validates input, then either calls
 * viewModel.changeAccount, whose success updates the stored user and broadcasts, or checks the
 * code through the presenter, whose onUnblocked reply opens the reset screen.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.BaseObserver;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.utils.AccountUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.BlockContract;
import com.dralerex.drasalor.android.module_mine.presenter.FeedbackPresenter;
import com.dralerex.drasalor.android.module_mine.model.MainViewModel;
import com.dralerex.drasalor.android.module_mine.api.SmsApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/mine/ModifyPasswordActivit")
public class ModifyPasswordActivity extends BaseActivity<BlockContract.Callback2, FeedbackPresenter> implements BlockContract.Callback2, View.OnClickListener {

    private static final String TAG = "ModifyPasswordActivity";
    private ClearEditText phoneEt;
    private ClearEditText verificationCodeEt;
    private QMUIRoundButton codeTimeBtn;
    private QMUIRoundButton nextBtn;
    /**
     * Picks the layout in getLayoutId (2 and 3 have their own) and is forwarded to the reset
     * screen; 5 also changes the next button background.
     */
    private int identityMode;
    private CodeCountDownTimer countDownTimer;
    /**
     * 1 means change the phone number; any other value, default 0, means the password flow.
     */
    private int modifyMode;
    // 收到的原始手机号
    private String mobilePhone;
    private String verificationCode;
    /**
     * Masked form of mobilePhone shown in the read-only phone field.
     */
    private String maskedPhone;
    /**
     * Number that the SMS request and the code check are sent for; starts as mobilePhone and
     * becomes the new number in phone-change mode once a code is requested.
     */
    private String account;
    /**
     * When equal to "设置密码", the screen uses it as title and button text and tells the reset screen
     * it came from the set-password flow.
     */
    private String title = "";

    private MainViewModel viewModel;
    /**
     * Validated new number, read on both buttons in phone-change mode and written to the local
     * user after a successful change.
     */
    private String newPhone;
    private ClearEditText newPhoneEt;
    private View divider;

    /**
     * 校验账号和验证码
     * @param account 账号
     */
    private void verifyAccountCode(String account) {
        // Sends the account and the code read by the next button to presenter.unblockUser; the
        // reply arrives in onUnblocked, and any exception while building or sending is only
        // printed.
        try {
            Map<String, String> map = new HashMap<>(8);
            map.put("account", account);
            map.put("smsCode", verificationCode);
            presenter.unblockUser(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs from onQueryUserBean, so mobilePhone and account are already set; each call also
     * replaces countDownTimer with a new timer.
     */
    private void initViews() {
        int buttonId = R.id.next_btn;
        QMUIRoundButton nextButton = findViewById(buttonId);
        if (identityMode == 5){
            nextButton.setBackgroundColor(getResources().getColor(R.color.whitea));
        }
        findViewById(R.id.title_cl).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.title_back_iv).setOnClickListener(this);
        TextView centerTv = findViewById(R.id.title_tv);
        // With the "设置密码" title both labels use it; otherwise the password title and "重置密码" are
        // used, and mode 1 below overrides both.
        if(!TextUtils.isEmpty(title)&&title.equals("设置密码")){
            centerTv.setText(title);
            nextButton.setText(title);
        }else{
        centerTv.setText(getString(R.string.modifyPassword));
            nextButton.setText("重置密码");
        }

        phoneEt = findViewById(R.id.input_Tel_et);
        verificationCodeEt = findViewById(R.id.input_verificationCode_et);
        EditTextSetHint(getString(R.string.verificationCode), getResources().getDimensionPixelOffset(R.dimen.sp_14), verificationCodeEt);
        codeTimeBtn = findViewById(R.id.code_time_btn);
        codeTimeBtn.setOnClickListener(this);
        nextBtn = findViewById(buttonId);
        nextBtn.setOnClickListener(this);
        // 60 000 ms in total with a tick every 1 000 ms, driving the code button label.
        countDownTimer = new CodeCountDownTimer(60 * 1000L, 1000);

        if (modifyMode == 1) {
            centerTv.setText(getString(R.string.modifyPhone));
            nextBtn.setText(getString(R.string.modifyConfirm));
            newPhoneEt = findViewById(R.id.et_input_tel);
            divider = findViewById(R.id.v_line);
            // The new-number field and its divider show only in phone-change mode; phoneEt stays
            // editable there so the user types the old number.
            newPhoneEt.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            EditTextSetHint(getString(R.string.verificationCodeNew), getResources().getDimensionPixelOffset(R.dimen.sp_14), verificationCodeEt);
        } else {
            phoneEt.setText(account);
            EditTextSetHint(getString(R.string.verificationCode), getResources().getDimensionPixelOffset(R.dimen.sp_14), verificationCodeEt);
            if (!TextUtils.isEmpty(mobilePhone)) {
                // Needs at least 11 characters; 13812345678 becomes 138****5678, and the field is
                // then made non-focusable so it cannot be edited.
                maskedPhone = mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7, 11);
                phoneEt.setText(maskedPhone);
                phoneEt.setFocusableInTouchMode(false);
                phoneEt.setClickable(false);
                phoneEt.setFocusable(false);
                phoneEt.setCursorVisible(false);
            }
        }

    }

    /**
     * 发送验证码
     * @param account 账号
     */
    private void sendVerificationCode(String account) {
        // The countdown starts before the request is built, so the button locks even if encryption
        // or the request fails.
        countDownTimer.start();
        try {
            Map<String, String> map = new HashMap<>(8);
            // The account goes out AES-encrypted under "encout"; "pet" is 2 when changing the
            // phone and 1 otherwise.
            map.put("encout", AESUtil.encrypt(account));
            if (modifyMode == 1){
                map.put("pet", String.valueOf(2));
            }else{
                map.put("pet", String.valueOf(1));
            }
            presenter.blockUser(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        // Missing extras give identityMode 1 and modify_mode 0; title may be null, which the
        // isEmpty checks cover.
        identityMode = getIntent().getIntExtra("identityMode", 1);
        modifyMode = getIntent().getIntExtra("modify_mode", 0);
        title = getIntent().getStringExtra("ModifyPasswordActivityTitle");
        LogUtils.d("dev","modifyPasswordActivityTitle-->"+title);
        if (identityMode == 2) {
            return R.layout.activity_modify_password_mother;
        } else if (identityMode == 3) {
            return R.layout.activity_modify_password_pregnant;
        }
        return R.layout.activity_modify_password;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        //请求用户信息
        presenter.queryUserBean(mContext);
        // Only a true change flag counts: the first locally stored user then gets newPhone, is
        // saved to UserSession and the database, and a "localbroadcast" action is sent so
        // listeners can refresh.
        viewModel.getChangeFlagLiveData().observe(this, changeFlag -> {

            if (!changeFlag.getChangeFlag()) {
                return;
            }
            ToastUtils.show(mContext, "更换成功！", Toast.LENGTH_SHORT);
            LogUtils.d("SecurityAccountActivity", "更换成功");
            //当前账号修改后做本地级别修改
            DaoDataBase daoDataBase = DaoDataBase.getInstance(mContext);
            UserBeanDao userDao = daoDataBase.userDao();
            userDao.getFirstSingle().subscribe(new BaseObserver<List<UserBean>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onSuccess(@NonNull List<UserBean> userBeans) {
                    // A null or empty result leaves local data unchanged and sends no broadcast.
                    if (userBeans == null || userBeans.isEmpty()) {
                        return;
                    }
                    UserBean userBean = userBeans.get(0);
                    userBean.setMobilePhone(newPhone);
                    UserSession.getInstance().saveUser(userBean);
                    userDao.update(userBean);

                    LogUtils.d(TAG, "发送本地广播更新UI");
                    Intent intent = new Intent();
                    intent.setAction("localbroadcast");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });

            // finish is called right after subscribing, not from inside onSuccess.
            finish();

        });

    }

    @Override
    public void onUnblocked(DataBean dataBean) {
        // checkFlag true means the code matched; the reset screen gets account and identityMode,
        // plus isFromNeedSetPassWordActivity in the set-password flow.
        if (dataBean.isCheckFlag()) {
            Intent intent = new Intent();
            intent.setClass(mContext, MineResetPwdActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("identityMode", identityMode);
            if(!TextUtils.isEmpty(title)&&title.equals("设置密码")){
            intent.putExtra("isFromNeedSetPassWordActivity",true);
            }
            startActivity(intent);
            finish();

        } else {
            ToastUtils.show(mContext, getString(R.string.verificationCode_error), Toast.LENGTH_SHORT);
        }


    }

    @Override
    public void onBlockedList(DataBean dataBean) {

    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the title text closes the screen just like the back icon.
        if(id == R.id.title_tv||id == R.id.title_back_iv){
            finish();
        }else if(id == R.id.code_time_btn){
            // In phone-change mode the code goes to the new number, so an invalid new number stops
            // here and account is switched to it.
            if (modifyMode == 1) {
                newPhone = newPhoneEt.getText().toString().trim();
                if (!isValidPhone(newPhone)) {
                    return;
                }

                account = newPhone;
            }
            sendVerificationCode(account);


        }else if(id == R.id.next_btn){
            verificationCode = verificationCodeEt.getText().toString().trim();
            // Phone-change checks run in order: the typed old number must be valid and equal
            // mobilePhone, and the new number must be valid and differ from it; each failure shows
            // one toast and stops.
            if (modifyMode == 1) {
                String phone = phoneEt.getText().toString().trim();
                if (!isValidPhone(phone)) {
                    return;
                }

                if (!phone.equals(mobilePhone)) {
                    ToastUtils.show(mContext, getString(R.string.inputOldPhoneAgain), Toast.LENGTH_SHORT);
                    return;
                }
                newPhone = newPhoneEt.getText().toString().trim();
                if (!isValidPhone(newPhone)) {
                    return;
                }

                if (mobilePhone.equals(newPhone)) {
                    ToastUtils.show(mContext, getString(R.string.inputPhoneAgain), Toast.LENGTH_SHORT);
                    return;
                }

            }

            // Both flows need a 6-character code: empty shows the fill-in prompt, and any other
            // length, e.g. 5 digits, shows the code error.
            if (TextUtils.isEmpty(verificationCode)) {
                ToastUtils.show(mContext, getString(R.string.PleaseFillVerificationCode), Toast.LENGTH_SHORT);
                return;
            }

            if (verificationCode.length() != 6) {
                ToastUtils.show(mContext, getString(R.string.verificationCode_error), Toast.LENGTH_SHORT);
                return;
            }

            // Phone change sends the old number, new number and code in one view-model call; the
            // result comes back through getChangeFlagLiveData.
            if (modifyMode == 1) {

                viewModel.changeAccount(mobilePhone, newPhone, verificationCode);
            } else {
                // On the password path the code is checked first, and onUnblocked moves on
                // to the reset screen.
                verifyAccountCode(account);
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching codeTimeBtn after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFail(Throwable e) {
        // Only a ServerException carries a server message to toast; every error then goes on to
        // the base handling.
        if (e instanceof ServerException) {
            ToastUtils.show(mContext, ((ServerException) e).getMsg(), Toast.LENGTH_SHORT);
        }
        super.onFail(e);
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        // The queried phone becomes both the original number and the default account, and only
        // then are the views set up.
        mobilePhone = baseUserBean.getMobilePhone();
        account = mobilePhone;
        initViews();

    }

    /**
     * Inner class, so its callbacks can update codeTimeBtn directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // When time runs out the button is enabled again with the retry text and the highlight
            // colour.
            codeTimeBtn.setText(R.string.onceAgain);
            codeTimeBtn.setEnabled(true);
            codeTimeBtn.setTextColor(getResources().getColor(R.color.color_F55B5B));
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Keeps the button disabled and grey while the label shows whole seconds left, e.g. 45
            // 300 ms shows 45s.
            codeTimeBtn.setEnabled(false);
            codeTimeBtn.setTextColor(getResources().getColor(R.color.color_999999));
            codeTimeBtn.setText((millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        // The view model is created here alongside the presenter because initView uses both; the
        // presenter works through SmsApi.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        return new FeedbackPresenter(new SmsApi());
    }

    /**
     * 校验账号
     *
     * @param accountMsg 账号
     * @return true 格式正确 false 格式不正确
     */
    public boolean isValidPhone(String accountMsg) {
        // Empty input and a failed AccountUtils.isValidAccount check each show their own toast, so
        // callers just return on false.
        if (TextUtils.isEmpty(accountMsg)) {
            ToastUtils.show(mContext, getString(R.string.pleaseInputPhone), Toast.LENGTH_SHORT);
            return false;
        }

        boolean b = AccountUtils.isValidAccount(accountMsg);

        if (!b) {
            ToastUtils.show(mContext, getString(R.string.PleaseEnterCorrectAccount), Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }
}
