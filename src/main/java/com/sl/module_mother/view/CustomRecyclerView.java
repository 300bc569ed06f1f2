/*
 * Adjusts RecyclerView's touch interception so that a move is taken from child views only after
 * the tracked pointer has travelled past touchSlop along an axis the layout manager can scroll.
 * Down events record the pointer and its start point. Move events compare the total travel against
 * that point, and other actions go straight to RecyclerView. touchSlop follows
 * setScrollingTouchSlop, so the threshold matches the mode RecyclerView is using.
 */
package com.sl.module_mother.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import javax.annotation.Nullable;

public class CustomRecyclerView extends RecyclerView {


    private int touchSlop;

    public CustomRecyclerView(Context context) {
        this(context,null);
    }

    private int lastTouchX;
    private int lastTouchY;
    private static final int INVALID_POINTER = -1;
    /**
     * The pointer whose movement decides interception; it is the last pointer to go down, and it
     * stays -1 until the first down.
     */
    private int activePointerId = INVALID_POINTER;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId =  MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative
                // coordinates.
                lastTouchX = (int) (e.getX() + 0.5f);
                lastTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                lastTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                lastTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, activePointerId);
                // If the tracked pointer is no longer in the event, interception is declined for
                // this move.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                // Once RecyclerView is already dragging, the slop test is skipped and the event
                // falls through to the superclass call below.
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The start point is not updated on moves, so dx and dy are the total travel
                    // since the last down.
                    final int dx = x - lastTouchX;
                    final int dy = y - lastTouchY;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    boolean startScroll = false;
                    // When only horizontal scrolling is possible, horizontal travel must also
                    // dominate: with slop 8, dx 10 and dy 30 this test fails and the child keeps
                    // the gesture. When both axes scroll, passing the slop on either axis is
                    // enough.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // Because of short-circuit evaluation, the superclass sees this move only when
                    // the slop test passed.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            // Unknown constants leave the previous touchSlop in place.
            default:

                break;
        }
    }
}
