/*
 * Answers questions about the activity stack by trying sources in order. It checks the resumed
 * activity remembered by AppStateUtils, then AppManager's activities from newest to oldest, then
 * the system task list. Finishing activities are skipped at each step, so a page being closed is
 * not reported. release hides the soft keyboard and clears focus for a given activity.
 * getTopActivity and getStackInfo are aliases of getTopActivityName.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dralerex.drasalor.android.lib_common.base.AppManager;

import java.util.List;

/**
 * 页面栈查询：栈顶页面类名、某页面是否还在栈中。
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 栈顶（最近回到前台的）页面的完整类名；取不到时为 ""，不会是 null。
     */
    public static String getTopActivityName(Context context) {
        Activity resumed = AppStateUtils.getInstance().getResumedActivity();
        if (resumed != null && !resumed.isFinishing()) {
            return resumed.getClass().getName();
        }
        List<Activity> stack = AppManager.getInstance().getActivities();
        // Iterates from the end of the list, treating the last entry as the top of the stack.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i);
            if (a != null && !a.isFinishing()) {
                return a.getClass().getName();
            }
        }
        try {
            // Last resort: the system task list, which on newer Android versions reports only this
            // app's own tasks. Any exception here is swallowed and treated as no result.
            ActivityManager am = context == null ? null
                    : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (tasks != null && !tasks.isEmpty()) {
                    ComponentName top = tasks.get(0).topActivity;
                    if (top != null) {
                        return top.getClassName();
                    }
                }
            }
        } catch (Exception ignore) {
            // 系统不给时按取不到处理
        }
        return "";
    }

    public static String getTopActivity(Context context) {
        return getTopActivityName(context);
    }

    public static String getStackInfo(Context context) {
        return getTopActivityName(context);
    }

    /**
     * 完整类名（或简单类名）为 className 的页面是否在栈中且未结束。
     */
    public static boolean isActivityRunning(Context context, String className) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        for (Activity a : AppManager.getInstance().getActivities()) {
            if (a != null && !a.isFinishing()
                    && (className.equals(a.getClass().getName()) || className.equals(a.getClass().getSimpleName()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityRunning(Context context, Class<?> cls) {
        // The Class overload compares by full name, and a null class gives false.
        return cls != null && isActivityRunning(context, cls.getName());
    }

    /**
     * 页面暂停时收起软键盘，断开输入法对当前焦点的引用。
     */
    public static void release(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus, because the focused view supplies the window
        // token.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }
    }
}
