/*
 * Shows a two-button confirmation dialog as a DialogFragment whose title, message, button texts
 * and cancelability travel in its arguments Bundle, so they survive recreation. The static
 * factories fill that Bundle, and onCreate reads it back. onCreateView builds the views and wires
 * throttled clicks, and onActivityCreated sizes the window. Button presses, and cancellation of
 * cancelable dialogs, go to a DialogActionListener that is taken from the host activity in
 * onAttach or set with setActionListener. onDetach drops that listener again.
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class NormalDialogFragment extends BaseDialogFragment {

    /**
     * These are the Bundle keys shared by the factories and onCreate; every factory writes all
     * five, so onCreate always finds them.
     */
    private static final String KEY_TITLE = "param1";
    private static final String KEY_MESSAGE = "param2";
    private static final String KEY_RIGHT_TEXT = "param4";
    private static final String KEY_CANCELABLE = "param5";
    private static final String KEY_LEFT_TEXT = "param3";
    private String title;
    private boolean cancelable;
    private String message;
    private String rightText;
    private DialogActionListener listener;
    private String leftText;

    public NormalDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The factories differ only in which values they fix. The first three use an empty title,
     * which onCreateView hides, and make the dialog cancelable; the first two also fix the right
     * button text.
     */
    public static NormalDialogFragment newMessage(String message) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, "");
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_LEFT_TEXT, "取消");
        args.putString(KEY_RIGHT_TEXT, "确认删除");
        args.putBoolean(KEY_CANCELABLE, true);
        fragment.setArguments(args);
        return fragment;
    }


    public static NormalDialogFragment newMessageWithLeft(String message, String leftText) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, "");
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_LEFT_TEXT, leftText);
        args.putString(KEY_RIGHT_TEXT, "确认删除");
        args.putBoolean(KEY_CANCELABLE, true);
        fragment.setArguments(args);
        return fragment;
    }

    public static NormalDialogFragment newMessageWithButtons(String message,
                                                             String leftButtonText,
                                                             String rightButtonText) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, "");
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_LEFT_TEXT, leftButtonText);
        args.putString(KEY_RIGHT_TEXT, rightButtonText);
        args.putBoolean(KEY_CANCELABLE, true);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as newWithOptions with cancelable false: back and outside touches are ignored, and only
     * the buttons respond.
     */
    public static NormalDialogFragment newNonCancelable(String title,
                                               String message,
                                               String leftButtonText,
                                               String rightButtonText) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_LEFT_TEXT, leftButtonText);
        args.putString(KEY_RIGHT_TEXT, rightButtonText);
        args.putBoolean(KEY_CANCELABLE, false);
        fragment.setArguments(args);
        return fragment;
    }

    public static NormalDialogFragment newWithOptions(String title,
                                                            String message,
                                                            String leftButtonText,
                                                            String rightButtonText,
                                                            boolean cancelable) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_LEFT_TEXT, leftButtonText);
        args.putString(KEY_RIGHT_TEXT, rightButtonText);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This runs after the view exists, so the dialog window is already there to size. The width is
     * the display width minus the dp_40 dimension, and the height wraps the content; for example,
     * a 1080 px display with a 120 px offset gives a 960 px window. The window background is made
     * transparent so that only the inflated layout is drawn.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics dp = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dp);
        //设置Dialog的宽为屏幕宽减去一定值
        int windowWidth = dp.widthPixels;
        int offsetWidth = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        int w = windowWidth - offsetWidth;
        getDialog().getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.normalDialogAnim);
    }

    /**
     * A host activity that implements DialogActionListener replaces any listener set earlier
     * through setActionListener; otherwise the earlier one is kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DialogActionListener) {
            listener = (DialogActionListener) context;
        }
    }

    /**
     * Without arguments the fields keep their defaults, so cancelable is false and all texts are
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(KEY_TITLE);
            message = getArguments().getString(KEY_MESSAGE);
            leftText = getArguments().getString(KEY_LEFT_TEXT);
            rightText = getArguments().getString(KEY_RIGHT_TEXT);
            cancelable = getArguments().getBoolean(KEY_CANCELABLE);
        }
        setStyle(STYLE_NORMAL, R.style.NormalDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For a non-cancelable dialog, outside touches and cancel are turned off, and the key
        // listener returns true for the back key, consuming it before the dialog sees it.
        if (!cancelable) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        View rootView = inflater.inflate(R.layout.fragment_normal_alert_layout,
                container,
                false);
        TextView messageView = rootView.findViewById(R.id.normal_fg_content_tv);
        // The message is always prefixed by the warmPrompt string and a colon; a null message
        // shows as the text null through string concatenation.
        messageView.setText(getString(R.string.warmPrompt)+"："+message);
        TextView tvTitle = rootView.findViewById(R.id.normal_fg_title);
        if (EmptyUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        TextView leftClickView = rootView.findViewById(R.id.normal_fg_left_tv);
        leftClickView.setText(leftText);

        TextView rightClickView = rootView.findViewById(R.id.normal_fg_right_tv);
        rightClickView.setText(rightText);
        // throttleFirst passes the first click and drops further clicks within the next 500 ms, so
        // a double tap reports once. The listener is read when a click arrives, so one set or
        // cleared after view creation is honored. Neither button dismisses the dialog.
        RxView.clicks(leftClickView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onResult(Unit o) {
                        if (listener != null) {
                            listener.onLeftClick();
                        }
                    }
                });
        RxView.clicks(rightClickView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onResult(Unit o) {
                        if (listener != null) {
                            listener.onRightClick();
                        }
                    }
                });
        return rootView;
    }

    /**
     * For a cancelable dialog, cancelling it with a listener set reports onLeftClick. This
     * covers back and an outside touch.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener == null) return;
        // Cancels of a non-cancelable dialog, such as a direct cancel() call, are not reported.
        if (cancelable) {
            listener.onLeftClick();
        }

    }
    /**
     * Because the listener is dropped here, a listener passed to setActionListener does not
     * survive a detach; after a re-attach, only a host that implements the interface supplies one
     * again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * This may be called before or after showing; onAttach can still replace the listener with the
     * host activity.
     */
    public void setActionListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * onLeftClick is also sent when a cancelable dialog is cancelled, so a receiver cannot tell a
     * left press from back or an outside touch.
     */
    public interface DialogActionListener {
        void onLeftClick();

        void onRightClick();
    }





}
