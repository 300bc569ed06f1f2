/*
 * When the needle's settle animation ends, starts a 500 ms wobble around the angle it reached. It
 * hangs the frame and finish listeners on it and keeps the animator in the cancel listener's
 * shared field.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

class BounceStartListener extends AnimatorListenerAdapter {
    final SweepCancelListener sweepCancel;

    BounceStartListener(SweepCancelListener sweepCancelListener) {
        this.sweepCancel = sweepCancelListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // For an angle of 90 the keyframes run 90, 60, 120, 90, so the needle ends where it
        // started.
        sweepCancel.bounceAnimator = ValueAnimator.ofFloat(sweepCancel.daskView.angle, sweepCancel.daskView.angle - 30f, sweepCancel.daskView.angle + 30f, sweepCancel.daskView.angle);
        sweepCancel.bounceAnimator.setDuration(500);
        sweepCancel.bounceAnimator.addUpdateListener(new BounceUpdateListener(this));
        sweepCancel.bounceAnimator.start();
        sweepCancel.bounceAnimator.addListener(new BounceEndListener(this));
    }
}
