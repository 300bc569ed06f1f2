/*
 * Runs the login screen, which signs a user in either with a phone-or-email account and password
 * or through a third-party platform via UMShareAPI. For an account login, onClick validates the
 * input and calls presenter.editUser; onVirtualUserDeleted then encrypts the password with the
 * returned request token and calls loadVirtualUser, and onVirtualUserLoaded stores the session and
 * routes on the returned status. For a third-party login, authListener collects the platform
 * profile and calls presenter.createUser; onVirtualUserUpdated stores the session the same way and
 * routes through handleUnionLoginSuccess. Each path records its login type in the
 * "sp_name_login_type" preferences. showLastLoginAccount reads that record 500 ms after setup or
 * after a new intent and floats an overlay naming the last account used.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EncryptUtils;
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
import com.dralerex.drasalor.android.module_main.contract.VirtualUserContract;
import com.dralerex.drasalor.android.module_main.model.UserModel;
import com.dralerex.drasalor.android.module_main.presenter.BodyDataPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered under an ARouter path so other modules can open it by route. The class is both the
 * click listener for every tappable view and the view the presenter reports results to.
 */
@Route(path = "/main/LoginActivity")
public class LoginActivity extends BaseActivity<VirtualUserContract.VirtualUserView, BodyDataPresenter> implements View.OnClickListener, VirtualUserContract.VirtualUserView {
    /**
     * Preferences file "userInfo", which holds sessionToken, userId and isNeedUpdate after a
     * successful login; showAccountCancelledDialog reads userId back from it.
     */
    private SpUtils userInfoPrefs;
    /**
     * A single Intent reused by several click targets and by the routing methods; each use calls
     * setClass before startActivity, so the previous target is replaced.
     */
    private Intent intent;
    /**
     * Set from the server response in saveLoginData and onVirtualUserUpdated; when true, routing
     * goes to PerfectUserDataActivity instead of MainActivity.
     */
    private boolean needUpdate;
    /**
     * Account and password are captured when the login button is pressed and kept here because
     * onVirtualUserDeleted needs them later to build the credential request.
     */
    private String account;
    private String password;
    private TextView errorTv;
    private LinearLayout loginRadioLl;
    private TextView userAgreeRightTv;
    private TextView userAgreeLeftTv;
    private ImageView userAgreeIv;
    /**
     * Starts true, so the agreement checkbox begins ticked; the login button refuses to proceed
     * while it is false.
     */
    private boolean agreed = true;
    /**
     * Starts true to match a masked password field; each tap on the eye icon flips it.
     */
    private boolean passwordHidden = true;
    private ImageView hidePasswordIv;
    private ImageView qqIv;
    private ImageView wechatIv;
    private ImageView weiboIv;
    private TextView registTv;
    private TextView forgetPwdTv;
    private RoundTextView loginBtn;
    private ClearEditText accountEt;
    private ClearEditText passwordEt;
    private ViewGroup contentView;
    private RoundTextView unionAccountTv;
    private View lastLoginAccountView;
    private View lastLoginUnionView;
    private RoundTextView telOrEmailTv;
    /**
     * Preferences file "sp_name_login_type"; key_login_type holds one of the five type_login_by_*
     * values, plus login_telephone_number or login_email for account logins.
     */
    private SpUtils loginTypePrefs;
    private int telMarginTop;
    private int unionMarginTop;
    /**
     * Filled only by onVirtualUserUpdated and passed on to the phone-binding screen.
     */
    private int userId;
    private String mobilePhone;
    private NormalCircleBtnChangeDialog deleteAccountDialog;
    private UMShareAPI shareApi = null;
    private String unionId;
    private String nickName;
    private String openid;
    private String headImg;
    private String genderText;
    /**
     * Platform code sent to the server: 0 for WEIXIN, 1 for QQ, 2 for SINA, as set in
     * authListener.
     */
    private int channel;
    /**
     * 0 when the platform's gender text equals the literal compared in authListener, otherwise 1,
     * including when the gender text is absent.
     */
    private int genderCode;
    private boolean loginInProgress = false;
    /**
     * True only after showLastLoginAccount finds a telephone login; validation and server failures
     * then remove the last-login overlays.
     */
    private boolean isTelLogin = false;

    private void initViews() {
        // android.R.id.content is the window's content container; the last-login overlays are
        // added to it so they float above the inflated layout.
        contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        accountEt = findViewById(R.id.login_account_et);
        accountEt.setOnClickListener(this);
        passwordEt = findViewById(R.id.login_password);
        passwordEt.setOnClickListener(this);
        errorTv = findViewById(R.id.login_error_tv);
        hidePasswordIv = findViewById(R.id.login_hidden_pd_iv);
        loginRadioLl = findViewById(R.id.login_radio_ll);

        userAgreeIv = findViewById(R.id.user_agree_iv);
        userAgreeIv.setOnClickListener(this);
        userAgreeLeftTv = findViewById(R.id.user_agree_left_tv);
        userAgreeLeftTv.setOnClickListener(this);
        userAgreeRightTv = findViewById(R.id.user_agree_right_tv);

        qqIv = findViewById(R.id.login_qq);
        GlideImageLoader.loadResNoCache(R.drawable.icon_qq, qqIv);
        wechatIv = findViewById(R.id.login_wechat);
        GlideImageLoader.loadResNoCache(R.drawable.icon_wechat, wechatIv);
        weiboIv = findViewById(R.id.login_weibo);
        GlideImageLoader.loadResNoCache(R.drawable.icon_weibo, weiboIv);
        loginBtn = findViewById(R.id.login_btn);

        // Taps on the root layout hide the soft keyboard, as handled in onClick.
        LinearLayout rootLayout = findViewById(R.id.activity_login_ll);
        rootLayout.setOnClickListener(this);
        hidePasswordIv.setOnClickListener(this);
        qqIv.setOnClickListener(this);
        wechatIv.setOnClickListener(this);
        weiboIv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        userAgreeRightTv.setOnClickListener(this);

        // Both last-login overlays are inflated with no parent and are only attached later, when a
        // position method adds them to contentView.
        lastLoginAccountView = LayoutInflater.from(this).inflate(R.layout.layout_last_login_account_is_phone_or_email, null);
        telOrEmailTv = lastLoginAccountView.findViewById(R.id.tv_last_login_tel_or_email_account);
        // Both offsets read the same dimension, so the two overlay kinds use the same spacing.
        telMarginTop = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        unionMarginTop = getResources().getDimensionPixelOffset(R.dimen.dp_10);

        lastLoginUnionView = LayoutInflater.from(this).inflate(R.layout.layout_last_login_union_account, null);
        unionAccountTv = lastLoginUnionView.findViewById(R.id.tv_last_login_union_account);
    }

    /**
     * 清除InputMethodManager中持有的View引用，避免内存泄露。
     *
     * @param destContext context通常使用Activity的context。
     */

    public static void fixInputMethodManagerLeak(Context destContext) {
        // A null context, or a context with no input method service, leaves nothing to clear.
        if (destContext == null) {
            return;
        }

        InputMethodManager inputMgr = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMgr == null) {
            return;
        }

        Field field;

        Object obj_get;

        String[] arr = new String[]{"mCurRootView", "mTextView", "mTargetView"}; //此处仅处理mCurRootView、mTextView、mTargetView三种情况。

        // Each field is handled in its own try block, so a field that does not exist on this
        // platform version is logged and skipped. The other names are still tried.
        for (String param : arr) {
            try {

                field = inputMgr.getClass().getDeclaredField(param);

                if (!field.isAccessible()) {

                    field.setAccessible(true);
                }

                obj_get = field.get(inputMgr);

                if (obj_get != null && obj_get instanceof View) {

                    View v_get = (View) obj_get;

                    // A field is cleared only if it holds a View whose context is the target;
                    // finding a View from another context returns at once, and any remaining names
                    // are then not examined.
                    if (v_get.getContext() == destContext) {

                        field.set(inputMgr, null);

                    } else {
                        LogUtils.d("fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext() + " dest_context=" + destContext);
                        return;
                    }

                }

            } catch (Throwable t) {

                t.printStackTrace();
            }
        }

    }

    /**
     * Builds the third-party registration or login request from the platform profile and sends it
     * through presenter.createUser. Null or empty nickname and avatar become "" and the channel
     * code is sent as text. The device string is manufacturer and model joined by a comma, for
     * example a manufacturer "Acme" and model "X1" give "Acme,X1". registerVersion turns the app
     * version into text by appending "".
     */
    private void submitThirdPartyLogin(String username, String openid, String unionId, String headImgUrl, String gender, int channel) {
        String registDevice = DeviceUtils.getManufacturer() + "," + DeviceUtils.getModel();
        String registVersion = AppUtils.getVersion(mContext) + "";
        Map<String, String> params = new HashMap<>();
        params.put("nickName", TextUtils.isEmpty(username) ? "" : username);
        params.put("channel", String.valueOf(channel));
        params.put("unionId", unionId);
        params.put("headImg", TextUtils.isEmpty(headImgUrl) ? "" : headImgUrl);
        params.put("gender", gender);
        params.put("registerDevice", registDevice);
        params.put("deviceInfo", DeviceUtils.getManufacturer()
                + "," + DeviceUtils.getModel());
        params.put("registerVersion", registVersion);
        // registerApp carries the session mode from InitHelper as text, and deviceType is always
        // "0" on this path.
        params.put("registerApp", String.valueOf(InitHelper.getInstance().getSessionMode()));
        params.put("deviceType", "0");
        presenter.createUser(params);
    }

    private void removeLastLoginViews() {
        // Each overlay is removed only while visible. Removing it clears it from contentView
        // without changing its visibility, so a later position call can add it back.
        if (lastLoginUnionView != null && lastLoginUnionView.getVisibility() == View.VISIBLE) {
            contentView.removeView(lastLoginUnionView);
        }
        if (lastLoginAccountView != null && lastLoginAccountView.getVisibility() == View.VISIBLE) {
            contentView.removeView(lastLoginAccountView);
        }
    }


    /**
     * Sets up the preference stores, input hints and agreement link, then schedules the last-login
     * overlay.
     */
    private void initData() {
        intent = new Intent();
        userInfoPrefs = new SpUtils(mContext, "userInfo");
        loginTypePrefs = new SpUtils(mContext, "sp_name_login_type");

        EditTextSetHint(getString(R.string.PhoneOrEmail), getResources().getDimensionPixelOffset(R.dimen.sp_14), accountEt);
        // The account field uses a text input type with the email variation, so it accepts either
        // a phone number or an email address.
        accountEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditTextSetHint(getString(R.string.password), getResources().getDimensionPixelOffset(R.dimen.sp_14), passwordEt);
        registTv = findViewById(R.id.login_toregist_tv);
        registTv.setOnClickListener(this);
        forgetPwdTv = findViewById(R.id.login_forgetpwd_tv);
        forgetPwdTv.setOnClickListener(this);

        String userAgreeText = getResources().getString(R.string.UserAgreement);
        SpannableString string = new SpannableString(userAgreeText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline covers the whole agreement text, from 0 to its length, making the
        // right-hand text read as a link; tapping it opens the privacy agreement route.
        string.setSpan(underlineSpan, 0, userAgreeText.length(), 0);
        userAgreeRightTv.setText(string);
        // The 500 ms delay lets the layout run first; showLastLoginAccount relies on
        // getLocationOnScreen, which reports real positions only once views are placed.
        messageHandler.sendEmptyMessageDelayed(0, 500);

    }

    /**
     * Routes after an account login or a recovered account. Profile completion is started on top
     * of this screen, which stays open. The main screen is started with FLAG_ACTIVITY_CLEAR_TOP
     * and this activity finishes.
     */
    private void gotoMain() {
        if (needUpdate) {
            intent.setClass(mContext, PerfectUserDataActivity.class);
            startActivity(intent);
        } else {
            Intent mainIntent = new Intent(mContext, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }
        LogUtils.e("login", "onLoginByAccountSuccess: 登录成功");
    }

    /*如果是邮件或手机登录，则在输入框上方显示上次登录的邮件或手机账号*/
    private void positionTelOrEmailView(RoundTextView tvAlias, int topMarginDefault) {
        // The overlay's top margin is the field's screen top minus the status bar height, the text
        // height and the default gap. For example, with the field at y=600, a 60 px status bar, a
        // text height of 40 + 2*8 padding = 56 and a gap of 30, the overlay sits at 600-60-56-30 =
        // 454 inside the content frame.
        int[] leftLocations = new int[2];

        accountEt.getLocationOnScreen(leftLocations);
        int leftDistanceFromScreenLeft = leftLocations[0];
        int leftDistanceFromScreenTop = leftLocations[1];

        TextPaint paint = tvAlias.getPaint();
        int fontHeight = (int) (paint.descent() - paint.ascent());
        // Top padding is counted twice to stand in for top plus bottom padding.
        fontHeight += tvAlias.getPaddingTop() * 2;

        lastLoginAccountView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Detaching any existing parent first lets this method run again, for example after
        // onNewIntent, without addView failing because the view already has a parent.
        ViewParent parent = lastLoginAccountView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(lastLoginAccountView);
        }
        contentView.addView(lastLoginAccountView);

        // addView swaps the plain ViewGroup params for the container's own type, so the cast to
        // FrameLayout.LayoutParams depends on contentView being a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lastLoginAccountView.getLayoutParams();
        params.topMargin = (leftDistanceFromScreenTop - ScreenUtils.getStatusBarHeight(mActivity) - fontHeight - topMarginDefault);
        params.leftMargin = leftDistanceFromScreenLeft;
        lastLoginAccountView.setLayoutParams(params);

    }

    /*联合登录，根据上次登录联合登录类型找到相应的位置，然后在第三方登录图标那里显示上次登录所使用的账号*/
    private void positionUnionView(RoundTextView tvAlias, int topMarginDefault, ImageView loginTypeIv) {
        // Anchors the union overlay at the top-right corner of the chosen platform icon. The left
        // margin is the icon's screen x plus its width. The top margin is the icon's screen y
        // minus the overlay's text height, and no status bar offset is subtracted here.
        int[] topLocations = new int[2];
        loginTypeIv.getLocationOnScreen(topLocations);
        int topDistanceFromScreenTop = topLocations[1];
        int topDistanceFromScreenLeft = topLocations[0] + loginTypeIv.getWidth();

        TextPaint paint = tvAlias.getPaint();
        String aliasText = tvAlias.getText().toString();
        int textWidth = (int) paint.measureText(aliasText);
        int leftPadding = tvAlias.getPaddingLeft();
        textWidth += leftPadding * 2;
        int fontHeight = (int) (paint.descent() - paint.ascent());
        fontHeight += tvAlias.getPaddingTop() * 2;
        lastLoginUnionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewParent parent = lastLoginUnionView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(lastLoginUnionView);
        }
        contentView.addView(lastLoginUnionView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lastLoginUnionView.getLayoutParams();
        params.topMargin = (topDistanceFromScreenTop - fontHeight);
        params.leftMargin = (topDistanceFromScreenLeft);
        lastLoginUnionView.setLayoutParams(params);
    }

    /**
     * Receives the result of shareApi.getPlatformInfo for the three platforms; a null data map on
     * completion does nothing.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.d(platform.getName() + " onStart");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.d("onComplete  " + action);
            if (data != null) {
                LogUtils.d("auth callbacl", "getting data");
                switch (platform) {
                    case SINA:
                        // The login type is saved before the server request is sent, so it is
                        // stored even if that request later fails.
                        loginTypePrefs.putString("key_login_type", "type_login_by_weibo");
                        nickName = data.get("name");
                        unionId = data.get("uid");
                        headImg = data.get("iconurl");
                        genderText = data.get("gender");

                        channel = 2;
                        if ("男".equals(genderText)) {
                            genderCode = 0;
                        } else {
                            genderCode = 1;
                        }
                        // For SINA the platform uid is passed as both the openid and the unionId
                        // arguments.
                        submitThirdPartyLogin(nickName, unionId, unionId, headImg, String.valueOf(genderCode), channel);
                        break;
                    case QQ:
                        loginTypePrefs.putString("key_login_type", "type_login_by_qq");
                        // For QQ, openid and unionId both come from the "uid" entry; the separate
                        // "unionid" entry is only logged.
                        openid = data.get("uid");
                        LogUtils.d("openid = " + openid);
                        LogUtils.d("unionid = " + data.get("unionid"));
                        unionId = data.get("uid");
                        nickName = data.get("name");
                        headImg = data.get("iconurl");
                        genderText = data.get("gender");

                        channel = 1;
                        if ("男".equals(genderText)) {
                            genderCode = 0;
                        } else {
                            genderCode = 1;
                        }
                        submitThirdPartyLogin(nickName, openid, unionId, headImg, String.valueOf(genderCode), channel);
                        break;
                    // For WEIXIN, openid comes from "openid" and unionId from "uid".
                    case WEIXIN:
                        loginTypePrefs.putString("key_login_type", "type_login_by_wechat");
                        nickName = data.get("name");
                        openid = data.get("openid");
                        unionId = data.get("uid");
                        headImg = data.get("iconurl");
                        genderText = data.get("gender");

                        channel = 0;
                        if ("男".equals(genderText)) {
                            genderCode = 0;
                        } else {
                            genderCode = 1;
                        }
                        submitThirdPartyLogin(nickName, openid, unionId, headImg, String.valueOf(genderCode), channel);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization errors only show a toast; no field is reset and no request is sent.
            ToastUtils.showToast(getApplicationContext(), getString(R.string.authorizationFailed), Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.d("get cancel");
        }
    };

    /**
     * Routes after a third-party login with status 0. A profile that needs updating goes to
     * PerfectUserDataActivity. Otherwise a non-empty mobile phone leads to MainActivity, clearing
     * the stack above it and finishing this screen. With no phone, the user is sent to the
     * phone-binding route with their userId, and this screen stays open.
     */
    private void handleUnionLoginSuccess() {
        if (needUpdate) {
            intent.setClass(mContext, PerfectUserDataActivity.class);
            startActivity(intent);
        } else {
            if (null != mobilePhone && !TextUtils.isEmpty(mobilePhone)) {
                Intent mainIntent = new Intent(mContext, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
            } else {
                ARouter.getInstance().build("/mine/BindingPhoneActivity")
                        .withLong("userId", userId)
                        .withBoolean("isFormAccountMg", true)
                        .navigation();
            }
        }
        Log.e("login", "getUnionInfoSuccess: 登录成功");
    }

    /**
     * Stores a successful account login: the log-upload switch and a timestamp in "drasalor", the
     * session fields in "userInfo", and a UserBean in both UserSession and the database.
     */
    private void saveLoginData(DataBean data) {
        SpUtils drasalorPrefs = new SpUtils(mContext, "drasalor");
        drasalorPrefs.putInt("logSwitch", data.getLogSwitch());
        drasalorPrefs.putLong("time", System.currentTimeMillis());
        LogUtils.d("Log上传开关 =" + data.getLogSwitch());
        needUpdate = data.isNeedUpdate();

        // Missing avatar, small avatar and nickname become "" so the stored bean has no null text
        // there; the bind-phone flag is fixed to false on this path.
        UserBean user = new UserBean(
                data.getBirthday(),
                data.getEmail(),
                data.getGender(),
                TextUtils.isEmpty(data.getHeadImg()) ? "" : data.getHeadImg(),
                TextUtils.isEmpty(data.getHeadImgSmall()) ? "" : data.getHeadImgSmall(),
                data.getHeight(),
                data.getMobilePhone(),
                TextUtils.isEmpty(data.getNickName()) ? "" : data.getNickName(),
                Long.valueOf(data.getSessionToken()),
                data.getStatus(),
                data.getSearchMobilePhone(),
                false,
                needUpdate,
                Long.valueOf(data.getUserId()),
                data.getMother(),
                data.getWeight());
        userInfoPrefs.putLong("sessionToken", data.getSessionToken());
        userInfoPrefs.putInt("userId", data.getUserId());
        userInfoPrefs.putBoolean("isNeedUpdate", needUpdate);

        UserBeanDao userBeanDao = DaoDataBase.getInstance(mContext).getUserBeanDao();
        // Clearing the table before the insert leaves exactly the logged-in user stored.
        userBeanDao.deleteAll();
        UserSession.getInstance().saveUserInfo(user);
        userBeanDao.insert(user);

        // Headers are rebuilt after the session is stored so later requests carry the new session.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(mContext));
    }

    private void showAccountCancelledDialog() {
        // The dialog cannot be cancelled with back or an outside tap, so the user must pick one of
        // the two buttons.
        deleteAccountDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText("\u68c0\u6d4b\u5230\u60a8\u7684\u5e10\u53f7\u5df2\u7ecf\u88ab\u6ce8\u9500\uff0c\u60a8\u8bf7\u786e\u8ba4\u8981\u6062\u590d\u6570\u636e\u5417\uff1f")
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText("\u786e\u5b9a\u6062\u590d")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != deleteAccountDialog && deleteAccountDialog.isShowing()) {
                            deleteAccountDialog.dismiss();
                        }
                        // Declining recovery leaves the login flow for GuideActivity and finishes
                        // this screen.
                        Intent guideIntent = new Intent(mContext, GuideActivity.class);
                        startActivity(guideIntent);
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting recovery sends the userId read back from "userInfo" to
                        // presenter.toggleUser; saveLoginData or onVirtualUserUpdated stored it
                        // there before the dialog was shown.
                        Map<String, String> userIdmap = new HashMap<>();

                        SpUtils prefs = new SpUtils(mContext, "userInfo");
                        int userId = prefs.getInt("userId");
                        userIdmap.put("userId", String.valueOf(userId));

                        presenter.toggleUser(userIdmap);
                    }
                }).create();
        if (null != deleteAccountDialog && !deleteAccountDialog.isShowing()) {
            deleteAccountDialog.show();
        }
    }

    public void fetchUserInfo() {
        // Sends the stored user id through presenter.removeUser; it runs after each login response
        // once the session is saved.
        Map<String, String> withModel = new HashMap<>();
        withModel.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        presenter.removeUser(withModel);
    }

    public void fetchVirtualUser() {
        // Calls presenter.getVirtualUser with an empty parameter map.
        HashMap<String, String> withModel = new HashMap<>();
        presenter.getVirtualUser(withModel);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending delayed message
     * does not keep a destroyed activity reachable. Every message, whatever its what code,
     * triggers showLastLoginAccount.
     */
    static class LoginHandler extends Handler {
        WeakReference<Activity> activityRef;

        public LoginHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = (LoginActivity) activityRef.get();
            if (activity != null) {
                activity.showLastLoginAccount();
            }
        }
    }

    /**
     * Created during field initialization with this activity, before initView runs.
     */
    private LoginHandler messageHandler = new LoginHandler(this);

    public void showLastLoginAccount() {
        // An empty or unknown stored type matches no case, so no overlay is shown.
        String type = loginTypePrefs.getStringOrDefault("key_login_type", "");
        LogUtils.d("LoginActivity", "type = " + type);
        switch (type) {
            case "type_login_by_tel":
                isTelLogin = true;
                String phone = loginTypePrefs.getString("login_telephone_number");
                // The phone number is masked by keeping its first three characters and everything
                // from index 7. For example, "13812345678" becomes "138" + "****" + "5678".
                String head = phone.substring(0, 3);
                String tail = phone.substring(7, phone.length());
                String showText = head + "****" + tail;
                telOrEmailTv.setText(new StringBuilder(mContext.getString(R.string.last_login_account)).append(showText));
                positionTelOrEmailView(telOrEmailTv, telMarginTop);
                break;
            case "type_login_by_email":
                String email = loginTypePrefs.getString("login_email");
                telOrEmailTv.setText(new StringBuilder(mContext.getString(R.string.last_login_account)).append(email));
                positionTelOrEmailView(telOrEmailTv, telMarginTop);
                break;
            case "type_login_by_qq":
                // All three union types reuse the same overlay view and only change which platform
                // icon anchors it.
                positionUnionView(unionAccountTv, unionMarginTop, qqIv);
                break;
            case "type_login_by_weibo":
                positionUnionView(unionAccountTv, unionMarginTop, weiboIv);
                break;
            case "type_login_by_wechat":
                positionUnionView(unionAccountTv, unionMarginTop, wechatIv);
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * View setup, share setup and data setup run inside one try block, so an exception in any step
     * is logged and the remaining steps are skipped.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        try {
            initViews();
            shareApi = UMShareAPI.get(this);
            UMShareConfig config = new UMShareConfig();
            // The share config is applied before any platform-info request can be made from
            // onClick.
            config.isNeedAuthOnGetUserInfo(true);
            shareApi.setShareConfig(config);
            initData();
        } catch (Exception e) {
            LogUtils.e("LoginActivity", "exception : " + e.getMessage());
        }
    }

    @Override
    protected BodyDataPresenter createPresenter() {
        return new BodyDataPresenter(new UserModel());
    }

    /**
     * Handles a successful account login. The login type is chosen by AccountUtils.isEmail, so
     * anything that is not an email is recorded as a telephone login. The session is stored before
     * follow-up requests go out. Status 0 routes to main, 2 offers recovery, and any other status
     * only dismisses the progress indicator.
     */
    @Override
    public void onVirtualUserLoaded(DataBean data) {
        if (AccountUtils.isEmail(account)) {
            loginTypePrefs.putString("key_login_type", "type_login_by_email");
            loginTypePrefs.putString("login_email", account);
        } else {
            loginTypePrefs.putString("key_login_type", "type_login_by_tel");
            loginTypePrefs.putString("login_telephone_number", account);
        }
        saveLoginData(data);
        fetchUserInfo();
        fetchVirtualUser();

        dismissProgress();
        int status = data.getStatus();
        if (status == 0) {
            gotoMain();
        } else if (2 == status) {
            LogUtils.e("login", "onLoginByAccountSuccess: 帐号注销");
            showAccountCancelledDialog();
        }
    }

    /**
     * Stores the keep-bind result in "accountBind". keepToken is written only when binding is kept
     * and the token is non-empty. isBindKeep is written every time, so a false result overwrites
     * an earlier true.
     */
    @Override
    public void onVirtualUserCreated(DataBean data) {
        SpUtils bindPrefs = new SpUtils(mContext, "accountBind");
        boolean isBindKeep = data.isKeepBind();
        if (isBindKeep) {
            String keepToken = data.getKeepToken();
            if (!TextUtils.isEmpty(keepToken)) {
                bindPrefs.putString("keepToken", keepToken);
            }
        }
        bindPrefs.putBoolean("isBindKeep", isBindKeep);
    }

    /**
     * Stores a third-party login the same way saveLoginData does, and also keeps mobilePhone,
     * userId and the bind-phone flag for handleUnionLoginSuccess. Status 0 routes through that
     * method, 2 offers account recovery, and other statuses do nothing further.
     */
    @Override
    public void onVirtualUserUpdated(DataBean data) {
        SpUtils drasalorPrefs = new SpUtils(mContext, "drasalor");
        drasalorPrefs.putInt("logSwitch", data.getLogSwitch());
        drasalorPrefs.putLong("time", System.currentTimeMillis());
        needUpdate = data.isNeedUpdate();
        boolean needBindPhone = data.isNeedBindMobilePhone();
        mobilePhone = data.getMobilePhone();
        UserBean user = new UserBean(
                data.getBirthday(),
                data.getEmail(),
                data.getGender(),
                TextUtils.isEmpty(data.getHeadImg()) ? "" : data.getHeadImg(),
                TextUtils.isEmpty(data.getHeadImgSmall()) ? "" : data.getHeadImgSmall(),
                data.getHeight(),
                mobilePhone,
                TextUtils.isEmpty(data.getNickName()) ? "" : data.getNickName(),
                Long.valueOf(data.getSessionToken()),
                data.getStatus(),
                data.getSearchMobilePhone(),
                needBindPhone,
                needUpdate,
                Long.valueOf(data.getUserId()),
                data.getMother(),
                data.getWeight());
        userInfoPrefs.putLong("sessionToken", data.getSessionToken());
        userId = data.getUserId();
        userInfoPrefs.putInt("userId", userId);
        userInfoPrefs.putBoolean("isNeedUpdate", needUpdate);

        UserBeanDao userBeanDao = DaoDataBase.getInstance(mContext).getUserBeanDao();
        // As in saveLoginData, the table is emptied before the insert so only this user remains.
        userBeanDao.deleteAll();
        UserSession.getInstance().saveUserInfo(user);
        userBeanDao.insert(user);

        fetchUserInfo();
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().buildHeaders(mContext));
        fetchVirtualUser();
        int status = data.getStatus();
        if (status == 0) {
            handleUnionLoginSuccess();
        } else if (2 == status) {
            LogUtils.e("login", "onLoginByUnion: 帐号注销");
            showAccountCancelledDialog();
        }
    }

    @Override
    public void onUserListLoaded(DataBean data) {

    }

    /**
     * Acts only when the response carries the recover flag: any open recovery dialog is closed and
     * the user is routed as after a normal login.
     */
    @Override
    public void onUserDetailLoaded(DataBean data) {
        if (data.isRecoverFlag()) {
            if (null != deleteAccountDialog && deleteAccountDialog.isShowing()) {
                deleteAccountDialog.dismiss();
            }
            gotoMain();
        }
    }

    /**
     * Builds the credential request from the account and password captured by the login button and
     * the request token in this response. The credentials then go to presenter.loadVirtualUser.
     */
    @Override
    public void onVirtualUserDeleted(DataBean data) {
        String requestToken = data.getRequestToken();
        Map<String, String> withPassword = new HashMap<>();
        withPassword.put("account", account);
        try {
            // 密码与请求令牌拼接后加密再提交
            withPassword.put("password", EncryptUtils.encrypt(password.concat(requestToken)));
            withPassword.put("deviceInfo", DeviceUtils.getManufacturer()
                    + "," + DeviceUtils.getModel());
            presenter.loadVirtualUser(withPassword);
        } catch (Exception e) {
            e.printStackTrace();
            onFail(e);
            errorTv.setText(e.toString());
        }
    }

    /**
     * Forwarding the result to shareApi is what lets the platform authorization finish and reach
     * authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_forgetpwd_tv) {
            intent.setClass(mContext, ForgetPwdActivity.class);
            startActivity(intent);
        } else if (id == R.id.login_toregist_tv) {
            // Fields and error text are cleared before opening registration, so the form is empty
            // on return.
            accountEt.setText("");
            errorTv.setText("");
            passwordEt.setText("");
            intent.setClass(mContext, RegistActivity.class);
            startActivity(intent);
        } else if (id == R.id.login_hidden_pd_iv) {
            // The first tap shows the password in plain text and the next masks it again, with the
            // eye icon swapped to match.
            if (passwordHidden) {
                GlideImageLoader.loadResNoCache(R.drawable.icon_eye_open, hidePasswordIv);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                GlideImageLoader.loadResNoCache(R.drawable.icon_eye_close, hidePasswordIv);
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordHidden = !passwordHidden;
            passwordEt.postInvalidate();
            // Moving the selection to the end keeps the cursor after the last character once the
            // display mode changes.
            Editable text = passwordEt.getText();
            if (text != null) {
                Selection.setSelection(text, text.length());
            }
        } else if (id == R.id.user_agree_left_tv || id == R.id.user_agree_iv) {
            if (agreed) {
                agreed = false;
                GlideImageLoader.loadResNoCache(R.drawable.icon_default, userAgreeIv);
            } else {
                agreed = true;
                GlideImageLoader.loadResNoCache(R.drawable.icon_select, userAgreeIv);
            }
        } else if (id == R.id.user_agree_right_tv) {
            ARouter.getInstance().build("/mine/PrivacyAgreementActivity").navigation();
        } else if (id == R.id.login_btn) {
            // trim is followed by removing every whitespace character, so "138 1234 5678" is sent
            // as "13812345678". The password is used exactly as typed.
            account = accountEt.getText().toString().trim().replaceAll("\\s*", "");
            password = passwordEt.getText().toString();

            // Checks run in order: empty account, empty password, password shorter than 6
            // characters, agreement not ticked. The first failure shows its message and stops. For
            // example, "12345" fails the length check.
            if (TextUtils.isEmpty(account)) {
                if (isTelLogin) {
                    removeLastLoginViews();
                }
                errorTv.setText(getString(R.string.pleaseInputPhoneAndEmail));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                if (isTelLogin) {
                    removeLastLoginViews();
                }
                errorTv.setText(getString(R.string.passwordNotNull));
                return;
            }
            if (password.length() < 6) {
                if (isTelLogin) {
                    removeLastLoginViews();
                }
                errorTv.setText(getString(R.string.passwordAlert));
                return;
            }
            if (!agreed) {
                if (isTelLogin) {
                    removeLastLoginViews();
                }
                errorTv.setText(getString(R.string.agreeAlert));
                return;
            }

            // Only the account is sent at this step; the password is kept in the field for
            // onVirtualUserDeleted.
            Map<String, String> withAccount = new HashMap<>(2);
            withAccount.put("account", account);
            presenter.editUser(withAccount);
            showProgress();

        } else if (id == R.id.activity_login_ll) {
            KeyboardUtils.hideKeyboard(mActivity);
        } else if (id == R.id.login_qq) {
            // Each platform button checks that the platform app is installed before requesting its
            // profile; otherwise a toast asks the user to install it.
            if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
            } else {
                shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
            }
        } else if (id == R.id.login_wechat) {
            if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
            } else {
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
            }
        } else if (id == R.id.login_weibo) {
            if (!shareApi.isInstall(this, SHARE_MEDIA.SINA)) {
                ToastUtils.showShortToast(mContext, getString(R.string.softwareUndownloaded));
            } else {
                shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
            }
        }
    }

    /**
     * Releases the share API if initView created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != shareApi) {
            shareApi.release();
        }
    }

    /**
     * Only a ServerException puts its message into the error view; any other throwable only
     * dismisses the progress indicator and clears the in-progress flag.
     */
    @Override
    public void onFail(Throwable throwable) {
        if (throwable instanceof ServerException) {
            if (isTelLogin) {
                removeLastLoginViews();
            }
            errorTv.setText(((ServerException) throwable).getMsg());
        }
        dismissProgress();
        loginInProgress = false;
    }

    /**
     * Re-schedules the overlay when the activity receives a new intent; the position methods
     * detach the overlay before adding it again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("LoginActivity", "--- onNewIntent() ---");
        messageHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Clears the in-progress flag each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loginInProgress = false;
    }

}
