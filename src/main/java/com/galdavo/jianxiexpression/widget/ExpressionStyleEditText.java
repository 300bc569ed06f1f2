/*
 * One paragraph of the rich editor, in which the whole text shares a single style. applyTextStyle
 * records the style and sets the size and color. It then removes any quote span and, for the quote
 * style, lays one quote span over the whole text. getTextStyle reports the style in force.
 */
package com.galdavo.jianxiexpression.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.galdavo.jianxiexpression.R;

/**
 * 富文本编辑器里的一段文字，整段一种样式：0 正文，6 引用，8 大字，9 小字
 */
public class ExpressionStyleEditText extends ExpressionEditText {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_QUOTE = 6;
    public static final int STYLE_BIG = 8;
    public static final int STYLE_SMALL = 9;

    /**
     * Starts as STYLE_NORMAL, but the size and color are applied only when initTextStyle or
     * applyTextStyle runs.
     */
    private int textStyle = STYLE_NORMAL;

    public ExpressionStyleEditText(Context context) {
        super(context);
    }

    public ExpressionStyleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void initTextStyle() {
        applyTextStyle(STYLE_NORMAL);
    }

    /**
     * 字号与颜色同预览（EditorTextView）一致，引用整段加引用线
     */
    public void applyTextStyle(int style) {
        textStyle = style;
        // Any style other than big and small, including quote and unknown values, takes the 14sp
        // body size.
        int size;
        if (style == STYLE_BIG) {
            size = getResources().getDimensionPixelOffset(R.dimen.dp_19);
        } else if (style == STYLE_SMALL) {
            size = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        } else {
            size = getResources().getDimensionPixelOffset(R.dimen.sp_14);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setTextColor(ContextCompat.getColor(getContext(), style == STYLE_QUOTE ? R.color.color_999999 : R.color.color_333333));
        Editable text = getText();
        // Old quote spans are always removed first, so switching away from quote clears the stripe
        // and repeated calls never stack spans.
        for (KnifeQuoteSpan span : text.getSpans(0, text.length(), KnifeQuoteSpan.class)) {
            text.removeSpan(span);
        }
        if (style == STYLE_QUOTE) {
            // INCLUSIVE_INCLUSIVE lets the span grow over text typed at either end, so the quote
            // keeps covering the whole paragraph; the stripe is 10dp wide with a 2dp gap.
            text.setSpan(new KnifeQuoteSpan(Color.GRAY, (int) getResources().getDimension(R.dimen.dp_10),
                    (int) getResources().getDimension(R.dimen.dp_2)), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
