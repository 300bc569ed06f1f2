/*
 * Builds and shows a PopupWindow from options gathered by the nested builder. Each builder setter
 * writes straight into one private CustomPopWindow, and create() turns those options into a
 * PopupWindow. It takes an explicit size or measures the content, applies the options, and
 * registers this object as the dismiss listener. When outside dismissal is turned off, only the
 * back key closes it. The show methods do nothing until create() has run, and they dim the host
 * Activity window when dark mode found one. Every dismissal goes through dismiss(), which calls
 * the user's listener and restores the window alpha.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

import com.tencent.mars.xlog.LogUtils;

/**
 * 功能: 弹出PopupWindow
 */


public class CustomPopWindow implements PopupWindow.OnDismissListener {

    private static final String LOG_TAG = "CustomPopWindow";


    /**
     * 上下文
     */
    private Context context;

    /**
     * 弹出PopupWindow的View
     */
    private View contentView;
    /**
     * 弹窗Window
     */
    private PopupWindow popupWindow;

    /**
     * 默认宽度
     */
    private int popWidth;

    /**
     * 默认高度
     */
    private int popHeight;

    /**
     * 焦点 默认可获取
     */
    private boolean focusable = true;

    /**
     * 点击外部消失 默认可点击
     */
    private boolean outsideTouchable = true;
    /**
     * 自定义的PopupWindow布局
     */
    private int layoutRes = -1;

    /**
     * 动画播放类型
     */
    private int animationStyle = -1;

    /**
     * 是否裁剪
     */
    private boolean clippingEnabled = true;

    /**
     * 忽略按压
     */
    private boolean ignoreCheekPress = false;
    /**
     * 输入法模式
     */
    private int inputMethodMode = -1;

    /**
     * SoftInputMode
     */
    private int softInputMode = -1;

    /**
     * 消失监听
     */
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * 点击拦截
     */
    private View.OnTouchListener touchInterceptor;

    /**
     * 是否可触摸
     */
    private boolean touchable = true;
    /**
     * 是否是暗色弹窗
     */
    private boolean isDark = false;
    /**
     * 暗色值 范围（0,1）
     */
    private float darkValue = 0f;

    /**
     * Set only in createPopupWindow, when isDark is true and an Activity is found behind the
     * content view's context. While non-null, the show methods dim this window and dismiss()
     * resets its alpha.
     */
    private Window activityWindow;

    /**
     * 默认可点击消失
     */
    private boolean dismissable =true;

    /**
     * A value of -1 for the mode fields means the platform default is kept. The dismiss listener
     * set here is later replaced by this object in createPopupWindow, so the user's listener is
     * reached through dismiss(). The touch interceptor is replaced when dismissable is false.
     */
    private void applyOptions(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        if (touchInterceptor != null) {
            popupWindow.setTouchInterceptor(touchInterceptor);
        }
        popupWindow.setTouchable(touchable);
    }


    /**
     * Activity is itself a ContextWrapper, so each level is checked before it is unwrapped.
     * Returns null when the chain ends at a context that is neither a wrapper nor an Activity.
     */
    private static Activity findActivity(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    private void dimActivity() {
        if (activityWindow != null) {
            // darkValue is used only when strictly between 0 and 1. The default 0 gives 0.7, 0.5
            // gives 0.5, and 1 gives 0.7. The alpha applies to the whole Activity window, not just
            // a scrim.
            float alpha = darkValue > 0 && darkValue < 1 ? darkValue : DEFAULT_DARK_ALPHA;
            //屏幕变暗
            WindowManager.LayoutParams lp = activityWindow.getAttributes();
            lp.alpha = alpha;
            activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activityWindow.setAttributes(lp);
        }
    }

    /**
     * Returns the size passed to setSize, or the size measured in createPopupWindow. It stays 0
     * before create() when no size was given.
     */
    public int getPopWidth() {
        return popWidth;
    }

    public int getPopHeight() {
        return popHeight;
    }

    /**
     * 创建PopupWindow
     */
    private PopupWindow createPopupWindow() {
        //弹出PopupWindow的View
        if (contentView == null) {
            // Requires that either setContentView or setLayoutRes was called on the builder.
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }

        // Uses the view's own context, so an injected view can find a different Activity than the
        // builder's context.
        Activity activity = findActivity(contentView.getContext());
        if (activity != null && isDark) {
            activityWindow = activity.getWindow();
        }

        // 创建PopupWindow
        if (popWidth != 0 && popHeight != 0) {
            // Both sides must be nonzero to be used exactly. For example, setSize(300, 0) falls
            // through to WRAP_CONTENT on both axes.
            popupWindow = new PopupWindow(
                    contentView,
                    popWidth,
                    popHeight
            );
        } else {
            popupWindow = new PopupWindow(
                    contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        // -1 leaves the platform's default animation in place.
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // Runs before the dismiss listener and the dismissable settings below, so those take
        // precedence over the builder's options.
        applyOptions(popupWindow);

        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size. Both
        // cached values are overwritten even when only one side was zero. The touch interceptor
        // uses these values as its bounds.
        if (popWidth == 0 || popHeight == 0) {
            // 测量popup的高度和宽度
            popupWindow.getContentView().measure(0, 0);
            // 缓存PopupWindow的宽度
            popWidth = popupWindow.getContentView().getMeasuredWidth();
            // 缓存PopupWindow的高度
            popHeight = popupWindow.getContentView().getMeasuredHeight();
        }


        // Routes every platform-triggered dismissal (outside tap, back key) into dismiss().
        popupWindow.setOnDismissListener(this);
        // 点击外部不可消失
        if (!dismissable) {
            // In the non-dismissable mode the popup stays focusable to receive keys, ignores
            // outside touches and has no background.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            // 设置按钮监听
            popupWindow.getContentView().setFocusable(true);
            // The content view needs focus in touch mode, or the key listener below never sees the
            // back key.
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back closes the popup and is consumed. Every other key is left
                        // unhandled.
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //拦截弹窗外部的触摸事件
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Coordinates are relative to the popup. With popWidth 200, an ACTION_DOWN at
                    // x=250 is consumed, and so is any ACTION_OUTSIDE, so taps outside never close
                    // the popup.
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();

                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            && ((x < 0) || (x >= popWidth) || (y < 0) || (y >= popHeight))) {
                        return true;
                    }
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });
        } else {
            // Dismissable mode uses the builder's focusable and outsideTouchable values with a
            // transparent background.
            popupWindow.setFocusable(focusable);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 获取PopupWindow
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }


    /**
     * 显示在anchor的下方
     *
     * @param anchor 依附的View
     */
    public CustomPopWindow showAsDropDown(View anchor) {
        // Does nothing if create() was never called. Dimming happens only after the popup is
        // shown.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
            dimActivity();
        }

        return this;
    }

    public CustomPopWindow showAsDropDownWithOffset(View anchor, int xoff, int yoff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
            dimActivity();
        }

        return this;
    }

    /**
     * This show overload with gravity needs API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public CustomPopWindow showAsDropDownWithGravity(View anchor, int xoff, int yoff, int gravity) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
            dimActivity();
        }
        return this;
    }

    /**
     * 相对于 父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
     *
     * @param parent  父控件
     * @param gravity 位于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等）
     * @param x       X轴的偏移
     * @param y       Y轴的偏移
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
            dimActivity();
        }
        return this;
    }

    /**
     * Called by PopupWindow when it closes itself. Delegates so the alpha is restored and the user
     * listener runs.
     */
    @Override
    public void onDismiss() {
        dismiss();
    }

    /**
     * 关闭popWindow
     */
    public void dismiss() {
        // The user's listener runs first, then the alpha reset, then the actual dismiss. When
        // entered from onDismiss, the popup is no longer showing, so the last block is skipped.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        if (activityWindow != null) {
            WindowManager.LayoutParams lp = activityWindow.getAttributes();
            lp.alpha = 1.0f;
            activityWindow.setAttributes(lp);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            // Detaching this listener stops the platform callback from re-entering dismiss() and
            // calling the user's listener a second time. It is re-attached so later platform
            // dismissals still route here.
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
            popupWindow.setOnDismissListener(this);
        }
    }


    /**
     * 判断当前PopupWindow是否显示
     */
    public boolean isShowing() {

        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Reachable only through PopupWindowBuilder.
     */
    private CustomPopWindow(Context context) {
        this.context = context;
    }


    /**
     * Setters can be called in any order, except that setLayoutRes and setContentView clear each
     * other, so the last of the two wins. create() must come last.
     */
    public static class PopupWindowBuilder {
        private CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        /**
         * 构建对象
         */
        public CustomPopWindow create() {
            // 构建PopupWindow
            popWindow.createPopupWindow();
            // Returns the same instance the setters configured, now holding a built PopupWindow.
            return popWindow;
        }

        /**
         * 设置是否使用暗色
         *
         * @param isDark true为使用
         */
        public PopupWindowBuilder setDark(boolean isDark) {
            popWindow.isDark = isDark;
            return this;
        }
        /**
         * 设置是否可外部点击取消
         *
         * @param disMiss true为可点击外部取消
         */
        public PopupWindowBuilder setDismissable(boolean disMiss) {
            popWindow.dismissable = disMiss;
            return this;
        }


        /**
         * 设置弹窗动画
         *
         * @param animationStyle 动画id
         */
        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            popWindow.animationStyle = animationStyle;
            return this;
        }

        /**
         * 设置暗色值（范围0-1）
         */
        public PopupWindowBuilder setDarkValue(float darkValue) {
            // Values outside (0, 1) fall back to the default dim alpha.
            popWindow.darkValue = darkValue;
            return this;
        }

        /**
         * 设置是否裁剪
         */
        public PopupWindowBuilder setClippingEnabled(boolean enable) {
            popWindow.clippingEnabled = enable;
            return this;
        }

        /**
         * 设置是否能够焦点
         */
        public PopupWindowBuilder setFocusable2(boolean focusable) {
            // Takes effect only when dismissable is true. The non-dismissable branch forces
            // focusable on.
            popWindow.focusable = focusable;
            return this;
        }


        /**
         * 忽略按压
         */
        public PopupWindowBuilder setIgnoreCheekPress(boolean ignoreCheekPress) {
            popWindow.ignoreCheekPress = ignoreCheekPress;
            return this;
        }

        /**
         * 输入模式
         */
        public PopupWindowBuilder setInputMethodMode(int mode) {
            popWindow.inputMethodMode = mode;
            return this;
        }


        /**
         * 设置消失监听
         */
        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener onDissmissListener) {
            popWindow.dismissListener = onDissmissListener;
            return this;
        }

        /**
         * 设置外部点击
         */
        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            // Ignored when dismissable is false, which forces outside touches off.
            popWindow.outsideTouchable = outsideTouchable;
            return this;
        }


        /**
         * 输入模式
         */
        public PopupWindowBuilder setSoftInputMode(int softInputMode) {
            popWindow.softInputMode = softInputMode;
            return this;
        }

        /**
         * 点击拦截
         */
        public PopupWindowBuilder setTouchInterceptor(View.OnTouchListener touchIntercepter) {
            // Replaced by the internal interceptor when dismissable is false.
            popWindow.touchInterceptor = touchIntercepter;
            return this;
        }

        /**
         * 点击 弹窗内部
         */
        public PopupWindowBuilder setTouchable(boolean touchable) {
            popWindow.touchable = touchable;
            return this;
        }

        /**
         * 设置弹出的布局
         */
        public PopupWindowBuilder setLayoutRes(int resLayoutId) {
            popWindow.layoutRes = resLayoutId;
            popWindow.contentView = null;
            return this;
        }

        /**
         * 设置显示的View
         */
        public PopupWindowBuilder setContentView(View view) {
            popWindow.contentView = view;
            popWindow.layoutRes = -1;
            return this;
        }

        /**
         * 设置宽、高 以像素为单位
         *
         * @param width  宽度
         * @param height 高度
         */
        public PopupWindowBuilder setSize(int width, int height) {
            // Sizes are in pixels. If either is 0, both are replaced by the measured content size.
            popWindow.popWidth = width;
            popWindow.popHeight = height;
            LogUtils.d("height =" + height);
            return this;
        }
    }

    /**
     * Dim alpha used when darkValue is outside (0, 1).
     */
    private static final float DEFAULT_DARK_ALPHA = 0.7f;


}
