package com.sl.module_mother.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.sl.module_mother.R;

public class SimpleWeekView extends WeekView {

    /**
     * 点的半径
     */
    private int mPointSize, mRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }


    @Override
    protected void onPreviewHook() {
        // Integer division comes first: a minimum of 53 gives 53 / 5 * 2 = 20. The STROKE set on
        // mSchemePaint below lasts only until onDrawScheme switches it to FILL.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mPointSize =(int)  getResources().getDimension(R.dimen.dp_3);
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSelectTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getResources().getDimension(R.dimen.dp_5);
        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // bottom corners are rounded.
        float[] radii = {0, 0, 0, 0, radius, radius, radius, radius};
        Path mSelectRagePath = new Path();
        RectF mSelectRectF = new RectF(0, 0, getWidth(), getHeight());
        mSelectRagePath.addRoundRect(mSelectRectF, radii, Path.Direction.CW);
        // The clip is set before the white fill and super, so both are cut to the rounded shape.
        canvas.clipPath(mSelectRagePath);
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // The dot height ignores x and any row offset: three dot radii above mItemHeight.
        int cy = mItemHeight - mPointSize * 3;
        mSchemePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, mPointSize, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Text paint: selected uses mSelectTextPaint. With a scheme, mCurDayTextPaint for today,
        // mSchemeTextPaint in the current month, else mOtherMonthTextPaint. Without one,
        // mCurDayTextPaint for today, mCurMonthTextPaint in the current month when
        // isInRange(calendar) is true, else mOtherMonthTextPaint.
        float top = mTextBaseLine;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
