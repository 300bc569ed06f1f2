/*
 * Single-row week renderer for the calendar library, using the same selection circle and scheme
 * dot as the month view. It clips itself to a rectangle with rounded bottom corners before
 * painting a white background. When a day is not selected, today's number is drawn with
 * mCurDayTextPaint.
 */
package com.gardelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.gardelia.R;

public class SimpleWeekView extends WeekView {


    private int selectRadius, dotRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Same radius rule as the month view: two fifths of the shorter cell side, with integer
        // division first.
        selectRadius= Math.min(mItemWidth,mItemHeight)/5*2;
        dotRadius =(int)getResources().getDimension(R.dimen.dp_3);

        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cornerRadius = getResources().getDimension(R.dimen.dp_5);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. The zeros
        // keep the top corners square, and only the bottom two get cornerRadius.
        float[] radii = {0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        Path path = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Clipping before drawColor and super.onDraw confines both the white fill and the day
        // cells to the rounded shape.
        canvas.clipPath(path);
        canvas.drawColor(Color.WHITE);

        super.onDraw(canvas);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar,int x) {
        int cx = x + mItemWidth / 2;
        // Dot centre sits three dot radii above mItemHeight, leaving a gap of two radii below it.
        int cy = mItemHeight  - dotRadius*3;
        // Switches the shared paint from the STROKE set in onPreviewHook to FILL, and it stays FILL
        // afterwards.
        mSchemePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx,cy,dotRadius,mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The week has one row, so the circle's y is half the cell height with no row offset.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, selectRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,boolean isSelected) {
        // With a single row the baseline needs no row offset.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // The current day uses mCurDayTextPaint ahead of the marked or month colours, but only
            // when not selected.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ?mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
