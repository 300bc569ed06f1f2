package com.dralerex.drasalor.android.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘相关的帮助类
 */
public class KeyboardUtils
{

    private KeyboardUtils()
    {
        // Throws so the helper cannot be instantiated.
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    /**
     * Hide keyboard of last focused Window.
     *
     * @param activity The activity.
     */
    public static void hideKeyboard(final Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        // peekDecorView returns null before the decor exists, and then there is no window to hide
        // the keyboard for.
        final View view = activity.getWindow().peekDecorView();
        if (view == null)
        {
            return;
        }
        // Hiding uses the decor view's window token, so the keyboard is hidden for the whole
        // window, whatever view has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hide the soft input.
     *
     * @param context context.
     * @param edt     The edittext.
     */
    public static void hideKeyboard(Context context, EditText edt)
    {
        // Focus is cleared before hiding so the field does not keep focus once the keyboard is
        // down.
        edt.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    /**
     * Hide the soft input.
     *
     * @param context      The activity.
     * @param edt          The edittext.
     * @param clearFocused clearFocused.
     */
    public static void hideKeyboard(Context context, EditText edt, boolean clearFocused)
    {
        if (clearFocused)
        {
            edt.clearFocus();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     *
     * @param context context.
     * @param edt     The edittext.
     */
    public static void showKeyboard(Context context, EditText edt)
    {
        // The view is made focusable first because requestFocus fails on a view that cannot take
        // focus, and showSoftInput acts on the focused view.
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt, 0);
    }

    /**
     * Toggle the soft input display or not.
     *
     * @param context The context.
     * @param edt     The edittext.
     */
    public static void toggleKeyboard(Context context, EditText edt)
    {
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles regardless of which view has focus: a visible keyboard is hidden, a hidden one
        // is forced open.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void noop()
    {
    }

    public static void ignore()
    {
    }

    /** Same as {@link #showKeyboard(Context, EditText)}. */
    public static void showSoftInput(Context context, EditText edt)
    {
        showKeyboard(context, edt);
    }

    /** Same as {@link #hideKeyboard(Activity)}. */
    public static void hideSoftInput(Activity activity)
    {
        hideKeyboard(activity);
    }

    /** Same as {@link #hideKeyboard(Context, EditText)}. */
    public static void hideSoftInput(Context context, EditText edt)
    {
        hideKeyboard(context, edt);
    }
}
