/*
 * Implements a vertical drag-and-fling ruler that picks an integer between minValue and maxValue,
 * whose defaults are 100 and 220. Touch drags move the single offset field through moveBy, and a
 * Scroller fling moves it through computeScroll. moveBy clamps offset and rounds it to
 * currentValue, reporting onValueChanging; settle snaps offset to that tick and reports
 * onValueChosen. onDraw places every tick relative to offset.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * 竖直刻度尺：上下拖动选择整数值，中线所指为当前值，值越大越靠上
 */
public class VerticalRulerView extends View {

    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minValue;
    private final int maxValue;
    /**
     * Pixels between adjacent values, 10 dp; at density 2 this is 20 px, so the default range of
     * 120 steps spans 2400 px of offset.
     */
    private final float scaleGap;
    private final float shortLength;
    private final float longLength;
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * 当前值对应的偏移：offset / scaleGap 为离 minValue 的刻度数
     */
    private float offset;
    private int currentValue;
    private OnChooseResultListener onChooseResultListener;

    public VerticalRulerView(Context context) {
        this(context, null);
    }

    public VerticalRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalRulerView);
        minValue = ta.getInt(R.styleable.VerticalRulerView_vr_minValue, 100);
        maxValue = ta.getInt(R.styleable.VerticalRulerView_vr_maxValue, 220);
        scalePaint.setColor(ta.getColor(R.styleable.VerticalRulerView_vr_scaleColor, Color.parseColor("#CCCCCC")));
        pointerPaint.setColor(ta.getColor(R.styleable.VerticalRulerView_vr_pointerColor, Color.parseColor("#63D798")));
        ta.recycle();
        scaleGap = 10 * density;
        shortLength = 12 * density;
        longLength = 24 * density;
        scalePaint.setStrokeWidth(density);
        pointerPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        scroller = new Scroller(context);
        currentValue = minValue;
    }

    public void setCurrentValue(int value) {
        // Clamps out-of-range input, so 250 becomes 220 with the default range, and stops any
        // fling so computeScroll cannot move the value afterwards.
        currentValue = Math.max(minValue, Math.min(maxValue, value));
        scroller.forceFinished(true);
        offset = (currentValue - minValue) * scaleGap;
        invalidate();
        if (onChooseResultListener != null) {
            // A programmatic set is reported as chosen, not as changing.
            onChooseResultListener.onValueChosen(String.valueOf(currentValue));
        }
    }

    public void setOnChooseResulterListener(OnChooseResultListener listener) {
        this.onChooseResultListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            // Obtained on the first event of a gesture and recycled on up or cancel, so each
            // gesture is measured by a fresh tracker.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指下移则刻度下移，当前值变大
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second; a downward fling is positive and raises
                // offset, the same direction as a drag.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // The fling is bounded to the same 0 to full-range offset that moveBy enforces.
                scroller.fling(0, (int) offset, 0, velocity, 0, 0, 0, (int) ((maxValue - minValue) * scaleGap));
                if (scroller.isFinished()) {
                    // A fling that ends at once is never stepped by computeScroll, so the value is
                    // snapped and reported here instead.
                    settle();
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveBy(float dy) {
        offset = Math.max(0, Math.min((maxValue - minValue) * scaleGap, offset + dy));
        // Rounds to the nearest tick: with a 20 px gap, offset 237 gives 11.85, which rounds to
        // 12, so the value is minValue plus 12.
        int value = minValue + Math.round(offset / scaleGap);
        if (value != currentValue) {
            currentValue = value;
            if (onChooseResultListener != null) {
                onChooseResultListener.onValueChanging(String.valueOf(currentValue));
            }
        }
        invalidate();
    }

    /**
     * 停在最近的刻度上并回调结果
     */
    private void settle() {
        // Snaps the offset onto the current tick, for example 237 px becomes 240 px with a 20 px
        // gap.
        offset = (currentValue - minValue) * scaleGap;
        invalidate();
        if (onChooseResultListener != null) {
            onChooseResultListener.onValueChosen(String.valueOf(currentValue));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Feeds the scroller position into moveBy as a delta, so flings share the clamping and
            // change callbacks of drags; the invalidate in moveBy keeps this running each frame.
            moveBy(scroller.getCurrY() - offset);
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float right = getWidth();
        // Draws only ticks within half the height plus two on each side; in a 400 px tall view
        // with a 20 px gap, that is values within 12 of currentValue.
        int first = Math.max(minValue, currentValue - (int) (centerY / scaleGap) - 2);
        int last = Math.min(maxValue, currentValue + (int) (centerY / scaleGap) + 2);
        for (int value = first; value <= last; value++) {
            // Larger values sit higher; a tick lands exactly on centerY when its distance from
            // minValue equals offset, which settle guarantees for currentValue.
            float y = centerY - ((value - minValue) * scaleGap - offset);
            boolean longScale = value % 10 == 0;
            float length = longScale ? longLength : shortLength;
            canvas.drawLine(right - length, y, right, y, scalePaint);
            if (longScale) {
                String text = String.valueOf(value);
                // Labels every tenth value to the left of its long tick with half a short tick of
                // gap; adding a third of the text size roughly centers the digits on the line.
                canvas.drawText(text, right - longLength - textPaint.measureText(text) - shortLength / 2, y + textPaint.getTextSize() / 3, textPaint);
            }
        }
        canvas.drawLine(right - longLength * 1.5f, centerY, right, centerY, pointerPaint);
    }

    public interface OnChooseResultListener {
        void onValueChanging(String value);

        void onValueChosen(String value);
    }
}
