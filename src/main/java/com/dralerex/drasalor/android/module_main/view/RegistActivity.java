/*
 * Runs the registration screen, which signs a user up either with a phone or email plus a
 * password, or with a QQ, WeChat or Weibo profile fetched through UMShareAPI. Taps are checked in
 * onClick and then sent to the presenter as parameter maps. The presenter's callbacks decide the
 * next step: open the verification-code screen, show an error, offer to restore a cancelled
 * account, or save the returned user and route on. saveLoginData fills the shared fields userId,
 * needUpdate and mobilePhone, which goAfterLogin and the recovery dialog read later. initView must
 * run before any click, because it creates the prefs, the intent and the share API that the
 * handlers use.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.AccountUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.DeviceUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.BodyDataContract;
import com.dralerex.drasalor.android.module_main.model.AuthModel;
import com.dralerex.drasalor.android.module_main.presenter.AccountPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the presenter's view and as the one click listener for every tappable view.
 * createPresenter pairs it with an AccountPresenter backed by an AuthModel.
 */
public class RegistActivity extends BaseActivity<BodyDataContract.BodyDataView, AccountPresenter>
        implements View.OnClickListener, BodyDataContract.BodyDataView {

    private LinearLayout radioLayout;
    private TextView titleTv;
    private TextView secondTitleTv;
    private ClearEditText phoneEditText;
    private ClearEditText passwordEditText;
    private TextView errorTv;
    private ImageView hidePasswordIv;
    private TextView agreeLeftTv;
    private TextView agreeRightTv;
    private TextView directLoginTv;
    private ImageView agreeIv;
    /**
     * Starts true, so the agreement box begins ticked. It flips on each tap of the box or its left
     * label, and registration is refused while it is false.
     */
    private boolean agreed = true;
    /**
     * True means the password is masked. Each tap of the eye icon flips it after swapping the
     * transformation method.
     */
    private boolean passwordHidden = true;
    private ImageView qqIv;
    private ImageView wechatIv;
    private ImageView weiboIv;
    private RoundTextView loginBtn;

    /**
     * Taken from the inputs on each register tap and passed on as extras by openVerificationCode.
     */
    private String account;
    private String password;
    /**
     * One intent is reused for the login, verification and profile screens, so extras put on it by
     * one navigation stay on it for the next.
     */
    private Intent nextIntent;
    private SpUtils loginTypePrefs;
    private SpUtils userInfoPrefs;
    private int userId;
    private ViewGroup contentView;
    /**
     * Set in saveLoginData and read by goAfterLogin to choose the next screen.
     */
    private boolean needUpdate;
    private String mobilePhone;

    private View lastLoginAccountView;
    private RoundTextView lastLoginAccountTv;
    /**
     * Gap in pixels between a last-login tip and the view it points at. Both margins read the same
     * dp_10 dimension.
     */
    private int lastLoginTelMargin;
    private View lastLoginUnionView;
    private RoundTextView lastLoginUnionTv;
    private int lastLoginUnionMargin;
    /**
     * Records which flow opened the recovery dialog. onBodyDataSynced reads it: true goes back to
     * LoginActivity, false continues through goAfterLogin.
     */
    private boolean isMobile;
    private NormalCircleBtnChangeDialog dialog;
    private UMShareAPI shareApi = null;
    /**
     * The handler holds the activity only through a weak reference, so a queued message cannot
     * keep a destroyed screen alive. On any message it shows the last-login tip.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    static class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast expects the referenced activity to be a RegistActivity. A collected
            // reference yields null, and the message is then dropped.
            RegistActivity activity = (RegistActivity) activityRef.get();
            if (activity != null) {
                activity.showLastLoginAccount();
            }
        }
    }

    /**
     * Builds a dialog the user cannot cancel. The left button leaves for GuideActivity and
     * finishes this screen. The right button asks the presenter to restore the account, and
     * onBodyDataSynced acts on the answer.
     */
    private void showRecoverDialog(boolean isMobile) {
        this.isMobile = isMobile;
        dialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText("检测到您的帐号已经被注销，您请确认要恢复数据吗？")
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText("确定恢复")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(mContext, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> params = new HashMap<>();
                        // userId must already be known: onBodyDataExported sets it in the phone
                        // flow, and saveLoginData sets it before showRecoverDialog(false).
                        params.put("userId", String.valueOf(userId));
                        presenter.refreshBodyData(params);
                    }
                }).create();

        // Shows the dialog only if it is not already on screen.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter(new AuthModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();

        // The share API is created and configured here, before any getPlatformInfo call that
        // onClick can make.
        shareApi = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);

        setupTexts();
    }

    /**
     * Receives the third-party profile, stores the login type for the last-login tip, and turns
     * the platform fields into a registration request.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.d("onComplete  " + action);
            // A completion without data is only logged, and nothing is sent.
            if (data != null) {
                LogUtils.d("auth callbacl", "getting data");
                switch (platform) {
                    // WeChat takes openid from "openid" and the union id from "uid", and uses
                    // channel 0.
                    case WEIXIN:
                        loginTypePrefs.putString("key_login_type", "type_login_by_wechat");
                        nickName = data.get("name");
                        openid = data.get("openid");
                        unionId = data.get("uid");
                        headImg = data.get("iconurl");
                        gender = data.get("gender");
                        channel = 0;
                        // Gender "男" (male) becomes code 0. Anything else, including a missing
                        // value, becomes 1, so a null gender gives "1".
                        if ("男".equals(gender)) {
                            genderCode = 0;
                        } else {
                            genderCode = 1;
                        }
                        registerByThirdParty(nickName, openid, unionId,
                                headImg, String.valueOf(genderCode), channel);
                        break;
                    // QQ fills both openid and unionId from "uid"; the "unionid" value is only
                    // logged. Channel is 1.
                    case QQ:
                        loginTypePrefs.putString("key_login_type", "type_login_by_qq");
                        openid = data.get("uid");
                        LogUtils.d("openid = " + openid);
                        LogUtils.d("unionid = " + data.get("unionid"));
                        unionId = data.get("uid");
                        nickName = data.get("name");
                        headImg = data.get("iconurl");
                        gender = data.get("gender");
                        channel = 1;
                        if ("男".equals(gender)) {
                            genderCode = 0;
                        } else {
                            genderCode = 1;
                        }
                        registerByThirdParty(nickName, openid, unionId,
                                headImg, String.valueOf(genderCode), channel);
                        break;
                    // Weibo has no openid here; "uid" is passed in both id positions. Channel is
                    // 2.
                    case SINA:
                        loginTypePrefs.putString("key_login_type", "type_login_by_weibo");
                        nickName = data.get("name");
                        unionId = data.get("uid");
                        headImg = data.get("iconurl");
                        gender = data.get("gender");
                        channel = 2;
                        if ("男".equals(gender)) {
                            genderCode = 0;
                        } else {
                            genderCode = 1;
                        }
                        registerByThirdParty(nickName, unionId, unionId,
                                headImg, String.valueOf(genderCode), channel);
                        break;
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }

        // Only errors give feedback, as a toast. A cancelled authorization does nothing.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShortToast(mContext, getString(R.string.authorizationFailed));
        }
    };
    /**
     * Hold the most recent third-party profile between the SDK callback and the request it builds.
     */
    private int genderCode;
    private String nickName;
    private String openid;
    private String unionId;
    private String headImg;
    private String gender;
    private int channel;

    private void bindViews() {
        // The tips are later added to this content FrameLayout and placed with margins, which the
        // FrameLayout.LayoutParams casts below depend on.
        contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        titleTv = findViewById(R.id.login_title_tv);
        secondTitleTv = findViewById(R.id.login_second_title_tv);
        phoneEditText = findViewById(R.id.login_account_et);
        passwordEditText = findViewById(R.id.login_password);
        errorTv = findViewById(R.id.login_error_tv);
        hidePasswordIv = findViewById(R.id.login_hidden_pd_iv);
        radioLayout = findViewById(R.id.login_radio_ll);
        agreeIv = findViewById(R.id.user_agree_iv);
        agreeLeftTv = findViewById(R.id.user_agree_left_tv);
        agreeRightTv = findViewById(R.id.user_agree_right_tv);
        directLoginTv = findViewById(R.id.register_drect_login_tv);
        qqIv = findViewById(R.id.login_qq);
        GlideImageLoader.loadResNoCache(R.drawable.icon_qq, qqIv);
        wechatIv = findViewById(R.id.login_wechat);
        GlideImageLoader.loadResNoCache(R.drawable.icon_wechat, wechatIv);
        weiboIv = findViewById(R.id.login_weibo);
        GlideImageLoader.loadResNoCache(R.drawable.icon_weibo, weiboIv);
        loginBtn = findViewById(R.id.login_btn);

        LinearLayout activityRegisterLl = findViewById(R.id.activity_register_ll);
        activityRegisterLl.setOnClickListener(this);
        hidePasswordIv.setOnClickListener(this);
        agreeLeftTv.setOnClickListener(this);
        agreeRightTv.setOnClickListener(this);
        qqIv.setOnClickListener(this);
        wechatIv.setOnClickListener(this);
        weiboIv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        agreeIv.setOnClickListener(this);
        phoneEditText.setOnClickListener(this);
        passwordEditText.setOnClickListener(this);

        // Both tip views are inflated without a parent. They are attached only when
        // positionTelOrEmailTip or positionUnionTip adds them to contentView.
        lastLoginAccountView = LayoutInflater.from(this).inflate(R.layout.layout_last_login_account_is_phone_or_email, null);
        lastLoginAccountTv = lastLoginAccountView.findViewById(R.id.tv_last_login_tel_or_email_account);
        lastLoginTelMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        lastLoginUnionMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);


        lastLoginUnionView = LayoutInflater.from(this).inflate(R.layout.layout_last_login_union_account, null);
        lastLoginUnionTv = lastLoginUnionView.findViewById(R.id.tv_last_login_union_account);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share API so the platform authorization started from
        // onClick can reach authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    private void registerByThirdParty(String nickName, String openid, String unionid,
                                      String headImg, String gender, int type) {
        // The device is sent as "brand,model", once as registerDevice and again as deviceInfo.
        String device = DeviceUtils.getDeviceBrand()
                + ","
                + DeviceUtils.getModel();
        String version = "" + AppUtils.getAppVersion(mContext);
        Map<String, String> parameters = new HashMap<>();
        // A missing nickname or avatar is sent as an empty string rather than null.
        parameters.put("nickName", TextUtils.isEmpty(nickName) ? "" : nickName);
        parameters.put("channel", String.valueOf(type));
        parameters.put("unionId", unionid);
        parameters.put("headImg", TextUtils.isEmpty(headImg) ? "" : headImg);
        parameters.put("gender", gender);
        parameters.put("registerDevice", device);
        parameters.put("deviceInfo", DeviceUtils.getDeviceBrand()
                + ","
                + DeviceUtils.getModel());
        parameters.put("registerVersion", version);
        // registerApp comes from the session mode. deviceType is always "0" in this request.
        parameters.put("registerApp", String.valueOf(InitHelper.getInstance().getSessionMode()));
        parameters.put("deviceType", "0");
        // Sends the profile to the presenter; onBodyDataLoaded handles a status it reports.
        presenter.loadBodyData(parameters);
    }

    /**
     * Detaches a tip only while it is visible in contentView. It runs after handled clicks, so any
     * tap hides the last-login hint.
     */
    private void removeLastLoginViews() {
        if (lastLoginUnionView != null && lastLoginUnionView.getVisibility() == View.VISIBLE) {
            contentView.removeView(lastLoginUnionView);
        }
        if (lastLoginAccountView != null && lastLoginAccountView.getVisibility() == View.VISIBLE) {
            contentView.removeView(lastLoginAccountView);
        }
    }

    private void setupTexts() {
        nextIntent = new Intent();
        // loginTypePrefs is created here, so authListener and showLastLoginAccount can only use it
        // after initView.
        userInfoPrefs = new SpUtils(mContext, "userInfo");
        loginTypePrefs = new SpUtils(mContext, "sp_name_login_type");

        titleTv.setText(getString(R.string.register));
        loginBtn.setText(getString(R.string.getCode));
        secondTitleTv.setText(getString(R.string.fillInAccountPassword));

        SpannableString directLoginText = new SpannableString(getResources().getString(R.string.existingAccountDirectLogin));
        // Colours only the last two characters of the "existing account, log in" text.
        directLoginText.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.color_63D798)), directLoginText.length() - 2
                , directLoginText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        directLoginTv.setText(directLoginText);
        directLoginTv.setOnClickListener(this);

        EditTextSetHint(getString(R.string.pleaseInputPhone), getResources().getDimensionPixelOffset(R.dimen.sp_14), phoneEditText);
        // The input type uses the email variation, so the same field accepts both phone numbers
        // and email addresses.
        phoneEditText.setMaxEms(11);
        phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        EditTextSetHint(getString(R.string.passwordNubAlert), getResources().getDimensionPixelOffset(R.dimen.sp_14), passwordEditText);

        String agreeRightText = getResources().getString(R.string.UserAgreement);
        SpannableString spannableString = new SpannableString(agreeRightText);
        // Underlines the whole user-agreement label, which opens the privacy screen when tapped.
        spannableString.setSpan(new UnderlineSpan(), 0, agreeRightText.length(), 0);
        agreeRightTv.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clears the inputs and the error, then opens LoginActivity without finishing, so Back
        // returns here.
        if (id == R.id.register_drect_login_tv) {
            phoneEditText.setText("");
            errorTv.setText("");
            passwordEditText.setText("");
            nextIntent.setClass(mContext, LoginActivity.class);
            startActivity(nextIntent);
        } else if (id == R.id.login_btn) {
            // All whitespace is removed from the account, so " 138 1234 5678 " becomes
            // "13812345678". The password is only trimmed at its ends.
            account = phoneEditText.getText().toString().trim().replaceAll("\\s*", "");
            password = passwordEditText.getText().toString().trim();
            // Checks run in order: empty account, empty password, fewer than 6 characters, then
            // agreement. Only the first failure is shown. For example, "12345" gives
            // passwordAlert. These early returns skip removeLastLoginViews.
            if (TextUtils.isEmpty(account)) {
                errorTv.setText(getString(R.string.pleaseInputPhone));
                return;
            } else if (TextUtils.isEmpty(password)) {
                errorTv.setText(getString(R.string.passwordNotNull));
                return;
            } else if (password.length() < 6) {
                errorTv.setText(getString(R.string.passwordAlert));
                return;
            } else if (!agreed) {
                errorTv.setText(getString(R.string.agreeAlert));
                return;
            } else {
                // The progress indicator shown here is dismissed in onBodyDataLoaded,
                // onBodyDataExported or onFail.
                showProgress();
                registerByPhone();       //手机号或邮箱注册
            }
        } else if (id == R.id.login_qq) {
            // Each social button first checks that the platform app is installed; if it is
            // missing, only a toast is shown.
            if (!(shareApi.isInstall(this, SHARE_MEDIA.QQ))) {
                ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
            } else {
                shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
            }
        } else if (id == R.id.login_wechat) {
            if (!(shareApi.isInstall(this, SHARE_MEDIA.WEIXIN))) {
                ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
            } else {
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
            }
        } else if (id == R.id.login_weibo) {
            if (!(shareApi.isInstall(this, SHARE_MEDIA.SINA))) {
                ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
            } else {
                shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
            }
        } else if (id == R.id.user_agree_iv || id == R.id.user_agree_left_tv) {
            if (agreed) {
                agreed = false;
                GlideImageLoader.loadResNoCache(R.drawable.icon_default, agreeIv);
            } else {
                agreed = true;
                GlideImageLoader.loadResNoCache(R.drawable.icon_select, agreeIv);
            }
        } else if (id == R.id.user_agree_right_tv) {      //隐私政策、法律声明
            ARouter.getInstance().build("/mine/PrivacyAgreementActivity").navigation();
        } else if (id == R.id.login_hidden_pd_iv) {
            // Open eye means plain text is visible; closed eye means masked.
            if (passwordHidden) {
                GlideImageLoader.loadResNoCache(R.drawable.icon_eye_open, hidePasswordIv);
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                GlideImageLoader.loadResNoCache(R.drawable.icon_eye_close, hidePasswordIv);
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordHidden = !passwordHidden;
            passwordEditText.postInvalidate();
            // Puts the cursor back at the end of the password after the display mode changes.
            Editable etext = passwordEditText.getText();
            if (etext != null) {
                Selection.setSelection(etext, etext.length());
            }
        } else if (id == R.id.activity_register_ll) {
            KeyboardUtils.hideKeyboard(mActivity);
        }

        removeLastLoginViews();
    }

    /**
     * Hands the cleaned account and password to VerificationCodeActivity. This screen stays on the
     * back stack.
     */
    private void openVerificationCode() {
        nextIntent.setClass(this, VerificationCodeActivity.class);
        nextIntent.putExtra("account", account);
        nextIntent.putExtra("password", password);
        startActivity(nextIntent);
    }

    @Override
    protected void onDestroy() {
        // Releases the share API if initView created it.
        super.onDestroy();    /*解除shareAPI事项*/
        if (shareApi != null) {
            shareApi.release();
        }
    }

    /**
     * Reads the stored login type and positions the matching tip. An empty or unknown type shows
     * nothing.
     */
    private void showLastLoginAccount() {
        String lastLoginMethod = loginTypePrefs.getString("key_login_type", "");
        String phoneOrEmail;
        switch (lastLoginMethod) {
            case "type_login_by_tel":
                phoneOrEmail = loginTypePrefs.getString("login_telephone_number");
                // Masks the middle of the stored number: "13812345678" becomes "138****" + "5678",
                // that is "138****5678".
                String telBeforeMassage = phoneOrEmail.substring(0, 3) + "****";
                String telAfterMassage = phoneOrEmail.substring(7, phoneOrEmail.length());
                lastLoginAccountTv.setText(new StringBuilder(mContext.getString(R.string.last_login_account)).append(telBeforeMassage).append(telAfterMassage));
                positionTelOrEmailTip(lastLoginAccountTv, lastLoginTelMargin);
                break;
            case "type_login_by_email":
                phoneOrEmail = loginTypePrefs.getString("login_email");
                lastLoginAccountTv.setText(new StringBuilder(mContext.getString(R.string.last_login_account)).append(phoneOrEmail));
                positionTelOrEmailTip(lastLoginAccountTv, lastLoginTelMargin);
                break;
            case "type_login_by_qq":
                positionUnionTip(lastLoginUnionTv, lastLoginUnionMargin, qqIv);
                break;
            case "type_login_by_wechat":
                positionUnionTip(lastLoginUnionTv, lastLoginUnionMargin, wechatIv);
                break;
            case "type_login_by_weibo":
                positionUnionTip(lastLoginUnionTv, lastLoginUnionMargin, weiboIv);
                break;
        }

    }

    /**
     * 定位账户提示框，尾部朝下指向输入框顶边
     */
    private void positionTelOrEmailTip(RoundTextView telOrEmailTv, int topMargin) {
        // Places the tip above the account field. Screen coordinates are turned into content
        // coordinates by subtracting the status bar height.
        int[] location = new int[2];
        phoneEditText.getLocationOnScreen(location);
        int editX = location[0];
        int editY = location[1];

        TextPaint textPaint = telOrEmailTv.getPaint();
        // Tip height is the text height plus the top padding counted twice, so it assumes equal
        // top and bottom padding.
        int tipH = (int) (textPaint.descent() - textPaint.ascent()) + telOrEmailTv.getPaddingTop() * 2;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);

        lastLoginAccountView.setLayoutParams(layoutParams);
        // Adding the view to the FrameLayout gives it FrameLayout.LayoutParams, which is why the
        // cast on the next line holds.
        contentView.addView(lastLoginAccountView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lastLoginAccountView.getLayoutParams();
        // For example, a field at screen y 600, a 60 px status bar, a 40 px tip and a 20 px margin
        // give a top margin of 600 − 60 − 40 − 20 = 480.
        params.topMargin = editY - ScreenUtils.getStatusBarHeight(mActivity) - tipH - topMargin;
        params.leftMargin = editX;
        lastLoginAccountView.setLayoutParams(params);
    }

    /**
     * 定位第三方账户提示框，尾部朝下指向对应登录按钮顶边
     */
    private void positionUnionTip(RoundTextView unionTv, int topMargin, ImageView loginTypeIv) {
        int[] iconLocation = new int[2];
        loginTypeIv.getLocationOnScreen(iconLocation);
        int iconY = iconLocation[1];
        int iconX = iconLocation[0];

        // The width is measured from the text plus the left padding on both sides, so the tip can
        // be centred over the icon.
        int tipW = (int) (unionTv.getPaint().measureText(unionTv.getText().toString()) + unionTv.getPaddingLeft() * 2);
        int tipH = (int) (unionTv.getPaint().descent() - unionTv.getPaint().ascent()) + unionTv.getPaddingTop() * 2;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        lastLoginUnionView.setLayoutParams(layoutParams);
        contentView.addView(lastLoginUnionView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lastLoginUnionView.getLayoutParams();
        params.topMargin = iconY - tipH - ScreenUtils.getStatusBarHeight(mActivity) - topMargin;
        // The tip is centred on the icon: an icon at x 100 that is 80 wide, with a tip 120 wide,
        // gives 100 + 40 − 60 = 80.
        params.leftMargin = iconX + loginTypeIv.getWidth() / 2 - tipW / 2;
        lastLoginUnionView.setLayoutParams(params);
    }

    /**
     * Chooses the next screen from the fields saveLoginData filled: profile completion if an
     * update is needed, otherwise phone binding, otherwise the main screen.
     */
    private void goAfterLogin() {
        if (needUpdate) {
            Intent intent = nextIntent.setClass(mContext, PerfectUserDataActivity.class);
            startActivity(intent);
        } else {
            // With no phone number on record, it opens binding and passes the user id; this screen
            // is not finished.
            if (mobilePhone == null || TextUtils.isEmpty(mobilePhone)) {
                ARouter.getInstance().build("/mine/BindingPhoneActivity")
                        .withLong("userId", userId)
                        .withBoolean("isFormAccountMg", true)
                        .navigation();
            } else {
                Intent intent = new Intent(mContext, com.dralerex.drasalor.android.module_main.view.MainActivity.class);
                // Clears any activities above an existing MainActivity before this screen
                // finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }

        Log.e("login", "getUnionInfoSuccess: 登录成功");
    }

    @Override
    public void onBodyDataLoaded(DataBean dataBean) {
        dismissProgress();
        saveLoginData(dataBean);
        int status = dataBean.getStatus();
        if (status == 0) {
            goAfterLogin();
        } else if (2 == status) {
            LogUtils.e("login", "onRegistByUnion: 帐号注销");
            showRecoverDialog(false);
        }
    }

    @Override
    public void onBodyReportLoaded(DataBean dataBean) {

    }

    @Override
    public void onBodyDataSaved(DataBean dataBean) {

    }

    @Override
    public void onBodyDataDeleted(DataBean dataBean) {

    }

    @Override
    public void onBodyDataSynced(DataBean dataBean) {
        // Acts only when the restore succeeded. Otherwise the dialog stays open.
        if (dataBean.isRecoverFlag()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (isMobile) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            } else {
                goAfterLogin();
            }
        }
    }

    @Override
    public void onBodyDataImported(DataBean dataBean) {

    }

    @Override
    public void onBodyDataExported(DataBean dataBean) {
        dismissProgress();
        // A set check flag means the account already exists. If it was logged off, the user id is
        // recorded and restore is offered; if not, the "already registered" error is shown. An
        // unset flag moves on to code verification.
        if (dataBean.isCheckFlag()) {
            if (dataBean.isLogoutFlag()) {
                userId = dataBean.getUserId();
                UserSession.getInstance().saveCancelledUser(mContext, userId);
                showRecoverDialog(true);
            } else {
                errorTv.setText(R.string.TheAccountHasBeenRegistered);
            }
        } else {
            openVerificationCode();
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        dismissProgress();
        // Only server errors put their message into errorTv. Other failures just hide the progress
        // indicator.
        if (throwable instanceof ServerException) {
            errorTv.setText(((ServerException) throwable).getMsg());
        }
    }

    private void saveLoginData(DataBean dataBean) {
        SpUtils userConfig = new SpUtils(mContext, "drasalor");
        // A separate "drasalor" prefs file holds the log switch and the time of this login.
        userConfig.putInt("logSwitch", dataBean.getLogSwitch());
        userConfig.putLong("time", System.currentTimeMillis());
        // These two values are kept in fields because goAfterLogin reads them after this method
        // returns.
        needUpdate = dataBean.isNeedUpdate();
        boolean isNeedBindMobilePhone = dataBean.isNeedBindMobilePhone();
        mobilePhone = dataBean.getMobilePhone();
        UserBean userBean = new UserBean(
                dataBean.getBirthday(),
                dataBean.getEmail(),
                dataBean.getGender(),
                TextUtils.isEmpty(dataBean.getHeadImg()) ? "" : dataBean.getHeadImg(),
                TextUtils.isEmpty(dataBean.getHeadImgSmall()) ? "" : dataBean.getHeadImgSmall(),
                dataBean.getHeight(),
                mobilePhone,
                TextUtils.isEmpty(dataBean.getNickName()) ? "" : dataBean.getNickName(),
                Long.valueOf(dataBean.getSessionToken()),
                dataBean.getStatus(),
                dataBean.getSearchMobilePhone(),
                isNeedBindMobilePhone,
                needUpdate,
                Long.valueOf(dataBean.getUserId()),
                dataBean.getMother(),
                dataBean.getWeight());
        // The token and userId go to the "userInfo" prefs before the HTTP headers are rebuilt
        // below.
        userInfoPrefs.putLong("sessionToken", dataBean.getSessionToken());
        userId = dataBean.getUserId();
        userInfoPrefs.putInt("userId", userId);
        userInfoPrefs.putBoolean("isNeedUpdate", needUpdate);
        HttpClient.getInstance()
                .setHeaders(RequestContext.getInstance().buildHeaders(mContext));
        //插入用户数据到本地数据库
        UserBeanDao userBeanDao = DaoDataBase.getInstance(mContext).userBeanDao();
        // Deletes every row before inserting, so after this call the table holds only the new
        // user, who is also set as the session user.
        userBeanDao.deleteAll();
        UserSession.getInstance().setUserBean(userBean);
        userBeanDao.insert(userBean);
    }

    /**
     * An account recognised as an email is sent under both "email" and "mobilePhone"; otherwise it
     * is sent only as "mobilePhone".
     */
    private void registerByPhone() {
        Map<String, String> parameters = new HashMap<>(8);
        if (AccountUtils.isEmail(account)) {
            parameters.put("email", account);
        }
        parameters.put("mobilePhone", account);
        presenter.removeBodyData(parameters);
    }
}
