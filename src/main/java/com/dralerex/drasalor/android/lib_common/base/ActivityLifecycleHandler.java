/*
 * Keeps AppManager's page stack in step with the activity lifecycle: each created activity is
 * pushed and each destroyed one removed, while the other callbacks do nothing. It has effect only
 * once registered with the Application.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录页面栈：创建时入栈，销毁时出栈，供 {@link AppManager} 取当前页面或关闭页面。
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A recreated activity, for example after rotation, is removed here and pushed again as a
        // new instance.
        AppManager.getInstance().removeActivity(activity);
    }
}
