/*
 * Draws three equal square bars in a row to show a level set through setGpsAccuracyStatus: -1
 * leaves all three inactive, 0 colours only the first as weak, and any other value colours all
 * three as strong. The view size and bar positions are fixed in the constructor from two dimension
 * resources, and onMeasure reports that size whatever the parent asks for.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * GPS accuracy image
 */
public class SignalStrengthView extends View {
    private int viewWidth;
    private int viewHeight;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * GPS accuracy
     */
    private int accuracyLevel = -1;
    private Rect[] bars;

    private int colorInactive;
    private int colorWeak;
    private int colorStrong;

    public SignalStrengthView(Context context) {
        this(context, null);
    }

    public SignalStrengthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalStrengthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setStyle(Paint.Style.FILL);

        int dp6 = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        // Three dp6 squares with two dp4 gaps; if those resolve to 18 and 12 px, the view is 78 by
        // 18 px and the bars span 0–18, 30–48 and 60–78.
        viewWidth = dp6 * 3 + dp4 * 2;
        viewHeight = dp6;

        bars = new Rect[3];
        // Each later bar starts one gap after the previous bar's right edge.
        bars[0] = new Rect(0, 0, viewHeight, viewHeight);
        bars[1] = new Rect(bars[0].right + dp4, 0, bars[0].right + dp4 + viewHeight, viewHeight);
        bars[2] = new Rect(bars[1].right + dp4, 0, bars[1].right + dp4 + viewHeight, viewHeight);

        colorInactive = getResources().getColor(R.color.color_DDDDDD);
        colorWeak = getResources().getColor(R.color.color_FFA24F);
        colorStrong = getResources().getColor(R.color.colorAccent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bars != null) {
            // -1 is also the starting level, so a new view shows all bars inactive.
            if (accuracyLevel == -1) {
                paint.setColor(colorInactive);
                canvas.drawRect(bars[0], paint);
                canvas.drawRect(bars[1], paint);
                canvas.drawRect(bars[2], paint);
            } else if (accuracyLevel == 0) {
                paint.setColor(colorWeak);
                canvas.drawRect(bars[0], paint);
                paint.setColor(colorInactive);
                canvas.drawRect(bars[1], paint);
                paint.setColor(colorInactive);
                canvas.drawRect(bars[2], paint);
            } else {
                paint.setColor(colorStrong);
                canvas.drawRect(bars[0], paint);
                canvas.drawRect(bars[1], paint);
                canvas.drawRect(bars[2], paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored, so layout width and height attributes do not change the drawn
        // size.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Stores the level without a range check and requests a redraw.
     */
    public void setGpsAccuracyStatus(int accuracyLevel) {
        this.accuracyLevel = accuracyLevel;
        invalidate();
    }
}
