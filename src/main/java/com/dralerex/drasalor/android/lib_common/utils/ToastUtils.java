/*
 * Shows short and long toasts from a string resource or text, choosing between the app's
 * CustomToast and the system Toast. Each core method uses CustomToast when the public flag
 * customToastEnabled is on and CustomToast reports notifications disabled for the context.
 * Otherwise it builds a system toast, switching to ToastCompat with a short duration on Android
 * 7.0 and 7.1 (API 24 and 25). If the first attempt throws, the exception is printed and a system
 * toast is tried again. The remaining public methods are aliases that pass straight to
 * showShortToast, showLongToast or showToast.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.dralerex.drasalor.android.lib_common.toast.CustomToast;
import com.dralerex.drasalor.android.lib_common.widget.ToastCompat;

public class ToastUtils
{

    /**
     * 默认屏蔽系统通知时 的自定义Toast
     */
    public static boolean customToastEnabled = true;

    /**
     * The constructor throws, so the class is used only through its static methods.
     */
    private ToastUtils()
    {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * @param context
     * @param resId
     * @param duration 如果是CustomToast 延时由自定义的CustomToast内部实现
     */
    public static void showToast(final Context context, final int resId, final int duration)
    {
        try
        {
            if (customToastEnabled && !CustomToast.isNotificationEnabled(context))
            {
                //展示自定义Toast
                CustomToast.showRes(resId, duration);
            }
            else
            {
                Toast toast;
                // On API 24 and 25 this branch uses LENGTH_SHORT whatever duration the caller
                // passed.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
                {
                    //适配解决Android 7.0，7.1.1 Toast报错 这里由ToastCompat内部实现
                    toast = ToastCompat.makeText(context, resId, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(context, resId, duration);
                }
                toast.show();
            }
        }
        catch (Exception e)
        {
            // The retry is not wrapped in a try, so an exception from it reaches the caller. It
            // runs even when the failure came from the system toast itself.
            e.printStackTrace();
            Toast toast;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
            {
                //适配解决Android 7.0，7.1.1 Toast报错
                toast = ToastCompat.makeText(context, resId, Toast.LENGTH_SHORT);
            }
            else
            {
                toast = Toast.makeText(context, resId, duration);
            }
            toast.show();
        }
    }

    /**
     * @param context
     * @param text
     * @param duration 如果是CustomToast 延时由自定义的CustomToast内部实现
     */
    public static void showToast(final Context context, final CharSequence text, final int duration)
    {
        // Mirrors the resource overload above, and its retry likewise runs whatever
        // customToastEnabled holds.
        try
        {
            if (customToastEnabled && !CustomToast.isNotificationEnabled(context))
            {
                CustomToast.showText(text, duration);
            }
            else
            {
                Toast toast;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
                {
                    //适配解决Android 7.0，7.1.1 Toast报错
                    toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(context, text, duration);
                }
                toast.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast toast;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
            {
                //适配解决Android 7.0，7.1.1 Toast报错
                toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
            }
            else
            {
                toast = Toast.makeText(context, text, duration);
            }
            toast.show();
        }
    }

    /**
     * @param context
     * @param resId
     */
    public static void showLongToast(Context context, int resId)
    {
        try
        {
            if (customToastEnabled && !CustomToast.isNotificationEnabled(context))
            {
                CustomToast.showRes(resId, Toast.LENGTH_LONG);
            }
            else
            {
                // This overload builds the system toast directly on every API level, without the
                // ToastCompat switch used elsewhere.
                Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param context
     * @param text
     */
    public static void showLongToast(Context context, CharSequence text)
    {
        try
        {
            // The retry below runs whatever customToastEnabled holds, unlike the two text-only
            // showShortToast methods.
            if (customToastEnabled && !CustomToast.isNotificationEnabled(context))
            {
                CustomToast.showText(text, Toast.LENGTH_LONG);
            }
            else
            {
                Toast toast;
                // On API 24 and 25 the long-toast request is shown through ToastCompat with
                // LENGTH_SHORT.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
                {
                    //适配解决Android 7.0，7.1.1 Toast报错
                    toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                }
                toast.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast toast;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
            {
                //适配解决Android 7.0，7.1.1 Toast报错
                toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
            }
            else
            {
                toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }

    /**
     * @param text
     */
    public static void showLongToast(CharSequence text)
    {
        // The context comes from AppUtils and is passed on without a null check.
        showLongToast(AppUtils.getContext(), text);
    }


    /**
     * @param context
     * @param resId
     */
    public static void showShortToast(Context context, int resId)
    {
        // A null context returns at once. The overloads above have no such check.
        if (context == null) return;
        try
        {
            if (customToastEnabled && !CustomToast.isNotificationEnabled(context))
            {
                CustomToast.showRes(resId, Toast.LENGTH_SHORT);
            }
            else
            {
                Toast toast;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
                {
                    //适配解决Android 7.0，7.1.1 Toast报错
                    toast = ToastCompat.makeText(context, resId, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast toast;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
            {
                //适配解决Android 7.0，7.1.1 Toast报错
                toast = ToastCompat.makeText(context, resId, Toast.LENGTH_SHORT);
            }
            else
            {
                toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /**
     * @param context
     * @param text
     */
    public static void showShortToast(Context context, CharSequence text)
    {
        if (context == null) return;
        try
        {
            // CustomToast is used only when the flag is on and notifications are disabled for this
            // context; every other case goes to the system toast.
            if (customToastEnabled && !CustomToast.isNotificationEnabled(context))
            {
                CustomToast.showText(text, Toast.LENGTH_SHORT);
            }
            else
            {
                Toast toast;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
                {
                    //适配解决Android 7.0，7.1.1 Toast报错
                    toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The retry runs only while customToastEnabled is on. With the flag off, a failed
            // system toast is printed and nothing is shown.
            if (customToastEnabled)
            {
                Toast toast;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
                {
                    //适配解决Android 7.0，7.1.1 Toast报错
                    toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        }
    }

    /**
     * @param text
     */
    public static void showShortToast(CharSequence text)
    {
        // The context comes from AppUtils. Unlike showShortToast(Context, CharSequence), there is
        // no early return, so a null context reaches CustomToast or Toast.
        Context context = AppUtils.getContext();
        try
        {
            if (customToastEnabled && !CustomToast.isNotificationEnabled(context))
            {
                CustomToast.showText(text, Toast.LENGTH_SHORT);
            }
            else
            {
                Toast toast;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
                {
                    //适配解决Android 7.0，7.1.1 Toast报错
                    toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (customToastEnabled)
            {
                Toast toast;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
                {
                    //适配解决Android 7.0，7.1.1 Toast报错
                    toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        }
    }

    /**
     * These three showToast overloads take the short path, unlike the three-argument showToast,
     * which uses the given duration.
     */
    public static void showToast(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showToast(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    public static void showToast(CharSequence text)
    {
        showShortToast(text);
    }

    /**
     * The show overloads map to the short toast, except the one taking a duration.
     */
    public static void show(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void show(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    /**
     * The duration is passed to CustomToast or Toast. On API 24 and 25 the ToastCompat branch uses
     * LENGTH_SHORT instead.
     */
    public static void show(Context context, CharSequence text, int duration)
    {
        showToast(context, text, duration);
    }

    public static void show(CharSequence text)
    {
        showShortToast(text);
    }

    public static void showShort(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showShort(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    /**
     * The only long alias; it goes through showLongToast(Context, CharSequence).
     */
    public static void showLong(Context context, CharSequence text)
    {
        showLongToast(context, text);
    }

    /**
     * Same path as show(Context, CharSequence, int).
     */
    public static void showWithDuration(Context context, CharSequence text, int duration)
    {
        showToast(context, text, duration);
    }

    /**
     * Aliases that take a Context get the early return on null through showShortToast. The
     * text-only aliases use the AppUtils context.
     */
    public static void showMessage(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showMessage(CharSequence text)
    {
        showShortToast(text);
    }

    public static void showText(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showText(CharSequence text)
    {
        showShortToast(text);
    }

    public static void showTextToast(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showToastMessage(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showWithContext(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showToastWithContext(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showInContext(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showContextMessage(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showHint(Context context, CharSequence text)
    {
        showShortToast(context, text);
    }

    public static void showHint(CharSequence text)
    {
        showShortToast(text);
    }

    /**
     * showError and showErrorToast show an ordinary short toast; nothing in their path differs
     * from the other aliases.
     */
    public static void showError(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    public static void showError(CharSequence text)
    {
        showShortToast(text);
    }

    public static void showErrorToast(CharSequence text)
    {
        showShortToast(text);
    }

    /**
     * showInfo, showTip and showToastWithoutContext all use the AppUtils context.
     */
    public static void showInfo(CharSequence text)
    {
        showShortToast(text);
    }

    public static void showTip(CharSequence text)
    {
        showShortToast(text);
    }

    public static void showToastWithoutContext(CharSequence text)
    {
        showShortToast(text);
    }

    /**
     * The resource-id aliases from here down end in showShortToast(Context, int). That method
     * returns on a null context, makes the custom-toast choice, and otherwise uses ToastCompat on
     * API 24 and 25 or Toast with LENGTH_SHORT.
     */
    public static void showRes(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    public static void showMessageRes(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    public static void showResToast(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    public static void showToastRes(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    public static void showTextRes(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    public static void showShortToastById(Context context, int resId)
    {
        showShortToast(context, resId);
    }

    /**
     * Like the other resource aliases, this adds nothing to showShortToast(Context, int).
     */
    public static void showNotice(Context context, int resId)
    {
        showShortToast(context, resId);
    }
}
