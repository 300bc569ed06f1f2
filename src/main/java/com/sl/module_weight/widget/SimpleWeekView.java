package com.sl.module_weight.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.SkipWeekView;
import com.sl.module_weight.R;

public class SimpleWeekView extends SkipWeekView {

    private int dotRadius, selectedRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    /**
     * 初始化画笔大小等
     */
    @Override
    protected void g() {
        // Integer division runs before doubling, so a minimum of 65 gives 65 / 6 * 2 = 20.
        selectedRadius = Math.min(r, q) / 6 * 2;
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);
        i_2.setStyle(Paint.Style.STROKE);
        l.setFakeBoldText(false);
        d.setFakeBoldText(false);
        c.setFakeBoldText(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制剪裁区域，这里是形成圆角效果
        Path clipPath = new Path();
        float outerR = getResources().getDimension(R.dimen.dp_5);
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // bottom corners are rounded, by 5dp.
        float[] innerRadii = {0, 0, 0, 0, outerR, outerR, outerR, outerR};
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rectF, innerRadii, Path.Direction.CW);
        // Clipping comes before the white fill and super.onDraw so both keep the rounded corners.
        canvas.clipPath(clipPath);
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
    }

    /**
     * 绘制选中的日子 -- 圆
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param hasScheme 是否是标记的日期
     * @return 始终返回false
     */
    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + r / 2;
        int cy = q / 2;
        j.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, selectedRadius, j);
        return false;
    }

    /**
     * 绘制日期文字
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param hasScheme 是否是标记的日期
     * @param isSelected 是否选中
     */
    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = this.s;
        int cx = x + r / 2;
        // Text paint priority is selected, then current day, then current month; in the unmarked
        // case current month also needs c(calendar), else d.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, l);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? m : calendar.isCurrentMonth() ? k : d);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? m : calendar.isCurrentMonth() && c(calendar) ? c : d);
        }
    }

    @Override
    protected void s(Canvas canvas, Calendar calendar, int x) {
        int cx = x + r / 2;
        int cy = q / 2;
        j.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, selectedRadius, j);
    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x) {
        int cx = x + r / 2;
        // The centre sits one radius above q, so the dot's bottom edge touches q: q 120 and radius
        // 9 give a centre at 111.
        int cy = q - 1 * dotRadius;
        // i_2 is left as STROKE by g(), so FILL is set here before each dot.
        i_2.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, dotRadius, i_2);
    }
}
