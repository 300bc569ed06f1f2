/*
 * Draws one week row of a com.haibin.calendarview calendar. The row has a white background clipped
 * so that only its bottom corners are rounded. The selected day gets a filled circle, today gets a
 * ring, days with a scheme get a small dot at the bottom edge, and every day gets its number.
 * onPreviewHook works out the circle radius and dot size before the drawing hooks use them.
 * mSelectedPaint is used both filled and as a ring, so each hook sets its style before drawing.
 */
package com.sl.module_eight_electrode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.SkipWeekView;
import com.sl.module_eight_electrode.R;

public class SimpleWeekView extends SkipWeekView {

    private int radius;
    private int strokeWidth;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer math with the division first: for cells 100 by 120, min is 100, 100 / 6 = 16,
        // times 2 = 32, so the circle is 64 across.
        radius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        // dp_3 in pixels, truncated to int; used as the dot radius and as the dot's distance up
        // from the cell bottom.
        strokeWidth = (int) getResources().getDimension(R.dimen.dp_3);

        /*
          为画圆环
          */
        mSchemePaint.setStyle(Paint.Style.STROKE);

        /**
         * 选中文本样式
         */
        mSelectTextPaint.setFakeBoldText(false);
        // Clears fake bold on the text paints so selected, current-month and other-month numbers
        // all draw in regular weight.
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆角的半径，依次为左上角xy半径，右上角，右下角，左下角
        float dimension = getResources().getDimension(R.dimen.dp_5);
        // The eight values are x,y radius pairs for top-left, top-right, bottom-right and
        // bottom-left; the four zeros keep the top corners square and only the bottom ones get the
        // dp_5 radius.
        float[] rids = new float[]{0.0f, 0.0f, 0.0f, 0.0f, dimension, dimension, dimension, dimension};

        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), rids, Path.Direction.CW);
        // The clip is set before drawColor and super.onDraw, so the white fill and all day drawing
        // are cut to the rounded shape.
        canvas.clipPath(path);

        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }


    /**
     * 绘制月历图案中一个圆
     *
     * @param canvas
     * @param calendar
     * @param x
     */
    @Override
    protected void onDrawCurrentDay(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // There is no y parameter because the week view is a single row, so half the item height
        // is its vertical center.
        int cy = mItemHeight / 2;
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
    }

    /**
     * 绘制有记录的小圆点
     *
     * @param canvas
     * @param calendar
     * @param x
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

        int cx = x + mItemWidth / 2;
        // For example, mItemHeight 120 and strokeWidth 9 give cy 111, so a dot of radius 9 ends exactly at
        // 120.
        int cy = mItemHeight - strokeWidth * 1;
        mSchemePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, strokeWidth, mSchemePaint);
    }

    /**
     * 如果单击选中的图案需要特殊处理，请执行此方法
     *
     * @param canvas
     * @param calendar
     * @param x
     * @param hasScheme
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // mSelectedPaint is drawn as a STROKE in onDrawCurrentDay, so the style is reset here
        // before filling.
        mSelectedPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        return false;
    }


    /**
     * 绘制日期文字
     *
     * @param canvas
     * @param calendar
     * @param x
     * @param hasScheme
     * @param isSelectDay
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                        boolean isSelectDay) {
        final int cx = x + mItemWidth / 2;
        // The baseline is used without a y offset because the single row starts at the top of the
        // view.
        float rTextY = mTextBaseLine;

        // Selection wins first, then scheme. Today always uses mCurDayTextPaint. A current-month
        // day without a scheme must also pass isInRange, otherwise it is drawn with the
        // other-month paint.
        if (isSelectDay) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, rTextY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, rTextY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, rTextY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }


}
