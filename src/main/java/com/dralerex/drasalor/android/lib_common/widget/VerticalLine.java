/*
 * Draws one vertical line centred horizontally in the view, with round caps and a stroke width
 * from the dp_6 dimension; the colour can be changed at runtime and is applied on each draw.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * 垂直线
 */
public class VerticalLine extends View {
    private int lineColor = Color.parseColor("#92baf9");

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalLine(Context context) {
        this(context, null);
    }

    /**
     * Returns this for chaining; invalidate triggers a redraw with the new colour.
     */
    public VerticalLine setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
        return this;
    }

    public int getLineColor() {
        return lineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(lineColor);
        // Both ends are inset by half the view width so the round caps, which extend half a stroke
        // past each endpoint, stay inside; e.g. width 12 gives x 6 and y from 6 to height-6, using
        // integer division.
        canvas.drawLine(getWidth() / 2, getWidth() / 2, getWidth() / 2, getHeight() - getWidth() / 2, linePaint);
    }

    public VerticalLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_6));
    }
}
