/*
 * Builds a row of single-character EditText cells for entering a verification code, styled from
 * XML attributes read once in the constructor. Typing into a cell triggers afterTextChanged, which
 * moves focus to the first empty cell and rebuilds the concatenated result, passing it to the
 * OnCodeFinishListener. The delete key clears the last filled cell instead. Horizontal spacing is
 * derived from the screen width before the cells are created, and onDraw paints underlines using
 * that same spacing. Cell count, size and style fields are shared by construction, focus handling,
 * result building and drawing.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.R;

import java.lang.reflect.Field;

/**
 * 验证码的view
 */
public class VerificationCodeView extends LinearLayout implements TextWatcher,
        View.OnKeyListener, View.OnFocusChangeListener {

    // 输入类型 数字 密码 文本
    public enum VCInputType {
        /**
         * Declaration order matters: the XML inputType attribute is read as an index into
         * values().
         */
        NUMBER, NUMBERPASSWORD, TEXT, TEXTPASSWORD
    }

    // 输入完成回调
    public interface OnCodeFinishListener {
        /**
         * Called from getResult with the text of every cell concatenated; see focusFirstEmpty for
         * when that happens.
         */
        void onComplete(String result);
    }

    // 上次删除的时间
    private long lastBackspaceTime = 0L;
    // 完成输入回调接口
    private OnCodeFinishListener onCodeFinishListener;
    // 上下文
    private Context context;
    // 验证码位数
    private int codeLength;
    // 输入类型
    private VCInputType inputType;
    // 每个单元的宽度
    private int cellWidth;
    // 单元文本颜色
    private int textColor;
    // 单元文本字体大小
    private float textSize;
    // 光标
    private int cursorDrawableRes;
    // 背景
    private int cellBackgroundRes;
    /**
     * Paint for the underlines in onDraw: black, 4 px stroke.
     */
    private Paint linePaint;
    // 边距
    private float marginStart;
    /**
     * Both margins come from the same vcv_v_margin attribute and only feed computeCellSpacing.
     */
    private float marginEnd;

    /**
     * Left and right margin of each cell, so neighbouring cells are twice this apart; the 14
     * default is replaced by computeCellSpacing in the constructor.
     */
    private float cellHorizontalMargin = 14.0F;
    /**
     * Top and bottom margin of each cell in px, overridable through vcv_v_padding.
     */
    private int cellVerticalPadding = 14;
    /**
     * Null until getResult has run at least once.
     */
    private String resultText;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the underlines would not be painted.
        setWillNotDraw(false);
        this.context = context;

        //加载配置信息
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeView);
        codeLength = typedArray.getInteger(R.styleable.vericationCodeView_vcv_et_number, 4);
        // The attribute value indexes values() directly, e.g. 1 selects NUMBERPASSWORD; when
        // absent, NUMBER is used.
        inputType = VerificationCodeView.VCInputType.values()[typedArray.getInt(R.styleable.vericationCodeView_vcv_et_inputType,
                VCInputType.NUMBER.ordinal())];
        // 输入框宽度
        cellWidth = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_width, 120);

        marginStart = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_v_margin, 84);
        marginEnd = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_v_margin, 84);

        textColor = typedArray.getColor(R.styleable.vericationCodeView_vcv_et_text_color, Color.BLACK);
        // Default 16 px; configureEditText applies it with COMPLEX_UNIT_PX, so it is not rescaled.
        textSize = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_text_size, 16);

        cellBackgroundRes = typedArray.getResourceId(R.styleable.vericationCodeView_vcv_et_bg, R.drawable.et_login_code);
        cursorDrawableRes = typedArray.getResourceId(R.styleable.vericationCodeView_vcv_et_cursor, R.drawable.et_cursor);
        cellVerticalPadding = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_v_padding,
                cellVerticalPadding);
        typedArray.recycle();
        linePaint = new Paint();
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.BLACK);
        // Must run before addEditTexts, because configureEditText copies cellHorizontalMargin into
        // each cell's layout params.
        computeCellSpacing();
        addEditTexts();
    }

    /**
     * 限制输入长度
     *
     * @param editText 编辑文本
     * @param length   长度
     */
    private void addFilters(EditText editText, int length) {
        // Replaces any existing filters; called with length 1 so each cell holds one character.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(filters);
    }

    /**
     * 获取当前已输入的字段
     */
    public String getText() {
        return resultText;
    }

    /**
     * Scans from index codeLength-1 down, clears the right-most non-empty cell and focuses it;
     * when every cell is empty nothing happens. onKey reaches here for the delete key without
     * checking the action, so one press can arrive twice; a call within 100 ms of the last clear
     * leaves the cell untouched, so one press clears one cell.
     */
    private void deleteLastCharacter() {
        long currentTime = System.currentTimeMillis();
        // 遍历全部
        for (int i = codeLength - 1; i >= 0; i--) {
            final EditText et = (EditText) getChildAt(i);
            if (et.getText().length() < 1) {
                continue;
            }
            if (currentTime - lastBackspaceTime > 100) {
                et.setText("");
                et.setCursorVisible(true);
                et.requestFocus();
                lastBackspaceTime = currentTime;
            }
            // Stops at the first non-empty cell whether or not it was cleared.
            break;
        }
    }

    /**
     * 找到第一个获取焦点的输入框
     */
    private void focusFirstEmpty() {
        // Walks left to right: each filled cell loses its cursor and triggers getResult, so the
        // listener is called once per filled cell before the first empty one, and with all cells
        // filled the last call carries the complete code. The first empty cell gets cursor and
        // focus.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final EditText et = (EditText) getChildAt(i);
            if (et.getText().length() < 1) {
                et.setCursorVisible(true);
                et.requestFocus();
                break;
            } else {
                et.setCursorVisible(false);
                getResult();
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private void addEditTexts() {
        // A cell's view id equals its child index, 0 to codeLength-1; the other methods rely on
        // getChildAt(i) being cell i.
        for (int i = 0; i < codeLength; i++) {
            int id = i;
            EditText et = new EditText(context);
            configureEditText(et, id);
            addView(et);
            if (id == 0) {
                et.setFocusable(true);
            }
        }
    }

    private void computeCellSpacing() {
        // 根据屏幕宽度计算单元间距
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        // Example: screen 1080 px, 4 cells of 120 px, margins 84 each gives (1080-480-84-84)/8 =
        // 54 px per side. The division is in float because the margins are floats; the result goes
        // negative when cells and margins are wider than the screen.
        int width = wm.getDefaultDisplay().getWidth();
        cellHorizontalMargin = ((width) - codeLength * cellWidth - marginStart - marginEnd) / (codeLength * 2);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipped for empty text, so clearing a cell in deleteLastCharacter does not rerun focus
        // or result logic.
        if (s.length() != 0) {
            focusFirstEmpty();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    private void configureEditText(EditText et, int id) {
        // Square cell, cellWidth on each side.
        LayoutParams params = new LayoutParams(cellWidth, cellWidth);
        params.topMargin = params.bottomMargin = cellVerticalPadding;
        // Truncated to int here, while onDraw uses the float value.
        params.leftMargin = (int) cellHorizontalMargin;
        params.rightMargin = (int) cellHorizontalMargin;
        params.gravity = Gravity.CENTER;
        et.setLayoutParams(params);
        et.setGravity(Gravity.CENTER);
        et.setId(id);
        et.setCursorVisible(true);
        et.setMaxEms(1);
        et.setTextColor(textColor);
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        et.setMaxLines(1);
        addFilters(et, 1);
        switch (inputType) {
            case NUMBER:
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case NUMBERPASSWORD:
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TEXTPASSWORD:
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        et.setPadding(0, 0, 0, 0);
        et.setOnKeyListener(this);
        // Removes the default EditText background; the underline comes from onDraw instead.
        et.setBackgroundResource(0);
        // 通过反射设置光标样式
        try {
            // Sets the private cursor drawable field by reflection; if the field is missing or
            // inaccessible the exception is swallowed and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(et, cursorDrawableRes);
        } catch (Exception ignored) {
        }

        // This view receives text, focus and key events from every cell.
        et.addTextChangedListener(this);
        et.setOnFocusChangeListener(this);
        et.setOnKeyListener(this);
    }

    private void getResult() {
        // Concatenates cells in order, empty ones adding nothing, e.g. cells "1","2","","" give
        // "12".
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < codeLength; i++) {
            final EditText et = (EditText) getChildAt(i);
            result.append(et.getText());
            // Rewritten each pass, so it ends holding the full concatenation.
            resultText = result.toString();
        }
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onComplete(result.toString());
        }
    }

    public OnCodeFinishListener getOnCodeFinishListener() {
        return onCodeFinishListener;
    }

    public int getmCursorDrawable() {
        return cursorDrawableRes;
    }

    /**
     * 获取输入类型
     */
    public VCInputType getmEtInputType() {
        return inputType;
    }

    /**
     * 获取验证码数量
     */
    public int getmEtNumber() {
        return codeLength;
    }

    public int getmEtTextBg() {
        return cellBackgroundRes;
    }

    /**
     * 获取显示的文字颜色
     */
    public int getmEtTextColor() {
        return textColor;
    }

    /**
     * 获取文字的尺寸大小
     */
    public float getmEtTextSize() {
        return textSize;
    }

    /**
     * 获取每个单元的宽
     */
    public int getmEtWidth() {
        return cellWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cell i is taken to start at i*cellWidth + (2i+1)*cellHorizontalMargin, i.e. cells packed
        // from x = 0 with both margins per earlier cell; with margin 54 and width 120, cell 1
        // spans x 282 to 402. Lines sit at y = getHeight(), the bottom edge.
        for (int i = 0; i <= codeLength; i++) {
            canvas.drawLine(i * cellWidth + (2 * i + 1) * cellHorizontalMargin, getHeight(), i * cellWidth + (2 * i + 1) * cellHorizontalMargin + cellWidth, getHeight(), linePaint);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Redirects focus to the first empty cell, whichever cell was touched.
            focusFirstEmpty();
            // 强制弹出软键盘
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(v, 0);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLastCharacter();
        }
        // Returning false lets the EditText still handle the key itself.
        return false;
    }

    /**
     * 启用
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Each cell is enabled or disabled individually.
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            child.setEnabled(enabled);
        }
    }

    public void setOnCodeFinishListener(
            OnCodeFinishListener onCodeFinishListener) {
        // May be null; getResult checks before calling it.
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public void setmCursorDrawable(int mCursorDrawable) {
        // This and the setters below only store the value; cells were built and styled in the
        // constructor.
        this.cursorDrawableRes = mCursorDrawable;
    }

    /**
     * 设置输入类型
     *
     * @param mEtInputType
     */
    public void setmEtInputType(
            VerificationCodeView.VCInputType mEtInputType) {
        this.inputType = mEtInputType;
    }

    /**
     * 设置验证码数量
     */
    public void setmEtNumber(int mEtNumber) {
        // deleteLastCharacter and getResult loop up to codeLength and cast getChildAt(i) to
        // EditText.
        this.codeLength = mEtNumber;
    }

    public void setmEtTextBg(int mEtTextBg) {
        this.cellBackgroundRes = mEtTextBg;
    }

    /**
     * 设置显示的文字颜色
     */
    public void setmEtTextColor(int mEtTextColor) {
        this.textColor = mEtTextColor;
    }

    /**
     * 设置文字的尺寸大小
     */
    public void setmEtTextSize(float mEtTextSize) {
        this.textSize = mEtTextSize;
    }

    /**
     * 设置每个单元格的宽度
     */
    public void setmEtWidth(int mEtWidth) {
        this.cellWidth = mEtWidth;
    }
}
