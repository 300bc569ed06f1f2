/*
 * Shows the Bluetooth-is-off screen. It reuses the fragment_ble_connecting layout with the
 * please-open text, a hint, a loading image and a visible button. The button launches the system
 * Bluetooth-enable request with request code 1313. The host activity must implement
 * BleMeasureListener: onAttach stores it and onDetach clears it.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link BleNoOpenFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BleNoOpenFragment extends BaseFragment {
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_OTHER = 2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    //Intent request codes
    protected static final int REQUEST_ENABLE_BT = 1;

    private String param1Value;
    private String param2Value;

    private ImageView iconView;
    private RoundTextView openButton;
    private View rootView;
    private BleMeasureListener listener;

    /**
     * Sets an empty Bundle, so onCreate finds arguments but both getString calls return null.
     */
    public static BleNoOpenFragment newInstance() {
        BleNoOpenFragment fragment = new BleNoOpenFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The parameter is the inflated root. Lookups use the ids of the shared
     * fragment_ble_connecting layout, and the button is made visible here with the open-Bluetooth
     * label.
     */
    private void initView(View findViewById) {
        TextView textOne = findViewById.findViewById(R.id.ble_one_tv);
        textOne.setText(getString(R.string.please_open_blue));
        TextView two = findViewById.findViewById(R.id.ble_second_tv);
        two.setText(getString(R.string.open_blue_alert));
        ImageView iv = findViewById.findViewById(R.id.ble_iv);
        GlideImageLoader.loadResNoCacheCrossFade(context, R.drawable.ble_loading, iv);
        RoundTextView btn = findViewById.findViewById(R.id.ble_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText(getString(R.string.OpenTheBluetooth));
        // Only the first tap in each 500 ms window passes, so a double tap cannot start the enable
        // request twice.
        RxView.clicks(btn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                requestEnableBluetooth();
            }
        });

    }

    /**
     * ACTION_REQUEST_ENABLE asks the system to show its own prompt for turning Bluetooth on.
     * Because the call goes through the fragment's startActivityForResult, the result is delivered
     * to this fragment with request code 1313.
     */
    private void requestEnableBluetooth() {
        final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1313);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are non-null when the fragment comes from newInstance, but neither key is
        // present there, so both values stay null.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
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
