/*
 * Runs the app's launch screen: it decides where a cold start goes and can first show a cached
 * splash advertisement. initView(Bundle) routes by intent extras to a partner-token login, an
 * external physical-test login, or checkLoginAndNavigate. checkLoginAndNavigate sends logged-out
 * users to the login screen and logged-in users through requestSplashAd. The ad is an image or a
 * looping muted video described by the "splashInfo" preferences. A WeakHandler drives a one-second
 * countdown and a separate timeout, and the shared navigated flag lets only the first of the
 * countdown, timeout, skip, load error or failure callers start the next screen through
 * toNextActivity.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.ExitActivityLiveData;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.FinishOudoorAndIndoorActivityEvent;
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.startup.StartupInitializer;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.DeviceUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.bean.SplashBean;
import com.dralerex.drasalor.android.module_main.contract.SplashContract;
import com.dralerex.drasalor.android.module_main.model.SplashModel;
import com.dralerex.drasalor.android.module_main.presenter.SplashPresenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/main/SplashActivity")
@RuntimePermissions
public class SplashActivity extends BaseActivity<SplashContract.SplashView, SplashPresenter>
        implements View.OnClickListener, SplashContract.SplashView, PermissiondDialogFragment.PermissionListener {
    private static final String TAG = "SplashActivity";
    /**
     * Message codes handled by WeakHandler: a countdown tick, a timeout step, and a direct jump to
     * login.
     */
    private static final int MSG_COUNTDOWN_TICK = 0x77;
    private static final int MSG_TIMEOUT = 0x78;
    private static final int MSG_DATE_NULL = 0x79;
    /**
     * Values of the cached "screenType" preference; both take the image path in loadSplashAd,
     * while the value 2 plays a video.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    /**
     * The most recently shown permission dialog; each new dialog replaces it, and the click
     * callbacks and onDestroy dismiss it.
     */
    private PermissiondDialogFragment permissionDialog;
    /**
     * Rationale request kept from showRationaleDialog so the dialog buttons can later proceed or
     * cancel it.
     */
    private PermissionRequest pendingRequest;
    /**
     * True once an ad image has loaded or a video has started; the error, skip and timeout paths
     * reset it to false.
     */
    private boolean adReady = false;
    private VideoView adVideoView;
    private ImageView adImageView;
    private ImageView bottomImageView;
    private RoundLinearLayout skipLayout;
    private TextView countdownText;
    private FrameLayout adsContainer;
    /**
     * Set from the "physicalTestFromH5Jump" extra; when true, toNextActivity forwards the two
     * physical-test extras below to the main screen.
     */
    private boolean isPhysicalTestFromH5;
    private String physicalTestPath;
    private String physicalTestLinkUrl;
    /**
     * Opened in requestSplashAd and read in loadSplashAd, so it is non-null only after a logged-in
     * user reaches the ad path.
     */
    private SpUtils splashInfoPrefs;
    /**
     * Ad link from the "urlPath" preference; taps on the ad are ignored while it is empty.
     */
    private String adUrl;
    private String imgOrVideoPath;
    /**
     * Sent with the ad click and the tracking report when the ad is tapped.
     */
    private int splashAdvertiseId;
    /**
     * Cached "type" preference used by onAdvertiseNavigate: 0 opens the link in the in-app web
     * screen, 1 opens it as an external VIEW intent.
     */
    private int splashType;
    /**
     * Holds the activity weakly so delayed ticks queued here do not keep a destroyed splash alive.
     */
    private Handler handler = new WeakHandler(this);
    private int zeroCount = 0;
    // 倒计时的秒数
    private int countdownSeconds = 3;
    /**
     * Timeout budget in one-second steps; starting from 6, the seventh MSG_TIMEOUT message, about
     * six seconds after the first, navigates.
     */
    private int timeoutSeconds = 6;
    /**
     * Set by the first toNextActivity call; later calls still run the agreement check but return
     * before opening another screen.
     */
    private boolean navigated = false;
    /**
     * Confirm dialog shown when a physical-test jump carries a different user than the one already
     * signed in.
     */
    private StandardTwoButtonTipDialog replaceUserDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Runs once storage access is granted, and is also called directly from the dialog buttons to
     * continue without the permission; either way it goes on to the login check.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionGranted() {
        checkLoginAndNavigate();
    }

    /**
     * Shown before the system prompt when a rationale is due. The dialog's body text is what
     * onPositiveClick and onNegativeClick match on to know which dialog was answered, and any
     * exception from show is reported through CrashReport instead of crashing.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleDialog(PermissionRequest request) {
        pendingRequest = request;
        permissionDialog = PermissiondDialogFragment.newInstanceWithButtons(getString(R.string.warmPrompt),
                getString(R.string.readAndWritePermission),
                getString(R.string.Agree),
                getString(R.string.reject));
        try {
            permissionDialog.show(getSupportFragmentManager(), "sdPermissionFragment");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }


    /**
     * After a plain denial, tells the user that data will not be saved locally; both buttons of
     * this dialog are handled by title in the click callbacks.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionDeniedDialog() {
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt),
                getString(R.string.RejectionWillNotBeSavedLocally));
        permissionDialog.show(getSupportFragmentManager(), "sdPermissionFragment");
    }

    /**
     * After "never ask again", the sdAlert message offers to open app settings on the positive
     * button or to carry on without access on the negative one.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskAgainDialog() {
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt),
                getString(R.string.sdAlert));
        permissionDialog.show(getSupportFragmentManager(), "sdPermissionFragment");
    }

    /**
     * Branches on the title compared with the string resources. For sdAlert it opens the app's
     * settings page and falls back to a toast if that throws. For the local-saving notice it
     * continues without permission. For the rationale it lets the system prompt appear.
     */
    @Override
    public void onPositiveClick(String title) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (title.equals(getString(R.string.sdAlert))) {
            try {
                AppSettingsOpener opener = new AppSettingsOpener(mActivity);
                opener.openSettings();
            } catch (Exception e) {
                ToastUtils.showToast(mContext, "自动跳转失败，请您前往设置界面，开启读写手机储存权限");
            }
        } else if (getString(R.string.RejectionWillNotBeSavedLocally).equals(title)) {
            onStoragePermissionGranted();
        } else if (getString(R.string.readAndWritePermission).equals(title)) {
            if (pendingRequest != null) {
                pendingRequest.proceed();
            }
        }
    }

    /**
     * Negative answers: sdAlert continues without storage, the local-saving notice re-runs the
     * permission check, and the rationale is cancelled and followed by the sdAlert dialog; any
     * other title goes straight to the ad request.
     */
    @Override
    public void onNegativeClick(String title) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (title.equals(getString(R.string.sdAlert))) {
            onStoragePermissionGranted();
        } else if (getString(R.string.RejectionWillNotBeSavedLocally).equals(title)) {
            // Goes through the generated dispatcher, so the system prompt or the rationale appears
            // again instead of skipping the check.
            SplashActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(this);
        } else if (getString(R.string.readAndWritePermission).equals(title)) {
            if (pendingRequest != null) {
                // The rationale is cancelled, then the settings hint is shown in its place, and
                // permissionDialog now refers to that new dialog.
                pendingRequest.cancel();
                permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt),
                        getString(R.string.sdAlert));
                try {
                    permissionDialog.show(getSupportFragmentManager(), "sdPermissionFragment");
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        } else {
            requestSplashAd();
        }
    }

    /**
     * Wires views and click listeners, starts deferred startup work and the launch statistics. It
     * finishes early when the launch only brought an existing task to front, which
     * initView(Bundle) detects through isFinishing.
     */
    private void initView() {
        String ver = AppUtils.getVersionName(this) + "UserId = " + UserSession.getInstance().getUserId(this);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was resumed from the launcher
        // icon, so this extra splash instance closes instead of running the start flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtils.d(TAG, "点击图标异常重启");
            finish();
            return;
        }
        adImageView = (ImageView) findViewById(R.id.iv_advertising);
        adVideoView = (VideoView) findViewById(R.id.iv_advertising_video);
        bottomImageView = (ImageView) findViewById(R.id.splash_bottom_iv);
        adImageView.setOnClickListener(this);
        adVideoView.setOnClickListener(this);
        countdownText = (TextView) findViewById(R.id.tv_second);
        skipLayout = (RoundLinearLayout) findViewById(R.id.layout_skip);
        skipLayout.setOnClickListener(this);
        adsContainer = (FrameLayout) findViewById(R.id.adsFl);
        // Posting through the view defers StartupInitializer to a later main-thread turn instead
        // of running it during view setup.
        skipLayout.post(() -> StartupInitializer.init(BaseApplication.getIns()));
        BusManager.getBus().post(new FinishOudoorAndIndoorActivityEvent());
        //上报应用启动统计
        reportStatistics();
    }

    /**
     * Sends a launch report once the user agreement is accepted. The guard reads "statistics" from
     * the "firstSetup" preferences, which only onStatisticsReported sets to true, so the report
     * repeats on each start until the presenter confirms one.
     */
    private void reportStatistics() {
        SpUtils spAgree = new SpUtils("AgreeUserAgreement");
        boolean agreeUserAgreement = spAgree.getBoolean("AgreeUserAgreement", false);
        if (!new SpUtils(mContext, "firstSetup").getBoolean("statistics", false) && agreeUserAgreement) {
            spAgree.putBoolean("statistics", false);
            String userPhoneInfo;
            try {
                userPhoneInfo = DeviceUtils.getManufacturer() + "," + DeviceUtils.getModel();
            } catch (Exception e) {
                // Device lookups that throw fall back to a fixed placeholder so the report is
                // still sent.
                userPhoneInfo = "未获取到手机信息";
            }
            Map<String, String> map = new HashMap<>();
            map.put("appVersion", AppUtils.getVersionName(mContext));
            map.put("deviceType", "0");
            map.put("appType", String.valueOf(InitHelper.getInstance().getStartupState()));
            map.put("deviceOs", userPhoneInfo);
            map.put("channel", getChannelCode(mContext, "UMENG_CHANNEL"));
            presenter.reportStatistics(map);
        }
    }

    /**
     * Maps the "UMENG_CHANNEL" manifest meta-data to a numeric channel code for the statistics
     * report. A null context or empty key gives null, while a missing, empty or unlisted channel,
     * or a missing package, gives "1". For example, no meta-data at all becomes "oss" and yields
     * "1", and the last two names in the list both yield "14".
     */
    private static String getChannelCode(Context context, String metaKey) {
        if (context == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String channelName = "";
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channelName = applicationInfo.metaData.getString(metaKey);
                }
                // Empty or absent values are treated as "oss", the default channel.
                if (TextUtils.isEmpty(channelName)) {
                    channelName = "oss";
                }
                if (channelName.equals("oss")) {
                    return "1";
                } else if (channelName.equals("yingyongbao")) {//应用宝
                    return "2";
                } else if (channelName.equals("_360")) {//360
                    return "3";
                } else if (channelName.equals("baidu")) {//百度
                    return "4";
                } else if (channelName.equals("yingyonghui")) {//应用汇
                    return "5";
                } else if (channelName.equals("anzhi")) {//安智市场
                    return "6";
                } else if (channelName.equals("ali")) {//阿里
                    return "7";
                } else if (channelName.equals("huawei")) {//华为
                    return "8";
                } else if (channelName.equals("xiaomi")) {//小米
                    return "9";
                } else if (channelName.equals("meizu")) {//魅族
                    return "10";
                } else if (channelName.equals("lenovo")) {//联想
                    return "11";
                } else if (channelName.equals("chuizi")) {//锤子
                    return "12";
                } else if (channelName.equals("oppo")) {//OPPO
                    return "13";
                } else if (channelName.equals("vivo")) {//VIVO
                    return "14";
                } else if (channelName.equals("mybody")) {
                    return "14";
                }
                return "1";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * The string argument is only logged; callers pass "0" for no network, "1" for no cached ad,
     * "2" countdown end, "3" image failure, "4" video error, "5" skip, "6" presenter failure and
     * "7" timeout. A positive UserSession id opens NewMainActivity with CLEAR_TOP, otherwise the
     * login screen opens; both finish the splash.
     */
    public void toNextActivity(String msgCode) {
        LogUtils.d("首页toNextActivity: " + msgCode);
        // Runs on every call, before the navigated guard, whenever the "UpdateAgreeUserAgreement"
        // flag is set.
        if (new SpUtils("UpdateAgreeUserAgreement").getBoolean("UpdateAgreeUserAgreement", false)) {
            AppUtils.onUserAgreementUpdated(mContext);
        }
        if (navigated) {
            return;
        }
        navigated = true;
        try {
            // Leaves the full-screen splash mode before the next screen starts; failures are only
            // printed so navigation still proceeds.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (UserSession.getInstance().getUserId(mContext) > 0) {
            Intent toMainActivity = new Intent(mContext, NewMainActivity.class);
            toMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Physical-test extras are forwarded only for launches from the H5 jump;
            // onLoginSuccess forwards them unconditionally.
            if (isPhysicalTestFromH5) {
                toMainActivity.putExtra("physicalTestPath", physicalTestPath);
                toMainActivity.putExtra("physicalTestLinkUrl", physicalTestLinkUrl);
            }
            startActivity(toMainActivity);
            finish();
        } else {
            LogUtils.d("startLoginAndRegistActivity---toNextActivity");
            goToLogin();
        }
        LogUtils.d("跳转门户主页，finish1");
    }

    /**
     * Opens the login screen and finishes; the finally block makes the jump happen even if the
     * window flag call throws. It does not check or set navigated, so an earlier toNextActivity
     * call does not block it.
     */
    private void goToLogin() {
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        } finally {
            Intent goToLogin = new Intent(mContext, LoginAndRegistActivity.class);
            startActivity(goToLogin);
            finish();
        }
    }

    /**
     * 延迟任务，减去一秒
     */
    private int tickCountdown() {
        // Each tick shows the current value, then decrements. With 3 seconds the label reads 3, 2,
        // 1, and the third tick, two seconds after the first, reaches zero, stops the video and
        // navigates with "2". WeakHandler reschedules after every tick, so later ticks keep the
        // label at 1 and the navigated flag blocks a second jump until onDestroy clears them.
        skipLayout.setVisibility(View.VISIBLE);
        countdownText.setText((countdownSeconds <= 0 ? 1 : countdownSeconds) + "");
        countdownSeconds--;
        //倒计时结束跳转到对应界面
        if (countdownSeconds == 0) {
            adVideoView.stopPlayback();
            toNextActivity("2");
        }
        return zeroCount;
    }

    /**
     * Presenter failure: navigate with code "6", then drop every queued tick and timeout so no
     * further handler work follows.
     */
    @Override
    public void onFail(Throwable e) {
        e.printStackTrace();
        toNextActivity("6");
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the ad's URL according to splashType. 0 uses the in-app web screen via ARouter and
     * finishes. 1 starts two activities at once, a home screen chosen by the "identityMode"
     * preference (1 the main route, 2 and 3 the two /mother routes, default 1) beneath a VIEW
     * intent for the URL, so backing out of the viewer lands on that home screen. Any exception,
     * for example when no app can open the URL, shows an install-app toast and leaves the splash
     * open.
     */
    @Override
    public void onAdvertiseNavigate(DataBean bean) {
        if (splashType == 0) {
            ARouter.getInstance().build("/main/WebActivity").withString("URL", bean.getUrl()).withBoolean("isFromSplash", true).withInt("type", splashType).withTransition(R.anim.in_from_right, R.anim.out_to_left).navigation(this);
            finish();
        } else if (splashType == 1) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bean.getUrl()));
                Intent intent1 = null;
                SpUtils spUtils = new SpUtils("identityMode");
                int defaultValue = spUtils.getInt("identityMode", 1);
                if (defaultValue == 1) {
                    intent1 = IntentRouter.getInstance().buildIntent(ARouter.getInstance().build("/main/NewMainActivity"), this);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (defaultValue == 2) {
                    intent1 = IntentRouter.getInstance().buildIntent(ARouter.getInstance().build("/mother/MotherActivity"), this);
                } else if (defaultValue == 3) {
                    intent1 = IntentRouter.getInstance().buildIntent(ARouter.getInstance().build("/mother/PregnantWomanActivity"), this);
                }
                // Set again here because modes 2 and 3 do not set the flag above.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivities(new Intent[]{intent1, intent});
                finish();
                LogUtils.d("跳转门户主页，finish2");
            } catch (Exception e) {
                ToastUtils.showToast(mContext.getResources().getString(R.string.pleaseInstallAppFirst));
                LogUtils.d(e);
            }
        }
    }

    @Override
    public void onSplashLoaded(SplashBean bean) {
    }

    /**
     * Handles the result of presenter.login, which this activity calls only on the physical-test
     * path. It saves token, id and flags to the "userInfo" preferences, rebuilds the HTTP headers,
     * replaces the stored user row, and opens the main screen with the set-password and
     * physical-test extras.
     */
    @Override
    public void onLoginSuccess(DataBean dataBean) {
        LogUtils.d("体测评估", "登录成功，userId=" + dataBean.getUserId() + ",nickName=" + dataBean.getNickName() + "---是否需要完善信息---" + dataBean.isNeedUpdate() + "---是否有密码---" + dataBean.getHasPassWord() + "---是否展示设置密码页面---" + dataBean.getNeedSetPassWord());
        boolean temp = dataBean.isNeedUpdate();
        int currentTemp = dataBean.getStatus();
        UserBean userBean = new UserBean(dataBean.getBirthday(), dataBean.getEmail(), dataBean.getGender(), dataBean.getHeadImg(),
                dataBean.getHeadImgSmall(), dataBean.getHeight(), dataBean.getMobilePhone(), dataBean.getNickName(), Long.valueOf(dataBean.getSessionToken()),
                dataBean.getStatus(), dataBean.getSearchMobilePhone(), false, temp,
                Long.valueOf(dataBean.getUserId()), dataBean.getMother(), dataBean.getWeight());
        SpUtils spUtils = new SpUtils(mContext, "userInfo");
        spUtils.putLong("sessionToken", dataBean.getSessionToken());
        spUtils.putInt("userId", dataBean.getUserId());
        spUtils.putBoolean("isNeedUpdate", temp);
        spUtils.putValue("hasPassWord", dataBean.getHasPassWord());
        // Headers are rebuilt only after the new session values have been written.
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().getHeaders(mContext));
        UserBeanDao userDao = DaoDataBase.getInstance(mContext).userDao();
        // Deleting before inserting leaves one user row, the one just logged in; UserSession is
        // updated in between.
        userDao.deleteAll();
        UserSession.getInstance().saveUser(userBean);
        userDao.insert(userBean);
        Intent toMainActivity = new Intent(mContext, NewMainActivity.class);
        toMainActivity.putExtra("needSetPassWord", dataBean.getNeedSetPassWord());
        toMainActivity.putExtra("physicalTestPath", physicalTestPath);
        toMainActivity.putExtra("physicalTestLinkUrl", physicalTestLinkUrl);
        toMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toMainActivity);
        finish();
        LogUtils.d("跳转门户主页，finish4");
    }

    /**
     * Same storing sequence as onLoginSuccess for the partner-token login started from
     * initView(Bundle), but the main screen receives only the set-password extra, not the
     * physical-test ones.
     */
    @Override
    public void onUniversalLoginSuccess(DataBean dataBean) {
        LogUtils.d("合作平台", "登录成功，userId=" + dataBean.getUserId() + ",nickName=" + dataBean.getNickName() + "---是否需要完善信息---" + dataBean.isNeedUpdate() + "---是否有密码---" + dataBean.getHasPassWord() + "---是否展示设置密码页面---" + dataBean.getNeedSetPassWord());
        boolean temp = dataBean.isNeedUpdate();
        int currentTemp = dataBean.getStatus();
        UserBean userBean = new UserBean(dataBean.getBirthday(), dataBean.getEmail(), dataBean.getGender(), dataBean.getHeadImg(),
                dataBean.getHeadImgSmall(), dataBean.getHeight(), dataBean.getMobilePhone(), dataBean.getNickName(), Long.valueOf(dataBean.getSessionToken()),
                dataBean.getStatus(), dataBean.getSearchMobilePhone(), false, temp,
                Long.valueOf(dataBean.getUserId()), dataBean.getMother(), dataBean.getWeight());
        SpUtils spUtils = new SpUtils(mContext, "userInfo");
        spUtils.putLong("sessionToken", dataBean.getSessionToken());
        spUtils.putInt("userId", dataBean.getUserId());
        spUtils.putBoolean("isNeedUpdate", temp);
        spUtils.putValue("hasPassWord", dataBean.getHasPassWord());
        HttpClient.getInstance().setHeaders(RequestContext.getInstance().getHeaders(mContext));
        UserBeanDao userDao = DaoDataBase.getInstance(mContext).userDao();
        userDao.deleteAll();
        UserSession.getInstance().saveUser(userBean);
        userDao.insert(userBean);
        Intent toMainActivity = new Intent(mContext, NewMainActivity.class);
        toMainActivity.putExtra("needSetPassWord", dataBean.getNeedSetPassWord());
        toMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toMainActivity);
        finish();
        LogUtils.d("跳转门户主页，finish3");
    }

    /**
     * Marks the launch report as sent so reportStatistics stops sending it on later starts.
     */
    @Override
    public void onStatisticsReported(DataBean bean) {
        new SpUtils(mContext, "firstSetup").putBoolean("statistics", true);
    }

    /**
     * The stored "userInfo" id decides the path. A positive id with network goes to the ad flow, a
     * positive id without network goes straight on with code "0", and 0 or a missing id goes to
     * login. requestSplashAd and toNextActivity read the id from UserSession instead.
     */
    private void checkLoginAndNavigate() {
        int userId = new SpUtils(mContext, "userInfo").getInt("userId", 0);
        LogUtils.d("查用户信息," + userId);
        if (userId > 0) {
            if (NetworkUtils.isNetworkAvailable()) {
                requestSplashAd();
            } else {
                toNextActivity("0");
            }
        } else {
            LogUtils.d("startLoginAndRegistActivity---queryUserInfo");
            goToLogin();
        }
    }

    /**
     * A logged-in user either moves on at once with code "1" when no ad path is cached, or gets
     * the cached ad plus the timeout. In both cases the presenter is asked for splash data with
     * the device manufacturer, while a user id of 0 or less goes to login.
     */
    private void requestSplashAd() {
        int userId = UserSession.getInstance().getUserId(mContext);
        if (userId > 0) {
            splashInfoPrefs = new SpUtils(mContext, "splashInfo");
            imgOrVideoPath = splashInfoPrefs.getString("path");
            LogUtils.d("闪屏图URL：" + imgOrVideoPath);
            if (EmptyUtils.isEmpty(imgOrVideoPath)) {
                adReady = false;
                toNextActivity("1");
            } else {
                loadSplashAd();
                // Posted after loadSplashAd returns, so the removeCallbacksAndMessages inside the
                // video branch does not cancel it. For a video the timeout runs alongside the
                // countdown and whichever calls toNextActivity first wins; for an image,
                // onResourceReady clears it when the picture arrives.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT), 0);
            }
            Map<String, String> aMap = new HashMap<>();
            aMap.put("manufacturer", DeviceUtils.getManufacturer());
            presenter.requestSplashAd(aMap);
        } else {
            LogUtils.d("startLoginAndRegistActivity---getSplashAdvertise");
            goToLogin();
        }
    }

    /**
     * Reads the cached ad settings and shows the ad. Image types load through ImageLoader2 and
     * start the countdown only when the image is ready, while type 2 starts the video and the
     * countdown immediately. Other screen types show nothing and leave the timeout to move on, and
     * any exception is only logged, with the same effect.
     */
    private void loadSplashAd() {
        try {
            splashType = splashInfoPrefs.getInt("type", 0);
            splashAdvertiseId = splashInfoPrefs.getInt("splashAdvertiseId", 0);
            adUrl = splashInfoPrefs.getString("urlPath");
            boolean isNeedShowBottomMargin = splashInfoPrefs.getBoolean("isNeedShowBottomMargin", false);
            if (isNeedShowBottomMargin) {
                // Pushes the bottom image's content down by the dp_230 dimension when the cached
                // flag asks for a bottom margin.
                bottomImageView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_230), 0, 0);
            }
            int w = ScreenUtils.getScreenWidth(mContext);
            // Target size keeps a 750 by 1334 aspect; a 1080-pixel-wide screen gives 1080 * 1334 /
            // 750 = 1920.96, truncated to 1920.
            int h = (int) (w * 1334f / 750f);
            int screenType = splashInfoPrefs.getInt("screenType", 0);
            LogUtils.d("开屏加载imgOrVideoPath：" + imgOrVideoPath + ",加载类型---" + screenType + ",是否需要显示底部margin---" + isNeedShowBottomMargin);
            if (screenType == TYPE_IMAGE || screenType == TYPE_VIDEO) {
                // The video type still loads through the image path here but gets a five-second
                // countdown.
                if (screenType == TYPE_VIDEO) {
                    countdownSeconds = 5;
                }
                adImageView.setVisibility(View.VISIBLE);
                adVideoView.setVisibility(View.GONE);
                ImageLoader2.load(imgOrVideoPath, w, h, adImageView, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<
                            Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide's target handle the failure as usual, and the
                        // splash moves on with code "3".
                        adReady = false;
                        toNextActivity("3");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                            target, DataSource dataSource, boolean isFirstResource) {
                        // Clears the pending timeout before the first tick, so from here the
                        // countdown alone decides when to leave.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_COUNTDOWN_TICK), 0);
                        adReady = true;
                        return false;
                    }
                });
            } else if (screenType == 2) {
                // Videos get five ticks, showing 5 down to 1 and navigating about four seconds
                // after the first.
                countdownSeconds = 5;
                adVideoView.setVisibility(View.VISIBLE);
                adVideoView.setVideoURI(Uri.parse(imgOrVideoPath));
                adVideoView.start();
                handler.removeCallbacksAndMessages(null);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_COUNTDOWN_TICK), 0);
                adReady = true;
                adVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        adImageView.setVisibility(View.GONE);
                        // Volume 0 on both channels plays the ad muted; the image is hidden only
                        // once the video is ready to show.
                        mediaPlayer.setVolume(0F, 0F);
                    }
                });
                adVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Restarting on completion loops the video until the countdown ends.
                        adVideoView.start();
                    }
                });
                adVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        adReady = false;
                        toNextActivity("4");
                        // Returning true marks the error as handled, so VideoView shows no error
                        // dialog of its own.
                        return true;
                    }
                });

            }
        } catch (Exception e) {
            LogUtils.d(e);
        }
    }

    @Override
    protected void setStatusBar() {
        // Transparent bars with the navigation bar hidden give the splash the full screen.
        ImmersionBar.with(this).transparentBar().hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(new SplashModel());
    }

    /**
     * Ad taps with a link report the click and a tracking point for this advertise id, and stop
     * all handler messages so the countdown and timeout cannot move on meanwhile. Taps without a
     * link do nothing, and the skip button moves on at once with code "5".
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_advertising || viewId == R.id.iv_advertising_video) {
            if (TextUtils.isEmpty(adUrl)) {
                return;
            }
            Map<String, String> aMap = new HashMap<>();
            aMap.put("splashAdvertiseId", String.valueOf(splashAdvertiseId));
            presenter.clickAdvertise(aMap, mContext);
            handler.removeMessages(-1);
            handler.removeCallbacksAndMessages(null);
            Map<String, String> paramsMap = new HashMap<>(2);
            paramsMap.put("position", "0");
            paramsMap.put("id", String.valueOf(splashAdvertiseId));
            presenter.buriedPoint(paramsMap);
        } else if (viewId == R.id.layout_skip) {
            adReady = false;
            toNextActivity("5");
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; each message first resolves the
     * weak reference and is dropped if the activity has been collected.
     */
    static class WeakHandler extends Handler {
        WeakReference<Activity> activityRef;

        public WeakHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = (SplashActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN_TICK:
                    activity.tickCountdown();
                    // Rescheduled unconditionally after each tick, one second apart.
                    activity.handler.sendMessageDelayed(activity.handler.obtainMessage(MSG_COUNTDOWN_TICK), 1000);
                    break;
                case MSG_TIMEOUT:
                    // Post-decrement means the comparison sees the old value, so from 6 the checks
                    // run 6, 5, 4, 3, 2, 1, 0 and navigation happens on the seventh message.
                    if (activity.timeoutSeconds-- == 0) {
                        activity.adReady = false;
                        activity.toNextActivity("7");
                    } else {
                        activity.handler.sendMessageDelayed(activity.handler.obtainMessage
                                (MSG_TIMEOUT), 1000);
                    }
                    break;
                case MSG_DATE_NULL:
                    LogUtils.d("startLoginAndRegistActivity---DATE_NULL");
                    // Goes to login directly, not through toNextActivity.
                    activity.goToLogin();
                    break;
                default:
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 restarts the storage check through the dispatcher.
        if (requestCode == 1) {
            SplashActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which calls the granted, denied or
        // never-ask-again method above.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Clears every queued message before the activity goes away, then stops playback and
        // dismisses the dialog. Both sit in one try, so an exception from stopPlayback skips the
        // dismissal and is reported through CrashReport.
        handler.removeMessages(MSG_TIMEOUT);
        handler.removeMessages(MSG_COUNTDOWN_TICK);
        handler.removeMessages(MSG_DATE_NULL);
        handler.removeCallbacksAndMessages(null);
        try {
            adVideoView.stopPlayback();
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the base onCreate runs.
        ExitActivityLiveData.Companion.getInstance().setValue(-1);
        super.onCreate(savedInstanceState);
    }

    /**
     * Entry point of the start flow. A non-empty "universalMedicalRequestToken" extra triggers the
     * partner login. Otherwise a physical-test jump with both a user id and a token logs that user
     * in, asking first when a different user is already signed in; every other case goes through
     * checkLoginAndNavigate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
        // initView() finishes this instance when it was only brought to front; returning here
        // prevents any login or ad work on it.
        if (isFinishing()) {
            return;
        }
        String requestToken = getIntent().getStringExtra("universalMedicalRequestToken");
        LogUtils.d("合作平台，RequestToken已接收");
        isPhysicalTestFromH5 = getIntent().getBooleanExtra("physicalTestFromH5Jump", false);
        String userId = getIntent().getStringExtra("physicalTestUserid");
        String token = getIntent().getStringExtra("physicalTestToken");
        physicalTestPath = getIntent().getStringExtra("physicalTestPath");
        physicalTestLinkUrl = getIntent().getStringExtra("physicalTestLinkUrl");
        if (requestToken != null && !requestToken.isEmpty()) {
            Map<String, String> aMap = new HashMap<>();
            aMap.put("token", requestToken);
            presenter.universalLogin(aMap);
        } else {
            if (isPhysicalTestFromH5) {
                if (userId == null || userId.isEmpty() || token == null || token.isEmpty()) {
                    checkLoginAndNavigate();
                } else {
                    // The incoming id is compared with the current id as formatted by
                    // NumberFormatUtils; a mismatch while someone is logged in asks before
                    // replacing the session.
                    if (UserSession.getInstance().getUserId(mContext) > 0 && !userId.equals(String.valueOf(NumberFormatUtils.formatId(UserSession.getInstance().getUserId(mContext))))) {
                        replaceUserDialog = StandardTwoButtonTipDialog.Factory.newInstance("检测到有站外来客，与当前app登录用户不一致，是否替换？", "放弃", "替换", "");
                        replaceUserDialog.withConfirmListener(new StandardTwoButtonTipDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(@NonNull View button) {
                                Map<String, String> aMap = new HashMap<>(2);
                                aMap.put("userId", userId);
                                aMap.put("sessionToken", token);
                                presenter.login(aMap);
                            }
                        });
                        replaceUserDialog.withCancelListener(new StandardTwoButtonTipDialog.TipClickListener() {
                            @Override
                            public void onTipClick(@NonNull View button) {
                                checkLoginAndNavigate();
                            }
                        });
                        // Not cancelable, so the user must pick replace, which logs in the
                        // incoming user, or give up, which continues with the current session.
                        replaceUserDialog.setCancelable(false);
                        if (replaceUserDialog != null && !replaceUserDialog.isVisible()) {
                            replaceUserDialog.show(getSupportFragmentManager(), "mStandardTwoButtonTipDialog");
                        }
                    } else {
                        Map<String, String> aMap = new HashMap<>();
                        aMap.put("userId", userId);
                        aMap.put("sessionToken", token);
                        presenter.login(aMap);
                    }
                }
            } else {
                checkLoginAndNavigate();
            }
        }
    }
}
