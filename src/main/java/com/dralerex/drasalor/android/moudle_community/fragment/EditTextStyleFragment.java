/*
 * Shows a bottom-sheet dialog for picking a paragraph style in the rich-text editor: big title,
 * small title, body text or quote. onCreate reads the starting style from the arguments, letting
 * saved state override it. onCreateView selects that style, so the host is notified as soon as the
 * dialog opens. Each option tap, throttled to one per 500 ms, goes through selectStyle, which
 * checks the matching radio button, stores the code and notifies the host. The host context must
 * implement OnTextStyleChangeListener, or onAttach throws.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/*
 * 富文本编辑内容格式
 */
public class EditTextStyleFragment extends BaseDialogFragment {
    /**
     * Tag values put on the option views in initViews; they are separate from the style codes that
     * selectStyle works with.
     */
    public static final int TAG_BIG_TITLE = 1;//大标题
    public static final int TAG_SMALL_TITLE = 2;//小标题
    public static final int TAG_NORMAL = 3;//文字
    public static final int TAG_QUOTE = 4;//引用


    /**
     * Implemented by the host context and told about every style code passed to selectStyle.
     */
    public interface OnTextStyleChangeListener {
        void onTextStyleSelected(int tag);
    }

    private RadioGroup styleRadioGroup;
    private View okView;

    private View bigTitleView, smallTitleView, normalView, quoteView;

    private void initViews(View view) {
        styleRadioGroup = view.findViewById(R.id.style_radio_group);
        okView = view.findViewById(R.id.style_dialog_ok);
        bigTitleView = view.findViewById(R.id.big_title);
        bigTitleView.setTag(TAG_BIG_TITLE);
        smallTitleView = view.findViewById(R.id.small_title);
        smallTitleView.setTag(TAG_SMALL_TITLE);
        normalView = view.findViewById(R.id.dialog_normal);
        normalView.setTag(TAG_NORMAL);
        quoteView = view.findViewById(R.id.dialog_quote);
        quoteView.setTag(TAG_QUOTE);
    }

    /**
     * Passes the starting style code through the arguments so it survives recreation of the
     * fragment.
     */
    public static EditTextStyleFragment newInstance(int style) {
        EditTextStyleFragment fragment = new EditTextStyleFragment();
        Bundle args = new Bundle();
        args.putInt("defaultTextStyle", style);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindClicks() {
        // throttleFirst keeps the first tap in each 500 ms window and drops the repeats, so a
        // double tap notifies only once.
        RxView.clicks(bigTitleView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit it) {
                // The codes 8, 9, 0 and 6 passed here are the same ones selectStyle matches to
                // radio buttons.
                selectStyle(8);
            }
        });

        RxView.clicks(smallTitleView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit it) {
                selectStyle(9);
            }
        });
        RxView.clicks(normalView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit it) {
                selectStyle(0);
            }
        });
        RxView.clicks(quoteView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit it) {
                selectStyle(6);
            }
        });
        RxView.clicks(okView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit it) {
                // OK only closes the dialog; the host already learned the style when the option
                // was tapped.
                dismiss();
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without the argument the default is Typeface.NORMAL, which is 0 and so selects body
            // text.
            defaultTextStyle = args.getInt("defaultTextStyle", Typeface.NORMAL);
        }
        if (savedInstanceState != null) {
            // Read after the arguments, so a style saved by onSaveInstanceState wins over the one
            // passed in.
            defaultTextStyle = savedInstanceState.getInt("defaultTextStyle", defaultTextStyle);
        }
        setStyle(DialogFragment.STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.bottomDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.popu_text_style, container, false);
        initViews(contentView);
        bindClicks();
        // Runs before the view is returned, so the host receives a callback for the starting style
        // even without a tap.
        selectStyle(defaultTextStyle);
        return contentView;
    }

    private int defaultTextStyle;

    /**
     * An unmatched code leaves the radio group as it was, but it is still stored and still sent to
     * the host.
     */
    public void selectStyle(int style) {
        defaultTextStyle = style;
        if (style == 0) {//文字
            styleRadioGroup.check(R.id.dialog_normal);
        } else if (style == 6) {//引用
            styleRadioGroup.check(R.id.dialog_quote);
        } else if (style == 9) {//小标题
            styleRadioGroup.check(R.id.small_title);
        } else if (style == 8) {//大标题
            styleRadioGroup.check( R.id.big_title);
        }
        if (styleChangeListener != null) {
            styleChangeListener.onTextStyleSelected(style);
        }
    }

    private OnTextStyleChangeListener styleChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTextStyleChangeListener) {
            this.styleChangeListener = (OnTextStyleChangeListener) context;
        } else {
            // Thrown during attach, so showing this dialog from a host that lacks the listener
            // fails right away.
            throw new RuntimeException(context.toString() + " must implement OnEditorTextStyleChangeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        styleChangeListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the most recent code so a recreated dialog shows the same selection.
        outState.putInt("defaultTextStyle", defaultTextStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            super.onActivityCreated(savedInstanceState);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Turns off dimming behind the dialog, and together with the transparent background
            // the sheet shows no backdrop.
            window.getAttributes().dimAmount = 0f;
            WindowManager wm = getDialog().getWindow().getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Width is taken from the display metrics so the sheet spans the full screen width,
            // anchored to the bottom.
            int width = outMetrics.widthPixels;
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
