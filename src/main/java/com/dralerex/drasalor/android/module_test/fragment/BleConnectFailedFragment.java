/*
 * Shows the Bluetooth connection-failure screen. It reuses the fragment_ble_connecting layout with
 * failure text, a location hint, a loading image and a visible retry button. The host activity
 * must implement BleMeasureListener: onAttach stores it and onDetach clears it. The system
 * location-settings screen is started with request code 2, and any return from it also triggers a
 * retry. newInstance stores a type in the arguments, which onCreate reads back.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.clj.fastble.BleMeasureListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_test.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Retry and location-settings actions both end by calling listener.onConnectRetry(), so the host decides what
 * happens next.
 */
public class BleConnectFailedFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These are the values for the type argument. If arguments exist but lack the key, onCreate
     * falls back to TYPE_LOCATION_OFF (1).
     */
    public static final int TYPE_LOCATION_OFF = 1;
    public static final int TYPE_CONNECT_FAIL = 0;

    /**
     * Stays at the field default 0 (TYPE_CONNECT_FAIL) when the fragment has no arguments at all.
     */
    private int type;
    private String subtitle;

    private ImageView iconView;
    private TextView titleTextView;
    private TextView messageTextView;
    private RoundTextView retryButton;
    private RoundTextView gpsButton;
    /**
     * Set in onAttach and cleared in onDetach. The retry paths call it directly, and only
     * onActivityResult checks it for null.
     */
    private BleMeasureListener listener;
    private View rootView;

    /**
     * The parameter is the inflated root. All lookups use the ids of the shared
     * fragment_ble_connecting layout, and the button is made visible here with the retry label.
     */
    private void initView(View findViewById) {
        TextView textOne = findViewById.findViewById(R.id.ble_one_tv);
        textOne.setText(getString(R.string.connectionFail));
        TextView two = findViewById.findViewById(R.id.ble_second_tv);
        two.setText(getString(R.string.chenckLocation));
        ImageView iv = findViewById.findViewById(R.id.ble_iv);
        GlideImageLoader.loadResNoCacheCrossFade(context, R.drawable.ble_loading, iv);
        RoundTextView btn = findViewById.findViewById(R.id.ble_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText(getString(R.string.retry));
        // throttleFirst keeps only the first tap in any 500 ms window, so a double tap calls
        // listener.onConnectRetry() once.
        RxView.clicks(btn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                listener.onConnectRetry();
            }
        });
    }

    /**
     * The result depends only on the GPS provider. A device with only network location enabled
     * returns false. mContext must be non-null, since its system service is read straight away.
     */
    public static boolean isGpsEnabled(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenNetWork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER); // 判断网络定位是否开启
        boolean isOpenGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpenGPS) {
            return true;
        }
        return false;
    }

    /**
     * The type is stored under ARG_PARAM1 so that it survives fragment re-creation, and onCreate
     * reads it back from there.
     */
    public static BleConnectFailedFragment newInstance(int type) {
        BleConnectFailedFragment fragment = new BleConnectFailedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void openLocationSettings() {
        // 打开位置设置
        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 2 is matched in onActivityResult, which ignores resultCode, so any return
        // from the settings screen calls listener.onConnectRetry().
        startActivityForResult(gpsIntent, 2);  // gps打开后返回onActivityResult
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // The null check matters because listener is null between onDetach and the next
                // onAttach, and the result can arrive in that window.
                if (listener != null) listener.onConnectRetry();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement BleMeasureListener; any other context fails fast with a RuntimeException during
        // attach.
        if (context instanceof BleMeasureListener) {
            listener = (BleMeasureListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dispatches by view id. The fail button retries at once, and the GPS button opens location
     * settings, whose return retries through onActivityResult. Any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ble_connect_fail_btn) {
            listener.onConnectRetry();
        } else if (id == R.id.ble_connect_open_gps) {
            openLocationSettings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null only when the fragment was built without newInstance. In that
        // case type keeps its default.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1, TYPE_LOCATION_OFF);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ble_connecting, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after detach.
        listener = null;
    }

}
