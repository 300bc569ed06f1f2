package com.sl.module_mother.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.sl.module_mother.R;

public class SimpleMonthView extends MonthView {

    /**
     * 点的半径
     */
    private int mPointSize;
    /**
     * 圆形的半径
     */
    private int mRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }


    /**
     * 初始化一些系统参数
     */
    @Override
    protected void onPreviewHook() {
        // Integer division comes first: a minimum of 53 gives 53 / 5 * 2 = 20.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mPointSize = (int) getResources().getDimension(R.dimen.dp_3);
        // onDrawScheme switches mSchemePaint to FILL and nothing in this class sets STROKE again,
        // so this style holds only until the first onDrawScheme call.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSelectTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // White is painted before super so the superclass drawing lands on top of it.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        // The dot's bottom edge touches y + mItemHeight.
        int cy = y + mItemHeight - mPointSize;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemeTextPaint.descent();
        mSchemeTextPaint.ascent();

        canvas.drawCircle(cx, cy, mPointSize, mSchemePaint);
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Text paint: selected uses mSelectTextPaint. With a scheme, mCurDayTextPaint is used for
        // today, mSchemeTextPaint in the current month, else mOtherMonthTextPaint. Without one,
        // mCurDayTextPaint for today, mCurMonthTextPaint in the current month when
        // isInRange(calendar) is true, else mOtherMonthTextPaint.
        int cx = x + mItemWidth / 2;
        float top = y + mTextBaseLine;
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
