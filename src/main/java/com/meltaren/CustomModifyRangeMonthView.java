/*
 * Draws a month grid for range selection. Each selected day gets a light band, a circle or both,
 * and the range's first and last days get a coloured circle with a small pill tag labelled 开始 or
 * 结束 on a diagonal corner. onPreviewHook sets the circle radius from the cell size, onDrawSelected
 * paints the backgrounds, and the text hooks then draw the day number, or 今天 for the current day.
 * When the delegate has a getCanSelectEndCalendar date, the range end only moves to dates at or
 * after it. One mutable paint, mSelectedPaint, is used for bands, circles and tag fills, so its
 * colour and transfer mode carry over between calls.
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
 * 日历范围月视图，在选中范围的开始和结束日期上绘制标签
 */
public class CustomModifyRangeMonthView extends RangeMonthView {

    /**
     * Height of a tag pill in pixels, taken from the tag font's ascent and descent; set once in
     * the constructor.
     */
    private int tagHeight;
    /*
     * 标签的路径
     * */
    private final Path tagPath;
    /**
     * Reused for every tag so each draw only resets its bounds.
     */
    private RectF tagRect = new RectF();
    private RectF auxRect = new RectF();
    /**
     * Eight values as x/y radius pairs for top-left, top-right, bottom-right and bottom-left, the
     * order Path.addRoundRect reads them in.
     */
    private float[] cornerRadii;
    private final TextPaint tagPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int dotRadius;
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Circle radius for selected days; it stays 0 until onPreviewHook runs.
     */
    private int radius;

    public CustomModifyRangeMonthView(Context context) {
        super(context);
        //标签的文字画笔
        tagPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
        tagPaint.setTextAlign(Paint.Align.CENTER);
        tagPaint.setColor(Color.WHITE);
        tagHeight = (int) (tagPaint.descent() - tagPaint.ascent());
        // The compound assignment truncates back to int, for example 14 * 1.2 = 16.8 becomes 16.
        tagHeight *= 1.2;
        //标签的路径
        tagPath = new Path();
        // The view draws into its own software layer. The DST_OVER background in onDrawSelected() is
        // composited against what has already been drawn there.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Pixel size of the scheme dot drawn in onDrawScheme.
        dotRadius = getResources().getDimensionPixelOffset(R.dimen.dp_3);
    }

    /*
     * 绘制结束标签，位于日期圆的下方
     * */
    private void drawEndTag(Canvas canvas, int week, int cx, int cy) {
        // Column 6 is treated as the row end elsewhere, so there the tag grows leftwards from the
        // circle instead of rightwards.
        if (week == 6) {
            //在这拿的是标签的右上角
            float right = (float) cx - (float) (Math.cos(Math.toRadians(45f)) * radius);
            float top = (float) cy + (float) (Math.sin(Math.toRadians(45f)) * radius);
            // The pill is 1.4 times the label width and hangs down from the anchor, which becomes
            // its top-right corner.
            tagRect.set(right - tagPaint.measureText("结束") * 1.4f, top, right, top + tagHeight);
            // Only the top-right pair is zero, so the corner touching the circle stays square and
            // the others are rounded by half the height.
            cornerRadii = new float[8];
            cornerRadii[0] = tagRect.height() / 2;
            cornerRadii[1] = tagRect.height() / 2;
            cornerRadii[2] = 0;
            cornerRadii[3] = 0;
            cornerRadii[4] = tagRect.height() / 2;
            cornerRadii[5] = tagRect.height() / 2;
            cornerRadii[6] = tagRect.height() / 2;
            cornerRadii[7] = tagRect.height() / 2;

            //根据圆角生成特殊的形状
            tagPath.reset();
            tagPath.addRoundRect(tagRect, cornerRadii, Path.Direction.CW);

            //文字样式
            fontMetrics = tagPaint.getFontMetricsInt();
            //Y的取值
            int baseLineY = (int) ((tagRect.top + tagRect.bottom - fontMetrics.bottom - fontMetrics.top) / 2);
            //结束的背景颜色
            mSelectedPaint.setColor(Color.parseColor("#FF8859"));
            // Paint mSelectedPaint is shared with the range background, so the colour set here stays
            // on mSelectedPaint after return.
            canvas.drawPath(tagPath, mSelectedPaint);
            // tagPaint is centre-aligned, so centerX places the label in the middle of the pill.
            canvas.drawText("结束", tagRect.centerX(), baseLineY, tagPaint);
        } else {
            //在这拿的是标签的左上角
            float left = cx + (float) (Math.sin(Math.toRadians(45f)) * radius);
            // Anchor on the circle's lower-right edge; it becomes the pill's top-left corner,
            // which is the square one.
            float top = cy + (float) (Math.cos(Math.toRadians(45f)) * radius);
            tagRect.set(left, top, left + tagPaint.measureText("结束") * 1.4f, top + tagHeight);
            cornerRadii = new float[8];
            cornerRadii[0] = 0;
            cornerRadii[1] = 0;
            cornerRadii[2] = tagRect.height() / 2;
            cornerRadii[3] = tagRect.height() / 2;
            cornerRadii[4] = tagRect.height() / 2;
            cornerRadii[5] = tagRect.height() / 2;
            cornerRadii[6] = tagRect.height() / 2;
            cornerRadii[7] = tagRect.height() / 2;

            //根据圆角生成特殊的形状
            tagPath.reset();
            tagPath.addRoundRect(tagRect, cornerRadii, Path.Direction.CW);

            //文字样式
            fontMetrics = tagPaint.getFontMetricsInt();
            //Y的取值
            int baseLineY = (int) ((tagRect.top + tagRect.bottom - fontMetrics.bottom - fontMetrics.top) / 2);
            //结束的背景颜色
            mSelectedPaint.setColor(Color.parseColor("#FF8859"));
            canvas.drawPath(tagPath, mSelectedPaint);
            canvas.drawText("结束", tagRect.centerX(), baseLineY, tagPaint);
        }
    }

    /*
     * 绘制开始标签，位于日期圆的上方
     * */
    private void drawStartTag(Canvas canvas, int week, int cx, int cy) {
        if (week == 6) {
            //在这拿的是标签的右下角
            float left = (float) cx - (float) (Math.sin(Math.toRadians(45f)) * radius);
            float top = (float) cy - (float) (Math.cos(Math.toRadians(45f)) * radius);
            tagRect.set(left - tagPaint.measureText("开始") * 1.4f, top - tagHeight, left, top);
            cornerRadii = new float[8];
            cornerRadii[0] = tagRect.height() / 2;
            cornerRadii[1] = tagRect.height() / 2;
            cornerRadii[2] = tagRect.height() / 2;
            cornerRadii[3] = tagRect.height() / 2;
            cornerRadii[4] = 0;
            cornerRadii[5] = 0;
            cornerRadii[6] = tagRect.height() / 2;
            cornerRadii[7] = tagRect.height() / 2;

            //根据圆角生成特殊的形状
            tagPath.reset();
            tagPath.addRoundRect(tagRect, cornerRadii, Path.Direction.CW);

            //文字样式
            fontMetrics = tagPaint.getFontMetricsInt();
            //Y的取值
            int baseLineY = (int) ((tagRect.top + tagRect.bottom - fontMetrics.bottom - fontMetrics.top) / 2);
            //开始的背景颜色
            mSelectedPaint.setColor(Color.parseColor("#63D798"));
            canvas.drawPath(tagPath, mSelectedPaint);
            canvas.drawText("开始", tagRect.centerX(), baseLineY, tagPaint);
        } else {
            //在这拿的是标签的左下角
            float left = cx + (float) (Math.cos(Math.toRadians(45f)) * radius);
            // Anchor on the circle's upper-right edge; the pill extends up and to the right with
            // its bottom-left corner, pair 6 and 7, square.
            float top = cy - (float) (Math.sin(Math.toRadians(45f)) * radius);
            tagRect.set(left, top - tagHeight, left + tagPaint.measureText("开始") * 1.4f, top);
            cornerRadii = new float[8];
            cornerRadii[0] = tagRect.height() / 2;
            cornerRadii[1] = tagRect.height() / 2;
            cornerRadii[2] = tagRect.height() / 2;
            cornerRadii[3] = tagRect.height() / 2;
            cornerRadii[4] = tagRect.height() / 2;
            cornerRadii[5] = tagRect.height() / 2;
            cornerRadii[6] = 0;
            cornerRadii[7] = 0;

            //根据圆角生成特殊的形状
            tagPath.reset();
            tagPath.addRoundRect(tagRect, cornerRadii, Path.Direction.CW);

            //文字样式
            fontMetrics = tagPaint.getFontMetricsInt();
            //Y的取值
            int baseLineY = (int) ((tagRect.top + tagRect.bottom - fontMetrics.bottom - fontMetrics.top) / 2);
            //开始的背景颜色
            mSelectedPaint.setColor(Color.parseColor("#63D798"));
            canvas.drawPath(tagPath, mSelectedPaint);
            canvas.drawText("开始", tagRect.centerX(), baseLineY, tagPaint);
        }

    }

    //判断是否是当月最后一天
    public static boolean isLastDayOfMonth(Calendar mCalendar) {
        // Converts to java.util.Calendar in the default time zone so getActualMaximum accounts for
        // month length, for example 29 for February in a leap year, when only the 29th returns
        // true.
        long dateTime = mCalendar.getTimeInMillis();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        return calendar.get(java.util.Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    //更新选择的范围
    @Override
    protected void updateSelectRange() {
        // Without a limit the library's own range update applies.
        if (mDelegate.getCanSelectEndCalendar() == null){
            super.updateSelectRange();
        }else {
            // Dates that compare before getCanSelectEndCalendar() leave mSelectedEndRangeCalendar
            // unchanged. An equal date is accepted.
            Calendar selectCalendar = getIndex();
            //选择起始日期之前的日期无效
            if (selectCalendar.compareTo(mDelegate.getCanSelectEndCalendar())>=0){
                mDelegate.mSelectedEndRangeCalendar = selectCalendar;
            }
        }
    }

    //初始化画笔
    @Override
    protected void onPreviewHook() {
        // Integer division happens first, for example a cell of 107 by 90 gives 90 / 5 = 18, then
        // 18 * 2 = 36.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Only the last style set on mSchemePaint stays in effect, so the dots in onDrawScheme() are
        // filled.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemeTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        // 重置画笔mSchemePaint的样式
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    //绘制标记点
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // Horizontal centre of the cell.
        final int cx = x + mItemWidth / 2;
        // The dot's centre sits three dot radii above y + mItemHeight.
        final int top = y + mItemHeight - 3 * dotRadius;
        canvas.drawCircle(cx, top, dotRadius, this.mSchemePaint);
    }

    //绘制选中范围的背景
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar date, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        // Column index 0 to 6; 0 is handled as the row start and 6 as the row end below.
        final int week = date.getWeek();
        // The first of the month is treated like a row start and the last day like a row end, so
        // the band is capped with a circle at month edges as well as at row edges.
        boolean isStartDate = date.getDay() == 1;
        boolean isEndDate = isLastDayOfMonth(date);
        int cY = y + mItemHeight / 2;
        int cX = x + mItemWidth / 2;
        //绘制背景
        mSelectedPaint.setColor(Color.parseColor("#DEF0F7"));
        // DST_OVER paints beneath pixels already drawn. mSelectedPaint keeps this mode after return
        // unless a branch below clears it.
        mSelectedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        // Days with a selected neighbour on both sides are middle days; no selected previous day
        // means the range start, and no selected next day means the range end.
        if (isSelectedPre) {
            if (isSelectedNext) {
                // At a row or month start the cell gets a circle plus a right-half band, unless it
                // is also a row or month end, where the circle stands alone.
                if (week == 0 || isStartDate) {
                    canvas.drawCircle(cX, cY, radius, mSelectedPaint);
                    if (!isEndDate && week != 6){
                        canvas.drawRect(cX, cY - radius, x + mItemWidth, cY + radius, mSelectedPaint);
                    }
                } else if (week == 6 || isEndDate) {
                    canvas.drawCircle(cX, cY, radius, mSelectedPaint);
                    if (week != 0 && !isStartDate) {
                        canvas.drawRect(x, cY - radius, cX, cY + radius, mSelectedPaint);
                    }
                } else {
                    // Plain middle days get a full-width band at the circle's height, so adjacent
                    // cells join into one strip.
                    canvas.drawRect(x, cY - radius, x + mItemWidth, cY + radius, mSelectedPaint);
                }
            } else {
                // The left-half band links the end day to the previous day unless it sits in the
                // first column or on the first of the month.
                if (week != 0 && !isStartDate) {
                    mSelectedPaint.setColor(Color.parseColor("#DEF0F7"));
                    canvas.drawRect(x, cY - radius, cX, cY + radius, mSelectedPaint);
                }
                // Clearing the mode makes the end circle and its tag draw over the band instead of
                // under it.
                mSelectedPaint.setXfermode(null);
                mSelectedPaint.setColor(Color.parseColor("#FF8859"));
                canvas.drawCircle(cX, cY, radius, mSelectedPaint);
                drawEndTag(canvas, week, cX, cY);
            }
        } else {
            // mSelectedPaint still uses DST_OVER here, so the green circle and tag fill land under
            // pixels already drawn, and the band drawn afterwards slides under the circle.
            mSelectedPaint.setColor(Color.parseColor("#63D798"));
            canvas.drawCircle(cX, cY, radius, mSelectedPaint);
            drawStartTag(canvas, week, cX, cY);
            // The right-half band toward the next day is skipped at a row or month end, so it
            // never runs past the edge.
            if (isSelectedNext && week != 6 && !isEndDate){
                mSelectedPaint.setColor(Color.parseColor("#DEF0F7"));
                canvas.drawRect(cX, cY - radius, x + mItemWidth, cY + radius, mSelectedPaint);
            }
        }
        return true;
    }

    //绘制日期文字
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is an offset from the cell top, so every text row shares one baseline.
        float baselineY = y + mTextBaseLine;
        int cX = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        // Dates for which isBeforeCanSelectEnd is true are drawn with the other-month paint, like
        // days outside the range.
        boolean isEnable = !isBeforeCanSelectEnd(calendar);
        String text = calendar.isCurrentDay() ? "今天" : String.valueOf(calendar.getDay());
        if (isSelected) {
            canvas.drawText(text, cX, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // The current-day paint comes first; otherwise the scheme paint is used only for
            // current-month, in-range, enabled days.
            canvas.drawText(text, cX, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(text, cX, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    //绘制范围内的日期文字
    @Override
    protected void onDrawSelectedText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected, boolean isFirst, boolean isEnd) {
        float baselineY = y + mTextBaseLine;
        int cX = x + mItemWidth / 2;
        int cY = mItemHeight / 2;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !isBeforeCanSelectEnd(calendar);
        String text = calendar.isCurrentDay() ? "今天" : String.valueOf(calendar.getDay());
        //这里修改日期的颜色为选中时的效果
        if (isSelected) {
            // Middle days are drawn grey and the two ends white. mSelectTextPaint keeps the last
            // colour set, which onDrawText() then uses for selected days.
            if (!isFirst && !isEnd){
                mSelectTextPaint.setColor(Color.parseColor("#7e8da7"));
                canvas.drawText(text, cX, baselineY, mSelectTextPaint);
            }else {
                mSelectTextPaint.setColor(Color.WHITE);
                canvas.drawText(text, cX, baselineY, mSelectTextPaint);
            }
        }else if (hasScheme) {
            // Unlike onDrawText, there is no current-day paint here, so today falls back to the
            // scheme or month paints.
            canvas.drawText(text, cX, baselineY, calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(text, cX, baselineY, calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
