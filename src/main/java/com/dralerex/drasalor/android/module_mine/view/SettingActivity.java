/*
 * Settings screen that sends taps to sub-screens, toggles voice prompts and a virtual-account
 * mode, checks for an app update, downloads and installs it, and logs the user out. initView
 * builds the views, reads the launch extra that turns on virtual mode, loads stored preferences
 * and asks the presenter for version data. The presenter answers through the AvatarContract2.View2
 * callbacks, which fill the update fields or store a virtual account. The update path runs from
 * the version row to showUpdateDialog, through the Wi-Fi warning and the storage-permission flow
 * where needed, to the presenter's download call, and ends in installApk when showAvatarFile gets
 * a file. Dialogs and the optional broadcast receiver are kept in fields so onDestroy can release
 * them.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.LogoutHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.VirtualListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.VirtualListDao;
import com.dralerex.drasalor.android.lib_common.dialog.ImageCircleBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.ShowVirtualEvent;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwitchButton;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.AvatarContract2;
import com.dralerex.drasalor.android.module_mine.fragment.SensorFragment;
import com.dralerex.drasalor.android.module_mine.api.UserSystemApi;
import com.dralerex.drasalor.android.module_mine.presenter.DownloadPresenter;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 设置
 */
@Route(path = "/mine/SettingActivity")
@RuntimePermissions
public class SettingActivity extends BaseActivity<AvatarContract2.View2, DownloadPresenter> implements View.OnClickListener, AvatarContract2.View2{
    public static final String VIRTUAL_FLAG_KEY = "is_vitual";
    private TextView accountText;
    private RoundTextView logoutButton;
    private TextView protocolText;
    private TextView aboutUsText;
    private LinearLayout versionLayout;
    private TextView languageText;
    /**
     * Shared navigation intent, created in initData and reused by onClick. onClick only swaps its
     * target with setClass, so each screen opened through it gets a bare intent with no extras.
     */
    private Intent intent;
    /**
     * Each dialog is kept in a field so its own click listener can dismiss it and so onDestroy can
     * close any dialog still showing.
     */
    private NormalRoundBtnAlertDialog latestVersionDialog;  //已是最新版
    private ImageCircleBtnAlertDialog updateDialog; //更新弹框
    private ImageCircleBtnAlertDialog wifiWarningDialog;
    private NormalCircleBtnChangeDialog logoutDialog;  //退出账号二次确认弹框

    private int appId;
    /**
     * Version name of the installed app, compared in showAvatarResult against the version name the
     * server reports.
     */
    private String currentVersionName;
    private View newVersionDot;
    /**
     * updateMessage and downloadUrl stay null until showAvatarResult finds a newer version.
     * showUpdateDialog uses the first as its body and the download calls use the second.
     */
    private String updateMessage;
    private String downloadUrl;
    private int versionCode;
    public static final int REQUEST_CODE = 100;
    private boolean showAlertWindow;
    private SwitchButton virtualSwitch;
    /**
     * Mirrors the switch's last checked state, as written by its change listener.
     */
    private boolean virtualSwitchOn;
    private TextView keepText;
    private LinearLayout selectDataLayout;
    private View unitView;
    private TextView msgText;
    private TextView scoreText;
    private MyReceiver receiver;
    /**
     * True when the launching intent carried isVirtualMode. onClick then blocks the account, sync,
     * data-selection, unit and message rows with a toast.
     */
    private boolean virtualMode;
    /**
     * Preferences file virtualInfo, holding isShowVirtual and isFirst. It is assigned in initData,
     * which runs after initViews has registered the switch listener that writes to it.
     */
    private SpUtils virtualPrefs;
    /**
     * Preferences file textToSpeech. Its key isTextToSpeech counts as on while absent, both here
     * and in onClick.
     */
    private SpUtils ttsPrefs;
    private ImageView ttsImage;
    private TextView tipText;
    private int spareCodeA,spareCodeB;  //多余的值

    /**
     * Builds a non-cancelable, single-button dialog that shows updateMessage, then picks the
     * download route when the button is tapped. The listener reads the updateDialog field, which
     * is assigned by the time any tap can happen.
     */
    private void showUpdateDialog(){
        updateDialog = new ImageCircleBtnAlertDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setTitle(getString(R.string.NewVersionFound))
                .setScrollMargin(getResources().getDimension(R.dimen.dp_10))
                .setTitleColor(R.color.color_63D798)
                .setTitleSize((int) getResources().getDimension(R.dimen.sp_16))
                .setTitleVisible(true)
                .setContent(updateMessage)
                .setTopImage(R.drawable.me_set_forceupdate_img)
                .setSingleButton(true)
                .setRightButtonText(getResources().getString(R.string.updateNow))
                .setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDialog.dismissDialog();

                        // Any network type other than Wi-Fi, including none, goes through the
                        // warning dialog first instead of downloading at once.
                        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
                            showWifiWarningDialog();
                        } else {
                            // On API 29 and above the download starts at once with no runtime
                            // storage request. Older versions go through the generated
                            // PermissionsDispatcher, which calls downloadUpdateWithPermission only
                            // once both storage permissions are granted.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                ToastUtils.show(mContext,getString(R.string.startTheDownload),Toast.LENGTH_SHORT);
                                presenter.saveAvatarPath(mContext, downloadUrl);
                            } else {
                                SettingActivityPermissionsDispatcher.downloadUpdateWithPermissionWithPermissionCheck(SettingActivity.this);
                            }
                        }
                    }
                }).build();
        // Shows the dialog only if it is not already on screen, so repeated taps on the version
        // row do not stack dialogs.
        if (updateDialog != null && !updateDialog.isDialogShowing()) {
            updateDialog.showDialog();
        }
    }


    /**
     * Asks for confirmation before logging out. Cancel just closes the dialog, and only the
     * confirm button clears the session.
     */
    private void showLogoutDialog(){
        logoutDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(getString(R.string.sureLogoutAccount))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.confirm))
                .setLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        logoutDialog.dismiss();
                    }
                })
                .setRightClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (logoutDialog != null && logoutDialog.isShowing()) {
                            logoutDialog.dismiss();
                        }
                        // Logout steps run in this order: close the dialog, run the logout helper,
                        // clear the in-memory user session, then open the login screen.
                        LogoutHelper.logout(mActivity);
                        UserSession.getInstance().clear();

                        // CLEAR_TASK together with NEW_TASK empties the whole back stack, so Back
                        // from the login screen cannot return to this logged-in screen.
                        ARouter.getInstance()
                                .build("/main/LoginAndRegistActivity")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                    }
                })
                .create();

        logoutDialog.show();
    }

    /**
     * Body text is the localized prefix, the letter V and the installed version name. For example,
     * a version name of 1.2.3 shows as the prefix followed by V1.2.3.
     */
    private void showLatestVersionDialog() {
        latestVersionDialog = new NormalRoundBtnAlertDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setContentText(getString(R.string.TheLatestVersion) + "V" + AppUtils.getVersionName(mContext))
                .setSingleButtonText(getString(R.string.ISee))
                .setSingleListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        latestVersionDialog.dismiss();
                    }
                })
                .create();
        latestVersionDialog.show();
    }

    /**
     * Warns about downloading over a non-Wi-Fi connection. The left button only closes the dialog,
     * and the right button starts the same download route as showUpdateDialog.
     */
    private void showWifiWarningDialog() {
        wifiWarningDialog = new ImageCircleBtnAlertDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setScrollMargin(getResources().getDimension(R.dimen.dp_41))
                .setTopImage(R.drawable.me_set_img_no_wifi)
                .setContent(getString(R.string.unWIFIDownLoadRemind))
                .setLeftButtonText(getResources().getString(R.string.tryAgainLiter))
                .setRightButtonText(getResources().getString(R.string.updateNow))
                .setLeftButtonListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        wifiWarningDialog.dismissDialog();
                    }
                })
                .setRightButtonListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same API 29 split as in showUpdateDialog: direct download on 29 and
                        // above, the permission-checked path below.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            presenter.saveAvatarPath(mContext, downloadUrl);
                        } else {
                            SettingActivityPermissionsDispatcher.downloadUpdateWithPermissionWithPermissionCheck(SettingActivity.this);
                        }
                        wifiWarningDialog.dismissDialog();

                    }
                })
                .build();

        wifiWarningDialog.showDialog();
    }

    /**
     * Finds every settings row and routes its clicks to onClick, sets up the voice-prompt toggle
     * from stored state, and attaches the virtual-mode switch listener. It must run before
     * initData, which calls setChecked on virtualSwitch.
     */
    private void initViews() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

        accountText = (TextView) findViewById(R.id.setting_account_ll);
        accountText.setOnClickListener(this);
        protocolText = (TextView) findViewById(R.id.setting_protocol_ll);
        protocolText.setOnClickListener(this);
        findViewById(R.id.setting_privacy_policy_ll).setOnClickListener(this);
        aboutUsText = (TextView) findViewById(R.id.setting_aboutus_ll);
        aboutUsText.setOnClickListener(this);
        newVersionDot = findViewById(R.id.is_new_version_dot);
        newVersionDot.setOnClickListener(this);
        versionLayout = (LinearLayout) findViewById(R.id.setting_version_ll);
        versionLayout.setOnClickListener(this);
        languageText = (TextView) findViewById(R.id.setting_language_ll);
        languageText.setOnClickListener(this);
        logoutButton = (RoundTextView) findViewById(R.id.setting_logout_btn);
        logoutButton.setOnClickListener(this);
        keepText = (TextView) findViewById(R.id.setting_keep_ll);
        keepText.setOnClickListener(this);

        selectDataLayout = (LinearLayout) findViewById(R.id.setting_select_data_ll);
        selectDataLayout.setOnClickListener(this);

        unitView = findViewById(R.id.mine_unit_tv);
        unitView.setOnClickListener(this);

        msgText = (TextView)findViewById(R.id.setting_msg_tv);
        msgText.setOnClickListener(this);

        scoreText = (TextView) findViewById(R.id.setting_go_score_ll);
        ViewStub viewStub1 = (ViewStub) findViewById(R.id.setting_alert_window_viewStub);
        // The receiver is created and registered only when debug logging is on. onDestroy
        // unregisters it only when it is non-null, so the two calls stay paired.
        if(UMConfigure.isDebugLog()){
            receiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("window_broad_cast");
            registerReceiver(receiver, intentFilter);
            showAlertWindow = new SpUtils(mContext, "isShowAlertWindow").getBoolean("isShowAlertWindow", false);
        }

        scoreText.setOnClickListener(this);

        //语音支持
        ttsPrefs = new SpUtils(mContext, "textToSpeech");
        ConstraintLayout ttsLayout = (ConstraintLayout) findViewById(R.id.textToSpeech_cl);
        ttsLayout.setOnClickListener(this);
        // The voice row is shown only on API 21 and above, and ttsImage is assigned only there.
        // Because the row is GONE on older versions, its click branch in onClick, which uses
        // ttsImage, cannot be reached there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ttsLayout.setVisibility(View.VISIBLE);
            ttsImage = (ImageView) findViewById(R.id.textToSpeech_iv);
            if (ttsPrefs.getBoolean("isTextToSpeech",true)){
                ttsImage.setImageResource(R.drawable.selector_green_on_bg);
            }else{
                ttsImage.setImageResource(R.drawable.selector_white_off_bg);
            }
        }else{
            ttsLayout.setVisibility(View.GONE);
        }


        virtualSwitch = (SwitchButton) findViewById(R.id.setting_virtual_switch_btn);
        // Runs on user toggles and also when initData calls setChecked(true) to restore the stored
        // state, so restoring repeats the pref write, the database check and the bus post.
        virtualSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    virtualSwitchOn = true;
                    virtualPrefs.putBoolean("isShowVirtual", true);
                    VirtualListDao virtualDao  = DaoDataBase.getInstance(AppUtils.getContext()).virtualListDao();
                    List<VirtualListBean> virtualList = virtualDao.getAll();
                    // The presenter is asked for virtual accounts only when the local table is
                    // null or empty. Its answer arrives in showAvatarUpload.
                    if (virtualList == null || virtualList.isEmpty()){
                        presenter.submitAvatar(new HashMap<>(),mContext);
                    }
                    BusManager.getBus().post(new ShowVirtualEvent().setShowVirtual(false));
                } else {
                    // Turning the switch off persists false, resets the session's member ids and
                    // posts a ShowVirtualEvent carrying true.
                    virtualSwitchOn = false;
                    virtualPrefs.putBoolean("isShowVirtual", false);
                    UserSession.getInstance().resetMemberIds();
                    BusManager.getBus().post(new ShowVirtualEvent().setShowVirtual(true));
                }
            }
        });
    }

    /**
     * Sends the startup state as appType and deviceType 0 to the presenter. Any exception while
     * building or sending the request is printed and otherwise ignored, so the screen still opens.
     */
    private void fetchVirtualConfig() {
        try {
            Map<String, String> map = new HashMap<String, String>(8);
            map.put("appType", String.valueOf(InitHelper.getInstance().getStartupState()));
            map.put("deviceType","0");
            presenter.submitCrop(map,mContext);
        } catch (Exception e){
            e.printStackTrace();;
        }
    }

    /**
     * Prepares the shared intent and the virtual preferences, reads the installed version,
     * requests version data and restores the switch. The switch is only ever set on here, because
     * a stored false leaves it at its layout default.
     */
    private void initData() {
        intent = new Intent();
        virtualPrefs  = new SpUtils(mContext, "virtualInfo");
        appId = AppUtils.getVersionCode(mContext);
        currentVersionName = AppUtils.getVersionName(mContext);  //当前版本名称
        fetchVirtualConfig();
        boolean isShowVirtual =  virtualPrefs.readBoolean("isShowVirtual");
        if (isShowVirtual){
            virtualSwitch.setChecked(true);
        }

    }

    /**
     * Opens the system installer for a downloaded APK, using the URI form the platform version
     * allows.
     */
    private void installApk(File apkFile) {
        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
        String fileProviderPath  = getApplicationContext().getPackageName() +".fileprovider";
        // Below API 24 a plain file URI is allowed, and NEW_TASK is set for the viewer.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            openFileIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // From API 24 a content URI from FileProvider is needed. The authority is the package
            // name plus .fileprovider (for com.example.app it is com.example.app.fileprovider) and
            // must match a provider declared in the manifest. getUriForFile throws
            // IllegalArgumentException if the file lies outside that provider's paths.
            openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, fileProviderPath, apkFile);
            openFileIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(openFileIntent);
    }

    /**
     * Builds the presenter that the rest of the class reaches through the inherited presenter
     * field.
     */
    @Override
    protected DownloadPresenter createPresenter() {
        return new DownloadPresenter(new UserSystemApi());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_activity_setting;
    }

    /**
     * Replaces the stored virtual account on an io thread, then flags isFirst and returns to the
     * main screen at position 0.
     */
    public void saveVirtualAccount(VirtualListBean account){
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onStart();
                if (account != null){
                    VirtualListDao dao = DaoDataBase.getInstance(AppUtils.getContext()).virtualListDao();
                    // Deleting before inserting leaves the table holding just the given account.
                    dao.deleteAll();
                    dao.insert(account);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }else{
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            // aBoolean is only logged. The isFirst write and the navigation do not depend on it.
            @Override
            public void onNext(Boolean aBoolean) {
                LogUtils.d("插入虚拟账号"+aBoolean);
                virtualPrefs.putBoolean("isFirst",true);
                ARouter.getInstance().build("/main/MainActivity")
                        .withInt("position", 0)
                        .navigation();
            }
        });
    }

    /**
     * The order matters: initViews creates the switch that initData restores, and virtualMode is
     * read before any click can reach onClick.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.settings));
        initViews();
        Intent intent = getIntent();
        virtualMode = intent.getBooleanExtra("isVirtualMode",false);
        initData();
        bindSensorClicks();
    }

    @Override
    protected boolean isCenter() {
        return true;
    }



    /**
     * Sends each registered row to its screen or action. Most screens go through the shared intent
     * field, while the unit and message rows build a fresh intent.
     */
    @Override
    public void onClick(View v) {
        Intent intent1 = null;
        int id = v.getId();
        if (id == R.id.setting_account_ll) {
            // In virtual mode the account row shows a tip toast instead of opening account
            // security. The same guard appears on the sync, data, unit and message rows.
            if (virtualMode){
                ToastUtils.showRes(mContext, R.string.body_dimen_virtual_tip);
            }else{
                intent.setClass(mContext, SecurityAccountActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.setting_protocol_ll) {
            intent.setClass(mContext, PrivacyAgreementActivity.class);
            startActivity(intent);
        } else if (id == R.id.setting_privacy_policy_ll) {
            intent.setClass(mContext, PrivacyPolicy1Activity.class);
            startActivity(intent);
        } else if (id == R.id.setting_aboutus_ll) {
            intent.setClass(mContext, AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.setting_version_ll) {
            // The choice uses only the InitHelper flag that showAvatarResult sets. If that flag is
            // true, showUpdateDialog relies on updateMessage and downloadUrl having been filled in
            // the same pass.
            if (!InitHelper.getInstance().isShowUpdateDialog()) {
                showLatestVersionDialog();
            } else {
                showUpdateDialog();
            }
        } else if (id == R.id.setting_language_ll) {
            intent.setClass(mContext, SwitchingLanguageActivity.class);
            startActivity(intent);
        } else if (id == R.id.setting_logout_btn) {
            showLogoutDialog();
        } else if (id == R.id.setting_keep_ll) {
            if (virtualMode){
                ToastUtils.showRes(mContext, R.string.body_dimen_virtual_tip);
            }else{
                intent.setClass(mContext, KeepSynchronizeActivity.class);
                startActivity(intent);
            }

        } else if (id == R.id.setting_go_score_ll) {
            try {
                Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                Intent goScoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                goScoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goScoreIntent);
            } catch (Exception e) {
                ToastUtils.showText(mContext,"您的手机没有安装Android应用市场");
                e.printStackTrace();
            }

        } else if (id == R.id.setting_select_data_ll) {
            if (virtualMode){
                ToastUtils.showRes(mContext, R.string.body_dimen_virtual_tip);
            }else{
                intent.setClass(mContext, SelectDataActivity.class);
                startActivity(intent);
            }

        } else if (id == R.id.mine_buy_scale_tv) {
            // Opens the buy-scale route through ARouter with position 1 rather than through the
            // shared intent.
            ARouter.getInstance()
                    .build("/main/BuyScaleActivity")
                    .withInt("position", 1)
                    .navigation();
        } else if (id == R.id.mine_unit_tv) {
            if (virtualMode){
                ToastUtils.showRes(mContext, R.string.body_dimen_virtual_tip);
            }else{
                intent1 = new Intent();
                intent1.setClass(mContext,SwitchingUnitsActivity.class);
                startActivity(intent1);
            }
        } else if (id == R.id.setting_msg_tv) {
            if (virtualMode){
                ToastUtils.showRes(mContext, R.string.body_dimen_virtual_tip);
            }else{
                intent1 = new Intent();
                intent1.setClass(mContext, PushManageActivity.class);
                startActivity(intent1);
            }

        } else if (id == R.id.textToSpeech_cl) {
            // Flips the stored voice-prompt flag and swaps the icon to match. A missing key is
            // read as on, so the first tap turns it off.
            if (ttsPrefs.getBoolean("isTextToSpeech",true)){
                ttsPrefs.putBoolean("isTextToSpeech", false);
                ttsImage.setImageResource(R.drawable.selector_white_off_bg);
            }else{
                ttsPrefs.putBoolean("isTextToSpeech", true);
                ttsImage.setImageResource(R.drawable.selector_green_on_bg);
            }
        }
    }

    @Override
    protected void setWindow() {
    }

    /**
     * Closes any dialogs still held so their windows are not left attached to a destroyed
     * activity. The update and Wi-Fi dialogs are closed only while they are showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logoutDialog != null) logoutDialog.dismiss();
        if (latestVersionDialog != null) latestVersionDialog.dismiss();
        if (updateDialog != null && updateDialog.isDialogShowing()) updateDialog.dismissDialog();
        if (wifiWarningDialog != null && wifiWarningDialog.isDialogShowing()) wifiWarningDialog.dismissDialog();
        // Unregisters only when initViews registered the receiver, that is, when debug logging was
        // on.
        if (receiver != null) unregisterReceiver(receiver);
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
    }

    /**
     * Receives version data and decides whether an update exists. It stores the result in
     * InitHelper for the version row, toggles the red dot, and builds the update text and URL.
     */
    @Override
    public void showAvatarResult(DataBean bean) {
        versionCode = bean.getVersionCode();

        // Only a result of exactly -1 counts as an update. Any other value, such as 0 or 1, hides
        // the dot and leaves updateMessage and downloadUrl as they were.
        int compareResult = EmptyUtils.compareVersion(bean.getVersionName(),currentVersionName);
        boolean hasUpdate = compareResult==-1;
        InitHelper.getInstance().setShowUpdateDialog(hasUpdate);
        if (!hasUpdate) {
            //已是最新版本
            newVersionDot.setVisibility(View.GONE);
        } else {
            //有新版本。
            newVersionDot.setVisibility(View.VISIBLE);
            // Change lines are joined with newlines and no trailing newline. For version 2.1 with
            // entries A and B, the message is the prefix, 2.1, a newline, A, a newline and B. An
            // empty list leaves just the prefix, the version and one newline.
            updateMessage = getString(R.string.newVersion) + bean.getVersionName() + "\n";
            for (int i = 0; i < bean.getContentList().size(); i++) {
                if (i == bean.getContentList().size() - 1) {
                    updateMessage += bean.getContentList().get(i);
                } else {
                    updateMessage += bean.getContentList().get(i) + "\n";
                }
            }
            downloadUrl = bean.getDownloadUrl();
        }
    }

    @Override
    public void showAvatarPath(String msg) {
        ToastUtils.show(mContext,msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showUploadProgress(int progress) {

    }

    /**
     * Passes any file the presenter delivers straight to installApk.
     */
    @Override
    public void showAvatarFile(File file) {
        installApk(file);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by the generated dispatcher once both storage permissions are granted. It starts the
     * same download as the API 29 branch.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void downloadUpdateWithPermission() {
        ToastUtils.show(mContext,getString(R.string.startTheDownload),Toast.LENGTH_SHORT);
        presenter.saveAvatarPath(mContext, downloadUrl);
        LogUtils.e("NeedsPermission");
    }

    /**
     * On refusal the event is only logged, so no download starts and the user sees nothing
     * further.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        LogUtils.e("OnPermissionDenied");
    }

    /**
     * Explains why storage access is needed. Agree lets the dispatcher show the system permission
     * prompt, and Reject cancels the request.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        LogUtils.e("OnShowRationale");
        new AlertDialog.Builder(this)
                .setTitle(R.string.warmPrompt)
                .setMessage(R.string.readAndWriteStepPermission)
                .setPositiveButton(R.string.Agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Passes the system's permission result to the generated dispatcher. Without this call the
     * annotated grant and deny methods never run after the system prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.e("onRequestPermissionsResult");

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SettingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Handles the virtual-account query. An empty or null list is logged and ignored, and
     * otherwise only the first account is used.
     */
    @Override
    public void showAvatarUpload(DataBean bean) {
        List<VirtualListBean> virtualAccounts = bean.getVirtualList();
        if (virtualAccounts == null || virtualAccounts.isEmpty()){
            LogUtils.d("查询虚拟账号空");
            return;
        }
        // The session gets the first account's user id before the account is saved, so the session
        // is updated even if the later database write fails.
        UserSession.getInstance().setVirtualIdAndResetMember(virtualAccounts.get(0).getUserId());
        saveVirtualAccount(virtualAccounts.get(0));
    }

    /**
     * Receiver registered for window_broad_cast only in debug-log mode. Its onReceive is empty, so
     * broadcasts have no effect.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Binds the sensor, sport-permission and device-permission rows through RxView. throttleFirst
     * lets only the first tap in each one-second window through, so a fast double tap opens one
     * fragment or activity rather than two.
     */
    private void bindSensorClicks() {
        //常规传感器
        RxView.clicks(this.findViewById(R.id.setting_test_sensor)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver(){
            @Override
            public void onClicked(Unit unit) {
                SensorFragment sensorFragment = new SensorFragment();
                sensorFragment.show(getSupportFragmentManager(),"SensorFragment");
            }
        });
        //运动权限
        RxView.clicks(this.findViewById(R.id.setting_sport_permission)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver(){
            @Override
            public void onClicked(Unit unit) {
                Intent intent = new Intent(mContext,SportsPermissionActivity.class);
                startActivity(intent);
            }
        });
        //设备权限

        RxView.clicks(this.findViewById(R.id.setting_device_permission)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver(){
            @Override
            public void onClicked(Unit unit) {
                Intent intent = new Intent(mContext,DevicePermissionActivity.class);
                startActivity(intent);
            }
        });
    }
}
