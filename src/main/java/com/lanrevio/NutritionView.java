/*
 * Draws a ring chart split into four coloured arcs with fixed sweep angles. Each arc gets a white
 * dot and an angled leader line that ends at a pill-shaped title with a range text below it, and a
 * value with small texts above and below it sits in the ring's centre. onMeasure derives the
 * stroke width and ring size from the offered width, onSizeChanged turns them into the arc
 * rectangle, dot radius and angleOffset, and onDraw paints the arcs, then the leaders and labels,
 * then the centre text. The paints, labelRect and linePath are shared between steps, so each step
 * sets the colour, size and typeface it needs before it draws. setValue changes the centre value
 * and asks for a redraw; labels, ranges and sweeps are fixed.
 */
package com.lanrevio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

public class NutritionView extends View {
    //圆弧区域的高度
    private int arcHeight;

    //四个扇形
    private Paint arcPaint;
    /**
     * Square bounds of the ring's stroke centre line, set in onSizeChanged; arcs, dots, leaders
     * and centre text are all positioned from it.
     */
    private RectF arcRect;
    /**
     * Sweep angles in degrees of the four arcs, laid end to end clockwise starting at -90, which
     * is 12 o'clock in Canvas angles.
     */
    private float firstSweep;
    private float secondSweep;
    private float thirdSweep;
    private float fourthSweep;
    /**
     * Stroke colours of segments one to four, reused for the matching label pills.
     */
    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private int fourthColor;
    /**
     * Ring thickness in px. The dp_50 value set in initPaints is replaced in onMeasure by 7.3% of
     * the width, and both dotRadius and angleOffset are derived from it.
     */
    private int strokeWidth;
    /**
     * Angle in degrees, seen from the ring centre, that half the stroke width spans at the
     * centre-line radius; the dot angles are shifted by it.
     */
    private float angleOffset;

    //端点圆点和折线
    private int dotRadius;
    private Paint dotFillPaint;
    private Paint linePaint;
    private Path linePath;
    /**
     * Length in px of both leader legs, the 45° one and the horizontal one.
     */
    private int lineLength;

    /**
     * sin and cos of 45° are both about 0.7071, so the first leader leg moves lineLength * 0.7071
     * along each axis; for a 72 px lineLength that is about 50.9 px.
     */
    private float diagonalSin;
    private float diagonalCos;

    //四个文字
    private String[] labels = {"肉蛋奶豆", "蔬菜", "水果", "主食"};
    /**
     * labels[i] and rangeTexts[i] go beside segment i + 1, in the same index order as the sweeps
     * and colours.
     */
    private String[] rangeTexts = {"15%-25%", "30%-35%", "10%-15%", "20%-30%"};
    private TextPaint labelTextPaint;
    private Paint labelPaint;

    //四个矩形
    private RectF labelRect;
    private int horizontalPadding;
    private int verticalPadding;
    private int textSpacing;
    /**
     * Line height (descent minus ascent) of the 13sp label paint; it sets the pill height, and
     * onMeasure reserves two of these lines of extra height.
     */
    private int labelTextHeight;

    //四条折线的颜色
    private int[] segmentColors = new int[]{Color.parseColor("#70e77961"),
            Color.parseColor("#7081c954"),
            Color.parseColor("#705e8de8"),
            Color.parseColor("#70e0ac49")};
    /**
     * Draws the range texts in dark grey at 14sp; percentTextHeight gives the height of their
     * boxes.
     */
    private TextPaint percentPaint;
    private int percentTextHeight;
    /**
     * Measured once in initPaints at the starting value size, before the asset typeface is
     * applied; drawCenterText spaces the small texts above and below the value by it.
     */
    private int valueTextHeight;
    /**
     * Current size for the centre value. fitValueText lowers it in place and nothing raises it
     * again, so a shorter value set later keeps the smaller size.
     */
    private int valueTextSize;
    private TextPaint valuePaint;

    //主要营养素的摄入量
    private String value = "--";
    /**
     * Drawn at 12sp in grey above and below the value.
     */
    private String approxSymbol = "约";
    private String energyUnit = "kcal";

    /**
     * Loaded once from assets. drawCenterText applies it again on every draw, because the same
     * paint is switched to the default typeface for the small texts.
     */
    private Typeface valueTypeface;

    public NutritionView(Context context) {
        this(context, null);
    }


    public NutritionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NutritionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Round caps end each arc in a half circle of radius strokeWidth / 2 that reaches past its
        // sweep into the neighbouring segment; angleOffset and the draw order in drawArcs account
        // for that.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置填充样式，Stroke为描边
        arcPaint.setStyle(Paint.Style.STROKE);

        strokeWidth = getResources().getDimensionPixelOffset(R.dimen.dp_50);

        firstColor = Color.parseColor("#f0a696");
        secondColor = Color.parseColor("#afd796");
        thirdColor = Color.parseColor("#84a8ed");
        fourthColor = Color.parseColor("#f5c873");

        firstSweep = 90;
        secondSweep = 126;
        thirdSweep = 54.000004f;
        fourthSweep = 108.00001f;

        arcRect = new RectF();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_2));

        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setColor(Color.WHITE);

        linePath = new Path();
        lineLength = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        //求角度值：Math.toRadians(角度值) sin
        diagonalSin = (float) Math.sin(Math.toRadians(45));
        diagonalCos = (float) Math.cos(Math.toRadians(45));

        labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setColor(Color.WHITE);
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        labelTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_13));
        labelTextHeight = (int) (labelTextPaint.descent() - labelTextPaint.ascent());

        percentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        percentPaint.setColor(Color.parseColor("#333333"));
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        percentTextHeight = (int) (percentPaint.descent() - percentPaint.ascent());

        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valueTextSize = getResources().getDimensionPixelSize(R.dimen.dp_26);
        valuePaint.setTextSize(valueTextSize);
        valueTextHeight = (int) (valuePaint.descent() - valuePaint.ascent());
        valuePaint.setTypeface(Typeface.DEFAULT);
        valueTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf");
        valuePaint.setTypeface(valueTypeface);

        labelRect = new RectF();
        horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        verticalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        textSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_6);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Prints atan(1) converted from radians to degrees, which is 45.0, using the same conversion
     * that onSizeChanged applies to angleOffset.
     */
    public static void printAngle(String[] args) {
        //中间需要的角度计算如下：
        double b = Math.atan(1);
        b = b * 180 / Math.PI;
        System.out.print(b); //45
    }

    /**
     * Paints the four arcs in reverse order, fourth first and first last, each starting where the
     * sweeps before it end. With the fixed sweeps the arcs start at -90, 0, 126 and 180 degrees.
     * Because each arc is painted after the one that follows it, its round end cap lies over the
     * start of the next segment.
     */
    private void drawArcs(Canvas canvas) {
        arcPaint.setColor(fourthColor);
        canvas.drawArc(arcRect, -90 + firstSweep + secondSweep + thirdSweep, fourthSweep, false, arcPaint);

        arcPaint.setColor(thirdColor);
        canvas.drawArc(arcRect, -90 + firstSweep + secondSweep, thirdSweep, false, arcPaint);

        arcPaint.setColor(secondColor);
        canvas.drawArc(arcRect, -90 + firstSweep, secondSweep, false, arcPaint);

        arcPaint.setColor(firstColor);
        canvas.drawArc(arcRect, -90, firstSweep, false, arcPaint);


        // Drawn last, this 5° stretch from -95 to -90 in the fourth colour covers part of the
        // first arc's round start cap where it reaches back past 12 o'clock.
        arcPaint.setColor(fourthColor);
        //修复最外边一段缝隙
        canvas.drawArc(arcRect, -95, 5, false, arcPaint);
    }

    /**
     * Shrinks the value text 1 px at a time, recursing, until its width fits within
     * arcRect.width() minus strokeWidth, the inner diameter of the ring; with a side of 327 and a
     * stroke of 73 that is 254 px. A value that EmptyUtils reports as empty leaves the size alone.
     */
    private void fitValueText() {
        if (EmptyUtils.isEmpty(value)) {
            return;
        }
        // Restores the stored size first, because drawCenterText leaves the paint at 12sp after
        // drawing the small texts.
        valuePaint.setTextSize(valueTextSize);
        if (valuePaint.measureText(value) > arcRect.width() - strokeWidth) {
            valueTextSize--;
            valuePaint.setTextSize(valueTextSize);
            fitValueText();
        } else {
            valuePaint.setTextSize(valueTextSize);
        }
    }

    /**
     * For each segment, puts a dot on the ring's centre line at an angle derived from the sweeps
     * and adjusted by angleOffset (by half of it for the third). From the dot it draws a leader
     * made of a 45° leg and a horizontal leg, then the title pill at the leader's end and the
     * range text below the pill. Segments one and two lead to the right and three and four to the
     * left; one and four go up, two and three go down.
     */
    private void drawConnectorsAndLabels(Canvas canvas) {
        //第一段
        {
            //小端点X坐标
            double dotX = arcRect.centerX() + Math.cos(Math.toRadians(firstSweep / 2 - angleOffset)) * (arcRect.width() / 2);
            //小端点Y坐标
            double dotY = arcRect.centerY() - Math.sin(Math.toRadians(firstSweep / 2 - angleOffset)) * (arcRect.width() / 2);

            // linePath is shared, so it is reset before each segment; otherwise the earlier
            // segments' legs would be stroked again.
            linePath.reset();
            linePath.moveTo((int) dotX, (int) dotY);
            // Canvas y grows downward, so subtracting moves the leg up; for the first segment the
            // dot sits at 45 − angleOffset, about 32.4°, above the horizontal through the centre.
            linePath.lineTo((int) dotX + lineLength * diagonalCos, (int) dotY - lineLength * diagonalSin);
            linePath.lineTo((int) dotX + lineLength * diagonalCos + lineLength, (int) dotY - lineLength * diagonalSin);
            linePaint.setColor(segmentColors[0]);
            canvas.drawPath(linePath, linePaint);

            // The dot is drawn after the line so that it covers the line's start.
            canvas.drawCircle((int) dotX, (int) dotY, dotRadius, dotFillPaint);

            // The pill starts at the leader's end, is the title width plus horizontalPadding on
            // each side wide, and is labelTextHeight plus verticalPadding above and below tall,
            // centred on the horizontal leg.
            labelRect.set((int) dotX + lineLength * diagonalCos + lineLength,
                    (int) dotY - lineLength * diagonalSin - labelTextHeight / 2f - verticalPadding,
                    (int) dotX + lineLength * diagonalCos + lineLength + labelTextPaint.measureText(labels[0]) + horizontalPadding * 2,
                    (int) dotY - lineLength * diagonalSin + labelTextHeight / 2f + verticalPadding);
            labelPaint.setColor(firstColor);
            drawLabelTitle(canvas, 0, labelRect);

            // All arguments are evaluated before set runs, so labelRect.bottom still refers to the
            // pill just drawn, and the range box starts textSpacing below it.
            labelRect.set((int) dotX + lineLength * diagonalCos + lineLength + horizontalPadding,
                    labelRect.bottom + textSpacing,
                    (int) dotX + lineLength * diagonalCos + lineLength + horizontalPadding + labelTextPaint.measureText(rangeTexts[0]),
                    labelRect.bottom + textSpacing + percentTextHeight);
            drawLabelRange(canvas, 0, labelRect);
        }

        //第二段
        {
            // The angle here is measured from straight down toward the right: 180 − 90 − 63 −
            // angleOffset, about 14.4°, so sin gives the x offset and cos the downward y offset.
            double dotX = arcRect.centerX() + Math.sin(Math.toRadians(180 - firstSweep - secondSweep / 2 - angleOffset)) * (arcRect.width() / 2);
            double dotY = arcRect.centerY() + Math.cos(Math.toRadians(180 - firstSweep - secondSweep / 2 - angleOffset)) * (arcRect.width() / 2);

            linePath.reset();
            linePath.moveTo((int) dotX, (int) dotY);
            linePath.lineTo((int) dotX + lineLength * diagonalCos, (int) dotY + lineLength * diagonalSin);
            linePath.lineTo((int) dotX + lineLength * diagonalCos + lineLength, (int) dotY + lineLength * diagonalSin);
            linePaint.setColor(segmentColors[1]);
            canvas.drawPath(linePath, linePaint);

            canvas.drawCircle((int) dotX, (int) dotY, dotRadius, dotFillPaint);

            labelRect.set((int) dotX + lineLength * diagonalCos + lineLength,
                    (int) dotY + lineLength * diagonalSin - labelTextHeight / 2f - verticalPadding,
                    (int) dotX + lineLength * diagonalCos + lineLength + labelTextPaint.measureText(labels[1]) + horizontalPadding * 2,
                    (int) dotY + lineLength * diagonalSin + labelTextHeight / 2f + verticalPadding);
            labelPaint.setColor(secondColor);
            drawLabelTitle(canvas, 1, labelRect);

            labelRect.set((int) dotX + lineLength * diagonalCos + lineLength + horizontalPadding,
                    labelRect.bottom + textSpacing,
                    (int) dotX + lineLength * diagonalCos + lineLength + horizontalPadding + labelTextPaint.measureText(rangeTexts[1]),
                    labelRect.bottom + textSpacing + percentTextHeight);
            drawLabelRange(canvas, 1, labelRect);
        }

        //第三段
        {
            // The angle is measured from straight down toward the left: 90 + 126 + 54 − 180 − 27 +
            // angleOffset / 2, which is 63 plus about 6.3, so about 69.3°.
            double dotX = arcRect.centerX() - Math.sin(Math.toRadians(firstSweep + secondSweep + thirdSweep - 180 - thirdSweep / 2 + angleOffset / 2)) * (arcRect.width() / 2);
            double dotY = arcRect.centerY() + Math.cos(Math.toRadians(firstSweep + secondSweep + thirdSweep - 180 - thirdSweep / 2 + angleOffset / 2)) * (arcRect.width() / 2);

            linePath.reset();
            linePath.moveTo((int) dotX, (int) dotY);
            linePath.lineTo((int) dotX - lineLength * diagonalCos, (int) dotY + lineLength * diagonalSin);
            linePath.lineTo((int) dotX - lineLength * diagonalCos - lineLength, (int) dotY + lineLength * diagonalSin);
            linePaint.setColor(segmentColors[2]);
            canvas.drawPath(linePath, linePaint);

            canvas.drawCircle((int) dotX, (int) dotY, dotRadius, dotFillPaint);

            // On the left side the pill's right edge is the leader's end, and it extends left by
            // the title width plus both paddings.
            labelRect.set((int) dotX - lineLength * diagonalCos - lineLength - labelTextPaint.measureText(labels[2]) - horizontalPadding * 2,
                    (int) dotY + lineLength * diagonalSin - labelTextHeight / 2f - verticalPadding,
                    (int) dotX - lineLength * diagonalCos - lineLength,
                    (int) dotY + lineLength * diagonalSin + labelTextHeight / 2f + verticalPadding);
            labelPaint.setColor(thirdColor);
            drawLabelTitle(canvas, 2, labelRect);

            labelRect.set((int) dotX - lineLength * diagonalCos - lineLength - horizontalPadding - labelTextPaint.measureText(rangeTexts[2]),
                    labelRect.bottom + textSpacing,
                    (int) dotX - lineLength * diagonalCos - lineLength - horizontalPadding,
                    labelRect.bottom + textSpacing + percentTextHeight);
            drawLabelRange(canvas, 2, labelRect);
        }

        //第四段
        {
            // The angle is measured from straight up toward the left: 108 / 2 − angleOffset, about
            // 41.4°.
            double dotX = arcRect.centerX() - Math.sin(Math.toRadians(fourthSweep / 2 - angleOffset )) * (arcRect.width() / 2);
            double dotY = arcRect.centerY() - Math.cos(Math.toRadians(fourthSweep / 2 - angleOffset )) * (arcRect.width() / 2);

            linePath.reset();
            linePath.moveTo((int) dotX, (int) dotY);
            linePath.lineTo((int) dotX - lineLength * diagonalCos, (int) dotY - lineLength * diagonalSin);
            linePath.lineTo((int) dotX - lineLength * diagonalCos - lineLength, (int) dotY - lineLength * diagonalSin);
            linePaint.setColor(segmentColors[3]);
            canvas.drawPath(linePath, linePaint);

            canvas.drawCircle((int) dotX, (int) dotY, dotRadius, dotFillPaint);

            labelRect.set((int) dotX - lineLength * diagonalCos - lineLength - labelTextPaint.measureText(labels[3]) - horizontalPadding * 2,
                    (int) dotY - lineLength * diagonalSin - labelTextHeight / 2f - verticalPadding,
                    (int) dotX - lineLength * diagonalCos - lineLength,
                    (int) dotY - lineLength * diagonalSin + labelTextHeight / 2f + verticalPadding);
            labelPaint.setColor(fourthColor);
            drawLabelTitle(canvas, 3, labelRect);

            labelRect.set((int) dotX - lineLength * diagonalCos - lineLength - horizontalPadding,
                    labelRect.bottom + textSpacing,
                    (int) dotX - lineLength * diagonalCos - lineLength - horizontalPadding - labelTextPaint.measureText(rangeTexts[3]),
                    labelRect.bottom + textSpacing + percentTextHeight);
            drawLabelRange(canvas, 3, labelRect);
        }

    }

    /**
     * 画圆圈内的文字
     * @param canvas
     */
    private void drawCenterText(Canvas canvas) {
        //主要结果数值文字
        valuePaint.setTypeface(valueTypeface);
        // Dark grey is set on every draw because the small texts drawn below leave the paint grey.
        valuePaint.setColor(Color.parseColor("#333333"));
        fitValueText();
        Paint.FontMetricsInt fontMetricsInt = valuePaint.getFontMetricsInt();
        // Uses the same centring formula as drawLabelTitle, applied to the whole arcRect, so the
        // value sits at the ring centre.
        int baseline = (int) (arcRect.bottom + arcRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(value, arcRect.centerX(), baseline, valuePaint);

        //上面的约字
        valuePaint.setTypeface(null);
        // The small texts use the default typeface at 12sp; fitValueText brings back the value
        // size on the next draw.
        valuePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        fontMetricsInt = valuePaint.getFontMetricsInt();
        int smallTextHeight = (int) (valuePaint.descent() - valuePaint.ascent());
        // The box for the text above the value ends valueTextHeight / 2 above the centre and is
        // one small-text line tall.
        labelRect.set(arcRect.centerX() - valuePaint.measureText(approxSymbol) / 2,
                arcRect.centerY() - valueTextHeight / 2f - smallTextHeight,
                arcRect.centerX() + valuePaint.measureText(approxSymbol) / 2,
                arcRect.centerY() - valueTextHeight / 2f);
        baseline = (int) (labelRect.top + labelRect.bottom - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        valuePaint.setColor(Color.parseColor("#999999"));
        canvas.drawText(approxSymbol, arcRect.centerX(), baseline, valuePaint);

        //下面的kcal单位
        labelRect.set(arcRect.centerX() - valuePaint.measureText(energyUnit) / 2,
                arcRect.centerY() + valueTextHeight / 2f + smallTextHeight,
                arcRect.centerX() + valuePaint.measureText(energyUnit) / 2,
                arcRect.centerY() + valueTextHeight / 2f);
        // Centres the unit one small-text line below the value area, using the grey colour and the
        // 12sp size already set for the text above.
        baseline = (int) (labelRect.top + labelRect.bottom - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(energyUnit, arcRect.centerX(), baseline, valuePaint);
    }

    /**
     * Fills labelRect as a pill with a corner radius of half its height, in the colour the caller
     * put on labelPaint, then writes labels[index] in white centred inside it.
     */
    private void drawLabelTitle(Canvas canvas, int index, RectF labelRect) {
        canvas.save();
        canvas.drawRoundRect(labelRect, labelRect.height() / 2, labelRect.height() / 2, labelPaint);
        Paint.FontMetricsInt fontMetricsInt = labelTextPaint.getFontMetricsInt();
        // baseline = (top + bottom − fm.bottom − fm.top) / 2 puts the text's vertical middle on
        // the box's middle; for a box from 100 to 140 with fm.top −30 and fm.bottom 8, it gives
        // (240 − 8 + 30) / 2 = 131.
        int baseline = (int) (labelRect.bottom + labelRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        labelTextPaint.setColor(Color.WHITE);
        canvas.drawText(labels[index], labelRect.centerX(), baseline, labelTextPaint);
        canvas.restore();
    }


    /**
     * Writes rangeTexts[index] with percentPaint, which is centre-aligned, so the text centres on
     * labelRect.centerX().
     */
    private void drawLabelRange(Canvas canvas, int index, RectF labelRect) {
        Paint.FontMetricsInt fontMetricsInt = labelTextPaint.getFontMetricsInt();
        int baseline = (int) (labelRect.bottom + labelRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(rangeTexts[index], labelRect.centerX(), baseline, percentPaint);
    }

    /**
     * Uses only the offered width: strokeWidth becomes 7.3% and arcHeight 40% of it, and the
     * height is the stroke plus arcHeight plus two label lines. For a width of 1000 that gives a
     * stroke of 73, an arcHeight of 400 and a height of 473 + 2 * labelTextHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        strokeWidth = (int) (widthSize * 0.073);
        arcHeight = (int) (widthSize * 0.4);
        int height = strokeWidth + arcHeight + labelTextHeight * 2;

        setMeasuredDimension(widthSize, height);
    }

    /**
     * Builds arcRect as a square with side arcHeight − strokeWidth, centred horizontally and
     * placed strokeWidth from the top, so the stroke centred on its edge stays inside the view.
     * For w 1000, stroke 73 and arcHeight 400 it gives left 336.5, top 73, right 663.5, bottom 400
     * and a side of 327. It relies on onMeasure having already set strokeWidth and arcHeight.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The dot radius is 17% of the stroke, so 12 px for a 73 px stroke.
        dotRadius = (int) (strokeWidth * 0.17);

        arcPaint.setStrokeWidth(strokeWidth);
        arcRect.set((float) w / 2 + (float) -arcHeight / 2 + (float) strokeWidth / 2, strokeWidth,
                (float) w / 2 + (float) arcHeight / 2 - (float) strokeWidth / 2, arcHeight);

        //中间需要的角度计算如下：
        double b = Math.atan(((float) strokeWidth / 2) / (arcRect.width() / 2));
        // Radians to degrees; with the example sizes atan(36.5 / 163.5) gives an angleOffset of
        // about 12.6°.
        b = b * 180 / Math.PI;
        //b为角度值
        angleOffset = (float) b;
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores the centre text and invalidates, so the text is fitted and drawn on the next onDraw;
     * returns this so calls can be chained.
     */
    public NutritionView setValue(String value) {
        this.value = value;
        invalidate();
        return this;
    }

    /**
     * Order matters: the dots and leaders are painted over the arcs, and the centre text goes
     * last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArcs(canvas);
        drawConnectorsAndLabels(canvas);
        drawCenterText(canvas);
    }
}
