/*
 * Bridge web view that changes only touch handling; the three constructors pass their arguments
 * straight to FixBridgeWebView.
 */
package com.meltaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dralerex.drasalor.android.lib_common.widget.FixBridgeWebView;

public class CustomBridgeWebView extends FixBridgeWebView {
    public CustomBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Touch events are never consumed by this view
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        // super.onTouchEvent is not called, so the base web view's own touch handling is skipped.
        return false;
    }

    public CustomBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomBridgeWebView(Context context) {
        super(context);
    }
}
