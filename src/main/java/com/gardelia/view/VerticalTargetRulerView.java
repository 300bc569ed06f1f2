/*
 * Draws a vertical scrolling ruler and lets the user drag or fling it; the value under a fixed
 * indicator at mid-height is the selection. A single scrollOffset ties the code together. Touch
 * handling and the fling animator move and clamp it, onDraw turns it into tick labels and the
 * selected value, and scaleToOffset converts values back into offsets. After a release, an
 * isSettled flag makes the next draw animate a short snap to the nearest multiple of two tick
 * gaps. The listener hears every drawn value, and the final one when that snap ends. One
 * ValueAnimator field is shared by fling, snap and animateToScale, and a new animation is only
 * started when the current one is not running.
 */
package com.gardelia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gardelia.R;

import java.math.BigDecimal;

public class VerticalTargetRulerView extends View {
    /**
     * Divisor between displayed values and internal ruler units: the min, max and first scale
     * attributes are divided by it on load, and labels and the result are multiplied back by it,
     * so with 10 a max attribute of 1000 becomes 100 internally.
     */
    private int scaleLimit = 1;
    private int viewHeight;
    private int viewWidth;
    private int rulerHeight =300;
    private int rulerWidth =60;
    /**
     * Taken from rulerHeight's dp default before conversion, so its own default becomes 75 dp once
     * readAttributes converts it.
     */
    private int rulerToResultGap =rulerHeight/4;
    /**
     * Number of tick gaps between two labelled ticks; one internal unit spans scaleCount times
     * scaleGap pixels.
     */
    private int scaleCount = 10;
    private int scaleGap = 20;
    private int minScale = 0;
    /**
     * Reset to -1 once the first draw has turned it into scrollOffset; any other value makes the
     * next draw jump there without animation.
     */
    private float firstScale = 50;
    private int maxScale = 100;
    private int bgColor = 0xfffcfffc;
    private int smallScaleColor = 0xff999999;
    private int midScaleColor = 0xff666666;
    private int largeScaleColor = 0xff50b586;
    private int scaleNumColor = 0xff333333;
    private int resultNumColor = 0xff50b586;
    private String unit = "kg";
    private int unitColor = 0xff50b586;
    private int smallScaleStroke = 1;
    private int midScaleStroke = 2;
    private int largeScaleStroke = 3;
    private int resultNumTextSize = 20;
    private int scaleNumTextSize = 16;
    private int unitTextSize = 13;
    private boolean showScaleResult = true;
    private boolean isBgRoundRect = true;
    private Drawable bgDrawable;
    /**
     * -1 means no pending animateToScale target; the target animation's end listener puts it back
     * to -1.
     */
    private float targetScale = -1;

    /**
     * Value last computed at the indicator, rounded to one decimal and already multiplied by
     * scaleLimit, so it is divided by scaleLimit before going back into scaleToOffset.
     */
    public float currentScale=50;

    private Drawable indicatorDrawable;
    private Paint bgPaint;
    private Paint smallScalePaint;
    private Paint midScalePaint;
    private Paint largeScalePaint;
    private Paint resultPaint;
    private Paint unitPaint;
    private Paint scaleNumPaint;
    private RectF bgRect;
    private Rect resultBounds;
    private Rect numBounds;
    private Rect unitBounds;
    private OnChooseResulterListener resultListener;
    private int currentScaleGap;
    private int smallScaleWidth =12;
    private int midScaleWidth =21;
    private int largeScaleWidth =25;
    /**
     * Pixel size of the square indicator; labels start this far from the left edge, plus a margin.
     */
    private int indicatorWidth;
    /**
     * On every move, the drag distance currentY minus downY is added to lastScrollOffset.
     */
    private float downY;
    private float currentY;
    /**
     * Fed every touch event and cleared on each release, so a new gesture starts with no history.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int flingVelocity;
    /**
     * Shared by the fling, snap and target animations; it is replaced rather than reused, and each
     * replacement is only built when the current animator is not running.
     */
    private ValueAnimator animator;
    /**
     * Whole-number text of the value at the indicator, rewritten on every draw and passed to both
     * listener callbacks.
     */
    private String resultText = String.valueOf(firstScale);
    private Context context;

    private static final String TAG = "RulerViewKt";

    public VerticalTargetRulerView(Context context) {
        this(context, null);
    }

    public VerticalTargetRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is stored before readAttributes because that method loads drawables through the
     * field; initPaints runs last so the paints pick up the attribute colours and sizes.
     */
    public VerticalTargetRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 起点：最小刻度，终点：最大刻度
     */
    private int drawPosition = 0;
    /**
     * 初始偏移为0,设置firstScale时变
     */
    private float scrollOffset = 0;

    /**
     * touch up前的滚动偏移
     */
    private float lastScrollOffset = 0;

    /**
     * Lays out ticks relative to scrollOffset, the y at which tick index 0 (the minScale tick)
     * sits: tick index i is at i times scaleGap plus scrollOffset and stands for value i divided
     * by scaleCount plus minScale.
     */
    private void drawRuler(Canvas canvas) {

        //初始定位firstScale
        if (firstScale != -1) {
            // Runs on the first draw, after onMeasure has set the viewHeight that scaleToOffset
            // depends on.
            scrollOffset = scaleToOffset(firstScale);
            lastScrollOffset = scrollOffset;
            firstScale = -1;
        }

        //动画定位lastScale
        if (targetScale != -1) {
            // Keeping the drag base equal to the current offset lets a touch during the animation
            // continue from where the ruler is.
            lastScrollOffset= scrollOffset;
            // While any animation is running this block is skipped, so the target animation is
            // built once and later frames only redraw.
            if (animator != null && !animator.isRunning()) {
                // currentScale carries the scaleLimit factor, so it is divided back to internal
                // units before conversion.
                animator = ValueAnimator.ofFloat(scaleToOffset(currentScale / scaleLimit), scaleToOffset(targetScale));
                animator.addUpdateListener(animation -> {
                    scrollOffset = (Float) animation.getAnimatedValue();
                    lastScrollOffset= scrollOffset;
                    invalidate();
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        targetScale = -1;
                    }
                });
                // Duration is one millisecond per 100 px of travel: with scaleGap 20 and
                // scaleCount 10, going from 50 to 60 moves 2000 px and takes 20 ms.
                animator.setDuration(Math.abs((long) ((scaleToOffset(targetScale) - scaleToOffset(currentScale / scaleLimit))/ 100f)));
                animator.start();
            }
        }

        // scale is the tick index of the top row and baseOffset the sub-gap shift; with viewHeight
        // 600, scaleGap 20 and scrollOffset -9700, scale is 485 and baseOffset 0, so the row at
        // 300 px is index 500, value 50.
        int scale = (int) -(scrollOffset / scaleGap);
        float baseOffset = scrollOffset % scaleGap;
        canvas.save();
        drawPosition = 0;
        if (isSettled) {
            // Division and remainder bind left to right, so this subtracts viewHeight/2 mod two
            // gaps from the offset and reduces the result modulo two gaps; the next step maps a
            // non-positive result into the range above 0 up to two gaps.
            float gooodPosition = (scrollOffset - viewHeight / 2 % (scaleGap *2)) % (scaleGap *2);
            if (gooodPosition <=0){
                gooodPosition = (scaleGap *2 )- Math.abs(gooodPosition);
            }
            // The snap target makes scrollOffset minus viewHeight/2 a multiple of two gaps. With
            // viewHeight 600 and scaleGap 20, offset -9713 gives -13, then 27; 27 exceeds one gap,
            // so the ruler moves 13 forward to -9700. Offset -9695 gives 5 and moves 5 back to
            // -9700.
            snapDistance = (int) ((scaleGap *2) - Math.abs(gooodPosition));
            snapRemainder = (int) Math.abs(gooodPosition);
            float endPosition;
            if (gooodPosition <= scaleGap){
                endPosition = scrollOffset-snapRemainder;
            }else{
                endPosition = scrollOffset +snapDistance;
            }

            // isSettled is only cleared once the snap animator starts, so a draw that finds
            // another animation running tries the snap again on a later frame.
            if (animator != null && !animator.isRunning()) {
                animator = ValueAnimator.ofFloat(scrollOffset, endPosition);
                animator.addUpdateListener(animation -> {
                    scrollOffset = (Float) animation.getAnimatedValue();
                    lastScrollOffset=scrollOffset;
                    invalidate();
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Final callback: reports the resultText from the last frame drawn.
                        if (resultListener != null) resultListener.onResultChosen(resultText);
                    }
                });
                animator.setDuration(300);
                animator.start();
                isSettled = false;
            }

            scale = (int) -(scrollOffset / scaleGap);
            baseOffset = scrollOffset % scaleGap;
        }

        // Shifting by the sub-gap remainder lets each row step by exactly scaleGap while the ticks
        // still follow the offset smoothly.
        canvas.translate(0, baseOffset);

        // Inverse of scaleToOffset at the indicator line: offset -9720 with viewHeight 600 and 200
        // px per unit gives 10020/200 = 50.1, which is then multiplied by scaleLimit.
        BigDecimal bigDecimalScale = new BigDecimal(((float) (viewHeight / 2 - scrollOffset) / ((float) (scaleGap * scaleCount)) + minScale) * scaleLimit);

        // currentScale keeps one decimal while the text shows the whole number, so 50.1 is
        // displayed as 50.
        float result = bigDecimalScale.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        resultText = String.valueOf(Math.round(result));

        currentScale=result;

        // Fires on every draw, including redraws where the value has not changed.
        if (resultListener != null) resultListener.onScaleChanged(resultText);

        while (drawPosition < viewHeight) {
            if (scale % scaleCount == 0) {
                // Labels are skipped for rows above the minScale tick, which appear when the
                // offset is positive, and for rows at or beyond the tick of maxScale plus one.
                if (scrollOffset >= 0 && drawPosition < scrollOffset - scaleGap) {

                } else if (viewHeight / 2 - drawPosition <= scaleToOffset(maxScale + 1) - scrollOffset) {

                } else {
                    scaleNumPaint.getTextBounds("" + (scale / scaleGap + minScale), 0, ("" + (scale / scaleGap + minScale)).length(), numBounds);
                    String xx = (scrollOffset - viewHeight / 2) / (scaleGap * scaleCount)+" -- "+scale/scaleCount;
                    // dd is the negated distance of the indicator value from minScale, rounded to
                    // whole units; the label whose index divided by scaleCount equals its
                    // magnitude, which is the label nearest the indicator, is drawn bold in
                    // unitColor, for example label 50 at offset -9700.
                    int dd = Math.round((scrollOffset - viewHeight / 2) / (scaleGap * scaleCount));
                    int textMarginStart = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
                    if (Math.abs(dd)==scale/scaleCount){
                        scaleNumPaint.setColor(unitColor);
                        scaleNumPaint.setFakeBoldText(true);

                    }else{
                        scaleNumPaint.setColor(scaleNumColor);
                        scaleNumPaint.setFakeBoldText(false);
                    }
                    // Text y is half the measured bounds height within the row's translated space,
                    // and x sits past the indicator plus a margin.
                    canvas.drawText("" + (scale / scaleCount + minScale) * scaleLimit, indicatorWidth+textMarginStart, numBounds.height()/2, scaleNumPaint);

                }
            } else {
                if (scrollOffset >= 0 && drawPosition < scrollOffset) {

                } else if (drawPosition >= viewHeight / 2 - (scaleToOffset(maxScale)-scrollOffset)) {

                }
            }
            scale++;
            drawPosition += scaleGap;
            // Each row advances the index, the position and the canvas together, so the loop draws
            // one row per gap until the view height is filled.
            canvas.translate(0, scaleGap);
        }
        canvas.restore();
    }

    /**
     * Offset that places the given internal value at the indicator: minScale gives viewHeight/2,
     * and each unit above it subtracts scaleGap times scaleCount, so 50 with viewHeight 600, gap
     * 20 and count 10 gives -9700.
     */
    private float scaleToOffset(float scale) {
        return viewHeight / 2 - scaleGap * scaleCount * (scale - minScale);
    }

    /**
     * The paints copy the current field values once. Of the setters, only setScaleNumTextSize also
     * writes into its paint, while scaleNumPaint's colour is set again for each label during
     * drawing.
     */
    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        midScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scaleNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        smallScalePaint.setColor(smallScaleColor);
        midScalePaint.setColor(midScaleColor);
        largeScalePaint.setColor(largeScaleColor);
        scaleNumPaint.setColor(scaleNumColor);
        resultPaint.setColor(resultNumColor);
        unitPaint.setColor(unitColor);
        resultPaint.setStyle(Paint.Style.FILL);
        unitPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStyle(Paint.Style.FILL);
        smallScalePaint.setStyle(Paint.Style.FILL);
        midScalePaint.setStyle(Paint.Style.FILL);
        largeScalePaint.setStyle(Paint.Style.FILL);
        largeScalePaint.setStrokeCap(Paint.Cap.ROUND);
        midScalePaint.setStrokeCap(Paint.Cap.ROUND);
        smallScalePaint.setStrokeCap(Paint.Cap.ROUND);
        smallScalePaint.setStrokeWidth(smallScaleStroke);
        midScalePaint.setStrokeWidth(midScaleStroke);
        largeScalePaint.setStrokeWidth(largeScaleStroke);
        resultPaint.setTextSize(resultNumTextSize);
        unitPaint.setTextSize(unitTextSize);
        scaleNumPaint.setTextSize(scaleNumTextSize);
        bgRect = new RectF();
        resultBounds = new Rect();
        numBounds = new Rect();
        unitBounds = new Rect();
        resultPaint.getTextBounds(resultText, 0, resultText.length(), resultBounds);
        unitPaint.getTextBounds(resultText, 0, 1, unitBounds);
        // The empty animator lets the isRunning checks work before any real animation has been
        // created.
        animator = new ValueAnimator();
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RulerView, defStyleAttr, 0);
        // scaleLimit is read first because the three scale attributes below are divided by it; the
        // division is integer for min and max, so 105 with scaleLimit 10 becomes 10.
        scaleLimit = typedArray.getInt(R.styleable.RulerView_scaleLimit, scaleLimit);
        // Dimension defaults are dp values (sp for text sizes) converted to pixels with the
        // display metrics.
        rulerHeight = typedArray.getDimensionPixelSize(R.styleable.RulerView_rulerHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rulerHeight, getResources().getDisplayMetrics()));
        rulerWidth = typedArray.getDimensionPixelSize(R.styleable.RulerView_rulerWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rulerWidth, getResources().getDisplayMetrics()));
        rulerToResultGap = typedArray.getDimensionPixelSize(R.styleable.RulerView_rulerToResultgap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rulerToResultGap, getResources().getDisplayMetrics()));
        scaleCount = typedArray.getInt(R.styleable.RulerView_scaleCount, scaleCount);
        scaleGap = typedArray.getDimensionPixelSize(R.styleable.RulerView_scaleGap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scaleGap, getResources().getDisplayMetrics()));
        minScale = typedArray.getInt(R.styleable.RulerView_minScale, minScale) / scaleLimit;
        firstScale = typedArray.getFloat(R.styleable.RulerView_firstScale, firstScale) / scaleLimit;
        maxScale = typedArray.getInt(R.styleable.RulerView_maxScale, maxScale) / scaleLimit;
        bgColor = typedArray.getColor(R.styleable.RulerView_bgColor, bgColor);
        smallScaleColor = typedArray.getColor(R.styleable.RulerView_smallScaleColor, smallScaleColor);
        midScaleColor = typedArray.getColor(R.styleable.RulerView_midScaleColor, midScaleColor);
        largeScaleColor = typedArray.getColor(R.styleable.RulerView_largeScaleColor, largeScaleColor);
        scaleNumColor = typedArray.getColor(R.styleable.RulerView_scaleNumColor, scaleNumColor);
        resultNumColor = typedArray.getColor(R.styleable.RulerView_resultNumColor, resultNumColor);
        unitColor = typedArray.getColor(R.styleable.RulerView_unitColor, unitColor);
        // A missing or empty unit attribute keeps the previous unit.
        String newUnit = unit;
        if (TextUtils.isEmpty(unit = typedArray.getString(R.styleable.RulerView_unit)))
            unit = newUnit;
        smallScaleStroke = typedArray.getDimensionPixelSize(R.styleable.RulerView_smallScaleStroke, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, smallScaleStroke, getResources().getDisplayMetrics()));
        midScaleStroke = typedArray.getDimensionPixelSize(R.styleable.RulerView_midScaleStroke, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, midScaleStroke, getResources().getDisplayMetrics()));
        largeScaleStroke = typedArray.getDimensionPixelSize(R.styleable.RulerView_largeScaleStroke, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeScaleStroke, getResources().getDisplayMetrics()));
        resultNumTextSize = typedArray.getDimensionPixelSize(R.styleable.RulerView_resultNumTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, resultNumTextSize, getResources().getDisplayMetrics()));
        scaleNumTextSize = typedArray.getDimensionPixelSize(R.styleable.RulerView_scaleNumTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, scaleNumTextSize, getResources().getDisplayMetrics()));
        unitTextSize = typedArray.getDimensionPixelSize(R.styleable.RulerView_unitTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unitTextSize, getResources().getDisplayMetrics()));
        showScaleResult = typedArray.getBoolean(R.styleable.RulerView_showScaleResult, showScaleResult);
        isBgRoundRect = typedArray.getBoolean(R.styleable.RulerView_isBgRoundRect, isBgRoundRect);
        smallScaleWidth = typedArray.getDimensionPixelSize(R.styleable.RulerView_smallScaleWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, smallScaleWidth, getResources().getDisplayMetrics()));
        midScaleWidth = typedArray.getDimensionPixelSize(R.styleable.RulerView_middleScaleWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, midScaleWidth, getResources().getDisplayMetrics()));
        largeScaleWidth = typedArray.getDimensionPixelSize(R.styleable.RulerView_largeScaleWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeScaleWidth, getResources().getDisplayMetrics()));
        // Drawables and the indicator size come from fixed resources, not from attributes.
        bgDrawable = ContextCompat.getDrawable(context, R.drawable.login_height_bg);
        indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.sport_target_img_choice);
        indicatorWidth = getResources().getDimensionPixelOffset(R.dimen.dp_19);
        typedArray.recycle();
    }

    /**
     * 设置 bgColor
     *
     * @param bgColor bgColor颜色值，格式 0xffxxxxxx
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    /**
     * 设置第一次选中的刻度，默认 50
     *
     * @param firstScale 刻度值
     */
    public void setFirstScale(float firstScale) {
        // The value is used as an internal value, not divided by scaleLimit as the attribute is;
        // the next draw jumps to it and then resets it to -1.
        this.firstScale = firstScale;
        invalidate();
    }

    /**
     * 设置背景是否圆角，默认true
     *
     * @param bgRoundRect 是否圆角
     */
    public void setIsBgRoundRect(boolean bgRoundRect) {
        isBgRoundRect = bgRoundRect;
        invalidate();
    }

    /**
     * 设置大型刻度宽度
     *
     * @param lagScaleWidth 宽度，单位 px
     */
    public void setLagScaleWidth(int lagScaleWidth) {
        largeScaleWidth = lagScaleWidth;
        invalidate();
    }

    /**
     * 设置大型刻度颜色
     *
     * @param largeScaleColor 颜色
     */
    public void setLargeScaleColor(int largeScaleColor) {
        this.largeScaleColor = largeScaleColor;
    }

    /**
     * 设置大型刻度“线”宽
     *
     * @param largeScaleStroke 宽度，单位 px
     */
    public void setLargeScaleStroke(int largeScaleStroke) {
        this.largeScaleStroke = largeScaleStroke;
        invalidate();
    }

    /**
     * 设置最大刻度，默认100
     *
     * @param maxScale 刻度值，单位同 minScale
     */
    public void setMaxScale(int maxScale) {
        // Internal units; read by the drag and fling clamps and by the label cut-off.
        this.maxScale = maxScale;
        invalidate();
    }

    /**
     * 设置中型刻度颜色
     *
     * @param midScaleColor 颜色
     */
    public void setMidScaleColor(int midScaleColor) {
        this.midScaleColor = midScaleColor;
        invalidate();
    }

    /**
     * 设置中型刻度“线”宽
     *
     * @param midScaleStroke 宽度，单位 px
     */
    public void setMidScaleStroke(int midScaleStroke) {
        this.midScaleStroke = midScaleStroke;
        invalidate();
    }

    /**
     * 设置中型刻度宽度
     *
     * @param midScaleWidth 宽度，单位 px
     */
    public void setMidScaleWidth(int midScaleWidth) {
        this.midScaleWidth = midScaleWidth;
        invalidate();
    }

    /**
     * 设置最小刻度，默认0
     *
     * @param minScale 刻度值
     */
    public void setMinScale(int minScale) {
        // Existing offsets are not recomputed, so the value shown at the indicator shifts along
        // with minScale.
        this.minScale = minScale;
        invalidate();
    }

    /**
     * 刻度变化监听
     *
     * @param onChooseResulterListener 监听
     */
    public void setOnChooseResulterListener(OnChooseResulterListener onChooseResulterListener) {
        resultListener = onChooseResulterListener;
    }

    /**
     * 设置结果数字颜色
     *
     * @param resultNumColor 颜色
     */
    public void setResultNumColor(int resultNumColor) {
        this.resultNumColor = resultNumColor;
        invalidate();
    }

    /**
     * 设置结果数字大小
     *
     * @param resultNumTextSize 大小
     */
    public void setResultNumTextSize(int resultNumTextSize) {
        this.resultNumTextSize = resultNumTextSize;
        invalidate();
    }

    /**
     * 设置刻度尺高度
     *
     * @param rulerHeight 高度，单位 px
     */
    public void setRulerHeight(int rulerHeight) {
        this.rulerHeight = rulerHeight;
        invalidate();
    }

    /**
     * 设置刻度尺与结果的间隔
     *
     * @param rulerToResultgap 间隔，单位 px
     */
    public void setRulerToResultgap(int rulerToResultgap) {
        this.rulerToResultGap = rulerToResultgap;
        invalidate();
    }

    /**
     * 设置任意两条具有刻度数字的刻度之间的小刻度个数，默认10
     *
     * @param scaleCount 个数
     */
    public void setScaleCount(int scaleCount) {
        // scrollOffset is not rescaled, so changing the pixels per unit moves the value shown at
        // the indicator.
        this.scaleCount = scaleCount;
        invalidate();
    }

    /**
     * 设置两个紧挨的刻度之间的距离（不是数字之间）
     *
     * @param scaleGap 距离，单位 px
     */
    public void setScaleGap(int scaleGap) {
        // Same as scaleCount: the offset stays put while the pixels per unit change.
        this.scaleGap = scaleGap;
        invalidate();
    }

    /**
     * 设置刻度限制，默认1
     *
     * @param scaleLimit 限制值
     */
    public void setScaleLimit(int scaleLimit) {
        // Affects only label text, the result and animateToScale's division; the min and max
        // already stored are not divided again.
        this.scaleLimit = scaleLimit;
        invalidate();
    }

    /**
     * 设置刻度数字颜色
     *
     * @param scaleNumColor 颜色
     */
    public void setScaleNumColor(int scaleNumColor) {
        this.scaleNumColor = scaleNumColor;
        invalidate();
    }

    /**
     * 设置刻度数字大小
     *
     * @param scaleNumTextSize 大小
     */
    public void setScaleNumTextSize(int scaleNumTextSize) {
        this.scaleNumTextSize = scaleNumTextSize;
        scaleNumPaint.setTextSize(scaleNumTextSize);
        invalidate();
    }

    /**
     * 设置是否显示结果，默认true
     *
     * @param showScaleResult true显示，false 隐藏
     */
    public void setShowScaleResult(boolean showScaleResult) {
        this.showScaleResult = showScaleResult;
        invalidate();
    }

    /**
     * 设置小型刻度颜色
     *
     * @param smallScaleColor 颜色
     */
    public void setSmallScaleColor(int smallScaleColor) {
        this.smallScaleColor = smallScaleColor;
        invalidate();
    }

    /**
     * 设置小型刻度“线”宽
     *
     * @param smallScaleStroke 宽度，单位 px
     */
    public void setSmallScaleStroke(int smallScaleStroke) {
        this.smallScaleStroke = smallScaleStroke;
        invalidate();
    }

    /**
     * 设置小型刻度宽度
     *
     * @param smallScaleWidth 宽度，单位 px
     */
    public void setSmallScaleWidth(int smallScaleWidth) {
        this.smallScaleWidth = smallScaleWidth;
        invalidate();
    }

    /**
     * 设置单位，默认kg
     *
     * @param unit 单位
     */
    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /**
     * 设置单位颜色
     *
     * @param unitColor 颜色
     */
    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
        invalidate();
    }

    /**
     * 设置单位大小
     *
     * @param unitTextSize 大小
     */
    public void setUnitTextSize(int unitTextSize) {
        this.unitTextSize = unitTextSize;
        invalidate();
    }

    /**
     * True asks the next draw to start a snap. startFling sets it on a slow release and when a
     * fling ends; it is cleared at each touch event and once a snap animator starts.
     */
    private boolean isSettled = false;
    @Override
    protected void onDraw(Canvas canvas) {
        // The ruler is drawn first because it updates the scrollOffset and resultText read by the
        // later steps, and the indicator then draws over the ticks.
        drawRuler(canvas);

        drawIndicator(canvas);
        drawResult(canvas, resultText);
    }

    private void drawIndicator(Canvas canvas) {
        // Square centred on viewHeight/2, the same line that scaleToOffset and the result
        // calculation use.
        indicatorDrawable.setBounds(0, viewHeight/2-indicatorWidth/2,indicatorWidth,viewHeight/2+indicatorWidth/2);
        indicatorDrawable.draw(canvas);
    }

    private void drawResult(Canvas canvas, String resultText) {
        if (!showScaleResult) {
            return;
        }
        canvas.translate(0, viewHeight/ 2);
        int textMarginStart = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        int paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.dp_7);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // viewHeight fixes the indicator line at its half, so any change here shifts every offset,
        // clamp and computed value.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                viewHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                // EXACTLY takes the given size and UNSPECIFIED adds padding to it. AT_MOST falls
                // back to rulerHeight.
                viewHeight = heightSize+getPaddingTop()+getPaddingBottom();
                break;
            case MeasureSpec.AT_MOST:
                viewHeight = rulerHeight;
        }

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                viewWidth = widthSize+getPaddingLeft()+getPaddingRight();
                break;
            case MeasureSpec.AT_MOST:
                viewWidth =rulerWidth+getPaddingLeft()+getPaddingRight();
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Distances to the next and previous snap points from the latest snap calculation; only
     * drawRuler writes them.
     */
    private int snapDistance;
    private int snapRemainder;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event clears isSettled, so within a gesture only startFling, at release, can
        // request a snap.
        currentY= event.getY();
        isSettled = false;
        // Velocity is computed in pixels per second before this event is added, so at release it
        // reflects movement up to the last move.
        velocityTracker.computeCurrentVelocity(1000);
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // end() applies the running animation's final value and runs its end listeners
                // before the touch takes over: a fling's listener sets isSettled, and a snap's
                // listener calls onResultChosen. For this reason isSettled is cleared again
                // afterwards.
                if (animator!=null &&animator.isRunning()){
                    animator.end();
                    animator.cancel();
                    isSettled = false;
                }
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped between viewHeight/2, where minScale is at the indicator,
                // and scaleToOffset(maxScale), where maxScale is.
                scrollOffset = (currentY- downY)+lastScrollOffset;
                /*滑动上限*/
                if (scrollOffset >=viewHeight/2){
                    scrollOffset = viewHeight/2;
                }else if (scrollOffset <=scaleToOffset(maxScale)){
                    scrollOffset =scaleToOffset(maxScale);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                  // Saving the offset here makes the next drag or fling start from where this one
                  // stopped.
                  lastScrollOffset = scrollOffset;
                flingVelocity = (int) velocityTracker.getYVelocity();
                startFling(flingVelocity);
                velocityTracker.clear();
                break;
        }
        // Redraws on every event so the ruler follows the finger; returning true keeps the rest of
        // the gesture coming to this view.
        invalidate();
        return true;
    }


    private void startFling(int velocity) {
        // Below 50 px/s the release is treated as a stop, and only a snap is requested.
        if (Math.abs(velocity)<50){
            isSettled = true;
            return;
        }
        // A running animation blocks the fling, and no snap is requested either.
        if (animator.isRunning()) return;
        // Values run from 0 to velocity/20 over velocity/10 ms, so 2000 px/s gives 0 to 100 over
        // 200 ms; a positive velocity (finger moving down) raises the offset toward minScale.
        animator = ValueAnimator.ofInt(0, velocity / 20).setDuration(Math.abs(velocity / 10));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Adds the current animated value itself, not its change since the previous frame,
                // so the travel is the sum of the values over all frames rendered; the same clamp
                // as dragging then applies.
                scrollOffset += (int) ((Integer) animation.getAnimatedValue());
                if (scrollOffset >=viewHeight/2){
                    scrollOffset = viewHeight/2;
                }else if (scrollOffset <=scaleToOffset(maxScale)){
                    scrollOffset =scaleToOffset(maxScale);
                }
                lastScrollOffset = scrollOffset;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the fling stops, the next draw snaps.
                isSettled = true;
                invalidate();
            }
        });
        animator.start();
    }


    /**
     * onScaleChanged fires on every draw with the whole-number value; onResultChosen fires when a
     * snap animation ends, including one ended early by a new touch.
     */
    public interface OnChooseResulterListener {

        void onResultChosen(String result);

        void onScaleChanged(String result);
    }

    /**
     * Takes a displayed value, divides it by scaleLimit and ignores anything outside minScale to
     * maxScale inclusive, so with scaleLimit 10, 650 becomes 65. drawRuler starts the animation on
     * the next frame, and a target of exactly -1 would be read as no target.
     */
    public void animateToScale(float scale) {
        float newScale = scale / scaleLimit;
        if ((newScale >= minScale) && (newScale <= maxScale)) {
            targetScale = newScale;
            invalidate();
        }
    }
}
