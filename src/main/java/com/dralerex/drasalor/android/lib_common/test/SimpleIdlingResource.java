/*
 * An Espresso IdlingResource driven by one flag. It starts idle, setIdle and setActive flip the
 * flag, and only a switch to idle calls the callback Espresso registered. Setting idle while
 * already idle still fires the callback, and a resource set busy before registration reports busy
 * through isIdleNow.
 */
package com.dralerex.drasalor.android.lib_common.test;

import androidx.annotation.Nullable;
import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicBoolean;

public class SimpleIdlingResource implements IdlingResource {
    //idle 状态
    @Nullable
    private volatile ResourceCallback callback;

    // Idleness is controlled with this boolean.
    private AtomicBoolean idle = new AtomicBoolean(true);

    public void setIdle(boolean isIdleNow) {
        idle.set(isIdleNow);
        if (isIdleNow && callback != null) {//通知espresso，从busy状态转换为idle状态。
            callback.onTransitionToIdle();
        }
    }

    /** 同 {@link #setIdle(boolean)}：false 表示页面正在加载（Espresso 等待），true 表示空闲。 */
    public void setActive(boolean idleNow) {
        setIdle(idleNow);
    }

    @Override
    public String getName() {
        // Every instance of this exact class reports the same name.
        return this.getClass().getName();
    }

    @Override
    public boolean isIdleNow() {
        return idle.get();
    }

    //设置callback，这个callback用于espresso注册，用以在从busy转到idle时，通知espresso。
    @Override
    public void registerIdleTransitionCallback(ResourceCallback callback) {
        this.callback = callback;
    }

}
