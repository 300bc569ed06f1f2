package com.sl.module_bleskip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.SkipWeekView;
import com.sl.module_bleskip.R;

/**
 * Draws a single week row with circles and a dot, clipped to a white shape with rounded lower
 * corners.
 */
public class SimpleWeekView extends SkipWeekView {

    private int circleRadius;
    private int dotRadius = 0;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void g() {
        // Integer division first: a minimum of 100 gives 16 * 2 = 32.
        circleRadius = Math.min(r, q) / 6 * 2;
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);
        i_2.setStyle(Paint.Style.STROKE);
        l.setFakeBoldText(false);
        d.setFakeBoldText(false);
        c.setFakeBoldText(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pixels for 5dp; used as the corner radius of the clip.
        float radio = getResources().getDimension(R.dimen.dp_5);
        // Radii go in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // bottom corners are rounded.
        float[] radioArray = {0, 0, 0, 0, radio, radio, radio, radio};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radioArray, Path.Direction.CW);
        // Clipping before the fill keeps the white background and everything super draws inside
        // the rounded shape.
        canvas.clipPath(path);
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }


    @Override
    protected void s(Canvas canvas, Calendar calendar, int x) {
        int cx = x + r / 2;
        // No y is passed here, so vertical positions are measured from 0.
        int cy =q / 2;
        // j is shared with u, which leaves it FILL, so the style is set before each draw.
        j.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, circleRadius, j);
    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x) {
        int cx = x + r / 2;
        // Centre sits one radius above q, so the dot's lower edge touches q.
        int cy =q - dotRadius * 1;
        i_2.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, dotRadius, i_2);
    }

    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + r / 2;
        int cy =q / 2;
        // s leaves j as STROKE, so FILL is set again.
        j.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, circleRadius, j);
        return false;
    }

    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // Unlike the month view, no y is added to the baseline.
        float baseLine =  s ;
        int cx = x + r / 2;
        // Same paint priority as the month view: selected, then scheme, then current day.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, l);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? m :
                    calendar.isCurrentMonth() ? k : d);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? m :
                    calendar.isCurrentMonth() ? c(calendar) ? c : d : d);
        }
    }
}
