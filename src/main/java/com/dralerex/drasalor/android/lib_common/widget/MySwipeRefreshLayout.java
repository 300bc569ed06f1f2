/*
 * Keeps this pull-to-refresh layout from intercepting a gesture once it turns mainly horizontal,
 * so horizontally scrolling children keep receiving it. The down point is recorded, and each move
 * compares horizontal and vertical travel. The decision then holds for the rest of the gesture and
 * is cleared on up, cancel or the next down.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that does not intercept horizontal swipes.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Minimum horizontal travel in pixels before a gesture can count as horizontal.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontalSwiping;

    public MySwipeRefreshLayout(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                horizontalSwiping = false;
                break;
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                horizontalSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once flagged, SwipeRefreshLayout is bypassed for the rest of the gesture.
                if (horizontalSwiping) {
                    return false;
                }
                float moveY = ev.getY();
                float moveX = ev.getX();
                float dX = Math.abs(moveX - downX);
                float dY = Math.abs(moveY - downY);
                // Example: slop 8, dX 20, dY 5 counts as horizontal. A diagonal move with dX equal
                // to dY does not.
                if (dX > touchSlop && dX > dY) {
                    horizontalSwiping = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                horizontalSwiping = false;
                break;
        }
        // Vertical and undecided gestures fall through to the normal refresh interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
