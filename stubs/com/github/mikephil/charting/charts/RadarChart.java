// Stand-in for MPAndroidChart's radar chart: draws the web, each series as a polygon, axis labels and legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

public class RadarChart extends View {

    /**
     * The description is kept only for its switch: onDraw never draws any description text,
     * whereas MPAndroidChart draws its description label when enabled.
     */
    private final Description description = new Description();
    private final AxisBase xAxis = new AxisBase();
    private final AxisBase yAxis = new AxisBase();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private boolean drawWeb = true;
    private final float[] extraOffsets = new float[4];

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Description getDescription() {
        return description;
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    public AxisBase getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public RadarData getData() {
        return data;
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    public float getWebLineWidth() {
        return webLineWidth;
    }

    public void setWebLineWidth(float webLineWidth) {
        this.webLineWidth = webLineWidth;
    }

    public float getWebLineWidthInner() {
        return webLineWidthInner;
    }

    public void setWebLineWidthInner(float webLineWidthInner) {
        this.webLineWidthInner = webLineWidthInner;
    }

    public int getWebColor() {
        return webColor;
    }

    public void setWebColor(int webColor) {
        this.webColor = webColor;
    }

    public void setDrawWeb(boolean drawWeb) {
        this.drawWeb = drawWeb;
    }

    /** 四周留白（dp） */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        float density = getResources().getDisplayMetrics().density;
        extraOffsets[0] = left * density;
        extraOffsets[1] = top * density;
        extraOffsets[2] = right * density;
        extraOffsets[3] = bottom * density;
    }

    private int axisCount() {
        int count = 0;
        for (RadarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getEntries().size());
        }
        return count;
    }

    private float maxValue() {
        if (!Float.isNaN(yAxis.getAxisMaximum())) {
            return yAxis.getAxisMaximum();
        }
        float max = 0;
        for (RadarDataSet set : data.getDataSets()) {
            for (RadarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getValue());
            }
        }
        return max == 0 ? 1 : max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, unlike MPAndroidChart, which shows its no-data
        // text.
        if (data == null || axisCount() < 3) {
            return;
        }
        int count = axisCount();
        float legendHeight = paint.getTextSize() * 2;
        boolean legendTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float left = extraOffsets[0];
        float top = extraOffsets[1] + (legendTop ? legendHeight : 0);
        float right = getWidth() - extraOffsets[2];
        float bottom = getHeight() - extraOffsets[3] - (legendTop ? 0 : legendHeight);
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2);
        float max = maxValue();

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        if (drawWeb) {
            paint.setStrokeWidth(webLineWidth);
            for (int axis = 0; axis < count; axis++) {
                canvas.drawLine(cx, cy, x(cx, radius, axis, count), y(cy, radius, axis, count), paint);
            }
            paint.setStrokeWidth(webLineWidthInner);
            for (int ring = 1; ring <= 5; ring++) {
                canvas.drawPath(polygon(cx, cy, radius * ring / 5, count, null, 1), paint);
            }
        }
        // Point values are never written as text and the series' value formatter goes unused here,
        // unlike MPAndroidChart, which by default draws each point's value beside it.
        for (RadarDataSet set : data.getDataSets()) {
            Path path = polygon(cx, cy, radius, count, set, max);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(2.5f);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.isDrawLabelsEnabled()) {
            paint.setColor(xAxis.getTextColor());
            for (int axis = 0; axis < count; axis++) {
                String label = xAxis.getValueFormatter().getAxisLabel(axis, xAxis);
                canvas.drawText(label, x(cx, radius + paint.getTextSize(), axis, count),
                        y(cy, radius + paint.getTextSize(), axis, count), paint);
            }
        }
        drawLegend(canvas, legendTop ? paint.getTextSize() * 1.5f : getHeight() - paint.getTextSize() / 2);
    }

    private void drawLegend(Canvas canvas, float baseline) {
        paint.setTextAlign(Paint.Align.LEFT);
        float size = paint.getTextSize();
        float x = extraOffsets[0];
        for (RadarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + size / 2, baseline - size / 3, size / 2, paint);
            } else {
                canvas.drawRect(x, baseline - size, x + size, baseline, paint);
            }
            x += size * 1.5f;
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, baseline, paint);
            x += paint.measureText(set.getLabel()) + size * 2;
        }
    }

    private static float x(float cx, float radius, int axis, int count) {
        return (float) (cx + radius * Math.sin(2 * Math.PI * axis / count));
    }

    private static float y(float cy, float radius, int axis, int count) {
        return (float) (cy - radius * Math.cos(2 * Math.PI * axis / count));
    }

    /** set 为 null 时画满半径的网格 */
    private static Path polygon(float cx, float cy, float radius, int count, RadarDataSet set, float max) {
        Path path = new Path();
        for (int axis = 0; axis < count; axis++) {
            float value = set == null ? 1 : axis < set.getEntries().size() ? set.getEntries().get(axis).getValue() / max : 0;
            float r = radius * value;
            if (axis == 0) {
                path.moveTo(x(cx, r, axis, count), y(cy, r, axis, count));
            } else {
                path.lineTo(x(cx, r, axis, count), y(cy, r, axis, count));
            }
        }
        path.close();
        return path;
    }
}
