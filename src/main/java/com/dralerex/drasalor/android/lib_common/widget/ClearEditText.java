/*
 * Adds a clear icon in the right compound drawable slot of an EditText, shown only while the field
 * has focus and holds text. The view is its own focus listener and text watcher: it updates the
 * icon in onFocusChange and onTextChanged and forwards both events to an optional
 * ClearEditTextListener. A touch-up inside the icon's horizontal span empties the text, which
 * fires onTextChanged and hides the icon.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;

/**
 * 功能描述：带清除功能的输入框
 * <p>
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;
    private boolean focused;
    private ClearEditTextListener listener;


    /**
     * 重写该方法，是为了避免只使用语句 new ClearEditText(context)创建View时，因为调用的是
     * ClearEditText(Context context)构造方法,却没有调用ClearEditText(Context context, AttributeSet attrs)
     * 构造方法，而没有为其设置drawable
     *
     * @param context
     */
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {

        // Index 2 is the right-hand drawable, so one set in XML is reused as the clear icon;
        // otherwise the library default is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_clear);
        }

        // setCompoundDrawables uses the drawable's own bounds, so they are set once here to its
        // intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        // The view registers itself as its own focus listener, and a later
        // setOnFocusChangeListener call would replace it; outside code gets focus events through
        // setOnClearEditTextListener.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void unregisterTextWatcher() {
        removeTextChangedListener(this);
    }

    /**
     * 当touch到的时候，判定是否touch到了x的图片
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final float x = event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // The tap counts when it lands between the start of the right padding area, which
            // includes the icon, and the inner right padding.
            boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight()))
                    && (x < (getWidth() - getPaddingRight()));
            // The right slot holds a drawable only while the icon is shown, so a tap there while
            // it is hidden does nothing.
            if (getCompoundDrawables()[2] != null) {
                if (isInnerWidth) {
                    setText("");
                }
            }
        }

        // The event still reaches the superclass, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判定里面的字符做什么相应的处理
     *
     * @see View.OnFocusChangeListener#onFocusChange(View, boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Remembered so onTextChanged shows the icon only while focused, e.g. not for text set
        // while the field is unfocused.
        this.focused = hasFocus;

        if (listener != null) {
            listener.onFocusChange(v, hasFocus);
        }
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置删除图片是否可见
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
        if (listener != null) {
            listener.onTextChanged(s, start, count, after);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setOnClearEditTextListener(ClearEditTextListener listener) {
        this.listener = listener;
    }

    public interface ClearEditTextListener {
        void onFocusChange(View v, boolean hasFocus);

        void onTextChanged(CharSequence s, int start, int count, int after);
    }

}
