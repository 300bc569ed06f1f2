/*
 * Resets the password of the account given in the "account" intent extra. Save checks both fields:
 * neither may be empty, the password needs at least six characters, and the two must match. It
 * then runs a two-step request. requestToken sends the account, and onTokenReceived passes the
 * token to resetPasswordWithToken. That method encrypts password plus token and calls
 * resetPassword, and onPasswordChanged reports the outcome. Server errors reach errorText through
 * onFail.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.content.Intent;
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

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.PasswordContract;
import com.dralerex.drasalor.android.module_main.model.PasswordModel;
import com.dralerex.drasalor.android.module_main.presenter.ResetPwdPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The type Reset pwd activity.
 */
public class ResetPwdActivity extends BaseActivity<PasswordContract.ResetPwdView, ResetPwdPresenter>
    implements
    PasswordContract.ResetPwdView,
    View.OnClickListener {

  /**
   * Created once in initViews and reused for each navigation, retargeted with setClass.
   */
  private Intent nextIntent;
  private TextView errorText;
  private ClearEditText pwdEdit, pwdAgainEdit;
  private ImageView pwdToggleIcon, pwdAgainToggleIcon;
  private CircleButton saveButton;
  /**
   * Each flag tells its eye toggle what the next click does: true shows the text as plain, false
   * masks it; the flag flips after each click.
   */
  private boolean pwdHidden = true, pwdAgainHidden = false;
  /**
   * account comes from the intent; getStringExtra gives null when the extra is absent. password is
   * set on each save click and later read by resetPasswordWithToken.
   */
  private String account, password;

  private void initViews() {
    nextIntent = new Intent();
    errorText = (TextView) findViewById(R.id.reset_pwd_error_tv);
    errorText.setOnClickListener(this);
    pwdEdit = (ClearEditText) findViewById(R.id.reset_pwd_et);
    pwdEdit.setOnClickListener(this);
    pwdToggleIcon = (ImageView) findViewById(R.id.reset_hidden_pwd_iv);
    pwdToggleIcon.setOnClickListener(this);
    pwdAgainEdit = (ClearEditText) findViewById(R.id.reset_pwd_again_et);
    pwdAgainEdit.setOnClickListener(this);
    pwdAgainToggleIcon = (ImageView) findViewById(R.id.reset_hidden_pwd_iv2);
    pwdAgainToggleIcon.setOnClickListener(this);
    saveButton = (CircleButton) findViewById(R.id.reset_pwd_save_btn);
    saveButton.setOnClickListener(this);
    EditTextSetHint(getString(R.string.newPasswordNubAlert),
            getResources().getDimensionPixelOffset(R.dimen.sp_14),
            pwdEdit);
    EditTextSetHint(getString(R.string.confirmPassword),
            getResources().getDimensionPixelOffset(R.dimen.sp_14),
            pwdAgainEdit);
  }

  private void submitAccount() {
    try {
      // Only the account is sent for the token. Any exception is printed and swallowed, so no
      // request goes out and errorText stays as it was.
      Map<String, String> paramsMap = new HashMap<>(2);
      paramsMap.put("account", account);
      presenter.requestToken(paramsMap, mContext);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void readAccountExtra() {
    Intent intent = getIntent();
    account = intent.getStringExtra("account");
  }

  @Override
  public void onTokenReceived(DataBean data) {
    // The second step runs only after the token request succeeds.
    resetPasswordWithToken(data.getRequestToken());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_reset_pwd;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // The account is read after the views are bound, before any click can need it.
    initViews();
    readAccountExtra();
  }

  @Override
  protected ResetPwdPresenter createPresenter() {
    return new ResetPwdPresenter(new PasswordModel());
  }

  /**
   * 拿到服务器保存的token直接拼到密码后面加密然后传给服务器.
   * @param token token
   */
  public void resetPasswordWithToken(String token) {
    try {
      Map<String, String> paramsMap = new HashMap<>(8);
      paramsMap.put("account", account);
      // password keeps the plain text; only the ciphertext of password+token goes into the map.
      // A save click re-reads the plain text from the edit box before each new request.
      String encryptedPassword = AESUtil.encrypt(password.concat(token));
      paramsMap.put("password", encryptedPassword);
      presenter.resetPassword(paramsMap, mContext);
    } catch (Exception e) {
      // A failure in encryption or the request is only printed; the user sees no message.
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Opens ForgetPwdActivity through the shared nextIntent.
    if (id == R.id.login_btn) { // 登录
      nextIntent.setClass(mContext, ForgetPwdActivity.class);
      startActivity(nextIntent);
    } else if (id == R.id.reset_hidden_pwd_iv) { // 小眼睛
      // 明文显示密码
      if (pwdHidden) {
        // Plain text is shown with the open-eye icon; the else branch masks the text again with
        // the closed-eye icon.
        ImageLoader2.loadResource(R.drawable.icon_eye_open,
            pwdToggleIcon);
        pwdEdit.setTransformationMethod(
            HideReturnsTransformationMethod.getInstance());
      } else {
        ImageLoader2.loadResource(R.drawable.icon_eye_close,
            pwdToggleIcon);
        pwdEdit.setTransformationMethod(
            PasswordTransformationMethod.getInstance());
      }
      pwdHidden = !pwdHidden;
      pwdEdit.postInvalidate();
      // 下面这段保证显示的开关小眼睛的时候光标都在文字末尾
      Editable pwdText = pwdEdit.getText();
      if (pwdText != null) {
        Selection.setSelection(pwdText, pwdText.length());
      }
    } else if (id == R.id.reset_hidden_pwd_iv2) { // 小眼睛
      // 明文显示密码
      if (pwdAgainHidden) {
        // Same toggle for the confirmation field, driven by its own flag.
        ImageLoader2.loadResource(R.drawable.icon_eye_open,
            pwdAgainToggleIcon);
        pwdAgainEdit.setTransformationMethod(
            HideReturnsTransformationMethod.getInstance());
      } else {
        ImageLoader2.loadResource(R.drawable.icon_eye_close,
            pwdAgainToggleIcon);
        pwdAgainEdit.setTransformationMethod(
            PasswordTransformationMethod.getInstance());
      }
      pwdAgainHidden = !pwdAgainHidden;
      pwdEdit.postInvalidate();
      // 下面这段保证显示的开关小眼睛的时候光标都在文字末尾
      Editable pwdAgainText = pwdAgainEdit.getText();
      if (pwdAgainText != null) {
        Selection.setSelection(pwdAgainText, pwdAgainText.length());
      }
    } else if (id == R.id.reset_pwd_save_btn) { // 保存
      // The trimmed text is what gets validated and later encrypted, so leading or trailing spaces
      // are never sent.
      password = pwdEdit.getText().toString().trim();
      String passwordAgain = pwdAgainEdit.getText().toString().trim();
      // 密码长度大于六位而且密码前后一致
      if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
        // 两个输入框不能为空
        errorText.setText(getString(R.string.passwordNotNull));
      } else {
        // Only the first field's length is checked, since the equality test below covers the
        // second; "12345" is rejected, "123456" passes.
        if (password.length() < 6) {
          // 密码长度大于6位
          errorText.setText(getString(R.string.passwordAlert));
        } else {
          // An exact, case-sensitive match is needed before the account is submitted for a token.
          if (!password.equals(passwordAgain)) {
            // 密码前后输入一致
            errorText.setText(getString(R.string.passwordMismatch));
          } else {
            // 请求服务器保存密码
            submitAccount();
          }
        }
      }
    }
  }

  @Override
  public void onFail(Throwable throwable) {
    // Only a ServerException puts its message into errorText; other throwables leave the screen
    // unchanged.
    if (throwable instanceof ServerException) {
      ServerException e = (ServerException) throwable;
      errorText.setText(e.getMsg());
    }
  }

  @Override
  public void onPasswordChanged(DataBean data) {
    // On success the login screen is started through nextIntent and this activity is not finished;
    // on failure the user stays here with a toast.
    if (data.isForgetPwFlag()) {
      ToastUtils.showWithDuration(mContext.getApplicationContext(),
          getResources().getString(R.string.changeSuccess), Toast.LENGTH_SHORT);
      // 跳到登录注册界面
      nextIntent.setClass(mContext, LoginAndRegistActivity.class);
      startActivity(nextIntent);
    } else {
      // 提示重置失败
      ToastUtils.showWithDuration(mContext.getApplicationContext(),
          getResources().getString(R.string.changeFailure), Toast.LENGTH_SHORT);
    }
  }
}
