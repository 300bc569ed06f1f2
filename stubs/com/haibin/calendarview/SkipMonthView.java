// Stand-in for the forked CalendarView's month grid of the skipping/weight history screens.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SkipMonthView extends BaseView {

    public SkipMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDelegate == null) {
            return;
        }
        measureCells();
        onPreviewHook();
        for (int index = 0; index < items.size(); index++) {
            Calendar calendar = items.get(index);
            int x = (index % 7) * mItemWidth;
            int y = (index / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean isSelected = isSelected(calendar);
            boolean hasScheme = hasScheme(calendar);
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, hasScheme);
            } else if (calendar.isCurrentDay()) {
                onDrawCurrentDay(canvas, calendar, x, y);
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** 绘制前的准备 */
    protected void onPreviewHook() {
    }

    /** 每格绘制前 */
    protected void onLoopStart(int x, int y) {
    }

    /** 今天的圆环 */
    protected void onDrawCurrentDay(Canvas canvas, Calendar calendar, int x, int y) {
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
    }

    /** 标记 */
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
    }

    /** 选中 */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
        return false;
    }

    /** 日期文字 */
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                : !calendar.isCurrentMonth() || !isInRange(calendar) ? mOtherMonthTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
    }
}
