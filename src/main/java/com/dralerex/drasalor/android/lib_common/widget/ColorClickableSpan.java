package com.dralerex.drasalor.android.lib_common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * Draws link text in a fixed colour with no underline and no shadow. Subclasses supply onClick.
 */
public abstract class ColorClickableSpan extends ClickableSpan implements View.OnClickListener{

    private int textColor;
    private int defaultColor = R.color.color_84B5F9;


    public ColorClickableSpan() {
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
     * no-argument constructor it stays 0.
     */
    public ColorClickableSpan(int colorId){
        textColor = colorId;
    }
}
