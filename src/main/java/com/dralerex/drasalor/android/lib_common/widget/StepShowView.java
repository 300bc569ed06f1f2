/*
 * Draws a seven-day bar chart of step counts, with a date under each bar and a value label above
 * each bar. The selected bar gets a bubble callout, and optional previous/next arrows sit in the
 * outer gaps. initPaints reads every size and paint from resources once. layoutPoints turns the
 * current size and the StepRecordList data into one point per day; it runs from onSizeChanged and
 * updateData. onDraw works only from those points, and it shares topY, maxBarHeight and itemWidth
 * with the tap hit testing, so layout must run before either gives sensible results. A release
 * either goes to the StepButtonListener when it lands in an arrow gap, or picks the nearest day
 * and reports it to the StepItemListener.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.bean.StepRecordList;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class StepShowView extends View {
    /**
     * 柱子宽度
     */
    private int barWidth;
    /**
     * 日期数量
     */
    private static final int DAY_COUNT = 7;

    /**
     * selectedPosition value that matches no index from 0 to DAY_COUNT - 1, so no bar is
     * highlighted.
     */
    public static final int NO_POSITION = -1;
    /**
     * 控件宽度
     */
    private int viewWidth;
    /**
     * Cached from onSizeChanged; layoutPoints keeps the old values when it is passed zero sizes,
     * as updateData does.
     */
    private int viewHeight;
    /**
     * 柱子画笔
     */
    private Paint barPaint;
    /**
     * Scratch metrics, fetched again before each use because the date paint switches between two
     * text sizes.
     */
    private Paint.FontMetricsInt fontMetrics;
    private TextPaint valueTextPaint;
    private int valueTextSize;
    private int dateTextSize;

    private int selectedColor;
    private int currentColor;
    private int barColor;

    /**
     * Set by layoutPoints to the last day with a positive count, by a tap, or by
     * setSelectPosition; that bar gets selectedColor and the bubble.
     */
    private int selectedPosition = NO_POSITION;
    private String[] dateLabels;
    /**
     * 柱子底部与日期标签的间距
     */
    private int bottomPadding;
    private int valueTextHeight;
    private int labelMargin;
    private Paint markerPaint;

    private int markerRadius;
    private int lineGap;

    private int markerStrokeWidth;
    private int bubbleVerticalPadding;
    private int bubbleHorizontalPadding;
    private int bubbleRadius;
    private int shadowColor;
    /**
     * 日期画笔高度
     */
    private int dateTextHeight;
    /**
     * 泡泡文本框高度
     */
    private int bubbleTextHeight;
    /**
     * 日期画笔
     */
    private TextPaint dateTextPaint;

    private int dateColor;
    /**
     * topY is the highest bar top, leaving room for a value label and margin above it; bottomY is
     * the shared bar end, raised by half a bar so the round cap clears the bottom padding.
     */
    private int topY, bottomY;
    private RectF textRect;
    /**
     * 柱子实际绘制最大高度
     */
    private int maxBarHeight;
    /**
     * One point per day: x is the bar centre and y is the bar top; a y of exactly topY +
     * maxBarHeight marks a zero day, drawn as a placeholder.
     */
    private List<Point> points = new ArrayList<>();
    int downX = 0;
    private List<StepRecordList> stepRecords;
    /**
     * When false, onTouchEvent swallows every event without selecting or clicking.
     */
    private boolean canClick;
    private boolean showNextButton;
    private boolean showPreviousButton;
    private Drawable nextDrawable, previousDrawable;
    /**
     * Gap between bars; the width holds DAY_COUNT + 1 gaps, and the two outer gaps host the
     * arrows.
     */
    private int itemWidth;
    private StepButtonListener buttonListener;
    private StepItemListener itemListener;

    /**
     * Needs barWidth, the text heights and the margins from initPaints. Non-empty data must hold
     * at least DAY_COUNT entries, since indexes 0 to 6 are read below.
     */
    private void layoutPoints(final List<StepRecordList> data, int measuredWidth, int measuredHeight) {
        points.clear();
        //控件宽高确定
        if (measuredWidth > 0) viewWidth = measuredWidth;
        if (measuredHeight > 0) viewHeight = measuredHeight;
        // Example: width 1000 and barWidth 36 give (1000 - 252) / 8 = 93.5, cast to 93.
        itemWidth = (int) ((viewWidth - barWidth * DAY_COUNT) / ((float) DAY_COUNT + 1));
        bottomY = viewHeight - dateTextHeight - bottomPadding - barWidth / 2;
        topY = valueTextHeight + labelMargin + barWidth / 2;
        // Together these make topY + maxBarHeight equal bottomY + barWidth / 2, the value used as
        // the zero marker here and in onDraw.
        maxBarHeight = viewHeight - topY - bottomPadding - dateTextHeight;
        //日期数据为空？
        if (EmptyUtils.isEmpty(data)) {
            points = new ArrayList<>();
            //添加全零
            for (int index = 0; index < DAY_COUNT; index++)
                points.add(new Point(itemWidth + itemWidth * index + barWidth / 2 + barWidth * index, topY + maxBarHeight));
        } else {
            //不空，找出最大和最小值
            long dataMax = data.get(0).getStepNumber(), min = data.get(0).getStepNumber();
            for (int index = 0; index < data.size(); index++) {
                long stepNum = data.get(index).getStepNumber();
                if (stepNum > dataMax) dataMax = stepNum;
                if (stepNum < min) min = stepNum;
                // Leaves the highlight on the last day with a positive count; if none is positive,
                // the earlier selection stays.
                if (stepNum > 0) selectedPosition = index;
            }
            //有效值全为0，以零计
            if (dataMax == 0 && min == 0) {
                for (int index = 0; index < DAY_COUNT; index++)
                    points.add(new Point(itemWidth + itemWidth * index + barWidth / 2 + barWidth * index, topY + maxBarHeight));
                return;
            }
            //有数据，按照比例计算绘制的高度
            for (int index = 0; index < DAY_COUNT; index++) {
                long stepNum = data.get(index).getStepNumber();
                int pointX = itemWidth + itemWidth * index + barWidth / 2 + barWidth * index;
                // Example: dataMax 10000, count 5000, maxBarHeight 200 and topY 40 give 0.5 * 200
                // + 40 = 140; the largest count lands on topY and a zero count on the zero marker.
                int pointY = (int) ((dataMax - stepNum * 1f) / dataMax * maxBarHeight + topY);
                points.add(new Point(pointX, pointY));
            }
        }
    }

    /**
     * Builds the three paints and reads all sizes and colours; every layout and drawing value
     * depends on these.
     */
    private void initPaints(Context context) {
        // Software rendering lets the shadow layer set on markerPaint show under the bubble's
        // rounded rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //日期画笔
        dateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setTextAlign(Paint.Align.CENTER);
        dateColor = context.getResources().getColor(R.color.color_999999);
        dateTextPaint.setColor(dateColor);
        valueTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_11);
        dateTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_12);
        selectedColor = context.getResources().getColor(R.color.color_FFA24F);
        barColor = context.getResources().getColor(R.color.color_A1E7C1);
        currentColor = context.getResources().getColor(R.color.color_F5F5F5);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        barPaint.setStrokeWidth(barWidth);

        // The date paint is set briefly to each text size to measure both heights; onDraw sets the
        // size again before each use.
        dateTextPaint.setTextSize(dateTextSize);
        Paint.FontMetrics extremeFontMetrics = dateTextPaint.getFontMetrics();
        // Spans ascent to descent, rounded up to whole pixels.
        dateTextHeight = (int) (Math.ceil(extremeFontMetrics.descent - extremeFontMetrics.ascent) + 0.5);
        dateTextPaint.setTextSize(valueTextSize);
        Paint.FontMetrics valueFontMetrics = dateTextPaint.getFontMetrics();
        valueTextHeight = (int) (Math.ceil(valueFontMetrics.descent - valueFontMetrics.ascent) + 0.5);
        labelMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        bottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp_14);
        dateLabels = context.getResources().getStringArray(R.array.dateList);


        valueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/impact.ttf");
        valueTextPaint.setTypeface(typeface);
        valueTextPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_15));
        valueTextPaint.setColor(context.getResources().getColor(R.color.color_333333));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics bubbleValueFontMetrics = valueTextPaint.getFontMetrics();
        // Sizes the bubble, together with twice bubbleVerticalPadding.
        bubbleTextHeight = (int) (Math.ceil(bubbleValueFontMetrics.descent - bubbleValueFontMetrics.ascent) + 0.5);


        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(Color.WHITE);
        markerRadius = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        lineGap = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);//数据线头部离白色圆加的距离
        markerStrokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_2);

        bubbleVerticalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        bubbleHorizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        bubbleRadius = context.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        shadowColor = context.getResources().getColor(R.color.color_144A4A4A);
        textRect = new RectF();

    }

    public StepShowView(Context context) {
        this(context, null);
    }

    public StepShowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the paints exist before any measure or draw.
     */
    public StepShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public boolean getShowNextButton() {
        return showNextButton;
    }

    public boolean getShowPreviousButton() {
        return showPreviousButton;
    }

    /**
     * Keeps the list so that a later onSizeChanged can lay it out again and onDraw can read counts
     * for the labels, then lays it out with the cached size and redraws.
     */
    public void updateData(List<StepRecordList> stepList, boolean isCanClick) {
        stepRecords = stepList;
        canClick = isCanClick;
        layoutPoints(stepList, 0, 0);
        invalidate();
    }

    /**
     * The arrows are drawn only when both are set; no redraw is requested here.
     */
    public void setNavigationDrawables(Drawable previous, Drawable next) {
        nextDrawable = next;
        previousDrawable = previous;
    }

    public Drawable getNextDrawable() {
        return nextDrawable;
    }

    public Drawable getPreviousDrawable() {
        return previousDrawable;
    }

    public int getSelectPosition() {
        return selectedPosition;
    }

    /**
     * Nothing appears until layoutPoints has filled points. For each day it draws the date, then
     * either a placeholder bar for a zero day or a coloured bar with its count.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (EmptyUtils.isEmpty(points)) return;
        if (nextDrawable != null && previousDrawable != null) {
            if (showPreviousButton) {
                // Centres the arrow in the left outer gap, half an itemWidth from the edge,
                // halfway down the view.
                previousDrawable.setBounds(itemWidth / 2 - previousDrawable.getIntrinsicWidth() / 2, viewHeight / 2 - previousDrawable.getIntrinsicHeight() / 2, itemWidth / 2 + previousDrawable.getIntrinsicWidth() / 2, viewHeight / 2 + previousDrawable.getIntrinsicHeight() / 2);
                previousDrawable.draw(canvas);
            }
            if (showNextButton) {
                nextDrawable.setBounds(viewWidth - itemWidth / 2 - nextDrawable.getIntrinsicWidth() / 2, viewHeight / 2 - nextDrawable.getIntrinsicHeight() / 2, viewWidth - itemWidth / 2 + nextDrawable.getIntrinsicWidth() / 2, viewHeight / 2 + nextDrawable.getIntrinsicHeight() / 2);
                nextDrawable.draw(canvas);
            }
        }
        for (int index = 0; index < DAY_COUNT; index++) {
            // Reset on every pass because the unselected value label below switches this shared
            // paint to the value size.
            dateTextPaint.setColor(dateColor);
            dateTextPaint.setTextSize(dateTextSize);
            fontMetrics = dateTextPaint.getFontMetricsInt();
            Point point = points.get(index);
            int pointX = point.x;
            int pointY = point.y;
            String date = dateLabels[index];
            float dateWidth = dateTextPaint.measureText(date);
            // Date labels sit in a strip dateTextHeight tall at the bottom edge, centred under the
            // bar.
            textRect.set(pointX - dateWidth / 2, viewHeight - dateTextHeight, pointX + dateWidth / 2, viewHeight);
            // Baseline that centres the text vertically in textRect: top 100, bottom 130 and
            // metrics top -28, bottom 7 give (130 + 100 - 7 + 28) / 2 = 125.
            int centerY = (int) (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(date, textRect.centerX(), centerY, dateTextPaint);
            // Zero day: a full-height bar in currentColor with no value label.
            if (pointY == topY + maxBarHeight) {
                barPaint.setColor(currentColor);
                canvas.drawLine(pointX, topY, pointX, bottomY, barPaint);
            } else {
                if (selectedPosition == index) {
                    barPaint.setColor(selectedColor);
                } else {
                    barPaint.setColor(barColor);
                }
                canvas.drawLine(pointX, pointY, pointX, bottomY, barPaint);
                // Without records there are no counts to print, so the rest of the drawing stops
                // here.
                if (EmptyUtils.isEmpty(stepRecords)) return;
                String value = String.valueOf(stepRecords.get(index).getStepNumber());
                //选中选项步数文字显示在远点上
                if (selectedPosition == index) {
                    // The white marker sits halfway between the bar top and bottomY, with a line
                    // lineGap long rising from its top edge.
                    int marker = (int) (pointY + ((bottomY - pointY) / 2f));
                    markerPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(pointX, marker, markerRadius, markerPaint);
                    markerPaint.setStyle(Paint.Style.STROKE);
                    markerPaint.setStrokeWidth(markerStrokeWidth);
                    int lineEnd = marker - markerRadius - lineGap;
                    canvas.drawLine(pointX, lineEnd, pointX, marker - markerRadius, markerPaint);
                    canvas.save();
                    float sevenDayWidth = valueTextPaint.measureText(value);
                    // Bubble above the line's top end: the text width plus horizontal padding on
                    // each side, and bubbleTextHeight plus vertical padding on top and bottom.
                    textRect.set(pointX - sevenDayWidth / 2 - bubbleHorizontalPadding, lineEnd - bubbleTextHeight - 2 * bubbleVerticalPadding, pointX + sevenDayWidth / 2 + bubbleHorizontalPadding, lineEnd);
                    markerPaint.setStyle(Paint.Style.FILL);
                    markerPaint.setShadowLayer(15F, 0F, 0F, shadowColor);
                    canvas.drawRoundRect(textRect, bubbleRadius, bubbleRadius, markerPaint);
                    canvas.restore();
                    fontMetrics = valueTextPaint.getFontMetricsInt();
                    int baseline = (int) (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    canvas.drawText(value, textRect.centerX(), baseline, valueTextPaint);
                } else {
                    dateTextPaint.setTextSize(valueTextSize);
                    fontMetrics = dateTextPaint.getFontMetricsInt();
                    float stepWidth = dateTextPaint.measureText(value);
                    // The label box ends labelMargin above the round cap; for the tallest bar at
                    // topY, its top lands exactly at y 0.
                    textRect.set(point.x - stepWidth / 2, pointY - labelMargin - barWidth / 2 - valueTextHeight, point.x + stepWidth / 2, pointY - labelMargin - barWidth / 2);
                    int centerY2 = (int) (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    canvas.drawText(value, textRect.centerX(), centerY2, dateTextPaint);

                }
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and EXACTLY both take the offered size, so wrap_content fills the available
        // space; UNSPECIFIED takes the larger of that size and the suggested minimum.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if (widthSpecMode == MeasureSpec.AT_MOST) width = widthSpecSize;
        else if (widthSpecMode == MeasureSpec.EXACTLY) width = widthSpecSize;
        else width = Math.max(getSuggestedMinimumWidth(), widthSpecSize);

        if (heightSpecMode == MeasureSpec.AT_MOST) height = heightSpecSize;
        else if (heightSpecMode == MeasureSpec.EXACTLY) height = heightSpecSize;
        else height = Math.max(getSuggestedMinimumHeight(), heightSpecSize);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lays out the stored records for the new size; before this, the cached size is zero.
        layoutPoints(stepRecords, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while disabled consumes the whole gesture without acting on it.
        if (!canClick) return true;
        int x = (int) event.getX();
        event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                // Consuming DOWN makes this view receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                x = (int) event.getX();
                event.getY();
                // The next arrow's hit area is the right outer gap, and it is checked first; with
                // the arrow hidden or no listener set, the tap falls through to bar selection.
                if (showNextButton && x >= viewWidth - itemWidth && x <= viewWidth && buttonListener != null) {

                    LogUtils.d("步数表格", "点击下一个按钮");
                    buttonListener.onNextClick();
                    break;
                }
                if (showPreviousButton && x >= 0 && x <= itemWidth && buttonListener != null) {

                    LogUtils.d("步数表格", "点击上一个按钮");
                    buttonListener.onPreviousClick();
                    break;
                }
                // Each slot is itemWidth + barWidth wide and starts half a gap before its bar, so
                // a tap picks the nearest bar; with 93 and 36, x 500 gives (500 - 46) / 129 = 3,
                // the bar centred at 498.
                int position = (x - itemWidth / 2) / (itemWidth + barWidth);
                // Taps in the outer halves of the end gaps clamp to the first or last day.
                if (position < 0) position = 0;
                else if (position >= DAY_COUNT) position = DAY_COUNT - 1;
                if (position != selectedPosition) {
                    selectedPosition = position;
                    if (itemListener != null) itemListener.onItemSelected(position);
                    invalidate();
                }
                LogUtils.d("步数表格", "选中条目：" + position);
                break;
            default:
                break;
        }
        // Cases that do not return here get View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Same as updateData with taps enabled.
     */
    public void setData(List<StepRecordList> stepList) {
        updateData(stepList, true);

    }

    public void setOnButtonClickListener(StepButtonListener onButtonClickListener) {
        buttonListener = onButtonClickListener;
    }

    public void setOnItemClickListener(StepItemListener mListener) {
        itemListener = mListener;
    }

    /**
     * Does not notify StepItemListener; a value outside 0 to DAY_COUNT - 1 highlights no bar.
     */
    public void setSelectPosition(int selectPosition) {
        selectedPosition = selectPosition;
        invalidate();
    }

    /**
     * Affects taps at once, but the screen changes only at the next redraw.
     */
    public void setShowNextButton(boolean showNextButton) {
        this.showNextButton = showNextButton;
    }

    public void setShowPreviousButton(boolean showPreviousButton) {
        this.showPreviousButton = showPreviousButton;
    }

    /**
     * Called on release inside the outer gap of a visible arrow.
     */
    public interface StepButtonListener {
        void onPreviousClick();

        void onNextClick();
    }

    /**
     * Called with the new index only when a tap changes the selected day.
     */
    public interface StepItemListener {
        void onItemSelected(int position);
    }
}
