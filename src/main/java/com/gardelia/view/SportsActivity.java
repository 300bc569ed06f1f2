/*
 * Hosts the sports screen: a pager showing either a running page or a step-count page, with
 * weather and recommended articles published to an activity-scoped WeatherViewModel.
 * initView(Bundle) binds views and click handlers, then asks the presenter for the user bean and
 * the articles. The pager is built only in onQueryUserBean, and presenter results come back
 * through showWeather and showWeatherArticles. Location permission goes through the
 * PermissionsDispatcher-generated SportsActivityPermissionsDispatcher, and replies from its prompt
 * dialogs are routed by the message string. On a restart launch, a run time saved in the "SportSp"
 * preferences offers to resume the unfinished run.
 */
package com.gardelia.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.adapter.SportAdapter;
import com.gardelia.bean.WeatherBean;
import com.gardelia.contract.WeatherContract;
import com.gardelia.fragment.SportRunningFragment;
import com.gardelia.fragment.SportStepFragment;
import com.gardelia.model.WeatherViewModel;
import com.gardelia.presenter.WeatherPresenterImpl;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.RecommendArticalBean;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/sports/SportsActivity")
@RuntimePermissions
public class SportsActivity extends BaseActivity<WeatherContract.WeatherView, WeatherPresenterImpl> implements WeatherContract.WeatherView, PermissiondDialogFragment.PermissionListener {
    private static final String TAG = "SportsActivity";

    /**
     * View references are filled by bindViews, so anything that touches them must run after it.
     */
    private ImageView backIv;
    private CaterpillarIndicator titleBar;
    private RoundTextView shareTv;
    private ViewPager viewPager;
    private TextView titleTv;

    /**
     * Kept as a field so the dialog's own click listeners can check and dismiss the instance that
     * was shown.
     */
    private NormalRoundBtnAlertDialog alertDialog;

    /**
     * Position of the selected pager page; the page-change listener updates it and the share
     * button reads it. It starts at 0 until a page is selected.
     */
    private int pageIndex = 0;

    /**
     * Stays null until onQueryUserBean builds the pager, so the share handler depends on the user
     * bean having arrived first.
     */
    private SportAdapter adapter;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private SportRunningFragment runningFragment;
    private SportStepFragment stepFragment;

    /**
     * The latest permission prompt; onNegativeClick dismisses it before acting on the reply.
     */
    private PermissiondDialogFragment permissionDialog;
    /**
     * Set only by the rationale callback so a later dialog reply can proceed with or cancel the
     * pending system request.
     */
    private PermissionRequest permissionRequest;

    /**
     * A stored runTime of 0 (also the default when absent) means no run was left unfinished, so
     * nothing is shown. Otherwise an intent to the outdoor/indoor run screen is built with the
     * saved runType and runTime.
     */
    private void showUnfinishedSportDialog() {
        SpUtils spUtils = new SpUtils(mContext, "SportSp");
        long runTime = spUtils.getLong("runTime", 0);
        LogUtils.d("restartRunning", "sportActivity 记录的runTime = " + runTime);
        if (runTime == 0) {
            return;
        }
        int runType = spUtils.getInt("runType");
        //启动跑步的activity
        Postcard card = ARouter.getInstance()
                .build("/sports/OutdoorAndIndoorActivity")
                .withInt("runType", runType)
                .withLong("runTime", runTime);
        Intent sportsIntent = IntentRouter.getInstance().buildIntent(card, mContext);

        // The dialog cannot be cancelled, so the user must pick one of the two buttons. Each
        // listener path starts the run screen before dismissing.
        alertDialog = new NormalRoundBtnAlertDialog.Builder(mContext)
            .setContentText("乐动宝 意外退出，为了保证运动记录的准确性，请到设置页中修改[运动权限设置]。")
            .setCancelable(false)
            .setSingleMode(false)
            .setLeftButtonText("稍后")
            .setLeftButtonTextColor(R.color.colorAccent)
            .setRightButtonText("现在修改")
            .setRightButtonTextColor(R.color.white)
            .setLeftListener(new DialogViewListener() {
                @Override
                public void onPrimaryClick(View v) {
                    //跳转到运动权限页面
                    Postcard card = ARouter.getInstance().build("/mine/SportsPermissionActivity");
                    Intent intent = IntentRouter.getInstance().buildIntent(card, mContext);
                    // startActivities puts the last intent on top, so the permission page is shown
                    // first and going back lands on the resumed run.
                    startActivities(new Intent[]{sportsIntent, intent});
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }

                @Override
                public void onSecondaryClick(View v) {
                    // This path only resumes the run, with no detour to the permission page.
                    startActivity(sportsIntent);
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            })
            .create();
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }

    }

    private void bindViews() {
        backIv = findViewById(R.id.sport_back_iv);
        titleBar = findViewById(R.id.suport_title_bar);
        shareTv = findViewById(R.id.sport_share_tv);
        viewPager = findViewById(R.id.sport_vp);
        titleTv = findViewById(R.id.title_tv);
    }

    /**
     * Cached coordinates are used only when both are above zero. A value of 0 or below, including
     * any southern or western coordinate, falls through to a fresh one-shot location fix.
     */
    private void requestLocation() {
        double longitude = RequestContext.getInstance().getLongitude();
        double latitude = RequestContext.getInstance().getLatitude();
        if (latitude > 0d && longitude > 0d) {
            //请求天气
            HashMap<String, String> map = new HashMap<>();
            map.put("latitude", String.valueOf(latitude));
            map.put("longitude", String.valueOf(longitude));
            // With usable cached coordinates, weather is requested at once and no location client
            // is created.
            presenter.requestWeather(map);
        } else {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(this);
            }

            // The option is configured and the listener attached only once, inside this null
            // check, so later calls just restart the same client.
            if (locationOption == null) {
                locationOption = new AMapLocationClientOption();
                //设置定位模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位间隔
                locationOption.setInterval(2000);
                //设置是否只定位一次
                locationOption.setOnceLocation(true);
                // With single-shot mode, this makes the client wait for the latest fix rather than
                // returning the first one it gets.
                locationOption.setOnceLocationLatest(true);
                //设置是否返回地址信息
                locationOption.setNeedAddress(true);
                //设置联网超时时间
                locationOption.setHttpTimeOut(20000);
                //设置是否允许缓存
                locationOption.setLocationCacheEnable(false);
                locationClient.setLocationOption(locationOption);

                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        if (amapLocation != null) {
                            // A non-zero error code means no fix; the callback returns without
                            // updating the stored location or requesting weather.
                            if (amapLocation.getErrorCode() == 0) {
                                double longitude = amapLocation.getLongitude();
                                double latitude = amapLocation.getLatitude();
                                LogUtils.d(TAG , "longitude" + longitude + "," + "latitude" + latitude);
                                // Storing the fix and pushing fresh headers means later HTTP
                                // requests carry the new location.
                                RequestContext.getInstance().setLocation(longitude, latitude,amapLocation.getCity());
                                HttpClient.getInstance().setHeaders(RequestContext.getInstance().getHeaders(mContext));
                            } else {
                                return;
                            }

                            //请求天气
                            HashMap<String, String> map = new HashMap<>();
                            map.put("latitude", String.valueOf(latitude));
                            map.put("longitude", String.valueOf(longitude));
                            presenter.requestWeather(map);
                        }
                    }
                });
            }
            locationClient.startLocation();
        }

    }

    private void requestData() {
        // No parameters are added; the map is sent empty.
        HashMap<String, String> map = new HashMap<>(1);
        presenter.requestWeatherArticles(map);
    }

    /**
     * throttleFirst keeps only the first click in each one-second window, so a double tap opens
     * one share flow or one finish.
     */
    private void bindClickListeners() {
        RxView.clicks(shareTv)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit value) {
                    // The share action depends on the type of page at pageIndex: the running page
                    // builds its share view and the step page shows its share dialog.
                    Fragment page = adapter.getItem(pageIndex);
                    if (page instanceof SportRunningFragment) {
                        ((SportRunningFragment) page).initShareView();
                    } else if (page instanceof SportStepFragment) {
                        ((SportStepFragment) page).showShareDialog();
                    }
                }
            });

        RxView.clicks(backIv)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit value) {
                    finish();
                }
            });

    }

    /**
     * The generated dispatcher calls this only once location permission is held. A run starts only
     * when the pager shows position 0.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionGranted() {
        if (viewPager.getCurrentItem() == 0) {
            runningFragment.startSelectedRun();
        }
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // After "never ask again" the system prompt will not appear, so this dialog's positive
        // reply leads to the app settings screen.
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.outdoorNever));
        permissionDialog.show(getSupportFragmentManager(), "gpsPermissionFragment");
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    void onGpsPermissionDenied() {
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.outdoorDenied));
        permissionDialog.show(getSupportFragmentManager(), "gpsPermissionFragment");
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    void onGpsShowRationale(final PermissionRequest request) {
        // The request is held so the dialog reply can resume or abandon it in onPositiveClick or
        // onNegativeClick.
        permissionRequest = request;
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.outdoorRational));
        permissionDialog.show(getSupportFragmentManager(), "gpsPermissionFragment");
    }

    @Override
    public void onPositiveClick(String title) {
        // The reply is matched against the three message strings used to create the permission
        // dialogs. A positive reply on the denied dialog does nothing.
        if (title.equals(getString(R.string.outdoorNever))) {
            try {
                // Opening settings can throw, for example when no activity can handle it; the user
                // then gets an error toast.
                new AppSettingsOpener(mActivity).openAppSettings();
            } catch (Exception e) {
                ToastUtils.showError(mContext, R.string.jumpFailed);
            }
        } else if (getString(R.string.outdoorDenied).equals(title)) {

        } else if (getString(R.string.outdoorRational).equals(title)) {
            if (permissionRequest != null) {
                // proceed() goes on to show the system permission prompt that the rationale was
                // shown for.
                permissionRequest.proceed();
            }
        }
    }

    @Override
    public void onNegativeClick(String title) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (title.equals(getString(R.string.outdoorNever))) {

        } else if (getString(R.string.outdoorDenied).equals(title)) {
            // A negative reply on the denied dialog runs the permission check again, which can
            // show the system prompt once more.
            SportsActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(this);
        } else if (getString(R.string.outdoorRational).equals(title)) {
            if (permissionRequest != null) {
                // cancel() abandons the pending request, so the system prompt is not shown.
                permissionRequest.cancel();
            }
        }
    }

    /**
     * Runs once the presenter has returned the user bean, which the running page needs at creation
     * time.
     */
    @Override
    public void onQueryUserBean(BaseUserBean userInfo) {
        super.onQueryUserBean(userInfo);

        List<CaterpillarIndicator.IndicatorItem> titleList = new ArrayList<>();
        int titleRes = R.string.Run;
        titleList.add(new CaterpillarIndicator.IndicatorItem(getResources().getString(titleRes)));
        int titleRes1 = R.string.Setp;
        titleList.add(new CaterpillarIndicator.IndicatorItem(getResources().getString(titleRes1)));
        // The indicator always gets both titles, Run and Step, whatever page list is built below.
        titleBar.init(0, titleList, viewPager);

        List<Fragment> fragmentList = new ArrayList<>();
        int currentStep = getIntent().getIntExtra("currentStep", 0);
        int index = getIntent().getIntExtra("index", 0);
        runningFragment = SportRunningFragment.newInstance(userInfo);
        stepFragment = SportStepFragment.newInstance(currentStep);
        // Only one page goes into the adapter, picked by the "index" extra: 0 gives the running
        // page and 1 the step page. Any other value leaves the list empty and the title text
        // unchanged.
        if (index == 0) {
            titleTv.setText(titleRes);
            fragmentList.add(runningFragment);
        }
        if (index == 1) {
            titleTv.setText(titleRes1);
            fragmentList.add(stepFragment);
        }
        adapter = new SportAdapter(getSupportFragmentManager(), fragmentList);
        // ViewPager raises any limit below 1 to 1, so this keeps its default of one off-screen
        // page each side.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping the selected position here lets the share button find the visible page
                // without asking the pager.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void showWeather(WeatherBean weatherBean) {
        // A weatherRes of 0 marks a sky condition with no icon. Such a bean is dropped and never
        // published.
        int weatherRes = 0;
        String apiQuality = weatherBean.getAqi();
        String skycon = weatherBean.getSkycon();
        // The temperature is read but its value is not used.
        weatherBean.getTemperature();
        /*晴天 晴夜 多云 阴 雨 雪 风 雾霾沙尘*/
        if ("晴天".equals(skycon)) {
            weatherRes = R.drawable.sport_weather_icon_sunny;
        } else if ("晴夜".equals(skycon)) {
            weatherRes = R.drawable.sport_weather_icon_sunny_night;
        } else if ("多云".equals(skycon)) {
            weatherRes = R.drawable.sport_weather_icon_cloudy;
        } else if ("阴".equals(skycon)) {
            weatherRes = R.drawable.sport_weather_icon_moon;
        } else if ("雨".equals(skycon)) {
            weatherRes = R.drawable.sport_weather_icon_rain;
        } else if ("雪".equals(skycon)) {
            weatherRes = R.drawable.sport_weather_icon_snow;
        } else if ("风".equals(skycon)) {
            weatherRes = R.drawable.sport_weather_icon_wind;
        } else if ("雾霾沙尘".equals(skycon)) {
            weatherRes = R.drawable.sport_weather_icon_haze;
        }

        if (weatherRes == 0) {
            return;
        }

        int color;
        // The air-quality text chooses the colour shown with it. An unmatched or null value gets
        // colorAccent, the same colour as the first grade.
        if ("优".equals(apiQuality)) {
            color = getResources().getColor(R.color.colorAccent);
        } else if ("良".equals(apiQuality)) {
            color = getResources().getColor(R.color.color_FFCCOO);
        } else if ("轻度污染".equals(apiQuality)) {
            color = getResources().getColor(R.color.color_FFBB4F);
        } else if ("中度污染".equals(apiQuality)) {
            color = getResources().getColor(R.color.color_FC5C31);
        } else if ("重度污染".equals(apiQuality)) {
            color = getResources().getColor(R.color.color_ED147A);
        } else if ("严重污染".equals(apiQuality)) {
            color = getResources().getColor(R.color.color_D30A00);
        } else {
            color = getResources().getColor(R.color.colorAccent);
        }

        weatherBean.setApiColor(color);
        weatherBean.setImgId(weatherRes);
        // ViewModelProvider(this) returns the same activity-scoped instance on every call, so
        // fragments using the activity as owner see this value. setValue must run on the main
        // thread.
        WeatherViewModel weatherViewModel = new ViewModelProvider(this).get(WeatherViewModel.class);
        weatherViewModel.weatherLiveData.setValue(weatherBean);
    }

    @Override
    public void showWeatherArticles(RecommendArticalBean articalBean) {
        List<RecommendListBean> recommendList = articalBean.getRecommendList();
        WeatherViewModel weatherViewModel = new ViewModelProvider(this).get(WeatherViewModel.class);
        if (recommendList != null) {
            // At most two articles are published. For example, a list of five gives subList(0, 2),
            // a view over items 0 and 1. A null list publishes nothing.
            if (recommendList.size() > 2) {
                List<RecommendListBean> list = articalBean.getRecommendList().subList(0, 2);
                weatherViewModel.recommendListLiveData.setValue(list);
            } else {
                weatherViewModel.recommendListLiveData.setValue(recommendList);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the generated dispatcher routes the system result to the annotated
        // granted, denied or never-ask-again methods.
        SportsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected WeatherPresenterImpl createPresenter() {
        return new WeatherPresenterImpl();
    }

    /**
     * 运动通知提示，同意后请求定位权限
     */
    public void showSportNotifyDialog() {
        // The negative-role button carries the Agree label and starts the permission check. The
        // positive-role button rejects and only shows a notice, and the dialog cannot be dismissed
        // any other way.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.warmPrompt)
                .setMessage(R.string.sportNotifyMsg)
                .setNegativeButton(R.string.Agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SportsActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(SportsActivity.this);
                    }
                })
                .setPositiveButton(R.string.reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showNotice(mContext, R.string.RejectionWillNotSport);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sports;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            // If injection throws, the exception is reported, ARouter is initialised from the
            // application, and injection is tried once more. A second failure is not caught here.
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }
        // Views must be bound before the listeners are attached, since RxView.clicks subscribes to
        // those view objects.
        bindViews();
        initView();
        bindClickListeners();

        requestData();

        // The extra defaults to true, so a launch without it also runs the unfinished-run check.
        boolean isRestart = getIntent().getBooleanExtra("isRestart",true);
        if (isRestart){
            LogUtils.d(TAG,"通知栏点击计步 进行恢复判断");
            showUnfinishedSportDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and then destroying the client releases location updates held for this
        // activity; the client exists only if the location path was taken.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    private void initView(){
        // The reply arrives in onQueryUserBean, which builds the pager and adapter.
        presenter.queryUserBean(mContext);
    }
}
