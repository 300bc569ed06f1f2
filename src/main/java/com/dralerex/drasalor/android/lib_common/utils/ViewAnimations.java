/*
 * Static helpers that switch a TextView between a selected look (bold, 1.2x scale) and a normal
 * look, either animated over 200 ms or at once. It also holds two one-shot View animations: a
 * repeating drop with an end callback, and a scale pop-in. Each method ignores a null view. The
 * style helpers set the real scale properties, so the result persists. playAnimation and popIn use
 * the legacy Animation API, which changes only how the view is drawn and leaves its layout
 * untouched.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 跳绳记录与排行页的小动画与选中样式。
 */
public final class ViewAnimations {

    /**
     * Invoked once, after the last leg of playAnimation's sequence has finished.
     */
    public interface AnimationEndListener {
        void onAnimationEnd(Animation animation);
    }

    private ViewAnimations() {
    }

    /** 选中项：加粗并放大到 1.2 倍。 */
    public static void highlight(TextView view) {
        if (view == null) {
            return;
        }
        view.setTypeface(Typeface.DEFAULT_BOLD);
        // ViewPropertyAnimator starts from the current scale. An unhighlight during this animation
        // therefore reverses from wherever the scale has reached.
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
    }

    /** 取消选中：恢复常规字体与大小。 */
    public static void unhighlight(TextView view) {
        if (view == null) {
            return;
        }
        view.setTypeface(Typeface.DEFAULT);
        view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    /** 同 {@link #highlight}，不带动画。 */
    public static void applySelectedStyle(TextView view) {
        if (view == null) {
            return;
        }
        view.setTypeface(Typeface.DEFAULT_BOLD);
        // Suits binding a view whose selected state must show at once, without a visible 200 ms
        // grow.
        view.setScaleX(1.2f);
        view.setScaleY(1.2f);
    }

    /**
     * Inverse of applySelectedStyle: regular typeface and scale 1, with no animation.
     */
    public static void applyNormalStyle(TextView view) {
        if (view == null) {
            return;
        }
        view.setTypeface(Typeface.DEFAULT);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /**
     * 下拉提示：视图上下移动三次（每次约 0.6 秒），结束后回调。
     */
    public static void playAnimation(View view, final AnimationEndListener listener) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Y moves from 0 to 0.6 of the view's own height. With two REVERSE repeats it goes down,
        // up, down: three 600 ms legs, 1800 ms in all. fillAfter is not set, so the view snaps
        // back to its laid-out spot at the end.
        TranslateAnimation move = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.6f);
        move.setDuration(600);
        move.setRepeatCount(2);
        move.setRepeatMode(Animation.REVERSE);
        move.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is optional. With null, the animation still runs and nothing is
                // notified.
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(move);
    }

    /** 点赞等操作后的弹出效果：从 0.6 倍弹到原大小。 */
    public static void popIn(View view) {
        if (view == null) {
            return;
        }
        // The pivot is the view's centre (0.5, 0.5), so it grows evenly from the middle.
        // OvershootInterpolator carries the scale past 1.0 before it settles back.
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        scale.setInterpolator(new OvershootInterpolator());
        // false lets each child keep its own interpolator, so the set does not replace the
        // overshoot.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        view.startAnimation(set);
    }
}
