// Stand-in for CalendarView's (huanghaibin) one-week row that apps subclass to draw days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class WeekView extends BaseView {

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

    public WeekView(Context context) {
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
            int x = index * r;
            boolean isSelected = isSelected(calendar);
            boolean hasScheme = hasScheme(calendar);
            if (hasScheme) {
                boolean drawScheme = !isSelected || t(canvas, calendar, x, true);
                if (drawScheme) {
                    s(canvas, calendar, x);
                }
            } else if (isSelected) {
                t(canvas, calendar, x, false);
            }
            u(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    /** 绘制前的准备 */
    protected void g() {
        onPreviewHook();
    }

    /** 标记 */
    protected void s(Canvas canvas, Calendar calendar, int x) {
        onDrawScheme(canvas, calendar, x);
    }

    /** 选中，返回 true 时还要画标记 */
    protected boolean t(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        return onDrawSelected(canvas, calendar, x, hasScheme);
    }

    /** 日期文字 */
    protected void u(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    protected void onPreviewHook() {
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + r / 2f, q - q / 8f, q / 16f, i);
    }

    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + r / 2f, q / 2f, Math.min(r, q) / 2.5f, j);
        return true;
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? l : calendar.isCurrentDay() ? m : !c(calendar) ? d : hasScheme ? k : c;
        canvas.drawText(String.valueOf(calendar.getDay()), x + r / 2f, s, paint);
    }
}
