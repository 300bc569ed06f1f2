/*
 * A NestedScrollView that forwards every scroll position change to one optional listener, after
 * its own handling has run.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 对外通知滚动位置的 NestedScrollView
 */
public class MyNestedScrollView extends NestedScrollView {

    private OnCustomScrollChangeListener onCustomScrollChangeListener;

    public MyNestedScrollView(Context context) {
        this(context, null);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls the parent implementation first, so the listener sees a view that has already
        // finished its own scroll bookkeeping.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCustomScrollChangeListener != null) {
            onCustomScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept; passing null stops the callbacks.
     */
    public void setOnCustomScroolChangeListener(OnCustomScrollChangeListener listener) {
        this.onCustomScrollChangeListener = listener;
    }

    public interface OnCustomScrollChangeListener {
        void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY);
    }
}
