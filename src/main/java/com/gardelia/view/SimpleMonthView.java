package com.gardelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.gardelia.R;

/**
 * Month cells drawn on a white background: a circle for the selected day, a dot for marked days,
 * and the day number.
 */
public class SimpleMonthView extends MonthView {

    private int dotRadius, selectRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void g() {
        // Integer division rounds first. A minimum of 100 gives 100 / 5 * 2 = 40, and 99 gives 19
        // * 2 = 38.
        selectRadius = Math.min(r, q) / 5 * 2;
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);
        // Starts as STROKE, but t switches the same paint to FILL and never sets it back.
        i.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    protected void t(Canvas canvas, Calendar calendar ,int x ,int y) {
        int cx = x + r/2;
        // Dot bottom touches y + q.
        int cy = y + q - dotRadius ;
        i.setStyle(Paint.Style.FILL);
        k.descent();
        k.ascent();
        canvas.drawCircle(cx,cy,dotRadius,i);
    }

    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + r / 2, y + q / 2, selectRadius, j);
        return false;
    }

    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = y + s;
        int cx = x + r / 2;
        // Paint precedence is selected first, then marked, then plain. Days outside the current
        // month use d in the last two cases.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    l);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentMonth() ? k : d);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY, calendar.isCurrentMonth() ? c : d);
        }
    }

    @Override
    protected void p(int x, int y) {
    }
}
