/*
 * Lets the user set or reset the login password in two round trips. The save tap checks both
 * fields, and submitAccount sends only the account. onReportAppealed then takes the returned
 * request token, appends it to the typed password, AES-encrypts the pair and sends it by the phone
 * route or the account route, as chosen by AccountUtils.isAccount. onReportSubmitted and
 * onReportCancelled toast the outcome and close the page either way. The password field is state
 * shared between these steps. The title, button text and skip link change when the page is opened
 * from the set-password flow.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.UserHasPasswordEvent;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AccountUtils;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.ReportContract;
import com.dralerex.drasalor.android.module_mine.api.AccountApi;
import com.dralerex.drasalor.android.module_mine.presenter.AccountPresenter2;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码页面
 */
@Route(path = "/mine/MineResetPwdActivity")
public class MineResetPwdActivity extends BaseActivity<ReportContract.Callback2, AccountPresenter2>
        implements ReportContract.Callback2, View.OnClickListener {
    /**
     * 隐藏、显示密码图标
     */
    private ImageView pwdToggleIcon;
    /**
     * Both toggle icons use this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    private ImageView confirmPwdToggleIcon;
    /**
     * 密码、再次输入密码
     */
    private ClearEditText pwdEdit;
    private ClearEditText confirmPwdEdit;
    private QMUIRoundButton saveButton;

    /**
     * account comes from the "account" intent extra. password holds the trimmed input after a
     * valid save tap, and resetByPhone or resetByAccount then overwrites it with its encrypted
     * form.
     */
    private String account;
    private String password;
    /**
     * 是否从设置密码页面跳转而来
     */
    private boolean isFromNeedSetPassword;
    /**
     * 是否可见
     */
    private boolean isVisible = false;
    /**
     * isVisible2 tracks the confirm field the same way isVisible tracks the first field. Both
     * start false, so the first tap on either icon masks its field.
     */
    private boolean isVisible2 = false;

    private void bindViews() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        pwdEdit = findViewById(R.id.input_pwd_et);
        EditTextSetHint(getString(R.string.passwordAlert),
                getResources().getDimensionPixelOffset(R.dimen.sp_14), pwdEdit);
        pwdToggleIcon = findViewById(R.id.reset_hidden_pwd_iv);
        pwdToggleIcon.setOnClickListener(this);
        confirmPwdEdit = findViewById(R.id.input_pwd_again_et);
        EditTextSetHint(getString(R.string.confirmPassword),
                getResources().getDimensionPixelOffset(R.dimen.sp_14), confirmPwdEdit);
        confirmPwdToggleIcon = findViewById(R.id.reset_hidden_pwd_iv2);
        confirmPwdToggleIcon.setOnClickListener(this);
        saveButton = findViewById(R.id.reset_save_btn);
        saveButton.setOnClickListener(this);
        // identityMode defaults to 1, which leaves the button background unchanged. Only 2 and 3
        // swap in another drawable, and any other value behaves like 1.
        int identityMark = getIntent().getIntExtra("identityMode", 1);
        if (identityMark == 2) {
            saveButton.setBackgroundResource(R.drawable.shape_e59da4_corner8);
        } else if (identityMark == 3) {
            saveButton.setBackgroundResource(R.drawable.shape_ef80a8_corner8);
        }

    }

    /**
     * 提交帐号
     */
    private void submitAccount(){
        // Only the account goes into this request. The typed password stays in the field until
        // onReportAppealed combines it with the request token.
        try {
            Map<String,String> params = new HashMap<>(2);
            params.put("account",account);
            presenter.cancelReport(params,mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntentExtras() {
        account = getIntent().getStringExtra("account");
        isFromNeedSetPassword = getIntent().getBooleanExtra("isFromNeedSetPassWordActivity", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_reset_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        // Extras must be read before the check below, since isFromNeedSetPassword stays false
        // until readIntentExtras runs.
        readIntentExtras();
        if (isFromNeedSetPassword) {
            //从设置密码页跳转
            setTitle("设置登录密码");
            saveButton.setText("确认设置");
            // Only this flow makes the skip link visible; tapping it finishes the page without
            // saving anything.
            TextView tv = findViewById(R.id.do_not_set_password_tv);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(this);
        } else {
            setTitle(getResources().getString(R.string.resetPassword));
        }
    }

    @Override
    protected AccountPresenter2 createPresenter() {
        return new AccountPresenter2(new AccountApi());
    }

    /**
     * Phone route: expects password to still hold the plain text from the save tap. The plain
     * password and the token are joined, so password abc123 with token T becomes abc123T before
     * encryption. The stored userId is added to the request.
     */
    public void resetByPhone(String requestToken) {
        try {
            Map<String, String> params = new HashMap<>(8);
            params.put("mobilePhone", account);
            String pwd = password.concat(requestToken);
            password = AESUtil.encrypt(pwd);
            params.put("password",password);
            SpUtils sp = new SpUtils(mContext, "userInfo");
            String uid = String.valueOf(sp.getString("userId"));
            params.put("userId",uid);
            presenter.submitReport(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tap chooses the branch from the old value and then flips it. With isVisible false,
        // the field is masked and the closed-eye icon shown; isVisible then becomes true, so the
        // next tap reveals the text with the open-eye icon.
        if (id == R.id.reset_hidden_pwd_iv){
            //隐藏open/显示close密码
            if (isVisible) {
                ImageLoader2.loadImage(R.drawable.icon_eye_open, pwdToggleIcon);
                //显示密码
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                ImageLoader2.loadImage(R.drawable.icon_eye_close, pwdToggleIcon);
                //隐藏密码
                pwdEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            isVisible = !isVisible;
            pwdEdit.postInvalidate();
            // Moving the cursor to the end keeps it after the last character once the
            // transformation method changes.
            Editable text = pwdEdit.getText();
            //Selection光标的位置
            if (text != null) {
                Selection.setSelection(text, text.length());
            }
        } else if (id == R.id.reset_hidden_pwd_iv2){
            //隐藏open/显示close密码
            if (isVisible2) {
                ImageLoader2.loadImage(R.drawable.icon_eye_open, confirmPwdToggleIcon);
                //显示密码
                confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                ImageLoader2.loadImage(R.drawable.icon_eye_close, confirmPwdToggleIcon);
                //隐藏密码
                confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            isVisible2 = !isVisible2;
            confirmPwdEdit.postInvalidate();
            Editable text = confirmPwdEdit.getText();
            //Selection光标的位置
            if (text != null) {
                Selection.setSelection(text, text.length());
            }
        } else if (id == R.id.reset_save_btn){
            // Both values are trimmed before the checks, so surrounding spaces do not count: "
            // abc12  " becomes abc12, which has five characters and is rejected by the length
            // rule.
            password = pwdEdit.getText().toString().trim();
            String confirmPwd = confirmPwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPwd)) {
                ToastUtils.showToast(mContext
                        , getString(R.string.passwordNotNull));
                return;
            }
            // Only the first field's length is checked; the equality check that follows makes the
            // confirm field meet the same rule.
            if (password.length() < 6) {
                ToastUtils.showToast(mContext
                        , getString(R.string.passwordAlert));
                return;
            }
            if (!password.equals(confirmPwd)) {
                ToastUtils.showToast(mContext
                        , getString(R.string.passwordMismatch));
                return;
            }
            // Reaching here means both fields match and are at least six characters long, and
            // password is set for the token step.
            submitAccount();
        } else if (id == R.id.do_not_set_password_tv){
            finish();
        }
    }

    @Override
    public void onFail(Throwable e) {
        // Only ServerException shows a message; any other Throwable ends here with no feedback.
        if (e instanceof ServerException) {
            ToastUtils.showToast(mContext, ((ServerException) e).getMsg());
        }
    }

    /**
     * Second step of the flow: the response's request token is combined with the password. When
     * AccountUtils.isAccount returns false, resetByPhone sends it as mobilePhone with userId; when
     * it returns true, resetByAccount sends it as account.
     */
    @Override
    public void onReportAppealed(DataBean dataBean) {
        // 获取requestToken
        String requestToken = dataBean.getRequestToken();
        // 判断account是phone还是账号
        if ( !AccountUtils.isAccount(account)){
            // 手机号
            resetByPhone(requestToken);
        } else {
            // 账号
            resetByAccount(requestToken);
        }
    }

    @Override
    public void onReportSubmitted(DataBean dataBean) {
        // A true change flag also records hasPassWord="1" under userInfo and posts a
        // UserHasPasswordEvent; the page closes in both cases.
        if (dataBean.isChangePwFlag()) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.changeSuccess), Toast.LENGTH_SHORT);
            //本地保存用户已经设置密码
            new SpUtils(AppUtils.getContext(), "userInfo").putString("hasPassWord", "1");
            // bus 通知用户已经设置了密码
            UserHasPasswordEvent userHasPasswordEvent  = new UserHasPasswordEvent();
            BusManager.getBus().post(userHasPasswordEvent);
        } else {
            ToastUtils.showToast(mContext, getResources().getString(R.string.changeFailure), Toast.LENGTH_SHORT);
        }
        finish();
    }

    /**
     * Account route: the same token join and encryption as resetByPhone, but the request carries
     * account instead of mobilePhone, has no userId, and goes through appealReport.
     */
    public void resetByAccount(String requestToken) {
        try {
            Map<String, String> params = new HashMap<>(8);
            params.put("account", account);
            String pwd = password.concat(requestToken);
            password = AESUtil.encrypt(pwd);
            params.put("password",password);
           presenter.appealReport(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReportCancelled(DataBean dataBean) {
        // This result is read through the forget-password flag rather than the change flag used in
        // onReportSubmitted; the page closes either way.
        if (dataBean.isForgetPwFlag()) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.changeSuccess), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(mContext, getResources().getString(R.string.changeFailure), Toast.LENGTH_SHORT);
        }
        finish();
    }

    @Override
    protected boolean isCenter() {
        return true;
    }
}
