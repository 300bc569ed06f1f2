/*
 * Draws a dial face on a square area whose side is the smallest of the width, the height and 0.75
 * of the width. onMeasure and onSizeChanged both derive this side, and onDraw centres it
 * horizontally. onDraw turns the canvas by −22.5° and draws a white outer ring, a light grey disk,
 * two short white arcs, and 31 of 48 tick positions. Six of those ticks are major and carry labels
 * from unitValues. setUnit rebuilds those labels from the kilogram base values in kilograms,
 * pounds or jin.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 自定义表盘View
 */
public class DaskBgView extends View {

    /**
     * 单位类型
     */
    public static final int UNIT_KG = 0;
    /**
     * The int unit constants are what setUnit and buildValues accept. The Unit enum is used only
     * by unitLabel.
     */
    public static final int UNIT_POUND = 1;
    public static final int UNIT_JIN = 2;

    /**
     * 中心圆点半径
     */
    private int centerRadius;

    /**
     * Multiplier from kilograms to pounds, used in buildValues.
     */
    private static final float KG_TO_POUND = 2.2046225f;

    /**
     * 圆环的宽度
     */
    private int ringWidth;
    /**
     * 外圈边框宽度
     */
    private int padding;
    /**
     * 表盘容器的笔触宽度
     */
    private int arcStrokeWidth;
    /**
     * 指针宽度
     */
    private int strokeWidth;
    /**
     * 指针距离表盘框
     */
    private int gap;
    /**
     * 刻度和内部分割线直接距离
     */
    private int labelGap;

    private int bottomGap;

    /**
     * 刻度宽度
     */
    private float tickWidth;
    /**
     * 第一个文字的长度
     */
    private float textWidth;
    /**
     * 文字高度
     */
    private int textHeight;

    /**
     * 绘制区域
     */
    private RectF rect;

    private Paint paint;

    private TextPaint valuePaint;

    private TextPaint tickTextPaint;

    private boolean enabled;

    private boolean animatorRunning;
    /**
     * 指针长度
     */
    private int lineLength;
    /**
     * 进度弧的颜色类型
     */
    private int colorType;

    /**
     * Six labels, one per major tick, consumed in order by drawTickLabel.
     */
    private List<Integer> unitValues;

    private int viewWidth;
    private int viewHeight;

    private AnimatorStatusListener animatorStatusListener;

    private AnimatorSet animatorSet;

    private ValueAnimator valueAnimator;


    private static final int DURATION_MS = 1000;


    /**
     * 刻度线数量
     */
    private static final int TICK_COUNT = 48;

    /**
     * 当前单位类型
     */
    private int unitType = UNIT_KG;
    /**
     * kg单位下的基础刻度值
     */
    private int[] baseValues = {0, 30, 60, 90, 120, 150};

    /**
     * 扇形移动角度
     */
    private float startOffset;
    /**
     * 扇形扫过的角度
     */
    private float sweepAngle;

    /**
     * 指针旋转的角度
     */
    private float rotation = 0;


    public DaskBgView(Context context) {
        this(context, null);
    }

    public DaskBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaskBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();

    }

    private void drawEmpty(final Canvas canvas) {

    }

    private void drawProgressArc(Canvas canvas) {

        // Nothing is drawn for a zero or negative sweep.
        if (sweepAngle <= 0) {
            return;
        }

        // The inset of half the ring width plus the border puts the stroke centre in the middle of
        // the ring. The arc starts at 180°, the left side, and runs clockwise by sweepAngle.
        float padding = ringWidth / 2 + this.padding;
        rect.set(padding, padding, viewWidth - padding, viewHeight - padding);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(colorForType(colorType));
        canvas.drawArc(rect, 180, sweepAngle, false, paint);
    }

    private void drawBackground(final Canvas canvas) {


        // Insetting by half the stroke width makes the outer edge of the white ring touch the view
        // edge.
        rect.set(padding / 2, padding / 2,
                viewWidth - padding / 2, viewHeight - padding / 2);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(padding);
        canvas.drawArc(rect, 0, 360, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#f0f0f0"));
        // The radius is viewWidth/2 − padding, the ring's inner edge, plus one pixel, so the grey
        // disk reaches under the ring.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth - padding * 2) / 2 + 1, paint);
    }

    private void drawTicks(final Canvas canvas) {

        drawBackground(canvas);
        drawOuterArcs(canvas);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);

        int index = 0;
        for (int i = 0; i < TICK_COUNT; i++) {
            // Positions 31 to 47 only rotate. That leaves 31 drawn ticks spanning 225°, and the 48
            // rotations total 360°, so the canvas ends where it started.
            if (i > 30 && i < TICK_COUNT) {
                canvas.rotate(360f / TICK_COUNT, viewWidth / 2, viewHeight / 2);
                continue;
            }

            // Every sixth tick, 45° apart, is major. It is drawn across the full ring width and
            // gets the next label, six labels in all.
            if (i == 0 || i == 6 || i == 12 || i == 18 || i == 24 || i == 30) {
                paint.setStrokeWidth(tickWidth);
                canvas.drawLine(padding, viewHeight / 2, padding + ringWidth, viewHeight / 2, paint);

                index = drawTickLabel(canvas, index);
            } else {
                // Minor ticks use half the width and half the length.
                paint.setStrokeWidth(tickWidth / 2);
                canvas.drawLine(padding, viewHeight / 2, padding + ringWidth / 2, viewHeight / 2, paint);
            }

            canvas.rotate(360f / TICK_COUNT, viewWidth / 2, viewHeight / 2);

        }

    }


    private void drawOuterArcs(final Canvas canvas) {

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(arcStrokeWidth);

        // The arcs sit 10dp inside the ring, plus one arc stroke width.
        int offset = padding + ringWidth + dpToPx(getContext(), 10) + arcStrokeWidth;
        rect.set(offset, offset, viewWidth - offset, viewHeight - offset);
        // Draws from 180° to 200°, then after a 5° gap from 205° to 233°.
        canvas.drawArc(rect, 180, FIRST_ARC_SWEEP, false, paint);
        canvas.drawArc(rect, 180 + FIRST_ARC_SWEEP + GAP_ANGLE, SECOND_ARC_SWEEP, false, paint);
    }

    private static final int FIRST_ARC_SWEEP = 20;
    private static final int GAP_ANGLE = 5;
    private static final int SECOND_ARC_SWEEP = 28;

    private void drawPointer(final Canvas canvas) {

        canvas.save();
        // The pointer is drawn horizontally, then turned about the centre by rotation degrees.
        canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
        int baseTranslation = (int) (padding + ringWidth + textWidth + gap * 2);
        //阴影
        paint.setShadowLayer(5.0f, 5.0f, -strokeWidth, Color.parseColor("#50000000"));
        paint.setColor(Color.parseColor("#CA3331"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        //根据视图宽度更新指针长度
        if (lineLength != (viewWidth / 2 - baseTranslation) + padding * 2) {
            lineLength = viewWidth / 2 - baseTranslation + padding * 2;
        }
        //画红色指针线
        canvas.drawLine(baseTranslation, viewHeight / 2, baseTranslation + lineLength,
                viewHeight / 2, paint);

        paint.setShadowLayer(5.0f, 5.0f, -strokeWidth, Color.parseColor("#50000000"));
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        //画圆圈
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, centerRadius, paint);

        canvas.restore();

        // Clears the shadow so later drawing with the shared paint has none.
        paint.setShadowLayer(0, 0, 0, 0);
    }

    private int drawTickLabel(final Canvas canvas, int index) {

        canvas.save();
        // Reads the label at the current index and returns index + 1 for the next major tick.
        // unitValues must hold six entries.
        int value = unitValues.get(index);
        index++;
        String tick = String.valueOf(value);


        textHeight = (int) (tickTextPaint.descent() - tickTextPaint.ascent());

        float left = padding + ringWidth + dpToPx(getContext(), 5);
        // Every label box is sized to the width of three digits, whatever the value. That width is
        // cached for drawPointer.
        textWidth = tickTextPaint.measureText("123");
        rect.set(left, viewHeight / 2 - textHeight / 2,
                left + textWidth, viewHeight / 2 + textHeight / 2);


        Paint.FontMetricsInt fontMetrics = tickTextPaint.getFontMetricsInt();
        // Baseline that centres the text vertically in rect, based on the font metrics.
        int baseline = (int) ((rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2);

        // Rotates each label −90° about its box centre, relative to its tick direction.
        canvas.rotate(-90, rect.centerX(), rect.centerY());

        canvas.drawText(tick, rect.centerX(), baseline, tickTextPaint);
        canvas.restore();

        return index;
    }


    /**
     * Kilograms are copied as is, and jin doubles each value, so 150 becomes 300. Pounds are
     * rounded first to one decimal, then to an integer: 30 gives 66.14 → 66.1 → 66, and 120 gives
     * 264.55 → 264.6 → 265. Any other unit yields an empty list.
     */
    private List<Integer> buildValues(int unit) {

        List<Integer> result = new ArrayList<>();
        result.clear();

        for (int i = 0; i < baseValues.length; i++) {

            switch (unit) {
                case UNIT_KG:
                    result.add(baseValues[i]);
                    break;

                case UNIT_POUND:
                    Float value = new Float(baseValues[i] * KG_TO_POUND);
                    BigDecimal bigDecimal = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP);
                    result.add(Math.round(bigDecimal.floatValue()));
                    break;

                case UNIT_JIN:
                    result.add(baseValues[i] * 2);
                    break;

                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Types 0 to 2 map to fixed translucent colours. Any other type gives blue.
     */
    private int colorForType(int type) {

        switch (type) {
            case 2:
                return Color.parseColor("#70ca3331");
            case 1:
                return Color.parseColor("#7053b7e9");
            case 0:
                return Color.parseColor("#7058db75");
            default:
                return Color.BLUE;
        }

    }

    private void initPaints() {

        // Software layer so the shadow layers set on the shared paint for lines and circles are
        // rendered.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);

        tickTextPaint = new TextPaint();
        tickTextPaint.setAntiAlias(true);
        tickTextPaint.setColor(Color.parseColor("#202020"));
        float size = getResources().getDimension(R.dimen.sp_16);
        tickTextPaint.setTextSize(size);
        tickTextPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        valuePaint.setColor(Color.parseColor("#333333"));
        valuePaint.setShadowLayer(5.0f, 0.0f, 15, Color.parseColor("#50000000"));
        float valueSize = getResources().getDimension(R.dimen.dp_25);
        valuePaint.setTextSize(valueSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);


        rect = new RectF();

        Resources resources = getResources();
        padding = (int) resources.getDimension(R.dimen.dp_12);
        ringWidth = (int) getResources().getDimension(R.dimen.dp_18);
        arcStrokeWidth = (int) getResources().getDimension(R.dimen.dp_12);
        centerRadius = (int) getResources().getDimension(R.dimen.dp_12);
        lineLength = (int) getResources().getDimension(R.dimen.dp_96);
        strokeWidth = (int) getResources().getDimension(R.dimen.dp_5);
        gap = (int) getResources().getDimension(R.dimen.dp_2);
        labelGap = (int) getResources().getDimension(R.dimen.dp_14);
        bottomGap = (int) getResources().getDimension(R.dimen.dp_17);
        // Labels start in kilograms. Only setUnit changes them afterwards.
        unitValues = buildValues(unitType);
        tickWidth = getResources().getDimension(R.dimen.dp_4);

    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {

        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding as dpToPx, in the other direction.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int spToPx(Context context, float spValue) {
        // Uses scaledDensity, so the user's font scale is included.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px 的单位 转成为 sp
     */
    public static int pxToSp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public AnimatorStatusListener getAnimatorStatusListener() {
        return animatorStatusListener;
    }

    /**
     * Any case not matched falls back to "kg".
     */
    protected String unitLabel(Unit unit) {
        switch (unit) {
            case KG:
                return "kg";
            case JIN:
                return "斤";
            case POUND:
                return "磅";
            default:
                break;
        }

        return "kg";
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        //表盘水平居中
        canvas.translate((getWidth() - viewWidth) / 2f, 0);
        // The −22.5° turn makes the 225° tick span symmetric about the vertical, so it opens at
        // the bottom, from 157.5° to 22.5° in screen angles.
        canvas.rotate(-22.5f, viewWidth / 2, viewHeight / 2);
        drawTicks(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //取宽高较小值，且不超过宽度的0.75倍
        viewWidth = Math.min(widthSize, heightSize);
        viewHeight = (int) Math.min(Math.min(widthSize, heightSize), widthSize * 0.75f);
        viewWidth = viewHeight;
        setMeasuredDimension(viewHeight, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Re-derives the same square side from the final size.
        viewWidth = viewHeight = (int) Math.min(Math.min(w, h), w * 0.75f);

        int valueWidth = (int) valuePaint.measureText("150.0");
        int valueHeight = (int) (valuePaint.descent() - valuePaint.ascent());

        int left = (viewWidth - valueWidth) / 2;
        // Positions a box for a value string just above the bottom gaps. textHeight is 0 until the
        // first label has been drawn.
        int top = viewHeight - valueHeight - labelGap - bottomGap - padding - textHeight;
        rect.set(left, top, left + valueWidth, top + valueHeight);
    }

    public void setAnimatorStatusListener(AnimatorStatusListener statusListener) {
        animatorStatusListener = statusListener;
    }

    /**
     * 选择不同单位 更新表盘刻度显示
     *
     * @param unit UNIT_KG,UNIT_POUND,UNIT_JIN
     */
    public void setUnit(int unit) {
        // Only the labels change. unit must be one of the three int constants, or the list comes
        // back empty.
        unitValues = buildValues(unit);
        invalidate();
    }


    public interface AnimatorStatusListener {
        void onStatusChanged(boolean animatorRunning);
    }

    public enum Unit {
        KG,
        JIN,
        POUND
    }

}
