/*
 * Shows a full-screen, transparent dialog that passes two screen rectangles to a MaskBgView as
 * rounded-rect holes and places a hint image below each one. The image below the second rectangle
 * depends on the hasPhysique flag. newInstance packs all three values into the arguments, onCreate
 * restores them, onCreateView lays out the images, and onActivityCreated stretches the window over
 * the screen. A tap on the background dismisses the dialog.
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
public class NutritionPlanMaskFragment extends BaseDialogFragment {

    private static final String ARG_KEY_1 = "param1";
    private static final String ARG_KEY_2 = "param2";
    private static final String ARG_KEY_3 = "param3";
    private RectF rightRect;
    private RectF physiqueRect;
    private boolean hasPhysique;

    /**
     * Both rectangles must be non-null, since onCreateView reads their heights and bottom edges;
     * the boolean only selects a drawable.
     */
    public static NutritionPlanMaskFragment newInstance(RectF rightRect, RectF physiqueRect, boolean hasPhysique) {
        NutritionPlanMaskFragment fragment = new NutritionPlanMaskFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_KEY_1, rightRect);
        args.putParcelable(ARG_KEY_2, physiqueRect);
        args.putBoolean(ARG_KEY_3, hasPhysique);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Needs the dialog's window, so this runs after the dialog is created.
        Window window = getDialog().getWindow();
        if (null != window) {
            super.onActivityCreated(savedInstanceState);
            // Transparent bars and background, no dim and MATCH_PARENT size let the mask view span
            // the whole display.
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
        // The style must be set before the dialog is created, so it is applied in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        if (getArguments() != null) {
            rightRect = getArguments().getParcelable(ARG_KEY_1);
            physiqueRect = getArguments().getParcelable(ARG_KEY_2);
            // An explicit false default means arguments without this key load the tzhi_page_yde
            // image.
            hasPhysique = getArguments().getBoolean(ARG_KEY_3,false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nutrition_plan_mask, container, false);
        MaskBgView bgView = view.findViewById(R.id.nutrition_maskBgView);
        // The first hole's corner radius is half its height, so an 80-pixel-tall rectangle gets a
        // 40-pixel radius; the second hole uses dp_5 corners.
        bgView.setRoundRectHoles(new RectF[]{rightRect, physiqueRect}, new int[]{(int) (rightRect.height() / 2), getResources().getDimensionPixelOffset(R.dimen.dp_5)});

        ImageView rightView = view.findViewById(R.id.title_right_iv);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) rightView.getLayoutParams();
        // Each image's top edge is placed at the truncated bottom of its own rectangle, and all
        // other placement comes from the XML layout.
        params2.topMargin = (int) rightRect.bottom;
        rightView.setLayoutParams(params2);
        ImageLoader2.loadDrawable(R.drawable.meal_page_ydy, rightView);

        ImageView physiqueView = view.findViewById(R.id.physique_iv);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) physiqueView.getLayoutParams();
        params.topMargin = (int) physiqueRect.bottom;
        physiqueView.setLayoutParams(params);
        // true selects tizhi_page_ydy and false selects tzhi_page_yde, both placed at the same
        // spot.
        ImageLoader2.loadDrawable(hasPhysique ? R.drawable.tizhi_page_ydy : R.drawable.tzhi_page_yde, physiqueView);

        // throttleFirst lets the first tap through and drops taps for the next 500 ms, so dismiss
        // runs only once for a quick double tap.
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
