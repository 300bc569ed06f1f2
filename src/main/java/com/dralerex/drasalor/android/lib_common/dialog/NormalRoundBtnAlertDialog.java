/*
 * Builds a centered alert dialog with rounded buttons from a fluent Builder. The Builder collects
 * texts, colors, sizes, screen ratios and listeners, and create() passes the Builder to the dialog
 * constructor. The constructor inflates the layout, sizes the window from the ratios and copies
 * the Builder's values onto the views once. singleMode picks between one middle button and a row
 * with left and right buttons. The dialog keeps its Builder and reads the listeners from it on
 * each click, not at build time. So later listener changes on the Builder still take effect, and
 * registerCleanup can null them when the window detaches.
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

/**
 * The dialog is itself the click listener for all three buttons, and onClick tells them apart by
 * view id.
 */
public class NormalRoundBtnAlertDialog implements View.OnClickListener {
    private View rootView;
    private Dialog dialog;
    /**
     * Kept after construction because onClick and registerCleanup read listeners from it long
     * after the views are set up.
     */
    private Builder builder;

    private TextView titleView;
    private TextView contentView;
    private RoundTextView leftButton, rightButton, midButton;
    private LinearLayout bottomLayout;

    /**
     * Texts, colors and sizes are copied from the Builder once, here. Changing them on the Builder
     * afterwards does not update this dialog, but changing its listeners does.
     */
    public NormalRoundBtnAlertDialog(Builder builder) {
        this.builder = builder;
        Context context = builder.getContext();
        dialog = new Dialog(context, R.style.NormalDialogStyle);
        rootView = View.inflate(context, R.layout.widget_dialog_round, null);
        titleView = (TextView) rootView.findViewById(R.id.dialog_round_title);
        contentView = (TextView) rootView.findViewById(R.id.dialog_round_content);
        leftButton = (RoundTextView) rootView.findViewById(R.id.dialog_round_leftbtn);
        rightButton = (RoundTextView) rootView.findViewById(R.id.dialog_round_rightbtn);
        midButton = (RoundTextView) rootView.findViewById(R.id.dialog_round_midbtn);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.dialog_bottom_ll);
        // heightRatio defaults to 0, so a minimum height is forced only when setHeight gave a
        // positive ratio. For example, 0.5 on a 2000 px tall screen gives a 1000 px minimum. The
        // window height stays WRAP_CONTENT, so taller content still grows past it.
        if (builder.getHeight() > 0) {
            int height = (int) (ScreenUtils.getScreenHeight(context) * builder.getHeight());
            rootView.setMinimumHeight(height);
        }

        dialog.setContentView(rootView);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        // The window width is the screen width times widthRatio, truncated to int. The default
        // 0.84 on a 1080 px wide screen gives 907 px. Nothing here limits the ratio to 1.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * builder.getWidth());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        win.setAttributes(layoutParams);
        applyBuilder(builder);
    }

    /**
     * 设置默认配置参数
     *
     * @param builder 参数来源
     */
    private void applyBuilder(Builder builder) {
        // Touch-outside is applied before cancelable because the platform's
        // setCanceledOnTouchOutside(true) also turns cancelable on. Applying cancelable last lets
        // setCancelable(false) on the Builder turn off both back-key and outside-touch dismissal,
        // as its comment promises.
        dialog.setCanceledOnTouchOutside(builder.isTouchOutside());
        dialog.setCancelable(builder.cancelable);

        if (builder.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // singleMode defaults to true, which shows only the middle button. Hidden buttons still
        // get their text and listener below, so only visibility decides which ones the user sees.
        if (builder.isSingleMode()) {
            midButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            midButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        titleView.setText(builder.getTitleText());
        // The colors are already ARGB ints, because the Builder resolved each resource id with
        // ContextCompat.getColor when it was set.
        titleView.setTextColor(builder.getTitleTextColor());
        // The Builder's plain int sizes go to setTextSize(float), which treats them as sp. The
        // title defaults to 16; the content and all buttons default to 14.
        titleView.setTextSize(builder.getTitleTextSize());

        contentView.setText(builder.getContentText());
        contentView.setTextColor(builder.getContentTextColor());
        contentView.setTextSize(builder.getContentTextSize());

        leftButton.setText(builder.getLeftButtonText());
        leftButton.setTextColor(builder.getLeftButtonTextColor());
        leftButton.setTextSize(builder.getButtonTextSize());
        // Only the left and right buttons get a background, a stroke color and a stroke width of 1
        // through the RoundTextView delegate. The middle button keeps whatever its layout defines.
        leftButton.getDelegate().setBackgroundColor(builder.getLeftBgColor());
        leftButton.getDelegate().setStrokeColor(builder.getLeftStrokeColor());
        leftButton.getDelegate().setStrokeWidth(1);

        rightButton.getDelegate().setBackgroundColor(builder.getRightBgColor());
        rightButton.getDelegate().setStrokeColor(builder.getRightStrokeColor());
        rightButton.getDelegate().setStrokeWidth(1);
        rightButton.setText(builder.getRightButtonText());
        rightButton.setTextColor(builder.getRightButtonTextColor());
        rightButton.setTextSize(builder.getButtonTextSize());

        midButton.setText(builder.getSingleButtonText());
        midButton.setTextColor(builder.getSingleButtonTextColor());
        midButton.setTextSize(builder.getButtonTextSize());

        // All three buttons share one listener, this object, so a new button needs its own branch
        // in onClick.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        midButton.setOnClickListener(this);
    }

    /**
     * Call after create(). It hooks a window-detach callback that nulls the Builder's listeners.
     * Those fields live on the Builder, so any other dialog made from the same Builder loses its
     * listeners too.
     */
    public void registerCleanup() {
        builder.registerCleanupListener(dialog);
    }


    /**
     * Dismisses only when the dialog still has a window; it does not check isShowing first.
     */
    public void dismiss() {
        if (dialog.getWindow() != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Listeners are fetched from the Builder on every click, so after the cleanup callback
        // nulls them a click does nothing instead of failing. Both side buttons go through the
        // DialogViewListener from getLeftListener: the left one calls onSecondaryClick and the
        // right one calls onPrimaryClick. No branch dismisses the dialog, so listeners must call
        // dismiss() themselves.
        int viewId = v.getId();
        if (viewId == R.id.dialog_round_leftbtn) {
            if (builder.getLeftListener() != null) {
                builder.getLeftListener().onSecondaryClick(leftButton);
            }
        } else if (viewId == R.id.dialog_round_rightbtn) {
            if (builder.getLeftListener() != null) {
                builder.getLeftListener().onPrimaryClick(rightButton);
            }
        } else if (viewId == R.id.dialog_round_midbtn) {
            if (builder.getSingleListener() != null) {
                builder.getSingleListener().onClick(midButton);
            }
        }
    }


    /**
     * Holds every dialog setting, with defaults filled in by the constructor; each setter returns
     * this for chaining. Color setters take color resource ids and resolve them at once against
     * the current context. So setContext affects only colors set after it, and the defaults keep
     * the constructor's context.
     */
    public static class Builder {

        private Context context;
        private boolean titleVisible, singleMode, touchOutside;
        private String titleText, contentText, leftButtonText, rightButtonText, singleButtonText;
        private int titleTextColor, contentTextColor, leftButtonTextColor, rightButtonTextColor, singleButtonTextColor;
        private int titleTextSize, contentTextSize, buttonTextSize;
        private int leftBgColor, rightBgColor, leftStrokeColor, rightStrokeColor;

        /**弹窗的左侧和右侧按钮的点击监听事件*/
        private DialogViewListener leftListener;
        /**弹窗的底部按钮点击监听事件*/
        private View.OnClickListener singleListener;
        /**弹窗的窗体宽度的比例,float 类型 0.0-1.0*/
        private float widthRatio;
        /**弹窗的窗体高度的比例,float 类型 0.0-1.0*/
        private float heightRatio;

        /**
         * The dialog reads this field directly rather than through a getter. It defaults to true.
         */
        private boolean cancelable = true;


        /**

         * 为 false 时返回键和点击外部都不能关闭弹窗

         */

        public Builder setCancelable(boolean cancelable) {

            this.cancelable = cancelable;

            return this;

        }


        /**
         * Default colors are resolved here from the given context, so that context must already be
         * able to load resources. heightRatio stays 0, meaning no minimum height. Both listeners
         * start null, so the buttons do nothing until a listener is set.
         */
        public Builder(Context context) {
            this.context = context;
            titleText = "温馨提示";
            titleTextColor = ContextCompat.getColor(context, R.color.black_light);
            contentText = "";
            contentTextColor = ContextCompat.getColor(this.context, R.color.black_light);
            singleMode = true;

            singleButtonText = "确定";
            singleButtonTextColor = ContextCompat.getColor(this.context, R.color.white);

            leftButtonText = "取消";
            leftButtonTextColor = ContextCompat.getColor(this.context, R.color.colorAccent);
            rightButtonText = "确定";
            rightButtonTextColor = ContextCompat.getColor(this.context, R.color.white);

            leftListener = null;
            singleListener = null;

            titleVisible = false;
            touchOutside = true;
            widthRatio = 0.84f;
            titleTextSize = 16;
            contentTextSize = 14;
            buttonTextSize = 14;

            leftBgColor = Color.WHITE;
            rightBgColor = ContextCompat.getColor(this.context, R.color.colorAccent);
            leftStrokeColor = ContextCompat.getColor(this.context, R.color.colorAccent);
            rightStrokeColor = ContextCompat.getColor(this.context, R.color.colorAccent);
        }

        /**
         * Returns the width ratio, not a pixel size; the dialog multiplies it by the screen width.
         */
        public float getWidth() {
            return widthRatio;
        }

        public boolean isSingleMode() {
            return singleMode;
        }

        public boolean isTouchOutside() {
            return touchOutside;
        }

        /**
         * 设置按钮文字字体大小
         *
         * @param buttonTextSize 按钮的文字大小，默认是14
         * @return 返回本Builder
         */
        public Builder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }


        /**
         * 设置定义文字内容
         *
         * @param contentText 内容文字，默认为空
         * @return 返回本Builder
         */
        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * 设置内容文字字体颜色
         *
         * @param contentTextColor 内容的文字颜色
         * @return 返回本Builder
         */
        public Builder setContentTextColor(@ColorRes int contentTextColor) {
            this.contentTextColor = ContextCompat.getColor(this.context, contentTextColor);
            return this;
        }


        /**
         * 设置内容文字字体大小
         *
         * @return 返回本Builder
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * 设置上下文，创建dialog时才不会遇到上下文问题
         *
         * @param mContext 上下文
         * @return 返回本Builder
         */
        public Builder setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        /**
         * Takes a fraction of the screen height. A value of 0 or below leaves the minimum height
         * unset.
         */
        public Builder setHeight(float heightRatio) {
            this.heightRatio = heightRatio;
            return this;
        }


        /**
         * 设置左边按钮的背景颜色
         *
         * @param args 颜色
         * @return 返回本Builder
         */
        public Builder setLeftBgColor(int args) {
            // args is a color resource id even without @ColorRes, as it also is for both stroke
            // setters and setRightBgColor. It is passed to ContextCompat.getColor, which throws
            // Resources.NotFoundException for an id it cannot find, so a raw ARGB value does not
            // work here.
            this.leftBgColor = ContextCompat.getColor(this.context, args);
            return this;
        }

        /**
         * 设置左边按钮的文字
         *
         * @param args 按钮的文字，默认是”取消“
         * @return 返回本Builder
         */
        public Builder setLeftButtonText(String args) {
            this.leftButtonText = args;
            return this;
        }

        /**
         * 设置左边按钮的文字颜色
         *
         * @param args 颜色
         * @return 返回本Builder
         */
        public Builder setLeftButtonTextColor(@ColorRes int args) {
            this.leftButtonTextColor = ContextCompat.getColor(context, args);
            return this;
        }

        /**
         * 设置左边按钮的边框的颜色
         *
         * @param args 颜色
         * @return 返回本Builder
         */
        public Builder setLeftStrokeColor(int args) {
            this.leftStrokeColor = ContextCompat.getColor(context, args);
            return this;
        }

        /**
         * 设置左右两边按钮的点击监听器
         *
         * @param onclickListener 监听器
         * @return 返回本Builder
         */
        public Builder setLeftListener(DialogViewListener onclickListener) {
            // One listener serves both side buttons: the left one reports a secondary click and
            // the right one a primary click.
            this.leftListener = onclickListener;
            return this;
        }

        /**
         * 设置右边按钮的背景颜色
         *
         * @param args 颜色
         * @return 返回本Builder
         */
        public Builder setRightBgColor(int args) {
            this.rightBgColor = ContextCompat.getColor(context, args);
            return this;
        }

        /**
         * 设置右边按钮的文字
         *
         * @param args 按钮的文字，默认是”确定“
         * @return 返回本Builder
         */
        public Builder setRightButtonText(String args) {
            this.rightButtonText = args;
            return this;
        }


        /**
         * 设置右边按钮的文字颜色
         *
         * @param args 颜色
         * @return 返回本Builder
         */
        public Builder setRightButtonTextColor(@ColorRes int args) {
            this.rightButtonTextColor = ContextCompat.getColor(context, args);
            return this;
        }

        /**
         * 设置右边按钮的边框的颜色
         *
         * @param args 按钮的边色
         * @return 返回本Builder
         */
        public Builder setRightStrokeColor(int args) {
            this.rightStrokeColor = ContextCompat.getColor(context, args);
            return this;
        }

        /**
         * 设置底部的文字
         *
         * @param args 按钮的文字，默认是”确定“
         * @return 返回本Builder
         */
        public Builder setSingleButtonText(String args) {
            this.singleButtonText = args;
            return this;
        }

        /**
         * 设置底部按钮的文字颜色
         *
         * @param args 颜色
         * @return 返回本Builder
         */
        public Builder setSingleButtonTextColor(@ColorRes int args) {
            this.singleButtonTextColor = ContextCompat.getColor(context, args);
            return this;
        }

        /**
         * 设置底部按钮点击监听器
         *
         * @param onclickListener 监听器
         * @return 返回本Builder
         */
        public Builder setSingleListener(View.OnClickListener onclickListener) {
            this.singleListener = onclickListener;
            return this;
        }

        /**
         * With false, the dialog shows the row with left and right buttons, which uses the left
         * and right texts and colors and leftListener.
         */
        public Builder setSingleMode(boolean singleMode) {
            this.singleMode = singleMode;
            return this;
        }

        /**
         * 设置标题文字
         *
         * @param titleText 标题文字，默认是”温馨提示“
         * @return 返回本Builder
         */
        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * 设置标题文字字体颜色
         *
         * @param titleTextColor 标题的文字颜色
         * @return 返回本Builder
         */
        public Builder setTitleTextColor(@ColorRes int titleTextColor) {
            this.titleTextColor = ContextCompat.getColor(context, titleTextColor);
            return this;
        }

        /**
         * 设置标题文字字体大小
         *
         * @param titleTextSize 标题的文字大小，默认是16（sp）
         * @return 返回本Builder
         */
        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        /**
         * 设置是否展示标题行
         *
         * @param isVisible true 显示，false 隐藏（默认隐藏）
         * @return 返回本Builder
         */
        public Builder setTitleVisible(boolean isVisible) {
            this.titleVisible = isVisible;
            return this;
        }

        /**
         * Sets the window width as a fraction of the screen width; the default is 0.84.
         */
        public Builder setWidthRatio(float width) {
            this.widthRatio = width;
            return this;
        }

        /**
         * 用本Builder的属性创建一个NormalRoundBtnAlertDialog
         *
         * @return 新建的弹窗
         */
        public NormalRoundBtnAlertDialog create() {
            // Each call builds a new dialog from the current settings. All dialogs made this way
            // share this Builder, so listener changes and cleanup reach every one of them.
            NormalRoundBtnAlertDialog dialog = new NormalRoundBtnAlertDialog(this);
            return dialog;
        }

        /**
         * Runs only on API 18 and up, where OnWindowAttachListener exists; on older versions
         * nothing is registered and the listeners stay referenced. It calls getWindow() without a
         * null check. When the decor view detaches, both listeners are set to null, so later
         * clicks become no-ops.
         */
        public void registerCleanupListener(Dialog dialog) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {

                    }

                    @Override
                    public void onWindowDetached() {
                        leftListener = null;
                        singleListener = null;
                    }
                });
            }
        }

        public int getButtonTextSize() {
            return buttonTextSize;
        }

        public String getContentText() {
            return contentText;
        }

        public int getContentTextColor() {
            return contentTextColor;
        }

        public int getContentTextSize() {
            return contentTextSize;
        }

        public Context getContext() {
            return context;
        }

        public float getHeight() {
            return heightRatio;
        }

        public int getLeftBgColor() {
            return leftBgColor;
        }

        public String getLeftButtonText() {
            return leftButtonText;
        }

        public int getLeftButtonTextColor() {
            return leftButtonTextColor;
        }

        public int getLeftStrokeColor() {
            return leftStrokeColor;
        }

        public DialogViewListener getLeftListener() {
            return leftListener;
        }

        public int getRightBgColor() {
            return rightBgColor;
        }

        public String getRightButtonText() {
            return rightButtonText;
        }

        public int getRightButtonTextColor() {
            return rightButtonTextColor;
        }

        public int getRightStrokeColor() {
            return rightStrokeColor;
        }

        public String getSingleButtonText() {
            return singleButtonText;
        }

        public int getSingleButtonTextColor() {
            return singleButtonTextColor;
        }

        public View.OnClickListener getSingleListener() {
            return singleListener;
        }

        public String getTitleText() {
            return titleText;
        }

        public int getTitleTextColor() {
            return titleTextColor;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public boolean isTitleVisible() {
            return titleVisible;
        }
    }
}
