/*
 * Keeps a content view clear of the soft keyboard. It switches the window to resize mode and pads
 * the view's bottom by the gap between the screen height and the bottom of the visible frame.
 * attach installs the global-layout listener on the decor view, and detach removes that same
 * listener instance and goes back to pan mode, so detach should follow a matching attach.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 键盘弹起时，跟随上浮contentView的辅助类.
 */
public class SoftInputAdjuster {
    private Activity activity;
    private View decorView;
    private View contentView;

    public SoftInputAdjuster(Activity act, View contentView) {
        this.activity = act;
        // The decor view is cached because the listener measures the visible frame from it on
        // every layout pass.
        this.decorView = act.getWindow().getDecorView();
        this.contentView = contentView;
    }

    public void detach() {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

        // Below KitKat neither attach nor detach touches the listener, so only the soft-input mode
        // changes and no padding is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void attach() {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    //利用全局监听监听键盘的弹起和收缩，更新contentView的padding值
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // Fills r with the part of the window not covered by system UI such as the keyboard.
            decorView.getWindowVisibleDisplayFrame(r);

            DisplayMetrics dm = decorView.getContext().getResources().getDisplayMetrics();
            int visibleBottom = r.bottom;
            int screenHeight = dm.heightPixels;
            // Example: with heightPixels 2000 and a visible bottom of 1200, diff is 800 and the
            // bottom padding becomes 800. Once the keyboard closes and the bottom returns to 2000,
            // diff is 0 and the padding is cleared.
            int diff = screenHeight - visibleBottom;

            if (diff != 0) {
                // The current padding is compared first so that unchanged layouts do not reapply
                // the same value.
                if (contentView.getPaddingBottom() != diff) {
                    // This also sets left, top and right padding to 0, so any other padding the
                    // view had is lost.
                    contentView.setPadding(0, 0, 0, diff);
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    };
}
