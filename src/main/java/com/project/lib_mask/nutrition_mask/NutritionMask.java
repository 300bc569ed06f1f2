/*
 * Shows a guide over an icon only once: a full-screen dialog punches a circular hole over the icon
 * and places a guide image just below it. The static show first checks that the row is visible and
 * the one-time flag is unused. It then scrolls the row to the top of the scroll view and, in a
 * later post, measures the icon and opens the dialog. A static field remembers the open instance
 * so hide can close it from outside, and onDestroyView clears that field when the instance goes
 * away by any other route.
 */
package com.project.lib_mask.nutrition_mask;

import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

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
 * 首页饮食记录的遮罩层，只显示一次
 */
public class NutritionMask extends BaseDialogFragment {

    private static final String ARG_KEY_1 = "param1";
    /**
     * 正在显示的遮罩，hide 时关闭
     */
    private static NutritionMask showing;
    private RectF recordRect;

    /**
     * 先把饮食记录滚到可见处，再标出它的图标
     */
    public static void show(final View recordImage, View recordLayout, final NestedScrollView scrollView, final FragmentManager manager) {
        // 成员卡片没有这一项（或它不在屏幕上）时不标出，留到它显示时
        if (recordLayout == null || !recordLayout.isShown() || !NutritionMaskHelper.firstShow("isShowDietaryRecordMask")) {
            // firstShow is evaluated last, so the flag is written only once the row is present and
            // shown; a hidden row leaves the guide pending for a later call.
            return;
        }
        int[] layoutLocation = new int[2];
        int[] scrollLocation = new int[2];
        recordLayout.getLocationOnScreen(layoutLocation);
        scrollView.getLocationOnScreen(scrollLocation);
        // Scrolls by the row's offset from the scroll view's top; for example, a row at y 900 and
        // a scroll view at y 150 give a scroll of 750, as far as the content allows.
        scrollView.scrollBy(0, layoutLocation[1] - scrollLocation[1]);
        // Posting defers measuring the icon until after this call returns, so its rectangle is
        // taken after the scroll rather than before it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                NutritionMask fragment = new NutritionMask();
                Bundle args = new Bundle();
                args.putParcelable(ARG_KEY_1, NutritionMaskHelper.rectOnScreen(recordImage));
                fragment.setArguments(args);
                fragment.show(manager, "NutritionMask");
                // Set only after show is called; a hide that runs before this Runnable finds
                // nothing to close.
                showing = fragment;
            }
        });
    }

    public static void hide() {
        if (showing != null) {
            showing.dismiss();
            showing = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (null != window) {
            super.onActivityCreated(savedInstanceState);
            ImmersionBar.with(this).transparentBar().init();
            // A transparent window background and no dimming leave all shading to MaskBgView.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setDimAmount(0.0f);
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        if (getArguments() != null) {
            recordRect = getArguments().getParcelable(ARG_KEY_1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nutrition_mask, container, false);
        MaskBgView bgView = view.findViewById(R.id.nutrition_record_mask);
        // The radius is half the icon's width, so a 96 px wide icon gets a 48 px hole; recordRect
        // must have come from the arguments by now.
        bgView.setCircleHole(recordRect, (int) (recordRect.width() / 2));

        ImageView guideView = view.findViewById(R.id.nutrition_record_mask_iv);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guideView.getLayoutParams();
        // 引导图放在图标下方
        params.topMargin = (int) recordRect.bottom;
        // The top margin takes a screen y value, so it lines up because the window fills the
        // screen.
        guideView.setLayoutParams(params);
        ImageLoader2.loadDrawable(R.drawable.guide_img_nutrition, guideView);

        // Any tap on the backdrop closes the mask; the throttle keeps repeated taps within 500 ms
        // to one dismiss.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the field only if it still points to this instance, so a newer mask opened in the
        // meantime keeps its entry.
        if (showing == this) {
            showing = null;
        }
    }
}
