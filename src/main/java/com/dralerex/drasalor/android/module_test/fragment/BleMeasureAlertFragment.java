/*
 * Shows a measurement alert dialog built from fragment_ble_measure_alert, with a confirm control
 * that dismisses it. onCreate applies NormalDialogStyle. Once the activity is created, the window
 * gets a transparent background and a width of the screen width minus dp_40, with its height
 * wrapping the content.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.module_test.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class BleMeasureAlertFragment extends BaseDialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds the dialog, so setStyle has to run here in
        // onCreate, before the dialog exists.
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_measure_alert;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // calls dismiss once.
        RxView.clicks(view.findViewById(R.id.ble_measure_alert_sure_tv)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 使宽度不能充满屏幕
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        WindowManager wm = getDialog().getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // For example, a 1080 px wide screen with a dp_40 offset of 120 px gives a 960 px wide
        // window.
        int calWidth = outMetrics.widthPixels - getResources().getDimensionPixelOffset(com.dralerex.drasalor.android.lib_common.R.dimen.dp_40);
        getDialog().getWindow().setLayout(calWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
