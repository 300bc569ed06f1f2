/*
 * Draws a circular daily-step gauge: a grey ring, a gradient arc for today's steps against a
 * target, and a marked dot with an emoji at the arc's end. It also shows a "today" label at the
 * top, the step count in the middle and the target text with an edit icon at the bottom.
 * `setTodayStep` stores the count and shrinks the number's font to fit. `setTargetStep` works out
 * the arc angle and emoji from the count stored at that moment, so the count must be set first for
 * the arc to match it. Releasing a touch near the icon calls the listener, at most once per 500
 * ms.
 */
package com.gardelia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardelia.R;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

public class SportStepProgress extends View
{

    //当前步数
    private int todayStep;
    /**
     * Shown until `setTargetStep` gets a positive target.
     */
    private String targetText = "目标：--";
    private String todayStepText = "0";

    /**
     * Five emojis for progress bands, picked in `setTargetStep`: up to 25%, 50%, 75%, below 100%,
     * and full.
     */
    private int[] emojiIds ={
            R.drawable.emoji_han,R.drawable.emoji_keai,R.drawable.emoji_guzhang,
            R.drawable.emoji_fendou,R.drawable.emoji_bangbangda,
    };

    /**
     * Both stay null until `setTargetStep` runs. `onDraw` uses them only when `sweepAngle` is
     * above 0, and only that method sets it.
     */
    private Bitmap footBitmap;
    private BitmapFactory.Options bitmapOptions;

    //画笔
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth;
    private float arcStrokeWidth;
    private int backgroundColor;
    private TextPaint stepPaint;
    private float stepTextSize;
    private TextPaint labelPaint;
    private float stepTextHeight;
    private float labelHeight;
    private String todayLabel;
    //标签宽度
    private float labelWidth;
    private Bitmap targetIcon;
    //圆环扫过的角度
    private float sweepAngle;
    private float iconSize;
    private float bottomMargin;
    //icon与目标文字之间的间隔
    private float iconGap;
    //步数文字基线
    private int textYOffset;
    //目标文字基线
    private int labelTextYOffset;
    //今日步数标签基线
    private int targetTextYOffset;
    private RectF bounds;
    //间隔
    private float padding;
    private SweepGradient sweepGradient;
    //进度颜色
    private int[] gradientColors;

    /**
     * Top of the step-count text box, recorded during each draw.
     */
    private float progressTop;

    /**
     * Bottom of the top label, recorded during each draw.
     */
    private float progressBottom;

    private float touchCenterX;

    private float touchCenterY;

    //时间戳(避免快速点击)
    private long lastClickTime;

    /**
     * True when the label's bottom is at or above the step text's top, using the last draw's
     * values; before the first draw both are 0, so it returns true.
     */
    public boolean isLabelClear()
    {
        return progressBottom <= progressTop;
    }

    private Paint dotPaint;
    private final int dotStrokeColor;
    private final int dotFillColor;
    /**
     * Output buffers for `PathMeasure.getPosTan`, reused each draw to hold the arc end point and
     * its tangent.
     */
    private float[] dotPosition;
    private float[] tanPosition;
    private Matrix matrix;
    private Path arcPath;
    private PathMeasure pathMeasure;

    private OnTargetClickListener targetListener;

    /**
     * Counts shrink steps during one recursive fit so that `adjustTextSize` stops.
     */
    private int retryCount;

    /**
     * Shrinks the step font by 1 px per recursive call until the text fits the width minus three
     * paddings. The shrunk size stays in `stepTextSize`, so a shorter number later never grows it
     * back.
     */
    private void adjustTextSize()
    {
        if (EmptyUtils.isEmpty(todayStepText))
        {
            return;
        }
        // Before layout the measured width is 0, so this returns and fitting waits for
        // `onSizeChanged`.
        if (getMeasuredWidth() - padding * 3 <= 0)
        {
            return;
        }
        // The counter rises once per shrink, and the call where it reaches 6 resets it and stops,
        // so one fit shrinks by at most 6 px.
        if (retryCount > 5)
        {
            retryCount = 0;
            return;
        }

        //当文字宽度超过内圆直径时，重新调整大小
        if (stepPaint.measureText(todayStepText) > getMeasuredWidth() - padding * 3)
        {
            stepTextSize -= 1;
            stepPaint.setTextSize(stepTextSize);
            retryCount++;
            adjustTextSize();
        } else
        {
            stepPaint.setTextSize(stepTextSize);
            retryCount = 0;
        }
    }

    public SportStepProgress(Context context)
    {
        this(context, null);
    }

    public SportStepProgress(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * All sizes come from dimension resources, and the paints, bitmaps and helpers are made once
     * here for reuse in `onDraw`.
     */
    public SportStepProgress(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = getResources().getDimension(R.dimen.dp_6);
        arcStrokeWidth = getResources().getDimension(R.dimen.dp_11);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundColor = ContextCompat.getColor(context, R.color.color_F6F8F8);
        stepPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int textColor = ContextCompat.getColor(context, R.color.color_333333);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/impact.ttf");
        stepPaint.setTypeface(typeface);
        stepPaint.setColor(textColor);
        stepTextSize = getResources().getDimension(R.dimen.sp_42);
        stepPaint.setTextSize(stepTextSize);
        stepPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.sp_13));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Line heights are measured once at the starting sizes; later shrinking in
        // `adjustTextSize` does not update `stepTextHeight`.
        stepTextHeight = stepPaint.descent() - stepPaint.ascent();
        labelHeight = labelPaint.descent() - labelPaint.ascent();
        todayLabel = getResources().getString(R.string.todaySteps);
        labelWidth = labelPaint.measureText(todayLabel);
        targetIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sport_step_target_icon_editor);
        iconSize = getResources().getDimension(R.dimen.dp_14);
        bottomMargin = getResources().getDimension(R.dimen.dp_15);
        iconGap = getResources().getDimension(R.dimen.dp_5);
        bounds = new RectF();
        padding = getResources().getDimension(R.dimen.dp_25);

        // Two colours spread around the full circle by the sweep gradient of the progress arc.
        gradientColors = new int[]{
                Color.parseColor("#63d798"),
                Color.parseColor("#58dbae")
        };
        // 画笔用于画小圆点
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotStrokeColor = Color.parseColor("#60FFA24F");
        dotFillColor = Color.WHITE;
        dotPaint.setColor(Color.WHITE);
        dotPosition = new float[2];
        tanPosition = new float[2];
        // 用于移动表情图标的位置
        matrix = new Matrix();
        arcPath = new Path();
        // 用于获取圆上某一点的坐标的工具
        pathMeasure = new PathMeasure();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Centres are half the view size, e.g. 300 x 400 px gives (150, 200); the grey ring's
        // radius is `centerX` minus two-thirds of the padding.
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        //绘制背景色圆环
        strokePaint.setShader(null);
        strokePaint.setColor(backgroundColor);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, centerX - 2f * padding / 3f, strokePaint);

        //当目标步数有效时，进行圆弧（用户达到的目标进度）的绘制
        if (sweepAngle > 0)
        {
            // The gradient is built on the first draw with a positive angle, using that draw's
            // centre, and is then reused.
            if (sweepGradient == null)
            {
                sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
            }
            strokePaint.setStrokeWidth(arcStrokeWidth);
            strokePaint.setShader(sweepGradient);
            //以起始点为-90度，顺时针旋转sweepAngle绘制
            bounds.set(2 * padding / 3, 2 * padding / 3, width - 2 * padding / 3, width -
                    2 * padding / 3);
            // The arc box is a square with edges two-thirds of the padding in from the left, top
            // and right, and a side of width minus four-thirds of the padding.
            canvas.drawArc(bounds, -90, sweepAngle, false, strokePaint);
            // 获取圆上的坐标
            arcPath.reset();
            arcPath.addArc(bounds, -90, sweepAngle);
            // The arc is copied into a path so its full length can be measured; the point at that
            // length is the arc's end, where the dot goes.
            pathMeasure.setPath(arcPath, false);
            //getPosTan(float distance, float [] pos, float [] tan) :得到长度位置为distance的点的坐标值pos，
            // 和该点的正切值。
            pathMeasure.getPosTan(1f * pathMeasure.getLength(), dotPosition, tanPosition);

            //小圆点
            //!!重要：每次绘制时，需要先恢复矩阵的初始状态
            matrix.reset();
            dotPaint.setColor(dotStrokeColor);
            dotPaint.setStyle(Paint.Style.STROKE);
            dotPaint.setStrokeWidth(10);
            // The outer ring has radius padding/2 and a 10 px stroke; the white fill is 5 px
            // smaller, so the tinted ring shows around it.
            canvas.drawCircle(dotPosition[0], dotPosition[1], padding / 2f, dotPaint);
            dotPaint.setColor(dotFillColor);
            dotPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(dotPosition[0], dotPosition[1], padding / 2f - 5, dotPaint);

            //表情图标
            float scaleRate = 0.8f;
            // Scaling comes before translation, so the offset uses the scaled size; this centres
            // the emoji at 80% size on the dot.
            matrix.preScale(scaleRate, scaleRate);
            matrix.postTranslate(dotPosition[0] - bitmapOptions.outWidth * scaleRate / 2.f,
                    dotPosition[1] - bitmapOptions.outHeight * scaleRate / 2.f);
            //在小圆点上绘制表情图标
            canvas.drawBitmap(footBitmap, matrix, null);
        }
        // The "today" label box starts 1.5 paddings from the top and is as tall as one label line.
        bounds.set(centerX - labelWidth / 2f, padding * 1.5f, centerX + labelWidth / 2f, padding * 1.5f + labelHeight);
        progressBottom = bounds.bottom;
        if (targetTextYOffset == 0)
        {
            //修正文字显示偏移
            final Paint.FontMetricsInt fontMetricsInt = labelPaint.getFontMetricsInt();
            // Adding the box's top and bottom, taking away the font's top and bottom and halving
            // gives a baseline that centres the text vertically. It is worked out on the first
            // draw and kept afterwards.
            targetTextYOffset = (int) (bounds.bottom + bounds.top - fontMetricsInt.bottom -
                    fontMetricsInt.top) / 2;
        }

        canvas.drawText(todayLabel, bounds.centerX(), targetTextYOffset, labelPaint);

        //图标 icon，使用bounds辅助要绘制icon的区域,以及计算icon的中心
        float targetTextWidth = labelPaint.measureText(targetText);
        // Icon, gap and target text are centred as one row whose bottom sits 1.5 paddings above
        // the view's bottom and which is `bottomMargin` tall.
        bounds.set(centerX - (iconSize + iconGap + targetTextWidth) / 2f, height - padding * 1.5f -
                        bottomMargin,
                centerX + (iconSize + iconGap + targetTextWidth) / 2f, height - padding * 1.5f);
        //icon的中心坐标
        touchCenterX = bounds.right - iconSize / 2f;
        // The icon's centre is saved so `onTouchEvent` can test touches against it.
        touchCenterY = bounds.top + iconSize / 2f;
        canvas.drawBitmap(targetIcon, (bounds.right - iconSize), bounds.top, null);
        if (labelTextYOffset == 0)
        {
            final Paint.FontMetricsInt fontMetricsInt = labelPaint.getFontMetricsInt();
            labelTextYOffset = (int) (bounds.bottom + bounds.top - fontMetricsInt.bottom -
                    fontMetricsInt.top) / 2;
        }
        // The target text fills the left part of the row, and the icon is drawn at its right end.
        canvas.drawText(targetText, bounds.left + targetTextWidth / 2f, labelTextYOffset, labelPaint);
        //今日步数
        float stepTextWidth = stepPaint.measureText(todayStepText);
        // The step number is centred on the view centre in a box one step-text line tall.
        bounds.set(centerX - stepTextWidth / 2f, centerY - stepTextHeight / 2f, centerX +
                stepTextWidth / 2f, centerY + stepTextHeight / 2f);
        progressTop = bounds.top;
        // Like the other baselines, this one is computed once and stays fixed even if the font
        // later shrinks.
        if (textYOffset == 0)
        {
            final Paint.FontMetricsInt fontMetricsInt = stepPaint.getFontMetricsInt();
            textYOffset = (int) (bounds.bottom + bounds.top - fontMetricsInt.bottom -
                    fontMetricsInt.top) / 2;
        }
        canvas.drawText(todayStepText, bounds.centerX(), textYOffset, stepPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first point where a real measured width exists, so the step text can be fitted.
        adjustTextSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            // Taking `ACTION_DOWN` makes sure the matching `ACTION_UP` is delivered here.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                float eventX = event.getX();
                float eventY = event.getY();
                // The hit area is a square reaching two icon sizes from the icon's centre on each
                // side; e.g. a 14 px icon gives a 56 px square.
                if (eventX > (touchCenterX - iconSize * 2) && eventX < (touchCenterX + iconSize * 2) &&
                        eventY > (touchCenterY - iconSize * 2) && eventY <= (touchCenterY + iconSize * 2))
                {
                    if (targetListener != null)
                    {
                        // A tap within 500 ms of the last accepted one is ignored and the clock is
                        // not reset.
                        if (System.currentTimeMillis() - lastClickTime <= 500L)
                        {
                            return super.onTouchEvent(event);
                        }
                        lastClickTime = System.currentTimeMillis();
                        targetListener.onTargetClick();
                    }
                }
            // `ACTION_UP` falls through to here, so the parent class also sees the release.
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setOnClickSetTargetListener(OnTargetClickListener listener)
    {
        this.targetListener = listener;
    }

    public void setTargetStep(int stepNum)
    {
        // A zero or negative target leaves the text, arc and emoji unchanged.
        if (stepNum <= 0)
        {
            return;
        }
        targetText = "目标：".concat(String.valueOf(stepNum));
        //当步数达到或超过指定数量时，圆环会被填充完全，所以需要限制sweepAngle的范围
        float percent;
        // Uses the stored count; e.g. 3000 of 10000 gives 0.3, a 108° arc and the second emoji,
        // while 12000 of 10000 is capped at 1.0, giving 360° and the last emoji.
        percent = (todayStep * 1.0f) / stepNum;
        percent = percent > 1.0f ? 1.0f : percent;
        sweepAngle = 360f * percent;
        bitmapOptions = new BitmapFactory.Options();
        // Decoding with `bitmapOptions` fills in its size fields, which `onDraw` uses to centre
        // the bitmap.
        if (percent <= 0.25f)
        {
            footBitmap = BitmapFactory.decodeResource(getResources(), emojiIds[0], bitmapOptions);
        } else if (percent <= 0.5f)
        {
            footBitmap = BitmapFactory.decodeResource(getResources(), emojiIds[1], bitmapOptions);
        } else if (percent <= 0.75f)
        {
            footBitmap = BitmapFactory.decodeResource(getResources(), emojiIds[2], bitmapOptions);
        }else if (percent<1.0)
        {
            footBitmap = BitmapFactory.decodeResource(getResources(),emojiIds[3],bitmapOptions);
        }else
        {
            footBitmap = BitmapFactory.decodeResource(getResources(),emojiIds[4],bitmapOptions);
        }
        invalidate();
    }

    /**
     * Updates the number and refits its font, but leaves the arc and emoji as they were until
     * `setTargetStep` runs again.
     */
    public void setTodayStep(int todayStep)
    {
        this.todayStep = todayStep;
        todayStepText = String.valueOf(todayStep);
        adjustTextSize();
        invalidate();
    }

    public interface OnTargetClickListener
    {
        void onTargetClick();
    }
}
