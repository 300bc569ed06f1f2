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
    protected void onPreviewHook() {
        // Integer division runs before the multiply. For example, min 90 gives 90 / 6 * 2 = 30,
        // and min 100 gives 16 * 2 = 32.
        radius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        // Truncated to whole pixels; the same value is used as the dot radius.
        strokeWidth = (int) getResources().getDimension(R.dimen.dp_3);
        /*
          为画圆环
          */
        mSchemePaint.setStyle(Paint.Style.STROKE);
        /**
         * 选中文本样式
         */
        mSelectTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);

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
    protected void onDrawCurrentDay(Canvas canvas, Calendar calendar, int x, int y) {
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        // mSelectedPaint is also drawn FILLED in onDrawSelected, so each method sets the style it
        // needs before drawing.
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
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
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        final int cx = x + mItemWidth / 2;
        // Integer math. For example, strokeWidth 9 gives 9 * 1 / 2 = 4, so cy = y + mItemHeight - 4.
        final int cy = y + mItemHeight - strokeWidth * 1 / 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        float baseLine = y + (mSchemeTextPaint.descent() + mSchemeTextPaint.ascent()) / 2;
        canvas.drawCircle(cx, cy, strokeWidth, mSchemePaint);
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
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                           boolean hasScheme) {
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        mSelectedPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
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
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                        boolean isSelected) {
        float baseLineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;

        // Selection takes priority over the scheme mark and over the current-day paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }


}
