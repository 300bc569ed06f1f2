/*
 * Draws a range-selection month grid in which the first and last chosen days appear as green and
 * orange circles with "开始" and "结束" tags, and the days between are joined by a light band.
 * circleRadius is 0 until onPreviewHook sets it from the cell size, and it sizes the circles, the
 * band height, the scheme ring and the tag anchors. onDrawSelected uses isSelectedPre and
 * isSelectedNext to tell whether a cell starts, ends or sits inside the range, and rounds the band
 * at week 0, week 6, day 1 and the month's last day. Every shape shares mSelectedPaint, whose
 * colour and blend mode each step sets again. onDrawText and onDrawSelectedText then choose text
 * paints, writing "今天" for the current day.
 */
package com.meltaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

/**
 * 区间选择模式
 */

public class CustomRangeMonthView extends RangeMonthView {
    private final Path labelPath;
    /**
     * Bounds of the current tag, reused and overwritten with set by each label method.
     */
    private RectF labelRect = new RectF();
    private RectF tempRect = new RectF();
    private final TextPaint labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint.FontMetricsInt labelFontMetrics;
    /**
     * Rebuilt on every label draw as an x and y radius for each corner, starting top-left and
     * going clockwise.
     */
    private float[] labelRadii;
    /**
     * Ascent-to-descent span of the label text grown by 20% and truncated to int.
     */
    private int labelHeight;
    /**
     * Zero until onPreviewHook sets it; it sizes the range circles, the band height, the scheme
     * ring and the tag anchors.
     */
    private int circleRadius;

    public CustomRangeMonthView(Context context) {
        super(context);

        labelTextPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        // Tag text is white and is drawn over the green or orange pill.
        labelTextPaint.setColor(Color.WHITE);
        labelHeight = (int) (labelTextPaint.descent() - labelTextPaint.ascent());
        labelHeight = (int) (labelHeight * 1.2);
        labelPath = new Path();

        // Renders the view in a software layer, which the DST_OVER blending in onDrawSelected
        // draws into.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    /**
     * 判断是否是月末天
     *
     * @param calendar 日期
     * @return 是月末天返回true，不是返回false
     */
    public static boolean isLastDayOfMonth(Calendar calendar) {
        // Goes through the millisecond time into a java.util.Calendar in the default time zone and
        // compares the day with the month's actual maximum: day 28 of a 28-day month is true, and
        // day 28 of a 30-day month is false.
        long timeInMillis = calendar.getTimeInMillis();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        // 该日期在当月的天数
        int today = cal.get(java.util.Calendar.DAY_OF_MONTH);
        // 最后一天日期
        int theLastDay = cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        return today == theLastDay;
    }

    @Override
    protected void onPreviewHook() {
        // The division truncates before doubling, so a minimum of 100 gives 40, and 104 also gives
        // 40.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // mSchemePaint stays a stroke, so onDrawScheme draws an outline ring the same size as the
        // range circles.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        // Scheme and other-month day numbers are drawn without fake bold.
        mSchemeTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // With mItemWidth 100, mItemHeight 120 and circleRadius 40, the ring is centred at (x +
        // 50, y + 60), matching the range circles.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSchemePaint);
    }

    // 起止日期画圆和标签，中间日期画背景条，行首、行尾和月初、月末处收成圆角
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                        boolean isSelectedPre, boolean isSelectedNext) {

        // Week 0 and week 6 are the values the code treats as the ends of a row; a band is never
        // drawn past them.
        int week = calendar.getWeek();
        boolean isFirstDayOfMonth = calendar.getDay() == 1;
        boolean isLastDayOfMonth = isLastDayOfMonth(calendar);
        // left and top hold the cell centre, e.g. x 0 and y 0 in a 100 by 120 cell give (50, 60).
        int left = x + (mItemWidth / 2);
        int top = y + (mItemHeight / 2);

        // Light band colour, also used for the middle-day circles that round off a row or a month.
        mSelectedPaint.setColor(Color.parseColor("#DEF0F7"));
        // DST_OVER puts what mSelectedPaint draws beneath pixels already on the canvas, so bands go
        // under what was drawn before them. It is set on every call, so clearing it further down does not
        // carry over to the next cell.
        mSelectedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        // Cells split three ways: start (no selected previous day), end (previous day selected but
        // not the next), and middle (both selected).
        if(isSelectedPre) {
            if (isSelectedNext) {
                // A middle day that is not at a left edge gets a circle plus a left-half band if
                // it is at a right edge (week 6 or last day), which makes a rounded right end; any
                // other such day gets a band across the whole cell.
                if ((week != 0 && !isFirstDayOfMonth)) {

                    if (week == 6 || isLastDayOfMonth) {
                        canvas.drawCircle(left, top, circleRadius, mSelectedPaint);
                        if (week != 0 && !isFirstDayOfMonth) {
                            // The band spans top - circleRadius to top + circleRadius, e.g. 20 to
                            // 100 for centre 60 and radius 40, so its height equals the circle's
                            // diameter and the two meet flush.
                            canvas.drawRect(x, top - circleRadius, left, top + circleRadius, mSelectedPaint);
                        }
                    } else {
                        canvas.drawRect(x, top - circleRadius, x + mItemWidth, top + circleRadius, mSelectedPaint);
                    }
                } else {
                    // A middle day at week 0 or day 1 gets a circle that rounds the left end, plus
                    // a right-half band unless it is also a right edge; in that case the circle
                    // stands alone.
                    canvas.drawCircle(left, top, circleRadius, mSelectedPaint);
                    if (isLastDayOfMonth || week == 6) {
                    } else {
                        canvas.drawRect(left, top - circleRadius, x + mItemWidth, top + circleRadius, mSelectedPaint);
                    }
                }
            } else {
                // An end day gets a left-half band linking it to the previous day, unless it opens
                // a row or the month.
                if (week != 0 && !isFirstDayOfMonth) {
                    mSelectedPaint.setColor(Color.parseColor("#DEF0F7"));
                    canvas.drawRect(x, top - circleRadius, left, top + circleRadius, mSelectedPaint);
                }

                // The blend mode is cleared first, so the orange circle paints over the band drawn
                // just before instead of under it.
                mSelectedPaint.setXfermode(null);
                mSelectedPaint.setColor(Color.parseColor("#FF8859"));
                canvas.drawCircle(left, top, circleRadius, mSelectedPaint);
                // drawEndLabel draws with mSelectedPaint while it still has no blend mode, so the
                // tag goes on top of the cell.
                drawEndLabel(canvas, week, left, top);
            }
        }else{
            // Start day: mSelectedPaint still carries DST_OVER in this branch.
            mSelectedPaint.setColor(Color.parseColor("#63D798"));
            canvas.drawCircle(left, top, circleRadius, mSelectedPaint);
            drawStartLabel(canvas, week, left, top);
            // A start day with no selected day after it, or one at week 6 or the month's last day,
            // gets no band to its right.
            if (!isSelectedNext || week == 6 || isLastDayOfMonth) {
                return false;
            }
            // drawStartLabel left mSelectedPaint green, so the band colour is set again. Drawn after
            // the circle under DST_OVER, the band lands behind it.
            mSelectedPaint.setColor(Color.parseColor("#DEF0F7"));
            canvas.drawRect(left, top - circleRadius, x + mItemWidth, top + circleRadius, mSelectedPaint);
        }
        // Both return paths give false to RangeMonthView.
        return false;
    }

    /**
     * Draws the orange "结束" tag below the circle: for week 6 from its lower-left 45-degree point
     * extending left with the top-right corner square, otherwise from the lower-right point
     * extending right with the top-left corner square; mSelectedPaint is left orange.
     */
    private void drawEndLabel(Canvas canvas, int week, int cx, int cy) {
        if (week == 6) {
            float angle = (float) 45.0;
            int radius = circleRadius;
            // With circleRadius 40 and centre (100, 100), the lower-left anchor is about (71.7,
            // 128.3).
            float x = (float) cx - (float) (radius * Math.cos(Math.toRadians(angle)));
            float y = (float) cy + (float) (radius * Math.sin(Math.toRadians(angle)));
            labelRect.set(x - (labelTextPaint.measureText("结束")) * 1.4f, y, x, y + labelHeight);
            labelRadii = new float[]{labelRect.height() / 2, labelRect.height() / 2, 0, 0,
                    labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2};
            labelPath.reset();
            labelPath.addRoundRect(labelRect, labelRadii, Path.Direction.CW);
            labelFontMetrics = labelTextPaint.getFontMetricsInt();
            // The baseline is the rect's midpoint adjusted by the font metrics: a rect from 128 to
            // 143 with top -11 and bottom 3 gives (271 - 3 + 11) / 2 = 139.
            int textY = (int) (labelRect.top + labelRect.bottom - labelFontMetrics.bottom - labelFontMetrics.top) / 2;
            mSelectedPaint.setColor(Color.parseColor("#FF8859"));
            canvas.drawPath(labelPath, mSelectedPaint);
            canvas.drawText("结束", labelRect.centerX(), textY, labelTextPaint);
        } else {
            float angle = (float) 45.0;
            int radius = circleRadius;
            float x = (float) cx + (float) (radius * Math.sin(Math.toRadians(angle)));
            float y = (float) cy + (float) (radius * Math.cos(Math.toRadians(angle)));
            labelRect.set(x, y , x + (labelTextPaint.measureText("结束")) * 1.4f, y + labelHeight);
            labelRadii = new float[]{0, 0, labelRect.height() / 2, labelRect.height() / 2,
                    labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2};
            labelPath.reset();
            labelPath.addRoundRect(labelRect, labelRadii, Path.Direction.CW);
            labelFontMetrics = labelTextPaint.getFontMetricsInt();
            int textY = (int) (labelRect.top + labelRect.bottom - labelFontMetrics.bottom - labelFontMetrics.top) / 2;
            mSelectedPaint.setColor(Color.parseColor("#FF8859"));
            canvas.drawPath(labelPath, mSelectedPaint);
            canvas.drawText("结束", labelRect.centerX(), textY, labelTextPaint);
        }
    }

    /**
     * Draws the green "开始" tag above the circle: for week 6 from its upper-left 45-degree point
     * extending left with the bottom-right corner square, otherwise from the upper-right point
     * extending right with the bottom-left corner square; mSelectedPaint is left green.
     */
    private void drawStartLabel(Canvas canvas, int week, int cx, int cy) {
        if (week == 6) {
            float angle = (float) 45.0;
            int radius = circleRadius;
            float x = (float) cx - (float) (radius * Math.sin(Math.toRadians(angle)));
            float y = (float) cy - (float) (radius * Math.cos(Math.toRadians(angle)));
            labelRect.set(x - (labelTextPaint.measureText("开始")) * 1.4f, y - labelHeight, x, y);
            labelRadii = new float[]{labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2,
                    0, 0, labelRect.height() / 2, labelRect.height() / 2};
            labelPath.reset();
            labelPath.addRoundRect(labelRect, labelRadii, Path.Direction.CW);
            labelFontMetrics = labelTextPaint.getFontMetricsInt();
            int textY = (int) (labelRect.top + labelRect.bottom - labelFontMetrics.bottom - labelFontMetrics.top) / 2;
            mSelectedPaint.setColor(Color.parseColor("#63D798"));
            canvas.drawPath(labelPath, mSelectedPaint);
            canvas.drawText("开始", labelRect.centerX(), textY, labelTextPaint);
        } else {
            float angle = (float) 45.0;
            int radius = circleRadius;
            float x = (float) cx + (float) (radius * Math.cos(Math.toRadians(angle)));
            float y = (float) cy - (float) (radius * Math.sin(Math.toRadians(angle)));
            // The rect rises labelHeight above the anchor and extends 1.4 times the measured text
            // width to the right.
            labelRect.set(x, y - labelHeight, x + (labelTextPaint.measureText("开始")) * 1.4f, y);
            labelRadii = new float[]{labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2,
                    labelRect.height() / 2, labelRect.height() / 2, 0, 0};
            labelPath.reset();
            labelPath.addRoundRect(labelRect, labelRadii, Path.Direction.CW);
            labelFontMetrics = labelTextPaint.getFontMetricsInt();
            int textY = (int) (labelRect.top + labelRect.bottom - labelFontMetrics.bottom - labelFontMetrics.top) / 2;
            mSelectedPaint.setColor(Color.parseColor("#63D798"));
            canvas.drawPath(labelPath, mSelectedPaint);
            canvas.drawText("开始", labelRect.centerX(), textY, labelTextPaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !isBeforeCanSelectEnd(calendar);
        // The current day shows "今天" but gets no separate paint in this method.
        String text = calendar.isCurrentDay() ? "今天" : String.valueOf(calendar.getDay());
        if (isSelected) {
            canvas.drawText(text, cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Today has no paint of its own here. Only current-month days with isInRange(calendar)
            // true and isBeforeCanSelectEnd(calendar) false get the highlighted paint.
            canvas.drawText(text, cx, baselineY,
                    calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // An unselected day without a scheme gets mCurMonthTextPaint only if it is in the
            // current month, in range and enabled; any other day gets mOtherMonthTextPaint.
            canvas.drawText(text, cx, baselineY,
                    calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * For selected days, isFirst and isEnd pick the text colour; unselected days follow the same
     * paint rules as onDrawText.
     */
    @Override
    protected void onDrawSelectedText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                     boolean isSelected, boolean isFirst, boolean isEnd) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int rectHeight = mItemHeight / 2;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !isBeforeCanSelectEnd(calendar);
        String text = calendar.isCurrentDay() ? "今天" : String.valueOf(calendar.getDay());
        if (isSelected) {
            // Range ends get white text, inner days grey-blue. The colour stays on mSelectTextPaint
            // for later draws that use it.
            if ((isFirst || isEnd)) {
                mSelectTextPaint.setColor(Color.WHITE);
                canvas.drawText(text, cx, baselineY, mSelectTextPaint);
            } else {
                mSelectTextPaint.setColor(Color.parseColor("#7e8da7"));
                canvas.drawText(text, cx, baselineY, mSelectTextPaint);
            }
        } else if (hasScheme) {
            canvas.drawText(text, cx, baselineY,
                    calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(text, cx, baselineY,
                    calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }


}
