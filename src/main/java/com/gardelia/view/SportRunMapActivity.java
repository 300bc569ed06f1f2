/*
 * Shows a live running-route map: it centres on the first good location fix, moves the custom
 * location marker, shows a GPS signal label and redraws the route from every point stored in the
 * local location database. Location data arrives in two ways: an optional `lastLocation` extra at
 * start-up, and `location_in_background` broadcasts caught by the inner receiver. Both paths go
 * through `onLocationUpdate`. That method acts only after the map has handed over its listener
 * through `activate`, and it calls `buildPolylines` to rebuild the route. The route is split into
 * separate speed-coloured polylines wherever two stored points are more than 30 seconds apart.
 */
package com.gardelia.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceLocation;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.daemon.LocationChangBroadcastReceiver;
import com.gardelia.filter.LocationFilter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.SignalStrengthView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Acts as its own map `LocationSource`, so the map's marker moves only when `onLocationUpdate`
 * passes a fix to the listener received in `activate`.
 */
public class SportRunMapActivity extends BaseActivity implements AMap.OnMapClickListener,
        LocationSource {
    /**
     * 缩放级别
     */
    public static final int DEFAULT_ZOOM = 17;
    /**
     * 地图
     */
    private MapView mapView;
    /**
     * 地图
     */
    private AMap aMap;
    /**
     * 自定义marker
     */
    private MarkerOptions markerOptions;
    /**
     * 定位变化监听
     */
    private OnLocationChangedListener locationChangedListener;

    /**
     * 是否已完成首次定位
     */
    private boolean hasCentered;

    private List<LatLng> latLngs;

    /**
     * 信号强度
     */
    private SignalStrengthView signalView;
    private String[] signalDescriptions;
    private TextView signalText;

    private TraceLocation traceLocation;

    /**
     * Latest successful fix; set only in `onLocationUpdate` when the error code is 0, and read by
     * the recentre button.
     */
    private AMapLocation lastLocation;

    private StringBuffer traceBuffer;

    private RoundLinearLayout mapBackLayout;
    private RoundLinearLayout mapLocationLayout;

    private Polyline polyline;

    private LatLngBounds.Builder boundsBuilder;

    /**
     * Read from the `isPause` intent extra and defaults to false when the extra is absent.
     */
    private boolean isPause;

    private LocationReceiver locationReceiver;

    private List<Integer> colorList;

    /**
     * Route colours by speed band, ordered slow, middle, fast, and indexed by `speedToColor` and
     * `addSpeedColor`.
     */
    private int[] speedColors = {
            Color.parseColor("#75adf9"),
            Color.parseColor("#63d798"),
            Color.parseColor("#FB3D4A"),
    };

    /**
     * Replaced with a fresh database query on each `buildPolylines` call.
     */
    private List<SaveLocationBean> locationBeans = new ArrayList<>();

    /**
     * Kept between `buildPolylines` calls; the loop breaks on the last stored point before
     * reaching the assignment, so after a call it holds the second-to-last point, or is unchanged
     * when there is one point or none.
     */
    private SaveLocationBean previousBean;

    private int segmentIndex;

    /**
     * 保存的定位信息
     */
    private List<SaveLocationBean> savedLocations;

    /**
     * Looked up by segment index in `buildPolylines`; an entry found there is reused instead of
     * building new options.
     */
    private SparseArray<PolylineOptions> polylineOptionsCache;

    /**
     * Speeds below 2 map to the first colour, above 5 to the third, and 2 to 5 inclusive to the
     * middle; e.g. 2.0 and 5.0 both give the middle colour, 5.1 gives the third.
     */
    private Integer speedToColor(double speed) {
        if (speed < 2) {
            return speedColors[0];
        } else if (speed > 5) {
            return speedColors[2];
        } else {
            return speedColors[1];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_sport_running;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before the map is built; `getBooleanExtra` gives false when the intent has no such
        // extra.
        isPause = getIntent().getBooleanExtra("isPause",false);
        // 加载控件
        bindViews();
        // 初始化地图
        initMap(savedInstanceState);
        // 注册监听
        registerLocationReceiver();
    }

    /**
     * 加载控件
     */
    private void bindViews() {
        mapView = findViewById(R.id.map);
        signalText = findViewById(R.id.signal_tv);
        signalView = findViewById(R.id.signal_view);

        mapView = findViewById(R.id.map);
        mapBackLayout = findViewById(R.id.map_back_ll);
        mapLocationLayout = findViewById(R.id.map_location_ll);
        signalDescriptions = getResources().getStringArray(R.array.SignalDes);

        // `throttleFirst` passes the first click and drops the others for one second. The camera
        // moves to the last good fix at the current zoom and does nothing until a fix has arrived.
        RxView.clicks(mapLocationLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onResult(Unit unit) {
                        if (lastLocation != null) {
                            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude())));
                        }
                    }
                });

        // Throttled like the recentre button, so a double tap calls `finish` only once.
        RxView.clicks(mapBackLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onResult(Unit unit) {
                        finish();
                    }
                });
    }

    /**
     * 初始化地图
     */
    private void initMap(Bundle savedInstanceState) {
        // 初始化，必须
        MapsInitializer.sdcardDir =
                AppUtils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                        + "/amap";
        // Runs after `sdcardDir` is set, so the map starts with its storage folder already chosen;
        // `MapView` also needs the lifecycle calls forwarded below.
        mapView.onCreate(savedInstanceState);
        markerOptions = new MarkerOptions().draggable(true);
        // The map object is fetched once; later calls reuse it and keep the rotate-gesture
        // setting.
        if (aMap == null) {
            // 初始化地图
            aMap = mapView.getMap();
            // 不显示旋转手势
            aMap.getUiSettings().setRotateGesturesEnabled(false);
        }
        setupMapUi();

        polylineOptionsCache = new SparseArray<>();
        // This local variable shadows the field; the field is filled only when `onLocationUpdate`
        // accepts the fix.
        AMapLocation lastLocation =
                (AMapLocation) getIntent().getParcelableExtra("lastLocation");
        // With a fix, the route is drawn inside `onLocationUpdate`, and only once a listener is
        // set. Without a fix, the stored route is drawn right away.
        if (lastLocation != null) {
            onLocationUpdate(lastLocation);
        } else {
            buildPolylines();
        }
    }

    /**
     * The receiver is kept in a field so `onDestroy` can unregister it.
     */
    private void registerLocationReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_in_background");
        locationReceiver = new LocationReceiver();
        registerReceiver(locationReceiver, intentFilter);
    }

    private class LocationReceiver extends LocationChangBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            // A failure flag closes the screen. Any other broadcast carries a location that
            // `onLocationUpdate` checks for null and for error code.
            if (intent.getBooleanExtra("isFailure", false)) {
                finish();
            } else {
                AMapLocation loc =
                        (AMapLocation) intent.getParcelableExtra("location_data");
                onLocationUpdate(loc);
            }
        }
    }

    /**
     * Uses the same thresholds as `speedToColor` but appends to `colorList` instead of returning
     * the colour.
     */
    private void addSpeedColor(double speed) {
        //速度 < 2 的颜色
        if (speed < 2) {
            colorList.add(speedColors[0]);
        } else if (speed > 5) { //速度 > 5 的颜色
            colorList.add(speedColors[2]);
        } else { //速度 2 ~ 5 的颜色
            colorList.add(speedColors[1]);
        }
    }

    /**
     * Rebuilds the whole route from the database on each call. Points are walked in stored order
     * and grouped into segments, each with a parallel list of colours taken from point speed. The
     * first point always starts a segment; an empty table gives no segments and nothing is drawn.
     */
    private void buildPolylines() {
        locationBeans = DaoDataBase.getInstance(AppUtils.getAppContext()).getSaveLocationDao().queryAll();
        List<List<LatLng>> latLngLists = new ArrayList<>();
        List<List<Integer>> colorLists = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        new LocationFilter();
        for (int i = 0; i < locationBeans.size(); i++) {
            SaveLocationBean saveLocationBean = locationBeans.get(i);
            if (previousBean != null) {
                long currentTime = saveLocationBean.getTime();
                long previousTime = previousBean.getTime();
                // Times are divided by 1000, so with millisecond stamps the gap is in whole
                // seconds; e.g. points at 0 s, 10 s and 50 s give a 40 s gap before the third,
                // which closes segment [p0, p1] and starts a new one at p2.
                long timeDifference = (currentTime - previousTime) / 1000;
                if (timeDifference > 30) {
                    // 断开
                    colorLists.add(new ArrayList<>(colors));
                    latLngLists.add(new ArrayList<>(points));
                    points.clear();
                    colors.clear();
                }
            }
            points.add(new LatLng(saveLocationBean.getLatitude(), saveLocationBean.getLongitude()));
            colors.add(speedToColor(saveLocationBean.getSpeed()));
            // The final point closes the open segment, so the last run of points is drawn even
            // with no gap after it.
            if (i == locationBeans.size() - 1) {
                colorLists.add(new ArrayList<>(colors));
                latLngLists.add(new ArrayList<>(points));
                points.clear();
                colors.clear();
                break;
            }
            previousBean = saveLocationBean;
        }
        for (int i = 0; i < latLngLists.size(); i++) {
            PolylineOptions polylineOptions;
            // Each segment gets round caps and joins and a gradient across its per-point colours;
            // the colour list and point list for index i have the same length.
            if (polylineOptionsCache.get(i) == null) {
                polylineOptions =
                        new PolylineOptions()
                                .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                                .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
                                .useGradient(true)
                                .width(16);
                polylineOptions.colorValues(colorLists.get(i));
                polylineOptions.addAll(latLngLists.get(i));
            } else {
                polylineOptions = polylineOptionsCache.get(i);
                polylineOptions.colorValues(colorLists.get(i));
                polylineOptions.setPoints(latLngLists.get(i));
            }
            // Each segment is added to the map as its own polyline on every call.
            aMap.addPolyline(polylineOptions);
        }
    }

    private void setupMapUi() {
        // 设置点击监听
        aMap.setOnMapClickListener(this);
        // 设置定位监听
        aMap.setLocationSource(this);
        // 是否显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 是否显示默认的定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.sport_running_map_img_direction));
        myLocationStyle.myLocationType(5);
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(5000);
        //设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // Alpha 0 on the stroke and fill colours, together with zero stroke width, makes the
        // accuracy circle around the marker invisible.
        myLocationStyle.strokeWidth(0);

        //设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        //将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);

        // 开启定位
        aMap.setMyLocationEnabled(true);
    }

    /**
     * The map calls this once location is enabled in `setupMapUi`; until then `onLocationUpdate`
     * ignores every fix.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
    }

    /**
     * Clearing the listener makes later fixes, including broadcasts, be dropped by
     * `onLocationUpdate`.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
    }

    /**
     * 定位回调
     *
     * @param amapLocation 新的定位结果
     */
    public void onLocationUpdate(AMapLocation amapLocation) {
        // Both a listener and a location are needed. A null location from a broadcast is dropped
        // silently, and a non-zero error code is only logged.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                lastLocation = amapLocation;
                // 首次定位
                if (!hasCentered) {
                    // Only the first good fix sets zoom level 17; later fixes leave the camera
                    // where the user put it.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(),
                            amapLocation.getLongitude()), DEFAULT_ZOOM));
                    hasCentered = true;
                }
                // 监听回传
                locationChangedListener.onLocationChanged(amapLocation);
                // The route comes from the database, not from this fix, so it shows whatever the
                // background tracking has stored so far.
                buildPolylines();
                final int gpsStatus = amapLocation.getGpsAccuracyStatus();
                if (signalView != null) {
                    signalView.setGpsAccuracyStatus(gpsStatus);
                    // Status 0 shows the second description, -1 the first, and any other value the
                    // third; the array must therefore hold at least three entries.
                    if (gpsStatus == 0) {
                        signalText.setText(signalDescriptions[1]);
                    } else if (gpsStatus == -1) {
                        signalText.setText(signalDescriptions[0]);
                    } else {
                        signalText.setText(signalDescriptions[2]);
                    }
                }
            } else {
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The trace client singleton is torn down, the map listener cleared and the map destroyed
        // before the receiver is unregistered.
        LBSTraceClient.getInstance(mContext).destroy();

        deactivate();
        mapView.onDestroy();
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * The map's own state is saved into the same bundle that `initMap` later passes to
     * `mapView.onCreate`.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }
}
