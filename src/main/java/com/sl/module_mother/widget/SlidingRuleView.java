/*
 * Draws a horizontal weight ruler that the user drags or flings under a fixed center line, and
 * shows the value at that line with a kg unit. Ticks sit degreeSpacing apart starting at originX;
 * every tenth tick is long and labelled as one unit. The shown value is the center line's distance
 * from originX divided by ten spacings. Touch moves scroll the view directly, while a release
 * starts a Scroller fling and snaps to the nearest tick; computeScroll applies the fling and snaps
 * again when it ends. scrollTo clamps every position so the center line stays between the first
 * and last tick, and centerX comes from onMeasure.
 */
package com.sl.module_mother.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.sl.module_mother.R;

import java.text.DecimalFormat;

public class SlidingRuleView extends View {
    /**
     * maxScrollX is the content's right edge in unscrolled coordinates, right spacing included;
     * lastTouchX holds the previous raw X of the current drag.
     */
    private float maxScrollX, touchDownX, touchMoveX, lastTouchX;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    /**
     * Overwritten on every onDraw before it is measured or drawn.
     */
    private String currentValueText = "1234sdddddddddd423ddddddddddddddddddddddddddddsdddddddddddd1";
    private int currentNumberColor;//当前选择的重量的颜色
    private float currentNumberSize; //当前选择重量的字体大小
    private float numberSize;//刻度下面数字的大小
    private int numberColor;//刻度下面的数字的颜色
    private float greenPointWidth; //中间线的宽度
    private int greenPointColor;//中间线的颜色
    private int touchSlop;
    /**
     * Fling limits from ViewConfiguration: velocity is capped at the maximum, and a release must
     * exceed the minimum to start a fling.
     */
    protected int minFlingVelocity, maxFlingVelocity;
    private float topDegreeLine;//最上面分割线的高度
    private float shortDegreeLength, longDegreeLength, originX; //刻度线的长度以及初始值
    private int lineCount; // 刻度的范围值
    private int degreeColor; //刻度线的颜色

    private float degreeSpacing; // 刻度线的间隔
    private float ruleRightSpacing, ruleLeftSpacing; //刻度距离左右两侧的距离
    private Paint paint;
    private DecimalFormat decimalFormat;
    /**
     * Half the measured width, set in onMeasure; this is the screen x of the center line.
     */
    private int centerX;

    public SlidingRuleView(Context context) {
        this(context, null);
    }

    public SlidingRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingRuleView);
        //整个刻度线的颜色
        degreeColor = typedArray.getColor(R.styleable.SlidingRuleView_lineDegreeColor, Color.LTGRAY);
        //最上面分割线的高度
        topDegreeLine = typedArray.getDimension(R.styleable.SlidingRuleView_topDegreeLine, dpToPx(getContext(), 45));
        //刻度之间的间隔距离
        degreeSpacing = typedArray.getDimension(R.styleable.SlidingRuleView_lineDegreeSpace, dpToPx(getContext(), 10));
        //刻度线的全部数量个数计算
        lineCount = typedArray.getInt(R.styleable.SlidingRuleView_lineCount, 30);
        //刻度整十的条目长度
        longDegreeLength = typedArray.getDimension(R.styleable.SlidingRuleView_longDegreeLine, dpToPx(getContext(), 35));
        //整个刻度开始位置距离左侧的距离
        ruleLeftSpacing = typedArray.getDimension(R.styleable.SlidingRuleView_ruleLeftSpacing, dpToPx(getContext(), 5));
        //整个刻度开始位置距离右侧的距离
        ruleRightSpacing = typedArray.getDimension(R.styleable.SlidingRuleView_ruleRightSpacing, dpToPx(getContext(), 5));
        //底部刻度线下面数字的颜色
        numberColor = typedArray.getColor(R.styleable.SlidingRuleView_numberColor, Color.BLACK);
        //底部刻度线下面数字的大小
        numberSize = typedArray.getDimension(R.styleable.SlidingRuleView_numberSize, dpToPx(getContext(), 15));
        //刻度非整十的条目长度
        shortDegreeLength = typedArray.getDimension(R.styleable.SlidingRuleView_shortDegreeLine, dpToPx(getContext(), 20));
        //中间线的宽度的变量
        greenPointWidth = typedArray.getDimension(R.styleable.SlidingRuleView_greenPointWidth, dpToPx(getContext(), 4));
        //中间线的颜色
        greenPointColor = typedArray.getColor(R.styleable.SlidingRuleView_greenPointColor, 0xFF4FBA75);
        //当前刻度上面显示的数字的颜色
        currentNumberColor = typedArray.getColor(R.styleable.SlidingRuleView_currentNumberColor, 0xFF4FBA75);
        //需要显示的数字的大小
        currentNumberSize = typedArray.getDimension(R.styleable.SlidingRuleView_currentNumberSize, dpToPx(getContext(), 30));
        // initView needs ruleLeftSpacing, degreeSpacing, lineCount and ruleRightSpacing, so it
        // must follow the attribute reads.
        initView(context);
        typedArray.recycle();
    }

    private void initView(Context context) {
        velocityTracker = VelocityTracker.obtain();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        decimalFormat = new DecimalFormat("0.0");
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        originX = ruleLeftSpacing;
        // Example: at density 2, spacing 20 px, 30 units of 10 ticks and 10 px on each side give
        // 10 + 6000 + 10 = 6020.
        maxScrollX = originX + degreeSpacing * lineCount * 10 + ruleRightSpacing;
    }

    private static int dpToPx(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, and adding 0.5 before
        // truncation gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycled here; onTouchEvent obtains a new tracker if the view receives touches again.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制最上面的那部分的线
        float dx = originX;
        float y1 = topDegreeLine;
        paint.setColor(degreeColor);
        paint.setStrokeWidth(3f);
        canvas.drawLine(dx, y1, maxScrollX - ruleRightSpacing, y1, paint);

        // Runs lineCount * 10 + 1 times so both end ticks are drawn; with 30 that is ticks 0 to
        // 300, and the last one sits at maxScrollX - ruleRightSpacing.
        for (int i = 0; i <= lineCount * 10; i++) {
            //绘制刻度竖线
            if (i % 10 == 0) {
                paint.setColor(degreeColor);
                paint.setStrokeWidth(5f);
                // 绘制整十竖线
                canvas.drawLine(dx, y1, dx, y1 + longDegreeLength, paint);

                //绘制整十竖线下面的数字
                String smallScaleString = i / 10 + "";
                float scaleWidth = paint.measureText(smallScaleString);
                paint.setColor(numberColor);
                paint.setTextSize(numberSize);
                paint.setStrokeWidth(1f);
                // The label is centred on the tick using its measured width and drawn 25 dp below
                // the end of the long tick; i / 10 makes tick 20 read 2.
                canvas.drawText(smallScaleString, dx - (scaleWidth / 2f), y1 + longDegreeLength + dpToPx(getContext(), 25), paint);

            } else {
                paint.setColor(degreeColor);
                paint.setStrokeWidth(3f);
                //绘制非整十的竖线
                canvas.drawLine(dx, y1, dx, y1 + shortDegreeLength, paint);
            }
            dx += degreeSpacing;
        }

        //中间的线
        paint.setColor(greenPointColor);
        paint.setStrokeWidth(greenPointWidth);
        // The canvas is shifted by the scroll offset, so adding getScrollX keeps the center line
        // fixed on screen while the ticks move.
        canvas.drawLine(centerX + getScrollX(), y1, centerX + getScrollX(), y1 + longDegreeLength + dpToPx(getContext(), 3), paint);

        //绘制当前数字和单位
        paint.setColor(currentNumberColor);
        paint.setTextSize(currentNumberSize);
        // Converts the center line's distance from the first tick into units of ten spacings:
        // center 540, scroll -30, origin 10 and spacing 20 give 500 / 200, shown as 2.5.
        currentValueText = decimalFormat.format((float) (centerX + getScrollX() - originX) / (degreeSpacing * 10));
        float currenttextWidth = paint.measureText(currentValueText);
        canvas.drawText(currentValueText, centerX - currenttextWidth / 2 + getScrollX(), topDegreeLine - dpToPx(getContext(), 15), paint);
        paint.setTextSize(currentNumberSize / 3f);
        // The unit is drawn at a third of the value's text size, 3 dp right of the value's end and
        // 15 dp above the value's baseline.
        canvas.drawText("kg", centerX + currenttextWidth / 2 + getScrollX() + dpToPx(getContext(), 3), topDegreeLine - dpToPx(getContext(), 30), paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An AT_MOST height, as with wrap_content, becomes 120 dp; the width always takes the spec
        // size.
        if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, dpToPx(getContext(), 120));
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
        // Set after measurement, so touch handling, snapping and clamping use the latest width.
        centerX = getMeasuredWidth() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = touchDownX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                touchMoveX = event.getRawX();
                // Moving the finger left gives a positive delta and raises scrollX, so the ticks
                // follow the finger.
                scrollBy((int) (lastTouchX - touchMoveX), 0);
                lastTouchX = touchMoveX;
                break;

            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because a rightward finger speed must lower scrollX.
                    fling(-velocity);
                }
                // Snaps the current position at once; if a fling started, computeScroll snaps
                // again when it ends.
                snapToDegree();
                break;

            case MotionEvent.ACTION_CANCEL:
                // Recycled on cancel; the next event obtains a fresh tracker at the top of this
                // method.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        // Always consumes the event so the rest of the gesture arrives here.
        return true;
    }

    private void fling(int velocityX) {
        // The fling range is wide on both sides; scrollTo applies the real limits on each step.
        scroller.fling(getScrollX(), 0, velocityX, 0, (int) -maxScrollX, (int) maxScrollX, 0, 0);
    }

    private void snapToDegree() {
        // deltaX is the center line's offset from the first tick, and the remainder after whole
        // spacings picks the nearer tick: with spacing 20, 537 leaves 17 and scrolls by +3 to 540,
        // while 525 leaves 5 and scrolls by -5.
        float deltaX = centerX + getScrollX() - originX;
        float remainder = deltaX % degreeSpacing;
        if (remainder >= (degreeSpacing / 2f)) {
            scrollBy((int) (degreeSpacing - remainder), 0);
        } else {
            scrollBy((int) (-remainder), 0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The left limit puts originX under the center line: with width 1080 and origin 10, any x
        // below -530 becomes -530.
        if (x < originX - (getWidth() / 2)) {
            x = (int) (-getWidth() / 2 + originX);
        }
        // The right limit puts the last tick under the center line: with maxScrollX 6020, right
        // spacing 10 and width 1080, x 5500 becomes 5470, where the center reads 6010.
        if (x + (getWidth() / 2) > maxScrollX) {
            x = (int) (maxScrollX - (getWidth() / 2) - ruleRightSpacing);
        }

        // Skipping unchanged positions avoids redundant scroll changes; scrollBy also passes
        // through this override.
        if (x != getScrollX()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // A second computeScrollOffset call returns false once the fling has finished, which
            // triggers the final snap.
            if (!scroller.computeScrollOffset()) {
                snapToDegree();
            }
        }
    }
}
