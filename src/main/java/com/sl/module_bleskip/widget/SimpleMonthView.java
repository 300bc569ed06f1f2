package com.sl.module_bleskip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.SkipMonthView;
import com.sl.module_bleskip.R;

/**
 * Draws month cells with circles and a small dot over a white background.
 */
public class SimpleMonthView extends SkipMonthView {

    private int circleRadius = 0;
    private int dotRadius = 0;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void g() {
        // Divides before multiplying, so the result is always even: a minimum of 100 gives 100 / 6
        // = 16, times 2 = 32.
        circleRadius = Math.min(r, q) / 6 * 2;
        // getDimension returns pixels as a float; the cast drops the fraction.
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);
        i_2.setStyle(Paint.Style.STROKE);
        // w draws day numbers with l, d and c, so these show at normal weight.
        l.setFakeBoldText(false);
        d.setFakeBoldText(false);
        c.setFakeBoldText(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills white before super draws, so cells paint over an opaque background.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + r / 2;
        int cy = y + q / 2;
        // j is shared with v, which leaves it FILL, so the style is set before every draw.
        j.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, circleRadius, j);
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + r / 2;
        // Integer math: with dotRadius 9 this is 9 / 2 = 4, so the dot's centre sits 4 above y +
        // q.
        int cy =   y + q - dotRadius * 1 /2;
        i_2.setStyle(Paint.Style.FILL);
        k.descent();
        k.ascent();
        canvas.drawCircle(cx, cy, dotRadius, i_2);
    }

    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + r / 2;
        int cy =  y + q / 2;
        // t leaves j as STROKE, so FILL must be set again here.
        j.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, circleRadius, j);
        return false;
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + r / 2;
        float baseLine = s + y;
        // Selection wins over scheme, and the current day (m) wins over the month checks.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, l);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? m :
                    calendar.isCurrentMonth() ? k : d);
        } else {
            // Days outside the current month always use d; inside it, c(calendar) picks between c
            // and d.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? m :
                    calendar.isCurrentMonth() ? c(calendar) ? c : d : d);
        }
    }

    @Override
    protected void p(int x, int y) {

    }
}
