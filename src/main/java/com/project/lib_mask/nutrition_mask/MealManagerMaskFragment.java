/*
 * Shows a full-screen, transparent dialog that passes two screen rectangles to a MaskBgView as
 * rounded-rect holes and places a hint image just below the search rectangle. newInstance stores
 * the rectangles in the fragment arguments, onCreate reads them back, onCreateView builds the
 * views from them, and onActivityCreated expands the dialog window to fill the screen. A tap on
 * the background view dismisses the dialog.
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
public class MealManagerMaskFragment extends BaseDialogFragment {

    private static final String ARG_KEY_1 = "param1";
    private static final String ARG_KEY_2 = "param2";
    private RectF rightRect;
    private RectF searchRect;

    /**
     * RectF is Parcelable, so the rectangles travel in the arguments and are restored if the
     * fragment is recreated; both must be non-null because onCreateView reads their size and
     * edges.
     */
    public static MealManagerMaskFragment newInstance(RectF rightRectF, RectF searchRectF) {
        MealManagerMaskFragment fragment = new MealManagerMaskFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_KEY_1, rightRectF);
        args.putParcelable(ARG_KEY_2, searchRectF);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window settings below need the dialog to exist, so this must run after the dialog
        // has been created.
        Window window = getDialog().getWindow();
        if (null != window) {
            super.onActivityCreated(savedInstanceState);
            // Transparent system bars, no background and no dim, plus MATCH_PARENT layout, let the
            // mask view cover the whole display, status bar area included.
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
        // Set in onCreate so the full-screen style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        if (getArguments() != null) {
            rightRect = getArguments().getParcelable(ARG_KEY_1);
            searchRect = getArguments().getParcelable(ARG_KEY_2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meal_manager_mask, container, false);
        MaskBgView bgView = view.findViewById(R.id.meal_manager_maskBgView);
        // The first hole's corner radius is half its height, which rounds the short sides fully; a
        // height of 88 gives a radius of 44. The search hole gets dp_5 corners.
        bgView.setRoundRectHoles(new RectF[]{rightRect, searchRect}, new int[]{(int) (rightRect.height() / 2), getResources().getDimensionPixelOffset(R.dimen.dp_5)});

        ImageView searchView = view.findViewById(R.id.search_meal_manager_mask_iv);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) searchView.getLayoutParams();
        // Only the top margin is set here, so the image starts at the search rectangle's truncated
        // bottom edge; its other layout values come from the XML layout.
        params2.topMargin = (int) searchRect.bottom;
        searchView.setLayoutParams(params2);
        ImageLoader2.loadDrawable(R.drawable.search_page_ydy, searchView);

        // throttleFirst passes the first tap and drops further taps for 500 ms, so quick repeated
        // taps do not call dismiss again.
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
