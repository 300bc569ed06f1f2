/*
 * Runs one workout session screen: a 3-2-1-GO countdown, then a once-per-second timer with live
 * distance, pace or steps, time and calorie readouts, optional goal progress, and pause, resume
 * and finish controls that end in an upload of the record. Outdoor sessions start a keep-alive
 * service and take positions from a broadcast, rebuilding distance from the point table in the
 * local database. Indoor sessions bind a step service that is polled every five seconds. Every
 * reading passes through four LiveData fields of SportParameterViewModel, whose observers update
 * the text, write values to the SportSp preferences and move the target bar. Those preferences and
 * the saved instance state let the screen rebuild mid-run. After a successful upload the result
 * screen opens, and the preferences and stored points are cleared.
 */
package com.gardelia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.DistanceCalculator;
import com.gardelia.R;
import com.gardelia.SportsInitializer;
import com.gardelia.contract.FlagContract;
import com.gardelia.daemon.DaemonService;
import com.gardelia.daemon.JobSchedulerHelper;
import com.gardelia.daemon.LocationChangBroadcastReceiver;
import com.gardelia.daemon.ScreenReceiverUtil;
import com.gardelia.daemon.WakeLockManager;
import com.gardelia.fragment.MapSportRunningFragment;
import com.gardelia.presenter.SubmitPresenterImpl;
import com.gardelia.viewmodel.LocationChangeViewModel;
import com.gardelia.viewmodel.SportParameterViewModel;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.FinishOudoorAndIndoorActivityEvent;
import com.dralerex.drasalor.android.lib_common.event.ManuallyRecordedSuccessfullyEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SoundEffectPlayer;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.TimeUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.SignalStrengthView;
import com.dralerex.drasalor.android.lib_common.widget.SlideRightViewDragHelper;
import com.belrofen.step.lib.ISportStepInterface;
import com.belrofen.step.lib.TodayStepManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 运动进行中界面。sportType：0 跑步，1 健走；runType：1 户外，其他为室内
 */
@Route(path = "/sports/OutdoorAndIndoorActivity")
public class OutdoorAndIndoorActivity extends BaseActivity<FlagContract.FlagView, SubmitPresenterImpl> implements
        MapSportRunningFragment.OnRunningListener, FlagContract.FlagView {

    /**
     * Compared with sportType. Only the value 0 selects the running behaviour (pace text,
     * deleteFlag upload), and any other value follows the walking branches.
     */
    public static final int SPORT_TYPE_RUN = 0;
    /**
     * Compared with runType. Only 1 takes the location-based outdoor path, and every other value
     * uses the step service.
     */
    public static final int RUN_TYPE_OUTDOOR = 1;
    private static final String TAG = "OutdoorAndIndoorActivity";

    /**
     * Message codes for MainHandler. Each case re-reads the weak activity reference before acting.
     */
    private static final int MSG_COUNTDOWN_END = 1;
    private static final int MSG_RESERVED_TWO = 2;
    private static final int MSG_GPS_STATUS = 3;
    /**
     * Posted by the timer thread on every one-second tick.
     */
    private static final int MSG_TIMER_TICK = 1000;
    /**
     * Self-rescheduling step poll. Once started, it re-posts itself every 5000 ms for as long as
     * the activity reference is alive.
     */
    private static final int MSG_STEP_POLL = 144;
    /**
     * Boxed flag: true after onPause and false after onResume. onCountdownFinished reads it so the
     * reveal animation plays only while the screen is in the foreground.
     */
    private Boolean wasPaused;
    /**
     * True between pauseRun and resumeRun. It stops location-driven distance updates and step
     * polling, and is handed to the map fragment when that is first created.
     */
    private boolean isPaused;
    /**
     * Elapsed session seconds, equal to baseRunTime plus elapsedSeconds while the timer runs. It
     * is written to SportSp on each tick so that a relaunch or recreation can resume from it.
     */
    private long runTime;
    /**
     * Session distance, shown with two decimals. Finishing below 0.5 discards the session instead
     * of uploading it. Outdoors it is recomputed from the stored track, and indoors it is derived
     * from totalStep.
     */
    private double totalDistance;
    private ImpactTextView countdownText;
    private ConstraintLayout countdownLayout;
    /**
     * Index of the next countdown frame, advanced each time a frame's animation starts. When it
     * reaches countdownTexts.length, the countdown is over.
     */
    private int countdownIndex = 0;
    private String[] countdownTexts = {"3", "2", "1", "GO"};
    /**
     * Loaded from R.array.SignalDes in initRunningViews. updateGpsStatus picks entry 0, 1 or 2
     * from it.
     */
    private String[] signalDescs;
    /**
     * Last pace text. It is mirrored to the "speed" preference and to the saved state.
     */
    private String speedValue;
    private RoundLinearLayout pauseLayout;
    /**
     * Screen size in pixels. The horizontal centre and the starting radius of the circular reveal
     * in onCountdownFinished come from it.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Recreated for every countdown frame. Its end callback drives the next frame, so onDestroy
     * detaches listeners before cancelling it.
     */
    private ObjectAnimator countdownAnimator;
    /**
     * Circular reveal that shrinks the countdown layer onto the pause button. Its end listener
     * starts the timer.
     */
    private Animator revealAnimator;
    /**
     * 距离、速度、时间、卡路里文字
     */
    private ImpactTextView distanceText;
    private ImpactTextView speedText;
    private ImpactTextView timeText;
    private ImpactTextView kcalText;
    /**
     * Map button, present only after the outdoor stub is inflated. A tap creates or shows the map
     * fragment.
     */
    private ImageView mapView;
    private ImageView lockButton;
    private RoundLinearLayout playButton;
    private RoundLinearLayout endButton;
    private ImageView settingsButton;
    private TextView indoorDesText;
    /**
     * pauseGroup holds the pause control shown while running, and playEndGroup holds resume and
     * end shown while paused. startTimer and pauseRun switch between them.
     */
    private Group pauseGroup, playEndGroup;
    private SignalStrengthView signalView;
    private TextView signalDesText;
    /**
     * Latest position from the location broadcast, including failed fixes whose error code is not
     * 0.
     */
    private AMapLocation lastLocation;
    private AMapLocationListener locationListener;
    /**
     * Finish dialog. It is dismissed after a successful upload and in onDestroy, so the window is
     * not left attached.
     */
    private NormalRoundBtnAlertDialog exitDialog;
    private NormalRoundBtnAlertDialog permissionDialog;
    /**
     * Slide-to-unlock overlay. The lock button shows it and hides the pause controls, and
     * unlocking reverses that.
     */
    private SlideRightViewDragHelper unlockView;
    /**
     * Stub holding all running-state views. It is inflated once by initRunningViews, either at the
     * "GO" frame or when restoring.
     */
    private ViewStub runningViewStub;
    /**
     * Main-thread handler for timer ticks and step polling. Its pending messages are dropped in
     * onDestroy.
     */
    private Handler handler = new MainHandler(this);
    /**
     * Static nested class holding the activity weakly, so a delayed message, such as the 5-second
     * step poll, does not keep a destroyed activity reachable.
     */
    static class MainHandler extends Handler {
        WeakReference<Activity> activityRef;
        private MainHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the weak reference has been cleared, every case does nothing, which ends the
            // step-poll loop after the activity is gone.
            switch (msg.what) {
                // Runs the same step as the countdown animator's end callback: it starts the next
                // frame or finishes the countdown.
                case MSG_COUNTDOWN_END:
                    OutdoorAndIndoorActivity activity = (OutdoorAndIndoorActivity) activityRef.get();
                    if(activity != null)
                        activity.onCountdownFinished();
                    break;
                // The next poll is queued before polling, so the loop keeps running even when
                // updateStepCount returns early because the run is paused or the views are
                // missing.
                case MSG_STEP_POLL:
                    activity = (OutdoorAndIndoorActivity) activityRef.get();
                    if(activity != null){
                        activity.handler.sendEmptyMessageDelayed(MSG_STEP_POLL, 5000);
                        activity.updateStepCount();
                    }
                    break;
                case MSG_TIMER_TICK:
                    activity = (OutdoorAndIndoorActivity) activityRef.get();
                    break;
                // The literal 3 equals MSG_GPS_STATUS. arg1 carries the GPS accuracy status
                // forwarded to updateGpsStatus.
                case 3:
                    activity = (OutdoorAndIndoorActivity) activityRef.get();
                    if(activity != null)
                        activity.updateGpsStatus(msg.arg1);
                    break;
            }
        }
    }
    /**
     * 计步相关参数
     */
    private int startStep;
    /**
     * Binder interface to the step service. It is null until onServiceConnected runs, and
     * updateStepCount rebinds while it is still null.
     */
    private ISportStepInterface stepService;
    private ServiceConnection stepConnection;
    /**
     * Result of startAndBindService. It guards unbindService, and updateStepCount clears it after
     * unbinding on a remote failure.
     */
    private boolean serviceBound;
    /**
     * Steps counted in this session, including those from before earlier pauses. It is written to
     * "mTotalStep" and drives indoor distance and calories.
     */
    private int totalStep = 0;
    /**
     * Goal progress bar, set only by applyTarget. Progress is a fraction of the goal computed in
     * the update methods.
     */
    private RunTargetProgress targetProgress;
    /**
     * Index of the next countdown clip. The four frames use 0 to 3, below the fixed start, pause
     * and stop indices 4, 5 and 6.
     */
    private int soundIndex = 0;
    private int keepAliveSteps = 0;
    //目标类型
    private int targetType = -1;
    //目标值
    private String targetVal;
    /**
     * Non-null only after applyTarget received a bundle. Its presence becomes "existTarget" in the
     * upload map and the result intent.
     */
    private Bundle targetBundle;
    private String[] extraStrings;
    /**
     * Ticks since the last start. stopTimer folds them into baseRunTime. Example: a pause at
     * runTime 120 sets the base to 120, and after three ticks on resume runTime is 123.
     */
    private int elapsedSeconds;
    private long baseRunTime;
    /**
     * A new single-thread executor is made on each startTimer. stopTimer shuts it down and nulls
     * it.
     */
    ScheduledExecutorService timerExecutor;
    /**
     * SportSp store for the session in progress: run time, distance, steps, speed, types and
     * target. It is cleared only after an upload or a discard.
     */
    private SpUtils spHelper;
    private int sportType;
    private int runType;
    /**
     * From the "isRestart" extra. On the preference restore path it decides between resuming the
     * timer and opening paused.
     */
    private boolean restartFlag;
    /**
     * Registered only for outdoor sessions, and unregistered in onDestroy when present.
     */
    private LocationReceiver locationReceiver;
    private WakeLockManager wakeLockManager;
    private ScreenReceiverUtil screenReceiver;
    /**
     * Holds the WakeLockManager lock while the screen is off and releases it when the screen comes
     * back on.
     */
    private ScreenReceiverUtil.ScreenStateListener screenListener = new ScreenReceiverUtil.ScreenStateListener() {
        @Override
        public void onScreenOff() {
            wakeLockManager.acquire();
        }

        @Override
        public void onScreenOn() {
            wakeLockManager.release();
        }

        @Override
        public void onUserPresent() {

        }
    };
    /**
     * Steps already counted before the latest pause. updateStepCount adds it to the gain since
     * startStep.
     */
    private int totalStepBase;

    /**
     * Layout that contains the countdown layer and the stubs inflated later.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_outdoor_runing;
    }

    /**
     * Order matters here. The map cache path and initializers come first. Then views are found,
     * tracking starts and observers are attached, and only then is one of three start paths
     * chosen. Restores call setValue on the ViewModel and hide countdownLayout, so they need both
     * done first.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        //先于amap的用法之前
        MapsInitializer.sdcardDir = AppUtils.getApplication().
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).
                getAbsolutePath() + "/amap";
        // Initialised before any restore or countdown work runs.
        SportsInitializer.getInstance().init();
        // Session store used by every persist and restore in this class.
        spHelper = new SpUtils(mContext, "SportSp");

        //获取传递过来的参数
        Intent intent = getIntent();
        // Defaults: sportType 0 (running) and runType outdoor when the extras are absent.
        sportType = intent.getIntExtra("sportType", 0);
        runType = intent.getIntExtra("runType", RUN_TYPE_OUTDOOR);
        // A positive runTime extra marks a persisted session to resume rather than a fresh start.
        runTime = intent.getLongExtra("runTime", 0);
        restartFlag = intent.getBooleanExtra("isRestart", false);
        LogUtils.d(TAG, "当前跑步类型" + (sportType == 0 ? "跑步" : "健走"));
        findCountdownViews();
        // Runs before any restore, so it starts the daemon or binds the step service according to
        // the intent's runType.
        initStepTracking();
        // Must precede the restore paths, which push values into sportViewModel through setValue.
        observeViewModel();

        // Three start paths: recreation from a bundle, a relaunch that carries a persisted run
        // time, or a fresh countdown.
        if (savedInstanceState != null) {//闲置回收了
            restoreFromState(savedInstanceState);
        } else if (runTime > 0) {//所有变量都没有,数据从sp中获取
            restoreFromPrefs();
        } else {
            LogUtils.d(TAG, "跑步正常流程");
            loadMusicSetting();
            loadScreenSetting();
            startCountdown();
        }
        // Read after the branches. The fresh path only needs these for the reveal, about four
        // seconds later, once the countdown ends.
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        //锁屏息屏
        screenReceiver = new ScreenReceiverUtil(this);
        wakeLockManager = WakeLockManager.create(this);
        screenReceiver.registerListener(screenListener);
        // The job scheduler helper is used on API 21 and above only, and onDestroy cancels its
        // keep-alive job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            keepAliveManager = JobSchedulerHelper.getInstance(mContext.getApplicationContext());
            keepAliveManager.scheduleKeepAlive();
        }
    }
    /**
     * Null below API 21, which is why onDestroy checks it.
     */
    private JobSchedulerHelper keepAliveManager;
    /**
     * 跑步屏幕常亮
     */
    private boolean screenAlwaysOn;

    /**
     * 是否允许播放音乐
     */
    private boolean musicEnabled;

    /**
     * Bus event that closes this screen. It is ignored when the event is null or the activity is
     * already finishing.
     */
    @Subscribe
    public void onFinishEvent(FinishOudoorAndIndoorActivityEvent event) {
        if (event != null && !isFinishing()) {
            LogUtils.d(TAG, "从splash进来的 关闭OudoorAndIndoorActivity");
            finish();
        }
    }

    /**
     * Presenter whose deleteFlag and submitFlag calls carry the session upload.
     */
    @Override
    protected SubmitPresenterImpl createPresenter() {
        return new SubmitPresenterImpl();
    }

    /**
     * super is never called, so back only hides an open map fragment and does nothing otherwise.
     * fragmentStatus 2 records the hidden state.
     */
    @Override
    public void onBackPressed() {
        if (mapFragment != null) {
            fragmentStatus = 2;
            hideFragmentWidthAnimator(mapFragment);
        }
    }

    /**
     * Sound clips are loaded before super.onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SoundEffectPlayer.getInstance().load();
        super.onCreate(savedInstanceState);
    }

    /**
     * Tears down, in turn, the keep-alive job, wake lock, animators, receivers, timer, step
     * binding, handler messages and dialog. Each is checked first because the outdoor and indoor
     * paths create different subsets.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keepAliveManager != null)
            keepAliveManager.cancelKeepAlive();
        LogUtils.d(TAG, "onDestroy");
        if (wakeLockManager != null)
            wakeLockManager.destroy();
        if (countdownAnimator != null) {
            // Listeners are removed before cancel because cancelling fires onAnimationEnd, whose
            // callback would otherwise start another frame or the timer on a dying activity.
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }
        if (locationReceiver != null)
            unregisterReceiver(locationReceiver);
        if (screenReceiver != null)
            screenReceiver.unregister();
        if (revealAnimator != null)
            revealAnimator.cancel();
        // Shuts the executor so no tick keeps writing runTime or posting to the handler.
        stopTimer();
        if (stepConnection != null && serviceBound) {
            unbindService(stepConnection);
        }
        handler.removeMessages(MSG_RESERVED_TWO);
        handler.removeMessages(MSG_TIMER_TICK);
        // Clears every pending message, including the self-rescheduling step poll.
        handler.removeCallbacksAndMessages(null);
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Shows a short failure toast after the base handling. Session data stays in place so the user
     * can try again.
     */
    @Override
    public void onFail(int errCode, String msg) {
        super.onFail(errCode, msg);
        ToastUtils.showShortToast(mContext, "上传失败");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent");
    }

    /**
     * A finishing activity sends the notification broadcast with true. Pausing also drops
     * keep-screen-on and ends a running reveal, whose end listener then hides the countdown and
     * starts the timer at once.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 如果是在界面销毁时，发送不可更新通知的广播
        if (isFinishing()) {
            SportUtils.sendWalkNotificationBroadcast(mContext, true);
        }
        wasPaused = true;
        if (screenAlwaysOn)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (revealAnimator != null && revealAnimator.isRunning()) {
            revealAnimator.end();
        }
    }

    /**
     * Re-applies keep-screen-on when that setting is on. This also runs when returning from the
     * settings screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (runType == RUN_TYPE_OUTDOOR) {
            if (wasPaused != null) {
                wasPaused.booleanValue();
            }
        }
        wasPaused = false;
        if (screenAlwaysOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Run fields are saved only once the running views exist. Before that, the bundle holds only
     * what super writes, and restoreFromState falls back to its defaults.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (timeText != null) {
            outState.putInt("runType", runType);
            outState.putLong("runTime", runTime);
            outState.putString("speed", speedValue);
            outState.putInt("mTotalStep", totalStep);
            outState.putDouble("distance", totalDistance);
            outState.putBoolean("isCanPalyMusic", musicEnabled);
            outState.putBoolean("isScreenAlwaysOn", screenAlwaysOn);
            // The target is taken from the launching intent, not from targetBundle.
            outState.putBundle("targetBundle", getIntent().getBundleExtra("targetBundle"));
            outState.putInt("sportType", sportType);
            outState.putInt("fragmentStatus", fragmentStatus);
            if (mapFragment != null) {
                // The tag lets restoreFromState find the fragment the fragment manager
                // re-attaches.
                outState.putString("fragmentTag", mapFragment.getTag());
            }
        }
        LogUtils.d(TAG, "onSaveInstanceState");
    }

    /**
     * 如果出现闲置回收,对应变量恢复.
     */
    private void restoreFromState(Bundle savedInstanceState) {
        // Brings a recreated screen back. Types and UI switches come from the bundle, but the
        // counters are read from SportSp, which the timer and observers rewrite on every update.
        LogUtils.d(TAG, "savedInstanceState 恢复数据");
        countdownLayout.setVisibility(View.GONE);
        runType = savedInstanceState.getInt("runType", runType);
        sportType = savedInstanceState.getInt("sportType", sportType);
        // Runs after runType and sportType are restored, because it picks the outdoor or indoor
        // stub and the step label from them.
        initRunningViews();
        musicEnabled = savedInstanceState.getBoolean("isCanPalyMusic", true);
        screenAlwaysOn = savedInstanceState.getBoolean("isScreenAlwaysOn", false);
        // Null or empty when no map fragment had been opened, and then mapFragment stays null.
        String fragmentTag = savedInstanceState.getString("fragmentTag");
        if (!EmptyUtils.isEmpty(fragmentTag)) {
            mapFragment = (MapSportRunningFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        runTime = spHelper.getLong("runTime");
        speedValue = spHelper.getString("speed");
        String distanceStr = spHelper.getString("distance");
        // A missing preference gives 0, and a stored value of 0 or below is clamped to 0.
        if (distanceStr == null)
            totalDistance = 0;
        else
            totalDistance = Double.parseDouble(distanceStr);
        if (totalDistance <= 0){
            totalDistance = 0;
        }
        totalStep = spHelper.getInt("mTotalStep", totalStep);

        // setValue runs the observers at once, so the texts, preferences and target progress show
        // the restored numbers.
        sportViewModel.duration.setValue(runTime);
        //健走对应会传递step
        if(sportType == 1)
            sportViewModel.sportType.setValue(SportUtils.distanceToSteps(totalDistance));
        else
            sportViewModel.sportType.setValue(speedValue);
        sportViewModel.distance.setValue(totalDistance);
        // runType 1 computes calories from distance, and any other value from steps. The startTime
        // LiveData carries this calorie text to updateKcal.
        sportViewModel.startTime.setValue(runType == 1 ? SportUtils.calcCaloriesByDistance(mContext, totalDistance) :
                SportUtils.calcCaloriesBySteps(mContext, totalStep));

        // applyTarget ignores a null bundle, so a session without a goal keeps targetType -1.
        applyTarget(savedInstanceState.getBundle("targetBundle"));
        // A recreated session always opens paused, with the timer stopped, until the user taps
        // resume.
        pauseRun();
    }

    /**
     * 如果从正常数据恢复
     */
    private void restoreFromPrefs() {
        // Resumes a session from SportSp after a relaunch. sportType comes from preferences, while
        // runType stays as the intent supplied it.
        LogUtils.d(TAG, "sp中保留的数据 恢复数据");
        countdownLayout.setVisibility(View.GONE);
        sportType = spHelper.getInt("sportType", 0);
        // Loaded after sportType is read, because the preference keys depend on it.
        loadMusicSetting();
        loadScreenSetting();
        initRunningViews();
        // A missing preference gives 0, and a stored value of 0 or below is clamped to 0.
        if (spHelper.getString("distance") == null) {
            totalDistance = 0;
        } else {
            totalDistance = Double.parseDouble(spHelper.getString("distance"));
        }
        if (totalDistance <= 0) {
            totalDistance = 0;
        }
        totalStep = spHelper.getInt("mTotalStep", totalStep);
        runTime = spHelper.getLong("runTime");

        sportViewModel.duration.setValue(runTime);
        if(sportType == 1)
            sportViewModel.sportType.setValue(SportUtils.distanceToSteps(totalDistance));
        else
            sportViewModel.sportType.setValue(spHelper.getString("speed"));
        sportViewModel.distance.setValue(totalDistance);
        sportViewModel.startTime.setValue(runType == 1 ? SportUtils.calcCaloriesByDistance(mContext, totalDistance)
                : SportUtils.calcCaloriesBySteps(mContext, totalStep));

        // The goal is rebuilt from the values applyTarget persisted. A stored type of -1 means no
        // goal.
        int spTargetType = spHelper.getInt("targetType", -1);
        if (spTargetType != -1) {
            Bundle targetBundle = new Bundle();
            targetBundle.putInt("targetType", spTargetType);
            String targetValue = spHelper.getString("targetVal");
            String targetCaloriesValue = spHelper.getString("targetCaloriesValue");
            targetBundle.putString("targetVal", targetValue);
            targetBundle.putString("targetCaloriesValue", targetCaloriesValue);
            applyTarget(targetBundle);
        }
        // restartFlag true resumes counting straight away; otherwise the screen opens paused.
        if (restartFlag) {//如果是恢复的跑步
            startTimer();
        } else
            pauseRun();
    }

    /**
     * Switches the buttons to resume and end, and freezes the timer so runTime becomes the new
     * base. Outdoors it also sends the exit-sport broadcast with 121.
     */
    private void pauseRun() {
        pauseGroup.setVisibility(View.GONE);
        playEndGroup.setVisibility(View.VISIBLE);
        stopTimer();
        isPaused = true;
        if (runType == RUN_TYPE_OUTDOOR) {
            SportUtils.sendExitSportBroadcast(mContext, 121);
        } else {
            // Indoors the current total becomes the base, and resumeRun re-reads startStep. Steps
            // taken while paused are therefore never counted. Example: pausing at 300 steps means
            // the next total is getCurrentTimeSportStep() minus the new startStep, plus 300.
            totalStepBase = totalStep;
        }
        onRunPaused();
    }
    /**
     * 上传运动记录
     */
    private void saveSportRecord() {
        // Builds the upload map from the current totals. Outdoor records add the stored track and
        // distance-based calories; indoor records use step-based distance and calories.
        Map<String, Object> map = new HashMap<>();
        map.put("existTarget", targetBundle != null);
        if (targetBundle != null) {
            map.put("targetStatus", targetProgress.getTargetStatus());
            map.put("targetType", targetType);

            // A duration goal is stored in minutes, so it is converted to seconds before
            // formatting. Example: "30" becomes formatDuration(1800).
            if (targetType == 1) {
                map.put("targetVal", SportUtils.formatDuration(Integer.parseInt(targetVal) * 60));
            } else {
                map.put("targetVal", targetVal);
            }
        }
        if (runType == RUN_TYPE_OUTDOOR) {

            // Two decimals using the default locale's format.
            map.put("distance", String.format("%.2f", totalDistance));
            // Reads every stored point on the calling thread.
            List<SaveLocationBean> mListPoint = DaoDataBase.getInstance(AppUtils.getApplication())
                    .getSaveLocationDao()
                    .getAll();
            map.put("geographicList", buildGeoList(mListPoint));
            map.put("expendEnergy", SportUtils.calcCaloriesByDistance(mContext, totalDistance));
            map.put("runType", runType);
            map.put("runTime", runTime);
            map.put("recordType", 0);
            map.put("userId", UserSession.getInstance().loadUserId(mContext));
        } else {
            map.put("distance", SportUtils.stepsToDistanceText(totalStep));
            map.put("expendEnergy", SportUtils.calcCaloriesBySteps(mContext, totalStep));
            map.put("runType", runType);
            map.put("runTime", runTime);
            map.put("recordType", 0);
            map.put("userId", UserSession.getInstance().loadUserId(mContext));
        }
        // Running sessions go through deleteFlag and walking sessions through submitFlag. Both
        // report back through the FlagView callbacks.
        if (sportType == SPORT_TYPE_RUN)
            presenter.deleteFlag(map);
        else
            presenter.submitFlag(map);
    }

    /**
     * Turns each stored point into [longitude, latitude, speed, time], keeping the table order. An
     * empty table yields an empty list.
     */
    private List<List<Double>> buildGeoList(List<SaveLocationBean> beanList) {
        List<List<Double>> geographicList = new ArrayList<>();
        for (SaveLocationBean bean : beanList) {
            List<Double> pointList = new ArrayList<>();
            pointList.add(Double.valueOf(bean.getLongitude()));
            pointList.add(Double.valueOf(bean.getLatitude()));
            pointList.add(Double.valueOf(bean.getSpeed()));
            pointList.add(Double.valueOf(bean.getTime()));
            geographicList.add(pointList);
        }
        return geographicList;
    }

    /**
     * On success it dismisses the dialog, sets result 257, posts the recorded event and opens the
     * result page. The result page is opened before preferences and points are cleared because
     * openResultPage reads the point table. On failure the data stays for a retry.
     */
    @Override
    public void showFlagSaved(FlagBean dataBean) {
        if (dataBean.isSaveFlag()) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            setResult(257);
            ManuallyRecordedSuccessfullyEvent event = new ManuallyRecordedSuccessfullyEvent();
            event.setSportType(sportType);
            BusManager.getBus().post(event);
            openResultPage();
            spHelper.clear();
            DaoDataBase.getInstance(AppUtils.getApplication())
                    .getSaveLocationDao()
                    .deleteAll();
            finish();
        } else {
            ToastUtils.showShortToast(mContext, "上传失败");
        }
    }

    /**
     * Same success and failure handling as showFlagSaved, for the other presenter reply.
     */
    @Override
    public void showFlagUpdated(FlagBean dataBean) {
        if (dataBean.isSaveFlag()) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            setResult(257);
            ManuallyRecordedSuccessfullyEvent event = new ManuallyRecordedSuccessfullyEvent();
            event.setSportType(sportType);
            BusManager.getBus().post(event);
            openResultPage();
            spHelper.clear();
            DaoDataBase.getInstance(AppUtils.getApplication())
                    .getSaveLocationDao()
                    .deleteAll();
            finish();
        } else {
            ToastUtils.showShortToast(mContext, "上传失败");
        }
    }

    /**
     * Builds the result screen's extras from the same totals as the upload. When writing the track
     * file fails outdoors, the distance, file, energy and run fields are left out, and only
     * target, "from" and createTime are sent.
     */
    private void openResultPage() {
        Intent intent = new Intent(mContext, SportRunResultActivity.class);
        intent.putExtra("existTarget", targetBundle != null);
        if (targetBundle != null) {
            intent.putExtra("targetStatus", targetProgress.getTargetStatus());
            intent.putExtra("targetType", targetType);
            if (targetType == 1) {
                intent.putExtra("targetVal", SportUtils.formatDuration(Integer.parseInt(targetVal)*60));
            } else {
                intent.putExtra("targetVal", targetVal);
            }
        }
        if (runType == RUN_TYPE_OUTDOOR) {
            // 轨迹点写入文件，只传文件路径
            List<SaveLocationBean> mListPoint = DaoDataBase.getInstance(AppUtils.getApplication())
                    .getSaveLocationDao()
                    .getAll();
            // The file in the external cache dir is overwritten (append false) on each call.
            File file = new File(mContext.getExternalCacheDir(), "saveLocations");
            boolean result = FileUtils.writeString(file, GsonProvider.
                    getGson().toJson(mListPoint), false);
            if (result) {
                intent.putExtra("distance", String.format("%.2f", totalDistance));
                intent.putExtra("saveLocationsFile", file.getAbsolutePath());
                intent.putExtra("expendEnergy",
                        SportUtils.calcCaloriesByDistance(mContext, totalDistance));
                intent.putExtra("runType", runType);
                intent.putExtra("runTime", runTime);
                intent.putExtra("recordType", 0);
                intent.putExtra("userId", UserSession.getInstance().loadUserId(mContext));
            }
        } else {
            intent.putExtra("distance", SportUtils.stepsToDistanceText(totalStep));
            intent.putExtra("expendEnergy", SportUtils.calcCaloriesBySteps(mContext, totalStep));
            intent.putExtra("runType", runType);
            intent.putExtra("runTime", runTime);
            intent.putExtra("recordType", 0);
            intent.putExtra("userId", UserSession.getInstance().loadUserId(mContext));
        }
        intent.putExtra("from", "byLocal");
        // Local wall-clock time of opening, in the pattern shown.
        intent.putExtra("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis())));
        startActivity(intent);
    }

    /**
     * 显示完成对话框
     */
    private void showFinishDialog(String content) {
        // Asks the user to confirm finishing. The end button that opens it is shown only while
        // paused, so going on means resuming.
        exitDialog = new NormalRoundBtnAlertDialog.Builder(mContext)
                .setContentText(content)
                .setSingleMode(false)
                .setLeftButtonText("确认退出")
                .setLeftButtonTextColor(R.color.colorAccent)
                .setWidthRatio(0.84f)
                .setRightButtonText("坚持一下")
                .setRightButtonTextColor(R.color.white)
                .setLeftListener(new DialogViewListener() {
                    // Keep going: closes the dialog, resumes the timer and plays the start clip.
                    @Override
                    public void onPrimaryClick(View view) {
                        if (exitDialog != null && exitDialog.isShowing()) {
                            exitDialog.dismiss();
                        }
                        resumeRun();
                        playStartSound();
                    }

                    // Ends the session: sends the exit broadcast with 120 and stops the daemon. At
                    // 0.5 or more distance it uploads; below that it clears SportSp and the point
                    // table and closes without a record.
                    @Override
                    public void onSecondaryClick(View view) {
                        SportUtils.sendExitSportBroadcast(mContext, 120);
                        stopDaemonService();
                        onRunPaused();
                        LogUtils.d(TAG, "主动结束 ：distance= " + totalDistance);
                        if (totalDistance >= 0.5)
                            saveSportRecord();
                        else {
                            spHelper.clear();
                            DaoDataBase.getInstance(AppUtils.getApplication())
                                    .getSaveLocationDao()
                                    .deleteAll();
                            finish();
                        }
                    }
                }).create();
        if (exitDialog != null && !exitDialog.isShowing())
            exitDialog.show();
    }

    /**
     * 显示运动权限被禁止对话框
     */
    private void showPermissionDialog() {
        // Shown after a failed location broadcast, which has already paused the run.
        permissionDialog = new NormalRoundBtnAlertDialog.Builder(mContext)
                .setContentText("后台无法收集到数据，为了保证运动记录的准确性，请到设置页中修改[运动权限设置]。")
                .setSingleMode(false)
                .setLeftButtonText("稍后")
                .setWidthRatio(0.84f)
                .setLeftButtonTextColor(R.color.colorAccent)
                .setRightButtonText("现在修改")
                .setRightButtonTextColor(R.color.white)
                .setLeftListener(new DialogViewListener() {
                    // Opens the sports permission screen through the router and closes the dialog.
                    // The run stays paused.
                    @Override
                    public void onPrimaryClick(View view) {
                        Postcard postcard = ARouter.getInstance()
                                .build("/mine/SportsPermissionActivity");
                        Intent intent = com.dralerex.drasalor.android.lib_common.router.IntentRouter.getInstance().buildIntent(postcard, mContext);
                        startActivity(intent);
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                    }

                    // Closes the dialog and resumes the run, leaving the permission settings
                    // unchanged.
                    @Override
                    public void onSecondaryClick(View view) {
                        //继续
                        resumeRun();
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                    }
                })
                .create();
        if (permissionDialog != null && !permissionDialog.isShowing())
            permissionDialog.show();
    }

    /**
     * 相邻两点间隔超过30秒时断开轨迹，分段计算总距离
     */
    private double calculateTotalDistance(List<SaveLocationBean> mListPoint) {
        // Splits the track into segments so a gap is never bridged by a straight line. Example:
        // points at 0 s, 10 s, 50 s and 55 s give [p1, p2] and [p3, p4], and the 40 s jump is not
        // counted.
        List<List<DPoint>> pointsList = new ArrayList<>();
        List<DPoint> pathPoints = new ArrayList<>();
        int count = 0;
        SaveLocationBean lastLocation = null;
        for (SaveLocationBean currentLocation : mListPoint) {
            // Integer seconds, so only gaps of 31000 ms or more split. A previous point with time
            // 0 never starts a split.
            if (lastLocation != null && lastLocation.getTime() != 0 &&
                    (currentLocation.getTime() - lastLocation.getTime()) / 1000 > 30) {
                pointsList.add(new ArrayList<>(pathPoints));
                pathPoints.clear();
            }
            pathPoints.add(new DPoint(currentLocation.getLatitude(), currentLocation.getLongitude()));
            // The last point closes the final segment. An empty list yields no segments.
            if (count == mListPoint.size() - 1) {
                pointsList.add(new ArrayList<>(pathPoints));
                pathPoints.clear();
            }
            count++;
            lastLocation = currentLocation;
        }

        return DistanceCalculator.calculateSegmentsDistance(pointsList);
    }

    /**
     * 更新GPS信号状态
     */
    private void updateGpsStatus(int status) {
        // signalView exists only after the outdoor stub is inflated. Status 0 shows entry 1, -1
        // shows entry 0, and anything else shows entry 2.
        if (signalView != null) {
            signalView.setGpsAccuracyStatus(status);
            if(status == 0)
                signalDesText.setText(signalDescs[1]);
            else if(status == -1)
                signalDesText.setText(signalDescs[0]);
            else
                signalDesText.setText(signalDescs[2]);
        }
    }

    /**
     * Handles the "location_in_background" broadcast. A failure flag pauses the run and asks for
     * permissions. A successful fix updates distance while running, always updates the GPS
     * indicator, and publishes the location.
     */
    private class LocationReceiver extends LocationChangBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            lastLocation = intent.getParcelableExtra("location_data");
            boolean isFailure = intent.getBooleanExtra("isFailure", false);
            if (isFailure) {
                LogUtils.d("CurLocationChangBroadcastReceiver", "收到失败的广播，暂停并且开启提示窗");
                // pauseGroup is null before the running views exist, and pauseRun would
                // dereference it.
                if (pauseGroup != null)
                    pauseRun();
                showPermissionDialog();
                return;
            }
            if (lastLocation != null) {
                if (lastLocation.getErrorCode() == 0) { //定位成功回调信息，设置相关消息
                    if (!isPaused) {
                        // While paused, distance and pace are not recomputed, but the GPS status
                        // is still shown.
                        updateSpeedFromLocation(lastLocation.getSpeed());
                    }
                    updateGpsStatus(lastLocation.getGpsAccuracyStatus());
                    // 将定位结果发布给LocationChangeViewModel
                    ViewModelProvider viewModelProvider = new ViewModelProvider(OutdoorAndIndoorActivity.this);
                    LocationChangeViewModel locationChangeViewModel = viewModelProvider.get(LocationChangeViewModel.class);
                    locationChangeViewModel.location.postValue(lastLocation);
                }
            }
        }
    }

    /**
     * Recomputes distance from the whole stored track on every fix. It returns early before the
     * running views exist, when the table is empty, or when a running fix reports zero speed; in
     * that last case the default pace text is shown.
     */
    private void  updateSpeedFromLocation(float locationSpeed) {
        if (distanceText == null)
            return;
        if (locationSpeed == 0 && sportType != 1) {
            speedText.setText(getString(R.string.defauleSpeed));
            return;
        }
        List<SaveLocationBean> mListPoint = DaoDataBase.getInstance(AppUtils.getApplication())
                .getSaveLocationDao()
                .getAll();
        if (EmptyUtils.isEmptyList(mListPoint))
            return;
        /**
         * 更新距离
         */
        totalDistance = calculateTotalDistance(mListPoint);
        // A zero total leaves the displayed values untouched.
        if (totalDistance > 0) {
            sportViewModel.distance.setValue(totalDistance);
            sportViewModel.startTime.setValue(SportUtils.calcCaloriesByDistance(mContext, totalDistance));
            if (sportType == 1) {
                //步数
                sportViewModel.sportType.setValue(SportUtils.distanceToSteps(totalDistance));
            } else {
                /**
                 * 根据最近两个点更新配速，两点间隔超过30秒时显示--
                 */
                List<SaveLocationBean> saveSpeedList = DaoDataBase.getInstance(AppUtils.getApplication())
                        .getSaveLocationDao()
                        .getLatest(2);

                // Pace uses the two newest points, treating index 0 as the later one. A gap over
                // 30 s shows "--", matching the split rule in calculateTotalDistance.
                if (!EmptyUtils.isEmptyList(saveSpeedList) && saveSpeedList.size() > 1) {
                    SaveLocationBean saveLocationBean = saveSpeedList.get(0);
                    SaveLocationBean backLocationBean = saveSpeedList.get(1);
                    LatLng point1 = new LatLng(saveLocationBean.getLatitude(),
                            saveLocationBean.getLongitude());
                    LatLng point2 = new LatLng(backLocationBean.getLatitude(),
                            backLocationBean.getLongitude());
                    // Straight-line metres between the two points, converted to kilometres.
                    float betweenDistanceKM = AMapUtils.calculateLineDistance(point1, point2) * 1.0f / 1000;
                    long betweenSecond = (saveLocationBean.getTime() - backLocationBean.getTime()) / 1000;
                    String speedStr = "";
                    if (betweenSecond > 30)
                        speedStr = "--";
                    else
                        speedStr = SportUtils.formatPace(betweenSecond, betweenDistanceKM);

                    sportViewModel.sportType.setValue(speedStr);
                }
            }
        }

    }

    /**
     * 更新配速
     */
    private void updateSpeed(String speedText) {
        // Empty text is ignored. Otherwise the pace is shown and persisted under "speed" for
        // restores.
        if (this.speedText != null && !EmptyUtils.isEmpty(speedText)) {
            speedValue = speedText;
            this.speedText.setText(speedValue);
            spHelper.edit().putString("speed", speedValue).apply();
        }
    }

    /**
     * 更新步数
     */
    private void updateStepDisplay(String speedSteps) {
        // For a step goal (type 3), progress is steps over target. Example: "2500" against "5000"
        // gives 0.5.
        if (speedText != null && !EmptyUtils.isEmpty(speedSteps)) {
            speedText.setText(speedSteps);
            if (targetProgress != null && targetType == 3) {
                targetProgress.setProgress(Float.valueOf(speedSteps) * 1.0f / Float.valueOf(targetVal));
            }
        }
    }

    /**
     * 更新时间
     */
    private void updateTime(Long totalSeconds) {
        // For a duration goal (type 1), the target is in minutes. Example: 900 s against "30"
        // gives 900 / 1800 = 0.5.
        if (timeText != null
                && totalSeconds != null) {
            timeText.setText(TimeUtils.formatDuration(totalSeconds));
            if (targetProgress != null && targetType == 1) {
                targetProgress.setProgress(totalSeconds * 1.0f / (Float.valueOf(targetVal) * 60));
            }
        }
    }

    /**
     * 更新距离
     */
    private void updateDistance(double distance) {
        // Only positive distances are shown and persisted, so a zero never overwrites the stored
        // "distance" that the restore paths parse.
        if (distance > 0 && distanceText != null) {
            distanceText.setText(String.format("%.2f", distance));
            spHelper.edit().putString("distance", String.valueOf(distance)).apply();
            // For a distance goal (type 0), progress is distance over target. Example: 2.5 against
            // "5" gives 0.5.
            if (targetProgress != null && targetType == 0) {
                double targetData = Float.valueOf(targetVal);
                targetProgress.setProgress((float) (distance / targetData));
            }
        }
    }

    /**
     * 更新卡路里
     */
    private void updateKcal(String calorie) {
        // For a calorie goal (type 2), the calorie text is parsed and divided by the target.
        // Example: "150" against "300" gives 0.5.
        if (kcalText != null && !EmptyUtils.isEmpty(calorie)) {
            kcalText.setText(calorie);
            if (targetType == 2) {
                targetProgress.setProgress(Float.valueOf(calorie) * 1.0f / Float.valueOf(targetVal));
            }
        }
    }

    /**
     * 1 after the map fragment is shown and 2 after back hides it. It is saved in the instance
     * state.
     */
    private int fragmentStatus;

    private void onRunStarted() {
    }

    private void onRunPaused() {
    }

    /**
     * 启动运动保活服务
     */
    private void startDaemonService() {
        // Starts DaemonService with status 128. On API 26 and above the foreground start call is
        // used, as the platform requires for services started in the background.
        Intent mIntent = new Intent(mContext, DaemonService.class);
        mIntent.putExtra("status", 128);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(mIntent);
        } else {
            startService(mIntent);
        }
    }
    /**
     * 停止保活服务
     */
    private void stopDaemonService() {
        // Called when the user ends the session.
        Intent intent = new Intent(mContext, DaemonService.class);
        stopService(intent);
    }

    /**
     * Created on the first map tap and reused afterwards. After recreation it is looked up by the
     * saved tag.
     */
    private MapSportRunningFragment mapFragment;

    /**
     * Fragment callback routed through onBackPressed, so it hides the map fragment.
     */
    @Override
    public void onRunBackListener() {
        onBackPressed();
    }

    /**
     * Must run before either restore path, which hides countdownLayout and inflates
     * runningViewStub.
     */
    private void findCountdownViews() {
        countdownText = findViewById(R.id.countdown_tv);
        countdownLayout = findViewById(R.id.countdown_cl);
        runningViewStub =(ViewStub) findViewById(R.id.outddor_running_viewstub);
    }

    /**
     * Plays one frame: a 1-second overshoot scale animation whose start shows the next text and
     * whose end calls onCountdownFinished. Example: frames "3", "2", "1", "GO" leave
     * countdownIndex at 4, which ends the loop.
     */
    private void startCountdown() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1.0f);
        countdownAnimator = ObjectAnimator.ofPropertyValuesHolder(countdownText, pvhX, pvhY);
        countdownAnimator.setDuration(1000);
        countdownAnimator.setInterpolator(new OvershootInterpolator());
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // When the frame about to show is "GO", the running views are inflated early, the
                // target is applied and the types are persisted, so the reveal can measure the
                // pause button.
                if (countdownIndex == countdownTexts.length - 1) {
                    initRunningViews();
                    applyTarget(getIntent().getBundleExtra("targetBundle"));
                    spHelper.putInt("sportType", sportType);
                    spHelper.putInt("runType", runType);
                }
                countdownText.setScaleX(0f);
                countdownText.setScaleY(0f);
                countdownText.setText(countdownTexts[countdownIndex++]);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onCountdownFinished();
            }
        });
        countdownAnimator.start();
        playCountdownSound();
    }

    /**
     * soundIndex advances only when music is on.
     */
    public void playCountdownSound() {
        if (!musicEnabled) return; // 检查开关
        playSound(soundIndex++);
    }

    /**
     * Exceptions from the player are logged and swallowed, so a sound failure never interrupts the
     * countdown.
     */
    private void playSound(final int index) {
        try {
            LogUtils.d("SoundPool", "SoundPool play " + index);
            SoundEffectPlayer.getInstance().play(index, sportType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playStartSound() {
        if (!musicEnabled) return;
        int startSound = 4;
        SoundEffectPlayer.getInstance().play(startSound, sportType);
    }

    public void playStopSound() {
        if (!musicEnabled) return;
        int stopSound = 6;
        SoundEffectPlayer.getInstance().play(stopSound, sportType);
    }

    public void playPauseSound() {
        if (!musicEnabled) return;
        int pauseSound = 5;
        SoundEffectPlayer.getInstance().play(pauseSound, sportType);
    }

    /**
     * Called after each frame. It loops until every frame has shown, then hides the countdown
     * layer and starts the timer, either through a reveal animation or directly when in the
     * background.
     */
    private void onCountdownFinished() {
        if (countdownIndex < countdownTexts.length) {
            startCountdown();
        } else {
            // 界面在前台时才播放收起动画
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !wasPaused) {
                int[] pauseImageLoc = new int[2];
                pauseLayout.getLocationOnScreen(pauseImageLoc);

                int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_110);
                // The reveal is centred horizontally at the pause button's top plus dp_110, and
                // shrinks from a radius of the screen height down to dp_110.
                int x = screenWidth / 2;
                int y = pauseImageLoc[1] + dimensionPixelOffset;
                revealAnimator = ViewAnimationUtils.createCircularReveal(countdownLayout, x, y, screenHeight,
                        dimensionPixelOffset);
                revealAnimator.setDuration(500);
                revealAnimator.start();
                // The listener is added just after start but still receives the end. onPause
                // ending the animation early also triggers it.
                revealAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        countdownLayout.setVisibility(View.GONE);
                        startTimer();
                    }
                });
            } else {
                countdownLayout.setVisibility(View.GONE);
                startTimer();
            }
        }
    }

    /**
     * Listens for the "location_in_background" action. It is registered only on the outdoor path,
     * and onDestroy unregisters it.
     */
    private void registerLocationReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_in_background");
        locationReceiver = new LocationReceiver();
        registerReceiver(locationReceiver, intentFilter);
    }

    /**
     * Does nothing until the running views exist. It shows the pause control, then ticks every
     * second from zero delay, so runTime advances right away. Example: base 120 shows 121
     * immediately.
     */
    private void startTimer() {
        if (pauseGroup == null)
            return;
        countdownLayout.setVisibility(View.GONE);
        pauseGroup.setVisibility(View.VISIBLE);
        playEndGroup.setVisibility(View.GONE);
        timerExecutor = Executors.newSingleThreadScheduledExecutor();
        // Each task checks the executor it was scheduled on, since timerExecutor may already be
        // nulled or replaced.
        final ScheduledExecutorService executor = timerExecutor;

        timerExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                // Same lock as stopTimer, so a tick cannot interleave with folding elapsedSeconds
                // into baseRunTime.
                synchronized (OutdoorAndIndoorActivity.this) {
                    if (executor.isShutdown())
                        return;
                    elapsedSeconds++;
                    runTime = baseRunTime + elapsedSeconds;
                    LogUtils.d(TAG, "runTime : " + runTime);
                    spHelper.putLong("runTime", runTime);
                    handler.sendEmptyMessage(MSG_TIMER_TICK);
                    // postValue because this runs on the executor thread. The duration observer
                    // then updates the text on the main thread.
                    sportViewModel.duration.postValue(runTime);
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Shuts down the executor, folds the elapsed ticks into baseRunTime and resets the tick count.
     * Safe to call repeatedly.
     */
    private void stopTimer() {
        synchronized (this) {
            if (timerExecutor != null) {
                timerExecutor.shutdown();
                timerExecutor = null;
            }
            baseRunTime = runTime;
            elapsedSeconds = 0;
        }
    }

    private SportParameterViewModel sportViewModel;
    /**
     * Links the four LiveData fields to the UI update methods. The observers follow this
     * activity's lifecycle.
     */
    private void observeViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        sportViewModel = viewModelProvider.get(SportParameterViewModel.class);
        sportViewModel.duration.observe(this, new Observer<Long>() {

            @Override
            public void onChanged(Long seconds) {
                updateTime(seconds);
            }
        });

        sportViewModel.distance.observe(this, new Observer<Double>() {
            @Override
            public void onChanged(Double distance) {
                updateDistance(distance);
            }
        });

        // Running treats the value as pace text and walking as a step count.
        sportViewModel.sportType.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String sportTypeValue) {
                if (sportType == SPORT_TYPE_RUN)
                    updateSpeed(sportTypeValue);
                else
                    updateStepDisplay(sportTypeValue);
            }
        });

        // This LiveData carries the calorie text.
        sportViewModel.startTime.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String calorie) {
                updateKcal(calorie);
            }
        });
    }

    /**
     * Read from SportSettingSp, not from the SportSp session store that spHelper clears. The key
     * depends on sportType.
     */
    private void loadMusicSetting() {
        musicEnabled = new SpUtils(mContext, "SportSettingSp").getBoolean(sportType == 1 ?
                "isCanPalyWalkMusic" : "isCanPalyRunMusic", true);
    }

    /**
     * Read from SportSettingSp with a key chosen by sportType. The default is off.
     */
    private void loadScreenSetting() {
        screenAlwaysOn = new SpUtils(mContext, "SportSettingSp").getBoolean(sportType == 1 ?
                "isRunScreenAlwaysOn" : "isWalkRunScreenAlwaysOn", false);
    }
    /**
     * The settingsButton check keeps the stub inflated only once, since a ViewStub cannot be
     * inflated twice. Click bindings are set up on every call.
     */
    private void initRunningViews() {
        if (settingsButton == null) {
            runningViewStub.inflate();
            settingsButton = findViewById(R.id.sport_running_btn_set_iv);
            distanceText = findViewById(R.id.sport_running_nub_tv);
            speedText = findViewById(R.id.step_speed_tv);
            timeText = findViewById(R.id.step_time_tv);
            kcalText = findViewById(R.id.step_kcal_tv);

            pauseLayout = findViewById(R.id.running_ourdoor_pause);
            pauseGroup = findViewById(R.id.running_btn_pause_group);
            playEndGroup = findViewById(R.id.running_btn_paly_end_group);
            pauseLayout = findViewById(R.id.running_ourdoor_pause);
            lockButton = findViewById(R.id.running_ourdoor_lock);
            playButton = findViewById(R.id.running_ourdoor_play);
            endButton = findViewById(R.id.running_ourdoor_end);
            ViewStub outddorViewStub = (ViewStub) findViewById(R.id.outdoor_viewstub);
            ViewStub indoorViewStub = (ViewStub) findViewById(R.id.indoor_viewstub);
            // Walking swaps the speed label and icon for steps and starts the readout at "0".
            if (sportType == 1) {
                ((TextView) findViewById(R.id.lable1)).setText(getString(R.string.step));
                ImageView keyPrimary = findViewById(R.id.imageView);
                int goldId = R.drawable.sport_walking_icon_step;
                GlideImageLoader.loadResNoCacheCrossFade(mContext, goldId, keyPrimary);
                speedText.setText("0");
            }
            // runType 1 inflates the map button and signal views; any other value inflates the
            // indoor description.
            if (runType == 1) {
                if (mapView == null) {
                    outddorViewStub.inflate();
                    mapView = (ImageView) findViewById(R.id.running_ourdoor_map);
                    signalView = (SignalStrengthView) findViewById(R.id.signal_view);
                    signalDesText = findViewById(R.id.signal_des_tv);
                }
            } else {
                if (indoorDesText == null) {
                    indoorViewStub.inflate();
                    indoorDesText = findViewById(R.id.indoor_des);
                }
            }
            unlockView = findViewById(R.id.unlock_ll);
            signalDescs = getResources().getStringArray(R.array.SignalDes);
            // Unlocking hides the overlay and shows the pause control again; locking keeps the
            // overlay visible.
            unlockView.setOnUnLockListener(new SlideRightViewDragHelper.UnlockListener() {
                @Override
                public void onUnlockChanged(boolean isLock) {
                    if (!isLock) {
                        pauseGroup.setVisibility(View.VISIBLE);
                    }
                    unlockView.setVisibility(isLock ? View.VISIBLE : View.GONE);
                    unlockView.restoreAlpha();
                }
            });
        }
        bindClicks();
    }

    /**
     * Each control ignores repeat taps within one second.
     */
    private void bindClicks() {
        RxView.clicks(pauseLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit o) {
                        //暂停跑步
                        pauseRun();
                        playPauseSound();
                    }
                });
        RxView.clicks(playButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit o) {
                        resumeRun();
                        playStartSound();
                    }
                });
        // The dialog text follows the same 0.5 threshold that decides between upload and discard.
        RxView.clicks(endButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit o) {
                        playStopSound();
                        if (totalDistance < 0.5) {
                            showFinishDialog(getString(R.string.runExitAlert,
                                    sportType != SPORT_TYPE_RUN ? "健走" : "跑步"));
                        } else {
                            showFinishDialog(getString(R.string.finishAlert,
                                    sportType != SPORT_TYPE_RUN ? "健走" : "跑步"));
                        }
                    }
                });
        if (mapView != null) {
            RxView.clicks(mapView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new ClickObserver<Unit>() {
                        @Override
                        public void onClick(Unit o) {
                            // The first tap creates the fragment with the current pause state,
                            // target and sportType; later taps show the existing one.
                            if (mapFragment == null) {
                                mapFragment = MapSportRunningFragment.newInstance(isPaused, targetBundle,sportType);
                                addFragmentByAnimal(mapFragment, R.id.outdoor_runing_cl);
                            } else {
                                showFragmentWithAnimator(mapFragment);
                            }
                            fragmentStatus = 1;
                        }
                    });
        }
        RxView.clicks(settingsButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit o) {
                        Intent intent = new Intent(mContext, RunSettingActivity.class);
                        intent.putExtra("runType", runType);
                        intent.putExtra("sportType", sportType);
                        ActivityResultHelper activityResultHelper = new ActivityResultHelper(mActivity);
                        activityResultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Result code 53 returns the music switch and 54 the screen
                                // switch. Other codes change nothing.
                                if (resultCode == 53) {
                                    musicEnabled = data.getBooleanExtra(sportType == 1 ?
                                                    "isCanPalyWalkMusic" : "isCanPalyRunMusic",
                                            musicEnabled);
                                } else if (resultCode == 54) {
                                    screenAlwaysOn = data.getBooleanExtra(sportType == 1 ?
                                                    "isRunScreenAlwaysOn" : "isWalkRunScreenAlwaysOn",
                                            musicEnabled);
                                }
                            }
                        });
                    }
                });
        RxView.clicks(lockButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit o) {
                        unlockView.setVisibility(View.VISIBLE);
                        pauseGroup.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Outdoors it restarts the daemon and sends the broadcast with 128. Indoors it takes a new
     * startStep; a null stepService or a remote failure is caught here and leaves startStep
     * unchanged.
     */
    private void resumeRun() {
        isPaused = false;
        if (runType == RUN_TYPE_OUTDOOR) {
            startDaemonService();
            SportUtils.sendExitSportBroadcast(mContext, 128);
        } else {
            try {
                startStep = stepService.getCurrentTimeSportStep();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onRunStarted();
        // Also switches the buttons back to the pause control.
        startTimer();
    }

    /**
     * On connect, the current count becomes startStep, so counting starts from zero, and a
     * 5-second poll loop begins. Old poll messages are removed first so a reconnect never runs two
     * loops.
     */
    private void bindStepService() {
        stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                LogUtils.d(TAG, "onServiceConnected");
                stepService = ISportStepInterface.Stub.asInterface(iBinder);
                try {
                    startStep = stepService.getCurrentTimeSportStep();
                    updateStepCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                handler.removeMessages(MSG_STEP_POLL);
                handler.sendEmptyMessageDelayed(MSG_STEP_POLL, 5000);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LogUtils.d(TAG, "onServiceDisconnected");
            }
        };
        // The return value records whether the bind succeeded, for the unbind guards.
        serviceBound = TodayStepManager.startAndBindService(mActivity, stepConnection);
        SportUtils.sendStepNotificationWithJump(mContext, true, false);
    }

    /**
     * 户外运动启动保活服务并监听定位，室内运动绑定计步服务
     */
    private void initStepTracking() {
        // Called once from initView, using the intent's runType.
        if (runType == RUN_TYPE_OUTDOOR) {
            startDaemonService();
            registerLocationReceiver();
            SportUtils.sendWalkNotificationBroadcast(mContext, false);
        } else {
            bindStepService();
        }
        onRunStarted();
    }

    /**
     * 设置运动目标并显示目标信息
     */
    private void applyTarget(Bundle bundle) {
        // A null bundle leaves the goal unset. Otherwise the goal is persisted to SportSp for
        // restoreFromPrefs and labelled by type. Example: a duration of "45" is shown as
        // formatDuration(2700).
        if (bundle != null) {
            targetBundle = bundle;
            targetType = bundle.getInt("targetType", -1);
            targetVal = bundle.getString("targetVal");
            String targetCaloriesValue = bundle.getString("targetCaloriesValue");
            spHelper.edit().putInt("targetType", targetType)
                    .putString("targetVal", targetVal)
                    .putString("targetCaloriesValue", targetCaloriesValue)
                    .apply();
            View run_target_ll = findViewById(R.id.run_target_ll);
            TextView run_target_kcal_tv = findViewById(R.id.run_target_kcal_tv);
            TextView run_target_tv = findViewById(R.id.run_target_tv);
            View runt_target_triangle = findViewById(R.id.run_target_triangle);
            targetProgress = findViewById(R.id.sport_run_target_progress);
            targetProgress.setVisibility(View.VISIBLE);
            run_target_ll.setVisibility(View.VISIBLE);
            if (targetType == 1) {
                String durationStr = TimeUtils.formatDuration(Long.parseLong(targetVal) * 60);
                run_target_tv.setText(String.format("目标时长：%s", durationStr));
                run_target_kcal_tv.setVisibility(View.GONE);
                runt_target_triangle.setVisibility(View.GONE);
            } else if (targetType == 0) {
                run_target_tv.setText(String.format("目标距离：%s公里", targetVal));
                run_target_kcal_tv.setVisibility(View.GONE);
                runt_target_triangle.setVisibility(View.GONE);
            } else if (targetType == 2) {
                run_target_tv.setText(String.format("目标热量：%skcal", targetVal));
                // A calorie goal shows its extra calorie text and marker only when that text is
                // non-empty.
                if (!EmptyUtils.isEmpty(targetCaloriesValue)) {
                    run_target_kcal_tv.setText(targetCaloriesValue);
                    run_target_kcal_tv.setVisibility(View.VISIBLE);
                    runt_target_triangle.setVisibility(View.VISIBLE);
                } else {
                    run_target_kcal_tv.setVisibility(View.GONE);
                }
            } else if (targetType == 3) {
                run_target_tv.setText(String.format("目标步数：%s", targetVal));
                run_target_kcal_tv.setVisibility(View.GONE);
                runt_target_triangle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新计步数据
     */
    private void updateStepCount() {
        // Skipped while paused or before the running views exist. With no service yet, it starts a
        // bind and waits for the next poll.
        if (isPaused)return;
        if (distanceText == null || speedText == null) {
            return;
        }
        if (stepService == null) {
            bindStepService();
            return;
        }
        try {
            // Both values are derived from getCurrentTimeSportStep(), with startStep taken at
            // connect or resume and totalStepBase holding the steps from before the last pause.
            // stepCount is the gain since the previous poll. Example: base 300, startStep 1000,
            // a current step count of 1060, previous totalStep 350 gives stepCount 10 and a new
            // totalStep of 360.
            int stepCount = totalStepBase + stepService.getCurrentTimeSportStep() - startStep - totalStep;
            totalStep = stepService.getCurrentTimeSportStep() - startStep + totalStepBase;
            LogUtils.d("Step", "mTotalStep :" + totalStep);

            // A total of zero or below leaves the readouts unchanged.
            if (totalStep > 0) {

                // Distance is parsed back from the text form, matching what the indoor upload
                // sends.
                totalDistance = Double.parseDouble(SportUtils.stepsToDistanceText(totalStep));

                LogUtils.d(TAG, "计步距离 ：" + SportUtils.stepsToDistance(stepCount) + " 配速：" + speedValue);
                //-健走
                spHelper.edit().putInt("mTotalStep", totalStep).apply();
                // Pace uses the steps gained since the previous poll over 5 seconds, the poll
                // interval.
                sportViewModel.sportType.setValue(SportUtils.formatPace(5, SportUtils.stepsToDistance(stepCount)));
                sportViewModel.distance.setValue(totalDistance);
                sportViewModel.startTime.setValue(SportUtils.calcCaloriesBySteps(mContext, totalStep));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (stepConnection != null && serviceBound) {
                unbindService(stepConnection);
                serviceBound = false;
            }
            bindStepService();
        }

    }
}
