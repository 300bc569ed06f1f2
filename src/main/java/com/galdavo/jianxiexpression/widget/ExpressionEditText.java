/*
 * Edit text that scans its whole content again after every edit and lets EmojiHelper attach emoji
 * spans, while the characters themselves stay as typed. Span size comes from the current font's
 * line height and text size. It extends MentionEditText, so mention handling stays available.
 */
package com.galdavo.jianxiexpression.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import com.bobomee.android.mentions.edit.MentionEditText;
import com.galdavo.jianxiexpression.emoji.EmojiHelper;

/**
 * 输入框：输入或插入的 [名称] 显示成表情图片，文字本身不变
 */
public class ExpressionEditText extends MentionEditText {

    public ExpressionEditText(Context context) {
        this(context, null);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        // Passes the standard editTextStyle attribute so the view keeps the usual EditText look
        // when it is built without an explicit style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ExpressionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Metrics are read on each change, so a text size set later, as
                // ExpressionStyleEditText does, is used from the next edit on.
                Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
                EmojiHelper.addEmojiSpans(getContext(), s, fm.descent - fm.ascent,
                        DynamicDrawableSpan.ALIGN_BASELINE, (int) getTextSize());
            }
        });
    }
}
