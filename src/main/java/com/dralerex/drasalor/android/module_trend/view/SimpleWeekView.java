/*
 * Draws a single week row of the calendar with the same cell rules as the month view, but inside a
 * white area whose two bottom corners are rounded. The row has no vertical offset, so every
 * position is measured from the top of the view. The circle and dot radii come from onPreviewHook.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.dralerex.drasalor.android.module_trend.R;

public class SimpleWeekView extends WeekView {

    private int circleRadius;
    private int dotRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Same integer rule as the month view: min(100, 80) / 5 * 2 = 32.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);

        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The radii pairs follow the path's corner order of top-left, top-right, bottom-right,
        // bottom-left, so only the bottom corners are rounded by dp_5.
        float dimension = getResources().getDimension(R.dimen.dp_5);

        //使canvas的圆角生效,底部两个角的圆角
        float[] radii = new float[]{
                0, 0,
                0, 0,
                dimension, dimension,
                dimension, dimension
        };
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // Clipping comes before the fill and before super.onDraw, so the background and everything
        // the base class draws are cut to the rounded shape.
        canvas.clipPath(path);

        canvas.drawColor(Color.WHITE);

        super.onDraw(canvas);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // The dot's centre is three radii above the row bottom; with itemHeight 120 and dotRadius
        // 9 it lands at 93.
        int cy = mItemHeight - dotRadius * 3;

        // Fill overrides the stroke style set in onPreviewHook, so the dot is solid.
        this.mSchemePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, dotRadius, this.mSchemePaint);

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        canvas.drawCircle(x + (mItemWidth / 2), mItemHeight / 2, circleRadius, mSelectedPaint);

        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
