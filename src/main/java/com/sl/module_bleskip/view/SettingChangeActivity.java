/*
 * Account-management screen that shows and changes how the user can sign in: a phone number, an
 * email and QQ, WeChat or Sina accounts. Taps on each row either start a third-party authorization
 * through the UMeng share API or open a bind/unbind dialog, and both paths end in a presenter call
 * that carries the user id read from the "userInfo" preferences. The presenter answers through the
 * SkipDataListener callbacks, which redraw the rows. The integer field channel (0 WeChat, 1 QQ, 2
 * Sina) is set on each tap and read later by the request builders and the result callbacks, so a
 * tap must come before its matching reply. Phone and email are loaded from saved state, from the
 * local user database, or again whenever a "localbroadcast" intent arrives.
 */
package com.sl.module_bleskip.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.contract.SkipContract;
import com.sl.module_bleskip.dialog.ReminderTwoButtonDialog;
import com.sl.module_bleskip.presenter.SkipPresenterImpl;
import com.sl.module_bleskip.viewModel.AccountModelImpl;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.LogoutHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.unionListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.BaseObserver;
import com.dralerex.drasalor.android.lib_common.dialog.ImageCircleBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.fragment.MYAlertDialogFragment;
import com.dralerex.drasalor.android.lib_common.fragment.StandardCancelButtonDialog;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.module_mine.view.BindingPhoneActivity;
import com.dralerex.drasalor.android.module_mine.view.ModifyPasswordActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Reached through ARouter by this path; the presenter's results come back to this activity because
 * it implements SkipDataListener.
 */
@Route(path = "/skip/SettingChangeActivity")
public class SettingChangeActivity extends BaseActivity<SkipContract.SkipDataListener, SkipPresenterImpl> implements SkipContract.SkipDataListener, View.OnClickListener {
    private TextView phoneStatusText;
    private LinearLayout phoneLayout;
    private TextView qqStatusText;
    private LinearLayout qqLayout;
    private TextView wechatStatusText;
    private LinearLayout wechatLayout;
    private TextView sinaStatusText;
    private LinearLayout sinaLayout;
    private TextView modifyPasswordText;
    private QMUIRoundButton logoutButton;
    /**
     * One Intent reused for every page launch; extras put on it in one branch stay on it when a
     * later branch starts another activity.
     */
    private Intent pageIntent;
    /**
     * Holds the org code from onSkipDataReceived.
     */
    private int orgCode;
    /**
     * Third-party accounts now bound, kept to channels 0 to 2; showUnbindDialog uses its size to
     * decide whether unbinding is allowed.
     */
    private List<unionListBean> boundUnionList;
    private UserBean userBean;
    private ImageCircleBtnAlertDialog bindPhoneDialog;

    private NormalCircleBtnChangeDialog unbindDialog;
    private View emailBottomLine;
    private UMShareAPI shareApi;
    private String authUid;
    /**
     * Channel of the row tapped last: 0 WeChat, 1 QQ, 2 Sina. It goes into the bind and unbind
     * requests and tells the result callbacks which row to redraw.
     */
    private int channel;
    /**
     * Row label and colour for the unbound state; onClick compares a row's current text against
     * these strings to work out whether it is bound.
     */
    private String unboundText;
    private int unboundColor;
    private String boundText;
    private int boundColor;

    /**
     * Union ids per platform, filled by refreshUnionStatus from the server list or by authListener
     * after a new authorization, and passed to showUnbindDialog.
     */
    private String qqUnionId;
    private String wechatUnionId;
    private String sinaUnionId;
    private String unusedText;
    private int unusedNumber;
    private TextView identifyText;
    /**
     * Phone number with its middle digits hidden, set by updatePhoneDisplay; an empty value counts
     * as "no phone" when unbinding is checked.
     */
    private String maskedPhone;
    private NormalCircleBtnChangeDialog hotlineDialog;

    private String userEmail;
    private String userPhone;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    private NormalCircleBtnChangeDialog changeDialog;
    /**
     * Never assigned in the shown code, so it stays 0 when put into the ModifyPasswordActivity
     * intent.
     */
    private int identityMode;
    private MYAlertDialogFragment alertDialogFragment;
    private LocalBroadcastManager broadcastManager;
    private TextView servicePhoneText;
    private ReminderTwoButtonDialog reminderDialog;
    private StandardCancelButtonDialog cancelDialog;
    private TextView serviceTimeText;

    /**
     * Request code for the BindingPhoneActivity launch; onActivityResult matches it to reload user
     * data.
     */
    private static final int REQUEST_CODE_BIND_PHONE = 0x6f;
    private static final int REQUEST_CODE_OTHER = 0xde;
    /**
     * Receives the UMeng getPlatformInfo result started in onClick; on success it binds the
     * returned uid to this user's account.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.d("onComplete  " + i);
            if (map != null) {
                LogUtils.d("auth callbacl", "getting data");
                switch (share_media) {
                    case WEIXIN:
                        authUid = map.get("uid");
                        channel = 0;
                        wechatUnionId = authUid;
                        bindUnion(authUid);
                        break;

                    case QQ:
                        authUid = map.get("uid");
                        channel = 1;
                        qqUnionId = authUid;
                        bindUnion(authUid);
                        break;

                    case SINA:
                        authUid = map.get("uid");
                        channel = 2;
                        sinaUnionId = authUid;
                        bindUnion(authUid);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Authorization errors only show a toast; the row keeps its unbound state.
            ToastUtils.show(mContext, getString(R.string.authorizationFailed), Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            //取消授权
        }
    };

    /**
     * The dialog cannot be cancelled from outside. The right button opens BindingPhoneActivity
     * through the shared pageIntent.
     */
    private void showBindPhoneDialog() {
        // Built fresh on every call; both buttons close it, and the right button first launches
        // BindingPhoneActivity.
        bindPhoneDialog = new ImageCircleBtnAlertDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setTopImage(R.mipmap.me_set_security_img_binding)
                .setContent(getString(R.string.bindingPhoneHint))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.bindingTel))
                .setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindPhoneDialog.dismissDialog();
                    }
                })
                .setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIntent.setClass(mContext, BindingPhoneActivity.class);
                        startActivity(pageIntent);
                        bindPhoneDialog.dismissDialog();
                    }
                }).build();
        bindPhoneDialog.showDialog();
    }

    /**
     * Built only on the first call and shown again on later calls; the call button dials the
     * hotline string resource through AppUtils.
     */
    private void showHotlineDialog() {
        if (hotlineDialog == null) {
            hotlineDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                    .setWidth(0.7f)
                    .setLeftButtonTextColor(R.color.color_666666)
                    .setLeftGradient(false)
                    .setCancelable(false)
                    .setContentText(getString(R.string.HOTLINEValue))
                    .setLeftButtonText(getResources().getString(R.string.cancel))
                    .setRightButtonText(getResources().getString(R.string.call))
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hotlineDialog.dismiss();
                        }
                    })
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.callPhone(mContext, getString(R.string.HOTLINEValue));
                            hotlineDialog.dismiss();
                        }
                    })
                    .createWithLayout(R.layout.widget_dialog_round_normal_new);
        }
        hotlineDialog.show();
    }

    /**
     * Asks for logout confirmation; confirming sends the stored user id to
     * presenter.startSkipSession, and onSkipStateChanged finishes the logout when the reply has
     * its logout flag set.
     */
    private void showLogoutDialog() {
        cancelDialog = StandardCancelButtonDialog.Companion.createEmpty();

        cancelDialog.withListener(new StandardCancelButtonDialog.OnActionListener() {
            @Override
            public void onAction(@NotNull View v) {
                Map params = new HashMap();
                params.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getValue("userId")));
                presenter.startSkipSession(params, mContext);
            }
        });

        if (cancelDialog != null && !cancelDialog.isVisible()) {
            cancelDialog.show(getSupportFragmentManager(), "mStandardCancelButtonDialog");
        }
    }

    /**
     * Stops the user from removing their last way to sign in: with exactly one bound account, no
     * email and no phone it only shows a toast. Otherwise confirming unbinds the given union id on
     * the channel set by the tap.
     */
    private void showUnbindDialog(String str) {

        if (boundUnionList != null && boundUnionList.size() == 1 && TextUtils.isEmpty(userEmail) && TextUtils.isEmpty(maskedPhone)) {

            ToastUtils.showShort(mContext, getString(R.string.keepAnAccount));
            return;
        }

        unbindDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(getString(R.string.UnbundlingPrompt))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.confirm))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty or null union id skips the request, but the dialog still
                        // closes.
                        if (!TextUtils.isEmpty(str)) {
                            unbindUnion(str);
                        }
                        unbindDialog.dismiss();
                    }
                })
                .create();
        unbindDialog.show();
    }

    /**
     * Binds the row views and caches the bound/unbound strings and colours; these must be set
     * before any status refresh, because the refresh methods and onClick read them.
     */
    private void initViews() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        boundText = getResources().getString(R.string.isBinding);
        boundColor = getResources().getColor(R.color.color_333333);
        unboundText = getResources().getString(R.string.ImmediatelyBinding);
        unboundColor = getResources().getColor(R.color.color_999999);
        phoneStatusText = findViewById(R.id.binding_phone_status);
        phoneLayout = findViewById(R.id.binding_phone_ll);
        emailBottomLine = findViewById(R.id.email_bottom_line);
        qqStatusText = findViewById(R.id.binding_qq_status);
        qqLayout = findViewById(R.id.binding_qq_ll);
        wechatStatusText = findViewById(R.id.binding_wechat_status);
        wechatLayout = findViewById(R.id.binding_wechat_ll);
        sinaStatusText = findViewById(R.id.binding_sina_status);
        sinaLayout = findViewById(R.id.binding_sina_ll);
        modifyPasswordText = findViewById(R.id.binding_modify_pwd_ll);
        identifyText = findViewById(R.id.identify_vv);

        // Shows the session's user id run through NumberFormatUtils.formatUserId.
        identifyText.setText("" + NumberFormatUtils.formatUserId(UserSession.getInstance().getUserId(mContext)));
        logoutButton = findViewById(R.id.sa_logout_tv);

        servicePhoneText = findViewById(R.id.mother_mine_service_phone);
        serviceTimeText = findViewById(R.id.mother_mine_service_time);

        serviceTimeText.setOnClickListener(this);
        servicePhoneText.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        modifyPasswordText.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);

    }


    /**
     * Sends the stored user id to presenter.resetSkipSession; any exception while building or
     * sending is only printed.
     */
    private void loadUserInfo() {
        try {
            Map params = new HashMap();
            params.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getValue("userId")));
            presenter.resetSkipSession(params, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored user id to presenter.stopSkipSession; it is called at startup, after a
     * successful bind and from onSkipDataReceived.
     */
    private void loadOrgCode() {
        try {
            Map params = new HashMap();
            params.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getValue("userId")));

            presenter.stopSkipSession(params, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks a row as bound for each entry in boundUnionList and copies that entry's union id into
     * the platform's field. It never sets a row back to unbound, which is done by onSkipDataSaved.
     */
    private void refreshUnionStatus() {

        if (boundUnionList == null || boundUnionList.size() == 0) return;

        for (unionListBean bean : boundUnionList) {
            if (bean.getChannel() == 1) {
                if (qqStatusText != null) {
                    qqStatusText.setText(boundText);
                    qqStatusText.setTextColor(boundColor);
                    qqUnionId = bean.getUnionId();
                }
            }

            if (bean.getChannel() == 0) {
                if (wechatStatusText != null) {
                    wechatStatusText.setText(boundText);
                    wechatStatusText.setTextColor(boundColor);
                    wechatUnionId = bean.getUnionId();
                }
            }

            if (bean.getChannel() == 2) {
                if (sinaStatusText != null) {

                    sinaStatusText.setText(boundText);
                    sinaStatusText.setTextColor(boundColor);
                    sinaUnionId = bean.getUnionId();
                }
            }
        }
    }


    /**
     * Uses the values saved by onSaveInstanceState when the activity is recreated; otherwise it
     * reads the first user row from the local database asynchronously and updates the display when
     * one exists.
     */
    private void restoreUserInfo(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userEmail = savedInstanceState.getString("saveUserEmail");
            userPhone = savedInstanceState.getString("saveUserPhone");

            LogUtils.e("userbean" + userPhone);
            updatePhoneDisplay();
        } else {
            DaoDataBase.getInstance(mContext).userDao().getFirstSingle().subscribe(new BaseObserver<List<UserBean>>() {
                @Override
                public void onSuccess(List<UserBean> t) {
                    if (t != null && !t.isEmpty()) {
                        userBean = t.get(0);
                        userEmail = userBean.getEmail();
                        userPhone = userBean.getMobilePhone();
                        updatePhoneDisplay();
                    }
                }
            });
        }
    }

    /**
     * The divider under the email row is shown only when an email is known. A non-empty phone is
     * shown with digits 4 to 7 hidden: for example "12345678901" becomes "123****8901" (characters
     * 0–2, four stars, characters 7–10).
     */
    private void updatePhoneDisplay() {
        if (TextUtils.isEmpty(userEmail)) {
            emailBottomLine.setVisibility(View.GONE);
        } else {
            emailBottomLine.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(userPhone)) {

        } else {
            maskedPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11);
            phoneStatusText.setText(maskedPhone);
            phoneStatusText.setTextColor(boundColor);
        }
    }

    /**
     * Sends the stored user id to presenter.resumeSkipSession; exceptions are printed and dropped.
     */
    private void loadBindStatus() {

        try {
            Map params = new HashMap();
            params.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getValue("userId")));

            presenter.resumeSkipSession(params, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests binding of the given union id for the current channel through
     * presenter.pauseSkipSession; the reply arrives in onSkipDataUploaded.
     */
    private void bindUnion(String str) {
        try {
            Map params = new HashMap();
            params.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getValue("userId")));
            params.put("channel", String.valueOf(channel));
            params.put("unionId", str);

            presenter.pauseSkipSession(params, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests unbinding of the given union id for the current channel through
     * presenter.finishSkipSession; the reply arrives in onSkipDataSaved.
     */
    private void unbindUnion(String str) {
        try {
            Map params = new HashMap();
            params.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getValue("userId")));
            params.put("channel", String.valueOf(channel));
            params.put("unionId", str);

            presenter.finishSkipSession(params, mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected SkipPresenterImpl createPresenter() {
        return new SkipPresenterImpl(new AccountModelImpl());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_change;
    }

    /**
     * Order matters here: the share config and pageIntent must exist before any click can use
     * them, and views must be bound before the restore path touches them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.accountManagement));
        shareApi = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // Makes getPlatformInfo authorize the user before it returns profile data, so authListener
        // receives a uid.
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        pageIntent = new Intent();
        initViews();

        loadOrgCode();
        restoreUserInfo(savedInstanceState);

        // Registered here and unregistered in onDestroy, so database refreshes triggered elsewhere
        // reach this screen only while it is alive.
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        intentFilter = new IntentFilter("localbroadcast");
        localReceiver = new LocalReceiver();
        broadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Rebuilds boundUnionList from the server list, keeping only channels 0 to 2: for channels [0,
     * 3, 2] it keeps the entries for 0 and 2. An empty or null list leaves it empty and the rows
     * unchanged.
     */
    @Override
    public void onSkipDataLoaded(DataBean data) {
        List<unionListBean> unionList = data.getUnionList();

        boundUnionList = new ArrayList<>();

        if (unionList == null || unionList.isEmpty()) {
            refreshUnionStatus();
            return;
        }

        for (int i = 0; i < unionList.size(); i++) {
            if (unionList.get(i).getChannel() <= 2) {
                boundUnionList.add(unionList.get(i));
            }
        }
        refreshUnionStatus();
    }

    /**
     * Handles the unbind reply: on success it drops the current channel's entries from
     * boundUnionList and sets that row back to the unbound label and colour; otherwise it shows a
     * failure toast.
     */
    @Override
    public void onSkipDataSaved(DataBean data) {
        if (data.isUnbindFlag()) {

            for (int i = 0; i < boundUnionList.size(); i++) {
                if (boundUnionList.get(i).getChannel() == channel) {
                    boundUnionList.remove(i);
                }
            }

            if (channel == 1) {
                if (qqStatusText != null) {
                    qqStatusText.setTextColor(unboundColor);
                    qqStatusText.setText(unboundText);
                }
            } else if (channel == 0) {
                if (wechatStatusText != null) {
                    wechatStatusText.setTextColor(unboundColor);
                    wechatStatusText.setText(unboundText);
                }
            } else if (channel == 2) {
                if (sinaStatusText != null) {
                    sinaStatusText.setTextColor(unboundColor);
                    sinaStatusText.setText(unboundText);
                }
            }

            ToastUtils.show(mContext, getString(R.string.UnbundlingSuccess), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(mContext, getString(R.string.UnbundlingFailed), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSkipDataSynced(DataBean data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so QQ and Sina authorizations can reach authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);

        // Reloads the user from the database only when BindingPhoneActivity returns this specific
        // result code.
        if (requestCode == REQUEST_CODE_BIND_PHONE && resultCode == 888) {
            restoreUserInfo(null);
        }
    }

    /**
     * Dispatches row taps. The third-party rows set channel first, then unbind if the row text
     * shows the bound label, or else start authorization when the app is installed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.binding_phone_ll) {
            // With no phone number this opens BindingPhoneActivity for a result. With a number, a
            // row showing the unbound label asks to bind first; otherwise it opens
            // ModifyPasswordActivity in mode 1.
            if (!TextUtils.isEmpty(userPhone)) {
                if (phoneStatusText.getText().toString().trim().equals(unboundText)) {
                    showBindPhoneDialog();
                } else {
                    pageIntent.setClass(mContext, ModifyPasswordActivity.class);
                    pageIntent.putExtra("identityMode", this.identityMode);
                    pageIntent.putExtra("modify_mode", 1);
                    startActivity(pageIntent);
                }
            } else {
                pageIntent.setClass(mContext, BindingPhoneActivity.class);
                startActivityForResult(pageIntent, REQUEST_CODE_BIND_PHONE);
            }
        } else if (id == R.id.binding_qq_ll) {
            channel = 1;
            if (qqStatusText.getText().toString().trim().equals(boundText)) {
                showUnbindDialog(qqUnionId);
            } else {
                SHARE_MEDIA qq = SHARE_MEDIA.QQ;
                if (shareApi.isInstall(this, qq)) {
                    shareApi.getPlatformInfo(this, qq, authListener);
                } else ToastUtils.showShort(mContext, getString(R.string.softwareUndownloaded));
            }
        } else if (id == R.id.binding_wechat_ll) {
            channel = 0;
            if (wechatStatusText.getText().toString().trim().equals(boundText)) {
                showUnbindDialog(wechatUnionId);
            } else {
                SHARE_MEDIA weixin = SHARE_MEDIA.WEIXIN;
                if (shareApi.isInstall(this, weixin)) {
                    shareApi.getPlatformInfo(this, weixin, authListener);
                } else ToastUtils.showShort(mContext, getString(R.string.softwareUndownloaded));
            }
        } else if (id == R.id.binding_sina_ll) {
            channel = 2;
            if (sinaStatusText.getText().toString().trim().equals(boundText)) {
                showUnbindDialog(sinaUnionId);
            } else {
                SHARE_MEDIA media = SHARE_MEDIA.SINA;
                if (shareApi.isInstall(this, media)) {
                    shareApi.getPlatformInfo(this, media, authListener);
                } else ToastUtils.showShort(mContext, getString(R.string.softwareUndownloaded));
            }
        } else if (id == R.id.binding_modify_pwd_ll) {
            // Changing the password requires a bound phone, judged from the phone row's text.
            if (phoneStatusText.getText().toString().trim().equals(unboundText)) {
                showBindPhoneDialog();
            } else {
                pageIntent.setClass(mContext, ChangedPasswordActivity.class);
                pageIntent.putExtra("identityMode", 5);
                pageIntent.putExtra("modify_mode", 0);
                startActivity(pageIntent);
            }
        } else if (id == R.id.sa_logout_tv) {
            showLogoutDialog();
        } else if (id == R.id.mother_mine_service_phone) {
            showHotlineDialog();

        } else if (id == R.id.mother_mine_service_time) {
            showHotlineDialog();
        }
    }

    /**
     * Closes any dialogs that are still showing, because a dialog still attached to a destroyed
     * activity leaks its window. It also unregisters the receiver registered in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (changeDialog != null && changeDialog.isShowing()) {
            changeDialog.dismiss();
        }
        if (hotlineDialog != null && hotlineDialog.isShowing()) {
            hotlineDialog.dismiss();
        }
        if (unbindDialog != null && unbindDialog.isShowing()) {
            unbindDialog.dismiss();
        }
        if (bindPhoneDialog != null) {
            bindPhoneDialog.dismissDialog();
        }

        if (alertDialogFragment != null) {
            alertDialogFragment.dismiss();
        }
        if (broadcastManager != null) {

            broadcastManager.unregisterReceiver(localReceiver);
        }

    }

    /**
     * Only ServerException messages reach the user as a toast; other errors are left to the base
     * class.
     */
    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        if (e instanceof ServerException) {
            ToastUtils.show(mContext, ((ServerException) e).getMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Saves email and phone so restoreUserInfo can show them after recreation without a database
     * read.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("saveUserEmail", userEmail);
        outState.putString("saveUserPhone", userPhone);
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    /**
     * Handles the bind reply: on success it marks the current channel's row as bound and calls
     * loadOrgCode to request fresh data; otherwise it shows a failure toast.
     */
    @Override
    public void onSkipDataUploaded(DataBean data) {
        if (data.isBindUnionFlag()) {

            if (channel == 1) {
                if (qqStatusText != null) {
                    qqStatusText.setTextColor(boundColor);
                    qqStatusText.setText(boundText);
                }
            } else if (channel == 0) {
                if (wechatStatusText != null) {
                    wechatStatusText.setTextColor(boundColor);
                    wechatStatusText.setText(boundText);
                }
            } else if (channel == 2) {
                if (sinaStatusText != null) {
                    sinaStatusText.setTextColor(boundColor);
                    sinaStatusText.setText(boundText);
                }
            }

            loadOrgCode();

            ToastUtils.show(mContext, getResources().getString(R.string.BindingSuccess), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(mContext, getString(R.string.BindingFailed), Toast.LENGTH_SHORT);    //绑定失败
        }
    }

    /**
     * Stores the returned org code, then calls loadOrgCode to send another request.
     */
    @Override
    public void onSkipDataReceived(DataBean data) {
        orgCode = data.getOrgCode();
        loadOrgCode();
    }

    /**
     * Acts only when the logout flag is set: it closes open dialogs, clears the session through
     * LogoutHelper, then opens the login route with CLEAR_TASK and NEW_TASK so that the back stack
     * is emptied before this screen finishes.
     */
    @Override
    public void onSkipStateChanged(DataBean data) {

        if (data.isLogoutFlag()) {

            if (changeDialog != null && changeDialog.isShowing()) {
                changeDialog.dismiss();
            }

            if (alertDialogFragment != null) {
                alertDialogFragment.dismiss();
            }

            LogoutHelper.clear(mActivity);
            ARouter.getInstance().build("/main/LoginAndRegistActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK).navigation(mContext);

            finish();
        }
    }


    /**
     * Reloads the first user row from the database when an intent with the "localbroadcast" action
     * arrives, then redraws the email divider and the masked phone.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("SecurityAccountActivity", "onReceive true");
            if (intent.getAction().equals("localbroadcast")) {

                DaoDataBase.getInstance(mContext).userDao().getFirstSingle().subscribe(new BaseObserver<List<UserBean>>() {
                    @Override
                    public void onSuccess(List<UserBean> t) {
                        if (t != null && !t.isEmpty()) {
                            userBean = t.get(0);
                            userEmail = userBean.getEmail();
                            userPhone = userBean.getMobilePhone();
                            updatePhoneDisplay();
                            LogUtils.d("SecurityAccountActivity", "更新成功！");
                        }
                    }
                });
            }
        }
    }


}
