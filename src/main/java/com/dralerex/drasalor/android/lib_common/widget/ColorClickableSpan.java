package com.dralerex.drasalor.android.lib_common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Draws link text in a fixed colour with no underline and no shadow. Subclasses supply onClick.
 */
public abstract class ColorClickableSpan extends ClickableSpan implements View.OnClickListener{

    private int textColor;
    private int defaultColor = 0xFF84B5F9; // R.color.color_84B5F9


    public ColorClickableSpan() {
        textColor = defaultColor;
    }


    @Override
    public void updateDrawState(TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setColor(textColor);
        drawState.setUnderlineText(false);
        drawState.clearShadowLayer();
    }

    /**
     * The value goes straight to TextPaint.setColor, so it is used as a colour value. With the
     * no-argument constructor it is defaultColor.
     */
    public ColorClickableSpan(int colorId){
        textColor = colorId;
    }
}
