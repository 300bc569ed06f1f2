/*
 * Static helpers that add press, click and background effects to views, keeping per-view settings
 * in view tags under the negative int keys declared further down. The press scale and alpha
 * setters store their values in tags and install one shared TouchFeedbackListener, which reads the
 * tags on down, up and cancel events. The click helpers all end in attachClickListener, which
 * wraps the caller's listener in a Callback2. That wrapper either debounces globally, through one
 * static flag shared by every global Callback2, or per view, through a last-click-time tag, and it
 * can also require a positive LoginInfoLiveData value. The background helpers build a
 * StateListDrawable with pressed, disabled and normal variants and cache it in a tag.
 * MultiClickListener counts rapid clicks up to a trigger count.
 */
package com.dralerex.drasalor.android.lib_common.baseKt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tencent.mars.xlog.LogUtils;

/**
 * View 效果工具类
 */
public class ViewEffectUtil {
    private ViewEffectUtil() {
        // The constructor throws, so even a reflective call cannot create an instance.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * "全局防抖"点击监听器
     *
     * @param timeout  防抖时间间隔（毫秒）
     * @param view     需要设置点击监听的视图
     * @param callback 点击回调
     */
    public static void setGlobalDebouncedClick(final View view, @IntRange(from = 0) long timeout, final View.OnClickListener callback, boolean isNeedLoginCheck) {
        // The single view is wrapped in an array. A null view is skipped later, in
        // attachClickListener.
        setGlobalDebouncedClicks(new View[]{view}, timeout, callback, isNeedLoginCheck);
    }

    /**
     * 设置全局防抖点击事件 - 默认时间间隔 400 毫秒
     *
     * @param paramTmp 需要点击回调的View
     * @param listener 点击回调
     * @param needCheckLogin 是否需要检查是否登录
     */
    public static void setGlobalDebouncedClickDefault(final View paramTmp,
                                                      final View.OnClickListener listener, boolean needCheckLogin) {
        // Uses DEFAULT_CLICK_INTERVAL, which is 400 ms.
        setGlobalDebouncedClicksDefault(new View[]{paramTmp}, listener,
                needCheckLogin);
    }

    /**
     * 设置全局防抖点击事件 - 自定义时间间隔
     *
     * @param paramsTmp   需要点击回调的多个View
     * @param intervalSec 全局防抖的时间间隔（单位：毫秒）
     * @param listener    点击回调
     * @param needCheckLogin 是否需要检查是否登录
     */
    public static void setGlobalDebouncedClicks(final View[] paramsTmp,
                                                @IntRange(from = 0) final long intervalSec,
                                                final View.OnClickListener listener, boolean needCheckLogin) {
        // true selects global debounce. Because the flag is static, a click on one of these views
        // blocks clicks on every other globally debounced view until the interval ends.
        attachClickListener(paramsTmp, true, intervalSec, listener, needCheckLogin);
    }

    /**
     * 设置全局防抖点击事件 - 默认时间间隔 400 毫秒
     *
     * @param paramsTmp   需要点击回调的多个View
     * @param listener    点击回调
     * @param needCheckLogin 是否需要检查是否登录
     */
    public static void setGlobalDebouncedClicksDefault(final View[] paramsTmp,
                                                       final View.OnClickListener listener, boolean needCheckLogin) {
        setGlobalDebouncedClicks(paramsTmp, DEFAULT_CLICK_INTERVAL, listener, needCheckLogin);
    }

    /**
     * 设置背景透明（使用默认透明度0.9）
     * <p>
     *
     * @param v 目标view
     */
    public static void setDefaultBackgroundAlpha(View v) {
        // The pressed background gets alpha 0.9, which setAlpha receives as (int)(0.9*255) = 229.
        setBackgroundAlpha(v, DEFAULT_ALPHA);
    }

    /**
     * 设置背景透明
     * <p>
     *
     * @param v     目标view
     * @param alpha 透明度（0.0~1.0）
     */
    public static void setBackgroundAlpha(View v, float alpha) {
        applyBackgroundStyle(v, ALPHA_STYLE, alpha);
    }

    /**
     * 设置背景暗化（使用默认暗化度0.9）
     * <p>
     *
     * @param v 目标view
     */
    public static void setDefaultBackgroundDarkness(View v) {
        setBackgroundDarkness(v, DEFAULT_DARK_ALPHA);
    }

    /**
     * 设置背景暗化
     * <p>
     * 原理：使用颜色滤镜对背景进行暗化
     *
     * @param v     目标view
     * @param alpha 暗化系数（0.0~1.0，乘到RGB通道上）
     */
    public static void setBackgroundDarkness(View v, float alpha) {
        // The filter multiplies each RGB channel by alpha. For example, with 0.9 a red value of
        // 200 becomes 180.
        applyBackgroundStyle(v, DARK_STYLE, alpha);
    }

    /**
     * 设置按下时缩放效果（使用默认参数）
     *
     * @param viewArr 需要设置的目标视图
     */
    public static void setPressScaleDefault(final View... viewArr) {
        // A null scales array makes every view use DEFAULT_SCALE_FACTOR -0.06, so it shrinks to
        // 0.94 while pressed.
        setPressScales(viewArr, null);
    }

    /**
     * 批量设置按下时缩放效果
     * <p>
     * 说明：给多个View设置按下的缩放效果，缩放比例可以自定义。
     * 使用示例：
     * {@code
     * ViewEffectUtil.setPressScales(new View[]{mbtnTitleLeft, llAlarm}, new float[]{-0.1f, -0.08f});
     * }
     *
     * @param viewArr 需要设置的多个View
     * @param scales  各View对应的缩放比例（负值缩小，正值放大），需与viewArr长度对应，不足时使用默认比例
     */
    public static void setPressScales(final View[] viewArr, final float[] scales) {
        // A null or empty array does nothing. Null entries inside the array are skipped by
        // setPressScale.
        if (viewArr == null || viewArr.length == 0) {
            return;
        }

        for (int i = 0; i < viewArr.length; i++) {
            // Views past the end of scales fall back to the default. For example, three views with
            // {-0.1f} get -0.1, -0.06 and -0.06.
            if (scales == null || i >= scales.length) {
                setPressScale(viewArr[i], DEFAULT_SCALE_FACTOR);
            } else {
                setPressScale(viewArr[i], scales[i]);
            }
        }
    }

    /**
     * 设置按下时缩放效果
     * <p>
     * 说明：给View设置按下的缩放效果，缩放比例可以自定义。
     * 使用示例：
     * {@code
     * ViewEffectUtil.setPressScale(view1, -0.1f);
     * }
     * <p>
     * 实现原理：
     * 缩放比例存储在View的Tag中，并给View设置一个共用的触摸监听器。
     * 当触摸事件发生时，监听器会获取Tag中的缩放比例，然后通过View的属性动画设置缩放。
     *
     * @param view  需要设置的视图
     * @param scale 缩放比例（负值缩小，正值放大）
     */
    public static void setPressScale(final View view, final float scale) {
        if (view == null) {
            return;
        }

        // The scale is stored as a boxed Float, which is the type the touch listener checks for
        // before using it.
        view.setTag(SCALE_TAG_KEY, scale);
        // 设置触摸监听器
        view.setClickable(true);
        // Scale and alpha both use this one listener, each reading its own tag, so a view can have
        // both effects. Setting it replaces any touch listener the view already had.
        view.setOnTouchListener(TouchFeedbackListener.getInstance());
    }

    /**
     * 设置按下时的透明效果（使用默认透明度0.8）
     * <p>
     * 说明：给多个View设置按下时的透明效果，透明度使用默认值0.8。
     * 使用示例：
     * {@code
     * ViewEffectUtil.setPressAlphaDefault(view1);
     * }
     *
     * @param viewArr 需要设置的多个视图
     */
    public static void setPressAlphaDefault(final View... viewArr) {
        setPressAlphas(viewArr, null);
    }

    /**
     * 批量设置按下时的透明效果
     * <p>
     * 说明：给多个View设置按下时的透明效果，透明度可以自定义。
     * 使用示例：
     * {@code
     * ViewEffectUtil.setPressAlphas(new View[]{view1, view2}, new float[]{0.9f, 0.8f});
     * }
     * <p>
     * 实现原理：
     * 当View被按下时，透明度会被设置为指定值，当View被释放时，透明度会被恢复为原始值。
     *
     * @param viewArr    需要设置的多个视图
     * @param alphaArray 各View对应的透明度（0f-1f），需与viewArr长度对应，不足时使用默认值
     */
    public static void setPressAlphas(final View[] viewArr, final float[] alphaArray) {
        if (viewArr == null || viewArr.length == 0) {
            return;
        }

        for (int i = 0; i < viewArr.length; i++) {
            // Views past the end of alphaArray, or all views when it is null, use
            // DEFAULT_PRESS_ALPHA 0.8.
            if (alphaArray != null && i < alphaArray.length) {
                setPressAlpha(viewArr[i], alphaArray[i]);
            } else {
                setPressAlpha(viewArr[i], DEFAULT_PRESS_ALPHA);
            }
        }
    }

    /**
     * 设置按下时的透明效果
     * <p>
     * 说明：给View设置按下时的透明效果，透明度可以自定义。
     * 使用示例：
     * {@code
     * ViewEffectUtil.setPressAlpha(view, 0.8f);
     * }
     * <p>
     * 实现原理：
     * 当View被按下时，透明度会被设置为指定值，当View被释放时，透明度会被恢复为原始值。
     *
     * @param view  需要设置的视图
     * @param alpha 透明度（0f-1f）
     */
    public static void setPressAlpha(final View view, final float alpha) {
        if (view == null) {
            return;
        }

        view.setTag(PRESSED_ALPHA_TAG_KEY, alpha);
        // The normal alpha is a snapshot taken now. Each release restores this value, even if the
        // view's alpha is changed later by other code.
        view.setTag(NORMAL_ALPHA_TAG_KEY, view.getAlpha());
        // A view that is not clickable returns false for ACTION_DOWN and then receives no
        // ACTION_UP, so the release restore would never run.
        view.setClickable(true);
        view.setOnTouchListener(TouchFeedbackListener.getInstance());
    }

    /**
     * 对View添加防抖单击监听
     *
     * @param view        目标视图
     * @param callback    当点击事件触发时的回调
     * @param timeout     防抖时间（单位：毫秒）
     * @param isNeedLoginCheck 是否需要检测登录状态
     */
    public static void setDebouncedClick(final View view,
                                         final @IntRange(from = 0) long timeout,
                                         final View.OnClickListener callback,
                                         final boolean isNeedLoginCheck) {
        // false selects per-view debounce, which uses each view's own last-click time.
        setDebouncedClicks(new View[]{view}, timeout, callback, isNeedLoginCheck);
    }

    /**
     * 设置防抖点击事件 - 默认时间间隔 400 毫秒
     *
     * @param view           需要点击回调的视图
     * @param listener       点击回调
     * @param isNeedLoginCheck 是否需要检测登录状态
     */
    public static void setDebouncedClickDefault(final View view,
                                                final View.OnClickListener listener,
                                                final boolean isNeedLoginCheck) {
        setDebouncedClicksDefault(new View[]{view}, listener, isNeedLoginCheck);
    }

    /**
     * 设置防抖点击事件 - 自定义时间间隔
     *
     * @param paramsTmp   需要点击回调的多个View
     * @param intervalSec 防抖的时间间隔（单位：毫秒）
     * @param listener    点击回调
     * @param isNeedLoginCheck 是否需要检测登录状态
     */
    public static void setDebouncedClicks(final View[] paramsTmp,
                                          final @IntRange(from = 0) long intervalSec,
                                          final View.OnClickListener listener,
                                          final boolean isNeedLoginCheck) {
        attachClickListener(paramsTmp, false, intervalSec, listener, isNeedLoginCheck);
    }

    /**
     * 设置防抖点击事件 - 默认时间间隔 400 毫秒
     *
     * @param paramsTmp      需要点击回调的多个View
     * @param listener       点击回调
     * @param isNeedLoginCheck 是否需要检测登录状态
     */
    public static void setDebouncedClicksDefault(final View[] paramsTmp,
                                                 final View.OnClickListener listener,
                                                 final boolean isNeedLoginCheck) {
        setDebouncedClicks(paramsTmp, DEFAULT_CLICK_INTERVAL, listener, isNeedLoginCheck);
    }

    /**
     * 统一的View事件触摸监听器实现类
     * 封装了按下效果处理逻辑，支持单例模式，避免重复创建实例
     */
    private static class TouchFeedbackListener implements View.OnTouchListener {


        /**
         * 获取单例实例
         *
         * @return TouchFeedbackListener单例实例
         */
        public static TouchFeedbackListener getInstance() {
            // The holder class is only initialized on first access, and the JVM makes that
            // initialization thread-safe.
            return SingletonHolder.INSTANCE;
        }

        /**
         * 设置Alpha按下效果
         *
         * @param view      当前操作的视图
         * @param isPressed 是否处于按下状态
         */
        private void setViewAlpha(final View view, boolean isPressed) {
            Object alphaTag = view.getTag(isPressed ? PRESSED_ALPHA_TAG_KEY : NORMAL_ALPHA_TAG_KEY);
            // A view set up only for scale has no alpha tags, so its alpha is left unchanged.
            if (!(alphaTag instanceof Float)) {
                return;
            }
            view.setAlpha((Float) alphaTag);
        }

        /**
         * 设置缩放动画效果
         *
         * @param view      当前操作的视图
         * @param isPressed 是否处于按下状态
         */
        private void animateScale(final View view, boolean isPressed) {
            Object tagScale = view.getTag(SCALE_TAG_KEY);
            if (!(tagScale instanceof Float)) {
                return;
            }

            // For example, a tag of -0.06 gives 0.94 on press. Release always animates back to 1,
            // not to whatever scale the view had before.
            float scaleFactor = 1;
            if (isPressed) {
                scaleFactor += (float) tagScale;
            }
            view.animate().scaleX(scaleFactor).scaleY(scaleFactor).setDuration(200).start();
        }

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // getAction() is not masked, so multi-touch pointer actions carry index bits and fall
            // through to default.
            switch (event.getAction()) {
                //触摸事件
                case MotionEvent.ACTION_DOWN:
                    animateScale(v, true);
                    setViewAlpha(v, true);
                    break;
                //松开事件
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animateScale(v, false);
                    setViewAlpha(v, false);
                    break;
                default:
                    break;
            }
            // 返回false确保OnClickListener能正常触发
            return false;
        }

        /**
         * 单例持有类，确保多线程安全
         */
        private static class SingletonHolder {
            private static final TouchFeedbackListener INSTANCE = new TouchFeedbackListener();
        }
    }


    /**
     * 防抖点击监听器
     */
    public abstract static class Callback2 implements View.OnClickListener {
        /**
         * The interval in ms. In global mode it is also how long the shared flag stays false.
         */
        private long duration;  // 防抖间隔（毫秒）
        private boolean isGlobal;   // 是否全局防抖

        public Callback2(final boolean isGlobal, final long duration) {
            this.isGlobal = isGlobal;
            this.duration = duration;
        }

        // 防抖逻辑（局部防抖）
        private static boolean shouldHandleClick(@NonNull final View view, final long duration) {
            long currentTime = System.currentTimeMillis();
            Object tag = view.getTag(CLICK_TIME_TAG_KEY);

            // 首次点击
            if (!(tag instanceof Long)) {
                // The first click on a view has no stored time, so it records the time and is
                // handled.
                view.setTag(CLICK_TIME_TAG_KEY, currentTime);
                return true;
            }

            // 非首次点击，判断时间间隔
            if (currentTime - (long) tag <= duration) {
                // Example: with duration 400 and a last click at 1000, a click at 1400 is dropped
                // (400 <= 400) and one at 1401 is handled. Dropped clicks do not update the time,
                // so the window counts from the last handled click.
                return false;
            }

            view.setTag(CLICK_TIME_TAG_KEY, currentTime);
            return true;
        }

        // 全局防抖控制
        private static boolean canClick = true;
        /**
         * This runnable is shared by every global Callback2 and resets the static canClick flag.
         */
        private static final Runnable enableClickRunnable = new Runnable() {
            @Override
            public void run() {
                canClick = true;
            }
        };

        // 空参构造（默认全局防抖，400ms）
        public Callback2() {
            this(true, 400);
        }

        // 单参构造（指定全局/局部）
        public Callback2(final boolean isGlobal) {
            this(isGlobal, 400);
        }

        // 单参构造（指定时长，默认全局）
        public Callback2(final long duration) {
            this(true, duration);
        }

        /**
         * 防抖点击回调
         *
         * @param view 点击的视图
         */
        public abstract void onDebouncedClick(View view);

        @Override
        public final void onClick(View view) {
            if (isGlobal) {
                if (canClick) {
                    canClick = false;
                    // The flag is cleared before the callback runs. Every global Callback2, on any
                    // view, ignores clicks until this reset runs on the clicked view's handler.
                    view.postDelayed(enableClickRunnable, duration);
                    onDebouncedClick(view);
                }
            } else if (shouldHandleClick(view, duration)) {
                // 局部防抖判断
                onDebouncedClick(view);
            }
        }
    }


    /**
     * The five tag keys here (-7, -3, -2, -1) and the cache keys -4 and -5 in applyBackgroundStyle
     * are all distinct, so one view can hold every kind of setting at once.
     */
    private static final int CLICK_TIME_TAG_KEY = -7;
    private static final float DEFAULT_SCALE_FACTOR = -0.06F;
    private static final float DEFAULT_PRESS_ALPHA = 0.8F;
    private static final int NORMAL_ALPHA_TAG_KEY = -3;
    private static final int PRESSED_ALPHA_TAG_KEY = -2;
    private static final int SCALE_TAG_KEY = -1;
    private static final long DEFAULT_CLICK_INTERVAL = 400;
    /**
     * Used both as the style selector and, negated, as the background cache tag key.
     */
    private static final int ALPHA_STYLE = 4;
    private static final int DARK_STYLE = 5;
    private static final float DEFAULT_ALPHA = 0.9F;
    private static final float DEFAULT_DARK_ALPHA = 0.9F;

    /**
     * 附加点击事件监听器
     *
     * @param params           需要附加监听的视图数组
     * @param isGlobalDebounce 是否全局防抖
     * @param timeout          防抖时间间隔（毫秒）
     * @param listener         点击回调
     * @param isNeedLoginCheck 是否需要检测登录状态
     */
    private static void attachClickListener(final View[] params,
                                            final boolean isGlobalDebounce,
                                            final long timeout,
                                            final View.OnClickListener listener,
                                            final boolean isNeedLoginCheck) {
        // An empty array or a null listener leaves the views' existing click listeners untouched.
        if (params == null || params.length == 0) {
            return;
        }
        if (listener == null) {
            return;
        }
        for (final View view : params) {
            if (view != null) {
                // Each view gets its own Callback2. In global mode they still share the static
                // flag, and in per-view mode each uses its own tag.
                view.setOnClickListener(new Callback2(isGlobalDebounce, timeout) {
                    @Override
                    public void onDebouncedClick(View v) {

                        // The login value is read on every click, not when the listener is
                        // attached.
                        Integer value = LoginInfoLiveData.Companion.getInstance().getValue();
                        if (isNeedLoginCheck) {
                            // The value must be non-null and greater than 0. Otherwise the click
                            // is only logged, and the listener does not run.
                            if (value != null && value > 0) {
                                listener.onClick(v);
                            } else {
                                LogUtils.d("登录拦截", "方法：" + view.getClass().getSimpleName());
                            }
                        } else {//不需要检测登录状态
                            listener.onClick(v);
                        }

                    }
                });
            }
        }
    }


    /**
     * 创建状态选择器Drawable
     *
     * @param originalDrawable 原始Drawable
     * @param type             效果类型（ALPHA_STYLE/DARK_STYLE）
     * @param intensity        效果强度
     * @return 状态选择器Drawable
     */
    private static Drawable createStateDrawable(final Drawable originalDrawable, final int type, final float intensity) {
        // 1. 基础空值处理（统一做空检查，简化后续逻辑）
        Drawable baseDrawable = originalDrawable != null ? originalDrawable : new ColorDrawable(Color.TRANSPARENT);

        // 2. 空常量状态判断
        if (baseDrawable.getConstantState() == null) {
            // A drawable with no constant state cannot be cloned, so it is returned as is and gets
            // no pressed or disabled variant. It is still cached by applyBackgroundStyle.
            return baseDrawable;
        }

        // 3. 克隆Drawable，作为按下状态的基础
        Drawable protectedNormalDrawable = baseDrawable.getConstantState().newDrawable().mutate();

        // 4. 处理「按下状态」样式
        Drawable protectedPressedDrawable;
        // The pressed variant is built from a mutated clone, so the original drawable used for the
        // normal state is not changed.
        if (type == ViewEffectUtil.ALPHA_STYLE) {
            protectedPressedDrawable = applyAlphaToDrawable(protectedNormalDrawable, intensity);
        } else if (type == ViewEffectUtil.DARK_STYLE) {
            protectedPressedDrawable = applyDarkFilterToDrawable(protectedNormalDrawable, intensity);
        } else {
            // For any other type, the pressed state looks the same as normal.
            protectedPressedDrawable = protectedNormalDrawable;
        }

        // 5. 再克隆一份，作为禁用状态的基础（避免与按下状态共用同一实例）
        Drawable disabledBaseDrawable = baseDrawable.getConstantState().newDrawable().mutate();

        // 6. 处理「禁用状态」：设置半透明
        Drawable protectedDisabledDrawable = applyAlphaToDrawable(disabledBaseDrawable, 0.5f);

        // 7. 构建最终的状态选择器
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 按下状态
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, protectedPressedDrawable);
        // 禁用状态（用负向匹配state_enabled，贴合系统习惯）
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, protectedDisabledDrawable);
        // 正常/默认状态
        stateListDrawable.addState(StateSet.WILD_CARD, baseDrawable);

        // The StateListDrawable matches entries in the order they were added. A view that is both
        // pressed and disabled shows the pressed variant, and the wildcard matches any other
        // state.
        return stateListDrawable;
    }

    /**
     * 给Drawable应用Alpha透明度（含SDK19及以下的兜底逻辑）
     */
    private static Drawable applyAlphaToDrawable(Drawable drawable, float alpha) {
        // On API 19 and below, a non-color drawable with an intrinsic size is drawn into a bitmap
        // at that size. Other drawables get setAlpha directly.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT
                && !(drawable instanceof ColorDrawable)
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // 低版本：绘制到Bitmap后再生成新的Drawable
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The float alpha is scaled to 0–255 and truncated. For example, the disabled 0.5
            // becomes 127.
            drawable.setAlpha((int) (alpha * 255f));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
        } else {
            // 直接设置透明度
            drawable.setAlpha((int) (alpha * 255f));
        }
        // Returns either the same mutated drawable or a new BitmapDrawable.
        return drawable;
    }

    /**
     * 创建暗化颜色滤镜
     *
     * @param darkenValue 暗度值（0-1）
     * @return 颜色滤镜
     */
    private static ColorMatrixColorFilter createDarkColorFilter(float darkenValue) {
        // Each RGB value is multiplied by darkenValue and alpha is doubled, with results clamped
        // to 0–255. For example, (200,100,50,100) with 0.9 becomes (180,90,45,200).
        float[] darkMatrix = {
                darkenValue, 0, 0, 0, 0,
                0, darkenValue, 0, 0, 0,
                0, 0, darkenValue, 0, 0,
                0, 0, 0, 2, 0
        };

        return new ColorMatrixColorFilter(new ColorMatrix(darkMatrix));
    }

    /**
     * 给Drawable应用暗化滤镜（含SDK19及以下的兜底逻辑）
     */
    private static Drawable applyDarkFilterToDrawable(Drawable drawable, float alpha) {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT
                && !(drawable instanceof ColorDrawable)
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setColorFilter(createDarkColorFilter(alpha));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
        } else {
            // On newer APIs the filter is set on the cloned drawable, without drawing it to a
            // bitmap.
            drawable.setColorFilter(createDarkColorFilter(alpha));
        }
        return drawable;
    }

    /**
     * 应用背景样式（复用逻辑）
     */
    private static void applyBackgroundStyle(View v, final int type, final float intensity) {
        // 空值检查
        if (v == null) {
            return;
        }

        // 获取原始背景
        Drawable originalBg = v.getBackground();

        // 读取缓存（优先使用缓存的样式背景，避免重复处理）
        final int cacheKey = -type;
        // A cached drawable is reused as it is, ignoring the new intensity and the current
        // background. For example, setBackgroundAlpha(v, 0.5f) followed by (v, 0.9f) keeps 0.5.
        Object cached = v.getTag(cacheKey);
        if (cached instanceof Drawable) {
            ViewCompat.setBackground(v, (Drawable) cached);
            return;
        }

        // A null background is replaced by a transparent ColorDrawable inside createStateDrawable.
        Drawable processedBackground = createStateDrawable(originalBg, type, intensity);

        // 设置背景并缓存
        ViewCompat.setBackground(v, processedBackground);
        // Each style is cached separately. Applying the dark style after the alpha style wraps the
        // alpha StateListDrawable, since that is what getBackground returns at that point.
        v.setTag(cacheKey, processedBackground);
    }

    /**
     * dp转px工具方法
     */
    private static int dpToPx(final float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 多击监听器
     */
    public abstract static class MultiClickListener implements View.OnClickListener {
        /**
         * The maximum gap in ms between two clicks that still counts them as one series.
         */
        private static final long DEFAULT_INTERVAL = 666;
        private final int triggerClickCount;
        private final long clickInterval;
        /**
         * Mutable click state kept per listener instance, with no synchronization.
         */
        private int clickCount;
        private long lastClickTime;

        public MultiClickListener(final int triggerClickCount) {
            this(triggerClickCount, DEFAULT_INTERVAL);
        }

        public MultiClickListener(int triggerClickCount, long clickInterval) {
            this.triggerClickCount = triggerClickCount;
            this.clickInterval = clickInterval;
        }

        @Override
        public void onClick(View v) {
            // A trigger count of 1 or less fires onTriggerClick on every click and leaves the
            // counters unchanged.
            if (triggerClickCount <= 1) {
                onTriggerClick(v);
                return;
            }

            //多次点击
            long curr = System.currentTimeMillis();
            // Example with trigger count 3 and 666 ms: clicks at 0, 300 and 600 give counts 1, 2
            // and 3, and the third triggers. A fourth click at 900 makes the count 4, which resets
            // it to 1.
            if (curr - lastClickTime < clickInterval) {
                clickCount++;
                if (clickCount == triggerClickCount) {
                    onTriggerClick(v);
                } else if (clickCount < triggerClickCount) {
                    onCountClick(v, clickCount);
                } else {
                    clickCount = 1;
                    onCountClick(v, clickCount);
                }
            } else {
                clickCount = 1;
                onCountClick(v, clickCount);
            }
            // The window is measured from the previous click, not from the first click of the
            // series.
            lastClickTime = curr;
        }

        public abstract void onCountClick(View v, int clickCount);

        public abstract void onTriggerClick(View v);
    }
}
