/*
 * Shows a toast-like text bubble inside the resumed activity's window. The work is posted to the
 * main looper, and a rounded, semi-transparent TextView is added to the decor view at bottom
 * centre. A second posted task removes it after 2000 or 3500 ms. The activity comes from
 * AppStateUtils; when there is none, or it is finishing, nothing is shown. showRes resolves the
 * text through the application context first.
 */
package com.dralerex.drasalor.android.lib_common.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.dralerex.drasalor.android.lib_common.utils.AppStateUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

/**
 * 通知权限被关闭时系统 Toast 不显示，改为在当前页面底部显示一段提示文字。
 */
public class CustomToast {

    private static final long SHORT_MILLIS = 2000;
    private static final long LONG_MILLIS = 3500;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showRes(int resId, int duration) {
        showText(AppUtils.getContext().getText(resId), duration);
    }

    public static void showText(final CharSequence text, final int duration) {
        // Posting to the main looper lets callers use this from any thread, since views may only
        // be touched on that thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = AppStateUtils.getInstance().getResumedActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                final TextView view = new TextView(activity);
                view.setText(text);
                view.setTextColor(Color.WHITE);
                // 12 dp in pixels. For example, density 3.0 gives 36 px padding horizontally and
                // 18 px vertically, a 36 px corner radius and a 216 px bottom margin.
                int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
                view.setPadding(padding, padding / 2, padding, padding / 2);
                GradientDrawable background = new GradientDrawable();
                // Black at alpha 0xCC, that is 204 of 255, about 80% opaque.
                background.setColor(0xCC000000);
                background.setCornerRadius(padding);
                view.setBackground(background);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                params.bottomMargin = padding * 6;
                decor.addView(view, params);
                // Only Toast.LENGTH_LONG gets the long delay; any other duration value, including
                // a custom millisecond count, uses 2000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        decor.removeView(view);
                    }
                }, duration == Toast.LENGTH_LONG ? LONG_MILLIS : SHORT_MILLIS);
            }
        });
    }
}
