/*
 * Hosts a content view and an optional menu placed right after it in one horizontal row, and lets
 * ViewDragHelper slide the content left by up to the menu's width. contentOffset records the
 * content's left edge so layout passes keep the position, and the menu is moved by the same step
 * during drags. On release the item settles fully open or closed, and close() animates back to 0.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑菜单条目：第一个子 View 为内容，第二个子 View 为菜单，左滑内容露出右侧菜单
 */
public class SwipeItemLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private boolean swipeEnable = true;
    /**
     * Set only on release and by close(), so it does not change while the finger is still
     * dragging.
     */
    private boolean open;
    /**
     * Left edge of the content, from -menuWidth (fully open) to 0 (closed).
     */
    private int contentOffset;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    private View contentView() {
        return getChildAt(0);
    }

    private View menuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int menuWidth() {
        View menu = menuView();
        // Uses the measured width, so it is 0 before the first measure.
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = contentView();
        if (content == null) {
            return;
        }
        // Clamped again because the menu width may have changed since the offset was stored.
        contentOffset = Math.max(-menuWidth(), Math.min(0, contentOffset));
        content.layout(contentOffset, 0, contentOffset + content.getMeasuredWidth(), content.getMeasuredHeight());
        View menu = menuView();
        if (menu != null) {
            // The menu always starts right after the content's right edge, so it is off screen
            // while the offset is 0.
            int menuLeft = contentOffset + content.getMeasuredWidth();
            menu.layout(menuLeft, 0, menuLeft + menu.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable && open) {
            close();
        }
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * 收起菜单
     */
    public void close() {
        open = false;
        View content = contentView();
        // smoothSlideViewTo returns false when no motion is needed or cannot start; then the
        // offset is set directly and a relayout places both children.
        if (content != null && dragHelper.smoothSlideViewTo(content, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            contentOffset = 0;
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a menu or with swiping turned off, the normal FrameLayout behavior applies.
        if (!swipeEnable || menuView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable || menuView() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Keeps receiving the rest of the gesture so the drag helper sees every event.
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the content one step of the settle animation per frame until it reaches its
        // target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the content is dragged; the menu follows through onViewPositionChanged.
            return child == contentView();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A nonzero range tells the helper this view can be dragged sideways, so a horizontal
            // move past the slop can be intercepted from child views.
            return menuWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Limits the content to between fully open (-menu width) and closed (0).
            return Math.max(-menuWidth(), Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Storing the new left edge lets a later onLayout keep the content where the drag left
            // it.
            contentOffset = left;
            View menu = menuView();
            if (menu != null) {
                menu.offsetLeftAndRight(dx);
            }
        }

        /**
         * 松手时过半或向左甩动则展开，否则收起
         */
        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = menuWidth();
            // Any leftward velocity opens and any rightward velocity closes. With no velocity, a
            // 200-wide menu opens when the content is more than 100 pixels left, so an offset of
            // -120 opens it.
            open = xvel < 0 || (xvel == 0 && -contentOffset > width / 2);
            dragHelper.settleCapturedViewAt(open ? -width : 0, 0);
            // Starts the frames that computeScroll uses to finish the settle.
            ViewCompat.postInvalidateOnAnimation(SwipeItemLayout.this);
        }
    }
}
