/*
 * Tracks whether the soft keyboard is showing by watching the height of the window's visible
 * frame. Each constructor registers a global layout listener on the activity's decor view. On each
 * layout the listener compares the visible height with the last recorded one and treats a drop or
 * rise larger than minHeight as the keyboard appearing or disappearing, passing the difference to
 * the optional listener. The shown flag is static, so every instance shares it. removeListener
 * detaches the layout listener.
 */
package com.brinoria.knife;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 判断软键盘是否显示和隐藏
 */
public class KeyboardVisibilityWatcher {

    /**
     * Threshold in pixels; smaller height changes are ignored and leave lastHeight unchanged.
     */
    private int minHeight = 200;   //最小高度
    private View decorView;
    /**
     * Zero until the first layout; that first pass only records the height and marks the keyboard
     * as shown.
     */
    int lastHeight;
    private static boolean keyboardShown;

    public static boolean isKeyboardShown() {
        return keyboardShown;
    }

    public KeyboardVisibilityWatcher setKeyboardShown(boolean shown) {
        keyboardShown = shown;
        return this;
    }

    public KeyboardVisibilityWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
    }

    public KeyboardVisibilityWatcher(Activity activity, int minHeight) {
        this.minHeight = minHeight;
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    private OnSoftKeyBoardChangeListener listener;

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }


    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            //获取当前屏幕的真实高度
            decorView.getWindowVisibleDisplayFrame(rect);
            int height = rect.height();

            if (lastHeight == 0) {
                lastHeight = height;
                setKeyboardShown(true);
                return;
            }
            if (lastHeight == height) {

                return;
            }

            // For example, lastHeight 1800 and height 1000 give a drop of 800, which is above 200,
            // so onKeyboardShown(800) runs and 1000 becomes the new baseline.
            if (lastHeight - height > minHeight) {    //键盘显示

                if (listener != null) {
                    listener.onKeyboardShown(lastHeight - height);
                }
                lastHeight = height;
                setKeyboardShown(true);
                return;
            }

            if (height - lastHeight > minHeight) {    //键盘隐藏

                if (listener != null) {
                    listener.onKeyboardHidden(height - lastHeight);
                }
                lastHeight = height;
                setKeyboardShown(false);
            }
        }
    };

    public void removeListener() {
        // Uses the older removal method on API levels up to JELLY_BEAN.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
