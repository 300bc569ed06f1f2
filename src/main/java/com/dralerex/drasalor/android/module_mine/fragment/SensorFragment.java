/*
 * Shows a dialog that tests whether the step service keeps counting while the app is paused, for
 * example with the screen locked. Creating the view binds the step service through
 * StepServiceConnection. onPause records the service's current step count, and a later onResume
 * reads it again. The resume check compares the two counts and shows a success or failure text and
 * image. The confirm button dismisses the dialog, and onDestroy unbinds the service.
 * onActivityCreated sizes the window to the screen width minus a margin, with wrap-content height
 * and a transparent background.
 */
package com.dralerex.drasalor.android.module_mine.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;
import com.belrofen.step.lib.ISportStepInterface;
import com.belrofen.step.lib.TodayStepManager;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SensorFragment extends BaseDialogFragment {
    public static final int MSG_STEP_SUCCESS = 0x90;

    public static final int MSG_STEP_FAILURE = 0x91;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private View rootView;

    private ImageView hintImage;
    private TextView hintText, alertText;
    private RoundTextView confirmButton;

    /**
     * Stays null until StepServiceConnection.onServiceConnected assigns it, which happens some
     * time after binding, not during onCreateView.
     */
    private ISportStepInterface stepService;

    private StepServiceConnection serviceConnection;

    /**
     * stepsBeforePause starts at 0, so the comparison in onResume is skipped until an onPause has
     * read a positive count.
     */
    private int stepsNow,stepsBeforePause;

    private void initViews(View rootView) {
        hintImage = rootView.findViewById(R.id.imageView);
        hintText = rootView.findViewById(R.id.sensor_msg);
        alertText = rootView.findViewById(R.id.sensor_msg_alert);
        confirmButton = rootView.findViewById(R.id.sensor_btn);
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap calls dismiss only once.
        RxView.clicks(confirmButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onNext(Unit aVoid) {
                        dismiss();
                    }
                });
    }

    public SensorFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SensorFragment.
     */
    public static SensorFragment newInstance(String param1, String param2) {
        SensorFragment fragment = new SensorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Color 0 is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager wm = getDialog().getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width is the screen width less the dp_40 dimension; for example, on a 1080-pixel screen
        // where it resolves to 120 pixels, the dialog is 960 pixels wide.
        int maxWidth = dm.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_40);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        int maxHeight = -2;
        getDialog().getWindow().setLayout(maxWidth, maxHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // 0 is DialogFragment.STYLE_NORMAL; the look comes from the common NormalDialogStyle
        // theme.
        setStyle(0, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test_sensor, container, false);
        initViews(view);
        serviceConnection = new StepServiceConnection();
        // Binding starts here, so every return from onCreateView leaves a binding that onDestroy
        // must release.
        TodayStepManager.startAndBindService(activity, serviceConnection);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null && getActivity() != null) {
            // The service is unbound only while the fragment is still attached to an activity.
            getActivity().unbindService(serviceConnection);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception here is printed, and stepsBeforePause keeps its previous value.
        try {
            stepsBeforePause = stepService.getCurrentTimeSportStep();
            LogUtils.d("SensorFragment", "onPause nub = " + stepsBeforePause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A zero or negative count from the pause means there is no baseline, so the text and
        // image stay as the layout set them.
        if (stepsBeforePause > 0) {
            try {
                stepsNow = stepService.getCurrentTimeSportStep();
                LogUtils.d("SensorFragment", "onResume nub = " + stepsNow);
            } catch (RemoteException e) {
                e.printStackTrace();
                // On a remote failure the alert text stays visible and no result is shown.
                return;
            }
            // This runs only when the remote call succeeds. Example: 120 at pause and 135 at
            // resume gives 15, which is a success; 120 and 120 gives 0, which is a failure.
            alertText.setVisibility(View.GONE);
            if (stepsNow - stepsBeforePause > 0) {
                // The success text tells the user that their phone records steps normally.
                hintText.setText("您的手机可以正常记录");
                GlideImageLoader.loadResNoCache(R.drawable.android_test_hint_img_succeed, hintImage);
            } else {
                // The failure text says that steps are not recorded after the screen locks and
                // asks the user to keep the screen on while exercising.
                hintText.setText("您的手机在锁屏后不能正常记录，请在运动时保持屏幕常亮");
                GlideImageLoader.loadResNoCache(R.drawable.android_test_hint_img_failure, hintImage);

            }
        }
    }

    /**
     * Delivers the binder from the bind call started in onCreateView. It converts the binder to
     * ISportStepInterface for the pause and resume step reads.
     */
    private class StepServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            stepService = ISportStepInterface.Stub.asInterface(service);
        }

        /**
         * Does nothing, so stepService keeps its last value after a disconnect.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

}
