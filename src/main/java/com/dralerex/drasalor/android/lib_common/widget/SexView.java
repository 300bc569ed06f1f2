/*
 * Draws a white, stroked figure: a circle for the head and a mirrored outline that runs from a
 * shoulder line through a waist point out to a foot line, all centred horizontally in the view.
 * Its sizes come from XML dimension attributes, and onMeasure turns them into a default view size.
 * computeLayout then fixes the anchor points, so the coordinates are set only after the first
 * measure pass. setSex runs a one-second animation over four shape values; each frame stores the
 * values, recomputes only the waist height and invalidates, and onDraw rebuilds the path from the
 * current fields.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.R;

public class SexView extends View {

    private static final String TAG = "SexView";

    private Paint paint;

    private Path path;

    /**
     * These scales multiply the half widths in drawFigure, and setSex animates them between fixed
     * end values; the starting values 1.0 and 0.5 match where setSex(true) ends.
     */
    private float shoulderScale = 1.0f; // 肩部的宽比例
    private float waistScale = 1.0f; // 腰部的宽比例
    private float footScale = 1.0f; // 脚部的宽比例
    private float waistCenterScale = 0.5f; // 腰部垂直方向比例，百分比所在位置

    private float centerX;
    private float centerY;

    private int viewWidth;
    private int viewHeight;

    // 头像半径
    private float headRadius;

    // 肩部一半宽度
    private float shoulderHalf;

    // 腰部一半宽度
    private float waistHalf;

    // 脚部一半宽度
    private float footHalf;

    // 身体 高度 肩部到脚底
    private float bodyHeight;

    // 颈部高度
    private float neckLength;

    // 线宽
    private float strokeWidth;

    // 身体中心点的偏移量
    private float bodyOffset;

    /**
     * Anchor points written by computeLayout; every X equals centerX, so the outline stays
     * mirrored about the view's vertical centre line.
     */
    private float headX;
    private float headY;

    private float shoulderX;
    private float shoulderY;

    private float waistX;
    private float waistY;

    private float footX;
    private float footY;

    public SexView(Context context) {
        this(context, null);
    }

    public SexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Stacks head, neck and body around the view centre: bodyOffset is half the figure's height,
     * so the head top sits bodyOffset above centerY and the foot line bodyOffset below it. With
     * the fallback sizes (radius 50, neck 10, body 400, stroke 30) in a 570 px tall view,
     * bodyOffset is 255, headY 80, shoulderY 170, waistY 340 and footY 540.
     */
    private void computeLayout(){
        // viewWidth is an int, so the halving truncates before widening to float: a 261 px width
        // gives centerX 130.
        centerX = viewWidth /2;
        centerY = viewHeight /2;
        bodyOffset = (2* headRadius + neckLength + bodyHeight) / 2.0f;

        headX = centerX;
        headY = centerY - bodyOffset + headRadius;

        shoulderX = centerX;
        // Adding the stroke width keeps the shoulder line's thick stroke clear of the head
        // circle's stroke; without it the two would overlap by the stroke width.
        shoulderY = centerY - bodyOffset + 2 * headRadius + neckLength + strokeWidth;

        waistX = centerX;
        // waistCenterScale places the waist as a fraction of bodyHeight below the neck: 0.5 puts
        // it halfway, and 0.28, where setSex(false) ends, puts it 112 px down with the fallback
        // body height.
        waistY = centerY - bodyOffset + 2 * headRadius + neckLength + bodyHeight * waistCenterScale;

        footX = centerX;
        footY = centerY + bodyOffset;
    }

    /**
     * Repeats computeLayout's waist formula so animation frames can move the waist without
     * touching the other points; it uses centerY and bodyOffset from the last measure.
     */
    private void updateWaistY(){
        waistY = centerY - bodyOffset + 2 * headRadius + neckLength + bodyHeight * waistCenterScale;
    }

    private void drawFigure(Canvas canvas){
        // Cleared on every draw; without it each redraw would append another outline to the
        // earlier ones.
        path.reset();
        // 头部
        paint.setStyle(Paint.Style.STROKE);
        // 圆心位置, 半径, 画笔
        canvas.drawCircle(headX, headY, headRadius, paint);

        // 肩,腰,脚部
        paint.setStyle(Paint.Style.STROKE);
        // Left half: out along the shoulder line, to the waist, to the outer foot point and back
        // to the foot centre, so both halves meet on the centre line at shoulders and feet.
        path.moveTo(shoulderX, shoulderY);
        path.lineTo(shoulderX - shoulderHalf * shoulderScale, shoulderY);
        path.lineTo(waistX - waistHalf * waistScale, waistY);
        path.lineTo(footX - footHalf * footScale, footY);
        path.lineTo(footX, footY);
        // The right half mirrors the left from the same shoulder centre, as a second subpath drawn
        // in the same call.
        path.moveTo(shoulderX, shoulderY);
        path.lineTo(shoulderX + shoulderHalf * shoulderScale, shoulderY);
        path.lineTo(waistX + waistHalf * waistScale, waistY);
        path.lineTo(footX + footHalf * footScale, footY);
        path.lineTo(footX, footY);
        canvas.drawPath(path, paint);
    }
    /**
     * Only an EXACTLY spec takes the given size; AT_MOST and UNSPECIFIED both return defaultSize,
     * even where it is larger than the AT_MOST bound.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {// 精确值模式
            result = specSize;// 当布局参数设置为数值时
        } else {
            result = defaultSize;// 如果没有指定大小，就设置为默认大小
        }
        return result;
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {

        // With no attributes, as from the one-argument constructor, the fallback values are used,
        // since obtainStyledAttributes takes a null set.
        // Fallback values are raw pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SexView);
        // These seven sizes stay fixed after construction; only the four scales changed by setSex
        // alter the shape.
        headRadius = typedArray.getDimension(R.styleable.SexView_headRadius, 50.0f);
        shoulderHalf = typedArray.getDimension(R.styleable.SexView_shoulderHalf, 100.0f);
        waistHalf = typedArray.getDimension(R.styleable.SexView_waistHalf, 25.0f);
        footHalf = typedArray.getDimension(R.styleable.SexView_footHalf, 25.0f);
        bodyHeight = typedArray.getDimension(R.styleable.SexView_bodyHeight, 400.0f);
        neckLength = typedArray.getDimension(R.styleable.SexView_neckLength, 10.0f);
        strokeWidth = typedArray.getDimension(R.styleable.SexView_strokeWidth, 30.0f);
        typedArray.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        // strokeWidth also feeds the layout: it pads the default view size on every side and
        // pushes the shoulder line down in computeLayout.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFigure(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Figure height plus one stroke width above and below; with the fallbacks 100 + 10 + 400 +
        // 60 = 570.
        int defaultViewHeight = (int) ((headRadius * 2) + neckLength + bodyHeight + strokeWidth*2);
        // Full shoulder span plus a stroke on each side; with the fallbacks 200 + 60 = 260.
        final int defaultViewWidth = (int) (shoulderHalf * 2 + strokeWidth * 2);
        viewWidth = measureSize(defaultViewWidth, widthMeasureSpec);
        viewHeight = measureSize(defaultViewHeight, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        // The anchor points depend on the measured size, so they are recomputed after every
        // measure pass.
        computeLayout();
    }

    /**
     * true animates toward wider shoulders, narrower feet and a middle waist; false animates
     * toward the reverse.
     */
    public void setSex(boolean isBoy){
        animateBody(isBoy);
    }

    private void animateBody(boolean isBoy){

        // Each holder runs between fixed ends, so a call starts from the end opposite its target
        // rather than from the current values; calling setSex(true) twice restarts from shoulder
        // 0.6 both times.
        PropertyValuesHolder shoulderScaleValuesHolder = isBoy ? PropertyValuesHolder.ofFloat("shoulder", 0.6f, 1.0f) : PropertyValuesHolder.ofFloat("shoulder", 1.0f, 0.6f);
        PropertyValuesHolder waistScaleValuesHolder = isBoy ? PropertyValuesHolder.ofFloat("waist", 0.8f, 1.0f) : PropertyValuesHolder.ofFloat("waist", 1.0f, 0.8f);
        PropertyValuesHolder footScaleValuesHolder = isBoy ? PropertyValuesHolder.ofFloat("foot", 2.8f, 1.0f) : PropertyValuesHolder.ofFloat("foot", 1.0f, 2.8f);
        PropertyValuesHolder waistYValuesHolder = isBoy ? PropertyValuesHolder.ofFloat("waistCy", 0.28f, 0.5f) : PropertyValuesHolder.ofFloat("waistCy", 0.5f, 0.28f);

        // The four named values share one animator and one timing, so they change in step.
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(shoulderScaleValuesHolder, waistScaleValuesHolder, footScaleValuesHolder, waistYValuesHolder);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // These names must match the names given to the holders above.
                shoulderScale = (float) animation.getAnimatedValue("shoulder");
                waistScale = (float) animation.getAnimatedValue("waist");
                footScale = (float) animation.getAnimatedValue("foot");
                waistCenterScale = (float) animation.getAnimatedValue("waistCy");
                updateWaistY();
                invalidate();
            }
        });
        // Each call creates and starts a new animator.
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }
}
