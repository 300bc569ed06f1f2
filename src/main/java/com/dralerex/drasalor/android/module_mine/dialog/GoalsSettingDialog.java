/*
 * Shows a centered dialog with a title, a message, two action buttons and a close icon, all
 * configured through the nested Builder. Callers chain Builder setters and call create(), which
 * runs the constructor to inflate the layout, size the window and copy the settings onto the views
 * through applyBuilder; show() then displays it. Clicks on the left and right buttons go through
 * this class's onClick to the listeners stored in the builder, while the close icon dismisses
 * directly. The dialog keeps a reference to its builder, so the builder and every dialog made from
 * it share one state. After create(), attachWindowListener can be called so the builder's
 * dialogListener is dropped when the window detaches.
 */
package com.dralerex.drasalor.android.module_mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.module_mine.R;

/**
 * Wraps a platform Dialog rather than extending it, and also acts as the click listener for both
 * action buttons so that one method can route them by view id.
 */
public class GoalsSettingDialog implements View.OnClickListener {

    private Dialog dialog;
    /**
     * The builder that produced this dialog; onClick reads the left and right listeners from it at
     * click time, so they are looked up on each click rather than copied once.
     */
    private Builder builder;
    private View contentView;
    /**
     * Assigned once in the constructor; its click handler dismisses the dialog without consulting
     * any builder listener.
     */
    private final ImageView closeButton;

    private TextView titleView, messageView;
    private CircleButton leftButton, rightButton;


    public GoalsSettingDialog(Builder builder) {
        this.builder = builder;

        // The dialog theme, the inflated views and the screen measurements all come from the
        // builder's context, so a context swapped in with setContext before create() is the one
        // used here.
        final Context context = builder.getContext();
        dialog = new Dialog(context, R.style.NormalDialogStyle);

        contentView =  View.inflate(context, R.layout.widget_dialog_goals_setting, null);

        titleView = contentView.findViewById(R.id.dialog_goals_title);
        messageView = contentView.findViewById(R.id.dialog_goals_content);
        leftButton = contentView.findViewById(R.id.dialog_goals_leftbtn);
        rightButton = contentView.findViewById(R.id.dialog_goals_rightbtn);
        closeButton = contentView.findViewById(R.id.dialog_goals_close);

        dialog.setContentView(contentView);
        // Only when leftGradient is set does the left button get the two gradient colors and white
        // text; this runs before applyBuilder, which afterwards still applies the builder's left
        // text color through setTextColor.
        if (builder.leftGradient) {
            leftButton.setColorChange(builder.getContext().getResources().getColor(R.color.color_63D798),
                    builder.getContext().getResources().getColor(R.color.color_58DBAE));
            leftButton.setTxtColor(builder.getContext().getResources().getColor(R.color.white));
        }
        // 设置尺寸
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is a fraction of the screen width truncated to whole pixels: on a 1080 px wide
        // screen the default ratio 0.84 gives 907.2, stored as 907. Height wraps the content.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * builder.getWidthRatio());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // Must run after the view lookups above, since it writes to every one of those views.
        applyBuilder(builder);
    }

    /**
     * Copies the builder's values onto the views once; setter calls made on the builder after
     * create() do not reach this dialog, except the button listeners, which onClick reads from the
     * builder on every click.
     */
    private void applyBuilder(Builder builder){

        // With the builder default of true, a tap outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(builder.isTouchOutside());

        // The title is hidden by default because the builder starts with titleVisible false, even
        // though it also sets a default title text.
        if (builder.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
        }else{
            titleView.setVisibility(View.GONE);
        }
        if (builder.isCloseVisible()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        titleView.setText(builder.getTitle());
        titleView.setTextColor(builder.getTitleColor());
        // TextView.setTextSize with a single number uses scaled pixels, so the defaults mean 16 sp
        // for the title and 14 sp for the message.
        titleView.setTextSize(builder.getTitleSize());

        messageView.setText(builder.getContentText());
        messageView.setTextColor(builder.getContentColor());
        messageView.setTextSize(builder.getContentSize());

        leftButton.setText(builder.getLeftText());
        leftButton.setTextColor(builder.getLeftTextColor());
        leftButton.setTextSize(builder.getButtonTextSize());

        rightButton.setText(builder.getRightText());
        rightButton.setTextColor(builder.getRightTextColor());
        rightButton.setTextSize(builder.getButtonTextSize());

        // Both buttons share this object as their listener; onClick tells them apart by view id.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // The close icon dismisses the dialog without calling either button listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * The registered callback nulls the builder's dialogListener on detach; because the builder is
     * shared, a later create() from the same builder also starts without that listener.
     */
    public void attachWindowListener() {
        builder.attachClearOnDetach(dialog);
    }

    public void dismiss(){
        // Dismisses only when the dialog has a window; otherwise the call returns without effect.
        if(dialog.getWindow() != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    public void show(){
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // A click only forwards to the matching builder listener, passing the button itself.
        // Nothing here dismisses the dialog, so a listener that should close it must call
        // dismiss(); a null listener makes the click a no-op.
        final int id = view.getId();
        if (id == R.id.dialog_goals_leftbtn) {
            if (builder.getLeftListener() != null) {
                builder.getLeftListener().onClick(leftButton);
            }
        } else if (id == R.id.dialog_goals_rightbtn) {
            if (builder.getRightListener() != null) {
                builder.getRightListener().onClick(rightButton);
            }
        }
    }

    /**
     * Mutable settings holder whose setters return this for chaining; color setters take resource
     * ids and resolve them to color ints immediately using the builder's current context.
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
        private boolean leftGradient;
        private int leftTextColor;
        private String rightText;
        private int rightTextColor;
        private DialogViewListener dialogListener;
        private boolean touchOutside;
        private float heightRatio;
        private float widthRatio;

        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private boolean closeVisible;

        /**
         * Defaults: title hidden, outside touches cancel, width 0.84 of the screen, text size 16
         * for the title and 14 for the message and buttons, no gradient, no close icon and no
         * listeners, so button clicks do nothing until listeners are set.
         */
        public Builder(Context context) {
            this.context = context;
            this.title = "温馨提示";
            this.titleColor = ContextCompat.getColor(context, R.color.black_light);
            this.contentText = "";
            this.contentColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.singleMode = false;
            this.leftText = "取消";
            this.leftTextColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.rightText = "确定";
            this.rightTextColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.dialogListener = null;
            this.rightListener = null;
            this.leftListener = null;
            this.titleVisible = false;
            this.touchOutside = true;
            this.heightRatio = 0.23f;
            this.widthRatio = 0.84f;
            this.titleSize = 16;
            this.contentSize = 14;
            this.buttonTextSize = 14;
            this.leftGradient = false;
            this.closeVisible = false;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * The resource id is resolved here and now, so a later setContext does not re-resolve a
         * color that was already set.
         */
        public Builder setContentColor(@ColorRes int contentColorResId) {
            this.contentColor = ContextCompat.getColor(this.context, contentColorResId);
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        /**
         * Changes the context used by create() and by color setters called afterwards; colors
         * resolved earlier, including the constructor defaults, keep the values they got from the
         * old context.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
            return this;
        }

        public Builder setLeftListener(View.OnClickListener onClickListener) {
            leftListener = onClickListener;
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

        public Builder setLeftGradient(boolean isGradient) {
            this.leftGradient = isGradient;
            return this;
        }

        public Builder setDialogListener(DialogViewListener dialogViewListener) {
            this.dialogListener = dialogViewListener;
            return this;
        }

        public Builder setRightListener(View.OnClickListener onClickListener) {
            this.rightListener = onClickListener;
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

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(@ColorRes int colorResId) {
            this.titleColor = ContextCompat.getColor(this.context, colorResId);
            return this;
        }

        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        /**
         * Multiplied by the screen width in the constructor, for example 0.5 on a 1080 px screen
         * gives a 540 px wide window.
         */
        public Builder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        /**
         * Each call builds a new dialog that keeps a reference to this same builder.
         */
        public GoalsSettingDialog create() {
            return new GoalsSettingDialog(this);
        }


        /**
         * The callback is registered only on API level 18 (JELLY_BEAN_MR2) and above, where
         * OnWindowAttachListener exists; on older versions nothing happens. The decor view is
         * fetched only to reach its ViewTreeObserver. On detach, only dialogListener is cleared,
         * and the left and right listeners stay in place.
         */
        public void attachClearOnDetach(@NonNull final Dialog dialog) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        dialogListener = null;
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

        public float getHeightRatio() {
            return heightRatio;
        }

        public View.OnClickListener getLeftListener() {
            return leftListener;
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

        public View.OnClickListener getRightListener() {
            return rightListener;
        }

        public String getRightText() {
            return rightText;
        }

        public int getRightTextColor() {
            return rightTextColor;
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

        public boolean isTitleVisible() {
            return titleVisible;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public boolean isCloseVisible() {
            return closeVisible;
        }

        public boolean isLeftGradient() {
            return leftGradient;
        }

        public boolean isTouchOutside() {
            return touchOutside;
        }

        public Builder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }
    }


}
