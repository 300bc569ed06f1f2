/*
 * Paragraph span that reserves stripeWidth + gap pixels at the start of each line and paints a
 * solid stripe of the given color in that space.
 */
package com.galdavo.jianxiexpression.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * 引用：段落左侧画一条竖线，文字让出竖线宽度加间隙
 */
public class KnifeQuoteSpan implements LeadingMarginSpan {

    private final int color;
    private final int stripeWidth;
    private final int gap;

    public KnifeQuoteSpan(int color, int stripeWidth, int gap) {
        this.color = color;
        this.stripeWidth = stripeWidth;
        this.gap = gap;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // First and following lines get the same indent; for example 10 + 2 = 12 pixels.
        return stripeWidth + gap;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // The Paint is shared with text drawing, so its style and color are saved here and
        // restored after the stripe is drawn.
        Paint.Style style = p.getStyle();
        int paintColor = p.getColor();
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        // dir is -1 in right-to-left paragraphs, so the stripe then extends leftward from x.
        c.drawRect(x, top, x + dir * stripeWidth, bottom, p);
        p.setStyle(style);
        p.setColor(paintColor);
    }
}
