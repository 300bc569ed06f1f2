/*
 * A nested scroll view that leaves sideways gestures to its children. It takes over a move only
 * when vertical travel, measured from the down point, beats horizontal travel by more than 2 px.
 * Both touch methods catch exceptions and return false instead of letting them propagate.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.tencent.mars.xlog.LogUtils;

public class SlidingConflictScrollView extends NestedScrollView {


    private float lastX = 0;
    private float lastY = 0;

    public SlidingConflictScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean temp = false;
        try {

            float currentX = ev.getX();
            float currentY = ev.getY();
            // 0xFF is the action mask, which drops the pointer index bits.
            int action = ev.getAction() & 0xFF;

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = currentX;
                    lastY = currentY;
                    // The down goes to super so it can set up its own scroll state; its return
                    // value is ignored, so a down is never intercepted.
                    super.onInterceptTouchEvent(ev);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // lastX and lastY change only on down, so the deltas cover the whole gesture.
                    // Down at (100,100) then a move to (103,110) gives 3 − 10 = −7 and is
                    // intercepted; a move to (110,105) gives 10 − 5 = 5 and is not.
                    float deltaX = Math.abs(currentX - lastX);
                    float deltaY = Math.abs(currentY - lastY);
                    LogUtils.d("DynamicInfo", "deltaX:" + deltaX + ",deltaY" + deltaY);
                    if (deltaX > 0 || deltaY > 0) {
                        if (deltaX - deltaY < -2) {
                            temp = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }

            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // IllegalArgumentException thrown by the scroll handling is logged instead of crashing.
        // The method returns what super returned, or false if it threw.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtils.e("NestedScrollView", e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

}
