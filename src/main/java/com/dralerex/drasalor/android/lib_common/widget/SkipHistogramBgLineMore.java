/*
 * Draws a horizontally scrollable range chart for skip data on a fixed 0–200 scale. Each entry
 * becomes a thick vertical segment from its minimum value up to its value, with dashed grid lines,
 * date or sequence labels below, "最高"/"最低" markers, and a header over the tapped column. setData
 * stores the list and picks 7 or 14 columns per screen. bindData turns the beans into
 * HistogramItem coordinates, but only once onSizeChanged has supplied the size, and onSizeChanged
 * calls it again. onDraw builds the grid outline, then draws the axis and the bars. Touch drags
 * call scrollTo, flings run through a Scroller and computeScroll, and a tap selects a column
 * through setClickNew and reports it to OnSelectListener.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.bean.SkipDataBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 跳绳数据柱状图（竖柱 + 横向滑动 + 标注）。
 */
public class SkipHistogramBgLineMore extends View {
    private static final String TAG = "SkipHistogramBgLine";
    /**
     * Columns shown per screen: 7 by default, and 14 when setData gets date-mode data with more
     * than 7 entries; columnWidth is (width − 24dp) / columnCount.
     */
    private int columnCount = 7;
    // 固定最大值
    private int maxValue = 200;
    /**
     * Together with maxValue this fixes the vertical scale; bindData maps one unit to chartHeight
     * / (maxValue − minValue) pixels.
     */
    private int minValue = 0;
    /**
     * One item per entry of the bound list, in the same order, rebuilt from scratch by every
     * bindData call.
     */
    private List<HistogramItem> items = new ArrayList<>();
    // 两点间的线
    private List<PointF> gridPoints = new ArrayList<>();
    /**
     * Outline of the plot (left, top and bottom edges), rebuilt by buildGridPath on every onDraw.
     */
    private Path gridPath;
    /**
     * Scratch path reset before each separator or dashed guide line is drawn.
     */
    private Path linePath;

    // 转为px的值
    private int smallTextSize;
    private float gapTop; // 每个指标title的距离上方间距为  13dp
    private float gapBottom; // 8dp
    private int chartTop;  // 画笔开始绘制point的距离 top的间距
    /**
     * Height of one line of titlePaint text, used to size and clamp the max and min markers.
     */
    private float textLineHeight;
    private float labelSpacing;
    private float bottomPadding;
    /**
     * axisTextHeight plus textPaddingV above and below; onSizeChanged subtracts it from the view
     * height to get chartBottom.
     */
    private float axisLabelHeight;
    private float textPaddingV;
    private float bottomLabelGap;
    private float markerOffset;
    private float dotRadius;
    private float lineWidth;

    private int axisTextSize;
    private int axisTextColor;
    /**
     * Pixel width of one column; integer division, so any remainder of the inner width is left
     * unused on the right.
     */
    private int columnWidth;
    private int accentColor;
    private int labelColor;
    private int axisColor;

    // 绘制背景
    private int chartHeight;
    /**
     * Y of the bottom grid line, where the selected column's vertical marker and the min-marker
     * clamp end.
     */
    private float chartBottom;
    /**
     * Y of the top grid line, used for the top outline, the "200" label and the max-marker clamp.
     */
    private float gridTop;
    private int viewWidth;
    /**
     * View width minus 24dp; drawBars compares marker edges against the larger of this and
     * contentWidth.
     */
    private int innerWidth;
    // 内容区域宽度
    private float contentWidth;
    private int viewHeight;
    /**
     * Font height of axisPaint at axisTextSize (ceil of descent − ascent, plus 1), set in
     * initPaints.
     */
    private int axisTextHeight;
    /**
     * Same measure for titlePaint; it sizes the value text box in buildItem and the selection
     * header.
     */
    private int titleHeight;

    // 重点区域坐标
    private RectF textRect;
    private int selectedIndex = -1;

    //画笔
    private Paint barPaint;
    private Paint barStrokePaint;
    private Paint strokePaint;
    private Paint gridPaint;
    private Paint dashedPaint;
    private Paint pointPaint;
    private TextPaint barLabelPaint;
    private Paint lightLabelPaint;
    private Paint fillPaint;

    private TextPaint axisPaint;
    private Paint titlePaint;
    /**
     * Copy of the last list given to setData, kept so onSizeChanged can bind it once the size is
     * known.
     */
    private List<SkipDataBean> dataList = new ArrayList<>();
    // 日期/组数
    private boolean dateMode = true;
    private OnSelectListener selectListener;//回调
    private Calendar calendar;
    private boolean hasDrawn = true;

    public SkipHistogramBgLineMore(Context context) {
        this(context, null);
    }

    public SkipHistogramBgLineMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initDimens must run before initPaints, because the paints read axisTextColor, accentColor,
     * lineWidth, textPaddingV and axisTextSize set there.
     */
    public SkipHistogramBgLineMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        mScroller = new Scroller(getContext());
        // 初始化单位数值
        initDimens(context);
        // 初始化画笔
        initPaints(context);
        // 初始化滑动事件
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled per-density thresholds; onTouchEvent flings only above the minimum and caps the
        // measured velocity at the maximum.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * lastTouchX moves with every ACTION_MOVE so each move scrolls by the delta since the previous
     * event; downX is only written.
     */
    private int lastTouchX;// 上次移动的X:lastX;
    private int downX; // 按下X: downX
    private int maxScrollX; // 最大滚动值
    private float touchDownX, touchDownY;

    /**
     * Passing true makes scrollToMaxValue do nothing; passing false lets its next call scroll
     * again.
     */
    public void setMaxValueIndexSlide(boolean scrolledToMaxValueIndex) {
        this.scrolledToMaxValueIndex = scrolledToMaxValueIndex;
    }

    private boolean scrolledToMaxValueIndex = false;
    private Scroller mScroller;
    // 判定为快速滑动的最小速率
    private final int mMinFlingVelocity;
    // 滑动的最大值
    private float mMaxFlingVelocity;
    /**
     * Obtained lazily in onTouchEvent and recycled and nulled on ACTION_UP, so each gesture starts
     * with a fresh tracker.
     */
    private VelocityTracker mVelocityTracker;
    // 当前选择的条目
    private HistogramItem selectedItem;


    /**
     * Records the down point, then on every move and on up compares the total displacement. If it
     * is mostly vertical, the parent may intercept again (for example, to scroll a list);
     * otherwise interception is blocked so horizontal drags stay with this view. The event is
     * always passed on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = x;
                touchDownY = y;
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (isVerticalSwipe(x - touchDownX, y - touchDownY)) {
                    // 上下滑动时，恢复父View的事件处理权限
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
                if (isVerticalSwipe(event.getX() - touchDownX, event.getY() - touchDownY)) {
                    // 上下滑动时，恢复父View的事件处理权限
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断是否是垂直滑动
     */
    private boolean isVerticalSwipe(float offsetX, float offsetY) {
        // A tie counts as vertical: a drag of dx = 10, dy = −10 gives true.
        return Math.abs(offsetX) <= Math.abs(offsetY);
    }


    // 滑动手势控制
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 左右滑动
        if (mVelocityTracker == null) {
            // Created on the first event of a gesture, since ACTION_UP recycles and nulls it.
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Added before the switch so the DOWN event is part of the velocity sample too.
        mVelocityTracker.addMovement(event);
        int eventX = (int) event.getX();
        switch (event.getAction()) {
            // Returning true on DOWN claims the gesture so MOVE and UP arrive; this path returns
            // before invalidate.
            case MotionEvent.ACTION_DOWN:
                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                }
                lastTouchX = eventX;
                downX = eventX;
                return true;
            case MotionEvent.ACTION_MOVE:
                int scrollX = getScrollX(); //拿到当前X轴移动的距离
                int moveDistance = eventX - lastTouchX;  //手指移动的距离
                // Finger moving right gives a positive delta and lowers scrollX. Example: scrollX
                // 100 and a 30px move right gives 70; the result is clamped to [0, maxScrollX].
                int propScrollX = scrollX - moveDistance;
                int toScrollX = Math.min(Math.max(0, propScrollX), maxScrollX);
                scrollTo(toScrollX, 0);
                lastTouchX = eventX;
                break;

            case MotionEvent.ACTION_UP:
                // 1秒一次Pixels的velocity
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float xVelocity = mVelocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > mMinFlingVelocity) {
                    // Velocity is negated because a rightward finger must reduce scrollX, and
                    // halved to shorten the fling; bounds are 0..maxScrollX, and computeScroll
                    // applies the positions.
                    mScroller.fling(getScrollX(), 0, -(int) (xVelocity * 0.5), 0, 0, maxScrollX, 0, 0);
                } else {
                    // A slow release counts as a tap; adding getScrollX turns the screen x into a
                    // content x for column lookup.
                    setClickNew(getScrollX() + (int) event.getX());
                }
                // 速率追踪记得要在ACTION_UP事件中进行释放，不释放还会内存泄漏
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Column index is content x / columnWidth. Example: columnWidth 100, scrollX 250, tap at 130
     * gives 380, so index 3. Resetting maxIndex and minIndex hides both markers after any tap
     * until the next bindData.
     */
    private void setClickNew(int eventX) {
        maxIndex = -1;
        minIndex = -1;
        int itemWidth = columnWidth;
        int count = eventX / itemWidth;
        int spaceWidth = eventX % itemWidth;
        // 上一次点击的下标
        int lastSelectedIndex = selectedIndex;
        // 取消上次点击
        if (lastSelectedIndex >= 0) {
            items.get(lastSelectedIndex).setClicked(false);
        }
        // 没有超过数组大小
        if (count <= items.size() - 1) {
            selectedIndex = count;

        }
        // 处理选中当前的值
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        // With no items this sets selectedIndex to −1, which skips the block below.
        if (selectedIndex > items.size() - 1) {
            selectedIndex = items.size() - 1;
        }
        //处理零点问题
        if (selectedIndex >= 0) {
            if (items.get(selectedIndex).centerMin != 0) {
                if (lastSelectedIndex >= 0) {
                    items.get(lastSelectedIndex).setClicked(false);
                }
                items.get(selectedIndex).setClicked(true);
            } else {
                if (lastSelectedIndex >= 0) {
                    items.get(lastSelectedIndex).setClicked(true);
                }
                selectedIndex = lastSelectedIndex;
            }
        }

        if (selectListener != null) {
            // The position may be −1; the duration is whatever the Scroller last held, its last
            // fling's duration if there was one.
            selectListener.onItemSelected(selectedIndex, mScroller.getDuration());
        }
    }

    // 判断最大值的下标
    private int maxIndex = -1;
    private int minIndex = -1;

    //Y轴刻度
    private int line50Y;
    private int line100Y;
    private int line150Y;

    /**
     * Half the view width; scrollToMaxValue subtracts it to centre a column on screen.
     */
    private int halfWidth; //该View一半宽度

    /**
     * Returns early until the view has a size, so data set before layout is only stored;
     * onSizeChanged binds dataList later. Also returns on an empty list.
     */
    private void bindData(final List<SkipDataBean> trendDataList) {
        // 条件不满足，直接返回
        if (viewWidth == 0 || viewHeight == 0 || EmptyUtils.isEmpty(trendDataList)) {
            return;
        }
        // With a single entry, contentWidth keeps the view width set in onSizeChanged.
        if (trendDataList.size() > 1) {
            // 内容的总宽
            contentWidth = (columnWidth) * trendDataList.size();
        }
        // 处理Y轴最值
        double maxNum = Math.min(trendDataList.get(0).getValue(), maxValue);
        double minNum = trendDataList.get(0).getValueMin();
        maxIndex = -1;
        minIndex = -1;
        for (int i = 0; i < trendDataList.size(); i++) {
            SkipDataBean bean = trendDataList.get(i);
            int value = bean.getValue();
            int value2 = value >= maxValue ? maxValue : value;
            int valueMin = bean.getValueMin();
            if (value2 >= maxNum) {
                maxNum = value2;
                maxIndex = i;
            }
            if (valueMin <= minNum && valueMin != 0) {
                minNum = valueMin;
                minIndex = i;
            }
        }
        // 标记最大值
        if (maxIndex >= 0) {
            // Flags the bean itself.
            trendDataList.get(maxIndex).setMaxValue(true);
        }
        // 每单位数值对应的像素
        double speed = (maxValue - minValue) == 0 ? 0.6F : (chartHeight / (double) (maxValue - minValue));
        line100Y = (int) (chartTop + (maxValue - 100) * speed);
        line50Y = (int) (chartTop + (maxValue - 50) * speed);
        line150Y = (int) (chartTop + (maxValue - 150) * speed);
        //获取指标文字矩形
        Paint.FontMetricsInt valueFm = axisPaint.getFontMetricsInt();
        // Pixel row of value 0, the base the bottom labels are placed under.
        int bottomTv = chartTop + chartHeight;
        items.clear();
        // Rebinding always drops the current selection.
        selectedIndex = -1;
        for (int i = 0; i < trendDataList.size(); i++) {
            SkipDataBean trendDataBean = trendDataList.get(i);
            // Value 120 with speed 2 and chartTop 100 maps to 100 + 80 × 2 = 260. Values above
            // maxValue are not capped here, so they map above chartTop.
            int centerY = (int) (chartTop + speed * (maxValue - trendDataBean.getValue()));
            int minY = (int) (chartTop + (maxValue - trendDataBean.getValueMin()) * speed);
            // Column centre: index 2 with columnWidth 144 gives x = 360.
            PointF pointF = new PointF(i * columnWidth + columnWidth / 2F, centerY);
            PointF bottomP = new PointF(i * (columnWidth) + columnWidth / 2F, minY);

            // Parsed as yyyy-MM-dd into the shared calendar. On a parse failure, the bean keeps
            // whatever year, month and day it already had, and those feed the labels.
            String dateStr = String.valueOf(trendDataBean.getDataStr());
            try {
                Date date = dateFormat.parse(dateStr);
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                trendDataBean.setYear(year);
                trendDataBean.setMonth(month);
                trendDataBean.setDay(day);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // buildItem overwrites the shared textRect, so that rect holds no state between calls.
            HistogramItem item = buildItem(valueFm, bottomTv, trendDataBean, pointF, i);
            item.topPoint = pointF;
            item.bottomPoint = bottomP;
            items.add(item);
        }
        // 数据不足一屏时补齐竖线坐标
        gridPoints.clear();
        // Only when the data fits in one screen: columnCount + 1 column boundaries at multiples of
        // columnWidth, for drawBars to draw as separators; longer data gets separators per item
        // instead.
        if ((trendDataList.size() > 0) && trendDataList.size() <= columnCount) {
            for (int i = 0; i < columnCount + 1; i++) {
                gridPoints.add(new PointF(columnWidth * i, gridTop));
            }
        }
        // 重绘
        invalidate();
    }

    @NonNull
    private HistogramItem buildItem(Paint.FontMetricsInt valueFm, int bottomTv, SkipDataBean trendDataBean, PointF pointF, int index) {
        HistogramItem item = new HistogramItem();
        float centerX = pointF.x;
        float centerY = pointF.y;
        String centerStr = String.valueOf(trendDataBean.getValue());
        String centerStrMin = String.valueOf(trendDataBean.getValueMin());
        float centerStrWidth = axisPaint.measureText(centerStr);
        // Box of title height sitting directly above the bar top, centred on the column.
        textRect.set(centerX - centerStrWidth / 2, pointF.y - titleHeight, centerX + centerStrWidth / 2, centerY);
        int baseY = (int) ((textRect.bottom + textRect.top - valueFm.bottom - valueFm.top) / 2);
        item.setCenterStr(trendDataBean.getValue());
        item.setCenterMin(trendDataBean.getValueMin());
        item.setCenterX(textRect.centerX());
        item.setCenterY(baseY);
        // Restores the axis size before measuring the bottom label, because drawBars leaves
        // axisPaint at smallTextSize.
        axisPaint.setTextSize(axisTextSize);
        StringBuilder stringBuilderYear = new StringBuilder();
        StringBuilder stringBuilder;
        // Month and day are zero-padded. Month 3, day 5 gives the bottom label "03-05"; the full
        // label joins year, month and day with 年, 月 and 日. Outside date mode the label is index +
        // 1.
        if (dateMode) {
            stringBuilderYear.append(trendDataBean.getYear()).append("年")
                    .append(trendDataBean.getMonth() < 10 ? "0" + trendDataBean.getMonth() : trendDataBean.getMonth()).append("月")
                    .append(trendDataBean.getDay() < 10 ? "0" + trendDataBean.getDay() : trendDataBean.getDay()).append("日");
            stringBuilder = new StringBuilder().append(trendDataBean.getMonth() < 10 ? "0" + trendDataBean.getMonth() : trendDataBean.getMonth()).append("-")
                    .append(trendDataBean.getDay() < 10 ? "0" + trendDataBean.getDay() : trendDataBean.getDay());
        } else {
            stringBuilder = new StringBuilder().append(index + 1);
        }
        float bottStrWidth = axisPaint.measureText(stringBuilder.toString());
        // Bottom label box starts bottomLabelGap below the zero row and is axisTextHeight tall.
        textRect.set(centerX - bottStrWidth / 2, bottomTv + bottomLabelGap, centerX + bottStrWidth / 2, bottomTv + bottomLabelGap + axisTextHeight);
        int baseBottomY = (int) ((textRect.bottom + textRect.top - valueFm.bottom - valueFm.top) / 2);
        item.setBottomStr(stringBuilder.toString());
        item.setBottomX(textRect.centerX());
        item.setBottomY(baseBottomY);
        item.setYearStr(stringBuilderYear.toString());
        // The dot and the bar top both sit at the value's point.
        item.setCircleX(centerX); //绘制圆心X轴 和柱状图重合
        item.setCircleY(pointF.y);
        return item;
    }


    private SimpleDateFormat dateFormat;

    /**
     * Besides the paints, this sets the unit suffix, the text heights used by layout, the date
     * parser and the calendar, and the scratch shapes.
     */
    private void initPaints(Context context) {
        unitText = " 次/分";
        //选中柱竖线的画笔
        {
            barStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            barStrokePaint.setColor(Color.parseColor("#FFF19C38"));
            barStrokePaint.setStyle(Paint.Style.STROKE);
            barStrokePaint.setStrokeWidth(dpToPx(0.25f));
        }

        {
            //绘制最高/最低标注文字的画笔
            lightLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            lightLabelPaint.setColor(Color.parseColor("#FFF19C38"));
            lightLabelPaint.setTextAlign(Paint.Align.LEFT);
            lightLabelPaint.setTextSize(spToPx(10.0f));

            // 绘制选中的bar的文字
            titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            titlePaint.setColor(Color.parseColor("#FFF19C38"));
            titlePaint.setTextAlign(Paint.Align.LEFT);
            titlePaint.setTextSize(spToPx(15.0f));
            titlePaint.setFakeBoldText(true);
            Paint.FontMetrics fontInfo = titlePaint.getFontMetrics();
            // Example: descent − ascent = 40.3 gives ceil 41, plus 1, so 42.
            textLineHeight = (int) (Math.ceil(fontInfo.descent - fontInfo.ascent) + 1);

            // 最高/最低点的实心圆
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor("#FFF19C38"));

            // 画虚线
            dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dashedPaint.setStyle(Paint.Style.STROKE);
            dashedPaint.setColor(Color.parseColor("#979797"));
            dashedPaint.setStrokeWidth(dpToPx(0.25f));
            // Five pixels drawn, five skipped, unscaled for density.
            DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);
            dashedPaint.setPathEffect(effects);
        }


        //柱状条
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 横纵轴文字
        axisPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // axisTextColor comes from initDimens, which the constructor runs first.
        axisPaint.setColor(axisTextColor);
        axisPaint.setTextAlign(Paint.Align.CENTER);

        barLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        barLabelPaint.setColor(Color.parseColor("#FF4A4A4A"));
        barLabelPaint.setTextAlign(Paint.Align.CENTER);
        barLabelPaint.setTextSize(spToPx(11));


        // 画线的 画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(dpToPx(3.0f));
        strokePaint.setColor(accentColor);

        // 初始化绘制背景 画笔
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dpToPx(0.25f));
        gridPaint.setColor(Color.parseColor("#979797"));

        // 初始化点的画笔
        pointPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#FFF19C38"));
        pointPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        // Used with drawLine for the selected column, so its stroke width is the bar thickness.
        pointPaint.setStrokeWidth(lineWidth);


        // 线路径
        linePath = new Path();
        //虚线
        float dimen = getResources().getDimension(R.dimen.dp_5);
        float[] dash = {dimen, dimen, dimen, dimen};
        new DashPathEffect(dash, dimen);
        //坐标轴文字高度
        axisPaint.setTextSize(axisTextSize);
        Paint.FontMetrics fm = axisPaint.getFontMetrics();
        axisTextHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 1);
        // Reserved strip under the plot for bottom labels; feeds chartBottom.
        axisLabelHeight = axisTextHeight + textPaddingV * 2;
        //标题文字高度
        Paint.FontMetrics fonmetrics = titlePaint.getFontMetrics();
        titleHeight = (int) (Math.ceil(fonmetrics.descent - fonmetrics.ascent) + 1);
        // Matches the yyyy-MM-dd text the beans return from getDataStr.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // 初始化日历对象
        calendar = Calendar.getInstance();


        //初始化重点地方的坐标
        textRect = new RectF();
        //初始化线
        gridPath = new Path();
    }

    /**
     * dpToPx truncates to whole pixels, so at density 2.75, 13dp gives 35 rather than 35.75.
     */
    private void initDimens(Context context) {
        // 转为px的值
        smallTextSize = spToPx(10);
        gapTop = dpToPx(13); // 每个指标title的距离上方间距为  13dp
        gapBottom = dpToPx(8);
        labelSpacing = dpToPx(5);
        axisTextColor = Color.parseColor("#999999");
        bottomPadding = dpToPx(2);
        lineWidth = dpToPx(6);
        textPaddingV = dpToPx(9);
        axisTextSize = spToPx(12);
        bottomLabelGap = dpToPx(9);
        accentColor = Color.parseColor("#FF4A4A4A");
        axisColor = Color.parseColor("#FF4A4A4A");
        labelColor = Color.parseColor("#FF333333");
        dotRadius = dpToPx(3);
        markerOffset = dpToPx(4);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing until bindData has produced items. The grid and axis are drawn first so
        // the bars paint over them.
        super.onDraw(canvas);
        if (items == null || items.isEmpty()) {
            return;
        }
        // 绘制背景表格
        buildGridPath(items);
        // 画坐标轴
        drawAxis(canvas);
        //画图表
        drawBars(canvas);
    }

    /**
     * 画杆状图
     *
     * @param canvas
     */
    @SuppressLint("WrongConstant")
    private void drawBars(Canvas canvas) {
        // View.draw has already shifted the canvas by −scrollX; translating back and subtracting
        // scrollX from each centreX draws every column at its on-screen position, while the clip
        // keeps them out of the axis-label strip on the right.
        canvas.save();
        canvas.translate(getScrollX(), 0);
        barPaint.setShader(null);
        // Each column is one thick round-capped line from the value point to the min point.
        barPaint.setStrokeWidth(lineWidth); // 设置圆点大小
        barPaint.setColor(labelColor);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        //day or week
        int percalWeekCount = 0;
        if (columnCount != 7) {
            percalWeekCount = items.size() / 7;//几周
        }

        // 遍历画点
        for (int i = 0; i < items.size(); i++) {
            HistogramItem item = items.get(i);
            //真实x坐标,因为有平移
            float pointX = item.centerX - getScrollX();
            //柱顶Y坐标
            float pointY = item.circleY;
            //是否被选中
            boolean ifClick = item.isClicked();
            float itemMinY = item.getBottomPoint().y;
            //最低值
            int minValue = item.centerMin;

            //视图框
            canvas.clipRect(0, 0, columnCount * columnWidth, viewHeight);
            // 处理点击之后的操作,被选中之后
            if (ifClick) {
                hasDrawn = false;
                //bottomY 文字y坐标
                if (columnCount == 7) {
                    if (dateMode) {
                        canvas.drawText(item.bottomStr, pointX, item.bottomY, barLabelPaint);
                    } else {
                        canvas.drawText("第" + item.bottomStr + "次", pointX, item.bottomY, barLabelPaint);
                    }
                } else {
                    //此处画每周的标号text
                    int currentWeek = i % 7; //当前周7天中，第几天
                    axisPaint.setTextSize(axisTextSize);
                    axisPaint.setTextAlign(Paint.Align.LEFT);
                    if ((0 == percalWeekCount) && ((currentWeek >= 3) && (i == items.size() - 1))) {
                        canvas.drawText(item.bottomStr, pointX - columnWidth / 2F, item.bottomY, axisPaint);
                    } else if ((0 == percalWeekCount) && ((currentWeek > 0) && (i == items.size() - 1))) {
                        canvas.drawText(item.bottomStr, pointX - columnWidth / 2F, item.bottomY, axisPaint);
                    } else if ((percalWeekCount > 0) && (currentWeek == 0)) {
                        //周为一组
                        canvas.drawText(item.bottomStr, pointX - columnWidth / 2F, item.bottomY, axisPaint);
                    }
                }

                //画选中柱的竖线
                canvas.drawLine(pointX, gridTop, pointX, chartBottom, barStrokePaint);
                // The thick orange segment is skipped when the minimum is 0.
                if (item.centerMin != 0) {

                    canvas.drawLine(pointX, pointY, pointX, itemMinY, pointPaint);
                }

                // When the value equals the minimum the segment has zero length, so a dot stands
                // in for it.
                if (pointY == itemMinY) {
                    //点中间的圆
                    canvas.drawCircle(pointX, pointY, lineWidth / 2, pointPaint);
                }

                //处理长度，设置字符串背景矩形
                axisPaint.setTextSize(smallTextSize);
                float textUnitWidth = axisPaint.measureText(unitText);
                // 测量 矩形外部的文字
                float dateTextWidth = titlePaint.measureText(minValue + "-" + item.centerStr);
                float allBitWidth = dateTextWidth + textUnitWidth;
                float defaultYearWidth = axisPaint.measureText(item.yearStr);
                // Header width is the wider of "min-value" plus unit and the full date. Example:
                // pointX 20 and width 120 give left −40, clamped to 0 with right 120; the right
                // edge is clamped to the plot width the same way.
                float defaultWidth = Math.max(allBitWidth, defaultYearWidth);

                float left = pointX - defaultWidth / 2;
                float right = pointX + defaultWidth / 2;
                float top = 0;
                float bottom = top + titleHeight;
                if (left <= 0) {
                    left = 0;
                    right = left + defaultWidth;
                }

                if (right >= columnCount * columnWidth) {
                    right = columnCount * columnWidth;
                    left = right - defaultWidth;
                }
                textRect.set(left, top, right, bottom);

                if (columnCount == 7) {
                    canvas.drawText(minValue + "-" + item.centerStr, textRect.left, textRect.centerY() + titleHeight / 2 + dpToPx(3), titlePaint);
                    axisPaint.setTextAlign(Paint.Align.LEFT);
                    axisPaint.setTextSize(smallTextSize);
                    canvas.drawText(unitText, textRect.left + dateTextWidth, textRect.centerY() + titleHeight / 2 + dpToPx(3), axisPaint);
                } else {
                    canvas.drawText(minValue + "-" + item.centerStr, textRect.left, textRect.centerY() + titleHeight / 2 - dpToPx(3), titlePaint);
                    axisPaint.setTextAlign(Paint.Align.LEFT);
                    axisPaint.setTextSize(smallTextSize);
                    canvas.drawText(unitText, textRect.left + dateTextWidth, textRect.centerY() + titleHeight / 2 - dpToPx(3), axisPaint);

                    //yearStr显示XX年XX月XX日的文字
                    canvas.drawText(item.yearStr, textRect.left, textRect.centerY() + titleHeight, axisPaint);
                }
            } else {
                //正常画每个bottom text
                if (columnCount == 7) {
                    // Unselected labels are centred under their column in 7-column mode.
                    axisPaint.setTextSize(axisTextSize);
                    axisPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(item.bottomStr, pointX, item.bottomY, axisPaint);
                } else {

                    int currentWeek = i % 7; //当前周7天中，第几天
                    axisPaint.setTextSize(axisTextSize);
                    axisPaint.setTextAlign(Paint.Align.LEFT);
                    if ((0 == percalWeekCount) && ((currentWeek >= 3) && (i == items.size() - 1))) {
                        canvas.drawText(item.bottomStr, pointX - columnWidth / 2F, item.bottomY, axisPaint);
                    } else if ((0 == percalWeekCount) && ((currentWeek > 0) && (i == items.size() - 1))) {
                        canvas.drawText(item.bottomStr, pointX - columnWidth / 2F, item.bottomY, axisPaint);
                    } else if ((percalWeekCount > 0) && (currentWeek == 0)) {
                        //周为一组
                        canvas.drawText(item.bottomStr, pointX - columnWidth / 2F, item.bottomY, axisPaint);
                    }

                }

                // A grey segment is drawn for non-zero minima, plus a dot when value equals
                // minimum.
                if (minValue != 0) {
                    //画每个值line,用bottomY
                    canvas.drawLine(pointX, pointY, pointX, itemMinY, barPaint);
                }
                //画点

                if ((pointY == itemMinY) && minValue != 0) {
                    canvas.drawCircle(pointX, pointY, lineWidth / 2, barPaint);
                }
            }
            //选中最大点,显示特殊处理
            if (maxIndex == i) {
                float rightDateWidth = titlePaint.measureText("" + item.centerStr);
                float leftDateWidth = lightLabelPaint.measureText("最高 ");
                float textWidth = rightDateWidth + leftDateWidth;
                float textLeft = pointX - columnWidth / 2F;
                float textTop = pointY - markerOffset - textLineHeight;
                float textBottom = pointY - markerOffset;
                float textRight = pointX + columnWidth / 2F;
                if (textTop <= gridTop + markerOffset) {
                    textTop = gridTop + markerOffset;
                }
                if (textBottom <= gridTop + textLineHeight + markerOffset) {
                    textBottom = gridTop + textLineHeight + markerOffset;
                }

                if ((maxIndex == 0) || ((pointX - textWidth / 2) < 0)) {
                    // 第一个或超出左侧,向右移
                    textLeft = pointX + dpToPx(6);
                    textRight = textLeft + textWidth;
                } else if ((maxIndex == items.size() - 1) && (maxIndex >= columnCount - 1)) {
                    textRight = pointX - dpToPx(6);
                    textLeft = textRight - textWidth;
                } else if (pointX + textWidth / 2 > Math.max(contentWidth, innerWidth)) {
                    // 超出view右侧可绘制区域,向左移
                    textRight = pointX - dpToPx(6);
                    textLeft = textRight - textWidth;
                }

                textRect.set(textLeft, textTop, textRight, textBottom);
                // The box's centreY is used directly as the text baseline.
                canvas.drawText("最高 ", textRect.left, textRect.centerY(), lightLabelPaint);
                canvas.drawText("" + item.centerStr, textRect.left + leftDateWidth, textRect.centerY(), titlePaint);
                canvas.drawCircle(pointX, pointY, dotRadius, fillPaint);
            }

            //选中最小点,显示特殊处理
            if (minIndex == i) {
                float rightDateWidth = titlePaint.measureText("" + minValue);
                float leftDateWidth = lightLabelPaint.measureText("最低 ");
                float textWidth = rightDateWidth + leftDateWidth;
                float left = pointX - textWidth / 2;
                float right = pointX + textWidth / 2;
                float top = markerOffset * 3 + itemMinY;
                float bottom = markerOffset * 3 + itemMinY + textLineHeight;

                if (top >= chartBottom - textLineHeight) {
                    top = chartBottom - textLineHeight;
                }

                if (bottom >= chartBottom) {
                    bottom = chartBottom;
                }

                float textRight;
                // Centred unless it would start left of 0 or this is the first column; then it
                // moves 6dp right of the bar.
                if (left >= 0 && minIndex != 0) {
                    textRight = right;
                } else {
                    // 第一个或超出左侧,向右移
                    left = pointX + dpToPx(6);
                    textRight = left + textWidth;
                }
                if ((minIndex == items.size() - 1) && (minIndex >= columnCount - 1)) {
                    textRight = pointX - dpToPx(6);
                    left = textRight - textWidth;
                } else if (right > Math.max(contentWidth, innerWidth)) {
                    // 超出view右侧可绘制区域,向左移
                    textRight = pointX - dpToPx(6);
                    left = textRight - textWidth;
                }

                textRect.set(left, top, textRight, bottom);
                canvas.drawText("最低 ", textRect.left, textRect.centerY(), lightLabelPaint);
                // Shows the column's own minimum (the local minValue), not the scale field.
                canvas.drawText("" + minValue, textRect.left + leftDateWidth, textRect.centerY(), titlePaint);
                canvas.drawCircle(pointX, itemMinY, dotRadius, fillPaint);
            }

            // With more items than columns, a separator goes at each column's right edge; every
            // seventh is solid, marking week ends, and the rest are dashed.
            if (items.size() > columnCount) {
                //画每列之间的竖线,每7列画实线
                linePath.reset();
                linePath.moveTo(pointX + columnWidth / 2, chartBottom);
                linePath.lineTo(columnWidth / 2 + pointX, gridTop);
                if ((i + 1) % 7 == 0) {
                    canvas.drawPath(linePath, gridPaint);
                } else {
                    canvas.drawPath(linePath, dashedPaint);
                }

            }


        }
        if (items.size() <= columnCount) {
            //画两点间的竖线
            for (int i = 0; i < gridPoints.size(); i++) {
                linePath.reset();
                PointF item = gridPoints.get(i);
                linePath.moveTo(item.x, chartBottom);
                linePath.lineTo(item.x, item.y);
                // Boundaries 0, 7 and 14 are solid, the rest dashed.
                if (i % 7 == 0) {
                    canvas.drawPath(linePath, gridPaint);
                } else {
                    canvas.drawPath(linePath, dashedPaint);
                }
            }
        }


        // Recomputed on every draw and read by touch and scrollToMaxValue. Example: 30 items, 14
        // columns, width 50 give (30 − 14) × 50 = 800; fewer items than columns gives 0.
        maxScrollX = items.size() * columnWidth - columnCount * columnWidth;
        if (maxScrollX < 0) {
            maxScrollX = 0;
        }

        canvas.restore();
    }

    /**
     * 画坐标轴
     *
     * @param canvas
     */
    private void drawAxis(Canvas canvas) {
        // Same translate-back as drawBars, so the axis stays fixed while the content scrolls. The
        // 100 guide line is always drawn; 50 and 150 only in 7-column mode. Labels sit right of
        // the plot, with baselines a quarter title height below each line.
        canvas.save();
        canvas.translate(getScrollX(), 0);


        // 画坐标轴实线
        canvas.drawPath(gridPath, gridPaint);

        if (columnCount == 7) {
            linePath.reset();
            linePath.moveTo(0, line50Y);
            linePath.lineTo(columnCount * columnWidth, line50Y);
            canvas.drawPath(linePath, dashedPaint);
        }

        linePath.reset();
        linePath.moveTo(0, line100Y);
        linePath.lineTo(columnCount * columnWidth, line100Y);
        canvas.drawPath(linePath, dashedPaint);

        if (columnCount == 7) {
            linePath.reset();
            linePath.moveTo(0, line150Y);
            linePath.lineTo(columnCount * columnWidth, line150Y);
            canvas.drawPath(linePath, dashedPaint);
        }

        axisPaint.setTextSize(axisTextSize);
        axisPaint.setTextAlign(Paint.Align.CENTER);
        // "200" is the widest label, so its width sets the label column's centre.
        float textLeft = axisPaint.measureText("200");
        float posX = columnCount * columnWidth + textLeft / 2F;

        canvas.drawText("0", posX - getScaleX(), chartBottom + titleHeight / 4, axisPaint);
        if (columnCount == 7) {
            canvas.drawText("50", posX - getScaleX(), line50Y + titleHeight / 4, axisPaint);
        }
        canvas.drawText("100", posX + dpToPx(2) - getScaleX(), line100Y + titleHeight / 4, axisPaint);
        if (columnCount == 7) {
            canvas.drawText("150", posX + dpToPx(2), line150Y + titleHeight / 4, axisPaint);

        }
        canvas.drawText("200", posX + dpToPx(2), gridTop + titleHeight / 4, axisPaint);

        canvas.restore();
    }

    /**
     * 绘制背景
     *
     * @param pointFList
     */
    private void buildGridPath(List<HistogramItem> pointFList) {
        // Left edge, top edge and bottom edge of the plot across columnCount columns; the first
        // item's centre minus half a column is x = 0.
        gridPath.reset();
        float halfSize = columnWidth / 2F;
        if (pointFList.size() > 0) {
            HistogramItem pointTextBean = pointFList.get(0);
            // 2.画实线竖线
            gridPath.moveTo(pointTextBean.centerX - halfSize, chartBottom);
            gridPath.lineTo(pointTextBean.centerX - halfSize, gridTop);
            // 画顶部实线
            gridPath.lineTo(columnCount * columnWidth, gridTop);
            // 3.最后画底部实线
            gridPath.moveTo(pointTextBean.centerX - halfSize, chartBottom);
            gridPath.lineTo(columnCount * columnWidth, chartBottom);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Derives the layout from the new size. Example: w 1080 at density 3 removes 72px, so
        // columnWidth is (1080 − 72) / 7 = 144.
        super.onSizeChanged(w, h, oldw, oldh);
        String sizeInfo = "viewWidth is =" + w;
        viewWidth = w;
        viewHeight = h;
        contentWidth = w;
        // 减去24dp边距
        innerWidth = (int) (w - dpToPx(24));
        columnWidth = (viewWidth - (int) (24 * getResources().getDisplayMetrics().density)) / columnCount;
        halfWidth = (int) (w / 2F);
        // The view height minus the title, the top and bottom gaps, two label gaps and the axis
        // text height.
        chartHeight = (int) (h - titleHeight - gapTop - gapBottom - bottomLabelGap * 2 - axisTextHeight);
        chartBottom = h - axisLabelHeight - bottomPadding;

        chartTop = (int) (titleHeight + gapTop + gapBottom);
        // Algebraically this comes to 2 × bottomLabelGap + axisTextHeight, give or take the
        // truncation of chartHeight; for example, 27 + 27 + 44 = 98, whatever the view height.
        gridTop = h - chartHeight - chartTop;


        // 绑定数据
        bindData(dataList);

    }


    /**
     * 设置数据
     *
     * @param list    数据
     * @param useDate 底部显示日期还是组数
     */
    public void setData(List<SkipDataBean> list, boolean useDate) {
        // Null or empty input is ignored and the previous data stays; clear() empties the chart.
        if (list == null || list.isEmpty()) {
            return;
        }
        this.dateMode = useDate;
        dataList.clear();
        dataList.addAll(list);
        // Only date mode with more than 7 entries switches to two weeks per screen. Any other
        // data uses one week per screen.
        columnCount = 7;
        if (useDate && list.size() > columnCount) {
            columnCount = 14;
        }
        // Before layout viewWidth is 0, so this width is not usable yet; bindData returns early
        // and onSizeChanged recomputes it.
        columnWidth = (viewWidth - (int) (24 * getResources().getDisplayMetrics().density)) / columnCount;
        bindData(list);
    }

    //清除图表
    public void clear() {
        // The empty unitText stays empty afterwards, since only initPaints assigns it.
        items.clear();
        dataList.clear();
        selectedIndex = -1;
        unitText = "";
        invalidate();
    }

    /**
     * 滚动到最低值的位置
     */
    public void scrollToMaxValue() {
        // Scrolls so the minimum-marker column is centred: centreX − halfWidth, clamped to [0,
        // maxScrollX]. It runs once until setMaxValueIndexSlide(false); before the first draw
        // maxScrollX is 0, so the result is 0.
        if (items.size() > 0 && minIndex >= 0) {
            if (scrolledToMaxValueIndex) {
                return; // 不滚动
            }
            int propScrollToX = (int) (items.get(minIndex).centerX - halfWidth);
            scrollTo(Math.min(Math.max(0, propScrollToX), maxScrollX), 0);
            scrolledToMaxValueIndex = true;
        }
    }

    // 滚动的过渡效果
    @Override
    public void computeScroll() {
        // While a fling runs, each frame applies the scroller's x and posts another redraw, which
        // calls this again until the fling ends.
        if (mScroller.computeScrollOffset()) {
            // 获取 mScroller 当前水平滚动的位置
            int scrollX = mScroller.getCurrX();
            //这里调用View的scrollTo()完成实际的滚动
            scrollTo(scrollX, 0);
            //刷新页面，当滚动还没结束时，finalX = mScroller.getCurrX()
            postInvalidate();
        }
    }


    // 测量文字的宽度和高度
    private float[] measureTextSize(Paint paint, String text) {
        // Returns {advance width, tight bounds height}, or {0, 0} for null or empty text.
        float x = 0;
        float y = 0;
        float[] size = new float[2];
        if (TextUtils.isEmpty(text)) {
            return size;
        }

        x = paint.measureText(text, 0, text.length());
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        y = bounds.height();

        size[0] = x;
        size[1] = y;
        return size;
    }

    private float dpToPx(final float dp) {
        Context context = getContext();
        Resources r = context.getResources();
        // Truncated to whole pixels, so at density 2.75, 6dp gives 16.
        float px = (int) (dp * r.getDisplayMetrics().density);

        return px;
    }

    private int spToPx(float spValue) {
        // Rounds to the nearest pixel: 12sp at a scaled density of 3.3 gives 39.6 + 0.5, so 40.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    /***********************************************内部类 开始****************************************************/
    private class HistogramItem {

        private float centerX;
        private float centerY;
        /**
         * Holds the bean's value as an int; centerMin holds its minimum, and 0 there makes the
         * column unselectable.
         */
        private int centerStr;
        private int centerMin;
        private float bottomX;
        private float bottomY;
        private String bottomStr;
        private float circleX;
        private float circleY;
        private Path path;
        private String yearStr;
        private float yearX;
        private float yearY;
        private PointF topPoint;
        private PointF bottomPoint;
        private boolean clicked;

        public int getCenterMin() {
            return centerMin;
        }

        public PointF getBottomPoint() {
            return bottomPoint;
        }

        public boolean isClicked() {
            return clicked;
        }

        void setBottomStr(String bottomStr) {
            this.bottomStr = bottomStr;
        }

        void setBottomX(float bottomX) {
            this.bottomX = bottomX;
        }

        void setBottomY(float bottomY) {
            this.bottomY = bottomY;
        }

        public void setCenterMin(int centerMin) {
            this.centerMin = centerMin;
        }

        void setCenterStr(int centerStr) {
            this.centerStr = centerStr;
        }

        void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        void setCenterY(float centerY) {
            this.centerY = centerY;
        }

        @Override
        public String toString() {
            // Leaves out centerMin, the points and the clicked flag.
            return "TextBean{" +
                    "centerX=" + centerX +
                    ", centerY=" + centerY +
                    ", centerStr='" + centerStr + '\'' +
                    ", bottomX=" + bottomX +
                    ", bottomY=" + bottomY +
                    ", bottomStr='" + bottomStr + '\'' +
                    ", circleX=" + circleX +
                    ", circleY=" + circleY +
                    ", path=" + path +
                    ", yearStr='" + yearStr + '\'' +
                    ", yearX=" + yearX +
                    ", yearY=" + yearY +
                    '}';
        }

        void setCircleX(float circleX) {
            this.circleX = circleX;
        }

        void setCircleY(float circleY) {
            this.circleY = circleY;
        }

        void setYearX(float yearX) {
            this.yearX = yearX;
        }

        void setYearY(float yearY) {
            this.yearY = yearY;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }

        public void setBottomPoint(PointF bottomPoint) {
            this.bottomPoint = bottomPoint;
        }

        void setPath(Path path) {
            this.path = path;
        }

        void setYearStr(String yearStr) {
            this.yearStr = yearStr;
        }
    }
    /***********************************************内部类 结束****************************************************/

    /**
     * 单位
     */
    private String unitText;


    /***********************************************X轴滑动监听 开始****************************************************/
    /**
     * 选中后回调接口
     */
    public interface OnSelectListener {
        /**
         * position is −1 when no column is selected; duration is the Scroller's duration at the
         * time of the tap.
         */
        void onItemSelected(int position, int duration);
    }

    /**
     * Replaces any earlier listener; setClickNew skips the callback while it is null.
     */
    public void setOnTableSelectListener(OnSelectListener mLisenter) {
        selectListener = mLisenter;
    }

    /***********************************************X轴滑动监听 结束****************************************************/


}
