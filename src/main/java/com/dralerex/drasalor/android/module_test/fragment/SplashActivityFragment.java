/*
 * Shows a splash promotion as a dialog fragment set to 80 percent of the screen width, built from
 * the Bundle passed to newInstance. Tapping the image follows the "type" argument, with 0 opening
 * the in-app web screen with the link and share fields, and 1 opening the URL through a VIEW
 * intent. The close button dismisses, and the "not reminder" label saves the activity id before
 * dismissing. On every dismiss the listener, if set, gets the position and activity id.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

public class SplashActivityFragment extends BaseDialogFragment {

    private Bundle bundleArgs;
    private SplashDismissListener splashDismissListener;

    public static SplashActivityFragment newInstance(Bundle bundle) {
        SplashActivityFragment fragment = new SplashActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window setup, including the super call, runs only when the dialog has a window. Width is
        // 80 percent of the display width, so 1080 px becomes 864 px, and height wraps the
        // content.
        if (getDialog().getWindow() != null) {
            super.onActivityCreated(savedInstanceState);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager m = getDialog().getWindow().getWindowManager();
            DisplayMetrics d = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(d);
            getDialog().getWindow().setGravity(Gravity.CENTER);
            int screenWidth = (int) (d.widthPixels * 0.80F);
            //将dialog的宽度改为上面的0.80   0.90就是当前屏幕的90%
            ScreenUtils.getScreenWidth(context);
            getDialog().getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setWindowAnimations(R.style.normalDialogAnim);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The click handlers and the image load in onCreateView read bundleArgs, so the
            // fragment needs arguments, as newInstance supplies.
            bundleArgs = getArguments();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(com.dralerex.drasalor.android.module_test.R.layout.popup_window_splash_layout,
                container, false);
        ImageView imageView = root.findViewById(com.dralerex.drasalor.android.module_test.R.id.pp_splash_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bundle.getInt returns 0 for a missing key, so arguments without "type" are
                // treated as an internal link; any value other than 0 or 1 leaves the dialog open.
                int type = bundleArgs.getInt("type");
                if (type == 0) {
                    //内部链接
                    ARouter.getInstance().build("/main/WebActivity")
                            .withString("URL", bundleArgs.getString("URL"))
                            .withInt("activityId", bundleArgs.getInt("activityId"))
                            .withInt("type", bundleArgs.getInt("type"))
                            .withString("title", bundleArgs.getString("title"))
                            .withString("shareContent", bundleArgs.getString("shareContent"))
                            .withString("shareImg", bundleArgs.getString("shareImg"))
                            .withString("shareTitle", bundleArgs.getString("shareTitle"))
                            .navigation();
                    dismiss();
                } else if (type == 1) {
                    String url = bundleArgs.getString("URL");
                    // A null URL skips the intent but still dismisses; if no app can open the
                    // link, the exception is swallowed and the dialog also dismisses.
                    if (url != null) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app on the device handles this link.
                        }
                    }
                    dismiss();
                }

            }
        });

        GlideImageLoader.loadUrl(bundleArgs.getString("imgUrl"), imageView);

        ImageView closeImageView = root.findViewById(com.dralerex.drasalor.android.module_test.R.id.pp_splash_close_iv);
        TextView notReminderTextView = root.findViewById(com.dralerex.drasalor.android.module_test.R.id.pp_not_reminder_tv);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        notReminderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current activity id is written to the activitySp store under activityId
                // before closing.
                new SpUtils(context, "activitySp").putInt("activityId", bundleArgs.getInt("activityId"));
                dismiss();
            }
        });
        return root;
    }

    public void setDismissListener(SplashDismissListener listener) {
        this.splashDismissListener = listener;
    }

    /**
     * 弹窗关闭时回调，用于广告弹窗的埋点
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports only when both a listener and arguments exist; the activity id is sent as a
        // string, and becomes "0" when missing.
        if (splashDismissListener != null && bundleArgs != null) {
            splashDismissListener.onDismiss(bundleArgs.getString("position"),
                    String.valueOf(bundleArgs.getInt("activityId")));
        }
    }

    public interface SplashDismissListener {
        void onDismiss(String position, String id);
    }
}
