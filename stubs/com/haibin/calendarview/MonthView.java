// Stand-in for CalendarView's (huanghaibin) month grid that apps subclass to draw days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class MonthView extends BaseView {

    protected int mItemWidth;
    protected int mItemHeight;
    protected int mTextBaseLine;
    protected Paint mCurMonthTextPaint = c;
    protected Paint mOtherMonthTextPaint = d;
    protected Paint mSchemePaint = i;
    protected Paint mSelectedPaint = j;
    protected Paint mSchemeTextPaint = k;
    protected Paint mSelectTextPaint = l;
    protected Paint mCurDayTextPaint = m;

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (b == null) {
            return;
        }
        measureCells();
        mItemWidth = r;
        mItemHeight = q;
        mTextBaseLine = s;
        g();
        for (int index = 0; index < items.size(); index++) {
            Calendar calendar = items.get(index);
            int x = (index % 7) * r;
            int y = (index / 7) * q;
            p(x, y);
            boolean isSelected = isSelected(calendar);
            boolean hasScheme = hasScheme(calendar);
            if (hasScheme) {
                boolean drawScheme = !isSelected || u(canvas, calendar, x, y, true);
                if (drawScheme) {
                    i.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : i.getColor());
                    t(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                u(canvas, calendar, x, y, false);
            }
            v(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** 绘制前的准备 */
    protected void g() {
        onPreviewHook();
    }

    /** 每格绘制前 */
    protected void p(int x, int y) {
        onLoopStart(x, y);
    }

    /** 标记 */
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {
        onDrawScheme(canvas, calendar, x, y);
    }

    /** 选中，返回 true 时还要画标记 */
    protected boolean u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return onDrawSelected(canvas, calendar, x, y, hasScheme);
    }

    /** 日期文字 */
    protected void v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    protected void onPreviewHook() {
    }

    protected void onLoopStart(int x, int y) {
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + r / 2f, y + q - q / 8f, q / 16f, i);
    }

    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + r / 2f, y + q / 2f, Math.min(r, q) / 2.5f, j);
        return true;
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? l : calendar.isCurrentDay() ? m
                : !calendar.isCurrentMonth() || !c(calendar) ? d : hasScheme ? k : c;
        canvas.drawText(String.valueOf(calendar.getDay()), x + r / 2f, y + s, paint);
    }
}
