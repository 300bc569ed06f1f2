package com.sl.module_mother.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class HorizontalScaleScrollView extends BaseScaleView {
    public HorizontalScaleScrollView(Context context) {
        super(context);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareLayout() {
        // Content width is one scaleSpacing per value, e.g. minScale 0, maxScale 100, scaleSpacing
        // 10 gives 1000 px. Height is eight short ticks, and long ticks are two short ticks.
        contentWidth = scaleSpacing * (maxScale - minScale);
        contentHeight = scaleHeight * 8;
        longTickLength = scaleHeight * 2;
        setLayoutParams(new ViewGroup.MarginLayoutParams(contentWidth, contentHeight));
    }

    @Override
    protected void drawBaseLine(Canvas canvas, Paint linePaint) {
        canvas.drawLine(0, contentHeight, contentWidth, contentHeight, linePaint);
    }

    @Override
    protected void drawIndicator(Canvas canvas, Paint linePaint) {
        linePaint.setColor(Color.RED);
        // The indicator sits at the view's middle, counted in whole ticks, e.g. width 1080 and
        // spacing 10 give tick 54 from the left edge.
        int indicatorValue = viewWidth / scaleSpacing / 2;
        int offset = scroller.getFinalX();
        curScale = scaleAtFinalX();
        // The listener fires on every draw of the indicator, not only when the value changes.
        if (scrollListener != null)
            scrollListener.onScroll(curScale);
        canvas.drawLine(offset + indicatorValue * scaleSpacing, contentHeight, offset + indicatorValue * scaleSpacing, contentHeight - longTickLength - scaleHeight, linePaint);
    }

    @Override
    protected void drawScaleMarks(Canvas canvas, Paint linePaint) {
        int value = minScale;
        linePaint.setTextSize(contentHeight / 4);
        for (int i = 0; i <= maxScale - minScale; ++i) {
            // Every tenth tick is long and labelled minScale, minScale+10 and so on. The label
            // baseline sits 20 px above the long tick.
            if (i % 10 == 0) {
                canvas.drawLine(i * scaleSpacing, contentHeight, i * scaleSpacing, contentHeight - longTickLength, linePaint);
                canvas.drawText(String.valueOf(value), (float) (i * scaleSpacing), (float) (contentHeight - longTickLength - 20), linePaint);
                value += 10;
            } else {
                canvas.drawLine(i * scaleSpacing, contentHeight, i * scaleSpacing, contentHeight - scaleHeight, linePaint);
            }
        }
    }

    /**
     * The value under the indicator at the scroller's final X, so the scroll target rounded to the
     * nearest tick. Math.rint rounds halves to even: offset 125 at spacing 10 gives 12.
     */
    private int scaleAtFinalX() {
        return viewWidth / scaleSpacing / 2 + (int) Math.rint((double) scroller.getFinalX() / (double) scaleSpacing) + minScale;
    }

    @Override
    public void moveToScale(int val) {
        // Out-of-range values are ignored. Distance is relative to the value under the
        // indicator at the scroller's final X.
        if (val >= minScale && val <= maxScale) {
            int distance = (val - scaleAtFinalX()) * scaleSpacing;
            smoothScrollBy(distance, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height may not exceed contentHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
        viewWidth = getMeasuredWidth();
        // Both start as the value under the indicator at zero scroll.
        leftEdgeScale = (viewWidth / scaleSpacing / 2) + minScale;
        rightEdgeScale = minScale + viewWidth / scaleSpacing / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentXPos = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null && !scroller.isFinished())
                    scroller.abortAnimation();
                touchX = currentXPos;
                return true;
            case MotionEvent.ACTION_MOVE:
                int touchMove = touchX - currentXPos;
                // Stop scrolling past either end of the scale
                if (curScale - leftEdgeScale < 0 && curScale <= minScale && touchMove <= 0)
                    return super.onTouchEvent(event);

                if (curScale - leftEdgeScale > 0 && curScale >= maxScale && touchMove >= 0)
                    return super.onTouchEvent(event);

                smoothScrollBy(touchMove, 0);
                touchX = currentXPos;
                postInvalidate();
                // Kept so the next move can tell which way the value is heading.
                leftEdgeScale = curScale;
                return true;
            case MotionEvent.ACTION_UP:
                if (curScale < minScale) {
                    curScale = minScale;
                }
                if (curScale > maxScale) {
                    curScale = maxScale;
                }
                // This inverts the value formula in drawIndicator to snap the scroller to a whole
                // tick. With rightEdgeScale 54 and spacing 10, value 66 gives 120 px.
                int distance = (curScale - rightEdgeScale) * scaleSpacing;
                scroller.setFinalX(distance);
                postInvalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

}
