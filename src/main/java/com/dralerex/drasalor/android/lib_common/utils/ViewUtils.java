/*
 * Makes an Activity's content draw under the status bar, paints the bar black at a given alpha,
 * and pushes one top view down by the status bar height so it is not covered. The four public
 * entry points all run setTranslucentForView. Each call reapplies the window flags and colour. The
 * offset is added only once per view, remembered through a view tag. The height comes from
 * ScreenUtils.getStatusBarHeight.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容画到状态栏下面，给顶部视图加上状态栏高度的上边距，状态栏为给定透明度的黑色。
 */
public final class ViewUtils {

    /**
     * Tag key that marks a view as already offset, so repeated calls do not stack margins.
     */
    private static final int TAG_OFFSET = 0x7f0f0f01;

    private ViewUtils() {
    }

    /**
     * 状态栏透明（alpha 0..255 的黑色遮罩），topView 下移一个状态栏高度（只下移一次）。
     */
    public static void setTranslucentForView(Activity activity, int statusBarAlpha, View topView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status must be cleared, and system bar background drawing enabled, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The new flags are ORed with the existing ones, so flags set elsewhere stay set.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Example: an alpha of 300 clamps to 255 (opaque black), and -5 clamps to 0 (fully
        // transparent).
        window.setStatusBarColor(Color.argb(clamp(statusBarAlpha), 0, 0, 0));
        offsetForStatusBar(activity, topView);
    }

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View topView) {
        setTranslucentForView(activity, statusBarAlpha, topView);
    }

    public static void setStatusBarTranslucent(Activity activity, int statusBarAlpha, View topView) {
        setTranslucentForView(activity, statusBarAlpha, topView);
    }

    /**
     * 滑动时改变状态栏遮罩的透明度；第一次调用时也完成沉浸设置。
     */
    public static void setStatusBarAlpha(Activity activity, int statusBarAlpha, View topView) {
        // When called repeatedly while scrolling, only the colour changes after the first call,
        // because the tag blocks a second offset.
        setTranslucentForView(activity, statusBarAlpha, topView);
    }

    private static void offsetForStatusBar(Activity activity, View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(TAG_OFFSET))) {
            return;
        }
        int h = ScreenUtils.getStatusBarHeight(activity);
        // The tag is set before the layout is changed, so a later call returns early even if the
        // parent has not re-laid out yet.
        view.setTag(TAG_OFFSET, Boolean.TRUE);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views whose parent gives margin params move down. Others, including views with null
        // params, keep their place and inset their content by extra top padding.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            // Example: a topMargin of 16 px with a 72 px status bar becomes 88 px. setLayoutParams
            // then requests a new layout.
            mlp.topMargin += h;
            view.setLayoutParams(mlp);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    private static int clamp(int alpha) {
        return Math.max(0, Math.min(255, alpha));
    }
}
