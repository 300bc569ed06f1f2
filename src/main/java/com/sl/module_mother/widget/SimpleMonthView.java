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
    protected void g() {
        // Integer division comes first: a minimum of 53 gives 53 / 5 * 2 = 20.
        mRadius = Math.min(r, q) / 5 * 2;
        mPointSize = (int) getResources().getDimension(R.dimen.dp_3);
        // t switches i to FILL and nothing in this class sets STROKE again, so this style holds
        // only until the first t call.
        i.setStyle(Paint.Style.STROKE);
        l.setFakeBoldText(false);
        d.setFakeBoldText(false);
        c.setFakeBoldText(false);
    }

    @Override
    protected void p(int x, int y) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // White is painted before super so the superclass drawing lands on top of it.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + r / 2;
        // The dot's bottom edge touches y + q.
        int cy = y + q - mPointSize;
        i.setStyle(Paint.Style.FILL);
        k.descent();
        k.ascent();

        canvas.drawCircle(cx, cy, mPointSize, i);
    }


    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + r / 2, y + q / 2, mRadius, j);
        return false;
    }

    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Text paint: selected uses l. With a scheme, m is used for today, k in the current month,
        // else d. Without one, m for today, c in the current month when c(calendar) is true, else
        // d.
        int cx = x + r / 2;
        float top = y + s;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top, l);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                    calendar.isCurrentDay() ? m : calendar.isCurrentMonth() ? k : d);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                    calendar.isCurrentDay() ? m : calendar.isCurrentMonth() ? c(calendar) ? c : d : d);
        }
    }
}
