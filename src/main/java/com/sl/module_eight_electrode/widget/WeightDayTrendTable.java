/*
 * Draws a horizontally scrollable trend chart of one body-composition metric, chosen by showType.
 * It has one column per record, a smoothed curve through the points, a date under each column, an
 * optional dashed target line and a value bubble over the column at the view's centre. setData
 * converts values to the chosen unit and stores them in rawData; layoutPoints then maps each value
 * to pixel coordinates and caches them as TextBean entries in beanList. onSizeChanged reruns
 * layoutPoints because column width and chart height depend on the view size. Each onDraw picks
 * the points near the viewport from scrollOffset, rebuilds the Bezier curve from them and paints
 * the labels and the bubble. Touch moves a Scroller's final X, computeScroll copies its animated X
 * into scrollOffset, and a release snaps to a column or scrolls a tapped column to the centre
 * before telling OnTableSelectListener which record is selected.
 */
package com.sl.module_eight_electrode.widget;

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
import android.os.Build;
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

import com.sl.module_eight_electrode.bean.EightElectrodeTrendBean;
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
    private static final int DAY_COUNT = 7;//一屏显示的列数
    private int axisRadius;
    private int viewWidth;  //整体view的宽度 包含平移后总宽度
    private int viewHeight; //整体view的高度
    private float viewWidthFloat;  //整体view的宽度
    private int baseTop;   //最高point到上边界距离
    private Calendar calendar; //解析记录日期时用到
    private SimpleDateFormat dateFormat;//解析记录日期时用到，格式 yyyy-MM-dd
    private OnTableSelectListener selectListener;
    private RectF tempRect;
    /**
     * Horizontal pixel distance between neighbouring records. onSizeChanged sets it from the width
     * left after reserving two "日期" label widths, split into DAY_COUNT columns.
     */
    private int columnWidth;
    private int dateTextWidth;         //"日期"文字的宽度
    private TextPaint dateTextPaint; //"日期"和"目标"文字的paint
    private int dateTextSize;//"日期"和"目标"文字的大小
    private float bottomSpacing;//底部日期区域的上下边距
    private float labelSpacing;//数值文字与数据点之间的间距
    private float bottomAreaHeight;//底部日期区域高度
    private Path curvePath;
    private int touchDownX;
    private Paint linePaint;//贝塞尔曲线画笔
    private float topMargin;//"日期"文字的上边距
    private float topGap;//整体内容上下留边
    private float bottomPadding;//曲线到view 底部距离
    private float topPadding;//曲线到view 顶部距离
    private int maxBarHeight;//曲线绘制区域总高度

    private TextPaint valueTextPaint;//数值和底部日期的paint
    private Paint bubblePaint; // 卡片气泡

    private String currentValueText; //当前选中数据文字内容
    private float bubbleTextHeight;//气泡文字高度
    private int valueTextHeight;
    private TextPaint bubbleValuePaint; // 气泡内数据文字
    private int labelTextSize;//底部日期文字大小
    private int valueTextSizeLarge;//内容数据text大小


    private int selectedIndex;//当前选中的位置
    private Paint dashPaint;//目标虚线的paint
    private Paint pointPaint;//选中点的paint
    private int centerX;//选中列中心的x坐标
    private Paint haloPaint;//选中点的外圈
    private Paint axisPaint;
    private Path linePath;//目标虚线的路径
    private int dateTextHeight;//"日期"文字的高度
    private float arrowSize;//卡片气泡下面小箭头
    private float bubblePaddingX;//气泡x轴
    private float bubblePaddingY;//气泡y轴
    private float unusedSpacing;
    private float spareSpacing;
    private float bubbleCornerRadius;//气泡四角的圆角值
    private float lineStrokeWidth;
    /**
     * Set only in setData from the converted list size; the selected-index formulas used in
     * drawing clamp against it.
     */
    private int dataCount;//数据集长度
    private int bottomTextHeight;//底部日期text的高度
    private int textColorNormal;//未选中日期的颜色
    private int textColorSelected;//选中日期和曲线的颜色
    private int dateTextColor;//"日期"文字颜色
    private int bmiTextColor;//BMI文字颜色
    private int bubbleColor;//气泡底色
    private int lineColor;//气泡竖线颜色
    private float circleStrokeWidth;//空心圈的线宽
    /**
     * Equals columnWidth times (records - 1), the offset at which the first record reaches
     * centerX; for example, 8 records of 135 px give 945.
     */
    private int maxScrollOffset;//最大平移距离
    private TextBean selectedBean;
    private float valueExtraWidth;//气泡内文字长度增加值
    private float curveSmoothness = 0.2f;//曲线平滑系数
    private int accentColor;


    /**
     * Subset of beanList near the viewport whose values are non-negative. updateVisibleList
     * refills it on each draw, and buildCurve reads it.
     */
    private List<TextBean> visibleList = new ArrayList<>();
    /**
     * One TextBean per record in rawData order, holding unscrolled coordinates; drawing adds
     * scrollOffset to each x at paint time.
     */
    private List<TextBean> beanList = new ArrayList<>();
    private int selectedIndexPending = 0;
    /**
     * Index of the largest non-negative value found by layoutPoints, or -1 when there is none;
     * scrollToMaxValue reads it.
     */
    private int maxValueIndex = -1;
    /**
     * Target as text in the display unit. Any negative value, including this default, hides the
     * target label and dashed line and keeps the target out of the value scaling.
     */
    private String targetValueText = "-1";
    private int unitType = 0;
    private boolean maxValueIndexSlide = false;
    private Path bubblePath;
    private Scroller scroller;
    /**
     * Kept between 0 and maxScrollOffset by computeScroll; positive values shift every column
     * right, revealing earlier records.
     */
    private int scrollOffset = 0; //平移的距离
    private int firstVisibleIndex;//第一个曲线可见点即mShowList第一个点在mBeanList中的位置
    private int lastVisibleIndex;//最后一个曲线可见点即mShowList最后一个点在mBeanList中的位置
    private String unitLabel = "kg";
    private int lastTouchX;
    private int scrollRemainder; // 最后选中位置距离中线的距离
    private float downX, downY;//保存手指按下时的位置
    /**
     * Unit-converted copies of the records passed to setData, kept so onSizeChanged can lay them
     * out again at a new size.
     */
    private List<EightElectrodeTrendBean> rawData = new ArrayList<>();

    private TextBean dateLabel; //固定底部日期（横坐标）的点
    private TextBean targetLabel; //目标体重对应坐标的点
    private int bmiTextHeight;
    private float pointRadius; //节点半径
    //fling速度
    private float maxFlingVelocity;
    private final int minFlingVelocity;
    private TextPaint bmiTextPaint;

    private VelocityTracker velocityTracker;
    /**
     * Selects which metric getter each switch reads; keys outside the listed cases fall to zero or
     * empty results in those switches.
     */
    private String showType;


    public WeightDayTrendTable(Context context) {
        this(context, null);
    }

    public WeightDayTrendTable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initDimens runs before initPaints because the paints read the text sizes and colours it
     * sets. The fling velocity limits are the platform's scaled ViewConfiguration values.
     */
    public WeightDayTrendTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        scroller = new Scroller(getContext());
        initDimens(context);
        initPaints(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * all the text bean data
     */
    private class TextBean {
        /**
         * For a data bean these hold the value text's centre x and baseline y, placed above the
         * point; for the target label they position the "目标" text.
         */
        private float centerX; //中间数据的x
        private float centerY; //中间数据的y
        private String centerStr;  //中间展示的数据
        private float bottomX;
        private float bottomY;
        private String bottomStr; //底部展示的数据  横坐标日期
        /**
         * Data point coordinates; for the target label, circleX is where the dashed line starts.
         */
        private float circleX; //x坐标
        private float circleY;
        private Path path;
        //横坐标
        private String yearStr;
        private float yearX;
        private float yearY;
        //bmi
        private String bmiStr;
        /**
         * The same unscrolled point used to place the labels; buildCurve reads it and adds
         * scrollOffset.
         */
        private PointF point;

        public void setBmiStr(String bmiStr) {
            this.bmiStr = bmiStr;
        }

        void setBottomStr(String mBottomStr) {
            this.bottomStr = mBottomStr;
        }

        void setBottomX(float mBottomX) {
            this.bottomX = mBottomX;
        }

        void setBottomY(float mBottomY) {
            this.bottomY = mBottomY;
        }

        void setCenterStr(String mCenterStr) {
            this.centerStr = mCenterStr;
        }

        void setCenterX(float mCenterX) {
            this.centerX = mCenterX;
        }

        void setCenterY(float mCenterY) {
            this.centerY = mCenterY;

        }

        void setCircleX(float mCircleX) {
            this.circleX = mCircleX;
        }

        void setCircleY(float mCircleY) {
            this.circleY = mCircleY;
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

        void setPath(Path mPath) {
            this.path = mPath;
        }

        void setYearStr(String mYearStr) {
            this.yearStr = mYearStr;
        }

        void setYearX(float mYearX) {
            this.yearX = mYearX;
        }

        void setYearY(float mYearY) {
            this.yearY = mYearY;
        }
    }



    /**
     * Chooses a window of beanList indices around the viewport, with 15 spare columns on each
     * side, so the curve runs smoothly past the clip edges without walking every record. mMove is
     * the scroll offset, and indices count back from dataCount because offset 0 shows the last
     * record.
     */
    private void updateVisibleList(int mMove) {
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        firstVisibleIndex = 0;
        lastVisibleIndex = 0;
        // Near the start, for example with centerX 518, columnWidth 135 and offset 0, the window
        // is the last 518 / 135 + 15 = 18 records.
        if (Math.abs(mMove) < centerX) {//单第一个点
            lastVisibleIndex = dataCount;
            firstVisibleIndex = lastVisibleIndex - ((centerX + Math.abs(mMove)) / columnWidth + 15);
        } else {
            // Example: dataCount 40, centerX 500, columnWidth 100 and offset 1200 give 7 passed
            // columns, an end index of 48 clamped to 40, and a start of 40 - 29 = 11.
            int passedColumns = (Math.abs(mMove) - centerX) / columnWidth;
            lastVisibleIndex = dataCount - (passedColumns - 15);
            firstVisibleIndex = dataCount - (passedColumns + DAY_COUNT + 15);
        }

        // Clamps the window to the list bounds on both sides.
        lastVisibleIndex = dataCount > lastVisibleIndex ? lastVisibleIndex : dataCount ;
        firstVisibleIndex = firstVisibleIndex > 0 ? firstVisibleIndex : 0;

        visibleList.clear();
        for (int i = firstVisibleIndex; i < lastVisibleIndex; i++) {
            // Negative values mark records without data; leaving them out makes the curve join the
            // nearest valid neighbours. centerStr must parse as a number here.
            if (Float.parseFloat(beanList.get(i).centerStr) >= 0) {
                visibleList.add(beanList.get(i));
            }
        }
        LogUtils.d(TAG, "showList size = " + visibleList.size());
    }

    /**
     * Truncates to whole pixels: 3 dp at density 2.75 gives 8.25 and returns 8.
     */
    private float dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until layoutPoints has produced beans. updateVisibleList must run
        // before buildCurve, which reads visibleList, and later steps paint over earlier ones, so
        // the bubble and selected dot end up on top.
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        // 绘制日期和目标
        drawTargetLine(canvas);
        // 更新可见点
        updateVisibleList(scrollOffset);
        // 平滑曲线
        buildCurve(visibleList);
        // 绘制曲线
        drawCurve(canvas);
        // 绘制横坐标日期
        drawValueLabels(canvas);
        // 绘制选中点
        drawSelectedBubble(canvas);
    }

    /**
     * 绘制曲线
     */
    private void drawCurve(Canvas canvas) {
        // When no visible point has data, the curve step is skipped entirely.
        if (visibleList.size() > 0) {
            int saveCount = 0;
            // The layer bounds clip the curve to the band from 1.5 date-label widths to DAY_COUNT
            // columns, keeping it off the caption column at the left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 保存图层，确保在关闭图层时，将surface内容绘制到canvas上
                saveCount = canvas.saveLayer(3 * dateTextWidth / 2, 0, columnWidth * DAY_COUNT, viewHeight, null);
            }
            // 绘制曲线
            canvas.drawPath(curvePath, linePaint);
            curvePath.close();

            // 恢复之前保存的图层
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * 绘制目标
     */
    private void drawTargetLine(Canvas canvas) {
        // The "日期" caption is drawn every frame even without a target. The colour is set each time
        // because the same paint is switched to the accent colour for the target text.
        dateTextPaint.setColor(dateTextColor);
        canvas.drawText(dateLabel.bottomStr, dateLabel.bottomX, dateLabel.bottomY, dateTextPaint);
        // A negative target, either the "-1" default or a non-weight metric, stops after the
        // caption.
        if (Float.parseFloat(targetValueText) < 0) {
            return;
        }
        dateTextPaint.setColor(accentColor);
        canvas.drawText(targetLabel.centerStr, targetLabel.centerX, targetLabel.centerY, dateTextPaint);
        linePath.reset();
        linePath.moveTo(targetLabel.circleX, targetLabel.circleY);
        // The dashed line runs at the target's y, from the right edge of the "目标" label to the
        // right edge of the seventh column.
        linePath.lineTo(columnWidth * DAY_COUNT, targetLabel.circleY);
        canvas.drawPath(linePath, dashPaint);
    }

    /**
     * 绘制气泡
     */
    private void drawSelectedBubble(Canvas canvas) {
        // Rounds the offset to the nearest column and counts back from the last record. For
        // example, columnWidth 135 and offset 300 give (300 + 67.5) / 135 = 2, which selects the
        // third-from-last record.
        int index = (int) ((Math.abs(scrollOffset) + columnWidth / 2f) / columnWidth);
        index = dataCount - 1 - index;
        if (index > dataCount - 1) {
            index = dataCount - 1;
        }
        index = index < 0 ? 0 : index;

        selectedBean = beanList.get(index);
        currentValueText = selectedBean.centerStr;
        // Records without data get no bubble, line or dot.
        if (Float.parseFloat(currentValueText) < 0) {
            return;
        }
        String currentBmi = selectedBean.bmiStr;
        bmiTextPaint.measureText(currentBmi);
        float offsetY = selectedBean.centerY;
        // An empty BMI string, which every metric except weight has, collapses the BMI row so the
        // bubble sits directly over the value position.
        if (currentBmi.isEmpty()){
            bmiTextHeight = 0;
        }else {
            Paint.FontMetrics fm = bmiTextPaint.getFontMetrics();
            bmiTextHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 1);
        }
        // The BMI text is centred in a box ending pointRadius above the value baseline shifted
        // down by bubblePaddingY. The bubble rectangle below is the same box raised by the BMI
        // height, so the two stack without overlap.
        tempRect.set(centerX - columnWidth / 3f - bubblePaddingX,
                offsetY + bubblePaddingY - bubbleTextHeight - pointRadius,
                centerX + columnWidth / 3f + bubblePaddingX,
                offsetY + bubblePaddingY - pointRadius);
        canvas.drawText(currentBmi, tempRect.centerX(),
                tempRect.centerY() + bmiTextHeight, bmiTextPaint);
        //第一步 绘制气泡背景
        float bubbleWidth = valueTextPaint.measureText(currentValueText) + valueExtraWidth;
        // The bubble is as wide as the value text, measured with valueTextPaint at its current
        // size, plus valueExtraWidth, plus bubblePaddingX on each side.
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(bubbleColor);
        tempRect.set(centerX - bubbleWidth / 2f - bubblePaddingX,
                offsetY + bubblePaddingY - bubbleTextHeight - pointRadius - bmiTextHeight,
                centerX + bubbleWidth / 2f + bubblePaddingX,
                offsetY + bubblePaddingY - pointRadius - bmiTextHeight);
        //第二步 绘制三角形
        bubblePath.reset();
        bubblePath.addRoundRect(tempRect, bubbleCornerRadius, bubbleCornerRadius,
                Path.Direction.CCW);
        // Three points form a downward arrow below the bubble's bottom edge, arrowSize wide and
        // arrowSize / 2 deep, centred under the bubble.
        bubblePath.moveTo(tempRect.centerX() - arrowSize / 2f,
                offsetY + bubblePaddingY - bubbleTextHeight - pointRadius - bmiTextHeight + tempRect.height());
        bubblePath.lineTo(tempRect.centerX(),
                offsetY + bubblePaddingY - bubbleTextHeight - pointRadius - bmiTextHeight + tempRect.height() + arrowSize / 2f);
        bubblePath.lineTo(tempRect.centerX() + arrowSize / 2f,
                offsetY + bubblePaddingY - bubbleTextHeight - pointRadius - bmiTextHeight + tempRect.height());
        bubblePath.close();
        canvas.drawPath(bubblePath, bubblePaint);
        //第三步 绘制气泡上面的值
        Paint.FontMetrics bfm = bubbleValuePaint.getFontMetrics();
        // Centres text vertically in the box: baseline = centre + (bottom - top) / 2 - bottom. For
        // example, top -30 and bottom 8 put the baseline 11 px below the box centre.
        float baseline = tempRect.centerY() +
                ((bfm.bottom - bfm.top) / 2) - bfm.bottom;
        canvas.drawText(currentValueText + unitLabel, tempRect.centerX(), baseline, bubbleValuePaint);


        if (Float.parseFloat(currentValueText) >= 0) {
            //第四步 绘制气泡下面的竖线，从数据点往下画
            bubblePaint.setShader(null);
            // bubblePaint was just used to fill the bubble, so its style, width and colour are
            // switched for the line. The line runs from the dot's top edge down to just above the
            // date area.
            bubblePaint.setStyle(Paint.Style.STROKE);
            bubblePaint.setStrokeWidth(lineStrokeWidth / 2);
            bubblePaint.setColor(lineColor);
            canvas.drawLine(centerX, selectedBean.circleY - pointRadius, centerX, viewHeight - bottomAreaHeight - lineStrokeWidth, bubblePaint);
        }


        //第五步 绘制点
        canvas.drawCircle(selectedBean.centerX + scrollOffset, selectedBean.circleY, pointRadius, pointPaint);
        // The dot follows the record's scrolled x while the bubble and line stay at centerX; they
        // coincide whenever scrollOffset is a whole number of columns, as after a snap. The ring's
        // radius adds half its stroke width so its inner edge touches the filled dot.
        canvas.drawCircle(selectedBean.centerX + scrollOffset, selectedBean.circleY, pointRadius + circleStrokeWidth / 2f, haloPaint);
    }

    /**
     * 绘制横坐标日期
     */
    @SuppressLint("WrongConstant")
    private void drawValueLabels(Canvas canvas) {
        // Uses the same layer clip as the curve, so dates scroll out of view before reaching the
        // "日期" caption.
        int saveCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 保存图层，确保在关闭图层时，将surface内容绘制到canvas上
            saveCount = canvas.saveLayer(3 * dateTextWidth / 2, 0, columnWidth * DAY_COUNT, viewHeight, null);
        }
        // Uses the same rounding as drawSelectedBubble, so the bold date marks the bubble's
        // record. This local shadows the field of the same name.
        int selectedIndex = dataCount - 1 - (int) ((Math.abs(scrollOffset) + columnWidth / 2f) / columnWidth);
        if (selectedIndex > dataCount - 1) {
            selectedIndex = dataCount - 1;
        }
        selectedIndex = selectedIndex < 0 ? 0 : selectedIndex;

        // Set every frame because initPaints leaves valueTextPaint at the large value size;
        // drawSelectedBubble later measures the bubble text at this size.
        valueTextPaint.setTextSize(labelTextSize);

        // 绘制每一个数据
        for (int i = 0; i < beanList.size(); i++) {
            // Every bean's date is drawn, not just those in visibleList, so records without data
            // still show a date; the layer clips dates that fall off screen.
            TextBean textBean = beanList.get(i);

            // 根据选中状态设置颜色
            float centerX = textBean.centerX + scrollOffset;
            if (i == selectedIndex) {
                valueTextPaint.setColor(textColorSelected);
                valueTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                canvas.drawText(textBean.bottomStr, centerX, textBean.bottomY, valueTextPaint);
            } else {
                valueTextPaint.setColor(textColorNormal);
                valueTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                canvas.drawText(textBean.bottomStr, centerX, textBean.bottomY, valueTextPaint);
            }
        }

        // 恢复之前保存的图层
        canvas.restoreToCount(saveCount);
    }


    /**
     * Equal horizontal and vertical movement counts as vertical, for example dx 5 and dy -5.
     */
    private boolean isVerticalScroll(float dx, float dy) {
        return !(Math.abs(dx) > Math.abs(dy));
    }

    /**
     * 计算各数据点及标签的坐标
     */
    private void layoutPoints(final List<EightElectrodeTrendBean> data, String targetWeight) {
        // Needs both a measured size and data. When setData runs before layout, this returns
        // early, and onSizeChanged later calls back with rawData.
        if (viewWidth == 0 || viewHeight == 0 || EmptyUtils.isEmpty(data)) {
            return;
        }
        //计算会超出屏幕，因此加大
        if (data.size() > 1) {
            //如果会超出屏幕
            viewWidth += columnWidth * (data.size() - 1);
        }

        //最大平移距离
        maxScrollOffset = columnWidth * (data.size() - 1);
        // min and max start at the first record's value, so they still hold it if no record is
        // non-negative; the loop below resets them at the first real value.
        double max;
        double min;
        //先设置成第一个值的
        switch (showType) {
            case "fatPercentage":
                min = data.get(0).getFatPercentage();
                max = min;
                break;
            case "muscleWeight":
                min = data.get(0).getMuscleWeight();
                max = min;
                break;
            case "weight":
                min = data.get(0).getWeight();
                max = min;
                break;
            case "boneWeight":
                min = data.get(0).getBoneWeight();
                max = min;
                break;
            case "bmr":
                min = data.get(0).getBmr();
                max = min;
                break;
            case "fatWeight":
                min = data.get(0).getFatWeight();
                max = min;
                break;
            case "waterWeight":
                min = data.get(0).getWaterWeight();
                max = min;
                break;
            case "proteinWeight":
                min = data.get(0).getProteinWeight();
                max = min;
                break;
            default:
                min = 0;
                max = 0;
        }

        // Scans every record for the range of non-negative values and the index of the largest.
        boolean hasValue = false;
        maxValueIndex = -1;
        for (int i = 0; i < data.size(); i++) {
            EightElectrodeTrendBean trendDataBean = data.get(i);
            float currentValue = 0;
            switch (showType) {
                case "fatPercentage":
                    currentValue = trendDataBean.getFatPercentage();
                    break;
                case "muscleWeight":
                    currentValue = trendDataBean.getMuscleWeight();
                    break;
                case "weight":
                    currentValue = trendDataBean.getWeight();
                    break;
                case "boneWeight":
                    currentValue = trendDataBean.getBoneWeight();
                    break;
                case "bmr":
                    currentValue = trendDataBean.getBmr();
                    break;
                case "fatWeight":
                    currentValue = trendDataBean.getFatWeight();
                    break;
                case "waterWeight":
                    currentValue = trendDataBean.getWaterWeight();
                    break;
                case "proteinWeight":
                    currentValue = trendDataBean.getProteinWeight();
                    break;
            }
            // 跳过各单位下表示无数据的值
            if (currentValue >= 0) {
                if (!hasValue) {
                    min = currentValue;
                    max = currentValue;
                    hasValue = true;
                }
                // The >= means that among equal maxima, the latest record becomes maxValueIndex.
                // Negative values, skipped by the condition above, are treated as "no data".
                if (currentValue >= max) {
                    max = currentValue;
                    maxValueIndex = i;
                }
                if (currentValue < min) {
                    min = currentValue;
                }
            }

        }
        boolean allDataIsBlank = false;
        // A non-negative target widens the range so its line stays inside the chart; for example,
        // data from 60 to 65 with target 70 is scaled from 60 to 70. Blank data is detected only
        // when no value is non-negative and the first record's value is exactly -1.
        if (Float.parseFloat(targetWeight) >= 0) {
            if (max == min && max == -1) {
                LogUtils.e(TAG, "没有任何体重数据!");
                allDataIsBlank = true;
            } else {
                double targetValue = Double.parseDouble(targetWeight);
                if (targetValue >= max) {
                    max = targetValue;
                }

                if (targetValue <= min) {
                    min = targetValue;
                }
            }
        }
        //设置第最大值
        if (maxValueIndex >= 0) {
            // The flag is written onto the record object in the list passed in.
            data.get(maxValueIndex).setMaxValue(true);
        }
        //差值
        double diff = max - min;
        //每单位数值对应的高度
        double h = diff == 0 ? 0.6f : (maxBarHeight * 0.8f) / diff;
        Paint.FontMetricsInt fontMetricsInt = valueTextPaint.getFontMetricsInt();
        //底部文字线距离
        int bottomTvTop = baseTop + maxBarHeight;
        //数值文字到数据点的距离
        float topTop = pointRadius + dpToPx(1.5f) + circleStrokeWidth + labelSpacing;
        // Beans are rebuilt from scratch on each layout.
        beanList.clear();

        Paint.FontMetricsInt bottomFontMetricsInt = dateTextPaint.getFontMetricsInt();
        int y;
        // With blank data the target line sits halfway down to the date row; otherwise the target
        // maps through the same scale as the data.
        if (allDataIsBlank) {
            y = bottomTvTop / 2;
        } else {
            y = (int) (baseTop + ((max - Double.parseDouble(targetWeight)) * h));
        }
        // 目标线的坐标
        PointF topPointF = new PointF();
        topPointF.x = 0;
        topPointF.y = y;
        if (Float.parseFloat(targetWeight) >= 0) {
            // targetLabel is only replaced when a target exists; drawTargetLine returns before
            // reading it when the target is negative.
            targetLabel = createTargetLabel(bottomFontMetricsInt, "目标", topPointF, dateTextPaint);
        }
        // The "日期" caption sits under the chart at bottomTvTop + topMargin, whatever topPointF's y
        // is.
        dateLabel = createBottomLabel(bottomFontMetricsInt, bottomTvTop, "日期", topPointF, dateTextPaint);
        //计算每个数据点的坐标
        for (int i = 0; i < data.size(); i++) {
            EightElectrodeTrendBean item = data.get(i);
            float x = 0;
            int itemY;
            switch (showType) {
                case "fatPercentage":
                    itemY = (int) (baseTop + ((max - item.getFatPercentage()) * h));
                    break;
                case "muscleWeight":
                    itemY = (int) (baseTop + ((max - item.getMuscleWeight()) * h));
                    break;
                case "weight":
                    itemY = (int) (baseTop + ((max - item.getWeight()) * h));
                    break;
                case "boneWeight":
                    itemY = (int) (baseTop + ((max - item.getBoneWeight()) * h));
                    break;
                case "bmr":
                    itemY = (int) (baseTop + ((max - item.getBmr()) * h));
                    break;
                case "fatWeight":
                    itemY = (int) (baseTop + ((max - item.getFatWeight()) * h));
                    break;
                case "waterWeight":
                    itemY = (int) (baseTop + ((max - item.getWaterWeight()) * h));
                    break;
                case "proteinWeight":
                    itemY = (int) (baseTop + ((max - item.getProteinWeight()) * h));
                    break;
                default:
                    itemY = 0;
                    break;
            }
            // The last record sits at centerX and each earlier one a column further left. For
            // example, 8 records, columnWidth 135 and centerX 518 put the first at 518 - 945 =
            // -427.
            x = centerX - (data.size() - 1 - i) * columnWidth;
            PointF topItemPointF = new PointF();
            topItemPointF.x = x;
            topItemPointF.y = itemY;
            try {
                // Calendar months are zero-based, hence the +1 below. On a parse failure the stack
                // trace is printed, and the record keeps whatever year, month and day it already
                // had.
                String recordDate = String.valueOf(item.getRecordDate());
                // 解析记录日期
                Date date = dateFormat.parse(recordDate);
                calendar.setTime(date);
                item.setYear(calendar.get(Calendar.YEAR));
                item.setMonth(calendar.get(Calendar.MONTH) + 1);
                item.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Built after the date fields are filled, because the label formats month and day into
            // the bottom text.
            TextBean textBean = createDataLabel(fontMetricsInt, bottomTvTop, topTop, item, topItemPointF, i + 1);
            textBean.point = topItemPointF;
            beanList.add(textBean);
        }
        // Requests a redraw with the new beans; scrollOffset is not changed here.
        invalidate();
    }

    private void initDimens(Context context) {
        // All sizes are converted to whole pixels once, at construction, from the current display
        // metrics.
        valueTextSizeLarge = spToPx(30); //30sp
        dateTextSize = spToPx(12);
        labelTextSize = spToPx(12);
        topPadding = dpToPx(2); //竖着整体体内边距顶部2dp
        bottomPadding = dpToPx(2); //竖着整体体内边距底部2dp
        topGap = dpToPx(5); //整体内容上下留边
        bottomSpacing = dpToPx(9); //底部日期区域的上下边距
        textColorNormal = Color.parseColor("#999999"); //未选中日期颜色
        dateTextColor = Color.parseColor("#999999"); //"日期"文字颜色
        bmiTextColor = Color.parseColor("#CCCCCC"); //BMI文字颜色
        arrowSize = dpToPx(9);
        valueExtraWidth = dpToPx(5);
        bubblePaddingX = dpToPx(10); //气泡x
        bubblePaddingY = dpToPx(5); //气泡y
        unusedSpacing = dpToPx(19);
        spareSpacing = dpToPx(11);
        bubbleCornerRadius = dpToPx(5); // 气泡四角的圆角值
        topMargin = dpToPx(9);
        lineStrokeWidth = dpToPx(2);
        // This colour also paints the curve and the selected dot's ring in initPaints.
        textColorSelected = Color.parseColor("#FF4A4A4A");
        accentColor = Color.parseColor("#F5A623");
        bubbleColor = Color.parseColor("#FF64D89F");
        lineColor = Color.parseColor("#FF64D89F");
        pointRadius = dpToPx(3);
        circleStrokeWidth = dpToPx(1);
        labelSpacing = dpToPx(3);
    }

    private void initPaints(Context context) {
        // bubblePaint gets its style and colour on each bubble draw, since it is reused for both
        // the fill and the line.
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        valueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setColor(textColorNormal);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);

        bubbleValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bubbleValuePaint.setTextSize(spToPx(11));
        bubbleValuePaint.setColor(Color.WHITE);
        bubbleValuePaint.setTextAlign(Paint.Align.CENTER);
        bubbleValuePaint.setFakeBoldText(true);

        bmiTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bmiTextPaint.setTextSize(spToPx(9));
        bmiTextPaint.setColor(bmiTextColor);
        bmiTextPaint.setTextAlign(Paint.Align.CENTER);
        bmiTextPaint.setFakeBoldText(true);
        Paint.FontMetrics fm = bmiTextPaint.getFontMetrics();
        // Only a starting value: drawSelectedBubble recomputes it per frame and sets it to 0 for
        // an empty BMI string, and onSizeChanged reads whatever value it holds at that time.
        bmiTextHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 1);

        //曲线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(dpToPx(3));
        linePaint.setColor(textColorSelected);

        //"日期"和"目标"文字的paint
        dateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setTextSize(dateTextSize);
        dateTextPaint.setColor(accentColor);
        dateTextPaint.setTextAlign(Paint.Align.CENTER);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(accentColor);
        dashPaint.setStrokeWidth(dpToPx(1));
        // Dashes and gaps of 10 px each.
        DashPathEffect effect = new DashPathEffect(new float[]{10, 10}, 0);
        dashPaint.setPathEffect(effect);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(bubbleColor);

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(Color.parseColor("#FF4A4A4A"));

        haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setColor(textColorSelected);
        haloPaint.setStrokeWidth(circleStrokeWidth);

        linePath = new Path();
        //用16sp测量气泡文字高度
        valueTextPaint.setTextSize(spToPx(16));
        // valueTextPaint is resized three times just to take line heights, each ceil(descent -
        // ascent) + 1. The last setting, the large value size, is what the paint holds when
        // layoutPoints first runs.
        Paint.FontMetrics fm1 = valueTextPaint.getFontMetrics();
        bubbleTextHeight = (int) (Math.ceil(fm1.descent - fm1.ascent) + 1);

        valueTextPaint.setTextSize(labelTextSize);
        Paint.FontMetrics fm2 = valueTextPaint.getFontMetrics();
        bottomTextHeight = (int) (Math.ceil(fm2.descent - fm2.ascent) + 1);
        // The date area is the date line height plus bottomSpacing above and below it;
        // drawSelectedBubble stops its vertical line at the top of this area.
        bottomAreaHeight = bottomTextHeight + (bottomSpacing * 2);

        valueTextPaint.setTextSize(valueTextSizeLarge);
        Paint.FontMetrics fm3 = valueTextPaint.getFontMetrics();
        valueTextHeight = (int) (Math.ceil(fm3.descent - fm3.ascent) + 1);
        Paint.FontMetrics fm4 = dateTextPaint.getFontMetrics();
        dateTextHeight = (int) (Math.ceil(fm4.descent - fm4.ascent) + 1);
        // Record dates are parsed as yyyy-MM-dd, and this one Calendar instance is reused for
        // every record.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // 获取 Calendar 实例
        calendar = Calendar.getInstance();
        tempRect = new RectF();
        curvePath = new Path();
        bubblePath = new Path();
    }

    /**
     * Returns {advance width, tight bounds height}; null or empty text gives {0, 0}.
     */
    private float[] measureTextSize(Paint textPaint, String text) {
        float[] measuredSizes = new float[2];
        if (TextUtils.isEmpty(text)) {
            return measuredSizes;
        }
        float textWidth = textPaint.measureText(text, 0, text.length());
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        measuredSizes[0] = textWidth;
        measuredSizes[1] = rect.height();
        return measuredSizes;
    }


    /**
     * Builds a cubic Bezier path through visibleList, using each point's neighbours as tangents
     * scaled by curveSmoothness, in Catmull-Rom style. The current, previous and pre-previous
     * points are read from the list only on the first pass and then shift along; next is read on
     * each pass. A missing neighbour at either end repeats the end point.
     */
    private void buildCurve(List<TextBean> visibleList) {
        curvePath.reset();

        int visibleCount = visibleList.size();
        float prePreviousX = Float.NaN, previousX = Float.NaN, currentX = Float.NaN, nextX;
        float prePreviousY = Float.NaN, previousY = Float.NaN, currentY = Float.NaN, nextY;

        for (int i = 0; i < visibleCount; i++) {
            // 获取当前点的坐标
            if (Float.isNaN(currentX)) {
                TextBean point = visibleList.get(i);
                currentX = point.point.x + scrollOffset; // 加上滚动偏移量
                currentY = point.point.y;
            }

            // 获取前一个点的坐标
            if (Float.isNaN(previousX)) {
                if (i > 0) {
                    TextBean point = visibleList.get(i - 1);
                    previousX = point.point.x + scrollOffset;
                    previousY = point.point.y;
                } else {
                    previousX = currentX;
                    previousY = currentY;
                }
            }

            // 获取前前一个点的坐标
            if (Float.isNaN(prePreviousX)) {
                if (i > 1) {
                    TextBean point = visibleList.get(i - 2);
                    prePreviousX = point.point.x + scrollOffset;
                    prePreviousY = point.point.y;
                } else {
                    prePreviousX = previousX;
                    prePreviousY = previousY;
                }
            }

            // 获取下一个点的坐标
            if (i < visibleCount - 1) {
                TextBean point = visibleList.get(i + 1);
                nextX = point.point.x + scrollOffset;
                nextY = point.point.y;
            } else {
                nextX = currentX;
                nextY = currentY;
            }

            // 绘制曲线
            if (i == 0) {
                curvePath.moveTo(currentX, currentY);
            } else {
                // Worked example with smoothness 0.2 through (0,50), (100,0) and (200,50): the
                // second segment gets controls (20,40) and (60,0), so the peak is approached
                // level.
                float controlPointX1 = previousX + curveSmoothness * (currentX - prePreviousX);
                float controlPointY1 = previousY + curveSmoothness * (currentY - prePreviousY);
                float controlPointX2 = currentX - curveSmoothness * (nextX - previousX);
                float controlPointY2 = currentY - curveSmoothness * (nextY - previousY);
                curvePath.cubicTo(controlPointX1, controlPointY1, controlPointX2, controlPointY2, currentX, currentY);
            }

            // 更新上一个和当前点的坐标
            prePreviousX = previousX;
            prePreviousY = previousY;
            previousX = currentX;
            previousY = currentY;
            currentX = nextX;
            currentY = nextY;
        }
    }

    /**
     * 创建目标标签点
     */
    private TextBean createTargetLabel(Paint.FontMetricsInt fm, String targetText, PointF topPointF, TextPaint targetDateTextPaint) {
        // For text width W the label box spans x from W/2 to 3W/2, so it is centred at x = W, and
        // it is vertically centred on the target y.
        TextBean textBean = new TextBean();
        float labelCenterW = targetDateTextPaint.measureText(targetText);
        float targetY = topPointF.y;
        // 设置目标矩形区域
        tempRect.set(
                labelCenterW - labelCenterW / 2,
                targetY - dateTextHeight / 2,
                labelCenterW + labelCenterW / 2,
                targetY + dateTextHeight / 2
        );

        // 计算文本基线
        int fontBaseline = (int) ((tempRect.bottom + tempRect.top - fm.bottom - fm.top) / 2);

        // 设置目标文本
        textBean.setCenterStr(targetText);
        textBean.setCenterX(tempRect.centerX());
        textBean.setCenterY(fontBaseline);
        // 虚线起点
        textBean.setCircleX(labelCenterW + labelCenterW / 2);
        // circleX is the right edge of the label box, where drawTargetLine starts the dashed line.
        textBean.setCircleY(targetY);

        return textBean;
    }

    /**
     * Places the "日期" caption topMargin below the chart bottom, horizontally centred at its own
     * width like the target label.
     */
    private TextBean createBottomLabel(Paint.FontMetricsInt fm, int bottomTvTop,
                                       String dateText,
                                       PointF topPointF, TextPaint calendarDateTextPaint) {
        TextBean textBean = new TextBean();
        float labelCenterW = calendarDateTextPaint.measureText(dateText);
        float y = topPointF.y;
        tempRect.set(
                labelCenterW - labelCenterW / 2,
                bottomTvTop + topMargin,
                labelCenterW + labelCenterW / 2,
                bottomTvTop + topMargin + dateTextHeight
        );

        textBean.setBottomStr(dateText);
        // Centres the text box on the rect. For example, a rect from 100 to 130 with top -28 and
        // bottom 7 gives (230 + 28 - 7) / 2 = 125.
        int fontBaseline = (int) ((tempRect.bottom + tempRect.top - fm.bottom - fm.top) / 2);
        textBean.setBottomX(tempRect.centerX());
        textBean.setBottomY(fontBaseline);

        return textBean;
    }

    /**
     * Builds the bean for one record: value text above the point, a BMI string for the weight
     * metric only, and a zero-padded month-day date under the column.
     */
    @NonNull
    private TextBean createDataLabel(Paint.FontMetricsInt fm, int bottomTvTop, float topTop,
                                     EightElectrodeTrendBean trendDataBean,
                                     PointF topPointF, int position) {
        TextBean textBean = new TextBean();
        float x = topPointF.x; //数据点x坐标
        float y = topPointF.y; //数据点y坐标
        //文字主题
        String valueText = "";
        switch (showType) {
            case "fatPercentage":
                valueText = String.valueOf(trendDataBean.getFatPercentage());
                break;
            case "muscleWeight":
                valueText = String.valueOf(trendDataBean.getMuscleWeight());
                break;
            case "weight":
                valueText = String.valueOf(trendDataBean.getWeight());
                break;
            case "boneWeight":
                valueText = String.valueOf(trendDataBean.getBoneWeight());
                break;
            case "bmr":
                valueText = String.valueOf(trendDataBean.getBmr());
                break;
            case "fatWeight":
                valueText = String.valueOf(trendDataBean.getFatWeight());
                break;
            case "waterWeight":
                valueText = String.valueOf(trendDataBean.getWaterWeight());
                break;
            case "proteinWeight":
                valueText = String.valueOf(trendDataBean.getProteinWeight());
                break;
        }
        // The BMI string is built for every metric but stored only for weight. The others store an
        // empty string, which drawSelectedBubble treats as having no BMI row.
        String bmiText = "BMI" + trendDataBean.getBmi();
        float labelWidth = valueTextPaint.measureText(valueText);

        // The value box ends topTop above the point, which clears the dot radius, the ring stroke,
        // 1.5 dp and labelSpacing.
        tempRect.set(x - labelWidth / 2, y - valueTextHeight - topTop,
                x + labelWidth / 2,
                y - topTop);
        int fontBaseline = (int) ((tempRect.bottom + tempRect.top - fm.bottom - fm.top) / 2);
        if (showType.equals("weight")){
            textBean.setBmiStr(bmiText);
        }else {
            textBean.setBmiStr("");
        }
        textBean.setCenterStr(valueText);
        textBean.setCenterX(tempRect.centerX());
        textBean.setCenterY(fontBaseline);

        // From here valueTextPaint stays at the label size, so later calls measure their value
        // text at that size too.
        valueTextPaint.setTextSize(labelTextSize);
        // 拼接字符串
        StringBuilder yearText = new StringBuilder();
        // Month and day are padded to two digits, so month 3 and day 7 give "03-07".
        yearText.append(trendDataBean.getMonth() < 10 ? "0" + trendDataBean.getMonth() : trendDataBean.getMonth());
        yearText.append("-");
        yearText.append(trendDataBean.getDay() < 10 ? "0" + trendDataBean.getDay() : trendDataBean.getDay());
        labelWidth = valueTextPaint.measureText(yearText.toString());
        // The date box starts at bottomTvTop, the bottom of the chart band, so all dates share one
        // row.
        tempRect.set(x - labelWidth / 2,
                bottomTvTop,
                x + labelWidth / 2,
                bottomTvTop + bottomTextHeight);
        fontBaseline = (int) ((tempRect.bottom + tempRect.top - fm.bottom - fm.top) / 2);

        //绑定x 和 y值
        textBean.setBottomStr(yearText.toString());
        textBean.setBottomX(tempRect.centerX());
        textBean.setBottomY(fontBaseline);

        textBean.setCircleX(x);
        textBean.setCircleY(topPointF.y);

        return textBean;
    }


    /**
     * fling 的最大滑动距离
     */
    private int getMinMove() {
        // Supplies the fling's maximum X, the offset that centres the first record. After
        // layoutPoints both branches give columnWidth times (records - 1).
        if (visibleList != null) {
            if (visibleList == null || visibleList.size() <= 0) {
                return maxScrollOffset;
            } else {
                return (beanList.size() - 1) * columnWidth;
            }
        }
        return Integer.MIN_VALUE;
    }

    public void clearData() {
        // Empties both lists so onDraw returns early; the scroll position, dataCount and cached
        // labels are left as they are.
        beanList.clear();
        rawData.clear();
        invalidate();
    }

    /**
     * Called by the framework while drawing after invalidate. While the Scroller runs, its current
     * X becomes scrollOffset, clamped to 0 through maxScrollOffset, and invalidate requests the
     * next frame.
     */
    @Override
    public void computeScroll() {
        // 判断 Scroller 是否已经滚动完成
        if (scroller.computeScrollOffset()) {
            LogUtils.d(TAG, "computeScroll");
            // 获取当前的滚动位置
            scrollOffset = scroller.getCurrX();
            LogUtils.d(TAG, "mMove = " + scrollOffset);

            // 检查边界，确保不会滚动超出范围
            if (scrollOffset > 0 && scrollOffset > maxScrollOffset) {
                scrollOffset = maxScrollOffset;
            } else if (scrollOffset < 0) {
                scrollOffset = 0;
            }

            // 刷新 View 以更新滚动位置
            invalidate();
        }
    }


    /**
     * Runs before onTouchEvent. When movement from the down point is mostly horizontal, the parent
     * is told not to intercept, so an enclosing vertical scroller keeps vertical drags and this
     * chart keeps horizontal ones.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 解决view嵌套scrollView，无法正常滑动问题
        float currentX = ev.getX();
        float currentY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isVerticalScroll(ev.getX() - downX, ev.getY() - downY)) {
                    // 外部的ScrollView相应，不拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 内部的ScrollView滑动，拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isVerticalScroll(currentX - downX, currentY - downY)) {
                    // 外部的ScrollView相应，不拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 内部的ScrollView滑动，拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Derives the column geometry from the new size and lays out rawData again. For example, width
     * 1080 and a caption 66 px wide give columns of (1080 - 132) / 7 = 135 px and centerX = 540 -
     * 22 = 518.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        viewWidthFloat = w;
        dateTextWidth = (int) dateTextPaint.measureText("日期");
        LogUtils.d(TAG, "dateTextWidth = " + dateTextWidth);
        columnWidth = (viewWidth - dateTextWidth * 2) / DAY_COUNT;
        centerX = (int) (viewWidthFloat / 2f) - dateTextWidth / 3;
        // The chart band is the height left after the value text, BMI line, date line, paddings
        // and two top margins; baseTop puts the highest value low enough for its label and BMI
        // above it.
        maxBarHeight = (int) (viewHeight - valueTextHeight - topPadding - bottomPadding - topMargin * 2 - bmiTextHeight - bottomTextHeight);
        baseTop = (int) (valueTextHeight + topPadding + bottomPadding + bmiTextHeight);
        // Must run after the geometry above, which layoutPoints reads.
        layoutPoints(rawData, targetValueText); // 重新设置点
        String info = "baseTop =" + baseTop + "，maxRectHeight =" + maxBarHeight + "，viewHeight =" + viewHeight;
    }

    /**
     * Every event goes to one VelocityTracker, obtained lazily and recycled on release. Drags move
     * the Scroller's target, and a release either snaps, flings or is treated as a tap before the
     * selected record is reported.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                touchDownX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while the offset is outside its range.
                if (Math.abs(scrollOffset) > maxScrollOffset) {
                    break;
                }
                // The delta since the previous event is added to the Scroller's pending target,
                // not to scrollOffset, and clamped so a drag can't pass either end. For example, a
                // target of 900 of 945 plus a 100 px move gives 945.
                int move = x - lastTouchX;
                int target = Math.max(0, Math.min(maxScrollOffset, scroller.getFinalX() + move));
                scrollByDelta(target - scroller.getFinalX(), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xVelocity = velocityTracker.getXVelocity();
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture is neither a fling nor a tap: it only snaps to the nearest
                    // column.
                    scrollToPosition(Math.round((float) scroller.getFinalX() / columnWidth) * columnWidth, 0);
                } else if (Math.abs(xVelocity) > minFlingVelocity) {
                    int move1 = 0;
                    // The fling starts from the drawn offset and is bounded to 0 through
                    // getMinMove, then its end moves to the nearest column. For example, an end of
                    // 400 with 135 px columns leaves remainder 130, at least half a column, so it
                    // ends at 405.
                    scroller.fling(scrollOffset, move1, (int) xVelocity, (int) velocityTracker
                            .getYVelocity(), 0, getMinMove(), 0, 0);
                    int finalMove = scroller.getFinalX();
                    scrollRemainder = Math.abs(finalMove) % columnWidth;
                    if (scrollRemainder < columnWidth / 2) {
                        finalMove = finalMove - scrollRemainder;
                    } else {
                        finalMove = finalMove + columnWidth - scrollRemainder;
                    }
                    scroller.setFinalX(finalMove);
                } else {
                    // A slow release goes to setClick, which handles it either as a short drag to
                    // snap or as a tap on a column.
                    int upX = (int) event.getX();
                    setClick(upX);
                }
                // The selection comes from the Scroller's final X, so the listener learns the
                // destination and animation length before the scroll ends. Integer division gives
                // whole columns from the end; for example, 405 / 135 = 3 selects the
                // fourth-from-last record.
                selectedIndex = Math.abs(scroller.getFinalX() / columnWidth);
                selectedIndex = beanList.size() - 1 - selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                if (selectedIndex > beanList.size() - 1) {
                    selectedIndex = beanList.size() - 1;
                }
                if (selectListener != null) {
                    selectListener.onTableSelected(selectedIndex, scroller.getDuration());
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Stored after every event so each move's delta is measured from the previous one.
        lastTouchX = x;
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * A release more than 10 px from the down point snaps to the nearest column; a shorter one is
     * a tap that scrolls the tapped column to the centre. deltaX is positive for taps left of
     * centerX, which raise the offset to bring earlier records in.
     */
    private void setClick(int upX) {
        int moveFinal = scroller.getFinalX();
        int mTouchSlop = 10;
        if (Math.abs(touchDownX - upX) > mTouchSlop) {
            scrollRemainder = Math.abs(moveFinal) % columnWidth;
            if (scrollRemainder < columnWidth / 2) {
                moveFinal = moveFinal - scrollRemainder;
            } else {
                moveFinal = moveFinal + columnWidth - scrollRemainder;
            }

        } else {
            // Tap example with columnWidth 135 and centerX 518: a tap at x 250 gives deltaX 268,
            // remainder 133 and one whole column, so the else branch adds two columns (270). A tap
            // at 500 gives remainder 18 and no whole column, so nothing moves.
            float deltaX = centerX - upX;
            scrollRemainder = (int) Math.abs(deltaX % columnWidth);
            int moveTimes = (int) (deltaX / columnWidth);

            if (scrollRemainder < columnWidth / 2) {
                //左移动点击
                if (moveTimes != 0) {
                    if (deltaX > 0) {
                        moveFinal = (int) (moveFinal + (deltaX - scrollRemainder));
                    } else {
                        // A tap right of centre, e.g. at 800, gives deltaX -282 and remainder 12,
                        // so the offset moves by -270, two columns back toward the last record.
                        moveFinal = (int) (moveFinal + (deltaX + scrollRemainder));
                    }

                }
            } else {
                //右移点击
                if (deltaX > 0) {
                    moveFinal = moveFinal + (moveTimes + 1) * columnWidth;
                } else {
                    //左移动点击
                    moveFinal = (int) (moveFinal + deltaX - (columnWidth - scrollRemainder));
                }
            }
        }
        // The result is clamped to the scroll range before the animated scroll starts.
        if (moveFinal < 0) {
            moveFinal = 0;
        } else if (moveFinal > maxScrollOffset) {
            moveFinal = maxScrollOffset;
        }
        scrollToPosition(moveFinal, 0);
    }

    /**
     * Converts the records to the display unit, picks the unit label, keeps a target only for
     * weight, resets the scroll to the last record and lays the data out.
     */
    public void setData(List<EightElectrodeTrendBean> mList, int unitType, String targetWeight, String mShowType) {
        // Null or empty input leaves the current chart untouched.
        if (mList == null || mList.isEmpty()) return;
        List<EightElectrodeTrendBean> convertedDataList = new ArrayList<>();
        this.unitType = unitType;
        this.showType = mShowType;
        // Mass metrics are multiplied by 2.2046 for lb or by 2 for 斤 and rounded to two decimals,
        // so 70.5 kg becomes 155.42 lb. Fat percentage and BMR are copied unchanged and labelled %
        // and kcal.
        if (unitType == 1) {//切换lb
            unitLabel = "lb";
            for (int i = 0; i < mList.size(); i++) {
                EightElectrodeTrendBean tempMidBean = mList.get(i);
                switch (showType) {
                    case "fatPercentage":
                        unitLabel = "%";
                        convertedDataList.add(tempMidBean.copyAll());
                        break;
                    case "muscleWeight":
                        // Formatting with Locale.US keeps a dot as the decimal separator, so
                        // Float.parseFloat can read the rounded text back.
                        convertedDataList.add(tempMidBean.copyMuscleWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getMuscleWeight() * 2.2046f))));
                        break;
                    case "weight":
                        convertedDataList.add(tempMidBean.copyWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getWeight() * 2.2046f))));
                        break;
                    case "waterWeight":
                        convertedDataList.add(tempMidBean.copyWaterWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getWaterWeight() * 2.2046f))));
                        break;
                    case "boneWeight":
                        convertedDataList.add(tempMidBean.copyBoneWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getBoneWeight() * 2.2046f))));
                        break;
                    case "proteinWeight":
                        convertedDataList.add(tempMidBean.copyProteinWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getProteinWeight() * 2.2046f))));
                        break;
                    case "fatWeight":
                        convertedDataList.add(tempMidBean.copyFatWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getFatWeight() * 2.2046f))));
                        break;
                    case "bmr":
                        unitLabel = "kcal";
                        convertedDataList.add(tempMidBean.copyAll());
                        break;
                }
            }
            // The target is converted by the same factor but not rounded.
            targetWeight = "" + Double.parseDouble(targetWeight) * 2.2046f;
        } else if (unitType == 2) {//切换斤
            unitLabel = "斤";
            for (int i = 0; i < mList.size(); i++) {
                EightElectrodeTrendBean tempMidBean = mList.get(i);
                switch (showType) {
                    case "fatPercentage":
                        unitLabel = "%";
                        convertedDataList.add(tempMidBean.copyAll());
                        break;
                    case "muscleWeight":
                        convertedDataList.add(tempMidBean.copyMuscleWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getMuscleWeight() * 2))));
                        break;
                    case "weight":
                        convertedDataList.add(tempMidBean.copyWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getWeight() * 2))));
                        break;
                    case "waterWeight":
                        convertedDataList.add(tempMidBean.copyWaterWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getWaterWeight() * 2))));
                        break;
                    case "boneWeight":
                        convertedDataList.add(tempMidBean.copyBoneWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getBoneWeight() * 2))));
                        break;
                    case "proteinWeight":
                        convertedDataList.add(tempMidBean.copyProteinWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getProteinWeight() * 2))));
                        break;
                    case "fatWeight":
                        convertedDataList.add(tempMidBean.copyFatWeight(Float.parseFloat(String.format(Locale.US, "%.2f", tempMidBean.getFatWeight() * 2))));
                        break;
                    case "bmr":
                        unitLabel = "kcal";
                        convertedDataList.add(tempMidBean.copyAll());
                        break;
                }
            }
            targetWeight = "" + Double.parseDouble(targetWeight) * 2d;
        } else {
            // In kg every record is copied as it is, and only the label depends on the metric.
            unitLabel = "kg";
            switch (showType) {
                case "fatPercentage":
                    unitLabel = "%";
                    break;
                case "bmr":
                    unitLabel = "kcal";
                    break;
            }
            for (int i = 0; i < mList.size(); i++) {
                convertedDataList.add(mList.get(i).copyAll());
            }
        }
        // Only the weight metric keeps a target; others get "-1", which hides the target line and
        // leaves the target out of scaling.
        if (this.showType.equals("weight")) {
            this.targetValueText = targetWeight;
        } else {
            this.targetValueText = "-1";
        }
        rawData.clear();
        rawData.addAll(convertedDataList);
        dataCount = convertedDataList.size();
        // Selection and scroll restart at the last record. The Scroller's final X is zeroed too,
        // because drags, snaps and the selection are computed from it.
        selectedIndex = convertedDataList.size() - 1;
        scrollOffset = 0;
        if (scroller != null) {
            scroller.setFinalX(0);
        }
        // Does nothing until the view has a size; onSizeChanged then lays out rawData.
        layoutPoints(rawData, targetValueText); // 重新计算点
    }


    /**
     * Starts from the Scroller's final position rather than its current one, so calls made during
     * an animation chain onto the pending target. The scroll runs for the Scroller's default
     * duration, and computeScroll applies it frame by frame.
     */
    public void scrollByDelta(int deltaX, int deltaY) {
        int start_x = scroller.getFinalX();
        int start_y = scroller.getFinalY();
        scroller.startScroll(start_x, start_y, deltaX, deltaY);
        invalidate();
    }

    /**
     * startX is the absolute target offset; it is turned into a delta from the Scroller's final X.
     */
    public void scrollToPosition(int startX, int startY) {
        int dx, dy;
        int x = scroller.getFinalX();
        int y = scroller.getFinalY();
        dx = startX - x;
        dy = startY - y;
        scrollByDelta(dx, dy);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, whereas dpToPx only truncates.
     */
    private int spToPx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public void setMaxValueIndexSlide(boolean maxValueIndexSlide) {
        this.maxValueIndexSlide = maxValueIndexSlide;
    }

    public void setOnTableSelectListener(OnTableSelectListener mLisenter) {
        this.selectListener = mLisenter;
    }

    /**
     * Scrolls so the largest value's column reaches centerX. That bean's centerX equals the
     * point's unscrolled x, so 8 records with the maximum at index 5 give an offset of two
     * columns.
     */
    public void scrollToMaxValue() {
        if (beanList.size() > 0 && maxValueIndex >= 0) {
            float rightDivideCenterWidth = beanList.get(maxValueIndex).centerX;
            String info = "mMaxValueIndex = " + maxValueIndex + "centerX is = " + rightDivideCenterWidth;
            scrollToPosition(centerX - (int) rightDivideCenterWidth, 0);
        }
    }

    /**
     * 开放一个接口给外人调用
     */
    public interface OnTableSelectListener {
        /**
         * @param position 当前选中的td
         * @param duration 滑动时长
         */
        void onTableSelected(int position, int duration);
    }
}
