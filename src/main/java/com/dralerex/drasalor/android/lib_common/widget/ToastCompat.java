/*
 * Wraps toasts so a BadTokenException thrown while the toast's window messages are handled is
 * caught and logged instead of crashing. hook reaches the toast's internal mTN object by
 * reflection. It swaps that object's mHandler for a SafeHandler on the same looper, which forwards
 * every message to the original handler.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.lang.reflect.Field;

/**
 * Android 7.0、7.1 上 Toast 显示时窗口令牌已失效会抛 BadTokenException，
 * 这里替换 Toast 内部的 Handler，丢弃这次显示而不让应用崩溃
 */
public final class ToastCompat {

    private ToastCompat() {
    }

    public static Toast makeText(Context context, @StringRes int resId, int duration) {
        return hook(Toast.makeText(context, resId, duration));
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return hook(Toast.makeText(context, text, duration));
    }

    /**
     * Must run before show(), since only messages sent after the swap pass through SafeHandler; if
     * either field is missing, the toast is returned untouched and works without the guard.
     */
    private static Toast hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(handler));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // 系统实现不同则保持原样
            e.printStackTrace();
        }
        return toast;
    }

    private static final class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            // Sharing the original looper keeps message handling on the thread the toast's handler
            // was created for.
            super(impl.getLooper());
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            try {
                impl.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
