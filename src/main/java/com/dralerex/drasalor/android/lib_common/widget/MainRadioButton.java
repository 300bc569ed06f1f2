/*
 * Radio button that can paint a small filled dot near its top-right corner, or beside a top
 * compound drawable when that drawable has an intrinsic width. setShowTip stores the flag and
 * invalidates; onDraw then builds the dot sizes from the display density and paints the dot before
 * the normal button drawing.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.dralerex.drasalor.android.lib_common.R;

public class MainRadioButton extends AppCompatRadioButton {


    private boolean showTip = false;

    /**
     * Dot geometry in pixels, rebuilt on every tip draw from the current density; at density 2 the
     * radius is 10 and both offsets are 6.
     */
    private class TipStyle{
        public TipStyle(){
            float density = getContext().getResources().getDisplayMetrics().density;
            radius = (int)(5 * density);
            offsetY = offsetX = (int)(3 * density);
            color = getContext().getResources().getColor(R.color.color_FF0000);
        }

        int radius;
        int offsetX;
        int offsetY;
        int color;
    }

    public boolean getShowTip(){
        return showTip;
    }

    public MainRadioButton(Context context) {
        super(context);
    }

    public MainRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas){
        if(showTip){
            TipStyle tipStyle = new TipStyle();

            // The default centre keeps the whole dot inside the top-right corner; with width 200
            // and the sizes above, cx = 184 and cy = 16.
            float cx = getWidth() - tipStyle.offsetX - tipStyle.radius;
            float cy = tipStyle.offsetY + tipStyle.radius;

            // place the dot beside the top drawable when there is one
            Drawable[] drawables = getCompoundDrawables();
            // Index 1 is the top drawable. With width 200 and a 48-pixel drawable, cx = 100 + 24 +
            // 10 = 134, so the dot's left edge meets the right edge of a drawable centred in the
            // view.
            if(drawables[1] != null){
                int w = drawables[1].getIntrinsicWidth();
                if(w > 0){
                    cx = getWidth() / 2 + w / 2 + tipStyle.radius;
                }
            }

            // Borrows the text paint, so its colour is put back after the circle; otherwise the
            // label would be drawn in the dot colour.
            Paint paint = getPaint();
            int oldColor = paint.getColor();
            paint.setColor(tipStyle.color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, tipStyle.radius, paint);
            paint.setColor(oldColor);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Invalidates at once so the dot appears or disappears on the next frame.
     */
    public void setShowTip(boolean tip){
        this.showTip = tip;
        invalidate();
    }
    
    
}
