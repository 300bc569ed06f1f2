/*
 * Takes a touch gesture away from its children once the finger has moved vertically more than the
 * touch slop, up or down. It uses raw screen Y, so the distance ignores this view's own position
 * and scroll.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class NoNestedScrollView extends NestedScrollView {

    private int downRawY;
    private int touchSlop;

    public NoNestedScrollView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public NoNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public NoNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is stored so each later move is measured from it.
                downRawY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int move = (int) e.getRawY();
                int disY = move - downRawY;
                // Example: slop 8, a 10 px move either way returns true and the rest of the
                // gesture goes to this view. Horizontal travel is never checked.
                if (Math.abs(disY) > touchSlop) {
                    return true;
                }
                break;
        }
        // Down and unhandled actions fall back to NestedScrollView's own interception.
        return super.onInterceptTouchEvent(e);
    }
}
