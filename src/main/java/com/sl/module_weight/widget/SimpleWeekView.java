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
    protected void onPreviewHook() {
        // Integer division runs before doubling, so a minimum of 65 gives 65 / 6 * 2 = 20.
        selectedRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        dotRadius = (int) getResources().getDimension(R.dimen.dp_3);
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSelectTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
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
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        mSelectedPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, selectedRadius, mSelectedPaint);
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
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = this.mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // Text paint priority is selected, then current day, then current month; in the unmarked
        // case current month also needs isInRange(calendar), else mOtherMonthTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onDrawCurrentDay(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, selectedRadius, mSelectedPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // The centre sits one radius above mItemHeight, so the dot's bottom edge touches it:
        // mItemHeight 120 and radius 9 give a centre at 111.
        int cy = mItemHeight - 1 * dotRadius;
        // mSchemePaint is left as STROKE by onPreviewHook(), so FILL is set here before each dot.
        mSchemePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, dotRadius, mSchemePaint);
    }
}
