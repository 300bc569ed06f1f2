/*
 * Draws a filled round bullet in a paragraph's leading margin and reserves horizontal room for it.
 * Color, radius and gap are set at construction or read back from a Parcel. The bullet is drawn
 * only on the line where the span starts, and the Parcel write and read keep one field order.
 */
package com.brinoria.knife;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

public class KnifeBulletSpan extends BulletSpan {

    private static final int DEFAULT_COLOR = 0;//项目符号颜色
    private static final int DEFAULT_RADIUS = 3;//项目符号半径
    private static final int DEFAULT_GAP_WIDTH = 2;//项目符号和段落开头之间的距离
    private Path circlePath;
    /* 项目符号颜色 */
    private int bulletColor = DEFAULT_COLOR;
    /* 项目符号半径 */
    private int bulletRadius = DEFAULT_RADIUS;
    /* 项目符号和段落开头之间的距离 */
    private int bulletGapWidth = DEFAULT_GAP_WIDTH;

    /**
     * A zero radius or gap falls back to the defaults of 3 and 2; a zero color stays 0 because
     * that is also its default.
     */
    public KnifeBulletSpan(int bulletColor, int bulletRadius, int bulletGapWidth) {
        this.bulletColor = bulletColor == 0 ? DEFAULT_COLOR : bulletColor;
        this.bulletRadius = bulletRadius == 0 ? DEFAULT_RADIUS : bulletRadius;
        this.bulletGapWidth = bulletGapWidth == 0 ? DEFAULT_GAP_WIDTH : bulletGapWidth;
    }

    /**
     * 绘制 项目符号
     */
    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout l) {
        // Only the line whose start equals the span start gets a bullet, so a paragraph that wraps
        // over several lines shows a single dot.
        if (((Spanned) text).getSpanStart(this) == start) {
            // The shared paint's style and color are saved here and restored after drawing, so
            // text drawn later with this paint is unchanged.
            Paint.Style style = p.getStyle();
            int oldcolor = p.getColor();
            p.setColor(bulletColor);
            p.setStyle(Paint.Style.FILL);
            if (c.isHardwareAccelerated()) {
                // The path is built once, centred on the origin, using the radius in effect at
                // that moment, and is then reused; the canvas is moved to the bullet centre for
                // each draw.
                if (circlePath == null) {
                    circlePath = new Path();
                    circlePath.addCircle(0.0f, 0.0f, bulletRadius, Path.Direction.CW);
                }
                c.save();
                // dir is negative for right-to-left text, so the centre sits one radius inside the
                // margin on either side; for example x 0, dir 1, radius 3, top 0 and bottom 20
                // give a centre of (3, 10).
                c.translate(x + dir * bulletRadius, (top + bottom) / 2.0f);
                c.drawPath(circlePath, p);
                c.restore();
            } else {
                c.drawCircle(x + dir * bulletRadius, (top + bottom) / 2.0f, bulletRadius, p);
            }
            p.setColor(oldcolor);
            p.setStyle(style);
        }
    }
    /**
     * 返回Span的占用空间的宽度
     */
    @Override
    public int getLeadingMargin(boolean first) {
        // Diameter plus gap, so the defaults give 2*3+2 = 8 pixels.
        return 2 * bulletRadius + bulletGapWidth;
    }

    /**
     * 将Span的属性写入Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields follow the parent's data in this order, and the Parcel constructor reads them
        // back in the same order; changing only one side misreads the values.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.bulletColor);
        dest.writeInt(this.bulletRadius);
        dest.writeInt(this.bulletGapWidth);
    }

    /**
     * 构造Span，并从Parcel持有体中对其进行初始化
     */
    public KnifeBulletSpan(Parcel source) {
        // Zero values read here are kept as they are, with no fallback to the defaults.
        super(source);
        this.bulletColor = source.readInt();
        this.bulletRadius = source.readInt();
        this.bulletGapWidth = source.readInt();
    }
}
