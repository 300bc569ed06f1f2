/*
 * Edit text whose height is fixed at one text line plus a stroke width and a padding, and whose
 * width comes from the parent's measure spec. Each text change re-measures the text width and
 * requests a new layout, which ends up in onMeasure. Drag gestures are withheld from the editor.
 * The view registers itself as its own text and focus listener, so those callbacks run for every
 * edit and every focus change.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class LineEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Context context;
    private int strokeWidth = 10;
    /**
     * 控件宽高
     */
    private float measuredHeight, textWidth;
    /**
     * padding is the extra vertical space added below the line height in onMeasure.
     */
    private int totalHeight, minHeight, padding = 30, defaultWidth = 300;
    private Paint linePaint;
    private float extraSpacing;
    private float baseline;

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        // Chains to the three-argument form with the platform edit text style so the standard
        // EditText look is kept.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        // Listening to itself means onTextChanged runs on every edit and triggers a relayout.
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
        linePaint = new Paint();
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.BLUE);
    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, size);
        }
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHint() != null) {
            getPaint().measureText(getHint().toString());
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence soucre, int start, int before, int count) {
        // Width in pixels of the whole current text drawn with the view's own paint, taken before
        // the relayout below.
        textWidth = getPaint().measureText(soucre.toString());
        int length = soucre.length();
        Log.e("TAG", "textchangelength" + length);
        requestLayout();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e("TAG", "focuschange" + hasFocus);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_MOVE keeps EditText from scrolling or dragging the selection.
        // Down and up events still reach the editor, so taps still place the cursor.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 50 px line height gives 50 + 10 + 30 = 90 px, whatever height the parent
        // offered.
        totalHeight = getLineHeight() + strokeWidth + padding;

        int viewHeight = totalHeight;
        // Takes the spec's size in every mode, so an UNSPECIFIED spec can yield 0.
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = totalHeight;
        Log.e("TAG", "viewHeight" + viewHeight + "viewWidth" + viewWidth);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
