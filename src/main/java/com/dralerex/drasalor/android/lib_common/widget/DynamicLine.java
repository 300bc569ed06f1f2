/*
 * Draws a white rounded bar between two x positions set by setRange, in a view whose height
 * onMeasure fixes at 20 px.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DynamicLine extends View {
    private Paint paint;
    private float startX, stopX;
    private RectF rect= new RectF(startX, 0, stopX, 0);

    public DynamicLine(Context context) {
        this(context, null);
    }

    public DynamicLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);//消除锯齿
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getHeight());
        paint.setColor(Color.WHITE);
    }

    /**
     * Positions are in the view's own pixels; each call requests a redraw with the new range.
     */
    public void setRange(float start, float stop) {
        this.startX = start;
        this.stopX = stop;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar covers the top 10 px of the 20 px height, and 5 px corner radii make its ends
        // fully round.
        rect.set(startX, 0f, stopX, 10f);
        canvas.drawRoundRect(rect,5f,5f,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a 20 px height whatever the parent's mode, including UNSPECIFIED.
        int h = MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, h);
    }
}
