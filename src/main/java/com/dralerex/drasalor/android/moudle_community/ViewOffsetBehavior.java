/*
 * Applies a stored top/bottom and left/right pixel offset to a CoordinatorLayout child, using a
 * ViewOffsetHelper that only exists after the first layout. Offsets set before that layout are
 * kept in temp fields and applied once onLayoutChild has created the helper. After each later
 * layout the helper reapplies the current offsets, so the child keeps its shift.
 */
package com.dralerex.drasalor.android.moudle_community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 在布局后为子View施加上下、左右偏移的Behavior
 */
class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private ViewOffsetHelper offsetHelper;

    /**
     * Pending offsets waiting for the helper; 0 means nothing is pending, so a pending value of 0
     * is never pushed.
     */
    private int tempTopBottomOffset = 0;
    private int tempLeftRightOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLeftAndRightOffset() {
        return offsetHelper != null ? offsetHelper.getLeftAndRightOffset() : 0;
    }

    public int getTopAndBottomOffset() {
        return offsetHelper != null ? offsetHelper.getTopAndBottomOffset() : 0;
    }

    /**
     * Hook for subclasses to change how the child is laid out; by default the parent lays it out
     * normally.
     */
    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The parent must lay out the child first so the helper records the fresh layout position
        // before offsets are applied on top of it.
        this.layoutChild(parent, child, layoutDirection);
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }

        offsetHelper.onViewLayout();

        if (this.tempTopBottomOffset != 0) {
            offsetHelper.setTopAndBottomOffset(tempTopBottomOffset);
            this.tempTopBottomOffset = 0;
        }

        if (this.tempLeftRightOffset != 0) {
            offsetHelper.setLeftAndRightOffset(tempLeftRightOffset);
            this.tempLeftRightOffset = 0;
        }

        // Returning true tells CoordinatorLayout the behavior has handled this child's layout.
        return true;
    }

    /**
     * Returns true only if the helper exists and the offset changed. Before the first layout it
     * stores the value and returns false.
     */
    public boolean setLeftAndRightOffset(int offset) {
        if (offsetHelper != null) {
            return offsetHelper.setLeftAndRightOffset(offset);
        } else {
            this.tempLeftRightOffset = offset;
            return false;
        }
    }

    public boolean setTopAndBottomOffset(int offset) {
        if (offsetHelper != null) {
            return offsetHelper.setTopAndBottomOffset(offset);
        } else {
            this.tempTopBottomOffset = offset;
            return false;
        }
    }
}
