/*
 * Draws each day cell of the month calendar on a white background: a filled circle behind the
 * selected day, a small dot at the bottom of days that carry a scheme, and the day number. The
 * number's paint is chosen by selection, scheme, today and month membership. The radii are
 * computed in onPreviewHook and used by the draw hooks.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.dralerex.drasalor.android.module_trend.R;

/**
 * 简单月视图
 */

public class SimpleMonthView extends MonthView {

    private int selectedRadius;
    private int dotRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer math divides before multiplying: cells of 100 by 80 give 80 / 5 = 16, times 2 =
        // 32 pixels.
        selectedRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);

        mSchemePaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // White is painted before the base class draws, so cells sit on an opaque background.
        super.onDraw(canvas);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        // The dot's centre sits one radius above the cell bottom, so its lower edge touches the
        // cell edge.
        int cy = y + mItemHeight - dotRadius;
        // Switches the shared scheme paint from the stroke style set in onPreviewHook to fill, so
        // the dot is solid.
        this.mSchemePaint.setStyle(Paint.Style.FILL);
        float v = (mSchemeTextPaint.descent() - mSchemeTextPaint.ascent()) / 2;
        canvas.drawCircle(cx, cy, dotRadius, this.mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + (mItemWidth / 2), y + (mItemHeight / 2), selectedRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Today's paint takes precedence over the scheme paint, and days outside the current
            // month use the other-month paint even when they have a scheme.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
