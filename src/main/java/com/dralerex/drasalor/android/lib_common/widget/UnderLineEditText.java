/*
 * Edit text that draws a line under its content through the bottom compound drawable, sized to the
 * hint and widened as typed text grows. setupUnderline runs from the constructor: it picks the
 * drawable, sets its starting bounds and registers the view as its own text watcher. onTextChanged
 * then adjusts the bounds, and afterTextChanged passes the text to an optional listener.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;

public class UnderLineEditText extends AppCompatEditText implements TextWatcher {

    private boolean underlineVisible;

    private Drawable underlineDrawable;
    /**
     * Width in pixels of the hint measured at sp_18; it is the starting underline width and the
     * threshold for widening it.
     */
    private float textWidth;

    public UnderLineEditText(Context context) {
        this(context, null);
    }

    public UnderLineEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the platform's usual edit text look for
        // the two-argument constructor.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public UnderLineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUnderline();
    }


    /**
     * Index 3 of getCompoundDrawables is the bottom slot, so a drawableBottom set in XML is used
     * in preference to bg_line_text.
     */
    private void setupUnderline(){
        Drawable[] drawables = getCompoundDrawables();
        underlineDrawable = drawables[3];
        if(underlineDrawable==null){
            underlineDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_line_text);
        }

        float scaleX = ScreenUtils.getScreenWidth(getContext())/750.0f;
        float scaleY = ScreenUtils.getScreenHeight(getContext())/1334.0f;
        float minScale = Math.min(scaleX, scaleY);
        float defaultSize = getResources().getDimensionPixelOffset(R.dimen.sp_18);
        float textSize = getResources().getDimensionPixelOffset(R.dimen.sp_18)*minScale;
        int realSize = Math.round(textSize);
        Paint textPaint = new Paint();
        textPaint.setTextSize(defaultSize);
        // The hint is measured at the unscaled sp_18 size; without a hint the underline starts at
        // width 0.
        textWidth = textPaint.measureText(getHint() == null ? "" : getHint().toString());
        LogUtils.e("getTextSize()="+realSize+",deflautWidth ="+textWidth);
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set
        // first: from x 0 to the hint width, at the drawable's own height.
        underlineDrawable.setBounds(0,0, (int) textWidth, underlineDrawable.getIntrinsicHeight());
        // The left, top and right drawables are passed back unchanged; only the bottom slot is
        // replaced.
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],getCompoundDrawables()[2],underlineDrawable);
        addTextChangedListener(this);
    }



    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * The new text is measured with the view's own paint, while textWidth used sp_18. Example:
     * hint width 100 and text width 140 give left -20, so the bounds run from -20 to 140. Text no
     * wider than the hint leaves the current bounds as they are.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        float realTextWidth = getPaint().measureText(charSequence.toString());
        if (realTextWidth >textWidth){
            if (underlineDrawable==null)return;
            float left = (textWidth-realTextWidth)/2;
            underlineDrawable.setBounds((int)left,0, (int) realTextWidth, underlineDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (onTextChangeListener!=null){
            onTextChangeListener.onComplete(editable.toString());
        }
    }

    public OnTextCompleteListener getOnTextChangeListener() {
        return onTextChangeListener;
    }

    public void setOnTextChangeListener(OnTextCompleteListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    /**
     * Null until setOnTextChangeListener is called; afterTextChanged skips the call while it is
     * null.
     */
    private OnTextCompleteListener onTextChangeListener;

    public interface OnTextCompleteListener{
        public void onComplete(String s);
    }
}
