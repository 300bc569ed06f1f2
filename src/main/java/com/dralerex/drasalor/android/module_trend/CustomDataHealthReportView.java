/*
 * Draws a five-cornered radar chart with a numbered label beside each corner and a drawable
 * centred at the bottom. onMeasure derives the radius, centre and total height from the width
 * alone. onDraw then fills the level polygons, strokes the spokes and places the drawable. Corner
 * positions come from computeVertex, which reads the shared radius field, so drawLevels and
 * drawAxes each set radius before they ask for corners. setData supplies a SparseArray whose
 * values are one-based indexes into a string-array resource.
 */
package com.dralerex.drasalor.android.module_trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomDataHealthReportView extends View {
    //顶点
    public static final int ITEM_0 = 0;
    //右上点
    public static final int ITEM_1 = 1;
    //右下点
    public static final int ITEM_2 = 2;
    //左下点
    public static final int ITEM_3 = 3;
    //左上点
    public static final int ITEM_4 = 4;
    public static final int ITEM_5 = 5;
    public static final int ITEM_6 = 6;
    public static final int ITEM_7 = 7;
    private static final int ITEM_8 = 8;
    private static final int ITEM_9 = 9;

    private int centerX, centerY;
    //外部图标插图下边距
    private int bottomPadding;

    /**
     * computeVertex has positions only for corners 0 to 4, and angleStep is derived once from this
     * count. Any position past 4 comes back as (0,0).
     */
    private int sideCount = 5;
    /**
     * drawLevels reads levelColors[i] for each level, so levelCount must stay at most four, the
     * length of that array.
     */
    private int levelCount = 1;
    private float angleStep = (float) (2 * Math.PI / sideCount);
    private String[] labels;
    private SparseArray<Integer> itemData;
    /**
     * computeVertex reads this radius field. onMeasure writes it, drawLevels sets it per level and
     * drawAxes sets it again, so corner positions depend on whichever of these ran last.
     */
    private float radius;
    private float unitRadius;
    /**
     * ARGB colours by level index. Index 0 goes to the outermost polygon, because level i uses a
     * radius of unitRadius * (levelCount - i).
     */
    private int[] levelColors = new int[]{0xff4dc38f, 0x16ffffff, 0x12ffffff, 0x08ffffff};

    private Drawable projectionImage;


    private Paint fillPaint, axisPaint;
    private TextPaint titlePaint, valuePaint;
    private Path radarPath;

    private Path auxPath1, auxPath2;

    private int contentHeight;
    private int labelOffset;
    private int titleOffset;

    private int titleTextHeight;
    private int valueTextHeight;
    private int greenColor, yellowColor;
    private float circleRadius;
    private Paint circlePaint;
    private RectF textRect;

    private List<Point> dataPoints = new ArrayList<>();
    private List<Point> guidePoints = new ArrayList<>();
    private String[] titleTexts = new String[]{
            "①", "②", "身体年龄", "健康评分", "BMI", "蛋白质", "肌肉", "骨骼肌", "肥胖等级"
    };

    public CustomDataHealthReportView(Context context) {
        this(context, null);
    }

    /**
     * Draws one corner's badge: a stroked circle holding the number i + 1, followed by the value
     * text. The box is placed relative to the corner point passed in, except that corner 0's badge
     * is pinned to the top edge of the view.
     */
    private void drawVertexLabel(Canvas canvas, int i, int centerX, int centerY) {

        final String txt;
        // Values are one-based indexes into labels, and -1 means no value. For example, a value of
        // 3 at key 2 shows labels[2]. Missing data, a short array or -1 shows "--".
        if (!EmptyUtils.isEmpty(this.itemData) && i < this.itemData.size()
                && this.itemData.get(i) != -1) {
            txt = labels[this.itemData.get(i) - 1];
        } else {
            txt = "--";
        }
        float srcRight = titlePaint.measureText(txt);
        // The badge width is the text width plus the circle diameter plus titleOffset, which acts
        // as the gap between circle and text.
        float imgW = titleOffset + srcRight + circleRadius * 2;
        Paint.FontMetricsInt fontMetricsInt = titlePaint.getFontMetricsInt();
        if (i == ITEM_0) {
            textRect.set(centerX - imgW / 2, 0, centerX + imgW / 2, Math.max(circleRadius * 2, valueTextHeight));
            // Moves the baseline so that the text's font box is centred vertically in textRect.
            int textY = (int) (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawCircle(textRect.left + circleRadius, textRect.centerY(), circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), textRect.left + circleRadius, textY, titlePaint);
            // valuePaint is centre-aligned, so centring at right - width/2 makes the text end
            // flush with the box's right edge. The baseline sits one pixel lower than the number.
            canvas.drawText(txt, textRect.right - srcRight / 2.0f, textY + 1, valuePaint);
        } else if (i == ITEM_1) {
            // The upper-right badge starts labelOffset to the right of the corner and is centred
            // vertically on it.
            textRect.set(centerX + labelOffset, centerY - circleRadius, centerX + labelOffset + imgW, centerY + circleRadius);
            int textY = (int) (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawCircle(textRect.left + circleRadius, textRect.centerY(), circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), textRect.left + circleRadius, textY, titlePaint);
            canvas.drawText(txt, textRect.right - srcRight / 2.0f, textY + 1, valuePaint);
        } else if (i == ITEM_2) {
            // The lower-right badge sits twice labelOffset out and is raised by half a circle
            // radius.
            textRect.set(centerX + labelOffset * 2, centerY - circleRadius - circleRadius / 2.0f, centerX + labelOffset * 2 + imgW, centerY + circleRadius - circleRadius / 2.0f);
            int textY = (int) (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawCircle(textRect.left + circleRadius, textRect.centerY(), circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), textRect.left + circleRadius, textY, titlePaint);
            canvas.drawText(txt, textRect.right - srcRight / 2.0f, textY + 1, valuePaint);
        } else if (i == ITEM_3) {
            // This mirrors corner 2: the box ends 2 * labelOffset left of the corner, so it grows
            // leftwards with the circle still on its left.
            textRect.set(centerX - labelOffset * 2 - imgW, centerY - circleRadius - circleRadius / 2.0f, centerX - labelOffset * 2, centerY + circleRadius - circleRadius / 2.0f);
            int textY = (int) (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawCircle(textRect.left + circleRadius, textRect.centerY(), circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), textRect.left + circleRadius, textY, titlePaint);
            canvas.drawText(txt, textRect.right - srcRight / 2.0f, textY + 1, valuePaint);
        } else if (i == ITEM_4) {
            textRect.set(centerX - labelOffset - imgW, centerY - circleRadius, centerX - labelOffset, centerY + circleRadius);
            int textY = (int) (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawCircle(textRect.left + circleRadius, textRect.centerY(), circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), textRect.left + circleRadius, textY, titlePaint);
            canvas.drawText(txt, textRect.right - srcRight / 2.0f, textY + 1, valuePaint);
        }
    }

    private void drawBottomImage(Canvas canvas) {
        // Centres the drawable horizontally at its intrinsic size, with its bottom on the measured
        // bottom edge. onMeasure reserved that height.
        projectionImage.setBounds(centerX - projectionImage.getIntrinsicWidth() / 2, getMeasuredHeight() - projectionImage.getIntrinsicHeight(), centerX + projectionImage.getIntrinsicWidth() / 2, getMeasuredHeight());
        projectionImage.draw(canvas);
    }

    private void drawAxes(Canvas canvas) {
        // drawLevels leaves radius at the innermost level, so the full outer radius is restored
        // here before the spokes are computed.
        radius = unitRadius * levelCount;
        axisPaint.setColor(0xffffffff);
        axisPaint.setStrokeWidth(0.5f);
        for (int i = 0; i < sideCount; i++) {
            Point v = getVertex(i);
            canvas.drawLine(centerX, centerY, v.x, v.y, axisPaint);
        }
    }

    private void drawLevels(Canvas canvas) {
        for (int i = 0; i < levelCount; i++) {
            // Level 0 is the largest polygon. With levelCount 1, the only level uses the full
            // radius.
            radius = unitRadius * (levelCount - i);
            fillPaint.setColor(levelColors[i]);
            radarPath.reset();
            for (int j = 0; j < sideCount; j++) {
                if (j == 0) radarPath.moveTo(getVertex(j).x, getVertex(j).y);
                else radarPath.lineTo(getVertex(j).x, getVertex(j).y);
                // Labels are drawn inside the level loop, so each level redraws them at that
                // level's corners.
                drawVertexLabel(canvas, j, getVertex(j).x, getVertex(j).y);
            }
            radarPath.close();
            canvas.drawPath(radarPath, fillPaint);
        }
    }


    private void initPaints(Context context) {
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(0xffffffff);
        this.radarPath = new Path();
        this.auxPath1 = new Path();
        this.auxPath2 = new Path();
        this.titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.titlePaint.setColor(Color.parseColor("#FF21C78F"));
        this.titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        // The full text line height (descent minus ascent) is used by onMeasure to leave room
        // above the chart.
        this.titleTextHeight = (int) (titlePaint.descent() - titlePaint.ascent());
        titleOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        this.valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.valuePaint.setColor(Color.parseColor("#FF999999"));
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.valuePaint.setFakeBoldText(true);
        this.valuePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_11));

        labelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        this.valueTextHeight = (int) (valuePaint.descent() - valuePaint.ascent());

        this.axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.axisPaint.setColor(0xffffffff);
        this.axisPaint.setStyle(Paint.Style.STROKE);
        this.axisPaint.setStrokeWidth(0.5f);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#FF21C78F"));
        circlePaint.setStrokeWidth(1f);
        circlePaint.setStyle(Paint.Style.STROKE);

        greenColor = Color.parseColor("#00E78A");
        yellowColor = Color.parseColor("#E9DD54");
        // The badge circle's radius is half the dp_17 dimension.
        circleRadius = getResources().getDimension(R.dimen.dp_17) / 2.0f;
        textRect = new RectF();
        projectionImage = ContextCompat.getDrawable(context, R.drawable.touying_img);
        bottomPadding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        labels = getResources().getStringArray(R.array.reportCustomDta);
    }

    /**
     * Gives the corner at the current radius, with no margin and no scaling.
     */
    public Point getVertex(int position) {
        return computeVertex(position, 0, 1.0f);
    }

    // 计算五边形各顶点坐标，radarMargin 为半径外扩距离，percent 为缩放比例
    public Point computeVertex(int position, int radarMargin, float percent) {
        Point result = new Point();
        // Corners run clockwise from the top at 72-degree steps. Corner 1 uses sin and cos of 72
        // degrees, and the lower corners use 36 degrees, since sin 144 = sin 36 and cos 144 = -cos
        // 36. Pixel coordinates are truncated to int.
        if (position == ITEM_0) {
            result.x = centerX;
            result.y = (int) (centerY - (radius + radarMargin) * percent);
        } else if (position == ITEM_1) {
            result.x = (int) (centerX + (radius + radarMargin) * Math.sin(angleStep) * percent);
            result.y = (int) (centerY - (radius + radarMargin) * Math.cos(angleStep) * percent);
        } else if (position == ITEM_2) {
            result.x = (int) (centerX + (radius + radarMargin) * Math.sin(angleStep / 2.0f) * percent);
            result.y = (int) (centerY + (radius + radarMargin) * Math.cos(angleStep / 2.0f) * percent);
        } else if (position == ITEM_3) {
            result.x = (int) (centerX - (radius + radarMargin) * Math.sin(angleStep / 2.0f) * percent);
            result.y = (int) (centerY + (radius + radarMargin) * Math.cos(angleStep / 2.0f) * percent);
        } else if (position == ITEM_4) {
            result.x = (int) (centerX - (radius + radarMargin) * Math.sin(angleStep) * percent);
            result.y = (int) (centerY - (radius + radarMargin) * Math.cos(angleStep) * percent);
        }
        // For any position other than 0 to 4 the Point keeps its default (0,0).
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: polygons are filled first, the spokes are stroked over them, and the
        // drawable comes last.
        drawLevels(canvas);
        drawAxes(canvas);
        drawBottomImage(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The pentagon's height is radius * (1 + cos 36), which this formula sets to 0.45 of the
        // width. For example, a width of 1000 gives a radius of about 248.8 and a chart about 450
        // high. Only the size of the width spec is read, and the height is computed.
        radius = (float) (width * 0.45F / (Math.cos(angleStep / 2.0F) + 1.0D));
        unitRadius = radius / levelCount;
        centerX = width / 2;
        // Leaves titleOffset plus one title line above the top corner, which sits at centerY -
        // radius.
        centerY = (int) (this.radius + (titleOffset + titleTextHeight) * 1.0f);

        // The two lower corners sit radius * cos 36 below the centre, so this is the bottom of the
        // chart.
        contentHeight = (int) (this.centerY + this.radius * Math.cos(angleStep / 2.0F));
        // Adds the padding, one more title line and the drawable's intrinsic height below the
        // chart.
        int height = contentHeight + bottomPadding + titleTextHeight + projectionImage.getIntrinsicHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setData(SparseArray<Integer> itemList) {
        // Keeps the caller's array as-is and only redraws. The size does not depend on the data.
        this.itemData = itemList;
        this.invalidate();
    }


    public CustomDataHealthReportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDataHealthReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onMeasure reads the offsets, text heights and drawable that initPaints sets up, so
        // initPaints must run here before any measuring.
        initPaints(context);
    }

}
