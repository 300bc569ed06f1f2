/*
 * An image view that follows the finger inside a rectangle set by setBounds, moving itself with
 * layout() on each move event by the raw screen distance since the previous event. Down records
 * the start point. Up consumes the event when the finger ends away from where it went down, so a
 * drag never reaches the superclass's up handling, while an unmoved tap does.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import javax.annotation.Nullable;

public class DragImageView extends AppCompatImageView {

    String logTag = "DragImageView";
    /**
     * Bounds in the parent's coordinates; all are 0 until setBounds is called.
     */
    int maxBottom;
    int minTop;
    int maxRight;
    int minLeft;
    int lastRawX;
    int lastRawY;
    int deltaX;
    int deltaY;
    int downRawX;
    int downRawY;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view moves under the finger, which
                // would skew positions measured relative to the view.
                deltaX = (int) event.getRawX() - lastRawX;
                deltaY = (int) event.getRawY() - lastRawY;
                int left = getLeft() + deltaX;
                int top = getTop() + deltaY;
                int right = getRight() + deltaX;
                int bottom = getBottom() + deltaY;
                // Each axis is clamped while keeping the size, and the max check runs second, so
                // it wins if the bounds are narrower than the view. For example, left 100, width
                // 50, deltaX -120 and minLeft 0 give left 0 and right 50.
                if (left < minLeft) {
                    left = minLeft;
                    right = left + getWidth();
                }
                if (right > maxRight) {
                    right = maxRight;
                    left = right - getWidth();
                }
                if (top < minTop) {
                    top = minTop;
                    bottom = top + getHeight();
                }
                if (bottom > maxBottom) {
                    bottom = maxBottom;
                    top = bottom - getHeight();
                }
                layout(
                        left,
                        top,
                        right,
                        bottom
                );

                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                int changeX = (int) (event.getRawX() - downRawX);
                int changeY = (int) (event.getRawY() - downRawY);
                if (changeX != 0 || changeY != 0) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        minLeft = left;
        minTop = top;
        maxRight = right;
        maxBottom = bottom;
    }

}
