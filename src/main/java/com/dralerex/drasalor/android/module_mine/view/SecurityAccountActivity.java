/*
 * Shows the signed-in user's account security page: the bound phone and email, the WeChat, QQ and
 * Sina third-party bindings, password setup or change, a support hotline, and account deletion.
 * User details come from the first row of the local user table, or from the saved instance state,
 * and are refreshed again whenever a "localbroadcast" intent arrives. Binding starts with UMeng
 * platform authorization in authListener, and unbinding starts from a confirm dialog; both send
 * the userId, channel and union id through the presenter. The presenter callbacks then relabel the
 * row picked by currentChannel, so currentChannel must be set before either flow starts. Every
 * request reads userId from the "userInfo" preferences.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.LogoutHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.unionListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.BaseObserver;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.ImageCircleBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.event.UserHasPasswordEvent;
import com.dralerex.drasalor.android.lib_common.fragment.MYAlertDialogFragment;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.CommentContract;
import com.dralerex.drasalor.android.module_mine.api.CompanyUnionApi;
import com.dralerex.drasalor.android.module_mine.presenter.ReportPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/mine/SecurityAccountActivity")
public class SecurityAccountActivity extends BaseActivity<CommentContract.Callback2, ReportPresenter> implements CommentContract.Callback2, View.OnClickListener{

    private static final int REQUEST_CODE_SECOND = 0x000000de;
    private TextView phoneStatusText;
    private LinearLayout bindingPhoneLayout;
    private TextView emailStatusText;
    private LinearLayout bindingEmailLayout;
    private TextView qqStatusText;
    private LinearLayout qqLayout;
    private TextView wechatStatusText;
    private LinearLayout wechatLayout;
    private TextView sinaStatusText;
    private LinearLayout sinaLayout;
    /**
     * Holds the user's third-party bindings, filtered to channels 0 to 2. It stays null until
     * onCommentUnliked first runs, so every reader checks for null first.
     */
    private List<unionListBean> unionList;
    /**
     * Union ids per platform. authListener or refreshBindingStatus fills them, and the matching
     * row's unbind dialog reads them.
     */
    private String wechatUnionId;
    private String qqUnionId;
    private String sinaUnionId;
    private UserBean userBean;
    private QMUIRoundButton logoutButton;
    /**
     * Comes from the launching intent's "identityMode" extra and defaults to 1. It picks the
     * logout button colors and the kind of logout dialog, and it is passed on to
     * ModifyPasswordActivity.
     */
    private int identityMode;
    /**
     * A value of "0" means no password is set yet: the password row then reads as setup and opens
     * MineResetPwdActivity. Any other value, null included, takes the change-password path.
     */
    private String hasPassword="1";
    private TextView modifyPwdText;
    private NormalCircleBtnChangeDialog logoutDialog;
    private String currentUnionId;
    /**
     * Channel of the binding now being changed: 0 WeChat, 1 QQ, 2 Sina. It is sent in bind and
     * unbind requests and later decides which label the result updates.
     */
    private int currentChannel;
    private NormalCircleBtnChangeDialog unbindDialog;
    private int orgCode;
    /**
     * Label and color pairs for the unbound and bound states. The click handlers compare row text
     * against these labels to decide whether to bind or unbind, so the labels double as binding
     * state.
     */
    private String immediatelyBindingText;
    private String bindingStatusText;
    private int bindingTextColor;
    private int unboundTextColor;
    private String userEmail;
    private View emailBottomLine;
    private String userPhone;
    /**
     * Registered in initView and unregistered in onDestroy, so the receiver only lives while this
     * activity does.
     */
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;
    private LocalReceiver localReceiver;

    /**
     * Reloads the user's email and phone from the database when another screen broadcasts a
     * change, then redraws the phone and email rows.
     */
    public class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("SecurityAccountActivity","onReceive true");

            // The filter already limits delivery to "localbroadcast". This check guards the reload
            // if the receiver is ever registered with a wider filter.
            if (intent.getAction().equals("localbroadcast")) {
                DaoDataBase.getInstance(mContext)
                        .userDao()
                        .getFirstSingle()
                        .subscribe(new BaseObserver<List<UserBean>>() {
                            @Override
                            public void onSuccess(List<UserBean> userBeans) {
                                // An empty table leaves the current display unchanged instead of
                                // clearing it.
                                if (userBeans != null && !userBeans.isEmpty()) {
                                    userBean = userBeans.get(0);
                                    userEmail = userBean.getEmail();
                                    userPhone = userBean.getMobilePhone();
                                    updateAccountDisplay();
                                    LogUtils.d("SecurityAccountActivity","更新成功！");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Receives the result of shareApi.getPlatformInfo. On success it records the platform's uid as
     * the union id for its channel and starts a bind request right away. Cancel does nothing.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            LogUtils.d("onComplete  " + action);
            // A null data map is ignored, so no bind request is sent and the row keeps its unbound
            // label.
            if (data != null) {
                LogUtils.d("auth callbacl", "getting data");
                // Each case also sets currentChannel here, since the later bind result uses it to
                // choose the label. For example, a QQ result with uid "abc" sets channel 1 and
                // qqUnionId to "abc", then calls bindUnion("abc").
                switch (platform) {
                    case WEIXIN:
                        currentUnionId = data.get("uid");
                        currentChannel = 0;
                        wechatUnionId = currentUnionId;
                        bindUnion(currentUnionId);
                        break;
                    case QQ:
                        currentUnionId = data.get("uid");
                        currentChannel = 1;
                        qqUnionId = currentUnionId;
                        bindUnion(currentUnionId);
                        break;
                    case SINA:
                        currentUnionId = data.get("uid");
                        currentChannel = 2;
                        sinaUnionId = currentUnionId;
                        bindUnion(currentUnionId);
                        break;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only authorization errors give feedback. A cancelled authorization stays silent.
            ToastUtils.show(mContext, getString(R.string.authorizationFailed), Toast.LENGTH_SHORT);

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    private UMShareAPI shareApi;

    private ImageCircleBtnAlertDialog imageDialog;

    /**
     * Prompts the user to bind a phone before going on. The right button opens
     * BindingPhoneActivity without asking for a result, so loadUserInfo does not rerun from
     * onActivityResult on this path.
     */
    private void showBindingPhoneDialog() {
        imageDialog =
                new ImageCircleBtnAlertDialog.Builder(mContext)
                        .setWidthRatio(0.7f)
                        .setCancelable(false)
                        .setTopImage(R.drawable.me_set_security_img_binding)
                        .setContent(getString(R.string.bindingPhoneHint))
                        .setLeftButtonText(getResources().getString(R.string.cancel))
                        .setRightButtonText(getResources().getString(R.string.bindingTel))
                        .setLeftButtonListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        imageDialog.dismissDialog();
                                    }
                                })
                        .setRightButtonListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // launchIntent is one shared Intent, so extras put on it
                                        // by earlier launches are still attached here.
                                        launchIntent.setClass(mContext, BindingPhoneActivity.class);
                                        startActivity(launchIntent);

                                        imageDialog.dismissDialog();
                                    }
                                })
                        .build();
        imageDialog.showDialog();
    }

    private NormalCircleBtnChangeDialog hotlineDialog;

    /**
     * Non-cancelable confirmation before dialing the number in R.string.HOTLINEValue. The same
     * string is the dialog text and the number given to AppUtils.callPhone.
     */
    private void showHotlineDialog() {
        hotlineDialog =
                new NormalCircleBtnChangeDialog.Builder(mContext)
                        .setWidth(0.7f)
                        .setCancelable(false)
                        .setContentText(getString(R.string.HOTLINEValue))
                        .setLeftButtonText(getResources().getString(R.string.cancel))
                        .setRightButtonText(getResources().getString(R.string.call))
                        .setLeftClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        hotlineDialog.dismiss();
                                    }
                                })
                        .setRightClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.callPhone(mContext, getString(R.string.HOTLINEValue));
                                        hotlineDialog.dismiss();
                                    }
                                })
                        .create();
        hotlineDialog.show();
    }

    private MYAlertDialogFragment logoutFragment;
    /**
     * Picks the deletion warning, then shows it in a dialog style chosen by identityMode.
     * Confirming sends the userId through presenter.likeComment. onCommentLiked clears the session
     * and returns to login when the response carries the logout flag.
     */
    private void showLogoutDialog() {
        String logoutMessage = "账号注销后，您绑定的账号信息和APP内的数据会全部清空，请确认是否注销";

        // With no third-party bindings, the second message is used if either the phone or the
        // email is missing. With bindings, it is used only if both are missing. For example, phone
        // set, email empty and one binding keeps the first message, while the same account with no
        // bindings gets the second.
        if (unionList == null || unionList.isEmpty()) {
            if (EmptyUtils.isEmpty(userPhone) || EmptyUtils.isEmpty(userEmail)){
                logoutMessage = "账号注销后，APP内的数据会全部清空，请确认是否注销";
            }
        } else {
            if (EmptyUtils.isEmpty(userPhone)&&EmptyUtils.isEmpty(userEmail)){
                logoutMessage = "账号注销后，APP内的数据会全部清空，请确认是否注销";
            }
        }

        // Mode 1, also the default, uses a plain dialog with deletion on the left button. Every
        // other mode uses MYAlertDialogFragment, with deletion as the primary action.
        if (identityMode == 1) {
            logoutDialog =
                    new NormalCircleBtnChangeDialog.Builder(mContext)
                            .setWidth(0.7f)
                            .setCancelable(false)
                            .setContentText(logoutMessage)
                            .setLeftButtonText("确定注销")
                            .setRightButtonText(getResources().getString(R.string.cancel))
                            .setLeftClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Map<String, String> map = new HashMap<>();

                                            // SpUtils.getInt returns an int, so a missing userId
                                            // still becomes a number string and is never null.
                                            map.put(
                                                    "userId",
                                                    String.valueOf(
                                                            new SpUtils(mContext, "userInfo")
                                                                    .getInt("userId")));
                                            presenter.likeComment(map, mContext);
                                            // In mode 1 the activity finishes as soon as the
                                            // request is sent, without waiting for the reply. The
                                            // fragment paths stay open until onCommentLiked
                                            // finishes them.
                                            finish();
                                        }
                                    })
                            .setRightClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            logoutDialog.dismiss();
                                        }
                                    })
                            .create();
            // The dialog was created just above, so the null check always passes. The isShowing
            // check keeps it from being shown twice.
            if (logoutDialog != null && !logoutDialog.isShowing()) {
                logoutDialog.show();
            }
        } else if (identityMode == 2){
            // show() is called before setListener. The listener is set in the same click handler,
            // before the fragment's buttons can be tapped.
            logoutFragment = MYAlertDialogFragment.newInstance(logoutMessage, "确定注销", "取消", true, identityMode);
            logoutFragment.show(getSupportFragmentManager(), "MYAlertDialogFragment");
            logoutFragment.setListener(
                    new DialogViewListener() {
                        @Override
                        public void onSecondaryClick(View view) {
                            logoutFragment.dismiss();
                        }

                        @Override
                        public void onPrimaryClick(View view) {
                            Map<String, String> map = new HashMap<>();

                            map.put(
                                    "userId", String.valueOf(new SpUtils(mContext, "userInfo").getInt("userId")));
                            // The fragment is not dismissed here. The confirm dialog stays up
                            // until onCommentLiked or onDestroy dismisses it.
                            presenter.likeComment(map, mContext);

                        }
                    });
        }else {
            logoutFragment = MYAlertDialogFragment.newInstance(logoutMessage, "确定注销", "取消", true, identityMode);
            logoutFragment.show(getSupportFragmentManager(), "MYAlertDialogFragment");
            logoutFragment.setListener(
                    new DialogViewListener() {
                        @Override
                        public void onSecondaryClick(View view) {
                            logoutFragment.dismiss();
                        }

                        @Override
                        public void onPrimaryClick(View view) {
                            Map<String, String> map = new HashMap<>();

                            map.put(
                                    "userId", String.valueOf(new SpUtils(mContext, "userInfo").getInt("userId")));
                            presenter.likeComment(map, mContext);

                        }
                    });
        }
    }

    /**
     * Asks for confirmation before unbinding a third-party account. The caller has already set
     * currentChannel, and unbindUnion sends that channel with unionId.
     */
    private void showUnbindDialog(String unionId) {
        // Blocks unbinding when it is the only binding and no email or phone is on file. It checks
        // maskedPhone rather than userPhone, and updateAccountDisplay sets maskedPhone only for a
        // non-empty phone.
        if (unionList!=null&&unionList.size()==1&&TextUtils.isEmpty(userEmail)&&TextUtils.isEmpty(maskedPhone)){
            ToastUtils.showMessage(mContext, getString(R.string.keepAnAccount));
            return;
        }

        unbindDialog =
                new NormalCircleBtnChangeDialog.Builder(mContext)
                        .setWidth(0.7f)
                        .setCancelable(false)
                        .setContentText(getString(R.string.UnbundlingPrompt))
                        .setLeftButtonText(getResources().getString(R.string.cancel))
                        .setRightButtonText(getResources().getString(R.string.confirm))
                        .setLeftClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        unbindDialog.dismiss();
                                    }
                                })
                        .setRightClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With an empty union id nothing is sent and the dialog
                                        // just closes. This happens when refreshBindingStatus or
                                        // authListener never stored an id for that channel.
                                        if (!TextUtils.isEmpty(unionId)) {
                                            unbindUnion(unionId);
                                        }
                                        unbindDialog.dismiss();
                                    }
                                })
                        .create();
        unbindDialog.show();
    }

    /**
     * Created once in initView and reused for every screen this activity opens.
     */
    private Intent launchIntent;
    private TextView identifyTextView;
    /**
     * The phone with its middle digits hidden, as shown on the phone row. It stays null until a
     * phone number has been displayed.
     */
    private String maskedPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_account;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.accountManagement));

        // UMeng authorization is set to ask for user info on every getPlatformInfo call. The same
        // instance must also get onActivityResult, which that method passes on.
        shareApi = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        launchIntent = new Intent();
        // Read before initViews, because initViews sets the password row's text from it.
        hasPassword =
                new SpUtils(AppUtils.getAppContext(), "userInfo")
                        .getString("hasPassWord");
        LogUtils.d("devlog", "hasPassWord-->" + hasPassword);

        initViews();
        // Read after initViews, because the color changes below need logoutButton to exist.
        identityMode =
                getIntent()
                        .getIntExtra(
                                "identityMode",
                                1);

        if (identityMode == 2) {
            logoutButton.setBackgroundResource(R.drawable.shape_e3818e_corner8_stroke);
            logoutButton.setTextColor(ContextCompat.getColor(this, R.color.color_E3818E));
        } else if (identityMode == 3) {
            logoutButton.setTextColor(ContextCompat.getColor(this, R.color.color_E59DA4));
            logoutButton.setBackgroundResource(R.drawable.shape_e59da4_corner8_stroke);
        }

        // The first display comes from saved state or the database. Binding labels only change
        // once the union list reply reaches onCommentUnliked.
        loadUserInfo(savedInstanceState);

        requestUnionList();
        // Registered last, after all views exist, because the receiver's update writes straight
        // into the phone and email views.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        intentFilter = new IntentFilter("localbroadcast");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    /**
     * Looks up every row, caches the label strings and colors, and makes this activity the click
     * listener for each interactive row. The text comparisons in onClick and the callbacks rely on
     * these cached strings.
     */
    private void initViews() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

        bindingStatusText = getResources().getString(R.string.isBinding);
        bindingTextColor = getResources().getColor(R.color.color_333333);

        immediatelyBindingText = getResources().getString(R.string.ImmediatelyBinding);
        unboundTextColor = getResources().getColor(R.color.color_999999);

        phoneStatusText = findViewById(R.id.binding_phone_status);
        bindingPhoneLayout = findViewById(R.id.binding_phone_ll);
        bindingPhoneLayout.setOnClickListener(this);

        emailStatusText = findViewById(R.id.binding_email_status);
        bindingEmailLayout = findViewById(R.id.binding_email_ll);
        emailBottomLine = findViewById(R.id.email_bottom_line);
        bindingEmailLayout.setOnClickListener(this);

        qqStatusText = findViewById(R.id.binding_qq_status);
        qqLayout = findViewById(R.id.binding_qq_ll);
        qqLayout.setOnClickListener(this);

        wechatStatusText = findViewById(R.id.binding_wechat_status);
        wechatLayout = findViewById(R.id.binding_wechat_ll);
        wechatLayout.setOnClickListener(this);

        wechatLayout.setOnClickListener(this);

        sinaStatusText = findViewById(R.id.binding_sina_status);
        sinaLayout = findViewById(R.id.binding_sina_ll);
        sinaLayout.setOnClickListener(this);

        modifyPwdText = findViewById(R.id.binding_modify_pwd_ll);
        // Only "0" changes the label to password setup. Otherwise the layout's own text stays
        // until onUserHasPassword sets the change-password text.
        if (hasPassword != null && hasPassword.equals("0")) {
            modifyPwdText.setText("设置密码");
        }
        identifyTextView = findViewById(R.id.identify_tv);
        // The id shown comes from UserSession, while every request reads userId from the
        // "userInfo" preferences.
        identifyTextView.setText("" + NumberFormatUtils.formatId(UserSession.getInstance().getUserId(mContext)));
        modifyPwdText.setOnClickListener(this);

        logoutButton = findViewById(R.id.sa_logout_tv);
        logoutButton.setOnClickListener(this);

        TextView securityAccountHotLine = findViewById(R.id.security_account_hotline);
        LinearLayout securityAccountHotLineLayout = findViewById(R.id.security_account_hotline_ll);
        // Joins the hotline label and number with a full-width colon, then underlines the whole
        // string from index 0 to its length.
        String hotLineText = getString(R.string.HOTLINE) + "：" + getString(R.string.HOTLINEValue);
        SpannableString content = new SpannableString(hotLineText);
        content.setSpan(new UnderlineSpan(), 0, hotLineText.length(), 0);

        securityAccountHotLine.setText(content);
        TextView serviceTime = findViewById(R.id.security_account_time);
        serviceTime.setText(
                "("
                        + getString(R.string.serviceTime)
                        + "："
                        + getString(R.string.serviceTimeValue)
                        + ")");
        securityAccountHotLineLayout.setOnClickListener(this);
    }

    /**
     * Sends a request keyed only by userId. onCommentsLoaded stores getOrgCode from its reply and
     * then reloads the union list.
     */
    private void requestOrgCode() {
        try {

            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getInt("userId")));
            presenter.replyComment(map, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the user's bindings from the server. The reply's union list goes to
     * onCommentUnliked, which rebuilds unionList and refreshes the labels.
     */
    private void requestUnionList() {

        try {

            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getInt("userId")));
            // Any exception while building or sending the request is only printed, so the binding
            // rows keep their last labels.
            presenter.deleteComment(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks each bound channel in unionList with the bound label and color, and stores its union
     * id. Channels missing from the list keep whatever label they already show.
     */
    private void refreshBindingStatus() {
        if (unionList == null || unionList.size() == 0) {

            return;
        }

        for (unionListBean unionListBean : unionList) {

            // Each null check only stops a write to that row. The loop still goes on, so other
            // channels are marked.
            if (unionListBean.getChannel() == 1) {
                if (qqStatusText != null) {
                    qqStatusText.setText(bindingStatusText);
                    qqStatusText.setTextColor(bindingTextColor);
                    qqUnionId = unionListBean.getUnionId();
                }
            }
            if (unionListBean.getChannel() == 0) {
                if (wechatStatusText != null) {
                    wechatStatusText.setText(bindingStatusText);
                    wechatStatusText.setTextColor(bindingTextColor);
                    wechatUnionId = unionListBean.getUnionId();
                }
            }
            if (unionListBean.getChannel() == 2) {
                if (sinaStatusText != null) {
                    sinaStatusText.setText(bindingStatusText);
                    sinaStatusText.setTextColor(bindingTextColor);
                    sinaUnionId = unionListBean.getUnionId();
                }
            }
        }
    }

    /**
     * Restores email and phone from saved state when recreating, which skips the database.
     * Otherwise it loads the first stored user, asynchronously. A null argument forces the
     * database path, as onActivityResult does.
     */
    private void loadUserInfo(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userEmail = savedInstanceState.getString("saveUserEmail");
            userPhone = savedInstanceState.getString("saveUserPhone");
            LogUtils.e("userbean" + userPhone);

            updateAccountDisplay();
        } else {
            DaoDataBase.getInstance(mContext)
                    .userDao()
                    .getFirstSingle()
                    .subscribe(
                            new BaseObserver<List<UserBean>>() {
                                @Override
                                public void onSuccess(List<UserBean> userBeans) {
                                    if (userBeans != null && !userBeans.isEmpty()) {
                                        userBean = userBeans.get(0);
                                        userEmail = userBean.getEmail();
                                        userPhone = userBean.getMobilePhone();
                                        updateAccountDisplay();
                                    }
                                }
                            });
        }
    }

    /**
     * Hides the email row and its divider when there is no email. Otherwise it shows the address
     * and disables the row. The phone row changes only when a number exists, so an empty phone
     * keeps the layout's default text.
     */
    private void updateAccountDisplay() {
        if (TextUtils.isEmpty(userEmail)) {
            bindingEmailLayout.setVisibility(View.GONE);
            emailBottomLine.setVisibility(View.GONE);
        } else {
            emailStatusText.setText(userEmail);
            emailStatusText.setTextColor(bindingTextColor);
            bindingEmailLayout.setEnabled(false);
            emailBottomLine.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(userPhone)) {
            // Keeps the first three and the last four of eleven characters. For example,
            // "13812345678" becomes "138****5678". It expects an 11-character number, since
            // substring(7, 11) needs at least 11 characters.
            maskedPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11);
            phoneStatusText.setText(maskedPhone);
            phoneStatusText.setTextColor(bindingTextColor);
        }
    }

    /**
     * Builds the same userId-only request as the other loaders and sends it through
     * presenter.editComment.
     */
    private void requestAccountStatus() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put(
                    "userId",
                    String.valueOf(
                            new SpUtils(mContext, "userInfo")
                                    .getInt("userId")));
            presenter.editComment(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bind request with the userId, currentChannel and the union id from authorization.
     * onCommentDeleted updates the label when the reply has the bind flag set.
     */
    private void bindUnion(String unionId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put(
                    "userId",
                    String.valueOf(
                            new SpUtils(mContext, "userInfo")
                                    .getInt("userId")));
            map.put("channel", String.valueOf(currentChannel));
            map.put("unionId", unionId);
            presenter.unlikeComment(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an unbind request with the userId, currentChannel and the stored union id.
     * onCommentPosted removes the channel from unionList and resets its label when the reply has
     * the unbind flag set.
     */
    private void unbindUnion(String unionId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put(
                    "userId",
                    String.valueOf(
                            new SpUtils(mContext, "userInfo")
                                    .getInt("userId")));
            map.put("channel", String.valueOf(currentChannel));
            map.put("unionId", unionId);
            presenter.postComment(map, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ReportPresenter createPresenter() {
        // The presenter is built on CompanyUnionApi, and every server call on this screen goes
        // through it.
        return new ReportPresenter(new CompanyUnionApi());
    }

    @Override
    public void onReplies(DataBean data) {}

    /**
     * Delivered when a password is set elsewhere. It switches the row to change-password mode so
     * the next tap opens ModifyPasswordActivity.
     */
    @Subscribe
    public void onUserHasPassword(UserHasPasswordEvent event) {
        LogUtils.d("devlog", "用户设置了密码，修改文字,hasPassWord=1");
        modifyPwdText.setText("修改密码");
        hasPassword = "1";
    }

    /**
     * Replaces unionList with a new list instead of merging, so channels no longer in the reply
     * drop out. A null or empty reply leaves an empty list rather than null.
     */
    @Override
    public void onCommentUnliked(DataBean data) {
        List<unionListBean> tmep = data.getUnionList();

        unionList = new ArrayList<>();
        if (tmep != null && !tmep.isEmpty()) {
            // only channels 0..2 (WeChat, QQ, Sina) are shown on this page
            for (int i = 0; i < tmep.size(); i++) {
                if (tmep.get(i).getChannel() <=2){
                    unionList.add(tmep.get(i));
                }
            }
        }
        // Runs even when the filtered list is empty. refreshBindingStatus then returns early and
        // the labels are left as they were.
        refreshBindingStatus();
    }

    @Override
    public void onCommentsLoaded(DataBean data) {
        // Stores the org code, then chains into requestUnionList, so the union list always reloads
        // after this reply.
        orgCode = data.getOrgCode();
        requestUnionList();
    }

    /**
     * Handles a bind reply. On success it marks the row for currentChannel as bound, then reloads
     * the list so unionList matches the server. On failure it only shows a toast.
     */
    @Override
    public void onCommentDeleted(DataBean data) {
        if (data.isBindUnionFlag()) {
            if (currentChannel == 1) {
                if (qqStatusText != null) {
                    qqStatusText.setTextColor(bindingTextColor);
                    qqStatusText.setText(bindingStatusText);
                }
            } else if (currentChannel == 0) {
                if (wechatStatusText != null) {
                    wechatStatusText.setTextColor(bindingTextColor);
                    wechatStatusText.setText(bindingStatusText);
                }
            } else if (currentChannel == 2) {
                if (sinaStatusText != null) {
                    sinaStatusText.setTextColor(bindingTextColor);
                    sinaStatusText.setText(bindingStatusText);
                }
            }

            requestUnionList();
            ToastUtils.show(
                    mContext, getResources().getString(R.string.BindingSuccess), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(mContext, getString(R.string.BindingFailed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handles an unbind reply. On success it removes the channel from unionList and resets the row
     * for currentChannel to the unbound label and color, so the next tap starts authorization
     * again.
     */
    @Override
    public void onCommentPosted(DataBean data) {
        if (data.isUnbindFlag()) {

            // Removes entries whose channel equals currentChannel. The list is changed here in
            // place, with no new request sent.
            for (int i = 0; i < unionList.size(); i++) {
                if (unionList.get(i).getChannel() == currentChannel) {
                    unionList.remove(i);
                }
            }

            if (currentChannel == 1) {
                if (qqStatusText != null) {
                    qqStatusText.setTextColor(unboundTextColor);
                    qqStatusText.setText(immediatelyBindingText);
                }
            } else if (currentChannel == 0) {
                if (wechatStatusText != null) {
                    wechatStatusText.setTextColor(unboundTextColor);
                    wechatStatusText.setText(immediatelyBindingText);
                }
            } else if (currentChannel == 2) {
                if (sinaStatusText != null) {
                    sinaStatusText.setTextColor(unboundTextColor);
                    sinaStatusText.setText(immediatelyBindingText);
                }
            }
            ToastUtils.show(mContext, getString(R.string.UnbundlingSuccess), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(mContext, getString(R.string.UnbundlingFailed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Request code shared by startActivityForResult in onClick and the check in onActivityResult.
     */
    private static final int REQUEST_CODE_BINDING_PHONE = 0x0000006f;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to UMeng first so the platform authorization can finish and reach authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
        // Reloads the user from the database, ignoring any saved state, only when the
        // phone-binding screen returns result code 888.
        if (requestCode == REQUEST_CODE_BINDING_PHONE && resultCode == 888) {
            loadUserInfo(null);
        }
    }

    /**
     * Routes each row tap. Third-party rows set currentChannel first, then unbind if the row shows
     * the bound label or start authorization if it does not. The phone and password rows open
     * other screens based on the phone label and on hasPassword.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.binding_phone_ll) {
            // With a phone on file, the row leads to ModifyPasswordActivity with modify_mode 1.
            // The bind prompt appears only if the label still shows the unbound text. With no
            // phone, BindingPhoneActivity opens for a result.
            if (!TextUtils.isEmpty(userPhone)) {
                if (phoneStatusText.getText().toString().trim().equals(immediatelyBindingText)) {
                    showBindingPhoneDialog();
                } else {
                    launchIntent.setClass(mContext, ModifyPasswordActivity.class);
                    launchIntent.putExtra("identityMode", identityMode);
                    launchIntent.putExtra("modify_mode", 1);
                    startActivity(launchIntent);
                }
            } else {
                //绑定手机

                launchIntent.setClass(mContext, BindingPhoneActivity.class);
                startActivityForResult(launchIntent, REQUEST_CODE_BINDING_PHONE);
            }
        } else if (id == R.id.binding_email_ll) {

        } else if (id == R.id.binding_qq_ll) {
            // currentChannel must be set before either path. unbindUnion sends it, and
            // onCommentDeleted and onCommentPosted use it to pick which label to update. Channel
            // numbers are 0 WeChat, 1 QQ, 2 Sina.
            currentChannel = 1;
            if (qqStatusText.getText().toString().trim().equals(bindingStatusText)) {
                showUnbindDialog(qqUnionId);
            } else {
                SHARE_MEDIA share_media = SHARE_MEDIA.QQ;
                // Authorization needs the platform's app installed. If it is missing, the user
                // sees a toast and currentChannel stays set to this channel.
                if (!shareApi.isInstall(this, share_media)) {
                    ToastUtils.showMessage(mContext, getString(R.string.softwareUndownloaded));
                    return;
                }
                shareApi.getPlatformInfo(this, share_media, authListener);
            }
        } else if (id == R.id.binding_wechat_ll) {
            currentChannel = 0;

            if (wechatStatusText.getText().toString().trim().equals(bindingStatusText)) {
                showUnbindDialog(wechatUnionId);
            } else {
                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                if (!shareApi.isInstall(this, share_media)) {
                    ToastUtils.showMessage(mContext, getString(R.string.softwareUndownloaded));
                    return;
                }
                shareApi.getPlatformInfo(this, share_media, authListener);
            }

        } else if (id == R.id.binding_sina_ll) {
            currentChannel = 2;
            if (sinaStatusText.getText().toString().trim().equals(bindingStatusText)) {
                showUnbindDialog(sinaUnionId);
            } else {
                SHARE_MEDIA share_media = SHARE_MEDIA.SINA;
                if (!shareApi.isInstall(this, share_media)) {
                    ToastUtils.showMessage(mContext, getString(R.string.softwareUndownloaded));
                    return;
                }
                shareApi.getPlatformInfo(this, share_media, authListener);
            }
        } else if (id == R.id.binding_modify_pwd_ll) {
            // Password actions need a bound phone, so the bind prompt appears while the phone row
            // still shows the unbound label.
            if (phoneStatusText.getText().toString().trim().equals(immediatelyBindingText)) {
                showBindingPhoneDialog();
            } else {
                // Password setup passes the "mobilePhone" preference as the account, and
                // "isFromNeedSetPassWordActivity" marks this entry path. Changing the password
                // uses modify_mode 0, while the phone row uses 1.
                if (hasPassword != null && hasPassword.equals("0")) {
                    String phoneNum =
                            new SpUtils(AppUtils.getAppContext(), "userInfo")
                                    .getString("mobilePhone");
                    launchIntent.setClass(mContext, MineResetPwdActivity.class);
                    launchIntent.putExtra("isFromNeedSetPassWordActivity", true);
                    launchIntent.putExtra("account", phoneNum);
                    startActivity(launchIntent);
                } else {
                    launchIntent.setClass(mContext, ModifyPasswordActivity.class);
                    launchIntent.putExtra(
                            "identityMode", identityMode);
                    launchIntent.putExtra(
                            "modify_mode",
                            0);
                    startActivity(launchIntent);
                }
            }
        } else if (id == R.id.security_account_hotline_ll) {
            showHotlineDialog();
        } else if (id == R.id.sa_logout_tv) {
            showLogoutDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes any open dialogs so they do not outlive the activity's window.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }

        if (logoutFragment != null) {
            logoutFragment.dismiss();
        }
        if (hotlineDialog != null && hotlineDialog.isShowing()) {
            hotlineDialog.dismiss();
        }
        if (unbindDialog != null && unbindDialog.isShowing()) {
            unbindDialog.dismiss();
        }
        if (imageDialog != null) {
            imageDialog.dismissDialog();
        }
        // Matches the registration in initView, so no broadcast reaches the receiver after the
        // activity is gone.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
    }

    /**
     * The base class handles every failure first. ServerException also shows its message, and
     * other errors add nothing here.
     */
    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        if (throwable instanceof ServerException) {
            ToastUtils.show(mContext, ((ServerException) throwable).getMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs the logout flow only when the reply has the logout flag. It closes the confirm dialogs
     * and clears the session through LogoutHelper, then opens the login screen.
     */
    @Override
    public void onCommentLiked(DataBean data) {
        if (data.isLogoutFlag()) {

            if (logoutDialog != null && logoutDialog.isShowing()) {
                logoutDialog.dismiss();
            }

            if (logoutFragment != null) {
                logoutFragment.dismiss();
            }
            LogoutHelper.clearSession(mActivity);
            // The flags clear the whole task, so Back from the login screen cannot return to
            // screens of the deleted account.
            ARouter.getInstance()
                    .build("/main/LoginAndRegistActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(mContext);
            finish();
        }
    }

    /**
     * Saves the email and phone so loadUserInfo can redraw the rows after recreation without
     * reading the database.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("saveUserEmail", userEmail);
        outState.putString("saveUserPhone", userPhone);
    }
}
