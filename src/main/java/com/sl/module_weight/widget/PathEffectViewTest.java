/*
 * Draws a horizontal dashed progress bar. A grey dashed track spans the full width, and an orange
 * dashed segment runs from the left edge to the progress length over it. onSizeChanged derives the
 * dash sizes from the view width and rescales the progress length. setProgress recomputes that
 * length from progress and the max held at call time, so setMax is needed first. onDraw paints the
 * track and then the progress.
 */
package com.sl.module_weight.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.utils.DensityUtils;

public class PathEffectViewTest extends View {
    
    /**
     * Both paints use 6dp round-capped strokes and differ only in colour.
     */
    private Paint progressPaint, trackPaint;
    
    /**
     * 进度。
     */
    private float progress;
    /**
     * 进度对应的长度。
     */
    private float progressLength;
    
    /**
     * 包裹View的控件范围，这里指进度条的最大值。
     */
    private int viewWidth;
    private int viewHeight;
    
    /**
     * Stays 0 until setMax is called, and onSizeChanged skips rescaling while it is 0.
     */
    private float max;
    /**
     * 步长。
     */
    private float step;
    /**
     * 凹（进度）的长度。
     */
    private float dashOn;
    /**
     * 凸（剩余）的长度。
     */
    private float dashOff;
    /**
     * 偏移 / 相位角，这里指小圆角的大小。
     */
    private float dashPhase;
    /**
     * Reused by both draw passes in each onDraw.
     */
    private Path path;
    private PathEffect dashEffect;
    
    private float spare;
    
    public PathEffectViewTest(Context context) {
        super(context);
        initPaints(context);
    }
    
    public PathEffectViewTest(Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }
    
    public PathEffectViewTest(Context context,
                              @Nullable AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }
    
    private void drawTrack(Canvas canvas) {
        // 绘制打点轨迹，第一个和第二个点表示起始点。
        path.moveTo(0, viewHeight / 2);
        path.lineTo(getWidth(), viewHeight / 2);
        // 绘制虚线效果，第一个参数表示重复虚线的间隔数组，该数组至少有两个基数，表示一个交互，这里表示[0.7 * step,0.29 * step]交替。
        // PathEffect phase/offset指前面的空，从当前位置截取第phase长度，即前面为空，后面有实线，并且面积为phase。
        dashEffect = new DashPathEffect(new float[] {dashOn, dashOff}, -dashPhase);
        trackPaint.setPathEffect(dashEffect);
        canvas.drawPath(path, trackPaint);
    }
    
    private void drawProgress(Canvas canvas) {
        path.reset();
        path.moveTo(0, viewHeight / 2);
        // Uses the same dash array and phase as the track, so the orange dashes land exactly on
        // the grey ones.
        path.lineTo(progressLength, viewHeight / 2);
        dashEffect = new DashPathEffect(new float[] {dashOn, dashOff}, -dashPhase);
        progressPaint.setPathEffect(dashEffect);
        canvas.drawPath(path, progressPaint);
    }
    
    private void initPaints(Context context) {
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FF9F00"));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(DensityUtils.Companion.dp2px(context, 6F));
        
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#D8D8D8"));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(DensityUtils.Companion.dp2px(context, 6F));
        
        // 3dp is half the 6dp stroke width, which is how far a round cap reaches past each dash
        // end.
        dashPhase = DensityUtils.Companion.dp2px(context, 3F);
        path = new Path();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The track is drawn first so the progress segment is painted on top of it.
        drawTrack(canvas);
        drawProgress(canvas);
    }
    
    @Override
    protected void onSizeChanged(int w,
                                 int h,
                                 int oldw,
                                 int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        viewWidth = getWidth();
        viewHeight = getHeight();
        
        // Example: width 1000 gives step 100, dashOn 70 and dashOff 29, so one dash period is 99px
        // and about ten dashes fit across the bar.
        step = viewWidth / 10F;
        dashOn = 0.7F * step;
        dashOff = 0.29F * step;
        
        // While max is 0 the old progressLength is kept as it is.
        if (max != 0) {
            // Recomputed with the new width so the bar keeps the same filled fraction.
            progressLength = progress / max * viewWidth;
        }
    }
    
    public void setMax(float max) {
        this.max = max;
    }
    
    public void setProgress(float progress) {
        this.progress = progress;
        
        // Uses the width at call time, so progress 30 of max 100 on width 1000 gives 300. A later
        // size change rescales it in onSizeChanged.
        progressLength = progress / max * viewWidth;
        
        // Schedules a redraw and, unlike invalidate(), may be called from a thread other than the
        // UI thread.
        postInvalidate();
    }
    
}
