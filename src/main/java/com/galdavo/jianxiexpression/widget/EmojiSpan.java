/*
 * Span that draws an emoji drawable in place of its text, sized textSize by textSize. The caller
 * supplies the line height from ascent to descent and the text size. Unless bottom alignment was
 * chosen, draw uses both values to center the image on the text line.
 */
package com.galdavo.jianxiexpression.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

/**
 * 表情图片：盖在 [名称] 文字上，图片边长与文字大小相同，竖直方向居中于文字行
 */
public class EmojiSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resourceId;
    /**
     * 文字行从 ascent 到 descent 的高度
     */
    private final int textHeight;
    private final int textSize;
    private Drawable drawable;

    public EmojiSpan(Context context, int resourceId, int textHeight, int verticalAlignment, int textSize) {
        super(verticalAlignment);
        this.context = context;
        this.resourceId = resourceId;
        this.textHeight = textHeight;
        this.textSize = textSize;
    }

    @Override
    public Drawable getDrawable() {
        // Loaded on first use and then cached. The bounds are set only once, so a later change to
        // the text size does not resize this drawable.
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, resourceId);
            drawable.setBounds(0, 0, textSize, textSize);
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // ALIGN_BOTTOM falls back to the framework's own placement.
        if (getVerticalAlignment() == ALIGN_BOTTOM) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        // 文字行的底边减去半行高是文字的中线，图片中心放在这里
        float transY = y + paint.descent() - (textHeight + textSize) / 2f;
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        getDrawable().draw(canvas);
        canvas.restore();
    }
}
