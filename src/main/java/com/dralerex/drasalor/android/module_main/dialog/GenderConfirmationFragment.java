/*
 * Shows a two-button confirmation dialog and forwards each press to a listener. onAttach picks up
 * the listener only when the host Context implements GenderConfirmationListener, and onDetach
 * drops it. Click handlers check for null, so on a host that does not implement the interface the
 * buttons do nothing. onCreate sets the style, onCreateView inflates the layout and wires
 * throttled clicks, and onActivityCreated sizes the window once the dialog exists.
 */
package com.dralerex.drasalor.android.module_main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.module_main.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class GenderConfirmationFragment extends BaseDialogFragment {

    /**
     * Null until onAttach finds a host that implements the interface. It is reset to null in
     * onDetach so the dialog keeps no reference to a detached host.
     */
    private GenderConfirmationListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager manager = getDialog().getWindow().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        // The width is the screen width minus the dp_40 dimension. For example, a 1080 px screen
        // where dp_40 resolves to 120 px gives a 960 px window; the height wraps the content.
        int width = displayMetrics.widthPixels;
        width = width - getResources().getDimensionPixelOffset(R.dimen.dp_40);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.normalDialogAnim);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GenderConfirmationListener) {
            this.listener = (GenderConfirmationListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.NormalDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gender_confirmation, container, false);
        // throttleFirst passes the first click and drops any further clicks for 500 ms, so a quick
        // double tap calls onLeftClick only once.
        RxView.clicks(rootView.findViewById(R.id.gender_confirmation_leftbtn)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit t) {
                        if (null != listener)
                            listener.onLeftClick();
                    }
                });

        RxView.clicks(rootView.findViewById(R.id.gender_confirmation_rightbtn)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit t) {
                        if (null != listener)
                            listener.onRightClick();
                    }
                });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null)
            this.listener = null;
    }

    public interface GenderConfirmationListener {
        void onLeftClick();

        void onRightClick();
    }
}
