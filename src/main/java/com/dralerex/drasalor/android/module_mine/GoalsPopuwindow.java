/*
 * Shows a small non-focusable tip bubble with an arrow beside an anchor view. A Builder collects
 * the context and text, and build() hands it to the constructor. The constructor inflates the
 * layout, fills in the text, colours the arrow view and wraps the content in a wrap-content
 * PopupWindow. show() then places the bubble at absolute window coordinates and shifts the arrow
 * to match the anchor.
 */
package com.dralerex.drasalor.android.module_mine;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.widget.GoalsArrowRectangleView;

public class GoalsPopuwindow {


    private PopupWindow popupWindow;

    private Builder builder;
    private final TextView popupText;
    private final GoalsArrowRectangleView arrowView;
    private final LinearLayout container;
    private View contentView;


    /**
     * Text must be set on the builder before build, since isEmpty is called on it. An empty text
     * leaves the layout's own text in place.
     */
    public GoalsPopuwindow(Builder builder) {
        this.builder = builder;
        if (contentView == null) {
            contentView = LayoutInflater.from(builder.context)
                    .inflate(R.layout.weight_goals_popu, null);
        }
        popupText = (TextView) contentView.findViewById(R.id.goals_popup_tv);
        arrowView = (GoalsArrowRectangleView) contentView.findViewById(R.id.goals_popup_view_group);
        container = (LinearLayout) contentView.findViewById(R.id.goals_popup_ll);

        // 设置提示语
        if (!builder.getText().isEmpty()){
            popupText.setText(builder.getText());
        }

        // 设置箭头所在View的背景颜色
        arrowView.setmBackgroundColor(ContextCompat.getColor(builder.context, R.color.color_F88D81));

        // Not focusable, so the popup does not take key input from the screen beneath it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // Tapping the bubble itself closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Reports false instead of failing when there is no window.
     */
    public boolean isShowing(){
        return popupWindow!=null?popupWindow.isShowing():false;
    }


    /**
     * The width argument is used as the x position, and y is raised by the dp_9 dimension. The
     * arrow offset is half the anchor's height plus that same dp_9 offset.
     */
    public void show(final View anchorView, int width, int y) {
        int offset = (int) builder.context.getResources().getDimension(R.dimen.dp_9);
        arrowView.setmArrowOffset(anchorView.getHeight() / 2 + offset);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, width, y - offset);
    }


    /**
     * Holds only the context and text; call setText before build.
     */
    public static class Builder {
        private Context context;
        private String text;

        public Builder(Context con) {
            this.context = con;
        }

        public GoalsPopuwindow build() {
            return new GoalsPopuwindow(this);
        }

        public String getText() {
            return text;
        }

        public Builder setText(String mText) {
            this.text = mText;
            return this;
        }
    }

}
