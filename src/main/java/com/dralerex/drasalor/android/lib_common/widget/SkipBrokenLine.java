/*
 * Draws a horizontally scrollable line chart of SkipDataBean values, with one point per entry, a
 * date or count label under each point, and a value bubble over whichever point sits at the
 * horizontal center. setData and onSizeChanged both feed buildPoints, which lays out every point
 * once in unscrolled coordinates; onDraw then picks the visible slice, rebuilds the polyline and
 * adds scrollOffset at draw time. Touch drags, flings and taps all end in scrollToOffset, which
 * drives the Scroller; computeScroll copies its position into scrollOffset, clamped to
 * 0..maxScrollX. On finger-up the centered index is reported through TableSelectListener.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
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
import androidx.core.content.ContextCompat;

import com.tencent.mars.xlog.LogUtils;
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
 * At scrollOffset 0 the last data point sits at centerX and earlier points lie to its left,
 * pointSpacing apart; a positive offset shifts everything right and brings earlier points to the
 * center.
 */
public class SkipBrokenLine extends View {
  private static final String TAG = "DayTrendTable";
  /**
   * 一屏显示的点位个数
   */
  private static final int VISIBLE_COUNT = 6;
  /**
   * 最小滑动速度
   */
  private final int minFlingVelocity;
  private float scaleRatio = 0.2f;
  /**
   * 上一次触摸的x坐标
   */
  private int lastTouchX;
  /**
   * 第一个可见条目的下标
   */
  private int firstVisibleIndex;
  /**
   * 最后一个可见条目的下标
   */
  private int lastVisibleIndex;
  /**
   * 屏幕正中间的点位
   */
  private TrendPoint selectedPoint;
  /**
   * 当前选中的下标
   */
  private int selectedIndex = 0;
  /**
   * 加载的数据
   */
  private List<SkipDataBean> dataList = new ArrayList<>();
  /**
   * 当前显示的数据
   */
  private List<TrendPoint> visiblePoints = new ArrayList<>();
  /**
   * 记录全部数据
   */
  private List<TrendPoint> allPoints = new ArrayList<>();
  /**
   * 日期解析格式
   */
  private SimpleDateFormat dateFormat;
  /**
   * 滚动的距离
   */
  private int scrollOffset = 0;
  /**
   * 页面滚动控制
   */
  private Scroller scroller;
  // 数据个数
  private int dataCount;
  /**
   * Horizontal middle of the view: the last point's x before scrolling, and where the bubble and
   * center line are always drawn.
   */
  private int centerX;                    // 中心点x坐标
  private int viewWidthPx;
  private float viewWidth;
  private int viewHeight;
  private Path linePath;
  private Path bubblePath;
  private TextPaint textPaint;
  private TextPaint bubbleTextPaint;
  private Paint linePaint;
  private Paint gradientPaint;
  private Paint pointPaint;
  private Paint bubblePaint;
  private LinearGradient gradientShader;
  /**
   * Line heights from font metrics, rounded up plus one pixel, for the small and large text sizes;
   * they are set in initPaints and used for layout in onSizeChanged and createPoint.
   */
  private int smallTextHeight;
  private int bigTextHeight;
  private Calendar calendar;
  private int smallTextSize;          // 小号字体大小
  private int bigTextSize;
  private Paint dotPaint;
  private Paint ringPaint;            // 外环
  private float labelOffset;
  private float rectPadding;          // 气泡内容矩形 - 水平padding
  private float bubbleGap;            // 气泡内容矩形到点的间距
  private float arrowSize;            // 气泡到底部小箭头大小
  private float bubbleRadius;         // 气泡边框圆角大小
  private float borderWidth;
  private float strokeWidth;          // 中心线宽度
  private int grayColor;
  /**
   * Height of 16sp text; used as the bubble rectangle's height.
   */
  private float topTextHeight;
  private float pointRadius;
  private TableSelectListener tableSelectListener;
  private int gradientEndColor;
  private int lineColor;
  private int cursorIndex;
  private int previousIndex;
  private Paint dashedPaint;//虚线画笔
  private Path dashPath; // 虚线路径
  private float downX;
  private float downY;
  private float textPadding; // 气泡 内容矩形
  private float ringWidth; // 数据点外圆圈的宽度
  private float padding; // 底部日期和曲线的间距
  private float topPadding; // 统计次数字体 距离上边
  private float bottomPadding; // 统计次数字体 距离下边
  private float margin;
  private float unusedSize;
  private float labelPadding;
  private int gradientStartColor;
  /**
   * Distance between neighbouring points: one sixth of the view width, so VISIBLE_COUNT points fit
   * across the screen.
   */
  private int pointSpacing;// 点位间距
  /**
   * (n - 1) * pointSpacing for n points; the offset that brings the first point to the center.
   */
  private int maxScrollX; // 最大滚动距离
  private float itemSpacing; // 数值开始画的地方+调节空间
  /**
   * Top of the plotting band; the maximum value is drawn at this y.
   */
  private int chartTop;
  private int chartHeight;
  private RectF contentRect;
  /**
   * Height reserved under the chart for labels, smallTextHeight plus twice padding; the center
   * line stops above it.
   */
  private float bottomMargin;
  private int selectedColor;
  private int highlightColor;
  private int accentColor; // 强调色
  /**
   * Index of the largest value; because the search uses >=, ties resolve to the latest index.
   */
  private int maxValueIndex = -1; // 记录最大值的下标，用于滚动最大下标使用
  /**
   * Set once scrollToMaxValue has run, so later calls do nothing until
   * setMaxValueIndexSlide(false).
   */
  private boolean maxValueSlide = false; // 标记最大下标滚动标志
  private boolean isDateMode = true; // 日期模式或次数模式
  private String selectedLabel;
  private int touchStartX;
  private VelocityTracker velocityTracker; // 滚动使用
  private float maxFlingVelocity; // 滚动使用

  public SkipBrokenLine(Context context) {
    this(context, null);
  }

  public SkipBrokenLine(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkipBrokenLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setFocusable(true);
    scroller = new Scroller(getContext());
    initDimens(context);
    initPaints(context);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();  // 最小滑动速度
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();  // 最大滑动速度
  }

  /**
   * 根据当前滑动确定可见数据
   *
   * @param offset 滚动偏移量
   */
  private void updateVisibleRange(int offset) {
    // Nothing to slice before buildPoints has produced points.
    if (allPoints == null || allPoints.isEmpty()) {
      return;
    }
    int start = 0;
    int end = 0;
    // Near the start of the scroll range the slice ends at the last point. Example with width 1080
    // (centerX 540, spacing 180), 10 points and offset 0: start = 10 - 540/180 - 3 = 4, so points
    // 4..9 are kept. Point 4 is at x -360, off the left edge, so the line runs on past the border.
    if (Math.abs(offset) < centerX) {
      end = dataCount;
      start = end - (centerX + Math.abs(offset)) / pointSpacing - 3;
    } else { // 已滚动超过半屏
      // Past half a screen the window slides. Example with 20 points and offset 1620: s =
      // (1620-540)/180 = 6, end = 20-(6-3) = 17 and start = 20-(6+9) = 5, giving points 5..16,
      // which span x -360 to 1620 after scrolling.
      start = (Math.abs(offset) - centerX) / pointSpacing;
      end = dataCount - (start - VISIBLE_COUNT / 2);
      start = dataCount - (start + VISIBLE_COUNT + VISIBLE_COUNT / 2);
    }

    // Both bounds are clamped, because the formulas can go below 0 or above dataCount when few
    // points exist.
    lastVisibleIndex = end > dataCount ? dataCount : end; // 处理集合下标溢出的情况
    firstVisibleIndex = start < 0 ? 0 : start; // 处理集合下标越界
    visiblePoints.clear();
    for (int i = firstVisibleIndex; i < lastVisibleIndex; i++) {
      visiblePoints.add(allPoints.get(i));
    }
  }

  /**
   * 绘制滚动折线
   */
  private void drawTrendLine(Canvas canvas) {
    // linePath must already hold the visible slice for this frame (buildTrendPath runs just before
    // in onDraw); with no visible points nothing is drawn.
    if (visiblePoints.size() > 0) {
      float left = visiblePoints.get(0).point.x;
      float right = visiblePoints.get(visiblePoints.size() - 1).point.x;
      // 绘制线条
      canvas.drawPath(linePath, linePaint);
    }
  }

  /**
   * 绘制气泡tip和中心连线
   */
  private void drawBubble(Canvas canvas) {
    int offset = Math.abs(scrollOffset);
    // Rounds offset/pointSpacing to the nearest whole step, counted back from the last point.
    // Example: offset 270 and spacing 180 give (270+90)/180 = 2, so k = n-3. The result is clamped
    // to 0..n-1.
    int k = dataCount - 1 - (int) ((offset + pointSpacing / 2f) / pointSpacing);
    if (k > dataCount - 1) {
      k = dataCount - 1;
    }
    if (k < 0) {
      k = 0;
    }
    selectedPoint = allPoints.get(k);
    selectedLabel = selectedPoint.centerStr;
    float textWidth = textPaint.measureText(selectedLabel) + textPadding; //气泡内容大小
    bubblePaint.setStyle(Paint.Style.FILL);
    bubblePaint.setColor(highlightColor);
    float centerYPoint = selectedPoint.centerY;// 气泡底部连线从这开始
    // The rectangle is centered on centerX and is (2/3 of the text width plus textPadding) +
    // 2*rectPadding wide and topTextHeight tall. Its bottom sits at the point's value-text
    // baseline plus bubbleGap minus pointRadius.
    contentRect.set(centerX - textWidth / 3f - rectPadding, // 从中间点向左调整1 / 3
            centerYPoint + bubbleGap - topTextHeight - pointRadius,
            centerX + textWidth / 3f + rectPadding,
            bubbleGap + centerYPoint - pointRadius);
    bubblePath.reset();
    // 画圆角矩形
    bubblePath.addRoundRect(contentRect, bubbleRadius, bubbleRadius, Path.Direction.CCW);
    //画三角形小箭头
    bubblePath.moveTo(contentRect.centerX() - arrowSize / 2f,
            bubbleGap + centerYPoint - topTextHeight - pointRadius + contentRect.height());
    bubblePath.lineTo(contentRect.centerX(),
            bubbleGap + centerYPoint - topTextHeight - pointRadius + contentRect.height() + arrowSize / 2f);
    bubblePath.lineTo(contentRect.centerX() + arrowSize / 2f,
            centerYPoint + bubbleGap - topTextHeight - pointRadius + contentRect.height());
    bubblePath.close();
    canvas.drawPath(bubblePath, bubblePaint);
    bubblePaint.setStyle(Paint.Style.STROKE);
    bubblePaint.setStrokeWidth(strokeWidth / 2f);
    //画气泡的文本内容
    Paint.FontMetrics fontMetrics = bubbleTextPaint.getFontMetrics();
    float bottom = fontMetrics.bottom;
    // Shifts the baseline so the text's ascent-to-descent box is vertically centered on the
    // rectangle's center.
    float baseOffset = (bottom - fontMetrics.top) / 2f - bottom;
    canvas.drawText(selectedLabel, contentRect.centerX(), contentRect.centerY() + baseOffset, bubbleTextPaint);
    bubblePaint.setShader(null);
    bubblePaint.setStyle(Paint.Style.STROKE);
    bubblePaint.setStrokeWidth(strokeWidth / 2f);
    // The center line and ring reuse bubblePaint, so its style, shader and color are reset here
    // after the bubble fill.
    bubblePaint.setColor(lineColor);
    //画中心线
    canvas.drawLine(centerX,
            selectedPoint.circleY - pointRadius,
            centerX,
            viewHeight - bottomMargin - strokeWidth,
            bubblePaint);
    //画中心的点
    canvas.drawCircle(selectedPoint.centerX + scrollOffset, selectedPoint.circleY, pointRadius, pointPaint);
    // White dot plus stroked ring at the selected point's scrolled position. drawLabels skips this
    // point's plain dot so it is not drawn twice.
    canvas.drawCircle(selectedPoint.centerX + scrollOffset, selectedPoint.circleY, pointRadius + ringWidth / 2f, ringPaint);  //外边圈
  }

  /**
   * 绘制底部文字和数据点
   */
  @SuppressLint("WrongConstant")
  private void drawLabels(Canvas canvas) {
    int offset = Math.abs(scrollOffset);
    // Same nearest-index rounding as drawBubble, so the highlighted label matches the point under
    // the bubble.
    int k = dataCount - 1 - (int) ((offset + pointSpacing / 2f) / pointSpacing);
    if (k > dataCount - 1) {
      k = dataCount - 1;
    }
    if (k < 0) {
      k = 0;
    }
    LogUtils.d("Canvas", "Canvas nub is =" + k);
    textPaint.setTextSize(smallTextSize);
    // Every label is drawn, not just the visible slice; off-screen text is simply clipped by the
    // canvas.
    for (int m = 0; m < allPoints.size(); m++) {
      TrendPoint trendPoint = allPoints.get(m);
      float nubX = trendPoint.centerX + scrollOffset;// 在图表中对应的x轴位置
      if (m == k) {
        textPaint.setColor(selectedColor);
        if (isDateMode) {
          canvas.drawText(trendPoint.bottomStr, nubX, trendPoint.bottomY, textPaint);
        } else {
          // In count mode only the centered label is wrapped as "第N次"; other labels show the bare
          // number.
          canvas.drawText("第" + trendPoint.bottomStr + "次", nubX, trendPoint.bottomY, textPaint);
        }
      } else {
        textPaint.setColor(grayColor);
        canvas.drawText(trendPoint.bottomStr, nubX, trendPoint.bottomY, textPaint);
      }
      // Plain dots for every point except the centered one, which drawBubble draws with a ring.
      if (m != k) {
        canvas.drawCircle(nubX, trendPoint.circleY, pointRadius, dotPaint);
      }
    }
  }

  /**
   * Precomputes text positions for one point. The value text gets a box of bigTextHeight ending
   * bigTextHeightScaled above the dot, and the label gets a box starting labelOffset below
   * labelTop. Each baseline is (top + bottom - metrics.bottom - metrics.top) / 2, which centers
   * the glyphs in their box.
   */
  @NonNull
  private TrendPoint createPoint(Paint.FontMetricsInt me, int labelTop, float bigTextHeightScaled, SkipDataBean data,
                                 PointF pointF, int index) {
    TrendPoint trendPoint = new TrendPoint();
    float circleX = pointF.x;
    float circleY = pointF.y;
    String centerStr = String.valueOf(data.getValue());
    float textWidth1 = textPaint.measureText(centerStr);
    //#######因为数值是靠下画的，所以下面的rectF也是以下边为基准#####
    contentRect.set(
            circleX - textWidth1 / 2,
            circleY - bigTextHeight - bigTextHeightScaled,
            textWidth1 / 2 + circleX,
            circleY - bigTextHeightScaled);
    // Value text is placed from its box's bottom edge up; contentRect is a shared scratch
    // rectangle, reused immediately for the label.
    float centerRectY = ((contentRect.bottom + contentRect.top) - me.bottom - me.top) / 2;
    trendPoint.setCenterStr(centerStr);
    trendPoint.setCenterX(contentRect.centerX());
    trendPoint.setCenterY((int) centerRectY);

    //#######因为日期是靠上画的，所以下面的rectF也是以上边为基准#####
    String bottomStr = null;//底部日期
    textPaint.setTextSize(smallTextSize);
    // Date mode zero-pads month and day, so month 3 and day 7 give "03-07". Count mode uses the
    // 1-based position passed as index.
    if (isDateMode) {
      bottomStr = (data.getMonth() < 10 ? "0" + data.getMonth() : data.getMonth())
              + "-" + (data.getDay() < 10 ? "0" + data.getDay() : data.getDay());
    } else {
      bottomStr = "" + index;
    }
    float textWidth2 = textPaint.measureText(bottomStr);
    float bottomBaseY = labelTop;
    contentRect.set(circleX - textWidth2 / 2,
            bottomBaseY + labelOffset,
            textWidth2 / 2 + circleX,
            bottomBaseY + labelOffset + smallTextHeight);
    float bottomRectY = (contentRect.bottom + contentRect.top - me.bottom - me.top) / 2;

    trendPoint.setBottomStr(bottomStr);
    trendPoint.setBottomX(contentRect.centerX());
    trendPoint.setBottomY((int) bottomRectY);

    trendPoint.setCircleX(circleX);
    trendPoint.setCircleY(pointF.y);
    return trendPoint;
  }

  /**
   * Upper fling bound, equal to maxScrollX once points exist; Integer.MIN_VALUE when nothing is
   * visible.
   */
  private int getMinMove() {
    if (visiblePoints == null || visiblePoints.size() <= 0) {
      return Integer.MIN_VALUE;
    }
    return (allPoints.size() - 1) * pointSpacing;
  }

  /**
   * Equal movement on both axes counts as vertical.
   */
  private boolean isVerticalSwipe(float dx, float dy) {
    return !(Math.abs(dx) > Math.abs(dy));
  }

  /**
   * 构建所有点位的坐标和文本信息
   *
   * @param trendDataBeanList 需要绘制的数据集合
   */
  private void buildPoints(final List<SkipDataBean> trendDataBeanList) {
    // Runs only after layout has set a size and with data present. setData before layout therefore
    // defers to onSizeChanged, which calls this again with dataList.
    if (viewWidthPx == 0 || viewHeight == 0) {
      return;
    }
    if (EmptyUtils.isEmpty(trendDataBeanList)) {
      return;
    }
    // 计算总的X轴长度
    if (trendDataBeanList.size() > 1) {
      viewWidthPx = viewWidthPx + pointSpacing * (trendDataBeanList.size() - 1);
    }

    //渐变背景底色
    gradientShader = new LinearGradient(0, chartTop - 50, 0, chartTop + chartHeight, gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT);
    gradientPaint.setShader(gradientShader);

    // One spacing per gap, so scrolling by maxScrollX moves the first point to centerX.
    maxScrollX = (trendDataBeanList.size() - 1) * pointSpacing; // 处理滚动
    double maxValue;
    double minValue;

    minValue = maxValue = trendDataBeanList.get(0).getValue();
    for (int i = 0; i < trendDataBeanList.size(); i++) { // 查找最大值和最小值
      double singleValue = trendDataBeanList.get(i).getValue();
      // With >=, maxValueIndex ends on the last occurrence of the maximum; it is at least 0
      // because entry 0 starts as both min and max.
      if (singleValue >= maxValue) {
        maxValueIndex = i;
        maxValue = singleValue;
      }
      if (singleValue < minValue) {
        minValue = singleValue;
      }
    }
    if (maxValueIndex >= 0) {
      // The bean itself is flagged and changed, and so are its year, month and day below; these
      // are the caller's objects, not copies.
      trendDataBeanList.get(maxValueIndex).setMaxValue(true);
    }
    //#######对于都是0的数据，没有明显波动, 所以缩小一些#####
    double scale = (maxValue - minValue) == 0 ? 0.6f : (chartHeight * 0.8f / (maxValue - minValue));

    Paint.FontMetricsInt me = textPaint.getFontMetricsInt();
    int labelTop = chartTop + chartHeight; // 日期开始画的地方
    float paddingValueWithDot = pointRadius + dpToPx(1.5f) + ringWidth; // 数值开始画的地方 要画数值下面的点
    paddingValueWithDot = paddingValueWithDot + itemSpacing; // 数值开始画的地方+调节空间

    allPoints.clear();
    for (int i = 0; i < trendDataBeanList.size(); i++) {
      SkipDataBean data = trendDataBeanList.get(i);
      // y = chartTop + (max - value) * scale, with scale = chartHeight * 0.8 / (max - min).
      // Example: chartHeight 200, max 100, min 50 give scale 3.2, so 75 lands at chartTop + 80 and
      // the minimum at chartTop + 160. If every value is equal, all points sit at chartTop.
      int dataY = (int) (chartTop + (maxValue - data.getValue()) * scale); // 需要绘制点的y轴坐标
      // Points are anchored from the right: the last one at centerX and index i at (n-1-i)
      // spacings to its left, e.g. index 0 of 10 at 540 - 9*180 = -1080.
      PointF pointF = new PointF(centerX - (trendDataBeanList.size() - 1 - i) * pointSpacing, dataY);
      String timeStr = String.valueOf(data.getRecordDate());
      Date date = null;
      // recordDate is parsed as yyyy-MM-dd; on failure the stack trace is printed and the bean
      // keeps whatever year, month and day it already had.
      try {
        date = dateFormat.parse(timeStr);
        calendar.setTime(date);
        data.setYear(calendar.get(Calendar.YEAR));
        data.setMonth(calendar.get(Calendar.MONTH) + 1);
        data.setDay(calendar.get(Calendar.DAY_OF_MONTH));
      } catch (ParseException e) {
        e.printStackTrace();
      }
      // i + 1 gives count-mode labels that start at 1.
      TrendPoint trendPoint = createPoint(me, labelTop, paddingValueWithDot, data, pointF, i + 1);
      trendPoint.point = pointF; // 存储原始坐标
      allPoints.add(trendPoint);
    }
    invalidate(); // 触发重绘曲线
  }

  /**
   * Relies on initDimens having run first: ringWidth, smallTextSize, bigTextSize, padding and the
   * colors are read here.
   */
  private void initPaints(Context context) {
    bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(grayColor);
    textPaint.setTextAlign(Paint.Align.CENTER);

    bubbleTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    bubbleTextPaint.setTextSize(spToPx(11));
    bubbleTextPaint.setColor(Color.WHITE);
    bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
    bubbleTextPaint.setFakeBoldText(true);

    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeJoin(Paint.Join.MITER);
    linePaint.setStrokeWidth(dpToPx(2));
    linePaint.setColor(selectedColor);

    gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    gradientPaint.setStyle(Paint.Style.FILL);

    pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pointPaint.setStyle(Paint.Style.FILL);
    pointPaint.setColor(Color.WHITE);

    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dotPaint.setStyle(Paint.Style.FILL);
    dotPaint.setColor(Color.parseColor("#FF4A4A4A"));

    ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setColor(selectedColor);
    ringPaint.setStrokeWidth(ringWidth);
    // 虚线
    dashPath = new Path();
    // Dash and gap lengths are both dp_5, with the same value as the starting phase.
    float k = getResources().getDimension(R.dimen.dp_5);
    float[] blackLine = new float[]{k, k, k, k};
    DashPathEffect dashEffect = new DashPathEffect(blackLine, k);
    dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dashedPaint.setColor(ContextCompat.getColor(context, R.color.color_CECECE));
    dashedPaint.setPathEffect(dashEffect);
    dashedPaint.setStyle(Paint.Style.STROKE);
    dashedPaint.setStrokeWidth(dpToPx(1));

    textPaint.setTextSize(spToPx(16));
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    // The text heights computed here must exist before onSizeChanged, which subtracts them from
    // the view height.
    topTextHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 1);

    textPaint.setTextSize(smallTextSize);
    fm = textPaint.getFontMetrics();
    smallTextHeight = (int) Math.ceil(fm.descent - fm.ascent) + 1;
    // Leaves textPaint at bigTextSize after this method; drawLabels sets the small size itself
    // before drawing.
    bottomMargin = smallTextHeight + padding * 2; // X轴底部文字区域的高度

    textPaint.setTextSize(bigTextSize);
    fm = textPaint.getFontMetrics();
    bigTextHeight = (int) Math.ceil(fm.descent - fm.ascent) + 1;

    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    calendar = Calendar.getInstance();
    contentRect = new RectF();
    linePath = new Path();
    bubblePath = new Path();
  }

  /**
   * Values are converted to whole pixels once at construction, using the display density.
   */
  private void initDimens(Context context) {
    bigTextSize = spToPx(30);//大号字体大小
    topPadding = dpToPx(2);//统计次数字体 距离上边
    bottomPadding = dpToPx(2);//统计次数字体 距离下边
    margin = dpToPx(5);
    grayColor = Color.parseColor("#999999");
    arrowSize = dpToPx(9);  //气泡底部小箭头大小
    textPadding = dpToPx(5);  //气泡 内容矩形
    rectPadding = dpToPx(10); //气泡 侧边间距
    bubbleGap = dpToPx(5);//气泡 内容矩形到点的间距
    unusedSize = dpToPx(19);
    labelPadding = dpToPx(11);
    bubbleRadius = dpToPx(5);
    strokeWidth = dpToPx(2);
    padding = dpToPx(9);  //底部日期和曲线的间距
    smallTextSize = spToPx(12);//小号字体大小
    borderWidth = dpToPx(1); //边框宽度
    labelOffset = dpToPx(9);

    //渐变色
    gradientStartColor = Color.parseColor("#FFC1C1C3");
    gradientEndColor = Color.parseColor("#00FFFFFF");

    //颜色设置
    selectedColor = Color.parseColor("#FF4A4A4A");  //曲线颜色
    highlightColor = Color.parseColor("#FFF19C38");  //气泡内容矩形颜色
    lineColor = Color.parseColor("#FF4A4A4A");  //中线颜色
    accentColor = Color.parseColor("#63D798");   // 强调用 - 绿色

    // 设置数据点 大小
    pointRadius = dpToPx(3);// 数据点半径
    ringWidth = dpToPx(1);// 外环宽度
    itemSpacing = dpToPx(3); // 数值开始画的地方+调节空间
  }

  /**
   * 构建形成趋势图线path
   *
   * @param trendPoints 所需数据集合
   */
  private void buildTrendPath(List<TrendPoint> trendPoints) {
    // Rebuilt on every frame from unscrolled coordinates plus the current scrollOffset, so the
    // stored points never change while scrolling.
    linePath.reset();
    int size = trendPoints.size();
    for (int i = 0; i < size; i++) {
      PointF point = trendPoints.get(i).point;
      float x = point.x + scrollOffset;
      float y = point.y;//point的y值
      if (i == 0) {
        linePath.moveTo(x, y);
      } else {
        linePath.lineTo(x, y);
      }
    }
  }

  /**
   * 测量文本长度和高度
   *
   * @param textPaint 画笔
   * @param text      文本
   * @return float[] 0=文本宽度, 1=文本高度
   */
  private float[] measureTextSize(Paint textPaint, String text) {
    // Width comes from measureText (advance) and height from the tight glyph bounds; null or empty
    // text returns {0, 0}.
    float[] sizes = new float[2];
    if (TextUtils.isEmpty(text)) {
      return sizes;
    }
    float width = textPaint.measureText(text, 0, text.length());
    Rect rect = new Rect();
    textPaint.getTextBounds(text, 0, text.length(), rect);
    sizes[0] = width;
    sizes[1] = rect.height();
    return sizes;
  }

  private float dpToPx(float dp) {
    final float scale = getContext().getResources().getDisplayMetrics().density;
    // Truncates toward zero, e.g. 1.5dp at density 2.75 gives 4 px, not 4.125.
    return (int) (dp * scale);
  }

  //把sp单位转化为像素单位
  private int spToPx(float spValue) {
    // Adds 0.5 before the int cast, so positive values round half up.
    return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
            getContext().getResources().getDisplayMetrics()) + 0.5f);
  }

  /**
   * Empty point list makes onDraw return early, so the view renders blank until setData is called
   * again.
   */
  public void clearData() {
    allPoints.clear();
    dataList.clear();
    invalidate();
  }

  /**
   * 在computeScroll()中查询是否已经完成了滚动 控制逻辑
   */
  @Override
  public void computeScroll() {
    // 返回true就是正在滚动
    if (scroller.computeScrollOffset()) {
      // Only runs while the Scroller is animating; the clamp keeps flings and overshoot inside
      // 0..maxScrollX.
      scrollOffset = scroller.getCurrX(); //获取当前的x轴偏移量
      if (scrollOffset >= 0 && scrollOffset > maxScrollX) {
        scrollOffset = maxScrollX;
      } else if (scrollOffset < 0) {
        scrollOffset = 0;
      }
      //刷新视图
      invalidate();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    float x = ev.getX(), y = ev.getY();

    // Decides from the movement since ACTION_DOWN whether the parent may steal the gesture: mostly
    // horizontal keeps it here for scrolling, mostly vertical releases it to the parent.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = x;
        downY = y;
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (isVerticalSwipe(dx, dy)) {
          getParent().requestDisallowInterceptTouchEvent(false);
        } else {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      case MotionEvent.ACTION_UP:
        if (isVerticalSwipe(x - downX, y - downY)) {
          getParent().requestDisallowInterceptTouchEvent(false);
        } else {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
    }

    return super.dispatchTouchEvent(ev);
  }

  /**
   * 设置图表数据
   *
   * @param datas       数据集合
   * @param sIsDateMode 日期模式或次数模式
   */
  public void setData(List<SkipDataBean> datas, boolean sIsDateMode) {
    // Null or empty input leaves the current chart untouched.
    if (datas == null || datas.isEmpty()) {
      return;
    }

    isDateMode = sIsDateMode;

    dataList.clear();
    dataList.addAll(datas);

    //数据个数
    dataCount = datas.size();

    // The newest entry is selected, matching scrollOffset 0, where the last point is centered.
    selectedIndex = datas.size() - 1;
    scrollOffset = 0;
    // Resets the Scroller's target as well, because later scrolls are computed relative to
    // getFinalX.
    if (scroller != null) {
      scroller.setFinalX(0);
    }

    // 构建绘图数据
    buildPoints(datas);
  }

  /**
   * 从当前终点开始滚动指定距离
   */
  public void smoothScrollBy(int dx, int dy) {
    // Starts from the previous target rather than the current position, so rapid successive calls
    // add up instead of restarting from mid-animation.
    scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Order matters: the slice and path must be rebuilt for the current offset before drawing, and
    // the bubble is drawn last so it sits above the line, labels and dots.
    if (allPoints == null || allPoints.isEmpty()) {
      return;
    }
    // 1. 确定可见区域数据
    updateVisibleRange(scrollOffset);
    // 2. 基于本次滚动偏移构建折线
    buildTrendPath(visiblePoints);
    drawTrendLine(canvas);//画折线
    drawLabels(canvas);//画底部日期和点
    drawBubble(canvas);//气泡
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    viewWidthPx = w;
    viewHeight = h;
    viewWidth = w;
    // Integer division: a width of 1080 gives spacing 180 and centerX 540.
    pointSpacing = w / VISIBLE_COUNT; // 点间距
    centerX = (int) (viewWidth / 2);
    // The plotting band is whatever height remains after the value-text area, both paddings, two
    // label offsets, the border and one small text line.
    chartHeight = (int) (viewHeight - bigTextHeight - topPadding - bottomPadding - labelOffset * 2 - borderWidth - smallTextHeight);
    chartTop = (int) (bigTextHeight + topPadding + bottomPadding);
    // Rebuilds the layout for the new size from the stored data.
    buildPoints(dataList);
    String sizeInfo = "baseTop =" + chartTop + "，maxRectHeight =" + chartHeight + "，viewHeight =" + viewHeight;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // One tracker per gesture; it is recycled and cleared on ACTION_UP.
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    // 将当前用户的移动事件添加到VelocityTracker对象中
    velocityTracker.addMovement(event);
    int x = (int) event.getX();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastTouchX = x;
        touchStartX = x;
        return true;
      case MotionEvent.ACTION_MOVE:
        // Moving the finger right by d pixels adds d to the target offset, clamped to
        // 0..maxScrollX. Using getFinalX as the base lets successive moves chain even while the
        // previous animation is still running.
        if (Math.abs(scrollOffset) <= maxScrollX) {
          scrollToOffset(Math.max(0, Math.min(maxScrollX, scroller.getFinalX() + x - lastTouchX)), 0);
        }
        break;
      case MotionEvent.ACTION_UP:
        // Velocity is in pixels per second, capped at the system maximum fling speed.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float xVelocity = velocityTracker.getXVelocity();
        if (Math.abs(xVelocity) > minFlingVelocity) {
          // 惯性滚动，并对齐到最近的点位
          scroller.fling(scrollOffset, 0, (int) xVelocity, (int) velocityTracker.getYVelocity(), 0, getMinMove(), 0, 0);
          // Snaps the fling end to the nearest whole spacing. Example with spacing 180: 500 has
          // remainder 140 >= 90 and becomes 540; 400 has remainder 40 and becomes 360.
          int finalX = scroller.getFinalX();
          remainder = Math.abs(finalX % pointSpacing);
          if (remainder < pointSpacing / 2) {
            finalX = finalX - remainder;
          } else {
            finalX = finalX + (pointSpacing - remainder);
          }
          scroller.setFinalX(finalX);
        } else {
          // Slow releases go to setClick, which either snaps a drag or jumps to a tapped point.
          setClick((int) event.getX());
        }
        // Converts the target offset back into a data index, counted from the end. Example: finalX
        // 540 with spacing 180 over 10 points gives 10-1-3 = 6, clamped to 0..n-1.
        selectedIndex = Math.abs(scroller.getFinalX() / pointSpacing);
        selectedIndex = allPoints.size() - 1 - selectedIndex;
        if (selectedIndex < 0) {
          selectedIndex = 0;
        }
        if (selectedIndex > allPoints.size() - 1) {
          selectedIndex = allPoints.size() - 1;
        }

        if (tableSelectListener != null) {
          // Reports the final index and the Scroller's animation length in milliseconds.
          tableSelectListener.onTableSelected(selectedIndex, scroller.getDuration());
        }
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
    }

    // Keeps ACTION_MOVE deltas incremental between events.
    lastTouchX = x;
    return true;
  }

  private int remainder; //被点位间距整除的余数

  /**
   * Takes an absolute offset and turns it into a delta from the current target.
   */
  public void scrollToOffset(int finalX, int finalY) {
    smoothScrollBy(finalX - scroller.getFinalX(), finalY - scroller.getFinalY());
  }

  /**
   * When the finger moved more than 10 px since down, this snaps the current target to the nearest
   * spacing. Otherwise it treats the event as a tap and shifts by the number of spacings, rounded
   * to nearest, between the tap and the center.
   */
  private void setClick(int clickX) {
    int finalX = scroller.getFinalX();
    if (Math.abs(touchStartX - clickX) > 10) {
      remainder = Math.abs(finalX % pointSpacing);
      if (remainder < pointSpacing / 2) {
        finalX = finalX - remainder;
      } else {
        finalX = finalX + (pointSpacing - remainder);
      }
    } else {
      // droppedX is positive when the tap is left of center. Example: centerX 540, tap at 200
      // gives 340, which is 1 step plus 160 left over; 160 >= 90, so the offset grows by 2
      // spacings (360).
      float droppedX = centerX - clickX;
      remainder = (int) Math.abs(droppedX % pointSpacing); // 点击的位置和中线的余数
      int dropped = (int) (droppedX / pointSpacing); // 相距几个条目
      // Within half a spacing of a point: a tap near the center (dropped 0) does not move;
      // otherwise it moves by exactly dropped spacings.
      if (remainder < pointSpacing / 2) {
        if (dropped != 0) {
          if (droppedX > 0) {
            finalX = (int) (finalX + (droppedX - remainder));
          } else {
            finalX = (int) (finalX + (droppedX + remainder));
          }
        }
      } else {
        if (droppedX > 0) {
          finalX = finalX + (dropped + 1) * pointSpacing;
        } else {
          // Right of center past the half-way mark. Example: droppedX -300 with spacing 180 gives
          // -300 - (180-120) = -360, two spacings to the right.
          finalX = (int) (finalX + droppedX - (pointSpacing - remainder));
        }
      }
    }
    // 限制在可滚动范围内
    if (finalX < 0) {
      finalX = 0;
    } else if (finalX > maxScrollX) {
      finalX = maxScrollX;
    }
    scrollToOffset(finalX, 0);
  }

  /**
   * 居中最大点
   */
  public void scrollToMaxValue() {
    // Needs built points; ties go to the latest maximum, as chosen in buildPoints.
    if (allPoints.size() > 0 && maxValueIndex >= 0) {
      if (maxValueSlide) {
        return;
      }
      float centerX = allPoints.get(maxValueIndex).centerX;
      String s = "mMaxValueIndex = " + maxValueIndex + "centerX is = " + centerX;
      // Offset that moves the point to the center. Example: 10 points, maximum at index 6, whose
      // centerX is 540 - 3*180 = 0, give an offset of 540. The local centerX shadows the field,
      // hence this.centerX.
      scrollToOffset(-(int) centerX + this.centerX, 0);
      maxValueSlide = true;
    }
  }

  /**
   * Passing false re-enables a later scrollToMaxValue.
   */
  public void setMaxValueIndexSlide(boolean maxValueIndexSlide) {
    this.maxValueSlide = maxValueIndexSlide;
  }

  /**
   * Replaces any earlier listener; null turns off notifications.
   */
  public void setOnTableSelectListener(TableSelectListener mLisenter) {
    this.tableSelectListener = mLisenter;
  }

  // 单个点位的坐标和文本信息
  private class TrendPoint {
    /**
     * Layout cached per point in unscrolled coordinates; centerX and circleX both hold the point's
     * x, and scrollOffset is added when drawing.
     */
    private float centerX;
    private float centerY;
    private String centerStr;
    private float bottomX;
    private float bottomY;
    private String bottomStr;
    private float circleX;
    private float circleY;
    private Path path;
    private String yearStr;
    private float yearX;
    private float yearY;
    /**
     * The unscrolled data position the polyline is built from; it is set directly after
     * createPoint.
     */
    private PointF point;

    void setBottomStr(String bottomStr) {
      this.bottomStr = bottomStr;
    }

    void setBottomX(float bottomX) {
      this.bottomX = bottomX;
    }

    void setBottomY(float bottomY) {
      this.bottomY = bottomY;
    }

    void setCenterStr(String centerStr) {
      this.centerStr = centerStr;
    }

    void setCenterX(float centerX) {
      this.centerX = centerX;
    }

    void setCenterY(float centerY) {
      this.centerY = centerY;
    }

    void setCircleX(float circleX) {
      this.circleX = circleX;
    }

    void setCircleY(float circleY) {
      this.circleY = circleY;
    }

    void setPath(Path path) {
      this.path = path;
    }

    void setYearStr(String yearStr) {
      this.yearStr = yearStr;
    }

    void setYearX(float yearX) {
      this.yearX = yearX;
    }

    void setYearY(float yearY) {
      this.yearY = yearY;
    }

    @Override
    public String toString() {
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
  }

  /**
   * Callback fired on every ACTION_UP with the index that will end up centered.
   */
  public interface TableSelectListener {

    /**
     * index is 0-based into the data passed to setData; duration is the length of the settling
     * scroll in milliseconds.
     */
    void onTableSelected(int index, int duration);
  }
}
