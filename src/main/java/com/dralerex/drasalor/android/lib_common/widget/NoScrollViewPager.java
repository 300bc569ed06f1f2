package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    // true -- 允许滑动, false -- 禁止滑动
    private boolean pagingEnabled = true;

    /**
     * Constructor:
     *
     * @param context   The context to be used
     */
    public NoScrollViewPager(Context context) {
        super(context);
    }

    /**
     * Constructor:
     *
     * @param context   The context to be used
     * @param attributes    The attributes to be used
     */
    public NoScrollViewPager(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Short-circuits, so super never sees events while paging is disabled. An
            // IllegalArgumentException from super is logged and the event reported as unhandled.
            return pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return pagingEnabled && super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Always jumps without animation. The two-argument overload is not overridden, so callers
        // can still animate through it.
        super.setCurrentItem(item, false);
    }

    /**
     * 设置允许或禁止滑动
     * @param pagingEnabled true -- 允许滑动, false -- 禁止滑动
     */
    public void setPagerEnabled(boolean pagingEnabled) {
        // Only affects swiping. setCurrentItem still changes pages.
        this.pagingEnabled = pagingEnabled;
    }
}
