package com.dralerex.drasalor.android.module_main.view;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.project.lib_mask.NewUserGuideMask;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.FragmentViewPagerAdapter;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.ImageCircleBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.ComminityEvent;
import com.dralerex.drasalor.android.lib_common.event.FeedBackEvent;
import com.dralerex.drasalor.android.lib_common.event.FinishGuideActivityEvent;
import com.dralerex.drasalor.android.lib_common.event.IEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.MessageEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.ProgressEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.MainFinishEvent;
import com.dralerex.drasalor.android.lib_common.event.MainUpdate;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonDialog;
import com.dralerex.drasalor.android.lib_common.listener.MaskCallback;
import com.dralerex.drasalor.android.lib_common.startup.AppInitializer;
import com.dralerex.drasalor.android.lib_common.message.MessageModel;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.utils.ActivityUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.SoundEffectPlayer;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.view_model.ExperienceModeViewModel;
import com.dralerex.drasalor.android.lib_common.view_model.StepViewModel;
import com.dralerex.drasalor.android.lib_common.widget.CustomPopWindow;
import com.dralerex.drasalor.android.lib_common.widget.MainRadioButton;
import com.dralerex.drasalor.android.lib_common.widget.NoScrollViewPager;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.MainActivityContract;
import com.dralerex.drasalor.android.module_main.fragment.FirstAlertFragment;
import com.dralerex.drasalor.android.module_main.presenter.MainPresenter;
import com.dralerex.drasalor.android.module_main.model.MainActivityModel;
import com.norvonor.netexpand.util.UploadLogUtil;
import com.belrofen.step.lib.ISportStepInterface;
import com.belrofen.step.lib.TodayStepService;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

//在支持路由的页面上添加注解(必选)
//这里的路径需要注意的是至少需要有两级，/xx/xx
@Route(path = "/main/MainActivity")
@RuntimePermissions
public class MainActivity extends BaseActivity<MainActivityContract.MainView, MainPresenter> implements MainActivityContract.MainView, MaskCallback, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "MainActivity";

    private static final int MSG_INIT = 4;
    private static final int MSG_UPLOAD_LOG = 0x10;
    private CustomPopWindow popWindow;
    private SensorEventListener sensorListener;
    private int unreadMsg, unreadFamilyMsg;
    private long lastExitClickTime = 0;
    private Handler handler = new MainHandler(this);
    /**
     * Holds the activity only weakly, so a delayed message cannot keep a finished activity in
     * memory; handlers also check for a cleared reference.
     */
    static class MainHandler extends Handler{
        WeakReference<MainActivity> activityRef;
        public MainHandler(MainActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    if (null != activityRef){
                        MainActivity activity = activityRef.get();
                        if (null != activity){
                            if (!activity.virtualMode){
                                // Unread observation is skipped in experience mode.
                                activity.observeUnreadMessages();
                            }
                            activity.finishGuideAndLoad();
                        }
                    }
                    break;
                case MSG_UPLOAD_LOG:
                    if (null != activityRef){
                        MainActivity activity = activityRef.get();
                        if (null != activity && !activity.virtualMode){
                            activity.uploadLogs();
                        }
                    }
                    break;
            }
        }
    }
    private String gotoFatScale="";
    private String createTimeExtra="";
    private int evaluateIdExtra=-1;
    private NewUserGuideMask maskController;

    /**
     * 刷新我的页提示小图标
     */
    private void refreshMineTip(int index) {
        //任何一处有未读就显示红点，都已读才隐藏
        LogUtils.d("status:isUnReadMsg" + unreadMsg + "isUnReadFamilyMsg" + unreadFamilyMsg);
        if (index == 3) {
            //如果点击的是我的底部按钮
            mineTab.setShowTip(false);
        } else {
            // 1 on either value shows the tip, and 2 on both hides it; any other mix leaves the
            // tip as it was. Index 3 is the mine tab, whose tip is cleared when it is tapped.
            if (unreadMsg == 1 || unreadFamilyMsg == 1) {
                mineTab.setShowTip(true);
            } else if (unreadMsg == 2 && unreadFamilyMsg == 2) {
                mineTab.setShowTip(false);
            }
        }
    }

    @Autowired
    int tabPosition;

    @Autowired
    boolean routeFlag;

    private MainRadioButton mineTab;

    private SparseBooleanArray unreadMap;

    private RadioButton testTab, dataTab,  communityTab;
    private ImageView deviceButton;
    private RadioGroup tabGroup;
    private NoScrollViewPager pager;
    private FragmentViewPagerAdapter pagerAdapter;
    private Animation tabAnimation;

    private int versionCode;
    private int appVersionCode;
    private String appVersionName;
    private String downloadUrl, updateMessage;
    private ImageCircleBtnAlertDialog updateDialog, noWifiDialog;
    private NormalRoundBtnAlertDialog runRecoverDialog;

    private void showUpdateDialog() {

        LogUtils.d("dev", "检查更新弹窗---MainActivity.java");
        updateDialog = new ImageCircleBtnAlertDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setTitle(getString(R.string.NewVersionFound))
                .setScrollHeight(getResources().getDimension(R.dimen.dp_120))
                .setScrollMargin(getResources().getDimension(R.dimen.dp_10))
                .setTitleColor(R.color.color_63D798)
                .setTitleSize((int) getResources().getDimension(R.dimen.sp_16))
                .setTitleVisible(true)
                .setContent(updateMessage)
                .setLeftButtonText(getResources().getString(R.string.tryAgainLiter))
                .setRightButtonText(getResources().getString(R.string.updateNow))
                .setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        updateDialog.dismissDialog();

                    }
                })
                .setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On any network other than Wi-Fi, a second confirmation dialog replaces
                        // the download; this dialog is dismissed either way.
                        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
                            showNoWifiDialog();

                        } else {
                            // From Android Q the download starts directly; older versions first go
                            // through the generated storage-permission dispatcher, which calls
                            // startDownload once access is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                presenter.downloadApk(mContext,downloadUrl);
                            }else{
                                MainActivityPermissionsDispatcher.startDownloadWithPermissionCheck(MainActivity.this);
                            }
                            ToastUtils.show(mContext, getString(R.string.startTheDownload), Toast.LENGTH_SHORT);

                        }
                        updateDialog.dismissDialog();

                    }
                })
                .build();
        if (updateDialog != null && !updateDialog.isDialogShowing()) {
            updateDialog.showDialog();
        }
    }

    private void showNoWifiDialog() {
        noWifiDialog = new ImageCircleBtnAlertDialog.Builder(mContext)
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setTopImage(R.drawable.me_set_img_no_wifi)
                .setScrollHeight(0f)
                .setScrollMargin(getResources().getDimension(R.dimen.dp_41))
                .setContent(getString(R.string.unWIFIDownLoadRemind))
                .setLeftButtonText(getResources().getString(R.string.tryAgainLiter))
                .setRightButtonText(getResources().getString(R.string.updateNow))
                .setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        noWifiDialog.dismissDialog();
                    }
                })
                .setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            presenter.downloadApk(mContext,downloadUrl);
                        }else{
                            MainActivityPermissionsDispatcher.startDownloadWithPermissionCheck(MainActivity.this);
                        }
                        noWifiDialog.dismissDialog();

                    }
                })
                .build();
        if (noWifiDialog != null && !noWifiDialog.isDialogShowing()) {
            noWifiDialog.showDialog();
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(new MainActivityModel());
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        gotoFatScale=getIntent().getStringExtra("GOTOFATSCALE");
        createTimeExtra=getIntent().getStringExtra("createTime");
        evaluateIdExtra=getIntent().getIntExtra("evaluateId", -1);

        experienceModeViewModel = new ViewModelProvider(MainActivity.this).get(ExperienceModeViewModel.class);

        //体验模式本地配置
        virtualMode = new SpUtils("userInfo").getBoolean("isVirtualMode", false);
        experienceModeViewModel.experienceMode.setValue(virtualMode);
        experienceModeViewModel.notLoggedIn.setValue(virtualMode);

        ARouter.getInstance().inject(this);

        initNavigation();

        setupViewPager();

        // Unread observation and the post-guide work start 3000 ms after the view is built.
        // onDestroy removes the message if the activity dies first.
        handler.sendEmptyMessageDelayed(MSG_INIT,3000);

        AppModeLiveData.Holder h = AppModeLiveData.holder;
        // observeForever delivers the current value at once, so the mode is set to 1 first; if it
        // were registered while the value was something else, the observer would finish this
        // activity immediately.
        h.getLiveData().setValue(1);
        h.getLiveData().observeForever(unreadObserver);

        //启动后弹出隐私政策窗口
        if (!virtualMode){
            boolean agreeUserAgreement = new SpUtils("UpdateAgreeUserAgreement").getBoolean("UpdateAgreeUserAgreement", false);
            if (!agreeUserAgreement){
                FirstAlertFragment alertFragment = new FirstAlertFragment();
                alertFragment.show(getSupportFragmentManager(),"FirstAlertFragment");
            }
        }
    }

    private Observer<Integer> unreadObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer mode) {
            // Any mode other than 1 closes this screen, and the zero transition suppresses the
            // close animation.
            if (mode != 1){
                finish();
                overridePendingTransition(0,0);
            }
        }
    };

    private ISportStepInterface stepService;
    private ServiceConnection serviceConnection;
    private boolean serviceBound;
    private MessageModel messageModel;

    private ExperienceModeViewModel experienceModeViewModel;
    private StepViewModel stepViewModel;
    private boolean virtualMode;

    private void setupViewPager() {
        // Overwrites the value ARouter injected into tabPosition, so the plain "position" extra
        // decides the starting tab, defaulting to 0.
        tabPosition = getIntent().getIntExtra("position", 0);
        if (tabPosition == 0) {
            tabGroup.check(testTab.getId());
        } else if (tabPosition == 3) {
            tabGroup.check(mineTab.getId());
        } else if (tabPosition == 1) {
           tabGroup.check(dataTab.getId());
        }else if (tabPosition == 2) {
            tabGroup.check(communityTab.getId());
        }

        // Pages are added in the order test, trend, community, mine, so list indices match tab
        // positions 0 to 3 used by onCheckedChanged and onNewIntent. A fragment that comes back
        // null is skipped, and every later index then moves down by one.
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        Fragment communityFragment = (Fragment) ARouter.getInstance().build("/community/baseFg").navigation();
        Fragment testFragment = (Fragment) ARouter.getInstance().build("/test/baseFg").withString("GOTOFATSCALE",gotoFatScale).withString("createTime",createTimeExtra).withInt("evaluateId",evaluateIdExtra).navigation();
        Fragment recordFrag = (Fragment) ARouter.getInstance().build("/trend2/baseFg").navigation();
        Fragment myFragment = (Fragment) ARouter.getInstance().build("/mine/baseFg").navigation();

        if (testFragment != null) {
            fragmentList.add(testFragment);
        }
        if (recordFrag != null) {
            fragmentList.add(recordFrag);
        }
        if (communityFragment != null) {
            fragmentList.add(communityFragment);
        }
        if (myFragment != null) {
            fragmentList.add(myFragment);
        }

        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setPagerEnabled(false);
        pager.setAdapter(pagerAdapter);
        // The tab checks above run before the adapter exists; ViewPager ignores setCurrentItem
        // without an adapter, so this call is what actually opens the starting page.
        pager.setCurrentItem(currentTab);
        // A limit of 3 keeps all four pages attached, so switching tabs never recreates a page.
        pager.setOffscreenPageLimit(3);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private PushAgent pushAgent;

    private void setupPushAlias() {
        int userId = UserSession.getInstance().getUserId(mContext);
        SpUtils sp = new SpUtils(mContext, "messagePushSp");
        boolean recommendPush = sp.getBoolean("RECOMMEND", false);
        LogUtils.d("友盟推送","recommendPush:" + recommendPush);
        // The push alias is set only when the recommend switch is on; the crash-report user id is
        // always set.
        if (recommendPush){
            PushAgent.getInstance(MainActivity.this).setAlias(String.valueOf(userId), "MY_ALIAS", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.d("PushAgent:" + isSuccess + ",message:" + message);
                }
            });
        }

        CrashReport.setUserId(String.valueOf(userId));
    }

    private void bindStepService() {
        serviceConnection = new ServiceConnection() {

            // Called when the connection with the service is established
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                stepService = ISportStepInterface.Stub.asInterface(service);

                onStepServiceConnected();
            }

            // Called when the connection with the service disconnects
            @Override
            public void onServiceDisconnected(ComponentName className) {

            }
        };

        Intent bindIntent = new Intent(mActivity, TodayStepService.class);
        // Records whether binding succeeded, so onDestroy unbinds only a connection that was
        // actually bound.
        serviceBound = bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        stepViewModel = new ViewModelProvider(MainActivity.this).get(StepViewModel.class);
    }

    private void onStepServiceConnected() {
    }

    private void registerStepSensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The result logged below comes from this first registration; the listener is then
        // re-registered at the faster game rate.
        boolean result = sensorManager.registerListener(sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                LogUtils.d(TAG, "onSensorChanged");
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        }, stepSensor, SensorManager.SENSOR_DELAY_UI);

        sensorManager.unregisterListener(sensorListener);
        sensorManager.registerListener(sensorListener, stepSensor, SensorManager.SENSOR_DELAY_GAME);
        LogUtils.d(TAG, "onSensorChanged 注册" + result);

        Sensor stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no step counter on the device, the accelerometer listener is not registered either.
        if (stepSensor == null) {
            return;
        }
        boolean result2 = sensorManager.registerListener(sensorListener,
                stepDetectorSensor, SensorManager.SENSOR_DELAY_GAME);

        LogUtils.d(TAG, "onSensorChanged 注册1 " + result2);
    }

    private void uploadLogs() {
        HashMap<String, String> hashMap = new HashMap<>();
        String userId = String.valueOf(UserSession.getInstance().getUserId(mContext));
        hashMap.put("userId", userId);
        UploadLogUtil.getInstance().fetchUserLogSwitch(new UploadLogUtil.LogSwitchCallback() {
            @Override
            public void onLogSwitchResult(int state) {
                // Logs are uploaded only when the server switch reports 1.
                if (1 == state) {//log开关打开，then 上传日志
                    UploadLogUtil.getInstance().uploadLog(new UploadLogUtil.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            com.tencent.mars.xlog.LogUtils.d(TAG, "上传成功");
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
                }
            }
        });

    }

    /**
     * 初始化底部导航栏
     */
    private void initNavigation() {
        testTab = findViewById(R.id.main_nav_bottom_test);
        dataTab = findViewById(R.id.main_nav_bottom_data);
        mineTab = findViewById(R.id.main_nav_bottom_mine);
        deviceButton =  findViewById(R.id.main_nav_bottom_device);
        communityTab =  findViewById(R.id.main_nav_bottom_community);
        // On KitKat and older, a transparent button drawable hides the radio circle, leaving only
        // the icon and text.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            testTab.setButtonDrawable(R.color.transparent);
            dataTab.setButtonDrawable(R.color.transparent);
            mineTab.setButtonDrawable(R.color.transparent);
            communityTab.setButtonDrawable(R.color.transparent);
        }
        tabGroup =  findViewById(R.id.main_nav_bottom_group);
        pager =  findViewById(R.id.container_pager);
        try {
            tabAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_radios);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        // Checked before the listener is attached below, so this default selection does not
        // trigger onCheckedChanged.
        testTab.setChecked(true);
        testTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_63D798));
        Drawable left = getResources().getDrawable(R.drawable.bg_nav_test);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first: 22 by 18 dp for every tab icon.
        left.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_22), getResources().getDimensionPixelSize(R.dimen.dp_18));
        testTab.setCompoundDrawables(null, left, null, null);

        Drawable left2 = getResources().getDrawable(R.drawable.bg_nav_data);
        left2.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_22), getResources().getDimensionPixelSize(R.dimen.dp_18));
        dataTab.setCompoundDrawables(null, left2, null, null);

        Drawable left3 = getResources().getDrawable(R.drawable.bg_nav_community);
        left3.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_22), getResources().getDimensionPixelSize(R.dimen.dp_18));
        communityTab.setCompoundDrawables(null, left3, null, null);

        Drawable left4 = getResources().getDrawable(R.drawable.bg_nav_mine);
        left4.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_22), getResources().getDimensionPixelSize(R.dimen.dp_18));
        mineTab.setCompoundDrawables(null, left4, null, null);

        tabGroup.setOnCheckedChangeListener(this);

        // Posted so it runs after layout, when position and size are no longer zero. The group is
        // stored in window coordinates, the mine tab in screen coordinates.
        tabGroup.post(new Runnable() {

            @Override
            public void run() {
                int[] viewRect = new int[2];
                tabGroup.getLocationInWindow(viewRect);
                SpUtils sp = new SpUtils(mContext, "bottomNavigation");
                sp.edit().putInt("left", viewRect[0]).putInt("top", viewRect[1]).putInt("height", tabGroup.getHeight()).putInt("width", tabGroup.getWidth()).apply();

                viewRect = new int[2];
                mineTab.getLocationOnScreen(viewRect);
                sp.edit().putInt("mine_left", viewRect[0]).putInt("mine_top", viewRect[1]).putInt("mine_height", mineTab.getHeight()).putInt("mine_width", mineTab.getWidth()).apply();
            }
        });


        deviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Device management is blocked in experience mode.
                if (UserSession.getInstance().isVirtualMode(mContext)){
                    ToastUtils.showText(getString(R.string.checkUserMode));
                    return;
                }

                ARouter.getInstance().build("/main/DeviceManagementActivity")
                        .withInt("identityMode", 1)
                        .navigation();
            }
        });
    }

    @Override
    public void showMask(RectF headImgRectF, RectF recordWeightRectF) {
        // Guides are built once, from the first rectangles passed in; later calls are ignored
        // while the controller exists.
        if (maskController == null) {
            maskController = new NewUserGuideMask();
            maskController.initGuides(mActivity, headImgRectF, recordWeightRectF, getTabRect(dataTab), getTabRect(communityTab));
        }
    }

    @Override
    public void resetMask() {
        if (maskController != null) {
            maskController.removeMemberGuide();
        }
    }

    @Override
    public void dismissMask() {
        if (maskController != null) {
            maskController.removeRecordWeightGuide();
        }
    }

    private RectF getTabRect(RadioButton tab) {
        int[] viewRect = new int[2];
        RectF rectF = new RectF();
        tabGroup.getLocationOnScreen(viewRect);
        // Horizontal edges come from the tab's position inside the group, vertical edges from the
        // group's position inside its parent.
        int left = tab.getLeft();
        int right = tab.getRight();
        int top = tabGroup.getTop();
        int bottom = top + tabGroup.getHeight();

        rectF.set(left, top, right, bottom);

        return rectF;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (null != tabAnimation) {
            tabAnimation.cancel();
        }
            if (checkedId == R.id.main_nav_bottom_test) {
                pager.setCurrentItem(0);
                currentTab = 0;

                testTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_63D798));
                dataTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mineTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                communityTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                if (null != tabAnimation) {
                    testTab.startAnimation(tabAnimation);
                }
                if (maskController != null) {
                    maskController.showGuides();
                }
            } else if (checkedId == R.id.main_nav_bottom_data) {
                pager.setCurrentItem(1);
                currentTab = 1;

                dataTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_63D798));
                testTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mineTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                communityTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                if (null != tabAnimation) {
                    dataTab.startAnimation(tabAnimation);
                }
                if (maskController != null) {
                    maskController.hideGuides();
                    maskController.removeTrendGuide();
                }
            }  else if (checkedId == R.id.main_nav_bottom_mine) {

                // Two experience-mode checks: the flag read from prefs at startup leads to logout
                // and login, while the session flag only switches the shared ViewModel off.
                if (virtualMode){
                    // On confirm, the visitor prefs are cleared and login opens; this activity
                    // then finishes.
                    StandardTwoButtonDialog.Factory.newInstanceWithArgs("是否退出体验模式？", "否", "是", "").withConfirmListener(new StandardTwoButtonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(@NotNull View v) {
                                    new SpUtils(mContext, "VisitorPattern").clear();
                                    ARouter.getInstance().build("/main/LoginAndRegistActivity").navigation();
                                    finish();
                                }
                            })
                            .show(getSupportFragmentManager(), "StandardTwoButtonDialog");
                    // Re-checking the test tab fires onCheckedChanged again, which moves the pager
                    // back to page 0; the mine page is never shown in experience mode.
                    testTab.setChecked(true);
                    mineTab.setChecked(false);

                    return;
                }

                if (UserSession.getInstance().isVirtualMode(mContext)) {
                    StandardTwoButtonDialog.Factory.newInstanceWithArgs("是否退出体验模式？", "否", "是", "").withConfirmListener(new StandardTwoButtonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(@NotNull View v) {
                                    experienceModeViewModel.experienceMode.setValue(false);
                                }
                            })
                            .show(getSupportFragmentManager(), "StandardTwoButtonDialog");
                    testTab.setChecked(true);
                    mineTab.setChecked(false);

                    return;
                }
                pager.setCurrentItem(3);
                currentTab = 3;

                mineTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_63D798));
                dataTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                testTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                communityTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                if (null != tabAnimation) {
                    mineTab.startAnimation(tabAnimation);
                }
                if (maskController != null) {
                    maskController.hideGuides();
                }
            } else if (checkedId == R.id.main_nav_bottom_community) {
                pager.setCurrentItem(2);
                currentTab = 2;

                communityTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_63D798));
                mineTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                dataTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                testTab.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                if (null != tabAnimation) {
                    communityTab.startAnimation(tabAnimation);
                }
                if (maskController != null) {
                    maskController.hideGuides();
                    maskController.removeCommunityGuide();
                }
            }
    }

    private int currentTab;

    @Override
    public void onDataLoaded(DataBean dataBean) {
        presenter.handleData(dataBean, mContext);
    }

    @Override
    public void saveMessageSwitches(DataBean dataBean) {
        int comment = dataBean.getCOMMENT();
        int fans = dataBean.getFANS();
        int like = dataBean.getLIKE();
        int refer_me = dataBean.getREFER_ME();
        SpUtils sp = new SpUtils(mContext, "messagePushSp");
        // A server value of 0 is stored as true, meaning the switch is on; any other value is
        // stored as false.
        sp.putBoolean("REFER_ME", refer_me == 0 ? true : false);
        sp.putBoolean("COMMENT", comment == 0 ? true : false);
        sp.putBoolean("LIKE", like == 0 ? true : false);
        sp.putBoolean("FANS", fans == 0 ? true : false);
    }

    @Override
    public void onVersionChecked(DataBean dataBean) {
        versionCode = dataBean.getVersionCode();
        String amVersionName = dataBean.getVersionName();
        // With no version name from the server, the update-dialog flag in InitHelper is left
        // untouched.
        if (EmptyUtils.isEmpty(amVersionName)){//versionName为空
            return;
        }
        // A result of -1 marks the server version as newer; any other result stores false and
        // shows no dialog. appVersionName must already be set by requestAppVersion.
        int newVersionCode = EmptyUtils.compareVersion(amVersionName, appVersionName);
        boolean flag = (newVersionCode == -1) ? true : false;
        InitHelper.getInstance().setShowUpdateDialog(flag);
        if (flag) {
            // Example: name "2.1.0" with contents ["A", "B"] gives the newVersion text +
            // "2.1.0\nA\nB"; the last line gets no newline. An empty list leaves just the header
            // and its trailing newline.
            updateMessage = getString(R.string.newVersion) + amVersionName + "\n";
            for (int i = 0; i < dataBean.getContentList().size(); i++) {
                if (i == dataBean.getContentList().size() - 1) {
                    updateMessage = updateMessage + dataBean.getContentList().get(i);
                } else {
                    updateMessage = updateMessage + dataBean.getContentList().get(i) + "\n";
                }
            }
            downloadUrl = dataBean.getDownloadUrl();
            showUpdateDialog();
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startDownload() {
        presenter.downloadApk(mContext, downloadUrl);
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onDownloadFinished(File apkFile) {
        presenter.finishDownload(mContext);
        //开始安装
        installApk(apkFile);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStoragePermissionRationale(final PermissionRequest request) {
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

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {

    }

    private void installApk(File apkFile) {
        //安装应用
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared for this package; getUriForFile fails
        // for an unknown authority.
        String authority = getApplicationContext().getPackageName() + ".fileprovider";
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Before Android N a plain file URI is used; from N on, exposing a file URI to another app
        // throws, so a content URI is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(
                    Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // setFlags replaces all earlier flags, so on this branch only the read grant is set.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, authority, apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void observeUnreadMessages() {
        messageModel = new ViewModelProvider(MainActivity.this).get(MessageModel.class);
        int userId = UserSession.getInstance().getUserId(mContext);
        messageModel.loadStatus(userId);
        messageModel.getStatusLiveData().observe(this, new Observer<SparseBooleanArray>() {
            @Override
            public void onChanged(SparseBooleanArray array) {
                // Null or empty status arrays are ignored, which keeps the current tip. Keys 1 to
                // 7 are the unread flags; any true flag shows the tip.
                if (array == null || array.size() == 0) {
                    return;
                }
                // Stored so onFeedBackEvent can change one key and republish the same array.
                unreadMap = array;
                boolean like = array.get(1);
                boolean fans = array.get(2);
                boolean comment = array.get(3);
                boolean family = array.get(4);
                boolean check = array.get(5);
                boolean apply = array.get(6);
                boolean apply_nopass = array.get(7);
                boolean hasUnread = like || fans || comment || family || check || apply || apply_nopass;
                if (hasUnread) {
                    mineTab.setShowTip(true);
                } else {
                    mineTab.setShowTip(false);
                }
            }
        });
    }

    //栈中已有运动页面时直接返回，否则提示恢复运动记录
    private void checkStackAndRestore() {

        try {
            // The stack description is searched for the sport activity names; if either is already
            // running, no recovery is offered. Errors fall through to the recovery dialog.
            if (ActivityUtils.getStackInfo(mContext)
                    .contains("OutdoorAndIndoorActivity")
                    || ActivityUtils.getStackInfo(mContext)
                    .contains("SprotRunMapActivity")) {
                LogUtils.d(TAG,"检查当前栈顶 ："+ActivityUtils.getStackInfo(mContext));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SportUtils.initSport(mContext, 120);
        showRecoverRunDialog();
    }

    private void showRecoverRunDialog() {
        SpUtils sp = new SpUtils(mContext, "SportSp");
        long runTime = sp.getLong("runTime", 0);
        com.tencent.mars.xlog.LogUtils.d("restartRunning", "记录的runTime = " + runTime);
        // A run time of 0 means no interrupted run was recorded, so no dialog is shown.
        if (runTime == 0) return;
        int runType = sp.getInt("runType");
        Postcard postcard = ARouter.getInstance().build("/sports/OutdoorAndIndoorActivity")
                .withInt("runType", runType)
                .withLong("runTime", runTime);
        Intent runIntent = IntentRouter.getInstance().buildIntent(postcard, mContext);
        runRecoverDialog = new NormalRoundBtnAlertDialog.Builder(mContext).setContentText("示例应用 意外退出，为了保证运动记录的准确性，请到设置页中修改[运动权限设置]。")
                .setCancelable(false)
                .setSingleMode(false).setLeftButtonText("稍后")
                .setLeftButtonTextColor(R.color.colorAccent)
                .setRightButtonText("现在修改")
                .setRightButtonTextColor(R.color.white)
                .setLeftListener(new DialogViewListener() {
                    @Override
                    public void onPrimaryClick(View view) {
                        Postcard postcard = ARouter.getInstance().build("/mine/SportsPermissionActivity");
                        Intent permintent = IntentRouter.getInstance().buildIntent(postcard, mContext);
                        // The last intent ends on top, so the permission page shows first and the
                        // recovered run sits beneath it.
                        startActivities(new Intent[]{runIntent, permintent});
                        if (runRecoverDialog != null && runRecoverDialog.isShowing()) {
                            runRecoverDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSecondaryClick(View view) {
                        startActivity(runIntent);
                        if (runRecoverDialog != null && runRecoverDialog.isShowing()) {
                            runRecoverDialog.dismiss();
                        }
                    }
                }).create();
        if (mActivity != null && runRecoverDialog != null && !runRecoverDialog.isShowing()) {
            runRecoverDialog.show();
        }
    }

    @Subscribe
    public void onEventReceived(IEvent event){
        if (null == event){
            return;
        }
        if (event instanceof RemindEvent){
            String remindEvent = ((RemindEvent) event).getChangeRemind();
            if (TextUtils.isEmpty(remindEvent)){
                return;
            }
            // Only the exact "ChangeRemind" value reloads the reminder config.
            if ("ChangeRemind".equals(remindEvent)){
                LogUtils.d("change test remind ");
                requestRemindConfig();
            }
        }else if (event instanceof MessageEvent){
            MessageEvent messageEvent = (MessageEvent) event;
            // Only stores the counts; the tip changes when refreshMineTip runs.
            unreadMsg = messageEvent.getIsUnReadMsg();
            unreadFamilyMsg = messageEvent.getIsUnReadFamilyMsg();

        }else if (event instanceof MainFinishEvent){
            if (mActivity != null && !mActivity.isFinishing()){
                finish();
            }
        }
    }

    private void requestRemindConfig() {
        Map<String, String> options = new HashMap<>(2);
        // The user id here comes from the "userInfo" prefs, not from UserSession as elsewhere.
        options.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getInt("userId")));
        presenter.getRemindConfig(options, mContext);
    }

    @Subscribe
    public void onFeedBackEvent(FeedBackEvent event) {
        //将反馈消息标记为“已读”
        if (unreadMap != null && messageModel != null) {
            // Key 7 is the feedback flag read by observeUnreadMessages; republishing runs that
            // observer again and recomputes the tip.
            unreadMap.put(7, false);
            messageModel.getStatusLiveData().setValue(unreadMap);
        } else if (messageModel != null) {
            int userId = UserSession.getInstance().getUserId(mContext);
            messageModel.loadStatus(userId);
        }
    }

    @Subscribe
    public void onMainUpdate(MainUpdate event) {
        LogUtils.d("手动记录后更新main");
        //手动记录后更新
        if (pagerAdapter != null) {

            pagerAdapter.cancelRequests(R.id.container_pager);
        }
    }

    @Subscribe
    public void onProgressEvent(ProgressEvent event) {
        int errorCode = event.getErrorCode();
        String errorMsg = event.getErrorMsg();
        if (EmptyUtils.isEmpty(errorMsg)){
            return;
        }
        // An empty message ignores the event even for the codes below. Code 1009 also clears the
        // local Dao table.
        if (errorCode == 1009) {
            ARouter.getInstance().build("/main/ErrorAlertActivity").withString("msg", "绑定手机号后才能发布动态").withInt("code", 1009).withTransition(0, 0).navigation();
            DaoDataBase.getInstance(AppUtils.getContext()).getDao().clear();
        } else if (errorCode == 1005 || errorCode == 1008) {
            ARouter.getInstance().build("/main/ErrorAlertActivity").withString("msg", errorMsg).withInt("code", errorCode).withTransition(0, 0).navigation();
        } else {
            // Codes other than 1009, 1005 and 1008 go to the base failure handling.
            super.onFail(errorCode,errorMsg);
        }
    }

    private void requestAppVersion() {
        // Sets appVersionName, which onVersionChecked compares against, so this must run before
        // the version result arrives.
        appVersionCode = AppUtils.getVersionCode(mContext);
        appVersionName = AppUtils.getVersionName(mContext);
        Map<String, String> options = new HashMap<>(3);
        options.put("appType", String.valueOf(InitHelper.getInstance().getStartupState()));
        options.put("deviceType", "0");
        presenter.checkVersion(options, mContext);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards to the page at the launch position (tabPosition), not the page now showing
        // (currentTab), so a result reaches the first page even after the user has switched tabs.
        Fragment fragment = pagerAdapter.getItem(tabPosition);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void requestPushStatus() {
        Map<String, String> options = new HashMap<>();
        options.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        presenter.getPushStatus(options);
    }

    private void finishGuideAndLoad() {
        // Sounds load only outside experience mode; the guide-finish event and push-status request
        // are sent in both modes.
        if(!virtualMode){
            SoundEffectPlayer.getInstance().initSounds();
        }
        BusManager.getBus().post(new FinishGuideActivityEvent());
        requestPushStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpUtils spUtils =new SpUtils(AppUtils.getContext(),"userInfo");
        boolean needUpdate = spUtils.getBoolean("isNeedUpdate", true);
        // The flag defaults to true, so with no stored value the app goes to file creation and
        // this activity closes.
        if (needUpdate){
            //重置应用，主页跳转到创建文件页面
            ARouter.getInstance().build("/main/CreateFileActivity").navigation();
            finish();
        }else{
            //移除系统恢复的全部fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Fragments restored by the system are removed so the pager adapter builds fresh
            // pages, not stale copies.
            Collection<Fragment> fragments = fragmentManager.getFragments();
            for(Fragment currentFragment : fragments){
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                fragmentManager.popBackStack();
            }
            //灰色模式处理
            int grayIf = new SpUtils(AppUtils.getContext(),"splashInfo").getInt("grayIf");
            if (1==grayIf){
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                // Saturation 0 turns the whole window gray; the paint is applied through a
                // hardware layer on the decor view.
                colorMatrix.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                Window window = getWindow();
                window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }
    }

    public void exit() {
        // A second press within 2000 ms exits; the first press only shows a hint and records the
        // time. Before Jelly Bean the second press does nothing.
        if ((System.currentTimeMillis() - lastExitClickTime) > 2000) {
            ToastUtils.showRes(mContext.getApplicationContext(), R.string.PressTheExitProcedureAgain);
            lastExitClickTime = System.currentTimeMillis();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (null != AppInitializer.getCurrent()){
                    AppInitializer.getCurrent().cancel();
                }
                finishAffinity();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes this activity directly and returns false, so the key is not passed on.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        com.tencent.mars.xlog.LogUtils.d("onNewIntent =====" + getLocalClassName() + "intent= " + intent.getData());
        // Finishing does not return early: the position handling below still runs on the finishing
        // activity.
        if (intent.getBooleanExtra("exit", false)) {
            finish();
            if (null != AppInitializer.getCurrent()){
                AppInitializer.getCurrent().cancel();
            }
        }

        // A missing "position" extra means 0, so any new intent without one returns to the test
        // tab.
        int position = intent.getIntExtra("position", 0);
        if (position == 0) {
            pagerAdapter.cancelRequests(R.id.container_pager);
            // Re-checking the current tab is skipped so the page is not reset, but pending page
            // requests are cancelled for every position.
            if (currentTab != position) {
                tabGroup.check(testTab.getId());
            }

        } else if (position == 3) {
            pagerAdapter.cancelRequests(R.id.container_pager);
            if (currentTab != position) {
                tabGroup.check(mineTab.getId());
            }

        } else if (position == 1) {

           pagerAdapter.cancelRequests(R.id.container_pager);
            if (currentTab != position) {
                tabGroup.check(dataTab.getId());
            }

        }else if (position == 2) {
            pagerAdapter.cancelRequests(R.id.container_pager);
            // The sub-position goes out as an event before the tab switch; -1 means no
            // sub-position was given, and no event is sent.
            int communityPosition = intent.getIntExtra("communityPosition", -1);
            if (communityPosition != -1) {
                ComminityEvent comminityEvent = new ComminityEvent();
                comminityEvent.setPosition(communityPosition);
                BusManager.getBus().post(comminityEvent);
            }
            if (currentTab != position) {
                tabGroup.check(communityTab.getId());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which calls startDownload, the rationale
        // or the denied handler.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the context is still fully
        // valid.
        presenter.release(mContext);
        super.onDestroy();
        if (updateDialog != null && updateDialog.isDialogShowing()) {
            updateDialog.dismissDialog();
        }
        if (runRecoverDialog != null && runRecoverDialog.isShowing()) {
            runRecoverDialog.dismiss();
        }
        if (null != tabAnimation) {
            tabAnimation.cancel();
        }
        // Unbinding a connection that was never bound throws, hence the serviceBound check.
        if (serviceConnection != null && serviceBound) {
            unbindService(serviceConnection);

        }
        // Drops the pending MSG_INIT so its work never runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // A forever observer is not tied to this activity's lifecycle; removing it here stops the
        // shared LiveData from keeping the destroyed activity alive.
        AppModeLiveData.holder.getLiveData().removeObserver(unreadObserver);
    }


    @Override
    protected void onStart() {

        super.onStart();

        try {
            // The jump message is matched by suffix and cleared after one use, even when no suffix
            // matches, so it fires on one onStart only.
            String jump = InitHelper.getInstance().getIntentMessage();
            if (EmptyUtils.isEmpty(jump)){
                return;
            }
            if (jump.endsWith("weight")) {
                Postcard postcard = ARouter.getInstance().build("/test/BleConnectActivity");
                Intent intent = IntentRouter.getInstance().buildIntent(postcard, MainActivity.this);
                startActivity(intent);
            } else if (jump.endsWith("history")) {
                Postcard postcard = ARouter.getInstance().build("/trend/HistoryRecord2Activity");
                Intent intent = IntentRouter.getInstance().buildIntent(postcard, MainActivity.this);
                startActivity(intent);
            } else if (jump.endsWith("read")) {
                Postcard postcard = ARouter.getInstance().build("/test/RecommedArticleActivity2");
                Intent intent = IntentRouter.getInstance().buildIntent(postcard, MainActivity.this);
                startActivity(intent);
            } else if (jump.endsWith("hot")) {
                Postcard postcard = ARouter.getInstance().build("/main/MainActivity").withInt("position", 2);
                Intent intent = IntentRouter.getInstance().buildIntent(postcard, MainActivity.this);
                startActivity(intent);
            } else if (jump.endsWith("good")) {
                Postcard postcard = ARouter.getInstance().build("/main/MainActivity").withInt("position", 2).withInt("communityPosition", 2);
                Intent intent = IntentRouter.getInstance().buildIntent(postcard, MainActivity.this);
                startActivity(intent);
            } else if (jump.endsWith("trend")) {
                Postcard postcard = ARouter.getInstance().build("/main/MainActivity").withInt("position", 1);
                Intent intent = IntentRouter.getInstance().buildIntent(postcard, MainActivity.this);
                startActivity(intent);
            }
            // Exceptions skip this reset, and the message is then kept for the next onStart.
            InitHelper.getInstance().setIntentMessage("");
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }


    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(mActivity).statusBarDarkFont(true, 0.4f)
                .navigationBarColor(R.color.white).autoNavigationBarDarkModeEnable(true)
                .init();
    }

    @Override
    protected void setWindow() {
        super.setWindow();

        InitHelper initHelper=InitHelper.getInstance();
        if(!TextUtils.isEmpty(initHelper.getPushFunctionType())){//push跳转
            String functionId = initHelper.getPushFunctionId();
            String type = initHelper.getPushFunctionType();
            // Only types "2" and "3" navigate; other types do nothing. The push fields are not
            // cleared here.
            switch (type){
                case "2"://H5活动
                    if(!TextUtils.isEmpty(functionId)){
                        // For type "2" the function id must be numeric; Integer.parseInt throws
                        // otherwise.
                        ARouter.getInstance().build("/main/WebActivity").withInt("activityId", Integer.parseInt(functionId))
                                .withBoolean("isFromPush", true)
                                .navigation();
                    }
                    break;
                case "3"://动态
                    if(!TextUtils.isEmpty(functionId)){
                        Intent intent = new Intent();
                        intent.setAction("drasalor.DynamicInfoActivity");
                        intent.putExtra("isFromShare",true);
                        intent.putExtra("dynamicId",functionId);
                        intent.putExtra("dynamicType","1");
                        startActivity(intent);
                    }
                    break;
            }
        }
    }
}
