/*
 * Draws a round weight dial: a needle turning over a 225-degree span, a colored progress arc, and
 * the weight value with a unit label. On construction an idle animator swings the needle back and
 * forth. showWeight stores a target angle of 180 degrees per 120 kg and arms that animator to
 * cancel itself near an end of its range. SweepCancelListener and its helper listeners take over
 * from that cancel: they move the needle to the target, grow the arc, add a bounce and report
 * through AnimatorStatusListener. They write straight into the package-visible fields angle,
 * targetAngle, arcSweep and the animator fields, then call invalidate so onDraw repaints from
 * them.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DaskView extends View {
    /**
     * Color types passed to showWeight; colorForType turns each into a translucent arc color.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LOW = 1;
    public static final int TYPE_HIGH = 2;
    private static final float POUND_PER_KG = 2.2046225f;
    /**
     * One pass from 0 to 225 degrees takes this long; with REPEAT_COUNT and reverse mode the idle
     * needle makes up to 31 passes.
     */
    private static final int ANIMATION_DURATION_MS = 1000;
    private static final int REPEAT_COUNT = 30;
    private static final int INITIAL_PADDING = 48;
    public int deviceType;
    /**
     * Needle rotation in degrees, with 0 pointing at the left end of the dial; written by the idle
     * sweep and by the settle and bounce listeners.
     */
    float angle = 0f;
    LinearInterpolator linearInterpolator = new LinearInterpolator();
    private int viewWidth;
    private int viewHeight;
    private Paint arcPaint;
    private TextPaint valuePaint;
    private RectF arcRect;
    private Paint needlePaint;
    private TextPaint labelPaint;
    private int needleColor;
    /**
     * Set by showWeight so the idle sweep cancels itself near either end of its range; reset and
     * setUnit clear it so the sweep keeps running.
     */
    private boolean isAnimating;
    private int pivotRadius;
    private int needleWidth;
    private int needleLength;
    private int valueTopMargin;
    private int labelGap;
    private boolean needsRedraw;
    private int ringWidth;
    private int textHeight;
    private float textWidth;
    private int needlePadding;
    private int arcStrokeWidth;
    private int tickOffset;
    /**
     * Read from preferences at construction and used only by formatValue; the unit field drives
     * the tick values and angleToValue instead.
     */
    private int unitFlag;
    private Unit unit = Unit.KG;
    private String unitLabel;
    private List<Integer> unitValues;
    private int[] tickValues = new int[]{0, 30, 60, 90, 120, 150};
    private String displayValue = "0.0";
    /**
     * Both baselines are computed in onSizeChanged only while still zero, so they keep their first
     * values across later size changes.
     */
    private int valueBaseline;
    private int labelBaseline;
    private float textCenterX;
    private float weightCenterX;
    private String label;
    private int colorType;
    private ValueAnimator animator;
    private BounceInterpolator bounceInterpolator = new BounceInterpolator();

    /**
     * Settle animators built by SweepCancelListener when the idle sweep is cancelled; reset,
     * resetValue and release end or cancel them.
     */
    ValueAnimator sweepAnimator;
    ValueAnimator returnAnimator;
    /**
     * targetAngle is the needle angle for the shown weight; arcSweep is the progress arc length in
     * degrees, drawn from the dial's left end.
     */
    float targetAngle;
    float arcSweep;
    AnimatorSet animatorSet;

    AnimatorStatusListener animatorStatusListener;

    public DaskView(Context context) {
        this(context, null);
    }

    public DaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        unitFlag = new SpUtils(context, "units").getInt("unitsFlag", 0);
        String unitSymbol = UnitConverter.getInstance(getContext()).getUnitSymbol();
        unitLabel = unitSymbol;
    }

    /**
     * Converts tickValues for a unit: kg unchanged, JIN doubled, POUND multiplied by 2.2046 and
     * truncated, so 0..150 becomes 0, 66, 132, 198, 264, 330.
     */
    private List<Integer> valuesForUnit(Unit unit) {
        List<Integer> integerList = new ArrayList<>();
        integerList.clear();
        switch (unit) {
            case KG:
                for (int i = 0; i < tickValues.length; i++) {
                    integerList.add(tickValues[i]);
                }
                break;
            case JIN:
                for (int i = 0; i < tickValues.length; i++) {
                    int kgToJin = tickValues[i] * 2;
                    integerList.add(kgToJin);
                }
                break;
            case POUND:
                for (int i = 0; i < tickValues.length; i++) {
                    int kgToPound = (int) (tickValues[i] * 2.2046f);
                    integerList.add(kgToPound);
                }
        }
        return integerList;
    }

    /**
     * Any value other than the three types falls back to opaque blue.
     */
    private int colorForType(int type) {
        switch (type) {
            case TYPE_NORMAL:
                return Color.parseColor("#5058db75");
            case TYPE_LOW:
                return Color.parseColor("#5053b7e9");
            case TYPE_HIGH:
                return Color.parseColor("#50ca3331");
            default:
                return Color.BLUE;
        }
    }

    /**
     * Creates the paints and reads pixel sizes from dimension resources, then starts the idle
     * sweep, so the needle moves as soon as the view exists.
     */
    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);

        needleColor = Color.parseColor("#CA3331");

        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#202020"));
        float textSize = getResources().getDimension(R.dimen.sp_16);
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // label
        textHeight = (int) (labelPaint.descent() - labelPaint.ascent());
        textWidth = labelPaint.measureText("123");

        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        valuePaint.setColor(Color.parseColor("#333333"));
        valuePaint.setShadowLayer(5, 0, 15, Color.parseColor("#50000000"));
        float valueTextSize = getResources().getDimension(R.dimen.dp_25);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);


        arcRect = new RectF();

        ringWidth = (int) getResources().getDimension(R.dimen.dp_12);
        // arc
        arcStrokeWidth = (int) getResources().getDimension(R.dimen.dp_18);

        tickOffset = (int) getResources().getDimension(R.dimen.dp_12);
        // ball in the center of the wheel holding needle
        pivotRadius = (int) getResources().getDimension(R.dimen.dp_12);

        needleLength = (int) getResources().getDimension(R.dimen.dp_96);
        needleWidth = (int) getResources().getDimension(R.dimen.dp_5);
        needlePadding = (int) getResources().getDimension(R.dimen.dp_2);

        valueTopMargin = (int) getResources().getDimension(R.dimen.dp_14);
        labelGap = (int) getResources().getDimension(R.dimen.dp_17);

        // The tick values depend on unit, so setUnit has to rebuild this list.
        unitValues = valuesForUnit(unit);

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setShadowLayer(5, 5, -needleWidth, Color.parseColor("#50000000"));
        startSweep();
    }

    /**
     * Creates a fresh idle animator each time, so reset gets a new one with its own
     * SweepCancelListener. Once isAnimating is set, the frame callback cancels the animator when
     * angle drops below 1 or rises above 224, and that cancel hands control to the listener.
     */
    private void startSweep() {
        animator = ValueAnimator.ofFloat(0, 225f);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.setRepeatCount(REPEAT_COUNT);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                if (isAnimating && (angle < 1 || angle > 224)) {
                    animator.cancel();
                }
                invalidate();
            }
        });
        animator.start();
        animator.addListener(new SweepCancelListener(this));
    }

    public static int pxToDp(Context context, float px) {
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number; 100
        // px at density 3 is 33.33, which gives 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转成sp
     *
     * @param pxValue
     * @return
     */
    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * sp转成px
     *
     * @param spValue
     * @return
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float dpi = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 is 27.5; plus 0.5 and truncated, that gives 28.
        return (int) (dpValue * dpi + 0.5f);
    }

    private void drawProgress(Canvas canvas) {
        // Draws clockwise from 180 degrees, the needle's zero position, so the arc trails the
        // needle; nothing is drawn while arcSweep is zero.
        if (arcSweep > 0) {
            // Insetting by half the stroke puts the arc's outer edge against the inner edge of the
            // white ring.
            int inset = ringWidth + arcStrokeWidth / 2;
            arcRect.set(inset, inset, viewWidth - inset, viewHeight - inset);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(arcStrokeWidth);
            arcPaint.setColor(colorForType(colorType));
            canvas.drawArc(arcRect, 180, arcSweep, false, arcPaint);
        }
    }

    private void drawBackground(Canvas canvas) {
        // background ring
        arcRect.set(0 + ringWidth / 2, 0 + ringWidth / 2, viewWidth - ringWidth / 2, viewHeight - ringWidth / 2);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);
        canvas.drawArc(arcRect, 0, 360, false, arcPaint);

        // circular center
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor("#f0f0f0"));
        // The radius is the ring's inner radius plus one pixel, so the disk reaches under the ring
        // and no gap shows.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth - ringWidth * 2) / 2 + 1, arcPaint);

    }

    private void drawBorder(Canvas canvas) {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.BLACK);
    }

    private void drawValueText(Canvas canvas) {
        canvas.save();
        // Undoes the tilt applied in onDraw so the value and label text stay level.
        canvas.rotate(22.5f, viewWidth / 2, viewHeight / 2);
        canvas.drawText(displayValue, weightCenterX, valueBaseline, valuePaint);
        canvas.drawText(label, textCenterX, labelBaseline, labelPaint);
        canvas.restore();
    }

    private void drawScaleArcs(Canvas canvas) {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStrokeWidth(dpToPx(getContext(), tickOffset));

        int tickMarginTop = ringWidth + arcStrokeWidth + dpToPx(getContext(), 10) + tickOffset;
        int tickMarginBottom = tickMarginTop;
        int right = viewWidth - tickMarginTop;
        int bottom = viewHeight - tickMarginBottom;
        arcRect.set(tickMarginTop, tickMarginTop, right, bottom);
        canvas.drawArc(arcRect, 180, 20, false, arcPaint);
        canvas.drawArc(arcRect, 205, 28, false, arcPaint);
    }

    private void drawNeedle(Canvas canvas) {

        canvas.save();
        canvas.rotate(angle, viewWidth / 2, viewHeight / 2);
        // The needle starts this far in from the left edge: past the ring, the progress arc, a
        // label width and twice the padding.
        int offset = (int) (ringWidth + arcStrokeWidth + textWidth + needlePadding * 2);

        // pointer
        needlePaint.setColor(needleColor);
        needlePaint.setStyle(Paint.Style.STROKE);
        needlePaint.setStrokeWidth(needleWidth);
        // The length runs from that offset to twice ringWidth past the center, recomputed from the
        // current view width on every frame.
        if (needleLength != (viewWidth / 2 - offset + ringWidth * 2)) {
            needleLength = viewWidth / 2 - offset + ringWidth * 2;
        }
        canvas.drawLine(offset, viewHeight / 2, offset + needleLength, viewHeight / 2, needlePaint);

        needlePaint.setColor(Color.BLACK);
        needlePaint.setStyle(Paint.Style.FILL);
        // wheel in the center
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, pivotRadius, needlePaint);
        canvas.restore();
    }

    /**
     * Draws the label at index currentTick at the dial's left end, turned -90 degrees around its
     * own box, and returns the next index; unitValues has six entries.
     */
    private int drawTickLabel(Canvas canvas, int currentTick) {
        canvas.save();

        int value = unitValues.get(currentTick++);
        String tickText = String.valueOf(value);

        // value text
        textHeight = (int) (labelPaint.descent() - labelPaint.ascent());
        textWidth = labelPaint.measureText("123");

        float left = ringWidth + arcStrokeWidth + dpToPx(getContext(), 5);
        arcRect.set(left, viewHeight / 2 - textHeight / 2, left + textWidth, viewHeight / 2 + textHeight / 2);
        Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
        // This baseline centers the text vertically in the box: the box's middle, shifted by half
        // the font's top and bottom metrics.
        int baseLine = (int) ((arcRect.bottom + arcRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        canvas.rotate(-90, arcRect.centerX(), arcRect.centerY());
        canvas.drawText(tickText, arcRect.centerX(), baseLine, labelPaint);
        canvas.restore();
        return currentTick;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the square of side viewWidth in the real width, then tilts the canvas 22.5
        // degrees counterclockwise so the 225-degree sweep is symmetric about the top.
        canvas.translate((getWidth() - viewWidth) / 2f, 0);
        canvas.rotate((float) -22.5, viewWidth / 2, viewHeight / 2);

        drawNeedle(canvas);
        drawProgress(canvas);
        drawValueText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // Both sides become min(width, height, 0.75 * width); for 1080 by 2000 that is 810, so the
        // view measures 810 by 810.
        viewWidth = Math.min(widthSize, heightSize);
        float heightRatio = 0.75f;
        int refHeight = (int) Math.min(Math.min(widthSize, heightSize), widthSize * heightRatio);
        viewHeight = refHeight;

        viewWidth = refHeight;

        setMeasuredDimension(viewHeight, viewWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float heightRatio = 0.75f;
        viewHeight = (int) Math.min(Math.min(w, h), w * heightRatio);
        viewWidth = viewHeight;

        // value text
        String valueText = "150.0";
        int valueWidth = (int) valuePaint.measureText(valueText);
        int valueHeight = (int) (valuePaint.descent() - valuePaint.ascent());
        int valueLeft = (viewWidth - valueWidth) / 2;
        // Stacks the value box, labelGap and the label so that the label's bottom sits
        // valueTopMargin above the bottom ring.
        int valueTop = viewHeight - valueHeight - valueTopMargin - labelGap - ringWidth - textHeight;
        arcRect.set(valueLeft, valueTop, valueLeft + valueWidth, valueTop + valueHeight);
        if (valueBaseline == 0) {
            Paint.FontMetricsInt fontMetrics = valuePaint.getFontMetricsInt();
            valueBaseline = (int) ((arcRect.bottom + arcRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        }
        // weightCenterX follows every size change, while textCenterX is set only together with the
        // first label baseline.
        weightCenterX = arcRect.centerX();

        label = getResources().getString(R.string.weight) + "/" + unitLabel;
        int labelWidth = (int) labelPaint.measureText(label);
        int labelHeight = (int) (labelPaint.descent() - labelPaint.ascent());
        int labelLeft = (viewWidth - labelWidth) / 2;
        int labelTop = (int) (arcRect.bottom + labelGap);
        arcRect.set(labelLeft, labelTop, labelLeft + labelWidth, labelTop + labelHeight);
        if (labelBaseline == 0) {
            Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
            labelBaseline = (int) ((arcRect.bottom + arcRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
            textCenterX = arcRect.centerX();
        }


    }

    /**
     * Formats a kilogram reading by unitFlag to one decimal, rounding half up. Flag 0 shows kg.
     * With flag 1, 60 kg gives 30 * 2.2046 = 66.138, rounded to 66.1 and doubled to "132.2",
     * unless deviceType is 2, where 60 * 2.2 gives "132.0". Any other flag doubles the reading, so
     * 60 gives "120.0".
     */
    private String formatValue(float kg) {
        float result;
        switch (unitFlag) {
            case 0:
                result = kg;
                break;
            case 1:
                if (deviceType != 2) {
                    result = (kg / 2f) * 2.2046f;
                    BigDecimal bd = new BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP);
                    result = bd.floatValue() * 2;
                    // This path returns the float's own string form, not the BigDecimal text
                    // below.
                    return result + "";
                }
                result = kg * 2.2f;
                break;
            default:
                result = kg * 2;
        }
        BigDecimal bd = new BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.toString();
    }

    /**
     * The inverse of the mapping in showWeight, with 180 degrees for 120 kg: 90 degrees is 60 kg,
     * 120 jin or about 132.3 pounds.
     */
    private float angleToValue(float angle) {
        float factor = 1;
        switch (unit) {
            case KG:
                factor = 1f;
                break;
            case JIN:
                factor = 2;
                break;
            case POUND:
                factor = 2.2046225f;
                break;
        }
        float kg = angle * 120 / (180);
        return kg * factor;
    }

    /**
     * Ending a running sweep fires its end listener, which reports onSweepFinished; the new idle
     * animator then swings freely because isAnimating is false.
     */
    public void reset() {
        if (null != animator && animator.isRunning()) {
            animator.end();
        }
        isAnimating = false;
        arcSweep = 0f;
        startSweep();
    }

    /**
     * Records the text and color type, then restarts the idle animator with isAnimating set, so
     * its frame callback cancels it near an end of the range. For 60 kg the target is 180 * 60 /
     * 120 = 90 degrees.
     */
    public void showWeight(float kg, int type, int deviceType) {
        this.deviceType = deviceType;
        arcSweep = 0f;
        isAnimating = true;
        displayValue = formatValue(kg);
        targetAngle = 180 * kg / 120;
        colorType = type;
        if (null != animator) {
            animator.start();
        }

        invalidate();
    }

    /**
     * Ends every animator, then zeroes the needle and shows 0.0; it does not restart the idle
     * sweep.
     */
    public void resetValue() {
        if (null != animator && animator.isRunning()) {
            animator.end();
        }
        if (sweepAnimator != null && sweepAnimator.isRunning()) {
            sweepAnimator.end();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }
        if (returnAnimator != null && returnAnimator.isRunning()) {
            returnAnimator.end();
        }
        angle = 0;
        displayValue = "0.0";
    }

    public AnimatorStatusListener getAnimatorStatusListener() {
        return animatorStatusListener;
    }

    public void setAnimatorStatusListener(AnimatorStatusListener animatorStatusListener) {
        this.animatorStatusListener = animatorStatusListener;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        needsRedraw = false;
    }

    public void release() {
        // The idle animator is cancelled first: if it is running, its cancel listener builds and
        // starts the settle animators, which the checks below then cancel and drop.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
        if (returnAnimator != null) {
            returnAnimator.cancel();
            returnAnimator = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Switches the tick scale and restarts the idle sweep without the stop flag; animator must be
     * non-null here, so this cannot follow release.
     */
    public void setUnit(Unit unit) {
        this.unit = unit;
        // Restart weight draw process
        if (null != animator && animator.isRunning()) {
            animator.end();
        }
        isAnimating = false;
        arcSweep = 0f;
        animator.start();
        List<Integer> valuesForUnit = valuesForUnit(unit);
        unitValues = valuesForUnit;
        invalidate();
    }

    protected String unitName(Unit unit) {
        switch (unit) {
            case KG:
                return "kg";
            case JIN:
                return getContext().getResources().getString(R.string.unitsJIN);
            case POUND:
                return getContext().getResources().getString(R.string.unitsBL);
            default:
                return "kg";
        }
    }

    /**
     * Selects the tick values and the factor in angleToValue; the displayed text follows unitFlag
     * instead.
     */
    public enum Unit {
        KG,
        JIN,
        POUND
    }

    /**
     * used to report after progress animation of dask view.
     */
    public interface AnimatorStatusListener {
        /**
         * Gets true from SweepCancelListener when the idle sweep ends or is cancelled, and again
         * from BounceEndListener after the bounce, so one showWeight can report twice.
         */
        void onSweepFinished(boolean isFinished);
    }
}
