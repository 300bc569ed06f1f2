/*
 * Draws one week row of a calendar on a white panel whose bottom corners are rounded. A day can
 * get a filled circle when selected, a ring when it is the current day, and a small filled dot at
 * the row's bottom when it has a scheme, with its day number on top. onPreviewHook computes the
 * circle and dot sizes that the draw hooks read. The hooks take only an x offset because the row's
 * top is at 0.
 */
package com.sl.module_bleskip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.SkipWeekView;
import com.sl.module_bleskip.R;

public class SimpleWeekView extends SkipWeekView {

    private int circleRadius;
    private int dotRadius = 0;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first: with a smaller cell side of 100 this gives 100 / 6 = 16,
        // then 16 * 2 = 32. The radius is therefore about a third of that side, rounded down to an
        // even number.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        // getDimension returns pixels as a float, and the cast drops any fraction, so 7.875
        // becomes 7.
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSelectTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radio = getResources().getDimension(R.dimen.dp_5);
        // Path radii come as x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so the top corners stay square and only the bottom two are rounded.
        float[] radioArray = {0, 0, 0, 0, radio, radio, radio, radio};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radioArray, Path.Direction.CW);
        // Clipping before the fill keeps both the white background and everything super.onDraw
        // paints inside the rounded shape.
        canvas.clipPath(path);
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }


    @Override
    protected void onDrawCurrentDay(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // No vertical offset is added because the single row starts at 0, so the centre is half
        // the cell height.
        int cy =mItemHeight / 2;
        // mSelectedPaint is shared with onDrawSelected, which leaves it FILL, so the style is set
        // before each draw.
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // Centre sits one radius above mItemHeight, so the dot's lower edge touches mItemHeight.
        int cy =mItemHeight - dotRadius * 1;
        mSchemePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, dotRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy =mItemHeight / 2;
        // onDrawCurrentDay leaves mSelectedPaint as STROKE, so FILL is set again.
        mSelectedPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is used without any row offset, for the same single-row reason as the
        // circle centres.
        float baseLine =  mTextBaseLine ;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // Outside the current month the number always gets mOtherMonthTextPaint; inside it,
            // isInRange decides between mCurMonthTextPaint and mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
