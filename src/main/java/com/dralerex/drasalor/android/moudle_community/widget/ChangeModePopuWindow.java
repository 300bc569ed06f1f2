/*
 * Shows a small popup that lets the user pick between an image mode and a list mode. The Builder
 * supplies a context, the current mode and an optional listener, and build() makes the window. The
 * current mode's label is drawn dark and the other label grey. show() anchors the popup under a
 * TextView and remembers that view. The dismiss listener reports the close and puts a drawable
 * back on the right of that remembered view, so show() must run before any dismissal. Tapping a
 * label reports the chosen mode and closes the window, but only when a listener is set.
 */
package com.dralerex.drasalor.android.moudle_community.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.moudle_community.R;

/**
 * @description: 切换社区模式PopupWindow
 */
public class ChangeModePopuWindow {

    private final View contentView;
    private final PopupWindow popupWindow;
    private final TextView imageModeView;
    private final TextView listModeView;
    private Context context;

    private Builder builder;
    /**
     * MODE_IMAGE is also the Builder's default, because an unset int field is 0.
     */
    public static final int MODE_IMAGE = 0;
    public static final int MODE_LIST = 1;
    /**
     * Set only by show(); the dismiss listener writes to it, so it must not be null when the
     * window closes.
     */
    private TextView anchorView;

    private ChangeModePopuWindow(final Builder builder) {
        this.builder = builder;
        context = builder.context;

        contentView = LayoutInflater.from(context).inflate(R.layout.item_change_mode_popup_layout, null);

        imageModeView = contentView.findViewById(R.id.popup_mode_img);
        listModeView = contentView.findViewById(R.id.popup_mode_list);

        // The final true makes the window focusable, which a focusable window needs to take key
        // and outside-touch events.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // Only MODE_LIST highlights the list label. Every other value, including an unset mode,
        // highlights the image label.
        if (builder.mode == MODE_LIST) {
            listModeView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            imageModeView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        } else {
            listModeView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            imageModeView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (builder.listener != null) {
                    builder.listener.onPopupDismiss();
                }

                // This restores the anchor's closed-state arrow icon. setCompoundDrawables needs
                // explicit bounds, so they are set to the drawable's minimum size.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.add_friends_btn_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                anchorView.setCompoundDrawables(null, null, drawable, null);
            }
        });

        imageModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, a tap neither reports the mode nor closes the window.
                if (builder.listener != null) {
                    builder.getListener().onModeSelected(MODE_IMAGE);
                    popupWindow.dismiss();
                }
            }
        });

        listModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.listener != null) {
                    builder.getListener().onModeSelected(MODE_LIST);
                    popupWindow.dismiss();
                }
            }
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * The anchor is cast to TextView, so any other view type throws ClassCastException.
     */
    public void show(final View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        anchorView = (TextView) view;
        // Gravity 0 places the window at absolute offsets. y uses screen coordinates: a view at
        // screen top 300 with height 40 gives 300 + 40 - 10 = 330. x uses getLeft(), which is
        // relative to the view's parent, minus dp_21.
        popupWindow.showAtLocation(view, 0,
                view.getLeft() - (int) context.getResources().getDimension(R.dimen.dp_21),
                location[1] + view.getHeight() - 10);

    }

    public static class Builder {
        private Context context;
        private int mode;
        private OnModeChangeListener listener;

        public Builder(Context context) {
            this.context = context;
            this.listener = null;
        }

        public ChangeModePopuWindow build() {
            return new ChangeModePopuWindow(this);
        }

        public int getMode() {
            return mode;
        }

        public OnModeChangeListener getListener() {
            return listener;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setListener(OnModeChangeListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * onModeSelected gets MODE_IMAGE or MODE_LIST. onPopupDismiss runs on every close, including
     * after a selection.
     */
    public interface OnModeChangeListener {

        void onModeSelected(int mode);

        void onPopupDismiss();
    }
}
