/*
 * Month grid renderer for the calendar library. It paints a white background, a filled circle
 * behind the selected day and a small dot at the bottom of marked days, then draws the day number
 * with a paint chosen by selection, mark and month.
 */
package com.gardelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.gardelia.R;

public class SimpleMonthView extends MonthView {

    private int dotRadius, selectRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply: a 100 × 83 cell gives 83 / 5 = 16, then 32.
        selectRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);
        // Starts as STROKE, but onDrawScheme switches the same paint to FILL and never sets it back.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The white fill comes first so the grid drawn by super sits on an opaque background.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar ,int x ,int y) {
        int cx = x + mItemWidth/2;
        // Dot bottom touches y + mItemHeight.
        int cy = y + mItemHeight - dotRadius ;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemeTextPaint.descent();
        mSchemeTextPaint.ascent();
        canvas.drawCircle(cx,cy,dotRadius,mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The circle is centred in the cell, and its diameter is about four fifths of the shorter
        // cell side.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, selectRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is relative to the cell top, so it is offset by y for this row.
        float baselineY = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // Paint precedence is selected first, then marked, then plain. Days outside the current
        // month use mOtherMonthTextPaint in the last two cases.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }
}
