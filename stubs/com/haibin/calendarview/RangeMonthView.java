// Stand-in for CalendarView's (huanghaibin) month grid with a start-to-end day range selection.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RangeMonthView extends BaseView {

    public RangeMonthView(Context context) {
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
            // This stub always skips other-month cells; the library skips them only when the view
            // is set to show the current month alone.
            if (!calendar.isCurrentMonth()) {
                continue;
            }
            int x = (index % 7) * mItemWidth;
            int y = (index / 7) * mItemHeight;
            boolean isSelected = mDelegate.isInSelectedRange(calendar);
            boolean hasScheme = hasScheme(calendar);
            if (isSelected) {
                boolean isSelectedPre = mDelegate.isInSelectedRange(CalendarUtil.addDays(calendar, -1));
                boolean isSelectedNext = mDelegate.isInSelectedRange(CalendarUtil.addDays(calendar, 1));
                onDrawSelected(canvas, calendar, x, y, hasScheme, isSelectedPre, isSelectedNext);
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y, isSelected);
            }
            if (isSelected) {
                boolean isFirst = calendar.isSameDay(mDelegate.mSelectedStartRangeCalendar);
                boolean isEnd = mDelegate.mSelectedEndRangeCalendar != null && calendar.isSameDay(mDelegate.mSelectedEndRangeCalendar);
                onDrawSelectedText(canvas, calendar, x, y, hasScheme, true, isFirst, isEnd);
            } else {
                onDrawText(canvas, calendar, x, y, hasScheme, false);
            }
        }
    }

    /** 绘制前的准备 */
    protected void onPreviewHook() {
    }

    /** 标记 */
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
    }

    /** 选中范围的背景，前后两天是否也在范围内 */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                        boolean isSelectedPre, boolean isSelectedNext) {
        // The library leaves this hook abstract; this stub draws a circle, widened by a band to
        // each cell edge whose neighboring day is also in the range.
        int cy = y + mItemHeight / 2;
        int radius = Math.min(mItemWidth, mItemHeight) / 3;
        canvas.drawRect(isSelectedPre ? x : x + mItemWidth / 2f, cy - radius, isSelectedNext ? x + mItemWidth : x + mItemWidth / 2f, cy + radius, mSelectedPaint);
        canvas.drawCircle(x + mItemWidth / 2f, cy, radius, mSelectedPaint);
        return true;
    }

    /** 未选中日期的文字 */
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint = !isInRange(calendar) || isBeforeCanSelectEnd(calendar) ? mOtherMonthTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
    }

    /** 选中范围内日期的文字，isFirst、isEnd 为范围的开始、结束 */
    protected void onDrawSelectedText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected,
                     boolean isFirst, boolean isEnd) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, mSelectTextPaint);
    }

    /** 用点击的日期更新选择范围 */
    protected void updateSelectRange() {
        Calendar calendar = getIndex();
        // The library also refuses an end day that would make the range shorter than its minimum
        // or longer than its maximum, and reports this to its listener; this stub sets no length
        // limits.
        if (mDelegate.mSelectedStartRangeCalendar != null && mDelegate.mSelectedEndRangeCalendar == null && calendar.compareTo(mDelegate.mSelectedStartRangeCalendar) >= 0) {
            mDelegate.mSelectedEndRangeCalendar = calendar;
        } else {
            mDelegate.mSelectedStartRangeCalendar = calendar;
            mDelegate.mSelectedEndRangeCalendar = null;
        }
    }

    @Override
    void onClickDay(Calendar calendar) {
        if (!calendar.isCurrentMonth()) {
            return;
        }
        if (!isInRange(calendar)) {
            if (mDelegate.rangeListener != null) {
                mDelegate.rangeListener.onCalendarSelectOutOfRange(calendar);
            }
            return;
        }
        updateSelectRange();
        if (mDelegate.refresher != null) {
            mDelegate.refresher.run();
        }
        if (mDelegate.rangeListener != null) {
            mDelegate.rangeListener.onCalendarRangeSelect(calendar, mDelegate.mSelectedEndRangeCalendar != null && calendar.isSameDay(mDelegate.mSelectedEndRangeCalendar));
        }
    }
}
