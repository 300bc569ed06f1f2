/*
 * Draws a horizontal rounded bar: a full-width background, with a progress bar over it whose width
 * is currentCount / maxCount of the view width. Every size change sets the corner radius to half
 * the height, and updateProgress or setRadius replaces it until the next size change. Incoming
 * counts are capped at maxCount, and onDraw widens any non-zero progress to at least the view
 * height.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.R;

public class SpringProgressView extends View {
    private float maxCount = 100f; // current max progress value
    private float currentCount; // current progress value
    private int bgColor = Color.parseColor("#EEEEEE"); // background color
    private int progressColor = Color.parseColor("#53DC73"); // progress color
    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private float radius;
    private RectF rect;

    public SpringProgressView(Context context) {
        this(context, null);
    }

    public SpringProgressView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SpringProgressView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initPaint(context);
        // Reading through the theme with defStyleAttr lets a style supply the colours; only
        // attributes that were actually set appear in the index loop, so the parsed defaults stay
        // for the rest.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr, R.styleable.ProgressView, defStyleAttr, 0);
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attrColor = typedArray.getIndex(i);
            if (attrColor == R.styleable.ProgressView_progressBgColor) {
                bgColor = typedArray.getColor(attrColor, bgColor);
            } else if (attrColor == R.styleable.ProgressView_progressColor) {
                progressColor = typedArray.getColor(attrColor, progressColor);
            }
        }
        typedArray.recycle();
        rect = new RectF();
    }

    /**
     * Rounds half away from zero: with density 2.75, 15 dp is 41.25 and becomes 41, and −15
     * becomes −41.
     */
    private int dpToPx(int dip) {
        DisplayMetrics metric = getContext().getResources().getDisplayMetrics();
        float value = ((float) dip) * metric.density;
        return (int) (value + 0.5f * (dip >= 0 ? 1 : -1));
    }


    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Sets the radius and the count together; the count is capped at maxCount but has no lower
     * bound, so a negative count is stored as given.
     */
    public void updateProgress(final float currentCount, int radius) {
        this.radius = radius;
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    public float getCurrentCount() {
        return currentCount;
    }

    public float getMaxCount() {
        return maxCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw background
        paint.setColor(bgColor);
        // viewWidth and viewHeight come from onMeasure, not from getWidth and getHeight.
        rect.set(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // draw progress
        paint.setColor(progressColor);
        float percent = currentCount / maxCount;

        // Small non-zero progress is drawn as a square, which with a radius of half the height is
        // a circle. With width 300 and height 45, 10 of 100 gives 30, raised to 45; 50 of 100
        // gives 150.
        float progressWidth = (viewWidth * percent) > viewHeight ? viewWidth * percent : viewHeight;
        // Zero progress draws only the background.
        if (percent != 0) {
            rect.set(0, 0, progressWidth, viewHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST also takes the whole available width, so wrap_content fills its space;
        // UNSPECIFIED gives a width of 0.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = 0;
        }

        // Only an EXACTLY height is used; any other mode makes the bar 15 dp tall.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            viewHeight = dpToPx(15);
        } else {
            viewHeight = heightSize;
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs whenever the size changes and overwrites any radius set before.
        radius = h / 2.0f;
    }

    /**
     * Same cap as updateProgress, leaving the radius unchanged.
     */
    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
