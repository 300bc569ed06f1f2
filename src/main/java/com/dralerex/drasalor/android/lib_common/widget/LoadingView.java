/*
 * Loading indicator that traces an outline of four rounded quadrant shapes around a centre, then
 * spins it. onSizeChanged sizes the drawing area, and buildOutline builds the path and records
 * each contour's length. An AnimatorSet first grows the visible length from zero to the total over
 * 600 ms, then rotates the canvas without end. Each length step rebuilds visiblePath through
 * updateVisiblePath. Once the outline is complete, a white centre dot is switched on and the paint
 * changes to fill. The animator callbacks and onDraw share the rotating and dotVisible flags and
 * the angle. release cancels the set and detaches its listeners.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends View {

    private Paint strokePaint, fillPaint;
    private Path outlinePath, segmentPath, visiblePath, dotPath;
    private RectF arcRect;
    private PathMeasure pathMeasure;
    private int strokeWidth;
    /**
     * padding is the canvas inset set in onSizeChanged, one fifth of the width. centerX and
     * centerY are the centre of the inset area. segmentEnd is the running end of the contour being
     * examined in updateVisiblePath.
     */
    private float padding, centerX, centerY, rotationAngle, segmentEnd;
    private float totalLength;
    private ValueAnimator lengthAnimator, rotationAnimator;
    private AnimatorSet animatorSet;
    /**
     * Length of each contour of outlinePath in order. Every moveTo starts a new contour, so there
     * is one entry per pen-up piece, and the entries sum to totalLength.
     */
    private List<Float> segmentLengths;
    private boolean rotating, dotVisible;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.argb(0xff, 0xe9, 0x97, 0x21));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = 5;
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        outlinePath = new Path();
        segmentPath = new Path();
        visiblePath = new Path();

        arcRect = new RectF();
        pathMeasure = new PathMeasure();
    }

    private void setupAnimators() {
        lengthAnimator = createLengthAnimator();
        rotationAnimator = createRotationAnimator();

        animatorSet = new AnimatorSet();
        // Rotation only begins once the outline has fully grown.
        animatorSet.play(rotationAnimator).after(lengthAnimator);
    }

    private ValueAnimator createLengthAnimator() {
        // Reads totalLength, so buildOutline must run first, as onSizeChanged ensures.
        ValueAnimator resultAnimator = ValueAnimator.ofFloat(0, totalLength);
        resultAnimator.setDuration(600);
        resultAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                rotating = false;
                // Resets to stroke style because an earlier run may have switched the paint to
                // fill.
                strokePaint.setStyle(Paint.Style.STROKE);
                dotVisible = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // From here on, onDraw also rotates the canvas and draws the centre dot.
                dotVisible = true;
                rotating = true;
                //路径全部显示，而后填充颜色
                strokePaint.setStyle(Paint.Style.FILL);
            }
        });

        resultAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float length = (float) animator.getAnimatedValue();

                updateVisiblePath(length);
                invalidate();
            }
        });

        return resultAnimator;
    }

    private ValueAnimator createRotationAnimator() {
        // Linear sweep from 0 to 359 degrees every 800 ms, repeated until the set is cancelled.
        ValueAnimator resultAnimator = ValueAnimator.ofFloat(0, 359);
        resultAnimator.setInterpolator(new LinearInterpolator());
        resultAnimator.setDuration(800);
        resultAnimator.setRepeatCount(ValueAnimator.INFINITE);

        resultAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotationAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        return resultAnimator;
    }

    private void buildOutline(float measurementWidth, float measurementHeight) {
        int width = (int) measurementWidth;
        int height = (int) measurementHeight;
        float halfWidth = width / 2f;
        float halfHeight = height / 2f;
        // This local padding, half the stroke width, shadows the field. It keeps strokes inside
        // their quadrant boxes and leaves a stroke-wide gap across the centre lines.
        float padding = strokeWidth / 2f;
        centerX = halfWidth;
        centerY = halfHeight;
        //由于边距影响小圆的大小，因此需要作适当的切割
        float straightLineLength = (halfWidth - padding * 2) / 2;
        //右上方的圆
        arcRect.set(halfWidth + padding, padding, width - padding, halfHeight - padding);
        // Example: a 60 px inner width with stroke 5 gives padding 2.5, half width 30 and straight
        // pieces of (30 - 5) / 2 = 12.5 px.
        outlinePath.reset();
        outlinePath.moveTo(centerX + padding, centerY - padding);
        outlinePath.lineTo(centerX + padding + straightLineLength, centerY - padding);
        // A -270 degree sweep draws three quarters of the circle counter-clockwise; forceMoveTo
        // false joins it to the line drawn before it.
        outlinePath.arcTo(arcRect, 90, -270, false);
        outlinePath.moveTo(centerX + padding, padding + straightLineLength);
        outlinePath.lineTo(centerX + padding, centerY + padding);
        //右下方的圆
        outlinePath.moveTo(centerX + padding, centerY + padding);
        outlinePath.lineTo(centerX + padding, centerY + padding + straightLineLength);
        arcRect.set(centerX + padding, centerY + padding, width - padding, height - padding);
        outlinePath.arcTo(arcRect, 180, -270, false);
        //左下方的圆
        outlinePath.moveTo(centerX + padding + straightLineLength, centerY + padding);
        outlinePath.lineTo(centerX - padding, centerY + padding);
        outlinePath.moveTo(centerX - padding, centerY + padding);
        outlinePath.lineTo(centerX - padding - straightLineLength, centerY + padding);
        arcRect.set(padding, centerY + padding, centerX - padding, height - padding);
        outlinePath.arcTo(arcRect, -90, -270, false);
        //左上方的圆
        outlinePath.moveTo(centerX - padding, centerY + padding + straightLineLength);
        outlinePath.lineTo(centerX - padding, centerY - padding);
        outlinePath.moveTo(centerX - padding, centerY - padding);
        outlinePath.lineTo(centerX - padding, centerY - padding - straightLineLength);
        arcRect.set(padding, padding, centerX - padding, centerY - padding);
        outlinePath.arcTo(arcRect, 0, -270, false);
        outlinePath.moveTo(padding + straightLineLength, centerY - padding);
        outlinePath.lineTo(centerX + padding, centerY - padding);

        // PathMeasure measures one contour at a time, so nextContour steps through the rest and
        // each length is summed.
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(outlinePath, false);
        totalLength = pathMeasure.getLength();
        segmentLengths = new ArrayList<>();
        segmentLengths.add(pathMeasure.getLength());
        while (pathMeasure.nextContour()) {
            segmentLengths.add(pathMeasure.getLength());
            totalLength += pathMeasure.getLength();
        }
        dotPath = new Path();
        dotPath.moveTo(centerX, centerY);
        // Dot radius is a tenth of the inner width, e.g. 6 px for a 60 px width.
        dotPath.addCircle(centerX, centerY, measurementWidth / 10, Path.Direction.CW);
    }

    public void release() {
        // Cancelling stops the endless rotation; clearing the listeners then stops callbacks from
        // changing the paint or invalidating afterwards.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (lengthAnimator != null) {
            lengthAnimator.removeAllUpdateListeners();
            lengthAnimator.removeAllListeners();
        }
        if (rotationAnimator != null) {
            rotationAnimator.removeAllUpdateListeners();
            rotationAnimator.removeAllListeners();
        }
    }

    public void start() {
        dotVisible = false;
        if (animatorSet != null) {
            // Cancelling before start makes every restart begin again with the length phase.
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            animatorSet.start();
        }
        invalidate();
    }

    public void stop() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw until the first size change has built the outline.
        if (EmptyUtils.isEmpty(segmentLengths)) {
            return;
        }
        // Shifts into the inset area, in whose coordinates buildOutline laid out the path.
        canvas.translate(padding, padding);

        if (rotating) {
            // Rotates about the outline centre so the shape spins in place.
            canvas.rotate(rotationAngle, centerX, centerY);
        }

        canvas.drawPath(visiblePath, strokePaint);
        if (dotVisible) {
            canvas.drawPath(dotPath, fillPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //根据空间大小
        padding = ((float) w / 5);

        // Example: w = 100 gives padding 20 and a 60 px inner width. The height inset also uses w,
        // so a non-square view gets a box of h - 40 by 60.
        float innerWidth = w - padding - padding;
        float innerHeight = h - padding - padding;

        buildOutline(innerWidth, innerHeight);

        // The old set is cancelled and replaced because its length animator still targets the
        // previous totalLength.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        setupAnimators();

        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet.start();
    }

    /**
     * 每次更新片段，每个片段都需要看前后位置
     */
    private void updateVisiblePath(float currentlength) {
        // Rewinds the measure to the first contour on each update, since the loop below advances
        // it with nextContour.
        pathMeasure.setPath(outlinePath, false);
        segmentPath.reset();
        visiblePath.reset();
        int sIndex = 0;
        //第一段路径的长度
        segmentEnd = segmentLengths.get(0);
        // Example: with contour lengths 10, 20 and 30 and a length of 25, the first contour (end
        // 10) is added whole. segmentEnd then becomes 30, 25 fits inside it, and the second
        // contour gets 25 - (30 - 20) = 15 of its 20.
        while (sIndex < segmentLengths.size()) {
            // The current length reaches past this contour, so append it whole and move segmentEnd
            // to the end of the next contour.
            if (!(currentlength <= segmentEnd)) {
                float fill = pathMeasure.getLength();
                pathMeasure.getSegment(0, fill, segmentPath, true);
                visiblePath.addPath(segmentPath);
                segmentEnd = segmentEnd + segmentLengths.get(++sIndex);
                pathMeasure.nextContour();
            } else {
                if (sIndex == 0) {
                    // Still inside the first contour: draw from its start up to the current
                    // length.
                    pathMeasure.getSegment(0, currentlength, segmentPath, true);
                    visiblePath.addPath(segmentPath);
                } else {
                    //当前长度减去上一端的长度值
                    float fill = currentlength - (segmentEnd - segmentLengths.get(sIndex));
                    pathMeasure.getSegment(0, fill, segmentPath, true);
                    visiblePath.addPath(segmentPath);
                }
                break;
            }
        }

    }

}
