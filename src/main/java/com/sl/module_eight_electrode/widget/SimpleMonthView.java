package com.sl.module_eight_electrode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.SkipMonthView;
import com.sl.module_eight_electrode.R;

public class SimpleMonthView extends SkipMonthView {


    private int radius;


    public SimpleMonthView(Context context) {
        super(context);
    }

    private int strokeWidth;


    /**
     * 绘制前的准备：计算圆的半径和圆点大小，设置画笔样式
     */
    @Override
    protected void g() {
        // Integer division runs before the multiply. For example, min 90 gives 90 / 6 * 2 = 30,
        // and min 100 gives 16 * 2 = 32.
        radius = Math.min(r, q) / 6 * 2;
        // Truncated to whole pixels; the same value is used as the dot radius.
        strokeWidth = (int) getResources().getDimension(R.dimen.dp_3);
        /*
          为画圆环
          */
        i_2.setStyle(Paint.Style.STROKE);
        /**
         * 选中文本样式
         */
        l.setFakeBoldText(false);
        d.setFakeBoldText(false);
        c.setFakeBoldText(false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted before super.onDraw so the white fill sits under everything the base class
        // draws.
        canvas.drawColor(Color.WHITE);
        /*
        绘制自己的背景，处理自己逻辑
         */
        super.onDraw(canvas);
    }


    /**
     * 绘制月历图案中一个圆
     *
     * @param canvas   canvas
     * @param calendar 日历日历
     * @param x        日历卡x起始坐标
     * @param y        日历卡y起始坐标
     */
    @Override
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {
        final int cx = x + r / 2;
        final int cy = y + q / 2;
        // j is also drawn FILLED in v, so each method sets the style it needs before drawing.
        j.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, j);
    }

    /**
     * 绘制有记录的小圆点
     *
     * @param canvas   canvas
     * @param calendar 日历日历
     * @param x        日历卡x起始坐标
     * @param y        日历卡y起始坐标
     */
    @Override
    protected void u(Canvas canvas, Calendar calendar, int x, int y) {

        final int cx = x + r / 2;
        // Integer math. For example, strokeWidth 9 gives 9 * 1 / 2 = 4, so cy = y + q - 4.
        final int cy = y + q - strokeWidth * 1 / 2;
        i_2.setStyle(Paint.Style.FILL);
        float baseLine = y + (k.descent() + k.ascent()) / 2;
        canvas.drawCircle(cx, cy, strokeWidth, i_2);
    }

    /**
     * 如果单击选中的图案需要特殊处理，请执行此方法
     *
     * @param canvas      canvas
     * @param calendar    日历日历
     * @param x           日历卡x起始坐标
     * @param y           日历卡y起始坐标
     * @param hasScheme   是否有标记
     */
    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, int y,
                           boolean hasScheme) {
        final int cx = x + r / 2;
        final int cy = y + q / 2;
        j.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, j);
        return false;
    }

    /**
     * 绘制日期文字
     *
     * @param canvas      canvas
     * @param calendar    日历日历
     * @param x           日历卡x起始坐标
     * @param y           日历卡y起始坐标
     * @param hasScheme   是否有标记
     * @param isSelected  如果这一天是一种选择
     */
    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                        boolean isSelected) {
        float baseLineY = s + y;
        int cx = x + r / 2;

        // Selection takes priority over the scheme mark and over the current-day paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY, l);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY,
                    calendar.isCurrentDay() ? m : calendar.isCurrentMonth() ? k : d);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY,
                    calendar.isCurrentDay() ? m : calendar.isCurrentMonth() && c(calendar) ? c : d);
        }
    }

    @Override
    protected void p(int x, int y) {

    }


}
