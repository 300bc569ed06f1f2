/*
 * Draws a five-axis radar chart that compares two evaluation records (weight, fat percentage, body
 * age, score, BMI and weight-type measures), with one polygon per record, axis names, value
 * labels, vertex dots and an icon under the chart. onMeasure takes the chart radius and center
 * from the width alone and sets the height to fit the chart, the icon and rows of text. onDraw
 * then draws the spokes, the translucent rings with their axis names, the icon, and last the two
 * data polygons with their dots and value labels. No data is plotted until setData supplies
 * 1-based item ids and both records. The steps share mutable state: each step rewrites the radius
 * field that getPoint reads, and labelBounds is filled while axis names are drawn and read later
 * to move value labels off them, so the drawing order matters.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.HealReportEvaluateVoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Size depends only on the measured width. Content depends on the item ids and the two records
 * passed to setData; before setData only the empty grid and the icon are drawn.
 */
public class ReportView extends View {

    /**
     * Zero-based metric codes matched in addDataVertex and drawValueLabels; the ids given to
     * setData are these codes plus one.
     */
    public static final int ITEM_WEIGHT = 0;
    public static final int ITEM_FAT_PERCENTAGE = 1;
    public static final int ITEM_BODY_AGE = 2;
    public static final int ITEM_SCORE = 3;
    public static final int ITEM_BMI = 4;
    public static final int ITEM_PROTEIN = 5;
    public static final int ITEM_MUSCLE = 6;
    public static final int ITEM_BONE_MUSCLE = 7;

    private static final int ITEM_COUNT = 8;
    private static final int EXTRA_ITEM = 9;

    /**
     * firstColor marks the first record's outline and dots, lastColor the last record's, and
     * lastTextColor colors the inner value label on each axis.
     */
    private int firstColor, lastColor, lastTextColor;

    /**
     * getPoint has fixed directions for exactly five vertices, so changing this count alone would
     * not add axes.
     */
    private int sideCount = 5;//边数
    private int ringCount = 4;//环数
    /**
     * White with alpha falling from 0x20 to 0x08, used outermost ring first; inner polygons are
     * painted over outer ones, so the translucency builds up toward the center. The array needs at
     * least ringCount entries.
     */
    private int[] ringColors = {0x20FFFFFF,  0x16FFFFFF,  0x12FFFFFF, 0x08FFFFFF};
    /**
     * 2π/5 radians (72°), set once during field initialization from sideCount, which is declared
     * just before it; it does not follow later changes to sideCount.
     */
    private float angleStep = (float) (Math.PI * 2 / sideCount);//角度
    /**
     * Shared by every drawing step and read by getPoint; drawRings shrinks it ring by ring, so
     * drawSpokes and drawDataShape reset it to ringStep * ringCount before they use it.
     */
    private float radius;//半径
    /**
     * Radial distance between neighbouring rings, set in onMeasure.
     */
    private float ringStep;//每环半径
    private Paint fillPaint;//填充画笔
    private Paint linePaint;
    private Paint ringPaint;
    private Path polygonPath;
    private Path upperPath, lowerPath;
    /**
     * Line height (descent minus ascent) of the axis-name paint; onMeasure reserves rows of this
     * height above and below the chart.
     */
    private int textHeight;
    /**
     * Gap between an axis vertex and its axis name, also used as spacing above the top vertex.
     */
    private int textOffset;
    /**
     * Line height of the value-label paint; labelPadding is the gap between a data point and its
     * value label.
     */
    private int labelHeight;
    private int labelPadding;
    private float dotRadius;
    private TextPaint textPaint, labelPaint;
    private Paint dotPaint;
    /**
     * Scratch rectangle reused for every label, so it holds only the bounds of the label being
     * placed.
     */
    private RectF tempRect;
    /**
     * Indexed by item id minus one; the ninth entry has no metric code and its id falls to the
     * default branch in addDataVertex.
     */
    private String[] labels = {"体重", "体脂率", "身体年龄", "健康评分", "BMI", "蛋白质", "肌肉", "骨骼肌", "肥胖等级"};
    /**
     * One 1-based id per axis in clockwise order from the top; null means nothing is plotted.
     */
    private int[] itemIds;
    private Drawable centerDrawable;
    /**
     * Supplies the rounding used to compare values and the weight formatting and unit used in the
     * value labels.
     */
    private UnitConverter helper;
    private int centerX, centerY;
    /**
     * Y of the pentagon's bottom edge; the icon is placed a text row below it.
     */
    private int iconTop;

    /**
     * Both records are read without null checks whenever itemIds is set.
     */
    private HealReportEvaluateVoBean lastEvaluate, firstEvaluate;
    /**
     * Data points in axis order; "upper" holds the first record's points and "lower" the last
     * record's, whatever their screen positions.
     */
    private List<Point> upperPoints = new ArrayList<>(), lowerPoints = new ArrayList<>();
    /**
     * Screen bounds of the axis names in axis order, rebuilt on each draw by drawRings and read by
     * drawValueLabels to avoid overlaps.
     */
    private List<RectF> labelBounds = new ArrayList<>();

    public ReportView(Context context) {
        this(context, null);
    }

    public ReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Builds the paints once in the constructor; text heights and paddings come from dimension
     * resources here, so onMeasure can use them.
     */
    private void initPaints(Context context) {
        helper = UnitConverter.getInstance(context);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        polygonPath = new Path();
        upperPath = new Path();
        lowerPath = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        // Text height comes from the font metrics after the size is set; it reserves vertical
        // space in onMeasure and drawAxisLabel.
        textHeight = (int) (textPaint.descent() - textPaint.ascent());
        textOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_11));
        labelHeight = (int) (labelPaint.descent() - labelPaint.ascent());
        labelPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp_7);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(0.5f);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4f);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The first and last colors mark the two records' outlines and dots; lastTextColor is used
        // only for value text.
        lastColor = Color.parseColor("#00E78A");
        lastTextColor = Color.parseColor("#26c68c");
        firstColor = Color.parseColor("#E9DD54");
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        // Dots have half the dp_8 size as their radius, so the dot is dp_8 across.
        dotRadius = getResources().getDimension(R.dimen.dp_8) / 2;
        tempRect = new RectF();
        centerDrawable = ContextCompat.getDrawable(context, R.drawable.yuan_touying);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; every size below comes from the width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Chosen so the pentagon fits in 55% of the width across its height (radius from center to
        // top plus radius * cos36° down to the bottom edge); for width 1080, 594 / (1 + 0.809)
        // gives a radius of about 328.4 and a ringStep of about 82.1.
        radius = (float) (width * 0.55f / (1 + Math.cos(angleStep / 2)));
        ringStep = radius / ringCount;
        centerX = width / 2;
        // Leaves two text rows plus textOffset above the top vertex: the first row holds the axis
        // name, the space below it holds the outer value label.
        centerY = (int) (textHeight * 2 + textOffset + radius);
        // Vertices 2 and 3 lie at centerY + radius * cos(36°), so this is the bottom edge of the
        // pentagon; with radius 328.4 that is about 265.7 below the center.
        iconTop = (int) (centerY + radius * Math.cos(angleStep / 2));
        // Bottom edge, then a text row, the icon, and another text row.
        int height = iconTop + textHeight + centerDrawable.getIntrinsicHeight() + textHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the translucent rings cover the spokes, and drawRings must fill
        // labelBounds before drawDataShape reads it through drawValueLabels.
        drawSpokes(canvas);
        drawRings(canvas);
        drawCenterIcon(canvas);
        drawDataShape(canvas);
    }

    private void drawDataShape(Canvas canvas) {
        // Without ids the data shape and every value label are skipped; the grid is still drawn.
        if (itemIds == null) return;
        // drawRings leaves radius at the innermost ring, so it is set back to the full radius
        // before any data point is computed.
        radius = ringStep * ringCount;
        upperPath.reset();
        lowerPath.reset();
        upperPoints.clear();
        lowerPoints.clear();
        for (int i = 0; i < itemIds.length; i++) {
            // Ids are 1-based; id 1 selects ITEM_WEIGHT.
            int item = itemIds[i] - 1;
            addDataVertex(i, item, canvas);
        }
        upperPath.close();
        lowerPath.close();
        // The last record's shape is filled first, so the first record's lighter fill is painted
        // over it.
        fillPaint.setColor(0x60FFFFFF);
        canvas.drawPath(lowerPath, fillPaint);
        fillPaint.setColor(0x30FFFFFF);
        canvas.drawPath(upperPath, fillPaint);
        // linePaint is shared with drawSpokes, which resets width and color on the next pass.
        linePaint.setStrokeWidth(1.f);
        linePaint.setColor(lastColor);
        canvas.drawPath(lowerPath, linePaint);
        linePaint.setColor(firstColor);
        canvas.drawPath(upperPath, linePaint);
        // Dots and value labels come last, so they sit above both shapes; both read the point
        // lists filled by the loop above.
        drawDots(canvas);
        drawValueLabels(canvas);
    }

    /**
     * Adds the vertex of both shapes on the given axis. The larger of the two values stays on the
     * outer ring, the smaller one is pulled inwards depending on the difference.
     */
    private void addDataVertex(int index, int item, Canvas canvas) {
        // Both start on the outer ring, so equal values, or values that round alike, give
        // identical vertices.
        float firstPercent = 1.0f;
        float lastPercent = 1.0f;
        double diff;
        switch (item) {
            case ITEM_WEIGHT:
                // Values are compared after helper.roundValue, so differences hidden by rounding
                // count as equal.
                if (helper.roundValue(lastEvaluate.getWeight()) > helper.roundValue(firstEvaluate.getWeight())) {
                    diff = helper.roundValue(lastEvaluate.getWeight()) - helper.roundValue(firstEvaluate.getWeight());
                    // The smaller side's percent comes from the rounded gap: 5 or more gives 0.5,
                    // 1 or less gives 0.875, otherwise 1 - diff / 4 * 0.375; a gap of 3 gives 1 -
                    // 0.28125 = 0.71875. Here the first record is smaller, so only its vertex
                    // moves in.
                    firstPercent = diff >= 5.0F ? 0.5F : diff <= 1.0F ? 0.875F : 1.0F - (float) (diff / 4.0F * 0.375);
                } else if (helper.roundValue(lastEvaluate.getWeight()) < helper.roundValue(firstEvaluate.getWeight())) {
                    diff = helper.roundValue(firstEvaluate.getWeight()) - helper.roundValue(lastEvaluate.getWeight());
                    lastPercent = diff >= 5.0F ? 0.5F : diff <= 1.0F ? 0.875F : 1.0F - (float) (diff / 4.0F * 0.375);
                }
                break;
            case ITEM_FAT_PERCENTAGE:
                if (helper.roundPercent(lastEvaluate.getFatPercentage()) > helper.roundPercent(firstEvaluate.getFatPercentage())) {
                    // roundPercent wraps the raw last value minus the rounded first value; the gap
                    // is a fraction tested against 0.005 and 0.001 with a span of about 0.004, so
                    // a gap of 0.003 gives about 1 - 0.75 * 0.375 = 0.71875.
                    diff = helper.roundPercent(lastEvaluate.getFatPercentage() - helper.roundPercent(firstEvaluate.getFatPercentage()));
                    firstPercent = diff >= 0.005F ? 0.5F : diff <= 0.001F ? 0.875F : 1.0F - (float) (diff / 0.0039999997F * 0.375);
                } else if (helper.roundPercent(lastEvaluate.getFatPercentage()) < helper.roundPercent(firstEvaluate.getFatPercentage())) {
                    diff = helper.roundPercent(firstEvaluate.getFatPercentage() - helper.roundPercent(lastEvaluate.getFatPercentage()));
                    lastPercent = diff >= 0.005F ? 0.5F : diff <= 0.001F ? 0.875F : 1.0F - (float) (diff / 0.0039999997F * 0.375);
                }
                break;
            case ITEM_BODY_AGE:
                if (helper.roundValue(lastEvaluate.getBodyAge()) > helper.roundValue(firstEvaluate.getBodyAge())) {
                    diff = helper.roundValue(lastEvaluate.getBodyAge()) - helper.roundValue(firstEvaluate.getBodyAge());
                    // Body age uses bounds 3 and 1 with a span of 2: a gap of 2 gives 1 - 2 / 2 *
                    // 0.375 = 0.625.
                    firstPercent = diff >= 3.0F ? 0.5F : diff <= 1.0F ? 0.875F : 1.0F - (float) (diff / 2.0F * 0.375);
                } else if (helper.roundValue(lastEvaluate.getBodyAge()) < helper.roundValue(firstEvaluate.getBodyAge())) {
                    diff = helper.roundValue(firstEvaluate.getBodyAge()) - helper.roundValue(lastEvaluate.getBodyAge());
                    lastPercent = diff >= 3.0F ? 0.5F : diff <= 1.0F ? 0.875F : 1.0F - (float) (diff / 2.0F * 0.375);
                }
                break;
            case ITEM_SCORE:
                if (helper.roundValue(lastEvaluate.getScore()) > helper.roundValue(firstEvaluate.getScore())) {
                    diff = helper.roundValue(lastEvaluate.getScore()) - helper.roundValue(firstEvaluate.getScore());
                    // Score uses the same 5, 1 and 4 as weight.
                    firstPercent = diff >= 5.0F ? 0.5F : diff <= 1.0F ? 0.875F : 1.0F - (float) (diff / 4.0F * 0.375);
                } else if (helper.roundValue(lastEvaluate.getScore()) < helper.roundValue(firstEvaluate.getScore())) {
                    diff = helper.roundValue(firstEvaluate.getScore()) - helper.roundValue(lastEvaluate.getScore());
                    lastPercent = diff >= 5.0F ? 0.5F : diff <= 1.0F ? 0.875F : 1.0F - (float) (diff / 4.0F * 0.375);
                }
                break;
            case ITEM_BMI:
                if (helper.roundValue(lastEvaluate.getBmi()) > helper.roundValue(firstEvaluate.getBmi())) {
                    diff = helper.roundValue(lastEvaluate.getBmi()) - helper.roundValue(firstEvaluate.getBmi());
                    // BMI and the three weight measures below share bounds 0.5 and 0.1 with a span
                    // of 0.4; a gap of 0.3 gives 1 - 0.75 * 0.375 = 0.71875.
                    firstPercent = diff >= 0.5F ? 0.5F : diff <= 0.1F ? 0.875F : 1.0F - (float) (diff / 0.4F * 0.375);
                } else if (helper.roundValue(lastEvaluate.getBmi()) < helper.roundValue(firstEvaluate.getBmi())) {
                    diff = helper.roundValue(firstEvaluate.getBmi()) - helper.roundValue(lastEvaluate.getBmi());
                    lastPercent = diff >= 0.5F ? 0.5F : diff <= 0.1F ? 0.875F : 1.0F - (float) (diff / 0.4F * 0.375);
                }
                break;
            case ITEM_PROTEIN:
                if (helper.roundValue(lastEvaluate.getProteinWeight()) > helper.roundValue(firstEvaluate.getProteinWeight())) {
                    diff = helper.roundValue(lastEvaluate.getProteinWeight()) - helper.roundValue(firstEvaluate.getProteinWeight());
                    firstPercent = diff >= 0.5F ? 0.5F : diff <= 0.1F ? 0.875F : 1.0F - (float) (diff / 0.4F * 0.375);
                } else if (helper.roundValue(lastEvaluate.getProteinWeight()) < helper.roundValue(firstEvaluate.getProteinWeight())) {
                    diff = helper.roundValue(firstEvaluate.getProteinWeight()) - helper.roundValue(lastEvaluate.getProteinWeight());
                    lastPercent = diff >= 0.5F ? 0.5F : diff <= 0.1F ? 0.875F : 1.0F - (float) (diff / 0.4F * 0.375);
                }
                break;
            case ITEM_MUSCLE:
                if (helper.roundValue(lastEvaluate.getMuscleWeight()) > helper.roundValue(firstEvaluate.getMuscleWeight())) {
                    diff = helper.roundValue(lastEvaluate.getMuscleWeight()) - helper.roundValue(firstEvaluate.getMuscleWeight());
                    firstPercent = diff >= 0.5F ? 0.5F : diff <= 0.1F ? 0.875F : 1.0F - (float) (diff / 0.4F * 0.375);
                } else if (helper.roundValue(lastEvaluate.getMuscleWeight()) < helper.roundValue(firstEvaluate.getMuscleWeight())) {
                    diff = helper.roundValue(firstEvaluate.getMuscleWeight()) - helper.roundValue(lastEvaluate.getMuscleWeight());
                    lastPercent = diff >= 0.5F ? 0.5F : diff <= 0.1F ? 0.875F : 1.0F - (float) (diff / 0.4F * 0.375);
                }
                break;
            case ITEM_BONE_MUSCLE:
                if (helper.roundValue(lastEvaluate.getBoneMuscleWeight()) > helper.roundValue(firstEvaluate.getBoneMuscleWeight())) {
                    diff = helper.roundValue(lastEvaluate.getBoneMuscleWeight()) - helper.roundValue(firstEvaluate.getBoneMuscleWeight());
                    firstPercent = diff >= 0.5F ? 0.5F : diff <= 0.1F ? 0.875F : 1.0F - (float) (diff / 0.4F * 0.375);
                } else if (helper.roundValue(lastEvaluate.getBoneMuscleWeight()) < helper.roundValue(firstEvaluate.getBoneMuscleWeight())) {
                    diff = helper.roundValue(firstEvaluate.getBoneMuscleWeight()) - helper.roundValue(lastEvaluate.getBoneMuscleWeight());
                    lastPercent = diff >= 0.5F ? 0.5F : diff <= 0.1F ? 0.875F : 1.0F - (float) (diff / 0.4F * 0.375);
                }
                break;
            default:
                // Ids outside 1 to 8 get percent 0, which makes getPoint return the center for
                // both shapes.
                firstPercent = 0.0f;
                lastPercent = 0.0f;
                break;
        }
        // lastPercent feeds the lower path and firstPercent the upper path, matching how
        // upperPoints and lowerPoints are read later.
        Point lowerPoint = getPoint(index, 0, lastPercent);
        Point upperPoint = getPoint(index, 0, firstPercent);
        upperPoints.add(upperPoint);
        lowerPoints.add(lowerPoint);
        // The first axis starts each path and later axes extend it; drawDataShape closes both once
        // every axis has been added.
        if (index == 0) {
            upperPath.moveTo(upperPoint.x, upperPoint.y);
            lowerPath.moveTo(lowerPoint.x, lowerPoint.y);
        } else {
            upperPath.lineTo(upperPoint.x, upperPoint.y);
            lowerPath.lineTo(lowerPoint.x, lowerPoint.y);
        }
    }

    /**
     * Draws two value labels per axis for axes 0 to 4 only. On each axis the outer point gets a
     * white label and the inner point gets a lastTextColor label, placed by per-axis rules and
     * moved off the axis names recorded in labelBounds.
     */
    private void drawValueLabels(Canvas canvas) {
        for (int i = 0; i < upperPoints.size(); i++) {
            // (x2, y2) starts as the first record's point and (x1, y1) as the last record's point.
            float x2 = upperPoints.get(i).x, y2 = upperPoints.get(i).y;
            float x1 = lowerPoints.get(i).x, y1 = lowerPoints.get(i).y;

            int item = itemIds[i] - 1;
            // text1 is the first record's text and text2 the last's; an item with no branch below
            // leaves both empty.
            String text2 = "", text1 = "";
            if (item == ITEM_WEIGHT) {
                text1 = String.format("%s", helper.formatWeight(firstEvaluate.getWeight(), firstEvaluate.getDeviceType())) + helper.getWeightUnit();
                text2 = String.format("%s", helper.formatWeight(lastEvaluate.getWeight(), lastEvaluate.getDeviceType())) + helper.getWeightUnit();
            } else if (item == ITEM_FAT_PERCENTAGE) {
                // Fat percentage is stored as a fraction, so 0.253 prints as 25.3%; formatting
                // uses the default locale.
                text1 = String.format("%.1f", firstEvaluate.getFatPercentage() * 100) + "%";
                text2 = String.format("%.1f", lastEvaluate.getFatPercentage() * 100) + "%";
            } else if (item == ITEM_BODY_AGE) {
                text1 = String.format("%s", firstEvaluate.getBodyAge()) + "岁";
                text2 = String.format("%s", lastEvaluate.getBodyAge()) + "岁";
            } else if (item == ITEM_SCORE) {
                text1 = String.format("%.0f", firstEvaluate.getScore()) + "分";
                text2 = String.format("%.0f", lastEvaluate.getScore()) + "分";
            } else if (item == ITEM_BMI) {
                text1 = String.format("%.1f", firstEvaluate.getBmi());
                text2 = String.format("%.1f", lastEvaluate.getBmi());
            } else if (item == ITEM_PROTEIN) {
                text1 = String.format("%s", helper.formatWeight(firstEvaluate.getProteinWeight(), firstEvaluate.getDeviceType())) + helper.getWeightUnit();
                text2 = String.format("%s", helper.formatWeight(lastEvaluate.getProteinWeight(), lastEvaluate.getDeviceType())) + helper.getWeightUnit();
            } else if (item == ITEM_MUSCLE) {
                text1 = String.format("%s", helper.formatWeight(firstEvaluate.getMuscleWeight(), firstEvaluate.getDeviceType())) + helper.getWeightUnit();
                text2 = String.format("%s", helper.formatWeight(lastEvaluate.getMuscleWeight(), lastEvaluate.getDeviceType())) + helper.getWeightUnit();
            } else if (item == ITEM_BONE_MUSCLE) {
                text1 = String.format("%s", helper.formatWeight(firstEvaluate.getBoneMuscleWeight(), firstEvaluate.getDeviceType())) + helper.getWeightUnit();
                text2 = String.format("%s", helper.formatWeight(lastEvaluate.getBoneMuscleWeight(), lastEvaluate.getDeviceType())) + helper.getWeightUnit();
            }
            // Names are crossed on purpose: width2 belongs to text1 and the (x2, y2) point, width1
            // to text2 and the (x1, y1) point.
            float width2 = labelPaint.measureText(text1);
            float width1 = labelPaint.measureText(text2);
            Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
            int baseline;
            // Top axis: a point higher on screen is farther from the center.
            if (i == 0) {
                // If the first record's point is the inner one, points, texts and widths are
                // swapped, so from here on (x2, y2, text1, width2) is always the outer point and
                // (x1, y1, text2, width1) the inner point.
                if (y2 > y1) {
                    width2 = labelPaint.measureText(text2);
                    width1 = labelPaint.measureText(text1);
                    x2 = lowerPoints.get(i).x;
                    y2 = lowerPoints.get(i).y;
                    x1 = upperPoints.get(i).x;
                    y1 = upperPoints.get(i).y;
                    String temp = text1;
                    text1 = text2;
                    text2 = temp;
                }
                // When both values print the same, the outer label is dropped so the text is not
                // drawn twice; only the inner label appears.
                if (!text1.equals(text2)) {
                    tempRect.set(x2 + labelPadding, y2 - labelPadding - labelHeight,
                            x2 + labelPadding + width2, y2 - labelPadding);
                    // Baseline that centers the text vertically in tempRect: with top 100, bottom
                    // 130, font top -28 and bottom 7, (230 + 28 - 7) / 2 gives 125.
                    baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    labelPaint.setColor(Color.WHITE);
                    // The x is the view center, which is also the top axis's x, so the rectangle's
                    // width does not affect where the text goes.
                    canvas.drawText(text1, centerX, baseline, labelPaint);
                }
                // The inner label goes below the inner point, the outer one above the outer point.
                tempRect.set(x1 - (width1 / 2f), y1 + labelPadding,
                        x1 + (width1 / 2f), y1 + labelPadding + labelHeight);
                baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                labelPaint.setColor(lastTextColor);
                canvas.drawText(text2, centerX, baseline, labelPaint);
            } else if (i == 1) {
                if (x2 < x1) {
                    width2 = labelPaint.measureText(text2);
                    width1 = labelPaint.measureText(text1);
                    x2 = lowerPoints.get(i).x;
                    y2 = lowerPoints.get(i).y;
                    x1 = upperPoints.get(i).x;
                    y1 = upperPoints.get(i).y;
                    String temp = text1;
                    text1 = text2;
                    text2 = temp;
                }
                if (!text1.equals(text2)) {
                    // The outer label goes to the right of its point and is raised by sin(36°) *
                    // labelPadding.
                    tempRect.set(x2 + labelPadding, y2 - (int) (Math.sin(angleStep / 2) * labelPadding) - labelHeight / 2,
                            x2 + labelPadding + width2,
                            y2 - (int) (Math.sin(angleStep / 2) * labelPadding) + labelHeight / 2);
                    // If it would run into this axis's name on the right, it is moved left of the
                    // name with a 5 px gap and above the point.
                    if (tempRect.right > labelBounds.get(1).left) {
                        tempRect.set(labelBounds.get(1).left - width2 - 5, y2 - labelPadding - labelHeight,
                                labelBounds.get(1).left - 5, y2 - labelPadding);
                    }
                    baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    labelPaint.setColor(Color.WHITE);
                    canvas.drawText(text1, tempRect.centerX(), baseline, labelPaint);
                }
                // left is larger than right here; only centerX is used, which puts the inner
                // label's center width1 / 2 beyond labelPadding left of the point, slightly
                // lowered.
                tempRect.set(x1 - labelPadding, y1 + (int) (Math.sin(angleStep / 2) * labelPadding) - labelHeight / 2,
                        x1 - labelPadding - width1,
                        y1 + (int) (Math.sin(angleStep / 2) * labelPadding) + labelHeight / 2);
                baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                labelPaint.setColor(lastTextColor);
                canvas.drawText(text2, tempRect.centerX(), baseline, labelPaint);
            } else if (i == 2) {
                if (x2 < x1) {
                    width2 = labelPaint.measureText(text2);
                    width1 = labelPaint.measureText(text1);
                    x2 = lowerPoints.get(i).x;
                    y2 = lowerPoints.get(i).y;
                    x1 = upperPoints.get(i).x;
                    y1 = upperPoints.get(i).y;
                    String temp = text1;
                    text1 = text2;
                    text2 = temp;
                }
                if (!text1.equals(text2)) {
                    // The outer label is centered labelPadding right of its point and placed just
                    // below it.
                    tempRect.set(x2 + labelPadding - width2 / 2f,
                            y2 + (int) (Math.sin(angleStep / 2) * labelPadding),
                            x2 + labelPadding + width2 / 2f,
                            y2 + (int) (Math.sin(angleStep / 2) * labelPadding) + labelHeight);
                    // Moved left of this axis's name only when it overlaps both to the right and
                    // downward.
                    if (tempRect.right > labelBounds.get(2).left && tempRect.bottom > labelBounds.get(2).top) {
                        tempRect.right = labelBounds.get(2).left - 5;
                        tempRect.left = labelBounds.get(2).left - 5 - width2;
                    }
                    baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    labelPaint.setColor(Color.WHITE);
                    canvas.drawText(text1, tempRect.centerX(), baseline, labelPaint);
                }
                // The inner label ends at the inner point and sits above it.
                tempRect.set(x1 - width1, y1 - (int) (Math.sin(angleStep / 2) * labelPadding) - labelHeight,
                        x1,
                        y1 - (int) (Math.sin(angleStep / 2) * labelPadding));
                baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                labelPaint.setColor(lastTextColor);
                canvas.drawText(text2, tempRect.centerX(), baseline, labelPaint);
            } else if (i == 3) {
                if (x2 > x1) {
                    width2 = labelPaint.measureText(text2);
                    width1 = labelPaint.measureText(text1);
                    x2 = lowerPoints.get(i).x;
                    y2 = lowerPoints.get(i).y;
                    x1 = upperPoints.get(i).x;
                    y1 = upperPoints.get(i).y;
                    String temp = text1;
                    text1 = text2;
                    text2 = temp;
                }
                if (!text1.equals(text2)) {
                    // The outer label ends at its point and sits below it; on overlap with the
                    // axis name it is moved right of the name with a 5 px gap.
                    tempRect.set(x2 - width2, y2 + labelPadding,
                            x2, y2 + labelPadding + labelHeight);
                    if (tempRect.left < labelBounds.get(3).right && tempRect.bottom > labelBounds.get(3).top) {
                        tempRect.left = labelBounds.get(3).right + 5;
                        tempRect.right = labelBounds.get(3).right + 5 + width2;
                    }
                    baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    labelPaint.setColor(Color.WHITE);
                    canvas.drawText(text1, tempRect.centerX(), baseline, labelPaint);
                }
                // The inner label starts at the inner point and sits above it.
                tempRect.set(x1, y1 - (int) (Math.sin(angleStep / 2) * labelPadding) - labelHeight,
                        x1 + width1,
                        y1 - (int) (Math.sin(angleStep / 2) * labelPadding));
                baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                labelPaint.setColor(lastTextColor);
                canvas.drawText(text2, tempRect.centerX(), baseline, labelPaint);
            } else if (i == 4) {
                if (x2 > x1) {
                    width2 = labelPaint.measureText(text2);
                    width1 = labelPaint.measureText(text1);
                    x2 = lowerPoints.get(i).x;
                    y2 = lowerPoints.get(i).y;
                    x1 = upperPoints.get(i).x;
                    y1 = upperPoints.get(i).y;
                    String temp = text1;
                    text1 = text2;
                    text2 = temp;
                }
                if (!text1.equals(text2)) {
                    tempRect.set(x2 - width2, y2 - labelPadding - labelHeight,
                            x2, y2 - labelPadding);
                    // Only a horizontal overlap with this axis's name is checked here, unlike axes
                    // 2 and 3.
                    if (tempRect.left < labelBounds.get(i).right) {
                        tempRect.left = labelBounds.get(i).right + 5;
                        tempRect.right = labelBounds.get(i).right + 5 + width2;
                    }
                    baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    labelPaint.setColor(Color.WHITE);
                    canvas.drawText(text1, tempRect.centerX(), baseline, labelPaint);
                }
                // labelHeight / 2 is integer division, subtracted inside the int cast on the top
                // edge but added after it on the bottom edge.
                tempRect.set(x1 + labelPadding, y1 + (int) (Math.sin(angleStep / 2) * labelPadding - labelHeight / 2),
                        x1 + labelPadding + width1,
                        y1 + (int) (Math.sin(angleStep / 2) * labelPadding) + labelHeight / 2);
                baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                labelPaint.setColor(lastTextColor);
                canvas.drawText(text2, tempRect.centerX(), baseline, labelPaint);
            }
        }
    }

    /**
     * Draws a colored dot at every point of both shapes; the last record's dot is drawn second, so
     * it covers the first's where they meet.
     */
    private void drawDots(Canvas canvas) {
        for (int i = 0; i < upperPoints.size(); i++) {
            float x2 = upperPoints.get(i).x, y2 = upperPoints.get(i).y;
            float x1 = lowerPoints.get(i).x, y1 = lowerPoints.get(i).y;

            dotPaint.setColor(firstColor);
            canvas.drawCircle(x2, y2, dotRadius, dotPaint);
            // A white outline is stroked just inside the filled dot, since ringPaint has stroke
            // width 4.
            canvas.drawCircle(x2, y2, dotRadius - 1, ringPaint);
            dotPaint.setColor(lastColor);
            canvas.drawCircle(x1, y1, dotRadius, dotPaint);
            canvas.drawCircle(x1, y1, dotRadius - 1, ringPaint);
        }
    }

    /**
     * Centers the icon horizontally, one text row below the pentagon's bottom edge, at its
     * intrinsic size, matching the height reserved in onMeasure.
     */
    private void drawCenterIcon(Canvas canvas) {
        centerDrawable.setBounds(centerX - centerDrawable.getIntrinsicWidth() / 2,
                iconTop + textHeight,
                centerX + centerDrawable.getIntrinsicWidth() / 2,
                iconTop + textHeight + centerDrawable.getIntrinsicHeight());
        centerDrawable.draw(canvas);
    }

    /**
     * Fills ringCount nested pentagons from the outermost inward and, during the outermost pass,
     * draws the axis names and records their bounds.
     */
    private void drawRings(Canvas canvas) {
        // labelBounds is rebuilt every draw so it matches the current itemIds.
        labelBounds.clear();
        for (int i = 0; i < ringCount; i++) {
            // Ring i spans (ringCount - i) steps: with four rings the radii are 4, 3, 2 and 1
            // times ringStep, so radius is left at one step after the loop.
            radius = ringStep * (ringCount - i);
            fillPaint.setColor(ringColors[i]);
            polygonPath.reset();

            for (int j = 0; j < sideCount; j++) {
                if (j == 0)
                    polygonPath.moveTo(getAxisPoint(j).x, getAxisPoint(j).y);
                else
                    polygonPath.lineTo(getAxisPoint(j).x, getAxisPoint(j).y);
            }
            // Axis names are placed only at the outer ring's vertices; they are drawn one per id
            // in axis order, so labelBounds index k matches axis k for axes 0 to 4.
            if (i == 0 && itemIds != null) {
                radius = ringStep * (ringCount - i);
                for (int k = 0; k < itemIds.length; k++) {
                    drawAxisLabel(canvas, k, getAxisPoint(k).x, getAxisPoint(k).y);
                }
            }
            polygonPath.close();
            canvas.drawPath(polygonPath, fillPaint);
        }
    }

    /**
     * Draws one axis name beside the vertex (x, y) and appends its bounds to labelBounds; each of
     * indexes 0 to 4 adds exactly one entry, and other indexes draw nothing.
     */
    private void drawAxisLabel(Canvas canvas, int index, int x, int y) {
        // Ids are 1-based, so id 1 reads labels[0].
        String text = labels[itemIds[index] - 1];
        float width = textPaint.measureText(text);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        if (index == 0) {
            // The top axis name sits in the first text row of the view, centered on the vertex.
            labelBounds.add(new RectF(x - width / 2, 0, x + width / 2, textHeight));
            tempRect.set(x - width / 2, 0, x + width / 2, textHeight);
            int baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            // textPaint is center-aligned, so drawing at the rectangle's centerX centers the text;
            // the baseline is nudged down 1 px.
            canvas.drawText(text, tempRect.centerX(), baseline + 1, textPaint);
        } else if (index == 1) {
            // Upper-right name starts textOffset to the right of the vertex, centered on its
            // height.
            labelBounds.add(new RectF(x + textOffset, y - textHeight / 2, x + textOffset + width, y + textHeight / 2));
            tempRect.set(x + textOffset, y - textHeight / 2, x + textOffset + width, y + textHeight / 2);
            int baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(text, tempRect.centerX(), baseline + 1, textPaint);
        } else if (index == 2) {
            // Lower-right and lower-left names sit twice textOffset away from their vertex.
            labelBounds.add(new RectF(x + textOffset * 2, y - textHeight / 2, x + textOffset * 2 + width, y + textHeight / 2));
            tempRect.set(x + textOffset * 2, y - textHeight / 2, x + textOffset * 2 + width, y + textHeight / 2);
            int baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(text, tempRect.centerX(), baseline + 1, textPaint);
        } else if (index == 3) {
            labelBounds.add(new RectF(x - textOffset * 2 - width, y - textHeight / 2, x - textOffset * 2, y + textHeight / 2));
            tempRect.set(x - textOffset * 2 - width, y - textHeight / 2, x - textOffset * 2, y + textHeight / 2);
            int baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(text, tempRect.centerX(), baseline + 1, textPaint);
        } else if (index == 4) {
            // The upper-left box is two text rows tall, but it is centered on the vertex, so the
            // text lines up like the others; the taller box also widens the overlap test in
            // drawValueLabels.
            labelBounds.add(new RectF(x - textOffset - width, y - textHeight, x - textOffset, y + textHeight));
            tempRect.set(x - textOffset - width, y - textHeight, x - textOffset, y + textHeight);
            int baseline = (int) (tempRect.bottom + tempRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(text, tempRect.centerX(), baseline + 1, textPaint);
        }
    }

    /**
     * Draws a thin line from the center to each outer vertex.
     */
    private void drawSpokes(Canvas canvas) {
        // Restores the full radius before getAxisPoint reads it.
        radius = ringStep * ringCount;
        linePaint.setColor(0xFFFFFFFF);
        // Resets linePaint, which drawDataShape leaves at 1 px in a record color.
        linePaint.setStrokeWidth(0.5f);
        for (int j = 0; j < sideCount; j++) {
            canvas.drawLine(centerX, centerY,
                    getAxisPoint(j).x, getAxisPoint(j).y, linePaint);
        }
    }

    /**
     * Keeps the caller's array and beans themselves, so later changes to them show on the next
     * draw; only invalidate is called, which is enough since the size depends on width only.
     */
    public void setData(int[] itemId, HealReportEvaluateVoBean firstEvaluateVo, HealReportEvaluateVoBean lastEvaluateVo) {
        this.itemIds = itemId;
        this.firstEvaluate = firstEvaluateVo;
        this.lastEvaluate = lastEvaluateVo;
        invalidate();
    }

    /**
     * Outer-ring vertex for an axis, at whatever radius is current.
     */
    public Point getAxisPoint(int index) {
        return getPoint(index, 0, 1f);
    }

    /**
     * Places a point along axis index, at percent of (radius + radarMargin) from the center,
     * clockwise from the top; with radius 328 and percent 1, axis 1 is at centerX + 328 * sin72° ≈
     * +312 and centerY - 328 * cos72° ≈ -101. Results are truncated to int.
     */
    public Point getPoint(int index, int radarMargin, float percent) {
        int x = 0, y = 0;
        // Indexes 0 and 1 plus 4 sit above the center, 2 and 3 below; any other index returns (0,
        // 0), the view's top-left corner.
        switch (index) {
            case 0:
                x = centerX;
                y = (int) (centerY - (radius + radarMargin) * percent);
                break;
            case 1:
                x = (int) (centerX + (radius + radarMargin) * Math.sin(angleStep) * percent);
                y = (int) (centerY - (radius + radarMargin) * Math.cos(angleStep) * percent);
                break;
            case 2:
                x = (int) (centerX + (radius + radarMargin) * Math.sin(angleStep / 2) * percent);
                y = (int) (centerY + (radius + radarMargin) * Math.cos(angleStep / 2) * percent);
                break;
            case 3:
                x = (int) (centerX - (radius + radarMargin) * Math.sin(angleStep / 2) * percent);
                y = (int) (centerY + (radius + radarMargin) * Math.cos(angleStep / 2) * percent);
                break;
            case 4:
                x = (int) (centerX - (radius + radarMargin) * Math.sin(angleStep) * percent);
                y = (int) (centerY - (radius + radarMargin) * Math.cos(angleStep) * percent);
                break;
        }
        return new Point(x, y);
    }

    /**
     * Moves percent out by 0.125 when adjustData exceeds COMPAREDATA in size and by 0.0625
     * otherwise, inward for a negative adjustData, and leaves it unchanged for zero; for percent
     * 0.5, adjustData 3 and COMPAREDATA 2 the result is 0.625.
     */
    private float adjustPercent(float percent, double adjustData, double COMPAREDATA) {
        if (adjustData > 0) {
            if (Math.abs(adjustData) > COMPAREDATA) {
                percent = percent + 0.125f;
            } else {
                percent = percent + 0.0625f;
            }

        } else if (adjustData < 0) {
            if (Math.abs(adjustData) > COMPAREDATA) {
                percent = percent - 0.125f;
            } else {
                percent = percent - 0.0625f;
            }

        }

        // Only an exact zero is lifted to 0.125; negative results are returned as they are, while
        // anything at or above 1 is capped at 1.
        if (percent == 0) {
            percent = 0.125f;
        }
        if (percent >= 1) {
            percent = 1f;
        }
        return percent;
    }

    /**
     * Raises negatives to 0 and has no upper limit.
     */
    private float clampPercent(float percent) {
        return percent < 0 ? 0 : percent;
    }

    /**
     * Maps data to one of five marks: 0.75 at or above bodyMax, 0.25 at or below bodyMin,
     * otherwise 0.625 or 0.375 by comparison with half the range width.
     */
    private float rangeFraction(double data, double bodyMax, double bodyMin) {
        float markValue = 0.5f;

        double normalMax = bodyMax - bodyMin;
        if (data >= bodyMax) {
            markValue = 0.75f;
        } else if (data <= bodyMin) {
            markValue = 0.25f;
        } else {
            // The split point is (bodyMax - bodyMin) / 2, not the range's midpoint: for a range of
            // 18.5 to 24 it is 2.75, so data 20 gives 0.625; data equal to that split keeps 0.5.
            if (data < bodyMax && data > normalMax / 2) {
                markValue = 0.625f;
            } else if (data > bodyMin && data < normalMax / 2) {
                markValue = 0.375f;
            }
        }

        return markValue;
    }


    /**
     * Same marks as rangeFraction, but the bounds are rounded through helper.roundValue first
     * while data is compared unrounded.
     */
    private float boundedFraction(double data, double bodyMax, double bodyMin) {
        float markValue = 0.5f;

        double max = helper.roundValue(bodyMax);
        double min = helper.roundValue(bodyMin);
        double normalMax = max - min;
        if (data >= max) {
            markValue = 0.75f;
        } else if (data <= min) {
            markValue = 0.25f;
        } else {
            if (data < max && data > normalMax/2) {
                markValue =  0.625f;
            } else if (data > min && data < normalMax/2) {
                markValue = 0.375f;
            }
        }

        return markValue;
    }
}
