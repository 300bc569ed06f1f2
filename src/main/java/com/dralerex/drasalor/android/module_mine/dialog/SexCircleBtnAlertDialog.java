/*
 * Shows a centered dialog with a title, a message, two side-by-side rounded choice buttons and a
 * center button, all configured through the nested Builder. create() runs the constructor, which
 * inflates the layout and sets a minimum height and a window width from screen fractions;
 * applyBuilder then copies the settings onto the views. The builder's defaultSex decides which
 * side button starts with the left default color pair. When a dialogListener is set, clicking a
 * side button moves that pair onto it and gives the right default pair to the other button, and
 * the listener is notified. The center button forwards to a separate single listener, and
 * attachWindowListener lets both listeners be cleared when the window detaches.
 */
package com.dralerex.drasalor.android.module_mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;

/**
 * desc   : 添加圆角按钮样式的自定义弹框
 */
public class SexCircleBtnAlertDialog implements View.OnClickListener {

    /**
     * The defaultSex value meaning the left button starts with the left default colors;
     * DEFAULT_RIGHT (1) swaps the two pairs, and any other value matches neither branch in
     * applyBuilder.
     */
    private static final int DEFAULT_LEFT = 0;
    private Dialog dialog;
    private Builder builder;
    private View contentView;
    private TextView titleView, messageView;
    private CircleButton centerButton;
    private RoundTextView leftButton, rightButton;
    /**
     * Colors chosen by applyBuilder from defaultSex. They start at 0, which as a color int is
     * fully transparent, and they stay 0 if defaultSex is neither 0 nor 1.
     */
    private int leftBackground, leftTextColor, rightBackground, rightTextColor;
    private static final int DEFAULT_RIGHT = 1;

    public SexCircleBtnAlertDialog(Builder builder) {
        this.builder = builder;

        final Context context = builder.getContext();
        dialog = new Dialog(context, R.style.NormalDialogStyle);

        contentView = View.inflate(context, R.layout.widget_dialog_round_sex, null);

        titleView = contentView.findViewById(R.id.dialog_round_title_sex);
        messageView = contentView.findViewById(R.id.dialog_round_content_sex);
        leftButton = contentView.findViewById(R.id.dialog_round_leftbtn_sex);
        rightButton = contentView.findViewById(R.id.dialog_round_rightbtn_sex);
        centerButton = contentView.findViewById(R.id.dialog_round_sex_btn);

        //  set Dialog minimum height
        contentView.setMinimumHeight((int) (ScreenUtils.getScreenHeight(context) * builder.getHeightRatio()));
        // The minimum height set just above is a screen-height fraction in pixels, for example
        // 2340 px times 0.23 is 538.2, truncated to 538. Because the window height wraps the
        // content, the dialog grows past that only when its content needs more room.
        dialog.setContentView(contentView);

        // set Size
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width uses the same truncation, for example 1080 px times 0.84 is 907.2, which gives 907
        // px.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * builder.getWidthRatio());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;   // WRAP_CONTENT
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        applyBuilder(builder);
    }

    /**
     * Copies the builder's values onto the views once; later setter calls on the builder do not
     * change a dialog that already exists, though the listeners are read from the builder on every
     * click.
     */
    private void applyBuilder(Builder builder) {

        dialog.setCanceledOnTouchOutside(builder.isTouchOutside());

        // Case 0 gives the left button the left default pair and the right button the right
        // default pair; case 1 gives the left default pair to the right button and the right
        // default pair to the left button.
        if (builder.getDefaultSex() == DEFAULT_LEFT) {
            leftBackground = builder.leftDefaultBackground;
            leftTextColor = builder.leftDefaultTextColor;
            rightBackground = builder.rightDefaultBackground;
            rightTextColor = builder.rightDefaultTextColor;

        } else if (builder.getDefaultSex() == DEFAULT_RIGHT) {
            rightBackground = builder.leftDefaultBackground;
            rightTextColor = builder.leftDefaultTextColor;
            leftBackground = builder.rightDefaultBackground;
            leftTextColor = builder.rightDefaultTextColor;
        }

        if (builder.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        centerButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        titleView.setText(builder.getTitle());
        titleView.setTextColor(builder.getTitleColor());
        // Sizes are applied in raw pixels, so the builder's sizes are pixel counts: the defaults
        // come from getDimensionPixelSize, and a number passed to setTitleSize, setContentSize or
        // setButtonTextSize is taken as pixels, not sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getTitleSize());

        messageView.setText(builder.getContentText());
        messageView.setTextColor(builder.getContentColor());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContentSize());

        leftButton.setText(builder.getLeftText());
        leftButton.setTextColor(leftTextColor);
        // The background color is set through the RoundTextView's delegate rather than through the
        // view's own background.
        leftButton.getDelegate().setBackgroundColor(leftBackground);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getButtonTextSize());

        rightButton.setText(builder.getRightText());
        rightButton.setTextColor(rightTextColor);
        rightButton.getDelegate().setBackgroundColor(rightBackground);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getButtonTextSize());

        centerButton.setText(builder.getSingleText());
        centerButton.setTextColor(builder.getSingleTextColor());
        centerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getButtonTextSize());

        // One listener serves all three buttons; onClick routes the clicks by view id.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
    }


    /**
     * After the window detaches, the builder's dialogListener and singleListener are null, so
     * clicks on any button do nothing.
     */
    public void attachWindowListener() {
        builder.attachClearListeners(dialog);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The left branch calls onSecondaryClick first and only then gives the left button the
        // left default pair and the right button the right default pair, so the listener runs
        // while the old colors are still showing.
        if (id == R.id.dialog_round_leftbtn_sex) {
            if (builder.getDialogListener() != null) {
                builder.getDialogListener().onSecondaryClick(leftButton);
                leftButton.getDelegate().setBackgroundColor(builder.leftDefaultBackground);
                leftButton.setTextColor(builder.leftDefaultTextColor);
                rightButton.getDelegate().setBackgroundColor(builder.rightDefaultBackground);
                rightButton.setTextColor(builder.rightDefaultTextColor);
            }
        } else if (id == R.id.dialog_round_rightbtn_sex) {
            // The right branch recolors first, giving the right button the left default pair, and
            // then calls onPrimaryClick, so the listener sees the new colors. When no
            // dialogListener is set, neither side branch does anything, not even the recoloring.
            if (builder.getDialogListener() != null) {
                rightButton.getDelegate().setBackgroundColor(builder.leftDefaultBackground);
                rightButton.setTextColor(builder.leftDefaultTextColor);
                leftButton.getDelegate().setBackgroundColor(builder.rightDefaultBackground);
                leftButton.setTextColor(builder.rightDefaultTextColor);
                builder.getDialogListener().onPrimaryClick(rightButton);
            }
        } else if (id == R.id.dialog_round_sex_btn) {
            // The center button uses its own listener. No branch dismisses the dialog, so a
            // listener must call dismiss() to close it.
            if (builder.getSingleListener() != null) {
                builder.getSingleListener().onClick(centerButton);
            }
        }
    }

    /**
     * Settings holder whose setters return this for chaining; color setters resolve resource ids
     * to color ints at once with the current context, so a later setContext does not re-resolve
     * them.
     */
    public static class Builder {


        private Context context;

        private String title;
        private int titleColor;
        private int titleSize;
        private boolean titleVisible;
        private String contentText;
        private int contentColor;
        private int contentSize;
        private int buttonTextSize;
        private boolean singleMode;
        private String leftText;
        private int leftTextColor;
        private String rightText;
        private int rightTextColor;
        private String singleText;
        private int singleTextColor;
        private DialogViewListener dialogListener;
        private boolean touchOutside;
        private float heightRatio;
        private float widthRatio;

        /**
         * The four default colors are fixed in the constructor and have no setters; the outer
         * class reads them directly both in applyBuilder and on every side-button click.
         */
        private int defaultSex;
        private int leftDefaultBackground, rightDefaultBackground, leftDefaultTextColor, rightDefaultTextColor;
        private View.OnClickListener singleListener;


        /**
         * Defaults: title hidden, outside touches cancel, minimum height 0.23 and width 0.84 of
         * the screen, text sizes in pixels from the sp_16 and sp_14 dimension resources, left side
         * starting with the left default pair, and no listeners.
         */
        public Builder(Context context) {
            this.context = context;
            this.title = "温馨提示";
            this.titleColor = ContextCompat.getColor(context, R.color.black_light);
            this.contentText = "";
            this.contentColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.singleMode = false;
            this.singleText = "确定";
            this.singleTextColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.leftText = "取消";
            this.leftTextColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.rightText = "确定";
            this.rightTextColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.dialogListener = null;
            this.singleListener = null;
            this.titleVisible = false;
            this.touchOutside = true;
            this.heightRatio = 0.23f;
            this.widthRatio = 0.84f;
            this.titleSize = context.getResources().getDimensionPixelSize(R.dimen.sp_16);
            this.contentSize = context.getResources().getDimensionPixelSize(R.dimen.sp_14);
            this.buttonTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_14);

            this.defaultSex = DEFAULT_LEFT;
            this.leftDefaultBackground = ContextCompat.getColor(context, R.color.color_63D798);
            this.leftDefaultTextColor = ContextCompat.getColor(context, R.color.white);
            this.rightDefaultBackground = ContextCompat.getColor(context, R.color.white);
            this.rightDefaultTextColor = ContextCompat.getColor(context, R.color.color_777777);
        }

        public boolean isTitleVisible() {
            return titleVisible;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public boolean isSingleMode() {
            return singleMode;
        }

        public boolean isTouchOutside() {
            return touchOutside;
        }

        public Builder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setContentColor(@ColorRes int contentColorResId) {
            this.contentColor = ContextCompat.getColor(this.context, contentColorResId);
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /**
         * Changes the context used by create() and by color setters called after it; colors
         * resolved earlier, including the constructor defaults, keep the values they got from the
         * earlier context.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Any int is accepted here, but applyBuilder handles only DEFAULT_LEFT (0) and
         * DEFAULT_RIGHT (1).
         */
        public Builder setDefaultSex(int defaultSex) {
            this.defaultSex = defaultSex;
            return this;
        }

        /**
         * Fraction of the screen height that the constructor uses as the content view's minimum
         * height.
         */
        public Builder setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
            return this;
        }


        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setLeftTextColor(@ColorRes int colorResId) {
            this.leftTextColor = ContextCompat.getColor(this.context, colorResId);
            return this;
        }

        public Builder setDialogListener(DialogViewListener dialogViewListener) {
            this.dialogListener = dialogViewListener;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setRightTextColor(@ColorRes int colorResId) {
            this.rightTextColor = ContextCompat.getColor(this.context, colorResId);
            return this;
        }

        public Builder setSingleText(String singleText) {
            this.singleText = singleText;
            return this;
        }

        public Builder setSingleTextColor(@ColorRes int singleTextColor) {
            this.singleTextColor = ContextCompat.getColor(this.context, singleTextColor);
            return this;
        }

        /**
         * Listener for the center button only; it is nulled together with dialogListener when the
         * window detaches after attachClearListeners.
         */
        public Builder setSingleListener(View.OnClickListener onClickListener) {
            singleListener = onClickListener;
            return this;
        }

        public Builder setSingleMode(boolean singleMode) {
            this.singleMode = singleMode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(@ColorRes int colorResId) {
            this.titleColor = ContextCompat.getColor(this.context, colorResId);
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public Builder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        /**
         * Each call builds a new dialog that keeps this same builder, so listeners cleared on one
         * dialog's detach are also gone for later dialogs made from it.
         */
        public SexCircleBtnAlertDialog create() {
            return new SexCircleBtnAlertDialog(this);
        }


        /**
         * The callback is registered only on API level 18 (JELLY_BEAN_MR2) and above, where
         * OnWindowAttachListener exists; on older versions the listeners are never cleared this
         * way. On detach it nulls both listeners held by this builder.
         */
        public void attachClearListeners(@NonNull final Dialog dialog) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        dialogListener = null;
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

        public int getContentColor() {
            return contentColor;
        }

        public int getContentSize() {
            return contentSize;
        }

        public Context getContext() {
            return context;
        }

        public int getDefaultSex() {
            return defaultSex;
        }

        public float getHeightRatio() {
            return heightRatio;
        }

        public String getLeftText() {
            return leftText;
        }

        public int getLeftTextColor() {
            return leftTextColor;
        }

        public DialogViewListener getDialogListener() {
            return dialogListener;
        }

        public String getRightText() {
            return rightText;
        }

        public int getRightTextColor() {
            return rightTextColor;
        }

        public String getSingleText() {
            return singleText;
        }

        public int getSingleTextColor() {
            return singleTextColor;
        }

        public View.OnClickListener getSingleListener() {
            return singleListener;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getTitleSize() {
            return titleSize;
        }
    }

}
