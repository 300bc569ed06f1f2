/*
 * Draws a range-selection month grid in which selected days get no shape of their own and are
 * marked only by the paint used for their text, with a small solid dot below each scheme day.
 * onPreviewHook sets circleRadius from the cell size and switches mSchemePaint to fill.
 * onDrawScheme then places the dot near the bottom of the cell. onDrawText and onDrawSelectedText
 * choose one of the inherited text paints for each day from its selection, scheme, today, month,
 * range and enable state, and write "今天" for the current day. drawStartLabel and drawEndLabel
 * build pill-shaped tags on the edge of a circle of circleRadius, reuse the label fields, and
 * recolour the inherited mSelectedPaint.
 */
package com.meltaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

/**
 * 自定义区间月视图，在日期下方绘制圆点标记
 */

public class CustomPunchRangeMonthView extends RangeMonthView {
    /**
     * Corner radii for labelPath in Path.addRoundRect order, an x and y value per corner starting
     * top-left and going clockwise; each label draw rebuilds it with one corner square.
     */
    private float[] labelRadii;
    /**
     * Bounds of the current tag, reused across draws and overwritten with set by each label
     * method.
     */
    private RectF labelRect = new RectF();
    private RectF tempRect = new RectF();
    private final TextPaint labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint.FontMetricsInt labelFontMetrics;
    private final Path labelPath;
    /**
     * Tag height is the text's ascent-to-descent span grown by 20% and truncated, e.g. a 13-pixel
     * span gives (int)(13 * 1.2) = 15.
     */
    private int labelHeight;
    /**
     * Stays 0 until onPreviewHook sets it; the label methods use it to find the point on the
     * circle edge where a tag is anchored.
     */
    private int circleRadius;
    /**
     * Radius in pixels of the scheme dot, read once from the dp_3 dimension.
     */
    private final int dotRadius;

    public CustomPunchRangeMonthView(Context context) {
        super(context);

        labelTextPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
        // Centre alignment makes the x passed to drawText the horizontal middle of the tag.
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        labelTextPaint.setColor(ContextCompat.getColor(context, R.color.color_333333));
        labelHeight = (int) (labelTextPaint.descent() - labelTextPaint.ascent());
        labelHeight = (int) (labelHeight * 1.2);
        labelPath = new Path();

        // Renders this view in a software layer instead of the hardware-accelerated pipeline.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dotRadius = getResources().getDimensionPixelOffset(R.dimen.dp_3);

    }

    /**
     * Draws an orange "结束" tag hanging below the circle around (cx, cy), anchored at the circle's
     * 45-degree point: lower-right and extending right for week 0, otherwise lower-left and
     * extending left.
     */
    private void drawEndLabel(Canvas canvas, int week, int cx, int cy) {
        if (week != 0) {
            float angle = (float) 45.0;
            int radius = circleRadius;
            // With circleRadius 40 and centre (100, 100), the lower-left anchor is about (71.7,
            // 128.3), because cos 45° times 40 is about 28.3.
            float x = (float) cx - (float) (radius * Math.cos(Math.toRadians(angle)));
            float y = (float) cy + (float) (radius * Math.sin(Math.toRadians(angle)));
            // The tag runs leftwards from the anchor for 1.4 times the measured text width and
            // drops labelHeight below it.
            labelRect.set(x - (labelTextPaint.measureText("结束")) * 1.4f, y, x, y + labelHeight);
            // The top-right pair is 0, so the corner that sits on the anchor stays square; the
            // other three corners round by half the height.
            labelRadii = new float[]{labelRect.height() / 2, labelRect.height() / 2, 0, 0,
                    labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2, labelRect.height() / 2};
            labelPath.reset();
            labelPath.addRoundRect(labelRect, labelRadii, Path.Direction.CW);
            labelFontMetrics = labelTextPaint.getFontMetricsInt();
            // Centres the text vertically: for a rect from 128 to 143 with font metrics top -11
            // and bottom 3, the result is (271 - 3 + 11) / 2 = 139.
            int textY = (int) (labelRect.top + labelRect.bottom - labelFontMetrics.bottom - labelFontMetrics.top) / 2;
            // mSelectedPaint is an inherited field, so this colour remains on it after the call.
            mSelectedPaint.setColor(Color.parseColor("#FF8859"));
            canvas.drawPath(labelPath, mSelectedPaint);
            canvas.drawText("结束", labelRect.centerX(), textY, labelTextPaint);
        } else {
            float angle = (float) 45.0;
            int radius = circleRadius;
            // For week 0 the anchor mirrors to the lower-right point, and the tag extends
            // rightwards with its top-left corner square.
            float x = (float) cx + (float) (radius * Math.sin(Math.toRadians(angle)));
            float y = (float) cy + (float) (radius * Math.cos(Math.toRadians(angle)));
            labelRect.set(x, y, x + (labelTextPaint.measureText("结束")) * 1.4f, y + labelHeight);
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
     * Draws a green "开始" tag whose bottom edge sits on the circle's upper 45-degree point:
     * upper-left and extending left for week 6 with the bottom-right corner square, otherwise
     * upper-right and extending right with the bottom-left corner square.
     */
    private void drawStartLabel(Canvas canvas, int week, int cx, int cy) {
        if (week == 6) {
            float angle = (float) 45.0;
            int radius = circleRadius;
            float x = (float) cx - (float) (radius * Math.sin(Math.toRadians(angle)));
            float y = (float) cy - (float) (radius * Math.cos(Math.toRadians(angle)));
            // The rect spans upward from the anchor, from y - labelHeight to y.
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

    /**
     * 判断是否是月末天
     *
     * @param calendar 日期
     * @return 是月末天返回true，不是返回false
     */
    public static boolean isLastDayOfMonth(Calendar calendar) {
        // Goes through the millisecond time into a java.util.Calendar in the default time zone and
        // compares the day with that month's actual maximum: day 30 of a 30-day month is true, and
        // day 30 of a 31-day month is false.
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
        // The division truncates before doubling, so a minimum of 100 gives 100 / 5 * 2 = 40, and
        // 104 also gives 40.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // FILL is set last and is what stays on mSchemePaint, so the dot drawn in onDrawScheme is
        // solid.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        // Other-month day numbers are drawn without fake bold.
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * With dotRadius 9 and mItemHeight 120 at y 0, the dot centre lands at 120 - 27 = 93.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // The dot is centred horizontally at x + mItemWidth / 2, with its centre three dot radii
        // above y + mItemHeight, which leaves a two-radius gap below it.
        canvas.drawCircle(x + mItemWidth / 2, (y + mItemHeight) - (dotRadius * 3), dotRadius, mSchemePaint);
    }

    /**
     * No selection shape is painted here, so in this view selected days differ only through their
     * text paint; true is handed back to RangeMonthView.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        return true;
    }

    @Override
    protected void onDrawSelectedText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected, boolean isFirst, boolean isEnd) {
        // mTextBaseLine is added to the cell's y, so it acts as an offset within the cell.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int rectHeight = mItemHeight / 2;
        // isInRange and the negated isBeforeCanSelectEnd together decide whether an unselected day
        // gets a highlighted paint.
        boolean isInRange = isInRange(calendar);

        boolean isEnable = !isBeforeCanSelectEnd(calendar);
        // The current day shows "今天" instead of its number in every branch.
        String text = calendar.isCurrentDay() ? "今天" : String.valueOf(calendar.getDay());
        if (isSelected) {
            canvas.drawText(text, cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // With a scheme, today always uses mSchemeTextPaint. Other days use mSchemeTextPaint
            // only when in the current month with isInRange(calendar) true and
            // isBeforeCanSelectEnd(calendar) false, otherwise mOtherMonthTextPaint.
            canvas.drawText(text, cx, baselineY,
                    calendar.isCurrentDay() ? mSchemeTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // This branch has no current-month check, so an in-range, enabled day from a
            // neighbouring month also gets mCurMonthTextPaint, and today always does.
            canvas.drawText(text, cx, baselineY, calendar.isCurrentDay() ? mCurMonthTextPaint :
                    isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * Chooses paints like onDrawSelectedText, except that today uses mCurDayTextPaint and the
     * plain branch also requires the current month.
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !isBeforeCanSelectEnd(calendar);
        String text = calendar.isCurrentDay() ? "今天" : String.valueOf(calendar.getDay());
        if (isSelected) {
            canvas.drawText(text, cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Today uses mCurDayTextPaint in both the scheme and the plain branch.
            canvas.drawText(text, cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(text, cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * The override is empty, so calling updateSelectRange on this view does nothing.
     */
    @Override
    protected void updateSelectRange() {
    }


}
