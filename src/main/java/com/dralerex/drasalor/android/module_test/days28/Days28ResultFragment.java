/*
 * Shows a dialog with a success or failure layout chosen by a boolean argument, whose single
 * button dismisses it. newInstance stores the flag in the arguments, onCreate reads it back, and
 * onCreateView inflates the matching layout and binds the button. onActivityCreated, which runs
 * after the dialog exists, gives the window a transparent background, centers it, sets its width
 * to the screen width less dp_60 with wrapping height, and applies the normalDialogAnim animation.
 */
package com.dralerex.drasalor.android.module_test.days28;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.module_test.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 提交结果弹框界面
 */
public class Days28ResultFragment extends BaseDialogFragment {

    /**
     * Argument key for the success flag.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private boolean isSucceed;
    private View rootView;


    /**
     * Storing the flag in the arguments rather than a field lets it come back when the framework
     * recreates the fragment.
     */
    public static Days28ResultFragment newInstance(boolean isSucceed) {
        Days28ResultFragment fragment = new Days28ResultFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isSucceed);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        //设置dialog居中显示

        getDialog().getWindow().setGravity(Gravity.CENTER);

        // Leaves dp_60 of total side margin; on a 1080 px screen where dp_60 resolves to 180 px,
        // the dialog is 900 px wide.
        int width = displayMetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.dp_60);
        getDialog().getWindow().setLayout(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        //添加动画
        getDialog().getWindow().setWindowAnimations(R.style.normalDialogAnim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments isSucceed stays false and the failure layout is shown.
            isSucceed = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isSucceed) {
            rootView = inflater.inflate(R.layout.fragment_days28_result_succed, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_days28_result_failure, container, false);
        }
        // Both layouts need a view with id days28_result_btn, since the lookup result goes
        // straight into RxView.clicks; the 500 ms throttle ignores repeat taps while the dialog
        // closes.
        RxView.clicks(rootView.findViewById(R.id.days28_result_btn)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                dismiss();
            }
        });
        return rootView;
    }

}
