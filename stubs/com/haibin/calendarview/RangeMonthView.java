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
        if (b == null) {
            return;
        }
        measureCells();
        g();
        for (int index = 0; index < items.size(); index++) {
            Calendar calendar = items.get(index);
            if (!calendar.isCurrentMonth()) {
                continue;
            }
            int x = (index % 7) * r;
            int y = (index / 7) * q;
            boolean isSelected = b.isInSelectedRange(calendar);
            boolean hasScheme = hasScheme(calendar);
            if (isSelected) {
                boolean isSelectedPre = b.isInSelectedRange(CalendarUtil.addDays(calendar, -1));
                boolean isSelectedNext = b.isInSelectedRange(CalendarUtil.addDays(calendar, 1));
                x(canvas, calendar, x, y, hasScheme, isSelectedPre, isSelectedNext);
            }
            if (hasScheme) {
                w(canvas, calendar, x, y, isSelected);
            }
            if (isSelected) {
                boolean isFirst = calendar.isSameDay(b.mSelectedStartRangeCalendar);
                boolean isEnd = b.mSelectedEndRangeCalendar != null && calendar.isSameDay(b.mSelectedEndRangeCalendar);
                z(canvas, calendar, x, y, hasScheme, true, isFirst, isEnd);
            } else {
                y(canvas, calendar, x, y, hasScheme, false);
            }
        }
    }

    /** 绘制前的准备 */
    protected void g() {
    }

    /** 标记 */
    protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        canvas.drawCircle(x + r / 2f, y + q - q / 8f, q / 16f, i);
    }

    /** 选中范围的背景，前后两天是否也在范围内 */
    protected boolean x(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                        boolean isSelectedPre, boolean isSelectedNext) {
        int cy = y + q / 2;
        int radius = Math.min(r, q) / 3;
        canvas.drawRect(isSelectedPre ? x : x + r / 2f, cy - radius, isSelectedNext ? x + r : x + r / 2f, cy + radius, j);
        canvas.drawCircle(x + r / 2f, cy, radius, j);
        return true;
    }

    /** 未选中日期的文字 */
    protected void y(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint = !c(calendar) || e(calendar) ? d : calendar.isCurrentDay() ? m : hasScheme ? k : c;
        canvas.drawText(String.valueOf(calendar.getDay()), x + r / 2f, y + s, paint);
    }

    /** 选中范围内日期的文字，isFirst、isEnd 为范围的开始、结束 */
    protected void z(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected,
                     boolean isFirst, boolean isEnd) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + r / 2f, y + s, l);
    }

    /** 用点击的日期更新选择范围 */
    protected void A() {
        Calendar calendar = getIndex();
        if (b.mSelectedStartRangeCalendar != null && b.mSelectedEndRangeCalendar == null && calendar.compareTo(b.mSelectedStartRangeCalendar) >= 0) {
            b.mSelectedEndRangeCalendar = calendar;
        } else {
            b.mSelectedStartRangeCalendar = calendar;
            b.mSelectedEndRangeCalendar = null;
        }
    }

    @Override
    void onClickDay(Calendar calendar) {
        if (!calendar.isCurrentMonth()) {
            return;
        }
        if (!c(calendar)) {
            if (b.rangeListener != null) {
                b.rangeListener.onCalendarSelectOutOfRange(calendar);
            }
            return;
        }
        A();
        if (b.refresher != null) {
            b.refresher.run();
        }
        if (b.rangeListener != null) {
            b.rangeListener.onCalendarRangeSelect(calendar, b.mSelectedEndRangeCalendar != null && calendar.isSameDay(b.mSelectedEndRangeCalendar));
        }
    }
}
