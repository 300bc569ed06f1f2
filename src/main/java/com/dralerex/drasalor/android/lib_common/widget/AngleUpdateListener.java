/*
 * Drives the needle during the settle animation: each frame copies the animated value into the
 * view's angle and requests a redraw.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.animation.ValueAnimator;

class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SweepCancelListener sweepCancel;

    AngleUpdateListener(SweepCancelListener sweepCancelListener) {
        this.sweepCancel = sweepCancelListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        sweepCancel.daskView.angle = (float) animation.getAnimatedValue();
        sweepCancel.daskView.invalidate();
    }
}
