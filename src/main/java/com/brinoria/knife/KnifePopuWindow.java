/*
 * Shows a full-width popup at the bottom of the window with four text-style radio buttons, built
 * through the nested Builder, which supplies the context, an optional listener and the initial
 * style. A click on a style radio reports a number from 1 to 4 to the listener. The OK button
 * reports TYPE_NONE and closes the popup. show hides the soft keyboard, and dismissing the popup
 * toggles the keyboard back when it is not already visible. The stored text type changes only
 * through setTextType, and applyStyle passes that stored type to the edit text.
 */
package com.brinoria.knife;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinoria.xrichtext.R;
import com.galdavo.jianxiexpression.widget.ExpressionStyleEditText;

public class KnifePopuWindow {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_BIG_TITLE = 1;
    public static final int TYPE_SMALL_TITLE = 2;
    public static final int TYPE_NORMAL = 3;
    public static final int TYPE_QUOTE = 4;

    /**
     * Set only by setTextType; radio clicks notify the listener without changing it, so applyStyle
     * applies whatever value was last set.
     */
    private int textType;//文本类型
    private final Context context;
    private final PopupWindow popupWindow;
    private final View contentView;
    private Builder builder;

    private final RadioGroup radioGroup;//文本类型Radio
    private TextView okView;//确定按钮
    private TextView boldView;//粗体
    private TextView italicView;//斜体
    private TextView delLineView;//删除线
    private LinearLayout colorLayout;//颜色容器
    private LinearLayout styleLayout;//样式层
    private RadioButton bigTitleRadio;
    private RadioButton smallTitleRadio;
    private RadioButton normalRadio;
    private RadioButton quoteRadio;

    /**
     * 按钮监听器
     */
    public interface TextStyleListener {
        void onStyleChanged(int type);
    }

    //为控件应用样式
    public void applyStyle(ExpressionStyleEditText knifeText) {
        if (knifeText == null)
            return;

        knifeText.applyTextStyle(textType);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Maps 0, 6, 9 and 8 to the normal, quote, small-title and big-title radios; any other value
     * is still stored but leaves the radio selection unchanged.
     */
    public void setTextType(int textType) {
        this.textType = textType;

        if (textType == 0) {
            radioGroup.check(R.id.dialog_normal);
        } else if (textType == 6) {
            radioGroup.check(R.id.dialog_quote);
        } else if (textType == 9) {
            radioGroup.check(R.id.small_title);
        } else if (textType == 8) {
            radioGroup.check(R.id.big_title);
        }
    }

    public void show(View view) {
        // The popup is anchored to the bottom of the window that holds view, and the keyboard is
        // hidden only after the popup is shown.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //在show && isShowing之前调用
    private KnifePopuWindow(final Builder builder) {
        // The views are looked up and the default type is applied before the PopupWindow is
        // created below; this order works because setTextType only touches radioGroup, while
        // isShowing and show need the popup to exist.
        this.builder = builder;

        context = builder.context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_text_style, null);
        radioGroup = (RadioGroup) contentView.findViewById(R.id.style_radio_group);
        okView = (TextView) contentView.findViewById(R.id.style_dialog_ok);
        boldView = (TextView) contentView.findViewById(R.id.dialog_bold);
        italicView = (TextView) contentView.findViewById(R.id.dialog_italic);
        delLineView = (TextView) contentView.findViewById(R.id.dialog_del_line);
        colorLayout = (LinearLayout) contentView.findViewById(R.id.dialog_color_ll);
        styleLayout = (LinearLayout) contentView.findViewById(R.id.style_ll);

        //textType设置
        bigTitleRadio = (RadioButton) contentView.findViewById(R.id.big_title);
        // Each radio's tag equals the value that its click listener reports below.
        bigTitleRadio.setTag(1);
        smallTitleRadio = (RadioButton) contentView.findViewById(R.id.small_title);
        smallTitleRadio.setTag(2);
        normalRadio = (RadioButton) contentView.findViewById(R.id.dialog_normal);
        normalRadio.setTag(3);
        quoteRadio = (RadioButton) contentView.findViewById(R.id.dialog_quote);
        quoteRadio.setTag(4);
        setTextType(builder.defStyle);


        //宽、高度设置
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //必须设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置外部可点击,否则外部无法退出
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);//获取焦点 影响了键盘


        /**
         * OK
         */
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK reports TYPE_NONE rather than the checked style, and dismissing then triggers
                // the dismiss listener that restores the keyboard.
                if (builder.listener != null)
                    builder.listener.onStyleChanged(TYPE_NONE);
                popupWindow.dismiss();
            }
        });

        //添加监听器
        //弹出隐藏键盘
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当键盘显示的时候，下面一条不执行
                if (!KeyboardVisibilityWatcher.isKeyboardShown()) {
                    // toggleSoftInput flips the keyboard state, so it runs only when the watcher
                    // reports the keyboard as hidden, which brings back the keyboard that show
                    // hid.
                    InputMethodManager imm = (InputMethodManager) builder.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(0, 0);
                    }
                }
            }
        });

        bigTitleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, so each click checks it for null before reporting.
                if (builder.listener != null)
                    builder.listener.onStyleChanged(1);
            }
        });

        smallTitleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.listener != null)
                    builder.listener.onStyleChanged(2);
            }
        });

        normalRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.listener != null)
                    builder.listener.onStyleChanged(3);
            }
        });

        quoteRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.listener != null)
                    builder.listener.onStyleChanged(4);
            }
        });


    }

    /**
     * The popup keeps a reference to this builder and reads listener on every click, so calling
     * setListener after create also affects popups already created; defStyle is read only during
     * create.
     */
    public static class Builder {

        private Context context;
        private TextStyleListener listener;
        private int defStyle;


        public Builder(Context context) {
            this.context = context;

            this.listener = null;
            // With no listener, clicks only change the radio selection; TYPE_NONE (0) makes
            // setTextType check the normal radio.
            this.defStyle = TYPE_NONE;
        }

        public KnifePopuWindow create() {
            return new KnifePopuWindow(this);
        }

        public int getDefStyle() {
            return defStyle;
        }

        public TextStyleListener getListener() {
            return listener;
        }


        /**
         * This value goes through setTextType, so it uses that method's numbering rather than the
         * TYPE_ constants; values other than 0, 6, 8 and 9 check no radio.
         */
        public Builder setDefStyle(int defStyle) {
            this.defStyle = defStyle;
            return this;
        }


        public Builder setListener(TextStyleListener listener) {
            this.listener = listener;
            return this;
        }
    }


}
