/*
 * Text view that copies any non-empty text into a SpannableStringBuilder and lets EmojiHelper add
 * emoji spans before display, sized from the current font metrics and text size.
 */
package com.galdavo.jianxiexpression.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdavo.jianxiexpression.emoji.EmojiHelper;

/**
 * 显示文字时把其中的 [名称] 换成表情图片，原有的 span 保留
 */
public class ExpressionTextView extends AppCompatTextView {

    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text skips the scan and goes straight to the framework.
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
            // Copying into a builder keeps the caller's existing spans and leaves the caller's own
            // text object unchanged.
            text = EmojiHelper.addEmojiSpans(getContext(), new SpannableStringBuilder(text),
                    fm.descent - fm.ascent, DynamicDrawableSpan.ALIGN_BASELINE, (int) getTextSize());
        }
        super.setText(text, type);
    }
}
