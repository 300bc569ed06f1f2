/*
 * Draws a filled triangle that fills the view's bounds and points up, down, left or right. The
 * constructor reads the colour and direction from the TriangleView attributes, then builds an
 * anti-aliased fill paint and a path that is reused. onDraw rebuilds the path from the measured
 * size on each pass, so the shape follows any size change.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * @describe 三角形的View
 */

public class TriangleView extends View {

    /**
     * Values of tr_orientation; UP is used when the attribute is absent, and any other number
     * leaves the path empty so nothing is drawn.
     */
    private static final int ORIENTATION_UP = 0;
    private static final int ORIENTATION_DOWN = 1;
    private static final int ORIENTATION_LEFT = 2;
    private static final int ORIENTATION_RIGHT = 3;

    private Paint paint;
    private Path path;
    private int orientation;
    private int color;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TriangleView);
        // Falls back to the app's colorAccent when tr_color is not set.
        color = array.getColor(R.styleable.TriangleView_tr_color, ContextCompat.getColor(context, R.color.colorAccent));
        orientation = array.getInt(R.styleable.TriangleView_tr_orientation, ORIENTATION_UP);
        array.recycle();

        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }
    /**
     * Example for a 100x50 view: UP joins (0,50), (100,50) and the apex (50,0); LEFT puts the apex
     * at (0,25) and the base on the right edge from (100,0) to (100,50).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // The path object is shared across draws, so it is cleared before the new outline is
        // added.
        path.reset();
        if (orientation == ORIENTATION_UP){
            path.moveTo(0, viewHeight);
            path.lineTo(viewWidth, viewHeight);
            path.lineTo(viewWidth/2f, 0);
            path.close();
        }else if (orientation == ORIENTATION_DOWN) {
            path.moveTo(0, 0);
            path.lineTo(viewWidth, 0);
            path.lineTo(viewWidth/2f, viewHeight);
            path.close();
        }else if (orientation == ORIENTATION_LEFT){
            path.moveTo(0, viewHeight/2f);
            path.lineTo(viewWidth, 0);
            path.lineTo(viewWidth,viewHeight);
            path.close();
        }else if (orientation == ORIENTATION_RIGHT){
            path.moveTo(0, 0);
            path.lineTo(viewWidth, viewHeight/2f);
            path.lineTo(0, viewHeight);
            path.close();
        }

        canvas.drawPath(path, paint);
    }


    /**
     * Changes only the paint, not the color field, and invalidate makes onDraw run again with the
     * new colour.
     */
    public void setColor(int color){
        if (paint != null){
            paint.setColor(color);
            invalidate();
        }
    }
}
