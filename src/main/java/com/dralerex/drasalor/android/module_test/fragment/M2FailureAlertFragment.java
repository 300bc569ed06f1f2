/*
 * Shows a centered failure dialog. onCreate applies NormalDialogStyle. onCreateView inflates
 * fragment_m2_failure_alert and makes m2_failure_btn dismiss the dialog, with taps throttled to
 * one per 500 ms. onActivityCreated makes the window transparent and centered, sets its width to
 * the screen width minus dp_60 with a wrapped height, and applies the dialogFragmentAnim window
 * animations.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_test.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class M2FailureAlertFragment extends BaseDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // getDialog() is dereferenced without a check. The fragment must therefore be shown as a
        // dialog, because when it is embedded as a plain fragment getDialog() returns null.
        super.onActivityCreated(savedInstanceState);
        // 使宽度不能充满屏幕
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // For example, a 1080 px wide screen with a dp_60 offset of 180 px gives a 900 px wide
        // window.
        int calWidth = outMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_60);
        getDialog().getWindow().setLayout(calWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(com.dralerex.drasalor.android.module_test.R.style.dialogFragmentAnim);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before DialogFragment creates the dialog, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself.
        View view = inflater.inflate(R.layout.fragment_m2_failure_alert, container, false);
        RoundTextView button = view.findViewById(R.id.m2_failure_btn);
        RxView.clicks(button).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                dismiss();
            }
        });
        return view;
    }


}
