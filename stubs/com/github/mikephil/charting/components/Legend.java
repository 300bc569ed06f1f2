// Stand-in for MPAndroidChart's legend: position, text colour and the shape drawn before each label.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private int textColor = Color.BLACK;
    private LegendForm form = LegendForm.SQUARE;

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    /**
     * Only two of MPAndroidChart's legend forms exist here; it also has LINE, NONE, EMPTY and
     * DEFAULT.
     */
    public enum LegendForm {
        SQUARE, CIRCLE
    }
}
