/*
 * Draws a square weight gauge: a ring of three colored arc segments covering 270 degrees from 135
 * degrees, a pointer dot with a short bar on an inner circle, a sweep arc behind the pointer, and
 * centered text showing the weight, its unit, a label and a state line. updateWeight saves the
 * reading and its thresholds, turns them into a target angle with calculateAngle, and chooses the
 * pointer color from the segment that angle lands in. It then starts a 0 to 1 ValueAnimator whose
 * frames scale sweepAngle, alpha and the displayed weight toward their targets and redraw the
 * view. onDraw squares the size, then drawRing draws the segments, picks the sweep gradient and
 * draws the pointer, and drawLabels draws the text. The state line appears only after the
 * animation ends, and a weight of -1 shows "--".
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;

/**
 * <p>体脂秤里用于显示体重的View</p>
 */
public class WeightView extends View {

    private Paint ringPaint;
    private Paint arcPaint;
    private Paint pointerPaint;
    private TextPaint weightPaint;
    private TextPaint unitPaint;
    private TextPaint labelPaint;

    /**
     * Supplies the unit text, converts the 150 upper bound into the current unit, and formats
     * animated weights; it is fetched again on each update and reset.
     */
    private UnitConverter weightScale;

    private int animDuration = 2000;
    private ValueAnimator animator;

    private float startAngle;
    /**
     * Angle of the pointer and the sweep arc, measured clockwise from startAngle; the animator
     * sets it every frame, and reset puts it back to 358.
     */
    private float sweepAngle = 358;

    private SweepGradient sweepGradient;
    /**
     * Alpha of the sweep arc; it rises from 0 toward 255 with the animation.
     */
    private int alpha = 1;
    private float differWeight;

    /**
     * 0 draws only the state text in green; 1 (red) and 2 (blue) also append differWeight and the
     * unit.
     */
    private int stateCode = 0;

    /**
     * -1 means no reading: drawLabels prints "--" instead of a number, and drawPointer skips the
     * sweep arc.
     */
    private float weight = -1;
    private int strokeWidth;

    /**
     * Becomes true in onAnimationEnd; while it is false the state line is hidden.
     */
    private boolean animationFinished;

    /**
     * Two gradient positions: index 0 stays 0 and index 1 is rewritten in getShader to the end of
     * the target arc.
     */
    private float[] sweepStops;

    /**
     * Ring geometry in degrees: 270 total minus two 12-degree gaps leaves three segments of 82
     * each.
     */
    private float segmentAngle;
    private float gapAngle;
    private float totalAngle;
    private float diameter;
    private int viewWidth;
    private int viewHeight;

    private int pointerRadius;
    private int pointerColor;
    private int pointerHeight;
    private int pointerPadding;
    private Path arcPath;

    private int arcStrokeWidth;
    private float maxAngle;
    /**
     * Final angle of the current reading; the animator scales it, and it selects both the sweep
     * gradient colors and the pointer color.
     */
    private float targetAngle;
    private int arcColor;
    private int textColor;
    private int unitTextHeight;
    private int weightTextHeight;
    private int unitMargin;
    private float unitTextSize;
    private float labelTextSize;
    private float maxWeight;
    private float targetWeight;
    private float lowWeight;
    private float highWeight;
    private RectF pathRect;
    private float[] pointPos;
    private float[] pointTan;
    private Matrix pointMatrix;
    private int[] blueGradientColors;
    private int[] greenGradientColors;
    private float[] blueStops;
    private float[] greenStops;
    private float[] redStops;
    private String unitText;
    private String labelText;
    private RectF arcRect;
    private String stateText;


    public WeightView(Context context) {
        this(context, null);
    }

    public WeightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    private int redColor, transparentRedColor;
    private int greenColor, transparentGreenColor;
    private int yellowColor;
    private int blueColor, transparentBlueColor;
    private int mintColor;
    private int lightColor;

    private int[] redGradientColors;

    private int redStateColor;
    private int blueStateColor;
    private int greenStateColor;

    private Typeface typeface;

    private void initResources(Context context) {
        strokeWidth = (int) context.getResources().getDimension(R.dimen.dp_3);
        pointerPadding = (int) context.getResources().getDimension(R.dimen.dp_3);
        pointerHeight = (int) context.getResources().getDimension(R.dimen.dp_5);
        arcRect = new RectF();
        arcStrokeWidth = (int) getResources().getDimension(R.dimen.dp_12);
        pointerRadius = (int) getResources().getDimension(R.dimen.dp_6);
        labelTextSize = getResources().getDimension(R.dimen.sp_12);
        unitTextSize = getResources().getDimension(R.dimen.sp_16);
        unitMargin = (int) getResources().getDimension(R.dimen.dp_6);
        lightColor = context.getResources().getColor(R.color.color_C2E9FB);
        // pointerColor is assigned twice here, and later in this method it is set again to
        // blueGradientColors[1]; blueColor and transparentBlueColor keep the values set here.
        pointerColor = blueColor = context.getResources().getColor(R.color.color_A1C4FD);
        transparentBlueColor = pointerColor = context.getResources().getColor(R.color.color_00A1C4FD);
        mintColor = context.getResources().getColor(R.color.color_58DBAE);
        greenColor = context.getResources().getColor(R.color.color_63D798);
        transparentGreenColor = context.getResources().getColor(R.color.color_0063D798);
        yellowColor = context.getResources().getColor(R.color.color_F9C46F);
        redColor = context.getResources().getColor(R.color.color_FA8677);
        transparentRedColor = context.getResources().getColor(R.color.color_00FA8677);
        arcColor = context.getResources().getColor(R.color.color_6C99F4);
        textColor = context.getResources().getColor(R.color.color_333333);

        redStateColor = context.getResources().getColor(R.color.color_FA8677);
        greenStateColor = context.getResources().getColor(R.color.color_63D798);
        blueStateColor = context.getResources().getColor(R.color.color_A1C4FD);

        sweepStops = new float[]{0, 0};
        labelText = context.getResources().getString(R.string.weight);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(arcColor);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setStrokeWidth(pointerHeight);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);

        weightPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        weightPaint.setColor(textColor);
        weightPaint.setTextSize(getResources().getDimension(R.dimen.dp_33));
        weightPaint.setTextAlign(Paint.Align.CENTER);
        // One asset font is shared by the weight and unit paints, so both use the same glyph
        // metrics for their shared baseline.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/impact.ttf");
        weightPaint.setTypeface(typeface);

        // Text heights are measured once from ascent and descent; they are used to center the
        // weight text and to place the label above it.
        weightTextHeight = (int) (weightPaint.descent() - weightPaint.ascent());

        unitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(getResources().getDimension(R.dimen.sp_10));
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTypeface(typeface);

        unitTextHeight = (int) (unitPaint.descent() - unitPaint.ascent());

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        blueGradientColors = new int[]{lightColor, blueColor};

        greenGradientColors = new int[]{mintColor, greenColor};

        redGradientColors = new int[]{yellowColor, redColor};

        blueStops = new float[]{0.375f, 0.61f};
        greenStops = new float[]{0.6342593f, 0.8657408f};
        redStops = new float[]{0.6f, 1f};

        totalAngle = 270;
        gapAngle = 12;
        segmentAngle = (totalAngle - (gapAngle * 2)) / 3;
        startAngle = 135;
        maxAngle = 270;

        pathRect = new RectF();
        pointPos = new float[2];
        pointTan = new float[2];
        pointMatrix = new Matrix();

        arcPath = new Path();
        weightScale = UnitConverter.getInstance(context);
        unitText = weightScale.getUnitText();
        // The upper end of the high range: 150 converted into the current unit, so it matches the
        // unit of the weights passed in.
        maxWeight = weightScale.convertWeight(150);
        pointerColor = blueGradientColors[1];


    }

    /**
     * 初始化值动画
     */
    private void initAnimator() {
        // OvershootInterpolator carries the value a little past 1 before it settles, so the
        // pointer and the number briefly pass their targets and then return.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                alpha = (int) (255 * value);
                sweepAngle = targetAngle * value;
                // The displayed number follows the animation through formatWeight, so intermediate
                // frames show rounded values of targetWeight times the fraction.
                weight = weightScale.formatWeight(targetWeight * value);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Animator.cancel also fires onAnimationEnd, so a cancelled run marks the
                // animation as finished too.
                animationFinished = true;
                invalidate();
            }
        });
    }

    private void getShader() {
        // SweepGradient positions run from 0 through one full turn. The arc is drawn on a canvas
        // rotated by startAngle, so the arc starts at position 0 and the end of the target arc is
        // targetAngle / 360. For a target of 82 that is 82 / 360, about 0.23.
        sweepStops[1] = targetAngle / 360;

        // Bands match the ring: up to 82 degrees is blue, up to 82 * 2 + 12 = 176 is green, and
        // anything beyond is red. For example, a target of 100 uses the green pair, and the
        // gradient fades from transparent at the arc start to solid at the target.
        if (targetAngle <= segmentAngle) {
            sweepGradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f, new int[]{transparentBlueColor,
                    blueColor}, sweepStops);
            arcPaint.setShader(sweepGradient);
        } else if (targetAngle <= segmentAngle * 2 + gapAngle) {
            sweepGradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f, new int[]{transparentGreenColor,
                    greenColor}, sweepStops);
            arcPaint.setShader(sweepGradient);
        } else {
            sweepGradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f, new int[]{transparentRedColor,
                    redColor}, sweepStops);
            arcPaint.setShader(sweepGradient);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Forces a square drawing area of the smaller side, because all the centering math uses
        // viewWidth and viewHeight as the same size.
        viewWidth = viewHeight = Math.min(getWidth(), getHeight());
        drawRing(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The view is always measured square, at the smaller of the two sizes it is offered.
        viewWidth = Math.min(width, height);

        setMeasuredDimension(viewWidth, viewWidth);
    }

    private void drawRing(Canvas canvas) {
        // Inset by half the stroke so the thick ring stroke stays inside the view bounds.
        int padding = arcStrokeWidth / 2;
        arcRect.set(padding + 0, padding + 0, viewWidth - padding, viewHeight - padding);

        diameter = arcRect.width();
        ringPaint.setColor(Color.YELLOW);
        ringPaint.setStyle(Paint.Style.STROKE);

        ringPaint.setStrokeWidth(arcStrokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        int width = (int) (diameter + (Math.tan(45.0) * diameter));

        double dr = diameter / Math.tan(45.0) - diameter;

        LinearGradient blueLinearGradient = new LinearGradient(0, width, arcStrokeWidth, (int) (diameter - (Math.tan(45.0) * diameter)), blueGradientColors, null, Shader
                .TileMode.CLAMP);

        LinearGradient greenLinearGradient = new LinearGradient(0, 0, width * 2, arcStrokeWidth, greenGradientColors,
                null, Shader.TileMode.CLAMP);

        LinearGradient redLinearGradient = new LinearGradient((float) (arcRect.width() - dr - arcStrokeWidth), ((int) dr),
                arcRect.width(), diameter,
                redGradientColors, redStops, Shader
                .TileMode.CLAMP);

        canvas.save();
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                ringPaint.setShader(blueLinearGradient);
            } else if (i == 1) {
                ringPaint.setShader(greenLinearGradient);
            } else {
                ringPaint.setShader(redLinearGradient);
            }

            // Each segment starts after the earlier segments and gaps: i=0 at 135, i=1 at 135 + 82
            // + 12 = 229, and i=2 at 135 + 164 + 24 = 323, ending at 405, which is 45 degrees.
            float sAngle = (i * segmentAngle) + startAngle + (i * gapAngle);
            canvas.drawArc(arcRect, sAngle, segmentAngle, false, ringPaint);
        }

        canvas.restore();
        // getShader must run before drawPointer, which applies sweepGradient to arcPaint when
        // drawing the sweep arc; getShader also needs the viewWidth and viewHeight values set in
        // this frame.
        getShader();
        drawPointer(startAngle, sweepAngle, canvas);
    }

    private void drawLabels(Canvas canvas) {
        // arcRect is reused here as a scratch box for text layout; drawRing resets it at the start
        // of every frame, so the ring is not affected.
        float contentWidth = weightPaint.measureText((weight < 0 ? "--" : String.valueOf(weight)));
        arcRect.set(viewWidth / 2 - (contentWidth / 2), viewHeight / 2 - (weightTextHeight / 2), viewWidth / 2 + (contentWidth / 2), viewHeight / 2 + (weightTextHeight / 2));
        Paint.FontMetricsInt fontMetrics = weightPaint.getFontMetricsInt();
        // Puts the text's vertical center on the box center: the baseline is the box midline
        // shifted by half of (top + bottom) from the font metrics.
        int baseline = (int) ((arcRect.bottom + arcRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        canvas.drawText((weight < 0 ? "--" : String.valueOf(weight)), arcRect.centerX(), baseline, weightPaint);

        float unitWidth = unitPaint.measureText(unitText);
        // The unit sits just to the right of the weight text, separated by unitMargin, and reuses
        // the weight baseline; only the horizontal center of this box is used.
        arcRect.set(arcRect.right + unitMargin, 0, arcRect.right + unitMargin + unitWidth, 0);
        canvas.drawText(unitText, arcRect.centerX(), baseline, unitPaint);

        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(textColor);
        float labelWidth = labelPaint.measureText(labelText);
        float labelTextHeight = labelPaint.descent() - labelPaint.ascent();
        float bottom = viewHeight / 2 - weightTextHeight / 2;
        // The label box ends at the top of the weight text and reaches up by the ring stroke,
        // pointer padding and pointer diameter; the label is centered vertically in that space.
        arcRect.set(viewWidth / 2 - (labelWidth / 2), bottom - (arcStrokeWidth + pointerPadding + pointerRadius * 2), viewWidth / 2 + (labelWidth / 2), bottom);
        fontMetrics = labelPaint.getFontMetricsInt();
        baseline = (int) ((arcRect.bottom + arcRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        canvas.drawText(labelText, arcRect.centerX(), baseline, labelPaint);

        // The state line needs both a positive weight and a finished animation, so it stays hidden
        // during animation and after reset.
        if (weight > 0 && animationFinished) {
            labelPaint.setTextSize(unitTextSize);
            float stateWidth = labelPaint.measureText(stateText + differWeight + unitText);
            float stateTextHeight = (int) (labelPaint.descent() - labelPaint.ascent());
            // The state text box sits on a line half a ring stroke above the view's bottom edge,
            // in the gap below the open part of the ring.
            float top = viewHeight - arcStrokeWidth / 2;
            arcRect.set(viewWidth / 2 - (stateWidth / 2), top - stateTextHeight, viewWidth / 2 + (stateWidth / 2), top);
            fontMetrics = labelPaint.getFontMetricsInt();
            baseline = (int) ((arcRect.bottom + arcRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
            // Any code other than 0, 1 or 2 keeps the textColor set above and still appends the
            // difference and unit.
            if (stateCode == 0) {
                labelPaint.setColor(greenStateColor);
                canvas.drawText(stateText, arcRect.centerX(), baseline, labelPaint);
            } else {
                if (stateCode == 1) {
                    labelPaint.setColor(redStateColor);
                } else if (stateCode == 2) {
                    labelPaint.setColor(blueStateColor);
                }
                canvas.drawText(stateText + differWeight + unitText, arcRect.centerX(), baseline, labelPaint);
            }
        }
    }

    private void drawPointer(float formDegree, float toDegree, Canvas canvas) {
        // The pointer travels on a circle inside the ring, smaller than half the width by the ring
        // stroke, the pointer radius and the padding.
        float pointerPathR = viewWidth / 2 - arcStrokeWidth - pointerRadius - pointerPadding;
        pathRect.set(viewWidth / 2 - pointerPathR, viewHeight / 2 - pointerPathR, viewWidth / 2 + pointerPathR, viewHeight / 2 + pointerPathR);
        canvas.save();
        arcPath.reset();
        arcPath.addArc(pathRect, formDegree, toDegree);
        PathMeasure pathMeasure = new PathMeasure(arcPath, false);
        // The position and tangent at the full path length give the arc's end point, where the
        // pointer sits.
        float distance = pathMeasure.getLength() * 1.0f;
        pathMeasure.getPosTan(distance, pointPos, pointTan);
        pointMatrix.reset();
        // Android arc angles run clockwise, so rotating the tangent direction by -90 degrees
        // points the bar outward along the radius toward the ring. The pre-translate starts the
        // bar just inside the dot's edge and centers it on its height, and the post-translate
        // moves it to the end point.
        float angle = (float) (Math.atan2(pointTan[1], pointTan[0]) * 180.0 / Math.PI);
        pointMatrix.preRotate(angle - 90);
        pointMatrix.preTranslate(pointerRadius - 2, -pointerHeight / 2);
        pointMatrix.postTranslate(pointPos[0], pointPos[1]);
        canvas.drawBitmap(createPointerBitmap(pointerColor), pointMatrix, null);

        // The dot is drawn solid, with no shader and full alpha; arcPaint is then switched back to
        // the sweep shader, the animated alpha and the stroke style for the sweep arc.
        arcPaint.setColor(pointerColor);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setShader(null);
        arcPaint.setAlpha(255);
        canvas.drawCircle(pointPos[0], pointPos[1], pointerRadius, arcPaint);
        canvas.restore();

        arcPaint.setShader(sweepGradient);
        arcPaint.setAlpha(alpha);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        if (weight > 0) {
            canvas.save();
            arcPath.reset();
            // The arc starts at 0 on a canvas rotated by startAngle, so it lines up with
            // getShader's stops, which also start at position 0.
            arcPath.addArc(pathRect, 0, sweepAngle);
            canvas.rotate(startAngle, viewWidth / 2, viewHeight / 2);
            canvas.drawPath(arcPath, arcPaint);
            canvas.restore();
        }

    }

    private Bitmap createPointerBitmap(int color) {
        // A solid bar of pointerColor, as long as the pointer padding plus the ring stroke and
        // pointerHeight thick.
        Bitmap bitmap = Bitmap.createBitmap(pointerPadding + arcStrokeWidth, pointerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return bitmap;
    }

    /**
     * 更新体重，并进行动画展示
     *
     * @param weight          要显示的体重
     * @param lowW            偏瘦状态下的最大体重，低于此值为偏瘦
     * @param heighW          偏胖状态下的最小体重，高于此值为偏胖
     * @param weightState     体重状态文本
     * @param weightStateCode 体重状态码
     * @param differWeight    体重差值，显示在状态文本之后
     */
    public void updateWeight(float weight, float lowW, float heighW, String weightState, int weightStateCode, float differWeight) {
        LogUtils.d("WeightView", "体脂秤仪表盘绘制参数：weight-" + weight + "-lowW-" + lowW + "-heighW-" + heighW +
                "-weightState-" + weightState + "-weightStateCode-" + weightStateCode + "-differWeight-"+differWeight);
        stateText = weightState;
        stateCode = weightStateCode;
        this.differWeight = differWeight;
        targetWeight = weight;
        this.weight = weight;
        this.lowWeight = lowW;
        this.highWeight = heighW;
        animationFinished = false;
        // The unit is read again on every update so a changed unit setting takes effect, and
        // maxWeight is recomputed in that same unit.
        weightScale = UnitConverter.getInstance(getContext());
        unitText = weightScale.getUnitText();
        maxWeight = weightScale.convertWeight(150);
        // calculateAngle also writes sweepAngle, but the animator overwrites it from 0 on its
        // first frame.
        targetAngle = calculateAngle(weight, lowW, heighW);
        LogUtils.d("WeightView", "体脂秤仪表盘绘制角度：" + targetAngle);
        // Uses the same 82 and 176 degree bands as getShader, so the pointer color matches the
        // sweep arc color.
        if (targetAngle <= segmentAngle) {
            pointerColor = blueGradientColors[1];
        } else if (targetAngle <= segmentAngle * 2 + gapAngle) {
            pointerColor = greenGradientColors[1];
        } else {
            pointerColor = redGradientColors[1];
        }

        if (animator == null) {
            initAnimator();
        }
        if (animator.isRunning()) {
            animator.cancel();
            // The cancel just above fires onAnimationEnd, which sets the flag to true, so it is
            // cleared again before restarting to keep the state line hidden.
            animationFinished = false;
        }

        animator.start();
    }

    /**
     * Maps the weight onto the ring: below lowW it fills the first segment in proportion (weight
     * 40 with lowW 50 gives 82 * 0.8 = 65.6). Between the two thresholds it starts after the first
     * gap (lowW 50, heighW 70, weight 60 gives 12 + 82 + 41 = 135). At or above heighW it starts
     * after the second gap and scales toward maxWeight (weight 80 with maxWeight 150 gives 164 +
     * 24 + 82 * 0.125 = 198.25). Any result is capped at 270.
     */
    private float calculateAngle(float weight, float lowW, float heighW) {
        if (weight < lowW) {
            sweepAngle = segmentAngle * (weight / lowW > 1 ? 1 : weight / lowW);
        } else if (weight >= heighW) {
            float percent = (weight - heighW) / (maxWeight - heighW);
            sweepAngle = segmentAngle * 2 + gapAngle * 2 + percent * segmentAngle;
        } else {
            float percent = (weight - lowW) / (heighW - lowW);
            sweepAngle = gapAngle * 1 + segmentAngle + (segmentAngle * (percent > 1 ? 1 : percent));
        }
        if (sweepAngle > maxAngle) {
            sweepAngle = maxAngle;
        }
        LogUtils.d("calculateAngle endAngle", sweepAngle);
        return sweepAngle;
    }

    /**
     * Returns the displayed value: during animation this is the formatted animated weight, and
     * after reset it is -1.
     */
    public float getWeight() {
        return weight;
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Cancelling keeps the values of the current frame, and onAnimationEnd still runs, so the
        // state line can appear with a partly animated reading.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Setting weight to -1 brings back the "--" text and hides the sweep arc and state line, while
     * 358 sets where the pointer is drawn. The unit is refreshed so the next reading uses the
     * current unit.
     */
    public void reset() {
        weight = -1;
        sweepAngle = 358;
        if(animator != null){
            animator.cancel();
        }
        weightScale = UnitConverter.getInstance(getContext());
        unitText = weightScale.getUnitText();
        invalidate();
    }
}
