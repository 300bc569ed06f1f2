package com.sl.module_weight.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.SkipMonthView;
import com.sl.module_weight.R;

public class SimpleMonthView extends SkipMonthView {

    private int dotRadius, selectedRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void g() {
        // Integer division runs before doubling: a minimum of 60 gives 20, and 65 gives 10 * 2 =
        // 20, not 21.
        selectedRadius = Math.min(r, q) / 6 * 2;
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);

        i_2.setStyle(Paint.Style.STROKE);

        l.setFakeBoldText(false);
        d.setFakeBoldText(false);
        c.setFakeBoldText(false);
    }

    @Override
    protected void onDraw(Canvas canvas){
        // White is filled first so everything super draws lands on top of it.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }


    @Override
    protected void p(int x, int y) {

    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + r / 2;
        int cy = y + q / 2;

        j.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, selectedRadius, j);
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + r / 2;
        // dotRadius / 2 truncates, so a radius of 9 puts the centre 4px above y + q.
        int cy = y + q - 1 * dotRadius / 2;
        // The paint is shared and left as STROKE by g(), so FILL must be set before each dot.
        i_2.setStyle(Paint.Style.FILL);
        k.descent();
        k.ascent();
        canvas.drawCircle(cx, cy, dotRadius, i_2);
    }

    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + r / 2;
        int cy = y + q / 2;
        j.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, selectedRadius, j);
        return false;
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = y + s;
        int cx = x + r / 2;
        // Text paint priority is selected, then current day, then current month; in the unmarked
        // case current month also needs c(calendar), else d.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, l);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? m : calendar.isCurrentMonth() ? k : d);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? m : calendar.isCurrentMonth() && c(calendar) ? c : d);
        }
    }
}
