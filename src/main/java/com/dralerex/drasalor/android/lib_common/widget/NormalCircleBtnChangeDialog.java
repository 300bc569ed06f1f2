/*
 * Builds a centred two-button dialog from settings gathered in the nested Builder and forwards
 * button clicks to listeners stored there. The Builder keeps texts, colours, cancel rules, a width
 * ratio and listeners; colour resource ids become colour values as soon as their setter runs.
 * create or createWithLayout passes the Builder to the constructor, which inflates the layout,
 * finds four views by fixed ids, sizes the window and then copies the settings onto the views. The
 * instance keeps the Builder, so onClick reads the listeners at click time, and later setter calls
 * on it change what a click does. show must be called to display the dialog; attachDialog
 * optionally clears the Builder's dialog listener once the window detaches.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;

/**
 * Owns one Dialog and the views inflated into it, and is itself the click listener for both
 * buttons.
 */
public class NormalCircleBtnChangeDialog implements View.OnClickListener {
    /**
     * 弹窗实体
     */
    private Dialog dialog;
    /**
     * 弹窗布局
     */
    private View rootView;
    /**
     * 正文
     */
    private TextView contentView;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 左右按钮
     */
    private RoundTextView rightButton;
    private RoundTextView leftButton;
    /**
     * 弹窗建造者
     */
    private Builder builder;

    /**
     * The layout must contain views with all four dialog_round_*_mine ids, and the two button
     * views must be RoundTextView because the fields are typed that way.
     */
    public NormalCircleBtnChangeDialog(Builder builder, @LayoutRes int layoutId) {
        this.builder = builder;
        // Theme and context both come from the builder, so the context set on it at creation time
        // is the one used here.
        this.dialog = new Dialog(builder.getContext(), R.style.NormalDialogStyle);

        Context context = builder.getContext();
        // Inflated with no parent, so the window size comes from the attributes set below rather
        // than the layout root.
        rootView = View.inflate(context, layoutId, null);// 获得自定义布局
        titleView = rootView.findViewById(R.id.dialog_round_title_mine);
        contentView = rootView.findViewById(R.id.dialog_round_content_mine);
        leftButton = rootView.findViewById(R.id.dialog_round_leftbtn_mine);
        rightButton = rootView.findViewById(R.id.dialog_round_rightbtn_mine);
        // The content view is attached before the window attributes are changed.
        dialog.setContentView(rootView);
        // applyBuilder runs after this block and sets the left text colour again. With the gradient
        // enabled it keeps the white text from this block; otherwise the colour set through
        // setLeftButtonTextColor (default colorAccent) is the one shown.
        if(builder.leftGradient){
            leftButton.getDelegate().setGradientColors(builder.getContext().getResources().getColor(R.color.color_63D798),builder.getContext().getResources().getColor(R.color.color_58DBAE));
            leftButton.setTextColor(builder.getContext().getResources().getColor(R.color.white));
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is a fraction of the screen width, truncated by the int cast; for example, 1080 px
        // times the default 0.84 gives 907.2, which becomes 907 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * builder.getWidth()); // width//宽度
        // Height follows the content.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // height//高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Runs last, once the views are found and the window is sized.
        applyBuilder(builder);
    }

    /**
     * Copies the builder's values onto the views and registers this object as the click listener
     * for both buttons.
     */
    private void applyBuilder(Builder builder) {
        dialog.setCanceledOnTouchOutside(builder.isCancelOnTouchOutside());
        // The order matters: Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so
        // setting cancelable second lets a false value from the builder win.
        dialog.setCancelable(builder.cancelable);
        // The title starts hidden because titleVisible defaults to false; its text and colour are
        // still set below either way.
        if (builder.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        titleView.setText(builder.getTitleText());
        titleView.setTextColor(builder.getTitleTextColor());

        contentView.setText(builder.getContentText());
        contentView.setTextColor(builder.getContentTextColor());
        // Overrides any horizontal padding from the layout with 20 dp on each side and none on top
        // or bottom; at a density of 3 that is 60 px per side.
        contentView.setPadding(DensityUtils.dp2px(builder.getContext(),20.0F),0,DensityUtils.dp2px(builder.getContext(),20.0F),0);

        leftButton.setText(builder.getLeftButtonText());
        // With the gradient on, white replaces whatever colour was set through
        // setLeftButtonTextColor.
        leftButton.setTextColor(builder.leftGradient ? ContextCompat.getColor(builder.getContext(), R.color.white) : builder.getLeftButtonTextColor());

        rightButton.setText(builder.getRightButtonText());
        rightButton.setTextColor(builder.getRightButtonTextColor());

        // Both buttons share one handler that tells them apart by view id.
        leftButton.setOnClickListener(this::onClick);
        rightButton.setOnClickListener(this::onClick);
    }

    /**
     * 窗口销毁时自动置空弹窗监听，消除内存泄漏风险
     */
    public void attachDialog() {
        // Only has an effect on API 18 and above; see attachWindowListener.
        builder.attachWindowListener(dialog);
    }

    public void dismiss() {
        // Dismisses only while the dialog still has a window.
        if (dialog.getWindow() != null)
            dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Shows the dialog with the settings applied at construction; later builder changes other than
     * listeners are not reapplied.
     */
    public void show() {
        dialog.show();
    }


    /**
     * Collects the dialog settings; the constructor fills in defaults, and each setter returns the
     * builder so calls can be chained.
     */
    public static class Builder {

        /**
         * 默认的按钮文字大小
         */
        private int buttonTextSize;
        /**
         * 内容
         */
        private String contentText;
        /**
         * 内容文字颜色
         */
        private int contentTextColor;
        /**
         * 内容文字大小
         */
        private int contentTextSize;

        private Context context;
        /**
         * 左按钮
         */
        private View.OnClickListener leftClickListener;
        private String leftButtonText;
        private int leftButtonTextColor;
        /**
         * 弹窗监听
         */
        private DialogViewListener dialogListener;

        private View.OnClickListener rightClickListener;
        /**
         * 右按钮
         */
        private String rightButtonText;
        /**
         * 右按钮文字颜色
         */
        private int rightButtonTextColor;
        /**
         * 标题 默认温馨提示
         */
        private String titleText;
        /**
         * 标题文字颜色
         */
        private int titleTextColor;
        /**
         * 标题文字大小
         */
        private int titleTextSize;

        private boolean pendingFlag;

        /**
         * 标题是否显示  默认false
         */
        private boolean titleVisible;

        /**
         * 触摸其它位置，是否自动关闭对话框,默认关闭
         */
        private boolean cancelOnTouchOutside;

        /**
         * 高度
         **/
        private float height;

        /**
         * 宽度
         **/
        private float width;

        /**
         * 左按钮是否设置渐变色
         */
        private boolean leftGradient;

        /**
         * Cancelable defaults to true; false stops both the back key and outside touches from
         * closing the dialog.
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
         * Every default colour is resolved here once, from the context passed in.
         */
        public Builder(Context context) {
            this.context = context;
            // Default title text; it is only seen if setTitleVisible(true) is called.
            this.titleText = "温馨提示";
            this.titleTextColor = ContextCompat.getColor(context, R.color.black_light);
            this.contentText = "";
            this.contentTextColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.pendingFlag = false;

            this.leftButtonText = "取消";
            this.leftButtonTextColor = ContextCompat.getColor(this.context, R.color.colorAccent);
            this.rightButtonText = "确定";
            this.rightButtonTextColor = ContextCompat.getColor(this.context, R.color.white);

            this.dialogListener = null;
            this.rightClickListener = null;
            this.leftClickListener = null;

            this.titleVisible = false;

            // By default a touch outside the dialog closes it, and the dialog takes 84% of the
            // screen width.
            this.cancelOnTouchOutside = true;
            this.height = 0.23f;
            this.width = 0.84f;
            this.leftGradient = false;
        }

        public Builder setCancelOnTouchOutside(boolean isTouchOutside) {
            this.cancelOnTouchOutside = isTouchOutside;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * Expects a colour resource id and resolves it right away with the current context; an
         * already resolved ARGB value would be looked up as a resource id.
         */
        public Builder setContentTextColor(@ColorRes int contentTextColor) {
            this.contentTextColor = ContextCompat.getColor(this.context, contentTextColor);
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * Colours that were already resolved keep their values; only later colour setters and the
         * dialog itself use the new context.
         */
        public Builder setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener leftBtnListener) {
            this.leftClickListener = leftBtnListener;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setLeftButtonTextColor(@ColorRes int leftButtonTextColor) {
            this.leftButtonTextColor = ContextCompat.getColor(this.context, leftButtonTextColor);
            return this;
        }

        public Builder setLeftGradient(boolean leftIsGradient) {
            this.leftGradient = leftIsGradient;
            return this;
        }

        public Builder setDialogListener(DialogViewListener onclickListener) {
            this.dialogListener = onclickListener;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightBtnListener) {
            this.rightClickListener = rightBtnListener;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setRightButtonTextColor(@ColorRes int rightButtonTextColor) {
            this.rightButtonTextColor = ContextCompat.getColor(this.context, rightButtonTextColor);
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleTextColor(@ColorRes int titleTextColor) {
            this.titleTextColor = ContextCompat.getColor(this.context, titleTextColor);
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setTitleVisible(boolean isVisible) {
            this.titleVisible = isVisible;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }


        /**
         * Uses the library's default layout, which supplies the ids the constructor looks up.
         */
        public NormalCircleBtnChangeDialog create() {
            return new NormalCircleBtnChangeDialog(this, R.layout.widget_dialog_round_normal_new);
        }

        /**
         * A custom layout must provide the same four view ids, or the constructor's lookups come
         * back null.
         */
        public NormalCircleBtnChangeDialog createWithLayout(@LayoutRes int layoutResId) {
            return new NormalCircleBtnChangeDialog(this, layoutResId);
        }

        /**
         * Reads dialog.getWindow(), so it needs a dialog whose window exists, as it does for one
         * built by the constructor.
         */
        public void attachWindowListener(Dialog dialog) {
            // addOnWindowAttachListener exists only from API 18, so older devices register
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Registered on the decor view's tree observer, so it fires when the dialog's
                // window is removed.
                dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {

                    }

                    /**
                     * windows被销毁时，dialog监听置空，防止内存泄漏
                     */
                    @Override
                    public void onWindowDetached() {
                        // Clears the field on this builder, which the dialog also reads through
                        // its builder reference, so the listener object can be garbage collected.
                        Builder.this.dialogListener = null;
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
            return height;
        }

        public View.OnClickListener getLeftClickListener() {
            return leftClickListener;
        }

        public String getLeftButtonText() {
            return leftButtonText;
        }

        public int getLeftButtonTextColor() {
            return leftButtonTextColor;
        }

        public DialogViewListener getDialogListener() {
            return dialogListener;
        }

        public View.OnClickListener getRightClickListener() {
            return rightClickListener;
        }

        public String getRightButtonText() {
            return rightButtonText;
        }

        public int getRightButtonTextColor() {
            return rightButtonTextColor;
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

        public float getWidth() {
            return width;
        }

        public boolean isLeftGradient() {
            return leftGradient;
        }

        public boolean isCancelOnTouchOutside() {
            return cancelOnTouchOutside;
        }

        public Builder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

    }

    /**
     * Neither branch dismisses the dialog; a listener has to call dismiss itself if the click
     * should close it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared with if/else rather than switch; the left id is checked first.
        if (id == R.id.dialog_round_leftbtn_mine) {
            if (builder.getLeftClickListener() != null) {
                // Passes the stored button field, the same view that was clicked; a null listener
                // means the click does nothing.
                builder.getLeftClickListener().onClick(leftButton);
            }
        } else if (id == R.id.dialog_round_rightbtn_mine) {
            if (builder.getRightClickListener() != null) {
                builder.getRightClickListener().onClick(rightButton);
            }
        }
    }

}
