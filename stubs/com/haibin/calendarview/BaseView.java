// Stand-in for CalendarView's (huanghaibin) common day-grid drawing and tapping.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    /** 日历状态 */
    protected CalendarViewDelegate mDelegate;
    /** 本月文字 */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    /** 非本月文字 */
    protected Paint mOtherMonthTextPaint = textPaint(0xFFCCCCCC);
    /** 标记 */
    protected Paint mSchemePaint = fillPaint(0xFF19C38A);
    /** 选中背景 */
    protected Paint mSelectedPaint = fillPaint(0xFF4AB9F0);
    /** 标记文字 */
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    /** 选中文字 */
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    /** 今天文字 */
    protected Paint mCurDayTextPaint = textPaint(0xFFFF8859);
    /** 格高、格宽、文字基线 */
    protected int mItemHeight;
    protected int mItemWidth;
    protected int mTextBaseLine;

    List<Calendar> items = new ArrayList<>();
    private Calendar index;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    void setup(CalendarViewDelegate delegate, List<Calendar> cells) {
        this.mDelegate = delegate;
        this.items = cells;
        requestLayout();
        invalidate();
    }

    int rows() {
        return Math.max(1, (items.size() + 6) / 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemHeight = mDelegate == null ? 0 : mDelegate.getCalendarItemHeight();
        setMeasuredDimension(width, itemHeight * rows());
    }

    /** 计算格子尺寸后调用子类的准备方法 */
    void measureCells() {
        mItemHeight = mDelegate.getCalendarItemHeight();
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = (int) (mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f);
    }

    /** 日期是否在可选范围内 */
    protected boolean isInRange(Calendar calendar) {
        return mDelegate != null && mDelegate.isInRange(calendar);
    }

    /** 日期是否早于可选结束日期的下限，不可选 */
    protected boolean isBeforeCanSelectEnd(Calendar calendar) {
        return mDelegate != null && mDelegate.getCanSelectEndCalendar() != null && calendar.compareTo(mDelegate.getCanSelectEndCalendar()) < 0;
    }

    /** 当前点击的日期 */
    protected Calendar getIndex() {
        return index;
    }

    boolean isSelected(Calendar calendar) {
        return mDelegate.mSelectedCalendar != null && mDelegate.mSelectedCalendar.isSameDay(calendar);
    }

    boolean hasScheme(Calendar calendar) {
        Calendar scheme = mDelegate.schemeOf(calendar);
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return scheme != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDelegate == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                    int column = Math.min(6, (int) (event.getX() / Math.max(1, getWidth() / 7)));
                    int row = (int) (event.getY() / Math.max(1, mDelegate.getCalendarItemHeight()));
                    int position = row * 7 + column;
                    if (position >= 0 && position < items.size()) {
                        index = items.get(position);
                        performClick();
                        onClickDay(index);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** 点击某天：范围外通知越界，否则选中并通知 */
    void onClickDay(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mDelegate.selectListener != null) {
                mDelegate.selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mDelegate.mSelectedCalendar = calendar;
        if (mDelegate.selectListener != null) {
            mDelegate.selectListener.onCalendarSelect(calendar, true);
        }
        if (mDelegate.view != null) {
            mDelegate.view.onDaySelected(calendar);
        }
    }
}
