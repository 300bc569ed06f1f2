/*
 * Draws one dashed line along the view's longer side, centred on the shorter side. The paint is
 * set up once in the constructor with anti-aliasing, a resource colour, a resource stroke width,
 * and 30-pixel dashes with 10-pixel gaps. setLineColor swaps the colour and requests a redraw.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * 功能: 虚线view
 */

public class DashLineView extends View {

    private Paint paint;
    private Path path;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.color_E5E5E5));
        paint.setStyle(Paint.Style.STROKE);
        // 设置线宽
        paint.setStrokeWidth(getResources().getDimension(R.dimen.dp_3));
        // 设置虚线的间隔和点的长度
        PathEffect effects = new DashPathEffect(new float[]{30, 10}, 0);
        paint.setPathEffect(effects);
        path = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int heigth = getHeight();
        // A 200×10 view draws from (0,5) to (200,5). A square view takes the vertical branch. The
        // path is reset and reused on every draw.
        if (width > heigth) {
            int h = heigth / 2;
            path.reset();
            path.moveTo(0, h);
            path.lineTo(getWidth(), h);
        } else {

            int w = width / 2;
            path.reset();
            path.moveTo(w, 0);
            path.lineTo(w, heigth);
        }

        // 画虚线
        canvas.drawPath(path, paint);
    }

    public void setLineColor(@ColorInt int color) {
        paint.setColor(color);
        // Forces a redraw so the new colour shows immediately.
        invalidate();
    }
}
