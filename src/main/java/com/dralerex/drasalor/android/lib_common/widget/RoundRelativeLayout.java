/*
 * RelativeLayout that hands its rounded-background handling to a RoundViewDelegate built from the
 * XML attributes. After layout it either sets the delegate's radius to half the height or
 * refreshes the background, and during measure it can force a square size. Once detached, the
 * delegate is dropped and both steps are skipped.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {


    private RoundViewDelegate delegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        delegate = new RoundViewDelegate(this, context, attrs);

    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (delegate != null)
            delegate = null;
    }


    /**
     * 圆角为高度一半时按高度设置圆角，否则刷新背景
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate != null&&delegate.isRadiusHalfHeight()) {
            // Integer division: a height of 81 gives a radius of 40.
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            if (delegate != null)
                delegate.refreshBackground();
        }
    }

    /**
     * 宽=高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (delegate != null&&delegate.isWidthHeightEqual()) {
            int widthSize = 0;
            // Uses the current laid-out size, which is 0 before the first layout, so the first
            // pass keeps the original specs; after a 120x80 layout both sides are measured as
            // exactly 120.
            if (getWidth() > 0 && getHeight() > 0) {
                widthSize = Math.max(getWidth(), getHeight());
            }
            if (widthSize > 0) {
                int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec2, widthMeasureSpec2);
            } else
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
