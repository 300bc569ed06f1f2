/*
 * A LinearLayout that passes its rounded-corner and square-size options to a RoundViewDelegate
 * built from the same XML attributes. Measuring reads the delegate's width-equals-height flag, and
 * every layout pass either sets a half-height radius or refreshes the background through it.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    /**
     * 宽=高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The check uses the size from the previous layout, so the first pass, when the size is
        // still 0, measures normally. After that, an 80x120 view is measured as exactly 120x120.
        if (delegate != null && delegate.isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            int max = Math.max(getWidth(), getHeight());
            int measureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 圆角为高度一半时按高度设置圆角，否则刷新背景
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate.isRadiusHalfHeight()) {
            // Integer division, so a height of 47 gives a radius of 23.
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.refreshBackground();
        }
    }
}
