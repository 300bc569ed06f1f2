/*
 * Draws a pill that stretches between caller-supplied pixel edges as progress changes. The edges
 * are set first through setters; setPageSelected and setCurrentCount then trigger redraws. onDraw
 * picks which edge moves according to pageSelected and draws the pill into an offscreen layer. It
 * then fills the whole view with white in SRC_IN mode, so only the pill area remains, painted
 * white.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.R;

public class NavigationView extends View {
    private Paint paint;
    private int startLeft;
    private int startRight;
    private int endLeft;
    private int endRight;
    /**
     * A value of 1 moves the left edge; any other value moves the right edge.
     */
    private int pageSelected;
    private float currentCount = 0.5f;

    public NavigationView(Context context) {
        super(context);
        pageSelected = 0;
        initPaint(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    private static final int[] location = new int[2];
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        //保存当前画布
        int saveCount = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        RectF rect;
        if (pageSelected == 1) {
            int left;
            // Example: endLeft 200, currentCount 0.5 gives 100; with startLeft 50 that stands, but
            // it is never allowed below startLeft.
            if (endLeft * currentCount < startLeft) {
                left = startLeft;
            } else {
                left = (int) (endLeft * currentCount);
            }
            rect = new RectF(left, 0, endRight, h);
        } else {
            int right;
            // Example: startRight 100, currentCount 0.5 gives 150, which is capped to endRight if
            // that is smaller, e.g. 120.
            if (startRight * (1 + currentCount) > endRight) {
                right = endRight;
            } else {
                right = (int) (startRight * (1 + currentCount));
            }
            rect = new RectF(startLeft, 0, right, h);
        }
        // A radius of h/2 makes the pill's ends semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        //重点在这一步修改混合模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawRoundRect(new RectF(0, 0, w, h), 0, 0, paint);
        //重置混合模式
        paint.setXfermode(null);
        //恢复画布
        canvas.restoreToCount(saveCount);
    }

    public void setCurrentCount(float currentCount) {
        // On a page other than 0, zero progress is treated as full. Example: page 1 with 0 puts
        // the left edge at endLeft.
        if (currentCount == 0 && pageSelected != 0) {
            this.currentCount = 1;
        } else {
            this.currentCount = currentCount;
        }
        invalidate();
    }

    /**
     * The edge setters do not redraw; they take effect at the next setCurrentCount or
     * setPageSelected.
     */
    public void setEndLeft(int endLeft) {
        this.endLeft = endLeft;
    }

    public void setEndRight(int endRight) {
        this.endRight = endRight;
    }

    public void setPageSelected(int pageSelected) {
        this.pageSelected = pageSelected;
        invalidate();
    }

    public void setStartLeft(int startLeft) {
        this.startLeft = startLeft;
    }

    public void setStartRight(int startRight) {
        this.startRight = startRight;
    }
}
