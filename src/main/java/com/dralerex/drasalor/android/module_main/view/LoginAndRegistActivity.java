/*
 * Runs the screen for logging in and registering: a looping background video plays behind a
 * two-tab pager that holds a login fragment and a register fragment. WeChat, Weibo and QQ sign-in
 * go through Umeng: the RequestTagView callbacks start the authorization, authListener turns the
 * platform's profile into a request map, and submitThirdPartyLogin passes that map to whichever
 * fragment is on screen. CheckModeViewModel then reports the account's page type, and the observer
 * stores the identity mode, saves the user profile and routes to the matching home screen. Changes
 * to the shared AppModeLiveData close this screen.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.FragmentViewPagerAdapter;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.base.ThirdPartyInit;
import com.dralerex.drasalor.android.lib_common.baseKt.CheckModeViewModel;
import com.dralerex.drasalor.android.lib_common.baseKt.LoginInfoLiveData;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserInfo;
import com.dralerex.drasalor.android.lib_common.bean.UserPageBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.DeviceUtils;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.fragment.FirstAlertFragment;
import com.dralerex.drasalor.android.module_main.fragment.LoginFragment;
import com.dralerex.drasalor.android.module_main.fragment.RegisterFragment;
import com.dralerex.drasalor.android.module_main.model.RequestTagView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录 注册
 */
@Route(path = "/main/LoginAndRegistActivity")
public class LoginAndRegistActivity extends BaseActivity implements SurfaceHolder.Callback, RequestTagView {

    /**
     * Preferences file "sp_name_login_type", where authListener records which third-party platform
     * was used last.
     */
    private SpUtils preferences;
    private CaterpillarIndicator indicator;
    private ViewPager viewPager;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    private MediaPlayer mediaPlayer;
    private CheckModeViewModel checkModeViewModel;
    /**
     * Set only once the player has finished preparing, so onResume never starts a player that is
     * still preparing or failed to load.
     */
    private boolean playerPrepared;
    /**
     * Playback position saved in onPause and restored in onResume, in milliseconds.
     */
    private int savedPosition;

    /**
     * Created lazily by initShareApi on the first third-party sign-in, so it can still be null in
     * onActivityResult and onDestroy.
     */
    private UMShareAPI mShareAPI;
    private SHARE_MEDIA shareMedia;

    private void observeCheckMode() {
        checkModeViewModel = new ViewModelProvider(this).get(CheckModeViewModel.class);
        // Clears the view model's cached results before any observer is attached, so this screen
        // only reacts to results from the current visit.
        checkModeViewModel.clearCache();
        checkModeViewModel.getFailureData().observe(this, new Observer<ServerException>() {
            @Override
            public void onChanged(ServerException serverException) {
                if (serverException != null) {
                    ToastUtils.showShortToast(serverException.getMsg());
                }
            }
        });
        checkModeViewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading != null && isLoading) {
                    showProgress();
                } else {
                    dismissProgress();
                }
            }
        });
        checkModeViewModel.getToastMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ToastUtils.showShortToast(s);
                }
            }
        });
        // Main routing step: after a successful check this copies the profile into the
        // "motherInfo" preferences and live data, stores the identity mode, opens the matching
        // home screen and finishes this one.
        checkModeViewModel.getUserPageLiveData().observe(this, new Observer<UserPageBean>() {
            @Override
            public void onChanged(UserPageBean userPageBean) {
                if (userPageBean != null && userPageBean.getUserPage() != null) {
                    UserInfo userInfo = userPageBean.getUserInfo();
                    if (userInfo != null) {
                        BaseUserBean baseUserBean = new BaseUserBean();
                        SpUtils sp = new SpUtils("motherInfo");
                        baseUserBean.setUserId(UserSession.getInstance().loadUserId(mContext));
                        baseUserBean.setGender(userInfo.getGender());
                        baseUserBean.setHeadImgSmall(userInfo.getHeadImgSmall());
                        baseUserBean.setHeadImg(userInfo.getHeadImg());
                        baseUserBean.setBirthday(userInfo.getBirthday());
                        baseUserBean.setHeight(userInfo.getHeight());
                        baseUserBean.setNickName(userInfo.getNickName());
                        // The profile's own user id becomes the current id, while the user id
                        // comes from the local session, so both are kept on the saved bean.
                        baseUserBean.setCurrentId((long) userInfo.getUserId());
                        // A user type of 2 marks a member account and any other value a primary
                        // account. For example, type 2 saves TYPE_ACCOUNT_MEMBER.
                        if (2 == userPageBean.getUserType()) {
                            baseUserBean.setUserType(UserType.TYPE_ACCOUNT_MEMBER);
                        } else {
                            baseUserBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
                        }
                        sp.putString("motherInfo", new Gson().toJson(baseUserBean));
                        MotherInfoLiveData.Companion.getInstance().setValue(baseUserBean);
                    }
                    // Page values 2 and 4 both lead to the mother screen with mode 2, 3 leads to
                    // the pregnancy screen with mode 3, and 1 leads to the main screen with mode
                    // 1. Any other value opens device selection and stores no mode. For example,
                    // page 4 stores identityMode 2 and opens "/mother/MotherActivity".
                    if (2 == userPageBean.getUserPage() || 4 == userPageBean.getUserPage()) {
                        SpUtils preferences = new SpUtils("identityMode");
                        preferences.putInt("identityMode", 2);
                        ARouter.getInstance().build("/mother/MotherActivity").navigation();
                        // Posting a mode other than -1 also fires appModeObserver, which finishes
                        // this activity as well.
                        AppModeLiveData.Companion.getInstance().postValue(2);
                    } else if (3 == userPageBean.getUserPage()) {
                        SpUtils preferences = new SpUtils("identityMode");
                        preferences.putInt("identityMode", 3);
                        ARouter.getInstance().build("/mother/PregnantWomanActivity").navigation();
                        AppModeLiveData.Companion.getInstance().postValue(3);
                    } else if (1 == userPageBean.getUserPage()) {
                        SpUtils preferences = new SpUtils("identityMode");
                        preferences.putInt("identityMode", 1);
                        ARouter.getInstance().build("/main/MainActivity").navigation();
                        AppModeLiveData.Companion.getInstance().postValue(1);
                    } else {
                        ARouter.getInstance().build("/mother/SelectDevicesActivity").navigation();
                    }
                    LoginAndRegistActivity.this.finish();
                } else {
                    SpUtils preferences = new SpUtils("identityMode");
                    preferences.putInt("identityMode", 1);
                    ARouter.getInstance().build("/main/MainActivity").navigation();
                    AppModeLiveData.Companion.getInstance().postValue(1);
                }
            }
        });
    }

    /**
     * Registered with observeForever, so it fires even while this screen is in the background. Any
     * mode other than the -1 reset value closes the screen with no exit animation.
     */
    private Observer<Integer> appModeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            if (integer != -1) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resets the app mode before the base class runs its setup. When appModeObserver is later
        // registered it receives -1, which it ignores, rather than a mode left over from an
        // earlier session that would close the screen at once.
        AppModeLiveData.Companion.getInstance().setValue(-1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_and_regist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If injection throws, the exception is sent to the crash reporter, ARouter is initialised
        // with the application and injection is tried once more. A second failure is not caught.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }
        if (errorAlertDialogFragment != null) {
            errorAlertDialogFragment.dismiss();
        }
        // Clears any login and profile data held from a previous session, so observers elsewhere
        // do not act on a stale user.
        LoginInfoLiveData.Companion.getInstance().setValue(null);
        MotherInfoLiveData.Companion.getInstance().setValue(null);
        observeCheckMode();
        indicator = findViewById(R.id.lr_toolbar);
        viewPager = findViewById(R.id.lr_vp);
        preferences = new SpUtils(mContext, "sp_name_login_type");
        // The pager and indicator must exist before the video player is set up and before the mode
        // observer can close the screen.
        initViewPager();
        initVideoPlayer();
        AppModeLiveData.Companion.getInstance().observeForever(appModeObserver);
        SpUtils spHelper = new SpUtils("UpdateAgreeUserAgreement");
        // The agreement dialog keeps appearing on each visit until the "UpdateAgreeUserAgreement"
        // flag has been set to true.
        if (!spHelper.getBoolean("UpdateAgreeUserAgreement", false)) {
            FirstAlertFragment fragment = new FirstAlertFragment();
            fragment.show(getSupportFragmentManager(), "FirstAlertFragment");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result of the third-party app to Umeng so the result can reach authListener.
        // This only happens once initShareApi has created the API.
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Loads the raw "login" video as a looping, crop-to-fill background and prepares it
     * asynchronously. The display surface is attached later, in surfaceChanged.
     */
    private void initVideoPlayer() {
        surfaceView = findViewById(R.id.surface_view);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = this.getResources().openRawResourceFd(R.raw.login);
            try {
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                // The descriptor is closed as soon as the data source is set, even when
                // setDataSource throws.
                descriptor.close();
            }
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    playerPrepared = true;
                    LoginAndRegistActivity.this.mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆 注册
     */
    private void initViewPager() {
        List<CaterpillarIndicator.IndicatorItem> mTabs = new ArrayList<>();
        mTabs.add(new CaterpillarIndicator.IndicatorItem(getString(R.string.login)));
        mTabs.add(new CaterpillarIndicator.IndicatorItem(getString(R.string.register)));
        // Tab 0 is login and tab 1 is register, and these indexes match the fragment order below
        // and the positions used by makeFragmentName.
        indicator.init(0, mTabs, viewPager);

        List<Fragment> fragmentList = new ArrayList<>();

        LoginFragment loginFragment = new LoginFragment();
        RegisterFragment registerFragment = new RegisterFragment();

        LogUtils.d(TAG, "loginFragment " + loginFragment + " registerFragment " + registerFragment);
        fragmentList.add(loginFragment);
        fragmentList.add(registerFragment);

        FragmentViewPagerAdapter viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Looks up the attached fragments by the tags the adapter gives them, not by the
                // local instances, so the calls reach whichever fragments the fragment manager
                // actually holds.
                LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(
                        FragmentViewPagerAdapter.makeFragmentName(R.id.lr_vp, 0));
                RegisterFragment registerFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag(
                        FragmentViewPagerAdapter.makeFragmentName(R.id.lr_vp, 1));
                // Runs on every page change, whichever page was chosen: the login fragment is told
                // the new index and the register form is emptied.
                if (loginFragment != null) {
                    loginFragment.onPageSelected(i);
                }
                if (registerFragment != null) {
                    registerFragment.clearInputs();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    /**
     * Used here to start WeChat sign-in. It marks the user agreement as accepted for third-party
     * SDKs, makes sure the share API exists, and shows a toast instead of authorizing when WeChat
     * is not installed.
     */
    @Override
    public void showLoading() {
        ThirdPartyInit.onUserAgreed();
        initShareApi();
        shareMedia = SHARE_MEDIA.WEIXIN;
        if (!mShareAPI.isInstall(this, shareMedia)) {
            ToastUtils.showMessage(mContext, getString(R.string.softwareUndownloaded));
        } else {
            mShareAPI.getPlatformInfo(mActivity, shareMedia, authListener);
        }
    }

    /**
     * Same flow as showLoading, but for Sina Weibo.
     */
    @Override
    public void hideLoading() {
        ThirdPartyInit.onUserAgreed();
        initShareApi();
        shareMedia = SHARE_MEDIA.SINA;
        if (!mShareAPI.isInstall(this, shareMedia)) {
            ToastUtils.showMessage(mContext, getString(R.string.softwareUndownloaded));
        } else {
            mShareAPI.getPlatformInfo(mActivity, shareMedia, authListener);
        }
    }

    /**
     * Same flow as showLoading, but for QQ.
     */
    @Override
    public void getRequestTag() {
        ThirdPartyInit.onUserAgreed();
        initShareApi();
        shareMedia = SHARE_MEDIA.QQ;
        if (!mShareAPI.isInstall(this, shareMedia)) {
            ToastUtils.showMessage(mContext, getString(R.string.softwareUndownloaded));
        } else {
            mShareAPI.getPlatformInfo(mActivity, shareMedia, authListener);
        }
    }

    @Override
    public void showError() {
        // Switches the pager back to the login tab.
        viewPager.setCurrentItem(0);
    }

    /**
     * 友盟
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.d(share_media.getName() + " onStart");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            LogUtils.d("onComplete  " + i);
            String openid;
            String unionid;
            String nickName;
            String headImg;
            int gender;
            if (null != data) {
                LogUtils.d("auth callbacl", "getting data");
                switch (share_media) {
                    case WEIXIN:
                        preferences.putString("key_login_type", "type_login_by_wechat");
                        nickName = data.get("name");
                        openid = data.get("openid");
                        // For WeChat, "openid" fills the openid argument and "uid" is used as the
                        // union id, with channel 0.
                        unionid = data.get("uid");
                        headImg = data.get("iconurl");
                        // The gender code is 0 only when the platform reports "男". Any other
                        // value, including a missing one, gives 1.
                        gender = "男".equals(data.get("gender")) ? 0 : 1;
                        submitThirdPartyLogin(nickName, openid, unionid, headImg, String.valueOf(gender), 0);
                        break;
                    case SINA:
                        preferences.putString("key_login_type", "type_login_by_weibo");
                        nickName = data.get("name");
                        openid = data.get("uid");
                        headImg = data.get("iconurl");
                        gender = "男".equals(data.get("gender")) ? 0 : 1;
                        // Weibo has no separate union id, so its "uid" is passed as both the
                        // openid and the union id, with channel 2.
                        submitThirdPartyLogin(nickName, openid, openid, headImg, String.valueOf(gender), 2);
                        break;
                    case QQ:
                        preferences.putString("key_login_type", "type_login_by_qq");
                        openid = data.get("uid");
                        LogUtils.d("openid = " + openid);
                        LogUtils.d("unionid = " + data.get("unionid"));
                        // For QQ, "uid" is passed as both ids, and the "unionid" key is only
                        // logged. The channel is 1.
                        unionid = data.get("uid");
                        nickName = data.get("name");
                        headImg = data.get("iconurl");
                        gender = "男".equals(data.get("gender")) ? 0 : 1;
                        submitThirdPartyLogin(nickName, openid, unionid, headImg, String.valueOf(gender), 1);
                        break;
                }
            }
        }

        @Override
        public void onError(final SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Posts to the pager's message queue so the toast is shown on the main thread,
            // whatever thread the error arrives on.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.authorizationFailed), Toast.LENGTH_SHORT);
                }
            });
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.d("get cancel");
        }
    };

    /**
     * Builds the Umeng API once and reuses it for later sign-ins. The configuration is set before
     * the first getPlatformInfo call.
     */
    private void initShareApi() {
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(this);
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            mShareAPI.setShareConfig(config);
        }
    }

    /**
     * Builds the third-party login request and sends it through the fragment on the current tab.
     * Tab 0 submits it as a login and tab 1 as a registration, and nothing happens if that
     * fragment is not attached.
     */
    private void submitThirdPartyLogin(String nickName, String openid, String unionid, String headImg, String gender, int channel) {
        // The device is described as "manufacturer,model". The same string is sent as both
        // registerDevice and deviceInfo.
        String registerDevice = DeviceUtils.getManufacturer() + "," + DeviceUtils.getModel();
        String appVersion = AppUtils.getAppVersion(mContext) + "";

        Map<String, String> map = new HashMap<>();
        // A missing nickname or avatar is sent as an empty string, not left null.
        map.put("nickName", TextUtils.isEmpty(nickName) ? "" : nickName);// 昵称
        map.put("channel", String.valueOf(channel));// 登录渠道：0 微信，1 QQ，2 微博
        // Only unionid goes into the request as unionId, and the openid argument is not sent.
        map.put("unionId", unionid);// 三方授权返回的 id
        map.put("headImg", TextUtils.isEmpty(headImg) ? "" : headImg);// 头像
        map.put("gender", gender);// 性别：0 男，其他为 1
        map.put("registerDevice", registerDevice);// 注册设备：手机型号
        map.put("deviceInfo", DeviceUtils.getManufacturer() + "," + DeviceUtils.getModel());// 设备信息：手机型号
        map.put("registerVersion", appVersion);// 注册应用版本
        map.put("registerApp", String.valueOf(InitHelper.getInstance().getSessionMode()));// 注册来源
        map.put("deviceType", "0");// 设备类型
        if (viewPager.getCurrentItem() == 0) {
            LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(
                    FragmentViewPagerAdapter.makeFragmentName(R.id.lr_vp, 0));
            if (loginFragment != null) {
                loginFragment.submitThirdPartyLogin(map);
            }
        } else if (viewPager.getCurrentItem() == 1) {
            RegisterFragment registerFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag(
                    FragmentViewPagerAdapter.makeFragmentName(R.id.lr_vp, 1));
            if (registerFragment != null) {
                registerFragment.register(map);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position only while the video is playing, so a pause before the video is ready
        // keeps the earlier value (0 at first).
        if (mediaPlayer.isPlaying()) {
            savedPosition = mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a player that is prepared and not already playing, resuming from
        // savedPosition.
        if (!mediaPlayer.isPlaying() && playerPrepared) {
            mediaPlayer.seekTo(savedPosition);
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops, resets and releases the player, then drops the reference so nothing uses the
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaPlayer.clearOnSubtitleDataListener();
            }
            mediaPlayer = null;
        }
        // Releases the Umeng API only if a third-party sign-in created it.
        if (mShareAPI != null) {
            mShareAPI.release();
        }
        holder.removeCallback(this);
        holder = null;
        surfaceView = null;
        // Removing the observer is required because observeForever is not tied to the lifecycle.
        // Without it the live data would keep this destroyed activity referenced and keep calling
        // finish on it.
        AppModeLiveData.Companion.getInstance().removeObserver(appModeObserver);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Attaches the player to the surface whenever the surface changes, using the stored
        // holder. Playback may begin before the first call, in which case the video has no display
        // until then.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
