/*
 * Shows a bottom-anchored comment input popup, keeps an unsent draft per type, and reports the
 * send button to a listener. The Builder supplies context, hint, type and listener. The
 * constructor restores a saved draft when the stored type matches the builder's type. Closing the
 * window saves the trimmed text and type unless send was pressed, in which case the store is
 * cleared instead. It also hides the keyboard and detaches the keyboard watcher. The popup is also
 * dismissed when the soft keyboard hides. show() requests the keyboard 200 ms after the window
 * appears.
 */
package com.dralerex.drasalor.android.moudle_community.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brinoria.knife.KeyboardVisibilityWatcher;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.moudle_community.R;

/**
 * @description: 社区评论输入框PopupWindow
 */
public class DryCommentPopuWindow {

    private final View contentView;
    private final Context context;
    private final PopupWindow popupWindow;
    private final EditText editText;
    private final TextView sendView;
    private Builder builder;
    /**
     * A key-value store named "CommentPopupSp" holding the draft under the keys "comment" and
     * "commentType".
     */
    private final SpUtils commentCache;
    private String savedComment;
    /**
     * Only the send click sets this to false, and nothing sets it back.
     */
    private boolean shouldSaveComment = true;

    public void clearCache() {
        if (commentCache != null) {
            commentCache.clear();
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Reads the current text with leading and trailing whitespace trimmed; the listener can call
     * this inside onSend, before the window closes.
     */
    public String getInputText() {
        return editText.getText().toString().trim();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void show(View view) {
        // The keyboard request is posted 200 ms after this call instead of running right away.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(context, editText);
            }
        }, 200);
    }

    private DryCommentPopuWindow(final Builder builder) {
        this.builder = builder;
        commentCache = new SpUtils(builder.context, "CommentPopupSp");
        String savedType = commentCache.getString("commentType", "");

        context = builder.context;

        contentView = LayoutInflater.from(context).inflate(R.layout.item_dryinfo_comment_edit_layout, null);

        editText = contentView.findViewById(R.id.drynamic_info_edit);
        sendView = contentView.findViewById(R.id.drynamic_info_send);

        // A draft is restored only when both types are non-empty and equal. A saved type "a" with
        // builder type "a" restores it; a null or different builder type starts empty.
        if (!TextUtils.isEmpty(savedType) && !TextUtils.isEmpty(builder.getType()) && builder.getType().equals(savedType)) {
            savedComment = commentCache.getString("comment", "");
            if (!TextUtils.isEmpty(savedComment)) {
                editText.setText(savedComment);
                editText.setSelection(savedComment.length());
                // The TextWatcher is only attached further down, so setText here does not recolour
                // the send label; the colour is set by hand instead.
                sendView.setTextColor(ContextCompat.getColor(context, R.color.color_63D798));
            }
        }

        editText.setHint(builder.hint);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the listener runs and before dismiss, so onDismiss clears
                // the store rather than saving the text just sent.
                shouldSaveComment = false;
                if (builder.listener != null) {
                    builder.getListener().onSend();
                }
                dismiss();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The send label is green while there is any text, including whitespace only, and
                // grey when the field is empty.
                if (!TextUtils.isEmpty(editable)) {
                    sendView.setTextColor(ContextCompat.getColor(context, R.color.color_63D798));
                } else {
                    sendView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                }
            }
        });

        // The context must be an Activity, or this cast throws ClassCastException.
        final KeyboardVisibilityWatcher keyboardWatcher = new KeyboardVisibilityWatcher((Activity) builder.context);
        keyboardWatcher.setListener(new KeyboardVisibilityWatcher.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(final int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden(final int keyboardHeight) {
                // Hiding the keyboard, for example with the back key, also closes the input popup.
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // An empty trimmed text is still saved along with the type, but the restore step
                // above skips empty drafts.
                if (shouldSaveComment) {
                    commentCache.putString("comment", editText.getText().toString().trim());
                    commentCache.putString("commentType", builder.getType());
                } else {
                    commentCache.clear();
                }
                KeyboardUtils.hideKeyboard(context, editText);
                // Detaching here stops a later keyboard change from trying to dismiss a window
                // that is already closed.
                keyboardWatcher.removeListener();
            }
        });
    }

    /**
     * Nothing is required before build(); hint, type and listener may stay null.
     */
    public static class Builder {
        private Context context;
        private String hint;
        private String type;
        private OnSendClickListener listener;

        public Builder(Context context) {
            this.context = context;
            this.listener = null;
        }

        public DryCommentPopuWindow build() {
            return new DryCommentPopuWindow(this);
        }

        public String getHint() {
            return hint;
        }

        public String getType() {
            return type;
        }

        public OnSendClickListener getListener() {
            return listener;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setListener(OnSendClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }
    }

    public interface OnSendClickListener {
        void onSend();
    }
}
