/*
 * Keeps a view shifted by set amounts from where layout last put it. onViewLayout records the
 * laid-out top and left and reapplies the offsets; the setters store a new offset and move the
 * view by the difference from its current shift.
 */
package com.dralerex.drasalor.android.moudle_community;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 记录View布局位置并施加上下、左右偏移
 */
class ViewOffsetHelper {
    private final View view;
    private int offsetTop;
    private int offsetLeft;
    private int layoutTop;
    private int layoutLeft;

    public ViewOffsetHelper(final View view) {
        this.view = view;
    }

    private void applyOffsets() {
        // Moves by the desired offset minus the shift already present. With layoutTop 100, top now
        // 130 and offsetTop 50, the view moves by 50 - 30 = 20, ending at 150.
        ViewCompat.offsetTopAndBottom(this.view, this.offsetTop - (this.view.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(this.view, this.offsetLeft - (this.view.getLeft() - this.layoutLeft));
    }

    public int getLayoutLeft() {
        return this.layoutLeft;
    }

    public int getLayoutTop() {
        return this.layoutTop;
    }

    public int getLeftAndRightOffset() {
        return this.offsetLeft;
    }

    public int getTopAndBottomOffset() {
        return this.offsetTop;
    }

    /**
     * Layout resets the view to its laid-out position, so this must run after each layout to
     * record that position and reapply the offsets.
     */
    public void onViewLayout() {
        this.layoutTop = this.view.getTop();
        this.layoutLeft = this.view.getLeft();
        this.applyOffsets();
    }

    /**
     * Returns true and moves the view only when the offset actually changes.
     */
    public boolean setLeftAndRightOffset(int offset) {
        if (this.offsetLeft != offset) {
            this.offsetLeft = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    public boolean setTopAndBottomOffset(int offset) {
        if (this.offsetTop != offset) {
            this.offsetTop = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }
}
