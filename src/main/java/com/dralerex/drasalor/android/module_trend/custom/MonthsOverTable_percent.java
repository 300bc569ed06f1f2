/*
 * Draws a smoothed line chart of float values over a five-row grid. The chart has a gradient area
 * fill, a dot and text label at the minimum, a gradient bubble over the maximum, and day numbers
 * or month names along the bottom. Callers pass data through setData, setDataByMonth or
 * setDataWithLabels, which find the first non-zero entry (and, for the first two, the min and max
 * entries and the bottom label positions), then call invalidate. Each onDraw reruns
 * calculateLayout, which maps values to pixels, fills fillPath and gradientLinePath and sets the
 * point and anchor fields that the draw steps then read. Shape drawing shares gridPaint, and the
 * label and bubble steps reuse tempRect, so each step sets the shader, style, color or width it
 * needs.
 */
package com.dralerex.drasalor.android.module_trend.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.module_trend.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 月数据折线图
 *
 */
public class MonthsOverTable_percent extends View {

    private static final int MAX_DAY_COUNT = 30;

    /**
     * setData copies this into monthCount whatever the date type, so the bottom labels are spaced
     * over 11 intervals and the label for 12 sits on the right grid edge.
     */
    private static final int MONTH_COUNT = 12;

    /**
     * Index 14, the fifteenth entry, anchors the MONTH bubble, and drawMaxValueBubble centers the
     * bubble there when the list has exactly this many entries.
     */
    private static final int HALF_MONTH_COUNT = 15;

    /**
     * For YEAR the bubble anchor sits on index 5, the sixth entry; with fewer entries it drops to
     * the grid bottom.
     */
    private static final int YEAR_SLOT_COUNT = 6;

    /**
     * calculateLayout splits the chart height into this many rows and keeps values out of the top
     * and bottom rows, so data spans the middle three.
     */
    private static final int GRID_ROWS = 5;

    // 边框画笔
    private Paint gridPaint;
    // 边框矩形
    private Rect gridRect;

    // 数字画笔
    private TextPaint valuePaint;
    // 单位画笔
    private TextPaint unitPaint;

    // 日期label色
    private int labelColor;
    // label高度
    private int labelHeight;

    // 白色
    private int whiteColor;
    // 折点色
    private int pointFillColor;
    // 折点边框色
    private int pointStrokeColor;
    // 内圈色
    private int innerPointColor;

    // 折线起始颜色
    private int lineStartColor;
    // 折线结束颜色
    private int lineEndColor;

    // 气泡起始颜色
    private int bubbleStartColor;
    // 气泡结束颜色
    private int bubbleEndColor;

    // 填充起始色
    private int areaStartColor;
    // 填充结束色
    private int areaEndColor;

    // 格线色
    private int gridColor;

    // 气泡矩形
    private RectF tempRect;

    // 日期label字体大小
    private float monthTextSize;
    private float subTextSize;

    // 数值字体大小
    private float valueTextSize;
    /**
     * Full ascent-to-descent height of the value text; the max bubble is this plus twice
     * bubblePadding tall.
     */
    private int valueTextHeight;

    // 单位字体大小
    private float unitTextSize;

    // 表格内边距
    private float bottomPadding;

    // 表格内边距
    private float chartPaddingX;

    // 表格高
    private int chartHeight;

    // 基点高度
    private int chartTop;

    // 最小值标签与折点的间距
    private float labelOffset;

    /**
     * Vertical inset above and below the text inside the max bubble.
     */
    private float bubblePadding;

    /**
     * Added on both sides of the text when sizing the max bubble.
     */
    private float bubbleHorizontalPadding;
    /**
     * Height of the arrow under the bubble; also part of the gap between the bubble bottom and the
     * point.
     */
    private float arrowSize;

    /**
     * Gap between the arrow tip and the point marker, truncated to whole pixels when loaded.
     */
    private float markerSpacing;
    /**
     * Radius of the filled dot drawn at the min point.
     */
    private int pointRadius;
    /**
     * Offset from the max point up to the arrow tip, and the horizontal padding used when only one
     * value is shown.
     */
    private float ringWidth;
    private float innerPointRadius;
    /**
     * Corner radius of the bubble, and the height of the arrow's vertical side above the bubble's
     * bottom edge.
     */
    private float bubbleCornerRadius;

    private int gridStrokeWidth;
    private int lineStrokeWidth;
    private int thinStrokeWidth;

    private PointF pointBuffer;

    /**
     * Plot position of the first drawn entry; drawPoints draws nothing while firstPointX and
     * lastBaseY are both zero.
     */
    private float firstPointX, firstPointY;
    /**
     * X and plotted Y of the final entry, set when the path loop reaches the last index, or the
     * single-point spot for a one-entry list.
     */
    private float lastPointX, lastBaseY;

    /**
     * Pixel position of maxIndex; maxY is always topY because the max maps to the top of the
     * plotted band.
     */
    private float maxX, maxY;
    /**
     * Pixel position of minIndex; when max and min differ, minY lands at about baseBottom.
     */
    private float minX, minY;
    /**
     * Where a 15-entry MONTH list centers its bubble, set for MONTH and YEAR only.
     */
    private float bubbleAnchorX, bubbleAnchorY;

    /**
     * 填充路径
     */
    private Path fillPath;

    /**
     * 渐变路径
     */
    private Path gradientLinePath;

    /**
     * 矩形
     */
    private Path bubblePath;

    // 最大值、最小值
    private Float maxValue = 0f, minValue = 0f;
    /**
     * Max minus min, or 1 when they are equal, so the pixel ratio does not divide by zero when all
     * values match.
     */
    private float valueRange;

    /**
     * Returns the day count of the current month: setting the date to 1 and rolling back one day
     * wraps to the last day without changing the month, e.g. 30 in April.
     */
    public static int getCurrentMonthDay() {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取指定年指定月的天数
     */
    public static int getMonthDays(int year, int month) {
        // month is 1-based and shifted to Calendar's 0-based field; the same roll trick then
        // yields the last day, e.g. month 4 gives 30.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 数据集合
     */
    private List<Float> dataList;

    /**
     * Month names from R.array.monthList; non-MONTH labels read entry labelIndices[i] - 1, so the
     * array needs at least as many entries as the largest label index.
     */
    private String[] monthNames;

    private String[] customLabels;

    /**
     * 底部标识索引
     */
    private int[] labelIndices;

    /**
     * Indices of the min and max found by setData and setDataByMonth; their <= and >= tests give
     * ties to the later index.
     */
    private int minIndex, maxIndex;

    /**
     * Index of the first non-zero entry, or 0 when every entry is zero; the path, the point count
     * and the label set all start from here.
     */
    private int firstNonZeroIndex;

    /**
     * View size cached by onDraw and onSizeChanged for the draw steps.
     */
    private int viewWidth, viewHeight;

    /**
     * Raw percent text for the min label; its last character is cut and a comma prefixed before
     * drawing, with "%" drawn after in unitPaint.
     */
    private String minPercentText;

    private String maxPercentText;

    private TYPE_DATE dateType;

    /**
     * Days in the month for setDataByMonth, 12 for setData; bottom labels, and MONTH data points,
     * are spaced over monthCount - 1 intervals.
     */
    private int monthCount;

    private boolean enabledFlag = true;

    public MonthsOverTable_percent(Context context) {
        this(context, null);
    }

    public MonthsOverTable_percent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so paints, colors and sizes are loaded once per view.
     */
    public MonthsOverTable_percent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    /**
     * 初始化画笔
     */
    private void initPaints(){
        // 边框画笔
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        // 数字画笔
        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(true);
        // Center alignment means each drawText call passes the center x of the slot its text
        // belongs in.
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // 单位画笔
        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextAlign(Paint.Align.CENTER);


        labelColor = getResources().getColor(R.color.color_999999);

        whiteColor = getResources().getColor(R.color.white);

        pointFillColor = getResources().getColor(R.color.color_63D798);
        pointStrokeColor = getResources().getColor(R.color.color_63D798);
        innerPointColor = getResources().getColor(R.color.white);

        lineStartColor = getResources().getColor(R.color.color_63D798);
        lineEndColor = getResources().getColor(R.color.color_58DBAE);

        bubbleStartColor = getResources().getColor(R.color.color_63D798);
        bubbleEndColor = getResources().getColor(R.color.color_58DBAE);

        areaStartColor = getResources().getColor(R.color.color_7047DE69);
        areaEndColor = getResources().getColor(R.color.color_0679D58E);

        gridColor = getResources().getColor(R.color.color_EEEEEE);

        gridRect = new Rect();
        tempRect = new RectF();

        // Label text for every date type except MONTH.
        monthNames = getResources().getStringArray(R.array.monthList);

        // Runs after the paints exist because the text heights are measured with valuePaint.
        initDimensions();
    }


    /**
     * Reads sizes from resources and derives the label and value text heights and chartTop, the
     * space kept above the plot for the max bubble's padding, arrow, spacing and ring.
     */
    private void initDimensions() {
        //基础尺寸
        monthTextSize = getResources().getDimension(R.dimen.sp_10);
        subTextSize = getResources().getDimension(R.dimen.sp_12);

        valueTextSize = getResources().getDimension(R.dimen.sp_14);
        unitTextSize = getResources().getDimension(R.dimen.sp_10);
        // 表格底部内边距
        bottomPadding = getResources().getDimension(R.dimen.dp_10);

        // label与数字的距离
        labelOffset = getResources().getDimension(R.dimen.dp_8);



        bubblePadding = getResources().getDimension(R.dimen.dp_5);
        bubbleHorizontalPadding = getResources().getDimension(R.dimen.dp_8);
        arrowSize = getResources().getDimension(R.dimen.dp_5);

        markerSpacing = (int) getResources().getDimension(R.dimen.dp_2);

        // 折点半径
        pointRadius = (int) getResources().getDimension(R.dimen.dp_4);

        // 边框宽度
        ringWidth = (int) getResources().getDimension(R.dimen.dp_6);
        // 内圈宽度
        innerPointRadius = (int) getResources().getDimension(R.dimen.dp_3);

        // 气泡圆角
        bubbleCornerRadius = (int) getResources().getDimension(R.dimen.dp_5);

        // 边框线宽
        gridStrokeWidth = (int) getResources().getDimension(R.dimen.dp_1);

        // 折线宽
        lineStrokeWidth = (int) getResources().getDimension(R.dimen.dp_3);

        thinStrokeWidth = (int) getResources().getDimension(R.dimen.dp_2);

        // label尺寸
        valuePaint.setTextSize(monthTextSize);
        // Label height is the font's full ascent-to-descent span at the label size; the value size
        // is measured the same way next.
        labelHeight = (int) (valuePaint.descent() - valuePaint.ascent());
        // 数值尺寸
        valuePaint.setTextSize(valueTextSize);
        valueTextHeight = (int) (valuePaint.descent() - valuePaint.ascent());

        //单位尺寸
        unitPaint.setTextSize(unitTextSize);

        // 表格基点
        chartTop = (int) (bubblePadding * 2 + arrowSize + markerSpacing + ringWidth);

        pointBuffer = new PointF();

        fillPath = new Path();
        gradientLinePath = new Path();
        bubblePath = new Path();

    }

    /**
     * Rebuilds both paths and every plotted coordinate for a w by h view; onDraw calls it before
     * each draw, so its results match the current size and data.
     */
    private void calculateLayout(int w, int h) {
        // 清除path
        fillPath.reset();
        gradientLinePath.reset();

        // With no data the paths stay empty and the coordinate fields keep their earlier values.
        if (dataList == null || dataList.isEmpty()) return;

        // 起始x
        if (dataList.size() > 1) {
            // 首个数值文字宽度
            valuePaint.setTextSize(monthTextSize);
            // Horizontal padding is half the wider end value text plus the unit, measured at the
            // label size; e.g. 24 px and a 10 px unit give (24 + 10) / 2 = 17 after integer
            // division.
            int leftTextWidht = (int) valuePaint.measureText(dataList.get(firstNonZeroIndex) + "");
            // 末个数值文字宽度
            int rightTextWidht = (int) valuePaint.measureText(dataList.get(dataList.size() - 1) + "");
            int unitTextWidht = (int) unitPaint.measureText(unitLabel);
            int longTestWidht = (Math.max(leftTextWidht, rightTextWidht) + unitTextWidht);
            chartPaddingX = longTestWidht / 2;
        } else {
            // A single value only needs room for its ring marker.
            chartPaddingX = ringWidth;
        }


        LogUtils.d("startX =" + chartPaddingX);



        // 表格实际高度
        chartHeight = (int) (h - chartTop - labelHeight - bottomPadding);

        // 每行高度
        float direction = 1.0f * chartHeight / GRID_ROWS;

        // 高度基点
        final float baseBottom =  1.0f * h - labelHeight - bottomPadding - direction;
        // Values map between topY and baseBottom, one row in from each grid edge; a value v sits
        // at topY + (max - v) * valueHeightRatio.
        final float topY = chartTop + direction;

        float yFloat;

        // Min and max are recomputed here without indices; minIndex and maxIndex still come from
        // the setter.
        maxValue = dataList.get(0);
        minValue = dataList.get(0);
        // Holds the last non-zero value seen so far.
        float temp = 0;

        // 取最大和最小值
        for (int i = 0; i < dataList.size(); i++) {
            yFloat = dataList.get(i);
            // Zeros after a non-zero value are overwritten in dataList itself (the setter's list,
            // not a copy) with the previous value, so gaps draw flat; leading zeros stay zero. The
            // min and max checks below use the value read before this overwrite.
            if (yFloat != 0) {
                temp = yFloat;
            } else {
                if (temp != 0) {
                    dataList.set(i, temp);
                }
            }

            // A zero min is replaced by the next value, after which only smaller positive values
            // replace it.
            if (minValue == 0 || (yFloat < minValue && yFloat > 0)) {
                minValue = yFloat;
            }

            if (yFloat > maxValue && yFloat > 0) {
                maxValue = yFloat;
            }
        }

        // 取差值
        valueRange = (maxValue - minValue) == 0 ? 1 : maxValue - minValue;

        // Pixels per value unit over the middle three rows; e.g. chartHeight 250 gives 50 px rows
        // and 150 px for a 10 to 40 range, so 5 px per unit, 40 at topY and 10 at topY + 150,
        // which equals baseBottom.
        float valueHeightRatio = (chartHeight - 2 * direction) / valueRange;

        // 单点间隔
        float xStep;
        // MONTH spreads monthCount - 1 intervals, QUARTER 29 and any other type 11, so entry i
        // sits at chartPaddingX + i * xStep.
        if (dateType == TYPE_DATE.MONTH){
            xStep = (1.0f * (w - chartPaddingX * 2)) / (monthCount - 1) * 1;
        } else if (dateType == TYPE_DATE.QUARTER){
            xStep = (1.0f * (w - chartPaddingX * 2)) / 29;
        } else {
            xStep = (1.0f * (w - chartPaddingX * 2)) / 11;

        }

        //-----------------------------  气泡  ---------------------------------------


        minX = chartPaddingX + minIndex * xStep;
        // With distinct max and min this is topY plus the whole band, truncated to whole pixels.
        minY = topY + ((int) ((maxValue - minValue) * valueHeightRatio));


        maxX = chartPaddingX + maxIndex * xStep;
        // The max always maps to topY.
        maxY = topY + ((int) ((maxValue - maxValue) * valueHeightRatio));


        //-----------------------------  折线  ---------------------------------------

        float currentX = Float.NaN, currentY = Float.NaN;
        // The loop slides a four-point window: lastX/lastY is entry i - 2, preX/preY entry i - 1,
        // currentX/currentY entry i and nextX/nextY entry i + 1; NaN marks a slot not yet filled.
        float lastX = Float.NaN, lastY = Float.NaN;
        float preX = Float.NaN, preY = Float.NaN;
        float nextX = Float.NaN, nextY = Float.NaN;

        int size = dataList.size();
        // Zeros after the first non-zero entry were filled above, so the skip only acts when the
        // entry at firstNonZeroIndex is itself zero, as in an all-zero list passed to
        // setDataWithLabels.
        for (int i = firstNonZeroIndex; i < size; i++) {
            if (dataList.get(i) == 0) continue;
            //点
            if (Float.isNaN(currentX)) {
                // Only the first drawn entry computes its point here; later ones take the previous
                // iteration's next point.
                currentX = chartPaddingX + i * xStep;
                // 只有一个点或两点相等时画在底线
                if (firstNonZeroIndex == size - 1 || ( size == 2 && maxValue - minValue == 0)) {
                    currentY = baseBottom;
                } else {
                    currentY = topY + ((int) ((maxValue - dataList.get(i)) * valueHeightRatio));
                }
            }

            // 首点时直接取当前点
            if (Float.isNaN(preX)) {
                // The i - 1 and i - 2 branches only run when earlier entries were skipped;
                // otherwise the missing neighbours copy the current point.
                if (i > firstNonZeroIndex) {
                    preX = chartPaddingX + (i - 1) * xStep;
                    if (size == 2 && maxValue - minValue == 0) {
                        preY = baseBottom;
                    } else {
                        preY = topY + ((int) ((maxValue - dataList.get(i - 1)) * valueHeightRatio));
                    }
                } else {
                    preX = currentX;
                    preY = currentY;
                }
            }

            if (Float.isNaN(lastX)) {
                if (i > firstNonZeroIndex + 1) {
                    if (size == 2 && maxValue - minValue == 0) {
                        lastY = baseBottom;
                    } else {
                        lastY = topY + ((int) ((maxValue - dataList.get(i - 2)) * valueHeightRatio));
                    }
                    lastX = chartPaddingX + (i - 2) * xStep;
                } else {
                    lastX = preX;
                    lastY = preY;
                }
            }

            // The last entry has no successor, so next repeats current and the final segment's end
            // tangent runs from the previous point.
            if (i < size - 1) {
                nextX = chartPaddingX + (i + 1) * xStep;
                if (size == 2 && maxValue - minValue == 0) {
                    nextY = baseBottom;
                } else {
                    nextY = topY + ((int) ((maxValue - dataList.get(i + 1)) * valueHeightRatio));
                }
            } else {
                nextX = currentX;
                nextY = currentY;
            }

            // 起始
            if (i == firstNonZeroIndex) {
                // A one-entry list starts at the left padding on baseBottom, and the same spot is
                // recorded as its last point.
                if (size == 1) {
                    firstPointX = lastPointX = chartPaddingX;
                    firstPointY = baseBottom;
                    lastBaseY = baseBottom;
                } else {
                    firstPointX = currentX;
                    firstPointY = currentY;
                }
                // 填充区域底线
                fillPath.moveTo(firstPointX, baseBottom + direction);

                // 根路径
                fillPath.lineTo(firstPointX, firstPointY);

                // The fill starts at the grid bottom (baseBottom + direction) and rises to the
                // first point, while the stroke path starts at the point itself.
                gradientLinePath.moveTo(firstPointX, firstPointY);
            } else {
                // 贝塞尔曲线
                fillPath.cubicTo(preX + curveTension * (currentX - lastX), preY + curveTension * (currentY - lastY),
                        currentX - curveTension * (nextX - preX), currentY - curveTension * (nextY - preY),
                        currentX, currentY);

                // Same curve as the fill: c1 = pre + curveTension * (current - last), c2 = current
                // - curveTension * (next - pre). E.g. last (50,100), pre (100,80), current
                // (150,60), next (200,90) with 0.2 give c1 (120,72) and c2 (130,58).
                gradientLinePath.cubicTo(preX + curveTension * (currentX - lastX), preY + curveTension * (currentY - lastY),
                        currentX - curveTension * (nextX - preX), currentY - curveTension * (nextY - preY),
                        currentX, currentY);
            }

            // 末位
            if (size > 1 && i == size - 1) {
                // Recorded only for multi-entry lists; the fill then drops back to the grid
                // bottom, and the filled shape closes itself when drawn.
                lastPointX = chartPaddingX + i * xStep;
                if (firstNonZeroIndex == size - 1) {
                    lastBaseY = baseBottom;
                } else if (size == 2 && maxValue - minValue == 0) {
                    lastBaseY = baseBottom;
                } else {
                    lastBaseY = topY + ((int) ((maxValue - dataList.get(i)) * valueHeightRatio));
                }
               fillPath.lineTo(lastPointX, baseBottom + direction);

            }

            // Shift the window one entry right for the next iteration.
            lastX = preX;
            lastY = preY;

            preX = currentX;
            preY = currentY;

            currentX = nextX;
            currentY = nextY;

        }

        //日期类型为月的数据簇,画第15天,否则画最后一条数据垂直下方   x坐标都是用索引0来填充，所以第15天的x坐标用14来填充
        if (dateType == TYPE_DATE.MONTH) {
            // The anchor y is measured up from the grid bottom (chartTop + chartHeight) by (value
            // - min) * valueHeightRatio; shorter lists put it on the grid bottom. QUARTER sets no
            // anchor, so its fields keep earlier values.
            if (size >= HALF_MONTH_COUNT) {
                bubbleAnchorX = chartPaddingX + (HALF_MONTH_COUNT - 1) * xStep;
                bubbleAnchorY = chartTop + (chartHeight - ((dataList.get(HALF_MONTH_COUNT - 1) - minValue) * valueHeightRatio));
            } else {
                bubbleAnchorX = chartPaddingX + (HALF_MONTH_COUNT - 1) * xStep;
                bubbleAnchorY = chartTop + chartHeight;
            }

        } else if (dateType == TYPE_DATE.YEAR) {
            //日期类型为年的数据簇,画最后一条数据(第6条数据)垂直下方
            if (size >= YEAR_SLOT_COUNT) {
                bubbleAnchorX = chartPaddingX + (YEAR_SLOT_COUNT - 1) * xStep;
                bubbleAnchorY = chartTop + (chartHeight - ((dataList.get(YEAR_SLOT_COUNT - 1) - minValue) * valueHeightRatio));
            } else {
                bubbleAnchorX = chartPaddingX + (YEAR_SLOT_COUNT - 1) * xStep;
                bubbleAnchorY = chartTop + chartHeight;
            }

        }


    }


    /**
     * 设置数据集
     */
    public void setData(List<Float> lists, String lable, TYPE_DATE type) {
        // The list must hold at least one entry, since lists.get(0) and Collections.max read it
        // below.
        if (lists == null) return;
        // Stays 0 if every entry is zero.
        firstNonZeroIndex = 0;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i) != 0) {
                firstNonZeroIndex = i;
                break;
            }
        }

        maxValue = lists.get(0);
        minValue = lists.get(0);

        float yFloat;

        for (int i = 0; i < lists.size(); i++) {
            yFloat = lists.get(i);

            // Trace for [0, 5, 3, 5]: the zero start lets 5 replace it at index 1, then 3 wins at
            // index 2; the max moves from index 1 to index 3 on the tie, so minIndex is 2 and
            // maxIndex 3.
            if (minValue == 0 || (yFloat <= minValue && yFloat > 0)) {
                minValue = yFloat;
                minIndex = i;
            }

            if (yFloat >= maxValue && yFloat > 0) {
                maxValue = yFloat;
                maxIndex = i;
            }
        }
        Float listMax = Collections.max(lists);
        Float listMin = Collections.min(lists);
        // If no value is positive the chart gets an empty list, so layout and drawing stop early;
        // otherwise the caller's list itself is kept and later written to by calculateLayout.
        if (listMax <= 0 && listMin <= 0) {
            dataList = new ArrayList<>();
        } else {
            dataList = lists;
        }
        unitLabel = lable;
        dateType = type;
        monthCount = MONTH_COUNT;

        // 底部坐标轴数组长度
        if (firstNonZeroIndex == 0) {
            // Label positions are 1-based; e.g. 7 entries from index 0 give {1, 7, 12}, and a
            // first value at index 3 gives {1, 4, 7, 12}. Twelve entries give {1, 12, 12}, drawing
            // that label twice in one spot.
            if (lists.size() - 1 >= monthCount) {
                labelIndices = new int[]{1,  monthCount};
            } else {
                labelIndices = new int[]{1,lists.size(), monthCount};
            }
        }else {
            if (lists.size() - 1 >= monthCount) {
                labelIndices = new int[]{1, firstNonZeroIndex + 1,monthCount};
            } else {
                labelIndices = new int[]{1, firstNonZeroIndex + 1,lists.size(), monthCount};
            }
        }
        // Schedules onDraw, which recomputes the layout from the new fields.
        invalidate();
    }

    /**
     * 设置数据集
     */
    public void setDataByMonth(List<Float> lists, String lable, TYPE_DATE type,int month,int year) {
        // Same scan as setData, but the x slots and labels follow the days of the given month.
        if (lists == null) return;
        firstNonZeroIndex = 0;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i) != 0) {
                firstNonZeroIndex = i;
                break;
            }
        }

        maxValue = lists.get(0);
        minValue = lists.get(0);

        float yFloat;

        for (int i = 0; i < lists.size(); i++) {
            yFloat = lists.get(i);

            if (minValue == 0 || (yFloat <= minValue && yFloat > 0)) {
                minValue = yFloat;
                minIndex = i;
            }

            if (yFloat >= maxValue && yFloat > 0) {
                maxValue = yFloat;
                maxIndex = i;
            }
        }
        Float listMax = Collections.max(lists);
        Float listMin = Collections.min(lists);
        if (listMax <= 0 && listMin <= 0) {
            dataList = new ArrayList<>();
        } else {
            dataList = lists;
        }
        unitLabel = lable;
        dateType = type;
        // month is 1-based, e.g. month 4 gives 30 slots.
        monthCount = getMonthDays(year,month);

        // 底部坐标轴数组长度
        if (firstNonZeroIndex == 0) {
            // With no leading zeros, a partial month whose last entry is non-zero labels 1, the
            // entry count and the month end, e.g. 10 entries in 30 days give {1, 10, 30};
            // otherwise only {1, 30}.
            if (lists.size() - 1 < monthCount && lists.get(lists.size() - 1) != 0) {
                labelIndices = new int[]{1,lists.size(), monthCount};
            } else {
                labelIndices = new int[]{1,monthCount};
            }
        }else {
            // With leading zeros the first non-zero day is labelled too, e.g. a first value at
            // index 4 with 10 of 30 entries gives {1, 5, 10, 30}.
            if (lists.size() >= monthCount) {
                labelIndices = new int[]{1, firstNonZeroIndex + 1,monthCount};
            } else {
                labelIndices = new int[]{1, firstNonZeroIndex + 1,lists.size(), monthCount};
            }
        }
        invalidate();
    }

    /**
     * 设置带变量自定义标记的底部坐标轴
     */
    public void setDataWithLabels(List<Float> dataList, String unitLabel, String[] customLabels, TYPE_DATE dateType) {
        // Only firstNonZeroIndex, unit, list, type and custom labels change here; minIndex,
        // maxIndex, labelIndices and monthCount keep their earlier values, and an all-zero list is
        // kept as is.
        if (dataList == null ) return;
        firstNonZeroIndex = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) != 0) {
                firstNonZeroIndex = i;
                break;
            }
        }
        this.unitLabel = unitLabel;
        this.dataList = dataList;
        this.dateType = dateType;
        this.customLabels = customLabels;

        invalidate();
    }



    // 画边框
    private void drawGrid(Canvas canvas) {
        // 表格尺寸
        gridRect.set((int) chartPaddingX, chartTop, (int) (viewWidth - chartPaddingX), (int) (viewHeight - labelHeight - bottomPadding));
        // gridPaint is shared with the gradient steps, so its shader is cleared before the
        // flat-colored border.
        gridPaint.setShader(null);
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(gridStrokeWidth);
        // 线框
        canvas.drawRect(gridRect, gridPaint);

        // 表格高
        int rectHeight = gridRect.height();
        // 5行
        int rows = 5;
        // 行高
        int scannerHei = rectHeight / rows;


        // y
        for (int i = 1; i < rows; i++) {
            // Four lines split the box into five rows using an integer row height from the grid
            // rect, so they can sit a fraction of a pixel off the float rows calculateLayout plots
            // against.
            int y = chartTop + scannerHei * i;
            canvas.drawLine(chartPaddingX, y, viewWidth - chartPaddingX, y, gridPaint);
        }
    }

    // 画底部日期
    private void drawMonthLabels(Canvas canvas) {
        // Nothing is drawn until setData or setDataByMonth has built labelIndices.
        if (labelIndices == null) {
            return;
        }
        // 刻度值
        valuePaint.setTextSize(monthTextSize);
        valuePaint.setColor(labelColor);
        Paint.FontMetricsInt valueFmi = valuePaint.getFontMetricsInt();

        int labelBase = 0;
        // Labels are spaced by width / (monthCount - 1), measured from the left padding.
        float uncertaintyStep = (1.0f * (viewWidth - chartPaddingX * 2)) / (monthCount - 1);
        for (int i = 0; i < labelIndices.length; i++) {
            String xMonth;
            // MONTH labels show the 1-based index itself; other types look up the month name at
            // index - 1.
            if (dateType == TYPE_DATE.MONTH) {
                xMonth = labelIndices[i] + "";
            } else {
                xMonth = monthNames[labelIndices[i] - 1];
            }


            // 文字宽度
            float textWidth = valuePaint.measureText(xMonth);

            // x坐标
            float uncertaintyX = chartPaddingX + (labelIndices[i] - 1)  * uncertaintyStep;

            // 存储矩形
            tempRect.set(uncertaintyX - textWidth / 2, viewHeight - labelHeight - 1, uncertaintyX + textWidth / 2, viewHeight);

            // The baseline is computed once from the first label, since every label rect shares
            // the same top and bottom; (top + bottom - fm.bottom - fm.top) / 2 centers the text
            // vertically in it.
            if (labelBase == 0) {
                labelBase = (int) (tempRect.bottom + tempRect.top - valueFmi.bottom - valueFmi.top) / 2;
            }
            //表格底部标识
            canvas.drawText(xMonth, tempRect.centerX(), labelBase, valuePaint);

        }
    }

    // 画折线
    private void drawLineAndArea(Canvas canvas) {
        if (fillPath == null || dataList == null || dataList.isEmpty() || gradientLinePath == null)
            return;
        // Counts entries from the first non-zero one; the stroke is drawn for any count, the area
        // only for more than two.
        int size = dataList.size() - firstNonZeroIndex;
        if (size <= 0) return;
        //渐变方案，渐变
        LinearGradient lineLinearGradient = new LinearGradient(0, 0, 0, chartTop + chartHeight, lineStartColor, lineEndColor, Shader.TileMode.REPEAT);

        // 线
        gridPaint.setShader(lineLinearGradient);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(lineStrokeWidth);

        canvas.drawPath(gradientLinePath, gridPaint);

        // 填充阴影面积至少要三个值
        if (size > 2) {
            // Both gradients run vertically from y 0 to the grid bottom and repeat beyond it; the
            // area is filled and stroked at the line width.
            LinearGradient fillLinearGradient = new LinearGradient(0, 0, 0, chartTop + chartHeight, areaStartColor, areaEndColor, Shader.TileMode.REPEAT);
            gridPaint.setShader(fillLinearGradient);
            gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            gridPaint.setStrokeWidth(lineStrokeWidth);
            canvas.drawPath(fillPath, gridPaint);
        }
    }

    /**
     * 画点
     */
    private void drawPoints(Canvas canvas) {
        if (dataList == null || dataList.isEmpty() || Float.isNaN( lastPointX)) return;

        // Both fields are 0 before any layout has reached the last entry, and then nothing is
        // drawn.
        if (lastPointX == 0 && lastBaseY == 0) return;
        if (firstPointX == 0 && lastBaseY == 0) return;
        // 多点
        if (dataList.size() - firstNonZeroIndex > 1) {
            // With more than one drawn entry, the min gets a filled dot and a text label unless
            // min and max share an index, and the max gets a ring marker.
            gridPaint.setShader(null);
            gridPaint.setStyle(Paint.Style.FILL);

            gridPaint.setColor(pointFillColor);
            if (minIndex != maxIndex) {
                canvas.drawCircle(minX, minY, pointRadius, gridPaint);
            }

            if (firstNonZeroIndex != dataList.size() - 1){
                // 最小值气泡
                drawMinValueBubble(canvas, minIndex, minX, minY);
            }

            // The max marker is a white disc of innerPointRadius, then a stroke of width ringWidth
            // - innerPointRadius on the same radius; the stroke straddles the circle, so the ring
            // reaches innerPointRadius plus half that width.
            gridPaint.setColor(innerPointColor);
            // 内圈
            canvas.drawCircle(maxX, maxY, innerPointRadius, gridPaint);
            // 边框
            gridPaint.setStrokeWidth(ringWidth - innerPointRadius);
            gridPaint.setStyle(Paint.Style.STROKE);
            // This color stays on gridPaint, and drawMaxValueBubble fills its arrow with it
            // because it clears only the shader.
            gridPaint.setColor(pointStrokeColor);

            canvas.drawCircle(maxX, maxY, innerPointRadius, gridPaint);
        } else {
            // 一点
            gridPaint.setShader(null);
            gridPaint.setStyle(Paint.Style.FILL);

            // A single drawn entry gets only the max marker, at maxX and maxY.
            gridPaint.setColor(innerPointColor);

            // 内圈
            canvas.drawCircle(maxX, maxY, innerPointRadius, gridPaint);

            gridPaint.setStrokeWidth(ringWidth - innerPointRadius);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setColor(pointStrokeColor);

            canvas.drawCircle(maxX, maxY, innerPointRadius, gridPaint);
        }
    }

    /**
     * Fills the rounded rect with a gradient from its top-left to its bottom-right corner and
     * leaves that shader on gridPaint, so callers clear it before drawing the arrow.
     */
    private void drawGradientRect(RectF rect, Canvas canvas) {
        LinearGradient bubbleLinearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, bubbleStartColor, bubbleEndColor, Shader.TileMode.REPEAT);
        gridPaint.setShader(bubbleLinearGradient);
        gridPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, bubbleCornerRadius, bubbleCornerRadius, gridPaint);
    }

    /**
     * 最大值气泡，以点为定位
     */
    private void drawMaxValueBubble(Canvas canvas) {
        // Returns unless there is data and maxIndex is a valid index holding a non-zero value.
        if (dataList == null || dataList.isEmpty() || Float.isNaN(maxX) || Float.isNaN(maxY))
            return;
        if (maxIndex > dataList.size() - 1) {
            return;
        }

        LogUtils.d("maxIndex = " + maxIndex);


        // 折线点
        Float value = dataList.get(maxIndex);
        if (value == 0) {
            return;
        }

        bubblePath.reset();


        // 气泡矩形
        float textWidth, unitWidth,leftPercentWidth,rightPercentWidth;

        // 气泡左端
        valuePaint.setTextSize(valueTextSize);
        // Widths are measured at valueTextSize; the bubble width is their sum plus
        // bubbleHorizontalPadding on both sides.
        textWidth = valuePaint.measureText(value + "");
        unitWidth = unitPaint.measureText(unitLabel);

        // 显示用的百分比文字，不改动原值
        String maxPercent = maxPercentText;
        // E.g. "12%" becomes ",12", and the "%" is drawn separately in unitPaint; an empty or null
        // text adds no width.
        if (!TextUtils.isEmpty(maxPercent)){
            maxPercent = "," + maxPercent.substring(0,maxPercent.length() - 1);
        }
        leftPercentWidth = TextUtils.isEmpty(maxPercent) ? 0 : valuePaint.measureText(maxPercent);

        rightPercentWidth = TextUtils.isEmpty(maxPercent) ? 0 : unitPaint.measureText("%");


        // 气泡总宽度
        float bubbleWidth = textWidth + unitWidth + leftPercentWidth + rightPercentWidth + bubbleHorizontalPadding * 2;

        // Four placements: past the right grid edge the bubble grows leftward from maxX; hanging
        // off the left edge it starts at x 0; a 15-entry list centers it on bubbleAnchorX;
        // otherwise it grows rightward from maxX.
        if (maxX + bubbleWidth > viewWidth - chartPaddingX) {
            // 右侧
            float rectLeft =  (int) maxX, rectRight =  (int) (rectLeft - bubbleWidth);
            // The bottom sits ringWidth + markerSpacing + arrowSize above the point and the height
            // is valueTextHeight + 2 * bubblePadding; rectLeft and rectRight hold the right and
            // left edges here.
            float rectBottom = (int) (maxY - ringWidth - markerSpacing - arrowSize), rectTop = (int) (rectBottom - valueTextHeight - bubblePadding * 2);

            tempRect.set(rectRight, rectTop, rectLeft, rectBottom);
            drawGradientRect(tempRect, canvas);

            // The arrow starts bubbleCornerRadius above the bottom corner, drops arrowSize below
            // the bubble to its tip at maxX and returns along the bottom edge, covering the
            // rounded corner.
            bubblePath.moveTo(tempRect.right, tempRect.bottom - bubbleCornerRadius);
            bubblePath.lineTo(tempRect.right, tempRect.bottom + arrowSize);
            bubblePath.lineTo(tempRect.right - arrowSize, tempRect.bottom);
            bubblePath.close();

            gridPaint.setShader(null);
            canvas.drawPath(bubblePath, gridPaint);
        } else if ((maxX - bubbleWidth / 2) < 0) {
            //左侧
            float rectRight = 0, rectLeft = (int) (rectRight + bubbleWidth);

            // y升序，自上而下
            // top = bottom - height
            float rectBottom =  (int) (maxY - ringWidth - markerSpacing - arrowSize), rectTop = (int) (rectBottom - valueTextHeight - bubblePadding * 2);

            // x升序，自左至右
            // xLeft - xRight
            tempRect.set(rectRight, rectTop, rectLeft, rectBottom);
            drawGradientRect(tempRect, canvas);

            // Bubble starts at x 0, but the arrow still drops at maxX.
            bubblePath.moveTo(maxX, tempRect.bottom - bubbleCornerRadius);
            bubblePath.lineTo(maxX, tempRect.bottom + arrowSize);
            bubblePath.lineTo(maxX + arrowSize, tempRect.bottom);
            bubblePath.close();

            gridPaint.setShader(null);
            canvas.drawPath(bubblePath, gridPaint);
        } else if (dataList.size() == HALF_MONTH_COUNT) {
            // 15天的坐标画在底部中心

            // x升序，自左向右
            float rectRight = bubbleAnchorX + bubbleWidth / 2, rectLeft = bubbleAnchorX - bubbleWidth + bubbleWidth / 2;

            // y升序，自上而下
            float rectBottom = bubbleAnchorY - ringWidth - markerSpacing - arrowSize, rectTop = bubbleAnchorY - ringWidth - markerSpacing - arrowSize - valueTextHeight - bubblePadding * 2;

            // x升序，自左至右
            tempRect.set(rectLeft, rectTop, rectRight, rectBottom);
            drawGradientRect(tempRect, canvas);

            // A symmetric triangle under the bubble middle, with its tip ringWidth + markerSpacing
            // above the anchor.
            bubblePath.moveTo(tempRect.centerX() - arrowSize, tempRect.bottom);
            bubblePath.lineTo(tempRect.centerX(), tempRect.bottom + arrowSize);
            bubblePath.lineTo(tempRect.centerX() + arrowSize, tempRect.bottom);
            bubblePath.close();

            gridPaint.setShader(null);
            canvas.drawPath(bubblePath, gridPaint);
        }else {
            // 中间
            float rectLeft = (int) maxX, rectRight = (int) (rectLeft + bubbleWidth);

            // y升序，自上而下
            // top = bottom - height
            float rectBottom = (int) (maxY - ringWidth - markerSpacing - arrowSize), rectTop = (int) (rectBottom - valueTextHeight - bubblePadding * 2);

            // x升序，自左至右
            // xLeft - xRight
            tempRect.set(rectLeft, rectTop, rectRight, rectBottom);
            drawGradientRect(tempRect, canvas);

            // The arrow hangs from the bubble's left corner, which is at maxX.
            bubblePath.moveTo(tempRect.left, tempRect.bottom - bubbleCornerRadius);
            bubblePath.lineTo(tempRect.left, tempRect.bottom + arrowSize);
            bubblePath.lineTo(tempRect.left + arrowSize, tempRect.bottom);
            bubblePath.close();

            gridPaint.setShader(null);
            canvas.drawPath(bubblePath, gridPaint);
        }

        // 量值
        float textWidthValue = textWidth  + unitWidth  + leftPercentWidth + rightPercentWidth;
        // textPaddingX is the vertical inset, about bubblePadding; the text group is then centered
        // horizontally, e.g. 100 px of text in a bubble centered at x 200 starts at 150.
        float textPaddingX = (tempRect.height() - valueTextHeight) / 2;
        tempRect.set(tempRect.centerX() - textWidthValue / 2, tempRect.top + textPaddingX, tempRect.centerX() - textWidthValue / 2 + textWidth, tempRect.top + textPaddingX + valueTextHeight);

        Paint.FontMetricsInt metricsInt = valuePaint.getFontMetricsInt();
        // The baseline comes from the value slot and is shared by the unit and percent parts, so
        // the different text sizes sit on one line.
        int valueBaseLine = (int) (tempRect.bottom + tempRect.top - metricsInt.bottom - metricsInt.top) / 2;

        valuePaint.setColor(Color.WHITE);

        canvas.drawText(value + "", tempRect.centerX(), valueBaseLine, valuePaint);

        // 单位
        tempRect.set(tempRect.right, tempRect.top, tempRect.right + unitWidth, tempRect.bottom);

        // Each following part gets a slot starting at the previous slot's right edge and is drawn
        // at the slot center.
        unitPaint.setColor(Color.WHITE);

        if (!TextUtils.isEmpty(unitLabel)) {
            canvas.drawText(unitLabel, tempRect.centerX(), valueBaseLine, unitPaint);
        }

        if (!TextUtils.isEmpty(maxPercent)){
            tempRect.set(tempRect.right, tempRect.top, tempRect.right + leftPercentWidth, tempRect.bottom);
            canvas.drawText(maxPercent, tempRect.centerX(), valueBaseLine, valuePaint);

            tempRect.set(tempRect.right, tempRect.top, tempRect.right + rightPercentWidth, tempRect.bottom);
            canvas.drawText("%", tempRect.centerX(), valueBaseLine, unitPaint);
        }
    }

    /**
     * 最小值气泡，以点为定位
     */
    private void drawMinValueBubble(Canvas canvas, int index, float xCenter, float yPoint) {
        // Nothing is drawn when min and max share an index.
        if (minIndex == maxIndex){
            return;
        }

        Float value = dataList.get(index);
        // Plain text in labelColor at the label size, labelOffset above the min point; the sizes
        // are set here because calculateLayout and drawMaxValueBubble change them.
        valuePaint.setTextSize(monthTextSize);
        unitPaint.setTextSize(unitTextSize);

        int textWidth = (int) valuePaint.measureText(value + "");
        int unitWidth = (int) unitPaint.measureText(unitLabel);

        // 显示用的百分比文字，不改动原值
        String minPercent = minPercentText;
        if (!TextUtils.isEmpty(minPercent)){
            minPercent = "," + minPercent.substring(0,minPercent.length() - 1);
        }
        float leftPrecent = TextUtils.isEmpty(minPercent) ? 0 : valuePaint.measureText(minPercent);
        float rightPercent = TextUtils.isEmpty(minPercent) ? 0 : unitPaint.measureText("%");

        // totalWidth is half the full text width, e.g. 60 px gives 30, so a label centered at x
        // 100 starts at 70.
        int totalWidth = (int) ((textWidth  + unitWidth + leftPrecent + rightPercent) / 2);

        //居中
        float rectLeft = xCenter - totalWidth;

        // Clamped to x 0 on the left, or shifted so the text ends at the grid's right edge; the
        // rect only spans the value text, and the unit and percent slots follow it.
        if (rectLeft < 0) {
            //小于0，靠左
            tempRect.set(0, yPoint - labelHeight - labelOffset, textWidth, yPoint - labelOffset);
        } else if (xCenter + totalWidth > viewWidth - chartPaddingX) {
            // 大于表格右边界，靠右
            tempRect.set((int) (viewWidth - chartPaddingX - totalWidth * 2), (int) (yPoint - labelHeight - labelOffset), textWidth + (int) (viewWidth - chartPaddingX - totalWidth * 2), (int) (yPoint - labelOffset));
        } else {
            //居中
            tempRect.set(rectLeft, yPoint - labelHeight - labelOffset, textWidth + rectLeft, yPoint - labelOffset);
        }

        Paint.FontMetricsInt metricsInt = valuePaint.getFontMetricsInt();
        int valueBaseLine = (int) (tempRect.bottom + tempRect.top - metricsInt.bottom - metricsInt.top) / 2;

        valuePaint.setColor(labelColor);
        unitPaint.setColor(labelColor);

        canvas.drawText(value + "", tempRect.centerX(), valueBaseLine, valuePaint);

        // 单位
        tempRect.set(tempRect.right, tempRect.top, tempRect.right + unitWidth, tempRect.bottom);

        canvas.drawText( unitLabel + "", tempRect.centerX(), valueBaseLine, unitPaint);


        if (!TextUtils.isEmpty(minPercent)){
            tempRect.set(tempRect.right, tempRect.top, tempRect.right + leftPrecent, tempRect.bottom);
            canvas.drawText(minPercent, tempRect.centerX(), valueBaseLine, valuePaint);

            tempRect.set(tempRect.right, tempRect.top, tempRect.right + rightPercent, tempRect.bottom);
            canvas.drawText("%", tempRect.centerX(), valueBaseLine, unitPaint);
        }
    }

    /**
     * Stores the raw percent strings for the max and min labels, whose last character is cut
     * before drawing; there is no invalidate here, so they show on the next redraw.
     */
    public void setPercentTexts(String max, String min) {
        maxPercentText = max;
        minPercentText = min;
    }

    /**
     * Scales the neighbour offsets that set the Bezier control points; 0 would give straight
     * segments, larger values rounder curves.
     */
    private float curveTension = 0.2f;
    /**
     * Unit drawn after values until a setter replaces it; it is also measured for chartPaddingX.
     */
    private String unitLabel = "kg";

    private int defaultIndex = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // Layout is redone on every draw before the steps below read its fields; their order
        // paints later steps over earlier ones and lets the bubble arrow take the color drawPoints
        // leaves on gridPaint.
        calculateLayout(viewWidth, viewHeight);

        // 画边框
        drawGrid(canvas);


        //画折线和阴影
        drawLineAndArea(canvas);

        //画点
        drawPoints(canvas);

        //画气泡
        drawMaxValueBubble(canvas);

        //画底部月份
        drawMonthLabels(canvas);


    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Before any data is set the size is not cached here; onDraw reads the size itself anyway.
        if (dataList == null) return;

        viewWidth = w;
        viewHeight = h;

        calculateLayout(w, h);
    }


    //日期类型  月，季度，年
    public enum TYPE_DATE{MONTH,QUARTER,YEAR}

}
