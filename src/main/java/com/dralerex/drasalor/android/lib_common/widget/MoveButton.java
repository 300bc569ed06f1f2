/*
 * Lets a floating image button be dragged around its parent while still behaving as a button on a
 * plain tap. Each gesture records where the finger and the view started, then moves the view by
 * the finger's total travel once it passes the touch slop. On release, a drag ends with an
 * optional snap to the nearer side edge, and a tap runs either the custom listener or the normal
 * click.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮按钮：拖动时跟随手指并限制在父布局内，未拖动的轻点才算点击
 */
public class MoveButton extends AppCompatImageView {

    /**
     * Minimum finger travel, in pixels, before a press counts as a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the view moves under the finger, which would shift
     * view-local coordinates.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    /**
     * Set once per gesture when the slop is passed and reset on each down; it decides between drag
     * end and click on release.
     */
    private boolean moved;
    /**
     * Never assigned in this class, so it stays false unless code outside it sets it.
     */
    protected boolean snapToEdge;
    private View.OnClickListener moveOnClickListener;

    public MoveButton(Context context) {
        this(context, null);
    }

    public MoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 轻点时回调；未设置时按普通点击处理
     */
    public void setMoveOnClickListener(View.OnClickListener listener) {
        this.moveOnClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                // Stops a scrolling parent from taking over the gesture once the button has been
                // pressed.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // The slop is measured as straight-line distance from the press point, so a
                // diagonal move counts too.
                if (!moved && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    // Each move uses the total travel since the press, not the last step, so
                    // rounding errors do not build up.
                    moveTo(startX + dx, startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    onDragEnd();
                } else if (moveOnClickListener != null) {
                    moveOnClickListener.onClick(this);
                } else {
                    performClick();
                }
                return true;
            // A cancelled gesture never counts as a click, but a drag already in progress still
            // finishes.
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    onDragEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        // Keeps the button fully inside the parent: in a 1080-wide parent a 150-wide button stays
        // between 0 and 930. If the parent is narrower than the button, the position becomes 0.
        setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), x)));
        setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), y)));
    }

    /**
     * 拖动结束：贴边时移到较近的左边或右边，否则停在松手处
     */
    private void onDragEnd() {
        if (snapToEdge) {
            View parent = (View) getParent();
            float centerX = getX() + getWidth() / 2f;
            // Compares the button's center with the parent's midline and animates only the
            // horizontal position over 200 ms.
            float targetX = centerX < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
            animate().x(targetX).setDuration(200).start();
        }
    }
}
