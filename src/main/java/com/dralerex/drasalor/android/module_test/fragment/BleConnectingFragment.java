/*
 * Runs the connecting screen as a two-step loop driven by ConnectHandler. onCreateView binds the
 * title, message and icon views and shows the step-on-scale prompt. The prompt posts MSG_SUCCESS
 * after 3000 ms, and the success view posts MSG_PROMPT after another 3000 ms, so the two alternate
 * every 3 seconds. onDestroyView clears every pending message, which ends the loop. The host
 * activity must implement BleMeasureListener or attach fails.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.clj.fastble.BleMeasureListener;
import com.clj.fastble.data.BleDevice;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_test.R;

import java.lang.ref.WeakReference;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BleConnectingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BleConnectingFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These message codes are handled by ConnectHandler, and each screen schedules the code of the
     * other one.
     */
    private static final int MSG_SUCCESS = 2;
    private static final int MSG_PROMPT = 3;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment. The delayed messages, and with them the view updates, run on that thread.
     */
    private Handler handler = new ConnectHandler(this);
    private static final long TIMEOUT_MS = 15000;
    private static final int NO_RESULT_CODE = 999;

    // UI
    private TextView messageTextView;
    private ImageView iconView;
    private TextView titleTextView;
    private View rootView;
    private ImageView iconView2;
    private String paramOne;
    private String paramTwo;
    private int retryCount = 0;
    private String param1Value;
    private String param2Value;
    private boolean connected = false;
    private BleMeasureListener listener;
    private BleDevice scannedDevice;
    private BleDevice connectingDevice;
    private BroadcastReceiver bondReceiver;
    private BroadcastReceiver connectReceiver;
    private BroadcastReceiver stateReceiver;


    /**
     * Returns a fragment with no arguments set, so in onCreate getArguments() is null and paramOne
     * and paramTwo stay null.
     */
    public static BleConnectingFragment newInstance() {
        BleConnectingFragment fragment = new BleConnectingFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    private void bindViews(View v_fragment_content) {

    }

    /**
     * Needs the views bound in onCreateView. For example, a prompt at t=0 s leads to success at 3
     * s and the prompt again at 6 s.
     */
    private void showStepPrompt() {
        titleTextView.setText(getString(R.string.StepOnTheScaleFaceWithOneFoot));
        messageTextView.setText(getString(R.string.ble_alert));
        GlideImageLoader.loadResNoCacheCrossFade(context, R.drawable.ble_start, iconView);
        handler.sendEmptyMessageDelayed(MSG_SUCCESS, 3000);
    }

    /**
     * The mirror of showStepPrompt: it shows the success text and icon, then schedules the return
     * to the prompt 3000 ms later.
     */
    private void showSuccess() {
        titleTextView.setText(getString(R.string.ble_success));
        messageTextView.setText(getString(R.string.ble_alert1));
        GlideImageLoader.loadResNoCacheCrossFade(context, R.drawable.ble_success, iconView);
        handler.sendEmptyMessageDelayed(MSG_PROMPT, 3000);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement BleMeasureListener fails fast with a RuntimeException
        // during attach.
        if (context instanceof BleMeasureListener) {
            listener = (BleMeasureListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ble_connecting, container, false);
        titleTextView = view.findViewById(R.id.ble_one_tv);
        messageTextView = view.findViewById(R.id.ble_second_tv);
        iconView = view.findViewById(R.id.ble_iv);
        // The first prompt starts only after the three views are assigned, because showStepPrompt
        // dereferences them.
        showStepPrompt();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null token removes every queued message. Without this, a delayed message would call
        // setText on views of a destroyed hierarchy and keep the loop running.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after detach.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 静态 Handler 持有弱引用，防止内存泄漏
     */

    private static class ConnectHandler extends Handler {
        WeakReference<BleConnectingFragment> activityRef;

        public ConnectHandler(BleConnectingFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BleConnectingFragment fragment = activityRef.get();
            // Once the fragment has been collected, the message is dropped, which also stops the
            // alternation. Message codes other than the two handled here are ignored.
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_SUCCESS:
                        fragment.showSuccess();
                        break;
                    case MSG_PROMPT:
                        fragment.showStepPrompt();
                        break;
                }
            }
        }
    }
}
