/*
 * Keeps at most one LoadDialog, tied through a weak reference to the activity that asked for it.
 * Both are held in two static fields that every method shares. showLoadDialog creates or reuses
 * the dialog and shows it. The dismiss methods hide it and clear both fields, so the next show
 * starts with a fresh reference and dialog.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class LoadDialogUtils
{
    private static LoadDialog loadDialog;
    private static WeakReference<Activity> activityRef;

    public static void dismissLoadDialog()
    {
        // Dismisses only while showing and while the activity is still alive and not finishing.
        // While showing, both fields are cleared either way.
        if (isDialogShowing(loadDialog))
        {
            if (isActivityRefAlive(activityRef))
            {
                loadDialog.dismiss();
            }
            loadDialog = null;
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Unlike dismissLoadDialog, this dismisses without checking that the activity is still alive
     * or not finishing.
     */
    public static void dismissLoadDialogIfShowing()
    {
        if (isDialogShowing(loadDialog))
        {
            loadDialog.dismiss();
            loadDialog = null;
            activityRef.clear();
            activityRef = null;
        }

    }


    private static boolean isActivityRefAlive(WeakReference<Activity> activityWeak)
    {
        if (activityWeak != null)
        {
            Activity activity = activityWeak.get();
            if (activity == null)
            {
                return false;
            }
            else
            {
                return !activity.isFinishing();
            }
        }
        else
        {
            return false;
        }
    }

    private static boolean isActivityAlive(Activity activity)
    {
        if (activity == null) return false;
        else return !activity.isFinishing();
    }

    private static boolean isDialogShowing(LoadDialog dialog)
    {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The lock covers only this method. The dismiss methods read and clear the same fields without
     * it.
     */
    public static synchronized void showLoadDialog(Activity activity)
    {
        if (isActivityAlive(activity))
        {

            // The reference and its dialog are kept while the same activity calls again; another
            // activity gets a fresh reference and dialog.
            if (activityRef == null || activityRef.get() != activity)
            {
                dismissLoadDialog();
                activityRef = new WeakReference<>(activity);
                loadDialog = null;
            }
            Activity refActivity = activityRef.get();
            if (loadDialog == null)
            {
                // An activity embedded in a parent activity gets its dialog built on the parent.
                if (activity.getParent() != null)
                {
                    loadDialog = new LoadDialog(refActivity.getParent());

                }
                else
                {
                    loadDialog = new LoadDialog(refActivity);
                }
            }
            // refActivity comes from the weak reference, so this check also covers the activity
            // being collected or starting to finish after the first test.
            if (!loadDialog.isShowing() && refActivity != null && !refActivity.isFinishing())
            {
                loadDialog.show();
            }
        }

    }

}
