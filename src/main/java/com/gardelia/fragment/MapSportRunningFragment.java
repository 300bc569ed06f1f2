/*
 * Shows the recorded run on a MapView. When the view is created, and on every successful fix from
 * the activity-scoped LocationChangeViewModel, it reloads all stored SaveLocationBean points,
 * clears the map and redraws them as polylines. On the first fix it centres the camera at zoom 17.
 * Each fix also updates the signal view and picks a signal text by GPS accuracy status. The map
 * view's lifecycle calls are forwarded from the fragment's, and a host activity that implements
 * OnRunningListener is told when the back button is tapped.
 */
package com.gardelia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.viewmodel.LocationChangeViewModel;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.SignalStrengthView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 户外运动中的地图页：显示已记录的轨迹（相邻两点超过30秒断开）、当前位置和GPS信号
 */
public class MapSportRunningFragment extends BaseFragment {

    private static final int DEFAULT_ZOOM = 17;

    private MapView mapView;
    private AMap aMap;
    private TextView signalText;
    private SignalStrengthView signalView;
    private String[] signalDescriptions;
    /**
     * Most recent successful fix; it is null until one arrives, so the locate button does nothing
     * before then.
     */
    private AMapLocation lastLocation;
    /**
     * Set after the first centring, so later fixes leave the camera where the user moved it.
     */
    private boolean hasCentered;
    private OnRunningListener listener;

    public interface OnRunningListener {
        void onRunBackListener();
    }

    public static MapSportRunningFragment newInstance(boolean isPause, Bundle targetBundle, int sportType) {
        MapSportRunningFragment fragment = new MapSportRunningFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPause", isPause);
        args.putBundle("targetBundle", targetBundle);
        args.putInt("sportType", sportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_sport_running;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional; back taps are ignored when the host does not implement it.
        if (context instanceof OnRunningListener) {
            listener = (OnRunningListener) context;
        }
    }

    @Override
    protected void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mapView = rootView.findViewById(R.id.map);
        signalText = rootView.findViewById(R.id.signal_tv);
        signalView = rootView.findViewById(R.id.signal_view);
        RoundLinearLayout backLayout = rootView.findViewById(R.id.map_back_ll);
        RoundLinearLayout locationLayout = rootView.findViewById(R.id.map_location_ll);
        signalDescriptions = getResources().getStringArray(R.array.SignalDes);
        // The map view needs onCreate with the saved state before getMap and before any drawing.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // throttleFirst passes the first tap and drops any others within one second, so a double
        // tap triggers one back action.
        RxView.clicks(backLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (listener != null) {
                    listener.onRunBackListener();
                }
            }
        });
        RxView.clicks(locationLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (lastLocation != null) {
                    // Moves the camera without changing zoom, unlike the first centring.
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
                }
            }
        });
        // Draws the stored points before any new fix arrives, so a reopened page shows the track
        // at once.
        drawTrack();
        // Scoped to the activity, so this fragment sees the fixes the activity posts, and it
        // observes them only while its own lifecycle is active.
        LocationChangeViewModel viewModel = new ViewModelProvider((FragmentActivity) activity).get(LocationChangeViewModel.class);
        viewModel.location.observe(this, new Observer<AMapLocation>() {
            @Override
            public void onChanged(AMapLocation location) {
                onLocationUpdate(location);
            }
        });
    }

    private void onLocationUpdate(AMapLocation location) {
        // Failed fixes, with a non-zero error code, change neither the map nor the signal display.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        lastLocation = location;
        if (!hasCentered) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM));
            hasCentered = true;
        }
        // Redraws the whole track from the database on each fix, so the work grows with the number
        // of stored points.
        drawTrack();
        int gpsStatus = location.getGpsAccuracyStatus();
        signalView.setGpsAccuracyStatus(gpsStatus);
        // Status 0 picks description 1, -1 picks description 0, and any other value picks
        // description 2, so the array must hold at least three strings.
        if (gpsStatus == 0) {
            signalText.setText(signalDescriptions[1]);
        } else if (gpsStatus == -1) {
            signalText.setText(signalDescriptions[0]);
        } else {
            signalText.setText(signalDescriptions[2]);
        }
    }

    /**
     * 重新画出数据库中的全部轨迹点
     */
    private void drawTrack() {
        // Gaps are measured between consecutive items in the order getAll returns them.
        List<SaveLocationBean> beans = DaoDataBase.getInstance(context).getSaveLocationDao().getAll();
        // clear removes every overlay, so each call draws the track from scratch.
        aMap.clear();
        List<LatLng> points = new ArrayList<>();
        SaveLocationBean previous = null;
        for (SaveLocationBean bean : beans) {
            // Integer division of the millisecond gap: 30999 ms gives 30 and keeps the line, while
            // 31000 ms gives 31 and starts a new segment.
            if (previous != null && (bean.getTime() - previous.getTime()) / 1000 > 30) {
                addLine(points);
                points = new ArrayList<>();
            }
            points.add(new LatLng(bean.getLatitude(), bean.getLongitude()));
            previous = bean;
        }
        // Closes the last segment; an empty database draws nothing.
        addLine(points);
    }

    private void addLine(List<LatLng> points) {
        // A segment needs two points, so a lone point between two gaps draws no line.
        if (points.size() > 1) {
            aMap.addPolyline(new PolylineOptions().addAll(points).width(16).color(Color.parseColor("#63d798")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed with the view, pairing the onCreate call in initView.
        mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        listener = null;
    }
}
