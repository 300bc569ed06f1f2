/*
 * Turns a cancelled idle sweep into the settle sequence for a shown weight. On cancel it builds,
 * in the view's shared fields, an animator that moves the needle from its current angle to
 * targetAngle. A second animator, started 200 ms later with linear timing, grows the progress arc
 * toward targetAngle. Both run together in one set.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.tencent.mars.xlog.LogUtils;

class SweepCancelListener extends AnimatorListenerAdapter {
    final DaskView daskView;
    ValueAnimator bounceAnimator;

    SweepCancelListener(DaskView daskView) {
        this.daskView = daskView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        LogUtils.d("TAG", "onAnimationCancelr degrees = " + daskView.angle);
        daskView.sweepAnimator = ValueAnimator.ofFloat(daskView.angle, daskView.targetAngle);
        daskView.sweepAnimator.addUpdateListener(new AngleUpdateListener(this));
        daskView.sweepAnimator.addListener(new BounceStartListener(this));
        daskView.returnAnimator = ValueAnimator.ofFloat(daskView.targetAngle);
        daskView.returnAnimator.setInterpolator(daskView.linearInterpolator);
        daskView.returnAnimator.addUpdateListener(new SweepUpdateListener(this));
        daskView.animatorSet = new AnimatorSet();
        daskView.animatorSet.playTogether(daskView.sweepAnimator, daskView.returnAnimator);
        daskView.returnAnimator.setStartDelay(200);
        daskView.animatorSet.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (daskView.animatorStatusListener != null) {
            daskView.animatorStatusListener.onSweepFinished(true);
        }
    }
}
