/*
 * Blends two colors channel by channel for a fraction between them, returning an opaque color; the
 * start and end colors can be replaced after construction.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.graphics.Color;

/**
 * <p>颜色插值计算</p>
 */
public class ColorInterpolator {
    private int startColor;
    private int endColor;
    private int alpha;

    public ColorInterpolator(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public ColorInterpolator(int[] color,int alpha) {
        this.startColor = color[0];
        this.endColor = color[1];
        this.alpha = alpha;
    }

    /**
     * Each of red, green and blue moves linearly from start toward end and is rounded by adding
     * 0.5 before truncation; for example, red 0 to 255 at percent 0.5 gives 0 + 127.5 + 0.5, so
     * 128. The stored alpha is not used here, and the result always has alpha 255.
     */
    public int interpolate(float percent){
        int startR = Color.red(this.startColor);
        int startB = Color.blue(this.startColor);
        int startG = Color.green(this.startColor);

        int endR = Color.red(this.endColor);
        int endB = Color.blue(this.endColor);
        int endG = Color.green(this.endColor);

        int currentR = (int) (startR + percent * (endR - startR) + 0.5);
        int currentB = (int) (startB + percent * (endB - startB) + 0.5);
        int currentG = (int) (startG + percent * (endG - startG) + 0.5);

        return Color.argb(255,currentR,currentG,currentB);
    }

    public void endColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
