/*
 * Keeps a shared stack of open activities, oldest first, and an id-to-fragment map, both in static
 * fields behind a holder-based singleton. Pages enter through addActivity or pushActivity and
 * leave through removeActivity. The finish methods drop stack entries and call Activity.finish.
 * getCurrentActivity ignores the stack and asks AppStateUtils for the resumed page. Both
 * collections are created on first write, and currentActivity, finishCurrentActivity,
 * finishActivity and finishActivityOfClass read the stack without a null check, so they expect an
 * earlier push.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.dralerex.drasalor.android.lib_common.utils.AppStateUtils;

import java.util.Stack;

public class AppManager {
    private static Stack<Activity> activityStack;

    private static SparseArray<BaseFragment> fragmentArray;

    private AppManager() {}

    private static class SingletonHolder {
        private static final AppManager INSTANCE = new AppManager();
    }

    public static AppManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加某一个activity
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 入栈；已在栈中的页面不重复添加。
     */
    public void addActivity(Activity activity) {
        // contains compares with equals, which is identity for Activity, so the same page object
        // is stored once; pushActivity alone would add it again.
        if (activityStack == null || !activityStack.contains(activity)) {
            pushActivity(activity);
        }
    }

    /**
     * 出栈（页面销毁时）。
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 当前栈中的页面（先入栈的在前），副本。
     */
    public java.util.List<Activity> getActivities() {
        // A new list is built on each call, so callers can iterate it while pages are removed;
        // before the first push it is empty rather than null.
        return activityStack == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(activityStack);
    }

    public void putFragment(int id, BaseFragment fragment) {
        if (fragmentArray == null) {
            fragmentArray = new SparseArray<>();
        }
        fragmentArray.put(id, fragment);
    }

    /**
     * 获取当前的activity
     */
    public Activity currentActivity() {
        // Stack.lastElement throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 当前在前台的页面（最近 onResume 的），不是 FragmentActivity 时为 null。
     */
    public FragmentActivity getCurrentActivity() {
        Activity activity = AppStateUtils.getInstance().getResumedActivity();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    /**
     * 结束指定类名的activity
     */
    public void finishActivity(Class<?> cls) {
        finishActivityOfClass(cls);
    }

    /**
     * 退出应用
     */
    public void exitApp(Context context) {
        try {
            finishAllActivities();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(context.getPackageName());
        } catch (Exception e) {
            Log.e("ActivityManager", "app exit" + e.getMessage());
        }

    }

    /**
     * 结束当前的activity
     */
    public void finishCurrentActivity() {
        finishActivity(activityStack.lastElement());
    }

    /**
     * 结束某一个activity
     */
    public void finishActivity(Activity activity) {
        // The entry is removed first so the stack never lists a closing page; the isFinishing
        // check avoids a second finish call.
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的activity
     */
    public void finishActivityOfClass(Class<?> cls) {
        // The class must match exactly, so subclasses are skipped, and only the oldest match is
        // finished.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                // The break is required: finishActivity removes from the stack this for-each
                // walks, and continuing would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * 结束全部activity
     */
    public void finishAllActivities() {
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        } else {
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * 结束其他页面
     */
    public void finishOtherActivities(Activity activity) {
        if (activityStack == null || activityStack.size() == 0) {
            return;
        } else {

            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (null != activityStack.get(i) && activity != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
            // The kept page is pushed back even if it was never on the stack, leaving it as the
            // only entry.
            pushActivity(activity);
        }
    }


    public SparseArray<BaseFragment> getFragments() {
        if (fragmentArray != null) {
            // Returns the live map rather than a copy, so edits by callers show up in later
            // getFragment calls.
            return fragmentArray;
        } else {
            return null;
        }
    }

    public BaseFragment getFragment(int index) {
        if (fragmentArray != null) {
            return fragmentArray.get(index);
        } else {
            return null;
        }
    }
}
