// Stand-in for the forked CalendarView's week row of the skipping/weight history screens.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SkipWeekView extends BaseView {

    /** 标记 */
    protected Paint i_2 = i;

    public SkipWeekView(Context context) {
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
            int x = index * r;
            boolean isSelected = isSelected(calendar);
            boolean hasScheme = hasScheme(calendar);
            if (isSelected) {
                u(canvas, calendar, x, hasScheme);
            } else if (calendar.isCurrentDay()) {
                s(canvas, calendar, x);
            }
            if (hasScheme) {
                t(canvas, calendar, x);
            }
            v(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    /** 绘制前的准备 */
    protected void g() {
    }

    /** 今天的圆环 */
    protected void s(Canvas canvas, Calendar calendar, int x) {
        j.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x + r / 2f, q / 2f, Math.min(r, q) / 3f, j);
    }

    /** 标记 */
    protected void t(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + r / 2f, q - q / 8f, q / 16f, i_2);
    }

    /** 选中 */
    protected boolean u(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        j.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + r / 2f, q / 2f, Math.min(r, q) / 3f, j);
        return false;
    }

    /** 日期文字 */
    protected void v(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? l : calendar.isCurrentDay() ? m : !c(calendar) ? d : hasScheme ? k : c;
        canvas.drawText(String.valueOf(calendar.getDay()), x + r / 2f, s, paint);
    }
}
