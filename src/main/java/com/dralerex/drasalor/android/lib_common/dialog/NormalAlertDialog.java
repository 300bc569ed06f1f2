/*
 * Builds a centered alert dialog with a title, a message, and either a left/right button pair or
 * one single button, configured through the nested Builder. Builder collects texts, colors, sizes,
 * screen fractions and listeners, and build() hands itself to the constructor. The constructor
 * inflates the layout, sizes the window and copies each setting onto the views once. The dialog
 * keeps the builder and reads its listeners on every click, so registerCleanup() can clear them
 * when the window detaches. Callers then use show(), isShowing() and dismiss().
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;

/**
 * Serves as the single click listener for all three buttons and tells them apart by view id in
 * onClick.
 */
public class NormalAlertDialog implements View.OnClickListener {
    private View rootView;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private Button leftButton;
    private Button rightButton;

    private Button singleButton;
    private TextView dividerLine;
    /**
     * Kept after construction because onClick fetches the listeners from it at click time instead
     * of copying them.
     */
    private Builder builder;

    /**
     * Order matters: the content view is set before the window attributes change, and applyBuilder
     * runs last on the found views. With defaults on a 1080x1920 screen, the minimum height is
     * (int)(1920*0.23)=441 px and the window width is (int)(1080*0.84)=907 px, because the casts
     * truncate 441.6 and 907.2.
     */
    public NormalAlertDialog(Builder builder) {
        this.builder = builder;
        Context context = builder.getContext();
        dialog = new Dialog(context, R.style.NormalDialogStyle);
        rootView = View.inflate(context, R.layout.widget_dialog_normal, null);
        titleView = (TextView) rootView.findViewById(R.id.dialog_normal_title);
        messageView = (TextView) rootView.findViewById(R.id.dialog_normal_content);
        leftButton = (Button) rootView.findViewById(R.id.dialog_normal_leftbtn);
        rightButton = (Button) rootView.findViewById(R.id.dialog_normal_rightbtn);
        singleButton = (Button) rootView.findViewById(R.id.dialog_normal_midbtn);
        dividerLine = (TextView) rootView.findViewById(R.id.dialog_normal_line);
        // The height fraction only sets a minimum; the window height stays WRAP_CONTENT, so longer
        // content can grow past it.
        rootView.setMinimumHeight((int) (ScreenUtils.getScreenHeight(context) * builder.getHeight()));
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * builder.getWidth());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        applyBuilder(builder);
    }

    /**
     * Visibility is decided first, then text, color and size are set on all five views, hidden
     * ones included. Sizes go through TextView.setTextSize(float), so they are read as sp. The
     * title stays hidden unless setTitleVisible(true) was called, even though the builder supplies
     * a default title text.
     */
    private void applyBuilder(Builder builder) {

        dialog.setCanceledOnTouchOutside(builder.isTouchOutside());
        if (builder.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Only single mode changes button visibility; when it is off, this method leaves every
        // button as the layout inflated it.
        if (builder.isSingleMode()) {
            singleButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
        titleView.setText(builder.getTitle());
        titleView.setTextColor(builder.getTitleColor());
        titleView.setTextSize(builder.getTitleSize());

        messageView.setText(builder.getContent());
        messageView.setTextColor(builder.getContentColor());
        messageView.setTextSize(builder.getContentSize());

        leftButton.setText(builder.getLeftText());
        leftButton.setTextColor(builder.getLeftColor());
        leftButton.setTextSize(builder.getButtonSize());

        rightButton.setText(builder.getRightText());
        rightButton.setTextColor(builder.getRightColor());
        rightButton.setTextSize(builder.getButtonSize());

        singleButton.setText(builder.getSingleText());
        singleButton.setTextColor(builder.getSingleColor());
        singleButton.setTextSize(builder.getButtonSize());

        // This object is registered rather than the builder's listeners, so onClick reads them at
        // click time and copes with them being cleared.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);

    }

    /**
     * Hooks the builder's listener cleanup to this dialog's window; once the window detaches,
     * button clicks reach no listener.
     */
    public void registerCleanup() {
        builder.registerDetachCleanup(dialog);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    public boolean isShowing() {

        return dialog.isShowing();
    }

    /**
     * Replaces the dialog that show, dismiss, isShowing and registerCleanup act on; the views
     * built in the constructor stay in the first dialog's content.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {

        dialog.show();
    }

    /**
     * Left maps to onSecondaryClick and right to onPrimaryClick of the builder's
     * DialogViewListener, while the middle button uses the separate single listener. Each listener
     * is null-checked at click time because it may never have been set or may have been cleared on
     * detach; either way the click does nothing. No branch dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.dialog_normal_leftbtn) {
            if (builder.getClickListener() != null) {
                builder.getClickListener().onSecondaryClick(leftButton);
            }
        } else if (id == R.id.dialog_normal_rightbtn) {

            if (builder.getClickListener() != null) {
                builder.getClickListener().onPrimaryClick(rightButton);
            }

        } else if (id == R.id.dialog_normal_midbtn) {
            if (builder.getSingleListener() != null) {
                builder.getSingleListener().onClick(singleButton);
            }
        }
    }


    /**
     * Holds defaults and settings until build(); each setter returns this for chaining, and the
     * constructor resolves all default colors from the given context at once.
     */
    public static class Builder {

        private Context context;
        private String title;
        private int titleColor;
        private int titleSize;

        private String content;
        private int contentColor;
        private int contentSize;

        private String leftText;
        private int leftColor;

        private String rightText;
        private int rightColor;
        private String singleText;
        private int singleColor;
        private DialogViewListener clickListener;
        private View.OnClickListener singleListener;
        private boolean titleVisible;
        private float height;
        private float width;
        private boolean touchOutside;
        private boolean singleMode;
        // 共同属性
        private int buttonSize;


        /**
         * Defaults: title hidden, outside touch cancels, minimum height 23% of the screen and
         * width 84%, title size 16, content and button size 14, two-button mode, no listeners.
         */
        public Builder(Context context) {
            this.context = context;
            titleVisible = false;
            touchOutside = true;
            this.height = 0.23F;
            this.width = 0.84F;
            this.title = "温馨提示";
            this.titleSize = 16;
            titleColor = ContextCompat.getColor(this.context, R.color.black_light);

            this.content = "";
            this.contentColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.contentSize = 14;
            this.singleMode = false;
            this.singleText = "确定";
            this.singleColor = ContextCompat.getColor(this.context, R.color.black_light);

            this.leftText = "取消";
            this.leftColor = ContextCompat.getColor(this.context, R.color.black_light);

            this.rightText = "确定";
            this.rightColor = ContextCompat.getColor(this.context, R.color.black_light);

            clickListener = null;
            singleListener = null;
            this.buttonSize = 14;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Takes a color resource id and resolves it immediately against the current context, as
         * every color setter does, so a later setContext does not re-resolve colors already set.
         */
        public Builder setContentColor(@ColorRes int textColor) {
            this.contentColor = ContextCompat.getColor(context, textColor);
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        /**
         * This context is used to create and inflate the dialog, to read screen metrics, and to
         * resolve colors set after this call.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * A fraction of screen height, not pixels; 0.5F makes the content at least half the screen
         * tall.
         */
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setLeftText(String text) {
            this.leftText = text;
            return this;
        }

        public Builder setLeftColor(@ColorRes int textColor) {
            this.leftColor = ContextCompat.getColor(context, textColor);
            return this;
        }

        public Builder setClickListener(DialogViewListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setRightText(String text) {
            this.rightText = text;
            return this;
        }

        public Builder setRightColor(@ColorRes int textColor) {
            this.rightColor = ContextCompat.getColor(context, textColor);
            return this;
        }

        public Builder setSingleText(String text) {
            this.singleText = text;
            return this;
        }

        public Builder setSingleColor(@ColorRes int textColor) {
            this.singleColor = ContextCompat.getColor(context, textColor);
            return this;
        }

        public Builder setSingleListener(View.OnClickListener listener) {
            this.singleListener = listener;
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

        public Builder setTitleColor(@ColorRes int textColor) {
            this.titleColor = ContextCompat.getColor(context, textColor);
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
         * A fraction of screen width used as the window width; 1.0F spans the full width.
         */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }

        /**
         * On API 18 and above, this watches the decor view leave its window and then clears both
         * listener fields of this builder. Below API 18 nothing is registered, and the listeners
         * stay set. Because the fields belong to the builder, a dialog built from the same builder
         * after a detach has no listeners until they are set again.
         */
        public void registerDetachCleanup(final Dialog dialog) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    // Attach needs no action; only detach matters here.
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        clickListener = null;
                        singleListener = null;
                    }
                });
            }
        }

        /**
         * One size shared by all three buttons, in sp.
         */
        public Builder setButtonSize(int size) {
            this.buttonSize = size;
            return this;
        }


        public int getButtonSize() {
            return buttonSize;
        }

        public String getContent() {
            return content;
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


        public float getHeight() {
            return height;
        }

        public String getLeftText() {
            return leftText;
        }

        public int getLeftColor() {
            return leftColor;
        }

        public DialogViewListener getClickListener() {
            return clickListener;
        }

        public String getRightText() {
            return rightText;
        }

        public int getRightColor() {
            return rightColor;
        }

        public String getSingleText() {
            return singleText;
        }

        public int getSingleColor() {
            return singleColor;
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

        public boolean isTitleVisible() {
            return titleVisible;
        }

        public float getWidth() {
            return width;
        }

        public boolean isSingleMode() {
            return singleMode;
        }

        public boolean isTouchOutside() {
            return touchOutside;
        }
    }
}
