package com.sl.module_mother.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.sl.module_mother.R;

public class SimpleWeekView extends WeekView {

    /**
     * 点的半径
     */
    private int mPointSize, mRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }


    @Override
    protected void g() {
        // Integer division comes first: a minimum of 53 gives 53 / 5 * 2 = 20. The STROKE set on i
        // below lasts only until s switches it to FILL.
        mRadius = Math.min(r, q) / 5 * 2;
        mPointSize =(int)  getResources().getDimension(R.dimen.dp_3);
        i.setStyle(Paint.Style.STROKE);
        l.setFakeBoldText(false);
        d.setFakeBoldText(false);
        c.setFakeBoldText(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getResources().getDimension(R.dimen.dp_5);
        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // bottom corners are rounded.
        float[] radii = {0, 0, 0, 0, radius, radius, radius, radius};
        Path mSelectRagePath = new Path();
        RectF mSelectRectF = new RectF(0, 0, getWidth(), getHeight());
        mSelectRagePath.addRoundRect(mSelectRectF, radii, Path.Direction.CW);
        // The clip is set before the white fill and super, so both are cut to the rounded shape.
        canvas.clipPath(mSelectRagePath);
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    protected void s(Canvas canvas, Calendar calendar, int x) {
        int cx = x + r / 2;
        // The dot height ignores x and any row offset: three dot radii above q.
        int cy = q - mPointSize * 3;
        i.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, mPointSize, i);
    }

    @Override
    protected boolean t(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + r / 2, q / 2, mRadius, j);
        return false;
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + r / 2;
        // Text paint: selected uses l. With a scheme, m for today, k in the current month, else d.
        // Without one, m for today, c in the current month when c(calendar) is true, else d.
        float top = s;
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
