// Stand-in for MPAndroidChart's chart axis: label colour, formatter, labels on/off, maximum.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase {

    private int textColor = Color.BLACK;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private boolean drawLabels = true;
    private float axisMaximum = Float.NaN;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    /** NaN 时按数据最大值 */
    public float getAxisMaximum() {
        // MPAndroidChart gives the calculated maximum here, never NaN, while this stub gives NaN
        // until a maximum is set.
        return axisMaximum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }
}
