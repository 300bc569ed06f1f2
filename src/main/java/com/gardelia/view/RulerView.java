/*
 * Draws ticks for the values 1 to 30, spaced 40 dp apart around a fixed centre line, with the
 * current scale under the centre. While a finger moves, the ticks shift by the drag distance. On
 * release, the distance is rounded to whole ticks and applied through setScale, which clamps the
 * value, redraws and notifies the listener.
 */
package com.gardelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 横向刻度尺，刻度 1 到 30（千步），左右拖动选择，中线处为当前刻度
 */
public class RulerView extends View {

    private static final int MIN_SCALE = 1;
    private static final int MAX_SCALE = 30;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Tick spacing in pixels: 40 dp times the screen density.
     */
    private final float scaleSpace;
    private int scale = MIN_SCALE;
    private float lastX;
    /**
     * Pixels dragged since touch down, positive when the finger moved left; reset to 0 on down and
     * on release.
     */
    private float dragged;
    private OnScaleListener onScaleListener;

    public interface OnScaleListener {
        void onScale(int proportion);
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        scaleSpace = 40 * density;
        linePaint.setColor(Color.parseColor("#63D798"));
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnScaleListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    /**
     * 超出范围时取最近的刻度，并通知监听者
     */
    public void setScale(int scale) {
        // Clamps to the range 1 to 30, so 35 becomes 30 and 0 becomes 1; the listener is called
        // even when the value did not change.
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        invalidate();
        if (onScaleListener != null) {
            onScaleListener.onScale(this.scale);
        }
    }

    public int getScale() {
        return scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is two tick spacings, which is 80 dp.
        int height = (int) (scaleSpace * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float bottom = getHeight();
        for (int i = MIN_SCALE; i <= MAX_SCALE; i++) {
            // Tick i sits (i - scale) spacings from the centre, shifted by the drag; for example,
            // with scale 5, no drag and a spacing of 120 px, tick 6 is drawn at centre + 120.
            float x = center + (i - scale) * scaleSpace - dragged;
            // Ticks more than one spacing past either edge are skipped.
            if (x < -scaleSpace || x > getWidth() + scaleSpace) {
                continue;
            }
            canvas.drawLine(x, bottom, x, bottom - scaleSpace / 2, linePaint);
            canvas.drawText(String.valueOf(i), x, bottom - scaleSpace * 3 / 4, textPaint);
        }
        canvas.drawLine(center, bottom, center, 0, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the previous move, so dragged is the
                // total offset.
                dragged = lastX - event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest tick: with a spacing of 120 px, a 170 px drag to the left
                // gives 1.42, which rounds to 1, so the scale rises by 1.
                int moved = Math.round(dragged / scaleSpace);
                dragged = 0;
                // setScale clamps, so dragging past either end stops at 1 or 30.
                setScale(scale + moved);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
