/*
 * Manages a debug overlay that floats above other apps. It has two windows: a draggable 200x200
 * handle that snaps to the nearer screen side, and a control panel that opens when the handle is
 * tapped. requestFloatWindow checks overlay permission, using vendor-specific checks below Android
 * 6.0 and the platform check otherwise. With permission it adds the handle; without it, it opens a
 * permission screen and reports through PermissionListener. The singleton's fields for the
 * WindowManager, both views and the handle's layout params are shared by all paths, so
 * showFloatView must run before the drag, panel or back handlers touch windowManager or
 * layoutParams. The panel shows session data, uploads collected logs, and rewrites the stored base
 * URLs before ending the process after a delay.
 */
package com.dralerex.drasalor.android.lib_common.window;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.utils.ActivityUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.window.rom.HuaweiUtils;
import com.dralerex.drasalor.android.lib_common.window.rom.MeizuUtils;
import com.dralerex.drasalor.android.lib_common.window.rom.MiuiUtils;
import com.dralerex.drasalor.android.lib_common.window.rom.OppoUtils;
import com.dralerex.drasalor.android.lib_common.window.rom.QikuUtils;
import com.dralerex.drasalor.android.lib_common.window.rom.RomUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述：悬浮框管理类
 */
public class AlertWindowManager {

    /**
     * Keys that requestPermissionByRom switches on to pick a settings screen; only their identity
     * in that switch matters, and nothing here compares them with a device property.
     */
    private static final String ROM_HUAWEI = "huawei";   // 华为
    private static final String ROM_MEIZU = "meizu";   // 魅族
    private static final String ROM_OPPO = "oppo";    // OPPO
    private static final String ROM_MIUI = "miui";      // 小米
    private static final String ROM_360 = "rom360";  // 360奇酷
    private static final String ROM_COMMON = "common_rom"; // 普通权限申请方式


    private boolean flagShown = false;

    /**
     * Panel view, inflated once on the first tap and reused; it is added to and removed from the
     * window as the user opens and leaves it.
     */
    private View clickView; // 点击显示
    /**
     * Draggable handle, inflated lazily in showFloatView; removeViews sets it to null, so the next
     * show inflates a fresh one.
     */
    private View floatView; // 初始浮窗
    /**
     * Fetched in showFloatView and cleared by removeViews; the drag, panel and back handlers
     * dereference it, so they rely on showFloatView having run first.
     */
    private WindowManager windowManager;
    /**
     * Params of the handle only; drag and the snap animation change x and y in place and push them
     * through updateFloatViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Holds the latest log-upload subscription so removeViews can dispose it; a second upload
     * overwrites the reference to the first.
     */
    private Disposable disposable;

    /**
     * Assigned only on the no-permission path; requestPermissionByRom calls it without a null
     * check, so it must be set before any permission request.
     */
    private PermissionListener permissionListener;

    private AlertWindowManager() {

    }

    /**
     * Lazy holder idiom: INSTANCE is created on the first call, and JVM class initialization makes
     * that thread-safe without locking.
     */
    public static AlertWindowManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        /**
         * The singleton keeps Views and a WindowManager obtained from the Context passed in, which
         * is what the static-field lint warning is about.
         */
        @SuppressLint("StaticFieldLeak")
        private static final AlertWindowManager INSTANCE = new AlertWindowManager();
    }

    /**
     * 请求弹窗
     */
    public void requestFloatWindow(Context context, PermissionListener listener) {
        // With permission the handle is shown at once. Without it, the stored shown flag is reset
        // to false and a permission screen is opened, so this call does not show the handle.
        if (hasPermission(context)) {
            showFloatView(context);
        } else {
            // 清空悬浮框显示状态
            SpUtils spHelper = new SpUtils(context, "isShowAlertWindow");
            spHelper.putBoolean("isShowAlertWindow", false);

            permissionListener = listener;
            requestPermission(context);
        }
    }

    /**
     * 权限判断
     */
    public boolean hasPermission(Context context) {
        // Below Android 6.0 there is no platform overlay check, so recognised vendor ROMs use
        // their own helpers; any other ROM, and every 6.0+ device, falls through to
        // canDrawOverlays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.checkIsMiuiRom()) {

                return hasMiuiPermission(context);
            } else if (RomUtils.checkIsMeizuRom()) {

                return hasMeizuPermission(context);
            } else if (RomUtils.checkIsHuaweiRom()) {

                return hasHuaweiPermission(context);
            } else if (RomUtils.checkIs360Rom()) {

                return hasRom360Permission(context);
            } else if (RomUtils.checkIsOppoRom()) {

                return hasOppoPermission(context);
            }

        }
        return canDrawOverlays(context);
    }

    private boolean canDrawOverlays(Context context) {
        // One vendor ROM is routed to its own check even on 6.0 and later.
        if (RomUtils.checkIsMeizuRom()) {

            return hasMeizuPermission(context);
        } else {
            // result starts true, so a pre-6.0 unrecognised ROM, or a failure of the reflective
            // call below, counts as granted.
            Boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class clazz = Settings.class;
                    // Settings.canDrawOverlays is invoked by reflection as a static method (null
                    // receiver); any exception is logged and leaves result true.
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    result = (Boolean) canDrawOverlays.invoke(null, context);
                } catch (Exception e) {
                    Log.e("TAG", Log.getStackTraceString(e));
                }

            }
            return result;
        }

    }

    /**
     * Thin wrappers over the vendor helpers, one per ROM, in the same order as the dispatch in
     * hasPermission.
     */
    private boolean hasMiuiPermission(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private boolean hasMeizuPermission(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    private boolean hasHuaweiPermission(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    private boolean hasRom360Permission(Context context) {
        return QikuUtils.checkFloatWindowPermission(context);
    }

    private boolean hasOppoPermission(Context context) {
        return OppoUtils.checkFloatWindowPermission(context);
    }


    /**
     * Mirrors hasPermission. Below 6.0 each recognised vendor ROM gets its own screen, and a
     * device matching none of them gets no screen and no listener callback. On 6.0 and later the
     * request goes through requestPermissionMarshmallow.
     */
    private void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            if (RomUtils.checkIsMiuiRom()) {

                requestMiuiPermission(context);
            } else if (RomUtils.checkIsMeizuRom()) {

                requestMeizuPermission(context);
            } else if (RomUtils.checkIsHuaweiRom()) {

                requestHuaweiPermission(context);
            } else if (RomUtils.checkIs360Rom()) {

                requestRom360Permission(context);
            } else if (RomUtils.checkIsOppoRom()) {

                requestOppoPermission(context);
            }
        } else {
            // 6.0以上 要弹窗请求权限

            requestPermissionMarshmallow(context);

        }
    }


    /**
     * 请求悬浮窗权限
     */
    private void requestPermissionByRom(final Context context, final String ROM) {

        // Each vendor branch reports true as soon as its helper returns, not when the user
        // actually grants access. Only the common path can report false, when opening the system
        // screen throws.
        switch (ROM) {
            case ROM_HUAWEI:
                HuaweiUtils.applyPermission(context);
                permissionListener.onResult(true);
                break;
            case ROM_MEIZU:
                MeizuUtils.applyPermission(context);
                permissionListener.onResult(true);
                break;
            case ROM_MIUI:
                MiuiUtils.applyPermission(context);
                permissionListener.onResult(true);
                break;
            case ROM_360:
                QikuUtils.applyPermission(context);
                permissionListener.onResult(true);
                break;
            case ROM_OPPO:
                OppoUtils.applyPermission(context);
                permissionListener.onResult(true);
                break;
            case ROM_COMMON:
                try {
                    openOverlaySettings(context);
                    permissionListener.onResult(true);

                } catch (Exception e) {
                    e.printStackTrace();
                    permissionListener.onResult(false);
                }
                break;
            // An unknown key does nothing and leaves the listener uncalled.
            default:

                break;
        }
    }

    private void requestHuaweiPermission(final Context context) {
        requestPermissionByRom(context, ROM_HUAWEI);
    }

    private void requestMeizuPermission(final Context context) {
        requestPermissionByRom(context, ROM_MEIZU);
    }

    private void requestMiuiPermission(final Context context) {
        requestPermissionByRom(context, ROM_MIUI);
    }

    private void requestRom360Permission(final Context context) {
        requestPermissionByRom(context, ROM_360);
    }

    private void requestOppoPermission(final Context context) {
        requestPermissionByRom(context, ROM_OPPO);
    }

    /**
     * 请求  普通6.0
     */
    private void requestPermissionMarshmallow(final Context context) {
        // The same vendor ROM that canDrawOverlays singles out keeps its own screen on 6.0 and
        // later. The SDK check below returns early before 6.0, where the system overlay settings
        // action is not available.
        if (RomUtils.checkIsMeizuRom()) {

            requestMeizuPermission(context);
        } else {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            requestPermissionByRom(context, ROM_COMMON);
        }
    }

    /**
     * 调系统悬浮窗权限界面
     *
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public void openOverlaySettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        // The action constant is read by reflection. If the field is absent, getDeclaredField
        // throws NoSuchFieldException, which the common branch of requestPermissionByRom turns
        // into onResult(false).
        Field declaredField = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Object o = declaredField.get(null);
        Intent intent = new Intent(o.toString());
        // NEW_TASK is required because the context can be a Service rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI opens the settings entry for this app rather than the list of all apps.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 设置弹框布局
     */
    @SuppressLint("CheckResult")
    private void showFloatView(Context context) {
        // Refetched on every show because removeViews sets it to null.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 新建悬浮窗控件
        if (floatView == null) {
            // Reusing an existing handle avoids inflating a duplicate; the attachment check below
            // then skips a second addView.
            floatView = LayoutInflater.from(context).inflate(R.layout.alert_window_layuot, null);
        }
        // Listeners are set again on every show and replace the previous ones.
        setupDragListener(context);

        // 设置LayoutParams(全局变量）相关参数
        layoutParams = new WindowManager.LayoutParams();
        int sdk = Build.VERSION.SDK_INT;
        // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for app overlays; older
        // versions use TYPE_SYSTEM_ALERT.
        if (sdk >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // 设置悬浮窗口长宽数据
        layoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y absolute offsets from the screen corner, which the drag
        // and snap math relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the handle through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 悬浮窗默认显示以左上角为起始坐标  得到容器通过这个wm的pm得到屏幕的宽高
        layoutParams.width = 200;
        layoutParams.height = 200;
        // Example: on a 1080-pixel-wide display x = 880, so the 200-pixel handle starts flush
        // against the top-right corner.
        layoutParams.x = windowManager.getDefaultDisplay().getWidth() - 200;
        layoutParams.y = 0;

        if (sdk >= Build.VERSION_CODES.KITKAT) {

            // isAttachedToWindow needs API 19, so the handle is added only on 4.4 and later; if
            // addView throws, the error is logged and the handle stays hidden.
            if (!floatView.isAttachedToWindow()) {
                try {
                    windowManager.addView(floatView, layoutParams);
                } catch (Exception e) {
                    Log.e("TAG", Log.getStackTraceString(e));
                }
            }

        }

    }

    /**
     * 浮窗点击展开面板，拖动后松手贴边
     */
    private void setupDragListener(final Context context) {
        // A tap opens the panel and then wires its controls; setupControlPanel reads clickView, so
        // showClickView has to run first.
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClickView(context);
                setupControlPanel(context);
            }
        });

        // These fields live in the listener instance and carry state from DOWN to UP within one
        // gesture.
        floatView.setOnTouchListener(new View.OnTouchListener() {
            int downX;
            int downY;
            boolean isClick;
            int targetX;
            long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // 获取相对View的坐标，即以此View左上角为原点
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        isClick = false;
                        downTime = System.currentTimeMillis();

                        break;


                    case MotionEvent.ACTION_MOVE:

                        // Example: pressing at (40, 30) inside the handle and moving to raw (500,
                        // 600) puts the handle's corner at (460, 570).
                        layoutParams.x = (int) (event.getRawX() - downX);
                        layoutParams.y = (int) (event.getRawY() - downY);
                        updateFloatViewLayout();
                        // Returning true keeps MOVE events away from the view's own touch
                        // handling.
                        return true;

                    case MotionEvent.ACTION_UP:

                        long time = System.currentTimeMillis() - downTime;
                        // A press held longer than 100 ms returns true, which consumes UP so the
                        // view's own click handling never sees it. A shorter press returns false
                        // and lets the tap reach the click listener.
                        isClick = time > 100;

                        if (floatView == null) return false;
                        // The snap side is chosen from the handle's centre. Example: on a
                        // 1080-wide display with a 200-wide handle at x = 500, the centre 600 is
                        // at least 540, so the target is 880; at x = 300 the centre is 400, so the
                        // target is 0.
                        int centerX = layoutParams.x + floatView.getMeasuredWidth() / 2;
                        if (centerX >= windowManager.getDefaultDisplay().getWidth() / 2) {
                            targetX = windowManager.getDefaultDisplay().getWidth() - floatView.getMeasuredWidth();
                        } else {
                            targetX = 0;
                        }

                        // The duration equals the distance in pixels, about one pixel per
                        // millisecond, so the slide from 500 to 880 takes 380 ms.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams.x, targetX)
                                .setDuration(Math.abs(layoutParams.x - targetX));
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Each frame writes the shared layoutParams and reapplies them to
                                // the handle.
                                layoutParams.x = (int) animation.getAnimatedValue();
                                updateFloatViewLayout();
                            }
                        });
                        valueAnimator.start();
                        return isClick;

                }
                return false;
            }
        });

    }


    /**
     * 处理悬浮框View单独显示
     */
    private void showClickView(Context context) {
        // The panel is inflated once and reused on later openings.
        if (clickView == null) {
            clickView = LayoutInflater.from(context).inflate(R.layout.alert_window_click_layuot, null);
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // 设置悬浮窗口长宽数据
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Without NOT_FOCUSABLE the panel can take focus, which the custom-address field needs for
        // typing; touches outside it still reach the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = context.getResources().getDimensionPixelOffset(R.dimen.dp_200);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if (sdk >= Build.VERSION_CODES.KITKAT) {

            // Skipped when already attached, so repeated taps do not add the panel twice.
            if (clickView != null && !clickView.isAttachedToWindow()) {
                windowManager.addView(clickView, params);
            }
        }

        if (sdk >= Build.VERSION_CODES.KITKAT) {
            // The handle is hidden rather than removed, so it keeps its position until Back shows
            // it again.
            if (floatView != null && floatView.isAttachedToWindow()) {
                floatView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 控制按钮
     */
    private void setupControlPanel(final Context context) {
        // 功能列表
        TextView mUserTv = clickView.findViewById(R.id.aw_user_tv);
        TextView mMemberTv = clickView.findViewById(R.id.aw_memeber_tv);
        TextView mChangeNetTv = clickView.findViewById(R.id.aw_change_net_tv);
        ConstraintLayout mChangeNetCl = clickView.findViewById(R.id.aw_change_net_cl);

        // Shows or hides the row of environment choices.
        mChangeNetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChangeNetCl.getVisibility() == View.VISIBLE) {
                    mChangeNetCl.setVisibility(View.GONE);
                } else {
                    mChangeNetCl.setVisibility(View.VISIBLE);
                }
            }

        });

        // The label reflects the stored override, or the built-in base URL when none is stored.
        // Matching is by substring with https tested first, so any address containing https counts
        // as live and any other containing 192 counts as custom.
        SpUtils spHelper = new SpUtils(context, "url");
        String baseUrl = spHelper.getString("BaseUrl");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = InitHelper.baseUrl;
        }
        if (baseUrl.contains("https")) {
            mChangeNetTv.setText("切换环境（当前线上）");
        } else if (baseUrl.contains("192")) {
            mChangeNetTv.setText("切换环境（当前自定义）");
        } else {
            mChangeNetTv.setText("切换环境（当前线下）");
        }

        ImageView closeIv = clickView.findViewById(R.id.aw_close_iv);
        // Closing clears the stored shown flag and removes both windows; removeViews also clears
        // windowManager and floatView, so the next show starts fresh.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 隐身-清空悬浮框显示状态
                SpUtils spHelper = new SpUtils(context, "isShowAlertWindow");
                spHelper.putBoolean("isShowAlertWindow", false);

                removeViews();
            }
        });
        TextView environmentDebugTv = clickView.findViewById(R.id.aw_environment_debug_tv);
        TextView environmentOnLineTv = clickView.findViewById(R.id.aw_environment_onLine_tv);
        TextView uploadLogTv = clickView.findViewById(R.id.aw_upload_log_tv);
        TextView phoneInfoTv = clickView.findViewById(R.id.aw_phone_info_tv);
        TextView curActivityNameTv = clickView.findViewById(R.id.aw_cur_activity_name_tv);

        EditText environmentCustomEt = clickView.findViewById(R.id.aw_environment_custom_et);
        Button environmentCustomBt = clickView.findViewById(R.id.aw_environment_cuntom_bt);

        mUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the stored user id and session token in place of the label text.
                SpUtils spHelper = new SpUtils(context, "userInfo");
                long sessionToken = spHelper.getLong("sessionToken");
                mUserTv.setText("userId=" + UserSession.getInstance().loadUserId(context) + "\n" + "sessionToken=" + sessionToken);

            }
        });

        mMemberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mMemberTv.setText("当前userMemberId=" + UserSession.getInstance().getMemberId());

            }
        });

        // 返回
        View mBackIv = clickView.findViewById(R.id.aw_back_iv);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back restores the handle and detaches the panel, but keeps clickView for the
                // next tap.
                if (floatView != null) floatView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
                if (clickView != null && clickView.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(clickView);
                }
            }
        });

        // A new single-thread scheduler is created on each call, that is, on each tap of the
        // handle, and the three environment switches below share it.
        final ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

        environmentDebugTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtils spHelper = new SpUtils(context, "url");

                // Writes both base URLs to the url store, then schedules ExitTimerTask on the
                // scheduler one second later.
                spHelper.putString("BaseUrl", "http://dev.server.example:7796/app/");
                spHelper.putString("BaseCommuunityUrl", "http://dev.server.example:7796/community/");

                ExitTimerTask exitTimerTask = new ExitTimerTask();
                scheduledExecutorService.schedule(exitTimerTask, 1, TimeUnit.SECONDS);

            }
        });
        environmentOnLineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtils spHelper = new SpUtils(context, "url");

                spHelper.putString("BaseUrl", "https://www.server.example/app/");
                spHelper.putString("BaseCommuunityUrl", "https://www.server.example/community/");

                ExitTimerTask exitTimerTask = new ExitTimerTask();
                scheduledExecutorService.schedule(exitTimerTask, 1, TimeUnit.SECONDS);

            }
        });

        environmentCustomEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the field focusable only once it is tapped so it can take text input.
                environmentCustomEt.setFocusable(true);
                environmentCustomEt.setFocusableInTouchMode(true);
                environmentCustomEt.requestFocus();
                clickView.setFocusable(true);
            }
        });
        environmentCustomBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank entry does nothing. Otherwise the trimmed text is used as the host, with
                // port 8899 for the app URL and 8799 for the community URL, then the exit is
                // scheduled as for the other switches.
                String customIp = environmentCustomEt.getText().toString().trim();
                if (!TextUtils.isEmpty(customIp)) {
                    SpUtils spHelper = new SpUtils(context, "url");

                    spHelper.putString("BaseUrl", "http://" + customIp + ":8899/app/");
                    spHelper.putString("BaseCommuunityUrl", "http://" + customIp + ":8799/community/");

                    ExitTimerTask exitTimerTask = new ExitTimerTask();
                    scheduledExecutorService.schedule(exitTimerTask, 1, TimeUnit.SECONDS);

                }
            }
        });

        uploadLogTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every file in the upload log directory goes into one multipart request, each as
                // a files part, plus a fileType field of 5. An empty directory stops with a toast
                // before any request is made.
                List<File> logs = FileUtils.listFiles(BaseApplication.getInstance().getUploadLogPath(AppUtils.getContext()));
                if (logs.isEmpty()) {
                    ToastUtils.showShortToast(AppUtils.getContext(), "还没收集到日志");
                    return;
                }
                MultipartBody multipartBody = null;
                // 创建RequestBody把文件封装进去
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (!logs.isEmpty() && logs.size() > 0) {
                    for (File file : logs) {
                        builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                    }
                    builder.addFormDataPart("fileType", "5");
                    multipartBody = builder.build();
                }

                // The request goes to the built-in base URL, not the stored override. onSubscribe
                // keeps the disposable so removeViews can cancel it, and the outcome is written
                // into the button's own text on the main thread.
                HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, context)
                        .uploadFiles(multipartBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(ResultTransformer.transformer())
                        .subscribe(new Observer<DataBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(DataBean logUrls) {
                                uploadLogTv.setText("上传成功");
                                // Only the first returned URL is logged; a null or empty list logs
                                // nothing.
                                List<String> imgUrl = logUrls.getImgUrl();
                                if (null != imgUrl) {
                                    if (imgUrl.size() > 0) {
                                        LogUtils.d("log path =" + imgUrl.get(0));
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                uploadLogTv.setText("上传失败：" + e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }

        });

        curActivityNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the name of the activity that is on top at the time of the tap.
                String topActivity = ActivityUtils.getTopActivityName(context);
                curActivityNameTv.setText(topActivity);

            }
        });
        phoneInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                phoneInfoTv.setText(AppUtils.getPhoneInfo(context, context.getPackageName()));
            }
        });
    }

    /**
     * Pushes the shared layoutParams to the handle. It does nothing before 4.4, after removeViews,
     * or while the handle is detached, so animation frames that run after removal change nothing.
     */
    private void updateFloatViewLayout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        if (floatView != null && layoutParams != null && floatView.isAttachedToWindow()) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * Does nothing unless both windowManager and floatView are set, so a second call has no
     * effect. clickView is detached but kept for reuse, floatView is dropped and reinflated by the
     * next showFloatView, and any pending log upload is disposed.
     */
    public void removeViews() {
        if (windowManager != null && floatView != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (floatView.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(floatView);
                }
                if (clickView != null && clickView.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(clickView);
                }
            }

            windowManager = null;
            floatView = null;
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * True while either the handle or the panel is attached; below 4.4 it returns false.
     */
    public boolean isViewShowing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (floatView != null && floatView.isAttachedToWindow()) {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (clickView != null && clickView.isAttachedToWindow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Permission-flow callback: true once a settings screen has been opened, false when the system
     * screen could not be opened.
     */
    interface PermissionListener {
        void onResult(boolean success);
    }


    /**
     * Runs on the panel's scheduler one second after an environment switch, waits another second
     * on that thread, then ends the process with System.exit(0). An interrupt during the wait
     * skips the exit.
     */
    public class ExitTimerTask extends TimerTask {
        @Override
        public void run() {
            //退出程序
            try {
                Thread.sleep(1000);
                System.exit(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
