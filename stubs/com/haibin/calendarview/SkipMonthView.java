// Stand-in for the forked CalendarView's month grid of the skipping/weight history screens.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SkipMonthView extends BaseView {

    /** 标记 */
    protected Paint i_2 = i;

    public SkipMonthView(Context context) {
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
            int x = (index % 7) * r;
            int y = (index / 7) * q;
            p(x, y);
            boolean isSelected = isSelected(calendar);
            boolean hasScheme = hasScheme(calendar);
            if (isSelected) {
                v(canvas, calendar, x, y, hasScheme);
            } else if (calendar.isCurrentDay()) {
                t(canvas, calendar, x, y);
            }
            if (hasScheme) {
                u(canvas, calendar, x, y);
            }
            w(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** 绘制前的准备 */
    protected void g() {
    }

    /** 每格绘制前 */
    protected void p(int x, int y) {
    }

    /** 今天的圆环 */
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {
        j.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x + r / 2f, y + q / 2f, Math.min(r, q) / 3f, j);
    }

    /** 标记 */
    protected void u(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + r / 2f, y + q - q / 8f, q / 16f, i_2);
    }

    /** 选中 */
    protected boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        j.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + r / 2f, y + q / 2f, Math.min(r, q) / 3f, j);
        return false;
    }

    /** 日期文字 */
    protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? l : calendar.isCurrentDay() ? m
                : !calendar.isCurrentMonth() || !c(calendar) ? d : hasScheme ? k : c;
        canvas.drawText(String.valueOf(calendar.getDay()), x + r / 2f, y + s, paint);
    }
}
