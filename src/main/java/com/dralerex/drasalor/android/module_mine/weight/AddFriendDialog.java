/*
 * Builds a centred dialog that shows a user's avatar, name and tag, a single bottom button, and
 * either a point text or a text input, depending on the chosen mode. Callers fill a Builder with
 * text, listeners, a width fraction and the mode; build() passes the Builder to the constructor,
 * which inflates the layout, applies the values once, sizes the window and wires the clicks.
 * Clicks on the bottom button and the close icon look up their listener on the Builder at click
 * time. A setter called on the Builder after build() therefore still changes which listener runs,
 * but it does not change any text already shown. bindBuilderToDialog() must be called for the
 * window-detach hook to be registered.
 */
package com.dralerex.drasalor.android.module_mine.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;

public class AddFriendDialog implements View.OnClickListener {
    private Dialog dialog;
    /**
     * Kept after construction because onClick reads the listeners from here on every click, not
     * from a copy.
     */
    private Builder builder;

    private final View contentView;
    private final RoundTextView bottomButton;
    private final ImageView headerImage, closeButton;
    private final TextView nameText, userTagText, pointText;
    private final View inputLine;
    private final ClearEditText inputEditText;

    /**
     * The Builder defaults to this mode, since its dialogType starts at 0; a value that matches
     * neither constant leaves every view with its layout-defined visibility.
     */
    public static final int TYPE_POINT = 0;
    public static final int TYPE_INPUT = 1;

    public AddFriendDialog(Builder builder) {
        this.builder = builder;

        Context context = builder.getContext();

        dialog = new Dialog(context, R.style.NormalDialogStyle);
        contentView = View.inflate(context, R.layout.add_friend_dialog, null);
        dialog.setContentView(contentView);

        bottomButton = contentView.findViewById(R.id.add_friend_bottom_btn);
        headerImage = contentView.findViewById(R.id.add_friend_header);
        closeButton = contentView.findViewById(R.id.add_friend_close);
        nameText = contentView.findViewById(R.id.add_friend_name);
        userTagText = contentView.findViewById(R.id.add_friend_user_tag);
        pointText = contentView.findViewById(R.id.add_friend_point);
        inputEditText = contentView.findViewById(R.id.add_friend_input_et);
        inputLine = contentView.findViewById(R.id.add_friend_input_line);

        // INVISIBLE rather than GONE keeps the hidden views' space, so the layout keeps the same
        // size in either mode.
        if (builder.getDialogType() == TYPE_INPUT) {
            closeButton.setVisibility(View.VISIBLE);
            inputEditText.setVisibility(View.VISIBLE);
            inputLine.setVisibility(View.VISIBLE);
            pointText.setVisibility(View.INVISIBLE);
        } else if (builder.getDialogType() == TYPE_POINT) {
            closeButton.setVisibility(View.INVISIBLE);
            inputEditText.setVisibility(View.INVISIBLE);
            inputLine.setVisibility(View.INVISIBLE);
            pointText.setVisibility(View.VISIBLE);
        }

        nameText.setText(builder.getName());
        userTagText.setText(builder.getUserTag());
        GlideImageLoader.loadAvatarDefault(context,builder.getHeaderPath(),builder.getGender(),headerImage, R.dimen.dp_1, ContextCompat.getColor(context,R.color.color_63D798));
        pointText.setText(builder.getPoint());
        bottomButton.setText(builder.getButtonText());

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width comes from the Builder, as a fraction of screen width: 1080 px × the
        // default 0.84 = 907.2, cast to 907. The height always wraps the content.
        params.width = (int) (ScreenUtils.getScreenWidth(context) * builder.getWidth());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // Runs after the window setup; it only needs the dialog and the views, which exist by now.
        configureListeners(builder);

        // A tap on the content background hides the keyboard from the input field; clicks on the
        // buttons go to their own listeners instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(context, inputEditText);
            }
        });
    }

    private void configureListeners(Builder builder) {
        // Defaults to true, so a tap outside cancels the dialog unless the Builder turned this
        // off.
        dialog.setCanceledOnTouchOutside(builder.isTouchOutside());
        bottomButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Must be called after build(); until then, detaching the window does not clear the
     * bottom-button listener.
     */
    public void bindBuilderToDialog() {
        builder.attachWindowListener(dialog);
    }

    /**
     * Leading and trailing whitespace is removed, so input made only of spaces comes back as an
     * empty string.
     */
    public String getInputText() {
        return inputEditText.getText().toString().trim();
    }

    public void dismiss() {
        // Dismisses only while the dialog still has a window.
        if (dialog.getWindow() != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Neither branch dismisses the dialog; a listener that should close it must call dismiss()
        // itself, and a null listener makes the click do nothing.
        int i = view.getId();

        if (i == R.id.add_friend_bottom_btn) {
            if (builder.getSingleListener() != null) {
                builder.getSingleListener().onClick(bottomButton);
            }
        } else if (i == R.id.add_friend_close) {
            if (builder.getCloseListener() != null) {
                builder.getCloseListener().onClick(closeButton);
            }
        }
    }

    public static class Builder {
        private Context context;
        private boolean touchOutside;
        private String buttonText;
        private View.OnClickListener singleListener;
        private View.OnClickListener closeListener;
        private String headerPath;
        private int gender;
        private int dialogType;
        private String name;
        private String userTag;
        private String point;
        private float width;
        private float height;

        /**
         * Defaults: outside touches cancel, width is 0.84 of the screen, point mode, a preset
         * button label, and empty strings for the other texts; height stays 0.
         */
        public Builder(Context context) {
            this.context = context;
            this.buttonText = "我知道了";
            this.singleListener = null;
            this.closeListener = null;
            this.touchOutside = true;
            this.width = 0.84f;
            this.headerPath = "";
            this.gender = 0;
            this.userTag = "";
            this.point = "";
            this.dialogType = 0;
            this.name = "";
        }

        public Builder setSingleListener(View.OnClickListener singleListener) {
            this.singleListener = singleListener;
            return this;
        }

        public Builder setUserTag(String userTag) {
            this.userTag = userTag;
            return this;
        }

        /**
         * Takes a fraction of the screen width, not pixels.
         */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setHeaderPath(String mHeaderPath) {
            this.headerPath = mHeaderPath;
            return this;
        }

        public AddFriendDialog build() {
            return new AddFriendDialog(this);
        }

        // Releases the button listener once the dialog's window is detached.
        public void attachWindowListener(Dialog dialog) {
            // OnWindowAttachListener exists only from API 18, so on older devices no hook is added
            // and the listener is never cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {

                    }

                    @Override
                    public void onWindowDetached() {
                        // Only the bottom-button listener is dropped; the close listener survives,
                        // and later bottom-button clicks are ignored because onClick sees null.
                        singleListener = null;
                    }
                });
            }
        }

        public View.OnClickListener getCloseListener() {
            return closeListener;
        }

        public Context getContext() {
            return context;
        }

        public int getDialogType() {
            return dialogType;
        }

        public int getGender() {
            return gender;
        }

        public float getHeight() {
            return height;
        }

        public String getName() {
            return name;
        }

        public String getPoint() {
            return point;
        }

        public String getButtonText() {
            return buttonText;
        }

        public View.OnClickListener getSingleListener() {
            return singleListener;
        }

        public String getUserTag() {
            return userTag;
        }

        public float getWidth() {
            return width;
        }

        public String getHeaderPath() {
            return headerPath;
        }

        public boolean isTouchOutside() {
            return touchOutside;
        }

        public Builder setTouchOutside(boolean isTouchOutside) {
            touchOutside = isTouchOutside;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public Builder setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        /**
         * Expected to be TYPE_POINT or TYPE_INPUT.
         */
        public Builder setDialogType(int type) {
            this.dialogType = type;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPoint(String  point) {
            this.point = point;
            return this;
        }

        public Builder setButtonText(String singleButtonText) {
            this.buttonText = singleButtonText;
            return this;
        }
    }
}
