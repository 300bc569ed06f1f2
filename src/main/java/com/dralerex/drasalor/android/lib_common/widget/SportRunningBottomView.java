/*
 * Fills the whole view with the accent colour, except for a V-shaped notch cut down from the top
 * edge. The notch runs from both top corners to a point notchDepth above the bottom centre.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;

public class SportRunningBottomView extends View {

    private Path path;

    private Paint paint;

    private int notchDepth;

    public SportRunningBottomView(Context context) {
        this(context, null);
    }

    public SportRunningBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportRunningBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.colorAccent));

        // The depth is measured up from the bottom, so the notch point keeps that distance from
        // the bottom edge at any height.
        notchDepth = getResources().getDimensionPixelOffset(R.dimen.dp_15);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read at draw time, so the shape follows any size change without a separate size
        // callback.
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        path.reset();
        path.moveTo(0, 0);
        // A 300 by 60 px view with a 15 px depth puts the point at (150, 45), leaving a 15 px
        // solid band beneath it.
        path.lineTo(viewWidth / 2, viewHeight - notchDepth);
        path.lineTo(viewWidth, 0);
        path.lineTo(viewWidth, viewHeight);
        path.lineTo(0, viewHeight);
        // close adds the last edge, up the left side back to (0,0).
        path.close();
        canvas.drawPath(path, paint);
    }
}
