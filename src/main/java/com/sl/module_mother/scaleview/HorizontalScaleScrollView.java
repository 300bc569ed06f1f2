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
    protected void resizeLayout() {
        // Content width is one unitSpacing per value, e.g. minValue 0, maxValue 100, unitSpacing
        // 10 gives 1000 px. Height is eight short ticks, and long ticks are two short ticks.
        contentWidth = unitSpacing * (maxValue - minValue);
        contentHeight = shortTickLength * 8;
        longTickLength = shortTickLength * 2;
        setLayoutParams(new ViewGroup.MarginLayoutParams(contentWidth, contentHeight));
    }

    @Override
    protected void drawBaseline(Canvas canvas, Paint linePaint) {
        canvas.drawLine(0, contentHeight, contentWidth, contentHeight, linePaint);
    }

    @Override
    protected void drawIndicator(Canvas canvas, Paint linePaint) {
        linePaint.setColor(Color.RED);
        // The indicator sits at the view's middle, counted in whole ticks, e.g. width 1080 and
        // spacing 10 give tick 54 from the left edge.
        int indicatorValue = viewWidth / unitSpacing / 2;
        int offset = scroller.getFinalX();
        // Uses the scroller's final X, so the value is the scroll target rounded to the nearest
        // tick. Math.rint rounds halves to even: offset 125 at spacing 10 gives 12.
        currentValue = indicatorValue + (int) Math.rint((double) offset / (double) unitSpacing) + minValue;
        // The listener fires on every draw of the indicator, not only when the value changes.
        if (valueListener != null)
            valueListener.onValueChanged(currentValue);
        canvas.drawLine(offset + indicatorValue * unitSpacing, contentHeight, offset + indicatorValue * unitSpacing, contentHeight - longTickLength - shortTickLength, linePaint);
    }

    @Override
    protected void drawTicks(Canvas canvas, Paint linePaint) {
        int value = minValue;
        linePaint.setTextSize(contentHeight / 4);
        for (int i = 0; i <= maxValue - minValue; ++i) {
            // Every tenth tick is long and labelled minValue, minValue+10 and so on. The label
            // baseline sits 20 px above the long tick.
            if (i % 10 == 0) {
                canvas.drawLine(i * unitSpacing, contentHeight, i * unitSpacing, contentHeight - longTickLength, linePaint);
                canvas.drawText(String.valueOf(value), (float) (i * unitSpacing), (float) (contentHeight - longTickLength - 20), linePaint);
                value += 10;
            } else {
                canvas.drawLine(i * unitSpacing, contentHeight, i * unitSpacing, contentHeight - shortTickLength, linePaint);
            }
        }
    }

    @Override
    public void scrollToValue(int val) {
        // Out-of-range values are ignored. Distance is relative to currentValue, which is only
        // refreshed when the indicator is drawn.
        if (val >= minValue && val <= maxValue) {
            int distance = (val - currentValue) * unitSpacing;
            scrollByDistance(distance, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height may not exceed contentHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
        viewWidth = getMeasuredWidth();
        // Both start as the value under the indicator at zero scroll.
        lastScrollPos = (viewWidth / unitSpacing / 2) + minValue;
        centerOffset = minValue + viewWidth / unitSpacing / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentXPos = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null && !scroller.isFinished())
                    scroller.abortAnimation();
                lastTouchX = currentXPos;
                return true;
            case MotionEvent.ACTION_MOVE:
                int touchMove = lastTouchX - currentXPos;
                // Stop scrolling past either end of the scale
                if (currentValue - lastScrollPos < 0 && currentValue <= minValue && touchMove <= 0)
                    return super.onTouchEvent(event);

                if (currentValue - lastScrollPos > 0 && currentValue >= maxValue && touchMove >= 0)
                    return super.onTouchEvent(event);

                scrollByDistance(touchMove, 0);
                lastTouchX = currentXPos;
                postInvalidate();
                // Kept so the next move can tell which way the value is heading.
                lastScrollPos = currentValue;
                return true;
            case MotionEvent.ACTION_UP:
                if (currentValue < minValue) {
                    currentValue = minValue;
                }
                if (currentValue > maxValue) {
                    currentValue = maxValue;
                }
                // This inverts the value formula in drawIndicator to snap the scroller to a whole
                // tick. With centerOffset 54 and spacing 10, value 66 gives 120 px.
                int distance = (currentValue - centerOffset) * unitSpacing;
                scroller.setFinalX(distance);
                postInvalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

}
