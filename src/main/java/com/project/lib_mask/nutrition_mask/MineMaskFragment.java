/*
 * Shows a full-screen, transparent dialog that passes one screen rectangle to a MaskBgView as a
 * square-cornered hole and places a hint image above it. newInstance stores the rectangle in the
 * arguments, onCreate restores it, onCreateView positions the image from it, and onActivityCreated
 * stretches the window over the whole screen. A tap on the background dismisses the dialog.
 */
package com.project.lib_mask.nutrition_mask;

import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.project.lib_mask.MaskBgView;
import com.project.lib_mask.R;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 遮罩层
 */
public class MineMaskFragment extends BaseDialogFragment {

    private static final String ARG_KEY_1 = "param1";
    private RectF physiqueRect;

    /**
     * The rectangle must be non-null, because onCreateView reads its top edge without a check.
     */
    public static MineMaskFragment newInstance(RectF physiqueRectF) {
        MineMaskFragment fragment = new MineMaskFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_KEY_1, physiqueRectF);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the dialog exists, and its window is set transparent, undimmed and
        // MATCH_PARENT so the mask covers the whole display.
        Window window = getDialog().getWindow();
        if (null != window) {
            super.onActivityCreated(savedInstanceState);
            ImmersionBar.with(this).transparentBar().init();
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setDimAmount(0.0f);
            WindowManager m = getDialog().getWindow().getWindowManager();
            DisplayMetrics d = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(d);
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be chosen before the dialog is created, which is why it is set here.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        if (getArguments() != null) {
            physiqueRect = getArguments().getParcelable(ARG_KEY_1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_mask, container, false);
        MaskBgView bgView = view.findViewById(R.id.mine_physique_mask);
        // A radius of 0 gives the hole square corners.
        bgView.setRoundRectHole(physiqueRect, 0);

        ImageView physiqueView = view.findViewById(R.id.mine_physique_mask_iv);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) physiqueView.getLayoutParams();
        // Lifts the image dp_104 above the rectangle's top edge; with a top of 1200 and dp_104
        // equal to 312 pixels, the margin is 888. A rectangle closer than that to the top gives a
        // negative margin.
        params.topMargin = (int) physiqueRect.top - getResources().getDimensionPixelOffset(R.dimen.dp_104);
        physiqueView.setLayoutParams(params);
        ImageLoader2.loadDrawable(R.drawable.home_page_yd, physiqueView);

        // The first tap dismisses the dialog, and further taps within 500 ms are dropped.
        RxView.clicks(bgView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit t) {
                        dismiss();
                    }
                });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
