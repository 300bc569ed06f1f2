package com.sl.module_bleskip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.SkipMonthView;
import com.sl.module_bleskip.R;

/**
 * Draws month cells with circles and a small dot over a white background.
 */
public class SimpleMonthView extends SkipMonthView {

    private int circleRadius = 0;
    private int dotRadius = 0;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Divides before multiplying, so the result is always even: a minimum of 100 gives 100 / 6
        // = 16, times 2 = 32.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        // getDimension returns pixels as a float; the cast drops the fraction.
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);
        mSchemePaint.setStyle(Paint.Style.STROKE);
        // onDrawText draws day numbers with mSelectTextPaint, mOtherMonthTextPaint and
        // mCurMonthTextPaint, so these show at normal weight.
        mSelectTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills white before super draws, so cells paint over an opaque background.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    protected void onDrawCurrentDay(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // mSelectedPaint is shared with onDrawSelected, which leaves it FILL, so the style is set
        // before every draw.
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        // Integer math: with dotRadius 9 this is 9 / 2 = 4, so the dot's centre sits 4 above y +
        // mItemHeight.
        int cy =   y + mItemHeight - dotRadius * 1 /2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemeTextPaint.descent();
        mSchemeTextPaint.ascent();
        canvas.drawCircle(cx, cy, dotRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy =  y + mItemHeight / 2;
        // onDrawCurrentDay leaves mSelectedPaint as STROKE, so FILL must be set again here.
        mSelectedPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        float baseLine = mTextBaseLine + y;
        // Selection wins over scheme, and the current day (mCurDayTextPaint) wins over the month checks.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // Days outside the current month always use mOtherMonthTextPaint; inside it,
            // isInRange(calendar) picks between mCurMonthTextPaint and mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }
}
