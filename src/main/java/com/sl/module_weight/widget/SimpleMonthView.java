/*
 * Draws the day cells of a month page on a white background. A selected day gets a filled circle,
 * today gets a stroked circle, and a marked day gets a small filled dot near the bottom of its
 * cell. The day number is drawn in a paint chosen from the cell's state. onPreviewHook computes
 * both radii from the cell size and sets paint styles and bold text. The hooks take the cell's
 * top-left x and y and centre their drawing from there.
 */
package com.sl.module_weight.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.SkipMonthView;
import com.sl.module_weight.R;

public class SimpleMonthView extends SkipMonthView {

    private int dotRadius, selectedRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer math divides before doubling, so a smaller side of 100 gives 16 * 2 = 32, not
        // 33, and 90 gives 30.
        selectedRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        // getDimension returns pixels, and the int cast drops the fraction.
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);

        mSchemePaint.setStyle(Paint.Style.STROKE);

        mSelectTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onDraw(Canvas canvas){
        // Filled before super.onDraw so everything the base class draws lands on white.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }


    /**
     * Empty, so this view adds nothing at this hook.
     */
    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected void onDrawCurrentDay(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // mSelectedPaint is shared with onDrawSelected, which sets FILL. The style is set on each
        // call, giving today a ring and the selection a disc of the same radius.
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, selectedRadius, mSelectedPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        // dotRadius / 2 truncates, so a radius of 9 puts the centre 4px above y + mItemHeight.
        int cy = y + mItemHeight - 1 * dotRadius / 2;
        // The paint is shared and left as STROKE by onPreviewHook(), so FILL must be set before each dot.
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemeTextPaint.descent();
        mSchemeTextPaint.ascent();
        canvas.drawCircle(cx, cy, dotRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        mSelectedPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, selectedRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is an offset from the cell's top, so it is added to y.
        float baselineY = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // Text paint priority is selected, then current day, then current month; in the unmarked
        // case current month also needs isInRange(calendar), else mOtherMonthTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // For a marked day the current-month branch uses mSchemeTextPaint without the
            // isInRange check used below.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
