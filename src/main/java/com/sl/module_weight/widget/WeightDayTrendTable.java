/*
 * Draws a horizontally scrollable daily weight chart: each WeightDayBean becomes a column with a
 * date label and a point on a smoothed curve, with the last entry starting at the selection center
 * and earlier entries to its left. setData stores the list (doubling weights and target when
 * unitType is 1) and updateData turns it into TextLabel layout objects, but only after
 * onSizeChanged has supplied the size, column width and vertical area; onSizeChanged reruns
 * updateData, so data set before layout still gets laid out. Touch handling moves a Scroller whose
 * final X is the target offset, and computeScroll copies its current X into scrollOffset, which
 * drawing adds to every stored x position. Each frame draws the header and target dashed line, the
 * curve through the visible non-placeholder points, the date row, and then the bubble, BMI text
 * and marker for the column under the center. When an up or cancel event ends a gesture, a
 * listener receives the selected index.
 */
package com.sl.module_weight.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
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

import com.sl.module_weight.bean.WeightDayBean;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeightDayTrendTable extends View {

    private static final String TAG = "WeightDayTrendTable";
    /**
     * Number of columns the chart band is divided into; updateVisibleItems also uses it to pad the
     * index window.
     */
    private static final int WEEK_DAYS = 7;
    /**
     * Rebuilt by updateVisibleItems on every draw from the current index window, keeping only
     * labels whose weight text is not the placeholder for the active unit; buildCurvePath joins
     * them in order, so days without data are bridged by the curve.
     */
    private List<TextLabel> visibleLabels = new ArrayList<>();
    // 当前中心index
    private int currentIndex = 0;
    /**
     * Window bounds into labelList, first inclusive and last exclusive, both clamped to
     * 0..dataCount.
     */
    private int firstVisibleIndex;
    private int lastVisibleIndex;
    private int pendingCount;
    // 滚动距离对列宽的余数
    private int scrollRemainder;
    // 当前滚动偏移
    private int scrollOffset;
    /**
     * X of the previous touch event; ACTION_MOVE adds the difference from it to the scroller
     * target, and it is refreshed at the end of every onTouchEvent call.
     */
    private int lastTouchX;
    /**
     * Where the current gesture began; setClick treats a release within 10 px of it as a tap.
     */
    private int touchDownX;
    /**
     * Gesture start used only for the parent-intercept decision in dispatchTouchEvent, kept apart
     * from touchDownX.
     */
    private float downX;
    private float downY;

    /**
     * Pixel width of one day, set in onSizeChanged as (width − 2 × dateTextWidth) / 7 with integer
     * division; every snap, index and offset calculation divides by it.
     */
    private int columnWidth;
    // item中心坐标
    private int centerX;
    /**
     * Measured width as a float, used to place centerX.
     */
    private float viewWidth;
    private int viewHeight;
    /**
     * Starts as the measured width; updateData widens it by one columnWidth per extra day and also
     * checks it for zero to tell whether the view has been measured, and onSizeChanged resets it
     * to the width.
     */
    private int viewWidth2;

    private TextPaint valuePaint;//用来画正常情况的文字
    private TextPaint maxValuePaint;//画提示框中数值的文字
    private TextPaint bmiTextPaint;//记录的数据的BMI文字
    private TextPaint dateTextPaint; //日期标题文字的笔
    private Paint fillPaint;
    private Paint linePaint; //曲线的笔
    private Paint circlePaint; //绿色的点写实点
    private Paint haloPaint; //选中点外圈的笔
    /**
     * Dashed stroke for the target-weight line.
     */
    private Paint dashPaint;
    private Paint boxPaint;//画提示框的笔，这里用来画圆角矩形，和三角形


    /**
     * Vertical gaps around the weight text; both enter baseTop and maxRectHeight.
     */
    private float gapTop;
    private float gapBottom;
    //点的半径
    private float pointRadius;
    //描边的粗
    private float strokeWidth;

    private int selectedTextColor;
    private int valueTextSize;
    private int maxValueTextSize; //体重数值的文字大小
    private int dateTextSize; //日期的文字大小
    private int grayTextColor;//未选中日期的文字颜色
    private int dateTextColor;//日期的文字颜色

    private float arrowSize;//提示框三角形尺寸
    private float labelPaddingX;//提示框中数字的 左边距离和右边距离
    private float boxPaddingX; //提示框的水平边距
    private float boxPaddingY;
    private float labelSpacing;
    private float labelTextSpacing;
    private float smallStrokeWidth; //绿色的线的笔粗
    private float dotGap;
    private float labelGap;
    private float labelTopMargin; //日期文字距离日期框框的距离


    private int dateTextWidth;//标题"日期"的宽
    /**
     * Y of the highest value on the curve, with the target included in the range: the weight text
     * height, both gaps and the BMI text height are stacked above it.
     */
    private int baseTop;
    /**
     * The curve uses 80% of this height, so the lowest value sits at baseTop + 0.8 ×
     * maxRectHeight.
     */
    private int maxRectHeight;//其实是 最大值下-日期上的距离
    private float headerTextHeight;//提示框的高(标题区域文字的高度)
    private Path linePath; //曲线的路径
    private Path boxPath;//提示框的路径
    private Path dateLinePath; //目标体重的那个虚线路径
    private int labelHeight; //标题栏的"目标"、"日期"高度
    /**
     * Height of the date-row text at valueTextSize plus one pixel; it sizes each date's rect in
     * createWeightItem and feeds bottomLabelHeight.
     */
    private int bottomTextHeight;

    /**
     * One TextLabel per entry of the data list, in the same order, with the last entry placed at
     * centerX; rebuilt by updateData, and onDraw does nothing while it is empty.
     */
    private List<TextLabel> labelList = new ArrayList<>();
    /**
     * Scratch rectangle shared by the layout and drawing methods; every use overwrites it, so
     * nothing carries between calls.
     */
    private RectF labelRect;
    /**
     * Label under the center, refreshed on each draw.
     */
    private TextLabel currentLabel;
    private int weightTextHeight;
    /**
     * Only rebuilt when the target differs from "-1"; drawDateHeader reads it unless the target is
     * "-1" or "-2.0".
     */
    private TextLabel targetLabel; //目标
    /**
     * Layout of the 日期 caption under the left side of the date row, rebuilt on every updateData.
     */
    private TextLabel dateLabel;
    private float bottomPadding;
    /**
     * Date row height with padding above and below; the selected marker's vertical line stops this
     * far from the bottom.
     */
    private float bottomLabelHeight;
    /**
     * Height of the BMI text plus one pixel; it lifts the bubble above the BMI line and enters
     * baseTop.
     */
    private int hintTextHeight;
    private int hintTextColor;
    private int accentColor;
    private int accentStrokeColor;
    private int lineColor;
    private float cornerRadius;


    /**
     * Fraction of the neighbouring-point difference used for the Bezier control points: 0 puts the
     * controls on the endpoints and gives straight segments, while larger values round the corners
     * more.
     */
    private float curveSmoothness = 0.2f;

    private String currentValueText;
    private TableSelectListener selectListener;

    private List<WeightDayBean> dataList = new ArrayList<>();
    /**
     * Size of the last list given to setData; the selection index and the visible window are
     * counted from it, so it must match labelList's size.
     */
    private int dataCount;

    private int lastSelectedIndex = 0;
    /**
     * Drives the scroll animation; its final X is treated as where the chart is heading and every
     * gesture step builds on it.
     */
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;// 小滚动触发的最小速度,识别为点击事件
    private float maxFlingVelocity;     // 最大允许的滚动速度

    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private int maxValueIndex = -1;        //最大值下标
    /**
     * Held as text: "-1" (kg) or "-2.0" (jin, from doubling "-1") means no target and suppresses
     * the dashed line.
     */
    private String targetWeight = "-1"; //目标体重值
    /**
     * Also selects which placeholder weight, -1 or -2, marks a day without a record.
     */
    private int unitType = 0; //0是kg，1是斤
    private boolean maxIndexFocused = false;  //移动到最大值位置
    /**
     * Equal to columnWidth × (days − 1), the offset that brings the first day to centerX;
     * scrollOffset and scroller targets are clamped to 0..maxMove.
     */
    private int maxMove; // 最大移动距离

    // 图表 Bean 对象
    private class TextLabel {
        private Path path;
        /**
         * X values in a label are unscrolled content coordinates; drawing adds scrollOffset for
         * day labels, while the header labels for 日期 and 目标 are drawn without it.
         */
        private float circleX, circleY;
        private float centerX, centerY; //体重
        private float bottomX, bottomY; //日期
        private float yearX, yearY;
        /**
         * Points at the same PointF whose coordinates give circleX and circleY; buildCurvePath
         * adds scrollOffset to its x.
         */
        private PointF point;
        private String bottomStr; //日期
        private String centerStr; //体重
        private String yearStr;
        private String bmiStr; //bmi

        TextLabel() {
        }

        void setPath(Path path) {
            this.path = path;
        }

        void setCircleX(float x) {
            this.circleX = x;
        }

        void setCircleY(float y) {
            this.circleY = y;
        }

        void setYearX(float x) {
            this.yearX = x;
        }

        void setYearY(float y) {
            this.yearY = y;
        }

        void setYearStr(String str) {
            this.yearStr = str;
        }

        void setCenterX(float x) {
            this.centerX = x;
        }


        void setCenterY(float y) {
            this.centerY = y;
        }

        public void setBmiStr(String str) {
            this.bmiStr = str;
        }

        void setBottomX(float x) {
            this.bottomX = x;
        }

        void setBottomY(float y) {
            this.bottomY = y;
        }

        void setCenterStr(String str) {
            this.centerStr = str;
        }

        void setBottomStr(String str) {
            this.bottomStr = str;
        }

        /**
         * Debug string of the layout fields.
         */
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
     * 浮点 转换为 像素
     *
     * @param dpValue 浮点值
     * @return 像素值
     */
    private float dpToPx(float dpValue) {
        // The result is truncated to whole pixels: 1.5 dp at density 2.75 gives 4.125, returned as
        // 4.0.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }


    /**
     * Picks an index window around the current scroll position, with WEEK_DAYS and 2 × WEEK_DAYS +
     * 1 columns of slack, for the curve to be built from, and keeps only non-placeholder labels.
     */
    private void updateVisibleItems(int scrollOffset) {
        // 移动的距离
        if (labelList == null || labelList.isEmpty()) {
            return;
        }
        int move = Math.abs(scrollOffset);
        // Near the newest end the window runs to the last day; with dataCount 100, columnWidth
        // 100, centerX 400 and move 200, first = 100 − ((600 / 100) + 15) = 79.
        if (move < centerX) {
            firstVisibleIndex = 0;  //最左边的下标
            lastVisibleIndex = dataCount;
            firstVisibleIndex = dataCount - (((move + centerX) / columnWidth) + WEEK_DAYS + WEEK_DAYS + 1);
        } else {
            firstVisibleIndex = 0;  //最左边的下标
            lastVisibleIndex = 0;
            // Further back both ends move; with the same sizes and move 1000, delt / columnWidth
            // is 6, so last = 100 − (6 − 15) = 109 (clamped to 100 below) and first = 100 − (6 + 7
            // + 15) = 72.
            int delt = move - centerX;
            lastVisibleIndex = dataCount - ((delt / columnWidth) - (WEEK_DAYS + WEEK_DAYS + 1));
            firstVisibleIndex = dataCount - (((delt / columnWidth) + WEEK_DAYS) + (WEEK_DAYS + WEEK_DAYS + 1));
        }
        // Clamping keeps the loop inside labelList.
        lastVisibleIndex = dataCount > lastVisibleIndex ? lastVisibleIndex : dataCount;
        firstVisibleIndex = firstVisibleIndex > 0 ? firstVisibleIndex : 0;

        // Placeholder days are dropped here: the kg placeholder prints as "-1.0" and the doubled
        // jin placeholder as "-2.0".
        visibleLabels.clear();
        for (int i = firstVisibleIndex; i < lastVisibleIndex; i++) {
            if ((unitType == 0 && !"-1.0".equals(labelList.get(i).centerStr)) ||
                    (unitType == 1 && !"-2.0".equals(labelList.get(i).centerStr))) {
                visibleLabels.add(labelList.get(i));
            }
        }
        LogUtils.d(TAG, "showList size = " + visibleLabels.size());
    }

    /**
     * Converts sp to pixels with the display metrics and rounds to the nearest pixel.
     */
    private int spToPx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Returns true when the vertical movement is at least as large as the horizontal; for example
     * dx 30 and dy 10 give false.
     */
    private boolean isHorizontalScroll(float moveDistanceX, float moveDistanceY) {
        return !(Math.abs(moveDistanceX) > Math.abs(moveDistanceY));
    }

    /**
     * 设置数据，暴露给外部的接口
     *
     * @param list         数据列表
     * @param unitType     0是kg，1是斤
     * @param targetWeight 目标体重值
     */
    public void setData(List<WeightDayBean> list, int unitType, String targetWeight) {
        // Null or empty input leaves the current chart as it was.
        if (list == null || list.isEmpty()) {
            return;
        }

        this.unitType = unitType;
        // Jin values are kg × 2. The beans passed in are modified in place and the target text is
        // rewritten, so "-1" becomes "-2.0" and "60" becomes "120.0"; a target that does not parse
        // as a number throws NumberFormatException.
        if (unitType == 1) {
            for (int i = 0; i < list.size(); i++) {
                WeightDayBean weightTrendDataBean = list.get(i);
                weightTrendDataBean.setWeight(weightTrendDataBean.getWeight() * 2);
            }
            targetWeight = Double.parseDouble(targetWeight) * 2 + "";
        }

        this.targetWeight = targetWeight;

        // Only references are copied, so dataList and the caller share the bean objects.
        dataList.clear();
        dataList.addAll(list);
        dataCount = list.size();
        // Starts with the last day selected at offset 0, which puts it at centerX.
        currentIndex = list.size() - 1;
        scrollOffset = 0;
        // Clears any pending target, so the next gesture starts from offset 0.
        if (scroller != null)
            scroller.setFinalX(0);

        // Does nothing until onSizeChanged has run; onSizeChanged then calls updateData again with
        // dataList.
        updateData(list, targetWeight);
    }

    /**
     * Emptying labelList makes onDraw return early; dataCount, maxMove and the scroll position
     * keep their old values.
     */
    public void clearData() {
        labelList.clear();
        dataList.clear();
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing. While the Scroller animates, its current X becomes scrollOffset,
        // clamped to 0..maxMove, and invalidate requests the next frame.
        if (scroller.computeScrollOffset()) {
            LogUtils.d(TAG, "computeScroll");
            scrollOffset = scroller.getCurrX();
            LogUtils.d(TAG, "mMove = " + scrollOffset);
            if (scrollOffset > 0 && scrollOffset > maxMove) {
                scrollOffset = maxMove;
            } else if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            invalidate();
        }
    }

    /**
     * 解决scrollview 与 图表之间的冲突
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // These locals shadow the downX and downY fields, which keep the ACTION_DOWN position.
        float downX = event.getX();
        float downY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = downX;
                this.downY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // 在触摸过程中，事件分发的处理
                float moveDistanceX = event.getX() - this.downX;
                float moveDistanceY = event.getY() - this.downY;
                // Mostly vertical movement lets the parent intercept, for example for a vertical
                // scroll container; otherwise the parent is asked not to intercept, so horizontal
                // drags stay with the chart.
                if (isHorizontalScroll(moveDistanceX, moveDistanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The same decision on release, comparing the up position with the down position.
                moveDistanceX = downX - this.downX;
                moveDistanceY = downY - this.downY;
                if (isHorizontalScroll(moveDistanceX, moveDistanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Normal dispatch still follows, so onTouchEvent sees every event.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Order matters: updateVisibleItems must run before buildCurvePath, and drawSelectedItem runs
     * last so the bubble and marker sit above the curve and dates.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (labelList == null || labelList.isEmpty()) {
            return;
        }

        //画左上角那个日期标题，以及目标值和目标虚线
        drawDateHeader(canvas);

        updateVisibleItems(scrollOffset);

        //先生成曲线的路径，再画曲线
        buildCurvePath(visibleLabels);
        drawCurve(canvas);

        //画底部的日期
        drawLabels(canvas);

        //画中间项，依赖画笔和数据
        drawSelectedItem(canvas);
    }

    /**
     * Draws the BMI text, the value bubble with its arrow, the vertical guide and the ringed point
     * for the column nearest the center.
     */
    private void drawSelectedItem(Canvas canvas) {
        // Rounds the offset to the nearest column: with columnWidth 100 and scrollOffset 260, (260
        // + 50) / 100 = 3, so the selected index is dataCount − 4.
        int selectedDayIndex = dataCount - 1 - (int) (((Math.abs(scrollOffset) + columnWidth / 2f)) / columnWidth);
        if (selectedDayIndex > dataCount - 1) {
            selectedDayIndex = dataCount - 1;
        }
        if (selectedDayIndex < 0) {
            selectedDayIndex = 0;
        }

        currentLabel = labelList.get(selectedDayIndex);
        currentValueText = currentLabel.centerStr;
        //过滤无数据的项在屏幕中间的时候
        if ("-1.0".equals(currentValueText) || "-2.0".equals(currentValueText))
            return;

        //画BMI文字
        String bmiStr = currentLabel.bmiStr;
        // The BMI text goes in a rect placed from the label's centerY, centred on centerX; the
        // bubble below reuses the same vertical placement shifted up by hintTextHeight.
        float bmiWidth = bmiTextPaint.measureText(bmiStr);
        float centerBottomY = currentLabel.centerY;
        labelRect.set(centerX - columnWidth / 3f - boxPaddingX,
                centerBottomY + boxPaddingY - headerTextHeight - pointRadius,
                centerX + columnWidth / 3f + boxPaddingX,
                centerBottomY + boxPaddingY - pointRadius);
        // 文字垂直居中
        canvas.drawText(bmiStr, labelRect.centerX(), labelRect.centerY() + hintTextHeight, bmiTextPaint);

        //画中间的体重数值的提示框，以及底部的三角形
        currentValueText = currentLabel.centerStr;
        float labelWidth = valuePaint.measureText(currentValueText) + labelPaddingX;

        // 画圆角矩形框
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(accentColor);
        // Bubble width is the value text width measured with valuePaint, plus labelPaddingX, plus
        // boxPaddingX on each side; its height is headerTextHeight.
        labelRect.set(centerX - labelWidth / 2 - boxPaddingX,
                centerBottomY + boxPaddingY - headerTextHeight - pointRadius - hintTextHeight,
                centerX + labelWidth / 2 + boxPaddingX,
                centerBottomY + boxPaddingY - pointRadius - hintTextHeight);
        boxPath.reset();
        boxPath.addRoundRect(labelRect, cornerRadius, cornerRadius, Path.Direction.CCW);      //逆时针画矩形框
        // The arrow is a triangle hanging from the bubble's bottom edge (this y equals
        // labelRect.bottom): its base is arrowSize wide and its tip lies arrowSize / 2 lower.
        boxPath.moveTo(labelRect.centerX() - arrowSize / 2,
                centerBottomY + boxPaddingY - headerTextHeight - pointRadius - hintTextHeight + labelRect.height());
        boxPath.lineTo(labelRect.centerX(),
                centerBottomY + boxPaddingY - headerTextHeight - pointRadius - hintTextHeight + labelRect.height() + arrowSize / 2);
        boxPath.lineTo(labelRect.centerX() + arrowSize / 2,
                centerBottomY + boxPaddingY - headerTextHeight - pointRadius - hintTextHeight + labelRect.height());
        boxPath.close();
        canvas.drawPath(boxPath, boxPaint);
        //画提示框里的体重数字和单位
        Paint.FontMetrics fontMetrics = maxValuePaint.getFontMetrics();
        // Baseline offset from the rect's center that vertically centres the text: half of the
        // full font height minus the part below the baseline.
        float textSpace = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // The unit suffix follows unitType: 斤 for 1, kg otherwise.
        canvas.drawText(currentValueText + (unitType == 1 ? "斤" : "kg"), labelRect.centerX(), labelRect.centerY() + textSpace, maxValuePaint);

        //选中点下的直线
        if ((unitType == 0 && !"-1.0".equals(currentValueText)) ||
                (unitType == 1 && !"-2.0".equals(currentValueText))) {
            // boxPaint is shared with the bubble fill, so its shader, style, width and color are
            // reset before the stroke.
            boxPaint.setShader(null);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(smallStrokeWidth / 2);
            boxPaint.setColor(accentStrokeColor);
            // Guide line from the top of the point down to just above the date row, leaving a gap
            // of one smallStrokeWidth.
            canvas.drawLine(centerX, currentLabel.circleY - pointRadius,
                    centerX, viewHeight - bottomLabelHeight - smallStrokeWidth,
                    boxPaint);
        }

        //选中点上的光晕效果
        canvas.drawCircle((currentLabel.centerX) + scrollOffset,
                currentLabel.circleY, pointRadius, circlePaint);
        // The ring is drawn over the fill with radius pointRadius + strokeWidth / 2; both use the
        // label's scrolled x, which equals centerX only when the offset is a whole number of
        // columns, while the bubble always stays at centerX.
        canvas.drawCircle((currentLabel.centerX) + scrollOffset,
                currentLabel.circleY, pointRadius + strokeWidth / 2, haloPaint);
    }

    /*
      绘制"日期"标题，以及目标值的文字和目标虚线
     */
    private void drawDateHeader(Canvas canvas) {
        // Header labels ignore scrollOffset, so they stay fixed while the columns move.
        dateTextPaint.setColor(dateTextColor);
        canvas.drawText(dateLabel.bottomStr, dateLabel.bottomX, dateLabel.bottomY, dateTextPaint);

        //没有目标值时不画目标和虚线
        if ("-1".equals(targetWeight) || "-2.0".equals(targetWeight))
            return;

        // dateTextPaint is switched to lineColor for the target text; the next call sets it back
        // at its start.
        dateTextPaint.setColor(lineColor);
        canvas.drawText(targetLabel.centerStr, targetLabel.centerX, targetLabel.centerY, dateTextPaint);
        dateLinePath.reset();
        dateLinePath.moveTo(targetLabel.circleX, targetLabel.circleY);
        // Dashed line from the right edge of the 目标 text to columnWidth × 7, the same right edge
        // as the clip of the curve and dates.
        dateLinePath.lineTo(columnWidth * 7, targetLabel.circleY);
        canvas.drawPath(dateLinePath, dashPaint);
    }

    /**
     * 画X轴的日期，选中项加粗
     *
     * @param canvas
     */
    @SuppressLint("WrongConstant")
    private void drawLabels(Canvas canvas) {
        // saveLayer with bounds clips drawing to x from 1.5 × dateTextWidth to seven columns, so
        // scrolled dates vanish at the caption and at the right edge; restoreToCount composites
        // the layer.
        int sc = canvas.saveLayer(dateTextWidth * 3 / 2, 0, columnWidth * 7, viewHeight, null);
        // Same nearest-column rounding as drawSelectedItem, so the bold date matches the bubble.
        int selectedDayIndex = dataCount - 1 - (int) ((Math.abs(scrollOffset) + columnWidth / 2f) / columnWidth);
        if (selectedDayIndex > dataCount - 1) {
            selectedDayIndex = dataCount - 1;
        }
        if (selectedDayIndex < 0) {
            selectedDayIndex = 0;
        }

        // valuePaint's size is changed in initPaints and createWeightItem, so it is reset before
        // the dates are drawn.
        valuePaint.setTextSize(valueTextSize);

        //画中间的日期列表
        for (int i = 0; i < labelList.size(); i++) {
            TextLabel textLabel = labelList.get(i);
            float centerBottomX = (textLabel.centerX) + scrollOffset;
            if (i == selectedDayIndex) { // 选中的加粗
                valuePaint.setColor(selectedTextColor);
                valuePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                canvas.drawText(textLabel.bottomStr, centerBottomX,
                        textLabel.bottomY, valuePaint);
            } else { // 未选中的普通显示
                valuePaint.setColor(grayTextColor);
                valuePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                canvas.drawText(textLabel.bottomStr, centerBottomX, textLabel.bottomY, valuePaint);
            }
        }
        canvas.restoreToCount(sc);
    }

    /**
     * Builds a smooth path through the given points, shifted by scrollOffset: each segment is a
     * cubic Bezier whose first control follows the direction from the point two back to the
     * current one, and whose second follows the direction from the previous to the next point,
     * both scaled by curveSmoothness.
     */
    private void buildCurvePath(List<TextLabel> points) {
        linePath.reset();
        int size = points.size();
        float curX = Float.NaN;
        float preX = Float.NaN;
        float curY = Float.NaN;
        float beforePreX = Float.NaN;
        float preY = Float.NaN;
        float beforePreY = Float.NaN;
        // The NaN loads only fire on the first pass; after that the shift at the end of the loop
        // carries the points forward. The ends repeat themselves: before the first point, pre and
        // beforePre equal it, and after the last point, next equals it.
        for (int i = 0; i < size; i++) {
            if (Float.isNaN(curX)) {
                PointF pointF = points.get(i).point;
                curX = pointF.x + scrollOffset;
                curY = pointF.y;
            }
            if (Float.isNaN(preX)) {
                if (i > 0) {
                    PointF pointF = points.get(i - 1).point;
                    preX = pointF.x + scrollOffset;
                    preY = pointF.y;
                } else {
                    preX = curX;
                    preY = curY;
                }
            }
            if (Float.isNaN(beforePreX)) {
                if (i > 1) {
                    PointF pointF = points.get(i - 2).point;
                    beforePreX = pointF.x + scrollOffset;
                    beforePreY = pointF.y;
                } else {
                    beforePreX = preX;
                    beforePreY = preY;
                }
            }
            float nextX;
            float nextY;
            if (i < size - 1) {
                PointF pointFNext = points.get(i + 1).point;
                String centerStr = points.get(i + 1).centerStr;
                nextX = pointFNext.x + scrollOffset;
                nextY = pointFNext.y;
            } else {
                nextX = curX;
                nextY = curY;
            }
            if (i == 0) {
                linePath.moveTo(curX, curY);
            } else {
                // Example with 0.2: for points (0,100), (100,50) and (200,50), the second
                // segment's controls are (0,100) + (100,−50) × 0.2 = (20,90) and (100,50) −
                // (200,−50) × 0.2 = (60,60).
                linePath.cubicTo(
                        preX + (curX - beforePreX) * curveSmoothness,
                        preY + (curY - beforePreY) * curveSmoothness,
                        curX - (nextX - preX) * curveSmoothness,
                        curY - (nextY - preY) * curveSmoothness,
                        curX,
                        curY);
            }
            beforePreX = preX;
            beforePreY = preY;
            preX = curX;
            preY = curY;
            curX = nextX;
            curY = nextY;
        }
    }

    /**
     * 画曲线
     *
     * @param canvas
     */
    private void drawCurve(Canvas canvas) {
        // 绘制曲线
        if (visibleLabels.size() > 0) {
            // Same clip band as drawLabels.
            int sc = canvas.saveLayer(dateTextWidth * 3 / 2, 0, columnWidth * 7, viewHeight, null);
            canvas.drawPath(linePath, linePaint);
            linePath.close();
            canvas.restoreToCount(sc);
        }
    }

    /**
     * Turns the beans into TextLabel layout: a vertical scale from the value range with the target
     * included, an x for each day counted back from centerX, and parsed dates written back into
     * each bean.
     */
    private void updateData(final List<WeightDayBean> list, String maxValue) {
        // viewWidth2 and viewHeight are zero before the first onSizeChanged, so data set earlier
        // waits for it.
        if (viewWidth2 == 0 || viewHeight == 0 || EmptyUtils.isEmpty(list)) {
            return;
        }

        // 内容宽度随数据条数增加
        if (list.size() > 1) {
            viewWidth2 = viewWidth2 + columnWidth * (list.size() - 1);
        }

        // For example, 10 days at columnWidth 100 allow offsets up to 900, which brings index 0 to
        // centerX.
        maxMove = columnWidth * (list.size() - 1);

        //求有效数据（过滤无数据的占位值）的最大值和最小值
        double max = list.get(0).getWeight(), min = max;
        boolean hasValue = false;
        maxValueIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            Double value = list.get(i).getWeight();
            // Placeholder weights are -1 in kg and -2 in jin; they keep their place in the list
            // but stay out of the range.
            if (unitType == 0 && value == -1
                    || unitType == 1 && value == -2) {
                continue;
            }
            if (!hasValue) {
                max = value;
                min = value;
                hasValue = true;
            }
            // With >= the last occurrence of the maximum wins maxValueIndex.
            if (value >= max) {
                max = value;
                maxValueIndex = i;
            }

            if (value < min) {
                min = value;
            }
        }

        // max=min=-1 时说明没有任何体重数据
        boolean filter = false;
        // Only when a target is set: the target widens the range so its dashed line fits, while an
        // all-placeholder list, detected as max and min both -1, sets filter instead.
        if ((unitType == 0 && !"-1".equals(maxValue))
                || (unitType == 1 && !"-2.0".equals(maxValue))) {
            if (max == min && max == -1) {
                filter = true;
                LogUtils.e(TAG, "没有任何体重数据!");
            } else {
                //目标值也要在显示范围内
                double target = Double.parseDouble(maxValue);
                if (target >= max) {
                    max = target;
                }
                if (target <= min) {
                    min = target;
                }
            }
        }
        if (maxValueIndex >= 0) {
            // Flags the bean holding the highest value; this changes the caller's object.
            list.get(maxValueIndex).setMaxValue(true);
        }

        // Pixels per unit, with the range filling 80% of maxRectHeight: 500 px for 60–70 gives 40
        // px per unit, so 65 lands at baseTop + 200; a flat range falls back to 0.6.
        double scale = (max - min) == 0 ? 0.6f : (maxRectHeight * 0.8f) / (max - min);
        Paint.FontMetricsInt fontAttr = valuePaint.getFontMetricsInt();
        //底部日期区域的顶部位置
        final int bottomTop = baseTop + maxRectHeight;
        // Space between a point and the bottom of its weight text: the radius, 1.5 dp, the ring
        // stroke and labelGap.
        float bottomHeight = pointRadius + dpToPx(1.5f) + strokeWidth + labelGap;
        // Old labels are dropped first, so repeated calls do not pile up.
        labelList.clear();

        Paint.FontMetricsInt dateTextMetrics = dateTextPaint.getFontMetricsInt();
        // Y for the target line, or half of bottomTop when there is no weight data.
        int itemTop = filter ? bottomTop / 2 : (int) (baseTop + (max - Double.parseDouble(maxValue)) * scale);
        PointF pFItem = new PointF(0, itemTop);

        //目标
        if (!"-1".equals(maxValue)) {
            // targetLabel is only replaced when a target exists; otherwise the earlier one stays,
            // and drawDateHeader skips it.
            targetLabel = createTargetLabel(dateTextMetrics, "目标", pFItem, dateTextPaint);
        }

        //创建日期项，这是日期标题实例化对象
        dateLabel = createDateLabel(dateTextMetrics, bottomTop, "日期", pFItem, dateTextPaint);

        //创建每一天的数据：体重值、BMI、日期以及曲线上的点
        for (int i = 0; i < list.size(); i++) {
            WeightDayBean trendDataBean = list.get(i);
            // Same mapping as the scale: a weight equal to max maps to baseTop.
            int top = (int) (baseTop + (max - (trendDataBean.getWeight())) * scale);
            // The last entry sits at centerX and each earlier one a further columnWidth to the
            // left; with 10 entries and width 100, index 0 sits at centerX − 900.
            PointF pointF = new PointF(centerX - (list.size() - 1 - i) * columnWidth, top);
            //准备日期
            String time = String.valueOf(trendDataBean.getRecordDate());
            Date date = null;
            try {
                date = dateFormat.parse(time);
                calendar.setTime(date);
                trendDataBean.setYear(calendar.get(Calendar.YEAR));
                trendDataBean.setMonth(calendar.get(Calendar.MONTH) + 1);
                trendDataBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            TextLabel textLabel = createWeightItem(fontAttr, bottomTop, bottomHeight, trendDataBean, pointF, i + 1);
            // Shares the PointF, so the curve uses the same unscrolled position as circleX and
            // circleY.
            textLabel.point = pointF;
            labelList.add(textLabel);
        }
        invalidate();
    }

    //创建一个体重主要的数据栏
    @NonNull
    private TextLabel createWeightItem(Paint.FontMetricsInt fontAttr, int bottomTop, float bottomHeight,
                                       WeightDayBean trendDataBean, PointF goPointF, int index) {
        // Places the weight text above the point and the date text in the date row, both centred
        // on the point's x.
        int centerTopY;
        TextLabel textBean = new TextLabel();
        float cx = goPointF.x;
        float cy = goPointF.y;
        //创建体重数值
        String centerStr = String.valueOf(trendDataBean.getWeight());
        //创建BMI字
        String bmiTopStr = "BMI" + trendDataBean.getBmi();
        //得到体重字的宽
        float textWidth = valuePaint.measureText(centerStr);
        //准备体重的文字区域
        labelRect.set(cx - textWidth / 2,
                cy - weightTextHeight - bottomHeight,
                cx + textWidth / 2,
                cy - bottomHeight);

        //体重值的文字所在 垂直居中Y
        centerTopY = (int) (((labelRect.bottom + labelRect.top)
                - fontAttr.bottom
                - fontAttr.top) / 2);
        //准备标数值
        textBean.setBmiStr(bmiTopStr);
        // centerY is the baseline that centres text of fontAttr's size in a box weightTextHeight
        // tall ending bottomHeight above the point; drawSelectedItem positions the bubble and BMI
        // text from it.
        textBean.setCenterStr(centerStr);
        textBean.setCenterX(labelRect.centerX());
        textBean.setCenterY(centerTopY);

        //准备日期的值和位置
        valuePaint.setTextSize(valueTextSize);
        StringBuilder sb = new StringBuilder();
        // Month and day are zero-padded, so March 7 becomes "03-07".
        sb.append(trendDataBean.getMonth() < 10 ? 0 + "" + trendDataBean.getMonth() : trendDataBean.getMonth()).append("-")
                .append(trendDataBean.getDay() < 10 ? 0 + "" + trendDataBean.getDay() : trendDataBean.getDay());
        // Measured after valuePaint is set to the date size, so the rect matches the drawn width.
        float bottomTextWidth = valuePaint.measureText(sb.toString());

        labelRect.set(cx - bottomTextWidth / 2,
                bottomTop,
                cx + bottomTextWidth / 2,
                bottomTop + bottomTextHeight);

        // This baseline centres the font box in the rect: a rect from 100 to 140 with font top −30
        // and bottom 8 gives (240 − 8 + 30) / 2 = 131.
        int bottomTopY = (int) (((labelRect.bottom + labelRect.top)
                - fontAttr.bottom
                - fontAttr.top) / 2);
        textBean.setBottomStr(sb.toString());
        textBean.setBottomX(labelRect.centerX());
        textBean.setBottomY(bottomTopY);

        // circleX and circleY repeat the point for the selected marker.
        textBean.setCircleX(cx);
        textBean.setCircleY(goPointF.y);
        return textBean;
    }

    //准备日期标题栏 和 数据
    private TextLabel createDateLabel(Paint.FontMetricsInt fontMetricsInt, int top, String text, PointF goPointF, TextPaint textPaint) {
        // The caption is centred horizontally at its own width (its rect spans half to one and a
        // half widths) and sits labelTopMargin below the top of the date row.
        int metaTop;
        TextLabel TextLabel = new TextLabel();

        float textWidth = textPaint.measureText(text);
        float cy = goPointF.y;
        //准备实际数据
        labelRect.set(textWidth - textWidth / 2,
                top + labelTopMargin,
                textWidth + textWidth / 2,
                top + labelTopMargin + labelHeight);
        TextLabel.setBottomStr(text);
        // Same centring baseline formula as createWeightItem.
        metaTop = (int) (((labelRect.bottom + labelRect.top)
                - fontMetricsInt.bottom
                - fontMetricsInt.top) / 2);
        TextLabel.setBottomX(labelRect.centerX());
        TextLabel.setBottomY(metaTop);
        return TextLabel;
    }

    // 目标文字，以及目标虚线的起点
    private TextLabel createTargetLabel(Paint.FontMetricsInt fontMetricsInt, String text, PointF goPointF, TextPaint textPaint) {
        // Centres the 目标 text vertically on the target's y and horizontally at its own width;
        // circleX is the rect's right edge, 1.5 × the text width, where the dashed line starts.
        int metaTop;
        TextLabel TextLabel = new TextLabel();

        float textWidth = textPaint.measureText(text);
        float cy = goPointF.y;
        //准备实际数据
        labelRect.set(textWidth - textWidth / 2,
                cy - labelHeight / 2,
                textWidth + textWidth / 2,
                cy + labelHeight / 2);
        metaTop = (int) (((labelRect.bottom + labelRect.top)
                - fontMetricsInt.bottom
                - fontMetricsInt.top) / 2);
        TextLabel.setCenterStr(text);
        //根据实际数据的位置，计算标的的位置
        TextLabel.setCenterX(labelRect.centerX());
        TextLabel.setCenterY(metaTop);

        TextLabel.setCircleX(textWidth + textWidth / 2);
        TextLabel.setCircleY(cy);
        return TextLabel;
    }

    /**
     * Needs initDimens to have run first, since colors, sizes and strokeWidth come from it; it
     * also measures the text heights the layout depends on and creates the date parser, the
     * calendar and the scratch objects.
     */
    private void initPaints(Context context) {
        //提示框的笔
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //正常情况的文字
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(grayTextColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        //提示框里的体重值
        maxValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        maxValuePaint.setTextSize(spToPx(11));
        maxValuePaint.setColor(Color.WHITE);
        maxValuePaint.setTextAlign(Paint.Align.CENTER);
        maxValuePaint.setFakeBoldText(true);

        bmiTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bmiTextPaint.setTextSize(spToPx(9));
        bmiTextPaint.setColor(hintTextColor);
        bmiTextPaint.setTextAlign(Paint.Align.CENTER);
        bmiTextPaint.setFakeBoldText(true);
        Paint.FontMetrics fontMetrics1 = bmiTextPaint.getFontMetrics();
        // Text height is the ascent-to-descent span rounded up, plus one pixel; the same formula
        // gives the other heights below.
        hintTextHeight = (int) (Math.ceil((fontMetrics1.descent - fontMetrics1.ascent)) + 1);
        //曲线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(dpToPx(3));
        linePaint.setColor(selectedTextColor);

        //日期标题栏的字
        dateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setTextSize(dateTextSize);
        dateTextPaint.setColor(lineColor);
        dateTextPaint.setTextAlign(Paint.Align.CENTER);

        //目标值上的虚线笔
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(lineColor);
        dashPaint.setStrokeWidth(dpToPx(1));
        // Dash and gap are 10 px each, not scaled by density.
        DashPathEffect effects = new DashPathEffect(new float[]{10, 10}, 0);
        dashPaint.setPathEffect(effects);
        //取曲线上点的点，绿色的点点
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(accentColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FF4A4A4A"));

        //选中点外圈
        haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setColor(selectedTextColor);
        haloPaint.setStrokeWidth(strokeWidth);

        dateLinePath = new Path();

        // valuePaint is set to three sizes in turn only to measure heights, and is left at
        // maxValueTextSize, so drawing code sets the size it needs.
        valuePaint.setTextSize(spToPx(16));
        Paint.FontMetrics fontMetrics = valuePaint.getFontMetrics();
        headerTextHeight = (int) (Math.ceil((fontMetrics.descent - fontMetrics.ascent)) + 1);


        //日期的文字大小
        valuePaint.setTextSize(valueTextSize);
        Paint.FontMetrics fontMetrics2 = valuePaint.getFontMetrics();
        bottomTextHeight = (int) (Math.ceil((fontMetrics2.descent - fontMetrics2.ascent)) + 1);
        //底部日期区域的高度
        bottomLabelHeight = bottomTextHeight + bottomPadding * 2;

        //体重数字的高
        valuePaint.setTextSize(maxValueTextSize);
        Paint.FontMetrics fontMetricsWeight = valuePaint.getFontMetrics();
        weightTextHeight = (int) (Math.ceil((fontMetricsWeight.descent - fontMetricsWeight.ascent)) + 1);

        //标题上的日期或目标字的高
        Paint.FontMetrics fontMetricsDate = dateTextPaint.getFontMetrics();
        labelHeight = (int) (Math.ceil((fontMetricsDate.descent - fontMetricsDate.ascent)) + 1);

        // Pattern for the recordDate text parsed in updateData, with year, month and day separated
        // by dashes.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        calendar = Calendar.getInstance();
        labelRect = new RectF();
        linePath = new Path();
        boxPath = new Path();
    }

    /**
     * Sizes are converted with the current display density; the colors are fixed values.
     */
    private void initDimens(Context context) {
        maxValueTextSize = spToPx(30);
        dateTextSize = spToPx(12);
        gapTop = dpToPx(2);
        gapBottom = dpToPx(2);
        dotGap = dpToPx(5);
        grayTextColor = Color.parseColor("#999999");
        dateTextColor = Color.parseColor("#999999");
        hintTextColor = Color.parseColor("#CCCCCC");
        arrowSize = dpToPx(9);
        labelPaddingX = dpToPx(5);
        boxPaddingX = dpToPx(10);
        boxPaddingY = dpToPx(5);
        labelSpacing = dpToPx(19);
        labelTextSpacing = dpToPx(11);
        cornerRadius = dpToPx(5);
        smallStrokeWidth = dpToPx(2);
        bottomPadding = dpToPx(9);
        valueTextSize = spToPx(12);
        //日期文字的位置
        labelTopMargin = dpToPx(9);
        selectedTextColor = Color.parseColor("#FF4A4A4A");
        lineColor = Color.parseColor("#F5A623");
        accentColor = Color.parseColor("#FF64D89F");
        accentStrokeColor = Color.parseColor("#FF64D89F");
        pointRadius = dpToPx(3);
        strokeWidth = dpToPx(1);
        labelGap = dpToPx(3);
    }

    private float[] measureTextSize(Paint textPaint, String text) {

        float[] r = new float[2];
        if (TextUtils.isEmpty(text)) {
            return r;
        }
        r[0] = textPaint.measureText(text, 0, text.length());
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        r[1] = rect.height();
        return r;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every later calculation depends on these layout values; width 1080 and caption width 72
        // give columnWidth (1080 − 144) / 7 = 133 and centerX 540 − 24 = 516.
        this.viewWidth2 = w;
        this.viewHeight = h;
        viewWidth = w;
        dateTextWidth = (int) dateTextPaint.measureText("日期");
        LogUtils.d(TAG, "dateTextWidth = " + dateTextWidth);

        columnWidth = (viewWidth2 - dateTextWidth * 2) / WEEK_DAYS;

        centerX = (int) (viewWidth / 2) - dateTextWidth / 3;

        //点到体重字的高度都称为maxRectHeight
        maxRectHeight = (int) (viewHeight - weightTextHeight - gapTop - gapBottom - labelTopMargin * 2
                - hintTextHeight - bottomTextHeight);
        // baseTop leaves room above the highest point for the weight text, the BMI line and both
        // gaps.
        baseTop = (int) (weightTextHeight + gapTop + gapBottom + hintTextHeight);

        // Lays out data that arrived before the view had a size, and lays it out again after a
        // resize.
        updateData(dataList, targetWeight);

        String s = "baseTop =" + baseTop + "，maxRectHeight =" + maxRectHeight + "，viewHeight =" + viewHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker per gesture, recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int touchXAxis = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = touchXAxis;
                touchDownX = touchXAxis;
                // Claims the gesture, so its later events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                //没有超出最大移动距离时跟随手指滚动
                if (Math.abs(scrollOffset) <= maxMove) {
                    smoothScrollTo(Math.max(0, Math.min(maxMove, scroller.getFinalX() + touchXAxis - lastTouchX)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xVelocity = velocityTracker.getXVelocity();
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture is neither a fling nor a tap: it only snaps to the nearest
                    // column.
                    smoothScrollTo(Math.round((float) scroller.getFinalX() / columnWidth) * columnWidth, 0);
                } else if (Math.abs(xVelocity) > minFlingVelocity) {
                    // Flings from the current offset within 0..getMinMove(); a rightward swipe,
                    // with positive velocity, raises the offset and brings earlier days toward the
                    // middle.
                    scroller.fling(scrollOffset, 0, (int) xVelocity, (int) velocityTracker.getYVelocity(),
                            0, getMinMove(), 0, 0);
                    int finalX = scroller.getFinalX();

                    //对齐到最近的一列
                    scrollRemainder = Math.abs(finalX % columnWidth);
                    if (scrollRemainder < columnWidth / 2) {
                        finalX = finalX - scrollRemainder;
                    } else {
                        finalX = finalX + (columnWidth - scrollRemainder);
                    }
                    scroller.setFinalX(finalX);
                } else {
                    // A slow release is left to setClick, which snaps a drag or handles a tap.
                    setClick((int) event.getX());
                }
                // Selected index from the target offset: offset 300 at width 100 over 10 days
                // gives 9 − 3 = 6, clamped to the list bounds.
                currentIndex = Math.abs(scroller.getFinalX() / columnWidth);
                currentIndex = labelList.size() - 1 - currentIndex;

                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                if (currentIndex > labelList.size() - 1) {
                    currentIndex = labelList.size() - 1;
                }

                if (selectListener != null) {
                    // The listener receives the index and the scroller's animation duration.
                    selectListener.onSelected(currentIndex, scroller.getDuration());
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        // 记录最后一次触摸的位置
        lastTouchX = touchXAxis;
        return true;
    }

    //慢速滑动或点击时，滚动到对应的列
    private void setClick(int x) {
        // Starts from the scroller's target, not the current offset.
        int finalX = scroller.getFinalX();
        // More than 10 px from the down position counts as a drag, which snaps to the nearest
        // column.
        if (Math.abs(touchDownX - x) > 10) {
            scrollRemainder = Math.abs(finalX % columnWidth);
            if (scrollRemainder < columnWidth / 2) {
                finalX = finalX - scrollRemainder;
            } else {
                finalX = finalX + (columnWidth - scrollRemainder);
            }
        } else {
            // 点击事件，滚动到被点击的列
            float distance = centerX - x;
            // A tap left of center gives a positive distance and a larger offset, which brings
            // earlier days to the middle. With columnWidth 100: 230 px left adds 200, 270 px left
            // adds 300, 30 px to either side changes nothing, 230 px right subtracts 200 and 270
            // px right subtracts 300.
            scrollRemainder = (int) Math.abs(distance % columnWidth);
            int n = (int) (distance / columnWidth);
            if (scrollRemainder < columnWidth / 2) {
                if (n != 0) {
                    if (distance > 0) {
                        finalX = (int) (finalX + (distance - scrollRemainder));
                    } else {
                        finalX = (int) (finalX + (distance + scrollRemainder));
                    }
                }
            } else if (distance > 0) {
                n++;
                finalX = finalX + n * columnWidth;
            } else {
                finalX = (int) (finalX + distance - (columnWidth - scrollRemainder));
            }
        }
        // Keeps the target inside the scroll range.
        if (finalX < 0) {
            finalX = 0;
        } else if (finalX > maxMove) {
            finalX = maxMove;
        }
        smoothScrollTo(finalX, 0);
    }

    public void smoothScrollBy(int dx, int dy) {
        // Animates from the current target, not the current offset, over the Scroller's default
        // duration; invalidate starts the computeScroll loop.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    public void smoothScrollTo(int fx, int fy) {
        // Converts an absolute target into a distance from the scroller's final position.
        int dx = fx - scroller.getFinalX();
        int dy = fy - scroller.getFinalY();
        smoothScrollBy(dx, dy);
    }

    /**
     * Upper bound for a fling: (labels − 1) × columnWidth when anything is visible, otherwise
     * maxMove.
     */
    private int getMinMove() {
        if (visibleLabels == null) {
            return Integer.MIN_VALUE;
        }
        if (visibleLabels != null && visibleLabels.size() > 0) {
            return (labelList.size() - 1) * columnWidth;
        } else {
            return maxMove;
        }
    }

    /**
     * Passing false lets scrollToMaxValue run again.
     */
    public void setMaxValueIndexSlide(boolean b) {
        maxIndexFocused = b;
    }

    public void setOnTableSelectListener(TableSelectListener mLisenter) {
        this.selectListener = mLisenter;
    }

    /**
     * Scrolls once so that the day with the highest weight reaches centerX. It needs updateData to
     * have run, and it sets maxIndexFocused, so later calls do nothing until that flag is cleared.
     */
    public void scrollToMaxValue() {
        if (labelList.size() <= 0 || maxValueIndex < 0) {
            return;
        }
        if (maxIndexFocused) {
            return;
        }
        TextLabel textLabel = labelList.get(maxValueIndex);
        float centerX = textLabel.centerX;
        String s = "mMaxValueIndex = " + maxValueIndex + "centerX is = " + centerX;

        // The target offset is centerX minus the label's x, which for index i of n days is (n − 1
        // − i) × columnWidth.
        smoothScrollTo(-(int) centerX + WeightDayTrendTable.this.centerX, 0);

        setMaxValueIndexSlide(true);
    }

    public WeightDayTrendTable(Context context) {
        this(context, null);
    }

    public WeightDayTrendTable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightDayTrendTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        // The scroller must exist before any data or touch arrives, and initDimens must run before
        // initPaints.
        scroller = new Scroller(getContext());
        initDimens(context);
        initPaints(context);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Velocities are scaled for the display; a release slower than the minimum is handled as a
        // tap or a slow drag.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Receives the selected index and the scroll animation's duration when an up or cancel event
     * ends a gesture.
     */
    public interface TableSelectListener {
        void onSelected(int index, int duration);
    }
}
