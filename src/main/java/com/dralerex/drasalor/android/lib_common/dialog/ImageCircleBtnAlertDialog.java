/*
 * Builds and controls a centered alert dialog with an optional title, title image, top image,
 * scrollable text and two circular buttons. Callers set options on the nested Builder and call
 * build(), which inflates the layout and copies the options onto the views and window once;
 * showDialog and dismissDialog then drive it. Button clicks go through this object's onClick,
 * which reads the builder's listeners at click time, and only the close view dismisses by itself.
 * attachWindowListener optionally clears the builder's callback when the dialog's window detaches.
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;

public class ImageCircleBtnAlertDialog implements View.OnClickListener {

    /**
     * View references are looked up once in the constructor from the inflated layout.
     */
    private ImpactTextView titleView;
    private final ImageView titleImageView;
    private final ScrollView scrollView;
    private TextView contentTextView;
    private CircleButton leftButton;
    private CircleButton rightButton;
    private final View spaceView;
    private ImageView topImageView;
    private View closeView;

    /**
     * Kept after construction so onClick can read listeners and attachWindowListener can reach the
     * builder.
     */
    private Builder builder;
    /**
     * Replaceable through setDialog; showDialog, dismissDialog and isDialogShowing act on
     * whichever Dialog is current, while the inflated views stay on the one made here.
     */
    private Dialog dialog;
    private View contentView;

    public ImageCircleBtnAlertDialog(Builder builder) {
        this.builder = builder;
        Context context = builder.getContext();
        dialog = new Dialog(context, R.style.NormalDialogStyle);
        contentView = View.inflate(context, R.layout.widget_dialog_round_image, null);
        titleView = (ImpactTextView) contentView.findViewById(R.id.dialog_image_title_textview);
        scrollView = (ScrollView) contentView.findViewById(R.id.dialog_image_scroll);
        contentTextView = (TextView) contentView.findViewById(R.id.dialog_image_content_tv);
        titleImageView = (ImageView) contentView.findViewById(R.id.dialog_image_title_iv);
        leftButton = (CircleButton) contentView.findViewById(R.id.dialog_image_leftbtn);
        rightButton = (CircleButton) contentView.findViewById(R.id.dialog_image_rightbtn);
        spaceView = contentView.findViewById(R.id.dialog_image_space86);
        topImageView = (ImageView) contentView.findViewById(R.id.dialog_top_iv);
        closeView = contentView.findViewById(R.id.dialog_image_close);
        // Minimum height is a fraction of screen height truncated to int: the default 0.23 on a
        // 2000px screen gives 460px.
        contentView.setMinimumHeight((int) (ScreenUtils.getScreenHeight(context) * builder.getHeightRatio()));
        dialog.setContentView(contentView);
        //设置dialog布局的参数，宽和高
        LayoutParams lp;
        Window dialogWindow = dialog.getWindow();
        lp = dialogWindow.getAttributes();
        // Width is screen width times widthRatio, truncated: 1080px × 0.84 = 907.2, so 907px;
        // height wraps the content, which is at least the minimum set above.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * builder.getWidthRatio());
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A scrollHeight of 0 (the default) means wrap content; any other value is truncated and
        // used as a fixed pixel height, e.g. 300.7f gives 300px. The cast happens before the
        // comparison, so values between 0 and 1 also fall back to wrap content.
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) builder.getScrollHeight() !=
                0 ? (int) builder.getScrollHeight() : LayoutParams.WRAP_CONTENT);
        // scrollMargin is applied only to the bottom edge, truncated to whole pixels.
        scrollViewParams.setMargins(0, 0, 0, (int) builder.getScrollMargin());
        scrollView.setLayoutParams(scrollViewParams);
        // Runs last, after the window is sized; builder values reach the views only here, so
        // setter calls after build() change nothing except the listeners onClick reads.
        applyBuilder(builder);
    }

    private void applyBuilder(Builder builder) {
        // Dialog.setCanceledOnTouchOutside(true) also marks the dialog cancelable, so
        // setCancelable runs after it to keep the builder's cancelable value in force.
        dialog.setCanceledOnTouchOutside(builder.isCancelOnTouchOutside());
        dialog.setCancelable(builder.cancelable);
        if (builder.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (builder.isTitleImageVisible()) {
            titleImageView.setVisibility(View.VISIBLE);
        } else {
            titleImageView.setVisibility(View.GONE);
        }
        // The spacer is made visible only when both title and title image are hidden; otherwise it
        // keeps the visibility the layout gives it.
        if (!builder.isTitleImageVisible() && !builder.isTitleVisible()) {
            spaceView.setVisibility(View.VISIBLE);
        }
        titleView.setText(builder.getTitle());
        titleView.setTextColor(builder.getTitleColor());
        titleView.setTextSize(builder.getTitleSize());
        contentTextView.setText(builder.getContent());
        contentTextView.setTextColor(builder.getContentColor());
        // TextView.setTextSize takes sp, so contentSize (default 14) is an sp value.
        contentTextView.setTextSize(builder.getContentSize());
        leftButton.setText(builder.getLeftButtonText());
        leftButton.setTextColor(builder.getLeftButtonColor());
        leftButton.setTextSize(builder.getButtonTextSize());
        rightButton.setText(builder.getRightButtonText());
        rightButton.setTextColor(builder.getRightButtonColor());
        rightButton.setTextSize(builder.getButtonTextSize());
        // Loads the top image resource id, which stays 0 unless setTopImage was called, through
        // the loader without caching.
        GlideImageLoader.loadResNoCache(builder.getTopImage(), topImageView);
        // Both buttons report to this object's onClick; neither one dismisses the dialog on its
        // own, so the caller's listener must do that.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // 单按钮时只留右边按钮；可关闭时显示右上角关闭按钮
        leftButton.setVisibility(builder.singleButton ? View.GONE : View.VISIBLE);
        closeView.setVisibility(builder.showClose ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(this);
        // 0 means no background was chosen, so the layout's own background is kept.
        if (builder.backgroundRes != 0) {
            contentView.setBackgroundResource(builder.backgroundRes);
        }
    }

    /**
     * Only registers the detach cleanup when called; each call adds another listener.
     */
    public void attachWindowListener() {
        builder.addWindowListener(dialog);
    }

    /**
     * Dismisses only when getWindow() returns a window; the close view uses this path too.
     */
    public void dismissDialog() {
        if (dialog.getWindow() != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public void setDialog(Dialog mDialog) {
        this.dialog = mDialog;
    }

    public void showDialog() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_image_leftbtn) {
            if (builder.getLeftButtonListener() != null) {
                builder.getLeftButtonListener().onClick(leftButton);
            }
        } else if (id == R.id.dialog_image_rightbtn) {
            if (builder.getRightButtonListener() != null) {
                builder.getRightButtonListener().onClick(rightButton);
            }
        } else if (id == R.id.dialog_image_close) {
            dismissDialog();
        }
    }


    /**
     * Holds every option; each setter returns the builder for chaining. Color setters take a color
     * resource and resolve it at once with the current context, so a later setContext does not
     * re-resolve colors already set.
     */
    public static class Builder {
        private Context context;
        private String title;
        private int titleSize;
        private int titleColor;
        private String content;
        private int contentSize;
        private int contentColor;


        private boolean flag;
        private String leftButtonText;
        private int buttonTextSize;

        private int leftButtonColor;
        private String rightButtonText;

        private int rightButtonColor;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;

        private int topImageRes;
        private boolean titleVisible;
        private boolean titleImageVisible;

        private float scrollMargin;
        private float scrollHeight;


        private boolean cancelOnTouchOutside;

        private DialogViewListener clickCallback;
        private float heightRatio;
        private float widthRatio;


        /**
         * The only option initialized at its declaration; singleButton, showClose, backgroundRes
         * and topImageRes are not touched by the constructor and start as false or 0.
         */
        private boolean cancelable = true;
        private boolean singleButton;
        private boolean showClose;
        private int backgroundRes;

        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setBackgroundResource(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * 为 false 时返回键和点击外部都不能关闭弹窗
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The context is used at once to resolve the default black_light color for title, content
         * and both buttons. Other defaults: cancel/confirm labels, sizes 16/14/14, width ratio
         * 0.84, height ratio 0.23, outside taps cancel.
         */
        public Builder(Context context) {
            this.context = context;
            this.title = "温馨提示";
            int dark = R.color.black_light;
            this.titleColor = ContextCompat.getColor(context, dark);
            this.content = "";
            this.contentColor = ContextCompat.getColor(this.context, dark);
            this.flag = false;

            this.leftButtonText = "取消";
            this.leftButtonColor = ContextCompat.getColor(this.context, dark);
            this.rightButtonText = "确定";
            this.rightButtonColor = ContextCompat.getColor(this.context, dark);
            this.clickCallback = null;
            this.rightClickListener = null;
            this.leftClickListener = null;
            // The default title text is set but hidden until setTitleVisible(true).
            this.titleVisible = false;
            this.cancelOnTouchOutside = true;
            this.heightRatio = 0.23F;
            this.widthRatio = 0.84F;
            this.titleSize = 16;
            this.contentSize = 14;
            this.buttonTextSize = 14;
            this.titleImageVisible = false;
            this.scrollMargin = 0;
            this.scrollHeight = 0;
        }

        public Builder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean isTouchOutside) {
            this.cancelOnTouchOutside = isTouchOutside;
            return this;
        }

        public Builder setContent(String contentText) {
            this.content = contentText;
            return this;
        }

        /**
         * Expects a color resource id, not a color int; the resolved color is what gets stored.
         */
        public Builder setContentColor(@ColorRes int contentTextColor) {
            this.contentColor = ContextCompat.getColor(this.context, contentTextColor);
            return this;
        }

        public Builder setContentSize(int contentTextSize) {
            this.contentSize = contentTextSize;
            return this;
        }

        /**
         * Affects only color setters called afterwards and the dialog built later.
         */
        public Builder setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        /**
         * Fraction of screen height used as the content's minimum height, not a fixed height.
         */
        public Builder setHeightRatio(float height) {
            this.heightRatio = height;
            return this;
        }

        public Builder setLeftButtonListener(View.OnClickListener leftBtnListener) {
            this.leftClickListener = leftBtnListener;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setLeftButtonColor(@ColorRes int leftButtonTextColor) {
            this.leftButtonColor = ContextCompat.getColor(this.context, leftButtonTextColor);
            return this;
        }

        public Builder setClickCallback(DialogViewListener onclickListener) {
            this.clickCallback = onclickListener;
            return this;
        }

        public Builder setRightButtonListener(View.OnClickListener rightBtnListener) {
            this.rightClickListener = rightBtnListener;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setRightButtonColor(@ColorRes int rightButtonTextColor) {
            this.rightButtonColor = ContextCompat.getColor(this.context, rightButtonTextColor);
            return this;
        }

        /**
         * Pixel height of the scroll area; 0 keeps wrap content.
         */
        public Builder setScrollHeight(float scorllHeight) {
            this.scrollHeight = scorllHeight;
            return this;
        }

        /**
         * Bottom margin in pixels below the scroll area.
         */
        public Builder setScrollMargin(float scorllMargin) {
            this.scrollMargin = scorllMargin;
            return this;
        }

        public Builder setTitleImageVisible(boolean isTitleIvVisible) {
            this.titleImageVisible = isTitleIvVisible;
            return this;
        }

        public Builder setTitle(String titleText) {
            this.title = titleText;
            return this;
        }

        public Builder setTitleColor(@ColorRes int titleTextColor) {
            this.titleColor = ContextCompat.getColor(this.context, titleTextColor);
            return this;
        }

        public Builder setTitleSize(int titleTextSize) {
            this.titleSize = titleTextSize;
            return this;
        }

        public Builder setTitleVisible(boolean isVisible) {
            this.titleVisible = isVisible;
            return this;
        }

        public Builder setTopImage(int topImage) {
            this.topImageRes = topImage;
            return this;
        }

        /**
         * Fraction of screen width used as the dialog window width.
         */
        public Builder setWidthRatio(float width) {
            this.widthRatio = width;
            return this;
        }

        /**
         * Each call inflates a new dialog from the current option values.
         */
        public ImageCircleBtnAlertDialog build() {
            return new ImageCircleBtnAlertDialog(this);
        }

        /**
         * OnWindowAttachListener exists from API 18, so older versions register nothing; on detach
         * the builder drops clickCallback.
         */
        public void addWindowListener(Dialog dialog) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener
                        (new ViewTreeObserver.OnWindowAttachListener() {
                            @Override
                            public void onWindowAttached() {
                            }

                            @Override
                            public void onWindowDetached() {
                                Builder.this.clickCallback = null;
                            }
                        });
            }
        }


        public int getButtonTextSize() {
            return buttonTextSize;
        }

        public String getContent() {
            return content;
        }

        public int getContentColor() {
            return this.contentColor;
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

        /**
         * Read by onClick on every click, so a listener set after build() is still used.
         */
        public View.OnClickListener getLeftButtonListener() {
            return leftClickListener;
        }

        public String getLeftButtonText() {
            return leftButtonText;
        }

        public int getLeftButtonColor() {
            return this.leftButtonColor;
        }

        public DialogViewListener getClickCallback() {
            return this.clickCallback;
        }

        public View.OnClickListener getRightButtonListener() {
            return this.rightClickListener;
        }

        public String getRightButtonText() {
            return this.rightButtonText;
        }

        public int getRightButtonColor() {
            return this.rightButtonColor;
        }

        public float getScrollHeight() {
            return scrollHeight;
        }

        public float getScrollMargin() {
            return scrollMargin;
        }

        public boolean isTitleImageVisible() {
            return titleImageVisible;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleColor() {
            return this.titleColor;
        }

        public int getTitleSize() {
            return titleSize;
        }

        public boolean isTitleVisible() {
            return titleVisible;
        }

        public int getTopImage() {
            return topImageRes;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public boolean isCancelOnTouchOutside() {
            return this.cancelOnTouchOutside;
        }
    }
}
