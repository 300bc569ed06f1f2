/*
 * Draws a month grid for a calendar that selects a date range. Each selected day is drawn as a
 * start marker, an end marker or part of a band joining them, and the start and end days get small
 * rounded tags. onPreviewHook sets the circle radius that onDrawSelected and the two tag helpers
 * all use. onDrawSelected picks what to draw from isSelectedPre/isSelectedNext, the week column
 * and the month edges. The cells share mSelectedPaint, labelRect and labelPath, and each draw
 * changes them. updateSelectRange adds a length check before the inherited range update runs.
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
import com.haibin.calendarview.CalendarUtil;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;

/**
 * Only library hooks are overridden here. mItemWidth, mItemHeight, mTextBaseLine, mDelegate and
 * the m*Paint fields are inherited from RangeMonthView.
 */
public class CustomRangeTrendMonthView extends RangeMonthView {

    private int markerOffset;
    private Calendar currentCalendar;

    public CustomRangeTrendMonthView(Context context) {
        super(context);
        labelPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xffffffff);
        // Height of one text line, padded by 20% for the tag. The compound *= truncates back to
        // int, so a line height of 14 becomes 16 (16.8 truncated).
        labelHeight = (int) (labelPaint.descent() - labelPaint.ascent());
        labelHeight *= 1.2;
        labelPath = new Path();
        // Renders the view into a software layer, the bitmap that the DST_OVER drawing in
        // onDrawSelected composites against.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Radius of the scheme dot; onDrawScheme also uses it to place the dot.
        markerOffset = getResources().getDimensionPixelOffset(R.dimen.dp_3);
    }

    /**
     * Set in onPreviewHook. It is the day-circle radius, half the band height (bands span cy -
     * radius to cy + radius), and the distance from the centre to where tags attach.
     */
    private int radius;
    /**
     * Eight values, as x/y radius pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, as Path.addRoundRect expects. A pair of 0 makes the square corner that touches the
     * day circle.
     */
    private float[] cornerRadii;
    /**
     * One rectangle is reused for every tag, so each helper sets all four edges before building
     * the path.
     */
    private RectF labelRect = new RectF();
    private RectF spareRect = new RectF();
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint.FontMetricsInt fontMetrics;
    private int labelHeight;
    private final Path labelPath;

    /**
     * When mSelectedStartRangeCalendar is set, a CalendarUtil.differ result of 364 gives 365 and is
     * accepted. A result of 365 gives 366, which shows only the toast and skips
     * super.updateSelectRange(), so the tap has no other effect. With no
     * mSelectedStartRangeCalendar there is no length check.
     */
    @Override
    protected void updateSelectRange() {
        // the selected range may not span 365 days or more
        if (mDelegate.mSelectedStartRangeCalendar != null) {
            int index = CalendarUtil.differ(getIndex(), mDelegate.mSelectedStartRangeCalendar) + 1;
            if (index > 365) {
                ToastUtils.showShortToast(AppUtils.getContext(), "请选择小于365天的日期");
            } else {
                super.updateSelectRange();
            }
        } else {
            super.updateSelectRange();
        }
    }

    @Override
    protected void onPreviewHook() {
        // Integer division comes before the multiply, so a cell of 96 gives 96 / 5 = 19, then 38.
        // A cell of 100 gives 40.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Filled, because onDrawScheme draws a solid dot here rather than a ring.
        mSchemePaint.setStyle(Paint.Style.FILL);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // With markerOffset 9 and mItemHeight 120, the dot centre sits at y + 93 and its bottom at y + 102,
        // inside the cell.
        int center = x + mItemWidth / 2;
        int offsetY = y + mItemHeight - markerOffset * 3;
        canvas.drawCircle(center, offsetY, markerOffset, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelectedPre, boolean isSelectedNext) {
        // The code treats week index 0 as a row's first column and 6 as its last, and the band
        // never extends past those cells.
        final int dayOfWeek = calendar.getWeek();
        final int dayOfMonth = calendar.getDay();
        final boolean isFirst = dayOfMonth == 1;
        final boolean isEnd = isLastDayOfMonth(calendar);

        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;

        // The band colour is the default for every cell. The start and end branches switch to
        // their own colours where needed.
        mSelectedPaint.setColor(Color.parseColor("#DEF0F7"));

        // range background is drawn behind the day circles
        mSelectedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        // With no selected day before this one, this cell starts the range. If isSelectedNext is
        // also false, the selection is a single day and no band is drawn.
        if (!isSelectedPre) {
            mSelectedPaint.setColor(Color.parseColor("#63D798"));
            canvas.drawCircle(cx, cy, radius, mSelectedPaint);
            currentCalendar = calendar;
            drawStartLabel(canvas, dayOfWeek, cx, cy);
            if (isSelectedNext) {
                // Right half-band from the centre to the cell's right edge. It is left out at week
                // index 6 or on the month's last day, so the band stops at this cell.
                if (dayOfWeek != 6 && !isEnd) {
                    mSelectedPaint.setColor(Color.parseColor("#DEF0F7"));
                    canvas.drawRect(cx, cy - radius, x + mItemWidth, cy + radius, mSelectedPaint);
                }

            }
        } else {
            if (isSelectedNext) {
                // The band begins in this cell, so the circle forms its round left cap. A right
                // half-rect follows unless the cell is also a row or month end. For example, a
                // first day at week index 6 gets only the circle.
                if (dayOfWeek == 0 || isFirst) {
                    canvas.drawCircle(cx, cy, radius, mSelectedPaint);
                    if (!isEnd && dayOfWeek != 6) {
                        canvas.drawRect(cx, cy - radius, x + mItemWidth, cy + radius, mSelectedPaint);
                    }
                } else if (dayOfWeek == 6 || isEnd) {
                    canvas.drawCircle(cx, cy, radius, mSelectedPaint);
                    if (dayOfWeek != 0 && !isFirst) {
                        canvas.drawRect(x, cy - radius, cx, cy + radius, mSelectedPaint);
                    }
                } else {
                    // Interior cell: a full-width band with no circle.
                    canvas.drawRect(x, cy - radius, x + mItemWidth, cy + radius, mSelectedPaint);
                }
            } else {
                // End cell. A left half-band links it to the previous day, except in the first
                // column or on the month's first day.
                if (dayOfWeek != 0 && !isFirst) {
                    mSelectedPaint.setColor(Color.parseColor("#DEF0F7"));
                    canvas.drawRect(x, cy - radius, cx, cy + radius, mSelectedPaint);
                }
                // Clearing the Xfermode makes the end circle and end tag paint over the half-band
                // drawn just before, not behind it.
                mSelectedPaint.setXfermode(null);
                mSelectedPaint.setColor(Color.parseColor("#FF8859"));
                canvas.drawCircle(cx, cy, radius, mSelectedPaint);
                drawEndLabel(canvas, dayOfWeek, cx, cy);
            }
        }
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is measured from the cell top, so adding y gives the absolute baseline.
        final float baselineY = mTextBaseLine + y;
        final int cx = x + mItemWidth / 2;

        final boolean isInRange = isInRange(calendar);
        final boolean isEnable = !isBeforeCanSelectEnd(calendar);
        String day;
        // The current day shows a fixed label instead of its number, here and in
        // onDrawSelectedText.
        if (calendar.isCurrentDay()) {
            day = "今天";
        } else {
            day = String.valueOf(calendar.getDay());
        }

        if (isSelected) {
            // mSelectTextPaint keeps whatever colour onDrawSelectedText last set on it.
            canvas.drawText(day, cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // The scheme paint is used only if all three hold: the day is in the shown month,
            // isInRange is true and isBeforeCanSelectEnd is false. Otherwise mOtherMonthTextPaint
            // is used.
            canvas.drawText(day, cx, baselineY, calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(day, cx, baselineY, calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * mSelectTextPaint keeps its last color, so it is reset for every selected cell: white on start
     * and end, grey in between.
     */
    @Override
    protected void onDrawSelectedText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected,
            boolean isFirst, boolean isEnd) {
        final float baselineY = mTextBaseLine + y;
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        final boolean isInRange = isInRange(calendar);
        final boolean isEnable = !isBeforeCanSelectEnd(calendar);
        String day;
        if (calendar.isCurrentDay()) {
            day = "今天";
        } else {
            day = String.valueOf(calendar.getDay());
        }

        if (isSelected) {
            if (isFirst || isEnd) {
                mSelectTextPaint.setColor(0xFFFFFFFF);
                canvas.drawText(day, cx, baselineY, mSelectTextPaint);
            } else {
                mSelectTextPaint.setColor(Color.parseColor("#7e8da7"));
                canvas.drawText(day, cx, baselineY, mSelectTextPaint);
            }
        } else if (hasScheme) {
            canvas.drawText(day, cx, baselineY,
                    calendar.isCurrentMonth() && isInRange && isEnable
                            ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(day, cx, baselineY, calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * position is the week index. Normally the tag hangs off the circle's upper-right 45° point
     * and extends right. At index 6 it is mirrored to the upper-left and extends left. With radius
     * 40 and centre (100, 100), the attach point is at about (128.3, 71.7), and the tag's bottom
     * edge lies on y = 71.7.
     */
    private void drawStartLabel(Canvas canvas, int position, int x, int y) {
        if (position == 6) {

            // The tag is 1.4 times the text width, which leaves margin around the centred text.
            float rectLeft = (float) (x - radius * Math.sin(Math.toRadians(45)))
                    - (labelPaint.measureText("开始") * 1.4f);
            float rectTop = (float) (y - radius * Math.cos(Math.toRadians(45))) - labelHeight;
            float rectRight = (float) (x - radius * Math.sin(Math.toRadians(45)));
            float rectBottom = (float) (y - radius * Math.cos(Math.toRadians(45)));
            labelRect.set(rectLeft, rectTop, rectRight, rectBottom);
            // The bottom-right corner is square here because it touches the circle. In the else
            // branch the bottom-left corner is square instead.
            cornerRadii = new float[8];
            cornerRadii[0] = labelRect.height() / 2;
            cornerRadii[1] = labelRect.height() / 2;
            cornerRadii[2] = labelRect.height() / 2;
            cornerRadii[3] = labelRect.height() / 2;
            cornerRadii[4] = 0;
            cornerRadii[5] = 0;
            cornerRadii[6] = labelRect.height() / 2;
            cornerRadii[7] = labelRect.height() / 2;
            labelPath.reset();
            labelPath.addRoundRect(labelRect, cornerRadii, Path.Direction.CW);
            fontMetrics = labelPaint.getFontMetricsInt();
            // Centres the text vertically: the box's centre line minus the midpoint of the font's
            // top and bottom. The cast truncates the sum before the integer halving. With top 50,
            // bottom 70, metrics top -15 and bottom 4, the sum is 131, giving a baseline of 65.
            int baseline = (int) (labelRect.top + labelRect.bottom - fontMetrics.bottom -
                    fontMetrics.top) /
                    2;
            mSelectedPaint.setColor(Color.parseColor("#63D798"));
            canvas.drawPath(labelPath, mSelectedPaint);
            canvas.drawText("开始", labelRect.centerX(), baseline, labelPaint);
        } else {

            float rectLeft = (float) (x + radius * Math.cos(Math.toRadians(45)));
            float rectTop = (float) (y - radius * Math.sin(Math.toRadians(45))) - labelHeight;
            float rectRight = (float) (x + radius * Math.cos(Math.toRadians(45))) + (labelPaint.measureText("开始") * 1.4f);
            float rectBottom = (float) (y - radius * Math.sin(Math.toRadians(45)));
            labelRect.set(rectLeft, rectTop, rectRight, rectBottom);
            cornerRadii = new float[8];
            cornerRadii[0] = labelRect.height() / 2;
            cornerRadii[1] = labelRect.height() / 2;
            cornerRadii[2] = labelRect.height() / 2;
            cornerRadii[3] = labelRect.height() / 2;
            cornerRadii[4] = labelRect.height() / 2;
            cornerRadii[5] = labelRect.height() / 2;
            cornerRadii[6] = 0;
            cornerRadii[7] = 0;
            labelPath.reset();
            labelPath.addRoundRect(labelRect, cornerRadii, Path.Direction.CW);
            fontMetrics = labelPaint.getFontMetricsInt();
            int baseline = (int) (labelRect.top + labelRect.bottom - fontMetrics.bottom -
                    fontMetrics.top) /
                    2;
            mSelectedPaint.setColor(Color.parseColor("#63D798"));
            canvas.drawPath(labelPath, mSelectedPaint);
            canvas.drawText("开始", labelRect.centerX(), baseline, labelPaint);
        }
    }

    /**
     * Same layout as drawStartLabel, mirrored below the circle. The tag hangs from the lower-right
     * 45° point, or from the lower-left at week index 6. Its square corner is the top corner
     * nearest the circle.
     */
    private void drawEndLabel(Canvas canvas, int position, int x, int y) {
        if (position == 6) {
            float rectLeft = (float) (x - radius * Math.cos(Math.toRadians(45))) - (labelPaint.measureText("结束") * 1.4f);
            float rectTop = (float) (y + radius * Math.sin(Math.toRadians(45)));
            float rectRight = (float) (x - radius * Math.cos(Math.toRadians(45)));
            float rectBottom = (float) (y + radius * Math.sin(Math.toRadians(45))) + labelHeight;
            labelRect.set(rectLeft, rectTop, rectRight, rectBottom);
            cornerRadii = new float[8];
            cornerRadii[0] = labelRect.height() / 2;
            cornerRadii[1] = labelRect.height() / 2;
            cornerRadii[2] = 0;
            cornerRadii[3] = 0;
            cornerRadii[4] = labelRect.height() / 2;
            cornerRadii[5] = labelRect.height() / 2;
            cornerRadii[6] = labelRect.height() / 2;
            cornerRadii[7] = labelRect.height() / 2;
            labelPath.reset();
            labelPath.addRoundRect(labelRect, cornerRadii, Path.Direction.CW);
            fontMetrics = labelPaint.getFontMetricsInt();
            int baseline = (int) (labelRect.top + labelRect.bottom - fontMetrics.bottom -
                    fontMetrics.top) /
                    2;
            mSelectedPaint.setColor(Color.parseColor("#FF8859"));
            canvas.drawPath(labelPath, mSelectedPaint);
            canvas.drawText("结束", labelRect.centerX(), baseline, labelPaint);
        } else {
            float rectLeft = (float) (x + radius * Math.sin(Math.toRadians(45)));
            float rectTop = (float) (y + radius * Math.cos(Math.toRadians(45)));
            float rectRight = (float) (x + radius * Math.sin(Math.toRadians(45))) + (labelPaint.measureText
                    ("结束") * 1.4f);
            float rectBottom = (float) (y + radius * Math.cos(Math.toRadians(45))) + labelHeight;
            labelRect.set(rectLeft, rectTop, rectRight, rectBottom);
            cornerRadii = new float[8];
            cornerRadii[0] = 0;
            cornerRadii[1] = 0;
            cornerRadii[2] = labelRect.height() / 2;
            cornerRadii[3] = labelRect.height() / 2;
            cornerRadii[4] = labelRect.height() / 2;
            cornerRadii[5] = labelRect.height() / 2;
            cornerRadii[6] = labelRect.height() / 2;
            cornerRadii[7] = labelRect.height() / 2;
            labelPath.reset();
            labelPath.addRoundRect(labelRect, cornerRadii, Path.Direction.CW);
            fontMetrics = labelPaint.getFontMetricsInt();
            int baseline = (int) (labelRect.top + labelRect.bottom - fontMetrics.bottom -
                    fontMetrics.top) /
                    2;
            mSelectedPaint.setColor(Color.parseColor("#FF8859"));
            canvas.drawPath(labelPath, mSelectedPaint);
            canvas.drawText("结束", labelRect.centerX(), baseline, labelPaint);
        }
    }

    /**
     * Converts the day to a java.util.Calendar through its millisecond time in the default time
     * zone. It then compares the day with that month's actual maximum. In a 30-day month, day 30
     * returns true and day 29 returns false.
     */
    public static boolean isLastDayOfMonth(Calendar source) {
        long millis = source.getTimeInMillis();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int dayOfMonth = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        return dayOfMonth == calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

}
